/*
 * Posted by the search task after fresh results; stops any fling in the activity's list and
 * selects row 0.
 */
package com.cylavo.dialer;

import com.cylavo.dialer.numbers.ReflectionHacks;

class SearchResultRunnable implements Runnable {
    final SearchLoadTask owner;

    SearchResultRunnable(final SearchLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ReflectionHacks.endFling(owner.activity.list);
        owner.activity.list.setSelection(0);
    }
}
