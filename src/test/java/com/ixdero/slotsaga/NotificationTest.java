/*
 * Checks the reminder flow under Robolectric. Two reminders scheduled through
 * NotificationScheduler become two alarms. The first alarm's saved intent is handed by hand to
 * AlarmReceiver, which must create the channel and post a notification with the scheduled title
 * and text that opens CerberusGame. cancelNotifications must then remove both the pending alarms
 * and the posted notification.
 */
package com.ixdero.slotsaga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * A reminder scheduled on suspend goes off as an alarm, which AlarmReceiver shows as a
 * notification; the player's return cancels the alarms and clears what was shown.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    @Test
    public void aReminderAlarmShowsItsNotificationAndTheReturnCancelsThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The scheduler takes no context, so this controller, which is never stored, must be built
        // before it schedules anything.
        new GameController(activity, new CerberusGame.GameView(activity, null));
        NotificationScheduler scheduler = new NotificationScheduler();
        // Delays are in seconds: 10800 s is the three hours checked below as 10800000 ms, and
        // 82800 s is 23 hours.
        scheduler.scheduleNotification("Diamonds are full", "Collect now", 10800, "General");
        scheduler.scheduleNotification("Collect your diamonds", "Don't waste them", 82800, "General");
        AlarmManager alarms = activity.getSystemService(AlarmManager.class);
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());

        // The first alarm goes off in three hours.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // A one-second tolerance covers the time between scheduling and this check.
        assertEquals(System.currentTimeMillis() + 10800000L, alarm.getTriggerAtMs(), 1000L);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // Robolectric does not fire alarms by itself, so the receiver is called directly with the
        // intent the alarm holds.
        new AlarmReceiver().onReceive(activity, fired);
        assertNotNull(notifications.getNotificationChannel("General"));
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("General", shown.getChannelId());
        assertEquals("Diamonds are full", shadowOf(shown).getContentTitle().toString());
        assertEquals("Collect now", shadowOf(shown).getContentText().toString());
        // Tapping the notification must open the game's activity.
        assertEquals(CerberusGame.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        scheduler.cancelNotifications();
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(0, shadowOf(notifications).size());
    }
}
