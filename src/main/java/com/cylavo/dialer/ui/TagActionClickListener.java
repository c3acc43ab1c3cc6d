/*
 * Click handler for views whose tag holds a Contact. On click it opens that contact's
 * quick-contact view, passing along the view's Context and the clicked view.
 */
package com.cylavo.dialer.ui;

import android.view.View;

import com.cylavo.contacts.Contact;

class TagActionClickListener implements View.OnClickListener {
    ////////////////////////////////////////////////////////////////////////////
    // Members
    ////////////////////////////////////////////////////////////////////////////
    final ContactsListAdapter owner;

    ////////////////////////////////////////////////////////////////////////////
    // Con/destructors
    ////////////////////////////////////////////////////////////////////////////
    TagActionClickListener( final ContactsListAdapter owner ) {
        this.owner = owner;
    }

    ////////////////////////////////////////////////////////////////////////////
    // Implement View.OnClickListener
    ////////////////////////////////////////////////////////////////////////////
    @Override
    public void onClick( final View v ) {
        final Object tag = v.getTag();
        // Views with no tag, or a tag of another type, are ignored, so one listener can be shared
        // by every row.
        if( tag instanceof Contact ){
            final Contact contact = (Contact)tag;
            contact.showQuickContact(v.getContext(), v);
        }
    }
}
