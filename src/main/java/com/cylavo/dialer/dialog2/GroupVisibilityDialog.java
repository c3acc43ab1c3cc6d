/*
 * Dialog listing every group, with a tick for each visible one. On the positive button, the
 * unticked groups become the complete hidden-group set in AppPrefs. Rows follow the user's group
 * sort order, and each row's key is kept in the arguments under "sortKeys" so the result can be
 * mapped back.
 */
package com.cylavo.dialer.dialog2;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.cylavo.contacts.GroupCache;
import com.cylavo.contacts.GroupEntry;
import com.cylavo.dialer.R;
import com.cylavo.dialer.TheApp;
import com.cylavo.dialer.dialog.MultiChoiceDialogFragment;
import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.search.ContactSearch;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GroupVisibilityDialog extends MultiChoiceDialogFragment {
    public static GroupVisibilityDialog createGroupVisibilityDialog(FragmentManager fragment) {
        Context ctx = TheApp.context;

        // A copy, so sorting does not reorder the list held by GroupCache.
        List<GroupEntry> groupList = new ArrayList<GroupEntry>(GroupCache.getInstance().getGroups());

        // No groups means no dialog, and the caller gets null.
        if (groupList.isEmpty())
            return null;

        Map<String, Integer> sortKeys = AppPrefs.getInstance().getGroupSort();
        ContactSearch.getInstance().sortByMap(groupList, sortKeys);

        String[] groups = new String[groupList.size()];
        boolean[] checks = new boolean[groups.length];
        String[] keys = new String[groups.length];


        Set<String> hidden = AppPrefs.getInstance().getHiddenGroups();

        for (int i = 0; i < groups.length; i++) {
            GroupEntry entry = groupList.get(i);
            groups[i] = entry.title;
            // Ticked means visible, so a group starts ticked unless its key is in the hidden set.
            checks[i] = !hidden.contains(entry.key);
            keys[i] = entry.key;
        }

        GroupVisibilityDialog result = new GroupVisibilityDialog();
        result.setItemArgs(ctx.getString(R.string.text_group_visibility),
                groups, checks);
        result.getArguments().putStringArray("sortKeys", keys);

        result.showFragment(fragment);

        return result;
    }

    @Override
    public void notifyResult(int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Bundle args = getArguments();
            boolean[] checked = getCheckedItems();
            String[] keys = args.getStringArray("sortKeys");

            // The set is rebuilt from scratch and replaces the earlier hidden set rather than
            // merging with it; for example, unticking rows 1 and 3 hides exactly those two groups.
            Set<String> hidden = new HashSet<String>();

            for (int i = 0; i < checked.length; i++) {
                if (!checked[i])
                    hidden.add(keys[i]);
            }

            AppPrefs.getInstance().setHiddenGroups(hidden);
        }

        super.notifyResult(which);
    }
}
