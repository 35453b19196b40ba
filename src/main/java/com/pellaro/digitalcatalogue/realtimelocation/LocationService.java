/*
 * Runs location tracking driven by start intents. The start action creates the notification
 * channel, goes foreground and asks the fused provider for high-accuracy updates on the main
 * looper. The stop action leaves the foreground and stops the service. Each delivered batch passes
 * through the callback to LocationUtils, which replaces the stored result text in the default
 * preferences. onDestroy removes that same callback, so updates end with the service.
 */
package com.pellaro.digitalcatalogue.realtimelocation;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.pellaro.location.LocationUtils;

// Foreground service that keeps receiving location updates while real-time tracking is on.
public class LocationService extends Service {

    /**
     * Used both to create the channel and to build the notification, so the two must match.
     */
    private static final String CHANNEL_ID = "location_service";
    private FusedLocationProviderClient client;
    /**
     * Kept in a field so onDestroy can unregister the very instance that was registered.
     */
    private final LocationCallback callback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult result) {
            LocationUtils.setLocationUpdatesResult(LocationService.this, result.getLocations());
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY the system can restart the service with a null intent; that case and
        // any unknown action do nothing.
        String action = intent != null ? intent.getAction() : null;
        if ("startLocationService".equals(action)) {
            start();
        } else if ("stopLocationService".equals(action)) {
            stopForeground(true);
            stopSelf();
        }
        return START_STICKY;
    }

    private void start() {
        // Notification channels exist only from API 26; older devices post the notification
        // without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Location service", NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_menu_mylocation)
                .setContentTitle("Location service")
                .setContentText("Sharing your location")
                .setOngoing(true)
                .build();
        startForeground(1, notification);
        // Any failure here, such as a SecurityException without location permission, is only
        // printed, and the service stays in the foreground.
        try {
            LocationRequest request = LocationRequest.create()
                    .setInterval(LocationUtils.UPDATE_INTERVAL_IN_MILLISECONDS)
                    .setFastestInterval(LocationUtils.FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS)
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // client is set only here, so the null check in onDestroy covers a service whose start
            // never ran.
            client = LocationServices.getFusedLocationProviderClient(this);
            client.requestLocationUpdates(request, callback, Looper.getMainLooper());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        if (client != null) {
            client.removeLocationUpdates(callback);
        }
        super.onDestroy();
    }
}
