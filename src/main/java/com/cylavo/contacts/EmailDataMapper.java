/*
 * Turns the current cursor row into a SipAddressData holding the data1 text as sipAddress, or null
 * when that text is null or empty.
 */
package com.cylavo.contacts;

import android.database.Cursor;
import android.text.TextUtils;

class EmailDataMapper
    implements RowMapper
{

    @Override
    public ContactDataItem mapRow()
    {
        Object obj = null;
        String s = cursor.getString(dataIndex);
        if(!TextUtils.isEmpty(s))
        {
            SipAddressData sipaddressdata = new SipAddressData();
            obj = sipaddressdata;
            sipaddressdata.sipAddress = s;
        }
        return ((ContactDataItem) (obj));
    }

    final ContactDataLoader owner;
    private final Cursor cursor;
    int dataIndex;

    EmailDataMapper(ContactDataLoader contactdataloader, Cursor cursor1)
    {
        owner = contactdataloader;
        cursor = cursor1;
        // Resolved once per cursor; every mapRow call reads this column from whatever row the
        // cursor is on.
        dataIndex = cursor1.getColumnIndex("data1");
    }
}
