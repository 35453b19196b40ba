/*
 * An activity that lists UILApplication's customers. Tapping one returns RESULT_OK with the
 * customer id as an int and the customer's role. When the in-memory list is empty, the screen is
 * filled only after the sync and the load tasks finish. Until then the list stays blank.
 */
package com.pellaro.digitalcatalogue.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.pellaro.async.LoadCustomersCheckout;
import com.pellaro.async.SyncCustomerData;
import com.pellaro.dclist.Customer;
import com.pellaro.digitalcatalogue.UILApplication;
import com.plexussquaredc.util.Util;

import java.util.ArrayList;
import java.util.List;

/** The customers to act for; a pick returns its "customer_id" and "user_role". */
public class CustomerSelectionDialog extends AppCompatActivity {
    private final List<Customer> customers = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        setContentView(list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Customer c = customers.get(position);
            // Integer.parseInt throws if the customer id is not numeric; an empty role is sent as
            // "Customer".
            setResult(RESULT_OK, new Intent().putExtra("customer_id", Integer.parseInt(c.getCustUserId()))
                    .putExtra("user_role", c.getCustRole().isEmpty() ? "Customer" : c.getCustRole()));
            finish();
        });
        // Without customers in memory they are fetched (kept in customerlist.txt), or read from that file offline.
        if (UILApplication.getCustomers().isEmpty()) new SyncCustomerData(result -> {
            if (!result.isEmpty()) Util.writeToFile("customerlist.txt", result);
            // fill() runs after loading whatever the sync returned; the loader's text is ignored.
            new LoadCustomersCheckout(text -> fill()).execute();
        }).execute();
        else fill();
    }

    private void fill() {
        // The customers list and the adapter are rebuilt together, so a tapped position indexes
        // the same customer.
        customers.clear();
        customers.addAll(UILApplication.getCustomers());
        adapter.clear();
        // A blank company gives just the name, and a blank name gives just the company; otherwise
        // the label is "A (B)".
        for (Customer c : customers) adapter.add(c.getCustCompanyName().trim().isEmpty() ? c.getCustName()
                : c.getCustName().trim().isEmpty() ? c.getCustCompanyName() : c.getCustName() + " (" + c.getCustCompanyName() + ")");
    }
}
