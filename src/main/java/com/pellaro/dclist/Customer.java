/*
 * One customer in a user list, with id, names, company and role; toString returns the name alone,
 * which is what an ArrayAdapter shows for each item.
 */
package com.pellaro.dclist;

public class Customer {
    private String custUserId = "";
    private String custName = "";
    private String custCompanyName = "";
    private String custRole = "";
    private String custPhone = "";

    public String getCustUserId() { return custUserId; }
    public String getCustName() { return custName; }
    public String getCustCompanyName() { return custCompanyName; }
    public String getCustRole() { return custRole; }

    @Override
    public String toString() {
        return custName;
    }
}
