/*
 * Static scratch buffers and a PhoneNumber object that code in this package shares instead of
 * allocating new ones.
 */
package com.cylavo.dialer.numbers;

import android.text.SpannableStringBuilder;

import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

class TextBuffers {
	static final StringBuilder sharedBuilder = new StringBuilder();
	static final SpannableStringBuilder sharedSpannable = new SpannableStringBuilder();
	static PhoneNumber sharedCache = new PhoneNumber();
}
