/*
 * Sorts QueryResult items by their group, with the same rules as MapOrderComparator: mapped order
 * first, defaults of 0 or 10000, then title.
 */
package com.cylavo.search;

import java.util.Comparator;
import java.util.Map;

@SuppressWarnings({ "rawtypes", "unchecked" })
class QueryOrderComparator
    implements Comparator
{

    public int compareQueries(QueryResult queryresult, QueryResult queryresult1)
    {
        // A result whose group key equals its title defaults to 0, ahead of other unmapped groups
        // at 10000.
        int i = queryresult.group.key.equals(queryresult.group.title) ? 0 : 10000;
        int j = queryresult1.group.key.equals(queryresult1.group.title) ? 0 : 10000;
        Integer integer = (Integer)orderMap.get(queryresult.group.key);
        Integer integer1 = (Integer)orderMap.get(queryresult1.group.key);
        if(integer == null)
            integer = i;
        if(integer1 == null)
            integer1 = j;
        // With both at 10000, titles "Family" and "Work" order by String compareTo, so Family
        // comes first.
        if(integer.intValue() == integer1.intValue())
            return queryresult.group.title.compareTo(queryresult1.group.title);
        else
            return integer - integer1;
    }

    @Override
    public int compare(Object obj, Object obj1)
    {
        return compareQueries((QueryResult)obj, (QueryResult)obj1);
    }

    final ContactSearch owner;
    private final Map orderMap;

    QueryOrderComparator(ContactSearch contactsearch, Map map)
    {
        owner = contactsearch;
        orderMap = map;
    }
}
