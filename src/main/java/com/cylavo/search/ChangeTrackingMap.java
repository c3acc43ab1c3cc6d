/*
 * Stores values by int key. Each setter returns true when the new value differs from the one
 * stored before, and a first set counts as a change.
 */
package com.cylavo.search;

import android.text.TextUtils;

import java.util.TreeMap;

public class ChangeTrackingMap {
	TreeMap<Integer, Object> values = new TreeMap<Integer, Object>();

	public boolean setInt(int key, int value) {
		return !Integer.valueOf(value).equals(values.put(key, value));
	}

	/**
	 * Two nulls count as equal, so a first set to null reports no change.
	 */
	public boolean setString(int key, String value) {
		return !TextUtils.equals(value, (String) values.put(key, value));
	}

	public boolean setBoolean(int key, boolean value) {
		return !Boolean.valueOf(value).equals(values.put(key, value));
	}
}
