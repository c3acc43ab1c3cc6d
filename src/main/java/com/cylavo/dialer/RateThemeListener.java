/*
 * Menu handler for rating a theme: it opens the market page for the theme's package through
 * ActivityHelper, passing false as the flag. ThemeContextMenuListener adds it only for themes
 * other than the default one.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.dialer.numbers.ActivityHelper;
import com.cylavo.dialer.ui.Theme;

class RateThemeListener implements MenuItem.OnMenuItemClickListener {
    private final Theme theme;
    final ThemeContextMenuListener outer;

    RateThemeListener(ThemeContextMenuListener themecontextmenulistener, Theme theme1) {
        outer = themecontextmenulistener;
        theme = theme1;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuitem) {
        ActivityHelper.openMarket(outer.outer.activity, theme.getPackageName(), false);
        return true;
    }
}
