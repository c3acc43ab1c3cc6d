/*
 * Turns the current cursor row into a PhoneData holding both the raw data1 number and its network
 * portion, or null when no network portion remains.
 */
package com.cylavo.contacts;

import android.database.Cursor;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

class PhoneDataMapper
    implements RowMapper
{

    @Override
    public ContactDataItem mapRow()
    {
        ContactDataItem contactdataitem = null;
        String s = cursor.getString(dataIndex);
        // extractNetworkPortion drops separators, so "555-0100" gives "5550100". A value with no
        // dialable characters gives an empty result, and the row is skipped.
        String s1 = PhoneNumberUtils.extractNetworkPortion(s);
        if(!TextUtils.isEmpty(s1))
        {
            contactdataitem = new PhoneData();
            ((PhoneData)contactdataitem).networkNumber = s1;
            ((PhoneData)contactdataitem).number = s;
        }
        return contactdataitem;
    }

    final ContactDataLoader owner;
    private final Cursor cursor;
    int dataIndex;

    PhoneDataMapper(ContactDataLoader contactdataloader, Cursor cursor1)
    {
        owner = contactdataloader;
        cursor = cursor1;
        dataIndex = cursor1.getColumnIndex("data1");
    }
}
