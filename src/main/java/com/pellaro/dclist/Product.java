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
    private String avlSizes;
    private String avlColors;
    private String barcode = "";
    private double price;
    private int stock;
    private String description = "";
    private List<ProductData> productDataList = new ArrayList<>();

    public int getProductId() { return productId; }
    public void setProductId(int productId) { this.productId = productId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImageURL() { return imageURL; }
    public void setImageURL(String imageURL) { this.imageURL = imageURL; }
    public String getMultiImageUrl() { return multiImageUrl; }
    public void setMultiImageUrl(String multiImageUrl) { this.multiImageUrl = multiImageUrl; }
    public int getCategoryId() { return categoryId; }
    public void setCategoryId(int categoryId) { this.categoryId = categoryId; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getBrand() { return brand; }
    public void setBrand(String brand) { this.brand = brand; }
    public String getStyle() { return style; }
    public void setStyle(String style) { this.style = style; }
    public String getAvlSizes() { return avlSizes; }
    public void setAvlSizes(String avlSizes) { this.avlSizes = avlSizes; }
    public String getAvlColors() { return avlColors; }
    public void setAvlColors(String avlColors) { this.avlColors = avlColors; }
    public String getBarcode() { return barcode; }
    public void setBarcode(String barcode) { this.barcode = barcode; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
    public int getStock() { return stock; }
    public void setStock(int stock) { this.stock = stock; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public List<ProductData> getProductDataList() { return productDataList; }
    public void setProductDataList(List<ProductData> productDataList) { this.productDataList = productDataList; }
}
