/*
 * Looks up location text for a number through ProviderGeocoder after ViewLoader.setLocalizedText
 * found no ready answer. refresh runs the lookup, and applyResult writes only while the view's
 * tag_job still holds this job.
 */
package com.cylavo.dialer.numbers;

import android.text.TextUtils;
import android.widget.TextView;

import com.cylavo.search.ProviderGeocoder;
import com.cylavo.search.AsyncJob;
import com.cylavo.dialer.R;

class LocalizedTextJob extends AsyncJob{
	private final String query;
	private final boolean includeCalls;
	private final TextView view;
	private final String fallback;

	LocalizedTextJob(String query, boolean includeCalls, TextView view, String fallback) {
		this.query = query;
		this.includeCalls = includeCalls;
		this.view = view;
		this.fallback = fallback;
	}
	
	protected String lookupLocation() {
		return ProviderGeocoder.getInstance().geocode(query, false, includeCalls);
	}

	@Override
	protected void onResult(Object result) {
		applyResult((String)result);
	}
	
	protected void applyResult(String result) {
		if (view.getTag(R.id.tag_job) == this) {
			view.setTag(R.id.tag_job, null);
			// A null or empty lookup result shows the fallback text that ViewLoader passed in as
			// def.
			if (!TextUtils.isEmpty(result))
				view.setText(result);
			else
				view.setText(fallback);
		}
	}

	@Override
	protected Object refresh() {
		return lookupLocation();
	}
}
