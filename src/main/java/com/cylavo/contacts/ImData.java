/*
 * Instant-messaging row: the handle is its display text, the icon name is fixed, and its label
 * comes from the protocol rather than from a phone-style type.
 */
package com.cylavo.contacts;

import android.provider.ContactsContract.CommonDataKinds.Im;

import com.cylavo.dialer.TheApp;

/**
 * An instant-messaging handle; protocol is an Im.PROTOCOL_* value, customLabel names a
 * PROTOCOL_CUSTOM one.
 */
public class ImData extends ContactDataItem implements DisplayableItem, TypeLabeled {
    public String handle;
    public String customLabel;
    public int protocol;

    @Override
    public String getMimeType() {
        return Im.CONTENT_ITEM_TYPE;
    }

    @Override
    public String getDisplayName() {
        return handle;
    }

    @Override
    public String getIconName() {
        return "ic_sym_im";
    }

    /**
     * The label is resolved on every call from the app-wide resources in TheApp.instance, so no
     * Context is needed.
     */
    @Override
    public CharSequence getTypeLabel() {
        return Im.getProtocolLabel(TheApp.instance.getResources(), protocol, customLabel);
    }
}
