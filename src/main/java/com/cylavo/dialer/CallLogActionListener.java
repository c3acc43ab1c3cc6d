package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.Contact;

class CallLogActionListener implements MenuItem.OnMenuItemClickListener{

	final ViewContactActivity activity;
	private final Contact preference;
	CallLogActionListener(ViewContactActivity activity, Contact preference){
		this.activity=activity;
		this.preference=preference;
	}
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// The share dialog is shown from the activity's dialog host. The click is always consumed.
		preference.showShareDialog(activity.getDialogHost());
		return true;
	}

}
