/*
 * Nickname row of a contact: the nickname is its display text and the icon name is fixed, with the
 * platform nickname MIME type marking its kind.
 */
package com.cylavo.contacts;

import android.provider.ContactsContract.CommonDataKinds.Nickname;

public class NicknameData extends ContactDataItem implements DisplayableItem {
    public String nickname;

    @Override
    public String getMimeType() {
        return Nickname.CONTENT_ITEM_TYPE;
    }

    @Override
    public String getDisplayName() {
        return nickname;
    }

    @Override
    public String getIconName() {
        return "ic_sym_nickname";
    }
}
