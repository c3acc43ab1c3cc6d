/*
 * Links the contact list's scroll state to the host's observer. Any non-idle state hides the
 * keyboard and marks the observer busy, and a return to idle clears the busy mark. Per-frame
 * scroll events are ignored.
 */
package com.cylavo.dialer;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {

    final ContactListPane pane;

    ListScrollListener(ContactListPane pane) {
        this.pane = pane;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            pane.inputManager.hideSoftInputFromWindow(pane.searchBox.getEditText().getWindowToken(), 0);
            pane.host.observer.setBusy(true);
        } else {
            pane.host.observer.setBusy(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
