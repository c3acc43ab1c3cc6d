/*
 * A LinearLayout that can run an optional GestureDetector over its touches; when the detector
 * reports an event as handled, it is consumed and, during interception, taken away from the
 * children.
 */
package com.cylavo.dialer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class SlideBar extends LinearLayout {
    
    GestureDetector gestureDetector;
    
    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Being clickable makes the layout's own onTouchEvent accept the down event, so the later
        // events of a gesture keep reaching the detector.
        setClickable(true);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (gestureDetector != null && gestureDetector.onTouchEvent(ev))
            return true;
        return super.onInterceptTouchEvent(ev);
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (gestureDetector != null && gestureDetector.onTouchEvent(ev))
            return true;
        return super.onTouchEvent(ev);
    }
    public void setOnGestureListener(GestureDetector.OnGestureListener listener) {
        if (listener == null)
            gestureDetector = null;
        else
            gestureDetector = new GestureDetector(getContext(), listener);
    }
}
