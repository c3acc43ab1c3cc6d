/*
 * Opens a phone-number chooser for a contact, titled with the edit-number menu label and the
 * contact's name (last name first when the preference says so). The dialog is shown only when
 * showChooserFor returns true; otherwise the caller receives null.
 */
package com.cylavo.dialer.dialog2;

import com.cylavo.dialer.R;
import com.cylavo.dialer.TheApp;
import com.cylavo.dialer.dialog.PhoneNumberDialogFragment;
import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.contacts.Contact;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentManagerHost;

public class EditNumberDialog extends PhoneNumberDialogFragment {
    public static EditNumberDialog showEditNumber(FragmentManager fragment, Contact contact) {
        EditNumberDialog df = new EditNumberDialog();
        String title = String.format("%s - %s",
                TheApp.instance.getString(R.string.menu_edit_number), contact.getDisplayName(AppPrefs.getInstance().isSortByLastName()));
        if (!df.showChooserFor(FragmentManagerHost.getActivity(fragment), false, true, title, contact, true)) {
            df = null;
        } else {
            df.showFragment(fragment);
        }
        return df;
    }
}
