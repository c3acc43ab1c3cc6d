/*
 * Base type for one data row of a contact, holding its ids, primary flags, version and mime type.
 * setPrimary hands the provider write to a task started on AsyncJob.WORKER_DATA. getContact looks
 * up related data in a shared singleton by contactId, and getGroups does the same by rawContactId.
 */
package com.cylavo.contacts;

import android.content.ContentValues;
import android.text.TextUtils;

import com.cylavo.search.AsyncJob;

import java.util.List;

public abstract class ContactDataItem
{

    int dataType;
    public long dataId;
    long rawContactId;
    public boolean isPrimary;
    public boolean isSuperPrimary;
    int dataVersion;
    String mimeType;
    public long contactId;

    public ContactDataItem()
    {
    }

    public void setPrimary(boolean flag)
    {
        // With true, SetPrimaryTask updates this row's is_super_primary to 1. With false,
        // InsertPrimaryTask inserts a fresh row with the same mime type and raw contact.
        if(flag)
        {
            ContentValues contentvalues1 = new ContentValues();
            contentvalues1.put("is_super_primary", Integer.valueOf(1));
            (new SetPrimaryTask(this, contentvalues1)).start(AsyncJob.WORKER_DATA);
            return;
        } else
        {
        	ContentValues contentvalues = new ContentValues();
            contentvalues.put("mimetype", getMimeType());
            contentvalues.put("raw_contact_id", Long.valueOf(rawContactId));
            (new InsertPrimaryTask(this, contentvalues)).start(AsyncJob.WORKER_DATA);
            return;
        }
    }

    public Contact getContact()
    {
        return ContactRepository.getInstance().getContact(contactId);
    }

    /**
     * Two items are equal when their mime types and dataVersion match; dataId, contactId and the
     * primary flags are not compared.
     */
    @Override
    public boolean equals(Object obj)
    {
        boolean flag1;
        if(this == obj)
            flag1 = true;
        else
        if(!(obj instanceof ContactDataItem))
            flag1 = false;
        else
        if(!TextUtils.equals(getMimeType(), ((ContactDataItem)obj).getMimeType()))
            flag1 = false;
        else
        if(dataVersion != ((ContactDataItem)obj).dataVersion)
            flag1 = false;
        else
        if(!TextUtils.equals(mimeType, ((ContactDataItem)obj).mimeType))
            flag1 = false;
        else
            flag1 = true;
        return flag1;
    }

    public abstract String getMimeType();

    public List getGroups()
    {
        // The lookup is keyed by the raw contact id, boxed to a Long.
        return ContactDataLoader.getInstance().membershipsByRawContactId.get(rawContactId);
    }

}
