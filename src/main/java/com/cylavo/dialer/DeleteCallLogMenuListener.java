/*
 * Context-menu item that deletes one call-log entry at once, with no confirmation, and returns
 * true to consume the click.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.CallLogEntry;

class DeleteCallLogMenuListener implements MenuItem.OnMenuItemClickListener{

	private final CallLogEntry callLog;
	
	final CallLogContextMenuListener owner;
	
	DeleteCallLogMenuListener(CallLogContextMenuListener owner, CallLogEntry callLog){
		this.owner=owner;
		this.callLog=callLog;
	}
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		callLog.delete();
		return true;
	}

}
