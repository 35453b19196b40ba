/*
 * Lists the stores with BaseFragment.twoLines: the name on the first line, and the address and
 * phone joined by a line break on the second. AppProperty.storeList is read when the view is
 * created.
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

/** The merchant's stores (AppProperty.storeList): name, address and phone. */
public class LocateUsFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getContext());
        list.setAdapter(BaseFragment.twoLines(requireContext(), AppProperty.storeList,
                s -> new String[]{s.getName(), s.getAddress() + "\n" + s.getPhone()}));
        return list;
    }
}
