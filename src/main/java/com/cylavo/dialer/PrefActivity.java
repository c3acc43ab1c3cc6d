/*
 * Builds the settings UI as a single activity that shows one of several preference screens, chosen
 * in onCreate from an int "screen" extra; sub-screens are opened by launching this same activity
 * again with another extra value. Each screen-building method assembles its PreferenceScreen in
 * code from keyed checkbox and list preferences, plus listener objects that are handed this
 * activity. Screens that edit sets or bit flags (accounts, groups, VoIP apps, additional fields)
 * load them into fields when built, and onPause writes back only the ones that were loaded. Two
 * screen types register a package-change receiver that onDestroy unregisters, and onResume
 * refreshes the activity when the hardware-acceleration setting no longer matches the value read
 * when the instance was created.
 */
package com.cylavo.dialer;

import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.WindowManager;

import com.cylavo.dialer.dialog2.TrialExpiryDialog;
import com.cylavo.dialer.numbers.ActivityHelper;
import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.dialer.ui.GroupPhotoPreference;
import com.cylavo.search.AccountKey;
import com.cylavo.search.AsyncJob;
import com.cylavo.search.CallApp;
import com.cylavo.search.CallAppRegistry;
import com.cylavo.search.CountryDetector;
import com.cylavo.search.LocaleUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class PrefActivity extends PreferenceHostActivity {

    /**
     * Bit set of the additional contact fields shown in lists; -1 means the additional-fields
     * screen was not built in this instance, and onPause saves the value only when it is 0 or
     * more.
     */
    int additionalFieldsFlags = -1;
    /**
     * Stays null until createDisplayOptionsPrefs loads it from AppPrefs; a non-null value is what
     * makes onPause write it back.
     */
    Set hiddenAccounts;
    /**
     * Loaded together with hiddenAccounts in createDisplayOptionsPrefs and written back by onPause
     * under the same non-null rule.
     */
    Set excludeGroups;
    /**
     * Loaded only by createVoipPrefs; a checked VoIP entry means its package name is absent from
     * this set.
     */
    Set excludeVoipApps;

    /**
     * Background job that fills the groups category of the display-options screen after the screen
     * is already shown.
     */
    AsyncJob groupLoader;
    /**
     * Set only for screen 4 and the main screen; onDestroy unregisters it only when it is
     * non-null, so other screens never register or unregister anything.
     */
    BroadcastReceiver packageReceiver;
    /**
     * Captured once when the activity object is created; onResume compares it with the current
     * setting, so a change saved while this instance was in the background triggers a refresh on
     * return.
     */
    boolean hwAccel = AppPrefs.getInstance().isHwAccel();

    /**
     * Builds a keyed checkbox bound to shared preferences by the framework through its key. A
     * title or summary id of 0 or less means "none", which is why callers pass 0 to omit a
     * summary.
     */
    CheckBoxPreference createCheckBoxPreference(String key, boolean defaultValue, int title, int summary) {
        CheckBoxPreference pref = new CheckBoxPreference(this);
        pref.setKey(key);
        pref.setDefaultValue(defaultValue);
        if (title > 0)
            pref.setTitle(title);
        if (summary > 0)
            pref.setSummary(summary);
        return pref;
    }

    /**
     * Builds a keyed list preference whose dialog title matches its title. Entries and values may
     * each be an array resource id (Integer) or a CharSequence[]; a String[] also matches the
     * second test because Java arrays are covariant. Any other type, including null, leaves that
     * part unset.
     */
    ListPreference createListPreference(String key, String defaultValue, int title, int summary, Object entries, Object entryValues) {
        ListPreference pref = new ListPreference(this);
        pref.setKey(key);
        pref.setDefaultValue(defaultValue);
        if (title > 0) {
            pref.setTitle(title);
            pref.setDialogTitle(title);
        }
        if (summary > 0)
            pref.setSummary(summary);
        if (entries instanceof Integer)
            pref.setEntries((Integer) entries);
        else if (entries instanceof CharSequence[])
            pref.setEntries((CharSequence[]) entries);
        if (entryValues instanceof Integer)
            pref.setEntryValues((Integer) entryValues);
        else if (entryValues instanceof CharSequence[])
            pref.setEntryValues((CharSequence[]) entryValues);
        return pref;
    }

    /**
     * Builds screen 1. Its text-size choices are reused for both the list text size and the
     * dialpad text size.
     */
    PreferenceScreen createAppearancePrefs() {
        final PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
        screen.setTitle(R.string.pref_title_appearance);

        // Prepends the "small" label to the resource labels, so index 0 of the entries pairs with
        // value "-1" and each resource label shifts up by one position to line up with the four
        // values "-1".."2".
        final String[] textSizeValues = getResources().getStringArray(R.array.text_size);
        final CharSequence[] textSizeEntries = new CharSequence[textSizeValues.length + 1];
        textSizeEntries[0] = getString(R.string.text_size_small);
        System.arraycopy(textSizeValues, 0, textSizeEntries, 1, textSizeValues.length);

        screen.addPreference(createCheckBoxPreference("display_photo", true,
                R.string.pref_title_display_photo, R.string.pref_summary_display_photo));
        screen.addPreference(createCheckBoxPreference("full_screen", false,
                R.string.pref_title_fullscreen, 0));
        screen.addPreference(createListPreference("text_size", "0", R.string.pref_title_text_size, 0,
                textSizeEntries, new String[]{"-1", "0", "1", "2"}));
        screen.addPreference(createCheckBoxPreference("color_calls", false,
                R.string.pref_title_color_calls, R.string.pref_summary_color_calls));
        screen.addPreference(createCheckBoxPreference("relative_time", true,
                R.string.pref_title_relative_time, R.string.pref_summary_relative_time));
        screen.addPreference(createCheckBoxPreference("display_time", false,
                R.string.pref_title_display_time, R.string.pref_summary_display_time));
        screen.addPreference(createCheckBoxPreference("format_number", true,
                R.string.pref_title_format_number, R.string.pref_summary_format_number));
        // theme switch time
        Preference pref = new Preference(this);
        // This row has no key; its empty intent and click listener handle the tap instead of
        // storing a value.
        pref.setTitle(R.string.pref_title_theme_switch_time);
        pref.setSummary(R.string.pref_summary_theme_switch_time);
        pref.setIntent(new Intent());
        pref.setOnPreferenceClickListener(new PrefActionClickListener(this));
        screen.addPreference(pref);

        // Dialer settings category
        PreferenceCategory category = new PreferenceCategory(this);
        category.setTitle(R.string.pref_cat_title_dialer);
        screen.addPreference(category);

        // The dialpad-size row is also a keyless action row, handled entirely by its click
        // listener.
        pref = new Preference(this);
        pref.setTitle(R.string.pref_title_dialpad_size);
        pref.setIntent(new Intent());
        pref.setOnPreferenceClickListener(new ExportClickListener(this));
        category.addPreference(pref);

        category.addPreference(createListPreference("dialpad_text_size", "0", R.string.pref_title_dialpad_text_size, 0,
                textSizeEntries, new String[]{"-1", "0", "1", "2"}));
        category.addPreference(createCheckBoxPreference("use_theme_font", true,
                R.string.pref_title_use_theme_font, R.string.pref_summary_use_theme_font));
        category.addPreference(createCheckBoxPreference("display_basic_letters", true,
                R.string.pref_title_display_basic_letters, R.string.pref_summary_display_basic_letters));
        category.addPreference(createCheckBoxPreference("letter_right", true,
                R.string.pref_title_letter_right, R.string.pref_summary_letter_right));

        return screen;
    }

    /**
     * Builds screen 2: general behaviour, then dialer and contacts categories. Both categories use
     * the same title and summary strings for swipe and click actions but store them under
     * different keys ("swipe_item" vs "swipe_item_c", with different defaults).
     */
    PreferenceScreen createBehaviourPrefs() {
        final PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
        screen.setTitle(R.string.pref_title_behaviour);

        // screen rotation
        CheckBoxPreference pref = createCheckBoxPreference("screen_rotation", false, R.string.pref_title_screen_rotation, 0);
        screen.addPreference(pref);
        // Screen rotation gets a change listener so the new orientation can take effect; onResume
        // also reapplies orientation on every resume.
        pref.setOnPreferenceChangeListener(new DelayedRefreshListener(this));

        screen.addPreference(createCheckBoxPreference("allow_ext_contact_viewer", false,
                R.string.pref_title_allow_external_contact_viewer, R.string.pref_summary_allow_external_contact_viewer));
        screen.addPreference(createCheckBoxPreference("call_confirm", false,
                R.string.pref_title_call_confirm, R.string.pref_summary_call_confirm));

        Preference prefSpeeddial = new Preference(this);
        prefSpeeddial.setTitle(R.string.pref_title_speed_dial);
        // Speed dial opens its own activity directly through the intent, with no click listener.
        Intent intent = new Intent(this, SpeedDialActivity.class);
        prefSpeeddial.setIntent(intent);
        screen.addPreference(prefSpeeddial);

        // Value "0" is paired with the "--" entry, which is also the default; values 1 to 3 pair
        // with dialer, contacts and favorites in that order.
        Preference prefShortcutInStatusBar = createListPreference("shortcut_in_status_bar", "0",
                R.string.pref_title_shortcut_in_status_bar, R.string.pref_summary_shortcut_in_status_bar,
                new String[]{
                        "--",
                        getString(R.string.title_dialer2),
                        getString(R.string.title_contacts2),
                        getString(R.string.tab_favorites),
                },
                new String[]{
                        "0",
                        "1",
                        "2",
                        "3",
                });
        screen.addPreference(prefShortcutInStatusBar);
        prefShortcutInStatusBar.setOnPreferenceChangeListener(new DelayedClearListener(this));

        // Other dialer related preferences
        PreferenceCategory category = new PreferenceCategory(this);
        category.setTitle(R.string.pref_cat_title_dialer);
        screen.addPreference(category);

        category.addPreference(createCheckBoxPreference("swipe_item", true,
                R.string.pref_title_swipe_item, R.string.pref_summary_swipe_item));
        category.addPreference(createListPreference("click_item_action_dialer", "0",
                R.string.pref_title_click_item_action, R.string.pref_summary_click_item_action,
                R.array.click_item_actions, new String[]{"0", "1"}));
        category.addPreference(createCheckBoxPreference("touch_tones", true,
                R.string.pref_title_touch_tones, R.string.pref_summary_touch_tones));
        CheckBoxPreference prefHaptic = createCheckBoxPreference("haptic_feedback", false,
                R.string.pref_title_haptic_feedback, R.string.pref_summary_haptic_feedback);
        category.addPreference(prefHaptic);
        // && binds tighter than ||, so the checkbox is forced off and disabled when there is no
        // vibrator service, or on API 11+ when hasVibrator() reports none; below API 11 a non-null
        // service is treated as present because hasVibrator() only exists from API 11 on.
        final Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (v == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && !v.hasVibrator()) {
            prefHaptic.setChecked(false);
            prefHaptic.setEnabled(false);
        }

        // The strength list uses the same test but is only disabled, not reset; its listener
        // receives this Vibrator reference even when it is null.
        final Vibrator v2 = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Four strengths map to "-1".."2" with "0" (normal) as the default, matching the order of
        // the entry labels.
        ListPreference prefHapticFeedbackStrength = createListPreference("haptic_feedback_strength", "0",
                R.string.pref_title_haptic_feedback_strength, R.string.pref_summary_haptic_feedback_strength,
                new CharSequence[]{
                        getString(R.string.strength_weak),
                        getString(R.string.strength_normal),
                        getString(R.string.strength_strong),
                        getString(R.string.strength_extra_strong)},
                new CharSequence[]{"-1", "0", "1", "2"});
        category.addPreference(prefHapticFeedbackStrength);
        prefHapticFeedbackStrength.setOnPreferenceChangeListener(new VibrateChangeListener(this, v2));
        if (v2 == null ||  Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && !v2.hasVibrator()) {
            prefHapticFeedbackStrength.setEnabled(false);
        }

        category.addPreference(createCheckBoxPreference("check_clipboard", true,
                R.string.pref_title_check_clipboard, R.string.pref_summary_check_clipboard));
        category.addPreference(createCheckBoxPreference("auto_popup_dialpad", true,
                R.string.pref_title_auto_popup_dialpad, R.string.pref_summary_auto_popup_dialpad));
        category.addPreference(createCheckBoxPreference("swipe_close_dialpad", true,
                R.string.pref_title_swipe_close_dialpad, R.string.pref_summary_swipe_close_dialpad));
        category.addPreference(createCheckBoxPreference("close_dialpad_on_back", false,
                R.string.pref_title_close_dialpad_on_back, R.string.pref_summary_close_dialpad_on_back));
        category.addPreference(createCheckBoxPreference("view_calls_on_call_end", true,
                R.string.pref_title_view_calls_on_call_end, R.string.pref_summary_view_calls_on_call_end));
        category.addPreference(createCheckBoxPreference("open_stock_dialer", true,
                R.string.pref_title_open_stock_dialer, R.string.pref_summary_open_stock_dialer));
        category.addPreference(createCheckBoxPreference("switch_to_call_log", true,
                R.string.pref_title_switch_to_call_log, R.string.pref_summary_switch_to_call_log));

        // Contacts related preferences
        category = new PreferenceCategory(this);
        category.setTitle(R.string.pref_cat_title_contacts);
        screen.addPreference(category);

        category.addPreference(createCheckBoxPreference("swipe_item_c", false,
                R.string.pref_title_swipe_item, R.string.pref_summary_swipe_item));
        category.addPreference(createListPreference("click_item_action_contacts", "0",
                R.string.pref_title_click_item_action, R.string.pref_summary_click_item_action,
                R.array.click_item_actions, new String[]{"0", "1"}));
        category.addPreference(createCheckBoxPreference("remember_tab", true,
                R.string.pref_title_remember_tab, R.string.pref_summary_remember_tab));

        return screen;
    }

    /**
     * Builds screen 8. The flags are read into the field first so the checkboxes reflect the
     * stored bits and onPause knows to save them.
     */
    PreferenceScreen createAdditionalFieldsPrefs() {
        additionalFieldsFlags = AppPrefs.getInstance().getAdditionalFields();
        final PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
        screen.setTitle(R.string.pref_title_additional_fields);

        // The note field is appended after the resource entries, so the last checkbox always
        // stands for the note.
        String[] fields = getResources().getStringArray(R.array.additional_fields);
        String[] newFields = new String[fields.length + 1];
        System.arraycopy(fields, 0, newFields, 0, fields.length);
        newFields[fields.length] = getString(R.string.additional_field_note);

        // bit flags matching the entries of newFields
        int[] flags = new int[]{1, 4, 2, 8};
        // This assert runs only when assertions are enabled; otherwise more entries than flags
        // would throw ArrayIndexOutOfBoundsException at flags[i], and fewer entries would leave
        // trailing flags unused.
        assert (flags.length == newFields.length);
        for (int i = 0; i < newFields.length; i++) {
            // No key is set, so the framework does not persist these checkboxes; their state lives
            // only in the flag bits, toggled through the listener that carries its own bit.
            final CheckBoxPreference pref = new CheckBoxPreference(PrefActivity.this);
            pref.setTitle(newFields[i]);
            pref.setChecked((additionalFieldsFlags & flags[i]) != 0);
            final int flag = flags[i];
            pref.setOnPreferenceChangeListener(new FlagToggleListener(PrefActivity.this, flag));
            screen.addPreference(pref);
        }

        return screen;
    }

    /**
     * Builds screen 3. Besides its own keyed options it links to the display-options screen (6)
     * and the additional-fields screen (8) by relaunching this activity.
     */
    PreferenceScreen createLanguageFilterPrefs() {
        final PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
        screen.setTitle(R.string.pref_cat_title_lang_and_filter);

        // Values stored under "t9_lang": "auto" follows the current locale, "" selects the
        // standard layout, and the rest are language codes.
        String[] t9Langs = new String[]{
                "auto",
                "",
                "ru",
                "uk",
                "bg",
                "el",
                "ko",
                "iw",
                "ar",
                "fa",
                "zh",
                "ug",
        };
        String[] t9LangNames = new String[t9Langs.length];
        // The auto label appends the current language's name in the current locale; indexes 0 and
        // 1 are filled here, so the loop starts at 2.
        t9LangNames[0] = getString(R.string.pref_lang_auto) +
                " - " + new Locale(LocaleUtils.getCurrentLocale().getLanguage())
                .getDisplayName(LocaleUtils.getCurrentLocale());
        t9LangNames[1] = getString(R.string.pref_lang_standard);
        for (int i = 2; i < t9Langs.length; i++) {
            // Each code is shown as its language name in the current UI locale rather than in its
            // own language.
            t9LangNames[i] = new Locale(t9Langs[i]).getDisplayName(LocaleUtils.getCurrentLocale());
        }
        screen.addPreference(createListPreference("t9_lang", "auto",
                R.string.pref_title_t9_lang, R.string.pref_summary_t9_lang, t9LangNames, t9Langs));
        screen.addPreference(createCheckBoxPreference("strict_mode", true,
                R.string.pref_title_strict_mode, R.string.pref_summary_strict_mode));

        Preference pref = new Preference(this);
        pref.setTitle(R.string.pref_title_merge_calls_t9);
        pref.setSummary(R.string.pref_summary_merge_calls_t9);
        pref.setIntent(new Intent());
        // A keyless action row; the tap is handled by its click listener, not by stored preference
        // state.
        pref.setOnPreferenceClickListener(new ResetClickListener(this));
        screen.addPreference(pref);

        pref = new Preference(this);
        pref.setTitle(R.string.pref_title_display_options);
        pref.setSummary(R.string.pref_summary_display_options);
        pref.setIntent(new Intent(this, PrefActivity.class).putExtra("screen", 6));
        screen.addPreference(pref);

        screen.addPreference(createListPreference("filter_sort_option", "0",
                R.string.pref_title_filter_sort_option, R.string.pref_summary_filter_sort_option,
                R.array.filter_sort_options, new String[]{"0", "1"}));
        screen.addPreference(createCheckBoxPreference("sort_by_last_name", false,
                R.string.pref_title_sort_by_last_name, R.string.pref_summary_sort_by_last_name));

        pref = new Preference(this);
        pref.setTitle(R.string.pref_title_additional_fields);
        pref.setSummary(R.string.pref_summary_additional_fields);
        pref.setIntent(new Intent(this, PrefActivity.class).putExtra("screen", 8));
        screen.addPreference(pref);

        screen.addPreference(createCheckBoxPreference("ignore_display_options", false,
                R.string.pref_title_ignore_display_options, R.string.pref_summary_ignore_display_options));

        return screen;
    }

    /**
     * Screen 4 has no screen set in onCreate; the loader runs as a small background job and is
     * given this activity to build the plugin list.
     */
    void loadPlugins() {
        new PluginListLoader(this).start(AsyncJob.WORKER_SMALL_JOB);
    }

    /**
     * Backup time 0 means no backup was ever made and yields "N/A"; otherwise the time is
     * formatted with both time and numeric date, for use in the backup row's summary.
     */
    String getBackupDate() {
        long time = AppPrefs.getInstance().getBackupTime();
        return time == 0 ? "N/A" : DateUtils.formatDateTime(this, time,
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NUMERIC_DATE);
    }

    /**
     * Builds screen 5: memory and hardware-acceleration switches, a regional/VoIP category, and a
     * backup/restore category. Categories titled " " act as visual separators without a heading.
     */
    PreferenceScreen createAdvancedPrefs() {
        final PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
        screen.setTitle(R.string.pref_title_advanced);

        // Keeping the app in memory has its own change listener, so a toggle is acted on rather
        // than just stored.
        CheckBoxPreference keepInMemoryPref = createCheckBoxPreference("keep_in_memory", true, R.string.pref_title_keep_in_memory, R.string.pref_summary_keep_in_memory);
        keepInMemoryPref.setOnPreferenceChangeListener(new ReloadChangeListener(this));
        screen.addPreference(keepInMemoryPref);

        // Hardware acceleration defaults to on from API 14; below API 11 the box is disabled, so
        // it cannot be changed there.
        CheckBoxPreference hwAccelPref = createCheckBoxPreference("hw_accel", Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH, R.string.pref_title_hw_accel, R.string.pref_summary_hw_accel);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            hwAccelPref.setOnPreferenceChangeListener(new PrefRefreshChangeListener(this));
        else
            hwAccelPref.setEnabled(false);
        screen.addPreference(hwAccelPref);

        PreferenceCategory category = new PreferenceCategory(this);
        category.setTitle(" ");
        screen.addPreference(category);

        Preference pref = new Preference(this);
        pref.setTitle("VoIP");
        pref.setIntent(new Intent(this, PrefActivity.class).putExtra("screen", 7));
        category.addPreference(pref);

        // One entry per region supported by the number utility, labelled with its country name in
        // the current locale, then sorted with a collator for that locale.
        Set<String> set = TheApp.numberUtil.getSupportedRegions();
        ArrayList<GroupInfo> groups = new ArrayList<>(set.size());
        for (String name : set) {
            GroupInfo info = new GroupInfo(this);
            info.name = name;
            info.label = new Locale("", name).getDisplayCountry(LocaleUtils.getCurrentLocale());
            groups.add(info);
        }
        Collator coll = Collator.getInstance(LocaleUtils.getCurrentLocale());
        Collections.sort(groups, new GroupNameComparator(this, coll));
        // Index 0 is the automatic choice with value "", labelled with the detected country;
        // region i then comes from groups[i - 1], so the list is one longer than the region count.
        String[] t9CountryNames = new String[groups.size() + 1];
        t9CountryNames[0] = getString(R.string.pref_lang_auto) +
                " - " + new Locale("", CountryDetector.getCountry(this))
                .getDisplayCountry(LocaleUtils.getCurrentLocale());
        String[] t9CountryISO = new String[t9CountryNames.length];
        t9CountryISO[0] = "";
        for (int i = 1; i < t9CountryNames.length; i++) {
            GroupInfo info = groups.get(i - 1);
            t9CountryNames[i] = info.label;
            t9CountryISO[i] = info.name;
        }
        ListPreference simCountryPref = createListPreference("sim_country_iso", "",
                R.string.pref_title_region_of_sim, R.string.pref_summary_region_of_sim,
                t9CountryNames, t9CountryISO);
        // Changing the SIM region goes through a listener given this activity rather than being
        // stored silently.
        simCountryPref.setOnPreferenceChangeListener(new RestartPromptPrefListener(this));
        category.addPreference(simCountryPref);

        category.addPreference(createCheckBoxPreference("roaming_auto_dial", false,
                R.string.pref_title_roaming_auto_dial, R.string.pref_summary_roaming_auto_dial));

        pref = new Preference(this);
        pref.setTitle(R.string.pref_title_appointment_text);
        pref.setSummary(R.string.pref_summary_appointment_text);
        pref.setIntent(new Intent());
        pref.setOnPreferenceClickListener(new OtherPrefClickListener(this));
        category.addPreference(pref);

        category.addPreference(createCheckBoxPreference("short_num_as_speed_dial", true,
                R.string.pref_title_short_number_as_speed_dial, R.string.pref_summary_short_number_as_speed_dial));

        CheckBoxPreference romanizePref = createCheckBoxPreference("hangul_romanized", false,
                R.string.pref_title_hangul_romanization, R.string.pref_summary_hangul_romanization);
        // Hangul romanization likewise has a change listener, so toggling it is acted on rather
        // than only stored.
        romanizePref.setOnPreferenceChangeListener(new BooleanPrefChangeListener(this));
        category.addPreference(romanizePref);

        category = new PreferenceCategory(this);
        category.setTitle(" ");
        screen.addPreference(category);

        pref = new Preference(this);
        pref.setTitle(R.string.pref_title_backup);
        pref.setSummary(getString(R.string.pref_summary_backup, getBackupDate()));
        pref.setIntent(new Intent());
        // The listener is given the backup row itself, so it can reach that preference after a
        // backup.
        pref.setOnPreferenceClickListener(new BackupPrefClickListener(this, pref));
        category.addPreference(pref);

        pref = new Preference(this);
        pref.setTitle(R.string.pref_title_restore);
        pref.setSummary(R.string.pref_summary_restore);
        pref.setIntent(new Intent());
        pref.setOnPreferenceClickListener(new RestorePrefClickListener(this));
        // Restore is offered only once a backup time has been recorded; with time 0 the row stays
        // disabled for the life of this screen.
        if (AppPrefs.getInstance().getBackupTime() == 0)
            pref.setEnabled(false);
        category.addPreference(pref);

        return screen;
    }

    /**
     * Builds screen 6. Accounts are listed synchronously, while groups are filled into their
     * category by a background job started here, so the group list can appear after the screen is
     * shown.
     */
    PreferenceScreen createDisplayOptionsPrefs() {
        final PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
        screen.setTitle(R.string.pref_title_display_options);

        CheckBoxPreference onlyWithPhones = createCheckBoxPreference("only_with_number", true, R.string.text_only_with_numbers, R.string.text_only_with_numbers_desc);
        screen.addPreference(onlyWithPhones);

        PreferenceCategory accountsCategory = new PreferenceCategory(this);
        accountsCategory.setTitle(R.string.accounts);
        screen.addPreference(accountsCategory);

        PreferenceCategory groupsCategory = new PreferenceCategory(this);
        groupsCategory.setTitle(R.string.tab_groups);
        screen.addPreference(groupsCategory);

        // Both sets must be loaded before the loader and listeners run, since the checkbox states
        // below are derived from them.
        hiddenAccounts = AppPrefs.getInstance().getExcludeAccounts();
        excludeGroups = AppPrefs.getInstance().getExcludeGroups();

        onlyWithPhones.setOnPreferenceChangeListener(new GroupPrefChangeListener(this, groupsCategory));

        // The loader gets the "only with number" value at build time; later changes of that
        // checkbox are routed through the listener attached just above.
        groupLoader = new GroupCategoryLoader(this, AppPrefs.getInstance().isOnlyWithNumber(), groupsCategory);
        groupLoader.start(AsyncJob.WORKER_SMALL_JOB);

        // Maps authenticator type to its description so each contact account can find its label
        // and icon; if two descriptions share a type, the later one wins.
        AuthenticatorDescription[] descriptorArray = AccountManager.get(this).getAuthenticatorTypes();
        Map<String, AuthenticatorDescription> descriptionMap = new HashMap<>();
        for (AuthenticatorDescription desc : descriptorArray)
            descriptionMap.put(desc.type, desc);

        Set<AccountKey> accountKeys = AccountKey.getContactAccounts();
        for (AccountKey key : accountKeys) {
            AuthenticatorDescription desc = descriptionMap.get(key.type);
            GroupPhotoPreference pref = new GroupPhotoPreference(this, false);
            // An account is checked when it is not in the hidden set, so unchecking means hiding
            // it.
            pref.setChecked(!hiddenAccounts.contains(key));
            if (desc == null) {
                // Accounts with no authenticator are named by their type: any type containing
                // ".sim" is shown as the SIM card; an empty type and name, or one of the listed
                // device-specific types, is shown as the phone; anything else falls back to its
                // raw name and type.
                if (key.type.toLowerCase().contains(".sim")) {
                    pref.setTitle(R.string.text_sim_card);
                    pref.setSummary(R.string.text_sim_card_desc);
                } else if (TextUtils.isEmpty(key.type) && TextUtils.isEmpty(key.name) ||
                        key.type.equalsIgnoreCase("com.htc.android.pcsc") ||  // HTC phone
                        key.type.equalsIgnoreCase("com.sonyerricson.contacts") ||  // Xperia
                        key.type.equalsIgnoreCase("vnd.sec.contact.phone")
                        ) {
                    pref.setTitle(R.string.text_phone);
                    pref.setSummary(R.string.text_phone_desc);
                } else {
                    pref.setTitle(key.name);
                    pref.setSummary(key.type);
                }
                pref.setDataSource(new EmptyIconProvider(this));
            } else {
                try {
                    // Label and icon come from the authenticator's own package through a package
                    // context; if that lookup or the label fetch throws, the account is skipped
                    // and not listed at all.
                    Context packageContext = createPackageContext(desc.packageName, Context.CONTEXT_IGNORE_SECURITY);
                    pref.setDataSource(new AccountIconProvider(this, packageContext, desc));
                    pref.setTitle(packageContext.getResources().getText(desc.labelId));
                    pref.setSummary(key.name);
                } catch (Exception e) {
                    continue;
                }
            }
            // The toggle listener also receives the groups category, so toggling an account can
            // affect that category.
            pref.setOnPreferenceChangeListener(new ToggleChangeListener(this, key, groupsCategory));
            accountsCategory.addPreference(pref);
        }
        return screen;
    }

    /**
     * Builds screen 7: one checkbox per registered call app, checked unless its package is
     * excluded.
     */
    PreferenceScreen createVoipPrefs() {
        final PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
        screen.setTitle("VoIP");

        screen.addPreference(createCheckBoxPreference("call_confirm_voip", false,
                R.string.pref_title_call_confirm, R.string.pref_summary_call_confirm));

        PreferenceCategory category = new PreferenceCategory(this);
        category.setTitle(" ");
        screen.addPreference(category);

        excludeVoipApps = AppPrefs.getInstance().getExcludeVoipApps();
        GroupPhotoPreference pref;
        for (CallApp app : CallAppRegistry.getCallApps()) {
            pref = new GroupPhotoPreference(this, false);
            pref.setTitle(app.getLabel());
            // Apps that are not installed are shown disabled and given order 100, larger than the
            // insertion order installed entries normally receive, so they sink below the installed
            // ones.
            pref.setEnabled(app.isInstalled());
            pref.setChecked(!excludeVoipApps.contains(app.getPackageName()));
            pref.setDataSource(new SingleIconSource(this, app));
            pref.setOnPreferenceChangeListener(new ItemToggleListener(this, app));
            if (!pref.isEnabled())
                pref.setOrder(100);
            category.addPreference(pref);
        }

        return screen;
    }

    /**
     * Builds the default screen: an optional trial row, theme, plugins, UI language, and summary
     * rows that open screens 1, 2, 3 and 5. Screen 4 is not linked by an extra here; the plugins
     * row opens it through its click listener.
     */
    PreferenceScreen createMainPrefs() {
        final PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
        screen.setTitle(R.string.title_preferences);

        // About the Trial
        if (!TheApp.isPro) {
            Preference pref = new Preference(this);
            pref.setTitle(R.string.buy_pro_version);
            String msg = "v" + TheApp.getVersionName() + " " + getString(R.string.trial);
            msg += ". " + TrialExpiryDialog.getExpiryMessage();
            pref.setSummary(msg);
            pref.setOrder(-1);
            pref.setIntent(new Intent());
            pref.setOnPreferenceClickListener(new AboutClickListener(this));
            screen.addPreference(pref);
        }

        // Theme
        Preference pref = new Preference(this);
        pref.setTitle(R.string.pref_title_theme);
        pref.setIntent(new Intent(this, ThemeSelectActivity.class));
        screen.addPreference(pref);

        // Plugins
        pref = new Preference(this);
        pref.setTitle(R.string.pref_title_plugin);
        pref.setIntent(new Intent());
        screen.addPreference(pref);
        pref.setOnPreferenceClickListener(new ScreenOpenClickListener(this));

        // Language
        List<String> codes = LocaleUtils.getAvailableLocales(getResources());
        ArrayList<LocaleEntry> locales = new ArrayList<>(codes.size());
        for (String code : codes) {
            LocaleEntry entry = new LocaleEntry(this);
            // Asset locales come as "pt-BR" from API 21 on, and parseLocale splits at '_'.
            entry.locale = LocaleUtils.parseLocale(code.replace('-', '_'));
            locales.add(entry);
        }
        // A locale shows its full display name (language plus country) only when the neighbour
        // before or after it in the unsorted list has the same language; otherwise just its
        // language. Names are in the locale itself, e.g. adjacent pt_BR and pt_PT become
        // "português (Brasil)" and "português (Portugal)", while a lone de becomes "Deutsch".
        // Same-language codes that are not adjacent in that list are not told apart.
        for (int i = 0; i < locales.size(); i++) {
            LocaleEntry entry = locales.get(i);
            boolean shouldUseCountry = false;
            if (i > 0) {
                LocaleEntry entry2 = locales.get(i - 1);
                if (TextUtils.equals(entry.locale.getLanguage(), entry2.locale.getLanguage())) {
                    shouldUseCountry = true;
                }
            }
            if (!shouldUseCountry && i < locales.size() - 1) {
                LocaleEntry entry2 = locales.get(i + 1);
                if (TextUtils.equals(entry.locale.getLanguage(), entry2.locale.getLanguage())) {
                    shouldUseCountry = true;
                }
            }
            // The sort key doubles as the visible label in the list built below.
            entry.sortKey = shouldUseCountry ? entry.locale.getDisplayName(entry.locale) :
                    entry.locale.getDisplayLanguage(entry.locale);
        }
        // Sorting happens after the labels are chosen, so the neighbour test above depends on the
        // order LocaleUtils returns, not on the sorted order.
        Collator coll = Collator.getInstance(LocaleUtils.getDefaultLocale());
        Collections.sort(locales, new EntryComparator(this, coll));

        // Index 0 is the automatic choice with value "", labelled with the default locale's name;
        // entry i then comes from locales[i - 1], and its value is Locale.toString(), e.g.
        // "pt_BR".
        String[] langNames = new String[locales.size() + 1];
        langNames[0] = getString(R.string.pref_lang_auto) + " - " +
                LocaleUtils.getDefaultLocale().getDisplayName(LocaleUtils.getDefaultLocale());
        String[] localeCodes = new String[langNames.length];
        localeCodes[0] = "";
        for (int i = 1; i < langNames.length; i++) {
            LocaleEntry entry = locales.get(i - 1);
            langNames[i] = entry.sortKey;
            localeCodes[i] = entry.locale.toString();
        }
        ListPreference langPref = createListPreference("ui_lang", "",
                R.string.pref_title_ui_language, R.string.pref_summary_ui_language, langNames, localeCodes);
        // Changing the UI language goes through a listener that is given this activity, instead of
        // only storing the value.
        langPref.setOnPreferenceChangeListener(new ApplyChangeListener(this));
        screen.addPreference(langPref);

        // Visual adjustments
        pref = new Preference(this);
        pref.setTitle(R.string.pref_title_appearance);
        // The summary just joins the titles of a few options on the target screen, followed by "
        // ...".
        pref.setSummary(getString(R.string.pref_title_text_size) + ", " +
                getString(R.string.pref_title_display_photo) + ", " +
                getString(R.string.pref_title_format_number) + " ...");
        pref.setIntent(new Intent(this, PrefActivity.class).putExtra("screen", 1));
        screen.addPreference(pref);

        // Behaviour
        pref = new Preference(this);
        pref.setTitle(R.string.pref_title_behaviour);
        pref.setSummary(getString(R.string.pref_title_touch_tones) + ", " +
                getString(R.string.pref_title_haptic_feedback) + ", " +
                getString(R.string.pref_title_screen_rotation) + ", " +
                getString(R.string.pref_title_swipe_item) + " ..."
        );
        pref.setIntent(new Intent(this, PrefActivity.class).putExtra("screen", 2));
        screen.addPreference(pref);

        // Language and filter
        pref = new Preference(this);
        pref.setTitle(R.string.pref_cat_title_lang_and_filter);
        pref.setSummary(getString(R.string.pref_title_t9_lang) + ", " +
                getString(R.string.pref_title_display_options) + ", " +
                getString(R.string.pref_title_additional_fields) + ", " +
                getString(R.string.pref_title_filter_sort_option) + " ..."
        );
        pref.setIntent(new Intent(this, PrefActivity.class).putExtra("screen", 3));
        screen.addPreference(pref);

        // Advanced
        pref = new Preference(this);
        pref.setTitle(R.string.pref_title_advanced);
        pref.setSummary(getString(R.string.pref_title_backup) + ", " +
                getString(R.string.pref_title_keep_in_memory) + ", " +
                getString(R.string.pref_title_hw_accel) + " ..."
        );
        pref.setIntent(new Intent(this, PrefActivity.class).putExtra("screen", 5));
        screen.addPreference(pref);

        return screen;
    }

    /**
     * Package broadcasts carry a "package:" data URI, so the filter must declare that scheme;
     * without it none of these four actions would match.
     */
    IntentFilter createPackageIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        return filter;
    }

    /**
     * The support FragmentManager, under the two names the listeners call.
     */
    FragmentManager getDialogHost() {
        return getSupportFragmentManager();
    }

    FragmentManager getDialogManager() {
        return getSupportFragmentManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags and hardware acceleration are set before any preference screen is attached.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        ActivityHelper.enableHardwareAcceleration(this);
        // the "screen" extra selects which sub-screen is shown
        int type = getIntent().getIntExtra("screen", 0);
        switch (type) {
            case 3:
                setPreferenceScreen(createLanguageFilterPrefs());
                break;
            case 4:
                loadPlugins();
                // Screen 4 reloads through its receiver when packages are added, changed, replaced
                // or removed; the main screen registers a different receiver for the same events.
                packageReceiver = new ScreenReloadReceiver(this);
                registerReceiver(packageReceiver, createPackageIntentFilter());
                break;
            case 1:
                setPreferenceScreen(createAppearancePrefs());
                break;
            case 2:
                setPreferenceScreen(createBehaviourPrefs());
                break;
            case 5:
                setPreferenceScreen(createAdvancedPrefs());
                break;
            case 6:
                setPreferenceScreen(createDisplayOptionsPrefs());
                break;
            case 7:
                setPreferenceScreen(createVoipPrefs());
                break;
            case 8:
                setPreferenceScreen(createAdditionalFieldsPrefs());
                break;
            default:
                setPreferenceScreen(createMainPrefs());
                packageReceiver = new PreferenceRefreshReceiver(this);
                registerReceiver(packageReceiver, createPackageIntentFilter());
        }
    }

    @Override
    protected void onDestroy() {
        // Only screens 4 and the main screen registered a receiver, so the null check avoids
        // unregistering one that was never registered.
        if (packageReceiver != null)
            unregisterReceiver(packageReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Each value is saved only if its screen was built in this instance, leaving other stored
        // settings untouched; the writes happen before super.onPause().
        if (hiddenAccounts != null)
            AppPrefs.getInstance().setExcludeAccounts(hiddenAccounts);
        if (excludeGroups != null)
            AppPrefs.getInstance().setExcludeGroups(excludeGroups);
        if (excludeVoipApps != null)
            AppPrefs.getInstance().setExcludeVoipApps(excludeVoipApps);
        // -1 is the "not loaded" marker, so a legitimately empty flag set of 0 is still saved.
        if (additionalFieldsFlags >= 0)
            AppPrefs.getInstance().setAdditionalFields(additionalFieldsFlags);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The orientation is applied again on every resume. A hardware-acceleration value that no
        // longer matches hwAccel refreshes the activity.
        ActivityHelper.applyOrientation(this);
        if (hwAccel != AppPrefs.getInstance().isHwAccel())
            ActivityHelper.refreshActivity(this, true);
        super.onResume();
    }

}
