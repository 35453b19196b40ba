/*
 * Department list answer; data starts as an empty list, and status has no getter.
 */
package com.pellaro.digitalcatalogue.network.model;

import com.pellaro.dclist.Department;

import java.util.ArrayList;
import java.util.List;

public class DepartmentResponse {
    private String status = "";
    private List<Department> data = new ArrayList<>();

    public List<Department> getData() { return data; }
}
