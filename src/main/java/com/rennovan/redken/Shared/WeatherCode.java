package com.rennovan.redken.Shared;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A condition code with its label, and a night label where it differs. Unknown JSON keys are
 * ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WeatherCode {
    @JsonProperty
    private int Code;

    @JsonProperty
    private String Description;

    @JsonProperty
    private String DescriptionNight;

    public int getCode() { return Code; }
    public String getDescription() { return Description; }
    public String getDescriptionNight() { return DescriptionNight; }
}
