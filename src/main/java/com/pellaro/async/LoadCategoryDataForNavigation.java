/*
 * Fetches the subcategories of each given category with one request after another on a background
 * thread. It then hands a map from each category to its subcategories to the ActionResultObj
 * listener on the UI thread. The categories are copied at construction, so later changes to the
 * caller's list do not affect a run.
 */
package com.pellaro.async;

import android.os.AsyncTask;

import com.pellaro.dclist.Category;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.network.APIInterface;
import com.pellaro.digitalcatalogue.network.model.CategoryResponse;
import com.pellaro.listner.ActionResultObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoadCategoryDataForNavigation extends AsyncTask<Void, Void, HashMap<Category, List<Category>>> {

    private final List<Category> categories;
    private final ActionResultObj listener;

    public LoadCategoryDataForNavigation(ArrayList<Category> categories, ActionResultObj listener) {
        this.categories = new ArrayList<>(categories);
        this.listener = listener;
    }

    @Override
    protected HashMap<Category, List<Category>> doInBackground(Void... voids) {
        HashMap<Category, List<Category>> result = new HashMap<>();
        APIInterface api = WebServices.api();
        for (Category category : categories) {
            CategoryResponse response = WebServices.fetch(api.getSubcategory(category.getCategoryId()));
            // A failed request or a response without data maps the category to an empty list, so
            // every category becomes a key. Categories that are equal as HashMap keys share one
            // entry, and the last one fetched wins.
            result.put(category, response == null || response.getData() == null ? new ArrayList<>() : response.getData());
        }
        return result;
    }

    @Override
    protected void onPostExecute(HashMap<Category, List<Category>> result) {
        listener.onResult(result);
    }
}
