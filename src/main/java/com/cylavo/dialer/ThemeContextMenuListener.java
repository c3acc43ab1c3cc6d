/*
 * Builds the context menu for one theme in the theme grid. It picks the items and their click
 * listeners from whether the theme is the applied one, the second one or the default. Each
 * listener gets this object and reaches the activity through it.
 */
package com.cylavo.dialer;

import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.dialer.ui.Theme;
import com.cylavo.dialer.ui.ThemeManager;

class ThemeContextMenuListener implements View.OnCreateContextMenuListener {
    final ThemeItemClickListener outer;
    private final Theme theme;

    ThemeContextMenuListener(ThemeItemClickListener themeitemclicklistener, Theme theme1) {
        outer = themeitemclicklistener;
        theme = theme1;
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextmenu, View view, android.view.ContextMenu.ContextMenuInfo contextmenuinfo) {
        contextmenu.setHeaderTitle(theme.getTitle());
        // flag is true for the applied theme and flag1 for the stored second theme. Both compare
        // theme keys with TextUtils.equals, which also accepts null.
        boolean flag = TextUtils.equals(AppPrefs.getInstance().getThemeApk(), theme.getThemeKey());
        boolean flag1 = TextUtils.equals(AppPrefs.getInstance().getSecondTheme(), theme.getThemeKey());
        MenuItem menuitem = contextmenu.add(R.string.text_apply_theme);
        MenuItem menuitem1;
        // The second-theme item shows a marker suffix when this theme already holds that role, and
        // a click on it then clears the role.
        if (flag1)
            menuitem1 = contextmenu.add((new StringBuilder(String.valueOf(outer.activity.getString(R.string.set_as_second_theme)))).append(" [\u221A]").toString());
        else
            menuitem1 = contextmenu.add(R.string.set_as_second_theme);
        // For the applied theme, both items stay disabled and get no listeners, so that theme can
        // be neither applied again nor set as second theme from this menu.
        if (!flag) {
            menuitem.setOnMenuItemClickListener(new ApplyThemeListener(this, theme, flag1));
            menuitem1.setOnMenuItemClickListener(new SecondThemeListener(this, flag1, theme));
        } else {
            menuitem.setEnabled(false);
            menuitem1.setEnabled(false);
        }
        // Rate and delete are offered only when the package differs from the default theme's
        // package, so the default can't be uninstalled from here.
        if (!TextUtils.equals(theme.getPackageName(), ThemeManager.getInstance().getDefaultTheme().getPackageName())) {
            contextmenu.add(R.string.btn_rate).setOnMenuItemClickListener(new RateThemeListener(this, theme));
            contextmenu.add(R.string.btn_delete).setOnMenuItemClickListener(new DeleteThemeListener(this, theme));
        }
    }
}
