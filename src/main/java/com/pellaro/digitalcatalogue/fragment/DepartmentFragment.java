/*
 * Lists department names in a ListView and, on a tap, records the chosen department in AppProperty
 * and switches MainActivity's frame to the shared home grid. The list first shows
 * AppProperty.departments. Only when that list is empty does it start LoadDepartments, whose
 * result comes back through show.
 */
package com.pellaro.digitalcatalogue.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.pellaro.async.LoadDepartments;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Department;
import com.pellaro.digitalcatalogue.MainActivity;

import java.util.ArrayList;
import java.util.List;

/** The departments list; a tapped department opens the home grid. */
public class DepartmentFragment extends Fragment {

    /**
     * Holds names only, so open gets the tapped name back by position.
     */
    private ArrayAdapter<String> mAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true); // the activity's menu is rebuilt as this list comes into the frame and leaves it
        ListView list = new ListView(getContext());
        mAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> open(mAdapter.getItem(position)));
        show(AppProperty.departments);
        if (AppProperty.departments.isEmpty()) {
            new LoadDepartments(MainActivity.mainActivity, this::show).execute();
        }
        return list;
    }

    /**
     * Clears the adapter first, so a reload after the first show does not duplicate rows.
     */
    private void show(List<Department> departments) {
        mAdapter.clear();
        for (Department d : departments) {
            mAdapter.add(d.getName());
        }
    }

    private void open(String name) {
        AppProperty.selDepartment = name;
        // Both sub-category flags are reset, so HomeFragment.load reloads the top categories
        // instead of keeping a sub-category list.
        AppProperty.clickedFromSubCat = false;
        HomeFragment.isSubCat = false;
        MainActivity.setTitle(name);
        // One HomeFragment is kept in MainActivity.fragment_home and reused, so it is created only
        // on the first department tap.
        if (MainActivity.fragment_home == null) {
            MainActivity.fragment_home = new HomeFragment();
        }
        MainActivity.mainActivity.setFragment(MainActivity.fragment_home);
    }

    /**
     * Runs the same sync as the home screen, using the MainActivity instance as context.
     */
    public void syncOfflineData() {
        HomeFragment.syncData(MainActivity.mainActivity);
    }
}
