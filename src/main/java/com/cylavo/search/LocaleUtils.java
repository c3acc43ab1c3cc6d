/*
 * Static locale state and helpers: the locale captured at class load as the default, the locale
 * last applied, a list of locales found in the app's assets, and parsing of codes such as en_US.
 * applyLocale records the locale, pushes it into the application and system Resources through
 * updateResources, and makes it the JVM default.
 */
package com.cylavo.search;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class LocaleUtils {

	private static Locale defaultLocale = Locale.getDefault();
	private static Locale currentLocale = defaultLocale;

	public static List getAvailableLocales(Resources res) {

		String [] localesArray = res.getAssets().getLocales();

		ArrayList locales = new ArrayList(localesArray.length);

		for (String locale: localesArray) {
			if (!TextUtils.isEmpty(locale))
				locales.add(locale);
		}
		Collections.sort(locales);

		ArrayList filtered = new ArrayList(locales.size());

		// After sorting, a code is kept only if the next code does not start with it. For en,
		// en_US, fr the result is en_US, fr, and the last code is always kept.
		for (int i=0; i<locales.size(); i++) {
			String code = (String)locales.get(i);

			// keep only the longest code among those sharing a prefix
			if (i<locales.size()-1) {
				if (!((String)locales.get(i+1)).startsWith(code))
					filtered.add(code);
			}
			else {
				filtered.add(code);
			}
		}

		return filtered;
	}

	public static Locale getDefaultLocale() {
		return defaultLocale;
	}



	public static Locale parseLocale(String code) {
        Locale locale;

		if (TextUtils.isEmpty(code)) {
			locale = getDefaultLocale();
		}
		else {
            // Splits on underscores. Three parts give language, country and variant; two give
            // language and country; one gives a language. Any other count, such as four parts or
            // the empty array from a lone underscore, falls back to the current locale.
            String [] parts = code.split("_");
            if (parts.length == 3)
                locale = new Locale(parts[0], parts[1],
                        parts[2]);
            else if (parts.length == 2)
			    locale = new Locale(parts[0], parts[1]);
            else if (parts.length == 1)
                locale = new Locale(parts[0]);
            else {
                locale = LocaleUtils.getCurrentLocale();
            }
		}

		return locale;
	}

	public static void setDefaultLocale(Locale locale) {
		if (locale != null) {
			defaultLocale = locale;
		}
	}


	public static boolean applyLocale(Context context, Locale locale)
	{
		if (locale == null)
			return false;

		currentLocale = locale;

		boolean changed = false;

        Context app = context.getApplicationContext();

		// The |= operator is used rather than || so that the system resources are updated even
		// when the application ones already changed.
		changed |= updateResources(app.getResources(), locale);

		changed |= updateResources(Resources.getSystem(), locale);

		Locale.setDefault(locale);

		return changed;
	}

	public static boolean updateResources(Resources resources, Locale locale)
	{
		if (locale == null)
			return false;

        boolean changed = false;

			Configuration config = resources.getConfiguration();
			// Only a different locale leads to an update: the configuration is copied, given the
			// new locale and applied with the current display metrics.
			if (!locale.equals(config.locale)) {
				Configuration newConfig = new Configuration(config);
				newConfig.locale = locale;
				resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
                changed = true;
			}

		return changed;
	}

	public static Locale getCurrentLocale() {
		return currentLocale;
	}
}
