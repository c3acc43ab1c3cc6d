package com.cylavo.search;

import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.cylavo.dialer.TheApp;

/**
 * Reformats a phone field as text changes. selfChange ignores the watcher's own replace;
 * formattingStopped turns formatting off until the field is empty.
 */
public class PhoneNumberFormatter implements TextWatcher {
	private boolean selfChange = false;
	private boolean formattingStopped;
	private com.google.i18n.phonenumbers.AsYouTypeFormatter formatter;
	
	/**
	 * countryCode must not be null; one formatter is created per watcher.
	 */
	public PhoneNumberFormatter(String countryCode) {
		if (countryCode == null)
			throw new IllegalArgumentException();
	
		formatter = TheApp.phoneUtil.getAsYouTypeFormatter(countryCode);
	}
	
	private String formatChar(char digit, boolean updateSelection) {
		return updateSelection ? formatter.inputDigitAndRememberPosition(digit) :
				formatter.inputDigit(digit);
	}
	
	/**
	 * Restarts the formatter and feeds it the non-separator chars one step late, so the last one
	 * at or before the cursor carries the selection flag. Returns null when there is none.
	 */
	private String formatNumber(CharSequence s, int cursorStartPos) {
		int cursorPos = cursorStartPos - 1;
		boolean updateSelection = false;
		
		formatter.clear();
		
		char lastChar = 0;
		String formatted = null;
		int n = s.length();
		for (int i=0; i<n; ++i) {
			char ch = s.charAt(i);
			if (PhoneNumberUtils.isNonSeparator(ch)) {
				if (lastChar != 0) {
					formatted = formatChar(lastChar, updateSelection);
					updateSelection = false;
				}
				lastChar = ch;
			}
			if (i == cursorPos) {
				updateSelection = true;
			}	
		}
		if (lastChar != 0) {
			formatted = formatChar(lastChar, updateSelection);
		}	
		
		return formatted;
	}
	
	private void stopFormatting() {
		formattingStopped = true;
		formatter.clear();		
	}
	
	/**
	 * Checks the range [start, start + count) for any separator char.
	 */
	private boolean containsSeparator(CharSequence s, int start, int count) {
		for (int i = start; i < start + count; i++) {
			if (!PhoneNumberUtils.isNonSeparator(s.charAt(i))) {
				return true;
			}
		}
		return false;
	}

	public synchronized void afterTextChanged(Editable s) {
		if (formattingStopped) {
			// Stay out of formatting until the field is cleared.
			formattingStopped = (s.length() != 0);
			return;
		}
		
		if (selfChange)
			return;
		
		int cursorPos = Selection.getSelectionEnd(s);
		
		String formattedNumber = formatNumber(s, cursorPos);
		if (formattedNumber != null) {			
			// Cache the formatted number and new cursor position.
			int cursorIndex = formatter.getRememberedPosition();
			// Replacing the text will change the cursor position. Keep track of the
			// fact that this is an auto-generated change, so that we won't attempt
			// to format it.
			selfChange = true;
			s.replace(0, s.length(), formattedNumber, 0, formattedNumber.length());
			
			// cursorIndex refers to the formatted string, so the cursor moves only if the text now
			// matches it.
			if (formattedNumber.equals(s.toString())) {
				Selection.setSelection(s, cursorIndex);
			}		

			selfChange = false;
		}
	}

	/**
	 * A separator in the removed range hands control to the user until the field is cleared.
	 */
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		if (selfChange)
			return;

		if (formattingStopped)
			return;

		if (count > 0 && containsSeparator(s, start, count)) {
			stopFormatting();
		}
	}
	
	/**
	 * A typed or pasted separator hands control to the user until the field is cleared.
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (selfChange)
			return;

		if (formattingStopped)
			return;

		if (count > 0 && containsSeparator(s, start, count)) {
			stopFormatting();
		}
	}
}
