/*
 * Supplies what GroupPhotoPreference shows: member count, member photo by position, group icon.
 */
package com.cylavo.dialer.ui;

import android.graphics.drawable.Drawable;

public interface GroupPhotoSource {
	int getPhotoCount();
	Drawable getPhoto(boolean copy, int position);
	Drawable getGroupPhoto(boolean copy);
}
