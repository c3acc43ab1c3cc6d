/*
 * Static helpers that apply app preferences and small UI adjustments to activities and text views:
 * window flags for fullscreen, orientation and hardware acceleration, store links, activity
 * restarts and drawable sizing. getTextHeight feeds setDrawableBounds, and both use one static
 * FontMetricsInt. The preference-driven methods read AppPrefs on every call, so calling them again
 * after a change applies the new setting.
 */
package com.cylavo.dialer.numbers;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

public class ActivityHelper {
    /**
     * Allocated on first use and overwritten by every getTextHeight call, so its values mean
     * something only right after that call.
     */
    private static Paint.FontMetricsInt cachedFontMetrics;

    public static int getTextHeight(TextView text) {
        if (cachedFontMetrics == null) {
            cachedFontMetrics = new Paint.FontMetricsInt();
        }

        TextPaint paint = text.getPaint();
        paint.getFontMetricsInt(cachedFontMetrics);
        // Full line height from top to bottom; e.g. top -22 and bottom 6 give 28.
        return cachedFontMetrics.bottom - cachedFontMetrics.top;
    }

    public static void setFullscreen(Activity activity) {
        // apply full screen settings
        if (AppPrefs.getInstance().isFullScreen()) {
            // Each branch also reverses the other branch's flags, so toggling the preference and
            // calling again switches cleanly.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }

    public static void openMarket(Activity activity, String pkg, boolean search) {
        if (!TextUtils.isEmpty(pkg)) {
            // try open google play market
            try {
                // The market scheme is tried first; if starting it throws, the web store URL is
                // used, and a second failure is ignored. search picks a query page instead of an
                // app page.
                String prefix = search? "market://search?q=" : "market://details?id=";
                Uri uri = Uri.parse(prefix + Uri.encode(pkg));
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e) {
                // if catch the error, open the google play's official web page
                try {
                    String prefix = search? "https://play.google.com/store/search?q=" : "https://play.google.com/store/apps/details?id=";
                    Uri uri = Uri.parse(prefix + Uri.encode(pkg));
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception e2) {
                    // unable to open google play at all
                }
            }
        }
    }

    public static void refreshActivity(Activity activity, boolean savedState) {
        // recreate exists from API 11. Without saved state, or on older versions, the activity is
        // finished and restarted with animations suppressed, reusing its original intent only when
        // savedState is true.
        if (Build.VERSION.SDK_INT >= 11 && savedState) {
            // just use the recreate method
            activity.recreate();
        } else {
            activity.overridePendingTransition(0, 0);
            activity.finish();
            activity.overridePendingTransition(0, 0);
            Intent intent = savedState ? new Intent(activity.getIntent()) : new Intent();
            intent.setClass(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activity.startActivity(intent);
        }
    }

    public static void setDrawableBounds(TextView text, Drawable drawable) {
        if (text == null || drawable == null) return;
        // hack to auto size image to fit in TextView
        int textHeight = getTextHeight(text);
        // get drawable original size
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width < 1 || height < 1) {
            // A drawable with no intrinsic size, such as one reporting -1, gets a square one
            // text-height wide.
            drawable.setBounds(0, 0, textHeight, textHeight);
            return;
        }
        // limit the images size to 2 times text height
        textHeight *= 2;
        // Shrinks to fit within twice the text height while keeping the ratio, with integer
        // division truncating. E.g. text height 20 and an 80x40 image: the limit is 40, so the
        // image becomes 40x20, and the height then fits.
        if (width > textHeight) {
            // resize height according to ratio
            height = height * textHeight / width;
            width = textHeight;
        }
        if (height > textHeight) {
            width = width * textHeight / height;
            height = textHeight;
        }
        // resize
        drawable.setBounds(0, 0, width, height);
    }

    public static void applyOrientation(Activity mainActivity) {
        if (AppPrefs.getInstance().isScreenRotation()) {
            // Changes the request only when it differs from the current one.
            if (mainActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        } else {
            if (mainActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    public static void enableHardwareAcceleration(Activity activity) {
        // Only adds the flag; turning the preference off does not clear it on an existing window.
        if (Build.VERSION.SDK_INT >= 11 && AppPrefs.getInstance().isHwAccel()) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }
}
