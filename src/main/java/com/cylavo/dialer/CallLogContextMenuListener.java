/*
 * Builds the long-press menu for the call-log list of the contact screen. The pressed row is
 * looked up by position in the activity's callLogList, and only CallLogEntry rows get a menu. Each
 * item gets its own listener holding this builder and the entry, and those listeners reach the
 * activity through this builder's activity field.
 */
package com.cylavo.dialer;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import com.cylavo.search.PhoneIntents;
import com.cylavo.contacts.CallLogEntry;

class CallLogContextMenuListener implements View.OnCreateContextMenuListener{
	CallLogContextMenuListener(ViewContactActivity activity){
		this.activity=activity;
	}
	
	final ViewContactActivity activity;
	
	@Override
	public void onCreateContextMenu(final ContextMenu menu, final View view,final ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info=(AdapterView.AdapterContextMenuInfo)menuInfo;
		Object item=activity.callLogList.getItemAtPosition(info.position);
		if(item instanceof CallLogEntry){
			CallLogEntry entry=(CallLogEntry)item;
			// Call, VoIP call, edit and SMS items are added only when the entry's display number
			// is not blank; the delete and clear items are added for every entry.
			if(!PhoneIntents.isBlankNumber(entry.displayNumber)){
				menu.add(R.string.menu_call_to).setOnMenuItemClickListener(new CallMenuListener(this,entry));
				menu.add(activity.getString(R.string.menu_call_to)+" (VoIP)").setOnMenuItemClickListener(new VoipCallMenuListener(this, entry));
				menu.add(R.string.menu_edit_number).setOnMenuItemClickListener(new EditNumberMenuListener(this,entry));
				menu.add(R.string.menu_sms_to).setOnMenuItemClickListener(new SmsMenuListener(this,entry));
			}
			menu.add(R.string.menu_delete_call_log).setOnMenuItemClickListener(new DeleteCallLogMenuListener(this, entry));
			menu.add(R.string.menu_clear_calllogs).setOnMenuItemClickListener(new ClearCallLogMenuListener(this, entry));
		}
	}
}
