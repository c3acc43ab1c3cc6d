package com.cylavo.dialer.ui;

/**
 * Told when the drawer handle moves or is laid out.
 */
public interface ThemeChangeListener {
	public void onPositionChanged();
}
