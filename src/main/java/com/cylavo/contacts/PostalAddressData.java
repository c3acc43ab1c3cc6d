/*
 * Postal address row: it is shown by its address text, labelled from dataType through the platform
 * StructuredPostal labels, and opened on a map when tapped.
 */
package com.cylavo.contacts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

import com.cylavo.dialer.TheApp;

public class PostalAddressData extends ContactDataItem implements DisplayableItem, Launchable, TypeLabeled {
    public String address;

    @Override
    public String getMimeType() {
        return StructuredPostal.CONTENT_ITEM_TYPE;
    }

    @Override
    public String getDisplayName() {
        return address;
    }

    @Override
    public String getIconName() {
        return "ic_sym_postal";
    }

    @Override
    public CharSequence getTypeLabel() {
        return StructuredPostal.getTypeLabel(TheApp.instance.getResources(), dataType, null);
    }

    /**
     * Shows the address on a map; a missing map app is ignored.
     */
    @Override
    public void launch(Context context) {
        try {
            // The address is encoded into the geo query, so "1 Main St" becomes
            // geo:0,0?q=1%20Main%20St, and a comma or ampersand in it cannot split the query.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address))));
        } catch (Exception e) {
        }
    }
}
