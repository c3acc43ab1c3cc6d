/*
 * Turns the current cursor row into an ImData: data1 becomes the handle, data5 the protocol as an
 * int and data6 the custom label. Rows with empty data1 yield null.
 */
package com.cylavo.contacts;

import android.database.Cursor;
import android.text.TextUtils;

class PostalDataMapper
    implements RowMapper
{

    @Override
    public ContactDataItem mapRow()
    {
        Object obj = null;
        String s = cursor.getString(dataIndex);
        if(!TextUtils.isEmpty(s))
        {
            ImData imdata = new ImData();
            obj = imdata;
            imdata.handle = s;
            // The protocol and label are read only once the handle is known to be present; the
            // label may still be null.
            imdata.protocol = cursor.getInt(typeIndex);
            imdata.customLabel = cursor.getString(labelIndex);
        }
        return ((ContactDataItem) (obj));
    }

    final ContactDataLoader owner;
    private final Cursor cursor;
    int dataIndex;
    int typeIndex;
    int labelIndex;

    PostalDataMapper(ContactDataLoader contactdataloader, Cursor cursor1)
    {
        owner = contactdataloader;
        cursor = cursor1;
        dataIndex = cursor1.getColumnIndex("data1");
        typeIndex = cursor1.getColumnIndex("data5");
        labelIndex = cursor1.getColumnIndex("data6");
    }
}
