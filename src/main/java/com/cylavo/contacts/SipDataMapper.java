/*
 * Turns the current cursor row into a WebsiteData holding the data1 text as url, or null when that
 * text is null or empty.
 */
package com.cylavo.contacts;

import android.database.Cursor;
import android.text.TextUtils;

class SipDataMapper
    implements RowMapper
{

    @Override
    public ContactDataItem mapRow()
    {
        Object obj = null;
        String s = cursor.getString(dataIndex);
        if(!TextUtils.isEmpty(s))
        {
            WebsiteData websitedata = new WebsiteData();
            obj = websitedata;
            // The text is kept as read, with no URL checks.
            websitedata.url = s;
        }
        return ((ContactDataItem) (obj));
    }

    final ContactDataLoader owner;
    private final Cursor cursor;
    int dataIndex;

    SipDataMapper(ContactDataLoader contactdataloader, Cursor cursor1)
    {
        owner = contactdataloader;
        cursor = cursor1;
        dataIndex = cursor1.getColumnIndex("data1");
    }
}
