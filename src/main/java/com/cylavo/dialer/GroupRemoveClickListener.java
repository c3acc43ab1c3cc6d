/*
 * On click, reads the adapter's selected contact ids and shows a confirm dialog whose message
 * includes the selection count. The ids go to a GroupRemoveConfirmListener, which acts only if OK
 * is pressed.
 */
package com.cylavo.dialer;

import android.view.View;

import gnu.trove.set.hash.TLongHashSet;

import com.cylavo.dialer.dialog.ConfirmDialogFragment;

class GroupRemoveClickListener implements View.OnClickListener {

	final GroupContactsActivity activity;

	GroupRemoveClickListener(GroupContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// Read at click time; the confirm listener keeps this set, not a later selection.
		final TLongHashSet ids = activity.adapter.getSelected();
		ConfirmDialogFragment.show(activity.getSupportFragmentManager(), 
				activity.getString(R.string.menu_remove_from_group), 
				activity.getString(R.string.message_remove_from_group_arg, activity.adapter.getSelected().size()), 
				activity.getString(android.R.string.ok), 
				activity.getString(android.R.string.cancel), 
				null, 
				new GroupRemoveConfirmListener(this, ids));                		  

	}
}
