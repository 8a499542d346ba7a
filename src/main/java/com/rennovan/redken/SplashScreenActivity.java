/*
 * Shows a splash screen while it picks a location, schedules a weekly notification alarm and
 * prefetches the weather, then hands over to MainActivity. onCreate chooses coordinates from GPS,
 * then the previously stored city, then a fixed fallback, and keeps them in lat and lng. setAlarm
 * runs only when NotificationModel reports notifications as on, and it schedules a repeating
 * broadcast to AlarmReceiver once a week, starting at the next Monday 8:00 AM. PrefetchData then
 * reads lat and lng on a background thread, loads the weather and the code store through
 * WeatherModel, and opens MainActivity when done.
 */
package com.rennovan.redken;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;

import com.rennovan.redken.Model.NotificationModel;
import com.rennovan.redken.Model.WeatherModel;
import com.rennovan.redken.Shared.AlarmReceiver;
import com.rennovan.redken.Shared.GPSTracker;
import com.rennovan.redken.Shared.LatLng;
import com.rennovan.redken.Shared.WeatherCity;

import java.util.Calendar;

public class SplashScreenActivity extends ActionBarActivity {

    private double lat;
    private double lng;
    private GPSTracker gps;
    static final String NOTIFICATION_COUNT="notificationCount";
    private int notificationCount;

    private AlarmManager alarmManager;
    private Intent alarmIntent;
    private PendingIntent pendingIntent;

    /** Duration of wait **/
    private static int SPLASH_TIME_OUT = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState!=null) {
            notificationCount = savedInstanceState.getInt(NOTIFICATION_COUNT);
        }

        setContentView(R.layout.activity_splash_screen);

        gps = new GPSTracker(SplashScreenActivity.this);
        // GPS is used only when GPSTracker can get a location and WeatherModel.getGeolocation also
        // returns true. Otherwise the stored city's coordinates are used, and if it has none, the
        // fixed pair below.
        if (gps.canGetLocation() && WeatherModel.getGeolocation(this)){
            lat = gps.getLatitude();
            lng = gps.getLongitude();
        } else {
            WeatherCity previousCity = WeatherModel.getCity(this);
            if(previousCity.getCoord()!=null) {
                lat = previousCity.getCoord().getLat();
                lng = previousCity.getCoord().getLon();
            } else {
                // These float literals are widened into the double fields and later narrowed back
                // to float for LatLng.
                lat = 41.90036F;
                lng = 12.49575F;
            }
        }

        setAlarm();

        /** Keep the splash screen up while the weather data is prefetched **/
        new PrefetchData().execute();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    public void cancelNotifications() {
        Log.i("WEATHER ALARM", "All notifications cancelled.");
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Log.i("WEATHER ALARM", "extras: " + extras);
        }
    }

    private int getInterval() {
        int seconds = 1000;
        int minutes = seconds * 60;
        int hours = minutes * 60;
        int days = hours * 24;
        // Builds one week in milliseconds: 1000 × 60 × 60 × 24 × 7 = 604,800,000, which still fits
        // in an int.
        int alarmInterval = days * 7;

        return alarmInterval;
    }

    @SuppressWarnings("static-access")
    private void setAlarm() {
        //Checks if notification is enabled

        if(NotificationModel.getNotification(this)) {
            alarmManager = (AlarmManager) this.getSystemService(this.ALARM_SERVICE);

            alarmIntent = new Intent(this, AlarmReceiver.class);

            // A fixed request code and an unchanged intent return the same PendingIntent on every
            // launch. Scheduling again therefore replaces the earlier repeating alarm instead of
            // adding a second one.
            pendingIntent = PendingIntent.getBroadcast(this, 1234, alarmIntent, 0);

            Calendar alarmStartTime = Calendar.getInstance();
            // With HOUR 8 and AM this targets Monday 8:00 AM in the current week.
            alarmStartTime.set(alarmStartTime.DAY_OF_WEEK, Calendar.MONDAY);
            alarmStartTime.set(alarmStartTime.HOUR, 8);
            alarmStartTime.set(alarmStartTime.MINUTE, 0);
            alarmStartTime.set(alarmStartTime.SECOND,0);
            alarmStartTime.set(alarmStartTime.AM_PM, alarmStartTime.AM);

            Calendar nowTime = Calendar.getInstance();

            // If this week's Monday 8:00 AM has already passed, for example on a Wednesday, seven
            // days are added so the first alarm falls on the following Monday.
            if(alarmStartTime.after(nowTime)) {
                // Inexact repeating lets the system shift delivery to batch alarms, and RTC_WAKEUP
                // wakes the device at the wall-clock time.
                alarmManager.setInexactRepeating(alarmManager.RTC_WAKEUP, alarmStartTime.getTimeInMillis(), getInterval(),pendingIntent);
            } else {
                alarmStartTime.add(alarmStartTime.DATE,7);
                alarmManager.setInexactRepeating(alarmManager.RTC_WAKEUP, alarmStartTime.getTimeInMillis(), getInterval(),pendingIntent);
            }

            Log.d("NOTIFICATION DATE", String.format("%tc", alarmStartTime));
        }
    }

    /**
     * Loads the weather for the current position, then opens the main screen.
     * */
    private class PrefetchData extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // The double coordinates are narrowed to float for LatLng, and a fixed city string is
            // passed to WeatherModel alongside them.
            LatLng latLng = new LatLng((float)lat, (float)lng);
            WeatherModel.getWeatherResponse(getApplicationContext(), latLng, "Roma,it");
            WeatherModel.initCodeStore(getApplicationContext(), null);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // finish() keeps the splash screen out of the back stack once MainActivity opens.
            Intent i = new Intent(SplashScreenActivity.this, MainActivity.class);
            startActivity(i);
            finish();
        }

    }
}
