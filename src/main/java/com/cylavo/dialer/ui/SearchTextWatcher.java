/*
 * Checks each edit's text length: empty hides the clear button with GONE, which frees its space,
 * and any other text shows it.
 */
package com.cylavo.dialer.ui;

import android.view.View;

import com.cylavo.dialer.numbers.ContactsPreferenceListener;

/**
 * Shows the search box's clear button only while the box holds text.
 */
class SearchTextWatcher extends ContactsPreferenceListener {
    final SearchBox searchBox;

    SearchTextWatcher(final SearchBox searchBox) {
        this.searchBox = searchBox;
    }

    @Override
    protected void onQueryChanged(String query) {
        searchBox.clearButton.setVisibility(query.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
