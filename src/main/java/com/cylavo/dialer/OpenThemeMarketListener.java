/*
 * Click handler that opens the market through ActivityHelper for a fixed package name with the
 * flag set to true. RateThemeListener passes a theme's own package and false instead.
 */
package com.cylavo.dialer;

import android.view.View;

import com.cylavo.dialer.numbers.ActivityHelper;

class OpenThemeMarketListener implements android.view.View.OnClickListener {
    final ThemeSelectActivity activity;

    OpenThemeMarketListener(ThemeSelectActivity themeselectactivity) {
        activity = themeselectactivity;
    }

    @Override
    public void onClick(View view) {
        ActivityHelper.openMarket(activity, "com.cylavo.dialer.theme", true);
    }
}
