/*
 * Click handler for the trailing entry of the plugin list. It calls ActivityHelper.openMarket with
 * the loader's activity, the string com.cylavo.dialer.plugin and true, then consumes the click.
 */
package com.cylavo.dialer;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

import com.cylavo.dialer.numbers.ActivityHelper;

class MorePluginsClickListener implements OnPreferenceClickListener {
    final PluginListLoader owner;
    
    MorePluginsClickListener(PluginListLoader owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        ActivityHelper.openMarket(owner.activity, "com.cylavo.dialer.plugin", true);
        return true;
    }
}
