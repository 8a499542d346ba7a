/*
 * Lets the user pick a city from the list that CityModel provides, narrowing it as they type, then
 * loads that city's weather and moves to the weather screen. onCreate builds a custom-font toolbar
 * title, fills the list through CityAdapter and sets up two listeners. Text changes feed the
 * adapter's filter, and a row click stores the chosen city in citySelected and starts
 * PrefetchData. PrefetchData reads that field on a background thread, asks WeatherModel for the
 * weather and the code store, and when both are done opens WeatherActivity and closes this screen.
 */
package com.rennovan.redken;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rennovan.redken.Model.CityModel;
import com.rennovan.redken.Model.WeatherModel;
import com.rennovan.redken.Shared.City;
import com.rennovan.redken.Shared.CityAdapter;
import com.rennovan.redken.Shared.CustomTypefaceSpan;
import com.facebook.AppEventsLogger;

import java.util.ArrayList;
import java.util.Arrays;

public class SearchCityActivity extends ActionBarActivity {

    private ListView cityList;
    private EditText citySearch;

    private CityAdapter cityAdapter;

    /**
     * City query built from the clicked row. It is written on the UI thread before PrefetchData
     * starts and read by that task's background step, and it stays null until a row is clicked.
     */
    private String citySelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_city);

        Typeface TF = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTStd-Roman.otf");

        // Title
        SpannableString s = new SpannableString(getString(R.string.title_search).toUpperCase());
        // One custom-typeface span covers the whole upper-cased title, from index 0 to its length.
        s.setSpan(new CustomTypefaceSpan("", TF), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(s);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar arrow behaves like the system back key.
                onBackPressed();
            }
        });

        // City search
        cityList = (ListView) findViewById(R.id.cityList);
        citySearch = (EditText) findViewById(R.id.citySearch);

        // Wrapping the result in an ArrayList gives a resizable list, unlike the fixed-size view
        // that Arrays.asList returns over the array.
        final ArrayList<City> cities = new ArrayList<>(Arrays.asList(CityModel.getCities(this)));
        cityAdapter = new CityAdapter(this, R.layout.city_row, cities);
        cityList.setAdapter(cityAdapter);
        citySearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke passes the whole current text, not just the changed part, so the
                // list always follows the full query.
                cityAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView cityRowLabel = (TextView) view.findViewById(R.id.cityRowLabel);
                // The query comes from the label's tag, not from the list position, with ",it"
                // appended: a tag of Milano becomes Milano,it.
                citySelected = cityRowLabel.getTag().toString() + ",it";

                new PrefetchData().execute();
            }
        });
    }

    /**
     * Loads the weather for the selected city, then opens the weather screen.
     * */
    private class PrefetchData extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // No coordinates are passed, so the city string is the only location given to
            // WeatherModel. The weather is loaded first, then the code store.
            WeatherModel.getWeatherResponse(getApplicationContext(), null, citySelected);
            WeatherModel.initCodeStore(getApplicationContext(), null);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // This runs on the UI thread once both loads have returned. finish() removes this
            // screen, so going back from the weather screen does not return here.
            Intent i = new Intent(SearchCityActivity.this, WeatherActivity.class);
            startActivity(i);
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this, getString(R.string.fb_app_id));
    }
}
