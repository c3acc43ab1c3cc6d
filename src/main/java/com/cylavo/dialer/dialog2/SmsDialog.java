/*
 * Builds a number chooser for a contact, titled with the SMS menu label and the contact's name.
 * When the user confirms, it hands the whole list of chosen numbers to
 * PhoneIntents.sendSmsToNumbers. showSms returns null instead of a dialog when showChooserFor
 * returns false, so callers must check the result.
 */
package com.cylavo.dialer.dialog2;

import android.app.Activity;

import com.cylavo.dialer.R;
import com.cylavo.dialer.TheApp;
import com.cylavo.dialer.dialog.PhoneNumberDialogFragment;
import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.search.PhoneIntents;
import com.cylavo.contacts.Contact;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentManagerHost;

import java.util.List;

public class SmsDialog extends PhoneNumberDialogFragment {
    public static SmsDialog showSms(FragmentManager fragment, Contact contact) {
        SmsDialog df = new SmsDialog();
        String title = String.format("%s - %s",
                TheApp.instance.getString(R.string.menu_sms_to), contact.getDisplayName(AppPrefs.getInstance().isSortByLastName()));
        if (!df.showChooserFor(FragmentManagerHost.getActivity(fragment), false, true, title, contact, true)) {
            df = null;
        } else {
            df.showFragment(fragment);
        }
        return df;
    }

    @Override
    protected void onNumbersChosen(Activity activity, List numbers) {
        // The SMS is launched before the superclass handling runs.
        PhoneIntents.sendSmsToNumbers(activity, numbers);
        super.onNumbersChosen(activity, numbers);
    }
}
