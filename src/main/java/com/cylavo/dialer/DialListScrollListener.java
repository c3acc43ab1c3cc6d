package com.cylavo.dialer;

import android.widget.AbsListView;

class DialListScrollListener implements AbsListView.OnScrollListener {
    final DialActivity activity;

    DialListScrollListener(DialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int j, int k) {
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // Any non-idle state, touch scroll or fling, hides the dialpad and marks the pane
        // scrolling. Only the idle state clears that flag.
        if (i != SCROLL_STATE_IDLE) {
            activity.setDialpadVisible(false, true);
            activity.dialpadPane.setScrolling(true);
        } else {
            activity.dialpadPane.setScrolling(false);
        }
    }

}
