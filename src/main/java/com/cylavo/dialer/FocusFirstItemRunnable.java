/*
 * Runnable that stops any fling on the activity's list and then selects row 0, returning it to the
 * top.
 */
package com.cylavo.dialer;

import com.cylavo.dialer.numbers.ReflectionHacks;

class FocusFirstItemRunnable implements Runnable {
    final DialActivity activity;

    FocusFirstItemRunnable(final DialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ReflectionHacks.endFling(activity.list);
        activity.list.setSelection(0);
    }
}
