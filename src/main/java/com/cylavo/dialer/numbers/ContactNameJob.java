/*
 * Sets a TextView to a dialed number that Geocoder formats, for cases where
 * ViewLoader.setDialedText couldn't format it at once. refresh does the formatting, and the text
 * is written only while the view's tag_job still holds this job.
 */
package com.cylavo.dialer.numbers;

import android.text.TextUtils;
import android.widget.TextView;

import com.cylavo.search.Geocoder;
import com.cylavo.search.AsyncJob;
import com.cylavo.dialer.R;

class ContactNameJob extends AsyncJob {
	private final String query;
	private final TextView view;
	private final CharSequence prefix;

	ContactNameJob(String query, TextView view, CharSequence prefix) {
		this.query = query;
		this.view = view;
		this.prefix = prefix;
	}
	
	protected String formatNumber() {
		return Geocoder.getInstance().formatNumber(query, TextBuffers.sharedCache, false);
	}

	@Override
	protected void onResult(Object result) {
		applyResult((String)result);
	}
	
	protected void applyResult(String result) {
		// Clearing the tag before writing leaves later cancelPendingJob calls nothing to cancel.
		if (view.getTag(R.id.tag_job) == this) {
			view.setTag(R.id.tag_job, null);
			if (result != null) {
				TextBuffers.sharedBuilder.setLength(0);
				if (!TextUtils.isEmpty(prefix)) 
					TextBuffers.sharedBuilder.append(prefix).append(' ');
				
				view.setText(TextBuffers.sharedBuilder.append(result));
			}
		}
	}

	@Override
	protected Object refresh() {
		return formatNumber();
	}
}
