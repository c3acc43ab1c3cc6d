/*
 * A checkbox preference row that shows, to the left of the standard preference view, either a 2×2
 * grid of member photos (group mode) or a single group icon. getView builds that layout in code
 * and rebuilds it when a recycled view lacks the part its mode needs. onBindView then fills the
 * images from the GroupPhotoSource set by setDataSource. Photos already on hand are set at once;
 * missing ones get a placeholder and an AsyncJob stored on the image view, so a rebind can cancel
 * it and stale results are ignored.
 */
package com.cylavo.dialer.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.CheckBoxPreference;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cylavo.dialer.R;
import com.cylavo.search.AsyncJob;

public class GroupPhotoPreference extends CheckBoxPreference {
	/**
	 * Cell ids in grid order; index i pairs with placeholderNames[i] and source position i.
	 */
	final int[] photoIds = new int [] {
		R.id.photo1, R.id.photo2, R.id.photo3, R.id.photo4
	};
	final String[] placeholderNames = new String [] {
		"group_photo_placeholder1",
		"group_photo_placeholder2",
		"group_photo_placeholder3",
		"group_photo_placeholder4"
	};
	GroupPhotoSource dataSource;
	boolean groupMode;
	
	
	public GroupPhotoPreference(Context context, boolean groupMode) {
		super(context);
		this.groupMode = groupMode;
	}
	
	public void setDataSource(GroupPhotoSource source) {
		dataSource = source;
	}

	@Override
	public View getView(View convertView, ViewGroup parent) {
		// A recycled view built for the other mode lacks the needed view id, so it is discarded
		// and rebuilt.
		if (convertView != null) {
			if (groupMode) {
				if (convertView.findViewById(R.id.photo_frame) == null) {
					convertView = null;
				}
			} else {
				if (convertView.findViewById(R.id.icon) == null) {
					convertView = null;
				}
			}
		}
		if (convertView == null) {
			int padding = getContext().getResources().getDimensionPixelOffset(
				R.dimen.list_item_vspace);
			int size = getContext().getResources().getDimensionPixelSize(
				android.R.dimen.app_icon_size);

			LinearLayout layout = new LinearLayout(getContext());
			layout.setGravity(Gravity.CENTER_VERTICAL);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setPadding(padding, 0, 0, 0);
			if (groupMode) {
				// 2x2 grid of photos
				RelativeLayout photoFrame = new RelativeLayout(getContext());
				photoFrame.setId(R.id.photo_frame);
				ImageView photo1 = new ImageView(getContext());
				photo1.setId(R.id.photo1);
				// Each cell is half the icon size less one pixel, so with size 48 the cells are 23
				// px and a 2 px gap remains between them. The added rules place cells 2, 3 and 4
				// at top-right, bottom-left and bottom-right.
				photoFrame.addView(photo1, size / 2 - 1, size / 2 - 1);
				ImageView photo2 = new ImageView(getContext());
				photo2.setId(R.id.photo2);
				photoFrame.addView(photo2, size / 2 - 1, size / 2 - 1);
				((RelativeLayout.LayoutParams)photo2.getLayoutParams()).
					addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				ImageView photo3 = new ImageView(getContext());
				photo3.setId(R.id.photo3);
				photoFrame.addView(photo3, size / 2 - 1, size / 2 - 1);
				((RelativeLayout.LayoutParams)photo3.getLayoutParams()).
					addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				ImageView photo4 = new ImageView(getContext());
				photo4.setId(R.id.photo4);
				photoFrame.addView(photo4, size / 2 - 1, size / 2 - 1);
				((RelativeLayout.LayoutParams)photo4.getLayoutParams()).
					addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				((RelativeLayout.LayoutParams)photo4.getLayoutParams()).
					addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				layout.addView(photoFrame, size, size);
				((android.widget.LinearLayout.LayoutParams)photoFrame.getLayoutParams()).
					rightMargin = padding;
			} else {
				ImageView icon = new ImageView(getContext());
				icon.setId(R.id.icon);
				icon.setVisibility(View.GONE);
				layout.addView(icon, size, size);
				((android.widget.LinearLayout.LayoutParams)icon.getLayoutParams()).
					rightMargin = padding;
			}
			// The platform's own preference view goes to the right of the photo area, and the base
			// getView then binds it.
			layout.addView(onCreateView(parent));
			convertView = layout;
		}
		return super.getView(convertView, parent);
	}

	@Override
	protected void onBindView(View view) {
		GroupPhotoSource source = dataSource;
		if (source != null) {
			if (groupMode) {
				View photoFrame = view.findViewById(R.id.photo_frame);
				photoFrame.setBackgroundDrawable(
					ThemeManager.getInstance().getDefaultTheme().getDrawable2("group_photo_bg"));
				// Slots below the source's count show member photos and the rest show numbered
				// group placeholders; e.g. a count of 2 fills cells 1–2 with photos and cells 3–4
				// with placeholders 3 and 4.
				int count = source.getPhotoCount();
				for (int i = 0; i < photoIds.length; ++i) {
					ImageView iv = (ImageView)photoFrame.findViewById(photoIds[i]);
					// Any job still pending for this cell is cancelled first so it cannot
					// overwrite what this bind shows.
					Object tag = iv.getTag(R.id.tag_job);
					if (tag instanceof AsyncJob) {
						((AsyncJob)tag).cancel();
						iv.setTag(R.id.tag_job, null);
					}
					if (i < count) {
						// The non-copy lookup returns a photo already available; when it is null
						// the cell gets a placeholder now and the job fetches with copy set.
						Drawable d = source.getPhoto(false, i);
						if (d == null) {
							iv.setImageDrawable(
								ThemeManager.getInstance().getDefaultTheme().getDrawable2(
									"photo_placeholder"));
							AsyncJob job = new GroupPhotoLoadJob(this, source, i, iv);
							job.start(AsyncJob.WORKER_SMALL_JOB);
							iv.setTag(R.id.tag_job, job);
						} else {
							iv.setImageDrawable(d);
						}
					} else {
						iv.setImageDrawable(
							ThemeManager.getInstance().getDefaultTheme().getDrawable2(
								placeholderNames[i]));
					}
				}
			} else {
				ImageView iv = (ImageView)view.findViewById(R.id.icon);
				Object tag = iv.getTag(R.id.tag_job);
				if (tag instanceof AsyncJob) {
					((AsyncJob)tag).cancel();
					iv.setTag(R.id.tag_job, null);
				}
				Drawable d = source.getGroupPhoto(false);
				if (d == null) {
					// The icon stays hidden until the job finds one, and stays hidden if none
					// exists.
					iv.setVisibility(View.GONE);
					iv.setImageDrawable(null);
					AsyncJob job = new GroupIconLoadJob(this, source, iv);
					job.start(AsyncJob.WORKER_SMALL_JOB);
					iv.setTag(R.id.tag_job, job);
				} else {
					iv.setImageDrawable(d);
					iv.setVisibility(View.VISIBLE);
				}
			}
		}
		super.onBindView(view);
	}
	
}
