/*
 * Background job that fetches the available themes from ThemeManager and copies them into the
 * activity's list, then tells the adapter to redraw.
 */
package com.cylavo.dialer;

import java.util.List;

import com.cylavo.dialer.ui.ThemeManager;
import com.cylavo.search.AsyncJob;

class ThemeLoadTask extends AsyncJob {
    final ThemeSelectActivity activity;

    ThemeLoadTask(ThemeSelectActivity themeselectactivity) {
        super();
        activity = themeselectactivity;
    }

    protected List loadThemes() {
        return ThemeManager.getInstance().getAvailableThemes();
    }

    @Override
    protected void onResult(Object obj) {
        showThemes((List) obj);
    }

    protected void showThemes(List list) {
        // A null result leaves the current list and adapter untouched. Otherwise the list is
        // cleared before adding, so old entries are replaced rather than appended to.
        if (list != null) {
            activity.themes.clear();
            activity.themes.addAll(list);
            activity.themeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected Object refresh() {
        return loadThemes();
    }
}
