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

    @Override
    protected List<Category> doInBackground(Void... voids) {
        try {
            CategoryResponse response = WebServices.api().getAllCategories(false).execute().body();
            if (response != null && response.getData() != null) {
                DatabaseHelper helper = DatabaseHelper.getHelper(UILApplication.getAppContext());
                helper.insertCategories(response.getData(), true);
                helper.insertCategories(response.getData(), false);
                return response.getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(List<Category> categories) {
        if (categories != null) {
            AppProperty.mCategoryList = new ArrayList<>(categories);
        }
    }
}
