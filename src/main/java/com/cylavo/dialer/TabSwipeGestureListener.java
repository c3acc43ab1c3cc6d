/*
 * Turns horizontal drags into tab switches. Scroll distance adds up in scrollX, starting from zero
 * at each onDown. Once the total passes a sixth of the tab widget's width, the current tab moves
 * one step and the total restarts.
 */
package com.cylavo.dialer;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TabSwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ContactsTabActivity activity;
    float scrollX;

    TabSwipeGestureListener(ContactsTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        scrollX = 0.0f;
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        scrollX += distanceX;
        boolean result = false;
        // Integer division sets the threshold: a 600-pixel widget gives 100, so a drag whose
        // distances sum past 100 either way switches a tab.
        if(Math.abs(scrollX) > activity.tabWidget.getWidth() / 6) {
            int active = activity.tabHost.getCurrentTab();
            // A negative total moves to the next tab and a positive one to the previous; min and
            // max keep the index between the first and last tab.
            if(scrollX < 0) {
                activity.tabHost.setCurrentTab(Math.min(active + 1,
                        activity.tabWidget.getChildCount() - 1));
            } else {
                activity.tabHost.setCurrentTab(Math.max(active - 1, 0));
            }
            scrollX = 0;  // reset
            result = true;
        }
        return result;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
