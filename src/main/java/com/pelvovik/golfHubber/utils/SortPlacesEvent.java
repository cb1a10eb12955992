package com.pelvovik.golfHubber.utils;

import com.google.android.gms.maps.model.LatLng;
import com.pelvovik.golfHubber.offerListModule.model.offer.Location;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;

import java.util.Comparator;

/**
 * Orders events by the distance of their venue (the event club) from the given point, nearest
 * first when ascending, farthest first otherwise. Events without a venue location go last either
 * way.
 */
public class SortPlacesEvent implements Comparator<Offer> {

    private final LatLng currentLoc;
    private final boolean ascending;

    public SortPlacesEvent(LatLng current, boolean ascending) {
        this.currentLoc = current;
        this.ascending = ascending;
    }

    @Override
    public int compare(Offer offer1, Offer offer2) {
        Location location1 = offer1.getEventClub() != null ? offer1.getEventClub().getLocation() : null;
        Location location2 = offer2.getEventClub() != null ? offer2.getEventClub().getLocation() : null;
        double distance1 = SortPlaces.distanceTo(currentLoc, location1);
        double distance2 = SortPlaces.distanceTo(currentLoc, location2);
        boolean missing1 = distance1 == Double.MAX_VALUE;
        boolean missing2 = distance2 == Double.MAX_VALUE;
        if (missing1 || missing2) {
            return Boolean.compare(missing1, missing2);
        }
        return ascending ? Double.compare(distance1, distance2) : Double.compare(distance2, distance1);
    }
}
