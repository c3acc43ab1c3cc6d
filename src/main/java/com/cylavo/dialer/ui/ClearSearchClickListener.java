/*
 * Empties the search box's text field on click by setting its text to null.
 */
package com.cylavo.dialer.ui;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {

    ClearSearchClickListener(SearchBox searchBox) {
        this.searchBox = searchBox;
    }

    @Override
    public void onClick(View view) {
        searchBox.searchText.setText(null);
    }

    final SearchBox searchBox;
}
