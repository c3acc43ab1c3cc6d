/*
 * Checks the application's startup state: the static references, the number region and its calling
 * code, and the default theme's lookups by resource name.
 */
package com.cylavo.dialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.cylavo.dialer.numbers.AppPrefsAccess;
import com.cylavo.dialer.ui.Theme;
import com.cylavo.dialer.ui.ThemeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TheAppTest {

    @Test
    public void startsWithTheNumberRegionAndTheTrial() {
        assertSame(RuntimeEnvironment.getApplication(), TheApp.instance);
        assertSame(TheApp.instance, TheApp.context);
        // The calling code must be the one the phone number library gives for the detected region.
        assertEquals(TheApp.phoneUtil.getCountryCodeForRegion(TheApp.countryIso), TheApp.countryCallingCode);
        assertFalse(TheApp.isPro || TheApp.b);
    }

    @Test
    public void theSimRegionSettingWinsOverTheDetectedOne() {
        // The stored SIM region only applies after reloadSettings.
        AppPrefsAccess.prefs().edit().putString("sim_country_iso", "DE").commit();
        TheApp.reloadSettings();
        assertEquals("DE", TheApp.regionCode);
        // The DE region gives calling code 49.
        assertEquals(49, TheApp.countryCallingCode);
    }

    @Test
    public void theDefaultThemeFindsItsResourcesByNameAndAlias() {
        Theme theme = ThemeManager.getInstance().getCurrentTheme();
        for (String name : new String[] {"content_bg", "btn_dialer_key_5", "t9_letter_bg_p", "ic_tab_call_missed", "ic_sym_tel"})
            assertNotNull(name, theme.getDrawable2(name));
        assertNotNull(theme.getColorStateList2("dialer_key_5_text_primary"));
        // These lookups have no assertions; the test only requires that they don't throw.
        theme.getColor2("dialer_key_text_shadow_primary");
        theme.getBoolean2("show_wallpaper");
        theme.getDimensionSize("list_divider_height2");
    }
}
