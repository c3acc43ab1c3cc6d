/*
 * Data row for a group membership; groupId names the group and the MIME type marks the row's kind.
 */
package com.cylavo.contacts;

import android.provider.ContactsContract.CommonDataKinds.GroupMembership;

/**
 * The membership of a raw contact in the group groupId.
 */
public class GroupMembershipData extends ContactDataItem {
    public long groupId;

    @Override
    public String getMimeType() {
        return GroupMembership.CONTENT_ITEM_TYPE;
    }
}
