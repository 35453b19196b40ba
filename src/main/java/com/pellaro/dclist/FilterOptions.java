/*
 * Collects the user's filter picks into one object; values go in only through setters and leave
 * only when the fields are serialised.
 */
package com.pellaro.dclist;

import java.util.ArrayList;

/** Filter choices sent to the server as JSON. */
public class FilterOptions {
    private String additionalData = "";
    /**
     * The lists start empty, so unset filters serialise as empty arrays rather than being left
     * out; a setter given null replaces that.
     */
    private ArrayList<String> sizeUnit = new ArrayList<>();
    private ArrayList<String> sizeUnitValue = new ArrayList<>();
    private ArrayList<String> brand = new ArrayList<>();
    private ArrayList<String> color = new ArrayList<>();
    /**
     * Both price bounds stay 0 when never set.
     */
    private int maxPrice;
    private int minPrice;

    public void setAdditionalData(String additionalData) { this.additionalData = additionalData; }
    public void setSizeUnit(ArrayList<String> sizeUnit) { this.sizeUnit = sizeUnit; }
    public void setSizeUnitValue(ArrayList<String> sizeUnitValue) { this.sizeUnitValue = sizeUnitValue; }
    public void setBrand(ArrayList<String> brand) { this.brand = brand; }
    public void setColor(ArrayList<String> color) { this.color = color; }
    public void setMaxPrice(int maxPrice) { this.maxPrice = maxPrice; }
    public void setMinPrice(int minPrice) { this.minPrice = minPrice; }
}
