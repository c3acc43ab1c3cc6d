/*
 * A list whose rows can be swiped sideways: a separate frame holding left and right buttons and a
 * sliding content view is added to the parent just above the list. A gesture detector sees each
 * touch before the list does; moveContent slides the content, completeSwipe reports a dismissal
 * when the content reaches either end, and closeSwipeFrame settles or hides the frame.
 * swipedPosition is the swiped row, -1 for none.
 */
package com.cylavo.dialer.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cylavo.dialer.R;

public class SwipeListView extends MyListView {

    Runnable pendingSettle;
    int swipedPosition = -1;
    FrameLayout swipeFrame;
    ImageView leftButton, rightButton, contentView;
    View swiper;
    /**
     * Field initialisers run after the superclass constructor, so getContext() is already set
     * here.
     */
    Animation fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
    boolean listScrolling, pendingAnimation;
    SwipeCallback swipeListener;
    AbsListView.OnScrollListener scrollListener = new SwipeScrollListener(this);
    GestureDetector gestureDetector;
    
    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This goes through MyListView's override, so the internal listener is wrapped in a
        // ForwardingScrollListener too.
        super.setOnScrollListener(scrollListener);
        fadeOutAnimation.setAnimationListener(new SwipeAnimationListener(this));
        gestureDetector = new SwipeGestureDetector(this, context, new SwipeGestureListener(this));
    }
    /*
     * Only acts while the swipe frame is visible: either posts a delayed
     * settle step with the given velocity, or reports the swipe and hides the frame.
     */
    final void closeSwipeFrame(boolean animate, int velocity) {
        // Clears a running fade and a queued settle first, so two of them never run at once.
        cancelPendingAnimation();
        if (isSwipeFrameVisible()) {
            if (animate) {
                // Any earlier pending settle was removed above, so only the latest one runs, 10
                // ms later.
                pendingSettle = new SwipeScroller(this, velocity);
                swipeFrame.postDelayed(pendingSettle, 10);
            } else {
                if (swipeListener != null)
                    swipeListener.onItemSwiped(this, swipedPosition);
                swipeFrame.setVisibility(INVISIBLE);
                swipedPosition = -1;
            }
        }
    }
    /*
     * Moves the swiped content horizontally, clamped between the two buttons,
     * and enables the button that gets fully uncovered.
     */
    final void moveContent(int byPixels) {
        // With both buttons 100 px wide: 150 gives 50, clamped to x 0 with the left button
        // enabled; 50 gives x -50 with both disabled; -150 gives -250, clamped to x -200 with the
        // right button enabled.
        byPixels = byPixels - leftButton.getWidth();
        int newX = 0;
        if (byPixels > 0) {
            newX = 0;
            leftButton.setEnabled(true);
        } else if (byPixels < -(leftButton.getWidth() + rightButton.getWidth())) {
            newX = -(leftButton.getWidth() + rightButton.getWidth());
            rightButton.setEnabled(true);
        } else {
            newX = byPixels;
            leftButton.setEnabled(false);
            rightButton.setEnabled(false);
        }
        swiper.layout(newX, swiper.getTop(), newX + swiper.getWidth(), swiper.getBottom());
    }
    final boolean completeSwipe() {
        boolean handled = false;
        if (swipeListener != null) {
            // Only a swiper at either end counts: x 0 reports true, x at or below minus both
            // button widths reports false, and anything between leaves handled false.
            if (swiper.getLeft() >= 0) {
                handled = swipeListener.onItemDismissed(this, swipedPosition, true);
            } else if (swiper.getLeft() <= -(leftButton.getWidth() + rightButton.getWidth())) {
                handled = swipeListener.onItemDismissed(this, swipedPosition, false);
            }
            if (handled) {
                // Fade it out!
                cancelPendingAnimation(); // Just in case
                // The swipe is reported at once, without waiting for the fade to end.
                swipeFrame.startAnimation(fadeOutAnimation);
                swipeListener.onItemSwiped(this, swipedPosition);
            }
        }
        return handled;
    }
    final void cancelPendingAnimation() {
        // Requires the frame from ensureFrameInflated, which onLayout creates.
        swipeFrame.clearAnimation();
        swipeFrame.removeCallbacks(pendingSettle);
        pendingAnimation = false;
    }
    public boolean isSwipeFrameVisible() {
        return swipeFrame.getVisibility() == VISIBLE;
    }
    void ensureFrameInflated() {
        if (swipeFrame == null) {
            // Create it!
            swipeFrame = (FrameLayout) View.inflate(getContext(), R.layout.ui_swipe_frame, null);
            leftButton = (ImageView) swipeFrame.findViewById(R.id.left);
            rightButton = (ImageView) swipeFrame.findViewById(R.id.right);
            contentView = (ImageView) swipeFrame.findViewById(R.id.content);
            swiper = swipeFrame.findViewById(R.id.swiper);
            swipeFrame.setVisibility(INVISIBLE);
            ViewGroup parent = (ViewGroup) getParent();
            parent.addView(swipeFrame, parent.indexOfChild(this) + 1,
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP| Gravity.LEFT));
        }
    }
    public SwipeCallback getOnSwipeListener() {
        return swipeListener;
    }
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // When focus comes in moving down, treat the previous focus as lying
        // at the top of the list.
        if(gainFocus && direction == View.FOCUS_DOWN && previouslyFocusedRect != null)
        {
            // Collapses the old focus rectangle to a line at the list's top edge before the
            // framework picks the row to focus.
            previouslyFocusedRect.bottom = getTop();
            previouslyFocusedRect.top = getTop();
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the detector consumes an event here, returning true takes the gesture away from the
        // rows.
        if (gestureDetector.onTouchEvent(ev))
            return true;
        return super.onInterceptTouchEvent(ev);
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // By layout time the list is attached to its parent, so the frame can be added there.
        ensureFrameInflated();
        // A size or position change closes the frame without animation, which reports the open row
        // and resets swipedPosition.
        if (changed)
            closeSwipeFrame(false, 0);
        super.onLayout(changed, l, t, r, b);
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (gestureDetector.onTouchEvent(ev))
            return true;
        return super.onTouchEvent(ev);
    }
    @Override
    public void setOnCreateContextMenuListener(View.OnCreateContextMenuListener l) {
        super.setOnCreateContextMenuListener(new SwipeContextMenuListener(this, l));
    }
    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        super.setOnItemClickListener(new SwipeItemClickListener(this, listener));
    }
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // The given listener is wrapped with this list, then wrapped again by MyListView; the list
        // keeps one scroll listener, so this replaces the one set in the constructor at the
        // framework level.
        super.setOnScrollListener(new SwipeScrollDispatcher(this, l));
    }
    public void setOnSwipeListener(SwipeCallback l) {
        swipeListener = l;
    }
}
