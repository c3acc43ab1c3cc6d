/*
 * Click handler that, with no contact loaded, shows the contact for the activity's number;
 * otherwise it opens the contact's quick-contact view anchored at quickContactAnchor.
 */
package com.cylavo.dialer;

import android.view.View;

import com.cylavo.search.PhoneIntents;

class SmsClickListener2 implements View.OnClickListener {

	final ViewContactActivity activity;
	
	SmsClickListener2(ViewContactActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		if(activity.contact==null){
			PhoneIntents.showContact(activity, activity.number);
		}else {
			activity.contact.showQuickContact(activity, activity.quickContactAnchor);
		}
	}

}
