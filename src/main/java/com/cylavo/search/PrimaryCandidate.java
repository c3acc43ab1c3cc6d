package com.cylavo.search;

import com.cylavo.contacts.Contact;

public class PrimaryCandidate extends RankedBase {
	
    public Object data;
    public Object extra;
	
    public PrimaryCandidate() {
    }
    
    /**
     * Only a Contact can lack a number. Null or any other data counts as having one.
     */
    public boolean hasPhoneNumber() {
    	if (data instanceof Contact)
    		return ((Contact)data).hasPhoneNumber;
    	return true;
    }

}
