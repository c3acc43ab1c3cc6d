/*
 * A context menu action that copies a contact item's display text to the clipboard and confirms it
 * with a short toast.
 */
package com.cylavo.dialer;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.MenuItem;
import android.widget.Toast;

import com.cylavo.contacts.DisplayableItem;

class CopyTextMenuClickListener implements MenuItem.OnMenuItemClickListener {

    final ContactContextMenuListener owner;
    private final DisplayableItem entry;

    CopyTextMenuClickListener(final ContactContextMenuListener owner,
            final DisplayableItem entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The older android.text.ClipboardManager type is used, hence the deprecation suppression
        // above.
        ClipboardManager m = (ClipboardManager) owner.activity
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the display name is copied, not any label or extra line shown in the row.
        m.setText(entry.getDisplayName());
        Toast.makeText(owner.activity, owner.activity.getString(R.string.text_content_copied),
                Toast.LENGTH_SHORT).show();
        return true;
    }
}
