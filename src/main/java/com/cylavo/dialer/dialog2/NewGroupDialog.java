/*
 * Prompts for a new group name and, on the positive button with non-empty text, creates that group
 * through GroupCache.
 */
package com.cylavo.dialer.dialog2;

import android.content.DialogInterface;

import com.cylavo.contacts.GroupCache;
import com.cylavo.dialer.R;
import com.cylavo.dialer.dialog.TextInputDialogFragment;
import com.cylavo.dialer.numbers.AppPrefs;
import android.support.v4.app.FragmentManager;

import java.util.Set;

public class NewGroupDialog extends TextInputDialogFragment {
    public static NewGroupDialog createNewGroupDialog(FragmentManager fragment) {
        NewGroupDialog result = new NewGroupDialog();

        result.setTextArgs(R.layout.group_name_edit, R.string.text_new_group, 0, "");
        result.showFragment(fragment);

        return result;
    }

    @Override
    public void notifyResult(int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            String name = getInputText();
            // An empty name creates nothing, but the dialog result is still passed on.
            if (name.length() > 0) {
                // remove from hidden list
                Set<String> hid = AppPrefs.getInstance().getHiddenGroups();
                // Any matching entry is dropped from the hidden set, and the set is saved back
                // before the group is created.
                hid.remove(name);
                AppPrefs.getInstance().setHiddenGroups(hid);

                GroupCache.createGroup(name);
            }
        }

        super.notifyResult(which);
    }
}
