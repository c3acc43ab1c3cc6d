/*
 * Wraps a contact row and reaches its details through the shared caches: data rows come from
 * ContactDataLoader on each call, groups from GroupCache, calls from PhoneIndex. Writes go
 * straight to the provider through ContactRepository, so the fields here do not change; a later
 * load builds new Contact objects instead. The photo is the one piece of state kept per object,
 * filled by a blocking read and handed back by later cached-only calls.
 */
package com.cylavo.contacts;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.QuickContact;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentManagerHost;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;

import com.cylavo.dialer.TheApp;
import com.cylavo.dialer.dialog2.GroupMembershipDialog;
import com.cylavo.search.PhoneIntents;

import gnu.trove.TLongCollection;
import gnu.trove.list.array.TLongArrayList;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One row of Contacts, as ContactRepository loads it; its data rows are in ContactDataLoader.
 * hasPhoneNumber: the contact has a phone number. sendToVoicemail: calls from it go to voicemail,
 * which puts it in the virtual voicemail group.
 */
public class Contact {
    public long id;
    public String lookupKey;
    public boolean starred;
    public boolean hasPhoneNumber;
    public boolean sendToVoicemail;
    String displayName;
    String alternativeName;
    /**
     * Zero means the contact has no photo, as hasPhoto checks.
     */
    long photoId;
    int presence;
    /**
     * The thumbnail once getPhoto(false) has read it.
     */
    volatile Bitmap photo;

    /**
     * lastFirst picks the family-name-first form when there is one.
     */
    public String getDisplayName(boolean lastFirst) {
        // A null or empty alternative name falls back to displayName, which may itself be null.
        return lastFirst && !TextUtils.isEmpty(alternativeName) ? alternativeName : displayName;
    }

    public boolean isNameEmpty() {
        // A null name counts as empty too.
        return TextUtils.isEmpty(displayName);
    }

    public Uri getLookupUri() {
        return Contacts.getLookupUri(id, lookupKey);
    }

    /**
     * The contact's data rows of the class asked for; empty when ContactDataLoader has none.
     */
    public <T> List<T> getEntries(Class<T> kind) {
        ArrayList<T> entries = new ArrayList<T>();
        List<ContactDataItem> items = ContactDataLoader.getInstance().getEntriesForContact(id);
        if (items != null) {
            for (ContactDataItem item : items) {
                // Matching uses isInstance, so asking for a supertype such as ContactDataItem
                // yields every row; a fresh list is built on each call from the loader's current
                // data.
                if (kind.isInstance(item)) {
                    entries.add(kind.cast(item));
                }
            }
        }
        return entries;
    }

    /**
     * The first row of the class flagged primary, else the first row; null when there is none.
     */
    public <T extends ContactDataItem> T getPrimaryEntry(Class<T> kind) {
        T first = null;
        // Example: rows A, B (primary), C give B; rows A and C, neither primary, give A.
        for (T entry : getEntries(kind)) {
            if (entry.isPrimary) {
                return entry;
            }
            if (first == null) {
                first = entry;
            }
        }
        return first;
    }

    /**
     * The phone row whose number matches, by PhoneIntents.SUFFIX_COMPARATOR; null when none does.
     */
    public PhoneData findPhone(String number) {
        for (PhoneData phone : getEntries(PhoneData.class)) {
            // Compares against networkNumber, the network portion that phonesByNumber is also
            // keyed by.
            if (PhoneIntents.SUFFIX_COMPARATOR.compare(number, phone.networkNumber) == 0) {
                return phone;
            }
        }
        return null;
    }

    /**
     * The primary number as stored; null without a number.
     */
    public String getNumber() {
        PhoneData phone = getPrimaryEntry(PhoneData.class);
        // Returns the number field, the form as stored, not networkNumber.
        return phone == null ? null : phone.number;
    }

    public String getSubtitle() {
        return getNumber();
    }

    /**
     * The presence status (a StatusUpdates mode) of the contact, which the contact list shows.
     */
    public int getPresence() {
        return presence;
    }

    /**
     * The groups of the contact, the virtual voicemail group included when sendToVoicemail.
     */
    public List<GroupEntry> getGroups() {
        ArrayList<GroupEntry> groups = new ArrayList<GroupEntry>();
        for (GroupMembershipData membership : getEntries(GroupMembershipData.class)) {
            GroupEntry group = GroupCache.getInstance().getGroup(membership.groupId);
            // A group that GroupCache does not know is dropped, and a group reached through two
            // membership rows is listed once.
            if (group != null && !groups.contains(group)) {
                groups.add(group);
            }
        }
        if (sendToVoicemail) {
            // Appended last and never checked against the groups above.
            groups.add(GroupEntry.createVoicemailGroup());
        }
        return groups;
    }

    public boolean hasPhoto() {
        return photoId != 0;
    }

    /**
     * cachedOnly returns the thumbnail read before, or null, and never touches the provider;
     * otherwise the thumbnail is read (a blocking read, for a worker) and kept. Each call gives a
     * drawable of its own.
     */
    public Drawable getPhoto(boolean cachedOnly) {
        if (!cachedOnly) {
            // Runs only when a fresh read is asked for; a null stream, meaning there is no photo,
            // keeps the thumbnail read before.
            InputStream in = Contacts.openContactPhotoInputStream(TheApp.instance.getContentResolver(),
                    ContentUris.withAppendedId(Contacts.CONTENT_URI, id));
            if (in != null) {
                // A stream that fails to decode stores null, which clears any earlier thumbnail.
                photo = BitmapFactory.decodeStream(in);
                try {
                    // A failing close is ignored, since the bitmap is already decoded.
                    in.close();
                } catch (Exception e) {
                }
            }
        }
        return photo == null ? null : new BitmapDrawable(TheApp.instance.getResources(), photo);
    }

    public void setStarred(boolean starred) {
        // Wraps the single id so that the bulk update can be reused.
        ContactRepository.setStarred(new TLongArrayList(new long[] { id }), starred);
    }

    public static void deleteContact(long id) {
        ContactRepository.deleteContacts(new TLongArrayList(new long[] { id }));
    }

    public static void setSendToVoicemail(TLongCollection ids, boolean toVoicemail) {
        ContentValues values = new ContentValues();
        // The provider stores the flag as 1 or 0.
        values.put(Contacts.SEND_TO_VOICEMAIL, toVoicemail ? 1 : 0);
        ContactRepository.update(ids, values);
    }

    /**
     * The contact owning a phone row with this number, as ContactDataLoader.getPhoneEntry finds
     * it from the number's network portion; null when there is none.
     */
    public static Contact findByNumber(String number) {
        // Reduces the number to its network portion first, matching the keys phonesByNumber holds,
        // so a formatted number can be passed.
        PhoneData phone = ContactDataLoader.getInstance().getPhoneEntry(PhoneNumberUtils.extractNetworkPortion(number));
        return phone == null ? null : phone.getContact();
    }

    /**
     * Deletes the calls filed under each of the contact's numbers.
     */
    public void deleteCalls() {
        for (PhoneData phone : getEntries(PhoneData.class)) {
            // One PhoneIndex lookup and delete for each phone row of the contact.
            PhoneIndex.deleteCalls(PhoneIndex.getInstance().getCalls(phone.networkNumber));
        }
    }

    /**
     * Opens the system editor; a missing editor is ignored.
     */
    public void openEditor(Context context) {
        try {
            // The lookup uri lets the editor find the contact even if its id has changed since the
            // load.
            context.startActivity(new Intent(Intent.ACTION_EDIT, getLookupUri()));
        } catch (Exception e) {
        }
    }

    /**
     * The context must be a FragmentActivity.
     */
    public void showGroupPicker(Context context) {
        // A context that is not a FragmentActivity throws ClassCastException here.
        GroupMembershipDialog.createGroupMembershipDialog(((FragmentActivity) context).getSupportFragmentManager(), this);
    }

    public void showQuickContact(Context context, View anchor) {
        // The anchor places the badge near that view, MODE_MEDIUM sets its size, and the null
        // excludes no mimetype.
        QuickContact.showQuickContact(context, anchor, getLookupUri(), QuickContact.MODE_MEDIUM, null);
    }

    /**
     * Offers the contact's vCard to the apps that take one; with none, nothing happens.
     */
    public void showShareDialog(FragmentManager fragmentManager) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType(Contacts.CONTENT_VCARD_TYPE)
                .putExtra(Intent.EXTRA_STREAM, Uri.withAppendedPath(Contacts.CONTENT_VCARD_URI, lookupKey));
        try {
            // The chooser has no title. The activity is taken from the manager because no context
            // is passed in, and any failure, a missing activity included, is ignored.
            FragmentManagerHost.getActivity(fragmentManager).startActivity(Intent.createChooser(intent, null));
        } catch (Exception e) {
        }
    }
}
