/*
 * Sorts GroupEntry items by an explicit order from a map keyed by group key, then by title.
 */
package com.cylavo.search;

import com.cylavo.contacts.GroupEntry;

import java.util.Comparator;
import java.util.Map;

@SuppressWarnings({ "rawtypes", "unchecked" })
class MapOrderComparator
    implements Comparator
{

    public int compareByOrder(GroupEntry groupEntry, GroupEntry groupEntry1)
    {
        // Unmapped groups default to 0 when the key equals the title and to 10000 otherwise. For
        // example, an unmapped group keyed "x" and titled "Work" sorts after a group mapped to 5.
        int i = groupEntry.key.equals(groupEntry.title) ? 0 : 10000;
        int j = groupEntry1.key.equals(groupEntry1.title) ? 0 : 10000;
        Integer integer = (Integer)orderMap.get(groupEntry.key);
        Integer integer1 = (Integer)orderMap.get(groupEntry1.key);
        if(integer == null)
            integer = i;
        if(integer1 == null)
            integer1 = j;
        // Equal order values fall back to title order.
        if(integer.intValue() == integer1.intValue())
            return groupEntry.title.compareTo(groupEntry1.title);
        else
            return integer - integer1;
    }

    @Override
    public int compare(Object obj, Object obj1)
    {
        return compareByOrder((GroupEntry)obj, (GroupEntry)obj1);
    }

    final ContactSearch owner;
    private final Map orderMap;

    MapOrderComparator(ContactSearch contactsearch, Map map)
    {
        owner = contactsearch;
        orderMap = map;
    }
}
