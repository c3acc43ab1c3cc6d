/*
 * Context-menu item for a contact's phone entry that opens the VoIP call dialog for that entry's
 * number through the activity's dialog host, passing true and null as the remaining arguments.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.PhoneData;
import com.cylavo.dialer.dialog2.VoipCallDialog;

class VoipContactMenuListener implements MenuItem.OnMenuItemClickListener{

	final ContactContextMenuListener owner;
	private final  PhoneData phoneData;
	VoipContactMenuListener(ContactContextMenuListener owner, PhoneData phoneData){
		this.owner=owner;
		this.phoneData=phoneData;
	}
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		//we just launch a voip call dialog
		VoipCallDialog.show(owner.activity.getDialogHost(), phoneData.number, true, null);
		return true;
	}

}
