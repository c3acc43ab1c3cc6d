package com.cylavo.search;

import com.cylavo.contacts.PhoneData;

/**
 * Plain holder. Nothing here fills or checks its fields.
 */
public class SourceInfo {

	public PhoneData data;
	public String label;
	public String name;
	public int type;

}
