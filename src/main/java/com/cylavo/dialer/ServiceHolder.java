/*
 * Holds two static values that the missed-call listener sets and other code reads.
 */
package com.cylavo.dialer;

import android.app.Notification;

/**
 * The running missed-call listener, null while it is not bound, and the last missed-call
 * notification of another app that it saw.
 */
public class ServiceHolder {
	public static MissedCallNotificationListener listener;
	public static Notification notification;
}
