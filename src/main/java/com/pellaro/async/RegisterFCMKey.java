/*
 * Sends the stored login id and FCM key to the RegisterFCMKey service in the background. On the UI
 * thread it reports to the listener whether the server answered with status "success".
 */
package com.pellaro.async;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.network.model.CommonResponse;
import com.plexussquaredc.util.HttpConnector;
import com.plexussquaredc.util.PreferenceManager;

public class RegisterFCMKey extends AsyncTask<Boolean, Void, Boolean> {

    public interface OnRegistered {
        void onResult(boolean result);
    }

    private final OnRegistered listener;

    public RegisterFCMKey(OnRegistered listener) {
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Boolean... params) {
        try {
            Context context = UILApplication.getAppContext();
            // Missing preferences fall back to "", so the request is still sent, with empty
            // values. Each value goes through WebServices.encode.
            String body = "loginId=" + WebServices.encode(PreferenceManager.getUserPreference(context, "loginid", "")) + "&gcmKey="
                    + WebServices.encode(PreferenceManager.getUserPreference(context, "gcmkey", ""));
            CommonResponse response = new Gson().fromJson(new HttpConnector().sendPost(WebServices.baseUrl() + "RegisterFCMKey", body), CommonResponse.class);
            // The status is compared ignoring case. An empty answer makes Gson return null, which
            // also gives false.
            return response != null && "success".equalsIgnoreCase(response.getStatus());
        } catch (Exception e) {
            e.printStackTrace();
            // Network and parse errors are reported as false rather than thrown.
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        listener.onResult(result);
    }
}
