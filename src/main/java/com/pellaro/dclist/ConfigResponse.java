/*
 * Holds the status and message of the config fetch that SplashScreen hands to
 * MainActivity.storeConfig.
 */
package com.pellaro.dclist;

public class ConfigResponse {
    private String status = "";
    private String message = "";

    public String getStatus() { return status; }
    public String getMessage() { return message; }
}
