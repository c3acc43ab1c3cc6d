/*
 * Theme read from the app's own resources and assets whose names start with a fixed prefix. It
 * reuses PackageTheme's lookup-then-fallback getters; only the id lookup, key, title, version and
 * fonts differ.
 */
package com.cylavo.dialer.ui;

import android.content.res.Configuration;
import android.graphics.Typeface;

import com.cylavo.dialer.TheApp;

import java.util.Map;

class PrefixTheme extends PackageTheme {
    final String prefix;
    final int titleResId;

	protected PrefixTheme(Theme fallback, String prefix, int titleResId) {
		super(TheApp.instance, fallback);
		this.prefix = prefix;
		this.titleResId = titleResId;
	}
	
	/**
	 * Same alias walk as in Theme, but the prefix goes on each name tried while aliases are looked
	 * up by the bare name: with prefix _, a missing _a whose alias is b leads to trying _b.
	 */
	@Override
    protected int getResourceId(String resName, String type, Map aliases) {
        if (aliases != null) {
            for (int i = 0; i < 5; i++) { // to avoid eternal loop
                int resId = getResources().getIdentifier(prefix + resName, type, context.getPackageName());
                if (resId > 0) {
                    return resId;
                } else {
                    resName = (String) aliases.get(resName);
                    if (resName == null) {
                        return 0;
                    }
                }
            }
            return 0;
        } else {
            return getResources().getIdentifier(prefix + resName, type, context.getPackageName());
        }
    }

    @Override
	public String getThemeKey() {
		// Prefixing the key keeps it apart from the plain package-name key of another theme in the
		// same package.
		return prefix + getPackageName();
	}
	
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public String getTitle() {
        return context.getString(titleResId);
	}

	@Override
	public int getVersion() {
		return 8;
	}
	
	@Override
	public Typeface getTypeface(String resName) {
		Typeface typeface = null;
		try {
			typeface = Typeface.createFromAsset(context.getAssets(), prefix + resName);
		} catch (Exception e) {
			typeface = fallback.getTypeface(resName);
		}
		return typeface;
	}
}
