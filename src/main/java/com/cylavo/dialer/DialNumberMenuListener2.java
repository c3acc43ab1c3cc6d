package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.Contact;
import com.cylavo.dialer.numbers.AppPrefs;

class DialNumberMenuListener2 implements MenuItem.OnMenuItemClickListener{

	final ViewContactActivity activity;
	private final Contact contact;
	DialNumberMenuListener2(ViewContactActivity activity, Contact contact){
		this.activity=activity;
		this.contact=contact;
	}
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// The display name follows the last-name sort contact, and the subtitle is the second
		// argument.
		DialActivity.addCalendarEvent(activity, contact.getDisplayName(AppPrefs.getInstance().isSortByLastName()), contact.getSubtitle());
		return true;
	}

}
