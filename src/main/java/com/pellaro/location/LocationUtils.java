/*
 * Holds the update intervals that LocationService uses and reads and writes the latest location
 * text in the default preferences. The writer is called by both the service callback and the
 * broadcast receiver.
 */
package com.pellaro.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;

import java.util.List;

// Location update settings and the last result, kept in the default preferences.
public class LocationUtils {

    public static final String TAG = "LocationUtils";
    /**
     * Update every 10 s, but accept updates as often as every 5 s.
     */
    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 5000;

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getLocationResult(Context context) {
        // Gives an empty string until a result has been stored.
        return prefs(context).getString("location-update-result", "");
    }

    public static void setRequestingLocationUpdates(Context context, boolean requesting) {
        prefs(context).edit().putBoolean("locations", requesting).apply();
    }

    // One "lat, lng" line per location.
    public static void setLocationUpdatesResult(Context context, List<Location> locations) {
        StringBuilder text = new StringBuilder();
        for (Location location : locations) {
            text.append(location.getLatitude()).append(", ").append(location.getLongitude()).append("\n");
        }
        // For locations (12.5, 77.25) and (13.0, 80.0) this stores "12.5, 77.25\n13.0, 80.0\n"; an
        // empty list stores "". Each call replaces the previous text, and apply writes to disk in
        // the background.
        prefs(context).edit().putString("location-update-result", text.toString()).apply();
    }
}
