package com.cylavo.search;

import java.util.Collection;

public class ContactFilter
{

    public Collection groups;
    public Collection mimeTypes;
    public Collection accountNames;
    public Boolean starred;
    public Collection ids;
    public boolean inverted;
    public Boolean hasPhone;

    public ContactFilter()
    {
    }

    /**
     * Only null counts as unset, so an empty collection makes the filter non-empty. The inverted
     * flag is not checked.
     */
    public boolean isEmpty()
    {
        return accountNames == null && hasPhone == null && starred == null && mimeTypes == null && ids == null && groups == null;
    }
}
