/*
 * Public static fields that serve as app-wide mutable state: host and auth values, the logged-in
 * buyer, the user or customer chosen for an order, navigation flags, price-filter bounds and
 * cached catalogue lists. None of them is synchronized or volatile, and all values start over when
 * the process restarts. Background tasks such as RefreshData and LoadDepartments write here only
 * from onPostExecute, on the UI thread.
 */
package com.pellaro.dclist;

import java.util.ArrayList;
import java.util.List;

/** Session state shared by the screens. */
public class AppProperty {
    public static String DEFAULT_HOST = "http://127.0.0.1:8080/";
    /**
     * Computed once, when the class is first loaded, from ClientConfig's values at that moment.
     * Later changes to those values do not update it.
     */
    public static String IMAGEPATH = ClientConfig.REST_HOSTNAME + ClientConfig.merchantPath + "/images/";
    public static String fontStyle = "fonts/app_font.ttf";
    public static String AUTH_TOKEN = "";
    public static String CLIENT_KEY = "";
    public static String gcmkey = "";
    public static String loginStatus = "online";

    public static int buyerUserID = 0;
    public static String buyerRole = "";
    public static String buyerName = "";
    public static String buyerLoginID = "";
    public static String buyerpassword = "";
    public static String buyerphone = "";
    public static String buyercompanyName = "";
    public static String buyerstatus = "";
    public static String buyerStockVisibility = "";
    public static String buyerProfilePic = "";
    public static int buyerSubUsers = 0;
    public static int buyerCourierId = 0;
    public static String userPincode = "";
    public static ArrayList<String> user_permissions_list = new ArrayList<>();
    public static ArrayList<Integer> user_price_list = new ArrayList<>();
    public static ArrayList<String> user_price_typelist = new ArrayList<>();

    public static int selected_userId = -1;
    public static int billing_customer_id = -1;
    public static String selected_userRole = "";
    public static String selected_order_status = "";
    public static String selected_voucherType = "";
    public static String updateOrderStatus = "";
    public static String clickedOn = "";
    public static String NFCData = "";

    public static boolean logout, REFRESH_HOME, forcedUpdate, updateAvailable, socketException;
    public static boolean clickedFromSearch, clickedFromSubCat, isClearFilter, isFromSuggestions, gotoNotes;
    public static boolean fromCustomOrder, fromInstantOrder, fromNFC, fromReOrder, gasOrderModule;
    public static boolean pinterest_download, realTimeLocation, screenShotAllowed;
    /**
     * These four switches and showPrice start as true; every other boolean in this class starts as
     * false.
     */
    public static boolean showOfflineMode = true, showOfflineOrders = true, showSyncData = true, showSyncOrders = true;
    public static boolean showPrice = true;

    public static int currentCounter, imagePosinPager, selCatId, selectedTable;
    public static int allProductOverAllMaxPrice, allProductOverAllMinPrice, selected_maxPrice, selected_minPrice;
    public static String selCat = "";
    public static String selDepartment = "";
    /**
     * Totals are kept as strings, starting at "0".
     */
    public static String total_count = "0";
    public static String total_amount = "0";

    public static Category mSelectedCategory;
    /**
     * RefreshData replaces this reference with a new copy, so code holding the old list does not
     * see refreshed categories.
     */
    public static ArrayList<Category> mCategoryList = new ArrayList<>();
    public static ArrayList<Category> mSubCategoryList = new ArrayList<>();
    /**
     * LoadDepartments sets this only after a successful fetch, so a failed request leaves the
     * previous value, initially empty.
     */
    public static List<Department> departments = new ArrayList<>();
    public static ArrayList<String> mFilterList = new ArrayList<>();
    public static List<SavedOrder> mSavedOrderList = new ArrayList<>();
    public static ArrayList<CartItem> orderedCart = new ArrayList<>();
    public static ArrayList<String> nextaurantCartData = new ArrayList<>();
    public static ArrayList<String> promos = new ArrayList<>();
    public static ArrayList<LocateUs> storeList = new ArrayList<>();
    public static ArrayList<Courier> courierForUser = new ArrayList<>();
}
