/*
 * Context-menu item for a call-log entry that opens the VoIP call dialog for the entry's number
 * through the activity's dialog host, passing true and null as the dialog's remaining arguments.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.CallLogEntry;
import com.cylavo.dialer.dialog2.VoipCallDialog;

class VoipCallMenuListener implements MenuItem.OnMenuItemClickListener{

	final CallLogContextMenuListener owner;
	private final CallLogEntry callLog;
	VoipCallMenuListener(CallLogContextMenuListener owner, CallLogEntry callLog){
		this.owner=owner;
		this.callLog=callLog;
	}
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		//we just launch a voip call dialog
		VoipCallDialog.show(owner.activity.getDialogHost(), callLog.number, true, null);
		return true;
	}

}
