/*
 * Holds one category's fields, readable only through getters; identity rests on categoryId alone,
 * so equals and hashCode agree and a set or map keeps one entry per id.
 */
package com.pellaro.dclist;

public class Category {
    private int categoryId;
    private String categoryName = "";
    private int parentId;
    private int subCatCount;
    private String imageURL = "";

    public int getCategoryId() { return categoryId; }
    public String getCategoryName() { return categoryName; }
    public int getParentId() { return parentId; }
    public int getSubCatCount() { return subCatCount; }
    public String getImageURL() { return imageURL; }

    @Override
    public boolean equals(Object o) {
        // Instances of subclasses match by id as well, since the check uses instanceof.
        return o instanceof Category && ((Category) o).categoryId == categoryId;
    }

    @Override
    public int hashCode() {
        // The id itself is the hash, which stays consistent with equals comparing only categoryId.
        return categoryId;
    }
}
