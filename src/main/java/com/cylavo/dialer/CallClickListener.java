/*
 * Click handler on the contact screen: with no contact loaded it dials the activity's raw number,
 * otherwise it shows the SMS dialog for the loaded contact.
 */
package com.cylavo.dialer;

import android.view.View;

import com.cylavo.search.PhoneIntents;
import com.cylavo.dialer.dialog2.SmsDialog;

class CallClickListener implements View.OnClickListener{

	final ViewContactActivity activity;
	
	CallClickListener(ViewContactActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		if(activity.contact==null) {
			PhoneIntents.dial(activity, activity.rawNumber);
		}else {
			SmsDialog.showSms(activity.getDialogHost(), activity.contact);
		}
	}

}
