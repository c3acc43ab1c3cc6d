/*
 * Menu item that clears call logs after confirmation: a click shows an OK/Cancel dialog with the
 * clear title and message, and a ClearCallLogConfirmListener built from this listener and the
 * entry handles the user's answer.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.CallLogEntry;
import com.cylavo.dialer.dialog.ConfirmDialogFragment;

class ClearCallLogMenuListener implements MenuItem.OnMenuItemClickListener{

	final CallLogContextMenuListener owner;
	private final CallLogEntry callLog;
	
	ClearCallLogMenuListener(CallLogContextMenuListener owner, CallLogEntry callLog){
		this.owner=owner;
		this.callLog=callLog;
	}
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		ConfirmDialogFragment.show(owner.activity.getDialogHost(), owner.activity.getString(R.string.menu_clear_calllogs), owner.activity.getString(R.string.message_clear_calllogs), owner.activity.getString(android.R.string.ok), owner.activity.getString(android.R.string.cancel),null,
				new ClearCallLogConfirmListener(this,callLog));
		return true;
	}

}
