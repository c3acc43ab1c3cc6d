/*
 * Finds installed plugin packages by querying activities for the OPEN_PLUGIN action. It wraps each
 * one's package context to read its title, summary and order from that package's own resources.
 * loadPlugins applies the app's current locale to each plugin's resources before reading, and
 * keeps only plugins with a non-empty title. launchPlugin sends the same action restricted to the
 * plugin's package.
 */
package com.cylavo.dialer.numbers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.text.TextUtils;

import com.cylavo.dialer.TheApp;
import com.cylavo.search.LocaleUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class PluginInfo {
    /**
     * The plugin package's context; resource lookups in this class go through it, not the host
     * app's.
     */
    Context context;

    public PluginInfo(Context targetCxt) {
        if (targetCxt == null) throw new IllegalArgumentException();
        this.context = targetCxt;
    }

    private String getStringResource(String key) {
        // Returns an empty string on any failure, including a missing name, for which
        // getIdentifier gives 0 and getString throws.
        String s = "";
        try {
            Resources resources = context.getResources();
            int id = resources.getIdentifier(key, "string", context.getPackageName());
            s = resources.getString(id);
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * load plugin information
     * @return return a list of loaded plugins
     */
    public static List loadPlugins() {
        List plugins = new LinkedList();
        PackageManager pm = TheApp.instance.getPackageManager();
        Intent intent = new Intent("com.cylavo.dialer.OPEN_PLUGIN");
        List<ResolveInfo> resolves = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo each : resolves) {
            // A plugin whose context or resources fail is skipped without stopping the loop.
            try {
                Context cxt = TheApp.instance.createPackageContext(each.activityInfo.packageName, 0);
                Locale locale = LocaleUtils.getCurrentLocale();
                LocaleUtils.updateResources(cxt.getResources(), locale);
                PluginInfo info = new PluginInfo(cxt);
                if (info.hasTitle()) {
                    plugins.add(info);
                }
            } catch (Exception e) {
                // ignore
            }
        }
        return plugins;
    }

    public boolean hasTitle() {
        return !TextUtils.isEmpty(getTitle());
    }

    public boolean launchPlugin(Context fromContext) {
        // The current locale goes along as an extra; false means starting the activity threw.
        boolean success = false;
        try {
            fromContext.startActivity(new Intent("com.cylavo.dialer.OPEN_PLUGIN").setPackage(context.getPackageName())
                    .putExtra("locale", LocaleUtils.getCurrentLocale()));
            success = true;
        } catch (Exception e) {
        }
        return success;
    }

    public String getTitle() { return getStringResource("p_title"); }
    public String getSummary() { return getStringResource("p_summary"); }

    public int getOrder() {
        // Defaults to 998 and caps higher values there; e.g. 1500 becomes 998 and 5 stays 5.
        int order = 998;
        try {
            Resources resources = context.getResources();
            int id = resources.getIdentifier("p_order", "integer", context.getPackageName());
            order = resources.getInteger(id);
            if (order > 998) order = 998;
        } catch (Exception e) {
        }
        return order;
    }
}
