/*
 * Keeps its own copy of the items and a separate shown list; subclasses supply label(), which
 * gives both the row text and the case-insensitive substring filter. The superclass is built
 * without items, so the getCount and getItem overrides over shown are what populate the list.
 * Filtering scans every item in the copy, and publishResults swaps shown and notifies observers.
 */
package com.pellaro.digitalcatalogue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** ArrayAdapter over its own copy of the items, showing and filtering each by its label. */
public abstract class LabelAdapter<T> extends ArrayAdapter<T> {
    private final int layout;
    private List<T> all, shown;

    protected LabelAdapter(Context context, int layout, List<T> items) {
        super(context, layout);
        this.layout = layout;
        setData(items);
    }

    protected abstract String label(T item);

    /**
     * The list is copied and any filter is reset; observers are not notified here, so a visible
     * list redraws only on the next notify.
     */
    public void setData(List<T> items) {
        all = new ArrayList<>(items);
        shown = all;
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public T getItem(int position) {
        return shown.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        // Only a TextView root gets the label; a view of any other kind is returned unchanged.
        if (view instanceof TextView) ((TextView) view).setText(label(getItem(position)));
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint becomes "", which matches every item; "sho" matches "Shoes".
                String text = constraint == null ? "" : constraint.toString().toLowerCase();
                List<T> found = new ArrayList<>();
                for (T item : all) if (label(item).toLowerCase().contains(text)) found.add(item);
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                shown = (List<T>) results.values;
                notifyDataSetChanged();
            }

            @SuppressWarnings("unchecked")
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // This makes an AutoCompleteTextView fill in the label of the chosen item.
                return label((T) resultValue);
            }
        };
    }
}
