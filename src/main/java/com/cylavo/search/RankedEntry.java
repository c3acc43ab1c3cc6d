/*
 * A ranked search hit: the Contact, its match parts and type.
 */
package com.cylavo.search;

import com.cylavo.contacts.Contact;

public class RankedEntry extends RankedBase
{

    public MatchPart entries[];
    public Contact data;
    public char type;

    public RankedEntry()
    {
    }
}
