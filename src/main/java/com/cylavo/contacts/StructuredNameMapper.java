/*
 * Turns the current cursor row into an OrganizationData, copying company, title, department, job
 * description, symbol and phonetic name from six data columns.
 */
package com.cylavo.contacts;

import android.database.Cursor;

class StructuredNameMapper
    implements RowMapper
{

    @Override
    public ContactDataItem mapRow()
    {
        // No column is checked, so every row yields an item, even one whose fields are all null.
        OrganizationData organizationdata = new OrganizationData();
        organizationdata.company = cursor.getString(dataIndex);
        organizationdata.title = cursor.getString(titleIndex);
        organizationdata.department = cursor.getString(departmentIndex);
        organizationdata.jobDescription = cursor.getString(jobDescriptionIndex);
        organizationdata.symbolName = cursor.getString(symbolIndex);
        organizationdata.phoneticName = cursor.getString(phoneticIndex);
        return organizationdata;
    }

    final ContactDataLoader owner;
    private final Cursor cursor;
    int dataIndex;
    int titleIndex;
    int departmentIndex;
    int jobDescriptionIndex;
    int symbolIndex;
    int phoneticIndex;

    StructuredNameMapper(ContactDataLoader contactdataloader, Cursor cursor1)
    {
        owner = contactdataloader;
        cursor = cursor1;
        // data1 is the company, and the rest come from data4 to data7 and data9; data2, data3 and
        // data8 are not read.
        dataIndex = cursor1.getColumnIndex("data1");
        titleIndex = cursor1.getColumnIndex("data4");
        departmentIndex = cursor1.getColumnIndex("data5");
        jobDescriptionIndex = cursor1.getColumnIndex("data6");
        symbolIndex = cursor1.getColumnIndex("data7");
        phoneticIndex = cursor1.getColumnIndex("data9");
    }
}
