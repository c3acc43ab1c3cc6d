/*
 * Call target for a dialed number with no matching contact entry, so its type label is empty.
 */
package com.cylavo.dialer.dialog2;

import com.cylavo.contacts.PhoneData;

class UnmatchedCallTarget extends PhoneData {

    UnmatchedCallTarget(String dialed, String phoneNumber) {
        this.number = dialed;
        this.networkNumber = phoneNumber;
    }

    @Override
    public CharSequence getTypeLabel() {
        return "";
    }

}
