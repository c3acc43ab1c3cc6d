/*
 * Posted after call log results are applied; stops any fling in the activity's list, then selects
 * row 0.
 */
package com.cylavo.dialer;

import com.cylavo.dialer.numbers.ReflectionHacks;

class ContactLoadResultRunnable implements Runnable {
    final ContactLoadTask owner;

    ContactLoadResultRunnable(final ContactLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ReflectionHacks.endFling(owner.activity.list);
        owner.activity.list.setSelection(0);
    }
}
