/*
 * Group-photo source with nothing to show: the photo count is zero, and both the group photo and
 * any indexed photo are null, so callers get null drawables.
 */
package com.cylavo.dialer;

import android.graphics.drawable.Drawable;

import com.cylavo.dialer.ui.GroupPhotoSource;

class EmptyIconProvider implements GroupPhotoSource {

	EmptyIconProvider(PrefActivity activity) {
		host = activity;
	}

	@Override
	public int getPhotoCount() {
		return 0;
	}

	@Override
	public Drawable getGroupPhoto(boolean normalWhenDisabled) {
		return null;
	}

	@Override
	public Drawable getPhoto(boolean normalWhenDisabled, int index) {
		return null;
	}

	final PrefActivity host;
}
