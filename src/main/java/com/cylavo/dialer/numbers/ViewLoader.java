/*
 * Fills list-item views from a cached or quick lookup and starts a background job when that lookup
 * misses. Each method first cancels any job stored under the view's tag_job. A newly started job
 * is stored in that same tag, and its result is applied only while the view still refers to it.
 * Text is built in static TextBuffers that the jobs' applyResult methods also rewrite.
 */
package com.cylavo.dialer.numbers;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylavo.contacts.Contact;
import com.cylavo.search.Geocoder;
import com.cylavo.search.ProviderGeocoder;
import com.cylavo.search.AsyncJob;
import com.cylavo.dialer.DialActivity;
import com.cylavo.dialer.R;
import com.cylavo.dialer.ui.Theme;

public class ViewLoader {

	/**
	 * Clearing the tag matters as well as cancel: a job that still delivers a result finds another
	 * tag value and writes nothing.
	 */
	public static void cancelPendingJob(View view) {
		Object job = view.getTag(R.id.tag_job);
		if (job instanceof AsyncJob){
			((AsyncJob)job).cancel();
			view.setTag(R.id.tag_job, null);
		}
	}
	
	public static void loadContactPhoto(ImageView img, Contact contact, Drawable defaultAvatar, Drawable unknownAvatar){
		cancelPendingJob(img);

		if (contact == null){
			img.setImageDrawable(unknownAvatar);
			return;
		}
		
		if (contact.hasPhoto()){
			Drawable photo = contact.getPhoto(true);
			// On a cache miss, the default avatar shows now and PhotoJob replaces it later; the
			// tag is set before start so the job's check matches.
			if (photo == null){
				img.setImageDrawable(defaultAvatar);
				AsyncJob j = new PhotoJob(contact, img);
				img.setTag(R.id.tag_job, j);
				j.start(AsyncJob.WORKER_SMALL_JOB);
				
			}else
				img.setImageDrawable(photo);
		}else
			img.setImageDrawable(defaultAvatar);
	}
	
	public static void loadThemeThumbnail(ImageView iv, Theme theme){
		cancelPendingJob(iv);

		Drawable v = theme.getThumbnail(true);
		if (v != null){
			iv.setImageDrawable(v);
			return;
		}else{
			// Clears any previous image until the job supplies the thumbnail.
			iv.setImageDrawable(null);
			AsyncJob job = new PhotoLoadTask(theme, iv);
			job.start(AsyncJob.WORKER_SMALL_JOB);
			iv.setTag(R.id.tag_job, job);
		}
		
	}
	
	public static void setHighlightedText(TextView tv, String query, int matchFrom, int highlightStart, int highlightEnd, CharSequence before){
		cancelPendingJob(tv);

		String name = Geocoder.getInstance().formatNumber(query, null, true);
		TextBuffers.sharedSpannable.clear();

		if (!TextUtils.isEmpty(before))
			TextBuffers.sharedSpannable.append(before).append(' ');
		if (name != null)
			tv.setText(DialActivity.highlightMatch(TextBuffers.sharedSpannable, query, name, matchFrom, highlightStart, highlightEnd));
		else{
			// When formatting fails at once, the raw query is highlighted as a placeholder and
			// HighlightTextJob retries the formatting.
			tv.setText(DialActivity.highlightMatch(TextBuffers.sharedSpannable, query, query, matchFrom, highlightStart, highlightEnd));
			AsyncJob j = new HighlightTextJob(query, tv, before, matchFrom, highlightStart, highlightEnd);
			tv.setTag(R.id.tag_job, j);
			j.start(AsyncJob.WORKER_SMALL_JOB);
		}
	}
	
	public static void setDialedText(TextView tv, String dialed, CharSequence before){
		cancelPendingJob(tv);

		String name = Geocoder.getInstance().formatNumber(dialed, null, true);
		TextBuffers.sharedBuilder.setLength(0);
		if (!TextUtils.isEmpty(before))
			TextBuffers.sharedBuilder.append(before).append(' ');
		if (name != null)
			tv.setText(TextBuffers.sharedBuilder.append(name));
		else{
			// The unformatted number shows until ContactNameJob supplies the formatted text.
			tv.setText(TextBuffers.sharedBuilder.append(dialed));
			AsyncJob j = new ContactNameJob(dialed, tv, before);
			tv.setTag(R.id.tag_job, j);
			j.start(AsyncJob.WORKER_SMALL_JOB);
		}
	}
	
	public static void setLocalizedText(TextView tv, String target, String def, boolean includeCalls){
		cancelPendingJob(tv);

		if (!ProviderGeocoder.getInstance().isProviderAvailable()){
			tv.setText(def);
			return;
		}
		
		String loc = null;
		// A synchronous lookup is tried only with includeCalls. A null result means no ready
		// answer, while an empty string is shown as def without starting a job.
		if (includeCalls)
			loc = ProviderGeocoder.getInstance().geocode(target, true, includeCalls);
		if (loc != null){
			if (!TextUtils.isEmpty(loc)) 
				tv.setText(loc);
			else
				tv.setText(def);

			return;
		}

		// Without includeCalls, the view keeps its current text until the job answers.
		if (includeCalls)
			tv.setText(def);

		AsyncJob j = new LocalizedTextJob(target, includeCalls, tv, def);
		tv.setTag(R.id.tag_job, j);
		j.start(AsyncJob.WORKER_SMALL_JOB);
	}
}
