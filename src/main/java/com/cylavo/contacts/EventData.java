/*
 * An event data row, shown as the stored date text without parsing and labelled by its type.
 */
package com.cylavo.contacts;

import android.provider.ContactsContract.CommonDataKinds.Event;

import com.cylavo.dialer.TheApp;

/**
 * A date of a contact, such as a birthday, as the text stored.
 */
public class EventData extends ContactDataItem implements DisplayableItem, TypeLabeled {
    public String dateText;

    @Override
    public String getMimeType() {
        return Event.CONTENT_ITEM_TYPE;
    }

    @Override
    public String getDisplayName() {
        return dateText;
    }

    @Override
    public String getIconName() {
        return "ic_sym_event";
    }

    @Override
    public CharSequence getTypeLabel() {
        // The type from data2 picks a string resource, which is resolved with the app context.
        return TheApp.instance.getString(Event.getTypeResource(dataType));
    }
}
