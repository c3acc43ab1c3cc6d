/*
 * Handles taps on the contact screen's entry list. Launchable rows are launched directly, except
 * that phone rows open the call chooser dialog for their number when the call-confirm preference
 * is on. Integer rows stand for fixed actions on the activity's raw number.
 */
package com.cylavo.dialer;

import android.view.View;
import android.widget.AdapterView;

import com.cylavo.search.PhoneIntents;
import com.cylavo.contacts.Launchable;
import com.cylavo.contacts.PhoneData;
import com.cylavo.dialer.dialog2.CallChooserDialog;
import com.cylavo.dialer.numbers.AppPrefs;

class ContactItemClickListener2 implements AdapterView.OnItemClickListener{

	final ViewContactActivity activity;
	ContactItemClickListener2(ViewContactActivity activity){
		this.activity=activity;
	}
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		Object item=parent.getItemAtPosition(position);
		if(item instanceof Launchable){
			if(item instanceof PhoneData && AppPrefs.getInstance().isCallConfirm()){
				PhoneData phoneData = (PhoneData)item;
				CallChooserDialog.createCallDialogForNumber(activity.getDialogHost(), phoneData.number, activity.contact);
			}else{
				Launchable it=(Launchable)item;
				it.launch(activity);
			}
		}else if(item instanceof Integer){
			// 0 adds the raw number to contacts and 1 runs a web search for it; any other value is
			// ignored.
			switch((Integer)item){
			case 0:
				PhoneIntents.addToContacts(activity, activity.rawNumber);
				break;
			case 1:
				PhoneIntents.webSearch(activity, activity.rawNumber);
				break;
			default:
				break;
			}
		}
	}

}
