package com.cylavo.dialer.ui;

/**
 * Implemented by code that must react when the active theme changes.
 */
public interface ThemeChangeListener {
	public void onThemeChanged();
}
