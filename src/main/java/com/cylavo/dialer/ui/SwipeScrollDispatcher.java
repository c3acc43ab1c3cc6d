/*
 * Fans each scroll event out to two listeners: first the SwipeListView's own scrollListener, then
 * an optional outside listener. As a result, the list's own scroll handling and a caller's
 * listener both receive every callback with the same arguments.
 */
package com.cylavo.dialer.ui;

import android.widget.AbsListView;

class SwipeScrollDispatcher implements AbsListView.OnScrollListener {
    ////////////////////////////////////////////////////////////////////////////
    // Members
    ////////////////////////////////////////////////////////////////////////////
    final SwipeListView listView;

    /**
     * Outside listener; it may be null, in which case only the list's own listener is called.
     */
    private final AbsListView.OnScrollListener listener;

    ////////////////////////////////////////////////////////////////////////////
    // Con/destructors
    ////////////////////////////////////////////////////////////////////////////
    SwipeScrollDispatcher( final SwipeListView listView, final AbsListView.OnScrollListener listener ) {
        this.listView = listView;
        this.listener = listener;
    }

    ////////////////////////////////////////////////////////////////////////////
    // AbsListView.OnScrollListener
    ////////////////////////////////////////////////////////////////////////////
    @Override
    public void onScroll( final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount ) {
        // The list's own listener always runs first and must not be null, or every scroll event
        // throws.
        this.listView.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if( listener != null ) {
            listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged( final AbsListView view, final int scrollState ) {
        this.listView.scrollListener.onScrollStateChanged(view, scrollState);
        if( listener != null ) {
            listener.onScrollStateChanged(view, scrollState);
        }
    }
}
