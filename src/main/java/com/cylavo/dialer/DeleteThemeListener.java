/*
 * Menu handler that asks the system to uninstall the theme's package by starting a DELETE intent
 * with a package: URI built from the theme's package name.
 */
package com.cylavo.dialer;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import com.cylavo.dialer.ui.Theme;

class DeleteThemeListener implements MenuItem.OnMenuItemClickListener {
    private final Theme theme;
    final ThemeContextMenuListener outer;

    DeleteThemeListener(ThemeContextMenuListener themecontextmenulistener, Theme theme1) {
        outer = themecontextmenulistener;
        theme = theme1;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuitem) {
        // Any exception from building or starting the intent is ignored, and the click is still
        // reported as handled.
        try {
            Intent intent = new Intent("android.intent.action.DELETE", Uri.fromParts("package", theme.getPackageName(), null));
            outer.outer.activity.startActivity(intent);
        } catch (Exception _ex) {
        }
        return true;
    }
}
