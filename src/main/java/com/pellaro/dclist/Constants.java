package com.pellaro.dclist;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/** Product lists shared by the screens (search and category results). */
public class Constants {
    public static ArrayList<Product> productsToDisplay = new ArrayList<>();
    public static ArrayList<Product> filteredProductsToDisplay = new ArrayList<>();
    public static LinkedHashMap<Integer, Product> productsnew = new LinkedHashMap<>();
    public static ArrayList<String> searchProductsCategoryList = new ArrayList<>();
}
