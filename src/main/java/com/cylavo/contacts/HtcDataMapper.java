/*
 * Turns the current cursor row into a NoteData holding the data1 text, skipping rows whose text is
 * empty or starts with the <HTCData prefix.
 */
package com.cylavo.contacts;

import android.database.Cursor;
import android.text.TextUtils;

class HtcDataMapper
    implements RowMapper
{

    @Override
    public ContactDataItem mapRow()
    {
        NoteData notedata = null;
        String s = cursor.getString(dataIndex);
        // The prefix is matched case-insensitively and only when the text is longer than it:
        // "<htcdata x" is skipped, while exactly "<HTCData" still becomes a note.
        if(!TextUtils.isEmpty(s) && (s.length() <= "<HTCData".length() || "<HTCData".compareToIgnoreCase(s.substring(0, "<HTCData".length())) != 0))
        {
            notedata = new NoteData();
            notedata.noteText = s;
        }
        return notedata;
    }

    final ContactDataLoader owner;
    private final Cursor cursor;
    int dataIndex;

    HtcDataMapper(ContactDataLoader contactdataloader, Cursor cursor1)
    {
        owner = contactdataloader;
        cursor = cursor1;
        dataIndex = cursor1.getColumnIndex("data1");
    }
}
