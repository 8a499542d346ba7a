/*
 * Jackson model with two int keys, an Umidity value and an int array of products; unknown JSON
 * keys are ignored, and int entries absent from the JSON stay 0.
 */
package com.rennovan.redken.Shared;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WeatherProduct {
    @JsonProperty
    private int Key1;

    @JsonProperty
    private int Key2;

    @JsonProperty
    private int Umidity;

    /**
     * Null when the JSON has no matching entry, since Jackson leaves absent fields unset.
     */
    @JsonProperty
    private int[] Products;

    public int getKey1() { return Key1; }
    public void setKey1(int key1) {
        Key1 = key1;
    }
    public int getKey2() {
        return Key2;
    }
    public void setKey2(int key2) {
        Key2 = key2;
    }

    public int getUmidity() {
        return Umidity;
    }
    public void setUmidity(int umidity) {
        Umidity = umidity;
    }

    public int[] getProducts() {
        return Products;
    }
    public void setProducts(int[] products) {
        Products = products;
    }
}
