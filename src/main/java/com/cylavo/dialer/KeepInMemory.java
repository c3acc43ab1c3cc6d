/*
 * Runs a started service whose only visible work is an ongoing notification that opens the dialer,
 * contacts or favourites screen. update() decides from the two settings whether the service should
 * run at all. Each start then reaches onStartCommand, which reads the shortcut setting again and
 * posts, replaces or cancels the notification under one fixed id. onDestroy cancels it, so
 * stopping the service also removes the shortcut. START_STICKY asks the system to restart the
 * service after the process is killed.
 */
package com.cylavo.dialer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.cylavo.dialer.numbers.AppPrefs;

/**
 * Keeps the process alive while "keep in memory" is on, and shows the status-bar shortcut chosen
 * in "shortcut in status bar" (1 dialer, 2 contacts, 3 favourites) as an ongoing notification.
 */
public class KeepInMemory extends Service {

    /**
     * One id for the shortcut notification, so each notify replaces the previous one and cancel
     * removes it.
     */
    static final int NOTIFICATION_ID = 1;

    /** Starts or stops the service, and so the shortcut, after the settings changed. */
    public static void update() {
        AppPrefs prefs = AppPrefs.getInstance();
        Intent intent = new Intent(TheApp.instance, KeepInMemory.class);
        // Either setting keeps the service running; e.g. keep-in-memory off with shortcut 2 still
        // starts it. Calling startService on a running service only delivers another
        // onStartCommand, which is how a changed shortcut takes effect.
        if (prefs.isKeepInMemory() || prefs.getShortcutInStatusBar() != 0)
            TheApp.instance.startService(intent);
        else
            TheApp.instance.stopService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        int shortcut = AppPrefs.getInstance().getShortcutInStatusBar();
        // With shortcut 0 and keep-in-memory on, the service stays running but shows nothing.
        if (shortcut == 0) {
            nm.cancel(NOTIFICATION_ID);
            return START_STICKY;
        }
        Intent open;
        int title;
        if (shortcut == 1) {
            open = new Intent().setClassName(this, "com.cylavo.dialer.DialActivity");
            title = R.string.title_dialer2;
        } else {
            // Any value other than 1 and 2 opens the favourites tab, with the "fav" extra set.
            open = new Intent().setClassName(this, "com.cylavo.dialer.ContactsTabActivity").putExtra(shortcut == 2 ? "contacts" : "fav", true);
            title = shortcut == 2 ? R.string.title_contacts2 : R.string.tab_favorites;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // From API 26 a notification needs a channel; minimum importance keeps the shortcut
            // quiet and low in the shade.
            nm.createNotificationChannel(new NotificationChannel("shortcut", getString(title),
                    NotificationManager.IMPORTANCE_MIN));
            builder = new Notification.Builder(this, "shortcut");
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(shortcut == 1 ? R.drawable.ic_dialer : R.drawable.ic_contact)
                .setContentTitle(getString(title))
                .setOngoing(true)
                .setContentIntent(PendingIntent.getActivity(this, 0, open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        nm.notify(NOTIFICATION_ID, builder.build());
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding returns no interface.
        return null;
    }
}
