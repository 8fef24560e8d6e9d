/*
 * Stand-in for com.google.android.gms.maps.model.Marker (Google Maps), whose renderer is not
 * here: a marker that GoogleMap.addMarker placed, with its position and title.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng position;
    private final String title;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
