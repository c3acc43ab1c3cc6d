/*
 * A dialer keypad view built from a KeypadGrid of key buttons inside a contentLayout, with a
 * shadow image added before it. The constructor builds the views, gives every key one shared
 * click, long-click and touch listener, and creates gesture and pinch detectors. applyTheme must
 * then be called to load preferences and the current Theme into the paints and keys; it redoes
 * only the parts whose inputs changed. In portrait, updateSize and moveTo resize the grid by
 * percentage and dock it right, centre or left; in landscape both return false. show and hide
 * toggle visibility, enable or disable the keys and can animate.
 */
package com.cylavo.dialer.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cylavo.dialer.R;
import com.cylavo.dialer.TheApp;
import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.search.FeedbackPlayer;

public class DialerKeypad extends LinearLayout {
	/**
	 * Per-key tables, all indexed like keyChars: index 9 is '*', 10 is '0' and 11 is '#'. All of
	 * these arrays must keep the same order.
	 */
	static final int[] toneIds = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 0, 11};
	// Android key codes of the keys, in the order of keyChars
	static final int[] keyCodes = {8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 7, 18}; 
	
	/**
	 * Theme resource names for each key, in keyChars order.
	 */
	static final String[] buttonDrawableNames = {"btn_dialer_key_1", "btn_dialer_key_2", "btn_dialer_key_3",
		"btn_dialer_key_4","btn_dialer_key_5","btn_dialer_key_6","btn_dialer_key_7","btn_dialer_key_8","btn_dialer_key_9",
		"btn_dialer_key_s","btn_dialer_key_0","btn_dialer_key_p"}; 
	
	static final String[] primaryTextNames = {"dialer_key_1_text_primary", "dialer_key_2_text_primary", "dialer_key_3_text_primary",
		"dialer_key_4_text_primary","dialer_key_5_text_primary","dialer_key_6_text_primary","dialer_key_7_text_primary","dialer_key_8_text_primary","dialer_key_9_text_primary",
		"dialer_key_s_text_primary","dialer_key_0_text_primary","dialer_key_p_text_primary"}; 
	
	static final String[] secondaryTextNames = {"dialer_key_1_text_secondary", "dialer_key_2_text_secondary", "dialer_key_3_text_secondary",
		"dialer_key_4_text_secondary","dialer_key_5_text_secondary","dialer_key_6_text_secondary","dialer_key_7_text_secondary","dialer_key_8_text_secondary","dialer_key_9_text_secondary",
		"dialer_key_s_text_secondary","dialer_key_0_text_secondary","dialer_key_p_text_secondary"}; 
	
	static final String[] secondaryTextNames2 = {"dialer_key_1_text_secondary2", "dialer_key_2_text_secondary2", "dialer_key_3_text_secondary2",
		"dialer_key_4_text_secondary2","dialer_key_5_text_secondary2","dialer_key_6_text_secondary2","dialer_key_7_text_secondary2","dialer_key_8_text_secondary2","dialer_key_9_text_secondary2",
		"dialer_key_s_text_secondary2","dialer_key_0_text_secondary2","dialer_key_p_text_secondary2"}; 
	
	static final String[] t9LetterBgNames = {
		"t9_letter_bg_1", "t9_letter_bg_2", "t9_letter_bg_3",
		"t9_letter_bg_4", "t9_letter_bg_5", "t9_letter_bg_6", "t9_letter_bg_7", "t9_letter_bg_8", "t9_letter_bg_9",
		"t9_letter_bg_s", "t9_letter_bg_0", "t9_letter_bg_p",
	};
	
	static final char[] keyChars = new char[]{
		'1', '2', '3', '4',  '5', '6', '7', '8', '9', '*', '0', '#',
	};

	final boolean isLandscape;
	/**
	 * Docking slot: 0 docks right, 1 centre, 2 left, as mapped to gravity in moveTo. moveTo turns
	 * any other target into 0.
	 */
	int position;
	ViewGroup keyGrid;
	ImageView bottomShadow;
	LinearLayout contentLayout;
	GestureDetector gestureDetector;
	/**
	 * Held as Object and cast where used. It is null when SDK_INT is 7 or lower, so every use
	 * checks for null first.
	 */
	Object scaleDetector;	
	FeedbackPlayer feedback;
	DialPadListener eventListener;
	
	/**
	 * Starts at WRAP_CONTENT, so the first applyTheme sees a change unless the stored size equals
	 * that value.
	 */
	int textSizeLevel = ViewGroup.LayoutParams.WRAP_CONTENT, layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
	
	int hapticStrength; 
	boolean touchTones, hapticFeedback;
	String t9Lang;
	boolean letterRight;
	boolean displayBasicLetters;
	Theme currentTheme;
	boolean icsStyle;
	/**
	 * These fields are read from preferences at construction, and applyTheme compares against them
	 * to decide what to refresh.
	 */
	boolean useThemeFont = AppPrefs.getInstance().isUseThemeFont();
	Paint digitPaint = new Paint();
	Paint letterPaint = new Paint();
	Paint glyphPaint = new Paint();
	boolean speedDialOneSet = !TextUtils.isEmpty(AppPrefs.getInstance().getSpeedDial(1));
	
	public DialerKeypad(Context context, AttributeSet attrs) {
		super(context, attrs);
		position = 0;
		gestureDetector = new GestureDetector(getContext(), new DialerKeypadGestureListener(this));
		
		// ScaleGestureDetector is only available from API level 8.
		if (Build.VERSION.SDK_INT > 7) {
			scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener(this));
		} else {
			scaleDetector = null;
		}
		
		isLandscape = getResources().getBoolean(R.bool.is_landscape);
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(VERTICAL);
		
		View.OnClickListener clickListener;
		View.OnTouchListener touchListener;
		OnLongClickListener longClickListener;

		bottomShadow = new ImageView(context);
		keyGrid = new KeypadGrid(this, context);
		
		// In landscape, contentLayout gets a fixed width equal to the display height in pixels and
		// fills the height. In portrait it stretches across the width and wraps its height.
		if (isLandscape) {		
			addView(bottomShadow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			contentLayout.addView(keyGrid, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			addView(contentLayout, getResources().getDisplayMetrics().heightPixels, ViewGroup.LayoutParams.MATCH_PARENT);		
		} else {
			addView(bottomShadow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			contentLayout.addView(keyGrid, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			addView(contentLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
			
		// position is still 0 here, so portrait starts with RIGHT gravity.
		if (!isLandscape) {
			contentLayout.setGravity(position == 1 ? Gravity.CENTER_HORIZONTAL : position == 2 ? Gravity.LEFT: Gravity.RIGHT);
		}
		
		longClickListener = new DialerKeypadLongClickListener(this);
		clickListener = new DialerKeypadClickListener(this);
		touchListener = new DialerKeypadTouchListener(this);
		// Every key shares the same three listener objects. Each listener gets the keypad at
		// construction, and Android passes it the view that fired.
		for (int i = 0; i < keyGrid.getChildCount(); i++) {
			View child = keyGrid.getChildAt(i);
			child.setOnClickListener(clickListener);
			child.setOnLongClickListener(longClickListener);
			child.setOnTouchListener(touchListener);
		}
	}
	
	/**
	 * Clamps the percentage into the allowed range and applies it to the display width minus
	 * contentLayout's side padding: 90% of 1080 with no padding gives 972. On wide displays the
	 * minimum percentage keeps the grid at about 240dp or more.
	 */
	private int computeWidth(int widthPercent) {
		int minWidthPercent = DialerKeypad.getMinWidthPercent();
		int maxWidthPercent = DialerKeypad.getMaxWidthPercent();
		int percent = Math.min(Math.max(widthPercent, minWidthPercent), maxWidthPercent);				
		int displayWidth = getResources().getDisplayMetrics().widthPixels - contentLayout.getPaddingLeft() - contentLayout.getPaddingRight();
		return percent * displayWidth / 100;
	}
	
	/**
	 * Draws one character at a time and moves x by each glyph's bounds right edge, not its advance
	 * width, so letters sit tightly together. tmp is overwritten.
	 */
	static void drawSpacedText(String spacedLabel, Canvas canvas, Paint paint, int baseX, int baseY, Rect tmp) {
		for (int i = 0; i < spacedLabel.length(); i++) {
			canvas.drawText(spacedLabel, i, i + 1, baseX, baseY, paint);
			paint.getTextBounds(spacedLabel, i, i + 1, tmp);
			baseX += tmp.right;
		}
	}
	
	/**
	 * Computes the area drawSpacedText would cover. left comes from the first glyph and right is
	 * the sum of all right edges; top and bottom are the extremes. Because top and bottom start at
	 * 0, the baseline always lies inside the result, and an empty string gives an empty rect at 0.
	 */
	static void measureSpacedText(String spacedLabel, Paint paint, Rect bounds) {
		int right = 0, left = 0, top = 0, bottom = 0;
		for (int i = 0; i < spacedLabel.length(); i++) {
			paint.getTextBounds(spacedLabel, i, i + 1, bounds);
			if (i == 0) {
				left = bounds.left;
				right = bounds.right;
			} else {
				right += bounds.right;
			}
			top = Math.min(top, bounds.top);
			bottom = Math.max(bottom, bounds.bottom);
		}
		bounds.left = left;
		bounds.right = right;
		bounds.top = top;
		bounds.bottom = bottom;
	}
	
	/**
	 * Clamps the percentage and converts it to pixels: 90% at density 2.0 gives 90*240*2/100 = 432
	 * px.
	 */
	private int computeHeight(int heightPercent) {
		int minHeightPercent = DialerKeypad.getMinHeightPercent();
		int maxHeightPercent = DialerKeypad.getMaxHeightPercent();
		int percent = Math.min(Math.max(heightPercent, minHeightPercent), maxHeightPercent);
		// 100% is 240dp
		return (int) (percent * 240 * getResources().getDisplayMetrics().density / 100.0F);
	}	
	
	public static int getDefaultHeightPercent() {
		return 100;
	}
	
	public static int getDefaultWidthPercent() {
		return 100;
	}	
	
	/**
	 * Limits the height so the grid is at most as tall as the display is wide: a 360dp-wide screen
	 * allows 100*360/240 = 150%. The local named density holds 240, the dp size of 100%. It reads
	 * the app-wide TheApp.instance resources, so it needs no view.
	 */
	public static int getMaxHeightPercent() {
		final float density = 240;		
		int displayWidth = TheApp.instance.getResources().getDisplayMetrics().widthPixels;
		float displayWidthDp = displayWidth / TheApp.instance.getResources().getDisplayMetrics().density; 
		return (int) (100 * displayWidthDp / density);
	}
	
	public static int getMaxWidthPercent() {
		return 100;
	}
	
	public static int getMinHeightPercent() {
		return 83;
	}
	
	/**
	 * Returns the share of the display width equal to 240dp, or 100 on displays 240dp wide or
	 * narrower: 480dp gives 50.
	 */
	public static int getMinWidthPercent() {
		final float density = 240;		
		int displayWidth = TheApp.instance.getResources().getDisplayMetrics().widthPixels;
		float displayWidthDp = displayWidth / TheApp.instance.getResources().getDisplayMetrics().density; 			
		return (int) (displayWidthDp <= density ? 100 : 100 * density  / displayWidthDp);
	}
	
	/**
	 * Haptic and touch-tone settings are reread on every call. Each later block compares fresh
	 * preferences or the current theme with the cached fields, and relabels keys, relayouts or
	 * repaints only when something changed.
	 */
	public void applyTheme() {			
		
		hapticFeedback = AppPrefs.getInstance().isHapticFeedback();			
		hapticStrength = AppPrefs.getInstance().getHapticFeedbackStrength();
		touchTones = AppPrefs.getInstance().isTouchTones();
		
		boolean displayBasicLetters = AppPrefs.getInstance().isDisplayBasicLetters();
		String t9Lang = AppPrefs.getInstance().getT9Lang();
		boolean speedDialOneSet = !TextUtils.isEmpty(AppPrefs.getInstance().getSpeedDial(1));
		// A change in the basic-letter option, the T9 language or whether speed dial 1 is set
		// makes every KeyButton rebuild its labels.
		if (this.displayBasicLetters != displayBasicLetters  || !TextUtils.equals(t9Lang, this.t9Lang) || speedDialOneSet != this.speedDialOneSet) {
			this.displayBasicLetters = displayBasicLetters;
			this.t9Lang = t9Lang;
			this.speedDialOneSet = speedDialOneSet;
			for (int i = 0; i < keyGrid.getChildCount(); i++) {
				KeyButton child = (KeyButton) keyGrid.getChildAt(i);
				child.updateLabels();
			}
			keyGrid.requestLayout();			
		}
		
		// Changing the text size or the letter side only needs a new layout of the grid.
		int width = AppPrefs.getInstance().getDialpadTextSize();
		boolean flag = AppPrefs.getInstance().isLetterRight();
		if (width != textSizeLevel || letterRight != flag) {				
			textSizeLevel = width;
			letterRight = flag;
			keyGrid.requestLayout();
		}							

		boolean useThemeWidget = AppPrefs.getInstance().isUseThemeFont();
		Theme theme = ThemeManager.getInstance().getCurrentTheme();
		if (currentTheme != theme || useThemeWidget != useThemeFont) {
			currentTheme = theme;
			useThemeFont = useThemeWidget;
			
			if (isLandscape) {
				theme.applyBackground(contentLayout, "dialpad_bg");
			} else {				
				contentLayout.setPadding(-1, 0, -1, 0);
				contentLayout.setBackgroundDrawable(theme.getDrawable2("dialpad_bg"));
			}
			
			icsStyle = theme.getBoolean2("ics_style_keyboard");
			
			final int primaryShadow = theme.getColor2("dialer_key_text_shadow_primary");
			final int secondaryShadow = theme.getColor2("dialer_key_text_shadow_secondary");
			
			digitPaint.setAntiAlias(true);
			letterPaint.setAntiAlias(true);
			glyphPaint.setAntiAlias(true);
			
			digitPaint.setShadowLayer(1.0F, 0, 0.5F, primaryShadow);
			letterPaint.setShadowLayer(1.0F, 0, 0.5F, secondaryShadow);
			glyphPaint.setShadowLayer(1.0F, 0, 0.5F, secondaryShadow);			
					
			// A missing or failing theme font falls back to null, which Paint treats as the
			// default typeface.
			Typeface tp = null;
			if (useThemeWidget) {
				try {
					tp = theme.getTypeface("dialpad.ttf");
				} catch (Exception e) {
					tp = null;
				}
			}
			
			digitPaint.setTypeface(tp);
			letterPaint.setTypeface(tp);
			// glyphPaint always uses the app typeface, whatever the theme.
			glyphPaint.setTypeface(TheApp.typeface);
			
			// The paints are fully set up before each KeyButton.applyTheme runs.
			for (int i = 0; i < keyGrid.getChildCount(); i++) {
				KeyButton child = (KeyButton) keyGrid.getChildAt(i);
				child.applyTheme();
			}
			
			theme.applyBackground(bottomShadow, "dialpad_shadow");
			keyGrid.requestLayout();						
		}
	}

	/**
	 * Returns at once if the keypad is already visible. Otherwise it clears any running animation,
	 * re-enables the keys that hide disabled, optionally slides in and becomes VISIBLE.
	 */
	public void show(boolean animate) {
		if (isKeypadVisible()) {
			return;
		}
		clearAnimation();
		
		for (int i = 0; i < keyGrid.getChildCount(); i++) {
			View child = keyGrid.getChildAt(i);
			child.setEnabled(true);
		}
		
		if (animate) {
			Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.up_in_q);
			startAnimation(anim);
		}
		setVisibility(View.VISIBLE);
	}	
	
	/**
	 * contentLayout's height is refreshed even when the grid size is unchanged, so a change in
	 * padding alone still resizes it. Returns true only when the grid's width or height actually
	 * changed.
	 */
	public boolean updateSize(int widthPercent, int heightPercent) {
		if (isLandscape) {
			return false;
		}
		
		int width = computeWidth(widthPercent);
		int height = computeHeight(heightPercent);
		
		int oldWidth = keyGrid.getLayoutParams().width;
		int oldHeight = keyGrid.getLayoutParams().height;
		
		int lh = height + contentLayout.getPaddingTop() + contentLayout.getPaddingBottom();
		if (lh != contentLayout.getLayoutParams().height) {
			contentLayout.getLayoutParams().height = lh;
			contentLayout.requestLayout();
		}
		
		if (width == oldWidth && height == oldHeight) {
			return false;
		}		
		
		keyGrid.getLayoutParams().width = width;
		keyGrid.getLayoutParams().height = height;
		contentLayout.requestLayout();
		
		return true;
	}
	
	/**
	 * dx is where the grid starts relative to its new place, and the animation runs from there to
	 * 0. With free space dx = display width minus grid width, say 400: left to right starts at
	 * -400, left to centre at -200, centre to right at -200, centre to left at 200, right to
	 * centre at 200. Right to left falls through and keeps 400.
	 */
	public boolean moveTo(int targetPosition, boolean animate) {
		if (isLandscape) {
			return false;
		}
		
		if (targetPosition < 0 || targetPosition > 2) {
			targetPosition = 0;
		}
		
		if (targetPosition == position) {
			return false;
		}
		
		int dx = getResources().getDisplayMetrics().widthPixels - getCurrentWidthPixel();
		if (position == 2) {
			if (targetPosition == 0) {
				dx = -dx;
			} else {
				dx = -(dx / 2);
			}
		} else if (position == 1) {
			if (targetPosition == 0) {
				dx = dx / 2 - dx;
			} else {
				dx = dx / 2;
			}
		} else {
			if (targetPosition == 1) {				
				dx = dx - dx / 2;
			}
		}
		if (animate && dx != 0) {
			TranslateAnimation anim = new TranslateAnimation(dx, 0, 0, 0);
			anim.setDuration(300);
			keyGrid.startAnimation(anim);
		}
		position = targetPosition;
		contentLayout.setGravity(position == 1 ? Gravity.CENTER_HORIZONTAL : position == 2 ? Gravity.LEFT : Gravity.RIGHT);
		return true;
	}
	
	/**
	 * The keys are disabled so they ignore input. INVISIBLE keeps the keypad's space in the
	 * layout.
	 */
	public void hide(boolean animate) {
		if (!isKeypadVisible()) {
			return;
		}
		clearAnimation();
		
		for (int i = 0; i < keyGrid.getChildCount(); i++) {
			View child = keyGrid.getChildAt(i);
			child.setEnabled(false);
		}		
		
		if (animate) {
			Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.down_out_q);
			startAnimation(anim);
		}
		setVisibility(View.INVISIBLE);
	}	
	
	public boolean isKeypadVisible() {
		return getVisibility() == View.VISIBLE;
	}

	/**
	 * The layout-param width is a pixel value only once updateSize has set it. Before that it is
	 * MATCH_PARENT (-1), as set by the constructor.
	 */
	public int getCurrentWidthPixel() {
		return keyGrid.getLayoutParams().width + contentLayout.getPaddingLeft() + contentLayout.getPaddingRight();
	}
	
	public int getPosition() {
		return position;
	}
	
	/**
	 * Every event goes to the pinch detector first. A multi-touch event, or a gesture the
	 * GestureDetector consumes, is taken from the keys, and later events of that gesture go to
	 * onTouchEvent.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (scaleDetector != null) {
			((ScaleGestureDetector)scaleDetector).onTouchEvent(ev);
		}
		
		int pointerCount = ev.getPointerCount();
		if (pointerCount > 1) {
			return true;
		}
		
		if (gestureDetector.onTouchEvent(ev)) {
			return true;
		}
		
		return super.onInterceptTouchEvent(ev);
	}
	
	/**
	 * Returns true for every event, so the rest of an intercepted gesture keeps arriving here for
	 * the pinch detector.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (scaleDetector != null) {
			((ScaleGestureDetector)scaleDetector).onTouchEvent(ev);
		}				
		return true;
	}
	
	public void setFeedback(FeedbackPlayer feedback) {
		this.feedback = feedback;
	}

	public void setOnEventListener(DialPadListener eventListener) {
		this.eventListener = eventListener;
	}	
}
