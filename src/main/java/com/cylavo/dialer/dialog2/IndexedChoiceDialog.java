/*
 * Lets the user pick one of a contact's phone numbers and stores it as the speed-dial entry for a
 * given index. showIndexed puts the index in the fragment arguments before showing the chooser.
 * onNumbersChosen reads it back when the choice arrives, so the index lives with the fragment
 * rather than in a field.
 */
package com.cylavo.dialer.dialog2;

import android.app.Activity;

import com.cylavo.dialer.dialog.PhoneNumberDialogFragment;
import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.contacts.Contact;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentManagerHost;

import java.util.List;

public class IndexedChoiceDialog extends PhoneNumberDialogFragment {
    public static IndexedChoiceDialog showIndexed(FragmentManager fragment, Contact contact, int index) {
        IndexedChoiceDialog df = new IndexedChoiceDialog();
        // Produces titles such as "3 - name", with the raw index first.
        String title = index + " - " + contact.getDisplayName(AppPrefs.getInstance().isSortByLastName());
        // onNumbersChosen reads the index back under the same "key" name, so the two names must stay
        // in sync.
        df.getArguments().putInt("key", index);
        if (!df.showChooserFor(FragmentManagerHost.getActivity(fragment), false, false, title, contact, true)) {
            df = null;
        } else {
            df.showFragment(fragment);
        }
        return df;
    }

    @Override
    protected void onNumbersChosen(Activity activity, List numbers) {
        int index = getArguments().getInt("key");
        // Only the first chosen number is kept; e.g. index 3 with numbers [a, b] saves a into slot
        // 3.
        AppPrefs.getInstance().setSpeedDial(index, (String) numbers.get(0));
        super.onNumbersChosen(activity, numbers);
    }
}
