/*
 * Builds the contacts list page for a ContactsFragment host and answers the host's page callbacks.
 * The constructor inflates the layout, fills the adapter from the host's loaded items, attaches
 * the scroll, selection, swipe, click and search listeners, and restores whether the search box is
 * shown. The ThemedPageHost methods then handle back presses, theme and settings changes, hiding
 * and add requests. Several listener classes read this object's fields (searchBox, inputManager,
 * adapter, host) directly, so the constructor sets all of them before it registers those
 * listeners.
 */
package com.cylavo.dialer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.dialer.ui.ContactsListAdapter;
import com.cylavo.dialer.ui.SearchBox;
import com.cylavo.dialer.ui.SeekListView;
import com.cylavo.dialer.ui.SwipeCallback;
import com.cylavo.dialer.ui.ThemedPageHost;

class ContactListPane implements ThemedPageHost {

    final ContactsFragment host;
    ContactsListAdapter adapter;
    SeekListView listView;
    View view;
    SearchBox searchBox;
    InputMethodManager inputManager;

    ContactListPane(ContactsFragment host, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.host = host;
        Context context = host.getActivity();
        // Shared with hideKeyboard(), showKeyboard(), ListItemSelectedListener and
        // ListScrollListener, which all hide or show the soft keyboard through it.
        inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        view = inflater.inflate(R.layout.contacts, container, false);
        listView  = (SeekListView) view.findViewById(R.id.contact_list);
        searchBox = (SearchBox) view.findViewById(R.id.search_box);

        adapter = new ContactsListAdapter(true);
        adapter.setItems(host.loadedItems);
        // Rewrites the search hint with the adapter's item count after each data change.
        adapter.registerDataSetObserver(new SearchHintObserver2(this, context));

        listView.getListView().setAdapter(adapter);

        // The current swipe callback is read before the replacement is installed, so the wrapper
        // can forward each event to it.
        final SwipeCallback swcb = listView.getListView().getOnSwipeListener();
        listView.getListView().setOnSwipeListener(new SwipeListenerWrapper2(this, swcb));

        listView.setOnScrollListener(new ListScrollListener(this));
        listView.getListView().setOnItemSelectedListener(new ListItemSelectedListener(this));

        listView.getListView().setOnItemClickListener(adapter.itemClickListener);
        listView.getListView().setOnCreateContextMenuListener(adapter.contextMenuListener);
        // The index letters follow the T9 language in AppPrefs; onSettingsChanged() reapplies
        // them.
        listView.updateLetters(AppPrefs.getInstance().getT9Lang());

        searchBox.getEditText().addTextChangedListener(host.searchTextWatcher);
        // A fresh start takes visibility from the host's searchWasVisible; a recreated pane reads
        // "search_visible" from the saved bundle, defaulting to hidden.
        if(savedInstanceState == null)
            searchBox.setVisible(host.searchWasVisible);
        else
            searchBox.setVisible(savedInstanceState.getBoolean("search_visible", false));
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed in priority order: check mode ends first, otherwise an open search box
        // is closed and cleared; only when neither applies is false returned.
        boolean consumed = true;
        if(adapter.isCheckMode()) {
            host.stopRemoveMode();
        } else if(searchBox.isBoxVisible()) {
            searchBox.setVisible(false);
            // Clearing the text also passes through host.searchTextWatcher, which is attached to
            // this field.
            searchBox.getEditText().setText(null);
        } else
            consumed = false;
        return consumed;
    }

    @Override
    public void onThemeChanged() {
        searchBox.applyTheme();
        listView.applyTheme();
    }

    @Override
    public void onSettingsChanged() {
        // The cache is refreshed before invalidateViews() so the redrawn rows use the new
        // settings.
        adapter.refreshCache();
        listView.getListView().invalidateViews();
        listView.updateLetters(AppPrefs.getInstance().getT9Lang());
    }

    @Override
    public void onHide() {
        hideKeyboard();
        host.stopRemoveMode();
    }

    @Override
    public void onReset() {
    }

    void hideKeyboard() {
        inputManager.hideSoftInputFromWindow(searchBox.getEditText().getWindowToken(), 0);
    }

    void showKeyboard() {
        searchBox.setVisible(true);
        searchBox.getEditText().requestFocus();
        // The box is made visible and focused first so the forced soft input has a visible,
        // focused target.
        inputManager.showSoftInput(searchBox.getEditText(), InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void onAddRequested() {
        host.stopRemoveMode();
        // Exceptions from host.startActivity are swallowed, so a failure there does not leave onAddRequested.
        try {
            // ACTION_INSERT on the Contacts URI asks the system to open a new-contact editor.
            host.startActivity(new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI));
        } catch(Exception ex){}
    }

}
