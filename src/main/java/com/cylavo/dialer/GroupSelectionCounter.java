/*
 * Keeps the activity's remove button in step with the selection. With 2 ids selected it reads the
 * remove text followed by "(2)" and is enabled; with 0 it shows the plain text and is disabled.
 */
package com.cylavo.dialer;

import com.cylavo.dialer.ui.CompletionCallback;

class GroupSelectionCounter implements CompletionCallback {

	final GroupContactsActivity activity;

	GroupSelectionCounter(GroupContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		int checked = activity.adapter.getSelected().size();
		if(checked > 0) {    
			activity.removeButton.setText(activity.getString(R.string.btn_remove) + "(" + checked + ")");
			activity.removeButton.setEnabled(true);    
		} else {
			activity.removeButton.setText(R.string.btn_remove);
			activity.removeButton.setEnabled(false);        	
		}

	}

}
