/*
 * Preference click handler that opens the merge-by dialog by calling
 * MergeByDialog.createMergeByDialog with the activity's dialog manager, then consumes the click.
 */
package com.cylavo.dialer;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

import com.cylavo.dialer.dialog2.MergeByDialog;

class ResetClickListener implements OnPreferenceClickListener {
    final PrefActivity activity;
    
    ResetClickListener(PrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        MergeByDialog.createMergeByDialog(activity.getDialogManager());
        return true;
    }
}
