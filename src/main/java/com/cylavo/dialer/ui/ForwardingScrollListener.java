/*
 * Passes every scroll event to a wrapped listener, then to ScrollIdleListener, which detects when
 * a fling has stopped.
 */
package com.cylavo.dialer.ui;

import android.widget.AbsListView;

class ForwardingScrollListener extends ScrollIdleListener {

    ForwardingScrollListener(MyListView view, AbsListView.OnScrollListener listener) {
        super(view);
        this.view2 = view;
        this.listener = listener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The wrapped listener sees each event before the base class updates its state.
        listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // ScrollIdleListener.run calls onScrollStateChanged, so the IDLE state it creates after a
        // fling also reaches the wrapped listener through this override.
        listener.onScrollStateChanged(view, scrollState);
        super.onScrollStateChanged(view, scrollState);
    }

    final MyListView view2;

    private final AbsListView.OnScrollListener listener;
}
