/*
 * Pairs an int array of codes with a condition name, readable from JSON by Jackson or built in
 * code with the two-argument constructor.
 */
package com.rennovan.redken.Shared;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WeatherCodeStore {
    @JsonProperty
    private int[] codes;

    @JsonProperty
    private String condition;

    /**
     * Jackson uses this no-argument constructor and then sets the annotated fields.
     */
    @JsonCreator
    public WeatherCodeStore() { }

    public WeatherCodeStore(int[] _codes, String _condition) {
        codes = _codes;
        condition = _condition;
    }

    public int[] getCodes() {
        return codes;
    }

    public void setCodes(int[] codes) {
        this.codes = codes;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }
}
