/*
 * Shows headers as groups and finds each group's children in the map, keyed by the header Category
 * itself. The HashMap lookup therefore depends on Category's equals and hashCode. Both lists are
 * used by reference, not copied. Group and child rows use the platform's simple TextView layouts
 * and show getCategoryName.
 */
package com.pellaro.digitalcatalogue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.pellaro.dclist.Category;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** The drawer's categories (groups) and their sub-categories (children). */
public class NavigationExpandableListAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<Category> headers;
    private final HashMap<Category, List<Category>> children;

    public NavigationExpandableListAdapter(Context context, List<Category> headers, HashMap<Category, List<Category>> children) {
        this.context = context;
        this.headers = headers;
        this.children = children;
    }

    private List<Category> childrenOf(int group) {
        List<Category> list = children.get(headers.get(group));
        // A header with no map entry shows as a group with no children instead of causing a null
        // dereference.
        return list == null ? Collections.emptyList() : list;
    }

    @Override
    public int getGroupCount() {
        return headers.size();
    }

    @Override
    public int getChildrenCount(int group) {
        return childrenOf(group).size();
    }

    @Override
    public Category getGroup(int group) {
        return headers.get(group);
    }

    @Override
    public Category getChild(int group, int child) {
        return childrenOf(group).get(child);
    }

    @Override
    public long getGroupId(int group) {
        // Ids are positions, so a child id is unique only within its group; hasStableIds returns
        // false, so the list does not rely on ids across data changes.
        return group;
    }

    @Override
    public long getChildId(int group, int child) {
        return child;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int group, int child) {
        return true;
    }

    @Override
    public View getGroupView(int group, boolean expanded, View convertView, ViewGroup parent) {
        return text(convertView, parent, android.R.layout.simple_expandable_list_item_1, getGroup(group));
    }

    @Override
    public View getChildView(int group, int child, boolean last, View convertView, ViewGroup parent) {
        return text(convertView, parent, android.R.layout.simple_list_item_1, getChild(group, child));
    }

    private View text(View convertView, ViewGroup parent, int layout, Category category) {
        // Both platform layouts have a TextView as their root, so a recycled view can be cast
        // directly.
        TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false));
        view.setText(category.getCategoryName());
        return view;
    }
}
