/*
 * One image URL of a product plus a selected flag, both set at construction.
 */
package com.pellaro.dclist;

public class MultiImage {
    private String url;
    private boolean selected;

    public MultiImage(String url, boolean selected) {
        this.url = url;
        this.selected = selected;
    }

    public String getUrl() { return url; }
}
