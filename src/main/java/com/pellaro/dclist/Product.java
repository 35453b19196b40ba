/*
 * Holds one catalogue product: identity, category, brand, style, available sizes and colours,
 * barcode, price, stock, description and per-size ProductData rows. It is Serializable so it can
 * travel as an Intent extra, as ScannerActivity does when it returns a scanned product, and that
 * needs every object it holds to be serialisable too, which ProductData is.
 */
package com.pellaro.dclist;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Product implements Serializable {
    private int productId;
    private String name = "";
    private String imageURL = "";
    private String multiImageUrl = "";
    private int categoryId;
    private String category = "";
    private String brand = "";
    private String style = "";
    /**
     * Unlike the other texts these two have no default and may be null.
     */
    private String avlSizes;
    private String avlColors;
    private String barcode = "";
    private double price;
    private int stock;
    private String description = "";
    /**
     * Starts empty, so callers can iterate without a null check when the data has no rows.
     */
    private List<ProductData> productDataList = new ArrayList<>();

    public int getProductId() { return productId; }
    public void setProductId(int productId) { this.productId = productId; }
    public String getName() { return name; }
    public String getImageURL() { return imageURL; }
    public void setImageURL(String imageURL) { this.imageURL = imageURL; }
    public String getMultiImageUrl() { return multiImageUrl; }
    public void setMultiImageUrl(String multiImageUrl) { this.multiImageUrl = multiImageUrl; }
    public int getCategoryId() { return categoryId; }
    public String getCategory() { return category; }
    public String getBrand() { return brand; }
    public String getStyle() { return style; }
    public String getAvlSizes() { return avlSizes; }
    public String getAvlColors() { return avlColors; }
    public double getPrice() { return price; }
    public List<ProductData> getProductDataList() { return productDataList; }
}
