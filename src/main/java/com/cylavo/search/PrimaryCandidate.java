package com.cylavo.search;

import com.cylavo.contacts.Contact;

public class PrimaryCandidate extends RankedBase {
	
    public Object data;
    public Object extra;
	
    public PrimaryCandidate() {
    }
    
    /**
     * Only a Contact can be non-primary. Null or any other data counts as primary.
     */
    public boolean isPrimary() {
    	if (data instanceof Contact)
    		return ((Contact)data).hasPhoneNumber;
    	return true;
    }

}
