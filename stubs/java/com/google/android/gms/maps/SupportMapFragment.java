/*
 * Stand-in for com.google.android.gms.maps.SupportMapFragment (Google Maps), whose renderer and
 * service app are not here. An androidx Fragment whose view is a plain text panel listing the
 * map's camera target and markers; getMapAsync hands its GoogleMap to the callback on the main
 * thread soon after the call (posted, as the real map does once ready). Declared in a layout as
 * <fragment android:id="@+id/map" android:name="com.google.android.gms.maps.SupportMapFragment" .../>.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;

import java.util.Locale;

public class SupportMapFragment extends Fragment {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private GoogleMap map;
    private TextView panel;

    public SupportMapFragment() {
        super();
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        final GoogleMap googleMap = getMap();
        mainHandler.post(() -> callback.onMapReady(googleMap));
    }

    private GoogleMap getMap() {
        if (map == null) {
            map = new GoogleMap(requireContext().getApplicationContext());
            map.setOnChange(this::render);
        }
        return map;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        panel = new TextView(context);
        panel.setGravity(Gravity.CENTER);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        panel.setPadding(padding, padding, padding, padding);
        panel.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        render();
        return panel;
    }

    @Override
    public void onDestroyView() {
        panel = null;
        super.onDestroyView();
    }

    /**
     * One line for the camera, then one per marker: "title @ latitude, longitude".
     */
    private void render() {
        if (panel == null) {
            return;
        }
        GoogleMap googleMap = getMap();
        CameraPosition camera = googleMap.getCameraPosition();
        StringBuilder text = new StringBuilder(String.format(Locale.US, "%.6f, %.6f (zoom %.0f)",
                camera.target.latitude, camera.target.longitude, camera.zoom));
        for (Marker marker : googleMap.getMarkers()) {
            text.append('\n').append(String.format(Locale.US, "%s @ %.6f, %.6f",
                    marker.getTitle() == null ? "" : marker.getTitle(),
                    marker.getPosition().latitude, marker.getPosition().longitude));
        }
        panel.setText(text);
    }
}
