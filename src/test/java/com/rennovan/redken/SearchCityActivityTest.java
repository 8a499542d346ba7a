/*
 * Checks the city search screen: the list starts with every city, typed text narrows it to names
 * beginning with those letters, case ignored, and tapping a row stores that city and its forecast
 * and moves on to the weather screen.
 */
package com.rennovan.redken;

import android.widget.EditText;
import android.widget.ListView;

import com.rennovan.redken.Model.WeatherModel;
import com.rennovan.redken.Shared.City;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchCityActivityTest extends AppTestBase {

    @Test
    public void typingFiltersByPrefixAndATapFetchesThatCity() throws Exception {
        SearchCityActivity search = open(SearchCityActivity.class);
        ListView cities = (ListView) search.findViewById(R.id.cityList);
        assertEquals(25, cities.getAdapter().getCount());

        ((EditText) search.findViewById(R.id.citySearch)).setText("pA");
        idle();
        assertEquals("[Palermo, Padova, Parma]", names(cities).toString());

        ((EditText) search.findViewById(R.id.citySearch)).setText("ma");
        idle();
        // "ma" appears inside Roma and Parma but starts no name, so the empty result shows that
        // matching is by prefix only.
        assertEquals("[]", names(cities).toString());

        ((EditText) search.findViewById(R.id.citySearch)).setText("");
        idle();
        assertEquals(25, cities.getAdapter().getCount());

        ((EditText) search.findViewById(R.id.citySearch)).setText("Pa");
        idle();
        // Row 1 of the filtered list is Padova, the second Pa name, so the row index counts within
        // the filter, not the full list.
        tapRow(cities, 1);
        assertEquals(WeatherActivity.class.getName(), awaitNextStarted(search).getComponent().getClassName());
        assertTrue(search.isFinishing());
        assertEquals("Padova", WeatherModel.getCity(context).getName());
        assertEquals(48, WeatherModel.getWeather(context).length);
    }

    private static List<String> names(ListView cities) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < cities.getAdapter().getCount(); i++) {
            names.add(((City) cities.getAdapter().getItem(i)).getName());
        }
        return names;
    }
}
