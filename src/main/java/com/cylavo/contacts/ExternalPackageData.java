/*
 * A data row of a kind another app declares. label and summary are filled in after construction,
 * the icon is loaded from that app's resources through the package manager, and opening the row
 * hands its uri to that app.
 */
package com.cylavo.contacts;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.ContactsContract.Data;

import com.cylavo.dialer.TheApp;

/**
 * A row of a data kind another app declares (see DataKindDescriptor). label is its first line,
 * summary its second; the icon comes from that app's package.
 */
public class ExternalPackageData extends ContactDataItem implements DisplayableItem, Launchable, TypeLabeled {
    /**
     * The package whose resources hold iconResId.
     */
    final String packageName;
    int iconResId;
    String label;
    String summary;

    ExternalPackageData(String mimeType, String packageName) {
        // mimeType lives in ContactDataItem; the loader sets it again from the cursor after the
        // mapper returns.
        this.mimeType = mimeType;
        this.packageName = packageName;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public String getDisplayName() {
        return label;
    }

    /**
     * None: the icon is not a theme drawable, see loadDrawable.
     */
    @Override
    public String getIconName() {
        return null;
    }

    @Override
    public CharSequence getTypeLabel() {
        return summary;
    }

    /**
     * Null when the package or the icon is gone.
     */
    public Drawable loadDrawable() {
        // Resolved through the package manager, so the id is looked up in the declaring app's
        // resources, not in this app's.
        return TheApp.instance.getPackageManager().getDrawable(packageName, iconResId, null);
    }

    /**
     * Opens the data row, which the declaring app handles; nothing happens without a handler.
     */
    @Override
    public void launch(Context context) {
        try {
            // The uri names the single data row by its dataId; any failure to start the activity
            // is caught.
            context.startActivity(new Intent(Intent.ACTION_VIEW, ContentUris.withAppendedId(Data.CONTENT_URI, dataId)));
        } catch (Exception e) {
        }
    }
}
