/*
 * Response of a filter request; filterData is kept as a raw Gson JsonObject, an empty one by
 * default.
 */
package com.pellaro.dclist;

import com.google.gson.JsonObject;

public class FilterResponse {
    private String status = "";
    private String message = "";
    private JsonObject filterData = new JsonObject();

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public JsonObject getFilterData() { return filterData; }
}
