/*
 * One cart line. The product and its CartParams are fixed at construction, while the quantity can
 * change and, as a double, can be fractional.
 */
package com.pellaro.dclist;

import com.pellaro.digitalcatalogue.base.CartParams;

/** A line of AppProperty.orderedCart. */
public class CartItem {
    private final Product product;
    private double quantity;
    private final CartParams params;

    public CartItem(Product product, double quantity, CartParams params) {
        this.product = product;
        this.quantity = quantity;
        this.params = params;
    }

    public Product getProduct() { return product; }
    public double getQuantity() { return quantity; }
    public void setQuantity(double quantity) { this.quantity = quantity; }
    public CartParams getParams() { return params; }
}
