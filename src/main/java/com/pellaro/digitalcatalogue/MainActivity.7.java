package com.pellaro.digitalcatalogue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.material.navigation.NavigationView;
import com.pellaro.async.LoadCustomersCheckout;
import com.pellaro.async.SearchProductSync;
import com.pellaro.async.SyncCustomerData;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.Customer;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.ProductData;
import com.pellaro.digitalcatalogue.activity.CouponCodeScannerActivity;
import com.pellaro.digitalcatalogue.adapter.ProductSearchAdapter;
import com.pellaro.digitalcatalogue.fragment.BottomSheetFragment;
import com.pellaro.digitalcatalogue.fragment.DepartmentFragment;
import com.pellaro.digitalcatalogue.fragment.HomeExpoFragment;
import com.pellaro.digitalcatalogue.fragment.HomeFragment;
import com.pellaro.digitalcatalogue.fragment.LocateUsFragment;
import com.pellaro.digitalcatalogue.network.APIInterface;
import com.pellaro.digitalcatalogue.slider.SliderFragment;
import com.pellaro.listner.AlertWarning;
import com.plexussquaredc.util.CustomAutoCompleteTextView;
import com.plexussquaredc.util.DialogUtil;
import com.plexussquaredc.util.PreferenceManager;
import com.plexussquaredc.util.Util;
import java.util.ArrayList;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener, SliderFragment.OnFragmentInteractionListener, HomeExpoFragment.OnExpoFragmentInteractionListener,
        SharedPreferences.OnSharedPreferenceChangeListener, BottomSheetFragment.ActionListner, DrawerLayout.DrawerListener {

    public static LinearLayout toolbar_layout_search;
    public static NavigationView view;
    public static LocateUsFragment locateUsFragment;
    static WebServices wsObj = new WebServices();

    public static DepartmentFragment fragment_department;
    public static HomeFragment fragment_home;

    public static Activity activity;
    String share_data, share_earn_data;

    SearchProductSync mSearchProductSync;
    /**
     * Builds and shows the coupon redemption dialog. The selections are cleared first so a
     * customer or product picked in an earlier dialog is never sent with this redeem.
     */
    private void showCouponcodeDialog() {
        mSelectedCustomer = null;
        mSelectedProduct = null;
        Dialog dialog_coupon_code;
        // On API 21 and above, the Material alert dialog theme is used. Older versions fall back
        // to the default dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            dialog_coupon_code = new Dialog(MainActivity.this,
                    android.R.style.Theme_Material_Light_Dialog_Alert);
        else
            dialog_coupon_code = new Dialog(MainActivity.this);

        // getWindow may return null, so the curved background is applied only when a window
        // exists.
        if (dialog_coupon_code.getWindow() != null)
            dialog_coupon_code.getWindow().setBackgroundDrawableResource(R.drawable.curved_background_dialog);
        dialog_coupon_code.setContentView(R.layout.dialog_coupon_code);
        dialog_coupon_code.setTitle(getString(R.string.redeem_coupn));

        ViewGroup vg = dialog_coupon_code.findViewById(R.id.parent);
        wsObj.setFont(vg);


        ArrayList<Customer> customerList = new ArrayList<>();
        ArrayList<Product> productList = new ArrayList<>();

        TextView messageTextView = dialog_coupon_code.findViewById(R.id.message_textview);
        LinearLayout partyNameLayout = dialog_coupon_code.findViewById(R.id.party_name_layout);
        ProgressBar customerProgress = dialog_coupon_code.findViewById(R.id.customer_progress);
        ProgressBar productProgress = dialog_coupon_code.findViewById(R.id.product_progress);
        LinearLayout fieldsLayout = dialog_coupon_code.findViewById(R.id.fields_layout);
        Button okButton = dialog_coupon_code.findViewById(R.id.ok_button);
        Button redeemButton = dialog_coupon_code.findViewById(R.id.redeem_button);
        ImageButton scanProductButton, scanCodeButton, syncButton;

        scanCodeButton = dialog_coupon_code.findViewById(R.id.scancode_button);
        syncButton = dialog_coupon_code.findViewById(R.id.sync_button);
        scanProductButton = dialog_coupon_code.findViewById(R.id.scan_product_button);

        Button cancelButton = dialog_coupon_code.findViewById(R.id.cancel_button);
        CustomAutoCompleteTextView mPartyNameAuto = dialog_coupon_code.findViewById(R.id.partyname_auto_text);
        mProductAuto = dialog_coupon_code.findViewById(R.id.product_auto_textview);
        mCouponcodeEdittext = dialog_coupon_code.findViewById(R.id.coupon_code_edittext);
        EditText mobileEditText = dialog_coupon_code.findViewById(R.id.mobile_edittext);

        mProductSearchAdapter = new ProductSearchAdapter(mContext, R.layout.search_row,
                productList, true);

        mProductAuto.setAdapter(mProductSearchAdapter);
        // The product suggestion drop-down needs at least two characters.
        mProductAuto.setThreshold(2);

        if (Util.isSalesExicutiveOrAgent()) {
            partyNameLayout.setVisibility(View.VISIBLE);
        } else {
            partyNameLayout.setVisibility(View.GONE);
        }
        okButton.setOnClickListener(v -> {
            Util.hideKeyboard(MainActivity.this);
            dialog_coupon_code.dismiss();
        });
        scanProductButton.setOnClickListener(v -> {
            // 1101 is the permission request code. The scan result comes back through
            // onActivityResult with request code 1103.
            if (checkPermission(MainActivity.this, Manifest.permission.CAMERA, 1101)) {
                Intent intent = new Intent(MainActivity.this, ScannerActivity.class);
                intent.putExtra("type", "product");
                startActivityForResult(intent, 1103);
            }
        });
        syncButton.setOnClickListener(v -> {
            customerProgress.setVisibility(View.VISIBLE);
            // Synced customers are written to customerlist.txt only. The customer adapter in this
            // open dialog is not rebuilt from them.
            SyncCustomerData syncCustomerData = new SyncCustomerData(result -> {
                try {

                    if (result != null && !result.equals("")) {
                        openDB();
                        Util.writeToFile("customerlist.txt", result);
                        customerProgress.setVisibility(View.GONE);

                    } else {
                        customerProgress.setVisibility(View.GONE);
                        Util.showToastCenter("No Users Available");
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            syncCustomerData.execute();
        });


        mProductAuto.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // debounce the product search while the user is typing
                if (start > 0) {
                    // Any pending search is cancelled so that only the last keystroke within 300
                    // ms starts a request.
                    handler.removeMessages(100);
                    handler.sendEmptyMessageDelayed(100, 300);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Each call replaces the field, so the text watcher always posts to the handler created
        // for the most recently opened dialog.
        handler = new Handler(msg -> {
            if (msg.what == 100) {
                // Text can be cleared during the 300 ms delay, so an empty field is checked again
                // here and skipped.
                if (!TextUtils.isEmpty(mProductAuto.getText())) {

                    if (new WebServices().isInternetOn()) {
                        productProgress.setVisibility(View.VISIBLE);

                        mSearchProductSync = (SearchProductSync) new SearchProductSync(() -> {


                            productProgress.setVisibility(View.GONE);


                            // Results arrive through the shared Constants.productsToDisplay list,
                            // not through a callback argument.
                            mProductSearchAdapter.setData(Constants.productsToDisplay);
                            mProductSearchAdapter.notifyDataSetChanged();
                            mProductAuto.requestFocus();
                            mProductAuto.showDropDown();


                        }).execute(mProductAuto.getText().toString().trim(), "Name");


                    } else {
                        Toast.makeText(mContext, MessageList.msgNoInternetConn,
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // Returning false lets the message go on to the Handler's own handleMessage after this
            // callback.
            return false;
        });
        if (new WebServices().isInternetOn()) {
            customerProgress.setVisibility(View.VISIBLE);
            LoadCustomersCheckout loadCustomers = new LoadCustomersCheckout(result -> {
                customerProgress.setVisibility(View.GONE);
                // A new list is created for each dialog, so customers are appended once per
                // opening.
                customerList.addAll(UILApplication.getCustomers());
                CustomCustomerAdapter customerAdapter = new CustomCustomerAdapter(mContext, R.layout.customer_search_row, customerList);
                mPartyNameAuto.setAdapter(customerAdapter);
                mPartyNameAuto.setThreshold(2);

                customerAdapter.notifyDataSetChanged();
                mPartyNameAuto.requestFocus();
                mPartyNameAuto.showDropDown();
            });

            loadCustomers.execute();

        } else
            Toast.makeText(mContext, MessageList.msgNoInternetConn,
                    Toast.LENGTH_SHORT).show();

        mPartyNameAuto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSelectedCustomer = (Customer) parent.getItemAtPosition(position);
                // The label shows "custName-custCompanyName" when a company is set. A blank or
                // whitespace-only company shows the name alone.
                if (!mSelectedCustomer.getCustCompanyName().trim().isEmpty())
                    mPartyNameAuto.setText(String.format("%s-%s", mSelectedCustomer.getCustName(), mSelectedCustomer.getCustCompanyName()));
                else mPartyNameAuto.setText(mSelectedCustomer.getCustName());
            }
        });
        // The selection is kept in mSelectedProduct. Redeem reads this field, not the typed text.
        mProductAuto.setOnItemClickListener((parent, itemView, position, id) -> {
            try {
                mSelectedProduct = (Product) parent.getItemAtPosition(position);
                // setText below makes the AutoCompleteTextView filter again, which can reopen the
                // list. The delayed dismiss closes it after that has run.
                mProductAuto.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mProductAuto.dismissDropDown();
                    }
                }, 500);
                mProductAuto.setText(mSelectedProduct.getName());
                // This moves the cursor to the end of the product name.
                mProductAuto.setSelection(mProductAuto.getText().length());

            } catch (Exception e) {
                e.printStackTrace();
            }

        });


        scanCodeButton.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, CouponCodeScannerActivity.class);
            // The scanned coupon comes back through onActivityResult with request code 11234.
            startActivityForResult(intent, 11234);
        });

        redeemButton.setOnClickListener(v -> {
            String couponCode = mCouponcodeEdittext.getText().toString().trim();
            String mobile = mobileEditText.getText().toString().trim();
            // requireUserID stays 0 when no customer is chosen or the id is not numeric.
            int requireUserID = 0, attendedId;
            String partyName = "";
            if (mSelectedCustomer != null) {
                try {
                    requireUserID = Integer.parseInt(mSelectedCustomer.getCustUserId());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // The customer name is used as the party name, with the company name as the
                // fallback when the name is empty.
                partyName = !mSelectedCustomer.getCustName().isEmpty() ? mSelectedCustomer.getCustName() : mSelectedCustomer.getCustCompanyName();
            }
            if (mSelectedProduct != null) {
                // The id of the first ProductData entry identifies the product for redemption.
                attendedId = ((ProductData) mSelectedProduct.getProductDataList().get(0)).getId();
            } else attendedId = 0;
            // A party is required only for sales executives or agents, which matches the party
            // layout being shown only to them. Other users send 0 and an empty name.
            if (requireUserID <= 0 && Util.isSalesExicutiveOrAgent()) {
                Util.showToastCenter("Invalid Party Name");
                return;
            }
            // Checks run in a fixed order: party, product, coupon, mobile. Only the first failure
            // is toasted.
            if (attendedId <= 0) {
                Util.showToastCenter("Invalid Product");
                return;
            }
            if (couponCode.isEmpty()) {
                Util.showToastCenter("Invalid coupon code");
                return;
            }
            if (mobile.isEmpty()) {
                Util.showToastCenter("Invalid mobile number");
                return;
            }
            Util.hideKeyboard(MainActivity.this);

            if (wsObj.isOnline()) {
                mApiInterface.redeemCouponCode(couponCode, mobile, partyName, requireUserID, attendedId, AppProperty.buyerUserID).enqueue(new Callback<BaseDTO>() {
                    @Override
                    public void onResponse(Call<BaseDTO> call, Response<BaseDTO> response) {
                        try {
                            BaseDTO baseDTO = response.body();
                            messageTextView.setText(baseDTO.getResult().getMessage());
                            // Status 1 means success. The form is hidden and only the message and
                            // OK remain. On any other status the form stays open for another try
                            // and the message is hidden, although its text was set.
                            if (baseDTO.getResult().getStatus() == 1) {
                                fieldsLayout.setVisibility(View.GONE);
                                messageTextView.setVisibility(View.VISIBLE);
                                redeemButton.setVisibility(View.GONE);
                                cancelButton.setVisibility(View.GONE);
                                okButton.setVisibility(View.VISIBLE);
                            } else {
                                fieldsLayout.setVisibility(View.VISIBLE);
                                messageTextView.setVisibility(View.GONE);
                                redeemButton.setVisibility(View.VISIBLE);
                                cancelButton.setVisibility(View.VISIBLE);
                                okButton.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseDTO> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
            } else {
                wsObj.displayMessage(null, MessageList.msgNoInternetConn, 0);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                Util.hideKeyboard(MainActivity.this);
                dialog_coupon_code.dismiss();
            }
        });

        dialog_coupon_code.show();
    }


    private void openDownloads() {
        // This opens a viewer on external images through a plain VIEW intent.
        startActivity(new Intent("android.intent.action.VIEW", MediaStore.Images.Media.EXTERNAL_CONTENT_URI));

    }

    private void goTolocateUsFragment() {
        // The back stack is cleared first, so Locate Us is the only entry and Back leaves it
        // straight away.
        clearBackStack();

        toolbar_layout_search.setVisibility(View.GONE);
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        ft.setCustomAnimations(R.animator.frag_slide_in_right, R.animator.frag_slide_out_left, R.animator.frag_slide_in_left, R.animator.frag_slide_out_right);
        ft.addToBackStack("LOCATEUS");
        // Allowing state loss lets the commit run after onSaveInstanceState. The transaction may
        // then be lost if the activity is recreated.
        ft.replace(R.id.frame, locateUsFragment).commitAllowingStateLoss();
    }

    /**
     * Shares ClientConfig.shareData. When refer-and-earn is on, the refer text and the buyer login
     * id are appended, and the user confirms in a dialog first.
     */
    private void share() {
        share_data = ClientConfig.shareData;
        share_earn_data = share_data + ClientConfig.referShareText + AppProperty.buyerLoginID;

        if (ClientConfig.referAndEarn) {
            Dialog dialog;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                dialog = new Dialog(activity,
                        android.R.style.Theme_Material_Light_Dialog_Alert);
            else
                dialog = new Dialog(activity);

            dialog.setContentView(R.layout.dialog);
            dialog.setTitle("Refer and Earn");
            TextView textDialog = dialog.findViewById(
                    R.id.textDialog);
            textDialog.setText(ClientConfig.referText);
            ImageView iv = dialog.findViewById(R.id.imageDialog);
            Button shareBtn = dialog.findViewById(R.id.share);
            Typeface tf = Typeface.createFromAsset(getAssets(), AppProperty.fontStyle);
            textDialog.setTypeface(tf);
            shareBtn.setTypeface(tf);

            dialog.show();
            shareBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Spanned convertShareText = null;
                    StringBuilder sb = new StringBuilder();

                    if (share_earn_data.contains("|")) {
                        // split takes a regex, so the pipe must be escaped. The first segment
                        // becomes a bold paragraph and the rest become small paragraphs, for
                        // example "Title|Line" becomes
                        // "<p><b>Title</b></p><small><p>Line</p></small>".
                        String[] text = share_earn_data.split("\\|");
                        for (int i = 0; i < text.length; i++) {
                            if (i == 0)
                                sb.append("<p><b>" + text[0] + "</b></p>");
                            else {
                                sb.append("<small><p>" + text[i] + "</p></small>");
                            }
                        }
                        convertShareText = Html.fromHtml(sb.toString());
                    } else {
                        sb.append(share_earn_data);
                        convertShareText = Html.fromHtml(sb.toString());
                    }

                    try {
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        String shareBody = ClientConfig.brandName;
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
                        // toString on the Spanned drops the HTML tags, so the receiver gets plain
                        // text with the markup only shaping the line breaks.
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, convertShareText.toString());

                        startActivity(Intent.createChooser(sharingIntent, "Share via"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            Spanned convertShareText = null;
            StringBuilder sb = new StringBuilder();
            if (share_data.contains("|")) {
                // This is the same text as share_data, which was just set from
                // ClientConfig.shareData.
                String[] text = ClientConfig.shareData.split("\\|");
                for (int i = 0; i < text.length; i++) {
                    if (i == 0)
                        sb.append("<p><b>" + text[0] + "</b></p>");
                    else {
                        sb.append("<small><p>" + text[i] + "</p></small>");
                    }

                }
                convertShareText = Html.fromHtml(sb.toString());
            } else {
                sb.append(share_data);
                convertShareText = Html.fromHtml(sb.toString());
            }
            try {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = ClientConfig.brandName;
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, convertShareText.toString());

                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Non-cancelable, so the user must pick a store. The index of the pick is stored as
     * "selected_store" together with the "store_selected" flag.
     */
    public void showStoreOptions() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            builder = new AlertDialog.Builder(this,
                    android.R.style.Theme_Material_Light_Dialog_Alert);
        else
            builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(R.string.please_select).setItems(R.array.store_list, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The 'which' argument contains the index position
                // of the selected item
                PreferenceManager.setIntPreference(MainActivity.this, "selected_store", which);
                PreferenceManager.setBooleanPreference(MainActivity.this, "store_selected", true);
                if (ClientConfig.hasDepartments) {
                    // The cached fragment reference is dropped before reloading so that the reload
                    // follows the new store choice.
                    fragment_department = null;
                    loadDepartmentFragment();
                } else {
                    fragment_home = null;
                    loadHomeFragment();
                }
                dialog.dismiss();
            }
        });

        builder.create();
        builder.show();

    }

    private ArrayList<String> mOrderStatusList;

    /**
     * Builds the status choices from the comma-separated AppProperty.updateOrderStatus.
     */
    public void showEnquiryOptions() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            builder = new AlertDialog.Builder(this,
                    android.R.style.Theme_Material_Light_Dialog_Alert);
        else
            builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        // The list is rebuilt on every call and kept in a field because the click listener indexes
        // it with which.
        mOrderStatusList = new ArrayList<>();
        if (AppProperty.updateOrderStatus.contains(",")) {
            String[] status = AppProperty.updateOrderStatus.split(",");
            for (String anOrderStatus : status) {

                // Entries equal to the sales order label, ignoring case, are left out. For
                // example, "Enquiry,Sales Order,Quote" gives Enquiry and Quote. A value with no
                // comma is added as-is, without this filter.
                if (!anOrderStatus.equalsIgnoreCase(getString(R.string.sales_order)))
                    mOrderStatusList.add(anOrderStatus);
            }

        } else mOrderStatusList.add(AppProperty.updateOrderStatus);
        CharSequence[] cs = mOrderStatusList.toArray(new CharSequence[mOrderStatusList.size()]);
        builder.setTitle(R.string.please_select).setItems(cs, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The 'which' argument contains the index position
                // of the selected item
                PreferenceManager.setPreference(MainActivity.this, "selected_enquirys",
                        mOrderStatusList.get(which));

                PreferenceManager.setBooleanPreference(MainActivity.this, "enquiry_selected", true);

                // The value is read back from preferences so that AppProperty matches what was
                // just stored.
                AppProperty.selected_order_status = PreferenceManager.getPreference(UILApplication.getAppContext(),
                        "selected_enquirys");
                if (ClientConfig.hasDepartments) {
                    fragment_department = null;
                    loadDepartmentFragment();
                } else {
                    fragment_home = null;
                    loadHomeFragment();
                }
                dialog.dismiss();
            }
        });
        builder.create();
        builder.show();

    }

    /**
     * The labels come from user_price_typelist and the ids from user_price_list. Both are indexed
     * by which, so they must keep the same order and length.
     */
    public void showPriceType() {
        ArrayAdapter arrayAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, AppProperty.user_price_typelist);

        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            builder = new AlertDialog.Builder(this,
                    android.R.style.Theme_Material_Light_Dialog_Alert);
        else
            builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        // Item 0 is pre-checked whatever the current price type is.
        builder.setTitle(R.string.please_select).setSingleChoiceItems(arrayAdapter, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int which) {

                DialogUtil.getConfirmDialog(MainActivity.this, getString(R.string.price_type), getString(R.string.price_type_warning),
                        "Continue", getString(R.string.cancel), true, new AlertWarning() {
                            @Override
                            public void onButtonClicked(DialogInterface alertDialog, boolean ok) {
                                alertDialog.dismiss();
                                if (ok) {
                                    // Stays 0 when no id exists at that index.
                                    int selectedPriceTy = 0;
                                    try {
                                        selectedPriceTy = AppProperty.user_price_list.get(which);

                                    } catch (Exception e) {

                                        e.printStackTrace();
                                    }


                                    if (wsObj.isOnline())
                                        updatePriceType(selectedPriceTy);
                                    else
                                        wsObj.displayMessage(MainActivity.view, MessageList.msgNoInternetConn, 0);
                                }
                            }
                        });
                // The list dialog closes at once. The confirmation dialog carries the choice on
                // its own through the final which.
                dialog.dismiss();
            }
        });

        builder.create();
        builder.show();

    }

    private APIInterface mApiInterface;
    private Handler handler;
    private ProductSearchAdapter mProductSearchAdapter;
    Customer mSelectedCustomer;
    Product mSelectedProduct;
    private Context mContext;
    private EditText mCouponcodeEdittext;
    private CustomAutoCompleteTextView mProductAuto;
}
