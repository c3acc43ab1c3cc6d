/*
 * Watches posted notifications for ones from other apps whose content intent opens a call log. It
 * keeps the latest such notification in ServiceHolder.notification and cancels it when the
 * hide-missed-call preference is on. While the service is alive it sits in ServiceHolder.listener,
 * so other code can call cancelCallLogNotifications to clear every matching active notification at
 * once. Matching reads the Intent wrapped in the PendingIntent by reflection, and any failure
 * counts as no match.
 */
package com.cylavo.dialer;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.provider.CallLog;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.dialer.numbers.ReflectionHacks;
import java.lang.reflect.Method;

@TargetApi(18)
public class MissedCallNotificationListener extends NotificationListenerService {
	
	/**
	 * A match must be clearable and not posted by this app. Its content intent must be a VIEW with
	 * a call-log list or item type, or carry one of three fixed action strings.
	 */
	private boolean isCallLogNotification(StatusBarNotification sbn) {
		if (!sbn.isClearable())
			return false;
		
		if (TextUtils.equals(sbn.getPackageName(), getPackageName()))
			return false;

		try {
			// getIntent is reached by reflection. A null contentIntent or a failed lookup throws
			// into the catch below, so the result is false.
			Method m = ReflectionHacks.findMethod(PendingIntent.class, "getIntent", new Class[0]);
			Intent intent = (Intent)m.invoke(sbn.getNotification().contentIntent);
			
			String action = intent.getAction();
			String type = intent.getType();
		
			if (Intent.ACTION_VIEW.equals(action) && 
					(CallLog.Calls.CONTENT_TYPE.equals(type) || CallLog.Calls.CONTENT_ITEM_TYPE.equals(type))) {
				return true;
			}

			if ("com.android.phone.action.RECENT_CALLS".equals(action) ||
					"com.sec.android.app.dialertab.calllog.DetailViewActivity".equals(action)) {
				return true;
			}
			
			if ("com.sec.android.app.dialertab.calllog.LogsListActivity".equals(action)) {
				return true;
			}
		} catch (Exception e) {
			
		}
		return false;
	}
	
	/**
	 * From API 21 the system ignores the package, tag and id form for an app that targets it.
	 */
	private void cancel(StatusBarNotification sbn) {
		if (Build.VERSION.SDK_INT >= 21)
			cancelNotification(sbn.getKey());
		else
			cancelNotification(sbn.getPackageName(), sbn.getTag(), sbn.getId());
	}

	public void cancelCallLogNotifications() {
		try {
			// Any exception while listing or cancelling is swallowed, so callers never see an
			// error and the remaining notifications in the array are skipped.
			StatusBarNotification[] active = getActiveNotifications();
			if (active != null) {
				for (StatusBarNotification sbn : active) {
					if (isCallLogNotification(sbn)) {
						cancel(sbn);
					}
				}
			}
		} catch (Exception e) {
			// something went wrong with canceling notifications
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Published so cancelCallLogNotifications can be reached from elsewhere. onDestroy clears
		// it so no stopped service stays referenced.
		ServiceHolder.listener = this;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		ServiceHolder.listener = null;
	}
	
	@Override
	public void onNotificationPosted(StatusBarNotification sbn) {
		if (isCallLogNotification(sbn)) {
			// Stored even when the hide preference is off, so the latest call-log notification is
			// always kept.
			ServiceHolder.notification = sbn.getNotification();
			if (AppPrefs.getInstance().isHideMissedCallNotification()) {
				cancel(sbn);
			}
		}
	}

	@Override
	public void onNotificationRemoved(StatusBarNotification sbn) {
	}

}
