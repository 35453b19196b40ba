package com.pellaro.dclist;

import com.google.gson.JsonObject;

public class FilterResponse {
    private String status = "";
    private String message = "";
    private JsonObject filterData = new JsonObject();

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public JsonObject getFilterData() { return filterData; }
    public void setFilterData(JsonObject filterData) { this.filterData = filterData; }
}
