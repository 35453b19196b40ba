package com.pellaro.digitalcatalogue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.material.navigation.NavigationView;
import com.pellaro.async.GetStoreList;
import com.pellaro.async.LocationList;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.LocateUs;
import com.pellaro.dclist.MessageList;
import com.pellaro.digitalcatalogue.activity.AddProductTemplateActivity;
import com.pellaro.digitalcatalogue.activity.AdminReportSectionActivity;
import com.pellaro.digitalcatalogue.activity.AdminWebActivity;
import com.pellaro.digitalcatalogue.activity.BizmateWebActivity;
import com.pellaro.digitalcatalogue.activity.CreateCustomPaymentActivity;
import com.pellaro.digitalcatalogue.activity.CreateOpeningBalanceActivity;
import com.pellaro.digitalcatalogue.activity.FeedbackListActivity;
import com.pellaro.digitalcatalogue.activity.OrderListAdmin;
import com.pellaro.digitalcatalogue.activity.OutstandingReportActivity;
import com.pellaro.digitalcatalogue.activity.TalkToActivity;
import com.pellaro.digitalcatalogue.activity.TemplateListActivity;
import com.pellaro.digitalcatalogue.activity.UsersListActivity;
import com.pellaro.digitalcatalogue.activity.WebReportsNewActivity;
import com.pellaro.digitalcatalogue.fragment.AboutUsFragment;
import com.pellaro.digitalcatalogue.fragment.AlbumFragment;
import com.pellaro.digitalcatalogue.fragment.BlogFrament;
import com.pellaro.digitalcatalogue.fragment.BottomSheetFragment;
import com.pellaro.digitalcatalogue.fragment.DepartmentFragment;
import com.pellaro.digitalcatalogue.fragment.EnquiryAndBookingFragment;
import com.pellaro.digitalcatalogue.fragment.FileListFragment;
import com.pellaro.digitalcatalogue.fragment.HomeExpoFragment;
import com.pellaro.digitalcatalogue.fragment.HomeFragment;
import com.pellaro.digitalcatalogue.fragment.MessageFragment;
import com.pellaro.digitalcatalogue.fragment.PointsSummaryFragment;
import com.pellaro.digitalcatalogue.fragment.SettingsFragment;
import com.pellaro.digitalcatalogue.instapos.SavedOrderActivity;
import com.pellaro.digitalcatalogue.invoice.AddInvoice;
import com.pellaro.digitalcatalogue.invoice.AddInvoiceJewellery;
import com.pellaro.digitalcatalogue.slider.SliderFragment;
import com.pellaro.digitalcatalogue.tracking.WorkManagerActivity;
import com.pellaro.subcategory.SubcategoryFragment;
import com.plexussquaredc.util.CommonUtils;
import com.plexussquaredc.util.PreferenceManager;
import com.plexussquaredc.util.Util;
import java.util.ArrayList;

public class MainActivity extends BaseActivity implements
        NavigationView.OnNavigationItemSelectedListener, View.OnClickListener,
        SliderFragment.OnFragmentInteractionListener,
        HomeExpoFragment.OnExpoFragmentInteractionListener, SharedPreferences.OnSharedPreferenceChangeListener,
        BottomSheetFragment.ActionListner,
        DrawerLayout.DrawerListener {

    /** Navigation view. */
    public static NavigationView view;

    /** Activity. */
    public static Activity activity;

    /** Main activity. */
    public static MainActivity mainActivity;
    public static DepartmentFragment fragment_department;
    public static SettingsFragment settingsFragment;
    public static AboutUsFragment aboutUsFragment;
    public static MessageFragment messagesFragment;
    public static FileListFragment fileListFragment;
    public static AlbumFragment albumFragment;
    public static BlogFrament blogFragment;
    public static HomeFragment fragment_home;
    /**
     * Holds "faq" or "tou" and is read by the screen opened from those drawer items.
     */
    public static String clickedOn = "";
    static DatabaseHelper dbHelper;
    /**
     * A single WebServices instance is shared by all callers for connectivity checks and messages.
     */
    static WebServices wsObj = new WebServices();
    public static PointsSummaryFragment pointsSummaryFragment;

    public static LinearLayout toolbar_layout_search;
    static View msgView;

    private ExpandableListView expandableListView;

    private Context mContext;

    /**
     * Handles a drawer item by id. The title is reset to the app name first, and ids with no
     * matching case only reset the title.
     */
    public void selectedMenuItem(int id) {

        try {
            // msgView is static and may not be set yet; any failure while hiding it is swallowed
            // so navigation still goes ahead.
            msgView.setVisibility(View.GONE);
        } catch (Exception e) {
        }

        // This runs before the switch, so every item starts from the app name even if it leaves
        // the current screen in place.
        setTitle(UILApplication.getAppContext().getString(R.string.app_name));
        switch (id) {

            /** Load home page. */
            case R.id.home_nav:
                // When sub-category home is enabled it takes precedence over both the department
                // and the plain home screen.
                if(UILApplication.getAppFeatures().isEnable_sub_category_home_page()){
                    setFragment(new SubcategoryFragment());
                }else {
                    if (!ClientConfig.hasDepartments) {

                        try {
                            // Resets the grid to the home adapter before the fragment is reused.
                            // It sits in its own try block because fragment_home or its grid may
                            // not exist yet on the first visit.
                            fragment_home.mGridView.setAdapter(fragment_home.homeAdapter);
                            if (AppProperty.promos.size() == 0)
                                fragment_home.hideAppBar();
                            else {
                                fragment_home.hideAppBar();
                            }
                        } catch (Exception e) {
                        }

                        try {
                            // One HomeFragment instance is kept in the static field and reused, so
                            // the grid and its adapter survive across visits.
                            if (null == fragment_home) {
                                fragment_home = new HomeFragment();
                            }
                            // Both flags are cleared so home opens at the top level and not inside
                            // a sub-category.
                            AppProperty.clickedFromSubCat = false;
                            HomeFragment.isSubCat = false;
                            setFragment(fragment_home);
                        } catch (Exception e) {
                            // The fallback fragment is not stored in fragment_home, so the next
                            // visit tries the shared instance again.
                            setFragment(new HomeFragment());
                            e.printStackTrace();
                        }
                    } else {
                        if (null == fragment_department) {
                            fragment_department = new DepartmentFragment();
                        }
                        setFragment(fragment_department);
                    }
                }
                break;

            /** Add new user. */
            case R.id.add_user_nav:
                if (wsObj.isOnline()) {
                    // The new customer result comes back to onActivityResult under request code
                    // 2016.
                    startActivityForResult(new Intent(MainActivity.this, AddNewCustomerActivity.class), 2016);
                } else
                    showToast(MessageList.msgNoInternetConn);
                break;

            /** Create custom order */
            case R.id.custom_order_nav:
                // The same permission is checked twice with request codes 29 and 28. The dialog
                // opens only when both checks return true; otherwise nothing else happens here.
                if (checkPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 29)) {
                    if (checkPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 28)) {
                        customOrderDialog();
                    }
                }
                break;
            case R.id.custom_payment_nav:
                startActivity(new Intent(this, CreateCustomPaymentActivity.class));
                break;

            case R.id.filelist:
                toolbar_layout_search.setVisibility(View.GONE);
                setFragment(MainActivity.fileListFragment);
                break;

            /** Send message. */
            case R.id.item_message:
                toolbar_layout_search.setVisibility(View.GONE);
                setFragment(MainActivity.messagesFragment);
                break;

            /** Enquiry form page. */
            case R.id.enquiry_form:
                // This is a static flag and is set before the start call. It stays true afterwards
                // until other code resets it.
                EnquiryAndBookingFragment.isEnquiry = true;
                startActivity(new Intent(this, EnquiryAndBookingFragment.class));
                this.overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                break;

            /** Settings page. */
            case R.id.settings_nav:
                toolbar_layout_search.setVisibility(View.GONE);
                setFragment(MainActivity.settingsFragment);
                break;

            /** About us page. */
            case R.id.about_us_nav:
                toolbar_layout_search.setVisibility(View.GONE);
                setFragment(MainActivity.aboutUsFragment);
                break;
            case R.id.blogs_nav:
                // The back stack is cleared first, so this entry is the only one. Back then
                // returns to the screen that was showing before this section.
                clearBackStack();
                toolbar_layout_search.setVisibility(View.GONE);
                FragmentManager fmB = getSupportFragmentManager();
                FragmentTransaction transaction = fmB.beginTransaction();
                transaction.setCustomAnimations(R.animator.frag_slide_in_right,
                        R.animator.frag_slide_out_left,
                        R.animator.frag_slide_in_left,
                        R.animator.frag_slide_out_right);
                transaction.addToBackStack("BLOG");
                // commitAllowingStateLoss does not throw if the activity has already saved its
                // state, but the change can then be lost when the state is restored.
                transaction.replace(R.id.frame, MainActivity.blogFragment).commitAllowingStateLoss();
                break;
            case R.id.album_nav:
                // The back stack is cleared before the check, so even a tap on the album that is
                // already showing empties it.
                clearBackStack();
                if (getSupportFragmentManager().findFragmentById(R.id.frame) instanceof AlbumFragment) {
                    // Returns instead of breaking, which skips adding a second identical album
                    // transaction.
                    return;
                }
                toolbar_layout_search.setVisibility(View.GONE);
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transactionA = fm.beginTransaction();
                transactionA.setCustomAnimations(R.animator.frag_slide_in_right,
                        R.animator.frag_slide_out_left,
                        R.animator.frag_slide_in_left,
                        R.animator.frag_slide_out_right);
                transactionA.addToBackStack("ALBUM");
                transactionA.replace(R.id.frame, MainActivity.albumFragment).commitAllowingStateLoss();
                break;

            case R.id.points_summary_nav:
                clearBackStack();
                toolbar_layout_search.setVisibility(View.GONE);
                FragmentManager fmP = getSupportFragmentManager();
                FragmentTransaction transactionP = fmP.beginTransaction();
                transactionP.setCustomAnimations(R.animator.frag_slide_in_right,
                        R.animator.frag_slide_out_left,
                        R.animator.frag_slide_in_left,
                        R.animator.frag_slide_out_right);
                transactionP.addToBackStack("POINTS_SUMMARY");
                transactionP.replace(R.id.frame, MainActivity.pointsSummaryFragment).commitAllowingStateLoss();
                break;

            /** FAQ page. */
            case R.id.faq:
                // The FAQ and Terms of Use items open the same activity. clickedOn is the only
                // thing that tells them apart, so it must be set before startActivity.
                clickedOn = "faq";
                startActivity(new Intent(this, ExpandableListForTermsOfUseAndFAQ.class));
                this.overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                break;

            /** Terms of Use page. */
            case R.id.terms_of_use:
                clickedOn = "tou";

                startActivity(new Intent(this, ExpandableListForTermsOfUseAndFAQ.class));
                this.overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                break;

            /** Send feedback. */
            case R.id.send_feedback:
                CommonUtils.showFeedbackAlert(activity, 1);
                break;

            /** Logout from apps. */
            case R.id.login_out:
                // Logout resets the shared session state before Login starts, so the next user
                // begins with no selected user, no billing customer and no selection preference.
                clearBackStack();
                AppProperty.REFRESH_HOME = false;
                AppProperty.logout = true;
                // -1 marks "no user selected"; the billing customer id below uses the same
                // convention.
                AppProperty.selected_userId = -1;
                AppProperty.billing_customer_id = -1;
                PreferenceManager.setPreference(mContext, "selected_user", "");

                // Clear the stored login credentials when the app feature requires it.
                if (UILApplication.getAppFeatures().isClear_login_data()) {
                    PreferenceManager.setUserPreference(UILApplication.getAppContext(), "loginid", "");
                    PreferenceManager.setUserPreference(UILApplication.getAppContext(), "password", "");
                }

                UILApplication.isLoadCart = false;
                Intent intent = new Intent(this, Login.class);
                // CLEAR_TOP together with NEW_TASK, followed by finish(), keeps back navigation
                // from returning to this screen after logout.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                break;

            case R.id.downloads_nav:
                openDownloads();
                break;

            case R.id.form_nav:
                if (wsObj.isOnline()) {
                    initLocationForForm();
                } else {
                    showToast(MessageList.msgNoInternetConn);
                }
                break;

            /** On rate us. */
            case R.id.rate_us:
                Util.launchMarket();
                break;

            case R.id.categories_nav:
                // This item does not navigate. It only toggles the category list in the drawer.
                if (expandableListView.getVisibility() == View.VISIBLE)
                    expandableListView.setVisibility(View.GONE);
                else
                    expandableListView.setVisibility(View.VISIBLE);
                break;

            case R.id.locate_us_nav:


                if (checkAndRequestPermissions(this)) {

                    // Stores are fetched only while the cached list is empty. After that the
                    // cached list is reused for later visits.
                    if (AppProperty.storeList.size() == 0) {
                        if (UILApplication.getAppFeatures().isGet_locations_from_places_api()) {
                            // On the Places API path this branch only shows a toast and does not
                            // open the locate-us screen.
                            Toast.makeText(mContext, "Fetching location...", Toast.LENGTH_SHORT).show();
                        } else {
                            new GetStoreList(this, new LocationList() {
                                @Override
                                public void getLocation(ArrayList<LocateUs> locateUsArrayList) {
                                    // The list is cleared before the results are added, so a
                                    // repeated callback replaces the stores instead of adding
                                    // duplicates.
                                    AppProperty.storeList.clear();
                                    AppProperty.storeList.addAll(locateUsArrayList);
                                    goTolocateUsFragment();
                                }
                            }).execute();
                        }
                    } else {
                        goTolocateUsFragment();
                    }
                }
                break;

            case R.id.profile_nav:
                moveToProfile();
                break;

            case R.id.my_customers_nav:
                toolbar_layout_search.setVisibility(View.GONE);
                startActivity(new Intent(activity, CustomerListForOrders.class));
                break;

            case R.id.instant_order_nav:
                // The application_type string decides which invoice screen opens: the jewellery
                // variant when Util.getApplicationType returns true, and AddInvoice otherwise.
                Class aClass = (Util.getApplicationType(UILApplication.getAppContext().getString(R.string.
                        application_type))) ? AddInvoiceJewellery.class : AddInvoice.class;
                startActivity(new Intent(this, aClass));
                this.overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                break;
            case R.id.select_pincode:
                // The pincode result comes back to onActivityResult under request code 123.
                startActivityForResult(new Intent(activity, PincodeActivity.class), 123);
                break;

            case R.id.recept_nav:
                if (wsObj.isOnline()) {
                    startActivity(new Intent(this, ReceiptActivity.class));
                } else {
                    wsObj.displayMessage(null, MessageList.msgNoInternetConn, 0);
                }
                break;

            case R.id.painting_nav:
                Bundle bd = new Bundle();
                // The "CREATE" extra is passed to the template screen, which is started for a
                // result with request code 2010.
                bd.putString("CREATE", "CREATE");

                Intent intentTemplate = new Intent(this.mContext, AddProductTemplateActivity.class);
                intentTemplate.putExtras(bd);
                startActivityForResult(intentTemplate, 2010);
                break;

            case R.id.orders_nav:
                // The customer key and counter are reset so the order list does not open filtered
                // to a customer chosen earlier. The distributor flag is cleared for the normal
                // order list.
                CustomerListForOrders.selCustKey = 0;
                AppProperty.currentCounter = 0;
                OrderList.isDistributor = false;
                toolbar_layout_search.setVisibility(View.GONE);
                Intent i=null;
                // When the show_order_webview feature is on, the web view screen opens and none of
                // the list extras are passed.
                if (Util.hasFeatureShow(getString(R.string.show_order_webview)))
                    i = new Intent(this, OrderDetailsWeviewActivity.class);
                else {
                    i = new Intent(this, OrderList.class);
                    i.putExtra("from_network", false);
                    i.putExtra("status", "");
                }
                startActivity(i);
                break;
            case R.id.share_nav:
                toolbar_layout_search.setVisibility(View.GONE);
                share();
                break;

            case R.id.distributor_orders:
                // Unlike the orders item, this one leaves OrderList.isDistributor untouched and
                // passes a "distributor" extra instead.
                CustomerListForOrders.selCustKey = 0;
                AppProperty.currentCounter = 0;
                toolbar_layout_search.setVisibility(View.GONE);
                Intent in = new Intent(activity, OrderList.class);
                in.putExtra("distributor", true);
                startActivity(in);
                break;

            case R.id.digital_catalogue_nav:
                startActivity(new Intent(this, BizmateWebActivity.class));
                break;

            case R.id.expense_nav:
                if (wsObj.isOnline()) {
                    expenseDialog();
                } else {
                    wsObj.displayMessage(null, MessageList.msgNoInternetConn, 0);
                }

                break;

            case R.id.opening_balance_nav:
                startActivity(new Intent(this, CreateOpeningBalanceActivity.class));
                break;

            case R.id.reports_new_nav:
                if (wsObj.isOnline()) {
                    startActivity(new Intent(mContext, WebReportsNewActivity.class));
                } else
                    showToast(MessageList.msgNoInternetConn);
                break;

            case R.id.users_nav:
                if (wsObj.isOnline()) {
                    startActivity(new Intent(mContext, UsersListActivity.class));
                } else
                    wsObj.displayMessage(view, MessageList.msgNoInternetConn, 0);
                break;

            case R.id.sync_data_nav:
                syncDialog();
                break;
            case R.id.nav_admin_settings:
                Intent intentChrome = new Intent(mContext, AdminWebActivity.class);
                intentChrome.putExtra("type", "settings");
                startActivity(intentChrome);
                break;
            case R.id.nav_admin_add_product:
                Intent intentAdd = new Intent(mContext, AdminWebActivity.class);
                intentAdd.putExtra("type", "add_product");
                startActivity(intentAdd);
                break;
            case R.id.nav_admin_add_category:
                Intent intentAddC = new Intent(mContext, AdminWebActivity.class);
                intentAddC.putExtra("type", "add_category");
                startActivity(intentAddC);
                break;
            case R.id.nav_notification_manager:
                Intent intentC = new Intent(mContext, AdminWebActivity.class);
                intentC.putExtra("type", "notification_manager");
                startActivity(intentC);
                break;

            case R.id.sync_saved_orders_nav:
                if (wsObj.isOnline()) {
                    // Saved orders are synced only when the device is online and at least one
                    // order is pending. Otherwise a message is shown.
                    if (AppProperty.mSavedOrderList.size() > 0) {
                        new SyncOrder().execute();
                    } else {
                        wsObj.displayMessage(view, "No order found", 0);
                    }
                } else {
                    wsObj.displayMessage(view, MessageList.msgNoInternetConn, 0);
                }

                break;

            case R.id.sync_orders_nav:
                // The home or department screen is reloaded first. The offline order sync then
                // goes through the static fragment_home.
                if (ClientConfig.hasDepartments)
                    loadDepartmentFragment();
                else
                    loadHomeFragment();

                if (wsObj.isOnline()) {
                    fragment_home.syncOfflineOrders();
                } else {
                    wsObj.displayMessage(null, MessageList.msgNoInternetConn, 0);
                }
                break;

            case R.id.offline_order_nav:
                Intent intent1 = new Intent(this, OfflineOrderActivity.class);
                startActivity(intent1);
                break;

            case R.id.show_price_nav:
                toolbar_layout_search.setVisibility(View.GONE);
                // The menu title itself holds the toggle state, so it must read exactly "Hide
                // Price" for the item to switch prices off. Only the show branch changes the icon.
                if (view.getMenu().findItem(R.id.show_price_nav).getTitle().equals("Hide Price")) {
                    view.getMenu().findItem(R.id.show_price_nav).setTitle("Show Price");
                    AppProperty.showPrice = false;
                } else {
                    view.getMenu().findItem(R.id.show_price_nav).setTitle("Hide Price");
                    view.getMenu().findItem(R.id.show_price_nav).setIcon(R.drawable.nav_show_price);
                    AppProperty.showPrice = true;
                }
                // The visible screen is reloaded so prices are redrawn with the new
                // AppProperty.showPrice value.
                if (ClientConfig.hasDepartments)
                    loadDepartmentFragment();
                else
                    loadHomeFragment();
                break;

            case R.id.show_coupon_code:
              // The coupon dialog opens only if the camera permission check (request code 1123)
              // returns true.
              if (checkPermission(mainActivity, Manifest.permission.CAMERA, 1123))
                  showCouponcodeDialog();
                break;

            case R.id.nav_admin_templates:
                startActivity(new Intent(mContext, TemplateListActivity.class));
                break;

            case R.id.price_type:
                showPriceType();
                break;

            case R.id.saved_order_nav:
                startActivity(new Intent(this, SavedOrderActivity.class));
                break;

            case R.id.nav_admin_orders:
                startActivity(new Intent(mContext, OrderListAdmin.class));
                break;

            case R.id.nav_admin_customers:
                startActivity(new Intent(mContext, UsersListActivity.class));
                break;

            case R.id.nav_add_product_native:
                // The native add-product dialog opens only when the storage permission check
                // returns true.
                if(checkPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1545))
                    showAddProductDialog();
                break;

            case R.id.nav_promo:
                Intent intentPromo = new Intent(mContext, AdminWebActivity.class);
                intentPromo.putExtra("type", "promo");
                startActivity(intentPromo);
                break;

            case R.id.nav_feedback:
                startActivity(new Intent(mContext, FeedbackListActivity.class));
                break;

            case R.id.nav_outstanding_reports:
                Intent intentReport = new Intent(mContext, OutstandingReportActivity.class);
                intentReport.putExtra("type", "reports");
                startActivity(intentReport );
                break;

            case R.id.nav_reports:
                Intent intentReportSection = new Intent(mContext, AdminReportSectionActivity.class );
                intentReportSection.putExtra("type", "reports" );
                startActivity(intentReportSection);
                break;

            case R.id.hotline_nav:
                startActivity(new Intent(this, TalkToActivity.class));
                break;

            case R.id.nav_tracking:
                if(wsObj.isOnline())
                    startActivity(new Intent(this, WorkManagerActivity.class));
                else
                    wsObj.displayMessage(null, MessageList.msgNoInternetConn, 0);
                break;

            case R.id.offline_mode_nav:
                toolbar_layout_search.setVisibility(View.GONE);

                // loginStatus is compared case-insensitively. The menu title names the mode the
                // user can switch to, not the current one.
                if (AppProperty.loginStatus.equalsIgnoreCase("offline")) {
                    // Going online requires a connection; without one, loginStatus stays
                    // "offline".
                    if (wsObj.isOnline()) {
                        view.getMenu().findItem(R.id.offline_mode_nav).setTitle("Switch to Offline Mode");
                        view.getMenu().findItem(R.id.offline_mode_nav).setIcon(R.drawable.nav_offline);
                        wsObj.displayMessage(null, "Online Mode Selected", 1);
                        AppProperty.loginStatus = "online";
                    } else {
                        wsObj.displayMessage(null, MessageList.msgNoInternetConn, 1);
                    }
                } else {
                    // Going offline requires at least one cached category; otherwise the mode
                    // stays online.
                    if (dbHelper.getCategoryCount() < 1) {
                        wsObj.displayMessage(view, "No Offline Data Available!", 1);
                    } else {
                        view.getMenu().findItem(R.id.offline_mode_nav).setTitle("Switch to Online Mode");
                        view.getMenu().findItem(R.id.offline_mode_nav).setIcon(R.drawable.nav_online);
                        wsObj.displayMessage(null, "Offline Mode Selected", 1);
                        AppProperty.loginStatus = "offline";
                    }
                }

                // Show the instant order menu item.
                if (ClientConfig.showInstaCart) {

                    // Both branches make the instant order item visible, so the result is the same
                    // in either mode.
                    if (AppProperty.loginStatus.equalsIgnoreCase("offline")) {
                        view.getMenu().findItem(R.id.instant_order_nav).setVisible(true);
                    } else { // Online
                        view.getMenu().findItem(R.id.instant_order_nav).setVisible(true);
                    }
                }
                // The screen is reloaded so the content reflects the mode that is now selected.
                if (ClientConfig.hasDepartments)
                    loadDepartmentFragment();
                else
                    loadHomeFragment();
                break;
        }
    }
}
