/*
 * Job that clears missed calls and, when that fails, may open a system call log viewer. refresh
 * tries a first helper package, then a second, by broadcast when either holds MODIFY_PHONE_STATE,
 * otherwise the telephony service by reflection when this app holds that permission; on success
 * the app's own missed-call index is cleared too. onResult casts the Boolean that refresh returned
 * and passes it to handleResult, which acts only on false.
 */
package com.cylavo.dialer;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.CallLog.Calls;

import com.cylavo.search.AsyncJob;
import com.cylavo.contacts.PhoneIndex;
import com.cylavo.dialer.numbers.AppPrefs;

import java.lang.reflect.Method;

class MissedCallClearTask extends AsyncJob {
    final DialActivity activity;

    MissedCallClearTask(DialActivity activity) {
        this.activity = activity;
    }

    protected void handleResult(Boolean result) {
        // Only false goes on, meaning no permission path was available and missed calls remain;
        // the activity must also be resumed and the open-stock-dialer preference on.
        if (result == null || result || !DialActivity.resumed || !AppPrefs.getInstance().isOpenStockDialer())
            return;

        try {
            // The intent names no component yet, so the query lists every activity that views the
            // call log content type by default.
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setType(Calls.CONTENT_TYPE);
            for (ResolveInfo info : activity.getPackageManager()
                    .queryIntentActivities(intent,
                            PackageManager.MATCH_DEFAULT_ONLY)) {
                String packageName = info.activityInfo.packageName;
                // Only system apps handling the call log content type are candidates, and the
                // app's own com.cylavo. packages are skipped.
                if ((info.activityInfo.applicationInfo.flags
                        & ApplicationInfo.FLAG_SYSTEM) == 0)
                    continue;
                if (packageName.startsWith("com.cylavo.")) {
                    // Skip our own apps
                } else {
                    intent.setComponent(
                            new ComponentName(packageName,
                                    info.activityInfo.name));
                    intent.setFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    activity.startActivity(intent);
                    // Zero enter and exit animations match the no-animation flag on the intent.
                    activity.overridePendingTransition(0, 0);
                    // After the viewer starts, the app's missed-call index is cleared in a
                    // separate small job, and the activity is marked to finish once stopped.
                    new PhoneClearTask(this).start(AsyncJob.WORKER_SMALL_JOB);
                    activity.finishOnStop = true;
                    // Only the first matching system activity is started.
                    break;
                }
            }
        } catch (Exception exception) {
            // Ignore internal exceptions
        }
    }

    @Override
    protected void onResult(Object result) {
        handleResult((Boolean)result);
    }

    /**
     * PackageManager reports a package that is not installed as not granted, so a missing helper
     * falls through to the next option.
     */
    boolean firstHelperHasPermission() {
        PackageManager pm = TheApp.context.getPackageManager();
        return pm.checkPermission(
                android.Manifest.permission.MODIFY_PHONE_STATE,
                "com.cylavo.xmissedcall") == pm.PERMISSION_GRANTED;
    }

    @Override
    protected Object refresh() {
        return clearMissedCallsAndCheck();
    }

    boolean secondHelperHasPermission() {
        PackageManager pm = TheApp.context.getPackageManager();
        return pm.checkPermission(
                android.Manifest.permission.MODIFY_PHONE_STATE,
                "thinkpanda.notigo") == pm.PERMISSION_GRANTED;
    }

    /**
     * Returns false only when neither helper nor this app holds MODIFY_PHONE_STATE; every other
     * path returns true, including a sent broadcast and a reflection attempt that threw, so true
     * means a clearing path was attempted.
     */
    boolean clearMissedCalls() {
        // Prefer helper apps that hold the system permission
        if (firstHelperHasPermission()) {
            TheApp.context.sendBroadcast(new Intent(
                    "com.cylavo.xmissedcall.CLEAR_MISSED_CALL"));
        } else  if (secondHelperHasPermission()) {
            TheApp.context.sendBroadcast(new Intent(
                    "thinkpanda.notigo.CLEAR_MISSED_CALL"));
        } else {
            PackageManager pm = TheApp.context.getPackageManager();
            if (pm.checkPermission(
                    android.Manifest.permission.MODIFY_PHONE_STATE,
                    activity.getPackageName()) == pm.PERMISSION_GRANTED) {
                // Clear by system permission through undocumented APIs
                try {
                    // The raw binder is fetched under the "phone" service name; static methods are
                    // invoked with a null target.
                    Class _ServiceManager = Class.forName("android.os.ServiceManager");
                    Method _getService = _ServiceManager.getMethod("getService", String.class);
                    Object service = _getService.invoke(null, "phone");

                    Class _ITelephony = Class.forName("com.android.internal.telephony.ITelephony");
                    Class _Stub = null;
                    // Search the internal Stub class
                    for (Class c : _ITelephony.getDeclaredClasses()) {
                        if (c.getSimpleName().equals("Stub")) {
                            _Stub = c;
                            break;
                        }
                    }
                    if (_Stub != null) {
                        // asInterface wraps the binder in the interface proxy so
                        // cancelMissedCallsNotification can be looked up and called by name.
                        Method _asInterface = _Stub.getDeclaredMethod("asInterface", Class.forName("android.os.IBinder"));
                        Object phoneStub = _asInterface.invoke(null, service);
                        if (phoneStub != null) {
                            phoneStub.getClass().getMethod("cancelMissedCallsNotification").invoke(phoneStub);
                            return true;
                        }
                    }
                    return true;
                } catch (Throwable t) {
                    // Ignore reflection failures
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Example: with no permission path, clearMissedCalls returns false and the result is true only
     * if PhoneIndex reports zero missed calls; with 3 missed calls it is false and handleResult
     * may open the system viewer.
     */
    protected Boolean clearMissedCallsAndCheck() {
        if (clearMissedCalls()) {
            PhoneIndex.clearMissedCalls();
            return true;
        }
        return PhoneIndex.getMissedCount() == 0 ? true : false;
    }
}
