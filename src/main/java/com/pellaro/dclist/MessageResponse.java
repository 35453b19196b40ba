package com.pellaro.dclist;

/** Answer of the coupon redemption: status 1 is success. */
public class MessageResponse {
    private int status;
    private String message = "";

    public int getStatus() { return status; }
    public String getMessage() { return message; }
}
