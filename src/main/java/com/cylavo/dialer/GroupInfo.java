/*
 * Holder for a group's name and display label. GroupNameComparator orders these objects by label.
 */
package com.cylavo.dialer;

class GroupInfo {

	GroupInfo(PrefActivity activity) {
		host = activity;
	}

	String name;
	String label;
	
	final PrefActivity host;
}
