/*
 * Base class for the dialer's themes: each subclass answers named lookups for drawables, colors,
 * color state lists, booleans, dimensions and fonts from some Context's resources. Shared helpers
 * resolve names to ids through optional alias chains and judge a theme by its version and title.
 * They also build or reuse thumbnails and font files in the app's cache directory, keyed by
 * getThemeKey, with thumbnails also kept in ThemeManager's static soft-reference map.
 */
package com.cylavo.dialer.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.cylavo.dialer.R;
import com.cylavo.dialer.TheApp;
import com.cylavo.dialer.numbers.ReflectionHacks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.util.Map;

public abstract class Theme {
    /**
     * Context whose resources, assets and package name the theme reads.
     */
    protected Context context;

    protected Theme(Context context) {
        // A null context is rejected here, so later calls use it without checks.
        if (context == null)
            throw new IllegalArgumentException();

        this.context = context;
        ReflectionHacks.injectDrawableCache(getResources());
    }

    public abstract Drawable getDrawable2(String resName);
    public abstract String getThemeKey();
    protected abstract void onConfigurationChanged(Configuration newConfig);
    public abstract ColorStateList getColorStateList2(String resName);
    public abstract String getTitle();
    public abstract int getVersion();
    public abstract int getColor2(String resName);
    public abstract boolean getBoolean2(String resName);
    public abstract int getDimensionOffset(String resName);
    public abstract int getDimensionSize(String resName);

    public abstract Typeface getTypeface(String resName);

    protected Resources getResources() {
        return context.getResources();
    }

    public final String getPackageName() {
        return context.getPackageName();
    }

    public final boolean isValid() {
        // A theme without a positive version or with an empty title is invalid;
        // ThemeManager.findTheme drops such packages.
        return getVersion() > 0 && !TextUtils.isEmpty(getTitle());
    }

    public final boolean isSupported() {
        final int ver = getVersion();
        // Valid themes with version 2 to 8 count as supported; versions below 2 count as legacy.
        return isValid() && ver >= 2 && ver <= 8;
    }

    public final boolean isLegacy() {
        return getVersion() < 2;
    }

    /**
     * Resolves a name to an id in the context's package, 0 meaning not found. With an alias map,
     * each missing name is replaced by its alias and retried, up to five tries: if a is missing
     * and maps to b, b is tried next. A missing name with no alias, or a chain longer than five,
     * gives 0.
     */
    protected int getResourceId(String resName, String type, Map aliases) {
        if (aliases != null) {
            for (int i = 0; i < 5; i++) { // to avoid eternal loop
                int resId = getResources().getIdentifier(resName, type, context.getPackageName());
                if (resId > 0) {
                    return resId;
                } else {
                    resName = (String) aliases.get(resName);
                    if (resName == null) {
                        return 0;
                    }
                }
            }
            return 0;
        } else {
            return getResources().getIdentifier(resName, type, context.getPackageName());
        }
    }

    public final void applyBackground(View v, String resName) {
        setViewBackground(v, getDrawable2(resName));
    }

    public static void setViewBackground(View view, Drawable background) {
        if (view != null) {
            view.setPadding(0, 0, 0, 0);
            view.setBackgroundDrawable(background);
        }
    }

    public final int getColorOrDefault(String resName, int defaultColor) {
        // Same lookup as getColor2, but returns defaultColor instead of falling back or throwing.
        final int resId = getResourceId(resName, "color", ShadowResourceAliases.aliases);
        if (resId > 0) {
            try {
                return getResources().getColor(resId);
            } catch (Exception e) {
            }
        }
        return defaultColor;
    }

    public Drawable getThumbnail(boolean bCachedOnly) {
        // One soft reference per theme key, so a thumbnail can be reclaimed under memory pressure
        // and is then reloaded from disk or rebuilt.
        SoftReference cached = (SoftReference) ThemeManager.thumbnailCache.get(getThemeKey());
        Drawable res = null;
        if (cached != null) {
            res = (Drawable) cached.get();
            if (res != null){
                return res;
            }
        }

        // With bCachedOnly and nothing in memory, null is returned without touching disk.
        if (!bCachedOnly) {
            final DisplayMetrics dm = TheApp.instance.getResources().getDisplayMetrics();
            final int screenWidth = dm.widthPixels;
            try {
                int targetWidth, targetHeight;
                String thumbPath;

                final String bmppath = TheApp.instance.getCacheDir() + File.separator + "theme_thumb" + File.separator;

                if (TheApp.instance.getResources().getBoolean(R.bool.is_landscape)) {
                    // The target box is a third of the screen width, 5:3 wide in landscape and 3:5
                    // tall in portrait: a 720 px portrait screen gives 240 by 400.
                    targetWidth = screenWidth/3;
                    targetHeight = targetWidth*3/5;
                    thumbPath = bmppath + getThemeKey() + "_land" + ".jpg";
                } else {
                    targetWidth = screenWidth/3;
                    targetHeight = targetWidth*5/3;
                    thumbPath = bmppath + getThemeKey() + "_port" + ".jpg";
                }

                // Reads back a thumbnail scaled on an earlier call; the memory cache key has no
                // orientation part, so ThemeManager clears it on configuration change and the
                // other file gets picked up.
                res = Drawable.createFromPath(thumbPath);
                if (res == null) {
                    final Resources r = context.getResources();
                    final Bitmap bmpOrg = BitmapFactory.decodeResource(r, getResourceId("theme_thumb", "drawable", null), null);

                    if (bmpOrg.getWidth() <= targetWidth && bmpOrg.getHeight() <= targetHeight) {
                        res = new BitmapDrawable(r, bmpOrg);
                    } else {
                        final int orgWidth = bmpOrg.getWidth();
                        final int orgHeight = bmpOrg.getHeight();

                        int finalWidth = orgWidth;
                        int finalHeight = orgHeight;

                        // Fits the box keeping aspect ratio: a 480 by 1000 image in 240 by 400
                        // becomes 240 by 500 after the width step, then 192 by 400.
                        if (orgWidth > targetWidth) {
                            finalHeight = orgHeight * targetWidth / orgWidth;
                            finalWidth = targetWidth;
                        }
                        if (finalHeight > targetHeight) {
                            finalWidth = finalWidth * targetHeight / finalHeight;
                            finalHeight = targetHeight;
                        }

                        final Bitmap bitmap = Bitmap.createScaledBitmap(bmpOrg, finalWidth, finalHeight, true);

                        try {
                            File themeThumb = new File(thumbPath);
                            // Only scaled images are written; a failed write is ignored and the
                            // thumbnail is still returned.
                            themeThumb.getParentFile().mkdirs();
                            FileOutputStream fos = new FileOutputStream(themeThumb);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                            fos.close();
                        } catch (Exception e) {

                        }

                        res = new BitmapDrawable(r, bitmap);
                    }
                }

                ThemeManager.thumbnailCache.put(getThemeKey(), new SoftReference(res));
            } catch (Exception e) {
                // Any failure, such as a missing theme_thumb drawable, yields null and nothing is
                // cached.
                res = null;
            }
        }

        return res;
    }

    Typeface loadCachedTypeface(String resName) throws IOException {
        Typeface typeface = null;
        final String fontPath = TheApp.instance.getCacheDir() + File.separator + "theme_thumb" + File.separator;
        // The name holds theme key, resource name and version, so a theme with a new version gets
        // a fresh copy rather than the old font.
        final String fontName = fontPath + getThemeKey() + "_font_" + resName + "_" + getVersion();
        try {
            typeface = Typeface.createFromFile(fontName);
            if (typeface != null)
                return typeface;
        } catch (Exception e) {
        }
        // With no usable cached file, the raw resource is copied in 1 KB chunks and the file
        // loaded; an IOException or missing resource goes to the caller, which for PackageTheme
        // means the fallback font.
        InputStream in = context.getResources().openRawResource(getResourceId(resName, "raw", null));
        int size;
        byte[] buffer = new byte[1024];
        File fontFile = new File(fontName);
        fontFile.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(fontFile);
        while((size = in.read(buffer)) != -1){
            out.write(buffer, 0, size);
        }
        out.flush();
        out.close();
        in.close();
        return Typeface.createFromFile(fontName);
    }
}
