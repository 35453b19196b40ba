package com.pellaro.digitalcatalogue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pellaro.async.LoadDepartments;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Category;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.digitalcatalogue.fragment.BottomSheetFragment;
import com.pellaro.digitalcatalogue.fragment.DepartmentFragment;
import com.pellaro.digitalcatalogue.fragment.HomeExpoFragment;
import com.pellaro.digitalcatalogue.fragment.HomeFragment;
import com.pellaro.digitalcatalogue.slider.SliderFragment;
import com.plexussquaredc.util.CommonUtils;
import com.plexussquaredc.util.FragmentUtil;
import com.plexussquaredc.util.PreferenceManager;
import com.plexussquaredc.util.Util;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener,
        SliderFragment.OnFragmentInteractionListener, HomeExpoFragment.OnExpoFragmentInteractionListener,
        SharedPreferences.OnSharedPreferenceChangeListener, BottomSheetFragment.ActionListner, DrawerLayout.DrawerListener {

    static WebServices wsObj = new WebServices();
    public static Activity activity;
    public static MainActivity mainActivity;
    private Context mContext;

    static DatabaseHelper dbHelper;
    public static NavigationView view;
    public static DrawerLayout drawerLayout;
    public static HomeFragment fragment_home;
    public static DepartmentFragment fragment_department;
    public static ActionBar actionBar;
    public static TextView tvName, tvMobNo;
    private static ImageView mIVprofileview;
    public static RelativeLayout navHeader;

    /**
     * Sets the drawer header and the visibility and titles of the navigation menu items. The
     * result depends on client config, app features, user role, permissions and online state. Call
     * it again whenever any of these change.
     */
    public static void initUserData() {
        // When the client has no offline options, all offline flags are forced off before any menu
        // item reads them.
        if (!ClientConfig.offlineDataOptions) {
            AppProperty.showOfflineMode = false;
            AppProperty.showSyncData = false;
            AppProperty.showSyncOrders = false;
        }
        setHeaderData();

        // A guest is a user whose buyer status is not "Active" under noUserRegistration. A guest
        // with no profile picture URL gets the login icon.
        if (!(AppProperty.buyerstatus.equalsIgnoreCase("Active")) && ClientConfig.noUserRegistration) {
            if (AppProperty.buyerProfilePic.equals("")) {
                mIVprofileview.setImageResource(R.drawable.c_login);
            } else {
                CommonUtils.loadImage(mIVprofileview, AppProperty.buyerProfilePic, null, drawerLayout);
            }
        }

        if (AppProperty.showOfflineMode) {
            view.getMenu().findItem(R.id.offline_mode_nav).setVisible(true);

            // The app falls back to offline only when cached categories exist and there is no
            // connection. The choice is written to preferences so it persists.
            if (dbHelper.getCategoryCount() > 0)
                if (!wsObj.isOnline()) {
                    AppProperty.loginStatus = "offline";
                    PreferenceManager.setUserPreference(activity, "offlinestatus", "offline");
                }

            // The item offers the opposite of the current mode. Its state is set after the forced
            // switch above so it reflects that switch.
            if (AppProperty.loginStatus.equalsIgnoreCase("offline")) {
                view.getMenu().findItem(R.id.offline_mode_nav).setTitle(mainActivity.getString(R.string.switch_online));
                view.getMenu().findItem(R.id.offline_mode_nav).setIcon(R.drawable.nav_online);
            } else {
                view.getMenu().findItem(R.id.offline_mode_nav).setTitle(mainActivity.getString(R.string.switch_offline));
                view.getMenu().findItem(R.id.offline_mode_nav).setIcon(R.drawable.nav_offline);
            }
        } else {
            view.getMenu().findItem(R.id.offline_mode_nav).setVisible(false);
        }
        if (ClientConfig.referAndEarn)
            view.getMenu().findItem(R.id.share_nav).setTitle("Refer and Earn");
        else
            view.getMenu().findItem(R.id.share_nav).setTitle(mainActivity.getString(R.string.share));
        // The application type can hide sharing, whatever title was set above.
        if (Util.getApplicationType(UILApplication.getAppContext().getString(R.string.application_type))) {
            view.getMenu().findItem(R.id.share_nav).setVisible(false);
        }

        view.getMenu().findItem(R.id.nav_pos_settings).setVisible(ClientConfig.hasRestorent);
        view.getMenu().findItem(R.id.categories_nav).setVisible(UILApplication.getAppFeatures().isCategories_on_navigation());
        view.getMenu().findItem(R.id.sync_saved_orders_nav).setVisible(ClientConfig.hasRestorent);

        view.getMenu().findItem(R.id.show_coupon_code).setVisible(UILApplication.getAppFeatures().isShow_coupon_code());
        view.getMenu().findItem(R.id.custom_order_nav).setVisible(UILApplication.getAppFeatures().isShow_custom_order());


        if (AppProperty.user_permissions_list.contains("4") && Util.isUpdateProductRoles()) {
            view.getMenu().findItem(R.id.nav_add_product_native).setVisible(true);
            // The custom title is applied only when one is configured; otherwise the menu's
            // default title stays.
            if (!UILApplication.getAppFeatures().getAdd_product_title().isEmpty())
                view.getMenu().findItem(R.id.nav_add_product_native).setTitle(UILApplication.getAppFeatures().getAdd_product_title());
        } else {
            view.getMenu().findItem(R.id.nav_add_product_native).setVisible(false);
        }

        view.getMenu().findItem(R.id.saved_order_nav).setVisible(ClientConfig.hasRestorent);
        view.getMenu().findItem(R.id.sync_data_nav).setVisible(AppProperty.showSyncData);

        // Guests see a login entry and have profile and messages hidden. Signed-in users get
        // logout and messages; profile visibility is left as it was.
        if (ClientConfig.noUserRegistration && !AppProperty.buyerstatus.equalsIgnoreCase("Active")) {
            view.getMenu().findItem(R.id.login_out).setTitle(mainActivity.getString(R.string.menu_login));
            view.getMenu().findItem(R.id.login_out).setVisible(true);
            view.getMenu().findItem(R.id.profile_nav).setVisible(false);
            view.getMenu().findItem(R.id.messages_nav).setVisible(false);
        } else {
            view.getMenu().findItem(R.id.login_out).setTitle(mainActivity.getString(R.string.logout));
            view.getMenu().findItem(R.id.login_out).setVisible(true);
            view.getMenu().findItem(R.id.messages_nav).setVisible(true);
        }

        view.getMenu().findItem(R.id.sync_orders_nav).setVisible(AppProperty.showSyncOrders);
        view.getMenu().findItem(R.id.offline_order_nav).setVisible(AppProperty.showOfflineOrders);

        if (ClientConfig.createDocument || AppProperty.showOfflineMode)
            view.getMenu().findItem(R.id.filelist).setVisible(false);
        else
            view.getMenu().findItem(R.id.filelist).setVisible(false);

        view.getMenu().findItem(R.id.show_price_nav).setVisible(AppProperty.showPrice && ClientConfig.showHidePriceMenu);
        boolean reception = AppProperty.user_permissions_list.contains("87") && Util.isAdminExecutiveOrBranchOrManager();
        view.getMenu().findItem(R.id.recept_nav).setVisible(reception);
        view.getMenu().findItem(R.id.add_user_nav).setVisible(AppProperty.user_permissions_list.contains("10"));

        if (Util.isSalesExicutiveOrAgent() && !UILApplication.getAppFeatures().getForm_link().isEmpty()) {
            view.getMenu().findItem(R.id.form_nav).setVisible(true);
            if (!UILApplication.getAppFeatures().getForm_title().isEmpty())
                view.getMenu().findItem(R.id.form_nav).setTitle(UILApplication.getAppFeatures().getForm_title());
        } else {
            view.getMenu().findItem(R.id.form_nav).setVisible(false);
        }
        // Reports need a positive user id and a non-empty auth token and client key, besides the
        // role check.
        view.getMenu().findItem(R.id.reports_new_nav).setVisible(Util.isAdminExecutiveOrBranch() && AppProperty.buyerUserID > 0
                && AppProperty.AUTH_TOKEN != null && !AppProperty.AUTH_TOKEN.isEmpty() && AppProperty.CLIENT_KEY != null
                && !AppProperty.CLIENT_KEY.isEmpty());
        // The price-type switch only makes sense with at least one user price list and prices
        // shown.
        view.getMenu().findItem(R.id.price_type).setVisible(UILApplication.getAppFeatures().getChange_price_type() && AppProperty.user_price_list != null
                && AppProperty.user_price_list.size() != 0 && AppProperty.showPrice);

        if (ClientConfig.showInstaCart) {
            if (AppProperty.loginStatus.equalsIgnoreCase("offline")) {
                view.getMenu().findItem(R.id.instant_order_nav).setVisible(true);
            } else {
                view.getMenu().findItem(R.id.instant_order_nav).setVisible(true);
            }
        } else {
            view.getMenu().findItem(R.id.instant_order_nav).setVisible(false);
        }
        view.getMenu().findItem(R.id.opening_balance_nav).setVisible(Util.isAdminOrExecutive());
        view.getMenu().findItem(R.id.custom_payment_nav).setVisible(!TextUtils.isEmpty(UILApplication.getAppFeatures().getCustom_paymentId()) && Util.isNotBranchOrExecutive());
        view.getMenu().findItem(R.id.enquiry_form).setVisible(ClientConfig.showEnquiryForm);
        view.getMenu().findItem(R.id.digital_catalogue_nav).setVisible(!ClientConfig.hideDC);
        view.getMenu().findItem(R.id.select_pincode).setVisible(ClientConfig.withPincode);
        view.getMenu().findItem(R.id.locate_us_nav).setVisible(UILApplication.getAppFeatures().isShow_store_location());
        view.getMenu().findItem(R.id.terms_of_use).setVisible(ClientConfig.withTermsOfUse);
        view.getMenu().findItem(R.id.faq).setVisible(ClientConfig.withFAQ);
        view.getMenu().findItem(R.id.blogs_nav).setVisible(ClientConfig.hasBlogs);
        view.getMenu().findItem(R.id.hotline_nav).setVisible(ClientConfig.showHotline && wsObj.isOnline() && !UILApplication.getAppFeatures().getLIVE_CHAT().isEmpty());
        view.getMenu().findItem(R.id.downloads_nav).setVisible(AppProperty.pinterest_download);
        view.getMenu().findItem(R.id.album_nav).setVisible(true);
        view.getMenu().findItem(R.id.my_customers_nav).setVisible(AppProperty.buyerSubUsers > 0 && ClientConfig.canSeeSubUserOrders);
        view.getMenu().findItem(R.id.nav_outstanding_reports).setVisible(Util.isAdminExecutiveOrBranchOrManager());
        // canSeeSubUserOrders is changed here, after my_customers_nav has already used it, so the
        // change only affects that item the next time this method runs.
        if (UILApplication.getAppFeatures().isShow_distributor_orders() && Util.isBranch()) {
            ClientConfig.canSeeSubUserOrders = false;
            view.getMenu().findItem(R.id.distributor_orders).setVisible(true);
        } else {
            view.getMenu().findItem(R.id.distributor_orders).setVisible(false);
        }
        view.getMenu().findItem(R.id.users_nav).setVisible(UILApplication.getAppFeatures().isShow_users_list_on_menu() && Util.isSalesExicutiveOrAgent());
        view.getMenu().findItem(R.id.painting_nav).setVisible(ClientConfig.merchantPath.equalsIgnoreCase("artgallery"));
        view.getMenu().findItem(R.id.about_us_nav).setVisible(UILApplication.getAppFeatures().isShow_about_us());

        // Points show only in online login mode. If the connectivity check fails, the item keeps
        // whatever visibility it had.
        if (Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_points)) && !AppProperty.loginStatus.equalsIgnoreCase("offline")) {
            if (wsObj.isOnline()) {
                view.getMenu().findItem(R.id.points_summary_nav).setVisible(true);
            }
        } else {
            view.getMenu().findItem(R.id.points_summary_nav).setVisible(false);
        }

        // This block must stay last. It hides all cart-related items, overriding any visibility
        // set for them earlier in this method.
        if (!UILApplication.getAppFeatures().isShow_cart_options()) {
            view.getMenu().findItem(R.id.instant_order_nav).setVisible(false);
            view.getMenu().findItem(R.id.orders_nav).setVisible(false);
            view.getMenu().findItem(R.id.my_customers_nav).setVisible(false);
            view.getMenu().findItem(R.id.offline_orders_nav).setVisible(false);
            view.getMenu().findItem(R.id.price_type).setVisible(false);
            view.getMenu().findItem(R.id.offline_order_nav).setVisible(false);
            view.getMenu().findItem(R.id.sync_orders_nav).setVisible(false);
        }
    }

    /**
     * Picks the header banner from the category names, only for one merchant path and only when
     * categories are loaded.
     */
    public static void setNavigationHeaderImage() {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            // The names are concatenated without a separator, so a marker can match across two
            // names: "ab" followed by "c" gives "abc".
            if (ClientConfig.merchantPath.equalsIgnoreCase("agarwaltyres") && AppProperty.mCategoryList.size() > 0) {
                for (Category category : AppProperty.mCategoryList) {
                    stringBuilder.append(category.getCategoryName());
                }
                if (stringBuilder.toString().toLowerCase().contains("maruti") && stringBuilder.toString().toLowerCase().contains("arl")) {
                    // Both markers and no marker use the same banner; only the first marker alone
                    // selects the other one.
                    navHeader.setBackground(ContextCompat.getDrawable(mainActivity, R.drawable.c_banner_arl));
                } else if (stringBuilder.toString().toLowerCase().contains("maruti")) {
                    navHeader.setBackground(ContextCompat.getDrawable(mainActivity, R.drawable.c_banner_maruti));
                } else {
                    navHeader.setBackground(ContextCompat.getDrawable(mainActivity, R.drawable.c_banner_arl));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Guests get INVISIBLE rather than GONE, so the header layout keeps its size.
     */
    private static void setHeaderData() {
        if (!(AppProperty.buyerstatus.equalsIgnoreCase("Active")) && ClientConfig.noUserRegistration)
            tvName.setVisibility(View.INVISIBLE);
        else {
            tvName.setText(AppProperty.buyerName);
            tvName.setVisibility(View.VISIBLE);
        }

        if (!(AppProperty.buyerstatus.equalsIgnoreCase("Active")) && ClientConfig.noUserRegistration)
            tvMobNo.setVisibility(View.INVISIBLE);
        else {
            tvMobNo.setText(AppProperty.buyerLoginID);
            tvMobNo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches the main frame to the given fragment. A DepartmentFragment gets special handling:
     * when a default department is configured or gotoNotes is set, the departments are loaded
     * first and the home screen may open directly, skipping the department list. Every other
     * fragment replaces the frame after a 300 ms delay.
     */
    public void setFragment(final Fragment fragment) {
        if (fragment instanceof DepartmentFragment) {
            if (UILApplication.getAppFeatures().getDefault_department().isEmpty() && !AppProperty.gotoNotes) {
                AppProperty.gotoNotes = false;
                // The timer has a 300 ms period, but run() cancels it first, so the replacement
                // happens only once. commitAllowingStateLoss keeps the commit from throwing if the
                // activity's state was saved before the timer fired.
                final Timer myTimer = new Timer();
                myTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        myTimer.cancel();
                        clearBackStack();
                        getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).commitAllowingStateLoss();
                    }
                }, 300, 300);
                if (actionBar != null && !actionBar.isShowing()) {
                    actionBar.show();
                }
            } else {
                // Load departments first, then open the single or default department directly when possible
                new LoadDepartments(mainActivity, departments -> {
                    // With exactly one department there is nothing to choose, so it is selected by
                    // name and the home fragment opens straight away.
                    if (AppProperty.departments.size() == 1) {
                        AppProperty.selDepartment = AppProperty.departments.get(0).getName();
                        try {
                            if (fragment_home == null) {
                                fragment_home = new HomeFragment();
                            }
                            AppProperty.clickedFromSubCat = false;
                            HomeFragment.isSubCat = false;

                            // The home fragment is reused when it already exists. The sub-category
                            // flags are reset first so it opens at the top level.
                            setFragment(fragment_home);
                        } catch (Exception e) {
                            setFragment(new HomeFragment());
                            e.printStackTrace();
                        }
                        AppProperty.gotoNotes = false;
                    } else {
                        if (!UILApplication.getAppFeatures().getDefault_department().isEmpty() || AppProperty.gotoNotes) {
                            // Department names are compared ignoring case. gotoNotes swaps in
                            // "Notes" as the name to look for and is cleared the first time it is
                            // read. If no name matches, no fragment is set by this block.
                            for (int i = 0; i < AppProperty.departments.size(); i++) {
                                String get_default_department = UILApplication.getAppFeatures().getDefault_department();
                                if (AppProperty.gotoNotes) {
                                    AppProperty.gotoNotes = false;
                                    get_default_department = "Notes";
                                }
                                // An empty target name cannot match anything, so the search stops.
                                if (get_default_department.isEmpty())
                                    break;
                                if (get_default_department.equalsIgnoreCase(AppProperty.departments.get(i).getName())) {
                                    AppProperty.selDepartment = AppProperty.departments.get(i).getName();
                                    try {
                                        if (fragment_home == null) {
                                            fragment_home = new HomeFragment();
                                        }
                                        AppProperty.clickedFromSubCat = false;
                                        HomeFragment.isSubCat = false;

                                        setFragment(fragment_home);
                                    } catch (Exception e) {
                                        setFragment(new HomeFragment());
                                        e.printStackTrace();
                                    }
                                    break;
                                }
                            }
                        } else {
                            // With no default department and no Notes request, the department list
                            // is shown after the same one-shot 300 ms delay as the other branches.
                            AppProperty.gotoNotes = false;
                            final Timer myTimer = new Timer();
                            myTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    myTimer.cancel();
                                    clearBackStack();
                                    FragmentManager fragmentManager = getSupportFragmentManager();
                                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                    fragmentTransaction.replace(R.id.frame, fragment);
                                    fragmentTransaction.commitAllowingStateLoss();
                                }
                            }, 300, 300);
                            if (actionBar != null && !actionBar.isShowing()) {
                                actionBar.show();
                            }
                        }
                    }
                }).execute();
            }
        } else {
            final Timer myTimer = new Timer();
            myTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    myTimer.cancel();
                    clearBackStack();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.frame, fragment);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }, 300, 300);

            if (actionBar != null && !actionBar.isShowing()) {
                actionBar.show();
            }
        }
    }

    /**
     * Unlike setFragment, this commits immediately with no delay and with state-loss checks. A
     * null fragment only clears the back stack and shows the action bar.
     */
    public void setExpoFragment(final Fragment fragment) {
        clearBackStack();
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frame, fragment).commit();
        }
        if (actionBar != null && !actionBar.isShowing()) {
            actionBar.show();
        }
    }

    /**
     * Pops back to and including the bottom entry, which empties the whole back stack. The pop is
     * queued, not run synchronously.
     */
    public void clearBackStack() {
        FragmentManager fragManager = getSupportFragmentManager();
        if (fragManager.getBackStackEntryCount() > 0) {
            fragManager.popBackStack(fragManager.getBackStackEntryAt(0).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Clears the back stack only when its bottom entry is the image pager suggestions screen.
     */
    public void clearBackStackPager() {
        FragmentManager fragManager = getSupportFragmentManager();
        if (fragManager.getBackStackEntryCount() > 0) {
            if (fragManager.getBackStackEntryAt(0).getName().equalsIgnoreCase("IMAGEPAGERSUGGESTIONS"))
                fragManager.popBackStack(fragManager.getBackStackEntryAt(0).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Only clears the back stack and marks home; whatever fragment sits in the frame under the
     * back stack stays.
     */
    public void loadBaseHomeFragment() {
        setTitle(UILApplication.getAppContext().getString(R.string.app_name));
        clearBackStack();
        view.setCheckedItem(R.id.home_nav);
    }

    public void loadHomeFragment() {
        if (fragment_home == null) {
            fragment_home = new HomeFragment();
        }
        setTitle(UILApplication.getAppContext().getString(R.string.app_name));
        clearBackStack();
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment_home).commitAllowingStateLoss();
        view.setCheckedItem(R.id.home_nav);

    }

    public void loadDepartmentFragment() {
        if (fragment_department == null) {
            fragment_department = new DepartmentFragment();
        }
        setTitle(UILApplication.getAppContext().getString(R.string.app_name));
        clearBackStack();
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment_department).commitAllowingStateLoss();
        view.setCheckedItem(R.id.home_nav);
    }

    public void loadHomeFragment(boolean isorder) {
        if (fragment_home == null) {
            fragment_home = new HomeFragment();
        }
        setTitle(UILApplication.getAppContext().getString(R.string.app_name));
        clearBackStack();
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment_home).commitAllowingStateLoss();
        view.setCheckedItem(R.id.home_nav);
        view.setCheckedItem(R.id.orders_nav);
    }

    /**
     * The orders item is marked checked only when isorder is true; otherwise home stays checked.
     */
    public void loadDepartmentFragment(boolean isorder) {
        if (fragment_department == null) {
            fragment_department = new DepartmentFragment();
        }
        setTitle(UILApplication.getAppContext().getString(R.string.app_name));
        clearBackStack();
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment_department).commitAllowingStateLoss();
        view.setCheckedItem(R.id.home_nav);
        if (isorder)
            view.setCheckedItem(R.id.orders_nav);
    }

    /**
     * Adds the fragment on top of the current content instead of replacing it. The tag lets it be
     * found later.
     */
    public void backStackListFragment(Fragment fragment, String fragmentTag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.frame, fragment, fragmentTag);
        fragmentTransaction.commit();
        FragmentUtil.printActivityFragmentList(fragmentManager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The static activity references are assigned before openDB() and init() so the static
        // helpers in this class see this instance.
        activity = this;
        mainActivity = this;
        mContext = this;
        // Allows Firebase Messaging to generate its registration token automatically.
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        openDB();
        init();
    }
}
