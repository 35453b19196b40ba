/*
 * Binds each position of Constants.productsToDisplay to an inflated frag_item row filled by
 * BaseFragment.productItem, and greys the rows whose position is in the static selected set. That
 * set is shared by all instances. HomeFragment clears it when new products load, and
 * ProductViewPagerFragment clears it on back.
 */
package com.pellaro.digitalcatalogue.fragment;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellaro.dclist.Constants;
import com.pellaro.digitalcatalogue.R;

import java.util.HashSet;
import java.util.Set;

/** The products of ProductViewPagerFragment; a tap selects or unselects a product. */
public class MyItemRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds positions rather than products, so a selection only matches the right product while
     * the list keeps its order.
     */
    static final Set<Integer> selected = new HashSet<>();

    public static int selectedCount() {
        return selected.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.frag_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseFragment.productItem(holder.itemView, null, position);
        holder.itemView.setBackgroundColor(selected.contains(position) ? Color.LTGRAY : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(v -> {
            // The holder's position is read at tap time, because the position passed at bind time
            // can be stale after other rows change.
            int pos = holder.getAdapterPosition();
            // remove returns false when the position was not selected, so each tap toggles:
            // tapping row 2 twice adds 2 and then removes it.
            if (!selected.remove(pos)) {
                selected.add(pos);
            }
            notifyItemChanged(pos);
        });
    }

    @Override
    public int getItemCount() {
        return Constants.productsToDisplay.size();
    }
}
