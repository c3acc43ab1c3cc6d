/*
 * A vertical index bar that draws a string of letters one per row, reports the touched index to an
 * OnPositionSelectedListener, and scrolls when the letters don't fit. onMeasure sizes it from the
 * largest glyph bounds and adds half a glyph height of padding above and below. onLayout spreads
 * the letters over contentHeight and sets maxScroll, and onDraw renders them shifted up by
 * scrollOffset. Touches beyond the top or bottom switch to dragging and run overscrollRunnable.
 * setLetters must be called before setSelect, because letterIndex is null until then.
 */
package com.cylavo.dialer.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LetterBar extends View {

	/**
	 * Maps each letter to its index. setLetters rebuilds it; for a duplicate letter, the last
	 * index wins.
	 */
	gnu.trove.map.hash.TCharIntHashMap letterIndex;
	Rect textBounds;
	int contentHeight;
	int maxScroll;
	/**
	 * Pixels of content scrolled above the top. scrollToSelection keeps it at or below maxScroll.
	 */
	int scrollOffset;
	Paint paint;
	String letters = "";
	char[] singleChar = new char[1];
	/**
	 * Can be -1 or letters.length() when the touch is above or below the bar, outside 0..length-1.
	 */
	int selectedIndex;
	ColorStateList textColors;		
	int touchY;
	boolean dragging;
	Runnable overscrollRunnable = new LetterBarOverscroll(this); 
	int extraPadding;
	OnPositionSelectedListener listener;
	
	public LetterBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		textBounds = new Rect();
		charBounds = new Rect();
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(13 * context.getResources().getDisplayMetrics().density);
	}
	
	/**
	 * Inside the bar the index is (touchY + scrollOffset) * count / contentHeight: touchY 50,
	 * offset 0 and 10 letters over 200 px give 2. When dragging beyond an edge, it instead picks
	 * the row at the top or bottom edge of the visible window and always redraws.
	 */
	final void updateSelection() {
		int newSelected = 0;
		if (dragging) {
			if (touchY < 0) {
				newSelected = scrollOffset * letters.length() / contentHeight;
			} else if (touchY > getBoundHeight()) {
				newSelected = (getBoundHeight() + scrollOffset) * letters.length() / contentHeight;
			}
		} else if (touchY < 0) {
			newSelected = -1;
		} else if (touchY > getBoundHeight()) {
			newSelected = letters.length();
		} else {
			newSelected = (touchY + scrollOffset) * letters.length() / contentHeight;
		}
		if (dragging || newSelected != selectedIndex) {
			if (newSelected != selectedIndex) {
				selectedIndex = newSelected;
				if (listener != null) {
					listener.onPositionSelected(newSelected);
				}
			}
			invalidate();
		}		
	}
	
	/**
	 * Clamps the index into range, then scrolls just enough to show that whole row. With 10
	 * letters over 400 px and a bar 200 px high, row 7 spans 280..320. An offset above 280 becomes
	 * min(280, maxScroll) = 200, and an offset below 120 becomes 120.
	 */
	private void scrollToSelection() {
		int lc = letters.length();
		if (lc == 0) {
			return;
		}
		int start = Math.min(Math.max(0, selectedIndex), lc - 1) * contentHeight / lc;
		int end = start + contentHeight / lc;
		if (scrollOffset > start) {
			scrollOffset = Math.min(start, maxScroll);
			invalidate();
		} else if (end > scrollOffset + getBoundHeight()) {
			scrollOffset = Math.min(end - getBoundHeight(), maxScroll);
			invalidate();
		}
	}
	
	final int getBoundHeight() {
		return getHeight() - getPaddingTop() - getPaddingBottom();
	}

	public void setSelect(char c) {
		int newSelectedIndex = letterIndex.get(c);
		// A lookup result equal to letterIndex.getNoEntryValue() falls back to index 0.
		if (newSelectedIndex == letterIndex.getNoEntryValue()) {
			newSelectedIndex = 0;
		}
		if (newSelectedIndex == selectedIndex) {
			return;
		}
		selectedIndex = newSelectedIndex;
		scrollToSelection();	
		invalidate();
	}	
	
	/**
	 * Scratch rect that measureLetters overwrites for each character.
	 */
	Rect charBounds;
	
	void measureLetters() {
		// textBounds becomes the union of all glyph bounds, so every row is sized by the largest
		// glyph.
		textBounds.set(0, 0, 0, 0);
		for (int i = 0; i < letters.length(); i++) {			
			paint.getTextBounds(letters, i, i + 1, charBounds);
			textBounds.union(charBounds);
		}
	}
	
	/**
	 * extraPadding, half a glyph height set in onMeasure, is added to both vertical paddings.
	 * getBoundHeight, the clip and the touch maths all see this inset.
	 */
	@Override
	public int getPaddingBottom() {
		return super.getPaddingBottom() + extraPadding;
	}
	
	@Override
	public int getPaddingTop() {
		return super.getPaddingTop() + extraPadding;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
		canvas.translate(0, -scrollOffset);		
		int selected = selectedIndex;
		// Clamping makes an out-of-range selection (-1 or letters.length()) highlight the first or
		// last letter.
		selected = Math.min(Math.max(0, selected), letters.length() - 1);		
		int left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
		for (int i = 0; i < letters.length(); i++) {
			if (i == selected) {
				if (textColors != null) {
					paint.setColor(textColors.getColorForState(PRESSED_ENABLED_SELECTED_STATE_SET, textColors.getDefaultColor()));
				}
			} else {
				if (textColors != null) {
					paint.setColor(textColors.getDefaultColor());
				}				
			}
			singleChar[0] = letters.charAt(i);							
			// Each row is contentHeight / count tall. The glyph is centred in it with the shared
			// textBounds: the baseline is the row's bottom minus the centring offset and
			// textBounds.bottom.
			int dy = contentHeight / letters.length();
			int offset = (dy - textBounds.height()) / 2;
			canvas.drawText(singleChar, 0, 1, left, getPaddingTop() + (i + 1) * contentHeight / letters.length() - offset - textBounds.bottom, paint);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		measureLetters();
		int height = getBoundHeight();
		// contentHeight is at least the visible height, so maxScroll is never negative: 30 letters
		// with 16 px glyphs in 300 px give contentHeight 480 and maxScroll 180.
		contentHeight = Math.max(textBounds.height() * letters.length(), height);
		maxScroll = contentHeight - height;
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {		
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);		
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		
		int width;
		int height;
		measureLetters();
		// Set before the paddings below are read, because getPaddingTop and getPaddingBottom
		// include it.
		extraPadding = textBounds.height() / 2;
		if (widthMode != MeasureSpec.EXACTLY) {
			// Wraps to the widest glyph plus padding, capped by the offered size but not below the
			// suggested minimum.
			width = Math.max(Math.min(widthSize, (textBounds.width() + getPaddingLeft() + getPaddingRight())), getSuggestedMinimumWidth());
		} else {
			width = widthSize;
		}
		
		if (heightMode != MeasureSpec.EXACTLY) {
			height = Math.max(Math.min(heightSize, (textBounds.height() * letters.length() + getPaddingTop() + getPaddingBottom())), getSuggestedMinimumHeight());			
		} else {
			height = heightSize;
		}
		
		setMeasuredDimension(width, height);
	}	
	

	/**
	 * UP or CANCEL ends dragging, stops the overscroll callback and scrolls the selection into
	 * view. Any other action measures touchY from the padded top and updates the selection.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			dragging = false;
			removeCallbacks(overscrollRunnable);
			scrollToSelection();
			setPressed(false);
		} else {
			touchY = (int)ev.getY() - getPaddingTop();			
			if (touchY < 0) {
				if (!dragging) {
					dragging = true;
					// Leaving the bounds starts dragging and runs overscrollRunnable once right away.
					// Coming back inside cancels it.
					overscrollRunnable.run();
				}
			} else if (touchY > getBoundHeight()) {
				if (!dragging) {
					dragging = true;
					overscrollRunnable.run();
				}				
			} else {
				dragging = false;
				removeCallbacks(overscrollRunnable);
			}			
			updateSelection();
			setPressed(true);			
		}
		return true;
	}
	
	public void setColor(ColorStateList colorList) {		
		textColors = colorList;
		invalidate();
	}
	
	public void setLetters(String letters) {
		this.letters = letters;
		// The map is sized to the letter count with load factor 1. Resetting selection and scroll
		// and requesting layout makes onLayout recompute contentHeight for the new string.
		this.letterIndex = new gnu.trove.map.hash.TCharIntHashMap(letters.length(), 1.0F);
		for (int i = 0; i < letters.length(); i++) {
			this.letterIndex.put(letters.charAt(i), i);
		}
		selectedIndex = 0;
		scrollOffset = 0;
		requestLayout();
		invalidate();
	}

	public void setOnSelectListener(OnPositionSelectedListener listener) {
		this.listener = listener;
	}
	
}
