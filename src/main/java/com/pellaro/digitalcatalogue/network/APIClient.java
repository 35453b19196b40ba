/*
 * Keeps one Retrofit client per base URL, building each on first request with Gson conversion and
 * caching it for later calls.
 */
package com.pellaro.digitalcatalogue.network;

import android.os.Handler;
import android.os.Looper;

import com.pellaro.dclist.ClientConfig;

import java.util.HashMap;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Retrofit clients, one per base URL, answering on the main thread. */
public class APIClient {
    /**
     * A public, mutable default taken from ClientConfig when the class loads.
     */
    public static String CONFIG_BASE_URL = ClientConfig.REST_HOSTNAME;
    private static final HashMap<String, Retrofit> clients = new HashMap<>();

    /**
     * synchronized, so concurrent first requests for the same URL share one client; cached clients
     * are never removed.
     */
    public static synchronized Retrofit getClient(String baseUrl) {
        Retrofit retrofit = clients.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post).build();
            clients.put(baseUrl, retrofit);
        }
        return retrofit;
    }
}
