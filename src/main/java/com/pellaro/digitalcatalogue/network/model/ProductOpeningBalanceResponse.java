/*
 * Product list answer; data starts empty, and status and message have no getters.
 */
package com.pellaro.digitalcatalogue.network.model;

import com.pellaro.dclist.Product;

import java.util.ArrayList;
import java.util.List;

public class ProductOpeningBalanceResponse {
    private String status = "";
    private String message = "";
    private List<Product> data = new ArrayList<>();

    public List<Product> getData() { return data; }
}
