/*
 * Stores two selectable lists in the shared preferences file as Gson JSON: a width list with two
 * entries and a type list with three, each kept under a main key and a separate temp key. Each
 * getter reads its key and, when nothing is stored yet, writes the default list with no entry
 * selected and returns it. The getSelected methods build on those getters to report the chosen
 * entry as a zero-based index. The setters overwrite stored lists with whatever arrays callers
 * pass, and no method copies between the main and temp keys.
 */
package com.rennovan.redken.Model;

import android.content.Context;
import android.content.SharedPreferences;

import com.rennovan.redken.Shared.Hair;
import com.google.gson.Gson;

public class HairModel {
    /**
     * Both are reassigned on every call before use, so their values never carry meaning from one
     * call to the next.
     */
    private static SharedPreferences settings;
    private static SharedPreferences.Editor editor;
    private static final String REDKEN_PREFS = "com.rennovan.redken.Prefs";
    private static final String REDKEN_HAIR_WIDTH = "hair_width";
    private static final String REDKEN_HAIR_TEMP_WIDTH = "hair_temp_width";
    private static final String REDKEN_HAIR_TYPE = "hair_type";
    private static final String REDKEN_HAIR_TEMP_TYPE = "hair_temp_type";

    /**
     * Default width entries have ids starting at 1 and none selected; the getSelected methods turn
     * an id into an index by subtracting 1.
     */
    private static Hair[] initWidth() {
        return new Hair[]{
                new Hair(1, "Fini", false),
                new Hair(2, "Spessi", false)
        };
    }

    private static Hair[] initType() {
        return new Hair[]{
                new Hair(1, "Lisci", false),
                new Hair(2, "Mossi", false),
                new Hair(3, "Ricci", false)
        };
    }

    public static Hair[] getWidth(Context context) {
        Gson gson = new Gson();
        // Every model in this package shares this one preferences file.
        settings = context.getSharedPreferences(REDKEN_PREFS, Context.MODE_PRIVATE);
        Hair[] width;

        // An absent key yields an empty string, which is the only case that seeds the defaults.
        // The default is committed synchronously, so the next read finds it.
        String widthString = settings.getString(REDKEN_HAIR_WIDTH, "");
        if (!widthString.isEmpty()) {
            width = gson.fromJson(widthString, Hair[].class);
        } else {
            width = initWidth();
            editor = settings.edit();
            editor.putString(REDKEN_HAIR_WIDTH, gson.toJson(width));
            editor.commit();
        }
        return width;
    }

    /**
     * Works like getWidth but on the temp key, so seeding or reading it leaves the main width list
     * untouched.
     */
    public static Hair[] getTempWidth(Context context) {
        Gson gson = new Gson();
        settings = context.getSharedPreferences(REDKEN_PREFS, Context.MODE_PRIVATE);
        Hair[] width;

        String widthString = settings.getString(REDKEN_HAIR_TEMP_WIDTH, "");
        if (!widthString.isEmpty()) {
            width = gson.fromJson(widthString, Hair[].class);
        } else {
            width = initWidth();
            editor = settings.edit();
            editor.putString(REDKEN_HAIR_TEMP_WIDTH, gson.toJson(width));
            editor.commit();
        }
        return width;
    }

    /**
     * Returns the first selected entry's id minus one, for example 1 when the entry with id 2 is
     * selected, or -1 when none is selected. This read also seeds the defaults if the key is
     * empty.
     */
    public static int getSelectedWidth(Context context) {
        int result = -1;
        Hair[] width = getWidth(context);
        for (Hair hair : width) {
            if (hair.isSelected()) {
                result = hair.getId() - 1;
                break;
            }
        }
        return result;
    }

    /**
     * Applies the same index rule to the temp width list.
     */
    public static int getSelectedTempWidth(Context context) {
        int result = -1;
        Hair[] width = getTempWidth(context);
        for (Hair hair : width) {
            if (hair.isSelected()) {
                result = hair.getId() - 1;
                break;
            }
        }
        return result;
    }

    public static Hair[] getType(Context context) {
        Gson gson = new Gson();
        settings = context.getSharedPreferences(REDKEN_PREFS, Context.MODE_PRIVATE);
        Hair[] type;

        String typeString = settings.getString(REDKEN_HAIR_TYPE, "");
        if (!typeString.isEmpty()) {
            type = gson.fromJson(typeString, Hair[].class);
        } else {
            type = initType();
            editor = settings.edit();
            editor.putString(REDKEN_HAIR_TYPE, gson.toJson(type));
            editor.commit();
        }
        return type;
    }

    public static Hair[] getTempType(Context context) {
        Gson gson = new Gson();
        settings = context.getSharedPreferences(REDKEN_PREFS, Context.MODE_PRIVATE);
        Hair[] type;

        String typeString = settings.getString(REDKEN_HAIR_TEMP_TYPE, "");
        if (!typeString.isEmpty()) {
            type = gson.fromJson(typeString, Hair[].class);
        } else {
            type = initType();
            editor = settings.edit();
            editor.putString(REDKEN_HAIR_TEMP_TYPE, gson.toJson(type));
            editor.commit();
        }
        return type;
    }

    /**
     * Uses the index rule of getSelectedWidth: with entries 1 to 3 the result is 0 to 2, or -1
     * when nothing is selected.
     */
    public static int getSelectedType(Context context) {
        int result = -1;
        Hair[] type = getType(context);
        for (Hair hair : type) {
            if (hair.isSelected()) {
                result = hair.getId() - 1;
                break;
            }
        }
        return result;
    }

    /**
     * Reads the temp type list, seeding it if it is absent.
     */
    public static int getSelectedTempType(Context context) {
        int result = -1;
        Hair[] type = getTempType(context);
        for (Hair hair : type) {
            if (hair.isSelected()) {
                result = hair.getId() - 1;
                break;
            }
        }
        return result;
    }

    /**
     * Puts both main lists into one editor and commits them together, synchronously.
     */
    public static void setHairTypes(Context context, Hair[] width, Hair[] type) {
        Gson gson = new Gson();
        settings = context.getSharedPreferences(REDKEN_PREFS, Context.MODE_PRIVATE);

        editor = settings.edit();
        editor.putString(REDKEN_HAIR_WIDTH, gson.toJson(width));
        editor.putString(REDKEN_HAIR_TYPE, gson.toJson(type));
        editor.commit();
    }

    /**
     * Counterpart of setHairTypes for the temp keys; the main keys are left as they are.
     */
    public static void setHairTempTypes(Context context, Hair[] width, Hair[] type) {
        Gson gson = new Gson();
        settings = context.getSharedPreferences(REDKEN_PREFS, Context.MODE_PRIVATE);

        editor = settings.edit();
        editor.putString(REDKEN_HAIR_TEMP_WIDTH, gson.toJson(width));
        editor.putString(REDKEN_HAIR_TEMP_TYPE, gson.toJson(type));
        editor.commit();
    }

    /**
     * Replaces only the main type list; the width list and both temp lists are untouched.
     */
    public static void setHairType(Context context, Hair[] type) {
        Gson gson = new Gson();
        settings = context.getSharedPreferences(REDKEN_PREFS, Context.MODE_PRIVATE);

        editor = settings.edit();
        editor.putString(REDKEN_HAIR_TYPE, gson.toJson(type));
        editor.commit();
    }

}
