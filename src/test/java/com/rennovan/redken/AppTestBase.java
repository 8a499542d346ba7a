/*
 * Base class for the screen tests. Before each test it starts a new local forecast server and
 * keeps the application context, and after each test it stops the server. Its helpers build
 * activities through the full lifecycle and drain the main looper, wait for a screen's next
 * started activity, launch the app as Android does, and fill in the hair screen.
 */
package com.rennovan.redken;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import forecast.ForecastServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test with the forecast stand-in answering, and drives the app as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * The application context, set again before each test, and used by subclasses to read
     * preferences, resources and system services.
     */
    protected Context context;
    private ForecastServer server;

    @Before
    public void startForecastService() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = new ForecastServer();
        server.start();
    }

    @After
    public void stopForecastService() {
        server.stop();
    }

    /**
     * Runs every task queued on the main looper, such as click handlers and results posted back
     * from background work.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() runs create, start and resume; the idle afterwards runs whatever those steps posted.
     */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        // With a null intent the activity gets no extras.
        return open(screen, null);
    }

    /** Waits while the activity's background fetch runs, and returns the screen it then starts. */
    protected static Intent awaitNextStarted(Activity activity) throws InterruptedException {
        Intent next = null;
        // It polls at most 300 times, 20 ms apart, about 6 seconds in all, and leaves as soon as a
        // started activity is seen.
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(20);
            idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        // When nothing was started in time, the test fails with this message instead of returning
        // null.
        assertNotNull("no screen was started", next);
        return next;
    }

    /** Starts the app from the manifest's launcher activity and returns the splash screen. */
    protected SplashScreenActivity launch() {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return open(SplashScreenActivity.class, launcher);
    }

    /** Picks a width and a type in the hair screen and taps Save. */
    protected static HairActivity chooseHair(int width, int type, boolean temporary) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HairActivity.class);
        if (temporary) {
            Bundle extras = new Bundle();
            extras.putInt("changeHair", 1);
            intent.putExtras(extras);
        }
        HairActivity hair = open(HairActivity.class, intent);
        tapRow((ListView) hair.findViewById(R.id.listStepOne), width);
        tapRow((ListView) hair.findViewById(R.id.listStepTwo), type);
        // The Save tap comes after both rows are tapped, so the saved pair is the one just chosen.
        hair.findViewById(R.id.saveButton).performClick();
        return hair;
    }

    protected static void tapRow(ListView list, int position) {
        // getChildAt returns only rows that are laid out, so the position must be a row that is
        // visible on screen.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        idle();
    }
}
