/*
 * Base for screens that share the image loader, runtime-permission helpers, toast helpers and
 * push-token storage. The permission helpers return true at once when everything is already
 * granted; otherwise they start a system request and return false, and the answer comes back
 * through onRequestPermissionsResult, which folds all results into one flag and hands it to the
 * subclass's grandPermission with the same request code.
 */
package com.pellaro.digitalcatalogue;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.plexussquaredc.util.PreferenceManager;
import com.plexussquaredc.util.Util;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    public boolean checkPermission(Activity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    public boolean checkAndRequestPermissions(Activity activity) {
        List<String> needed = new ArrayList<>();
        // Only the location permissions not yet held are requested, so a user who already granted
        // fine location is asked for coarse alone.
        for (String p : new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                needed.add(p);
            }
        }
        if (needed.isEmpty()) {
            return true;
        }
        // The request code here is always 100, so grandPermission receives 100 for this request.
        ActivityCompat.requestPermissions(activity, needed.toArray(new String[0]), 100);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which Android delivers when the request is cancelled, counts as
        // denied; the loop then ANDs every result, so one denial makes the whole request denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        grandPermission(requestCode, granted);
    }

    protected abstract void grandPermission(int requestCode, boolean granted);

    public void showToast(String message) {
        Util.showToast(message);
    }

    public void showToastCenter(String message) {
        Util.showToastCenter(message);
    }

    /**
     * The token arrives asynchronously and is stored under "gcmkey", which SplashScreen sends with
     * the login check, only when the task succeeds with a non-null value.
     */
    public void getFirebaseToken() {
        try {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                if (task.isSuccessful() && task.getResult() != null) {
                    PreferenceManager.setUserPreference(getApplicationContext(), "gcmkey", task.getResult());
                }
            });
        } catch (Exception e) {
            // An exception while starting the request is logged and the stored token is left as it
            // was.
            e.printStackTrace();
        }
    }
}
