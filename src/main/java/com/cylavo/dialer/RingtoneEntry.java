/*
 * A contact detail row showing the contact's ringtone title; launching it opens the system
 * ringtone picker with the current ringtone preselected and waits for the result.
 */
package com.cylavo.dialer;

import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import com.cylavo.contacts.Launchable;

class RingtoneEntry extends ContactEntryBase implements Launchable {

    String ringtoneUri;
    String ringtoneTitle;

    RingtoneEntry(final ViewContactActivity activity) {
        super(activity);
    }

    @Override
    public String getDisplayName() {
        return ringtoneTitle;
    }

    @Override
    public void launch(Context context) {
        if (activity.contact != null) {
            // Recorded on the activity before the picker starts, so it already holds this
            // contact's id when the result for request code 1 comes back.
            activity.contactId = activity.contact.id;
            try {
                Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
                        RingtoneManager.TYPE_RINGTONE);
                // A null or empty ringtoneUri preselects the default ringtone; otherwise the
                // stored string is parsed as the current choice.
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
                        TextUtils.isEmpty(ringtoneUri) ? RingtoneManager
                                .getDefaultUri(RingtoneManager.TYPE_RINGTONE)
                                : Uri.parse(ringtoneUri));
                // Any exception while starting the picker is swallowed, leaving the screen
                // unchanged.
                activity.startActivityForResult(intent, 1);
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public String getIconName() {
        return "ic_sym_ringtone";
    }
}
