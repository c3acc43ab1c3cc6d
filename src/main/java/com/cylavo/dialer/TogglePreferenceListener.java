/*
 * Menu-item handler that flips the contact's starred state by passing the negation of its starred
 * field to setStarred, then consumes the click.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.Contact;

class TogglePreferenceListener implements MenuItem.OnMenuItemClickListener{

	final ViewContactActivity activity;
	private final Contact contact;
	TogglePreferenceListener(ViewContactActivity activity, Contact contact){
		this.activity=activity;
		this.contact=contact;
	}
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		contact.setStarred(!contact.starred);
		return true;
	}
	
}
