/*
 * Handles a tap on a contacts list row by the type of item at that position. An Intent row is
 * launched as an activity. A RankedEntry row either places a call or opens the contact screen, as
 * the app preferences choose. The call path goes through a chooser dialog when call confirmation
 * is on and through a quick-call dialog otherwise.
 */
package com.cylavo.dialer.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cylavo.search.RankedEntry;
import com.cylavo.dialer.ViewContactActivity;
import com.cylavo.dialer.dialog2.CallChooserDialog;
import com.cylavo.dialer.dialog2.QuickCallDialog;
import com.cylavo.dialer.numbers.AppPrefs;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
    ////////////////////////////////////////////////////////////////////////////
    // Members
    ////////////////////////////////////////////////////////////////////////////
    final ContactsListAdapter owner;

    ////////////////////////////////////////////////////////////////////////////
    // Con/destructors
    ////////////////////////////////////////////////////////////////////////////
    ContactItemClickListener( final ContactsListAdapter owner ) {
        this.owner = owner;
    }

    ////////////////////////////////////////////////////////////////////////////
    // Implement OnItemClickListener
    ////////////////////////////////////////////////////////////////////////////
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        final Object item = parent.getItemAtPosition(position);
        final Context context = parent.getContext();
        // Intent rows act as links; any failure to start the activity, such as having no matching
        // handler, is ignored silently.
        if( item instanceof Intent ){
            try {
                context.startActivity((Intent) item);
            } catch (Exception e) { }
        }
        else if( item instanceof RankedEntry ) {
        	final RankedEntry entry = (RankedEntry) item;
            // Click action 1 means call; any other value opens the contact view.
            if( AppPrefs.getInstance().getClickItemActionContacts() == 1 ) {
                if( AppPrefs.getInstance().isCallConfirm()) {
                    // The cast throws ClassCastException unless the row view's context is a
                    // android.support.v4.app.FragmentActivity.
                    CallChooserDialog.createCallDialog(((android.support.v4.app.FragmentActivity) view.getContext()).getSupportFragmentManager(), entry.data);
                } else {
                    QuickCallDialog.createQuickCallDialog(((android.support.v4.app.FragmentActivity) view.getContext()).getSupportFragmentManager(), entry.data);
                }
            } else {
                // Opens the contact through its lookup URI, with the same false flag that the
                // view-contact menu item passes.
                ViewContactActivity.startWithUri(context, entry.data.getLookupUri(), false);
            }
        }
    }
}
