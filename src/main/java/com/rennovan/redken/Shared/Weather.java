/*
 * Jackson model for one weather condition: its name, the codes that belong to it and the product
 * associations for it, with unknown JSON keys ignored.
 */
package com.rennovan.redken.Shared;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Weather {
    @JsonProperty
    private String Condition;

    @JsonProperty
    private WeatherCode[] Codes;

    /**
     * Each entry is a WeatherProduct holding Key1, Key2, Umidity and a product array.
     */
    @JsonProperty
    private WeatherProduct[] ProductsAssociated;

    public String getCondition() { return Condition; }
    public void setCondition(String condition) { Condition = condition; }
    public WeatherCode[] getCodes() { return Codes; }
    public void setCodes(WeatherCode[] codes) { Codes = codes; }
    public WeatherProduct[] getProductsAssociated() {
        return ProductsAssociated;
    }
    public void setProductsAssociated(WeatherProduct[] productsAssociated) { ProductsAssociated = productsAssociated; }
}
