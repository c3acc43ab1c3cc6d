/*
 * A single helper that starts an activity by class, always adding FLAG_ACTIVITY_NEW_TASK to the
 * caller's flags.
 */
package com.cylavo.dialer.util.helper;

import android.content.Context;
import android.content.Intent;

public class DialerHelper {

	/**
	 * Starts the activity in a new task, so any context will do, plus the given flags.
	 */
	public static void launchActivity(Context context, Class cls, int flags) {
		context.startActivity(new Intent(context, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | flags));
	}
}
