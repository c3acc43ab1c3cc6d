/*
 * Moves the dial pad one position toward 2, stopping there, then lays the pad out again and saves
 * the position in preferences. Example: 0 becomes 1, 1 becomes 2, and 2 stays 2.
 */
package com.cylavo.dialer;

import com.cylavo.dialer.numbers.AppPrefs;

class NextPageRunnable implements Runnable {
    final DialPadSwipeListener owner;

    NextPageRunnable(final DialPadSwipeListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int position = owner.activity.dialpad.getPosition();
        if (position == 0)
            position = 1;
        else if (position == 1)
            position = 2;
        owner.activity.dialpad.moveTo(position, true);
        owner.activity.layoutDialpad(true);
        AppPrefs.getInstance().setDialpadPosition(position);
    }
}
