/*
 * Builds rows at run time inside frag_rows. Each row is a horizontal LinearLayout with a name
 * field and a quantity field. The form opens with one row, and "add row" appends another. On Add,
 * rows with a non-blank name become CustomOrderData items, which are passed with the main image
 * path and the extra image paths.
 */
package com.pellaro.digitalcatalogue.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.pellaro.dclist.CustomOrderData;
import com.pellaro.digitalcatalogue.R;

import java.util.ArrayList;

/** The custom order form: rows of item name and quantity, a main image path and extra image paths. */
public class CustomOrderDialog extends DialogFragment {

    public interface dialogOnClickListener {
        void onAdd(ArrayList<CustomOrderData> data, String mainUrl, String multiUrls);

        void onCancel();
    }

    private dialogOnClickListener mListener;
    private LinearLayout mRows;

    public static CustomOrderDialog newInstance(dialogOnClickListener listener) {
        CustomOrderDialog dialog = new CustomOrderDialog();
        dialog.mListener = listener;
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_frag_custom_order, container, false);
        mRows = view.findViewById(R.id.frag_rows);
        // One empty row is added so the form is never shown without an input row.
        addRow();
        view.findViewById(R.id.frag_add_row).setOnClickListener(v -> addRow());
        view.findViewById(R.id.frag_cancel).setOnClickListener(v -> mListener.onCancel());
        view.findViewById(R.id.frag_add).setOnClickListener(v -> {
            ArrayList<CustomOrderData> data = new ArrayList<>();
            for (int i = 0; i < mRows.getChildCount(); i++) {
                ViewGroup row = (ViewGroup) mRows.getChildAt(i);
                // This relies on addRow's order: child 0 is the name and child 1 is the quantity.
                String name = ((EditText) row.getChildAt(0)).getText().toString().trim();
                // Rows with a blank name are skipped even if they have a quantity, so an all-blank
                // form gives an empty list.
                if (!name.isEmpty()) {
                    CustomOrderData item = new CustomOrderData();
                    item.setName(name);
                    // The quantity is kept as trimmed text and is not parsed, so it may be empty.
                    item.setQuantity(((EditText) row.getChildAt(1)).getText().toString().trim());
                    data.add(item);
                }
            }
            String multiUrls = AddProductDialog.text(view, R.id.frag_images);
            // A blank main image is passed as "", but blank extra images are passed as null.
            mListener.onAdd(data, AddProductDialog.text(view, R.id.frag_image), multiUrls.isEmpty() ? null : multiUrls);
        });
        return view;
    }

    private void addRow() {
        LinearLayout row = new LinearLayout(getContext());
        for (int hint : new int[]{R.string.frag_name, R.string.frag_quantity}) {
            EditText field = new EditText(getContext());
            field.setHint(hint);
            // A width of 0 with a weight of 1 splits the row evenly between the two fields.
            row.addView(field, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        mRows.addView(row);
    }
}
