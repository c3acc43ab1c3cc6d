package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.Contact;

class ApplyPreferenceListener implements MenuItem.OnMenuItemClickListener{
	final ViewContactActivity activity;
	private final Contact preference;
	ApplyPreferenceListener(ViewContactActivity activity,Contact preference){
		this.activity=activity;
		this.preference=preference;
	}
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// This edits the contact given at construction, not activity.contact.
		preference.openEditor(activity);
		return true;
	}

}
