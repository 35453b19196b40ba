/*
 * Keeps the flavour's merchant settings as mutable static fields read across the app: server
 * hosts, merchant path, brand and contact texts, share texts and feature switches. At start
 * UILApplication.applyHostSetting may overwrite REST_HOSTNAME, APP_HOSTNAME and merchantPath from
 * stored preferences, and SplashScreen sends merchantPath, lowercased, with the config request, so
 * at run time these fields can differ from their initial values.
 */
package com.pellaro.dclist;

/** Merchant settings of this flavour ("bluemonkey"); the host setting changes the host names. */
public class ClientConfig {
    /**
     * Ends with a slash; applyHostSetting keeps that rule by appending one, and
     * AppProperty.IMAGEPATH is built by putting merchantPath directly after this value.
     */
    public static String REST_HOSTNAME = "http://127.0.0.1:8080/";
    public static String APP_HOSTNAME = "http://127.0.0.1:8080/";
    /**
     * Replaced by a non-blank stored merchant_path in applyHostSetting before any request uses it.
     */
    public static String merchantPath = "bluemonkey";
    public static String brandName = "Blue Monkey";
    public static String playStorePath = "market://details?id=com.bizmate.bluemonkey";
    public static String appThemeColor = "#1565C0";
    public static String call = "+910000000000";
    public static String whatsapp = "910000000000";
    public static String email = "orders@example.com";
    public static String instagram = "bluemonkey";
    public static String skype = "bluemonkey";
    public static String facebook = "https://www.example.com/facebook/bluemonkey";
    public static String twitter = "https://www.example.com/twitter/bluemonkey";
    /**
     * Holds two texts separated by a pipe character.
     */
    public static String shareData = "Browse our catalogue|Download the app";
    public static String referShareText = "|Join with my code: ";
    public static String referText = "Refer a friend and earn points";
    public static long customMinTime = 0;
    public static boolean hasDepartments = false;
    public static boolean noUserRegistration = false;
    public static boolean offlineDataOptions = true;
    public static boolean showHidePriceMenu = true;
    public static boolean withFAQ = true;
    public static boolean withTermsOfUse = true;
    public static boolean withPincode = false;
    public static boolean referAndEarn = false;
    public static boolean canSeeSubUserOrders = false;
    public static boolean createDocument = false;
    public static boolean hasBlogs = false;
    public static boolean hasRestorent = false;
    public static boolean hideDC = false;
    public static boolean searchbyNameandModelno = true;
    public static boolean showEnquiryForm = false;
    public static boolean showHotline = false;
    public static boolean showInstaCart = false;
}
