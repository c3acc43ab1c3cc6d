/*
 * Turns the current cursor row into a GroupMembershipData whose groupId is read from data1 as a
 * long.
 */
package com.cylavo.contacts;

import android.database.Cursor;

class EventDataMapper
    implements RowMapper
{

    @Override
    public ContactDataItem mapRow()
    {
        // Unlike the text mappers, this always returns a new item, with no check on the column.
        GroupMembershipData groupmembershipdata = new GroupMembershipData();
        groupmembershipdata.groupId = cursor.getLong(dataIndex);
        return groupmembershipdata;
    }

    final ContactDataLoader owner;
    private final Cursor cursor;
    int dataIndex;

    EventDataMapper(ContactDataLoader contactdataloader, Cursor cursor1)
    {
        owner = contactdataloader;
        cursor = cursor1;
        dataIndex = cursor1.getColumnIndex("data1");
    }
}
