/*
 * Resolves the tapped photo's tag to a Contact through whichever entry type it holds and shows
 * quick contact on the photo; with no contact it replays the tap as an item click on
 * activity.list.
 */
package com.cylavo.dialer;

import android.view.View;

import com.cylavo.contacts.CallLogEntry;
import com.cylavo.contacts.Contact;
import com.cylavo.contacts.PhoneData;
import com.cylavo.search.PrimaryCandidate;
import com.cylavo.search.SourceInfo;

/**
 * Click on a row's photo, which carries the row's entry as its tag: a row with a contact opens
 * the quick-contact view on the photo; any other row takes the click as a click on the row.
 */
class DialerClickListener implements View.OnClickListener {
    final DialActivity activity;

    DialerClickListener(DialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // A PrimaryCandidate is unwrapped to its data first, so the checks below apply to what it
        // carries.
        if (tag instanceof PrimaryCandidate)
            tag = ((PrimaryCandidate) tag).data;
        Contact contact = null;
        // Call-log entries, phone rows and sources with data each ask their own getContact; a null
        // result falls through to the row click.
        if (tag instanceof Contact)
            contact = (Contact) tag;
        else if (tag instanceof CallLogEntry)
            contact = ((CallLogEntry) tag).getContact();
        else if (tag instanceof PhoneData)
            contact = ((PhoneData) tag).getContact();
        else if (tag instanceof SourceInfo && ((SourceInfo) tag).data != null)
            contact = ((SourceInfo) tag).data.getContact();
        if (contact != null) {
            contact.showQuickContact(activity, v);
        } else {
            // The row's position also serves as its id in performItemClick.
            int position = activity.list.getPositionForView(v);
            activity.list.performItemClick(v, position, position);
        }
    }
}
