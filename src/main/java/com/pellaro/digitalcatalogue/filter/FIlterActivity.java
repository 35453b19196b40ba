/*
 * Builds the option list from the FILTER_ARRAY FilterObjects: a heading for each filter and a
 * CheckBox for each value. Each box maps to a JSON string holding type, requestKey and value. That
 * string is the unit stored in AppProperty.mFilterList, which WebServices.filterOptions later
 * parses. Apply replaces the list with the strings of the checked boxes, stores the typed price
 * range and finishes with RESULT_OK.
 */
package com.pellaro.digitalcatalogue.filter;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.pellaro.dao.FilterObject;
import com.pellaro.dclist.AppProperty;
import com.pellaro.digitalcatalogue.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** The FILTER_ARRAY options as check boxes and a price range; "Apply" puts the choice in AppProperty. */
public class FIlterActivity extends AppCompatActivity {
    /**
     * A LinkedHashMap keeps display order, so mFilterList is rebuilt in the order the boxes
     * appear.
     */
    private final Map<CheckBox, String> choices = new LinkedHashMap<>();

    public static void clearFilter() {
        // After this, filterOptions sends minPrice 0 and maxPrice 0 with no value arrays.
        AppProperty.mFilterList.clear();
        AppProperty.selected_minPrice = 0;
        AppProperty.selected_maxPrice = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_filter);
        EditText minPrice = findViewById(R.id.filter_min_price);
        EditText maxPrice = findViewById(R.id.filter_max_price);
        // The price fields open on the overall range of all products, not on the previously
        // selected range.
        minPrice.setText(String.valueOf(AppProperty.allProductOverAllMinPrice));
        maxPrice.setText(String.valueOf(AppProperty.allProductOverAllMaxPrice));
        LinearLayout options = findViewById(R.id.filter_options);
        // Without the extra, only the price fields are shown.
        ArrayList<FilterObject> filters = getIntent().getParcelableArrayListExtra("FILTER_ARRAY");
        if (filters != null) for (FilterObject filter : filters) {
            TextView name = new TextView(this);
            name.setText(filter.getName());
            options.addView(name);
            for (String value : filter.getValue()) {
                JsonObject json = new JsonObject();
                json.addProperty("type", filter.getType());
                json.addProperty("requestKey", filter.getRequestKey());
                json.addProperty("value", value);
                CheckBox box = new CheckBox(this);
                box.setText(value);
                // The match is exact string equality; a JsonObject keeps insertion order, so
                // strings built the same way match.
                box.setChecked(AppProperty.mFilterList.contains(json.toString()));
                options.addView(box);
                choices.put(box, json.toString());
            }
        }
        findViewById(R.id.filter_apply).setOnClickListener(v -> {
            // Entries for values not in this screen's options are dropped on Apply.
            AppProperty.mFilterList.clear();
            for (Map.Entry<CheckBox, String> choice : choices.entrySet())
                if (choice.getKey().isChecked()) AppProperty.mFilterList.add(choice.getValue());
            // A blank or non-numeric entry falls back to the overall bound; "abc" as the minimum
            // gives allProductOverAllMinPrice.
            AppProperty.selected_minPrice = toInt(minPrice, AppProperty.allProductOverAllMinPrice);
            AppProperty.selected_maxPrice = toInt(maxPrice, AppProperty.allProductOverAllMaxPrice);
            setResult(RESULT_OK);
            finish();
        });
    }

    private static int toInt(EditText field, int fallback) {
        try {
            return Integer.parseInt(field.getText().toString().trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
