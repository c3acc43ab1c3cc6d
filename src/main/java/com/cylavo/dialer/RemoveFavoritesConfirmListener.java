/*
 * Acts on the confirm dialog's answer. Only the positive button unstars the saved ids through
 * ContactRepository and then ends the fragment's remove mode; every other button leaves everything
 * as it was.
 */
package com.cylavo.dialer;

import android.content.DialogInterface;

import gnu.trove.set.hash.TLongHashSet;

import com.cylavo.contacts.ContactRepository;

class RemoveFavoritesConfirmListener implements DialogInterface.OnClickListener {

	final RemoveFavoritesClickListener clickListener;

	private final TLongHashSet ids;

	RemoveFavoritesConfirmListener(RemoveFavoritesClickListener clickListener, TLongHashSet ids) {
		this.clickListener = clickListener;
		this.ids = ids;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(which == DialogInterface.BUTTON_POSITIVE) {                    		 

			ContactRepository.setStarred(ids, false);

			clickListener.host.stopRemoveMode();

		}

	}

}
