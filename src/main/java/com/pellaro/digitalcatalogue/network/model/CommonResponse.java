/*
 * A status and message answer; the message can also be replaced after parsing.
 */
package com.pellaro.digitalcatalogue.network.model;

import java.io.Serializable;

public class CommonResponse implements Serializable {
    private String status = "";
    private String message = "";

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}
