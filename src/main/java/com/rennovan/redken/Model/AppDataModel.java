/*
 * Loads the bundled catalogue from the asset data/products.txt, parses it with Jackson into an
 * AppData, and looks up a Category by id among the top-level categories and the sub-categories of
 * macro ones. Each call to getData or getCategory rereads and reparses the asset, and nothing is
 * cached between calls.
 */
package com.rennovan.redken.Model;

import android.content.Context;
import android.content.SharedPreferences;

import com.rennovan.redken.Shared.AppData;
import com.rennovan.redken.Shared.Category;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;

public class AppDataModel {
    private static SharedPreferences settings;
    private static SharedPreferences.Editor editor;
    private static final String REDKEN_PREFS = "com.rennovan.redken.Prefs";
    private static final String REDKEN_APP_DATA = "app_data";

    /**
     * When Jackson throws an IOException, the fresh empty AppData made above is returned, so
     * callers still get an object to read from.
     */
    public static AppData getData(Context context) {
        ObjectMapper mapper = new ObjectMapper();

        AppData appData = new AppData();
        String products = getProducts(context);
        try {
            appData = mapper.readValue(products, AppData.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return appData;
    }

    /**
     * Reads the whole asset into one buffer sized by available() and decodes it as UTF-8. It
     * returns null when opening or reading throws an IOException.
     */
    private static String getProducts(Context context) {
        String json = null;
        try {
            InputStream is = context.getAssets().open("data/products.txt");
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
     * Checks each top-level id before searching that entry's sub-categories, so a top-level match
     * ends the loop and a sub-category match returns at once. With no match, a new empty Category
     * is returned.
     */
    public static Category getCategory(Context context, int id) {
        Category result = new Category();
        AppData appData = getData(context);
        Category[] categories = appData.getCategories();
        for (Category macroCategory : categories) {
            if (macroCategory.getId() == id) {
                result = macroCategory;
                break;
            } else if (macroCategory.isMacro()) {
                Category[] microCategories = macroCategory.getCategories();
                for (Category microCategory : microCategories) {
                    if (microCategory.getId() == id) {
                        return microCategory;
                    }
                }
            }
        }
        return result;
    }
}
