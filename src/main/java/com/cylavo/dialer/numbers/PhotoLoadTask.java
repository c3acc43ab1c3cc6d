/*
 * Fetches a thumbnail from the theme in refresh() and, when onResult() gets it, shows it in the
 * ImageView with a fade-in. It does this only while the view's R.id.tag_job tag still points at
 * this task.
 */
package com.cylavo.dialer.numbers;

import android.graphics.drawable.Drawable;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.cylavo.search.AsyncJob;
import com.cylavo.dialer.R;
import com.cylavo.dialer.ui.Theme;

class PhotoLoadTask extends AsyncJob {
	private final Theme theme;
	private final ImageView imageView;
	
	PhotoLoadTask(Theme theme, ImageView imageView) {
		this.theme = theme;
		this.imageView = imageView;
	}
	
	protected Drawable loadDrawable() {
		return theme.getThumbnail(false);
	}
	
	protected void showDrawable(Drawable result) {
		// Another task may have replaced the tag since this one started. The identity check stops
		// a stale result from overwriting that view's image, and clearing the tag marks the job as
		// done.
		if (imageView.getTag(R.id.tag_job) == this) {			
			imageView.setTag(R.id.tag_job, null);
			imageView.setImageDrawable(result);
			imageView.startAnimation(AnimationUtils.loadAnimation(imageView.getContext(), android.R.anim.fade_in));
		}
	}

	@Override
	protected void onResult(Object result) {showDrawable((Drawable) result);}
	@Override
	protected Object refresh() {return loadDrawable();}
}
