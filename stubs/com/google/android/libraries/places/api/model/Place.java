// Stand-in for the Google Places SDK (a place service, which cannot be reached from here): a picked place,
// holding only its position.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {
    private final LatLng latLng;

    public enum Field {
        ID, NAME, ADDRESS, ADDRESS_COMPONENTS, LAT_LNG
    }

    public Place(LatLng latLng) {
        this.latLng = latLng;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
