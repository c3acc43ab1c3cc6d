/*
 * An email data row, shown as the bare address with its type label and launched as a new mail.
 */
package com.cylavo.contacts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;

import com.cylavo.dialer.TheApp;

public class EmailData extends ContactDataItem implements DisplayableItem, Launchable, TypeLabeled {
    public String address;

    @Override
    public String getMimeType() {
        return Email.CONTENT_ITEM_TYPE;
    }

    @Override
    public String getDisplayName() {
        return address;
    }

    @Override
    public String getIconName() {
        return "ic_sym_email";
    }

    @Override
    public CharSequence getTypeLabel() {
        // dataType is the row's data2; the null label means a custom type shows the generic custom
        // label, not the user's own text.
        return Email.getTypeLabel(TheApp.instance.getResources(), dataType, null);
    }

    /**
     * Opens a new mail to the address; a missing mail app is ignored.
     */
    @Override
    public void launch(Context context) {
        try {
            // fromParts encodes the address into the mailto uri; any failure to start the activity
            // is caught, not only a missing app.
            context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null)));
        } catch (Exception e) {
        }
    }
}
