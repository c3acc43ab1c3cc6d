/*
 * Shows a chooser of one contact's numbers and calls the first number chosen through
 * PhoneIntents.placeCall. It follows createCallDialog in CallChooserDialog, but passes true for
 * the third and sixth chooser arguments and keeps the base dialog's touch-outside behaviour.
 */
package com.cylavo.dialer.dialog2;

import android.app.Activity;
import android.content.Context;

import com.cylavo.contacts.Contact;
import com.cylavo.dialer.R;
import com.cylavo.dialer.TheApp;
import com.cylavo.dialer.dialog.PhoneNumberDialogFragment;
import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.search.PhoneIntents;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentManagerHost;

import java.util.List;

public class QuickCallDialog extends PhoneNumberDialogFragment {
    public static QuickCallDialog createQuickCallDialog(FragmentManager fragment, Contact contact) {
        Context ctx = TheApp.context;
        QuickCallDialog result = new QuickCallDialog();

        String title = ctx.getString(R.string.menu_call_to) + " - ";
        title += contact.getDisplayName(AppPrefs.getInstance().isSortByLastName());

        // When showChooserFor returns false, the fragment is never shown and null is returned.
        if (!result.showChooserFor(FragmentManagerHost.getActivity(fragment), false, true, title, contact, true))
            result = null;
        else
            result.showFragment(fragment);

        return result;
    }

    @Override
    protected void onNumbersChosen(Activity activity, List numbers) {
        // The list's first element must be a String or the cast throws.
        PhoneIntents.placeCall(activity, (String)numbers.get(0), true);
        super.onNumbersChosen(activity, numbers);
    }
}
