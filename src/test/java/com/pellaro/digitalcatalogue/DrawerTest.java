/*
 * Drives MainActivity's navigation drawer, options menu, contact buttons and back handling under
 * Robolectric against a MerchantServer stub. The tests check which fragment fills the frame, which
 * back-stack entry is on top, which activity is started with what request code and extras, and
 * what preferences and static fields end up holding. Most tests call begin to start the server and
 * grant permissions, then may change ClientConfig, AppProperty or the server's config.json, and
 * only then launch the activity so the launch sees those changes; start does both steps at once.
 * After each test, stop shuts the server down.
 */
package com.pellaro.digitalcatalogue;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.*;

import androidx.fragment.app.*;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.*;
import com.pellaro.digitalcatalogue.fragment.*;
import com.pellaro.stubserver.MerchantServer;
import com.pellaro.subcategory.SubcategoryFragment;
import com.plexussquaredc.util.PreferenceManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The drawer's items, driven as a user drives MainActivity from the README's start. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /**
     * The sales executive's login id; the drawer header's mobile field and the refer-and-earn
     * share text are both expected to show this same value.
     */
    private static final String SALES = "5550100300";
    /**
     * The Robolectric application, used for permission grants, shared preferences and system
     * services such as ConnectivityManager.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Assigned in begin and stopped after every test by stop.
     */
    private MerchantServer server;
    /**
     * The activity under test; tests that relaunch reassign it, so the helpers always act on the
     * latest instance.
     */
    private MainActivity a;

    @After
    public void stop() {
        server.stop();
    }

    /** Starts the server; signed in as the sales executive. */
    private void begin(boolean sales) throws Exception {
        // Passing null credentials when sales is false starts the app as a guest, which the guest
        // tests rely on for the Login title and the hidden header name.
        server = AppTestSupport.startApp(sales ? SALES : null, sales ? "sales123" : null);
        // Location and storage permissions are granted before launch, so the activity starts with
        // them already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * For tests that need nothing changed between starting the server and launching the activity.
     */
    private void start(boolean sales) throws Exception {
        begin(sales);
        a = AppTestSupport.launch();
    }

    private Menu menu() {
        return AppTestSupport.menu(a);
    }

    /**
     * Calls the selection handler directly with the drawer's menu item, as a tap would, then runs
     * 700 ms of queued work so that fragment changes and started screens are in place before the
     * caller asserts.
     */
    private void nav(int id) throws Exception {
        a.onNavigationItemSelected(menu().findItem(id));
        AppTestSupport.idle(700);
    }

    private void back() throws Exception {
        a.onBackPressed();
        AppTestSupport.idle(700);
    }

    private Fragment frame() {
        return a.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /**
     * Returns the name of the top back-stack entry, or "" when the stack is empty; for example,
     * after album_nav it is "ALBUM", and after a back from there it is "".
     */
    private String stack() {
        FragmentManager fm = a.getSupportFragmentManager();
        int n = fm.getBackStackEntryCount();
        return n == 0 ? "" : fm.getBackStackEntryAt(n - 1).getName();
    }

    /**
     * Takes the next recorded start off Robolectric's list, or null if nothing was started. Plain
     * startActivity calls are recorded here too, with request code -1.
     */
    private IntentForResult next() {
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /**
     * Asserts the request code, then returns the component's short class name, which is relative
     * to the package, such as ".dialog.CustomerSelectionDialog".
     */
    private String started(int requestCode) {
        IntentForResult s = next();
        assertEquals(requestCode, s.requestCode);
        return s.intent.getComponent().getShortClassName();
    }

    /**
     * Takes the next started intent off Robolectric's list, for starts whose request code is not
     * checked.
     */
    private Intent sent() {
        return shadowOf(a).getNextStartedActivity();
    }

    private String title(int id) {
        return menu().findItem(id).getTitle().toString();
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Sets a private field of the app-features object by reflection, so a test can switch a
     * feature on without the server config. The name must be a field declared on that object's own
     * class, or getDeclaredField throws NoSuchFieldException.
     */
    private static void feature(String name, Object value) throws Exception {
        Field f = UILApplication.getAppFeatures().getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(UILApplication.getAppFeatures(), value);
    }

    /**
     * For each id, uses the activity's view visibility if a view with that id exists; otherwise it
     * looks the id up as a drawer menu item and uses isVisible. One call can therefore mix views
     * and menu items, and a failure names the resource entry.
     */
    private void visible(boolean shown, int... ids) {
        for (int id : ids) {
            View v = a.findViewById(id);
            assertEquals(a.getResources().getResourceEntryName(id), shown,
                    v != null ? v.getVisibility() == View.VISIBLE : menu().findItem(id).isVisible());
        }
    }

    /**
     * Signed in as sales, the start shows home, the header's name and number, a two-entry search
     * spinner, and the items and contact buttons that the stub's settings allow.
     */
    @Test
    public void startShowsHomeHeaderAndWhatTheSettingsAllow() throws Exception {
        start(true);
        assertTrue(frame() instanceof HomeFragment);
        assertEquals("Sonia Sales", ((TextView) a.findViewById(R.id.name)).getText().toString());
        assertEquals(SALES, ((TextView) a.findViewById(R.id.mobile)).getText().toString());
        Spinner spinner = a.findViewById(R.id.spinner_nav);
        assertEquals(2, spinner.getCount());
        assertEquals("Item Code", spinner.getItemAtPosition(1));
        visible(true, R.id.categories_nav, R.id.users_nav, R.id.show_coupon_code, R.id.call_image_layout,
                R.id.whatsapp_image_layout, R.id.gmail_image_layout);
        visible(false, R.id.hotline_nav, R.id.blogs_nav, R.id.painting_nav, R.id.add_user_nav, R.id.nav_admin_settings,
                R.id.insta_image_layout);
        // The app starts online, so the mode item offers the switch to offline.
        assertEquals("Switch to Offline Mode", title(R.id.offline_mode_nav));
    }

    /**
     * With the fetched config edited before launch, the contact row changes to WhatsApp, Instagram
     * and Skype, home opens sub-categories, and the customer selection dialog is started with code
     * 1022.
     */
    @Test
    public void firstStartAppliesTheFetchedConfigAndTheStoredLogin() throws Exception {
        begin(true);
        AppTestSupport.editConfig(server, "\"cwm\"", "\"wis\"", "\"enable_sub_category_home_page\": false",
                "\"enable_sub_category_home_page\": true", "selection_in_home\": false", "selection_in_home\": true",
                "dialog_home\": false", "dialog_home\": true");
        a = AppTestSupport.launch();
        visible(true, R.id.whatsapp_image_layout, R.id.insta_image_layout, R.id.skype_image_layout);
        visible(false, R.id.call_image_layout, R.id.gmail_image_layout);
        assertTrue(frame() instanceof SubcategoryFragment);
        assertEquals(".dialog.CustomerSelectionDialog", started(1022));
        // The stored login supplies the courier: id 2 in user_prefs, and a name that begins with
        // "Metro Express  -  ".
        assertEquals(2, app.getSharedPreferences("user_prefs", 0).getInt("courier_id", 0));
        assertTrue(PreferenceManager.getUserPreference(a, "courier_name", "").startsWith("Metro Express  -  "));
    }

    @Test
    public void guestStartWithDepartmentsListsThemThenOpensTheDefaultOne() throws Exception {
        begin(false);
        // These static flags are set after the server starts but before launch, so the first
        // screen is chosen with them in effect.
        ClientConfig.noUserRegistration = true;
        ClientConfig.hasDepartments = true;
        String config = new String(Files.readAllBytes(server.dir().resolve("config.json")));
        // Replacing the quoted Catalogue value with an empty string leaves no default department,
        // so the launch stops at the department list.
        Files.write(server.dir().resolve("config.json"), config.replace("\"Catalogue\"", "\"\"").getBytes());
        a = AppTestSupport.launch();
        // The department fragment's root view is a ListView, and its two rows are the two
        // departments.
        assertEquals(2, ((ListView) ((DepartmentFragment) frame()).getView()).getCount());
        visible(false, R.id.name, R.id.profile_nav);
        ImageView guest = a.findViewById(R.id.profile_image);
        // A guest's header image is the c_login drawable, checked through the resource it was
        // created from.
        assertEquals(R.drawable.c_login, shadowOf(guest.getDrawable()).getCreatedFromResId());
        assertEquals("Login", title(R.id.login_out));
        Files.write(server.dir().resolve("config.json"), config.getBytes()); // the merchant names a default department
        // Relaunching with the original config goes straight to home, with Catalogue as the
        // selected department.
        a = AppTestSupport.launch();
        assertTrue(frame() instanceof HomeFragment);
        assertEquals("Catalogue", AppProperty.selDepartment);
        AppProperty.gotoNotes = true; // Notes, the second department
        // Showing the department fragment again with gotoNotes set moves the selection to Notes
        // once a second of work has run.
        a.setFragment(new DepartmentFragment());
        AppTestSupport.idle(1000);
        assertEquals("Notes", AppProperty.selDepartment);
    }

    /**
     * Each row holds a drawer item, the fragment class expected in the frame and the expected top
     * back-stack name. Settings, About Us, Messages, files and Home leave no named entry, while
     * the others push one. Locate Us is opened twice so that the request count below can show the
     * store list is fetched only once.
     */
    @Test
    public void sectionsReplaceTheFrame() throws Exception {
        start(true);
        Object[][] rows = {{R.id.settings_nav, SettingsFragment.class, ""}, {R.id.about_us_nav, AboutUsFragment.class, ""},
                {R.id.messages_nav, MessageFragment.class, ""}, {R.id.filelist, FileListFragment.class, ""},
                {R.id.blogs_nav, BlogFrament.class, "BLOG"}, {R.id.album_nav, AlbumFragment.class, "ALBUM"},
                {R.id.points_summary_nav, PointsSummaryFragment.class, "POINTS_SUMMARY"},
                {R.id.locate_us_nav, LocateUsFragment.class, "LOCATEUS"}, {R.id.home_nav, HomeFragment.class, ""},
                {R.id.locate_us_nav, LocateUsFragment.class, "LOCATEUS"}};
        for (Object[] r : rows) {
            nav((int) r[0]);
            assertEquals(r[1], frame().getClass());
            assertEquals(r[2], stack());
        }
        // Of all logged requests, exactly one asks for the store list, and its three stores stay
        // in AppProperty.storeList for the second visit.
        assertEquals(1, server.requests().stream().filter(s -> s.contains("/GetStoreList")).count());
        assertEquals(3, AppProperty.storeList.size());
        // The categories item toggles the expandable list: the first selection shows four groups,
        // the first of which has two children, and the second selection hides the list.
        nav(R.id.categories_nav);
        visible(true, R.id.expandableListView);
        ExpandableListAdapter categories = ((ExpandableListView) a.findViewById(R.id.expandableListView)).getExpandableListAdapter();
        assertEquals(4, categories.getGroupCount());
        assertEquals(2, categories.getChildrenCount(0));
        nav(R.id.categories_nav);
        visible(false, R.id.expandableListView);
    }

    @Test
    public void drawerItemsStartTheirScreensWithExtras() throws Exception {
        start(true);
        // Cleared first, so the assertion after the loop proves that the enquiry form item set it.
        EnquiryAndBookingFragment.isEnquiry = false;
        // item, screen, extra, request code
        Object[][] rows = {{R.id.add_user_nav, "AddNewCustomerActivity", null, 2016},
                {R.id.custom_payment_nav, "CreateCustomPaymentActivity"}, {R.id.enquiry_form, "EnquiryAndBookingFragment"},
                {R.id.faq, "ExpandableListForTermsOfUseAndFAQ"}, {R.id.my_customers_nav, "CustomerListForOrders"},
                {R.id.instant_order_nav, "AddInvoice"}, {R.id.orders_nav, "OrderList", "from_network=false"},
                {R.id.distributor_orders, "OrderList", "distributor=true"}, {R.id.digital_catalogue_nav, "BizmateWebActivity"},
                {R.id.opening_balance_nav, "CreateOpeningBalanceActivity"}, {R.id.reports_new_nav, "WebReportsNewActivity"},
                {R.id.users_nav, "UsersListActivity"}, {R.id.nav_admin_settings, "AdminWebActivity", "type=settings"},
                {R.id.nav_admin_add_product, "AdminWebActivity", "type=add_product"},
                {R.id.nav_admin_add_category, "AdminWebActivity", "type=add_category"},
                {R.id.nav_notification_manager, "AdminWebActivity", "type=notification_manager"},
                {R.id.nav_promo, "AdminWebActivity", "type=promo"}, {R.id.nav_admin_templates, "TemplateListActivity"},
                {R.id.saved_order_nav, "SavedOrderActivity"}, {R.id.nav_admin_orders, "OrderListAdmin"},
                {R.id.nav_admin_customers, "UsersListActivity"}, {R.id.nav_feedback, "FeedbackListActivity"},
                {R.id.nav_outstanding_reports, "OutstandingReportActivity", "type=reports"},
                {R.id.nav_reports, "AdminReportSectionActivity", "type=reports"}, {R.id.hotline_nav, "TalkToActivity"},
                {R.id.nav_tracking, "WorkManagerActivity"}, {R.id.offline_order_nav, "OfflineOrderActivity"},
                {R.id.recept_nav, "ReceiptActivity"}, {R.id.painting_nav, "AddProductTemplateActivity", "CREATE=CREATE", 2010},
                {R.id.profile_nav, "CustomerDetails"}, {R.id.terms_of_use, "ExpandableListForTermsOfUseAndFAQ"}};
        for (Object[] r : rows) {
            nav((int) r[0]);
            IntentForResult s = next();
            assertTrue(s.intent.getComponent().getClassName().endsWith("." + r[1]));
            // Rows without a fourth element expect -1, the code Robolectric records for a plain
            // startActivity.
            assertEquals(r.length > 3 ? r[3] : -1, s.requestCode);
            // A null extra, as in the add-user row that only needs a request code, skips the
            // check. Otherwise "key=value" is split at '=' and the extra is compared as a string,
            // so booleans compare as "false" or "true".
            if (r.length > 2 && r[2] != null) {
                String[] kv = ((String) r[2]).split("=");
                assertEquals(kv[1], String.valueOf(s.intent.getExtras().get(kv[0])));
            }
        }
        // These static flags are left behind by the rows above: the enquiry form sets isEnquiry,
        // and the terms-of-use row is the last to set MainActivity.clickedOn.
        assertTrue(EnquiryAndBookingFragment.isEnquiry);
        assertEquals("tou", MainActivity.clickedOn);
        assertEquals("modify", AppProperty.clickedOn);
        // With show_order_webview as the features value, the orders item switches to a web-view
        // order screen started without a request code.
        feature("features", "show_order_webview");
        nav(R.id.orders_nav);
        assertEquals(".OrderDetailsWeviewActivity", started(-1));
        nav(R.id.rate_us);
        // Rate Us opens the store path, and Downloads opens the media store's external images
        // collection.
        assertEquals(ClientConfig.playStorePath, sent().getDataString());
        nav(R.id.downloads_nav);
        assertEquals("content://media/external/images/media", sent().getDataString());
        nav(R.id.send_feedback);
        // The feedback dialog's text becomes the mail body once the positive button is tapped and
        // 100 ms of work has run.
        AlertDialog feedback = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(feedback).getView()).setText("Nice");
        feedback.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle(100);
        Intent mail = sent();
        assertEquals("mailto:" + ClientConfig.email, mail.getDataString());
        assertEquals("Nice", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void offlineTheOnlineScreensSayNoInternet() throws Exception {
        start(true);
        // With no active network, each online-only item must show the no-internet toast and start
        // nothing.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        for (int id : new int[]{R.id.add_user_nav, R.id.recept_nav, R.id.reports_new_nav, R.id.users_nav, R.id.nav_tracking}) {
            // Resetting before each item stops the previous item's toast from passing this item's
            // check.
            ShadowToast.reset();
            nav(id);
            assertEquals("No Internet Connection", toast());
            assertNull(next());
        }
    }

    /**
     * Unwraps the share chooser: the inner send intent must carry the brand name as its subject,
     * and its text is returned trimmed, so trailing whitespace does not affect the comparisons.
     */
    private String shared() {
        Intent chooser = sent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(ClientConfig.brandName, send.getStringExtra(Intent.EXTRA_SUBJECT));
        return send.getStringExtra(Intent.EXTRA_TEXT).trim();
    }

    @Test
    public void shareSendsTheTextAndReferAndEarnAsksFirst() throws Exception {
        begin(true);
        ClientConfig.referAndEarn = true;
        a = AppTestSupport.launch();
        // With referAndEarn set before launch, the share item is retitled, and a tap opens the
        // referral dialog first.
        assertEquals("Refer and Earn", title(R.id.share_nav));
        nav(R.id.share_nav);
        // Nothing is sent until the dialog's share button is pressed; that share adds the user's
        // own login as the join code.
        assertNull(sent());
        Dialog refer = ShadowDialog.getLatestDialog();
        assertEquals(ClientConfig.referText, ((TextView) refer.findViewById(R.id.textDialog)).getText().toString());
        refer.findViewById(R.id.share).performClick();
        assertEquals("Browse our catalogue\n\nDownload the app\n\nJoin with my code: " + SALES, shared());
        ClientConfig.referAndEarn = false;
        // With the flag cleared, the same item shares only the two base lines, without the code.
        nav(R.id.share_nav);
        assertEquals("Browse our catalogue\n\nDownload the app", shared());
    }

    @Test
    public void storeAndEnquiryChoicesAreStored() throws Exception {
        begin(false);
        // This merchant path makes the launch ask for a store in a three-item list.
        ClientConfig.merchantPath = "GOGLOW";
        a = AppTestSupport.launch();
        AlertDialog stores = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, stores.getListView().getCount());
        // Choosing index 1 stores 1 as selected_store and continues to home.
        shadowOf(stores).clickOnItem(1);
        AppTestSupport.idle(700);
        assertEquals(1, app.getSharedPreferences("app_prefs", 0).getInt("selected_store", 0));
        assertTrue(frame() instanceof HomeFragment);
        // Cleared so that the null check below reflects only the relaunch, which asks nothing
        // because a store is already stored.
        ShadowDialog.reset();
        a = AppTestSupport.launch();
        assertNull(ShadowDialog.getLatestDialog());
        // Three statuses yield two choices. Choosing the second stores "Quote" in the preference,
        // in AppProperty and as a selected flag.
        AppProperty.updateOrderStatus = "Enquiry,Sales Order,Quote";
        a.showEnquiryOptions();
        AlertDialog status = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, status.getListView().getCount());
        shadowOf(status).clickOnItem(1);
        assertEquals("Quote", PreferenceManager.getPreference(app, "selected_enquirys"));
        assertEquals("Quote", AppProperty.selected_order_status);
        assertTrue(PreferenceManager.getBooleanPreference(app, "enquiry_selected"));
    }

    @Test
    public void offlineModeNeedsCachedDataAndGoingOnlineAConnection() throws Exception {
        start(true);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // The original network is kept so it can be restored after the offline check.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // From online with cached data, the switch succeeds, the title flips and home reloads.
        nav(R.id.offline_mode_nav);
        assertEquals("offline", AppProperty.loginStatus);
        assertEquals("Switch to Online Mode", title(R.id.offline_mode_nav));
        assertTrue(frame() instanceof HomeFragment);
        // Going back online needs a connection: with none, the toast appears and the status stays
        // offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        nav(R.id.offline_mode_nav);
        assertEquals("No Internet Connection", toast());
        assertEquals("offline", AppProperty.loginStatus);
        shadowOf(cm).setActiveNetworkInfo(network);
        nav(R.id.offline_mode_nav);
        assertEquals("online", AppProperty.loginStatus);
        assertEquals("Switch to Offline Mode", title(R.id.offline_mode_nav));
        // Deleting the category rows that have online = 0 leaves no offline data, so the next
        // switch to offline is refused and the status stays online.
        DatabaseHelper.getHelper(app).getWritableDatabase().delete("category", "online = 0", null);
        nav(R.id.offline_mode_nav);
        assertEquals("No Offline Data Available!", toast());
        assertEquals("online", AppProperty.loginStatus);
    }

    @Test
    public void showPriceItemSwitchesPrices() throws Exception {
        start(true);
        // Prices start shown; each tap flips AppProperty.showPrice and the item's title, and
        // reloads home.
        visible(true, R.id.show_price_nav);
        assertEquals("Hide Price", title(R.id.show_price_nav));
        nav(R.id.show_price_nav);
        assertFalse(AppProperty.showPrice);
        assertEquals("Show Price", title(R.id.show_price_nav));
        assertTrue(frame() instanceof HomeFragment);
        nav(R.id.show_price_nav);
        assertTrue(AppProperty.showPrice);
        assertEquals("Hide Price", title(R.id.show_price_nav));
    }

    @Test
    public void logoutResetsTheSessionAndOpensLogin() throws Exception {
        start(true);
        PreferenceManager.setPreference(app, "selected_user", "7");
        // The first logout, with clear_login_data unset, keeps the stored login id.
        nav(R.id.login_out);
        assertEquals(SALES, PreferenceManager.getUserPreference(app, "loginid", ""));
        feature("clear_login_data", true);
        nav(R.id.login_out);
        // The concatenation equals "" only when the login id, the password and selected_user are
        // all empty strings.
        assertEquals("", PreferenceManager.getUserPreference(app, "loginid", "")
                + PreferenceManager.getUserPreference(app, "password", "") + PreferenceManager.getPreference(app, "selected_user"));
        assertEquals(-1, AppProperty.selected_userId);
        assertEquals(-1, AppProperty.billing_customer_id);
        assertTrue(AppProperty.logout);
        Intent login = sent();
        assertEquals(".Login", login.getComponent().getShortClassName());
        // The flags must match exactly, so any extra flag on the login intent would fail this
        // test.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, login.getFlags());
        assertTrue(a.isFinishing());
    }

    @Test
    public void contactButtonsOpenTheMerchantsContacts() throws Exception {
        // As a guest, each contact button opens the merchant's contact as the intent's data URI.
        start(false);
        Object[][] rows = {{R.id.call_image_button, "tel:+910000000000"}, {R.id.whatsapp_image_button, "https://wa.me/910000000000"},
                {R.id.gmail_image_button, "mailto:orders@example.com"}, {R.id.insta_image_button, "https://instagram.com/bluemonkey"},
                {R.id.skype_image_button, "skype:bluemonkey?call"}, {R.id.facebook_image_button, ClientConfig.facebook},
                {R.id.twitter_image_button, ClientConfig.twitter}};
        for (Object[] r : rows) {
            a.findViewById((int) r[0]).performClick();
            assertEquals(r[1], sent().getDataString());
        }
    }

    @Test
    public void backClimbsToHomeThenLeaves() throws Exception {
        start(true);
        HomeFragment home = (HomeFragment) frame();
        // Tapping the first category on home enters its sub-categories; back then replaces home
        // with a new HomeFragment instance.
        home.mGridView.performItemClick(null, 0, 0);
        AppTestSupport.idle(700);
        assertTrue(HomeFragment.isSubCat);
        back();
        assertFalse(HomeFragment.isSubCat);
        assertTrue(frame() instanceof HomeFragment);
        assertNotSame(home, frame());
        nav(R.id.album_nav);
        back();
        assertTrue(frame() instanceof HomeFragment);
        assertEquals("", stack());
        // Back from image search clears the filters and the maximum price that were set while it
        // was open.
        a.startImageSearchActivity();
        AppTestSupport.idle(700);
        AppProperty.mFilterList.add("{}");
        AppProperty.selected_maxPrice = 500;
        back();
        assertTrue(AppProperty.mFilterList.isEmpty());
        assertEquals(0, AppProperty.selected_maxPrice);
        assertTrue(frame() instanceof HomeFragment);
        // With the restaurant flag set, a first back on home warns, checks the home item and
        // starts table selection with code 131.
        ClientConfig.hasRestorent = true;
        back();
        assertEquals("Click back again to exit", toast());
        assertTrue(menu().findItem(R.id.home_nav).isChecked());
        assertEquals(".TableSelectionActivity", started(131));
        // Waiting three seconds lets the exit window lapse, so the next back counts as a first
        // press again; the back right after it, inside the window, sends the home intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        back();
        assertEquals(".TableSelectionActivity", started(131));
        back();
        assertTrue(sent().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void leafCategoryListsItsProductsAndBackClearsTheSelectionFirst() throws Exception {
        start(true);
        HomeFragment home = (HomeFragment) frame();
        // Two taps walk Apparel, then Shirts; because Shirts has no sub-categories, its products
        // open on the product pager.
        home.mGridView.performItemClick(null, 0, 0); // Apparel: its sub-categories
        AppTestSupport.idle(700);
        home.mGridView.performItemClick(null, 0, 0); // Shirts: no sub-categories
        AppTestSupport.idle(700);
        assertEquals("PRODUCTVIEWPAGER", stack());
        // Category 5's products are requested exactly once, and its two shirts fill the list.
        assertEquals(1, server.requests().stream().filter(r -> r.contains("/apirequest/product/load categoryId=5")).count());
        RecyclerView list = (RecyclerView) frame().getView();
        assertEquals(2, list.getChildCount());
        assertEquals("Oxford Shirt", Constants.productsToDisplay.get(0).getName());
        assertEquals("Linen Shirt", Constants.productsToDisplay.get(1).getName());
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        // With two rows selected, the first back only clears the selection and keeps the same
        // pager fragment.
        back();
        assertEquals(0, MyItemRecyclerViewAdapter.selectedCount());
        assertSame(MainActivity.productViewPagerFragment, frame());
        Constants.productsToDisplay.remove(0);
        // After a product is removed from the shared list, this action redraws the list with one
        // row.
        a.onAction(true, "product");
        AppTestSupport.idle(700);
        assertEquals(1, list.getChildCount());
        back(); // the sub-categories again, under their category's title
        assertSame(home, frame());
        assertEquals("Trousers", ((Category) home.mGridView.getAdapter().getItem(1)).getCategoryName());
        // Back returns to the same home instance, showing Apparel's sub-categories under its
        // title; one more back shows the top categories under the app name.
        assertEquals("Apparel", a.getSupportActionBar().getTitle());
        back();
        assertEquals("Footwear", ((Category) ((HomeFragment) frame()).mGridView.getAdapter().getItem(1)).getCategoryName());
        assertEquals(a.getString(R.string.app_name), a.getSupportActionBar().getTitle());
    }

    @Test
    public void optionsMenuBacksUpTestsClosesSearchAndSelectsCustomers() throws Exception {
        begin(true);
        // Turning on dialog_home shows the customer item on the home screen's options menu.
        AppTestSupport.editConfig(server, "dialog_home\": false", "dialog_home\": true");
        a = AppTestSupport.launch();
        assertTrue(MainActivity.mMenu.findItem(R.id.item_select_customers).isVisible()); // the Customer item on home
        nav(R.id.settings_nav);
        // The customer item is hidden on other sections and comes back when back returns to home.
        assertFalse(MainActivity.mMenu.findItem(R.id.item_select_customers).isVisible());
        back();
        assertTrue(MainActivity.mMenu.findItem(R.id.item_select_customers).isVisible());
        a.onOptionsItemSelected(MainActivity.mMenu.findItem(R.id.item_select_customers));
        assertEquals(".dialog.CustomerSelectionDialog", started(1022));
        shadowOf(a).clickMenuItem(R.id.backup);
        assertEquals("Backup saved", toast());
        // The backup is written under the external files directory as backup/catalogue.db.
        assertTrue(new File(app.getExternalFilesDir(null), "backup/catalogue.db").exists());
        shadowOf(a).clickMenuItem(R.id.item_testing);
        assertEquals(".mcq.MCQActivity", started(-1));
        shadowOf(a).clickMenuItem(R.id.item_search);
        AppTestSupport.idle(700);
        visible(true, R.id.toolbar_layout_search);
        MainActivity.searchProductsAutoText.setText("shirt");
        // The delete item hides the search bar and empties the text that was typed into it.
        shadowOf(a).clickMenuItem(R.id.item_delete);
        visible(false, R.id.toolbar_layout_search);
        assertEquals("", MainActivity.searchProductsAutoText.getText().toString());
    }

    @Test
    public void pincodeIsAskedOnceThenStoredAndHomeReloaded() throws Exception {
        begin(false);
        ClientConfig.withPincode = true;
        // With withPincode set, a guest launch asks for a pincode with request code 123.
        a = AppTestSupport.launch();
        IntentForResult ask = next();
        assertEquals(123, ask.requestCode);
        // The real PincodeActivity is built from the asking intent, so the value typed and
        // confirmed is stored by its own code.
        PincodeActivity pin = Robolectric.buildActivity(PincodeActivity.class, ask.intent).setup().get();
        ((EditText) pin.findViewById(R.id.pincode_edittext)).setText("411001");
        pin.findViewById(R.id.pincode_ok).performClick();
        assertEquals("411001", PreferenceManager.getUserPreference(app, "userselectedpincode", ""));
        Fragment home = frame();
        // Handing the pincode screen's result back reloads home as a new fragment instance.
        shadowOf(a).receiveResult(ask.intent, shadowOf(pin).getResultCode(), shadowOf(pin).getResultIntent());
        AppTestSupport.idle(700);
        assertTrue(frame() instanceof HomeFragment);
        assertNotSame(home, frame());
        // A relaunch with the pincode already stored starts nothing.
        a = AppTestSupport.launch();
        assertNull(next());
    }

    @Test
    public void productPagesOpenAtThePosition() throws Exception {
        start(true);
        // This search supplies the two products that the pager counts below.
        new WebServices().getAllProductsBySearch("", "shirt", "Name");
        a.startImagePagerActivity(1);
        AppTestSupport.idle(700);
        assertEquals("IMAGEPAGER", stack());
        ViewPager pager = (ViewPager) ((ImagePagerFragment) frame()).getView();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, pager.getAdapter().getCount());
        Constants.productsToDisplay.remove(0);
        // The pager's adapter shrinks to match the shortened list as soon as the action runs, with
        // no idle needed.
        a.onAction(true, "pager");
        assertEquals(1, pager.getAdapter().getCount());
        feature("show_suggested_products", true);
        // With show_suggested_products on, opening a page starts the suggestions screen instead,
        // carrying the id of the product at that position.
        a.startImagePagerActivity(0);
        Intent suggestions = next().intent;
        assertEquals(".SuggestionsActivity", suggestions.getComponent().getShortClassName());
        assertEquals(Constants.productsToDisplay.get(0).getProductId(), suggestions.getIntExtra("suggestions", 0));
    }
}
