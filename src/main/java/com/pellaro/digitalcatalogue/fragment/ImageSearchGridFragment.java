/*
 * Shows Constants.productsToDisplay as a two-column grid whose adapter reads that shared list
 * directly, so initAdapter only has to call notifyDataSetChanged. A tap asks MainActivity to open
 * the product pages at the tapped position. dialogSort reorders the shared list in place, which
 * also changes the order the pager and the selectable list read from it.
 */
package com.pellaro.digitalcatalogue.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.pellaro.dclist.Constants;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;

import java.util.Collections;
import java.util.Comparator;

/** The search results (Constants.productsToDisplay) as a grid; a tap opens the product pages. */
public class ImageSearchGridFragment extends Fragment {

    public static boolean clickedClearFliter;
    public static boolean mFromAvailableColors;
    private GridView mGrid;
    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return Constants.productsToDisplay.size();
        }

        @Override
        public Object getItem(int position) {
            // The click handler works by position, so getItem returns nothing here.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            return BaseFragment.productItem(view, parent, position);
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mGrid = new GridView(getContext());
        mGrid.setNumColumns(2);
        mGrid.setOnItemClickListener((parent, view, position, id) -> {
            // Guards against a list that shrank after the grid was drawn.
            if (position < Constants.productsToDisplay.size()) {
                MainActivity.mainActivity.startImagePagerActivity(position);
            }
        });
        mGrid.setAdapter(mAdapter);
        return mGrid;
    }

    /**
     * The refresh flag has no effect; every call redraws the grid.
     */
    public void initAdapter(boolean refresh) {
        mAdapter.notifyDataSetChanged();
    }

    public void resetScrollState() {
        if (mGrid != null) {
            // Scrolls back to the first cell; before the view exists there is nothing to reset.
            mGrid.setSelection(0);
        }
    }

    /** Orders the shown products by name or price. */
    public void dialogSort() {
        new AlertDialog.Builder(requireContext()).setTitle(R.string.frag_sort)
                .setItems(R.array.frag_sort_options, (dialog, which) -> {
                    // which picks the order: 0 and 1 compare names ignoring case, 2 and above
                    // compare prices, even values sort ascending and odd ones descending, so 3
                    // means price from high to low.
                    Comparator<Product> order = which < 2 ? Comparator.comparing(Product::getName, String.CASE_INSENSITIVE_ORDER)
                            : Comparator.comparingDouble(Product::getPrice);
                    Collections.sort(Constants.productsToDisplay, which % 2 == 0 ? order : order.reversed());
                    initAdapter(false);
                }).show();
    }

    /** Back from FIlterActivity (5454): the current search runs again with the chosen filters. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5454 && resultCode == Activity.RESULT_OK) {
            EditText search = MainActivity.searchProductsAutoText;
            // Setting the same text again notifies the field's text listeners, which is how the
            // search runs again.
            search.setText(search.getText().toString());
        }
    }
}
