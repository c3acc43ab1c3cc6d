package com.cylavo.dialer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LayoutSuppressedLinearLayout extends LinearLayout {

	public LayoutSuppressedLinearLayout(Context context) {
		super(context);
	}

	public LayoutSuppressedLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public LayoutSuppressedLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Child changes never resize this layout within its parent until some other request starts a
	 * layout pass.
	 */
	@Override
	public void requestLayout() {
		// Only marks this view for layout; the request is not passed up to the parent
		forceLayout();
	}
}
