/*
 * Vibrates the supplied Vibrator for durationMs milliseconds each time it runs, and unlike the
 * tone runnable it takes no lock.
 */
package com.cylavo.search;

import android.os.Vibrator;

class VibrateRunnable implements Runnable {
    final FeedbackPlayer owner;
    private final int durationMs;
    private final Vibrator vibrator;

    VibrateRunnable(FeedbackPlayer owner, Vibrator vibrator, int durationMs) {
        this.owner = owner;
        this.vibrator = vibrator;
        this.durationMs = durationMs;
    }

    public void run()
    {
        vibrator.vibrate(durationMs);
    }
}
