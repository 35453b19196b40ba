package com.pellaro.digitalcatalogue;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.stubserver.MerchantServer;
import com.plexussquaredc.util.PreferenceManager;
import com.plexussquaredc.util.Util;

import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The rules the session jobs rest on: roles, stored settings, version compare, permissions. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private MerchantServer server;

    @Before
    public void start() throws Exception {
        server = AppTestSupport.startApp(null, null);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void roleChecksFollowTheBuyerRoleInAnyCase() {
        BooleanSupplier[] checks = {Util::isAdmin, Util::isAdminOrExecutive, Util::isAdminExecutiveOrBranch,
                Util::isAdminExecutiveOrBranchOrManager, Util::isBranch, Util::isNotBranchOrExecutive,
                Util::isSalesExicutive, Util::isSalesExicutiveOrAgent, Util::isUpdateProductRoles};
        String[][] roles = {{"Admin", "111101001"}, {"executive", "011100001"}, {"BRANCH", "001110001"},
                {"manager", "000101000"}, {"sales executive", "000001110"}, {"Agent", "000001010"},
                {"Customer", "000001000"}};
        for (String[] role : roles) {
            AppProperty.buyerRole = role[0];
            StringBuilder got = new StringBuilder();
            for (BooleanSupplier check : checks) {
                got.append(check.getAsBoolean() ? '1' : '0');
            }
            assertEquals(role[0], role[1], got.toString());
        }
    }

    @Test
    public void preferenceDefaultsOfflineLoginLookupAndAppliedConfig() {
        assertEquals("", PreferenceManager.getPreference(app, "last_sync_date_time"));
        assertEquals("none", PreferenceManager.getUserPreference(app, "loginid", "none"));
        assertFalse(PreferenceManager.getBooleanPreference(app, "admin_access"));
        DatabaseHelper db = DatabaseHelper.getHelper(app);
        db.saveLoginCredentials("5550100200", "cust123", "{\"status\":\"success\"}");
        assertEquals("{\"status\":\"success\"}", db.GetLoginCredenetials("5550100200", "cust123"));
        assertNull(db.GetLoginCredenetials("5550100200", "other"));
        assertNull(db.GetLoginCredenetials("5550100300", "cust123"));
        db.insertConfig("{\"show_about_us\":false,\"change_price_type\":true}", 2);
        UILApplication.applyConfig();
        assertFalse(UILApplication.getAppFeatures().isShow_about_us());
        assertTrue(UILApplication.getAppFeatures().getChange_price_type());
        db.deleteConfig();
        UILApplication.applyConfig();
        assertTrue(UILApplication.getAppFeatures().isShow_about_us());
        assertFalse(UILApplication.getAppFeatures().getChange_price_type());
    }

    @Test
    public void onlyANewerVersionIsAnUpdateAndOnlyThenForced() throws Exception {
        int v = BuildConfig.VERSION_CODE;
        Object[][] cases = {{v, true, false, false}, {v + 1, true, true, true}, {v + 1, false, true, false},
                {v - 1, true, false, false}};
        WebServices ws = new WebServices();
        for (Object[] c : cases) {
            Files.write(server.dir().resolve("version.json"),
                    ("{\"versionCode\":" + c[0] + ",\"forcedUpdate\":" + c[1] + "}").getBytes());
            assertTrue(ws.getLatestAppVersion());
            assertEquals(c[2], AppProperty.updateAvailable);
            assertEquals(c[3], AppProperty.forcedUpdate);
        }
        server.stop();
        assertThrows(Exception.class, ws::getLatestAppVersion);
    }

    @Test
    public void permissionIsUsedOrRequestedAndItsResultHandedOn() throws Exception {
        MainActivity a = AppTestSupport.launch();
        ShadowActivity shadow = shadowOf(a);
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE};
        a.onRequestPermissionsResult(2014, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadow.getNextStartedActivityForResult());
        a.onRequestPermissionsResult(2014, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(2011, shadow.getNextStartedActivityForResult().requestCode);
        assertFalse(a.checkPermission(a, Manifest.permission.CAMERA, 1101));
        assertEquals(1101, shadow.getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(a.checkPermission(a, Manifest.permission.CAMERA, 1102));
        assertEquals(1101, shadow.getLastRequestedPermission().requestCode);
    }
}
