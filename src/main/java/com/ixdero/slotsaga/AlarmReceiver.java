/*
 * Turns a received broadcast into a notification that opens the game when tapped. onReceive reads
 * the channel, title and text extras and logs them. showNotification then posts a notification
 * that launches CerberusGame in a fresh task. The channel is created again on every notification,
 * with the channel id also used as its display name.
 */
package com.ixdero.slotsaga;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.BaseBundle;
import android.util.Log;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;


public class AlarmReceiver extends BroadcastReceiver {
    private void showNotification(String channelId, String title, String text, Context context) {
        Intent notificationIntent = new Intent(context, CerberusGame.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_IMMUTABLE is required on newer Android versions. Request code 0 means every
        // notification shares one PendingIntent, which FLAG_UPDATE_CURRENT updates in place.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = (new NotificationCompat.Builder(context, channelId)).setSmallIcon(R.drawable.small_icon).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.large_icon)).setContentTitle(title).setContentText(text).setPriority(NotificationCompat.PRIORITY_DEFAULT).setContentIntent(contentIntent).setAutoCancel(true);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Creating a channel whose id already exists does not reset its importance, so repeating
        // this call each time keeps the user's settings.
        notificationManager.createNotificationChannel(new NotificationChannelCompat.Builder(channelId, NotificationManagerCompat.IMPORTANCE_DEFAULT).setName(channelId).build());
        // The id is the current time truncated to int, so notifications posted in different
        // milliseconds do not replace each other.
        notificationManager.notify((int)System.currentTimeMillis(), builder.build());
    }
    public static void logMessage(String message) {
        Log.i("[Cerberus]", "MagicNotification - ".concat(message));
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        logMessage("signal get");
        // Each missing extra keeps its empty-string default. The intent must carry extras, because
        // the bundle is used without a null check.
        String channelId = "";
        String notificationTitle = "";
        String notificationText = "";
        BaseBundle bundle = intent.getExtras();
        if (bundle.getString("NotificationChannel") != null) {
            channelId = bundle.getString("NotificationChannel");
        }
        if (bundle.getString("NotificationTitle") != null) {
            notificationTitle = bundle.getString("NotificationTitle");
        }
        if (bundle.getString("NotificationText") != null) {
            notificationText = bundle.getString("NotificationText");
        }
        logMessage("create notification here: " + channelId + "," + notificationTitle + "," + notificationText);
        this.showNotification(channelId, notificationTitle, notificationText, context);
    }
}
