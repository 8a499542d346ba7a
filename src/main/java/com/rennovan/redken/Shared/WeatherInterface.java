package com.rennovan.redken.Shared;

public interface WeatherInterface {
    public int getCurrentWeatherSlide();
    public WeatherItem getWeatherItem();
    public void setWeatherItem(WeatherItem item);
    /**
     * The text is the banner line with city and date; umidity is the humidity bucket (0, 1 or 2)
     * and position the slot (0 morning, 1 afternoon, 2 night).
     */
    public void setBanner(String conditionName, String text, int umidity, int position);
}
