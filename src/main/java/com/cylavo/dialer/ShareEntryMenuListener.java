/*
 * Menu action from the dial context menu that hands the bare number text to any app that accepts
 * plain text.
 */
package com.cylavo.dialer;

import android.content.Intent;
import android.view.MenuItem;

/**
 * Shares a number without a contact as plain text, through the system chooser.
 */
class ShareEntryMenuListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final String number;

    ShareEntryMenuListener(DialContextMenuListener owner, String number) {
        this.owner = owner;
        this.number = number;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, number);
        // A null chooser title leaves the system's default heading.
        owner.activity.startActivity(Intent.createChooser(intent, null));
        return true;
    }
}
