package com.cylavo.search;

import java.util.Collection;

public class ContactFilter
{

    public Collection hiddenGroups;
    public Collection includedGroups;
    public Collection accountNames;
    public Boolean starred;
    public Collection excludedGroups;
    public boolean keepStarred;
    public Boolean hasPhone;

    public ContactFilter()
    {
    }

    /**
     * Only null counts as unset, so an empty collection makes the filter non-empty. The keepStarred
     * flag is not checked.
     */
    public boolean isEmpty()
    {
        return accountNames == null && hasPhone == null && starred == null && includedGroups == null && excludedGroups == null && hiddenGroups == null;
    }
}
