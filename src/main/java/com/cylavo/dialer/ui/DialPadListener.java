/*
 * Events a dial pad reports to its owner: key presses, speed-dial digits, flings, pinch scales,
 * and a per-key long-press query.
 */
package com.cylavo.dialer.ui;

/**
 * isKeyLongClickable takes the same key code that onKeyPressed receives.
 */
public interface DialPadListener {
	public boolean onFling(float velocityX, float velocityY);
	public void onSpeedDialKey(int digit);
	public void onKeyPressed(int keyCode);
	public boolean isKeyLongClickable(int keyCode);
	public void onPinch(float scale);
}
