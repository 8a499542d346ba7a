/*
 * Jackson binds one entry of the product data to this object, and nested entries bind to further
 * Category and Product objects. The capitalised field names are also the JSON keys, because each
 * @JsonProperty carries no explicit name.
 */
package com.rennovan.redken.Shared;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A product category of data/products.txt. A macro category holds sub-categories in Categories
 * instead of products. Unknown JSON keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Category {
    /**
     * The id is the value passed as the "categoryIndex" extra and searched for by
     * AppDataModel.getCategory.
     */
    @JsonProperty
    private int Id;

    @JsonProperty
    private String Name;

    @JsonProperty
    private String Color;

    @JsonProperty
    private String Description;

    @JsonProperty
    private String Url;

    /**
     * When true, Categories is filled and the screens open SubCategoryActivity for this entry;
     * when false, Products is filled and they open ProductActivity.
     */
    @JsonProperty
    private boolean Macro;

    @JsonProperty
    private Product[] Products;

    @JsonProperty
    private Category[] Categories;

    public int getId() { return Id; }
    public String getName() { return Name; }
    public String getColor() { return Color; }
    public String getDescription() { return Description; }
    public String getUrl() { return Url; }
    public boolean isMacro() { return Macro; }
    /**
     * Returns the parsed array itself, or null when the JSON has no Products key.
     */
    public Product[] getProducts() { return Products; }
    public Category[] getCategories() { return Categories; }
}
