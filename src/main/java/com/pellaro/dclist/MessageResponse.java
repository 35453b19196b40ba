package com.pellaro.dclist;

/** Answer of the coupon redemption: status 1 is success. */
public class MessageResponse {
    private int status;
    private String message = "";

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}
