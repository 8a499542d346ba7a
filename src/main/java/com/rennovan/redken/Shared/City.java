package com.rennovan.redken.Shared;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A city of data/cities.txt that the search lists. Unknown JSON keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class City {
    @JsonProperty
    private int Id;

    @JsonProperty
    private String Name;

    public int getId() { return Id; }
    public String getName() { return Name; }
}
