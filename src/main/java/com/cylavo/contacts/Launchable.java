/*
 * Contract for rows with a tap action; the caller supplies the Context used to start it.
 */
package com.cylavo.contacts;

import android.content.Context;

/**
 * A row that does something when tapped, such as calling a number.
 */
public interface Launchable {
    void launch(Context context);
}
