/*
 * Context-menu item that starts an SMS to one call-log entry through the entry's sendSms, using
 * the owning menu builder's activity.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.CallLogEntry;

class SmsMenuListener implements MenuItem.OnMenuItemClickListener{

	private final CallLogEntry callLog;
	final CallLogContextMenuListener owner;
	
	SmsMenuListener(CallLogContextMenuListener owner, CallLogEntry callLog){
		this.owner=owner;
		this.callLog=callLog;
	}
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		callLog.sendSms(owner.activity);
		return true;
	}
	
}
