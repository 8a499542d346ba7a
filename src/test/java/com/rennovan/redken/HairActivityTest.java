/*
 * Checks the hair screen through its lists, its Save button and its notification switch. The
 * results are read back from HairModel and NotificationModel, and the scheduled alarm from the
 * shadow AlarmManager. The tests cover the normal choice, one selection per list, the temporary
 * choice made with the "changeHair" extra, and turning the weekly reminder off and on.
 */
package com.rennovan.redken;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.rennovan.redken.Model.HairModel;
import com.rennovan.redken.Model.NotificationModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HairActivityTest extends AppTestBase {

    @Test
    public void saveStoresTheChosenWidthAndTypeOnly() {
        // Row 1 of the widths and row 2 of the types.
        HairActivity hair = chooseHair(1, 2, false);

        // Save closes the screen.
        assertTrue(hair.isFinishing());
        assertEquals(1, HairModel.getSelectedWidth(context));
        assertEquals(2, HairModel.getSelectedType(context));
        // -1 means that no temporary width or type has been stored.
        assertEquals(-1, HairModel.getSelectedTempWidth(context));
        assertEquals(-1, HairModel.getSelectedTempType(context));
    }

    @Test
    public void choosingAgainKeepsOneChoicePerList() {
        HairActivity hair = open(HairActivity.class);
        tapRow((ListView) hair.findViewById(R.id.listStepTwo), 0);
        // A second tap in the same list moves the selection, leaving only row 1 of the types
        // selected.
        tapRow((ListView) hair.findViewById(R.id.listStepTwo), 1);
        ListView widths = (ListView) hair.findViewById(R.id.listStepOne);
        tapRow(widths, 0);
        // a selected row's view, recycled for an unselected item, shows it unselected
        TextView recycled = (TextView) widths.getAdapter().getView(1, widths.getChildAt(0), widths);
        // The primary colour is how an unselected row looks.
        assertEquals(context.getResources().getColor(R.color.primary), recycled.getCurrentTextColor());
        hair.findViewById(R.id.saveButton).performClick();

        assertEquals(0, HairModel.getSelectedWidth(context));
        assertEquals(1, HairModel.getSelectedType(context));
        // Type 0 was tapped first and then replaced, so it must be stored unselected.
        assertFalse(HairModel.getType(context)[0].isSelected());
    }

    @Test
    public void temporaryChangeStoresTheTempSetAndReportsIt() {
        chooseHair(0, 0, false);
        // The "changeHair" extra hides the notification switch.
        HairActivity hair = open(HairActivity.class, new Intent(context, HairActivity.class).putExtra("changeHair", 1));
        assertEquals(View.GONE, hair.findViewById(R.id.switchNotification).getVisibility());
        // This copy is finished before chooseHair opens a new one.
        hair.finish();

        hair = chooseHair(1, 2, true);
        assertEquals(Activity.RESULT_OK, shadowOf(hair).getResultCode());
        // A temporary save returns RESULT_OK, with "isTempHairType" = 1 telling the caller that
        // the temporary pair was changed.
        assertEquals(1, shadowOf(hair).getResultIntent().getIntExtra("isTempHairType", 0));
        assertEquals(1, HairModel.getSelectedTempWidth(context));
        assertEquals(2, HairModel.getSelectedTempType(context));
        // The normal pair saved first, 0 and 0, is left as it was.
        assertEquals(0, HairModel.getSelectedWidth(context));
        assertEquals(0, HairModel.getSelectedType(context));
    }

    @Test
    public void notificationSwitchCancelsAndSchedulesTheWeeklyAlarm() {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Switch notification = (Switch) open(HairActivity.class).findViewById(R.id.switchNotification);
        // The switch starts checked when nothing has been stored.
        assertTrue(notification.isChecked());

        notification.performClick();
        assertFalse(NotificationModel.getNotification(context));
        // Turning it off stores false and cancels the alarm, so none is left scheduled.
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        notification.performClick();
        assertTrue(NotificationModel.getNotification(context));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // 604800000 ms is 7 × 24 × 60 × 60 × 1000, one week between alarms.
        assertEquals(604800000L, alarm.getIntervalMs());
        SplashScreenActivityTest.assertNextMonday8(alarm.getTriggerAtMs());
    }
}
