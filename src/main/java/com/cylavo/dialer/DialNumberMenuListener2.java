package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.Contact;
import com.cylavo.dialer.numbers.AppPrefs;

class DialNumberMenuListener2 implements MenuItem.OnMenuItemClickListener{

	final ViewContactActivity activity;
	private final Contact preference;
	DialNumberMenuListener2(ViewContactActivity activity, Contact preference){
		this.activity=activity;
		this.preference=preference;
	}
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// The display name follows the last-name sort preference, and the subtitle is the second
		// argument.
		DialActivity.addCalendarEvent(activity, preference.getDisplayName(AppPrefs.getInstance().isSortByLastName()), preference.getSubtitle());
		return true;
	}

}
