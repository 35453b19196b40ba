/*
 * Runs a product search in the background and, on the UI thread, replaces the shared list before
 * telling the listener. The listener gets no argument and must read the results from
 * Constants.productsToDisplay.
 */
package com.pellaro.async;

import android.os.AsyncTask;

import com.pellaro.dclist.Constants;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.network.model.ProductOpeningBalanceResponse;

import java.util.List;

// Products whose name contains the text, handed on through Constants.productsToDisplay.
public class SearchProductSync extends AsyncTask<String, Void, List<Product>> {

    public interface OnSearchFinished {
        void onFinished();
    }

    private final OnSearchFinished listener;

    public SearchProductSync(OnSearchFinished listener) {
        this.listener = listener;
    }

    @Override
    protected List<Product> doInBackground(String... params) {
        ProductOpeningBalanceResponse response = WebServices.fetch(WebServices.api().searchProduct(params[0]));
        return response == null ? null : response.getData();
    }

    @Override
    protected void onPostExecute(List<Product> products) {
        // Cleared even on failure, so a failed search leaves an empty list rather than the
        // previous results.
        Constants.productsToDisplay.clear();
        if (products != null) {
            Constants.productsToDisplay.addAll(products);
        }
        listener.onFinished();
    }
}
