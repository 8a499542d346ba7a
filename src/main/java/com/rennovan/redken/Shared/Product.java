/*
 * Jackson binds one product entry of a category to this object. The field names are used as the
 * JSON keys.
 */
package com.rennovan.redken.Shared;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A product of a category in data/products.txt. Color is optional. Unknown JSON keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Product {
    @JsonProperty
    private int Id;

    @JsonProperty
    private String Name;

    @JsonProperty
    private String Subtitle;

    @JsonProperty
    private String Text;

    /**
     * Color stays null when the JSON has no Color key.
     */
    @JsonProperty
    private String Color;

    public int getId() { return Id; }
    public String getName() { return Name; }
    public String getSubtitle() { return Subtitle; }
    public String getText() { return Text; }
    public String getColor() { return Color; }
    /**
     * Color is the only field with a setter, so a caller can give a product a colour after
     * parsing.
     */
    public void setColor(String color) { Color = color; }
}
