/*
 * Builds the long-press context menu for a contacts list row. It looks up the row's item, and if
 * that item is a RankedEntry it sets a title and adds one menu item per action, each wired to its
 * own listener that holds the entry and the view's Context. Every listener gets this builder as
 * owner, and some reach the adapter's nameOrder through it. Which items appear depends on whether
 * the contact has a phone number, on its starred flag, and on whether any groups are cached.
 */
package com.cylavo.dialer.ui;

import android.content.Context;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cylavo.search.RankedEntry;
import com.cylavo.contacts.GroupCache;
import com.cylavo.dialer.R;

class ContactContextMenuBuilder implements View.OnCreateContextMenuListener {
    ////////////////////////////////////////////////////////////////////////////
    // Members
    ////////////////////////////////////////////////////////////////////////////
    final ContactsListAdapter owner;

    ////////////////////////////////////////////////////////////////////////////
    // Con/destructors
    ////////////////////////////////////////////////////////////////////////////
    ContactContextMenuBuilder( final ContactsListAdapter owner ) {
        this.owner = owner;
    }

    ////////////////////////////////////////////////////////////////////////////
    // Implement View.OnCreateContextMenuListener
    ////////////////////////////////////////////////////////////////////////////
    @Override
    public void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
        // The cast assumes the menu was registered on an AdapterView, whose menu info carries the
        // pressed row position; any other info type throws ClassCastException.
        final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // v must be the ListView itself, or this cast throws.
        final Object item = ((ListView) v).getItemAtPosition(info.position);
        final Context context = v.getContext();
        // Rows holding any other object get no title and no items.
        if (item instanceof RankedEntry) {
            final RankedEntry entry = (RankedEntry) item;
            menu.setHeaderTitle(entry.data.getDisplayName(owner.nameOrder));
            menu.add(R.string.menu_view_contact).setOnMenuItemClickListener(new ViewContactMenuListener(this,context, entry));
            // Call, VoIP call, edit number and SMS items are added only when the contact has a
            // phone number.
            if( entry.data.hasPhoneNumber ) {
                menu.add(R.string.menu_call_to).setOnMenuItemClickListener(new CallMenuListener(this,context, entry));
                // The VoIP label is the call label with a fixed suffix, built from the resources
                // each time the menu opens.
                menu.add(context.getString(R.string.menu_call_to) + " (VoIP)").setOnMenuItemClickListener(new VoipCallMenuListener(this,context, entry));
                menu.add(R.string.menu_edit_number).setOnMenuItemClickListener(new EditNumberMenuListener(this,context, entry));
                menu.add(R.string.menu_sms_to).setOnMenuItemClickListener(new SendSmsMenuListener(this,context, entry));
            }
            // Exactly one of the two favourite items is added, chosen by the current starred flag.
            if( entry.data.starred )
                menu.add(R.string.menu_remove_from_favorites).setOnMenuItemClickListener(new RemoveFavoriteMenuListener(this,entry));
            else
                menu.add(R.string.menu_add_to_favorites).setOnMenuItemClickListener(new AddFavoriteMenuListener(this,entry));
            // Group selection is offered only when the GroupCache singleton holds at least one
            // group.
            if( !GroupCache.getInstance().getGroups().isEmpty() )
                menu.add(R.string.menu_select_group).setOnMenuItemClickListener(new SelectGroupMenuListener(this,entry, context));
            // The last four items are added for every entry.
            menu.add(R.string.menu_share_contact).setOnMenuItemClickListener(new ShareContactMenuListener(this,entry, context));
            menu.add(R.string.menu_create_appointment).setOnMenuItemClickListener(new CreateAppointmentMenuListener(this,context, entry));
            menu.add(R.string.menu_edit_contact).setOnMenuItemClickListener(new EditContactMenuListener(this,entry, context));
            menu.add(R.string.menu_delete_contact).setOnMenuItemClickListener(new DeleteContactMenuListener(this,context, entry));
        }
    }
}
