/*
 * Drives the app's session start under Robolectric against one or more stub merchant servers:
 * re-login from a stored login and the offline start, a refusal or changed role sending the user
 * to Login, the config download with its fallback host, the update prompt, the admin access and
 * host config dialogs, and the price type change. Each test first starts a server with stored
 * credentials (serve, or start and login, which also launch MainActivity). It then launches again
 * or works menus and dialogs, and checks static app state, toasts, started intents and the
 * server's request log. The server field holds the most recently started server, so count reads
 * only that one's requests, while servers collects all of them for the stop after each test.
 * Several tests also write static AppProperty and ClientConfig fields directly to set up a case
 * before the next launch.
 */
package com.pellaro.digitalcatalogue;

import static com.pellaro.digitalcatalogue.AppTestSupport.await;
import static com.pellaro.digitalcatalogue.AppTestSupport.menu;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.widget.EditText;

import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.MessageList;
import com.pellaro.digitalcatalogue.dialog.UpdateAppDialog;
import com.pellaro.stubserver.MerchantServer;
import com.plexussquaredc.util.PreferenceManager;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    /**
     * With password admin123 this id logs in as the admin user; the tests expect its buyer name to
     * be Asha Admin.
     */
    private static final String ADMIN = "5550100123";
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Every server a test started, all stopped after it; one test starts three, so keeping only
     * the latest would leave the others running.
     */
    private final List<MerchantServer> servers = new ArrayList<>();
    private MerchantServer server;

    @After
    public void stop() {
        servers.forEach(MerchantServer::stop);
    }

    // The stub server and stored login, id, password and role kept as an earlier Login left them.
    private MerchantServer serve(String login, String password, String role) throws Exception {
        // The assignment inside add makes server the newest one, which count and the tests' file
        // edits then use.
        servers.add(server = AppTestSupport.startApp(login, password));
        // With a null role the stored user_role is left as it is.
        if (role != null) {
            PreferenceManager.setUserPreference(app, "user_role", role);
        }
        return server;
    }

    private MainActivity start(String login, String password, String role) throws Exception {
        serve(login, password, role);
        return AppTestSupport.launch();
    }

    // A start whose re-logins and the config fetches that follow them have all been answered.
    private MainActivity login(String login, String password, String role) throws Exception {
        MainActivity a = start(login, password, role);
        // Each validateAndroidLogin is followed by a GetConfig, so equal counts on the newest
        // server mean the last re-login's config has been answered.
        await(() -> count("GetConfig") == count("validateAndroidLogin"));
        return a;
    }

    /**
     * Counts recorded lines of the newest server that contain the text; a line is method, path
     * with query and body text, so a call name in the body matches too, and each call works on a
     * fresh copy of the log.
     */
    private int count(String call) {
        return (int) server.requests().stream().filter(r -> r.contains(call)).count();
    }

    /**
     * Robolectric hands out each started intent once, so a second call gives the next one or null.
     */
    private static Intent started(MainActivity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static void click(Dialog d, int button) throws InterruptedException {
        ((AlertDialog) d).getButton(button).performClick();
        // Lets the work started by the click settle for 500 ms before the caller checks the
        // result.
        AppTestSupport.idle(500);
    }

    /**
     * Pairs ids and texts by index, so texts needs at least as many entries as ids, then presses
     * the dialog's submit button once.
     */
    private static void fill(Dialog d, int[] ids, String... texts) {
        for (int i = 0; i < ids.length; i++) {
            ((EditText) d.findViewById(ids[i])).setText(texts[i]);
        }
        d.findViewById(R.id.submit_button).performClick();
    }

    @Test
    public void reloginSetsBuyerDataAndOfflineModeUsesTheCachedLogin() throws Exception {
        MainActivity a = login(ADMIN, "admin123", "admin");
        assertEquals("Asha Admin", AppProperty.buyerName);
        assertEquals("Asha Admin", MainActivity.tvName.getText().toString());
        // The successful login left its credentials in the local database, which the offline start
        // below depends on.
        assertNotNull(DatabaseHelper.getHelper(a).GetLoginCredenetials(ADMIN, "admin123"));
        assertEquals(count("validateAndroidLogin"), count("GetConfig"));
        // No activity was started: the admin stays on the main screen instead of being sent to
        // Login.
        assertNull(started(a));
        int logins = count("validateAndroidLogin");
        // Going offline and clearing the name lets the next launch show whether the name comes
        // back without a server login.
        AppProperty.loginStatus = "offline";
        AppProperty.buyerName = "";
        AppTestSupport.launch();
        await(() -> "Asha Admin".equals(AppProperty.buyerName));
        assertEquals("Asha Admin", AppProperty.buyerName);
        // No new validateAndroidLogin reached the server, so the name came from the cached login.
        assertEquals(logins, count("validateAndroidLogin"));
    }

    @Test
    public void changedRoleOrRefusedLoginOpensLogin() throws Exception {
        // The stored role Customer differs from the admin role this login returns, which ends
        // MainActivity and opens Login.
        MainActivity a = start(ADMIN, "admin123", "Customer");
        await(a::isFinishing);
        assertEquals(Login.class.getName(), started(a).getComponent().getClassName());
        // A wrong password is refused the same way, and the buyer id is left at 0.
        a = start(ADMIN, "wrong", "admin");
        await(a::isFinishing);
        assertEquals(Login.class.getName(), started(a).getComponent().getClassName());
        assertEquals(0, AppProperty.buyerUserID);
        serve(ADMIN, "wrong", "admin");
        // With noUserRegistration set, the same refused login keeps MainActivity open.
        ClientConfig.noUserRegistration = true;
        a = AppTestSupport.launch();
        AppTestSupport.idle(1000);
        // count reads only the server serve has just started, so these three login calls all
        // reached the third server.
        assertEquals(3, count("validateAndroidLogin"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void configIsDownloadedAndAppliedAndAFailedCallFallsBackToTheDefaultHost() throws Exception {
        MainActivity a = start(null, null, null);
        // Even without a stored login the config is fetched twice, the bluemonkey licence key
        // going in the POST body.
        assertEquals(2, count("POST /GetConfig licencekey=bluemonkey"));
        assertNotNull(DatabaseHelper.getHelper(a).getConfig());
        assertTrue(UILApplication.getAppFeatures().getChange_price_type());
        // The downloaded config turns on change_price_type and shows the locate_us_nav item.
        assertTrue(menu(a).findItem(R.id.locate_us_nav).isVisible());
        // Aims the default host at this server and then makes config.json unparseable; route reads
        // that file first, so every request here now ends in a 500.
        AppProperty.DEFAULT_HOST = "http://localhost:" + server.port() + "/";
        Files.write(server.dir().resolve("config.json"), "-".getBytes());
        AppTestSupport.launch();
        // After the failed call both the REST and the app hostname fall back to DEFAULT_HOST,
        // while the features already applied stay on.
        await(() -> AppProperty.DEFAULT_HOST.equals(ClientConfig.REST_HOSTNAME));
        assertEquals(AppProperty.DEFAULT_HOST, ClientConfig.REST_HOSTNAME);
        assertEquals(AppProperty.DEFAULT_HOST, ClientConfig.APP_HOSTNAME);
        assertTrue(UILApplication.getAppFeatures().getChange_price_type());
    }

    @Test
    public void newerVersionOffersTheStoreOrContinues() throws Exception {
        serve(null, null, null);
        // Written before the launch, so GetLatestAppVersion reports version code 999 and the
        // update dialog appears under the tag dialog.
        Files.write(server.dir().resolve("version.json"), "{\"versionCode\": 999}".getBytes());
        MainActivity a = AppTestSupport.launch();
        UpdateAppDialog update = (UpdateAppDialog) a.getSupportFragmentManager().findFragmentByTag("dialog");
        // The positive button opens the Play Store path with a VIEW intent.
        click(update.getDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent store = started(a);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(ClientConfig.playStorePath, store.getDataString());
        a = AppTestSupport.launch();
        update = (UpdateAppDialog) a.getSupportFragmentManager().findFragmentByTag("dialog");
        // Clears the title so the check below shows that the negative button put the app name
        // back.
        MainActivity.setTitle("");
        click(update.getDialog(), DialogInterface.BUTTON_NEGATIVE);
        // Once dismissed, the fragment no longer holds a dialog and nothing has been started.
        assertNull(update.getDialog());
        assertEquals(a.getString(R.string.app_name), a.getSupportActionBar().getTitle());
        assertNull(started(a));
        // With the server down, the next launch can't connect and shows the connection error
        // toast.
        server.stop();
        AppTestSupport.launch();
        assertTrue(ShadowToast.showedToast(MessageList.msgErrorinConn));
    }

    @Test
    public void adminAccessDialogGrantsOrDeniesTheAdminItems() throws Exception {
        login(ADMIN, "admin123", "admin");
        // The admin access dialog comes up on this second launch, and getLatestDialog picks it.
        MainActivity a = AppTestSupport.launch();
        int[] ids = {R.id.username_edittext, R.id.password_edittext};
        Dialog d = ShadowDialog.getLatestDialog();
        // Empty fields are refused with a toast, and the dialog stays open for the next try.
        fill(d, ids, "", "");
        assertEquals("Invalid username", ShadowToast.getTextOfLatestToast());
        // Valid customer credentials close the dialog but deny admin access, so the admin settings
        // item stays hidden.
        fill(d, ids, "5550100200", "cust123");
        await(() -> !d.isShowing());
        assertEquals("Admin Access denied", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isShowing());
        assertFalse(menu(a).findItem(R.id.nav_admin_settings).isVisible());
        a = AppTestSupport.launch();
        Dialog again = ShadowDialog.getLatestDialog();
        // The admin's own credentials grant access, store admin_access and show the admin settings
        // item.
        fill(again, ids, ADMIN, "admin123");
        await(() -> !again.isShowing());
        assertEquals("Admin Access granted", ShadowToast.getTextOfLatestToast());
        assertTrue(PreferenceManager.getBooleanPreference(a, "admin_access"));
        assertTrue(menu(a).findItem(R.id.nav_admin_settings).isVisible());
    }

    @Test
    public void configDialogStoresTheHostThatTheNextStartUses() throws Exception {
        login(ADMIN, "admin123", "admin");
        MainActivity a = AppTestSupport.launch();
        Menu menu = shadowOf(a).getOptionsMenu();
        assertTrue(menu.findItem(R.id.config_menu).isVisible());
        a.onOptionsItemSelected(menu.findItem(R.id.config_menu));
        Dialog d = ShadowDialog.getLatestDialog();
        int[] ids = {R.id.host_edittext, R.id.merchant_path_edittext, R.id.pin_edittext};
        // An empty host gives the host error even with the right pin.
        fill(d, ids, "", "bluemonkey", "8090");
        assertEquals("Invalid Host / Merchant Path", ShadowToast.getTextOfLatestToast());
        // A second server on a free port (0), serving the same data so the new host can answer
        // GetConfig; it joins servers so it is stopped after the test.
        MerchantServer other = MerchantServer.start(0, java.nio.file.Paths.get("stubs/server/data"));
        servers.add(other);
        String host = "http://127.0.0.1:" + other.port() + "/";
        fill(d, ids, host, "bluemonkey", "1234");
        // Pin 1234 is refused here, while 8090 is accepted below.
        assertEquals("Invalid Security Pin", ShadowToast.getTextOfLatestToast());
        fill(d, ids, host, "bluemonkey", "8090");
        // Saving stores the host, clears the cached config and sends the user to Login.
        assertEquals(host, PreferenceManager.getPreference(a, "host"));
        assertNull(DatabaseHelper.getHelper(a).getConfig());
        assertEquals(Login.class.getName(), started(a).getComponent().getClassName());
        // Points REST_HOSTNAME back at the first server and reruns the application's onCreate; the
        // next start still fetches its config from the other server, so the stored host wins.
        ClientConfig.REST_HOSTNAME = "http://127.0.0.1:" + server.port() + "/";
        ((UILApplication) app).onCreate();
        AppTestSupport.launch();
        assertTrue(other.requests().stream().anyMatch(r -> r.contains("GetConfig")));
    }

    @Test
    public void priceTypeChoiceIsSentAndTheLoginReset() throws Exception {
        MainActivity a = login(ADMIN, "admin123", "admin");
        int logins = count("validateAndroidLogin");
        // Opens the price type choice from the drawer; choosing item 1 sends price type 2 once the
        // positive button submits it.
        a.onNavigationItemSelected(menu(a).findItem(R.id.price_type));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        // Waits for the re-login that follows the update.
        await(() -> count("validateAndroidLogin") > logins);
        // The request line carries the form body, so this checks that login id, password and the
        // chosen type went out exactly once.
        assertEquals(1, count("UpdateUserPriceType loginId=5550100123&password=admin123&priceType=2"));
        assertEquals("Price type updated", ShadowToast.getTextOfLatestToast());
        assertEquals(logins + 1, count("validateAndroidLogin"));
    }
}
