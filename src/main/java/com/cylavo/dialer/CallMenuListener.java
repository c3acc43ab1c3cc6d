/*
 * Context-menu item for one call-log entry; a click launches that entry from the owning menu
 * builder's activity and returns true to consume the click.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.CallLogEntry;

class CallMenuListener implements MenuItem.OnMenuItemClickListener{

	private final CallLogEntry callLog;
	final CallLogContextMenuListener owner;
	
	CallMenuListener(CallLogContextMenuListener owner, CallLogEntry callLog){
		this.owner=owner;
		this.callLog=callLog;
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		callLog.launch(owner.activity);
		return true;
	}

}
