/*
 * Makes one checkout user search with a blank query, then serializes the returned data back to
 * JSON and passes it to the listener on the UI thread.
 */
package com.pellaro.async;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.UserResponse;
import com.pellaro.digitalcatalogue.WebServices;

// Fetches the customers and hands them on as a JSON string ("" on failure).
public class SyncCustomerData extends AsyncTask<Void, Void, String> {

    public interface OnSynced {
        void onResult(String result);
    }

    private final OnSynced listener;

    public SyncCustomerData(OnSynced listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        // Only this single request is made with the token and blank search text. Whatever it
        // returns is all that is passed on.
        UserResponse response = WebServices.fetch(WebServices.api().searchUserForCheckout(AppProperty.AUTH_TOKEN, "", 0, 1000));
        return response == null || response.getData() == null ? "" : new Gson().toJson(response.getData());
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onResult(result);
    }
}
