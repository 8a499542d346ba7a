package com.rennovan.redken.Shared;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A position in degrees. It is also the "coord" of a forecast city. Unknown JSON keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LatLng {
    @JsonProperty
    private float lat;

    @JsonProperty
    private float lon;

    @JsonCreator
    public LatLng(@JsonProperty("lat") float _lat, @JsonProperty("lon") float _lon) {
        lat = _lat;
        lon = _lon;
    }

    public float getLat() { return lat; }
    public float getLon() { return lon; }
}
