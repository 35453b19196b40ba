/*
 * Tests, under Robolectric with a stub merchant server, the customer list and selection, the sync
 * dialog, syncing offline and saved orders, and the location service and store list. Each test
 * starts the server with a stored login and granted permissions, launches MainActivity, then
 * drives it through drawer and option items, fed results and broadcasts. It checks static
 * AppProperty state, toasts, files and the server's request log. Network loss is faked through the
 * connectivity shadow and working hours through the JVM default time zone; both are process-wide,
 * so the zone is restored after each test and offline(false) must follow each offline(true).
 */
package com.pellaro.digitalcatalogue;

import static com.pellaro.digitalcatalogue.AppTestSupport.menu;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.location.LocationResult;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.CartItem;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.SavedOrder;
import com.pellaro.digitalcatalogue.dialog.CustomerSelectionDialog;
import com.pellaro.digitalcatalogue.realtimelocation.LocationService;
import com.pellaro.location.LocationUpdatesBroadcastReceiver;
import com.pellaro.location.LocationUtils;
import com.pellaro.stubserver.MerchantServer;
import com.plexussquaredc.util.PreferenceManager;
import com.plexussquaredc.util.Util;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Customers, the sync dialog, offline and saved order sync, and location, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SyncTest {
    /**
     * Captured when the class loads, so the zone workingHours sets can be undone after each test.
     */
    private static final TimeZone ZONE = TimeZone.getDefault();
    /**
     * The network taken away by offline(true), kept so offline(false) can put it back; calling
     * offline(false) first would set null and leave the app offline.
     */
    private static NetworkInfo net;
    private MerchantServer server;

    @After
    public void stop() {
        TimeZone.setDefault(ZONE);
        // server is null when start failed before the server came up.
        if (server != null) server.stop();
    }

    /** Starts as a user whose login id and password are stored. */
    private void start(String login, String password) throws Exception {
        server = AppTestSupport.startApp(login, password);
        UILApplication app = (UILApplication) RuntimeEnvironment.getApplication();
        // Granted on the application's shadow, so permission checks for storage and fine location
        // succeed.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static void config(String json) {
        // Stores the JSON as the cached config and applies it at once, with no fetch from the
        // server.
        DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).insertConfig(json, 9);
        UILApplication.applyConfig();
    }

    private static void drawer(MainActivity a, int id) throws Exception {
        a.onNavigationItemSelected(menu(a).findItem(id));
        // Gives the work started by the item 1000 ms to finish.
        AppTestSupport.idle(1000);
    }

    private static void assertHome(MainActivity a) {
        // The frame must show the very same home fragment instance that MainActivity keeps.
        assertSame(MainActivity.fragment_home, a.getSupportFragmentManager().findFragmentById(R.id.frame));
    }

    private long count(String path) {
        // A substring count over the request log, so search/user also matches
        // apirequest/search/user.
        return server.requests().stream().filter(r -> r.contains(path)).count();
    }

    @Test
    public void customersSyncSelectionAndAddUser() throws Exception {
        start("5550100300", "sales123");
        AppTestSupport.editConfig(server, "dialog_home\": false", "dialog_home\": true");
        MainActivity a = AppTestSupport.launch();
        assertEquals("Sales Executive", AppProperty.buyerRole);
        ShadowActivity shadow = shadowOf(a);
        drawer(a, R.id.add_user_nav);
        // The add-user item starts AddNewCustomerActivity for a result with request code 2016.
        ShadowActivity.IntentForResult add = shadow.getNextStartedActivityForResult();
        assertEquals(AddNewCustomerActivity.class.getName(), add.intent.getComponent().getClassName());
        assertEquals(2016, add.requestCode);
        // Returning RESULT_OK makes the app search customers once and rewrite customerlist.txt,
        // leaving 4 customers.
        shadow.receiveResult(add.intent, Activity.RESULT_OK, new Intent());
        AppTestSupport.idle(1500);
        assertEquals(1, count("apirequest/search/user"));
        assertTrue(Util.readFromFile("customerlist.txt").contains("Rao Footwear"));
        assertEquals(4, UILApplication.getCustomers().size());

        assertTrue(MainActivity.mMenu.findItem(R.id.item_select_customers).isVisible());
        // The select-customers option starts CustomerSelectionDialog, an activity, for result
        // 1022.
        a.onOptionsItemSelected(MainActivity.mMenu.findItem(R.id.item_select_customers));
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(CustomerSelectionDialog.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(1022, pick.requestCode);
        // Built from the same intent so it sees the extras MainActivity sent.
        CustomerSelectionDialog dialog = Robolectric.buildActivity(CustomerSelectionDialog.class, pick.intent).setup().get();
        ListView list = dialog.findViewById(android.R.id.list);
        assertEquals("Northline Distributors", list.getAdapter().getItem(2));
        // Picking position 2, Northline Distributors, finishes the dialog with its result.
        list.performItemClick(null, 2, 2);
        assertTrue(dialog.isFinishing());
        // Robolectric does not pass a result between separately built activities, so the result is
        // handed to MainActivity by hand.
        shadow.receiveResult(pick.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        AppTestSupport.idle(500);
        // The pick sets both the selected and the billing customer to id 103 with role
        // Distributor, and the app returns to home.
        assertEquals(103, AppProperty.selected_userId);
        assertEquals(103, AppProperty.billing_customer_id);
        assertEquals("Distributor", AppProperty.selected_userRole);
        assertHome(a);
    }

    private static Dialog syncDialog(MainActivity a) throws Exception {
        drawer(a, R.id.sync_data_nav);
        return ShadowDialog.getLatestDialog();
    }

    private static CheckBox box(Dialog d, int id) {
        return d.findViewById(id);
    }

    @Test
    public void syncDialogStoresChoicesGoesOnlineAndSyncs() throws Exception {
        start("5550100123", "admin123");
        MainActivity a = AppTestSupport.launch();
        long loads = count("category/load");
        Dialog d = syncDialog(a);
        // Before any sync there is no last sync time to show.
        assertEquals(View.GONE, d.findViewById(R.id.last_sync_time_tv).getVisibility());
        box(d, R.id.data_cb).setChecked(true);
        box(d, R.id.party_cb).setChecked(true);
        box(d, R.id.start_over_cb).setChecked(true);
        // Forced offline just before syncing, to check that a sync switches the app back online.
        AppProperty.loginStatus = "offline";
        d.findViewById(R.id.button_syc).performClick();
        AppTestSupport.idle(1500);
        assertFalse(d.isShowing());
        // The stored choice is the checked boxes' labels joined without separators: Data, Party
        // and Start Over.
        assertEquals("DataPartyStart Over", PreferenceManager.getPreference(a, "sync_fileds"));
        assertEquals("online", AppProperty.loginStatus);
        assertEquals("Switch to Offline Mode", menu(a).findItem(R.id.offline_mode_nav).getTitle());
        // Data triggered one more category load and Party one customer search.
        assertEquals(loads + 1, count("category/load"));
        assertEquals(1, count("search/user"));
        assertTrue(Util.readFromFile("customerlist.txt").contains("Shah Textiles"));
        assertHome(a);
        // The sync also stored its time, which the dialog shows when opened again.
        String last = PreferenceManager.getPreference(a, "last_sync_date_time");
        assertFalse(last.isEmpty());

        d = syncDialog(a);
        assertEquals("Last sync: " + last, ((TextView) d.findViewById(R.id.last_sync_time_tv)).getText().toString());
        // Reopened, Data and Party are checked again but Start Over is not, though its label was
        // stored.
        assertTrue(box(d, R.id.data_cb).isChecked());
        assertTrue(box(d, R.id.party_cb).isChecked());
        assertFalse(box(d, R.id.images_cb).isChecked());
        assertFalse(box(d, R.id.start_over_cb).isChecked());
    }

    private static void saveOrder(String table) {
        // The table id goes into the JSON unquoted, so it must be a number: for "0" the data is
        // {"table":0,"items":[...]}.
        SavedOrder order = new SavedOrder();
        order.setTableId(table);
        order.setData("{\"table\":" + table + ",\"items\":[{\"productId\":1,\"quantity\":2}]}");
        AppProperty.mSavedOrderList.add(order);
    }

    private static void offline(boolean off) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network only when going offline; the shadow then reports no active
        // network until it is put back.
        if (off) net = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(off ? null : net);
    }

    @Test
    public void offlineOrdersSync() throws Exception {
        start("5550100123", "admin123");
        MainActivity a = AppTestSupport.launch();
        drawer(a, R.id.sync_orders_nav);
        // With no saved order the sync only shows a toast.
        assertEquals("No order found", ShadowToast.getTextOfLatestToast());
        saveOrder("0");
        offline(true);
        drawer(a, R.id.sync_orders_nav);
        // Without a network the saved order is not sent.
        assertEquals(MessageList.msgNoInternetConn, ShadowToast.getTextOfLatestToast());
        offline(false);
        drawer(a, R.id.sync_orders_nav);
        assertEquals("1 of 1 orders synced", ShadowToast.getTextOfLatestToast());
        // The order went out once, its JSON URL-encoded in the form body.
        assertEquals(1, count("order/create orderdata=%7B%22table%22%3A0"));
        // A synced order is removed from the list.
        assertTrue(AppProperty.mSavedOrderList.isEmpty());
        assertHome(a);
    }

    @Test
    public void savedOrdersSyncForRestaurant() throws Exception {
        start("5550100123", "admin123");
        // Set before the launch so the drawer shows the saved orders item.
        ClientConfig.hasRestorent = true;
        MainActivity a = AppTestSupport.launch();
        assertTrue(menu(a).findItem(R.id.sync_saved_orders_nav).isVisible());
        drawer(a, R.id.sync_saved_orders_nav);
        assertEquals("No order found", ShadowToast.getTextOfLatestToast());
        saveOrder("4");
        saveOrder("5");
        AppProperty.mSavedOrderList.get(1).setData(""); // the server refuses an order without data
        // A one-item cart with total 2 shows whether a sync clears the cart: a failed pass keeps
        // it, a successful one empties it.
        AppProperty.orderedCart.add(new CartItem(new Product(), 2, null));
        AppProperty.total_count = "2";
        drawer(a, R.id.sync_saved_orders_nav);
        // One refused order makes the pass report Failed and leaves the cart as it was.
        assertEquals("Failed", ShadowToast.getTextOfLatestToast());
        assertEquals(1, AppProperty.orderedCart.size());
        // Swaps the empty order for one with data, so the retry sends two valid orders.
        AppProperty.mSavedOrderList.remove(1);
        saveOrder("5");
        drawer(a, R.id.sync_saved_orders_nav);
        // The count covers both passes, the refused one included.
        assertEquals(4, count("order/create"));
        // After the pass the selected table is 5, that of the last order.
        assertEquals(5, AppProperty.selectedTable);
        assertTrue(AppProperty.orderedCart.isEmpty());
        assertEquals("0", AppProperty.total_count);
        assertHome(a);
    }

    /** A default time zone in which the real clock reads inside (or outside) working days and hours. */
    private static void workingHours(boolean inside) {
        // Tries whole-hour offsets from GMT-23:00 to GMT+23:00 in order and keeps the first that
        // fits. At Tuesday 06:30 UTC, inside needs an hour from 10 to 17 and first fits at
        // GMT-20:00 (Monday 10:30), while outside takes GMT-23:00 (Monday 07:30). If none fits,
        // the default zone is left as it was.
        for (int h = -23; h <= 23; h++) {
            // %+03d gives a sign and two digits, as in GMT-05:00 or GMT+05:00.
            TimeZone tz = TimeZone.getTimeZone(String.format("GMT%+03d:00", h));
            Calendar c = Calendar.getInstance(tz);
            int hour = c.get(Calendar.HOUR_OF_DAY);
            if (inside ? c.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY && hour >= 10 && hour < 18 : hour < 8 || hour > 19) {
                TimeZone.setDefault(tz);
                return;
            }
        }
    }

    @Test
    public void locationServiceFormAndStoreList() throws Exception {
        start("5550100123", "admin123");
        UILApplication app = (UILApplication) RuntimeEnvironment.getApplication();
        // Real-time location is on and the zone falls inside working hours, so the launch below
        // stops no service.
        AppProperty.realTimeLocation = true;
        workingHours(true);
        MainActivity a = AppTestSupport.launch();
        assertNull(shadowOf(app).getNextStoppedService());
        // Given request code 2018 with RESULT_OK, MainActivity starts LocationService with the
        // start action and a toast.
        a.onActivityResult(2018, Activity.RESULT_OK, null);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), service.getComponent().getClassName());
        assertEquals("startLocationService", service.getAction());
        assertEquals("Location service started", ShadowToast.getTextOfLatestToast());

        offline(true);
        // The form item needs a network and only shows the no-connection toast without one.
        drawer(a, R.id.form_nav);
        assertEquals(MessageList.msgNoInternetConn, ShadowToast.getTextOfLatestToast());
        offline(false);

        // Turns on get_locations_from_places_api, so a location update asks the server for nearby
        // stores.
        config("{\"get_locations_from_places_api\":true}");
        Location fix = new Location("gps");
        fix.setLatitude(12.95);
        fix.setLongitude(77.6);
        // Delivers one fix to the receiver directly, as a LocationResult under the extra key Play
        // services uses.
        new LocationUpdatesBroadcastReceiver().onReceive(app, new Intent("com.pellaro.location.action.PROCESS_UPDATES")
                .putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT", LocationResult.create(Arrays.asList(fix))));
        AppTestSupport.idle(1500);
        // The fix is stored as a line of latitude and longitude; the store request sends it
        // URL-encoded, and the stub server answers with the stores within 0.5 degrees of it.
        assertEquals("12.95, 77.6\n", LocationUtils.getLocationResult(app));
        assertEquals(1, count("GetStoreList location=12.95%2C+77.6"));
        assertEquals("Blue Monkey South", AppProperty.storeList.get(0).getName());

        // A running foreground LocationService, registered with the ActivityManager shadow before
        // the next activity is set up.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, LocationService.class);
        running.foreground = true;
        ActivityController<MainActivity> next = Robolectric.buildActivity(MainActivity.class);
        // Set before setup so the running service is already listed when the new activity starts.
        shadowOf((ActivityManager) next.get().getSystemService(Context.ACTIVITY_SERVICE)).setServices(Arrays.asList(running));
        // Outside working hours, the new activity stops the running service with the stop action.
        workingHours(false);
        next.setup();
        assertEquals("stopLocationService", shadowOf(app).getNextStoppedService().getAction());
        assertEquals("Location service stopped", ShadowToast.getTextOfLatestToast());
    }
}
