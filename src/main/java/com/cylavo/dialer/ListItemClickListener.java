/*
 * Handles taps on call-log rows of the contact screen; rows that are not CallLogEntry are ignored.
 * With the call-confirm preference on, the call chooser dialog opens for the entry's number, and
 * with it off the entry launches directly.
 */
package com.cylavo.dialer;

import android.view.View;
import android.widget.AdapterView;

import com.cylavo.contacts.CallLogEntry;
import com.cylavo.dialer.dialog2.CallChooserDialog;
import com.cylavo.dialer.numbers.AppPrefs;

class ListItemClickListener implements AdapterView.OnItemClickListener{

	final ViewContactActivity activity;
	ListItemClickListener(ViewContactActivity activity){
		this.activity=activity;
	}
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		Object item=parent.getItemAtPosition(position);
		if(item instanceof CallLogEntry){
			// The two branches differ only in the contact given to the dialog: null when none is
			// loaded, the activity's contact otherwise.
			if(activity.contact==null){
				CallLogEntry log=(CallLogEntry)item;
				if(AppPrefs.getInstance().isCallConfirm()){
					CallChooserDialog.createCallDialogForNumber(activity.getDialogHost(), log.number, null);
				}else{
					log.launch(activity);
				}
			}else{
				CallLogEntry log=(CallLogEntry)item;
				if(AppPrefs.getInstance().isCallConfirm()){
					CallChooserDialog.createCallDialogForNumber(activity.getDialogHost(), log.number, activity.contact);
				}else{
					log.launch(activity);
				}
			}
		}
	}

}
