/*
 * Keeps a five-entry Menu list as Gson JSON under one preferences key, seeding the initial order
 * on the first read. changeMenu overwrites it with an order in which entry 1 is moved last, and
 * resetMenu writes the initial order back. Both commit synchronously, so a following getMenu sees
 * the change.
 */
package com.rennovan.redken.Model;

import android.content.Context;
import android.content.SharedPreferences;

import com.rennovan.redken.Shared.Menu;
import com.google.gson.Gson;

public class MenuModel {
    private static SharedPreferences settings;
    private static SharedPreferences.Editor editor;
    private static final String REDKEN_PREFS = "com.rennovan.redken.Prefs";
    private static final String REDKEN_MENU = "menu";

    private static Menu[] initMenu() {
        return new Menu[]{
                new Menu(1, "Come sono i tuoi capelli?", 1),
                new Menu(2, "Che tempo farà?", 2),
                new Menu(3, "Scopri l'universo Redken", 3),
                new Menu(4, "Dov'è il salone più vicino?", 4),
                new Menu(5, "Contattaci", 5)
        };
    }

    /**
     * Uses the same five ids as initMenu with id 1 moved to the end. The third value is renumbered
     * 1 to 5 to follow the new order, so id 2 now carries 1 and id 1 carries 5.
     */
    private static Menu[] updateMenu() {
        return new Menu[]{
                new Menu(2, "Che tempo farà?", 1),
                new Menu(3, "Scopri l'universo Redken", 2),
                new Menu(4, "Dov'è il salone più vicino?", 3),
                new Menu(5, "Contattaci", 4),
                new Menu(1, "Come sono i tuoi capelli?", 5)
        };
    }

    /**
     * Stored JSON takes precedence over the defaults, so after changeMenu this returns the rotated
     * order until resetMenu runs.
     */
    public static Menu[] getMenu(Context context) {
        Gson gson = new Gson();
        settings = context.getSharedPreferences(REDKEN_PREFS, Context.MODE_PRIVATE);
        Menu[] menu;

        String menuString = settings.getString(REDKEN_MENU, "");
        if (!menuString.isEmpty()) {
            menu = gson.fromJson(menuString, Menu[].class);
        } else {
            menu = initMenu();
            editor = settings.edit();
            editor.putString(REDKEN_MENU, gson.toJson(menu));
            editor.commit();
        }

        return menu;
    }

    public static void changeMenu(Context context) {
        Gson gson = new Gson();
        settings = context.getSharedPreferences(REDKEN_PREFS, Context.MODE_PRIVATE);
        Menu[] menu = updateMenu();

        editor = settings.edit();
        editor.putString(REDKEN_MENU, gson.toJson(menu));
        editor.commit();
    }

    public static void resetMenu(Context context) {
        Gson gson = new Gson();
        settings = context.getSharedPreferences(REDKEN_PREFS, Context.MODE_PRIVATE);
        Menu[] menu = initMenu();

        editor = settings.edit();
        editor.putString(REDKEN_MENU, gson.toJson(menu));
        editor.commit();
    }

}
