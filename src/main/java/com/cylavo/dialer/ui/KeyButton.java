/*
 * Draws one dialer keypad key as a custom View: its digit label, a themed backing for its letters,
 * and the letters and extra text picked from T9 layouts. applyTheme loads colours, the backing
 * drawable and its padding from the current theme, and updateLabels chooses the letters and sets
 * the content description. onDraw places everything using sizes and paints kept in the parent
 * KeypadGrid and its keypad, so the grid's label measurement has to run before drawing for the
 * positions to make sense.
 */
package com.cylavo.dialer.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.cylavo.dialer.TheApp;
import com.cylavo.dialer.numbers.ReflectionHacks;
import com.cylavo.search.T9Layout;

class KeyButton extends View {
    Drawable background;
    /**
     * Filled by applyTheme from the backing drawable; KeypadGrid adds these insets to cell sizes
     * and onDraw uses them to inset the letters.
     */
    Rect padding = new Rect();
    ColorStateList digitColor, letterColor, extraColor;
    final KeypadGrid parent;
    final String label;
    final int index;
    /**
     * Both are reset to null by updateLabels, and either may stay null, which the sizing and
     * drawing code treat as no text.
     */
    String letters, extraText;

    public KeyButton(KeypadGrid parent, Context context, int pos) {
        super(context);
        this.parent = parent;
        this.index = pos;
        // A single character taken from keyChars, so the label is never empty.
        label = String.valueOf(DialerKeypad.keyChars[pos]);
    }

    public void applyTheme() {
        Theme theme = ThemeManager.getInstance().getCurrentTheme();
        theme.applyBackground(this, DialerKeypad.buttonDrawableNames[index]);
        digitColor = theme.getColorStateList2(DialerKeypad.primaryTextNames[index]);
        letterColor = theme.getColorStateList2(DialerKeypad.secondaryTextNames[index]);
        extraColor = theme.getColorStateList2(DialerKeypad.secondaryTextNames2[index]);
        background = theme.getDrawable2(DialerKeypad.t9LetterBgNames[index]);
        // onDraw reads every colour and the background set here, so this method must run before
        // the first draw.
        background.getPadding(padding);
        invalidate();
    }

    public void updateLabels() {
        letters = null;
        extraText = null;
        // When the keypad language resolves to the same layout object as the default one, only the
        // basic letters are shown.
        final T9Layout defaultLayout = T9Layout.forLocale("");
        final T9Layout fontLayout = T9Layout.forLocale(parent.keypad.t9Lang);
        if (defaultLayout == fontLayout) {
            letters = defaultLayout.getKeyLetters(DialerKeypad.keyChars[index]);
        } else {
            // With a different language layout, basic letters stay only if displayBasicLetters is
            // set or on the '0' key, and the language's letters always go to extraText.
            if (parent.keypad.displayBasicLetters) {
                letters = defaultLayout.getKeyLetters(DialerKeypad.keyChars[index]);
            } else if (DialerKeypad.keyChars[index] == '0') {
                letters = defaultLayout.getKeyLetters(DialerKeypad.keyChars[index]);
            }
            extraText = fontLayout.getKeyLetters(DialerKeypad.keyChars[index]);
        }
        // Builds a description such as label, letters and extra text joined by commas, with empty
        // parts left out; the label is always one character, so each comma check passes.
        StringBuilder sb = new StringBuilder();
        sb.append(label);
        if (!TextUtils.isEmpty(letters)) {
            if (sb.length() > 0) sb.append(",");
            sb.append(letters);
        }
        if (!TextUtils.isEmpty(extraText)) {
            if (sb.length() > 0) sb.append(",");
            sb.append(extraText);
        }
        setContentDescription(sb);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas c) {
        // Content area inside the view's own padding, which KeypadGrid's measured cell size also
        // includes.
        int avWidth = getWidth()-getPaddingLeft()-getPaddingRight();
        int avHeight = getHeight()-getPaddingTop()-getPaddingBottom();
        parent.keypad.digitPaint.setTextAlign(Paint.Align.CENTER);
        parent.keypad.digitPaint.setColor(digitColor.getColorForState(getDrawableState(),
                digitColor.getDefaultColor()));
        parent.keypad.letterPaint.setTextAlign(Paint.Align.LEFT);
        parent.keypad.glyphPaint.setTextAlign(Paint.Align.LEFT);
        parent.keypad.glyphPaint.setColor(letterColor.getColorForState(getDrawableState(),
                letterColor.getDefaultColor()));
        // In ICS style, '*' and '#' show only the digit, centred both ways: the baseline sits half
        // the tallest digit height below the vertical centre.
        if (parent.keypad.icsStyle &&
                (DialerKeypad.keyChars[index] == '*' || DialerKeypad.keyChars[index] == '#')) {
            int x1 = (getPaddingLeft()+(avWidth)/2);
            int y2 = getPaddingTop() + avHeight/2 + parent.digitSize.maxHeight/2;
            c.drawText(label, x1, y2, parent.keypad.digitPaint);
        } else if (parent.keypad.letterRight) {
            // The digit and letters block, totalSize.maxWidth wide, is centred and the digit is
            // centred in its own column: with avWidth 100, block width 60 and digit width 20, the
            // block starts 20 in, the digit centre is at 30 and the backing spans 40 to 80.
            int x1 = (getPaddingLeft()+(avWidth-parent.totalSize.maxWidth)/2+
                    parent.digitSize.maxWidth/2);
            // y1 is the baseline at the block's bottom edge; the letter lines are stacked upward
            // from it.
            int y1 = getPaddingTop() + avHeight/2 + (parent.totalSize.maxHeight)/2;
            c.drawText(label, x1, y1, parent.keypad.digitPaint);
            x1 = getPaddingLeft()+(avWidth-parent.totalSize.maxWidth)/2+
                    parent.digitSize.maxWidth;
            int x2 = getPaddingLeft()+(avWidth-parent.totalSize.maxWidth)/2+parent.totalSize.maxWidth;
            int y2 = y1-parent.totalSize.maxHeight;
            background.setBounds(x1, y2, x2, y1);
            background.draw(c);
            // Letters start inside the backing's left and bottom padding.
            x1 = x1+padding.left;
            y1 = y1-padding.bottom;
            if (!TextUtils.isEmpty(extraText)) {
                parent.keypad.letterPaint.setColor(extraColor.getColorForState(getDrawableState(),
                        extraColor.getDefaultColor()));
                DialerKeypad.drawSpacedText(extraText, c, parent.keypad.letterPaint, x1, y1,
                        parent.bounds);
                // extraText takes the bottom line, so the basic letters or glyph move up one
                // letter height plus the 10% gap that computeCellSize also reserves.
                y1 = y1-parent.letterSize.maxHeight;
            }
            y1 = (int)((double)(y1)-parent.letterSize.maxHeight*0.1);
            // On the '1' key a '%' glyph replaces the letters when voicemail is set and speed dial 1
            // holds no number.
            if (DialerKeypad.keyChars[index] == '1' && !parent.keypad.speedDialOneSet && TheApp.voicemail != null) {
                c.drawText("%", x1, y1, parent.keypad.glyphPaint);
            } else if (!TextUtils.isEmpty(letters)) {
                parent.keypad.letterPaint.setColor(letterColor.getColorForState(getDrawableState(),
                        letterColor.getDefaultColor()));
                DialerKeypad.drawSpacedText(letters, c, parent.keypad.letterPaint, x1, y1,
                        parent.bounds);
            }
        } else {
            // Below-digit layout: the digit baseline sits at the top of a vertically centred block
            // plus the tallest digit height.
            int x1 = getPaddingLeft()+(avWidth)/2;
            int y1 = getPaddingTop()+(avHeight-parent.totalSize.maxHeight)/2+parent.digitSize.maxHeight;
            c.drawText(label, x1, y1, parent.keypad.digitPaint);
            // The backing is one letterSize.maxWidth wide plus its own horizontal padding,
            // centred, and fills the height left in totalSize below the digit baseline.
            x1 = getPaddingLeft()+(avWidth)/2-parent.letterSize.maxWidth/2-padding.left;
            int x2 = x1+parent.letterSize.maxWidth+padding.left+padding.right;
            int y2 = y1-parent.digitSize.maxHeight+parent.totalSize.maxHeight;
            background.setBounds(x1, y1, x2, y2);
            background.draw(c);
            // Widths are measured first so that letters, a separator as wide as '_' when both
            // parts show, and extra text can be centred together inside letterSize.maxWidth.
            int lettersWidth = 0, extraWidth = 0, underscoreWidth = 0;
            if (DialerKeypad.keyChars[index] == '1' && !parent.keypad.speedDialOneSet && TheApp.voicemail != null) {
                parent.keypad.glyphPaint.getTextBounds("%", 0, 1, parent.bounds);
                lettersWidth = parent.bounds.right;
            } else if (!TextUtils.isEmpty(letters)) {
                DialerKeypad.measureSpacedText(letters, parent.keypad.letterPaint, parent.bounds);
                lettersWidth = parent.bounds.right;
            }
            if (!TextUtils.isEmpty(extraText)) {
                DialerKeypad.measureSpacedText(extraText, parent.keypad.letterPaint, parent.bounds);
                extraWidth = parent.bounds.right;
            }
            if (lettersWidth > 0 && extraWidth > 0) {
                parent.keypad.letterPaint.getTextBounds("_", 0, 1, parent.bounds);
                underscoreWidth = parent.bounds.right;
            }
            int textX = x1+padding.left+
                    (parent.letterSize.maxWidth-(lettersWidth+extraWidth+underscoreWidth))/2;
            int textY = y2-padding.bottom;
            if (lettersWidth > 0) {
                parent.keypad.letterPaint.setColor(letterColor.getColorForState(getDrawableState(),
                        letterColor.getDefaultColor()));
                // A positive width with no letters can only come from the '%' glyph chosen above,
                // drawn on glyphPaint.
                if (TextUtils.isEmpty(letters)) {
                    c.drawText("%", textX, textY, parent.keypad.glyphPaint);
                } else {
                    DialerKeypad.drawSpacedText(letters, c, parent.keypad.letterPaint, textX, textY,
                            parent.bounds);
                }
                // The separator width is added to move past the gap before extraText is drawn.
                textX += lettersWidth + underscoreWidth;
            }
            if (extraWidth > 0) {
                parent.keypad.letterPaint.setColor(extraColor.getColorForState(getDrawableState(),
                        extraColor.getDefaultColor()));
                DialerKeypad.drawSpacedText(extraText, c, parent.keypad.letterPaint, textX, textY,
                        parent.bounds);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The result of the default handling is returned unchanged; below API 14 a press also
        // calls cancelPendingTap on this view.
        boolean r = super.onTouchEvent(event);
        if (Build.VERSION.SDK_INT < 14) {
            if ((event.getAction()&0xff) == MotionEvent.ACTION_DOWN) {
                ReflectionHacks.cancelPendingTap(this);
            }
        }
        return r;
    }
}
