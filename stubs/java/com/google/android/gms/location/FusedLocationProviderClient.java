/*
 * Stand-in for com.google.android.gms.location.FusedLocationProviderClient (Google Play
 * services), whose service app is not here. getLastLocation() answers from Android's own
 * LocationManager: the last known fix of the GPS provider, else of the network provider, else
 * null. Without a location permission the task fails with a SecurityException. Under Robolectric
 * ShadowLocationManager supplies the fix (setLastKnownLocation / simulateLocation).
 */
package com.google.android.gms.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Task<Location> getLastLocation() {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return Tasks.forException(new SecurityException("Client must have ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION permission"));
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        if (manager != null) {
            for (String provider : PROVIDERS) {
                try {
                    location = manager.getLastKnownLocation(provider);
                } catch (SecurityException e) {
                    return Tasks.forException(e);
                } catch (IllegalArgumentException e) {
                    // The device has no such provider.
                    location = null;
                }
                if (location != null) {
                    break;
                }
            }
        }
        return Tasks.forResult(location);
    }
}
