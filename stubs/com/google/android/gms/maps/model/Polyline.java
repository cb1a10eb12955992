// Stand-in for Google Maps (a map renderer, which cannot run here): a line kept on the stand-in map until removed.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<LatLng> points;
    private final List<Polyline> onMap;

    public Polyline(List<LatLng> points, List<Polyline> onMap) {
        this.points = new ArrayList<>(points);
        this.onMap = onMap;
    }

    public void remove() {
        onMap.remove(this);
    }
}
