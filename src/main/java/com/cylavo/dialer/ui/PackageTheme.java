/*
 * Theme backed by another installed package's resources, reached through a context for that
 * package. Each value is looked up by name in that package; when the name is missing or loading it
 * fails, the request goes to the fallback theme, so a package theme only needs to define what it
 * changes. Title and version come from the fixed resources theme_title and theme_ver, which
 * ThemeManager checks through isValid before accepting the package.
 */
package com.cylavo.dialer.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

class PackageTheme extends Theme {
    /**
     * Theme asked for every value this package lacks or cannot load.
     */
    final Theme fallback;

    protected PackageTheme(Context context, Theme fallback) {
        super(context);
        this.fallback = fallback;
    }

    @Override
    public Drawable getDrawable2(String resName) {
        int resId = getResourceId(resName, "drawable", DrawableResourceAliases.aliases);
        if (resId > 0) {
            try {
                return getResources().getDrawable(resId);
            } catch (Throwable t) {
                // Can be Resources.NotFoundException or OutOfMemoryError
            }
        }
        return fallback.getDrawable2(resName);
    }

    @Override
    public String getThemeKey() {
        return getPackageName();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // The foreign package's Resources object is separate from the app's, so it is updated here
        // with the new configuration and the app's current display metrics.
        getResources().updateConfiguration(newConfig, context.getResources().getDisplayMetrics());
    }

    @Override
    public ColorStateList getColorStateList2(String resName) {
        int resId = getResourceId(resName, "drawable", ColorResourceAliases.aliases);
        if (resId > 0) {
            try {
                return getResources().getColorStateList(resId);
            } catch (Exception e) {
            }
        }
        return fallback.getColorStateList2(resName);
    }
    
    @Override
    public String getTitle() {
    	String res = "";
    	try {
            // A missing theme_title gives id 0, getString throws and the title stays empty, which
            // makes isValid reject the theme.
            res = getResources().getString(getResourceId("theme_title", "string", null));
    	} catch (Exception e) {
    	}
        return res;
    }
    
    @Override
    public int getVersion() {
    	int res = -1;
    	try {
    		// Likewise a missing theme_ver leaves -1, which fails both isValid and isSupported.
    		res = getResources().getInteger(getResourceId("theme_ver", "integer", null));
    	} catch (Exception e) {
    	}
        return res;
    }
    
    @Override
    public int getColor2(String resName) {
        final int resId = getResourceId(resName, "color", ShadowResourceAliases.aliases);
        if (resId > 0) {
        	try {
        		return getResources().getColor(resId);
        	} catch (Exception e) {
        	}
        }
        return fallback.getColor2(resName);
    }

    @Override
    public boolean getBoolean2(String resName) {
        final int resId = getResourceId(resName, "bool", null);
        if (resId > 0) {
        	try {
        		return getResources().getBoolean(resId);
        	} catch (Exception e) {
        	}
        }
        return fallback.getBoolean2(resName);
    }
    
    @Override
    public int getDimensionOffset(String resName) {
        final int resId = getResourceId(resName, "dimen", null);
        if (resId > 0) {
        	try {
        		return getResources().getDimensionPixelOffset(resId);
        	} catch (Exception e) {
        	}
        }
        return fallback.getDimensionOffset(resName);
    }
    
    @Override
    public int getDimensionSize(String resName) {
        final int resId = getResourceId(resName, "dimen", null);
        if (resId > 0) {
        	try {
        		return getResources().getDimensionPixelSize(resId);
        	} catch (Exception e) {
        	}
        }
        return fallback.getDimensionSize(resName);
    }
    
	@Override
	public Typeface getTypeface(String resName) {
		Typeface typeface = null;
		try {
			// Tries the asset named resName, then a raw resource named without the last four
			// characters (font.ttf becomes font) copied to a cache file, and finally the fallback
			// theme's font.
			typeface = Typeface.createFromAsset(context.getAssets(), resName);
		} catch (Exception e) {
			try {
				typeface = loadCachedTypeface(resName.substring(0, resName.length() - 4));
			} catch (Exception e1) {
				typeface = fallback.getTypeface(resName);
			}
		}
		return typeface;
	}    
}
