/*
 * Context-menu item for one phone entry of a contact; a click launches that PhoneData from the
 * owning menu builder's activity and returns true to consume the click.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.PhoneData;

class CallContactMenuListener implements MenuItem.OnMenuItemClickListener{

	private final PhoneData phoneData;
	final ContactContextMenuListener owner;
	
	CallContactMenuListener(ContactContextMenuListener owner, PhoneData phoneData){
		this.owner=owner;
		this.phoneData=phoneData;
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		phoneData.launch(owner.activity);
		return true;
	}

}
