package com.pellaro.dclist;

/** An order kept on the device for a table until it is synced. */
public class SavedOrder {
    private String tableId = "";
    private String data = "";

    public String getTableId() { return tableId; }
    public void setTableId(String tableId) { this.tableId = tableId; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
}
