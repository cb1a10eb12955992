// Stand-in for Google Maps (a map renderer, which cannot run here): a camera move, applied to the stand-in
// GoogleMap's kept target and zoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    void applyTo(GoogleMap map) {
        if (target != null) {
            map.cameraTarget = target;
        }
        if (zoom != null) {
            map.cameraZoom = zoom;
        }
    }
}
