/*
 * Completion callback that relabels the primary action button from the adapter's current selection
 * count, so the delete button follows the selection each time the callback is notified.
 */
package com.cylavo.dialer;

import com.cylavo.dialer.ui.ActionButtonHost;
import com.cylavo.dialer.ui.ContactsListAdapter;
import com.cylavo.dialer.ui.CompletionCallback;

class DeleteButtonUpdater implements CompletionCallback {
    private final ContactsListAdapter adapter;
    private final ActionButtonHost actionHost;
    final ContactsFragment owner;

    DeleteButtonUpdater(ContactsFragment contactsfragment, ContactsListAdapter contactslistadapter, ActionButtonHost actionbuttonhost) {
        owner = contactsfragment;
        adapter = contactslistadapter;
        actionHost = actionbuttonhost;
    }

    @Override
    public void onComplete() {
        int selectedCount = adapter.getSelected().size();
        // With 3 selected, the label becomes the delete string followed by "(3)" and the button is
        // enabled. With none selected, it shows the plain delete string and is disabled, so delete
        // can't start on an empty selection.
        if (selectedCount > 0) {
            actionHost.getPrimaryButton().setText((new StringBuilder(String.valueOf(owner.getString(R.string.btn_delete)))).append("(").append(selectedCount).append(")").toString());
            actionHost.getPrimaryButton().setEnabled(true);
        } else {
            actionHost.getPrimaryButton().setText(R.string.btn_delete);
            actionHost.getPrimaryButton().setEnabled(false);
        }
    }
}
