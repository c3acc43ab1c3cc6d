package com.cylavo.dialer.ui;

import android.widget.AbsListView;

class SeekScrollListener implements AbsListView.OnScrollListener {

    SeekScrollListener(SeekListView seekList) {
        this.seekList = seekList;
        this.scrollState = 0;
        this.firstVisible = -1;
        this.visibleCount = -1;
        this.totalCount = -1;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.seekList.scrollListener != null) {
            this.seekList.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (this.seekList.scrollPending) {
            this.seekList.scrollPending = false;
        } else {
            SeekableAdapter adapter = this.seekList.getSeekableAdapter();
            if (null == adapter) {
                return;
            }
            int itemIndex = Math.max(0, firstVisibleItem - this.seekList.listView.getHeaderViewsCount());
            if (itemIndex >= adapter.getCount()) {
                return;
            }
            char letter = adapter.getLetterAt(itemIndex);
            if ('\u0000' == letter) {
                return;
            }
            this.seekList.letterBar.setSelect(letter);
            if (firstVisibleItem != this.firstVisible || visibleItemCount != this.visibleCount || totalItemCount != this.totalCount) {
                this.firstVisible = firstVisibleItem;
                this.visibleCount = visibleItemCount;
                this.totalCount = totalItemCount;
                if (this.scrollState == 2) {
                    letter = adapter.getNameInitialAt(itemIndex);
                    this.seekList.showOverlay(Character.toUpperCase(letter), 300L);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        if (this.seekList.scrollListener != null) {
            this.seekList.scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    final SeekListView seekList;

    int scrollState;

    int firstVisible;

    int visibleCount;

    int totalCount;
}
