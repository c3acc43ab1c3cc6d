/*
 * Moves the dial pad one position toward 0, stopping there, then lays the pad out again and saves
 * the position. Example: 2 becomes 1, 1 becomes 0, and 0 stays 0.
 */
package com.cylavo.dialer;

import com.cylavo.dialer.numbers.AppPrefs;

class PreviousPageRunnable implements Runnable {
    final DialPadSwipeListener owner;

    PreviousPageRunnable(final DialPadSwipeListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int position = owner.activity.dialpad.getPosition();
        if (position == 2)
            position = 1;
        else if (position == 1)
            position = 0;
        owner.activity.dialpad.moveTo(position, true);
        owner.activity.layoutDialpad(true);
        AppPrefs.getInstance().setDialpadPosition(position);

    }
}
