/*
 * Builds call dialogs that let the user pick a number and then call it. createCallDialog offers a
 * whole contact's numbers. createCallDialogForNumber offers one dialed string as a single choice,
 * labelled from the matching contact entry when there is one. Both return null and show nothing
 * when the chooser setup reports failure, and the chosen number goes to PhoneIntents.placeCall
 * before the base class handles the result.
 */
package com.cylavo.dialer.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.cylavo.contacts.Contact;
import com.cylavo.contacts.PhoneData;
import com.cylavo.dialer.R;
import com.cylavo.dialer.TheApp;
import com.cylavo.dialer.dialog.PhoneNumberDialogFragment;
import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.search.PhoneIntents;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentManagerHost;

import java.util.Collections;
import java.util.List;

public class CallChooserDialog extends PhoneNumberDialogFragment {
    public static CallChooserDialog createCallDialog(FragmentManager fragment, Contact contact) {
        Context ctx = TheApp.context;
        CallChooserDialog result = new CallChooserDialog();

        String title = ctx.getString(R.string.menu_call_to) + " - ";
        title += contact.getDisplayName(AppPrefs.getInstance().isSortByLastName());

        // The fragment is shown only if showChooserFor accepted the contact; otherwise the caller
        // gets null.
        if (!result.showChooserFor(FragmentManagerHost.getActivity(fragment), false, false, title, contact, false))
            result = null;
        else
            result.showFragment(fragment);

        return result;
    }

    public static CallChooserDialog createCallDialogForNumber(FragmentManager fragment, String dialed, Contact contact) {
        Context ctx = TheApp.context;
        String title;

        // The network portion drops separators and everything from a pause or wait character on,
        // so "555-0100,123" becomes "5550100". Matching uses this value, while the call keeps the
        // raw dialed text.
        String phoneNumber = PhoneNumberUtils.extractNetworkPortion(dialed);

        if (contact == null) {
            contact = Contact.findByNumber(phoneNumber);
        }

        PhoneData match = null;

        if (contact != null) {
            // prefer the entry with the exact dialed number, then one that
            // compares equal to the number's network portion
            title = contact.getDisplayName(AppPrefs.getInstance().isSortByLastName());
            List<PhoneData> entries = contact.getEntries(PhoneData.class);

            for (PhoneData entry : entries) {
                if (TextUtils.equals(entry.number, dialed)) {
                    match = entry;
                    break;
                }
            }

            if (match == null) {
                for (PhoneData entry : entries) {
                    // Second pass compares suffixes against each entry's network number. The
                    // target built here keeps the dialed text but borrows the entry's type label.
                    if (PhoneIntents.SUFFIX_COMPARATOR.compare(phoneNumber, entry.networkNumber) == 0) {
                        match = new MatchedCallTarget(dialed, phoneNumber, entry.getTypeLabel());
                        break;
                    }
                }
            }
        } else {
            title = dialed;
        }

        // With no contact, or no matching entry, the target gets an empty label.
        if (match == null)
            match = new UnmatchedCallTarget(dialed, phoneNumber);

        CallChooserDialog result = new CallChooserDialog();

        title = ctx.getString(R.string.menu_call_to) + " - " + title;

        if (!result.showListChooser(FragmentManagerHost.getActivity(fragment), false, false, title, Collections.singletonList((Object)match), false))
            result = null;
        else
            result.showFragment(fragment);

        return result;
    }

    @Override
    protected void onNumbersChosen(Activity activity, List numbers) {
        // Only the first chosen item is dialed, and it must be a String or the cast throws.
        PhoneIntents.placeCall(activity, (String)numbers.get(0), true);
        super.onNumbersChosen(activity, numbers);
    }

    @Override
    public Dialog onCreateDialog(Bundle inState) {
        Dialog d = super.onCreateDialog(inState);
        // super may return no dialog, hence the null check before allowing dismissal by a touch
        // outside.
        if (d != null)
            d.setCanceledOnTouchOutside(true);
        return d;
    }
}
