/*
 * Preference click handler that opens the dialpad resize dialog. It calls
 * DialpadResizeDialog.createResizeDialog on the activity's dialog manager with false and null,
 * then consumes the click.
 */
package com.cylavo.dialer;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

import com.cylavo.dialer.dialog2.DialpadResizeDialog;

class ExportClickListener implements OnPreferenceClickListener {
    final PrefActivity activity;
    
    ExportClickListener(PrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        DialpadResizeDialog.createResizeDialog(activity.getDialogManager(), false, null);
        return true;
    }
}
