/*
 * Shows products by name through LabelAdapter, matching typed text anywhere in the name regardless
 * of case.
 */
package com.pellaro.digitalcatalogue.adapter;

import android.content.Context;

import com.pellaro.dclist.Product;

import java.util.ArrayList;

public class ProductSearchAdapter extends LabelAdapter<Product> {

    public ProductSearchAdapter(Context context, int layout, ArrayList<Product> products, boolean unused) {
        super(context, layout, products);
    }

    @Override
    protected String label(Product product) {
        return product.getName();
    }
}
