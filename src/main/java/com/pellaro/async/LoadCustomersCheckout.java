/*
 * Reads the customer list saved in customerlist.txt in the background and parses it with Gson. On
 * the UI thread it replaces the shared UILApplication customer list with the result, then passes
 * the raw file text to the listener.
 */
package com.pellaro.async;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.dclist.Customer;
import com.pellaro.digitalcatalogue.UILApplication;
import com.plexussquaredc.util.Util;

import java.util.List;

public class LoadCustomersCheckout extends AsyncTask<Void, Void, String> {

    public interface LoadData {
        void onResult(String result);
    }

    private final LoadData listener;
    /**
     * Written in doInBackground and read in onPostExecute, which AsyncTask runs in that order.
     */
    private List<Customer> customers;

    public LoadCustomersCheckout(LoadData listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        String text = Util.readFromFile("customerlist.txt");
        try {
            customers = new Gson().fromJson(text, new TypeToken<List<Customer>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The raw text is returned even when parsing fails. In that case customers stays null and
        // the shared list is left empty.
        return text;
    }

    @Override
    protected void onPostExecute(String text) {
        UILApplication.getCustomers().clear();
        if (customers != null) {
            UILApplication.getCustomers().addAll(customers);
        }
        listener.onResult(text);
    }
}
