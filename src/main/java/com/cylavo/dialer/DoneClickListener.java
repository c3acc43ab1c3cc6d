/*
 * Click handler that ends the favorites remove mode by calling FavoritesFragment.stopRemoveMode.
 */
package com.cylavo.dialer;

import android.view.View;

class DoneClickListener implements View.OnClickListener {
	
    final FavoritesFragment host;
	
	DoneClickListener(FavoritesFragment host) {
		this.host = host;
	}
	
	@Override
	public void onClick(View v) {
		host.stopRemoveMode();
	}

}
