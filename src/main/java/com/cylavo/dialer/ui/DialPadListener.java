package com.cylavo.dialer.ui;

/**
 * The letter-index methods take the same index that onLetterSelected receives.
 */
public interface DialPadListener {
	public boolean onTouch(float x, float y);
	public void onPageChanged(int pageIndex);
	public void onLetterSelected(int letterIndex);
	public boolean isLetterEnabled(int letterIndex);
	public void onScroll(float progress);
}
