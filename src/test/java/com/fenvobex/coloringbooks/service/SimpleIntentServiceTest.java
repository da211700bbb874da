/*
 * Checks the reminder service against the last time the app was opened. Within the past day it
 * posts nothing; past that, it posts a notification whose content intent opens the main screen.
 * onHandleIntent is called directly on the set-up service, so the work runs synchronously on the
 * test thread.
 */
package com.fenvobex.coloringbooks.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fenvobex.coloringbooks.activity.MainActivity;
import com.fenvobex.coloringbooks.preferences.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class SimpleIntentServiceTest {

    @Test
    public void remindsWithANotificationOpeningMainUnlessOpenedWithinADay() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        AppPreferences preferences = new AppPreferences(context);
        SimpleIntentService service = Robolectric.setupService(SimpleIntentService.class);

        // One hour ago is inside the one-day window, so no notification is expected.
        preferences.setLastTimeOpened(System.currentTimeMillis() - 60 * 60 * 1000L);
        service.onHandleIntent(new Intent(context, SimpleIntentService.class));
        assertEquals(0, notifications.size());

        // Twenty-five hours ago is past the window. The first posted notification is the one read
        // here, since the earlier call posted none.
        preferences.setLastTimeOpened(System.currentTimeMillis() - 25 * 60 * 60 * 1000L);
        service.onHandleIntent(new Intent(context, SimpleIntentService.class));
        Notification notification = notifications.getAllNotifications().get(0);
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }
}
