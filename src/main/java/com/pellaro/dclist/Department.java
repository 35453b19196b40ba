/*
 * A department with an id and a name; only the name is readable.
 */
package com.pellaro.dclist;

public class Department {
    private int id;
    private String name = "";

    public String getName() { return name; }
}
