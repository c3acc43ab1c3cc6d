/*
 * Background job that fetches one member photo of a group, by position, and shows it in one cell
 * of the group photo grid. When the source returns none, it falls back to the default theme's
 * placeholder. The result is applied only while the cell's tag_job tag still refers to this job.
 */
package com.cylavo.dialer.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.cylavo.dialer.R;
import com.cylavo.search.AsyncJob;

class GroupPhotoLoadJob extends AsyncJob {
	private final GroupPhotoSource source;
	private final int position;
	private final ImageView	target;
	
	final GroupPhotoPreference owner;
	
	GroupPhotoLoadJob(GroupPhotoPreference owner, GroupPhotoSource source, int position, 
			ImageView target) {
		this.owner = owner;
		this.source = source;
		this.position = position;
		this.target = target;
	}

	@Override
	protected Object refresh() {
		return loadPhoto();
	}

	@Override
	protected void onResult(Object result) {
		showDrawable((Drawable)result);
	}
	
	/**
	 * Asks the source with copy set to true, unlike the synchronous lookup in onBindView.
	 */
	protected Drawable loadPhoto() {
		return source.getPhoto(true, position);
	}
	
	// only applies the result if this job is still the one bound to the view
	protected void showDrawable(Drawable drawable) {
		if (target.getTag(R.id.tag_job) == GroupPhotoLoadJob.this) {
			target.setTag(R.id.tag_job, null);
			if (drawable == null) {
				target.setImageDrawable(
					ThemeManager.getInstance().getDefaultTheme().getDrawable2("photo_placeholder"));
			} else {
				target.setImageDrawable(drawable);
			}
		}
	}
}
