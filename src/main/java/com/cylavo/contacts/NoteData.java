/*
 * Free-text note row of a contact: the note text is shown as is beside a fixed icon name, under
 * the platform note MIME type.
 */
package com.cylavo.contacts;

import android.provider.ContactsContract.CommonDataKinds.Note;

public class NoteData extends ContactDataItem implements DisplayableItem {
    public String noteText;

    @Override
    public String getMimeType() {
        return Note.CONTENT_ITEM_TYPE;
    }

    @Override
    public String getDisplayName() {
        return noteText;
    }

    @Override
    public String getIconName() {
        return "ic_sym_note";
    }
}
