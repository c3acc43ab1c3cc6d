/*
 * Fetches a contact photo for an ImageView and sets it only while the view is still tagged with
 * this job.
 */
package com.cylavo.dialer.numbers;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.cylavo.contacts.Contact;
import com.cylavo.search.AsyncJob;
import com.cylavo.dialer.R;

/**
 * Loads a photo that wasn't cached, via getPhoto(false), for ViewLoader.loadContactPhoto.
 */
class PhotoJob extends AsyncJob{
	private final Contact source;
	private final ImageView view;

	PhotoJob(Contact source, ImageView view) {
		this.source = source;
		this.view = view;
	}

	protected Drawable loadPhoto() {
		return source.getPhoto(false);
	}

	protected void applyDrawable(Drawable d){
		if (view.getTag(R.id.tag_job) == this) {
			view.setTag(R.id.tag_job, null);
			// A null photo leaves the default avatar that loadContactPhoto showed before starting
			// the job.
			if (d != null) 
				view.setImageDrawable(d);
		}
	}
	
	@Override
	protected void onResult(Object result) {
		applyDrawable((Drawable)result);
	}

	@Override
	protected Object refresh() {
		return loadPhoto();
	}
}
