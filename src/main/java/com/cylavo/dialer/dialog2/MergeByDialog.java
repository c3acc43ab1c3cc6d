/*
 * Single-choice dialog for the merge-by preference. It maps the stored value to a row when
 * opening, and maps the chosen row back to a value when the positive button is pressed.
 */
package com.cylavo.dialer.dialog2;

import android.content.DialogInterface;

import com.cylavo.dialer.R;
import com.cylavo.dialer.TheApp;
import com.cylavo.dialer.dialog.SingleChoiceDialogFragment;
import com.cylavo.dialer.numbers.AppPrefs;
import android.support.v4.app.FragmentManager;

public class MergeByDialog extends SingleChoiceDialogFragment {
    
    // merge-by values, by item index
    private final static int[] mergeValues = {
        1,
        2,
        0,
    };
    
    public static MergeByDialog createMergeByDialog(FragmentManager fragment) {
        MergeByDialog result = new MergeByDialog();

        String[] items = {
                TheApp.context.getString(R.string.person),
                TheApp.context.getString(R.string.phone_number),
                TheApp.context.getString(R.string.none)
        };
        
        int mergeBy = AppPrefs.getInstance().getMergeBy();
        // A stored value not found in the table preselects row 0.
        int mergeItem = 0;
        for (int i = 0; i < mergeValues.length; i++) {
            if (mergeValues[i] == mergeBy) {
                mergeItem = i;
                break;
            }
        }
        
        result.putArguments(TheApp.context.getString(R.string.merge_item_by), items, mergeItem);
        result.showFragment(fragment);
        
        return result;
    }
    
    @Override
    public void notifyResult(int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            int item = getSelectedIndex();
            // The range check keeps an out-of-range selection, such as -1, from indexing the
            // table.
            if (item >= 0 && item < mergeValues.length)
                AppPrefs.getInstance().setMergeBy(mergeValues[item]);
        }
        
        super.notifyResult(which);
    }
}
