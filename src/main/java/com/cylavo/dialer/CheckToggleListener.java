/*
 * Item-click handler that flips the check state of the clicked row's checkbox.
 */
package com.cylavo.dialer;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

class CheckToggleListener implements AdapterView.OnItemClickListener {

	CheckToggleListener(PickContactActivity activity) {
		host = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The checkbox is looked up by R.id.checkbox inside the row view, so every row must
		// contain that view or toggle is called on null.
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
		checkBox.toggle();
	}

	final PickContactActivity host;
}
