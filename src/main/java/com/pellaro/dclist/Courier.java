/*
 * One courier option with an id, a name and a charge kept as text, "0" by default.
 */
package com.pellaro.dclist;

public class Courier {
    private int id;
    private String courier = "";
    private String amount = "0";

    public int getId() { return id; }
    public String getCourier() { return courier; }
    public String getAmount() { return amount; }
}
