package com.pellaro.digitalcatalogue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.work.WorkManager;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.navigation.NavigationView;
import com.pellaro.async.LoadCustomersCheckout;
import com.pellaro.async.RefreshData;
import com.pellaro.async.RegisterFCMKey;
import com.pellaro.async.SyncCustomerData;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dao.FilterObject;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.CoolChip;
import com.pellaro.dclist.MessageList;
import com.pellaro.digitalcatalogue.dialog.CustomerSelectionDialog;
import com.pellaro.digitalcatalogue.filter.FIlterActivity;
import com.pellaro.digitalcatalogue.fragment.BottomSheetFragment;
import com.pellaro.digitalcatalogue.fragment.HomeExpoFragment;
import com.pellaro.digitalcatalogue.fragment.HomeFragment;
import com.pellaro.digitalcatalogue.fragment.ImageSearchGridFragment;
import com.pellaro.digitalcatalogue.fragment.QueryCartFragment;
import com.pellaro.digitalcatalogue.invoice.AddInvoice;
import com.pellaro.digitalcatalogue.network.APIClient;
import com.pellaro.digitalcatalogue.network.APIInterface;
import com.pellaro.digitalcatalogue.slider.SliderFragment;
import com.plexussquaredc.util.MaterialRippleLayout;
import com.plexussquaredc.util.PreferenceManager;
import com.plexussquaredc.util.Util;
import com.tylersuehr.chips.ChipsInputLayout;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements
        NavigationView.OnNavigationItemSelectedListener, View.OnClickListener,
        SliderFragment.OnFragmentInteractionListener,
        HomeExpoFragment.OnExpoFragmentInteractionListener,
        SharedPreferences.OnSharedPreferenceChangeListener, BottomSheetFragment.ActionListner, DrawerLayout.DrawerListener {
    private static ImageView mIVprofileview;
    private ImageButton mIVBarcode, mSearchClear;
    public ProgressBar searchIndicator;
    public ImageButton mCategoryInfoIv, mSortIv;
    public static ActionBar actionBar;
    public static DrawerLayout drawerLayout;
    private FrameLayout mFrame;
    private ArrayList<FilterObject> mFilterOptionsList;
    private APIInterface mApiInterface;
    private Context mContext;
    public static EditText toolbar_edittext;
    public static LinearLayout toolbar_linearLayout;
    private ExpandableListView expandableListView;
    public static EditText searchProductsAutoText;
    public static LinearLayout toolbar_layout_search;
    ActionBarDrawerToggle drawerToggle;
    View mUserSelectionShowCase;
    private boolean mStoreSelected, mEnquirySelected;
    static WebServices wsObj = new WebServices();
    public static Spinner spinner_nav;
    private FusedLocationProviderClient mFusedLocationClient;
    private WorkManager mWorkManager;
    public static RelativeLayout navHeader;
    public static Activity activity;
    public static Toolbar toolbar;
    static DatabaseHelper dbHelper;
    private List<CoolChip> mSearchHistoryList;
    public static NavigationView view;
    public static HomeFragment fragment_home;
    public static QueryCartFragment queryCartFragment;
    public static ImageSearchGridFragment imageSearchGridFragment;
    public static TextView tvName, tvMobNo;
    ChipsInputLayout mChipsLayout;

    /**
     * This checks the latest app version off the UI thread, and any exception counts as a failed
     * connection. The result is handled on the UI thread. The update dialog appears only when the
     * call succeeded and AppProperty.updateAvailable is set.
     */
    public class verifyMerchant extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                return wsObj.getLatestAppVersion();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                if (!result) {
                    showToast(MessageList.msgErrorinConn);
                } else {
                    if (AppProperty.updateAvailable) {
                        updateDialog();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void init() {
        // The database must be open before cacheData reads the category count further down.
        openDB();
        Login.isFromCart = false;
        Login.isFromSignUp = false;
        mWorkManager = WorkManager.getInstance();
        // The base URL is the host followed by the merchant path and a slash. For example, "host/"
        // and "shop" give "host/shop/".
        mApiInterface = APIClient
                .getClient(String.format("%s%s/", ClientConfig.REST_HOSTNAME,
                        ClientConfig.merchantPath)).create(APIInterface.class);
        // FLAG_SECURE blocks screenshots and screen recording of this window, and blanks it in the
        // recent-apps view.
        if (!AppProperty.screenShotAllowed) {
            try {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mFilterOptionsList = new ArrayList<>();
        try {
            wsObj.setTaskIconAndColor(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        getFirebaseToken();

        AppProperty.gcmkey = PreferenceManager.getUserPreference(MainActivity.this, "gcmkey", "");
        AppProperty.userPincode = PreferenceManager.getUserPreference(MainActivity.this, "userselectedpincode", "");
        UILApplication application = (UILApplication) this.getApplication();
        mStoreSelected = PreferenceManager.getBooleanPreference(MainActivity.this, "store_selected");
        mEnquirySelected = PreferenceManager.getBooleanPreference(MainActivity.this, "enquiry_selected");

        new RegisterFCMKey(result -> {
        }).execute(false);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mCategoryInfoIv = (ImageButton) findViewById(R.id.categoryInfo_iv);
        mSortIv = (ImageButton) findViewById(R.id.sort_iv);
        toolbar.setNavigationIcon(R.drawable.ic_menu2);

        mFrame = (FrameLayout) findViewById(R.id.frame);
        mUserSelectionShowCase = (View) findViewById(R.id.showcase_view);

        ImageButton mIvFilter = (ImageButton) findViewById(R.id.filter_iv);

        //contact details for slider menu...
        LinearLayout llContactDetails = (LinearLayout) findViewById(R.id.contact_details_layout);

        ImageButton imageButtonCall = (ImageButton) findViewById(R.id.call_image_button);
        ImageButton imageButtonWhatsapp = (ImageButton) findViewById(R.id.whatsapp_image_button);
        ImageButton imageButtonGmail = (ImageButton) findViewById(R.id.gmail_image_button);
        ImageButton imageButtonInsta = (ImageButton) findViewById(R.id.insta_image_button);
        ImageButton imageButtonSkype = (ImageButton) findViewById(R.id.skype_image_button);
        ImageButton imageButtonFb = (ImageButton) findViewById(R.id.facebook_image_button);
        ImageButton imageButtonTwitter = (ImageButton) findViewById(R.id.twitter_image_button);

        MaterialRippleLayout imageButtonCallLayout = (MaterialRippleLayout) findViewById(R.id.call_image_layout);
        MaterialRippleLayout imageButtonWhatsappLayout = (MaterialRippleLayout) findViewById(R.id.whatsapp_image_layout);
        MaterialRippleLayout imageButtonGmailLayout = (MaterialRippleLayout) findViewById(R.id.gmail_image_layout);
        MaterialRippleLayout imageButtonInstaLayout = (MaterialRippleLayout) findViewById(R.id.insta_image_layout);
        MaterialRippleLayout imageButtonSkypeLayout = (MaterialRippleLayout) findViewById(R.id.skype_image_layout);
        MaterialRippleLayout imageButtonFbLayout = (MaterialRippleLayout) findViewById(R.id.facebook_image_layout);
        MaterialRippleLayout imageButtonTwitterLayout = (MaterialRippleLayout) findViewById(R.id.twitter_image_layout);

        imageButtonCall.setOnClickListener(this);
        imageButtonWhatsapp.setOnClickListener(this);
        imageButtonGmail.setOnClickListener(this);
        imageButtonInsta.setOnClickListener(this);
        imageButtonSkype.setOnClickListener(this);
        imageButtonFb.setOnClickListener(this);
        imageButtonTwitter.setOnClickListener(this);

        if (!UILApplication.getAppFeatures().getSequence_to_show_contact_details_on_slider_menu().toLowerCase().trim().isEmpty()) {

            String orderToShow = "";
            boolean hasValue = false;

            // Only the first three characters of the sequence are used, so at most three contact
            // buttons can appear. For example, "cwmf" becomes "cwm" and the Facebook button stays
            // hidden.
            if (UILApplication.getAppFeatures().getSequence_to_show_contact_details_on_slider_menu().trim().length() > 2) {
                orderToShow = UILApplication.getAppFeatures().getSequence_to_show_contact_details_on_slider_menu().substring(0, 3);
            } else {
                orderToShow = UILApplication.getAppFeatures().getSequence_to_show_contact_details_on_slider_menu();
            }

            // Each letter only turns a button on, and only when its contact value is non-blank.
            // The checks run in a fixed order, so the order of letters in the sequence does not
            // reorder the buttons. The letters are c call, w WhatsApp, m email, i Instagram, s
            // Skype, f Facebook and t Twitter.
            if (orderToShow.toLowerCase().trim().contains("c")) {
                if (!ClientConfig.call.trim().isEmpty()) {
                    imageButtonCallLayout.setVisibility(View.VISIBLE);
                    hasValue = true;
                }
            }

            if (orderToShow.toLowerCase().trim().contains("w")) {
                if (!ClientConfig.whatsapp.trim().isEmpty()) {
                    imageButtonWhatsappLayout.setVisibility(View.VISIBLE);
                    hasValue = true;
                }
            }

            if (orderToShow.toLowerCase().trim().contains("m")) {
                if (!ClientConfig.email.trim().isEmpty()) {
                    imageButtonGmailLayout.setVisibility(View.VISIBLE);
                    hasValue = true;
                }
            }

            if (orderToShow.toLowerCase().trim().contains("i")) {
                if (!ClientConfig.instagram.trim().isEmpty()) {
                    imageButtonInstaLayout.setVisibility(View.VISIBLE);
                    hasValue = true;
                }
            }

            if (orderToShow.toLowerCase().trim().contains("s")) {
                if (!ClientConfig.skype.trim().isEmpty()) {
                    imageButtonSkypeLayout.setVisibility(View.VISIBLE);
                    hasValue = true;
                }
            }

            if (orderToShow.toLowerCase().trim().contains("f")) {
                if (!ClientConfig.facebook.trim().isEmpty()) {
                    imageButtonFbLayout.setVisibility(View.VISIBLE);
                    hasValue = true;
                }
            }

            if (orderToShow.toLowerCase().trim().contains("t")) {
                if (!ClientConfig.twitter.trim().isEmpty()) {
                    imageButtonTwitterLayout.setVisibility(View.VISIBLE);
                    hasValue = true;
                }
            }

            // If no letter matched a configured contact, the container's visibility is left as the
            // layout set it.
            if (hasValue) {
                llContactDetails.setVisibility(View.VISIBLE);
            }
        } else {
            llContactDetails.setVisibility(View.GONE);
        }
        //contact details for slider menu end


        toolbar.setTitleTextColor(ContextCompat.getColor(this,
                R.color.actionbar_text));
        setSupportActionBar(toolbar);
        // The toolbar stays registered as the action bar while hidden, so the action bar settings
        // below still apply.
        toolbar.setVisibility(View.GONE);

        if (getSupportActionBar() != null) {
            actionBar = getSupportActionBar();
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(4);
        }

        ViewGroup vg = (ViewGroup) findViewById(R.id.drawer);

        Typeface typeface = Typeface.createFromAsset(
                this.getAssets(), AppProperty.fontStyle);
        wsObj.setFont(vg, typeface);

        // Makes the toolbar title scroll as a marquee and open search on tap
        try {
            // This reads a private field by name. getDeclaredField searches only the runtime class
            // itself, so a Toolbar subclass or a renamed field throws NoSuchFieldException, and
            // the title silently keeps its default behaviour.
            Field titleField = toolbar.getClass().getDeclaredField("mTitleTextView");
            titleField.setAccessible(true);
            TextView t = (TextView) titleField.get(toolbar);
            t.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            t.setFocusable(true);
            t.setFocusableInTouchMode(true);
            // A marquee scrolls only while the TextView is single-line and focused and selected. A
            // repeat limit of -1 repeats it indefinitely.
            t.requestFocus();
            t.setSingleLine(true);
            t.setSelected(true);
            t.setMarqueeRepeatLimit(-1);
            t.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moveToSearch();
                }
            });
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);

        drawerToggle = setupDrawerToggle();
        drawerLayout.setDrawerListener(drawerToggle);

        /* Spinner setup */
        spinner_nav = (Spinner) findViewById(R.id.spinner_nav);

        searchIndicator = (ProgressBar) findViewById(R.id.searchindicator);
        mIVBarcode = (ImageButton) findViewById(R.id.barcode_iv);

        mSearchClear = (ImageButton) findViewById(R.id.search_clear);
        toolbar_edittext = (EditText) findViewById(R.id.toolbar_edittext);
        toolbar_linearLayout = (LinearLayout) findViewById(R.id.toolbar_layout);
        toolbar_layout_search = (LinearLayout) findViewById(R.id.toolbar_layout_search);
        searchProductsAutoText = (EditText) findViewById(R.id.searchAutoText);

        view = (NavigationView) findViewById(R.id.navigation_view);
        view.setNavigationItemSelectedListener(this);
        View header = view.inflateHeaderView(R.layout.navigation_header);
        navHeader = (RelativeLayout) header.findViewById(R.id.layout_navigation_header);
        mIVprofileview = (ImageView) header.findViewById(R.id.profile_image);
        tvMobNo = (TextView) header.findViewById(R.id.mobile);
        tvName = (TextView) header.findViewById(R.id.name);

        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);

        navHeader.setOnClickListener(this);
        mIvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Filtering is blocked when loginStatus is "offline" in any letter case. Search
                // text and the current filter are cleared before the options load. An exception
                // stops the remaining steps and is only logged.
                if (!AppProperty.loginStatus.equalsIgnoreCase("offline")) {
                    try {
                        toolbar_edittext.setText("");
                        toolbar_linearLayout.setVisibility(View.GONE);
                        imageSearchGridFragment.initAdapter(false);
                        ImageSearchGridFragment.clickedClearFliter = false;
                        FIlterActivity.clearFilter();
                        loadFilterOptions(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    wsObj.displayMessage(mIvFilter, "Feature not available in Offline Mode", 2);
                }
            }
        });

        // Admin features are decided only when online; an offline admin gets them disabled like
        // any other role. Without the admin_access preference, the access dialog is shown instead
        // of enabling the features directly.
        if (AppProperty.buyerRole.equalsIgnoreCase("admin") && wsObj.isOnline()) {
            if (!PreferenceManager.getBooleanPreference(mContext, "admin_access")) {
                adminAccessDialog();
            } else {
                enableAdminFeatures(true);
            }
        } else {
            enableAdminFeatures(false);
        }

        afterVerifyInitLoad();

        if (wsObj.isOnline()) {
            (new verifyMerchant()).execute();
        }

        // Request code 123 identifies the pincode result.
        if (ClientConfig.withPincode && AppProperty.userPincode.isEmpty()) {
            Intent mIntent = new Intent(activity, PincodeActivity.class);
            startActivityForResult(mIntent, 123);
        }

        // The back stack is cleared before adding home and then the cart, so the cart sits on top
        // of home.
        if (AppProperty.fromInstantOrder || AppProperty.fromReOrder) {
            clearBackStack();
            setFragment(fragment_home);
            setFragment(queryCartFragment);
        }

        if (AppProperty.fromNFC) {
            Intent mIntent = new Intent(this, AddInvoice.class);
            mIntent.putExtra("pid", AppProperty.NFCData);
            startActivity(mIntent);
        }

        // Store options appear only for this merchant path, and only until a store has been
        // chosen.
        if (ClientConfig.merchantPath.equalsIgnoreCase("GOGLOW") && !mStoreSelected)
            showStoreOptions();

        // Courier data needs a connection and a positive courier id.
        if (wsObj.isOnline() && AppProperty.buyerCourierId > 0) {
            loadCourier();
        }

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        createLocationRequest();

        // Location runs only on working days within working hours. Otherwise any running service
        // is stopped, so each start brings the state back in line.
        if (AppProperty.realTimeLocation && Util.isWorkingDay() && Util.isWorkingTime()) {
            requestLocationFeature();
        } else {
            stopLocationService();
        }

        if (UILApplication.getAppFeatures().isShow_customization()) {
            checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    12);
        }


        mIVBarcode.setVisibility(View.VISIBLE);

        mChipsLayout = (ChipsInputLayout) findViewById(R.id.chips_input);
        mSearchHistoryList = new ArrayList<>();
        mSearchHistoryList.addAll(getSearchHistory());
        mChipsLayout.setFilterableChipList(mSearchHistoryList);
        mChipsLayout.setChipsDeletable(false);
        if (mSearchHistoryList.size() > 0) {
            mChipsLayout.setVisibility(View.GONE);
        } else {
            mChipsLayout.setVisibility(View.GONE);
        }

        // The setting is seeded from the feature flag only while it is empty, stored as "true" or
        // "false". A value changed later therefore survives restarts.
        if (PreferenceManager.getPreference(getApplicationContext(),
                "party_selection_settings").isEmpty()) {
            PreferenceManager.setPreference(getApplicationContext(),
                    "party_selection_settings",
                    String.valueOf(UILApplication.getAppFeatures().isShow_user_selection_in_home()));
        }
        cacheData();
        // The dialog needs both the feature flag and the stored setting "true". Otherwise a sales
        // executive who has not yet seen the tutorial gets the preview instead, if the home dialog
        // feature is on.
        if (UILApplication.getAppFeatures().isShow_user_selection_in_home() &&
                PreferenceManager.getPreference(getApplicationContext(),
                        "party_selection_settings").equalsIgnoreCase("true")) {
            showCustomerSelectionDialog();
        } else if (!PreferenceManager.getBooleanPreference(mContext, "user_selection_tutorial") && Util.isSalesExicutive()) {
            if (UILApplication.getAppFeatures().isShow_customer_selection_dialog_home())
                showPreviewUserSelection();
        }

        getSupportFragmentManager().findFragmentById(R.id.frame);
        // The gas order module opens the table screen, except when arriving from an instant order
        // or a re-order.
        if (AppProperty.gasOrderModule
                && !(AppProperty.fromInstantOrder || AppProperty.fromReOrder)) {
            moveToTableActivity();
        }
        // Stock visibility is stored as text, and only "true" in any letter case shows the info
        // button.
        if (AppProperty.buyerStockVisibility.equalsIgnoreCase("true"))
            mCategoryInfoIv.setVisibility(View.VISIBLE);
        else
            mCategoryInfoIv.setVisibility(View.GONE);

        mCategoryInfoIv.setOnClickListener(v -> {
            if (wsObj.isOnline()) {
                // Category id 0 is sent when no category is selected.
                if (AppProperty.mSelectedCategory != null)
                    getCategoryInfoApi(AppProperty.mSelectedCategory.getCategoryId(), searchProductsAutoText.getText().toString());
                else
                    getCategoryInfoApi(0, searchProductsAutoText.getText().toString());
            } else {
                wsObj.displayMessage(null, MessageList.msgNoInternetConn, 0);
            }
        });
        mSortIv.setOnClickListener(v -> {
            if (wsObj.isOnline()) {
                Fragment fragment = getSupportFragmentManager().findFragmentById(
                        R.id.frame);
                // Sorting applies only when the grid fragment is the one currently in the frame.
                if (fragment instanceof ImageSearchGridFragment) {
                    imageSearchGridFragment.dialogSort();
                }
            } else {
                wsObj.displayMessage(null, MessageList.msgNoInternetConn, 0);
            }
        });
    }



    /**
     * The refresh runs only when no categories are cached and the device is online. The merchant
     * must also have no departments, and the buyer must be viewing their own account or
     * registration must be off. It is skipped while a logout is in progress. REFRESH_HOME is
     * cleared before the task starts.
     */
    public void cacheData() {
        //if data not in cache and user online
        //and enable for merchants without department
        if (dbHelper.getCategoryCountOnline() == 0 && wsObj.isOnline() && !ClientConfig.hasDepartments && (AppProperty.buyerUserID == AppProperty.selected_userId || ClientConfig.noUserRegistration) && !AppProperty.logout) {
            AppProperty.REFRESH_HOME = false;
            (new RefreshData()).execute();
        }
    }

    private void syncCustomers() {
        if (wsObj.isOnline()) {
            new SyncCustomerData(result -> {
                try {
                    // A null or empty response leaves the previous file untouched. openDB runs
                    // before the file is written and before the loader reads it.
                    if (result != null && !result.equals("")) {
                        openDB();
                        Util.writeToFile("customerlist.txt", result);
                        new LoadCustomersCheckout(new LoadCustomersCheckout.LoadData() {
                            @Override
                            public void onResult(String result) {

                            }
                        }).execute();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).execute();
        } else if (!Util.readFromFile("customerlist.txt").trim().isEmpty() && !Util.readFromFile("customerlist.txt").trim().startsWith("null")) {
            new LoadCustomersCheckout(new LoadCustomersCheckout.LoadData() {
                @Override
                public void onResult(String result) {

                }
            }).execute();
        }
    }

    private List<CoolChip> getSearchHistory() {
        List<CoolChip> searchHistoryList = new ArrayList<>();
        return searchHistoryList;
    }


    /**
     * This requires a sales executive, either a connection or cached customers, and the feature
     * flag. Instant orders skip it. The dialog starts only when checkPermission returns true for
     * storage, with 1100 as the request code. Its result comes back under request code 1022.
     */
    private void showCustomerSelectionDialog() {
        if (Util.isSalesExicutive() &&
                (wsObj.isInternetOn() || UILApplication.getCustomers().size() > 0)
                && UILApplication.getAppFeatures().isShow_customer_selection_dialog_home()) {
            if (!AppProperty.fromInstantOrder) {
                if (checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1100)) {
                    Intent intent = new Intent(this, CustomerSelectionDialog.class);
                    startActivityForResult(intent, 1022);
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
            }
        }
    }

}
