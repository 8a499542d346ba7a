package com.rennovan.redken.Shared;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One 3-hour forecast entry: dt in seconds (UTC), main with temperature and humidity, and weather
 * whose first element carries the condition code. Unknown JSON keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WeatherItem {
    @JsonProperty
    private long dt;

    @JsonProperty
    private Main main;

    @JsonProperty
    private Condition[] weather;

    public long getDt() { return dt; }
    public Main getMain() { return main; }
    public Condition[] getWeather() { return weather; }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Main {
        @JsonProperty
        private double temp;

        @JsonProperty
        private int humidity;

        public double getTemp() { return temp; }
        public int getHumidity() { return humidity; }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Condition {
        @JsonProperty
        private int id;

        public int getId() { return id; }
    }
}
