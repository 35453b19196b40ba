/*
 * Response with a status and a customer list; the list starts empty when the data field is absent.
 */
package com.pellaro.dclist;

import java.util.ArrayList;
import java.util.List;

public class UserResponse {
    private String status = "";
    private List<Customer> data = new ArrayList<>();

    public List<Customer> getData() { return data; }
}
