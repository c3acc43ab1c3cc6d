package com.cylavo.search;

import com.cylavo.contacts.PhoneData;

/**
 * A speed-dial slot as a search result: its slot, stored number, the number's network portion
 * and the phone row with that number, if any.
 */
public class SourceInfo {

	public PhoneData data;
	public String networkNumber;
	public String number;
	public int slot;

}
