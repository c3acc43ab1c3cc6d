/*
 * Turns the current cursor row into a StructuredNameData with a display name and name parts, each
 * trimmed. Rows whose display name is null or only whitespace yield null.
 */
package com.cylavo.contacts;

import android.database.Cursor;
import android.text.TextUtils;

class NameDataMapper
    implements RowMapper
{

    @Override
    public ContactDataItem mapRow()
    {
        Object obj = null;
        String s = cursor.getString(dataIndex);
        if(s != null)
        {
            // Trimming before the emptiness check means "   " yields null, while "  Ann Lee " is
            // stored as "Ann Lee".
            s = s.trim();
            if(!TextUtils.isEmpty(s))
            {
                StructuredNameData structurednamedata = new StructuredNameData();
                obj = structurednamedata;
                structurednamedata.displayName = s;
                // The parts are copied only after the display name passes. Each part may be null,
                // and a non-null part is trimmed but kept even if it becomes empty.
                structurednamedata.givenName = cursor.getString(givenIndex);
                if(structurednamedata.givenName != null)
                    structurednamedata.givenName = structurednamedata.givenName.trim();
                structurednamedata.familyName = cursor.getString(familyIndex);
                if(structurednamedata.familyName != null)
                    structurednamedata.familyName = structurednamedata.familyName.trim();
                structurednamedata.middleName = cursor.getString(middleIndex);
                if(structurednamedata.middleName != null)
                    structurednamedata.middleName = structurednamedata.middleName.trim();
                structurednamedata.prefix = cursor.getString(prefixIndex);
                if(structurednamedata.prefix != null)
                    structurednamedata.prefix = structurednamedata.prefix.trim();
                structurednamedata.suffix = cursor.getString(suffixIndex);
                if(structurednamedata.suffix != null)
                    structurednamedata.suffix = structurednamedata.suffix.trim();
            }
        }
        return ((ContactDataItem) (obj));
    }

    final ContactDataLoader owner;
    private final Cursor cursor;
    int dataIndex;
    int givenIndex;
    int familyIndex;
    int middleIndex;
    int prefixIndex;
    int suffixIndex;

    NameDataMapper(ContactDataLoader contactdataloader, Cursor cursor1)
    {
        owner = contactdataloader;
        cursor = cursor1;
        dataIndex = cursor1.getColumnIndex("data1");
        givenIndex = cursor1.getColumnIndex("data2");
        familyIndex = cursor1.getColumnIndex("data3");
        // data5 feeds the middle name and data4 the prefix, so these lookups do not follow column
        // order.
        middleIndex = cursor1.getColumnIndex("data5");
        prefixIndex = cursor1.getColumnIndex("data4");
        suffixIndex = cursor1.getColumnIndex("data6");
    }
}
