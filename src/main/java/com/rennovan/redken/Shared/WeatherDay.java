/*
 * Plain holder for an array of WeatherItem entries, with no JSON annotations.
 */
package com.rennovan.redken.Shared;

public class WeatherDay {
    private WeatherItem[] items;

    public WeatherItem[] getItems() { return items; }
    public void setItems(WeatherItem[] items) {
        this.items = items;
    }
}
