package com.cylavo.dialer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class LayoutSuppressedTextView extends TextView {

	public LayoutSuppressedTextView(Context context) {
		super(context);
	}

	public LayoutSuppressedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public LayoutSuppressedTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Text changes never make the parent re-measure, so a longer text stays inside the current
	 * bounds.
	 */
	@Override
	public void requestLayout() {
		// Only marks this view for layout; the request is not passed up to the parent
		forceLayout();
	}
}
