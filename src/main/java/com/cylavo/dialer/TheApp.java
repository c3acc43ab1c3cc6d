/*
 * Sets up process-wide state before any component runs: the phone number utility, fonts, the
 * number region and UI language, the voicemail number and the paid-key flag. It then watches
 * package changes through PackageChangeReceiver and call state through CallStateListener2 for the
 * life of the process. Last, it starts or stops KeepInMemory from the settings. reloadSettings is
 * also the way for other code to apply a new region or language.
 */
package com.cylavo.dialer;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.search.AsyncJob;
import com.cylavo.search.CountryDetector;
import com.cylavo.search.LocaleUtils;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

/**
 * The application. Its statics are set in onCreate, before any screen, receiver or cache reads
 * them; several of them are one value that callers read under more than one name.
 */
public class TheApp extends Application {

    /**
     * Set first in onCreate; KeepInMemory.update and getVersionName use it.
     */
    public static TheApp instance;
    public static Context context, appContext;

    /** True only when the paid key package, signed as this app, is installed. */
    public static boolean isPro, b;

    /** The region used to parse and format numbers, e.g. "US": the SIM region setting, else the detected one. */
    public static String countryIso, countryCode, regionCode;
    /** The country the device detects, whatever the region setting says. */
    public static String d;
    /** The calling code of that region, e.g. 1 for "US". */
    public static int countryCallingCode;

    /**
     * All three names point to the same PhoneNumberUtil, taken from CountryDetector.countryCodes.
     */
    public static PhoneNumberUtil phoneUtil, numberUtil, numberValidator;

    /** The voicemail number, null when there is none; the '1' key then shows its letters. */
    public static String voicemail;
    public static Typeface typeface, iconTypeface;

    /**
     * The package whose signature decides isPro.
     */
    final String trackedPackage = "com.cylavo.dialer.donate";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = appContext = this;
        phoneUtil = numberUtil = numberValidator = CountryDetector.countryCodes;
        typeface = iconTypeface = Typeface.DEFAULT;
        // Runs after phoneUtil is set, because reloadSettings uses it for the calling code.
        reloadSettings();
        try {
            // getVoiceMailNumber needs the phone-state permission; without it the
            // SecurityException leaves voicemail null.
            voicemail = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getVoiceMailNumber();
        } catch (SecurityException e) {
            voicemail = null;
        }
        onTrackedPackageChanged();
        IntentFilter filter = new IntentFilter(android.content.Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(android.content.Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(android.content.Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, so the filter needs this scheme to match any of
        // them.
        filter.addDataScheme("package");
        registerReceiver(new PackageChangeReceiver(this), filter);
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(new CallStateListener2(this),
                PhoneStateListener.LISTEN_CALL_STATE);
        // Runs last, so the service starts only once the settings are loaded.
        KeepInMemory.update();
    }

    public static String getVersionName() {
        try {
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Not expected for the app's own package; an empty name is returned then.
            return "";
        }
    }

    /** Applies a UI language code such as "de" or "" (the system's); true when the locale changed. */
    public static boolean applyLocale(String lang) {
        return LocaleUtils.applyLocale(instance, LocaleUtils.parseLocale(lang));
    }

    /** Reads again the settings held here: the number region and the UI language. */
    public static void reloadSettings() {
        String region = AppPrefs.getInstance().getSimCountryIso();
        d = CountryDetector.getCountry(instance);
        // An empty region setting means automatic: e.g. setting "" with detected "DE" gives "DE",
        // while setting "US" wins over any detected country.
        countryIso = countryCode = regionCode = TextUtils.isEmpty(region) ? d : region;
        // libphonenumber gives 0 for a region it does not know.
        countryCallingCode = phoneUtil.getCountryCodeForRegion(countryIso);
        applyLocale(AppPrefs.getInstance().getUiLang());
    }

    /** The app has no home-screen widget, so there is nothing to update. */
    public static void updateWidget() {
    }

    void onTrackedPackageChanged() {
        // SIGNATURE_MATCH needs the key package installed and signed with the same certificate; a
        // missing package gives another result, so isPro is false. b always ends up equal to
        // isPro.
        isPro = b = getPackageManager().checkSignatures(getPackageName(), trackedPackage)
                == PackageManager.SIGNATURE_MATCH;
    }

    void onPackagesChanged() {
        // Queued on the small-job worker.
        new CacheClearTask(this).start(AsyncJob.WORKER_SMALL_JOB);
    }
}
