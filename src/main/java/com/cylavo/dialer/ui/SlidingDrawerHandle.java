/*
 * A text view that tells an optional listener whenever its position may have changed, both when it
 * is shifted by offsetTopAndBottom and after each layout pass.
 */
package com.cylavo.dialer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SlidingDrawerHandle extends TextView {

    ThemeChangeListener positionListener;
    
    public SlidingDrawerHandle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Both offset moves and layouts report through onPositionChanged, so the listener can follow the
     * handle's position.
     */
    @Override
    public void offsetTopAndBottom(int offset) {
        super.offsetTopAndBottom(offset);
        // The listener runs after super has moved the view, so it sees the new top and bottom.
        if (positionListener != null)
            positionListener.onPositionChanged();
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (positionListener != null)
            positionListener.onPositionChanged();
    }
    public void setOnPositionChangedListener(ThemeChangeListener listener) {
        // Passing null turns the callbacks off.
        positionListener = listener;
    } 
}
