/*
 * Builds the long-press menu for rows of the contact screen's entry list. The row is fetched by
 * position from the activity's entryList, and only DisplayableItem rows get a menu: the header is
 * the item's display name, phone rows add call, VoIP, edit, SMS and primary-number items, email
 * rows add email and primary-email items, and each such row ends with a copy item. Every item
 * listener keeps this builder so it can reach the activity.
 */
package com.cylavo.dialer;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import com.cylavo.search.Geocoder;
import com.cylavo.contacts.DisplayableItem;
import com.cylavo.contacts.EmailData;
import com.cylavo.contacts.PhoneData;

class ContactContextMenuListener implements View.OnCreateContextMenuListener{

	final ViewContactActivity activity;
	ContactContextMenuListener(ViewContactActivity activity){
		this.activity=activity;
	}
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,final ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info=(AdapterView.AdapterContextMenuInfo)menuInfo;
		Object obj=activity.entryList.getItemAtPosition(info.position);
		if(obj instanceof DisplayableItem){
			DisplayableItem displayableItem=((DisplayableItem)obj);
			// When the activity's formatNumber flag is set, phone headers run the display name
			// through the Geocoder formatter; other items, or an unset flag, use the name
			// unchanged.
			if(activity.formatNumber && obj instanceof PhoneData){
				menu.setHeaderTitle(Geocoder.getInstance().formatNumber(displayableItem.getDisplayName(), null, false));
			}else{
				menu.setHeaderTitle(displayableItem.getDisplayName());
			}
			if(obj instanceof PhoneData){
				PhoneData phoneData=(PhoneData)obj;
				menu.add(R.string.menu_call_to).setOnMenuItemClickListener(new CallContactMenuListener(this,phoneData));
				menu.add(activity.getString(R.string.menu_call_to)+" (VoIP)").setOnMenuItemClickListener(new VoipContactMenuListener(this, phoneData));
				menu.add(R.string.menu_edit_number).setOnMenuItemClickListener(new EditContactNumberMenuListener(this,phoneData));
				menu.add(R.string.menu_sms_to).setOnMenuItemClickListener(new ContactMenuClickListener(this,phoneData));
				// The primary item's label gets a trailing " [√]" when the entry is already
				// primary, so the same item reads as a checked toggle.
				menu.add(phoneData.isPrimary?(activity.getString(R.string.menu_set_as_primary_number)+" [√]"):activity.getString(R.string.menu_set_as_primary_number)).setOnMenuItemClickListener(new ToggleMenuClickListener(this,phoneData));
			}else if(obj instanceof EmailData){
				EmailData emailData=(EmailData)obj;
				menu.add(R.string.menu_email_to).setOnMenuItemClickListener(new GroupMenuClickListener(this,emailData));
				menu.add(emailData.isPrimary?(activity.getString(R.string.menu_set_as_primary_email)+" [√]"):activity.getString(R.string.menu_set_as_primary_email)).setOnMenuItemClickListener(new GroupToggleMenuClickListener(this,emailData));
			}
			menu.add(R.string.menu_copy).setOnMenuItemClickListener(new CopyTextMenuClickListener(this,displayableItem));
		}
	}

}
