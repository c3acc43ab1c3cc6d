/*
 * Handles three actions: call back, send SMS and deletion of the missed-call notification. Call
 * back and SMS first broadcast the close-system-dialogs intent, clear call state and missed calls,
 * and open DialActivity. They then dial or text the number taken from the scheme-specific part of
 * the intent's data URI. Deletion only clears missed calls.
 */
package com.cylavo.dialer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import com.cylavo.contacts.PhoneIndex;
import com.cylavo.dialer.util.CallStateHelper;
import com.cylavo.dialer.util.helper.DialerHelper;
import com.cylavo.search.PhoneIntents;

public class NotificationBroadcastReceiver extends BroadcastReceiver {

	private void sendCloseSystemDialogs(Context context) {
		context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.cylavo.dialer.CALL_BACK".equals(action)) {
			sendCloseSystemDialogs(context);
			
			CallStateHelper.clearState();
			PhoneIndex.clearMissedCalls();
			DialerHelper.launchActivity(TheApp.context, DialActivity.class, 0);
			Uri data = intent.getData();
			// Without a data URI the dial screen still opens, but no call is placed.
			if (data != null) {
				PhoneIntents.placeCall(context, data.getSchemeSpecificPart(), false);
			}
		} else if ("com.cylavo.dialer.SEND_SMS".equals(action)) {
			sendCloseSystemDialogs(context);
			
			CallStateHelper.clearState();

			PhoneIndex.clearMissedCalls();
			DialerHelper.launchActivity(TheApp.context, DialActivity.class, 0);
			Uri data = intent.getData();
			// As with call back, a missing URI leaves the dial screen open without starting an
			// SMS.
			if (data != null) {
				PhoneIntents.sendSms(context, data.getSchemeSpecificPart());
			}
		} else if ("com.cylavo.dialer.MISSED_CALL_NOTIFICATION_DELETED".equals(action)) {
			PhoneIndex.clearMissedCalls();
		}
	}

}
