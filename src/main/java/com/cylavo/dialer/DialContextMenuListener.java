/*
 * Builds the long-press context menu for the dial screen's list, choosing a header title and a set
 * of actions from the type of the pressed item. Each action is a small MenuItem click listener,
 * created anew on every menu build, that keeps this object as its owner and reaches the
 * DialActivity through the activity field. Plain call-log rows and four kinds of PrimaryCandidate
 * data each get their own branch. Which items appear depends on whether a contact is attached,
 * whether the number is blank, the starred flag, whether GroupCache has groups, and the activity's
 * mergeBy and filter settings.
 */
package com.cylavo.dialer;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import com.cylavo.contacts.CallLogEntry;
import com.cylavo.contacts.Contact;
import com.cylavo.contacts.GroupCache;
import com.cylavo.contacts.PhoneData;
import com.cylavo.search.Geocoder;
import com.cylavo.search.PhoneIntents;
import com.cylavo.search.PrimaryCandidate;
import com.cylavo.search.SourceInfo;

class DialContextMenuListener implements View.OnCreateContextMenuListener {
    /**
     * The listeners read the list, display flags and fragment host through owner.activity.
     */
    final DialActivity activity;

    DialContextMenuListener(DialActivity dialActivity) {
        activity = dialActivity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        // The cast assumes the menu belongs to an AdapterView, whose ContextMenuInfo is an
        // AdapterContextMenuInfo; any other info type throws ClassCastException. info.position
        // indexes the activity's list.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // An item that is neither a CallLogEntry nor a PrimaryCandidate falls through every
        // branch, so the menu gets no header and no items.
        Object item = activity.list.getItemAtPosition(info.position);
        if (item instanceof CallLogEntry) {
            CallLogEntry entry = (CallLogEntry) item;
            Contact contact = entry.getContact();
            // Without a contact, the header is the raw number, passed through Geocoder formatting
            // when formatNumber is on. With a contact, it is the display name in the activity's
            // sort order. The header is reused below by the appointment and grouped-delete
            // listeners.
            String header;
            if (contact == null) {
                if (activity.formatNumber) {
                    header = Geocoder.getInstance().formatNumber(entry.rawNumber, null, false);
                } else {
                    header = entry.rawNumber;
                }
            } else {
                header = contact.getDisplayName(activity.sortByLastName);
            }
            menu.setHeaderTitle(header);

            // Unknown-number branch: the number-based actions appear only when entry.number is not
            // blank, but view contact is always offered.
            if (contact == null) {
                if (!PhoneIntents.isBlankNumber(entry.number)) {
                    menu.add(R.string.add_to_contacts).setOnMenuItemClickListener(new AddToContactsClickListener(this, entry));
                    menu.add(R.string.search_the_web).setOnMenuItemClickListener(new ShareContactClickListener2(this, entry));
                    menu.add(R.string.menu_call_to).setOnMenuItemClickListener(new ReleaseEntryDetailClickListener(this, entry));
                    menu.add(activity.getString(R.string.menu_call_to) + " (VoIP)").setOnMenuItemClickListener(new ShowEntryPickerClickListener(this, entry));
                    menu.add(R.string.menu_edit_number).setOnMenuItemClickListener(new SetEntryAltClickListener(this, entry));
                    menu.add(R.string.menu_sms_to).setOnMenuItemClickListener(new ApplyEntryAltClickListener(this, entry));
                }
                menu.add(R.string.menu_view_contact).setOnMenuItemClickListener(new ViewContactMenuListener(this, entry));
                if (!PhoneIntents.isBlankNumber(entry.number)) {
                    menu.add(R.string.menu_share_contact).setOnMenuItemClickListener(new ShareEntryMenuListener(this, entry.rawNumber));
                    menu.add(R.string.menu_create_appointment).setOnMenuItemClickListener(new DialNumberMenuListener(this, entry));
                }
            } else {
                // grouped needs mergeBy 1 and filter 0. For example, mergeBy 1 with filter 2 gives
                // false, so call, VoIP, edit and SMS act on this single entry instead of the whole
                // contact.
                boolean grouped = activity.mergeBy == 1 && activity.filter == 0;
                menu.add(R.string.menu_call_to).setOnMenuItemClickListener(new CallContactClickListener(this, grouped, contact, entry));
                // The VoIP label is the localized call text with a fixed suffix appended, built on
                // each menu build.
                menu.add(activity.getString(R.string.menu_call_to) + " (VoIP)").setOnMenuItemClickListener(new VoipCallClickListener(this, grouped, contact, entry));
                menu.add(R.string.menu_edit_number).setOnMenuItemClickListener(new EditNumberClickListener(this, grouped, contact, entry));
                menu.add(R.string.menu_sms_to).setOnMenuItemClickListener(new SmsClickListener(this, grouped, contact, entry));
                menu.add(R.string.menu_view_contact).setOnMenuItemClickListener(new ViewContactClickListener(this, contact));
                menu.add(R.string.menu_share_contact).setOnMenuItemClickListener(new ShareContactClickListener(this, contact));
                menu.add(R.string.menu_create_appointment).setOnMenuItemClickListener(new CreateAppointmentClickListener(this, header, entry));

                // Exactly one favorite toggle appears, chosen by the contact's current starred
                // flag.
                if (contact.starred) {
                    menu.add(R.string.menu_remove_from_favorites).setOnMenuItemClickListener(new RemoveFavoriteClickListener(this, contact));
                } else {
                    menu.add(R.string.menu_add_to_favorites).setOnMenuItemClickListener(new AddFavoriteClickListener(this, contact));
                }

                // The group choice appears only when GroupCache reports at least one group.
                // getGroups() is read every time the menu is built.
                if (!GroupCache.getInstance().getGroups().isEmpty()) {
                    menu.add(R.string.menu_select_group).setOnMenuItemClickListener(new PrimaryActionClickListener(this, contact));
                }
            }
            // Delete call log is added for every plain call-log row, with or without a contact.
            menu.add(R.string.menu_delete_call_log).setOnMenuItemClickListener(new ReleaseEntryClickListener(this, entry));

            // Unlike grouped, this test accepts any nonzero mergeBy, but still requires filter 0.
            // contact may be null here and is passed as is.
            if (activity.mergeBy != 0 && activity.filter == 0) {
                menu.add(R.string.menu_delete_grouped_call_log).setOnMenuItemClickListener(new DeleteGroupedCallLogClickListener(this, header, contact, entry));
            }
        } else if (item instanceof PrimaryCandidate) {
            PrimaryCandidate primary = (PrimaryCandidate) item;
            if (primary.data instanceof Contact) {
                Contact contact = (Contact) primary.data;
                menu.setHeaderTitle(contact.getDisplayName(activity.sortByLastName));
                // Contact candidate: the four number actions need hasPhoneNumber, while view,
                // share, appointment, the favorite toggle and delete contact are always offered.
                if (contact.hasPhoneNumber) {
                    menu.add(R.string.menu_call_to).setOnMenuItemClickListener(new ShowCallLogDetailsClickListener(this, contact));
                    menu.add(activity.getString(R.string.menu_call_to) + " (VoIP)").setOnMenuItemClickListener(new ShowCallLogPickerClickListener(this, contact));
                    menu.add(R.string.menu_edit_number).setOnMenuItemClickListener(new ShowCallLogUnitClickListener(this, contact));
                    menu.add(R.string.menu_sms_to).setOnMenuItemClickListener(new ShowCallLogViewClickListener(this, contact));
                }
                menu.add(R.string.menu_view_contact).setOnMenuItemClickListener(new ViewContactFromEntryClickListener(this, contact));
                menu.add(R.string.menu_share_contact).setOnMenuItemClickListener(new ReleaseGroupClickListener(this, contact));
                menu.add(R.string.menu_create_appointment).setOnMenuItemClickListener(new DialGroupNumberClickListener(this, contact));

                if (contact.starred) {
                    menu.add(R.string.menu_remove_from_favorites).setOnMenuItemClickListener(new DisableGroupClickListener(this, contact));
                } else {
                    menu.add(R.string.menu_add_to_favorites).setOnMenuItemClickListener(new AddFavoriteClickListener(this, contact));
                }

                if (!GroupCache.getInstance().getGroups().isEmpty()) {
                    menu.add(R.string.menu_select_group).setOnMenuItemClickListener(new ReleaseEntryFifthClickListener(this, contact));
                }

                menu.add(R.string.menu_delete_contact).setOnMenuItemClickListener(new DialEntryNumberClickListener(this, contact));
            } else if (primary.data instanceof PhoneData) {
                PhoneData phone = (PhoneData) primary.data;
                Contact contact = phone.getContact();
                // This branch tests networkNumber, not number, for blankness.
                if (!PhoneIntents.isBlankNumber(phone.networkNumber)) {
                    menu.add(R.string.menu_call_to).setOnMenuItemClickListener(new ReleaseContactGroupClickListener(this, phone));
                    menu.add(activity.getString(R.string.menu_call_to) + " (VoIP)").setOnMenuItemClickListener(new ShowContactGroupPickerClickListener(this, phone));
                    menu.add(R.string.menu_edit_number).setOnMenuItemClickListener(new SetContactGroupClickListener(this, phone));
                    menu.add(R.string.menu_sms_to).setOnMenuItemClickListener(new ApplyContactGroupClickListener(this, phone));
                }
                if (contact != null) {
                    menu.setHeaderTitle(contact.getDisplayName(activity.sortByLastName));
                    menu.add(R.string.menu_view_contact).setOnMenuItemClickListener(new ViewContactFromGroupClickListener(this, contact));
                    menu.add(R.string.menu_share_contact).setOnMenuItemClickListener(new ReleaseGroupAltClickListener(this, contact));
                    menu.add(R.string.menu_create_appointment).setOnMenuItemClickListener(new DialContactGroupClickListener(this, contact, phone));

                    if (contact.starred) {
                        menu.add(R.string.menu_remove_from_favorites).setOnMenuItemClickListener(new DisableEntryClickListener(this, contact));
                    } else {
                        menu.add(R.string.menu_add_to_favorites).setOnMenuItemClickListener(new EnableEntryClickListener(this, contact));
                    }

                    if (!GroupCache.getInstance().getGroups().isEmpty()) {
                        menu.add(R.string.menu_select_group).setOnMenuItemClickListener(new PrimaryActionClickListener(this, contact));
                    }

                    menu.add(R.string.menu_delete_contact).setOnMenuItemClickListener(new DialEntryNumberClickListener(this, contact));
                }
            } else if (primary.data instanceof CallLogEntry) {
                CallLogEntry entry = (CallLogEntry) primary.data;
                Contact contact = entry.getContact();
                // Same header rule as the plain call-log row: the formatted or raw number without
                // a contact, the display name with one.
                menu.setHeaderTitle(contact == null ? (activity.formatNumber ? Geocoder.getInstance().formatNumber(entry.rawNumber, null, false) : entry.rawNumber) : contact.getDisplayName(activity.sortByLastName));
                if (!PhoneIntents.isBlankNumber(entry.number)) {
                    // Add to contacts and web search appear only for a non-blank number that has
                    // no contact.
                    if (contact == null) {
                        menu.add(R.string.add_to_contacts).setOnMenuItemClickListener(new ShareEntryClickListener(this, entry));
                        menu.add(R.string.search_the_web).setOnMenuItemClickListener(new ShareEntryAltClickListener(this, entry));
                    }
                    menu.add(R.string.menu_call_to).setOnMenuItemClickListener(new ReleaseEntryFourthClickListener(this, entry));
                    menu.add(activity.getString(R.string.menu_call_to) + " (VoIP)").setOnMenuItemClickListener(new ShowEntryDetailsClickListener(this, entry));
                    menu.add(R.string.menu_edit_number).setOnMenuItemClickListener(new SetEntryAltClickListener(this, entry));
                    menu.add(R.string.menu_sms_to).setOnMenuItemClickListener(new ApplyEntryAltClickListener(this, entry));
                }
                // View and share contact are offered even for a blank number; share receives only
                // the raw number.
                menu.add(R.string.menu_view_contact).setOnMenuItemClickListener(new ViewContactFromEntryAltClickListener(this, entry));
                menu.add(R.string.menu_share_contact).setOnMenuItemClickListener(new ShareEntryMenuListener(this, entry.rawNumber));
                if (!PhoneIntents.isBlankNumber(entry.number)) {
                    menu.add(R.string.menu_create_appointment).setOnMenuItemClickListener(new DialEntryOrContactClickListener(this, contact, entry));
                }
                // The favorite and group actions need a contact, so an unknown number gets
                // neither.
                if (contact != null) {
                    if (contact.starred) {
                        menu.add(R.string.menu_remove_from_favorites).setOnMenuItemClickListener(new DisableEntryAltClickListener(this, contact));
                    } else {
                        menu.add(R.string.menu_add_to_favorites).setOnMenuItemClickListener(new EnableEntryAltClickListener(this, contact));
                    }

                    if (!GroupCache.getInstance().getGroups().isEmpty()) {
                        menu.add(R.string.menu_select_group).setOnMenuItemClickListener(new ReleaseEntryThirdClickListener(this, contact));
                    }
                }
            } else if (primary.data instanceof SourceInfo) {
                // There is no blank check here. Every number item uses source.name, and a null
                // source.data leaves contact null.
                SourceInfo source = (SourceInfo) primary.data;
                Contact contact = source.data == null ? null : source.data.getContact();
                // The header is built from source.number rather than a raw number field, using the
                // same formatting rule as the other branches.
                menu.setHeaderTitle(contact == null ? (activity.formatNumber ? Geocoder.getInstance().formatNumber(source.number, null, false) : source.number) : contact.getDisplayName(activity.sortByLastName));
                menu.add(R.string.menu_call_to).setOnMenuItemClickListener(new ShareRecordClickListener(this, source));
                menu.add(activity.getString(R.string.menu_call_to) + " (VoIP)").setOnMenuItemClickListener(new ShowRecordDetailsClickListener(this, source));
                menu.add(R.string.menu_edit_number).setOnMenuItemClickListener(new SetRecordClickListener(this, source));
                menu.add(R.string.menu_sms_to).setOnMenuItemClickListener(new ShareRecordAltClickListener(this, source));
                menu.add(R.string.menu_view_contact).setOnMenuItemClickListener(new ViewContactFromRecordClickListener(this, source));
                menu.add(R.string.menu_share_contact).setOnMenuItemClickListener(new ShareEntryMenuListener(this, source.number));
                // The appointment listener receives contact, which may be null, together with the
                // source.
                menu.add(R.string.menu_create_appointment).setOnMenuItemClickListener(new CallMenuClickListener(this, contact, source));

                if (contact != null) {
                    if (contact.starred) {
                        menu.add(R.string.menu_remove_from_favorites).setOnMenuItemClickListener(new ClearFlagMenuListener(this, contact));
                    } else {
                        menu.add(R.string.menu_add_to_favorites).setOnMenuItemClickListener(new SetFlagMenuListener(this, contact));
                    }

                    if (!GroupCache.getInstance().getGroups().isEmpty()) {
                        menu.add(R.string.menu_select_group).setOnMenuItemClickListener(new ContactActionMenuListener(this, contact));
                    }
                }
            }
        }
    }
}
