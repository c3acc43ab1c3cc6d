/*
 * Context-menu item for a call-log entry that starts this app's DialActivity with ACTION_DIAL and
 * a tel: URI of the entry's number, putting it in the dialer without placing a call.
 */
package com.cylavo.dialer;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import com.cylavo.contacts.CallLogEntry;

class EditNumberMenuListener implements MenuItem.OnMenuItemClickListener{

	private final CallLogEntry callLog;
	final CallLogContextMenuListener owner;
	
	EditNumberMenuListener(CallLogContextMenuListener owner, CallLogEntry callLog){
		this.owner=owner;
		this.callLog=callLog;
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		Intent it=new Intent(owner.activity,DialActivity.class).setAction(Intent.ACTION_DIAL).setData(Uri.fromParts("tel", callLog.number, null));
		owner.activity.startActivity(it);
		return true;
	}

}
