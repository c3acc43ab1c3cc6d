package com.cylavo.dialer;

import android.widget.AbsListView;

class DialListScrollListener implements AbsListView.OnScrollListener {
    final DialActivity activity;

    DialListScrollListener(DialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Any non-idle state, touch scroll or fling, hides the dialpad and suspends the cache
        // observer. Only the idle state resumes it.
        if (scrollState != SCROLL_STATE_IDLE) {
            activity.setDialpadVisible(false, true);
            activity.observer.setSuspended(true);
        } else {
            activity.observer.setSuspended(false);
        }
    }

}
