/*
 * Drives the splash screen and then reads back what it left behind: the stored city and forecast,
 * the condition names, the weekly alarm and the next activity. The position is taken from GPS only
 * while the geolocation setting is on, and the alarm is set only while notifications are on. The
 * last test calls the fetch directly to show that a failed request keeps the stored data.
 */
package com.rennovan.redken;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.rennovan.redken.Model.NotificationModel;
import com.rennovan.redken.Model.WeatherModel;
import com.rennovan.redken.Shared.WeatherItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashScreenActivityTest extends AppTestBase {

    @Test
    public void startFetchesForecastStoresCodesSetsWeeklyAlarmAndOpensMenu() throws Exception {
        SplashScreenActivity splash = launch();
        Intent next = awaitNextStarted(splash);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // No position and no stored city: the fixed pair, which is Rome.
        assertEquals("Roma", WeatherModel.getCity(context).getName());
        assertEquals(48, WeatherModel.getWeather(context).length);
        assertEquals("nebbia", WeatherModel.getConditionName(context, 741));
        // A code missing from the table gives an empty name, not null.
        assertEquals("", WeatherModel.getConditionName(context, 999));

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager()).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // 604800000 ms is 7 × 24 × 3600 × 1000, one week.
        assertEquals(604800000L, alarm.getIntervalMs());
        assertNextMonday8(alarm.getTriggerAtMs());
    }

    @Test
    public void positionComesFromGpsOnlyWhenTheSettingIsOn() throws Exception {
        LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // This point lies by Torino, so Torino as the stored city shows that the position was used
        // instead of the Roma fallback.
        shadowOf(locations).simulateLocation(location(45.07, 7.69));
        awaitNextStarted(launch());
        assertEquals("Torino", WeatherModel.getCity(context).getName());

        // With the setting off, the stored city's coordinates are used, not the new position.
        shadowOf(locations).simulateLocation(location(38.12, 13.36));
        // This second point lies by Palermo, so Torino staying proves the new fix was ignored.
        WeatherModel.setGeolocation(context, false);
        awaitNextStarted(launch());
        assertEquals("Torino", WeatherModel.getCity(context).getName());
    }

    @Test
    public void notificationsOffSetNoAlarm() throws Exception {
        assertTrue(NotificationModel.getNotification(context));
        NotificationModel.setNotification(context, false);
        awaitNextStarted(launch());
        assertNull(shadowOf(alarmManager()).getNextScheduledAlarm());
    }

    @Test
    public void failedFetchReturnsFalseAndKeepsStoredForecast() {
        assertTrue(WeatherModel.getWeatherResponse(context, null, "Bari,it"));
        WeatherItem[] stored = WeatherModel.getWeather(context);

        // The unknown city makes the fetch fail. Only the first entry's time is compared, as a
        // sign that the list was not replaced.
        assertFalse(WeatherModel.getWeatherResponse(context, null, "Atlantide,it"));
        assertEquals("Bari", WeatherModel.getCity(context).getName());
        assertEquals(stored[0].getDt(), WeatherModel.getWeather(context)[0].getDt());
    }

    private AlarmManager alarmManager() {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private static Location location(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** The first alarm is Monday 8:00 of this week, or of the next one when that has passed. */
    static void assertNextMonday8(long triggerAtMs) {
        // Calendar.getInstance uses the JVM's default time zone, so Monday 8:00 is checked in
        // local time.
        Calendar trigger = Calendar.getInstance();
        trigger.setTimeInMillis(triggerAtMs);
        assertEquals(Calendar.MONDAY, trigger.get(Calendar.DAY_OF_WEEK));
        assertEquals(8, trigger.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, trigger.get(Calendar.MINUTE));
        // On a Monday at 9:00 the expected trigger is next Monday, 7 days less an hour ahead,
        // still within the week. A trigger in the past or two weeks out fails.
        long ahead = triggerAtMs - System.currentTimeMillis();
        assertTrue(ahead > 0 && ahead <= 604800000L);
    }
}
