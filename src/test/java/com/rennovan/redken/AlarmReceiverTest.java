/*
 * Checks that the weekly alarm produces the reminder. Launching the app through the splash screen
 * schedules the alarm, and the test then fires that alarm by hand. It expects exactly one
 * notification, with the resource text, that opens the splash screen.
 */
package com.rennovan.redken;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AlarmReceiverTest extends AppTestBase {

    @Test
    public void weeklyAlarmPostsAReminderThatOpensTheApp() throws Exception {
        // Waiting until the splash starts its next screen makes sure the alarm has been scheduled
        // before it is read.
        awaitNextStarted(launch());
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // send() delivers the alarm's broadcast; the receiver then runs only when idle() drains
        // the main looper.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        idle();

        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification, so one broadcast posted one reminder.
        assertEquals(1, shadowOf(notifications).size());
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(context.getString(R.string.notification_text), shadowOf(reminder).getContentText());
        Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), open.getComponent().getClassName());
    }
}
