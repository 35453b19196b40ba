package com.pellaro.dclist;

import java.util.ArrayList;
import java.util.List;

public class UserResponse {
    private String status = "";
    private List<Customer> data = new ArrayList<>();

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public List<Customer> getData() { return data; }
    public void setData(List<Customer> data) { this.data = data; }
}
