/*
 * Holds the texts of one search result row, filled through setters; only the name can be read
 * back.
 */
package com.pellaro.dclist;

/** One row of the search result list. */
public class SearchBean {
    /**
     * None of these has a default, so any field never set stays null.
     */
    private String name, catName, brand, imageUrl, styles, color, size;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setCatName(String catName) { this.catName = catName; }
    public void setBrand(String brand) { this.brand = brand; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public void setStyles(String styles) { this.styles = styles; }
    public void setColor(String color) { this.color = color; }
    public void setSize(String size) { this.size = size; }
}
