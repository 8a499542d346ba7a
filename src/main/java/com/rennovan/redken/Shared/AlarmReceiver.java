/*
 * Builds and posts the reminder notification when the scheduled alarm broadcast arrives. Tapping
 * the notification starts SplashScreenActivity through a PendingIntent, and the notification is
 * then dismissed. The title and text come from string resources, so their language follows the
 * app's resources.
 */
package com.rennovan.redken.Shared;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.rennovan.redken.R;
import com.rennovan.redken.SplashScreenActivity;

/**
 * Fired by the weekly alarm: posts the weather reminder, whose tap opens the app.
 */
public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Each post uses this same id, so a new reminder replaces one that is still shown instead of
     * adding a second.
     */
    static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent openApp = new Intent(context, SplashScreenActivity.class);
        // Request code 0 and no flags mean that an equal PendingIntent which already exists is
        // reused rather than created again.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, openApp, 0);

        // With auto-cancel set, a tap removes the notification as well as opening the splash
        // screen.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.sole)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notification_text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // notify with a fixed id either shows the notification or updates the one already shown.
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
