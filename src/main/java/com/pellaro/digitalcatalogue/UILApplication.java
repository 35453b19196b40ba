/*
 * Sets up process-wide state at start, in this order: the image loader, once; then the host and
 * merchant settings from preferences; then the feature flags from the stored config. Its statics
 * hold the application context, the current AppFeatures and a shared customer list, and screens
 * read them through the static getters. applyConfig can be called again later, as SplashScreen
 * does after storing a fresh config, and it replaces the features object.
 */
package com.pellaro.digitalcatalogue;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppFeatures;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Customer;
import com.pellaro.digitalcatalogue.network.APIClient;
import com.plexussquaredc.util.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class UILApplication extends Application {

    private static Context context;
    private static AppFeatures appFeatures = new AppFeatures();
    private static final List<Customer> customers = new ArrayList<>();
    public static boolean isLoadCart;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // The loader is initialised only once; the image adapters check isInited before loading
        // anything.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
        // Host settings are applied before the config is read, so every later request sees the
        // final base URL.
        applyHostSetting(this);
        applyConfig();
    }

    public static Context getAppContext() {
        return context;
    }

    public static AppFeatures getAppFeatures() {
        return appFeatures;
    }

    public static List<Customer> getCustomers() {
        return customers;
    }

    // The stored client config (JSON of AppFeatures) becomes the app features; defaults without one.
    public static void applyConfig() {
        AppFeatures features = null;
        try {
            String json = DatabaseHelper.getHelper(context).getConfig();
            if (json != null && !json.trim().isEmpty()) {
                // Gson builds an AppFeatures from the stored JSON; a null or blank config leaves
                // features null.
                features = new Gson().fromJson(json, AppFeatures.class);
            }
        } catch (Exception e) {
            // A database or parse error is logged and falls through to the defaults.
            e.printStackTrace();
        }
        // appFeatures is never left null, so callers of getAppFeatures need no null check.
        appFeatures = features != null ? features : new AppFeatures();
    }

    public static void applyHostSetting(Context ctx) {
        String host = PreferenceManager.getPreference(ctx, "host").trim();
        if (!host.isEmpty()) {
            // A stored host without a trailing slash gets one appended, so the image path built
            // below keeps a separator before the merchant path.
            ClientConfig.REST_HOSTNAME = host.endsWith("/") ? host : host + "/";
            ClientConfig.APP_HOSTNAME = ClientConfig.REST_HOSTNAME;
        }
        String path = PreferenceManager.getPreference(ctx, "merchant_path").trim();
        if (!path.isEmpty()) {
            ClientConfig.merchantPath = path;
        }
        // Runs whether or not a host was stored, so the config base URL always follows the current
        // REST_HOSTNAME.
        APIClient.CONFIG_BASE_URL = ClientConfig.REST_HOSTNAME;
        // For example, host "h/" and merchant path "shop" give "h/shop/images/".
        AppProperty.IMAGEPATH = ClientConfig.REST_HOSTNAME + ClientConfig.merchantPath + "/images/";
    }
}
