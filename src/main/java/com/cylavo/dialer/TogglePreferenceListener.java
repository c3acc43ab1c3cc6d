package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.Contact;

class TogglePreferenceListener implements MenuItem.OnMenuItemClickListener{

	final ViewContactActivity activity;
	private final Contact preference;
	TogglePreferenceListener(ViewContactActivity activity, Contact preference){
		this.activity=activity;
		this.preference=preference;
	}
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// The starred flag is flipped from the contact captured at construction. The click is
		// always consumed.
		preference.setStarred(!preference.starred);
		return true;
	}
	
}
