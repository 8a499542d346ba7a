/*
 * Root object that Jackson fills from the app's JSON data: an array of Category entries and an
 * array of Weather entries under Meteo, with any unknown keys skipped.
 */
package com.rennovan.redken.Shared;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AppData {
    @JsonProperty
    private Category[] Categories;

    @JsonProperty
    private Weather[] Meteo;

    public Category[] getCategories() { return Categories; }
    public void setCategories(Category[] categories) {
        Categories = categories;
    }

    public Weather[] getMeteo() {
        return Meteo;
    }

    public void setMeteo(Weather[] meteo) {
        Meteo = meteo;
    }
}
