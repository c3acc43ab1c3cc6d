/*
 * Deferred task that empties the activity's digit field, reaching the activity through the text
 * change handler that posted it.
 */
package com.cylavo.dialer;

class ClearInputRunnable implements Runnable {
    final DialTextChangeHandler owner;

    ClearInputRunnable(final DialTextChangeHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.digitField.setText(null);
    }
}
