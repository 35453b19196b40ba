/*
 * Response with a status and the courier data as a raw string, null when absent.
 */
package com.pellaro.dclist;

public class CourierResponse {
    private String status = "";
    private String message = "";
    private String data;

    public String getStatus() { return status; }
    public String getData() { return data; }
}
