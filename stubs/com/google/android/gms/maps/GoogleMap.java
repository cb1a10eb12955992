// Stand-in for Google Maps (a map renderer, which cannot run here): keeps the markers, lines, camera position,
// map type, padding and click listener it is given, and draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    LatLng cameraTarget;
    float cameraZoom;
    int mapType = MAP_TYPE_NORMAL;
    int[] padding = new int[4];
    OnMapClickListener onMapClickListener;

    GoogleMap() {
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition());
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options.getPoints(), polylines);
        polylines.add(polyline);
        return polyline;
    }

    public void moveCamera(CameraUpdate update) {
        update.applyTo(this);
    }

    /**
     * Applies the move at once, with no animation over time, unlike Google Maps.
     */
    public void animateCamera(CameraUpdate update) {
        update.applyTo(this);
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding = new int[]{left, top, right, bottom};
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }
}
