/*
 * A contact detail row for an instant messaging handle, backed by a StatusEntry that supplies both
 * the handle and the presence mode. launch sends an ACTION_SENDTO intent to an imto URI with
 * authority gtalk, and the type label is always the platform's Google Talk protocol label.
 */
package com.cylavo.dialer;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.ContactsContract;

import com.cylavo.contacts.Launchable;
import com.cylavo.contacts.ProtocolCoded;
import com.cylavo.contacts.StatusEntry;
import com.cylavo.contacts.TypeLabeled;

class ImEntry extends ContactEntryBase implements Launchable, TypeLabeled, ProtocolCoded {

    ImEntry(final ViewContactActivity activity) {
        super(activity);
    }

    /**
     * Must be set before the row is displayed or launched, since every getter reads it directly.
     */
    StatusEntry status;

    @Override
    public String getDisplayName() {
        return status.handle;
    }

    @Override
    public void launch(Context context) {
        Uri uri = new Uri.Builder().scheme("imto").authority("gtalk")
                .path(status.handle).build();
        try {
            // Any exception from starting the activity, such as no app handling the intent, is
            // swallowed and the click does nothing.
            context.startActivity(new Intent(Intent.ACTION_SENDTO, uri));
        } catch (Exception ex) {
        }
    }

    @Override
    public String getIconName() {
        return "ic_sym_im";
    }

    @Override
    public int getPresenceMode() {
        return status.mode;
    }

    @Override
    public CharSequence getTypeLabel() {
        // The custom label argument is unused because the protocol is fixed and not custom.
        return ContactsContract.CommonDataKinds.Im.getProtocolLabel(Resources.getSystem(),
                ContactsContract.CommonDataKinds.Im.PROTOCOL_GOOGLE_TALK, "");
    }
}
