/*
 * Keeps the missed-call state in shared static holder fields; the listener call is skipped when
 * none is bound, but the kept notification is cleared in every case.
 */
package com.cylavo.dialer.util;

import com.cylavo.dialer.ServiceHolder;

/**
 * The state that a missed call leaves with the missed-call listener: other apps' missed-call
 * notifications and the last one the listener kept.
 */
public class CallStateHelper {

	/**
	 * Cancels the missed-call notifications of other apps through the running listener, if it is
	 * bound, and forgets the one it kept.
	 */
	public static void clearState() {
		if (ServiceHolder.listener != null)
			ServiceHolder.listener.cancelCallLogNotifications();
		ServiceHolder.notification = null;
	}
}
