package com.cylavo.dialer;

import android.content.DialogInterface;

import com.cylavo.contacts.CallLogEntry;

class ClearCallLogConfirmListener implements DialogInterface.OnClickListener{

	private final CallLogEntry callLog;
	
	final ClearCallLogMenuListener owner;
	
	ClearCallLogConfirmListener(ClearCallLogMenuListener owner, CallLogEntry callLog){
		this.owner=owner;
		this.callLog=callLog;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the positive button acts. With no contact, the entry's calls are deleted. With a
		// contact, the calls of all its numbers are.
		if(which==DialogInterface.BUTTON_POSITIVE){
			if(owner.owner.activity.contact==null) {
				callLog.deleteCalls();
			}else {
				owner.owner.activity.contact.deleteCalls();
			}
		}
	}

}
