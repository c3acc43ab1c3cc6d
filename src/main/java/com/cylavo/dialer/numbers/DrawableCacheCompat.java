/*
 * A replacement for the Resources drawable cache, installed by
 * ReflectionHacks.injectDrawableCache, that filters what is stored and returned. put keeps a
 * reference only when its constant state builds a non-null drawable that is not a ColorDrawable.
 * get answers from the cache only while the held TypedValue's type is not a color integer, and
 * otherwise returns the caller's default.
 */
package com.cylavo.dialer.numbers;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.LongSparseArray;
import android.util.TypedValue;

import java.lang.ref.Reference;

class DrawableCacheCompat extends LongSparseArray
{
    /**
     * The same object taken from the Resources instance, so its type is read as it stands at each
     * lookup.
     */
    private final TypedValue typedValue;
    private final Resources resources;

    DrawableCacheCompat(Resources r, TypedValue tmpValue)
    {
        resources = r;
        typedValue = tmpValue;
    }

    public void putIfCacheable(long key, Reference drawableRef)
    {
        if(drawableRef != null) {

            final Drawable.ConstantState constantState = (Drawable.ConstantState) drawableRef.get();
            if (constantState != null) {
                final Drawable drawable = constantState.newDrawable(resources);
                if(drawable != null && !(drawable instanceof ColorDrawable)) {
                    super.put(key, drawableRef);
                }
            }
        }
    }

    public Reference getCached(long key, Reference def)
    {
        if(typedValue.type < TypedValue.TYPE_FIRST_COLOR_INT || typedValue.type > TypedValue.TYPE_LAST_COLOR_INT) {
            return (Reference)super.get(key, def);
        }
        return def;
    }

    @Override
    public Object get(long key, Object def) {
        return getCached(key, (Reference) def);
    }

    @Override
    public void put(long key, Object drawableRef) {
        putIfCacheable(key, (Reference) drawableRef);
    }
}
