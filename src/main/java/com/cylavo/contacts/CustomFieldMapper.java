/*
 * Builds an ExternalPackageData for each cursor row from a DataKindDescriptor. Mime type, package
 * and icon come from the descriptor, and label and summary come from the columns it names.
 */
package com.cylavo.contacts;

import android.database.Cursor;
import android.text.TextUtils;

class CustomFieldMapper
    implements RowMapper
{

    @Override
    public ContactDataItem mapRow()
    {
        ExternalPackageData externalpackagedata = new ExternalPackageData(kind.mimeType, kind.packageName);
        externalpackagedata.iconResId = kind.iconResId;
        // An index of -1 means the descriptor named no column or the cursor lacks it, and the
        // field then stays unset.
        if(labelIndex >= 0)
            externalpackagedata.label = cursor.getString(labelIndex);
        if(valueIndex >= 0)
            externalpackagedata.summary = cursor.getString(valueIndex);
        return externalpackagedata;
    }

    final ContactDataLoader owner;
    private final DataKindDescriptor kind;
    private final Cursor cursor;
    int labelIndex;
    int valueIndex;

    CustomFieldMapper(ContactDataLoader contactdataloader, DataKindDescriptor datakinddescriptor, Cursor cursor1)
    {
        owner = contactdataloader;
        kind = datakinddescriptor;
        cursor = cursor1;
        int i;
        // labelIndex comes from summaryColumn and valueIndex from detailColumn.
        if(TextUtils.isEmpty(datakinddescriptor.summaryColumn))
            i = -1;
        else
            i = cursor1.getColumnIndex(datakinddescriptor.summaryColumn);
        labelIndex = i;
        int j;
        if(TextUtils.isEmpty(datakinddescriptor.detailColumn))
            j = -1;
        else
            j = cursor1.getColumnIndex(datakinddescriptor.detailColumn);
        valueIndex = j;
    }
}
