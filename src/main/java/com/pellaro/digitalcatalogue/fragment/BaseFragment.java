package com.pellaro.digitalcatalogue.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.R;
import com.plexussquaredc.util.Util;

import java.util.List;

/** Base of the app's fragments; a screen whose content the app does not define shows its own name. */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView name = new TextView(getContext());
        name.setText(getClass().getSimpleName());
        return name;
    }

    public boolean onBackPressed() {
        return false;
    }

    /** A grid/list cell (R.layout.frag_item): the image at url and the text. */
    public static View item(View view, ViewGroup parent, String url, CharSequence text) {
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frag_item, parent, false);
        }
        ImageLoader.getInstance().displayImage(url, (ImageView) view.findViewById(R.id.frag_img));
        ((TextView) view.findViewById(R.id.frag_text)).setText(text);
        return view;
    }

    /** The cell of the shown product at pos; the list is filled off the UI thread, so pos may be gone. */
    static View productItem(View view, ViewGroup parent, int pos) {
        Product p = pos < Constants.productsToDisplay.size() ? Constants.productsToDisplay.get(pos) : null;
        if (p == null) {
            return item(view, parent, null, "");
        }
        return item(view, parent, p.getImageURL(), AppProperty.showPrice
                ? p.getName() + "\n" + Util.addCurrencySymbol() + Util.format(p.getPrice()) : p.getName());
    }

    interface Lines<T> {
        String[] of(T item);
    }

    /** A two-line list adapter over items. */
    static <T> ArrayAdapter<T> twoLines(Context context, List<T> items, Lines<T> lines) {
        return new ArrayAdapter<T>(context, android.R.layout.simple_list_item_2, android.R.id.text1, items) {
            @NonNull
            @Override
            public View getView(int position, View view, @NonNull ViewGroup parent) {
                view = super.getView(position, view, parent);
                String[] text = lines.of(getItem(position));
                ((TextView) view.findViewById(android.R.id.text1)).setText(text[0]);
                ((TextView) view.findViewById(android.R.id.text2)).setText(text[1]);
                return view;
            }
        };
    }
}
