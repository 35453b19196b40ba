package com.pellaro.dclist;

public class Courier {
    private int id;
    private String courier = "";
    private String amount = "0";

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getCourier() { return courier; }
    public void setCourier(String courier) { this.courier = courier; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
}
