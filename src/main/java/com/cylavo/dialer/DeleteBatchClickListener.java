/*
 * Click handler for batch contact deletion: it reads the adapter's selected ids and shows a
 * confirmation dialog whose message carries the selection size.
 */
package com.cylavo.dialer;

import gnu.trove.set.hash.TLongHashSet;

import android.view.View;

import com.cylavo.dialer.dialog.ConfirmDialogFragment;
import com.cylavo.dialer.ui.ContactsListAdapter;

class DeleteBatchClickListener implements View.OnClickListener{

	private final ContactsListAdapter adapter;
	final ContactsFragment host;
	DeleteBatchClickListener(ContactsFragment host, ContactsListAdapter adapter){
		this.host=host;
		this.adapter=adapter;
	}
	
	@Override
	public void onClick(View v) {
		// The selection is read once here, and that same set object is handed to the confirm
		// listener.
		TLongHashSet selected=adapter.getSelected();
		// Confirmation shows the selected count. ConfirmDialogClickListener gets the adapter
		// read at click time and acts on OK.
		ConfirmDialogFragment.show(host.getDialogHost(), host.getString(R.string.menu_delete_contact), 
				host.getString(R.string.message_batch_delete_contact_arg,selected.size()), host.getString(android.R.string.ok), 
				host.getString(android.R.string.cancel), null, new ConfirmDialogClickListener(this, selected));
		
	}

}
