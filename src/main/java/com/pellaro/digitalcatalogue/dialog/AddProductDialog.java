/*
 * Inflates the new-product form. On Add, it builds a ProductsServiceRequestNew from the trimmed
 * field texts and passes it to the listener given to newInstance, together with the main image
 * path and the attachment path. Cancel only calls onCancel. The dialog does not dismiss itself in
 * either case.
 */
package com.pellaro.digitalcatalogue.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.network.model.ProductsServiceRequestNew;

/** The new product form; the device's file picker stands as typed paths of the images and the attachment. */
public class AddProductDialog extends DialogFragment {

    public interface dialogOnClickListener {
        void onAdd(ProductsServiceRequestNew data, String imagePath, String attachment);

        void onCancel();
    }

    private dialogOnClickListener mListener;

    public static AddProductDialog newInstance(dialogOnClickListener listener) {
        AddProductDialog dialog = new AddProductDialog();
        dialog.mListener = listener;
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_frag_add_product, container, false);
        view.findViewById(R.id.frag_cancel).setOnClickListener(v -> mListener.onCancel());
        view.findViewById(R.id.frag_add).setOnClickListener(v -> {
            ProductsServiceRequestNew data = new ProductsServiceRequestNew();
            data.setName(text(view, R.id.frag_name));
            data.setDescription(text(view, R.id.frag_description));
            data.setCategory(text(view, R.id.frag_category));
            try {
                // "12.5" gives 12.5, while an empty or non-numeric price such as "abc" gives 0.
                data.setPrice(Double.parseDouble(text(view, R.id.frag_price)));
            } catch (NumberFormatException e) {
                data.setPrice(0);
            }
            // The images field is passed exactly as typed, without splitting.
            data.setMultiImageUrls(text(view, R.id.frag_images));
            mListener.onAdd(data, text(view, R.id.frag_image), text(view, R.id.frag_attachment));
        });
        return view;
    }

    /**
     * This helper is package-visible so CustomOrderDialog can share it; it trims, so "  x " gives
     * "x", and it throws if the id is not an EditText inside view.
     */
    static String text(View view, int id) {
        return ((EditText) view.findViewById(id)).getText().toString().trim();
    }
}
