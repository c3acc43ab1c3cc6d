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
        // Any non-idle state, touch scroll or fling, hides the dialpad and suspends the cache
        // observer. Only the idle state resumes it.
        if (i != SCROLL_STATE_IDLE) {
            activity.setDialpadVisible(false, true);
            activity.observer.setSuspended(true);
        } else {
            activity.observer.setSuspended(false);
        }
    }

}
