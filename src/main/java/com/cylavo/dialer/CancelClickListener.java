/*
 * Click handler that ends the groups fragment's rearrange mode through stopRearrangeMode, storing
 * nothing itself.
 */
package com.cylavo.dialer;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	CancelClickListener(GroupsFragment fragment) {
		host = fragment;
	}

	@Override
	public void onClick(View v) {
		host.stopRearrangeMode();
	}

	final GroupsFragment host;
}
