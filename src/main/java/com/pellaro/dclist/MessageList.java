/*
 * Shared user-facing texts for lost connection, failed connection, empty results and failed loads,
 * kept as mutable statics.
 */
package com.pellaro.dclist;

public class MessageList {
    public static String msgNoInternetConn = "No Internet Connection";
    public static String msgErrorinConn = "Error in connection, please try again";
    public static String no_data_found = "No data found";
    public static String error_fetching_data = "Error fetching data";
}
