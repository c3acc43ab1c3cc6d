/*
 * Callback for swipe events on a SwipeListView row; each event receives the list and the row
 * position.
 */
package com.cylavo.dialer.ui;

import android.widget.ImageView;

public interface SwipeCallback {
    //////////////////////////////////////////////////////////////////////////////////////////////////////
    // Events
    //////////////////////////////////////////////////////////////////////////////////////////////////////
    boolean onItemRevealed( SwipeListView listView, int position, ImageView leftButton, ImageView rightButton );
    /**
     * Two of the three events return a boolean to the list, while onItemSwiped returns nothing.
     */
    boolean onItemDismissed( SwipeListView listView, int position, boolean isTop );
    void onItemSwiped( SwipeListView listView, int position );
}
