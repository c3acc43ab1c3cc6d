/*
 * Context-menu item that starts this app's DialActivity with ACTION_DIAL and a tel: URI of the
 * phone entry's number, so the number arrives prefilled in the dialer instead of being called
 * directly.
 */
package com.cylavo.dialer;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import com.cylavo.contacts.PhoneData;

class EditContactNumberMenuListener implements MenuItem.OnMenuItemClickListener{

	private final PhoneData phoneData;
	final ContactContextMenuListener owner;
	
	EditContactNumberMenuListener(ContactContextMenuListener owner, PhoneData phoneData){
		this.owner=owner;
		this.phoneData=phoneData;
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		Intent it=new Intent(owner.activity,DialActivity.class).setAction(Intent.ACTION_DIAL).setData(Uri.fromParts("tel", phoneData.number, null));
		owner.activity.startActivity(it);
		return true;
	}

}
