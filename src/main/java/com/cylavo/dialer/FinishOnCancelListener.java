/*
 * Dialog cancel listener that finishes the contact activity, so cancelling the dialog also closes
 * the screen.
 */
package com.cylavo.dialer;

import android.content.DialogInterface;

class FinishOnCancelListener implements DialogInterface.OnCancelListener{

	final ViewContactActivity activity;
	FinishOnCancelListener(ViewContactActivity activity){
		this.activity=activity;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}

}
