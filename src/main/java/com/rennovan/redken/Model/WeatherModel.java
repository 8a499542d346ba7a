/*
 * Fetches a forecast over HTTP, caches its city and item list as Jackson JSON in the shared
 * preferences file, and serves them back to callers. getWeatherResponse must run and succeed
 * before getWeather and getCity return anything but empty objects. A separate table maps numeric
 * condition codes to condition names: initCodeStore writes it from fetched Weather data or from
 * defaults, and getConditionName reads it, seeding the defaults if it was never written. A
 * geolocation flag, defaulting to on, is stored alongside as boolean text.
 */
package com.rennovan.redken.Model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.rennovan.redken.Shared.LatLng;
import com.rennovan.redken.Shared.Weather;
import com.rennovan.redken.Shared.WeatherCity;
import com.rennovan.redken.Shared.WeatherCode;
import com.rennovan.redken.Shared.WeatherCodeStore;
import com.rennovan.redken.Shared.WeatherItem;
import com.rennovan.redken.Shared.WeatherResponse;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public class WeatherModel {
    private static SharedPreferences settings;
    private static SharedPreferences.Editor editor;
    private static final String REDKEN_PREFS = "com.rennovan.redken.Prefs";
    private static final String REDKEN_WEATHER_GEOLOCATION = "weather_geolocation";
    private static final String REDKEN_WEATHER_CODES = "weather_codes";
    private static final String REDKEN_WEATHER_ITEMS = "weather_items";
    private static final String REDKEN_WEATHER_CITY = "weather_city";

    /**
     * Default code table, in which each entry groups the numeric codes that share one condition
     * name.
     */
    private static WeatherCodeStore[] defaultCodes() {
        return new WeatherCodeStore[]{
                new WeatherCodeStore(new int[]{800}, "sole"),
                new WeatherCodeStore(new int[]{801}, "sole e nuvole"),
                new WeatherCodeStore(new int[]{802, 803, 804}, "nuvoloso"),
                new WeatherCodeStore(new int[]{500, 501, 502, 503, 504, 520, 521, 522, 531}, "pioggia"),
                new WeatherCodeStore(new int[]{701, 711, 721, 731, 741, 751, 761, 762, 771, 781}, "nebbia"),
                new WeatherCodeStore(new int[]{511, 600, 601, 602, 611, 612, 615, 616, 620, 621, 622}, "neve")
        };
    }

    /**
     * Non-empty data replaces the defaults completely with one entry per Weather, built from its
     * codes and condition; for example, two Weather items with codes {800} and {801, 802} give two
     * entries. Null or empty data stores the defaults instead. The write uses apply, so saving to
     * disk is asynchronous.
     */
    public static void initCodeStore(Context context, Weather[] data) {
        ObjectMapper mapper = new ObjectMapper();
        settings = context.getSharedPreferences(REDKEN_PREFS, Context.MODE_PRIVATE);

        WeatherCodeStore[] codeStore;
        try {
            codeStore = defaultCodes();
            if (data != null && data.length > 0) {
                codeStore = new WeatherCodeStore[data.length];
                for (int i = 0; i < data.length; i++) {
                    WeatherCode[] weatherCode = data[i].getCodes();
                    int[] codes = new int[weatherCode.length];
                    for (int j = 0; j < weatherCode.length; j++) {
                        codes[j] = weatherCode[j].getCode();
                    }
                    codeStore[i] = new WeatherCodeStore(codes, data[i].getCondition());
                }
            }

            editor = settings.edit();
            editor.putString(REDKEN_WEATHER_CODES, mapper.writeValueAsString(codeStore));
            editor.apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The break leaves only the inner loop, so scanning continues through later entries, and when
     * a code appears in more than one entry the last one's condition is returned. With no match,
     * the initial empty value comes back; read or parse failures are printed and also yield that
     * value.
     */
    public static String getConditionName(Context context, int code) {
        String condition = "";
        ObjectMapper mapper = new ObjectMapper();
        settings = context.getSharedPreferences(REDKEN_PREFS, Context.MODE_PRIVATE);

        WeatherCodeStore[] weatherCodeStore;
        String codeStoreString = settings.getString(REDKEN_WEATHER_CODES, "");
        try {
            if (!codeStoreString.isEmpty()) {
                weatherCodeStore = mapper.readValue(codeStoreString, WeatherCodeStore[].class);
            } else {
                weatherCodeStore = defaultCodes();
                editor = settings.edit();
                editor.putString(REDKEN_WEATHER_CODES, mapper.writeValueAsString(weatherCodeStore));
                editor.apply();
            }

            for (WeatherCodeStore item : weatherCodeStore) {
                int[] codes = item.getCodes();
                for (int element : codes) {
                    if (element == code) {
                        condition = item.getCondition();
                        break;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return condition;
    }

    /**
     * Builds the query from latitude and longitude when latLng is non-null, otherwise from the
     * city name. Either way it asks for metric units and 48 entries.
     */
    public static boolean getWeatherResponse(Context context, LatLng latLng, String city) {
        boolean status = false;
        String URL = "";
        ObjectMapper mapper = new ObjectMapper();

        try {
            if (latLng != null) {
                URL = "http://api.openweathermap.org/data/2.5/forecast?lat=" + latLng.getLat() + "&lon=" + latLng.getLon() + "&APPID=YOUR_OPENWEATHERMAP_APP_ID&units=metric&cnt=48";
            } else {
                URL = "http://api.openweathermap.org/data/2.5/forecast?q=" + city + "&APPID=YOUR_OPENWEATHERMAP_APP_ID&units=metric&cnt=48";
            }
            settings = context.getSharedPreferences(REDKEN_PREFS, Context.MODE_PRIVATE);


            RestTemplate restTemplate = new RestTemplate();
            // The added Jackson converter is what lets the JSON body be mapped onto
            // WeatherResponse.
            restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
            WeatherResponse weatherResponse = restTemplate.getForObject(URL, WeatherResponse.class);
            WeatherCity weatherCity = weatherResponse.getCity();
            WeatherItem[] weatherItems = weatherResponse.getList();

            // City and items are cached only after the request and mapping succeed, so a failed
            // call leaves the previous cache in place.
            editor = settings.edit();
            editor.putString(REDKEN_WEATHER_CITY, mapper.writeValueAsString(weatherCity));
            editor.putString(REDKEN_WEATHER_ITEMS, mapper.writeValueAsString(weatherItems));
            editor.apply();

            status = true;
        } catch (Exception e) {
            // Any exception, including a network error or a null response body, is logged and
            // reported to the caller as false.
            Log.e("GET WEATHER", e.getMessage(), e);
        }

        return status;
    }

    /**
     * Returns an empty array when nothing has been cached yet or when the cached JSON cannot be
     * parsed.
     */
    public static WeatherItem[] getWeather(Context context) {
        ObjectMapper mapper = new ObjectMapper();
        WeatherItem[] weatherItems;
        settings = context.getSharedPreferences(REDKEN_PREFS, Context.MODE_PRIVATE);

        String weatherItemsString = settings.getString(REDKEN_WEATHER_ITEMS, "");
        try {
            if (!weatherItemsString.isEmpty()) {
                weatherItems = mapper.readValue(weatherItemsString, WeatherItem[].class);
            } else {
                weatherItems = new WeatherItem[0];
            }
        } catch (IOException e) {
            e.printStackTrace();
            weatherItems = new WeatherItem[0];
        }
        return weatherItems;
    }

    /**
     * Returns a new empty WeatherCity when nothing is cached or parsing fails.
     */
    public static WeatherCity getCity(Context context) {
        ObjectMapper mapper = new ObjectMapper();
        WeatherCity weatherCity;
        settings = context.getSharedPreferences(REDKEN_PREFS, Context.MODE_PRIVATE);

        String weatherCityString = settings.getString(REDKEN_WEATHER_CITY, "");
        try {
            if (!weatherCityString.isEmpty()) {
                weatherCity = mapper.readValue(weatherCityString, WeatherCity.class);
            } else {
                weatherCity = new WeatherCity();
            }
        } catch (IOException e) {
            e.printStackTrace();
            weatherCity = new WeatherCity();
        }
        return weatherCity;
    }

    /**
     * An unset key means on; otherwise the stored text is parsed, so only "true", in any letter
     * case, counts as on.
     */
    public static boolean getGeolocation(Context context) {
        settings = context.getSharedPreferences(REDKEN_PREFS, Context.MODE_PRIVATE);
        boolean geolocation;

        String geolocationString = settings.getString(REDKEN_WEATHER_GEOLOCATION, "");
        if (!geolocationString.isEmpty()) {
            geolocation = Boolean.parseBoolean(geolocationString);
        } else {
            geolocation = true;
        }

        return geolocation;
    }

    /**
     * Stored as the text of the boolean with apply, matching how getGeolocation parses it back.
     */
    public static void setGeolocation(Context context, boolean geolocation) {
        settings = context.getSharedPreferences(REDKEN_PREFS, Context.MODE_PRIVATE);

        editor = settings.edit();
        editor.putString(REDKEN_WEATHER_GEOLOCATION, "" + geolocation);
        editor.apply();
    }

}
