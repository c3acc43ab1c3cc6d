/*
 * Orders the contact screen's entries by kind: rankOf maps each entry class to a fixed rank and
 * compare sorts by ascending rank, so nicknames come first, then phones, SIP addresses and emails,
 * with any other object last at 1000.
 */
package com.cylavo.dialer;

import com.cylavo.contacts.EmailData;
import com.cylavo.contacts.EventData;
import com.cylavo.contacts.ExternalPackageData;
import com.cylavo.contacts.ImData;
import com.cylavo.contacts.NicknameData;
import com.cylavo.contacts.NoteData;
import com.cylavo.contacts.PhoneData;
import com.cylavo.contacts.PostalAddressData;
import com.cylavo.contacts.RelationData;
import com.cylavo.contacts.SipAddressData;
import com.cylavo.contacts.WebsiteData;

import java.util.Comparator;

class ContactTypeComparator implements Comparator<Object>{

	final ViewContactActivity activity;
	
	ContactTypeComparator(ViewContactActivity ac){
		activity=ac;
	}
	/**
	 * The instanceof checks run top to bottom, so an object matching several types takes the first
	 * rank listed. Example: a PhoneData against an EmailData gives 2 versus 4, a negative result;
	 * two entries of the same kind compare as 0.
	 */
	Integer rankOf(Object obj) {
		Integer rank=null;
		if (obj instanceof NicknameData) rank=1;
		else if (obj instanceof PhoneData) rank=2;
		else if (obj instanceof SipAddressData) rank=3;
		else if (obj instanceof EmailData) rank=4;
		else if (obj instanceof ImEntry) rank=5;
		else if (obj instanceof ImData) rank=6;
		else if (obj instanceof RelationData) rank=7;
		else if (obj instanceof WebsiteData) rank=8;
		else if (obj instanceof NoteData) rank=9;
		else if (obj instanceof EventData) rank=10;
		else if (obj instanceof PostalAddressData) rank=11;
		else if (obj instanceof ExternalPackageData) rank=100;
		else if (obj instanceof ContactEntryBase) rank=200;
		else rank=1000;
		return rank;
	}
	@Override
	public int compare(Object object1, Object object2) {
		return rankOf(object1).compareTo(rankOf(object2));
	}

}
