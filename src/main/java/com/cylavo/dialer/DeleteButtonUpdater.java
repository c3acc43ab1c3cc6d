package com.cylavo.dialer;

import com.cylavo.dialer.ui.ActionButtonHost;
import com.cylavo.dialer.ui.ContactsListAdapter;
import com.cylavo.dialer.ui.CompletionCallback;

class DeleteButtonUpdater implements CompletionCallback {
    private final ContactsListAdapter counter;
    private final ActionButtonHost deleteButton;
    final ContactsFragment owner;

    DeleteButtonUpdater(ContactsFragment contactsfragment, ContactsListAdapter contactslistadapter, ActionButtonHost actionbuttonhost) {
        owner = contactsfragment;
        counter = contactslistadapter;
        deleteButton = actionbuttonhost;
    }

    @Override
    public void onComplete() {
        // Shows the selection count in the delete label. For example, with 3 selected it is the
        // delete text followed by (3). A count of zero restores the plain label and disables the
        // button.
        int i = counter.getSelected().size();
        if (i > 0) {
            deleteButton.getPrimaryButton().setText((new StringBuilder(String.valueOf(owner.getString(R.string.btn_delete)))).append("(").append(i).append(")").toString());
            deleteButton.getPrimaryButton().setEnabled(true);
        } else {
            deleteButton.getPrimaryButton().setText(R.string.btn_delete);
            deleteButton.getPrimaryButton().setEnabled(false);
        }
    }
}
