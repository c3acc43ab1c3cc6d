/*
 * Website row: the URL is its display text, and a tap opens it with ACTION_VIEW.
 */
package com.cylavo.contacts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Website;

public class WebsiteData extends ContactDataItem implements DisplayableItem, Launchable {
    public String url;

    @Override
    public String getMimeType() {
        return Website.CONTENT_ITEM_TYPE;
    }

    @Override
    public String getDisplayName() {
        return url;
    }

    @Override
    public String getIconName() {
        return "ic_sym_web";
    }

    /**
     * Opens the page; an address no app can open is ignored.
     */
    @Override
    public void launch(Context context) {
        try {
            // Uri.parse takes url unchanged, with no scheme added; every exception thrown by parse
            // or by startActivity ends in the empty catch.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
        }
    }
}
