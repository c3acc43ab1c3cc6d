/*
 * Toggles the checkbox of any tapped group row. Unlike ContactItemClickListener it does not check
 * the item's type, so every row must contain an R.id.checkbox view.
 */
package com.cylavo.dialer;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

class GroupItemClickListener implements AdapterView.OnItemClickListener {

	final GroupContactsActivity activity;
	
	GroupItemClickListener(GroupContactsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CheckBox checkbox = (CheckBox)view.findViewById(R.id.checkbox);
		checkbox.toggle();
	}

}
