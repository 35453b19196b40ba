/*
 * Wraps one price filter value, kept as text with an empty default.
 */
package com.pellaro.dclist;

public class FilterObjectPrice {
    private String value = "";

    public String getValue() { return value; }
}
