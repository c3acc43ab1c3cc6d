/*
 * Toggles the checkbox of a tapped favorites row, but only when the adapter item at that position
 * is a RankedEntry; taps on rows holding any other kind of item do nothing.
 */
package com.cylavo.dialer;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.cylavo.search.RankedEntry;

class ContactItemClickListener implements AdapterView.OnItemClickListener {

	final FavoritesFragment host;
	
	ContactItemClickListener(FavoritesFragment host) {
		this.host = host;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(parent.getItemAtPosition(position) instanceof RankedEntry) {
			// The row view must contain an R.id.checkbox, or the cast and toggle fail.
			CheckBox checkbox = (CheckBox)view.findViewById(R.id.checkbox);
			checkbox.toggle();
		}
	}

}
