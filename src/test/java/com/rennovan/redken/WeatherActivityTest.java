/*
 * Checks the weather screen against a forecast written straight into shared preferences. The setup
 * fetches Roma so that a city is stored, then overwrites the entries with hand-made JSON, so days,
 * slots, codes and humidity are fixed. Tests act through the views (swiping the day pager, tapping
 * slot groups, pressing buttons) and read back the banner, the product pager's ids and the intents
 * started.
 */
package com.rennovan.redken;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.rennovan.redken.Model.WeatherModel;
import com.rennovan.redken.Shared.ProductSlideAdapter;
import com.rennovan.redken.Shared.WeatherItem;
import com.rennovan.redken.Shared.WeatherSlideAdapter;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.Session;
import com.facebook.widget.WebDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WeatherActivityTest extends AppTestBase {
    // Monday 2 March 2026, 00:00 UTC.
    private static final long DAY = 1772409600L;

    private WeatherActivity weather;

    @Before
    public void openWeatherForAStoredForecast() {
        chooseHair(0, 1, false);
        assertTrue(WeatherModel.getWeatherResponse(context, null, "Roma,it"));
        // Entries off the 09, 15 and 21 UTC slots are dropped; a day holds the slots it has.
        storeForecast(entry(DAY, 6, 500, 90), entry(DAY, 9, 800, 50), entry(DAY, 15, 801, 51), entry(DAY, 21, 800, 76),
                entry(DAY + 86400, 0, 600, 40), entry(DAY + 86400, 12, 741, 60), entry(DAY + 86400, 15, 601, 75),
                entry(DAY + 2 * 86400, 9, 803, 30));
        weather = open(WeatherActivity.class);
    }

    @Test
    public void showsDaysBannerAndProductsForConditionHumidityAndHair() {
        WeatherSlideAdapter days = (WeatherSlideAdapter) pager(R.id.weatherPager).getAdapter();
        // The first day keeps 09, 15 and 21, the second keeps only 15, and the third keeps 09,
        // which gives three pages.
        assertEquals(3, days.getCount());
        assertEquals(3, count(days.getItem(0).getItems()));
        // A day's items are indexed 09, 15, 21, with null where that slot is missing.
        assertNull(days.getItem(1).getItems()[0]);
        assertEquals(601, days.getItem(1).getItems()[1].getWeather()[0].getId());
        assertNull(days.getItem(1).getItems()[2]);
        assertEquals(1, count(days.getItem(2).getItems()));

        assertEquals("Roma, Monday 2 March", banner().getText().toString());
        // Before any tap the screen follows the first day's 09 entry, and the banner text is
        // black.
        assertEquals(0xFF000000, banner().getCurrentTextColor());
        // sun, humidity 50 (bucket 0), fine and wavy hair
        assertProducts(601, 402, 102, 101);
    }

    @Test
    public void tappingASlotOrSwipingADayUpdatesBannerAndProducts() {
        View today = pager(R.id.weatherPager).getChildAt(0);
        today.findViewById(R.id.afternoonGroup).performClick();
        // The 15 slot holds code 801 with humidity 51, which changes the list. The tapped group
        // becomes fully opaque and the others are dimmed to half.
        assertProducts(602, 401, 102, 101);
        assertEquals(1f, today.findViewById(R.id.afternoonGroup).getAlpha(), 0);
        assertEquals(0.5f, today.findViewById(R.id.morningGroup).getAlpha(), 0);

        today.findViewById(R.id.nightGroup).performClick();
        // The 21 slot (code 800, humidity 76) turns the banner text white.
        assertEquals(0xFFFFFFFF, banner().getCurrentTextColor());
        assertProducts(601, 301, 102, 101);

        pager(R.id.weatherPager).setCurrentItem(1);
        idle();
        assertEquals("Roma, Tuesday 3 March", banner().getText().toString());
        // The second day has no 09 entry, so its morning group is hidden and the products follow
        // its only slot, the 15 one.
        assertEquals(View.INVISIBLE, pager(R.id.weatherPager).getChildAt(1).findViewById(R.id.morningGroup).getVisibility());
        // snow, humidity 75 (bucket 1)
        assertProducts(702, 401, 102, 101);
    }

    @Test
    public void daysWithoutSlotsAreLeftOutAndNoForecastOpensEmpty() {
        // Day 0 has only a 06 entry and day 2 only 00 and 12, so both drop out and the pager goes
        // from DAY + 86400 straight to DAY + 3 * 86400.
        storeForecast(entry(DAY, 6, 800, 50), entry(DAY + 86400, 9, 800, 50), entry(DAY + 2 * 86400, 0, 800, 50),
                entry(DAY + 2 * 86400, 12, 800, 50), entry(DAY + 3 * 86400, 15, 601, 75));
        weather = open(WeatherActivity.class);
        assertEquals(2, pager(R.id.weatherPager).getAdapter().getCount());
        assertEquals("Roma, Tuesday 3 March", banner().getText().toString());
        pager(R.id.weatherPager).setCurrentItem(1);
        idle();
        assertEquals("Roma, Thursday 5 March", banner().getText().toString());

        // With no entries the stored value is a bare pair of brackets, an empty forecast.
        storeForecast();
        weather = open(WeatherActivity.class);
        assertEquals(0, pager(R.id.weatherPager).getAdapter().getCount());
        weather.findViewById(R.id.discoverProduct).performClick();
        assertNull(shadowOf(weather).getNextStartedActivity());
        weather.findViewById(R.id.changeHair).performClick();
        HairActivity hair = chooseHair(1, 2, true);
        // receiveResult plays HairActivity's result code and intent back into the weather
        // activity, as when that screen closes.
        shadowOf(weather).receiveResult(shadowOf(weather).getNextStartedActivityForResult().intent,
                shadowOf(hair).getResultCode(), shadowOf(hair).getResultIntent());
        // Even after a hair change, an empty forecast leaves the product pager with no adapter at
        // all.
        assertNull(pager(R.id.productPager).getAdapter());
    }

    @Test
    public void aConditionWithoutProductsShowsNoneAndDiscoverStays() {
        // thunderstorm: no condition of the table lists code 211
        storeForecast(entry(DAY, 9, 211, 80));
        weather = open(WeatherActivity.class);
        // Unlike the empty forecast, an adapter exists here but has no items.
        assertProducts();
        weather.findViewById(R.id.discoverProduct).performClick();
        assertNull(shadowOf(weather).getNextStartedActivity());
    }

    @Test
    public void discoverOpensTheShownProductsCategory() {
        weather.findViewById(R.id.discoverProduct).performClick();
        // getIntExtra falls back to 0, so a missing extra fails as well as a wrong one.
        assertEquals(600, shadowOf(weather).getNextStartedActivity().getIntExtra("categoryIndex", 0));

        pager(R.id.productPager).setCurrentItem(1);
        weather.findViewById(R.id.discoverProduct).performClick();
        Intent discover = shadowOf(weather).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), discover.getComponent().getClassName());
        assertEquals(400, discover.getIntExtra("categoryIndex", 0));
    }

    @Test
    public void changeHairShowsProductsForTheTemporaryHair() {
        weather.findViewById(R.id.changeHair).performClick();
        ShadowActivity.IntentForResult change = shadowOf(weather).getNextStartedActivityForResult();
        assertEquals(1, change.intent.getIntExtra("changeHair", 0));

        // Moving to page 2 first means a stale page index would point at a product other than the
        // new first one.
        pager(R.id.productPager).setCurrentItem(2);
        HairActivity hair = chooseHair(1, 2, true);
        shadowOf(weather).receiveResult(change.intent, shadowOf(hair).getResultCode(), shadowOf(hair).getResultIntent());
        idle();
        // The temporary hair changes only the last two products of the list.
        assertProducts(601, 402, 201, 302);
        // Discover follows the new list's first product, not the page shown before
        weather.findViewById(R.id.discoverProduct).performClick();
        assertEquals(600, shadowOf(weather).getNextStartedActivity().getIntExtra("categoryIndex", 0));
    }

    @Test
    public void shareStartsFacebookLoginTwitterComposerAndGooglePlus() {
        weather.findViewById(R.id.shareFacebook).performClick();
        assertEquals("com.facebook.LoginActivity",
                shadowOf(weather).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Once a session is open, the feed dialog shows instead.
        Session.openActiveSessionWithAccessToken(context, AccessToken.createFromExistingAccessToken("token",
                new Date(System.currentTimeMillis() + 3600000), null, AccessTokenSource.WEB_VIEW, null), null);
        weather.findViewById(R.id.shareFacebook).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof WebDialog);

        weather.findViewById(R.id.shareTwitter).performClick();
        // The tweet composer starts its intent with startActivity, not for a result, hence
        // getNextStartedActivity here.
        Intent tweet = shadowOf(weather).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, tweet.getAction());
        assertEquals("https://www.example.com/prodotti/sole", tweet.getStringExtra(Intent.EXTRA_TEXT));

        weather.findViewById(R.id.shareGoogle).performClick();
        Intent plus = shadowOf(weather).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SEND, plus.getAction());
        assertEquals("text/plain", plus.getType());
    }

    @Test
    public void searchIconOpensCitySearch() {
        weather.findViewById(R.id.searchIcon).performClick();
        assertEquals(SearchCityActivity.class.getName(), shadowOf(weather).getNextStartedActivity().getComponent().getClassName());
        assertTrue(weather.isFinishing());
    }

    @Test
    public void withoutHairProfileSendsToHairScreen() {
        context.getSharedPreferences("com.rennovan.redken.Prefs", 0).edit().remove("hair_width").commit();
        Activity withoutProfile = open(WeatherActivity.class);
        assertTrue(withoutProfile.isFinishing());
        assertEquals(HairActivity.class.getName(), shadowOf(withoutProfile).getNextStartedActivity().getComponent().getClassName());
    }

    private ViewPager pager(int id) {
        return (ViewPager) weather.findViewById(id);
    }

    private TextView banner() {
        return (TextView) weather.findViewById(R.id.weatherBannerText);
    }

    private void assertProducts(int... ids) {
        ProductSlideAdapter products = (ProductSlideAdapter) pager(R.id.productPager).getAdapter();
        List<Integer> shown = new ArrayList<>();
        for (int i = 0; i < products.getCount(); i++) {
            shown.add(products.getItem(i).getId());
        }
        // Both sides print as [a, b], so order and count must match, and no ids gives []. A pager
        // without an adapter makes getCount throw.
        assertEquals(Arrays.toString(ids), shown.toString());
    }

    private static int count(WeatherItem[] items) {
        int count = 0;
        for (WeatherItem item : items) {
            if (item != null) count++;
        }
        return count;
    }

    private static String entry(long day, int hour, int code, int humidity) {
        // dt is the day's seconds plus hour * 3600. Temperature is fixed, since only code and
        // humidity drive the products.
        return String.format(Locale.ROOT, "{\"dt\":%d,\"main\":{\"temp\":12.5,\"humidity\":%d},\"weather\":[{\"id\":%d}]}",
                day + hour * 3600, humidity, code);
    }

    private void storeForecast(String... entries) {
        // commit() writes at once, so the activity opened next reads these entries instead of the
        // fetched forecast.
        context.getSharedPreferences("com.rennovan.redken.Prefs", 0).edit()
                .putString("weather_items", "[" + String.join(",", entries) + "]").commit();
    }
}
