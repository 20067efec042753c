/*
 * Turns each alarm broadcast from QMActivity.startMyReceiver into a status-bar notification. The
 * title and text come from the broadcast's extras, and tapping the notification opens QMActivity
 * and dismisses the notification.
 */
package com.norribex.qmonsterbt;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norribex.qmonster.R;

public class QMReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    long mrightnow = System.currentTimeMillis();
    // A missing ID reads as 0. The ID is also the notification ID, so a second alarm with the same
    // ID replaces the shown notification instead of adding another.
    int messageID = intent.getIntExtra("messageID", 0);
    String messageTitle = intent.getStringExtra("messageTitle");
    String messageContent = intent.getStringExtra("messageContent");
    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    Intent mIntent = new Intent(context, QMActivity.class);
    // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one launch
    // PendingIntent.
    PendingIntent launchIntent = PendingIntent.getActivity(context, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    Notification notification = new Notification.Builder(context)
        .setSmallIcon(R.drawable.app_icon)
        .setContentTitle(messageTitle)
        .setContentText(messageContent)
        .setAutoCancel(true)
        .setWhen(mrightnow)
        .setContentIntent(launchIntent)
        .build();
    mNotificationManager.notify(messageID, notification);
  }
}
