/*
 * Keeps the adapter's selected id set in step with its check boxes, then calls the adapter's
 * listener.
 */
package com.cylavo.dialer.ui;

import android.widget.CompoundButton;

class ContactCheckListener implements CompoundButton.OnCheckedChangeListener {

    ContactCheckListener(ContactsListAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The button's tag must be a non-null Long entry id, or the cast or unboxing throws.
        long entryId = (Long) buttonView.getTag();
        if (isChecked) {
            owner.selected.add(entryId);
        } else {
            owner.selected.remove(entryId);
        }
        if (owner.listener != null) {
            owner.listener.onComplete();
        }
    }

    final ContactsListAdapter owner;
}
