/*
 * Turns horizontal scroll gestures into tab switches while the tab host is visible. Scroll
 * distances add up from each touch-down, and once the total passes a sixth of the tab widget's
 * width the current tab moves one step, clamped to the first and last tab, and the total starts
 * again from zero.
 */
package com.cylavo.dialer;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class DialGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final DialActivity activity;
    float totalScroll;

    DialGestureListener(final DialActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent motionevent)
    {
        // Resets the running total so each new gesture starts from zero.
        totalScroll = 0;
        return false;
    }

    @Override
    public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float dx,
                            float dy)
    {
        boolean processed = false;
        if (activity.tabHost.getVisibility() == View.VISIBLE) {
            totalScroll += dx;
            // Example: a 600-pixel tab widget gives a threshold of 100; a total of -120 moves from
            // tab 1 to tab 2, or stays on tab 1 if it is the last, while +120 moves back toward
            // tab 0.
            if (Math.abs(totalScroll) > activity.tabWidget.getWidth() / 6) {
                int current = activity.tabHost.getCurrentTab();
                if (totalScroll < 0) {
                    activity.tabHost
                            .setCurrentTab(
                                    Math.min(
                                            current + 1,
                                            activity.tabWidget.getChildCount() - 1));
                } else {
                    activity.tabHost
                            .setCurrentTab(
                                    Math.max(
                                            current - 1,
                                            0));
                }
                totalScroll = 0;
                processed = true;
            }
        }
        // True only when this scroll step switched tabs.
        return processed;
    }

}
