/*
 * One size and price row of a product, Serializable so it travels with its Product.
 */
package com.pellaro.dclist;

import java.io.Serializable;

public class ProductData implements Serializable {
    private int id;
    private String size = "";
    private double price;

    public int getId() { return id; }
}
