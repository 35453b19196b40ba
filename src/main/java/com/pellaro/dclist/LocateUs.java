/*
 * Holds one store's name, address, phone and coordinates; only name, address and phone have
 * getters.
 */
package com.pellaro.dclist;

/** A store of the merchant. */
public class LocateUs {
    private int id;
    private String name = "";
    private String address = "";
    private String phone = "";
    private double latitude;
    private double longitude;

    public String getName() { return name; }
    public String getAddress() { return address; }
    public String getPhone() { return phone; }
}
