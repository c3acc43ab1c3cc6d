/*
 * Implemented by the data row classes; getIconName may return null, as ExternalPackageData does.
 */
package com.cylavo.contacts;

/**
 * A row of the contact screen: its text, and the theme drawable drawn beside it.
 */
public interface DisplayableItem {
    String getDisplayName();

    String getIconName();
}
