/*
 * Phone row: it is shown by its stored number, labelled from its dataType, and acted on through
 * PhoneIntents, where a tap places a call and sendSms opens a message.
 */
package com.cylavo.contacts;

import android.content.Context;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.cylavo.dialer.TheApp;
import com.cylavo.search.PhoneIntents;

/**
 * A phone number of a contact. number is the text as stored, networkNumber its network portion.
 * nationalNumber and e164Number are left to the number search, which keeps there the national and
 * the E.164 form of the number once it has computed them.
 */
public class PhoneData extends ContactDataItem implements DisplayableItem, Launchable, TypeLabeled {
    public String number;
    public String networkNumber;
    public String nationalNumber;
    public String e164Number;

    @Override
    public String getMimeType() {
        return Phone.CONTENT_ITEM_TYPE;
    }

    @Override
    public String getDisplayName() {
        return number;
    }

    @Override
    public String getIconName() {
        return "ic_sym_tel";
    }

    /**
     * dataType goes to the platform Phone.getTypeLabel with no custom label, and the resources
     * come from TheApp.instance.
     */
    @Override
    public CharSequence getTypeLabel() {
        return Phone.getTypeLabel(TheApp.instance.getResources(), dataType, null);
    }

    /**
     * Dials the number as stored, not networkNumber, so any spacing or punctuation in it is passed
     * on to PhoneIntents.placeCall.
     */
    @Override
    public void launch(Context context) {
        PhoneIntents.placeCall(context, number, true);
    }

    /**
     * Not part of Launchable, so callers need a PhoneData reference to reach it.
     */
    public void sendSms(Context context) {
        PhoneIntents.sendSms(context, number);
    }
}
