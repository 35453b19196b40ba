/*
 * Posts an optional location to the GetStoreList service on a background thread, reads the list
 * under the answer's "data" key with Gson, and hands it to the LocationList listener on the UI
 * thread. A failed request, a parse error or a missing "data" value all yield an empty list, so
 * the listener is never given null.
 */
package com.pellaro.async;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pellaro.dclist.LocateUs;
import com.pellaro.digitalcatalogue.WebServices;
import com.plexussquaredc.util.HttpConnector;

import java.util.ArrayList;

public class GetStoreList extends AsyncTask<String, Void, ArrayList<LocateUs>> {

    private final LocationList listener;

    public GetStoreList(Context context, LocationList listener) {
        this.listener = listener;
    }

    @Override
    protected ArrayList<LocateUs> doInBackground(String... params) {
        try {
            // With no argument, or a null first argument, the POST is sent with an empty body;
            // otherwise the location is passed through WebServices.encode.
            String body = params.length > 0 && params[0] != null ? "location=" + WebServices.encode(params[0]) : "";
            JsonObject json = new Gson().fromJson(new HttpConnector().sendPost(WebServices.baseUrl() + "GetStoreList", body), JsonObject.class);
            ArrayList<LocateUs> list = new Gson().fromJson(json.get("data"), new TypeToken<ArrayList<LocateUs>>() {
            }.getType());
            if (list != null) {
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after an exception or when "data" parses to null.
        return new ArrayList<>();
    }

    @Override
    protected void onPostExecute(ArrayList<LocateUs> list) {
        listener.getLocation(list);
    }
}
