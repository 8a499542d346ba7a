/*
 * Reads the asset data/cities.txt as UTF-8 text and parses it with Jackson into a City array,
 * rereading the asset on every getCities call.
 */
package com.rennovan.redken.Model;

import android.content.Context;

import com.rennovan.redken.Shared.City;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;

public class CityModel {

    private static String cities(Context context) {
        String json = null;
        try {
            InputStream is = context.getAssets().open("data/cities.txt");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return json;
    }

    /**
     * An IOException while parsing is printed and an empty array is returned, so callers can
     * iterate the result without a length or null check.
     */
    public static City[] getCities(Context context) {
        ObjectMapper mapper = new ObjectMapper();
        City[] cities;
        try {
            cities = mapper.readValue(cities(context), City[].class);
        } catch (IOException e) {
            e.printStackTrace();
            cities = new City[0];
        }

        return cities;
    }
}
