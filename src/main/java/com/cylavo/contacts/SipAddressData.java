/*
 * SIP address row: the address is both its display text and its only value, shown with a fixed
 * icon name and no tap action.
 */
package com.cylavo.contacts;

import android.provider.ContactsContract.CommonDataKinds.SipAddress;

public class SipAddressData extends ContactDataItem implements DisplayableItem {
    public String sipAddress;

    @Override
    public String getMimeType() {
        return SipAddress.CONTENT_ITEM_TYPE;
    }

    @Override
    public String getDisplayName() {
        return sipAddress;
    }

    @Override
    public String getIconName() {
        return "ic_sym_sip";
    }
}
