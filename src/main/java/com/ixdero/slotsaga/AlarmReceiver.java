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
    private void showNotification(String channelID, String channelTitle, String channelText, Context context) {
        Intent notificationIntent = new Intent(context, CerberusGame.class);
        notificationIntent.setFlags(268468224);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 201326592);
        // Tapping opens CerberusGame, and auto-cancel removes the notification once it is tapped.
        NotificationCompat.Builder builder = (new NotificationCompat.Builder(context, channelID)).setSmallIcon(R.drawable.small_icon).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.large_icon)).setContentTitle(channelTitle).setContentText(channelText).setPriority(0).setContentIntent(contentIntent).setAutoCancel(true);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.createNotificationChannel(new NotificationChannelCompat.Builder(channelID, NotificationManagerCompat.IMPORTANCE_DEFAULT).setName(channelID).build());
        // The current time truncated to int is the id, so each notification stays separate. Two
        // posted in the same millisecond share an id.
        notificationManager.notify((int)System.currentTimeMillis(), builder.build());
    }
    public static void logMessage(String message) {
        Log.i("[Cerberus]", "MagicNotification - ".concat(message));
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        logMessage("signal get");
        String notificationID = "";
        String notificationTitle = "";
        String notificationText = "";
        // Extras must be present or the next line throws. Each missing key falls back to an empty
        // string.
        BaseBundle bundle = intent.getExtras();
        if (bundle.getString("NotificationChannel") != null) {
            notificationID = bundle.getString("NotificationChannel");
        }
        if (bundle.getString("NotificationTitle") != null) {
            notificationTitle = bundle.getString("NotificationTitle");
        }
        if (bundle.getString("NotificationText") != null) {
            notificationText = bundle.getString("NotificationText");
        }
        logMessage("create notification here: " + notificationID + "," + notificationTitle + "," + notificationText);
        this.showNotification(notificationID, notificationTitle, notificationText, context);
    }
}
