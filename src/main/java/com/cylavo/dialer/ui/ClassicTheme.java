/*
 * Built-in theme that reads every value from the app's own resources by name. Each getter turns
 * the name into an id through getResourceId, following an alias map for drawables, color state
 * lists and colors. It throws Resources.NotFoundException when no id is found instead of falling
 * back, so it ends the chain for themes that delegate to it. Fonts come straight from the app's
 * assets under the given path.
 */
package com.cylavo.dialer.ui;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.cylavo.dialer.R;
import com.cylavo.dialer.TheApp;

class ClassicTheme extends Theme {

    public ClassicTheme() {
        super(TheApp.instance);
    }

    @Override
    public Drawable getDrawable2(String resName) {
        // getResourceId returns 0 when neither the name nor any alias reached through the map
        // exists, hence the <= 0 test in each getter.
        int resId = getResourceId(resName, "drawable", DrawableResourceAliases.aliases);
        if (resId <= 0) {
            throw new Resources.NotFoundException();
        }
        return getResources().getDrawable(resId);
    }

    @Override
    public String getThemeKey() {
        return getPackageName();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public ColorStateList getColorStateList2(String resName) {
        int resId = getResourceId(resName, "drawable", ColorResourceAliases.aliases);
        if (resId <= 0) {
            throw new Resources.NotFoundException();
        }
        return getResources().getColorStateList(resId);
    }
    
    @Override
    public String getTitle() {
        return context.getString(R.string.theme_title_classic);
    }
    
    @Override
    public int getVersion() {
        // 8 is the highest version that isSupported accepts, which allows 2 to 8.
        return 8;
    }    
    
    @Override
    public int getColor2(String resName) {
        final int resId = getResourceId(resName, "color", ShadowResourceAliases.aliases);
        if (resId <= 0) {
        	throw new Resources.NotFoundException();
        }
        return getResources().getColor(resId);
    }
    
    @Override
    public boolean getBoolean2(String resName) {
        // No alias map here: bool, and dimen below, are looked up by their exact name only.
        final int resId = getResourceId(resName, "bool", null);
        if (resId <= 0) {
        	throw new Resources.NotFoundException();
        }
        return getResources().getBoolean(resId);
    }

    @Override
    public int getDimensionOffset(String resName) {
        final int resId = getResourceId(resName, "dimen", null);
        if (resId <= 0) {
        	throw new Resources.NotFoundException();
        }
        // A pixel offset truncates the scaled dimension; getDimensionSize below rounds it and
        // never returns 0 for a nonzero value.
        return getResources().getDimensionPixelOffset(resId);
    }

    @Override
    public int getDimensionSize(String resName) {
        final int resId = getResourceId(resName, "dimen", null);
        if (resId <= 0) {
        	throw new Resources.NotFoundException();
        }
        return getResources().getDimensionPixelSize(resId);
    }

	@Override
	public Typeface getTypeface(String resName) {
		Typeface typeface = null;
		typeface = Typeface.createFromAsset(context.getAssets(), resName);
		return typeface;
	}
}
