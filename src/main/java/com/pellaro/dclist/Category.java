package com.pellaro.dclist;

public class Category {
    private int categoryId;
    private String categoryName = "";
    private int parentId;
    private int subCatCount;
    private String imageURL = "";

    public int getCategoryId() { return categoryId; }
    public void setCategoryId(int categoryId) { this.categoryId = categoryId; }
    public String getCategoryName() { return categoryName; }
    public void setCategoryName(String categoryName) { this.categoryName = categoryName; }
    public int getParentId() { return parentId; }
    public void setParentId(int parentId) { this.parentId = parentId; }
    public int getSubCatCount() { return subCatCount; }
    public void setSubCatCount(int subCatCount) { this.subCatCount = subCatCount; }
    public String getImageURL() { return imageURL; }
    public void setImageURL(String imageURL) { this.imageURL = imageURL; }

    @Override
    public boolean equals(Object o) {
        return o instanceof Category && ((Category) o).categoryId == categoryId;
    }

    @Override
    public int hashCode() {
        return categoryId;
    }
}
