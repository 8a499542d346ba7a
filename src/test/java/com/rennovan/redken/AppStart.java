/*
 * Runs the app's start sequence under Robolectric and prints what the main screen shows. A local
 * forecast server is started, the splash screen is launched from the manifest's launcher intent,
 * and the test polls until the splash starts the next screen. It then builds MainActivity from
 * that intent and prints the stored forecast city, the menu rows and the geolocation switch.
 */
package com.rennovan.redken;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.rennovan.redken.Model.WeatherModel;

import forecast.ForecastServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches the manifest's launcher activity, as Android does, with the forecast stand-in
 * answering; lets the splash fetch the forecast and open the main screen, then prints that screen.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // The server has to answer before the splash is built, because the splash fetches the
        // forecast as it starts.
        ForecastServer server = new ForecastServer();
        server.start();
        try {
            // The launch intent comes from the package manager, so the activity the manifest marks
            // as launcher is the one that runs.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
            Intent next = null;
            // It polls at most 200 times, 50 ms apart, about 10 seconds in all, and stops early
            // once the splash has started a screen.
            for (int i = 0; i < 200 && next == null; i++) {
                Thread.sleep(50);
                // idle() runs the main-looper tasks posted when the background fetch finishes;
                // without it the next screen would never be started.
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(splash).getNextStartedActivity();
            }
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // The city and the entries are read from what the splash stored through WeatherModel.
            System.out.println("Forecast stored for: " + WeatherModel.getCity(main).getName()
                    + " (" + WeatherModel.getWeather(main).length + " entries)");
            System.out.println("Main menu:");
            ListView menu = (ListView) main.findViewById(R.id.listMenu);
            for (int i = 0; i < menu.getAdapter().getCount(); i++) {
                // A null convertView makes the adapter inflate a new row, so each menu entry is
                // read from its own view.
                TextView row = (TextView) menu.getAdapter().getView(i, null, menu).findViewById(R.id.menuButton);
                System.out.println("  " + row.getText());
            }
            Switch geolocation = (Switch) main.findViewById(R.id.switchGeolocation);
            // Prints "[x]" when the switch is checked and "[ ]" when it is not, followed by its
            // label.
            System.out.println("[" + (geolocation.isChecked() ? "x" : " ") + "] " + geolocation.getText());
        } finally {
            // The server is stopped in finally, so it is stopped even when an assertion or a
            // timeout throws.
            server.stop();
        }
    }
}
