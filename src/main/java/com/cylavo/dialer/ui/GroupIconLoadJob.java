/*
 * Background job that fetches a group's single icon from a GroupPhotoSource and puts it on an
 * ImageView, hiding the view when there is no icon. GroupPhotoPreference starts it and stores it
 * under the tag_job key on the view; the result is applied only while that tag still points to
 * this job.
 */
package com.cylavo.dialer.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.cylavo.dialer.R;
import com.cylavo.search.AsyncJob;

class GroupIconLoadJob extends AsyncJob {
	private final GroupPhotoSource source;
	private final ImageView	target;
	
	final GroupPhotoPreference owner;
	
	GroupIconLoadJob(GroupPhotoPreference owner, GroupPhotoSource source, ImageView target) {
		this.owner = owner;
		this.source = source;
		this.target = target;
	}

	@Override
	protected Object refresh() {
		return loadIcon();
	}

	@Override
	protected void onResult(Object result) {
		showDrawable((Drawable)result);
	}
	
	protected Drawable loadIcon() {
		return source.getGroupPhoto(true);
	}
	
	// only applies the result if this job is still the one bound to the view
	protected void showDrawable(Drawable drawable) {
		// A rebind cancels and replaces the tag, so a late result from an outdated job is dropped
		// here.
		if (target.getTag(R.id.tag_job) == GroupIconLoadJob.this) {
			target.setTag(R.id.tag_job, null);
			if (drawable == null) {
				target.setVisibility(View.GONE);
				target.setImageDrawable(null);
			} else {
				target.setVisibility(View.VISIBLE);
				target.setImageDrawable(drawable);
			}
		}
	}
}
