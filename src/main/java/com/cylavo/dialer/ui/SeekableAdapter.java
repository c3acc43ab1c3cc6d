/*
 * Adapter that also returns a letter and a name initial for each position.
 */
package com.cylavo.dialer.ui;

import android.widget.Adapter;

public interface SeekableAdapter extends Adapter {

    char getLetterAt(int position);

    char getNameInitialAt(int position);
}
