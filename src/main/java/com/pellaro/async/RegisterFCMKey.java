package com.pellaro.async;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.pellaro.dclist.AppProperty;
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
            String body = "loginId=" + WebServices.encode(AppProperty.buyerLoginID) + "&gcmKey="
                    + WebServices.encode(PreferenceManager.getUserPreference(UILApplication.getAppContext(), "gcmkey", ""));
            CommonResponse response = new Gson().fromJson(new HttpConnector().sendPost(WebServices.baseUrl() + "RegisterFCMKey", body), CommonResponse.class);
            return response != null && "success".equalsIgnoreCase(response.getStatus());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        listener.onResult(result);
    }
}
