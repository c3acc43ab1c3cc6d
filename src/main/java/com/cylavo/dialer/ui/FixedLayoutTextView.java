/*
 * A TextView whose setText drops any layout request raised while the text is replaced. A text
 * change then only redraws, and no layout pass starts from this view.
 */
package com.cylavo.dialer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FixedLayoutTextView extends TextView {
	boolean layoutSuppressed = false;
	
	public FixedLayoutTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void requestLayout() {
		if (!layoutSuppressed) {
			super.requestLayout();
		}
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		layoutSuppressed = true;
		super.setText(text, type);
		layoutSuppressed = false;
	}
}
