/*
 * Starts the stored tone on the owner's tone object with a duration argument of 60, and does
 * nothing when that object is null; the check and the start run under the owner's lock.
 */
package com.cylavo.search;

class ToneRunnable implements Runnable {
    final FeedbackPlayer owner;
    private final int toneType;

    ToneRunnable(FeedbackPlayer owner, int toneType)
    {
        this.owner = owner;
        this.toneType = toneType;
    }

    public void run()
    {
        synchronized (owner) {
            if (owner.tone != null) {
                owner.tone.startTone(toneType, 60);
            }
        }
    }
}
