/*
 * Posted by a downward fling on the dial pad; calls setDialpadVisible with false and true on the
 * activity.
 */
package com.cylavo.dialer;

class ShowKeypadRunnable implements Runnable {
    final DialPadSwipeListener owner;

    ShowKeypadRunnable(final DialPadSwipeListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.setDialpadVisible(false, true);
    }
}
