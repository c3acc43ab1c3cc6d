/*
 * Process-wide owner of the active theme. It holds the classic theme and a prefixed one from the
 * app's own resources, which is also the default. It picks the current theme from preferences,
 * with an optional second theme for a daily time window, and builds themes for other installed
 * packages on request. A receiver registered in the constructor clears the current theme when its
 * package changes.
 */
package com.cylavo.dialer.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import com.cylavo.dialer.R;
import com.cylavo.dialer.TheApp;
import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.dialer.numbers.TimeOfDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeMap;

public class ThemeManager {
	/**
	 * Thumbnails by theme key, filled by Theme.getThumbnail.
	 */
	static final TreeMap thumbnailCache = new TreeMap();
	static final String TAG = ThemeManager.class.getName();
	
	final Theme classicTheme = new ClassicTheme();
	
	/**
	 * Prefix _ selects its resources and gives it a key distinct from the classic one.
	 */
	final Theme simplismTheme = new PrefixTheme(classicTheme, "_", R.string.theme_title_simplism);
	
	/**
	 * Null means the default theme; set by updateCurrentTheme and cleared by
	 * PackageChangeReceiver.
	 */
	Theme currentTheme;
	
	public static ThemeManager getInstance() {
		return ThemeManagerHolder.instance;
	}
	
	ThemeManager() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		// ACTION_PACKAGE_FULLY_REMOVED exists only from API 14.
		if (Build.VERSION.SDK_INT >= 14)
			intentFilter.addAction(Intent.ACTION_PACKAGE_FULLY_REMOVED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		intentFilter.addDataScheme("package");
		TheApp.instance.registerReceiver(new PackageChangeReceiver(this), intentFilter);
	}
	
	private Theme findTheme(String themePackage) {
		Theme theme = null;
		
		if (TextUtils.equals(themePackage, classicTheme.getThemeKey()))
			return classicTheme;
		if (TextUtils.equals(themePackage, simplismTheme.getThemeKey()))
			return simplismTheme;
		
		try {
			Context myPackage = TheApp.instance;
			// Throws when the package is not installed; the outer catch then returns null.
			Context themeContext = myPackage.createPackageContext(themePackage, Context.CONTEXT_IGNORE_SECURITY);
			boolean dependsOnNewDefault = false;
			try {
				// A theme package may set bool depend_on_new_def_theme to fall back on the
				// prefixed built-in; missing or unreadable means classic.
				int resId = themeContext.getResources().getIdentifier("depend_on_new_def_theme", "bool", themePackage);
				dependsOnNewDefault = themeContext.getResources().getBoolean(resId);
			} catch (Exception e) {
			}
			Theme candidate = new PackageTheme(themeContext, dependsOnNewDefault ? simplismTheme : classicTheme);
			if (candidate.isValid())
				theme = candidate;
		} catch (Exception e) {
		}
		
		return theme;
	}
	
	public void onConfigurationChanged(Configuration newConfig) {
		getCurrentTheme().onConfigurationChanged(newConfig);
		// Thumbnail sizes and files depend on orientation, so cached ones are dropped.
		thumbnailCache.clear();
	}

	public Theme getCurrentTheme() {
		if (currentTheme == null)
		    return simplismTheme;
		return currentTheme;
	}
	
	public Theme getDefaultTheme() {
		return simplismTheme;
	}

	public void updateCurrentTheme() {
		final String secondTheme = AppPrefs.getInstance().getSecondTheme();
		if (!TextUtils.isEmpty(secondTheme)) {
			final TimeOfDay tod_start = AppPrefs.getInstance().getThemeSwitchTimeStart();
			final TimeOfDay tod_end = AppPrefs.getInstance().getThemeSwitchTimeEnd();
			final Calendar cal = Calendar.getInstance();
			int min_start = tod_start.hour*60 + tod_start.minute;
			int min_end = tod_end.hour*60 + tod_end.minute;
			int min_now = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
			boolean mark = false;
			// Minutes since midnight; when start precedes end the window is start to end,
			// otherwise it wraps midnight: 22:00 to 06:00 marks 23:00 but not 12:00, and equal
			// times mark the whole day.
			if (min_start < min_end) {
				if (min_now >= min_start && min_now < min_end) {
					mark = true;
				}
			} else {
				if (!(min_now < min_start && min_now >= min_end)) {
					mark = true;
				}				
			}
			
			if (mark) {
                // Already showing the second theme, so it is kept rather than rebuilt.
                if (TextUtils.equals(getCurrentTheme().getThemeKey(), secondTheme)) {
                	return;
                }				
                final Theme theme = findTheme(secondTheme);
                if (theme != null) {
    				currentTheme = theme;
    				return;
                }
			}
		}
		
		// Outside the window, or when the second theme is not found, the main preference applies;
		// a theme that fails to load leaves the current one.
		final String themePackage = AppPrefs.getInstance().getThemeApk();
		if (!TextUtils.equals(getCurrentTheme().getThemeKey(), themePackage)) {
			final Theme theme = findTheme(themePackage);
			if (theme != null) {
				currentTheme = theme;
			}
		}
	}

	public List getAvailableThemes() {
		ArrayList themes = new ArrayList();
		themes.add(simplismTheme);
		themes.add(classicTheme);
		
		// Installed packages with a receiver for this action are offered when findTheme accepts
		// them.
		List<ResolveInfo> infos = TheApp.instance.getPackageManager()
				.queryBroadcastReceivers(new Intent("com.cylavo.dialer.QUERY_THEME"), 0);
		
		for (ResolveInfo info : infos) {
			if (info.activityInfo != null) {
				String pkg = info.activityInfo.packageName;
				if (!TextUtils.isEmpty(pkg)) {
					Theme theme = findTheme(pkg);
					if (theme != null)
						themes.add(theme);
				}
			}
		}
		
		return themes;
	}	
}
