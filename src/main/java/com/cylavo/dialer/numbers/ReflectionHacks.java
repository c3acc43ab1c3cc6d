/*
 * Reaches private framework fields and methods by name to adjust list, grid, view and Resources
 * behavior. The static block resolves each member once, and any member that is missing stays null.
 * Each helper that uses them checks for null and swallows reflection errors, falling back to a
 * public API, an estimate or doing nothing.
 */
package com.cylavo.dialer.numbers;

import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionHacks {
    private static final Field flingRunnableField;
    private static final Field pendingTapField;
    private static final Field columnWidthField;
    private static final Field drawableCacheField;
    private static final Field tmpValueField;

    private static final Method endFlingMethod;

    static {
        flingRunnableField = findField(AbsListView.class, "mFlingRunnable");
        if (flingRunnableField != null) {
            // The method is looked up on the field's declared type, so it is found only when that
            // type declares endFling itself.
            endFlingMethod = findMethod(flingRunnableField.getType(), "endFling");
        } else {
            endFlingMethod = null;
        }

        pendingTapField = findField(View.class, "mPendingCheckForTap");
        columnWidthField = findField(GridView.class, "mColumnWidth");

        drawableCacheField = findField(Resources.class, "mDrawableCache");
        tmpValueField = findField(Resources.class, "mTmpValue");
    }

    public static int getColumnWidth(GridView grid, int numColumns) {
        // API 16 added a public getter; below that, the private field is read, and failing that an
        // estimate is used. E.g. width 330, padding 10 and 20, and 3 columns give 100. numColumns
        // must be positive, since zero throws ArithmeticException outside the try.
        if (Build.VERSION.SDK_INT >= 16) {
            return grid.getColumnWidth();
        } else {
            if (columnWidthField != null) {
                try {
                    return columnWidthField.getInt(grid);
                } catch (Exception e) {
                }
            }
            // estimated column width
            return (grid.getWidth() - grid.getPaddingLeft() - grid.getPaddingRight()) / numColumns;
        }
    }

    static Field findField(Class clazz, String field) {
        Field f;
        try {
            // getDeclaredField sees only members declared on that exact class, not inherited ones.
            f = clazz.getDeclaredField(field);
            f.setAccessible(true);
        } catch (Exception e) {
            f = null;
        }
        return f;
    }

    public static Method findMethod(Class clazz, String field, Class... args) {
        Method f;
        try {
            f = clazz.getDeclaredMethod(field, args);
            f.setAccessible(true);
        } catch (Exception e) {
            f = null;
        }
        return f;
    }

    public static void injectDrawableCache(Resources res) {
        if (Build.VERSION.SDK_INT < 11 && drawableCacheField != null && tmpValueField != null) {
            try {
                TypedValue typedValue = (TypedValue) tmpValueField.get(res);
                if (typedValue != null) {
                    // Only before API 11; the new cache starts empty and reads the Resources
                    // object's own TypedValue.
                    drawableCacheField.set(res, new DrawableCacheCompat(res, typedValue));
                }
            } catch (Exception e) {
            }
        }
    }

    public static void cancelPendingTap(View view) {
        if (pendingTapField != null) {
            try {
                Runnable r = (Runnable) pendingTapField.get(view);
                // The pending tap check is taken off the queue and run at once, so it takes effect
                // now; a null runnable ends in an exception that the catch absorbs.
                view.removeCallbacks(r);
                r.run();
            } catch (Exception e) {
            }
        }
    }

    public static void endFling(AbsListView view) {
        if (flingRunnableField != null && endFlingMethod != null) {
            try {
                Object obj = flingRunnableField.get(view);
                if (obj != null) {
                    endFlingMethod.invoke(obj);
                }
            } catch (Exception e) {
            }
        }
    }
}
