package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.Contact;
import com.cylavo.dialer.dialog2.DeleteContactDialog;
import com.cylavo.dialer.numbers.AppPrefs;

class SendNumberMenuListener implements MenuItem.OnMenuItemClickListener{

	final ViewContactActivity activity;
	private final Contact preference;
	SendNumberMenuListener(ViewContactActivity activity, Contact preference){
		this.activity=activity;
		this.preference=preference;
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// The dialog gets the display name, ordered by the last-name sort preference, plus the
		// contact id.
		DeleteContactDialog.createDeleteDialog(activity.getDialogHost(), 
				preference.getDisplayName(AppPrefs.getInstance().isSortByLastName()), preference.id);
		return true;
	}

}
