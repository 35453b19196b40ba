package com.pellaro.digitalcatalogue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;

import androidx.startup.InitializationProvider;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.provider.FirebaseInitProvider;
import com.pellaro.stubserver.MerchantServer;
import com.plexussquaredc.util.PreferenceManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper: runs the app against the stub merchant server, started the way Android starts it. */
public final class AppTestSupport {
    private static final Map<Field, Object> STATICS = new HashMap<>();

    private AppTestSupport() {
    }

    /** Puts the app's static state back as it was before the first test, since the JVM outlives each test. */
    private static void resetStatics() throws Exception {
        Class<?>[] holders = {com.pellaro.dclist.AppProperty.class, com.pellaro.dclist.ClientConfig.class,
                com.pellaro.dclist.Constants.class, MainActivity.class, UILApplication.class,
                com.pellaro.caching.DatabaseHelper.class, com.pellaro.digitalcatalogue.fragment.HomeFragment.class,
                com.pellaro.digitalcatalogue.fragment.ImageSearchGridFragment.class,
                com.pellaro.digitalcatalogue.fragment.QueryCartFragment.class};
        boolean first = STATICS.isEmpty();
        for (Class<?> holder : holders) {
            for (Field field : holder.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                if (first) {
                    STATICS.put(field, copy(field.get(null)));
                } else {
                    field.set(null, copy(STATICS.get(field)));
                }
            }
        }
        ((Collection<?>) UILApplication.getCustomers()).clear();
        // The cache helper is opened on this test's application (in its own data folder), not on the first test's.
        Field helper = com.pellaro.caching.DatabaseHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object copy(Object value) {
        if (value instanceof Collection) {
            return new ArrayList((Collection) value);
        }
        return value instanceof Map ? new LinkedHashMap((Map) value) : value;
    }

    /**
     * Starts the stub server and points the app at it through the config dialog's preferences; a non-null
     * login and password are stored as Login stores them. Robolectric made the application before these
     * preferences existed, so UILApplication.onCreate runs again to apply them. Then the manifest's providers.
     */
    public static MerchantServer startApp(String login, String password) throws Exception {
        resetStatics();
        MerchantServer server = MerchantServer.start(0, Paths.get("stubs/server/data"));
        UILApplication app = (UILApplication) RuntimeEnvironment.getApplication();
        PreferenceManager.setPreference(app, "host", "http://127.0.0.1:" + server.port() + "/");
        PreferenceManager.setPreference(app, "merchant_path", "bluemonkey");
        if (login != null && password != null) {
            PreferenceManager.setUserPreference(app, "loginid", login);
            PreferenceManager.setUserPreference(app, "password", password);
        }
        app.onCreate();
        Robolectric.setupContentProvider(InitializationProvider.class);
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        return server;
    }

    /** Rewrites the stub server's config.json as the merchant changes its settings: each pair of strings, a replacement. */
    public static void editConfig(MerchantServer server, String... pairs) throws java.io.IOException {
        String config = new String(Files.readAllBytes(server.dir().resolve("config.json")));
        for (int i = 0; i < pairs.length; i += 2) {
            config = config.replace(pairs[i], pairs[i + 1]);
        }
        Files.write(server.dir().resolve("config.json"), config.getBytes());
    }

    /** Launches SplashScreen as the launcher does, then the MainActivity it opens, and lets its first calls to the server finish. */
    public static MainActivity launch() throws InterruptedException {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        await(splash::isFinishing);
        Intent main = shadowOf(splash).getNextStartedActivity();
        shadowOf(splash).getNextStartedActivityForResult(); // the same start, in Robolectric's second list
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        idle(2000);
        return activity;
    }

    /** The drawer's menu. */
    public static Menu menu(MainActivity activity) {
        return ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu();
    }

    /** Idles until done holds (at most about 5 s), for answers that a busy machine delays. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            idle(100);
        }
    }

    /** Runs the main looper for about ms milliseconds, so background tasks and HTTP replies arrive. */
    public static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
