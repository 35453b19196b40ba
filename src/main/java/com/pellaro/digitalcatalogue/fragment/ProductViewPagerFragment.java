/*
 * Shows the products in a vertical RecyclerView through one MyItemRecyclerViewAdapter. A static
 * handle to the latest instance lets other code refresh it. Back is consumed only while products
 * are selected.
 */
package com.pellaro.digitalcatalogue.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** The shown products as a list in which products can be selected; back first clears the selection. */
public class ProductViewPagerFragment extends BaseFragment {

    public static ProductViewPagerFragment productViewPagerFragment;
    public static boolean clickedClearFliter;
    private final MyItemRecyclerViewAdapter mAdapter = new MyItemRecyclerViewAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        productViewPagerFragment = this;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(mAdapter);
        return list;
    }

    /**
     * The refresh flag is ignored; both entry points redraw every row.
     */
    public void initAdapter(boolean refresh) {
        refreshAdapter();
    }

    public void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onBackPressed() {
        // Returns false when nothing is selected, so back proceeds normally; true means back only
        // cleared the selection.
        if (MyItemRecyclerViewAdapter.selectedCount() == 0) {
            return false;
        }
        MyItemRecyclerViewAdapter.selected.clear();
        refreshAdapter();
        return true;
    }
}
