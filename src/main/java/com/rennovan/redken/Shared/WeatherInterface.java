package com.rennovan.redken.Shared;

public interface WeatherInterface {
    public int getCurrentWeatherSlide();
    public WeatherItem getWeatherItem();
    public void setWeatherItem(WeatherItem item);
    /**
     * The temperature arrives as text; moisture and font colour arrive as ints.
     */
    public void setBanner(String condition, String kelvinDegrees, int moistPercent, int fontColor);
}
