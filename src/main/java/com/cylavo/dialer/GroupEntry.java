/*
 * A contact detail row showing group membership text; launching it opens the contact's group
 * picker.
 */
package com.cylavo.dialer;

import android.content.Context;

import com.cylavo.contacts.Launchable;

class GroupEntry extends ContactEntryBase implements Launchable {

    String label;

    GroupEntry(final ViewContactActivity activity) {
        super(activity);
    }

    @Override
    public String getDisplayName() {
        return label;
    }

    @Override
    public void launch(Context context) {
        // Does nothing while the activity has no contact loaded.
        if (activity.contact != null) {
            activity.contact.showGroupPicker(activity);
        }
    }

    @Override
    public String getIconName() {
        // This name is looked up in the current theme to get the row's icon.
        return "ic_sym_group";
    }
}
