/*
 * Base for contact detail rows that keeps the ViewContactActivity they belong to, so subclasses
 * can read its contact and start activities from it.
 */
package com.cylavo.dialer;

import com.cylavo.contacts.DisplayableItem;

abstract class ContactEntryBase implements DisplayableItem {

    final ViewContactActivity activity;

    ContactEntryBase(final ViewContactActivity activity) {
        this.activity = activity;
    }
}
