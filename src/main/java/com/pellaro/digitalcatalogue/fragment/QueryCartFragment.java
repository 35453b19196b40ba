/*
 * Lists each cart line with BaseFragment.twoLines. The first line holds the product name. The
 * second holds the quantity, followed on a new line by the remarks when the line has params.
 */
package com.pellaro.digitalcatalogue.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.CartItem;

import java.util.ArrayList;
import java.util.List;

/** The cart (AppProperty.orderedCart): product, quantity and remarks of each line. */
public class QueryCartFragment extends Fragment {

    public static List<CartItem> itemData = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // itemData points at the same list object as AppProperty.orderedCart, not a copy, and is
        // reassigned each time the view is created.
        itemData = AppProperty.orderedCart;
        ListView list = new ListView(getContext());
        list.setAdapter(BaseFragment.twoLines(requireContext(), itemData, item -> new String[]{item.getProduct().getName(),
                "Quantity: " + item.getQuantity() + (item.getParams() == null ? "" : "\n" + item.getParams().getRemarks())}));
        return list;
    }
}
