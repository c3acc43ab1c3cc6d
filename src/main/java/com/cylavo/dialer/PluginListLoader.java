/*
 * Background job that fetches the plugin list and rebuilds the PrefActivity's screen from it.
 * refresh loads the plugins. onResult builds a new PreferenceScreen with one preference per
 * plugin, each wired to a PluginClickListener. It then appends a "more plugins" entry and installs
 * the screen on the activity, replacing the one shown before.
 */
package com.cylavo.dialer;

import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import com.cylavo.search.AsyncJob;
import com.cylavo.dialer.numbers.PluginInfo;

import java.util.List;

class PluginListLoader extends AsyncJob {
    final PrefActivity activity;

    PluginListLoader(PrefActivity activity) {
        this.activity = activity;
    }

    protected List loadPlugins() {
        return PluginInfo.loadPlugins();
    }
    
    @Override
    protected void onResult(Object result) {
        showPlugins((List)result);
    }
    
    protected void showPlugins(List result) {
        // A null result leaves the current screen as it is.
        if (result == null) return;
        
        PreferenceScreen root = activity.getPreferenceManager().createPreferenceScreen(activity);
        root.setTitle(R.string.pref_title_plugin);
        for (PluginInfo info : (List<PluginInfo>)result) {
            Preference plugin = new Preference(activity);
            plugin.setTitle(info.getTitle());
            plugin.setSummary(info.getSummary());
            // Each plugin's order value decides its position. The more entry's category uses order
            // 999, so it sorts after plugins with smaller order values.
            plugin.setOrder(info.getOrder());
            plugin.setIntent(new Intent());
            plugin.setOnPreferenceClickListener(new PluginClickListener(this, info));
            root.addPreference(plugin);
        }
        Preference more = new Preference(activity);
        more.setTitle(R.string.pref_title_more_plugin);
        more.setIntent(new Intent());
        more.setOnPreferenceClickListener(new MorePluginsClickListener(this));
        // add more plugins button
        if (root.getPreferenceCount() > 0) {
            PreferenceCategory category = new PreferenceCategory(activity);
            category.setTitle(" ");
            category.setOrder(999);
            root.addPreference(category);     
            category.addPreference(more);
        } else {
            root.addPreference(more);
        }
        activity.setPreferenceScreen(root);
    }
    
    @Override
    protected Object refresh() {
        return loadPlugins();
    }
}
