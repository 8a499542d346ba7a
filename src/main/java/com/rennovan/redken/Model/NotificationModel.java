/*
 * Keeps one on/off flag for weather notifications as the text form of a boolean in the shared
 * preferences file.
 */
package com.rennovan.redken.Model;

import android.content.Context;
import android.content.SharedPreferences;

public class NotificationModel {
    private static SharedPreferences settings;
    private static SharedPreferences.Editor editor;
    private static final String REDKEN_PREFS = "com.rennovan.redken.Prefs";
    private static final String REDKEN_WEATHER_NOTIFICATION = "weather_notification";

    /**
     * An unset key means enabled. A stored value counts as true only when it reads "true",
     * ignoring case.
     */
    public static boolean getNotification(Context context) {
        settings = context.getSharedPreferences(REDKEN_PREFS, Context.MODE_PRIVATE);
        boolean notification;

        String notificationString = settings.getString(REDKEN_WEATHER_NOTIFICATION, "");
        if (!notificationString.isEmpty()) {
            notification = Boolean.parseBoolean(notificationString);
        } else {
            notification = true;
        }

        return notification;
    }

    /**
     * Written with apply, which saves to disk asynchronously but updates the in-memory preferences
     * at once, so an immediate getNotification already sees the new value.
     */
    public static void setNotification(Context context, boolean notification) {
        settings = context.getSharedPreferences(REDKEN_PREFS, Context.MODE_PRIVATE);

        editor = settings.edit();
        editor.putString(REDKEN_WEATHER_NOTIFICATION, "" + notification);
        editor.apply();
    }
}
