/*
 * Checks that a theme applied from the theme grid reaches the stored setting, the theme manager
 * and an already-open dialer. The test records the dialer's digit colour and pauses the dialer. It
 * then opens the preferences, follows the intent of the row titled Theme into ThemeSelectActivity,
 * and applies whichever of the two built-in themes is not current through that grid's context
 * menu. The dialer then resumes. Every screen goes into ViewContactActivityTest's shared list, so
 * the shared teardown destroys them all.
 */
package com.cylavo.dialer;

import static com.cylavo.contacts.ProviderRows.await;
import static com.cylavo.dialer.ViewContactActivityTest.contextItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.preference.PreferenceScreen;

import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.dialer.ui.Theme;
import com.cylavo.dialer.ui.ThemeManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The theme grid, opened from the preferences' Theme row, with the two built-in themes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StartDialer.RealTabHost.class, StartDialer.RealTabSpec.class})
public class ThemeSelectActivityTest {

    // The dialer built at the start of the test is in the shared list too, so stopAll destroys it
    // along with the screens opened through start.
    @After
    public void tearDown() {
        ViewContactActivityTest.stopAll();
    }

    @Test
    public void applyingAThemeFromTheGridChangesTheThemeTheScreensUse() throws Exception {
        StartDialer.providers();
        ActivityController<DialActivity> dialer = Robolectric.buildActivity(DialActivity.class).setup();
        // The dialer is built here rather than through start, so it has to be added by hand for
        // stopAll to reach it.
        ViewContactActivityTest.screens.add(dialer);
        int digitColor = dialer.get().digitField.getCurrentTextColor();
        // The dialer stays paused while the other screens open; the colour check after the later
        // resume shows the new theme reaching a screen that already existed.
        dialer.pause();
        PrefActivity prefs = ViewContactActivityTest.start(PrefActivity.class, null);
        PreferenceScreen screen = ((PreferenceHostActivity.Screen) prefs.getFragmentManager()
                .findFragmentById(android.R.id.content)).getPreferenceScreen();
        // If no row is titled Theme, intent stays null and the grid is started without one.
        Intent intent = null;
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            if ("Theme".equals(String.valueOf(screen.getPreference(i).getTitle())))
                intent = screen.getPreference(i).getIntent();
        }
        ThemeSelectActivity a = ViewContactActivityTest.start(ThemeSelectActivity.class, intent);
        // Polls until the grid holds both built-in themes, so the indices 0 and 1 below exist.
        await(() -> a.themes.size() == 2);
        String current = ThemeManager.getInstance().getCurrentTheme().getThemeKey();
        // Picks the index of the theme that is not current: if entry 0 holds the current key, 1 is
        // used, otherwise 0.
        int other = ((Theme) a.themes.get(0)).getThemeKey().equals(current) ? 1 : 0;
        Theme theme = (Theme) a.themes.get(other);
        assertNotEquals(current, theme.getThemeKey());

        // Builds the grid's context menu for row other and clicks its Apply theme item, as a long
        // press on that cell would.
        contextItem(new ThemeContextMenuListener(new ThemeItemClickListener(a), theme),
                a.themeGrid, other, "Apply theme");
        // Applying is expected to both store the key in AppPrefs and switch ThemeManager's current
        // theme.
        assertEquals(theme.getThemeKey(), AppPrefs.getInstance().getThemeApk());
        assertEquals(theme.getThemeKey(), ThemeManager.getInstance().getCurrentTheme().getThemeKey());

        // Back on the dialer, its digits are drawn in the applied theme's colour.
        dialer.resume();
        // The first check fails if the two themes share a digit colour; the second ties the colour
        // to the applied theme's dial_digit value.
        assertNotEquals(digitColor, dialer.get().digitField.getCurrentTextColor());
        assertEquals(theme.getColor2("dial_digit"), dialer.get().digitField.getCurrentTextColor());
    }
}
