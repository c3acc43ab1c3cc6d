/*
 * Turns the current cursor row into an EmailData holding the data1 text as address, or null when
 * that text is null or empty.
 */
package com.cylavo.contacts;

import android.database.Cursor;
import android.text.TextUtils;

class NicknameDataMapper
    implements RowMapper
{

    @Override
    public ContactDataItem mapRow()
    {
        Object obj = null;
        String s = cursor.getString(dataIndex);
        if(!TextUtils.isEmpty(s))
        {
            EmailData emaildata = new EmailData();
            obj = emaildata;
            emaildata.address = s;
        }
        return ((ContactDataItem) (obj));
    }

    final ContactDataLoader owner;
    private final Cursor cursor;
    int dataIndex;

    NicknameDataMapper(ContactDataLoader contactdataloader, Cursor cursor1)
    {
        owner = contactdataloader;
        cursor = cursor1;
        // Looked up once per cursor, so the cursor must keep the same columns for the mapper's
        // lifetime.
        dataIndex = cursor1.getColumnIndex("data1");
    }
}
