/*
 * Status and a string data payload from a category info call; message is parsed but has no getter.
 */
package com.pellaro.digitalcatalogue.network.model;

public class CategoryInfoResponse {
    private String status = "";
    private String message = "";
    private String data;

    public String getStatus() { return status; }
    public String getData() { return data; }
}
