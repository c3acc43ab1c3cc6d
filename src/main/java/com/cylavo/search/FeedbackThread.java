/*
 * HandlerThread that owns the player's ToneGenerator and Vibrator for its lifetime. It creates
 * them before its looper runs, publishes a Handler on the player when the looper is ready, and
 * clears and releases them once the looper quits.
 */
package com.cylavo.search;

import android.content.Context;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;

class FeedbackThread extends HandlerThread
{

    @Override
    public void run()
    {
        try
        {
            owner.tone = new ToneGenerator(2, 70);
        }
        // without a tone generator only vibration feedback is given
        catch(Exception exception) { }
        owner.vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        // Blocks in the message loop until quit is called; the cleanup below runs only after that.
        super.run();
        owner.vibrator = null;
        synchronized(owner)
        {
            if(owner.tone != null)
            {
                owner.tone.stopTone();
                owner.tone.release();
                owner.tone = null;
            }
        }
    }

    FeedbackThread(FeedbackPlayer feedbackplayer, String s, Context context)
    {
        super(s);
        owner = feedbackplayer;
        this.context = context;
    }

    final FeedbackPlayer owner;
    private final Context context;

    @Override
    protected void onLooperPrepared()
    {
        owner.handler = new Handler(getLooper());
        super.onLooperPrepared();
    }

}
