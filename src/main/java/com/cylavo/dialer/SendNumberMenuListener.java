package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.Contact;
import com.cylavo.dialer.dialog2.DeleteContactDialog;
import com.cylavo.dialer.numbers.AppPrefs;

class SendNumberMenuListener implements MenuItem.OnMenuItemClickListener{

	final ViewContactActivity activity;
	private final Contact contact;
	SendNumberMenuListener(ViewContactActivity activity, Contact contact){
		this.activity=activity;
		this.contact=contact;
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// The dialog gets the display name, ordered by the last-name sort contact, plus the
		// contact id.
		DeleteContactDialog.createDeleteDialog(activity.getDialogHost(), 
				contact.getDisplayName(AppPrefs.getInstance().isSortByLastName()), contact.id);
		return true;
	}

}
