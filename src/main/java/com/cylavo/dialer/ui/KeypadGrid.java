/*
 * Lays out the twelve key views as a 4-row by 3-column grid and picks one text size that lets
 * every key's labels fit its cell. onMeasure divides the available space into equal cells, and
 * onLayout then searches for a cell size with computeCellSize, scales it by textSizeLevel, sets
 * the text sizes through measureLabels and places the children. measureLabels writes the text
 * sizes of the keypad's shared paints and the digitSize, letterSize and totalSize maxima, and the
 * KeyButtons read these in onDraw. The bounds Rect is also scratch space that the buttons share
 * while drawing.
 */
package com.cylavo.dialer.ui;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

class KeypadGrid extends ViewGroup {
    /**
     * Scratch rectangle that KeyButtons pass to the spaced-text helpers; its contents change on
     * every measure or draw call.
     */
    Rect bounds = new Rect();
    /**
     * Largest digit width and ascent, largest letter-area width and height, and largest whole
     * label block across all keys, all for the text size last passed to measureLabels.
     */
    MaxSize digitSize = new MaxSize();
    MaxSize letterSize = new MaxSize();
    MaxSize totalSize = new MaxSize();
    final DialerKeypad keypad;
    final float smallTextScale;

    public KeypadGrid(DialerKeypad keypad, Context context) {
        super(context);
        this.keypad = keypad;
        // Letters and extra text on letterPaint are drawn at 40% of the digit text size.
        smallTextScale = 0.4f;
        // Children are added in keyChars order, which onMeasure and onLayout read row-major, three
        // per row.
        for (int i = 0; i < DialerKeypad.keyChars.length; i++) {
            KeyButton v = new KeyButton(this, context, i);
            v.setHapticFeedbackEnabled(false);
            v.setSoundEffectsEnabled(false);
            addView(v);
        }
    }

    // Steps the size down by 10 until every label fits, then up by 1 until one no longer does.
    int computeCellSize(int suggestedMax) {
        // Labels are measured once at suggestedMax and scaled linearly: from 100, sizes 90, 91, 92
        // are tried, and if 92 overflows, 91 is returned; if nothing fits before reaching 10 or
        // less, that size is returned.
        measureLabels((float)suggestedMax);
        int size = suggestedMax;
        boolean passed = false;
        MaxSize digBounds = new MaxSize();
        MaxSize letterBounds = new MaxSize();
        MaxSize cellBounds = new MaxSize();
        while (true) {
            if (passed) {
                ++size;
            } else {
                if (size <= 10) {
                    return size;
                }
                size -= 10;
            }
            // Integer scaling of the measured maxima, so small sizes round down.
            digBounds.maxWidth = digitSize.maxWidth*size/suggestedMax;
            digBounds.maxHeight = digitSize.maxHeight*size/suggestedMax;
            letterBounds.maxWidth = letterSize.maxWidth*size/suggestedMax;
            letterBounds.maxHeight = letterSize.maxHeight*size/suggestedMax;
            cellBounds.maxHeight = 0;
            cellBounds.maxWidth = 0;
            for (int i = 0; i < getChildCount(); i++) {
                KeyButton btn = (KeyButton) getChildAt(i);
                // With letterRight the letters sit beside the digit in two stacked lines with
                // a 10% gap, so widths add. Otherwise the letters sit under the digit, so heights
                // add.
                if (keypad.letterRight) {
                    int width = (digBounds.maxWidth + letterBounds.maxWidth +
                            btn.padding.left + btn.padding.right);
                    int height = digBounds.maxHeight;
                    int height2 = (letterBounds.maxHeight*2 + (int)(letterBounds.maxHeight*0.1) +
                            btn.padding.top);
                    height = Math.max(height, height2+btn.padding.bottom);
                    cellBounds.maxWidth = Math.max(cellBounds.maxWidth, width);
                    cellBounds.maxHeight = Math.max(cellBounds.maxHeight, height);
                } else {
                    int width = Math.max(digBounds.maxWidth,
                            letterBounds.maxWidth+btn.padding.left+btn.padding.right);
                    int height = (digBounds.maxHeight + letterBounds.maxHeight +
                            btn.padding.top + btn.padding.bottom);
                    cellBounds.maxWidth = Math.max(cellBounds.maxWidth, width);
                    cellBounds.maxHeight = Math.max(cellBounds.maxHeight, height);
                }
            }
            boolean fits = true;
            for (int i = 0; i < getChildCount(); i++) {
                KeyButton v = (KeyButton) getChildAt(i);
                // A cell fits when the label block plus the view's own padding stays within the
                // size that onMeasure gave that child.
                int width = cellBounds.maxWidth + v.getPaddingLeft() + v.getPaddingRight();
                int height = cellBounds.maxHeight + v.getPaddingTop() + v.getPaddingBottom();
                if (width > v.getMeasuredWidth() || height > v.getMeasuredHeight()) {
                    fits = false;
                    break;
                }
            }
            if (fits) {
                passed = true;
            } else if (passed) {
                return size - 1;
            }
        }
    }

    void measureLabels(float textSize) {
        // Letters use smallTextScale and the glyph uses a fixed 0.4, so both equal 40% of the
        // digit size.
        keypad.digitPaint.setTextSize(textSize);
        keypad.letterPaint.setTextSize(textSize*smallTextScale);
        keypad.glyphPaint.setTextSize(textSize*0.4f);
        digitSize.maxHeight = digitSize.maxWidth = 0;
        letterSize.maxHeight = letterSize.maxWidth = 0;
        totalSize.maxHeight = totalSize.maxWidth = 0;

        // bounds.right is used as the width and -bounds.top as the height above the baseline.
        Rect bounds = new Rect();
        MaxSize tempSize = new MaxSize();
        for (int i = 0; i < getChildCount(); i++) {
            KeyButton v = (KeyButton) getChildAt(i);
            keypad.digitPaint.getTextBounds(v.label, 0, v.label.length(), bounds);
            digitSize.maxWidth = Math.max(digitSize.maxWidth, bounds.right);
            digitSize.maxHeight = Math.max(digitSize.maxHeight, -bounds.top);

            tempSize.maxHeight = tempSize.maxWidth = 0;
            // The first child measures a '%' glyph on glyphPaint in place of letters, and only when no
            // number is set on speed dial 1.
            if (i == 0) {
                if (!keypad.speedDialOneSet) {
                    keypad.glyphPaint.getTextBounds("%", 0, 1, bounds);
                    tempSize.maxWidth = Math.max(tempSize.maxWidth, bounds.right);
                    tempSize.maxHeight = Math.max(tempSize.maxHeight, -bounds.top);
                }
            } else if (!TextUtils.isEmpty(v.letters)) {
                DialerKeypad.measureSpacedText(v.letters, keypad.letterPaint, bounds);
                tempSize.maxWidth = Math.max(tempSize.maxWidth, bounds.right);
                tempSize.maxHeight = Math.max(tempSize.maxHeight, -bounds.top);
            }
            // With letterRight, letters and extra text go on separate lines, so the wider one sets
            // the width; otherwise they share one line and their widths add.
            if (keypad.letterRight) {
                if (!TextUtils.isEmpty(v.extraText)) {
                    DialerKeypad.measureSpacedText(v.extraText, keypad.letterPaint, bounds);
                    tempSize.maxWidth = Math.max(tempSize.maxWidth, bounds.right);
                    tempSize.maxHeight = Math.max(tempSize.maxHeight, -bounds.top);
                }
                letterSize.mergeMax(tempSize);
            } else {
                // A '_' width is added as a gap only when letters or a glyph were measured before
                // the extra text.
                if (!TextUtils.isEmpty(v.extraText)) {
                    if (tempSize.maxWidth != 0) {
                        keypad.letterPaint.getTextBounds("_", 0, 1, bounds);
                        tempSize.maxWidth += bounds.right;
                    }
                    DialerKeypad.measureSpacedText(v.extraText, keypad.letterPaint, bounds);
                    tempSize.maxWidth += bounds.right;
                    tempSize.maxHeight = Math.max(tempSize.maxHeight, -bounds.top);
                }
                letterSize.mergeMax(tempSize);
            }
        }
        // Totals use each child's own backing padding, so a key whose theme pads more can set the
        // cell size.
        for (int i = 0; i < getChildCount(); i++) {
            KeyButton v = (KeyButton) getChildAt(i);
            if (keypad.letterRight) {
                tempSize.maxWidth = (digitSize.maxWidth + letterSize.maxWidth +
                        v.padding.left + v.padding.right);
                tempSize.maxHeight = digitSize.maxHeight;
                int height = (letterSize.maxHeight*2 + (int)(letterSize.maxHeight*0.1) +
                        v.padding.top);
                tempSize.maxHeight = Math.max(tempSize.maxHeight, height+v.padding.bottom);
                totalSize.mergeMax(tempSize);
            } else {
                tempSize.maxWidth = Math.max(digitSize.maxWidth,
                        letterSize.maxWidth+v.padding.left+v.padding.right);
                int height = (digitSize.maxHeight + letterSize.maxHeight +
                        v.padding.top);
                tempSize.maxHeight = (height + v.padding.bottom);
                totalSize.mergeMax(tempSize);
            }
        }
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // A height of 400 gives a starting size of 100 per row; a cell size of 63 with textSizeLevel
        // 1 then gives text size 44.1.
        int height = b-t;
        // The starting size is a quarter of the height, one row.
        int keySize = computeCellSize(height/4);
        float tSize;
        // Level -1 gives 0.5, 1 gives 0.7, 2 gives 0.9, and any other value gives 0.6 of the cell
        // size.
        if (keypad.textSizeLevel == -1) {
            tSize = keySize*0.5f;
        } else if (keypad.textSizeLevel == 1) {
            tSize = keySize*0.7f;
        } else if (keypad.textSizeLevel == 2) {
            tSize = keySize*0.9f;
        } else {
            tSize = keySize*0.6f;
        }
        measureLabels(tSize);
        int ypos = getPaddingTop();
        for (int row = 0; row < 4; row++) {
            int xpos = getPaddingLeft();
            for (int col = 0; col < 3; col++) {
                View c = getChildAt(row * 3 + col);
                c.layout(xpos, ypos, xpos+c.getMeasuredWidth(), ypos+c.getMeasuredHeight());
                c.invalidate();
                xpos += c.getMeasuredWidth();
            }
            ypos += getChildAt(row*3+0).getMeasuredHeight();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Padding is removed before splitting and clamped at zero.
        int widthSpecSize =  Math.max(MeasureSpec.getSize(widthMeasureSpec) -
                getPaddingLeft() - getPaddingRight(), 0);
        int heightSpecSize = Math.max(MeasureSpec.getSize(heightMeasureSpec) -
                getPaddingTop() - getPaddingBottom(), 0);
        assert getChildCount() == 12;
        int oldEdge = 0;
        for (int row = 0; row < 4; row++) {
            int edge;
            if (row == 3) {
                edge = heightSpecSize;
            } else {
                // Edges come from cumulative division so rounding is absorbed: a height of 10
                // gives edges 2, 5, 7, 10 and rows of 2, 3, 2, 3; the last row and column always
                // reach the full size.
                edge = (row + 1) * heightSpecSize / 4;
            }
            int oldSide = 0;
            for (int col = 0; col < 3; col++) {
                int side;
                if (col == 2) {
                    side = widthSpecSize;
                } else {
                    side = (col + 1) * widthSpecSize / 3;
                }
                getChildAt(row*3+col).measure(
                        MeasureSpec.makeMeasureSpec(side-oldSide, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(edge-oldEdge, MeasureSpec.EXACTLY)
                );
                oldSide = side;
            }
            oldEdge = edge;
        }
        // The children are already measured; the ViewGroup default then sets this view's own size
        // from the specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
