package com.velvirio.uninstall.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

/**
 * Takes the most recent last known location of the enabled providers (none without a location
 * permission) and sends it with a heartbeat. sessionType is sent as the heartbeat's source.
 */
public class LastKnownLocation {

    private static final String TAG = "LastKnownLocation";

    public LastKnownLocation(Context context, int sessionType) {
        Location location = getLastKnownLocation(context);
        Log.d(TAG, "Heartbeat with location " + location);
        new HeartBeatAsyncTask(context, location, sessionType).execute();
    }

    private Location getLastKnownLocation(Context context) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return null;
        }
        Location best = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
        }
        return best;
    }
}
