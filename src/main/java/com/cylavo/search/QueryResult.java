/*
 * Pairs one GroupEntry with the list of matches found under it.
 */
package com.cylavo.search;

import com.cylavo.contacts.GroupEntry;

import java.util.List;

public class QueryResult
{

    public List matches;
    public GroupEntry group;

    public QueryResult()
    {
    }
}
