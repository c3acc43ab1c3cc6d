/*
 * Base fragment that passes back, hide, add and reset events to whatever page getActivePage
 * returns, and reacts to preference changes. Each onStart runs refreshSettings, which compares the
 * current theme and AppPrefs values with the last ones it saw. Appearance changes go to the page's
 * onSettingsChanged, and a new theme also goes to onThemeChanged. List-content changes go to the
 * subclass's refreshView(true).
 */
package com.cylavo.dialer.ui;

import android.os.Bundle;
import android.view.View;

import com.cylavo.dialer.R;
import com.cylavo.dialer.dialog.DialogResultListener;
import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.search.ChangeTrackingMap;

import java.util.Set;

import android.support.v4.app.Fragment;

public abstract class BaseDialerFragment extends Fragment implements DialogResultListener, PageCallbacks {

    /**
     * The instance is retained across configuration changes, so its fields outlive each view;
     * onDestroyView clears only the tracker and theme, and the three stored sets persist.
     */
    public BaseDialerFragment() {
        setHasOptionsMenu(true);
        setRetainInstance(true);
    }

    /**
     * Tags the root view with this fragment under R.id.tag_frag, so the fragment can be found from
     * the view.
     */
    @Override
    public void onViewCreated(View view, Bundle state) {
        view.setTag(R.id.tag_frag, this);
        super.onViewCreated(view, state);
    }

    @Override
    public boolean onBackPressed() {
        ThemedPageHost page = getActivePage();
        // With no active page this returns false and leaves back handling to the caller.
        return (null != page) && page.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        // Clearing theme makes the next refreshSettings see a mismatch, unless the current theme
        // is null, so the new view gets onThemeChanged and onSettingsChanged.
        changeTracker = null;
        theme = null;
        super.onDestroyView();
    }

    @Override
    public void onHide() {
        ThemedPageHost page = getActivePage();
        if (null != page) {
            page.onHide();
        }
    }

    @Override
    public void onStart() {
        // Settings are checked before super.onStart, so changes made while the fragment was
        // stopped are applied first.
        refreshSettings();
        super.onStart();
    }

    @Override
    public void onAddRequested() {
        ThemedPageHost page = getActivePage();
        if (null != page) {
            page.onAddRequested();
        }
    }

    @Override
    public void onReset() {
        ThemedPageHost page = getActivePage();
        if (null != page) {
            page.onReset();
        }
    }

    /**
     * Reloads the page after a contact list setting has changed.
     */
    protected abstract void refreshView(boolean force);

    protected abstract ThemedPageHost getActivePage();

    /**
     * Compares the current theme and preferences with the last seen ones
     * and notifies the page about what changed.
     */
    public void refreshSettings() {
        boolean refresh = false;
        boolean settingsChanged = false;
        if (changeTracker == null) {
            changeTracker = new ChangeTrackingMap();
        }
        ThemedPageHost page;
        // theme change
        if (theme != ThemeManager.getInstance().getCurrentTheme()) {
            // Themes are compared by reference, so only a different Theme object counts as a
            // change.
            theme = ThemeManager.getInstance().getCurrentTheme();
            settingsChanged = true;
            page = getActivePage();
            if (null != page) {
                page.onThemeChanged();
            }
        }
        // Each set runs before the flag test, so every key stores its current value even when a
        // change is already known.
        if (changeTracker.setInt(1, AppPrefs.getInstance().getTextSize()) || settingsChanged) {
            settingsChanged = true;
        }

        if (changeTracker.setBoolean(2, AppPrefs.getInstance().isDisplayPhoto()) || settingsChanged) {
            settingsChanged = true;
        }

        // The language key feeds both groups: it triggers onSettingsChanged here and forces
        // refreshView below. If only the text size changed, onSettingsChanged runs but refresh
        // stays false and refreshView is skipped.
        boolean langChanged = changeTracker.setString(10, AppPrefs.getInstance().getT9Lang());
        if (settingsChanged || langChanged) {
            page = getActivePage();
            if (page != null) {
                page.onSettingsChanged();
            }
        }

        if (changeTracker.setBoolean(11, AppPrefs.getInstance().isSortByLastName()) || langChanged) {
            refresh = true;
        }

        if (changeTracker.setInt(12, AppPrefs.getInstance().getFilterSortOption()) || refresh) {
            refresh = true;
        }

        if (changeTracker.setInt(13, AppPrefs.getInstance().getAdditionalFields()) || refresh) {
            refresh = true;
        }

        if (changeTracker.setBoolean(14, AppPrefs.getInstance().isIgnoreDisplayOptions()) || refresh) {
            refresh = true;
        }

        if (changeTracker.setBoolean(15, AppPrefs.getInstance().isHangulRomanized()) || refresh) {
            refresh = true;
        }

        if (changeTracker.setBoolean(16, AppPrefs.getInstance().isOnlyWithNumber()) || refresh) {
            refresh = true;
        }
        
        Set set = AppPrefs.getInstance().getExcludeAccounts();
        // On the first call the stored set is null, so equals returns false and the first
        // refreshSettings of each fragment instance always ends in refreshView(true).
        if (!set.equals(excludeAccounts)) {
            excludeAccounts = set;
            refresh = true;
        }

        set = AppPrefs.getInstance().getExcludeGroups();
        if (!set.equals(excludeGroups)) {
            excludeGroups = set;
            refresh = true;
        }

        set = AppPrefs.getInstance().getHiddenGroups();
        if (!set.equals(hiddenGroups)) {
            hiddenGroups = set;
            refresh = true;
        }
        
        if (refresh) {
            refreshView(true);
        }
    }

    /**
     * Last seen preference values, each stored under its own integer key.
     */
    private ChangeTrackingMap changeTracker;

    private Theme theme;

    /**
     * Stored by reference and compared with equals on the next refresh.
     */
    private Set excludeAccounts;

    private Set excludeGroups;

    private Set hiddenGroups;
}
