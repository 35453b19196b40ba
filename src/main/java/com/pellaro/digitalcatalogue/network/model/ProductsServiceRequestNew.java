/*
 * Fields of a new product: every string starts empty and price starts at 0 until set. Several
 * fields have setters but no getters, so they are read only when the object is serialized.
 */
package com.pellaro.digitalcatalogue.network.model;

/** A new product, sent to the server as JSON. */
public class ProductsServiceRequestNew {
    private String name = "";
    private String description = "";
    private String category = "";
    private double price;
    private String imageSource = "";
    /**
     * All image URLs travel as one string, not as a list.
     */
    private String multiImageUrls = "";
    private String attachment = "";
    /**
     * Has no setter, so it stays at its empty default.
     */
    private String loginId = "";

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public void setCategory(String category) { this.category = category; }
    public void setPrice(double price) { this.price = price; }
    public void setImageSource(String imageSource) { this.imageSource = imageSource; }
    public String getMultiImageUrls() { return multiImageUrls; }
    public void setMultiImageUrls(String multiImageUrls) { this.multiImageUrls = multiImageUrls; }
    public void setAttachment(String attachment) { this.attachment = attachment; }
}
