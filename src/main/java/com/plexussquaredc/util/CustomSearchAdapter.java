/*
 * Adapts a list of SearchBean results for a list or dropdown view, showing each item's name as a
 * plain TextView row.
 */
package com.plexussquaredc.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pellaro.dclist.SearchBean;

import java.util.List;

/** Search suggestions: one row per result, showing its name. */
public class CustomSearchAdapter extends BaseAdapter {
    private final List<SearchBean> mData;

    public CustomSearchAdapter(List<SearchBean> data) {
        // Keeps the caller's list itself, so later changes to that list are what getCount and
        // getItem see.
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public SearchBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view only when it is a TextView; otherwise it creates a bare one
        // without styling.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        view.setText(getItem(position).getName());
        return view;
    }
}
