/*
 * Reports an IDLE scroll state once a fling has gone 200 ms without an onScroll call, by posting
 * itself to the list view and checking the scrolled flag.
 */
package com.cylavo.dialer.ui;

import android.widget.AbsListView;

class ScrollIdleListener implements AbsListView.OnScrollListener, Runnable {

    ScrollIdleListener(MyListView view) {
        this.view = view;
        this.scrollState = 0;
        this.scrolled = false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        scrolled = true;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            scrolled = false;
            // Removing first leaves a single pending check per fling.
            this.view.removeCallbacks(this);
            this.view.postDelayed(this, 200);
        }
    }

    @Override
    public final void run() {
        // Example: a fling starts at 0 ms and scroll events stop at 350 ms. The run at 200 ms sees
        // scrolled and reposts; the run at 400 ms sees none and reports IDLE. If the state has
        // left FLING, checking stops.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            if (scrolled) {
                scrolled = false;
                view.postDelayed(this, 200);
            } else {
                onScrollStateChanged(view, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            }
        }
    }

    int scrollState;

    boolean scrolled;

    final MyListView view;
}
