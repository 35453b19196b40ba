package com.pellaro.digitalcatalogue;

import android.content.Context;

import com.pellaro.dclist.Customer;
import com.pellaro.digitalcatalogue.adapter.LabelAdapter;

import java.util.ArrayList;

/** Customers labelled as the party field shows a pick: "name-company", or the name alone. */
public class CustomCustomerAdapter extends LabelAdapter<Customer> {

    public CustomCustomerAdapter(Context context, int layout, ArrayList<Customer> customers) {
        super(context, layout, customers);
    }

    @Override
    protected String label(Customer c) {
        return c.getCustCompanyName().trim().isEmpty() ? c.getCustName()
                : String.format("%s-%s", c.getCustName(), c.getCustCompanyName());
    }
}
