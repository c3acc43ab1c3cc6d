/*
 * Holds the single ThemeManager, created when this class is first used.
 */
package com.cylavo.dialer.ui;

class ThemeManagerHolder {
	static ThemeManager instance = new ThemeManager();
}
