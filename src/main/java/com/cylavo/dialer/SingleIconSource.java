/*
 * GroupPhotoSource that shows a single app icon. The group photo is the CallApp's icon, and the
 * photo count is zero, so getPhoto returns null for any position.
 */
package com.cylavo.dialer;

import android.graphics.drawable.Drawable;

import com.cylavo.search.CallApp;
import com.cylavo.dialer.ui.GroupPhotoSource;

class SingleIconSource implements GroupPhotoSource {
    final PrefActivity activity;
    
    private final CallApp source;
    
    SingleIconSource(PrefActivity activity, CallApp source) {
        this.activity = activity;
        this.source = source;
    }
	
	@Override
	public int getPhotoCount() {
		return 0;
	}

	@Override
	public Drawable getGroupPhoto(boolean thumbnail) {
		return source.getIcon();
	}
	
	@Override
	public Drawable getPhoto(boolean thumbnail, int position) {
		return null;
	}
}
