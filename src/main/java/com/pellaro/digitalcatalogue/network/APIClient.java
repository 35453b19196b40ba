package com.pellaro.digitalcatalogue.network;

import android.os.Handler;
import android.os.Looper;

import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;

import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Retrofit clients, one per base URL, answering on the main thread; requests carry the session cookie once there is one. */
public class APIClient {
    public static String CONFIG_BASE_URL = ClientConfig.REST_HOSTNAME;
    private static final HashMap<String, Retrofit> clients = new HashMap<>();

    public static synchronized Retrofit getClient(String baseUrl) {
        Retrofit retrofit = clients.get(baseUrl);
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        String token = AppProperty.AUTH_TOKEN;
                        if (token != null && !token.isEmpty() && request.header("Cookie") == null) {
                            request = request.newBuilder().header("Cookie", token).build();
                        }
                        return chain.proceed(request);
                    }).build();
            retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post).build();
            clients.put(baseUrl, retrofit);
        }
        return retrofit;
    }
}
