/*
 * A ViewPager whose swiping can be switched off: while allowSwiping is false, both touch entry
 * points return false without calling ViewPager, so it neither intercepts touches from its
 * children nor drags pages.
 */
package com.cylavo.dialer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import android.support.v4.view.ViewPager;

public class MyViewPager extends ViewPager {
    
    /**
     * Defaults to true, so swiping works until setAllowSwiping(false) is called.
     */
    boolean allowSwiping = true;
    
    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public boolean getAllowSwiping() {
        return allowSwiping;
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (allowSwiping)
            return super.onInterceptTouchEvent(ev);
        return false;
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (allowSwiping)
            return super.onTouchEvent(ev);
        return false;
    }
    public void setAllowSwiping(boolean allowSwiping) {
        this.allowSwiping = allowSwiping;
    }
}
