// Stand-in for Google Maps (a map renderer, which cannot run here): a marker kept on the stand-in map.
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;

    public Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
