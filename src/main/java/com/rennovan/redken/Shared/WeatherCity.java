package com.rennovan.redken.Shared;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The city of a forecast response. A new one has no name and no coordinates. Unknown JSON keys
 * are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WeatherCity {
    @JsonProperty
    private String name;

    @JsonProperty
    private LatLng coord;

    public String getName() { return name; }
    public LatLng getCoord() { return coord; }
}
