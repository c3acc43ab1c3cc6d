/*
 * Relation row: the relation's name is the display text, its label comes from dataType, and it has
 * no tap action.
 */
package com.cylavo.contacts;

import android.provider.ContactsContract.CommonDataKinds.Relation;

import com.cylavo.dialer.TheApp;

public class RelationData extends ContactDataItem implements DisplayableItem, TypeLabeled {
    public String relationName;

    @Override
    public String getMimeType() {
        return Relation.CONTENT_ITEM_TYPE;
    }

    @Override
    public String getDisplayName() {
        return relationName;
    }

    @Override
    public String getIconName() {
        return "ic_sym_relation";
    }

    @Override
    public CharSequence getTypeLabel() {
        // Passes no custom label to the platform Relation lookup.
        return Relation.getTypeLabel(TheApp.instance.getResources(), dataType, null);
    }
}
