/*
 * Click handler that opens the loaded contact's editor; when the activity has no contact the click
 * does nothing.
 */
package com.cylavo.dialer;

import android.view.View;

class ContactActionClickListener implements View.OnClickListener{

	final ViewContactActivity activity;
	
	ContactActionClickListener(ViewContactActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		if(activity.contact!=null) activity.contact.openEditor(activity);
	}

}
