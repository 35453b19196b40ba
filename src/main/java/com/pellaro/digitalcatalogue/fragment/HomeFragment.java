/*
 * Shows product categories in a two-column grid and drives the drill-down. A tapped category with
 * sub-categories replaces the grid with them, and a leaf category loads its products and hands
 * them to MainActivity's product list. The grid's adapter reads mList, which is filled either from
 * categories() or from a Retrofit answer in show. The static isSubCat flag is set here and cleared
 * by DepartmentFragment, and it decides whether a rebuilt view keeps its list. The static syncData
 * runs the sync parts stored in preferences, and syncOfflineOrders posts saved orders on a
 * background thread.
 */
package com.pellaro.digitalcatalogue.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.async.RefreshData;
import com.pellaro.async.SyncCustomerData;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Category;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.SavedOrder;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.network.model.CategoryResponse;
import com.pellaro.digitalcatalogue.network.model.ProductResponse;
import com.plexussquaredc.util.PreferenceManager;
import com.plexussquaredc.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The categories grid: AppProperty.mCategoryList, or the cached categories in offline mode. */
public class HomeFragment extends Fragment {

    /**
     * Set once a category with sub-categories is tapped; load then keeps a non-empty mList instead
     * of reloading the top categories.
     */
    public static boolean isSubCat;
    public GridView mGridView;
    public BaseAdapter homeAdapter;
    /**
     * The only list the grid adapter reads; refresh and show notify the adapter after changing it.
     */
    protected final ArrayList<Category> mList = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true); // the activity's menu is rebuilt as home comes into the frame and leaves it
        mGridView = new GridView(getContext());
        mGridView.setNumColumns(2);
        homeAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public Object getItem(int position) {
                return mList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                Category c = mList.get(position);
                // Cells are built by BaseFragment.item from the category's image URL and name,
                // with the recycled view passed through.
                return BaseFragment.item(view, parent, c.getImageURL(), c.getCategoryName());
            }
        };
        mGridView.setAdapter(homeAdapter);
        mGridView.setOnItemClickListener((parent, view, position, id) -> select(mList.get(position)));
        load();
        return mGridView;
    }

    protected void load() {
        if (isSubCat && !mList.isEmpty()) {
            return; // a view rebuilt (back from a sub-category's products) keeps the sub-categories it shows
        }
        refresh();
        // Only an empty list while online starts a network load, and RefreshData calls refresh
        // again when it is done, so the grid fills in place; offline, an empty cache stays empty.
        if (mList.isEmpty() && !offline()) {
            new RefreshData(this::refresh).execute();
        }
    }

    /** Shows the current categories again (after RefreshData has loaded them). */
    public void refresh() {
        // mList is rebuilt from scratch and holds its own references, so later changes to
        // AppProperty.mCategoryList appear only after the next refresh.
        mList.clear();
        mList.addAll(categories());
        // refresh can be reached from syncData before onCreateView has run, when homeAdapter is
        // still null.
        if (homeAdapter != null) {
            homeAdapter.notifyDataSetChanged();
        }
        // The navigation menu is rebuilt only when there are categories, MainActivity exists and
        // the app feature puts categories on the navigation.
        if (!mList.isEmpty() && MainActivity.mainActivity != null && UILApplication.getAppFeatures().isCategories_on_navigation()) {
            MainActivity.mainActivity.prepareMenuData(mList);
        }
    }

    /** A tapped category becomes the selected one; one with sub-categories shows them, one without its products. */
    private void select(Category c) {
        AppProperty.mSelectedCategory = c;
        AppProperty.selCatId = c.getCategoryId();
        AppProperty.selCat = c.getCategoryName();
        // The id is also stored as a string preference under category_id.
        PreferenceManager.setPreference(UILApplication.getAppContext(), "category_id", String.valueOf(c.getCategoryId()));
        if (c.getSubCatCount() > 0) {
            isSubCat = true;
            MainActivity.setTitle(c.getCategoryName());
            // With subsOnly false, every category the server returns for this parent is kept.
            show(WebServices.api().getSubcategory(c.getCategoryId()), false);
        } else {
            showProducts(c.getCategoryId());
        }
    }

    /** A leaf category's products become the shown products, listed by MainActivity. */
    private void showProducts(int categoryId) {
        WebServices.api().getProductById(categoryId).enqueue(new Callback<ProductResponse>() {
            @Override
            public void onResponse(Call<ProductResponse> call, Response<ProductResponse> response) {
                // A response with no body leaves the current products and the current screen as
                // they are.
                if (response.body() == null) {
                    return;
                }
                // The shared product list is replaced rather than appended, and the old selection
                // is cleared, because MyItemRecyclerViewAdapter keys its selection by position in
                // this list.
                Constants.productsToDisplay.clear();
                Constants.productsToDisplay.addAll(response.body().getData());
                MyItemRecyclerViewAdapter.selected.clear();
                MainActivity.mainActivity.startProductListFragment();
            }

            @Override
            public void onFailure(Call<ProductResponse> call, Throwable t) {
                new WebServices().displayMessage(null, MessageList.msgNoInternetConn, 0);
            }
        });
    }

    /**
     * Fills mList from a category call. With subsOnly set, categories whose parent id is 0 are
     * dropped: for example, parents 0, 5, 0 and 7 leave only the two categories with parents 5 and
     * 7.
     */
    protected void show(Call<CategoryResponse> call, boolean subsOnly) {
        call.enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                // A null body or null data leaves the grid unchanged.
                if (response.body() == null || response.body().getData() == null) {
                    return;
                }
                mList.clear();
                for (Category c : response.body().getData()) {
                    if (!subsOnly || c.getParentId() != 0) {
                        mList.add(c);
                    }
                }
                homeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                new WebServices().displayMessage(null, MessageList.msgNoInternetConn, 0);
            }
        });
    }

    public void hideAppBar() {
    }

    /** Sends the orders kept for offline mode; the ones the server took are removed from the list. */
    public void syncOfflineOrders() {
        WebServices ws = new WebServices();
        if (AppProperty.mSavedOrderList.isEmpty()) {
            ws.displayMessage(null, "No order found", 0);
            return;
        }
        // A snapshot is sent, so orders added while the task runs are neither sent nor removed,
        // and the counts in the message refer to the snapshot.
        List<SavedOrder> orders = new ArrayList<>(AppProperty.mSavedOrderList);
        new AsyncTask<Void, Void, List<SavedOrder>>() {
            @Override
            protected List<SavedOrder> doInBackground(Void... voids) {
                // Runs off the main thread, so the blocking saveOrder calls happen here; an order
                // whose save returns false stays for the next sync.
                List<SavedOrder> sent = new ArrayList<>();
                for (SavedOrder order : orders) {
                    if (ws.saveOrder(order.getData())) {
                        sent.add(order);
                    }
                }
                return sent;
            }

            @Override
            protected void onPostExecute(List<SavedOrder> sent) {
                // Runs on the main thread. For example, if 3 of 5 orders are sent, the 2 failed
                // ones stay in the list and the message reads 3 of 5 orders synced.
                AppProperty.mSavedOrderList.removeAll(sent);
                ws.displayMessage(null, sent.size() + " of " + orders.size() + " orders synced", 0);
            }
        }.execute();
    }

    public void syncOfflineData() {
        syncData(MainActivity.mainActivity);
    }

    /** Does the parts of the sync dialog stored in "sync_fileds" (the check box labels of dialog_sync_data). */
    static void syncData(Context ctx) {
        String fields = PreferenceManager.getPreference(ctx, "sync_fileds");
        // The dialog layout is inflated only to read its check box labels, so the stored string is
        // matched against the same texts the dialog showed.
        View labels = LayoutInflater.from(ctx).inflate(R.layout.dialog_sync_data, null);
        // Each part is chosen by a substring test of its trimmed label against the stored string.
        if (fields.contains(label(labels, R.id.start_over_cb))) {
            DatabaseHelper db = DatabaseHelper.getHelper(ctx);
            db.deleteCategoryOnline();
            db.deletePromoOnline();
            db.deleteSellersOnline();
            db.deletePopularProductOnline();
            AppProperty.mCategoryList.clear();
        }
        if (fields.contains(label(labels, R.id.party_cb))) {
            new SyncCustomerData(result -> {
                if (result != null && !result.isEmpty()) {
                    // The customer list is written to file only when the task returns non-empty
                    // text.
                    Util.writeToFile("customerlist.txt", result);
                }
            }).execute();
        }
        // Read into a local before the Runnable is built, because the lambda can only capture an
        // effectively final value.
        boolean images = fields.contains(label(labels, R.id.images_cb));
        // Runs once the data is in place: immediately when no data refresh was chosen, otherwise
        // as RefreshData's callback, so images are prefetched for the refreshed categories.
        Runnable after = () -> {
            if (images) {
                DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
                for (Category c : categories()) {
                    // The listener is null, so images are only loaded into the memory and disk
                    // caches and are not shown anywhere.
                    ImageLoader.getInstance().loadImage(c.getImageURL(), options, null);
                }
            }
            if (MainActivity.fragment_home != null) {
                MainActivity.fragment_home.refresh();
            }
        };
        if (fields.contains(label(labels, R.id.data_cb))) {
            new RefreshData(after).execute();
        } else {
            after.run();
        }
        // The sync time is saved as soon as the chosen parts have been started, not after they
        // finish.
        PreferenceManager.setPreference(ctx, "last_sync_date_time",
                new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.getDefault()).format(new Date()));
    }

    /**
     * Reads a check box's label by id and trims it; the cast assumes the id belongs to a CheckBox.
     */
    private static String label(View labels, int id) {
        return ((CheckBox) labels.findViewById(id)).getText().toString().trim();
    }

    /**
     * Offline is a case-insensitive match of loginStatus against the word offline.
     */
    static boolean offline() {
        return AppProperty.loginStatus.equalsIgnoreCase("offline");
    }

    /**
     * The single source of categories for refresh and for the image prefetch; in offline mode each
     * call reads the database again.
     */
    static List<Category> categories() {
        return offline() ? DatabaseHelper.getHelper(UILApplication.getAppContext()).getCategories() : AppProperty.mCategoryList;
    }
}
