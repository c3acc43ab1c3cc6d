/*
 * Lets the user tick which groups one contact belongs to, then applies only the differences. The
 * factory lists visible groups in the user's sort order and ticks those the contact already has.
 * It stores the starting ticks, the group keys by row and the contact id in the fragment
 * arguments. On the positive button, notifyResult compares final and starting ticks row by row,
 * makes at most one add call and one remove call to GroupEntry, and toggles send-to-voicemail for
 * the voicemail group.
 */
package com.cylavo.dialer.dialog2;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.cylavo.contacts.Contact;
import com.cylavo.contacts.GroupCache;
import com.cylavo.contacts.GroupEntry;
import gnu.trove.list.array.TLongArrayList;
import gnu.trove.list.TLongList;
import com.cylavo.dialer.R;
import com.cylavo.dialer.TheApp;
import com.cylavo.dialer.dialog.MultiChoiceDialogFragment;
import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.search.ContactSearch;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GroupMembershipDialog extends MultiChoiceDialogFragment {
    public static GroupMembershipDialog createGroupMembershipDialog(FragmentManager fragment, Contact entry) {
        Context ctx = TheApp.context;

        List<GroupEntry> groupList = new ArrayList<GroupEntry>();
        List<GroupEntry> allList = GroupCache.getInstance().getGroups();

        Set<String> hiddenSet = AppPrefs.getInstance().getHiddenGroups();

        for (GroupEntry entry2 : allList) {
            // Hidden groups and the ungrouped pseudo-group are never offered.
            if (!hiddenSet.contains(entry2.key)
                    && !TextUtils.equals(entry2.key, "__vg_ungrouped__")) {
                groupList.add(entry2);
            }
        }

        // With no visible groups, nothing is shown and the caller gets null.
        if (groupList.isEmpty())
            return null;

        // keys of the groups the contact belongs to
        Set<String> contactGroupSet = new HashSet<String>();

        for (GroupEntry group : entry.getGroups()) {
            contactGroupSet.add(group.key);
        }

        Map<String, Integer> sortKeys = AppPrefs.getInstance().getGroupSort();
        ContactSearch.getInstance().sortByMap(groupList, sortKeys);

        String[] groups = new String[groupList.size()];
        String[] keys = new String[groups.length];
        boolean[] checks = new boolean[groups.length];

        // The three arrays are index-aligned: row i shows groups[i], keeps its key in keys[i], and
        // starts ticked if the contact is in that group.
        for (int i = 0; i < groups.length; i++) {
            GroupEntry entry3 = groupList.get(i);
            groups[i] = entry3.title;
            keys[i] = entry3.key;
            checks[i] = contactGroupSet.contains(entry3.key);
        }

        // The starting ticks stay in their own array for later comparison, and the dialog works on
        // a copy.
        boolean[] origchecks = checks;
        checks = checks.clone();

        GroupMembershipDialog result = new GroupMembershipDialog();
        result.setItemArgs(ctx.getString(R.string.menu_select_group), groups, checks);

        Bundle args = result.getArguments();

        args.putBooleanArray("origchecked", origchecks);
        args.putLong("cid", entry.id);
        // Despite the argument name, this holds the group keys in row order.
        args.putStringArray("sortKeys", keys);

        result.showFragment(fragment);

        return result;
    }

    @Override
    public void notifyResult(int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Bundle args = getArguments();
            boolean[] checked = getCheckedItems();
            boolean[] origcheck = args.getBooleanArray("origchecked");
            String[] groupKeys = args.getStringArray("sortKeys");
            long cid = args.getLong("cid");

            TLongArrayList contacts = new TLongArrayList();
            contacts.add(cid);

            TLongArrayList addTo = new TLongArrayList();
            TLongArrayList removeFrom = new TLongArrayList();

            HashMap<String, TLongList> keyMap = new HashMap<String, TLongList>();
            List<GroupEntry> groups = GroupCache.getInstance().getGroups();

            // Each key maps to the whole id list of its cache entry, so one ticked row can cover
            // several group ids.
            for (GroupEntry g : groups) {
                // a key maps to a TLongList, and addAll takes every id in it.
                keyMap.put(g.key, g.ids);
            }

            // Example: a row unticked at start and ticked now adds the contact to every id of that
            // group. A row ticked then unticked removes it, and unchanged rows do nothing.
            for (int i = 0; i < checked.length; i++) {
                if (checked[i]) {
                    if (!origcheck[i]) {
                        TLongList gr = keyMap.get(groupKeys[i]);

                        if (gr != null)
                            addTo.addAll(gr);

                        // The voicemail flag follows the tick even when the key is missing from
                        // the cache.
                        if (TextUtils.equals(groupKeys[i], "__vg_voicemail__"))
                            Contact.setSendToVoicemail(contacts, true);
                    }
                } else if (origcheck[i]) {
                    TLongList gr = keyMap.get(groupKeys[i]);

                    if (gr != null)
                        removeFrom.addAll(gr);

                    if (TextUtils.equals(groupKeys[i], "__vg_voicemail__"))
                        Contact.setSendToVoicemail(contacts, false);
                }
            }

            // update the group/contact data
            if (!addTo.isEmpty())
                GroupEntry.addMemberships(addTo, contacts);

            if (!removeFrom.isEmpty())
                GroupEntry.removeMemberships(removeFrom, contacts);
        }

        super.notifyResult(which);
    }
}
