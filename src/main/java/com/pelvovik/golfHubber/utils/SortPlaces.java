package com.pelvovik.golfHubber.utils;

import com.google.android.gms.maps.model.LatLng;
import com.pelvovik.golfHubber.offerListModule.model.offer.Location;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;

import java.util.Comparator;

/**
 * Orders offers by the distance of their club from the given point, nearest first. Offers whose
 * club has no location go last.
 */
public class SortPlaces implements Comparator<Offer> {

    private final LatLng currentLoc;

    public SortPlaces(LatLng current) {
        currentLoc = current;
    }

    @Override
    public int compare(Offer offer1, Offer offer2) {
        Location location1 = offer1.getClub() != null ? offer1.getClub().getLocation() : null;
        Location location2 = offer2.getClub() != null ? offer2.getClub().getLocation() : null;
        return Double.compare(distanceTo(currentLoc, location1), distanceTo(currentLoc, location2));
    }

    /**
     * Great-circle distance in kilometres (haversine), or the largest double without a location.
     */
    static double distanceTo(LatLng from, Location to) {
        if (to == null || to.getLat() == null || to.getLon() == null) {
            return Double.MAX_VALUE;
        }
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.getLat());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(to.getLon() - from.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
