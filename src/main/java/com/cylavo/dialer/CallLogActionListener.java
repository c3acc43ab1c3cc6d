/*
 * Menu-item handler tied to one contact: a click shows that contact's share dialog through the
 * activity's dialog host and returns true so the click is consumed.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.Contact;

class CallLogActionListener implements MenuItem.OnMenuItemClickListener{

	final ViewContactActivity activity;
	private final Contact contact;
	CallLogActionListener(ViewContactActivity activity, Contact contact){
		this.activity=activity;
		this.contact=contact;
	}
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		contact.showShareDialog(activity.getDialogHost());
		return true;
	}

}
