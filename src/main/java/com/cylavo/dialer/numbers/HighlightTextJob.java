/*
 * Finishes ViewLoader.setHighlightedText when the number couldn't be formatted at once. refresh
 * formats the query with Geocoder, and applyResult rebuilds the shared spannable with the optional
 * prefix and passes it to DialActivity.highlightMatch. The text is written only while the view's
 * tag_job still refers to this job.
 */
package com.cylavo.dialer.numbers;

import android.text.TextUtils;
import android.widget.TextView;

import com.cylavo.search.Geocoder;
import com.cylavo.search.AsyncJob;
import com.cylavo.dialer.DialActivity;
import com.cylavo.dialer.R;

class HighlightTextJob extends AsyncJob{
	private final String query;
	private final TextView view;
	private final CharSequence prefix;
	private final int startIndex;
	private final int endIndex;
	private final int flags;

	/**
	 * The three ints receive setHighlightedText's matchFrom, highlightStart and highlightEnd and
	 * are passed to highlightMatch in that same order.
	 */
	HighlightTextJob(String query, TextView view, CharSequence p, int startIndex, int endIndex, int flags) {
		this.query = query;
		this.view = view;
		prefix = p;
		this.startIndex = startIndex;
		this.endIndex = endIndex;
		this.flags = flags;
	}
	
	protected String formatNumber() {
		return Geocoder.getInstance().formatNumber(query, TextBuffers.sharedCache, false);
	}

	@Override
	protected void onResult(Object result) {
		applyResult((String)result);
	}
	
	protected void applyResult(String result) {
		if (view.getTag(R.id.tag_job) == this) {
			view.setTag(R.id.tag_job, null);
			if (result != null) {
				TextBuffers.sharedSpannable.clear();
				if (!TextUtils.isEmpty(prefix))
					TextBuffers.sharedSpannable.append(prefix).append(' ');
				CharSequence name = DialActivity.highlightMatch(TextBuffers.sharedSpannable, query, result, startIndex, endIndex, flags);
				view.setText(name);
			}
		}
	}

	@Override
	protected Object refresh() {		
		return formatNumber();
	}
}
