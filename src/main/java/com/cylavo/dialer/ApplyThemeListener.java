/*
 * Handles the apply-theme menu item. It stores this theme's key as the applied theme, then
 * refreshes the theme manager and the theme grid of the activity, which it reaches through
 * ThemeContextMenuListener.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.dialer.ui.Theme;
import com.cylavo.dialer.ui.ThemeManager;

class ApplyThemeListener implements MenuItem.OnMenuItemClickListener {
    private final boolean secondTheme;
    private final Theme theme;
    final ThemeContextMenuListener outer;

    ApplyThemeListener(ThemeContextMenuListener themecontextmenulistener, Theme theme1, boolean flag) {
        outer = themecontextmenulistener;
        theme = theme1;
        secondTheme = flag;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuitem) {
        AppPrefs.getInstance().setThemeApk(theme.getThemeKey());
        // secondTheme is true when this theme is also the stored second theme, and clearing that
        // setting keeps one theme from holding both roles.
        if (secondTheme)
            AppPrefs.getInstance().setSecondTheme("");
        // The activity reloads and redraws its grid only after updateCurrentTheme, so it draws
        // from the new settings.
        ThemeManager.getInstance().updateCurrentTheme();
        outer.outer.activity.reloadThemes();
        outer.outer.activity.themeGrid.invalidateViews();
        return true;
    }
}
