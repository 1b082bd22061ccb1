package org.cocos2dx.cpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import org.cocos2dx.jamms.dinner.R;

/**
 * Receives the alarm that AppActivity.push schedules and posts its message as a notification under
 * the notification_id extra, so a later alarm of the same month replaces it.
 */
public class LocalNotificationReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "local_notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        String appName = context.getString(R.string.app_name);
        manager.createNotificationChannel(new NotificationChannelCompat.Builder(CHANNEL_ID,
                NotificationManagerCompat.IMPORTANCE_DEFAULT).setName(appName).build());
        manager.notify(intent.getIntExtra("notification_id", 0), new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(appName)
                .setContentText(intent.getStringExtra("message"))
                .setAutoCancel(true)
                .build());
    }
}
