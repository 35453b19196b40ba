package com.pellaro.dclist;

import java.io.Serializable;

public class ProductData implements Serializable {
    private int id;
    private String size = "";
    private double price;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getSize() { return size; }
    public void setSize(String size) { this.size = size; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
}
