package com.rennovan.redken.Shared;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The forecast service's answer: the city and its list of 3-hour entries. Unknown JSON keys are
 * ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WeatherResponse {
    @JsonProperty
    private WeatherCity city;

    @JsonProperty
    private WeatherItem[] list;

    public WeatherCity getCity() { return city; }
    public WeatherItem[] getList() { return list; }
}
