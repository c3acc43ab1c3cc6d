/*
 * Menu handler for the second-theme item. If this theme already is the second theme, the click
 * clears that setting and refreshes the theme manager and the grid. Otherwise it opens
 * TimeRangeDialog and adds the theme key to the dialog's arguments.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.dialer.dialog2.TimeRangeDialog;
import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.dialer.ui.Theme;
import com.cylavo.dialer.ui.ThemeManager;

class SecondThemeListener implements MenuItem.OnMenuItemClickListener {
    private final boolean secondTheme;
    private final Theme theme;
    final ThemeContextMenuListener outer;

    SecondThemeListener(ThemeContextMenuListener themecontextmenulistener, boolean flag, Theme theme1) {
        outer = themecontextmenulistener;
        secondTheme = flag;
        theme = theme1;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuitem) {
        if (secondTheme) {
            AppPrefs.getInstance().setSecondTheme("");
            ThemeManager.getInstance().updateCurrentTheme();
            outer.outer.activity.reloadThemes();
            outer.outer.activity.themeGrid.invalidateViews();
        } else {
            // The key goes under "theme_id" on the arguments of the dialog that show returns, so
            // the dialog carries the theme it was opened for; ThemePrefsListener opens the same
            // dialog without a key.
            TimeRangeDialog.show(outer.outer.activity.getFragmentManagerCompat()).getArguments().putString("theme_id", theme.getThemeKey());
        }
        return true;
    }
}
