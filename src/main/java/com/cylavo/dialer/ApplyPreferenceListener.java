/*
 * Menu-item handler bound to one contact: a click opens that contact's editor from the given
 * activity and returns true so the click counts as handled.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.Contact;

class ApplyPreferenceListener implements MenuItem.OnMenuItemClickListener{
	final ViewContactActivity activity;
	private final Contact contact;
	ApplyPreferenceListener(ViewContactActivity activity,Contact contact){
		this.activity=activity;
		this.contact=contact;
	}
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		contact.openEditor(activity);
		return true;
	}

}
