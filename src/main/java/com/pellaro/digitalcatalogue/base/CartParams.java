package com.pellaro.digitalcatalogue.base;

import java.util.ArrayList;

/** Extra details of a cart line: remarks and the images of a custom order. */
public class CartParams {
    private String remarks = "";
    private ArrayList<String> customOrderImages = new ArrayList<>();

    public String getRemarks() { return remarks; }
    public void setRemarks(String remarks) { this.remarks = remarks; }
    public ArrayList<String> getCustomOrderImages() { return customOrderImages; }
    public void setCustomOrderImages(ArrayList<String> customOrderImages) { this.customOrderImages = customOrderImages; }
}
