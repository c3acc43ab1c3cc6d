package com.cylavo.dialer.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the search box's clear button only while the box holds text.
 */
class SearchTextWatcher implements TextWatcher {
    final SearchBox searchBox;

    SearchTextWatcher(final SearchBox searchBox) {
        this.searchBox = searchBox;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        searchBox.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
