/*
 * Seek bar listener for DialpadResizeDialog that turns progress back into percents by adding each
 * bar's minimum. While a bar moves, it refreshes the matching label and, for user drags only,
 * copies both percents into the dialog and reports them. When a drag ends, it stores both percents
 * again, enables or disables the position spinner and swipe checkbox depending on full width, and
 * reports the size once more.
 */
package com.cylavo.dialer.dialog2;

import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.cylavo.dialer.R;

/**
     * Listen for changes to the seek bar, and make appropriate changes in the dialpad.
     */
class DialpadResizeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final DialpadResizeDialog outer;

    private final SeekBar widthSeek;
    private final int widthMin;
    private final SeekBar heightSeek;
    private final int heightMin;
    private final int widthMax;
    private final Spinner position;
    private final CheckBox swipe;
    private final TextView widthText;
    private final TextView heightText;

    /**
     * Only widthMax is needed because only the width decides whether the position controls are
     * enabled.
     */
    DialpadResizeSeekListener(DialpadResizeDialog outer, SeekBar widthSeek, int widthMin, SeekBar heightSeek, int heightMin, int widthMax, Spinner position, CheckBox swipe, TextView widthText, TextView heightText) {
        this.outer = outer;
        this.widthSeek = widthSeek;
        this.widthMin = widthMin;
        this.heightSeek = heightSeek;
        this.heightMin = heightMin;
        this.widthMax = widthMax;
        this.position = position;
        this.swipe = swipe;
        this.widthText = widthText;
        this.heightText = heightText;
    }

    // update the size labels, and notify the listener while the user drags

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

        if (seekBar == widthSeek) {
            int intVal = (progress + widthMin);
            // The label shows the percent as a multiplier with two decimals: 85 gives "0.85x", 105
            // gives "1.05x" through the ".0" padding, and 120 gives "1.20x".
            int fpart = intVal % 100;

            widthText.setText(outer.getString(R.string.width) + " "
                    + intVal / 100 + (fpart < 10 ? ".0"
                    : ".") + fpart + "x");
        } else if (seekBar == heightSeek) {
            int intVal = (progress + heightMin);
            int fpart = intVal % 100;

            heightText.setText(outer.getString(R.string.height) + " "
                    + intVal / 100 + (fpart < 10 ? ".0"
                    : ".") + fpart + "x");
        }

        // Programmatic changes, such as the dialog's initial setProgress, skip this block and
        // leave the fields untouched.
        if (fromUser) {
            outer.widthPercent = widthSeek.getProgress() + widthMin;
            outer.heightPercent = heightSeek.getProgress() + heightMin;
            if (outer.listener != null)
                outer.listener.onSizeChanged(outer.widthPercent, outer.heightPercent);
        }
    }

    // when the user is done, enable the position controls unless at full
    // width, and notify the listener

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // no-op
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Recomputed from both bars, so the fields are right even if no user-driven progress
        // change arrived.
        outer.widthPercent = widthSeek.getProgress() + widthMin;
        outer.heightPercent = heightSeek.getProgress() + heightMin;

        // Same rule as at dialog creation: exactly widthMax disables position and swipe, and any
        // smaller width enables them.
        if (outer.widthPercent == widthMax) {
            position.setEnabled(false);
            swipe.setEnabled(false);
        } else {
            position.setEnabled(true);
            swipe.setEnabled(true);
        }

        if (outer.listener != null)
            outer.listener.onSizeChanged(outer.widthPercent, outer.heightPercent);
    }
}
