package com.cylavo.contacts;

import android.database.Cursor;
import android.text.TextUtils;

class WebsiteDataMapper
    implements RowMapper
{

    @Override
    public ContactDataItem mapRow()
    {
        // Returns a NicknameData from data1, or null when the value is null or empty.
        Object obj = null;
        String s = cursor.getString(dataIndex);
        if(!TextUtils.isEmpty(s))
        {
            NicknameData nicknamedata = new NicknameData();
            obj = nicknamedata;
            nicknamedata.nickname = s;
        }
        return ((ContactDataItem) (obj));
    }

    final ContactDataLoader owner;
    private final Cursor cursor;
    int dataIndex;

    WebsiteDataMapper(ContactDataLoader contactdataloader, Cursor cursor1)
    {
        owner = contactdataloader;
        cursor = cursor1;
        dataIndex = cursor1.getColumnIndex("data1");
    }
}
