/*
 * Static helpers that turn phone numbers, contacts and queries into Android intents for calling,
 * dialing, texting, emailing, contact editing and web search. Methods taking a number check it
 * with isBlankNumber, and every startActivity call is wrapped in a catch that discards the
 * exception. The SMS helpers join numbers with semicolons before handing one string to sendSmsTo.
 * placeCall also routes the number through DialCodes and, while roaming, may rewrite it for the
 * visited country.
 */
package com.cylavo.search;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cylavo.dialer.TheApp;
import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.contacts.Contact;
import com.cylavo.contacts.EmailData;
import com.cylavo.contacts.PhoneData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public class PhoneIntents {
	/**
	 * Sort the list by Least significant digits first
	 */
	public static final Comparator SUFFIX_COMPARATOR = new SuffixComparator();

	public static void callVoicemail(Context context)
	{
		try {
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("voicemail",
					"", null));
			// NEW_TASK is set so the call can be started from a context that is not an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		catch (Exception ignode){
		}
	}

	/**
	 * Opens the dialer with the number, to be edited before a call.
	 */
	public static void dial(Context context, String number) {
		if (!isBlankNumber(number)) {
			try {
				context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)));
			}
			catch (Exception ignored) {
			}
		}
	}

	public static void sendSms(Context context, String number) {
        if (!isBlankNumber(number)) {
            // extractNetworkPortion reduces the number to its dialable network part before it is
            // used as the SMS recipient.
            sendSmsTo(context, PhoneNumberUtils.extractNetworkPortion(number));
        }
	}

	public static void placeCall(Context context, String number, boolean checkRoaming)
	{
        if (isBlankNumber(number))
            return;

        // A true result from handleDialCode means the input was consumed as a dial code, so no
        // call is placed.
        if (DialCodes.handleDialCode(context, number))
            return;

        // When roaming in a country other than TheApp.countryCode, the number is reformatted as
        // dialed from the visited network's country. Any failure along the way keeps the original
        // number.
        if (checkRoaming && AppPrefs.getInstance().isRoamingAutoDial()) {
            try {
                TelephonyManager tm = (TelephonyManager) context.
                        getSystemService(Context.TELEPHONY_SERVICE);
                if (tm.isNetworkRoaming()) {
                    String roamCountryCode = tm.getNetworkCountryIso().toUpperCase();
                    if (!roamCountryCode.equals(TheApp.countryCode)) {
                        com.google.i18n.phonenumbers.Phonenumber.PhoneNumber parsed = TheApp.phoneUtil.parseAndKeepRawInput(number, TheApp.countryCode);
                        String internationalNumber = TheApp.phoneUtil.formatOutOfCountryCallingNumber(parsed, roamCountryCode);
                        number = internationalNumber;
                    }
                }
            }
            catch(Exception ignored) {
            }
        }
		try {
            int checkResult = context.getPackageManager().checkPermission(
                    "android.permission.CALL_PRIVILEGED",
                    context.getPackageName());
            boolean privileged = (checkResult == PackageManager.PERMISSION_GRANTED);
            // The && operator binds tighter than ?:, so ACTION_CALL is chosen only on a telephony
            // device without CALL_PRIVILEGED; holding the permission or lacking telephony both
            // pick CALL_PRIVILEGED.
            String action = context.getPackageManager().hasSystemFeature(
                    PackageManager.FEATURE_TELEPHONY)
                    && !privileged ? Intent.ACTION_CALL : "android.intent.action.CALL_PRIVILEGED";

                        Intent intent = new Intent(action, Uri.fromParts("tel", number, null));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		catch (Exception ignode) {
		}
	}
	
	public static void sendSmsToNumbers(Context context, Collection numbers) {
		StringBuilder sb = new StringBuilder();
		
		// Two numbers give their network portions joined as A;B. An empty collection yields an
		// empty string, which sendSmsTo treats as blank and ignores.
		for (String number: (Collection<String>)numbers) {
			if (sb.length() > 0) {
				sb.append(";");
			}
			sb.append(PhoneNumberUtils.extractNetworkPortion(number));
		}
		sendSmsTo(context, sb.toString());
	}

	public static boolean isBlankNumber(String number) {
		if (TextUtils.isEmpty(number)) {
			return true;
		}
		for (int i=0; i<number.length(); ++i) {
			// A single really-dialable character, such as a digit, makes the number non-blank; a
			// string of only separators such as "( ) -" counts as blank.
			if (PhoneNumberUtils.isReallyDialable(number.charAt(i)))
				return false;
		}
		return true;
	}
	
	public static void addToContacts(Context context, String number) {
		if (!isBlankNumber(number)) {
			Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
			intent.setType("vnd.android.cursor.item/contact");
			intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
			intent.putExtra("finishActivityOnSaveCompleted", true);
			try {
				context.startActivity(intent);
			}
			catch(Exception e) {
			}
		}
	}

	public static void sendSmsToContacts(Context context, Collection contacts) {
		StringBuilder sb = new StringBuilder();
		
		for (Contact c:(Collection<Contact>)contacts) {
			// Every phone entry of every contact is added, so a contact with two numbers
			// contributes both.
			List<PhoneData> numbers = c.getEntries(PhoneData.class);
			for (PhoneData pd: numbers) {
				if (sb.length() > 0) {
					sb.append(";");
				}
				sb.append(PhoneNumberUtils.extractNetworkPortion(pd.number));
			}
		}
		
		sendSmsTo(context, sb.toString());
	}
	
	public static void showContact(Context context, String number) {
		if (!isBlankNumber(number)) {
			Intent intent = new Intent(ContactsContract.Intents.SHOW_OR_CREATE_CONTACT, 
					Uri.fromParts("tel", number, null));
			try {
				context.startActivity(intent);
			}
			catch (Exception e) {
			}
		}
	}
	
	public static void composeEmail(Context context, Collection contacts){
		
		ArrayList<String> addresses = new ArrayList();
		
		for (Contact c:(Collection<Contact>)contacts) {
			List<EmailData> emails = c.getEntries(EmailData.class);
			for (EmailData ad: emails) {
				addresses.add(ad.address);	
			}
		}
		
		// When no addresses were gathered, no intent is sent; otherwise the mailto URI stays empty
		// and all addresses travel in EXTRA_EMAIL.
		if (!addresses.isEmpty()) {
			final String[] to = addresses.toArray(new String[addresses.size()]);
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null));
			intent.putExtra(Intent.EXTRA_EMAIL, to);
			try {
				context.startActivity(intent);
			}
			catch (Exception ignored) {
			}
		}
	}
	
	public static void webSearch(Context context, String query) 
	{
        // The query is passed as given, with no blank check.
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
        intent.putExtra(SearchManager.QUERY, query);
        try {
        	context.startActivity(intent);
        } catch (Exception e) {
        }
	}
	
	private static void sendSmsTo(Context context, String number) {
		// The blank check is repeated because the joined strings from the bulk SMS helpers can be
		// empty.
		if (!isBlankNumber(number)) {
			try {
				context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", number, null))
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
			catch(Exception ignored) {
			}
		} 
	}
}
