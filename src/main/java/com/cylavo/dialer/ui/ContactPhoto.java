/*
 * An ImageView that paints up to two corner flag drawables and a stateful foreground over its
 * image, and drops layout requests raised while its image drawable is being replaced. Before each
 * draw, fitDrawableBounds shrinks each flag to the padded content area, keeping its aspect ratio.
 * The setters store the drawable and invalidate.
 */
package com.cylavo.dialer.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ContactPhoto extends ImageView {		
	Drawable foreground;
	private Drawable topLeftFlag;
	private Drawable bottomRightFlag;
	boolean imageUpdating = false;
	
	public ContactPhoto(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Shrinks the drawable to fit iconWidth by iconHeight with its aspect ratio kept, and never
	 * enlarges it: 100x50 into 40x40 gives 40x20. Returns false and leaves the bounds untouched
	 * when the intrinsic size is unknown or the result rounds below one pixel.
	 */
	static boolean fitDrawableBounds(int iconWidth, int iconHeight, Drawable drawable) {
		int originalWidth = drawable.getIntrinsicWidth();
		int originalHeight = drawable.getIntrinsicHeight();
		if (originalWidth < 1 || originalHeight < 1) {
			return false;
		}
		
		int width, height;
		if (originalWidth <= iconWidth) {
			height = originalHeight;
			width = originalWidth;
		} else {
			width = iconWidth;
			height = width * originalHeight / originalWidth; 
		}
		
		// Second pass for tall drawables: 20x80 into 40x40 stays 20x80 after the first step, then
		// becomes 10x40.
		if (height > iconHeight) {
			width = width * iconHeight / height;
			height = iconHeight;			
		}
		
		if (width < 1 || height < 1)  {
			return false;
		}
		
		drawable.setBounds(0, 0, width, height);
		return true;
	}
	
	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		Drawable d = foreground;
		if (d != null && d.isStateful()) {
			if (d.setState(getDrawableState())) {
				invalidate();
			} 
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {		
		super.onDraw(canvas);
		
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (width < 1 || height < 1) {
			return;
		}

		if (topLeftFlag != null && fitDrawableBounds(width, height, topLeftFlag)) {
			canvas.save();
			canvas.translate(getPaddingLeft(), getPaddingTop());
			topLeftFlag.draw(canvas);
			canvas.restore();
		}
		
		if (bottomRightFlag != null && fitDrawableBounds(width, height, bottomRightFlag)) {
			canvas.save();
			// Shifts the flag so its fitted bounds end at the content width and height.
			canvas.translate(width - bottomRightFlag.getBounds().width(), height - bottomRightFlag.getBounds().height());
			bottomRightFlag.draw(canvas);
			canvas.restore();
		}
		
		if (foreground != null) {
			canvas.save();
			canvas.translate(getPaddingLeft(), getPaddingTop());
			// The foreground is stretched over the whole padded area on every draw.
			foreground.setBounds(0, 0, width, height);
			foreground.draw(canvas);
			canvas.restore();
		}		
	}
	
	
	@Override
	public void requestLayout() {
		// While setImageDrawable runs, imageUpdating is true, so a layout request raised by
		// swapping the image is dropped and only the redraw happens.
		if (!imageUpdating) {
			super.requestLayout();
		}
	}	
	
	public void setBottomRightFlag(Drawable iconFlag) {
		this.bottomRightFlag = iconFlag;
		invalidate();
	}	
	
	@Override
	public void setForeground(Drawable d) {
		this.foreground = d;
		// Brings a stateful drawable in line with the current view state at once, because
		// drawableStateChanged only updates it on later state changes.
		if (d != null && d.isStateful()) {
			d.setState(getDrawableState());
		}
		invalidate();
	}	
	
	@Override
	public void setImageDrawable(Drawable drawable) {
		imageUpdating = true;
		super.setImageDrawable(drawable);
		imageUpdating = false;
	}
	
	public void setTopLeftFlag(Drawable iconFlag) {
		this.topLeftFlag = iconFlag;
		invalidate();
	}	
}
