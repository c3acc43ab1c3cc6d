/*
 * Name row of a raw contact: displayName is kept as given, while getFullName rebuilds a name from
 * the separate parts and ignores displayName.
 */
package com.cylavo.contacts;

import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.text.TextUtils;

/**
 * The name of a raw contact: the display name and its parts.
 */
public class StructuredNameData extends ContactDataItem {
    public String displayName;
    public String prefix;
    public String givenName;
    public String middleName;
    public String familyName;
    public String suffix;

    @Override
    public String getMimeType() {
        return StructuredName.CONTENT_ITEM_TYPE;
    }

    /**
     * The parts that are set, in the order prefix, given, middle, family, suffix, joined by
     * spaces: "Dr. Ada King". Null when no part is set.
     */
    public String getFullName() {
        StringBuilder sb = new StringBuilder();
        // Null and empty parts are skipped and a space goes only between kept parts, so given
        // "Ada", middle "" and family "King" give "Ada King".
        for (String part : new String[] { prefix, givenName, middleName, familyName, suffix }) {
            if (!TextUtils.isEmpty(part)) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(part);
            }
        }
        return sb.length() > 0 ? sb.toString() : null;
    }
}
