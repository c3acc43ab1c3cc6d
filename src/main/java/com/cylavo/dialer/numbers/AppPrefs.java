/*
 * Reads and writes the app's settings in the default SharedPreferences, with one typed getter or
 * setter per key and a default applied when a key is missing. Number choices are stored as strings
 * and parsed, and a parse failure falls back to a fixed value. Sets and maps are stored as JSON
 * strings, and an empty collection is stored as the empty string. Callers reach the shared
 * instance through getInstance. backup and restoreBackup copy the whole preference map to and from
 * one serialized file on external storage.
 */
package com.cylavo.dialer.numbers;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.cylavo.search.LocaleUtils;
import com.cylavo.search.AccountKey;
import com.cylavo.dialer.KeepInMemory;
import com.cylavo.dialer.R;
import com.cylavo.dialer.TheApp;
import com.cylavo.dialer.ui.DialerKeypad;
import com.cylavo.dialer.ui.ThemeManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppPrefs {
	
	/**
	 * Bound when the shared instance is built, so TheApp.instance must already be set before the
	 * first getInstance call; every accessor reads and writes through this object.
	 */
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(TheApp.instance);

	/**
	 * These are the only class names the restore stream may resolve; any other class in the backup
	 * makes readObject fail. Number is listed because a serialized Integer, Long or Float also
	 * describes its superclass.
	 */
	private static final Set BACKUP_CLASSES = new HashSet(Arrays.asList(
			"java.util.HashMap", "java.util.LinkedHashMap", "java.util.TreeMap",
			"java.util.HashSet", "java.util.LinkedHashSet", "java.util.TreeSet",
			"java.lang.String", "java.lang.Number", "java.lang.Integer",
			"java.lang.Long", "java.lang.Float", "java.lang.Boolean"));

	/**
	 * Package-private; code outside the package gets the object from getInstance.
	 */
	AppPrefs() {}

	public static AppPrefs getInstance() {
		// PrefsHolder's field is set when that class is first initialized, so the instance is
		// created on the first call here and shared by all later calls.
		return PrefsHolder.instance;
	}
	
	private String getBackupPath(){
		String root = Environment.getExternalStorageDirectory().getAbsolutePath();
		// Yields the external storage root, then a folder named after the package, then
		// backup.bin; backup, restoreBackup and getBackupTime all use this one path.
		return root+File.separator+TheApp.instance.getPackageName()+File.separator+"backup.bin";
	}
	
	/**
	 * Maps the stored strength choice to a percentage: "-1" gives 10, "0" gives 25, "1" gives 50
	 * and "2" gives 80. Text that doesn't parse leaves strength at 0, and any other number reaches
	 * the default case, so both give 25.
	 */
	public static int parseHapticPercent(String v){
		int strength = 0;
		try{
			strength = Integer.valueOf(v);
		}catch(Exception e){}
		
		switch (strength) {
		case 0:
		default:
			return 25;
			
		case 1:
			return 50;
			
		case 2:
			return 80;
			
		case -1:
			return 10;
			
		}
	}
	

	public String getThemeApk() {
		// With no stored theme, the fallback is the key of ThemeManager's default theme, looked up
		// on each call.
		return prefs.getString("theme_apk", ThemeManager.getInstance().getDefaultTheme().getThemeKey());
	}

	public int getClickItemActionDialer() {
		int value = 0;
		try{
			// The choice is kept as a string; a missing key reads as "0", and text that isn't a
			// number also leaves 0.
			value = Integer.valueOf(prefs.getString("click_item_action_dialer", "0"));
		}catch(Exception e){}
		
		return value;
	}

	public int getClickItemActionContacts() {
		int value = 0;
		try{
			// Same parsing as the dialer action: a missing or non-numeric value gives 0.
			value = Integer.valueOf(prefs.getString("click_item_action_contacts", "0"));
		}catch(Exception e){}
		
		return value;
	}

	public boolean isFormatNumber() {
		return prefs.getBoolean("format_number", true);
	}

	public boolean isKeepInMemory() {
		return prefs.getBoolean("keep_in_memory", true);
	}

	public String getT9Lang() {
		String lang = prefs.getString("t9_lang", "auto");
		// A stored "auto" is resolved on each call to the language code of the current locale, so
		// the result follows locale changes; any other stored value is returned as is.
		return TextUtils.equals(lang, "auto") ? LocaleUtils.getCurrentLocale().getLanguage() : lang;
	}

	public Object getPreferenceValue(String key) {
		// Returns the stored object of whatever type, or null when the key is absent.
		return prefs.getAll().get(key);
	}

	public String getUiLang() {
		return prefs.getString("ui_lang", "");
	}

	public boolean isRememberTab() {
		return prefs.getBoolean("remember_tab", true);
	}

	public String getLastContactTabTag() {
		return prefs.getString("last_contact_tab_tag", "contacts");
	}

	public void setLastContactTabTag(String tag) {
		prefs.edit().putString("last_contact_tab_tag", tag).commit();
	}

	/**
	 * Parses the JSON array that setHiddenGroups writes. An empty string gives an empty set, and a
	 * JSON error ends parsing and returns whatever was added before it.
	 */
	public Set getHiddenGroups() {
		Set ret = new HashSet();
		String vv = prefs.getString("hidden_groups", "");
		if (!TextUtils.isEmpty(vv)) {
			try {
				JSONArray arr = new JSONArray(vv);
				for (int i = 0; i < arr.length(); i++)
					ret.add(arr.getString(i));

			} catch (JSONException e) {
			}
		}

		return ret;
	}

	/**
	 * Same format and error handling as getHiddenGroups, for exclude_groups.
	 */
	public Set getExcludeGroups() {
		Set ret = new HashSet();
		String vv = prefs.getString("exclude_groups", "");
		if (!TextUtils.isEmpty(vv)) {
			try {
				JSONArray arr = new JSONArray(vv);
				for (int i = 0; i < arr.length(); i++)
					ret.add(arr.getString(i));

			} catch (JSONException e) {
			}
		}

		return ret;
	}

	/**
	 * An empty set is stored as the empty string, which the getter reads back as an empty set.
	 * Elements must be Strings: a failed cast or JSON error is swallowed and the stored value
	 * stays unchanged.
	 */
	public void setHiddenGroups(Set groups) {
		if (groups.isEmpty()) {
			prefs.edit().putString("hidden_groups", "").commit();
			return;
		}

		try {
			JSONArray arr = new JSONArray();
			String group;
			// The update clause runs after the body, so each element is first cast into group and
			// then appended.
			for (Iterator iterator = groups.iterator(); iterator.hasNext(); arr.put(group))
				group = (String) iterator.next();

			prefs.edit().putString("hidden_groups", arr.toString()).commit();
		} catch (Exception e) {
		}
	}

	/**
	 * Same storage rules as setHiddenGroups, for exclude_groups.
	 */
	public void setExcludeGroups(Set groups) {
		if (groups.isEmpty()) {
			prefs.edit().putString("exclude_groups", "").commit();
			return;
		}

		try {
			JSONArray arr = new JSONArray();
			for (Iterator iterator = groups.iterator(); iterator.hasNext(); arr.put((String) iterator.next()));
			
			prefs.edit().putString("exclude_groups", arr.toString()).commit();
		} catch (Exception e) {
		}
	}

	/**
	 * Same parsing as getHiddenGroups, for exclude_voip_apps.
	 */
	public Set getExcludeVoipApps() {
		Set ret = new HashSet();
		String vv = prefs.getString("exclude_voip_apps", "");
		if (!TextUtils.isEmpty(vv)) {
			try {
				JSONArray arr = new JSONArray(vv);
				for (int i = 0; i < arr.length(); i++)
					ret.add(arr.getString(i));

			} catch (JSONException e) {
			}
		}

		return ret;
	}

	/**
	 * Same storage rules as setHiddenGroups; the loop body is empty because the update clause both
	 * casts and appends.
	 */
	public void setExcludeVoipApps(Set apps) {
		if (apps.isEmpty()) {
			prefs.edit().putString("exclude_voip_apps", "").commit();
			return;
		}

		try {
			JSONArray arr = new JSONArray();
			for (Iterator iterator = apps.iterator(); iterator.hasNext(); arr
					.put((String) iterator.next()));
			prefs.edit().putString("exclude_voip_apps", arr.toString())
					.commit();
		} catch (Exception e) {
		}
	}

	public void setThemeApk(String apk) {
		prefs.edit().putString("theme_apk", apk).commit();
	}

	public void setSecondTheme(String apk) {
		prefs.edit().putString("second_theme", apk).commit();
	}

	public String getSecondTheme() {
		return prefs.getString("second_theme", "");
	}

	public TimeOfDay getThemeSwitchTimeStart() {
		// Stored as minutes since midnight; the default 18 * 60 = 1080 decodes to hour 18, minute
		// 0.
		int val = prefs.getInt("theme_switch_time_start", 18 * 60);
		TimeOfDay tod = new TimeOfDay();
		tod.setFromMinutes(val);
		return tod;
	}

	public TimeOfDay getThemeSwitchTimeEnd() {
		// Default 8 * 60 = 480 minutes, decoded as hour 8, minute 0.
		int val = prefs.getInt("theme_switch_time_end", 8 * 60);
		TimeOfDay tod = new TimeOfDay();
		tod.setFromMinutes(val);
		return tod;
	}

	public void setThemeSwitchTimeStart(TimeOfDay time) {
		// Stores hour * 60 + minute, so 21:30 becomes 1290, the form the getters decode.
		prefs.edit().putInt("theme_switch_time_start", time.toMinutes())
				.commit();
	}

	public void setThemeSwitchTimeEnd(TimeOfDay time) {
		prefs.edit().putInt("theme_switch_time_end", time.toMinutes()).commit();
	}

	public int getHapticFeedbackStrength(){
		// An unset key reads as "0", which parseHapticPercent turns into 25 percent.
		return parseHapticPercent(prefs.getString("haptic_feedback_strength", "0"));
	}

	public boolean isSortByLastName() {
		return prefs.getBoolean("sort_by_last_name", false);
	}

	public boolean isHangulRomanized() {
		return prefs.getBoolean("hangul_romanized", false);
	}

	public boolean isSwipeCloseDialpad() {
		return prefs.getBoolean("swipe_close_dialpad", true);
	}

	public boolean isSwipeItemC() {
		return prefs.getBoolean("swipe_item_c", false);
	}

	public boolean isSwipeItem() {
		return prefs.getBoolean("swipe_item", true);
	}

	public int getShortcutInStatusBar() {
		int val = 0;

		try {
			val = Integer.valueOf(prefs.getString("shortcut_in_status_bar", "0"));
		} catch (Exception ex) {
		}
		// Out-of-range numbers fall back to 0, as unparsable text already does, so callers only
		// see 0 to 3.
		if (val < 0 || val > 3)
			val = 0;

		return val;
	}

	public boolean isSwipeRepositionDialpad() {
		return prefs.getBoolean("swipe_reposition_dialpad", false);
	}

	public void setSwipeRepositionDialpad(boolean yes) {
		prefs.edit().putBoolean("swipe_reposition_dialpad", yes).commit();
	}

	public boolean isStrictMode() {
		return prefs.getBoolean("strict_mode", true);
	}

	public boolean isHwAccel() {
		// Defaults to on for API level 14 and later, off before that.
		boolean defaultVal = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
		return prefs.getBoolean("hw_accel", defaultVal);
	}

	public int getFilterSortOption() {
		return Integer.valueOf(prefs.getString("filter_sort_option", "0"));
	}

	public boolean isTouchTones() {
		return prefs.getBoolean("touch_tones", true);
	}

	public boolean isHapticFeedback() {
		return prefs.getBoolean("haptic_feedback", false);
	}

	public boolean isUseThemeFont() {
		return prefs.getBoolean("use_theme_font", true);
	}

	public boolean isIgnoreDisplayOptions() {
		return prefs.getBoolean("ignore_display_options", false);
	}

	public boolean isOnlyWithNumber() {
		return prefs.getBoolean("only_with_number", true);
	}

	public boolean isDisplayBasicLetters() {
		return prefs.getBoolean("display_basic_letters", true);
	}

	public boolean isDisplayPhoto() {
		return prefs.getBoolean("display_photo", true);
	}

	public boolean isShortNumAsSpeedDial() {
		return prefs.getBoolean("short_num_as_speed_dial", true);
	}

	public int getDialpadSize() {
		// Kept as a string; a missing or unparsable value gives 0. getDialpadHeight also reads it
		// to convert the older size choice.
		String size = prefs.getString("dialpad_size", "0");
		int ret = 0;
		try {
			ret = Integer.valueOf(size);
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * A missing or non-numeric value gives 0; getDialpadTextSize below follows the same rule.
	 */
	public int getTextSize() {
		String size = prefs.getString("text_size", "0");
		try {
			return Integer.valueOf(size);
		} catch (Exception ex) {
			return 0;
		}
	}

	public int getDialpadTextSize() {
		String size = prefs.getString("dialpad_text_size", "0");
		try {
			return Integer.valueOf(size);
		} catch (Exception ex) {
			return 0;
		}
	}

	public String getSpeedDial(int slot) {
		// Each slot has its own key, so slot 3 uses speed_dial_3; null means no number is
		// assigned.
		return prefs.getString("speed_dial_" + String.valueOf(slot), null);
	}

	public String getAppointmentTitle() {
		// The default comes from the app's string resources and is used until a title is saved.
		return prefs.getString("appointment_title", TheApp.instance.getString(R.string.appointment_default_title));
	}

	public String getAppointmentDesc() {
		return prefs.getString("appointment_desc", "#");
	}

	public void setAppointmentTitle(String title) {
		prefs.edit().putString("appointment_title", title).commit();
	}

	public void setAppointmentDesc(String desc) {
		prefs.edit().putString("appointment_desc", desc).commit();
	}

	public boolean isFullScreen() {
		return prefs.getBoolean("full_screen", false);
	}

	public boolean isScreenRotation() {
		return prefs.getBoolean("screen_rotation", false);
	}

	public boolean isCheckClipboard() {
		return prefs.getBoolean("check_clipboard", true);
	}

	public String getLastNumberInClipboard() {
		return prefs.getString("last_number_in_clipboard", "");
	}

	public boolean isRoamingAutoDial() {
		return prefs.getBoolean("roaming_auto_dial", false);
	}

	public boolean isAutoPopupDialpad() {
		return prefs.getBoolean("auto_popup_dialpad", true);
	}

	public boolean isOpenStockDialer() {
		return prefs.getBoolean("open_stock_dialer", true);
	}

	public int getDialpadWidth() {
		return prefs.getInt("dialpad_width", DialerKeypad.getDefaultWidthPercent());
	}

	public int getDialpadHeight() {
		int ret;
		// A stored height wins, and with neither key present the keypad default applies. The
		// height is derived only when the older dialpad_size key alone exists.
		if (prefs.contains("dialpad_height") || !prefs.contains("dialpad_size"))
			ret = prefs.getInt("dialpad_height", DialerKeypad.getDefaultHeightPercent());
		else {
			// derive a height percentage from the older "dialpad_size" setting
			int ss = getDialpadSize();
			DisplayMetrics metrics = TheApp.instance.getResources().getDisplayMetrics();
			int vSpace;
			// Older size choices 1, 2 and -1 map to 25, 28 and 19; any other value maps to 22.
			if (ss == 1)
				vSpace = 25;
			else if (ss == 2)
				vSpace = 28;
			else if (ss == -1)
				vSpace = 19;
			else
				vSpace = 22;
			// The width times vSpace, divided by 32 and times 100, is computed in ints before the
			// float division. Example: 1080 px wide, density 3.0, default size: 1080 * 22 = 23760,
			// / 32 = 742, * 100 = 74200, / 720 = 103.05, truncated to 103.
			ret = (int) (((metrics.widthPixels * vSpace) / 32 * 100) / (metrics.density * 240));
		}
		return ret;
	}

	public int getDialpadPosition() {
		int ret;
		// A stored position wins. With only dialpad_right_handed stored, true maps to 0 and false
		// to 2, and with neither key the result is 0.
		if (prefs.contains("dialpad_position") || !prefs.contains("dialpad_right_handed"))
			ret = prefs.getInt("dialpad_position", 0);
		else
			// fall back to the older "dialpad_right_handed" setting
			ret = prefs.getBoolean("dialpad_right_handed", true) ? 0 : 2;
		return ret;
	}

	public boolean isAllowExtContactViewer() {
		return prefs.getBoolean("allow_ext_contact_viewer", false);
	}

	public boolean isColorCalls() {
		return prefs.getBoolean("color_calls", false);
	}

	public int getAdditionalFields() {
		// Holds the mask passed to setAdditionalFields, or 0 if none was ever saved.
		return prefs.getInt("additional_fields", 0);
	}

	public void setAdditionalFields(int mask) {
		prefs.edit().putInt("additional_fields", mask).commit();
	}

	public boolean isDisplayTime() {
		return prefs.getBoolean("display_time", false);
	}

	public boolean isCallConfirm() {
		return prefs.getBoolean("call_confirm", false);
	}

	public boolean isCallConfirmVoip() {
		return prefs.getBoolean("call_confirm_voip", false);
	}

	public boolean isLetterRight() {
		return prefs.getBoolean("letter_right", true);
	}

	public boolean isCloseDialpadOnBack() {
		return prefs.getBoolean("close_dialpad_on_back", false);
	}

	public boolean isRelativeTime() {
		return prefs.getBoolean("relative_time", true);
	}

	public boolean isViewCallsOnCallEnd() {
		return prefs.getBoolean("view_calls_on_call_end", true);
	}

	public boolean isHideMissedCallNotification() {
		return prefs.getBoolean("hide_missed_call_notification", false);
	}

	public boolean isSwitchToCallLog() {
		return prefs.getBoolean("switch_to_call_log", true);
	}

	public long getLastTrialExpirePromptTime() {
		// Epoch milliseconds written by markTrialExpirePrompted; 0 means the prompt never ran.
		return prefs.getLong("last_trial_expire_prompt_time", 0);
	}

	public void markTrialExpirePrompted() {
		prefs.edit().putLong("last_trial_expire_prompt_time", System.currentTimeMillis()).commit();
	}

	public String getSimCountryIso() {
		return prefs.getString("sim_country_iso", "");
	}

	public void setSpeedDial(int slot, String number) {
		prefs.edit().putString("speed_dial_" + String.valueOf(slot), number).commit();
	}

	public void setLastNumberInClipboard(String number) {
		prefs.edit().putString("last_number_in_clipboard", number).commit();
	}

	/**
	 * Each AccountKey becomes an object with name and type fields, and an empty set is stored as
	 * the empty string. A JSON error leaves the old value, but an element that isn't an AccountKey
	 * throws ClassCastException to the caller.
	 */
	public void setExcludeAccounts(Set accounts) {
		if (accounts.isEmpty()) {
			prefs.edit().putString("exclude_account", "").commit();
			return;
		}

		try {
			JSONArray arr = new JSONArray();
			for (Iterator iterator = accounts.iterator(); iterator.hasNext(); ) {
				AccountKey account = (AccountKey) iterator.next();
				JSONObject obj = new JSONObject();
				obj.put("name", account.name);
				obj.put("type", account.type);
				arr.put(obj);
			}

			prefs.edit().putString("exclude_account", arr.toString()).commit();
		} catch (JSONException e) {
		}
	}

	/**
	 * Rebuilds AccountKey objects from the name and type fields. Bad JSON or a missing field ends
	 * parsing and keeps the accounts read so far.
	 */
	public Set getExcludeAccounts() {
		HashSet ret = new HashSet();
		String vv = prefs.getString("exclude_account", "");
		if (!TextUtils.isEmpty(vv)) {
			try {
				JSONArray arr = new JSONArray(vv);
				for (int i = 0; i < arr.length(); i++) {
					JSONObject obj = arr.getJSONObject(i);
					ret.add(new AccountKey(obj.getString("name"), obj.getString("type")));
				}

			} catch (JSONException e) {
			}
		}
		return ret;
	}

	/**
	 * Each entry becomes an object of name and sort, and getGroupSort reads sort back with getInt.
	 * An empty map is stored as the empty string.
	 */
	public void setGroupSort(Map sort) {
		if (sort.isEmpty()) {
			prefs.edit().putString("group_sort", "").commit();
			return;
		}

		try {
			JSONArray arr = new JSONArray();
			for (Iterator iterator = sort.entrySet().iterator(); iterator.hasNext(); ) {
				java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
				JSONObject obj = new JSONObject();
				obj.put("name", entry.getKey());
				obj.put("sort", entry.getValue());
				arr.put(obj);
			}

			prefs.edit().putString("group_sort", arr.toString()).commit();
		} catch (JSONException e) {
		}
	}

	public Map getGroupSort() {
		// A TreeMap, so the result iterates in order of group name.
		Map ret = new TreeMap();
		String vv = prefs.getString("group_sort", "");
		if (!TextUtils.isEmpty(vv)) {
			try {
				JSONArray arr = new JSONArray(vv);
				for (int i = 0; i < arr.length(); i++) {
					JSONObject obj = arr.getJSONObject(i);
					ret.put(obj.getString("name"), obj.getInt("sort"));
				}

			} catch (JSONException e) {
			}
		}

		return ret;
	}

	public void setDialpadWidth(int param) {
		prefs.edit().putInt("dialpad_width", param).commit();
	}

	public void setDialpadHeight(int param) {
		prefs.edit().putInt("dialpad_height", param).commit();
	}

	public void setDialpadPosition(int param) {
		prefs.edit().putInt("dialpad_position", param).commit();
	}

	public void setMergeBy(int mergeBy) {
		prefs.edit().putInt("merge_by", mergeBy).commit();
	}

	public int getMergeBy() {
		// Defaults to 1 when never set.
		return prefs.getInt("merge_by", 1);
	}

	/**
	 * Returns false when the file is missing or unreadable, holds a class outside BACKUP_CLASSES,
	 * or doesn't contain a Map. Otherwise it writes the entries over the current preferences and
	 * returns true.
	 */
	public boolean restoreBackup() {
		Map backup = null;
		try {
			File file = new File(getBackupPath());
			FileInputStream fin = new FileInputStream(file);
			// resolveClass runs for each class described in the stream before any object of it is
			// built, so an unlisted class stops the read with InvalidClassException.
			ObjectInputStream ois = new ObjectInputStream(fin) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					if (!BACKUP_CLASSES.contains(desc.getName()))
						throw new InvalidClassException(desc.getName(), "Unexpected class in backup");
					return super.resolveClass(desc);
				}
			};
			backup = (Map) ois.readObject();
			ois.close();
		} catch (Exception ex) {
		}

		if (backup != null) {
			// device-specific values are not restored
			backup.remove("ui_lang");
			backup.remove("last_trial_expire_prompt_time");
			backup.remove("sim_country_iso");
			SharedPreferences.Editor editor = prefs.edit();
			for (Iterator iterator = backup.entrySet().iterator(); iterator
					.hasNext(); ) {
				java.util.Map.Entry entry = (java.util.Map.Entry) iterator
						.next();
				Object value = entry.getValue();
				// Only String, Integer, Float, Long and Boolean values are written, and any other
				// value, such as a string set, is skipped. Keys absent from the backup keep their
				// current values because the editor is never cleared.
				if (value instanceof String)
					editor.putString((String) entry.getKey(), (String) value);
				else if (value instanceof Integer)
					editor.putInt((String) entry.getKey(), ((Integer) value).intValue());
				else if (value instanceof Float)
					editor.putFloat((String) entry.getKey(), ((Float) value).floatValue());
				else if (value instanceof Long)
					editor.putLong((String) entry.getKey(), ((Long) value).longValue());
				else if (value instanceof Boolean)
					editor.putBoolean((String) entry.getKey(), (Boolean) value);
			}

			// One commit applies every restored value together, and KeepInMemory.update runs only
			// after that.
			editor.commit();
			KeepInMemory.update();
		} else
			return false;
		return true;
	}

	public boolean backup() {
		try {
			File file = new File(getBackupPath());
			// Creates the package-named folder if needed; an existing backup file is overwritten.
			file.getParentFile().mkdirs();
			FileOutputStream fout = new FileOutputStream(file);
			ObjectOutputStream oos = new ObjectOutputStream(fout);
			// The whole map is written as one object, which restoreBackup reads back with a single
			// readObject.
			oos.writeObject(prefs.getAll());
			oos.close();
			return true;
		} catch (Exception ex) {
			// Any exception, such as a failed open or write, is reported as false.
			return false;
		}
	}

	public long getBackupTime() {
		try {
			// File.lastModified gives 0 when the file doesn't exist, so 0 means there is no
			// backup.
			return (new File(getBackupPath())).lastModified();
		} catch (Exception ex) {
			return 0;
		}
	}

}
