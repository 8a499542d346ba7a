/*
 * Checks the main menu and its geolocation switch. One test reaches the main screen through the
 * splash, as at launch, and taps every entry in turn. Others check that the switch is saved, that
 * a saved hair profile reorders the menu, and that resuming a screen activates the Facebook app
 * events.
 */
package com.rennovan.redken;

import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.rennovan.redken.Model.WeatherModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    @Test
    public void eachMenuEntryOpensItsScreen() throws Exception {
        // The main screen is built from the intent the splash started, so it gets the same extras
        // as at launch.
        MainActivity main = open(MainActivity.class, awaitNextStarted(launch()));
        ListView menu = (ListView) main.findViewById(R.id.listMenu);
        // The expected screens in menu order when no hair profile has been saved.
        Class<?>[] screens = {HairActivity.class, WeatherActivity.class, CategoryActivity.class,
                StoreActivity.class, ContactActivity.class};
        for (int i = 0; i < screens.length; i++) {
            tapRow(menu, i);
            // Each intent is removed from the queue as it is read, so every loop step sees only
            // its own tap.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void geolocationSwitchStoresTheSetting() {
        MainActivity main = open(MainActivity.class);
        Switch geolocation = (Switch) main.findViewById(R.id.switchGeolocation);
        // Geolocation is on when nothing has been stored.
        assertTrue(geolocation.isChecked());

        geolocation.performClick();
        assertFalse(WeatherModel.getGeolocation(context));
        // A new main screen reads the stored value, so the switch stays off.
        assertFalse(((Switch) open(MainActivity.class).findViewById(R.id.switchGeolocation)).isChecked());
    }

    @Test
    public void savedHairProfileMovesItsEntryLast() {
        // After a saved profile the hair entry moves from first place to fifth, and the weather
        // entry becomes first.
        chooseHair(0, 0, false);
        ListView menu = (ListView) open(MainActivity.class).findViewById(R.id.listMenu);
        assertEquals("CHE TEMPO FARÀ?", rowText(menu, 0));
        assertEquals("COME SONO I TUOI CAPELLI?", rowText(menu, 4));
        tapRow(menu, 4);
        assertEquals(HairActivity.class.getName(),
                shadowOf((MainActivity) menu.getContext()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resumingAScreenActivatesAppEvents() throws Exception {
        ActivityController<CategoryActivity> category = Robolectric.buildActivity(CategoryActivity.class).setup();
        category.pause().resume();
        // The SDK records the activation as the app id followed by "ping" in its attribution
        // preferences.
        String ping = context.getString(R.string.fb_app_id) + "ping";
        // It polls up to 250 times, 20 ms apart, about 5 seconds in all, because the key may
        // appear only after resume has returned.
        for (int i = 0; i < 250 && !context.getSharedPreferences("com.facebook.sdk.attributionTracking", 0).contains(ping); i++) {
            Thread.sleep(20);
        }
        assertTrue(context.getSharedPreferences("com.facebook.sdk.attributionTracking", 0).contains(ping));
    }

    private static String rowText(ListView menu, int position) {
        return ((TextView) menu.getChildAt(position).findViewById(R.id.menuButton)).getText().toString();
    }
}
