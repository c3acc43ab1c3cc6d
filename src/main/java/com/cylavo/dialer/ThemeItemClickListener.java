/*
 * Reacts to a tap on the theme grid. A supported theme gets a new ThemeContextMenuListener and its
 * menu opens right away. An unsupported theme shows the incompatible-theme dialog instead.
 */
package com.cylavo.dialer;

import android.view.View;
import android.widget.AdapterView;

import com.cylavo.dialer.dialog2.ThemeIncompatibleDialog;
import com.cylavo.dialer.ui.Theme;

class ThemeItemClickListener implements AdapterView.OnItemClickListener {
    final ThemeSelectActivity activity;

    ThemeItemClickListener(ThemeSelectActivity themeselectactivity) {
        activity = themeselectactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        Object obj = adapterview.getItemAtPosition(i);
        // Items that are not Theme objects are ignored.
        if (obj instanceof Theme) {
            Theme theme = (Theme) obj;
            if (theme.isSupported()) {
                // The menu listener is replaced on every tap, so the menu is built for the theme
                // at this position.
                view.setOnCreateContextMenuListener(new ThemeContextMenuListener(this, theme));
                view.setLongClickable(false);
                view.showContextMenu();
            } else
            if (theme.isLegacy())
                ThemeIncompatibleDialog.showThemeIncompatible(activity.getFragmentManagerCompat(), theme.getPackageName());
            else
                ThemeIncompatibleDialog.showThemeIncompatible(activity.getFragmentManagerCompat(), activity.getPackageName());
        }
    }
}
