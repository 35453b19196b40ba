/*
 * Checks two app rules against a stub merchant server that is started before each test and stopped
 * after it. One rule is how WebServices turns the served version.json into the AppProperty update
 * flags. The other is how MainActivity handles permission results and permission checks.
 */
package com.pellaro.digitalcatalogue;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.pellaro.dclist.AppProperty;
import com.pellaro.stubserver.MerchantServer;

import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Rules the screens rest on: the app version compare and the permission requests. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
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
    public void onlyANewerVersionIsAnUpdateAndOnlyThenForced() throws Exception {
        int v = BuildConfig.VERSION_CODE;
        // Each row is {versionCode served, forcedUpdate served, expected updateAvailable, expected
        // forcedUpdate}. For example, v+1 with forced false gives an update that is not forced,
        // and v-1 with forced true gives neither, so a forced update needs a strictly newer code.
        Object[][] cases = {{v, true, false, false}, {v + 1, true, true, true}, {v + 1, false, true, false},
                {v - 1, true, false, false}};
        WebServices ws = new WebServices();
        for (Object[] c : cases) {
            // The file is rewritten before every call so that each case is served its own version
            // JSON.
            Files.write(server.dir().resolve("version.json"),
                    ("{\"versionCode\":" + c[0] + ",\"forcedUpdate\":" + c[1] + "}").getBytes());
            assertTrue(ws.getLatestAppVersion());
            assertEquals(c[2], AppProperty.updateAvailable);
            assertEquals(c[3], AppProperty.forcedUpdate);
        }
    }

    @Test
    public void permissionIsUsedOrRequestedAndItsResultHandedOn() throws Exception {
        MainActivity a = AppTestSupport.launch();
        ShadowActivity shadow = shadowOf(a);
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // For request 2014 with storage, a denied result starts nothing, and a granted one starts
        // an activity for result with code 2011.
        a.onRequestPermissionsResult(2014, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadow.getNextStartedActivityForResult());
        a.onRequestPermissionsResult(2014, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(2011, shadow.getNextStartedActivityForResult().requestCode);
        // Camera is not granted yet, so the check returns false and requests the permission under
        // the given code 1101.
        assertFalse(a.checkPermission(a, Manifest.permission.CAMERA, 1101));
        assertEquals(1101, shadow.getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(a.checkPermission(a, Manifest.permission.CAMERA, 1102));
        // Once camera is granted, the check returns true and makes no new request, so the last
        // request code stays 1101.
        assertEquals(1101, shadow.getLastRequestedPermission().requestCode);
    }
}
