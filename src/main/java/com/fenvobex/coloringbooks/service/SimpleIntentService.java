/*
 * Handles the reminder alarm on a background worker thread: it reads the last time the app was
 * opened from AppPreferences and stops if that was less than a day ago. Otherwise it ensures the
 * notification channel exists on Android 8 and later and posts one notification that launches
 * MainActivity when tapped.
 */
package com.fenvobex.coloringbooks.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.fenvobex.coloringbooks.activity.MainActivity;
import com.fenvobex.coloringbooks.preferences.AppPreferences;

/**
 * Daily reminder started by the 17:30 alarm of MainFragment: posts a notification that opens
 * MainActivity, unless the app was opened within the last day.
 */
public class SimpleIntentService extends IntentService {

    /**
     * The same channel id is used at creation and by the builder; on Android 8 and later a
     * notification on a channel that does not exist is not shown.
     */
    private static final String CHANNEL_ID = "reminder";

    public SimpleIntentService() {
        super("SimpleIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Both values are in milliseconds; opened 20 hours ago gives 72,000,000 ms, below
        // INTERVAL_DAY's 86,400,000, so nothing is posted.
        if (System.currentTimeMillis() - new AppPreferences(this).getLastTimeOpened() < AlarmManager.INTERVAL_DAY) {
            return;
        }
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not make a second one, so running this
            // on every reminder is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // FLAG_UPDATE_CURRENT with request code 0 reuses one PendingIntent and refreshes it each
        // time.
        PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // The fixed id 1 makes each reminder replace any earlier one still shown; auto-cancel
        // removes it once tapped.
        manager.notify(1, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.main_icon_collections_selected)
                .setContentTitle(getString(R.string.reminder_title))
                .setContentText(getString(R.string.reminder_text))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
