/*
 * Call target that keeps the dialed text and its network portion but reports a type label supplied
 * by the caller.
 */
package com.cylavo.dialer.dialog2;

import com.cylavo.contacts.PhoneData;

class MatchedCallTarget extends PhoneData {
    private final CharSequence description;

    MatchedCallTarget(String dialed, String phoneNumber, CharSequence desc) {
        this.description = desc;
        this.number = dialed;
        this.networkNumber = phoneNumber;
    }

    @Override
    public CharSequence getTypeLabel() {
        return description;
    }
}
