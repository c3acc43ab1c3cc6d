/*
 * Holds the shared AppPrefs, created when this class is first initialized.
 */
package com.cylavo.dialer.numbers;

class PrefsHolder{
	static AppPrefs instance = new AppPrefs();
}
