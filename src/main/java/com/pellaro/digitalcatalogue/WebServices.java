/*
 * Builds the merchant API address from ClientConfig and offers helpers for Retrofit calls, URL
 * encoding, toasts, connectivity checks, fonts and the task colour. Product searches post
 * form-encoded bodies through HttpConnector, parse the reply into ProductOpeningBalanceResponse
 * and refill the shared Constants.productsnew, productsToDisplay and searchProductsCategoryList
 * that other screens read. Search filters come from AppProperty.mFilterList and the selected price
 * range, which FIlterActivity writes. The version check writes AppProperty.updateAvailable and
 * forcedUpdate, which UpdateAppDialog reads.
 */
package com.pellaro.digitalcatalogue;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.network.APIClient;
import com.pellaro.digitalcatalogue.network.APIInterface;
import com.pellaro.digitalcatalogue.network.model.CommonResponse;
import com.pellaro.digitalcatalogue.network.model.ProductOpeningBalanceResponse;
import com.plexussquaredc.util.HttpConnector;

import org.json.JSONObject;

import retrofit2.Call;

import java.io.IOException;
import java.net.URLEncoder;

public class WebServices {

    // Base URL of the merchant API.
    public static String baseUrl() {
        // The two parts are joined and a slash is appended, which Retrofit needs at the end of a
        // base URL; hostname "H" and path "P" give "HP/".
        return String.format("%s%s/", ClientConfig.REST_HOSTNAME, ClientConfig.merchantPath);
    }

    public static APIInterface api() {
        // baseUrl() is evaluated on every call, so later changes to ClientConfig reach the next
        // call.
        return APIClient.getClient(baseUrl()).create(APIInterface.class);
    }

    public static String encode(String value) {
        try {
            // A null value becomes "", and spaces become "+", so "red shoe" gives "red+shoe";
            // UTF-8 is always supported, so the catch exists only for the checked exception.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    // The answer of a call made off the UI thread, or null when it fails.
    public static <T> T fetch(Call<T> call) {
        try {
            // execute() blocks the calling thread, and body() is also null for a non-2xx reply, so
            // null covers both HTTP errors and exceptions.
            return call.execute().body();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void displayMessage(View view, String msg, int duration) {
        // A null or empty msg falls back to MessageList.msgErrorinConn, and any duration other
        // than LENGTH_LONG is shown as LENGTH_SHORT.
        Toast.makeText(UILApplication.getAppContext(), msg == null || msg.isEmpty() ? MessageList.msgErrorinConn : msg,
                duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) UILApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is false when there is no connectivity service or no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isInternetOn() {
        return isOnline();
    }

    public void setFont(ViewGroup group, Typeface font) {
        // Buttons and EditTexts are TextView subclasses, so they get the font too; nested groups
        // are walked recursively.
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof TextView)
                ((TextView) v).setTypeface(font);
            else if (v instanceof ViewGroup)
                setFont((ViewGroup) v, font);
        }
    }

    public void setFont(ViewGroup group) {
        // The typeface is loaded from assets again on each call.
        setFont(group, Typeface.createFromAsset(group.getContext().getAssets(), AppProperty.fontStyle));
    }

    public void setTaskIconAndColor(Activity activity) {
        // Color.parseColor throws IllegalArgumentException if appThemeColor is not a valid colour
        // string.
        activity.setTaskDescription(new ActivityManager.TaskDescription(activity.getString(R.string.app_name), null,
                Color.parseColor(ClientConfig.appThemeColor)));
    }

    public boolean getLatestAppVersion() throws Exception {
        JSONObject json = new JSONObject(new HttpConnector().sendPost(baseUrl() + "GetLatestAppVersion", "platformType=Android"));
        // If versionCode is missing, optInt gives 0, so no update is reported; the method returns
        // true unless the request or the parse throws.
        AppProperty.updateAvailable = json.optInt("versionCode") > BuildConfig.VERSION_CODE;
        // forcedUpdate is true only when an update is actually available.
        AppProperty.forcedUpdate = json.optBoolean("forcedUpdate") && AppProperty.updateAvailable;
        return true;
    }

    public void getAllProductsBySearch(String type, String text, String searchBy) throws Exception {
        // With text "red shoe" and searchBy "name", the body starts
        // "searchText=red+shoe&searchBy=name&filterOptions=" followed by the encoded JSON.
        loadProducts("GetAllProductsBySearch", "searchText=" + encode(text) + "&searchBy=" + encode(searchBy)
                + "&filterOptions=" + encode(filterOptions()));
    }

    // The filters chosen in FIlterActivity (AppProperty.mFilterList) and the price range as the FilterOptions JSON.
    private static String filterOptions() {
        JsonObject options = new JsonObject();
        // Values are grouped by requestKey, so {"requestKey":"color","value":"Red"} and "Blue"
        // with a price range of 0 to 500 give
        // {"color":["Red","Blue"],"maxPrice":500,"minPrice":0}; an entry without requestKey or
        // value throws.
        for (String filter : AppProperty.mFilterList) {
            JsonObject choice = new Gson().fromJson(filter, JsonObject.class);
            // The substring is replaced anywhere in the key, so "sizeUnitCombined" is sent as
            // "sizeUnitValue".
            String key = choice.get("requestKey").getAsString().replace("sizeUnitCombined", "sizeUnitValue");
            if (!options.has(key)) {
                options.add(key, new JsonArray());
            }
            options.getAsJsonArray(key).add(choice.get("value").getAsString());
        }
        options.addProperty("maxPrice", AppProperty.selected_maxPrice);
        options.addProperty("minPrice", AppProperty.selected_minPrice);
        return options.toString();
    }

    public void getAllProductsByBarcode(String type, String code, String searchBy, boolean exact) throws Exception {
        loadProducts("GetAllProductsByBarcode", "barcode=" + encode(code));
    }

    private void loadProducts(String path, String body) throws Exception {
        // The lists are cleared before the request, so a failed or empty search leaves them empty.
        Constants.productsnew.clear();
        Constants.productsToDisplay.clear();
        Constants.searchProductsCategoryList.clear();
        String result;
        try {
            result = new HttpConnector().sendPost(baseUrl() + path, body);
            AppProperty.socketException = false;
        } catch (IOException e) {
            // The flag records a socket-level failure for callers, and the exception is still
            // rethrown.
            AppProperty.socketException = true;
            throw e;
        }
        ProductOpeningBalanceResponse response = new Gson().fromJson(result, ProductOpeningBalanceResponse.class);
        // If the reply parses to null or has no data, the method returns with the lists left
        // empty.
        if (response == null || response.getData() == null) {
            return;
        }
        for (Product product : response.getData()) {
            // Products are keyed by id, so with duplicate ids the last one wins.
            Constants.productsnew.put(product.getProductId(), product);
            // Categories are added only once each, in the order they are first seen; a null
            // category is skipped.
            if (product.getCategory() != null && !Constants.searchProductsCategoryList.contains(product.getCategory())) {
                Constants.searchProductsCategoryList.add(product.getCategory());
            }
        }
        // One entry is added for each distinct product id.
        Constants.productsToDisplay.addAll(Constants.productsnew.values());
    }

    public boolean saveOrder(String orderData) {
        CommonResponse response = fetch(api().createOrder(orderData));
        // Only a status of "success" (in any case) counts; a null reply from fetch gives false.
        return response != null && "success".equalsIgnoreCase(response.getStatus());
    }
}
