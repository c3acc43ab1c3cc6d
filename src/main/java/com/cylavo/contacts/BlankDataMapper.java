/*
 * Turns the current cursor row into a PostalAddressData whose address is the data1 text, or null
 * when that text is null or empty.
 */
package com.cylavo.contacts;

import android.database.Cursor;
import android.text.TextUtils;

class BlankDataMapper
    implements RowMapper
{

    @Override
    public ContactDataItem mapRow()
    {
        Object obj = null;
        String s = cursor.getString(dataIndex);
        if(!TextUtils.isEmpty(s))
        {
            PostalAddressData postaladdressdata = new PostalAddressData();
            obj = postaladdressdata;
            postaladdressdata.address = s;
        }
        return ((ContactDataItem) (obj));
    }

    final ContactDataLoader owner;
    private final Cursor cursor;
    int dataIndex;

    BlankDataMapper(ContactDataLoader contactdataloader, Cursor cursor1)
    {
        owner = contactdataloader;
        cursor = cursor1;
        // The column index is looked up once here, so mapRow only reads the row the cursor is on.
        dataIndex = cursor1.getColumnIndex("data1");
    }
}
