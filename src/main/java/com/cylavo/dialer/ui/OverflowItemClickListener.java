/*
 * Sends popup clicks into the activity's ordinary options-menu path, finding the activity through
 * the button each time.
 */
package com.cylavo.dialer.ui;

import android.app.Activity;
import android.view.MenuItem;
import android.view.Window;
import android.widget.PopupMenu;

/**
 * Hands a popup item to the activity as an options-menu item, the panel the popup was built from.
 */
class OverflowItemClickListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Read on each click, so the activity is looked up when an item is chosen, not when the
     * listener is built.
     */
    final FakeOverflowMenuButton button;

    OverflowItemClickListener(final FakeOverflowMenuButton button) {
        this.button = button;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Activity activity = button.getActivity();
        // With no activity the click counts as not handled.
        return activity != null && activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
    }
}
