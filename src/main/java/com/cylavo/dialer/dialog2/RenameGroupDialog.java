/*
 * Prompts for a new group name, prefilled with the current one, and on the positive button renames
 * every group id passed to the factory.
 */
package com.cylavo.dialer.dialog2;

import android.content.DialogInterface;
import android.os.Bundle;

import com.cylavo.contacts.GroupEntry;
import com.cylavo.dialer.R;
import com.cylavo.dialer.dialog.TextInputDialogFragment;
import gnu.trove.list.array.TLongArrayList;
import gnu.trove.TLongCollection;
import android.support.v4.app.FragmentManager;

public class RenameGroupDialog extends TextInputDialogFragment {
    /**
     * Every id in gids receives the same new name.
     */
    public static RenameGroupDialog createRenameGroupDialog(FragmentManager fragment, String name, TLongCollection gids) {
        RenameGroupDialog result = new RenameGroupDialog();

        result.setTextArgs(R.layout.group_name_edit, R.string.menu_rename_group, 0, name);

        // the group ids are stored as a long array under "gids"; notifyResult rebuilds a
        // TLongArrayList from them.
        result.getArguments().putLongArray("gids", gids.toArray());
        result.showFragment(fragment);

        return result;
    }

    @Override
    public void notifyResult(int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            String text = getInputText();
            Bundle args = getArguments();

            // Empty text renames nothing, but the result is still passed on.
            if (text.length() > 0) {
                long[] array = args.getLongArray("gids");
                // Without stored ids there is nothing to rename.
                if (array != null) {
                    TLongArrayList gids = new TLongArrayList(array);

                    GroupEntry.renameGroups(gids, text);
                }
            }
        }

        super.notifyResult(which);
    }
}
