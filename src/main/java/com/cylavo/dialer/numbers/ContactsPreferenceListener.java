/*
 * Reduces the three TextWatcher callbacks to one: the before and during hooks are empty, and after
 * each edit the box's whole current text, an empty string included, goes to onQueryChanged.
 */
package com.cylavo.dialer.numbers;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that hands each finished edit to onQueryChanged as a String.
 */
public abstract class ContactsPreferenceListener implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        onQueryChanged(s.toString());
    }

    protected abstract void onQueryChanged(String query);
}
