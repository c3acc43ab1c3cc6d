/*
 * Moves focus in the picker as the list selection changes. Selecting the search-bar row lets focus
 * pass into its text field. Selecting any other row hides the soft keyboard and puts focus back on
 * the list itself.
 */
package com.cylavo.dialer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

class FocusSelectionListener implements AdapterView.OnItemSelectedListener {

	FocusSelectionListener(PickContactActivity activity) {
		host = activity;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		if (view == host.searchBar) {
			// FOCUS_AFTER_DESCENDANTS lets the edit text inside the row take focus. The
			// FOCUS_BEFORE_DESCENDANTS setting below keeps focus on the list instead.
			parent.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
			host.searchBar.getEditText().requestFocus();
		} else {
			host.inputManager.hideSoftInputFromWindow(host.searchBar.getEditText()
					.getWindowToken(), 0);
			if (!parent.isFocused()) {
				parent.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
				parent.requestFocus();
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
		parent.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
	}

	final PickContactActivity host;
}
