/*
 * Organization row holding its text fields as public values; unlike the displayable rows it has no
 * display text, icon or tap action, only its MIME type.
 */
package com.cylavo.contacts;

import android.provider.ContactsContract.CommonDataKinds.Organization;

/**
 * The company a contact works for, with the title held there.
 */
public class OrganizationData extends ContactDataItem {
    public String company;
    public String department;
    public String jobDescription;
    public String phoneticName;
    public String symbolName;
    public String title;

    @Override
    public String getMimeType() {
        return Organization.CONTENT_ITEM_TYPE;
    }
}
