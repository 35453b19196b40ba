package com.pellaro.dclist;

/** One row of a custom order: item name, quantity and the uploaded image URLs. */
public class CustomOrderData {
    private String name = "";
    private String quantity = "";
    private String mainUrl = "";
    private String multiUrl = "";

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getQuantity() { return quantity; }
    public void setQuantity(String quantity) { this.quantity = quantity; }
    public String getMainUrl() { return mainUrl; }
    public void setMainUrl(String mainUrl) { this.mainUrl = mainUrl; }
    public String getMultiUrl() { return multiUrl; }
    public void setMultiUrl(String multiUrl) { this.multiUrl = multiUrl; }
}
