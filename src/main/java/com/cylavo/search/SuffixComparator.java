/*
 * Orders phone number strings from their last character backward and treats numbers that share
 * their last seven dialable characters as equal.
 */
package com.cylavo.search;

import android.telephony.PhoneNumberUtils;

import java.util.Comparator;

class SuffixComparator implements Comparator 
	{
		public int compareSuffix(String s1, String s2) {
			if (s1 == s2) {
				return 0;
			}
			
			int re = 1;
			int len1 = s1.length();
			int len2 = s2.length();
			
			int n = Math.min(len1, len2);
			for (int i=1; i<=n; ++i) {
				char c1 = s1.charAt(len1-i);
				char c2 = s2.charAt(len2-i);
				if (c1 != c2) {
					return c1-c2;
				}
				
				// re stays 1 while every compared pair is dialable, so 991234567 and 1234567 match
				// at i = 7; a non-dialable pair turns the seven-character rule off for the rest of
				// the walk.
				if (re == 1) {
					if (PhoneNumberUtils.isDialable(c1) 
							&& PhoneNumberUtils.isDialable(c2)) {
						// numbers sharing their last 7 dialable characters are equal
						if (i >= 7) {
							return 0;
						}
					} else {
						re = 0;
					}
				}
			}
			// When one string ends the other, the shorter sorts first: 12-34 against 34 gives 5 -
			// 2 = 3.
			return len1-len2;
		}
		
		public int compare(Object o1, Object o2) 
		{
			return compareSuffix((String)o1, (String)o2);
		}
	}
