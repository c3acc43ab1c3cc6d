/*
 * Acts on the confirm dialog's answer. Only the positive button changes anything: it removes the
 * saved ids and then leaves remove mode. Every other button does nothing.
 */
package com.cylavo.dialer;

import android.content.DialogInterface;
import android.text.TextUtils;

import gnu.trove.set.hash.TLongHashSet;

import com.cylavo.contacts.Contact;

class GroupRemoveConfirmListener implements DialogInterface.OnClickListener {

	final GroupRemoveClickListener clickListener;

	private final TLongHashSet ids;

	GroupRemoveConfirmListener(GroupRemoveClickListener clickListener, TLongHashSet ids) {
		this.clickListener = clickListener;
		this.ids = ids;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(which == DialogInterface.BUTTON_POSITIVE) {                    		 

			// For the group keyed "__vg_voicemail__", removal clears the contacts'
			// send-to-voicemail flag instead of removing group membership.
			if (TextUtils.equals(clickListener.activity.group.key, "__vg_voicemail__")) {
				Contact.setSendToVoicemail(ids, false);
			} else {
				clickListener.activity.group.removeContacts(ids);
			}
			clickListener.activity.setRemoveMode(false);                                    

		}

	}

}
