/*
 * Schedules one-shot wall-clock alarms that broadcast a title, text and channel to AlarmReceiver,
 * and cancels them. Each alarm takes the incremented alarmCount as its request code, so codes run
 * 1, 2, 3 within the process; cancelNotifications cancels codes 1 through alarmCount, clears every
 * posted notification of the app and resets the count to 0.
 */
package com.ixdero.slotsaga;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

class NotificationScheduler {
  private static int alarmCount = 0;
  private static void log(final String message) {
    // Discards every message, so the log calls have no effect.
    return;
  }
  public void cancelNotifications() {
    final Activity activity = ActivityProvider.getInstance().getActivity();
    activity.getApplicationContext();
    for (int i = 1; i <= alarmCount; i++) {
      log("AlarmManager Cancel: " + Integer.toString(i));
      // A plain intent to AlarmReceiver matches the scheduled one because extras are ignored when
      // pending intents are compared.
      final PendingIntent currentIntent = PendingIntent.getBroadcast(activity,
      i, new Intent(activity,AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      ((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).cancel(currentIntent);
    }
    ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    alarmCount=0;
  }
  public void scheduleNotification(final String title,String text,final int seconds,final String channel) {
    alarmCount++;
    final Activity activity = ActivityProvider.getInstance().getActivity();
    activity.getApplicationContext();
    final Intent alarmIntent = new Intent(activity,AlarmReceiver.class);
    alarmIntent.putExtra("NotificationChannel", channel);
    alarmIntent.putExtra("NotificationTitle", title);
    alarmIntent.putExtra("NotificationText", text);
    final PendingIntent currentIntent = PendingIntent.getBroadcast(activity,
    alarmCount, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    // seconds times 1000 is computed in int, so delays above 2147483 seconds wrap before widening
    // to long.
    final long timeMs = System.currentTimeMillis() + ((seconds) * 1000);
    final AlarmManager am = (AlarmManager) activity.getSystemService (Context.ALARM_SERVICE);
    am.set(AlarmManager.RTC_WAKEUP, timeMs, currentIntent);
    log("Notification ID:" + Integer.toString(alarmCount) + ", Time:" + Integer.toString(seconds) + " = " + text);
  }

}
