/*
 * Accepts only the PROCESS_UPDATES action and pulls the fused LocationResult out of the intent.
 * Its locations go to LocationUtils, which overwrites the stored text.
 */
package com.pellaro.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.LocationResult;

// Receives the fused location updates requested with a PendingIntent and stores them.
public class LocationUpdatesBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "com.pellaro.location.action.PROCESS_UPDATES".equals(intent.getAction())) {
            LocationResult result = LocationResult.extractResult(intent);
            // extractResult gives null when the intent carries no result, and then nothing is
            // stored.
            if (result != null) {
                LocationUtils.setLocationUpdatesResult(context, result.getLocations());
            }
        }
    }
}
