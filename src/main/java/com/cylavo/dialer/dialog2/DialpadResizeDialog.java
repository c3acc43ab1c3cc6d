/*
 * Dialog for resizing and positioning the dialpad. onCreateDialog loads the saved settings into
 * the fields widthPercent, heightPercent, position and swipeReposition, clamping them to valid
 * ranges. It then binds seek bars, a spinner and a checkbox to those fields through helper
 * listeners, which update the fields and forward live changes to a DialpadResizeListener. Only
 * DialpadResizeButtonListener writes the fields back to AppPrefs, and only on the positive button.
 */
package com.cylavo.dialer.dialog2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.cylavo.dialer.R;
import com.cylavo.dialer.dialog.BaseDialogFragment;
import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.dialer.ui.DialerKeypad;
import android.support.v4.app.FragmentManager;

public class DialpadResizeDialog extends BaseDialogFragment {
    public static DialpadResizeDialog createResizeDialog(FragmentManager fragment, boolean dimmed,
                                                         DialpadResizeListener listener) {
        DialpadResizeDialog result = new DialpadResizeDialog();

        // The listener and the dimmed flag are plain fields, not arguments, so they are set before
        // showing and are lost if the fragment is recreated.
        result.listener = listener;
        result.dimmed = dimmed;
        result.showFragment(fragment);

        return result;
    }

    DialpadResizeListener listener;
    boolean dimmed;

    /**
     * Working copies edited by the listeners; each seek bar's progress is the percent minus its
     * minimum.
     */
    int widthPercent;
    int heightPercent;
    int position;
    boolean swipeReposition;

    public DialpadResizeDialog() {
        setShortLived(true);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alertDialogBuilder;
        alertDialogBuilder = new AlertDialog.Builder(getActivity());

        alertDialogBuilder.setTitle(R.string.pref_title_dialpad_size);

        View layout = View.inflate(getActivity(), R.layout.dialpad_resize, null);
        alertDialogBuilder.setView(layout);

        DialpadResizeButtonListener buttonListener = new DialpadResizeButtonListener(this);

        alertDialogBuilder.setPositiveButton(android.R.string.ok, buttonListener);
        alertDialogBuilder.setNegativeButton(android.R.string.cancel, buttonListener);

        final TextView widthText;
        final SeekBar widthSeek;
        final TextView heightText;
        final SeekBar heightSeek;

        widthText = (TextView) layout.findViewById(R.id.width_text);
        widthSeek = (SeekBar) layout.findViewById(R.id.width_seek);

        heightText = (TextView) layout.findViewById(R.id.height_text);
        heightSeek = (SeekBar) layout.findViewById(R.id.height_seek);

        final Spinner position = (Spinner) layout.findViewById(R.id.position);
        final CheckBox swipe = (CheckBox) layout.findViewById(R.id.swipe_reposition);

        // width
        final int widthMin = DialerKeypad.getMinWidthPercent();
        final int widthMax = DialerKeypad.getMaxWidthPercent();
        final int heightMin = DialerKeypad.getMinHeightPercent();
        final int heightMax = DialerKeypad.getMaxHeightPercent();
        // Clamps into [min, max]: with a range of 60 to 100, a saved 130 becomes 100 and a saved
        // 40 becomes 60.
        widthPercent = Math.max(AppPrefs.getInstance().getDialpadWidth(), widthMin);
        widthPercent = Math.min(widthPercent, widthMax);

        heightPercent = Math.max(AppPrefs.getInstance().getDialpadHeight(), heightMin);
        heightPercent = Math.min(heightPercent, heightMax);

        this.position = AppPrefs.getInstance().getDialpadPosition();
        // Any value outside the three spinner entries falls back to entry 0.
        if (this.position < 0 || this.position > 2)
            this.position = 0;

        this.swipeReposition = AppPrefs.getInstance().isSwipeRepositionDialpad();

        // One listener serves both bars and tells them apart by identity.
        final DialpadResizeSeekListener seekListener = new DialpadResizeSeekListener(this,
                widthSeek, widthMin, heightSeek, heightMin, widthMax, position, swipe, widthText, heightText);

        // An empty range leaves nothing to drag, so the bar is disabled.
        if (widthMax == widthMin)
            widthSeek.setEnabled(false);

        // Bars run from 0 to max minus min: for 60 to 100 the max is 40, and a width of 85 sits at
        // progress 25.
        widthSeek.setMax(widthMax - widthMin);
        widthSeek.setOnSeekBarChangeListener(seekListener);

        if (heightMax == heightMin)
            heightSeek.setEnabled(false);

        heightSeek.setMax(heightMax - heightMin);
        heightSeek.setOnSeekBarChangeListener(seekListener);

        // Set after the listeners are attached, so any change here reaches onProgressChanged with
        // fromUser false and only updates the labels.
        widthSeek.setProgress(widthPercent - widthMin);
        heightSeek.setProgress(heightPercent - heightMin);

        // Position and swipe start disabled at full width, the same rule onStopTrackingTouch
        // applies after each drag.
        if (widthPercent == widthMax) {
            position.setEnabled(false);
            swipe.setEnabled(false);
        }

        String[] arr = {
                getString(R.string.right_handed), getString(R.string.centered), getString(R.string.left_handed)
        };

        position.setAdapter(new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, arr));
        position.setSelection(this.position);
        position.setOnItemSelectedListener(new DialpadPositionListener(this));

        swipe.setChecked(swipeReposition);
        swipe.setOnCheckedChangeListener(new DialpadSwipeListener(this));

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);

        if (dimmed)
            alertDialog.getWindow().getAttributes().alpha = 0.8f;

        return alertDialog;
    }
}
