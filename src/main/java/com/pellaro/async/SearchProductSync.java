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
        try {
            ProductOpeningBalanceResponse response = WebServices.api().searchProduct(params[0]).execute().body();
            if (response != null) {
                return response.getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(List<Product> products) {
        Constants.productsToDisplay.clear();
        if (products != null) {
            Constants.productsToDisplay.addAll(products);
        }
        listener.onFinished();
    }
}
