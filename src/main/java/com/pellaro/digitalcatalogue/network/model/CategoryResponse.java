/*
 * Category list answer. data starts empty, but a JSON null can still replace it, which
 * HomeFragment.show checks for.
 */
package com.pellaro.digitalcatalogue.network.model;

import com.pellaro.dclist.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryResponse {
    private String status = "";
    private String message = "";
    private List<Category> data = new ArrayList<>();

    public List<Category> getData() { return data; }
}
