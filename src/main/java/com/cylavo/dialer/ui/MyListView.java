package com.cylavo.dialer.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

public class MyListView extends ListView {
    /**
     * Negative means no clipping. Otherwise it is the y coordinate at and below which the list is
     * not drawn.
     */
    int clipPosition = -1;

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ) {
            // Halving the platform friction lets flings travel further. setFriction exists only
            // from Honeycomb on.
            this.setFriction(ViewConfiguration.getScrollFriction() / 2);
        }
    }
    /**
     * Only the band that changes is invalidated: from the new edge down when clipping starts,
     * between the two edges when it moves, and from the old edge down when it stops.
     */
    public void setClipPosition(int position) {
        if ( clipPosition < 0 && position >= 0 ) {
            invalidate(0, position, getWidth(), getHeight());
	} else if ( clipPosition >= 0 && position >= 0 ) {
	    invalidate(0, Math.min(position, clipPosition), getWidth(), Math.max(position, clipPosition));
	} else if ( clipPosition >= 0 && position < 0 ) {
	    invalidate(0, clipPosition, getWidth(), getHeight());
	} else {
	    invalidate();
	}
        clipPosition = position;
    }
    @Override
    public void draw(Canvas canvas) {
        if ( clipPosition >= 0 ) {
	    // save/restore keeps the clip from affecting what is drawn after the list.
	    canvas.save();
	    canvas.clipRect(0, 0, getWidth(), clipPosition);
	    super.draw(canvas);
	    canvas.restore();
	} else {
	    super.draw(canvas);
	}
    }
    @Override
    public void setCacheColorHint(int color)    {
        super.setCacheColorHint(color);
        // Check the alpha value of the color
        if ((color & 0xFF000000) == 0xFF000000)     {
            // Alpha is full: the background is opaque
            setVerticalFadingEdgeEnabled(true); // Turn on fading edges
        } else  {
            // Alpha is not full
            setVerticalFadingEdgeEnabled(false); // Turn off fading edges
        }
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // Wrap the given listener so scroll events pass through this list first
        super.setOnScrollListener(new ForwardingScrollListener(this, l));
    }
}
