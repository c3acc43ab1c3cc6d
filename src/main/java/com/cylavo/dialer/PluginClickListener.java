/*
 * Click handler for one plugin's preference. It launches that plugin with the owning loader's
 * activity and returns launchPlugin's result, so false leaves the click to the framework's default
 * handling.
 */
package com.cylavo.dialer;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

import com.cylavo.dialer.numbers.PluginInfo;

class PluginClickListener implements OnPreferenceClickListener {
    final PluginListLoader owner;
    
    private final PluginInfo info;
    
    PluginClickListener(PluginListLoader owner, PluginInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return info.launchPlugin(owner.activity);
    }
}
