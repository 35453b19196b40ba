/*
 * Runs a product search in the background and hands the exact-name match to OnProductFound on the
 * UI thread. A null result covers both a failed request and a search with no equal name.
 */
package com.pellaro.async;

import android.os.AsyncTask;

import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.network.model.ProductOpeningBalanceResponse;

public class LoadProductsBySearch extends AsyncTask<String, Void, Product> {

    public interface OnProductFound {
        void onFound(Product product);
    }

    private final OnProductFound listener;

    public LoadProductsBySearch(boolean showProgress, OnProductFound listener) {
        this.listener = listener;
    }

    // The first product whose name is the given name (ignoring case), or null.
    @Override
    protected Product doInBackground(String... params) {
        ProductOpeningBalanceResponse response = WebServices.fetch(WebServices.api().searchProduct(params[0]));
        if (response != null && response.getData() != null) {
            for (Product product : response.getData()) {
                // Search results may include partial matches, but only an equal name counts:
                // searching "Ring" skips "Gold Ring". The first equal name in response order wins.
                if (params[0].equalsIgnoreCase(product.getName())) {
                    return product;
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Product product) {
        listener.onFound(product);
    }
}
