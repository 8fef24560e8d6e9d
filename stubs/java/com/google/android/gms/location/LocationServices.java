/*
 * Stand-in for com.google.android.gms.location.LocationServices (Google Play services), whose
 * service app is not here: the API name for GoogleApiClient.Builder.addApi and the factory of
 * the stand-in FusedLocationProviderClient, which reads Android's LocationManager.
 */
package com.google.android.gms.location;

import android.content.Context;

import com.google.android.gms.common.api.Api;

public class LocationServices {

    public static final Api API = new Api("LocationServices.API");

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
