/*
 * Runs two asynchronous calls in a chain before the main screen: the config request first, then
 * the login check, each continuing from inside the callback of the one before. Every path, success
 * or any failure, ends in openMain, which starts MainActivity and finishes this screen, so the
 * splash is never returned to. The fetched config is written to the database before
 * UILApplication.applyConfig reads it back, and that order matters because validateLogin then
 * reads the IMEI switch from the refreshed features.
 */
package com.pellaro.digitalcatalogue;

import android.content.Intent;
import android.os.Bundle;

import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.ConfigResponse;
import com.pellaro.digitalcatalogue.network.APIClient;
import com.pellaro.digitalcatalogue.network.APIInterface;
import com.pellaro.digitalcatalogue.network.model.ValidateResponse;
import com.plexussquaredc.util.PreferenceManager;
import com.plexussquaredc.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: online, the merchant's config is fetched and applied and the stored login validated, so that
 * MainActivity starts with both known. Offline, or when a call fails, MainActivity opens at once.
 */
public class SplashScreen extends PlainScreen {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The offline login status is compared ignoring case; either condition skips both network
        // calls.
        if (!new WebServices().isOnline() || AppProperty.loginStatus.equalsIgnoreCase("offline")) {
            openMain();
            return;
        }
        // The request sends the lowercased merchant path together with "0" and "client".
        APIClient.getClient(APIClient.CONFIG_BASE_URL).create(APIInterface.class)
                .getConfig(ClientConfig.merchantPath.toLowerCase(), String.valueOf(0), "client")
                .enqueue(new Callback<ConfigResponse>() {
                    @Override
                    public void onResponse(Call<ConfigResponse> call, Response<ConfigResponse> response) {
                        ConfigResponse result = response.body();
                        // A non-200 code or a missing body skips both storing the config and the
                        // login check.
                        if (response.code() != 200 || result == null) {
                            openMain();
                            return;
                        }
                        // storeConfig must run before applyConfig, which reads the config back
                        // from the database.
                        MainActivity.storeConfig(result, DatabaseHelper.getHelper(SplashScreen.this));
                        UILApplication.applyConfig();
                        validateLogin();
                    }

                    @Override
                    public void onFailure(Call<ConfigResponse> call, Throwable t) {
                        openMain();
                    }
                });
    }

    // The stored login's buyer data (role, courier id, ...) is set before MainActivity starts.
    private void validateLogin() {
        // The credentials come from preferences saved by an earlier login; if either one is
        // missing there is nothing to validate.
        String username = PreferenceManager.getUserPreference(this, "loginid", "");
        String password = PreferenceManager.getUserPreference(this, "password", "");
        if (username.isEmpty() || password.isEmpty()) {
            openMain();
            return;
        }
        // The device IMEI is sent only when the current features enable IMEI restriction;
        // otherwise 0 is sent.
        long imei = UILApplication.getAppFeatures().isEnable_IMEI_restriction() ? Util.getImei() : 0;
        // The push token saved by BaseActivity.getFirebaseToken goes along, or an empty string
        // when none was stored.
        WebServices.api().loginValidation(username, password, PreferenceManager.getUserPreference(this, "gcmkey", ""),
                "Android", String.valueOf(Util.getVersionCode()), 0, imei).enqueue(new Callback<ValidateResponse>() {
            @Override
            public void onResponse(Call<ValidateResponse> call, Response<ValidateResponse> response) {
                ValidateResponse validateResponse = response.body();
                // The role saved at the last login; when it is empty, any role in the answer is
                // accepted.
                String role = PreferenceManager.getUserPreference(SplashScreen.this, "user_role", "");
                // A role changed since the last login is left for MainActivity's re-login, which opens Login.
                if (validateResponse != null && validateResponse.getStatus().equalsIgnoreCase("success")
                        && (role.isEmpty() || role.equalsIgnoreCase(validateResponse.getData().getUserRole()))) {
                    // Only a successful answer whose role matches the stored one refreshes the
                    // login data; otherwise the stored data stays as it was, and MainActivity
                    // opens either way.
                    Util.setLoginData(validateResponse, password);
                }
                openMain();
            }

            @Override
            public void onFailure(Call<ValidateResponse> call, Throwable t) {
                openMain();
            }
        });
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
