package com.pellaro.dclist;

/** One row of the search result list. */
public class SearchBean {
    private String name, catName, brand, imageUrl, styles, color, size;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCatName() { return catName; }
    public void setCatName(String catName) { this.catName = catName; }
    public String getBrand() { return brand; }
    public void setBrand(String brand) { this.brand = brand; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getStyles() { return styles; }
    public void setStyles(String styles) { this.styles = styles; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public String getSize() { return size; }
    public void setSize(String size) { this.size = size; }
}
