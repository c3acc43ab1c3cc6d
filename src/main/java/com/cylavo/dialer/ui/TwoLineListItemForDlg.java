/*
 * A dialog list row with three text lines found after inflation; it sizes them from dimension
 * resources and colours them with the platform dialog item's text colours, which are looked up
 * once and shared by every instance.
 */
package com.cylavo.dialer.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylavo.dialer.R;

public class TwoLineListItemForDlg extends LinearLayout {

	static ColorStateList defaultTextColors;
	/**
	 * Kept apart from defaultTextColors so that a lookup which found no TextView, leaving null, is
	 * not retried.
	 */
	static boolean colorsLoaded;

	TextView primaryText, secondaryText, tertiaryText;

	public TwoLineListItemForDlg(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	static ColorStateList loadDefaultTextColors(Context context) {
		if ( colorsLoaded ) {
			return defaultTextColors;
		}
		// Inflates the platform select_dialog_item layout only to read its text colour state list.
		View tview = View.inflate(context, android.R.layout.select_dialog_item, null);
		if ( tview instanceof TextView ) {
			defaultTextColors = ((TextView) tview).getTextColors();
		}
		colorsLoaded = true;
		return defaultTextColors;
	}

	public TextView getText1() {
		return primaryText;
	}
	public TextView getText2() {
		return secondaryText;
	}
	
	public TextView getText3() {
		return tertiaryText;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ColorStateList stateList = loadDefaultTextColors(getContext());
		primaryText = (TextView) findViewById(R.id.text1);
		primaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.list_primary));
		secondaryText = (TextView) findViewById(R.id.text2);
		secondaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.list_secondary));
		tertiaryText = (TextView) findViewById(R.id.text3);
		tertiaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.list_secondary));
		// If no colours were found, the lines keep the colours from their layout.
		if(stateList != null) {
			primaryText.setTextColor(stateList);
			// withAlpha sets alpha 220 of 255, about 86% opacity, for every state of the two lower
			// lines.
			ColorStateList _stateList = stateList.withAlpha(220);
			secondaryText.setTextColor(_stateList);
			tertiaryText.setTextColor(_stateList);
		}
	}
}
