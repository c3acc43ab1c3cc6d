package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.PhoneData;

class CallContactMenuListener implements MenuItem.OnMenuItemClickListener{

	private final PhoneData contact;
	final ContactContextMenuListener owner;
	
	CallContactMenuListener(ContactContextMenuListener owner, PhoneData contact){
		this.owner=owner;
		this.contact=contact;
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// This launches the phone entry through the activity reached via owner.
		contact.launch(owner.activity);
		return true;
	}

}
