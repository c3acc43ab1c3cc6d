/*
 * Plays tones and vibrations on its own HandlerThread. The constructor starts a FeedbackThread,
 * which fills in tone, vibrator and handler once it is running; requests made before then are
 * dropped.
 */
package com.cylavo.search;

import android.content.Context;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;

public class FeedbackPlayer
{

    ToneGenerator tone;
    Vibrator vibrator;
    Handler handler;
    HandlerThread thread;

    public FeedbackPlayer(Context context)
    {
        thread = new FeedbackThread(this, "feedback", context);
        thread.start();
    }

    public void stop()
    {
        thread.quit();
        thread = null;
    }

    public void playTone(int i)
    {
        // Fields are copied to locals first, because the feedback thread sets and clears them
        // while this runs.
        Handler handler1 = handler;
        ToneGenerator tonegenerator = tone;
        if(handler1 != null && tonegenerator != null)
            handler1.post(new ToneRunnable(this, i));
    }

    public void vibrate(int i)
    {
        Handler handler1 = handler;
        Vibrator vibrator1 = vibrator;
        if(handler1 != null && vibrator1 != null)
            handler1.post(new VibrateRunnable(this, vibrator1, i));
    }


}
