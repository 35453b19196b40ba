/*
 * On the UI thread the fetched list is published as AppProperty.mCategoryList, and then the
 * optional completion callback runs.
 */
package com.pellaro.async;

import android.os.AsyncTask;

import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Category;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.network.model.CategoryResponse;

import java.util.ArrayList;
import java.util.List;

// Loads the main categories and caches them in the database (online and offline tables).
public class RefreshData extends AsyncTask<Void, Void, List<Category>> {

    private final Runnable done;

    public RefreshData() {
        this(null);
    }

    // done runs on the UI thread once the categories are in place.
    public RefreshData(Runnable done) {
        this.done = done;
    }

    @Override
    protected List<Category> doInBackground(Void... voids) {
        CategoryResponse response = WebServices.fetch(WebServices.api().getAllCategories(false));
        // On failure neither the database nor AppProperty changes, but done still runs.
        if (response == null || response.getData() == null) {
            return null;
        }
        DatabaseHelper helper = DatabaseHelper.getHelper(UILApplication.getAppContext());
        // insertCategories replaces rows by id within each online flag, so repeated refreshes do
        // not duplicate entries in either copy.
        helper.insertCategories(response.getData(), true);
        helper.insertCategories(response.getData(), false);
        return response.getData();
    }

    @Override
    protected void onPostExecute(List<Category> categories) {
        if (categories != null) {
            // A fresh copy, so later edits to mCategoryList do not touch the response's list.
            AppProperty.mCategoryList = new ArrayList<>(categories);
        }
        if (done != null) {
            done.run();
        }
    }
}
