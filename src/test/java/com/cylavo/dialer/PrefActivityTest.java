/*
 * Opens PrefActivity screens by the integer "screen" extra and works their preference rows by
 * title. It checks that linking rows open the next screen and that changes reach AppPrefs or apply
 * at once. It also covers backup and restore, the plugin list, the trial shown by AboutActivity
 * and the main screen, and exclusions saved on pause. setUp binds a new AppPrefs to this
 * application. The helpers find a row by title in the list adapter, click it, pick a
 * ListPreference entry by its stored value, or poll until a row appears.
 */
package com.cylavo.dialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.ListPreference;
import android.preference.Preference;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cylavo.contacts.RawContactCache;
import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.search.AccountKey;
import com.cylavo.search.LocaleUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screens: their links, what a change stores, backup and restore, plugins. */
@RunWith(RobolectricTestRunner.class)
public class PrefActivityTest {
    Application app;
    ActivityController<PrefActivity> controller;
    PrefActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StartDialer.providers();
        // AppPrefs keeps the first test's preferences; bind it to this application's, which the screens write.
        Field holder = Class.forName("com.cylavo.dialer.numbers.PrefsHolder").getDeclaredField("instance");
        Constructor<AppPrefs> create = AppPrefs.class.getDeclaredConstructor();
        holder.setAccessible(true);
        create.setAccessible(true);
        // The private constructor builds a fresh AppPrefs and stores it in PrefsHolder's static
        // instance field. Later calls to getInstance then read and write this application's
        // preferences.
        holder.set(null, create.newInstance());
    }

    void open(Intent intent) {
        controller = Robolectric.buildActivity(PrefActivity.class, intent).setup();
        activity = controller.get();
        // Idles so that work posted while the screen is created runs before its rows are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void open(int screen) {
        // The extra selects which preference screen the activity shows. The links table shows
        // screens 0, 3 and 5 holding rows that open further screens.
        open(new Intent(app, PrefActivity.class).putExtra("screen", screen));
    }

    ListAdapter rows() {
        return ((ListView) activity.findViewById(android.R.id.list)).getAdapter();
    }

    Preference row(String title) {
        // rows() is read again on every step. The method returns null when no list exists yet or
        // no Preference has the title, and await polls on that.
        for (int i = 0; rows() != null && i < rows().getCount(); i++)
            if (rows().getItem(i) instanceof Preference && title.equals(String.valueOf(((Preference) rows().getItem(i)).getTitle())))
                return (Preference) rows().getItem(i);
        return null;
    }

    void click(String title) {
        Preference pref = row(title);
        assertNotNull(title, pref);
        // Clicks every list position holding that same object, compared by identity.
        for (int i = 0; i < rows().getCount(); i++)
            if (rows().getItem(i) == pref)
                ((ListView) activity.findViewById(android.R.id.list)).performItemClick(null, i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int title) {
        click(activity.getString(title));
    }

    /** Clicks the list row and picks the entry stored as value. */
    void choose(int title, String value) {
        // The ListPreference is read before the click to map the stored value to its dialog index.
        // The value must be one of its entry values.
        ListPreference pref = (ListPreference) row(activity.getString(title));
        click(title);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView()
                .performItemClick(null, pref.findIndexOfValue(value), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    void await(String title) throws InterruptedException {
        // Polls up to 300 times with 10 ms sleeps, idling the main looper each time, for screens
        // whose rows are added after a background load.
        for (int i = 0; i < 300 && row(title) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(title, row(title));
    }

    @Test
    public void everyScreenOpensFromTheRowThatLinksIt() throws InterruptedException {
        // Each entry holds the screen to open, the title of the row that links onward (a plain
        // string or a resource id), and a title expected on the linked screen.
        Object[][] links = {
                {0, R.string.pref_title_appearance, R.string.pref_title_display_photo},
                {0, R.string.pref_title_behaviour, R.string.pref_title_screen_rotation},
                {0, R.string.pref_cat_title_lang_and_filter, R.string.pref_title_t9_lang},
                {0, R.string.pref_title_plugin, R.string.pref_title_more_plugin},
                {0, R.string.pref_title_advanced, R.string.pref_title_keep_in_memory},
                {3, R.string.pref_title_display_options, R.string.text_only_with_numbers},
                {3, R.string.pref_title_additional_fields, R.string.additional_field_note},
                {5, "VoIP", R.string.pref_title_call_confirm}};
        for (Object[] link : links) {
            open((Integer) link[0]);
            click(link[1] instanceof String ? (String) link[1] : activity.getString((Integer) link[1]));
            // The click only records the started intent, so that intent is opened as a new
            // PrefActivity before looking for the expected row.
            open(shadowOf(app).getNextStartedActivity());
            await(activity.getString((Integer) link[2]));
        }
    }

    @Test
    public void aChangedSettingIsStoredForTheCodeThatReadsIt() {
        open(1);
        // Each click flips a check box, so a single click leaves display photo off. Touch tones
        // below works the same way.
        click(R.string.pref_title_display_photo);
        choose(R.string.pref_title_text_size, "2");
        open(2);
        choose(R.string.pref_title_click_item_action, "1");
        click(R.string.pref_title_touch_tones);
        choose(R.string.pref_title_haptic_feedback_strength, "2");
        // Choosing strength "2" vibrates right away for 80 ms, the same value that is stored.
        assertEquals(80, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        open(3);
        choose(R.string.pref_title_t9_lang, "ru");
        click(R.string.pref_title_sort_by_last_name);
        // AppPrefs reads the values back after three screens have written them.
        AppPrefs prefs = AppPrefs.getInstance();
        assertFalse(prefs.isDisplayPhoto());
        assertEquals(2, prefs.getTextSize());
        assertEquals(1, prefs.getClickItemActionDialer());
        assertFalse(prefs.isTouchTones());
        assertEquals(80, prefs.getHapticFeedbackStrength());
        assertEquals("ru", prefs.getT9Lang());
        assertTrue(prefs.isSortByLastName());
    }

    @Test
    public void theShortcutKeepInMemoryAndLanguageSettingsApplyAtOnce() {
        // Clears earlier records, so the next stopped and started services are this test's.
        shadowOf(app).clearStartedServices();
        open(5);
        click(R.string.pref_title_keep_in_memory);
        // Unticking keep-in-memory stops the KeepInMemory service.
        assertEquals(KeepInMemory.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        open(2);
        choose(R.string.pref_title_shortcut_in_status_bar, "1");
        // A status bar shortcut setting of "1" starts KeepInMemory.
        assertEquals(KeepInMemory.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Robolectric.buildService(KeepInMemory.class).create().startCommand(0, 1);
        // Running the service's start command posts notification id 1, titled with title_dialer2.
        Notification shortcut = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals(app.getString(R.string.title_dialer2), shortcut.extras.getString(Notification.EXTRA_TITLE));

        open(0);
        ListPreference lang = (ListPreference) row(activity.getString(R.string.pref_title_ui_language));
        String german = null;
        // Takes the entry value starting with "de" rather than fixing one, so any German variant
        // among the entries works.
        for (CharSequence value : lang.getEntryValues())
            if (value.toString().startsWith("de"))
                german = value.toString();
        choose(R.string.pref_title_ui_language, german);
        assertEquals(german, AppPrefs.getInstance().getUiLang());
        // The application's locale switches as soon as the entry is chosen.
        assertEquals("de", app.getResources().getConfiguration().locale.getLanguage());
        open(0);
        choose(R.string.pref_title_ui_language, "");
        // Choosing the entry with an empty stored value returns the locale to LocaleUtils'
        // default.
        assertEquals(LocaleUtils.getDefaultLocale(), app.getResources().getConfiguration().locale);
    }

    @Test
    public void thePluginScreenOffersMorePluginsAndSkipsOnesWithoutATitle() throws InterruptedException {
        // The plugin's ResolveInfo has no label or title, so the screen skips it. The only row
        // left is more plugins, so the count is 1.
        ResolveInfo plugin = new ResolveInfo();
        plugin.activityInfo = new ActivityInfo();
        plugin.activityInfo.packageName = "com.example.plugin";
        plugin.activityInfo.name = "com.example.plugin.Open";
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.plugin";
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("com.cylavo.dialer.OPEN_PLUGIN"), plugin);
        open(4);
        await(activity.getString(R.string.pref_title_more_plugin));
        assertEquals(1, rows().getCount());
        click(R.string.pref_title_more_plugin);
        // The more-plugins row opens a store search for the plugin package prefix.
        assertEquals("market://search?q=com.cylavo.dialer.plugin", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void aboutAndTheMainScreenShowTheTrialAsComputedAndOfferTheDonatePage() {
        PackageInfo pi = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Backdates the install by 2 days of 86400000 ms, and the about screen then shows 5 days
        // left.
        pi.firstInstallTime = System.currentTimeMillis() - 2 * 86400000L;
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
        TextView version = about.get().findViewById(R.id.version);
        // The version line is "v", the version name, the trial text and ". ", followed by either
        // the days left or the expired text.
        String trial = "v" + TheApp.getVersionName() + " " + app.getString(R.string.trial) + ". ";
        assertEquals(trial + app.getString(R.string.expire_in_days, 5), version.getText().toString());
        about.get().findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=com.cylavo.dialer", shadowOf(app).getNextStartedActivity().getDataString());
        about.get().findViewById(R.id.share).performClick();
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.cylavo.dialer"));
        about.get().findViewById(R.id.buy_pro).performClick();
        assertEquals("market://details?id=com.cylavo.dialer.donate", shadowOf(app).getNextStartedActivity().getDataString());

        // After 8 days, pausing and resuming recomputes the text, which now shows the trial as
        // expired.
        pi.firstInstallTime = System.currentTimeMillis() - 8 * 86400000L;
        about.pause().resume();
        assertEquals(trial + app.getString(R.string.trial_expired), version.getText().toString());
        open(0);
        // The main screen's buy row shows the same computed text as its summary, and clicking it
        // opens the donate page.
        assertEquals(trial + app.getString(R.string.trial_expired), row(app.getString(R.string.buy_pro_version)).getSummary());
        click(R.string.buy_pro_version);
        assertEquals("market://details?id=com.cylavo.dialer.donate", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void displayOptionsAndVoipAppsAreSavedWhenTheScreenIsLeft() throws InterruptedException {
        RawContactCache accounts = RawContactCache.getInstance();
        accounts.refresh();
        // Waits for the raw contact accounts to load, so that the display options screen has its
        // account rows.
        for (int i = 0; i < 300 && accounts.getAccounts().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        open(6);
        click(R.string.text_phone);
        // Pausing saves the display options, leaving only the asserted AccountKey excluded.
        controller.pause();
        assertEquals(Collections.singleton(new AccountKey("", "")), AppPrefs.getInstance().getExcludeAccounts());
        PackageInfo viber = new PackageInfo();
        viber.packageName = "com.viber.voip";
        viber.applicationInfo = new ApplicationInfo();
        viber.applicationInfo.packageName = "com.viber.voip";
        // Installs a package that the VoIP apps screen lists under its package name as the row
        // title.
        shadowOf(app.getPackageManager()).installPackage(viber);
        open(7);
        click("com.viber.voip");
        // Pausing saves the ticked app as the single excluded VoIP app.
        controller.pause();
        assertEquals(Collections.singleton("com.viber.voip"), AppPrefs.getInstance().getExcludeVoipApps());
    }

    @Test
    public void backupThenRestoreBringsBackTheStoredValues() {
        open(5);
        // Restore stays disabled until a backup exists.
        assertFalse(row(activity.getString(R.string.pref_title_restore)).isEnabled());
        open(1);
        click(R.string.pref_title_display_photo);
        open(5);
        // The backup is taken with display photo flipped off by the click just before it.
        click(R.string.pref_title_backup);
        assertEquals(activity.getString(R.string.backup_ok), ShadowToast.getTextOfLatestToast());
        open(1);
        // Flipping the setting back on after the backup shows that restore really rewrites it.
        click(R.string.pref_title_display_photo);
        assertTrue(AppPrefs.getInstance().isDisplayPhoto());
        open(5);
        click(R.string.pref_title_restore);
        assertEquals(activity.getString(R.string.restore_ok), ShadowToast.getTextOfLatestToast());
        // Restore brings back the value saved in the backup, so display photo is off again.
        assertFalse(AppPrefs.getInstance().isDisplayPhoto());
    }
}
