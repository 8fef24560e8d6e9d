/*
 * Stand-in for com.google.android.gms.maps.OnMapReadyCallback (Google Maps), whose renderer is
 * not here: receives the GoogleMap of a SupportMapFragment.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
