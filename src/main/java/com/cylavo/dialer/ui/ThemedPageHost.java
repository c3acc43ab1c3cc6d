/*
 * A page that also receives theme and settings change events, which
 * BaseDialerFragment.refreshSettings sends.
 */
package com.cylavo.dialer.ui;

public interface ThemedPageHost extends PageCallbacks {

    void onThemeChanged();

    void onSettingsChanged();
}
