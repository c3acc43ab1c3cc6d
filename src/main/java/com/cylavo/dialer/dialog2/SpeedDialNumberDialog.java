/*
 * Edits the number assigned to one speed-dial key. On the positive button, the entered text,
 * stripped of separators, is saved under that key in AppPrefs.
 */
package com.cylavo.dialer.dialog2;

import android.content.DialogInterface;
import android.telephony.PhoneNumberUtils;

import com.cylavo.dialer.R;
import com.cylavo.dialer.dialog.TextInputDialogFragment;
import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.search.PhoneIntents;
import android.support.v4.app.FragmentManager;

public class SpeedDialNumberDialog extends TextInputDialogFragment {
    public static SpeedDialNumberDialog createSpeedDialDialog(FragmentManager fragment, int key, String number) {
        SpeedDialNumberDialog result = new SpeedDialNumberDialog();

        result.getArguments().putInt("key", key);
        result.setTextArgs(R.layout.number_edit, R.string.menu_speeddial_enter_number, 0, number);
        result.showFragment(fragment);

        return result;
    }

    @Override
    public void notifyResult(int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Separators such as dashes and spaces are removed, so "555-0100" is saved as
            // "5550100".
            String number = PhoneNumberUtils.stripSeparators(getInputText());
            // A blank number leaves the stored speed-dial entry unchanged.
            if (PhoneIntents.isBlankNumber(number)) {
                return;
            }

            int key = getArguments().getInt("key", -1);
            // A missing key reads as -1. Only keys above 0 are saved, so key 0 is never written.
            if (key > 0) {
                AppPrefs.getInstance().setSpeedDial(key, number);
            }
        }

        super.notifyResult(which);
    }
}
