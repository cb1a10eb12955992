/*
 * Builds Directions request URLs from coordinate pairs and turns a reply's JSON into map points.
 * drawPath draws the first route's overview line. parse flattens every step of every leg, one list
 * per route. Both decode point strings with decodePoly and only print parse errors.
 */
package com.pelvovik.golfHubber.utils;

import android.graphics.Color;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Google Directions: the request URL, the route of a reply as points, and the route drawn on a
 * map.
 */
public class MapUtils {

    private static final String DIRECTIONS_URL = "https://maps.googleapis.com/maps/api/directions/json";

    private static final String API_KEY = "YOUR_GOOGLE_MAPS_API_KEY";

    public MapUtils() {
    }

    /**
     * Coordinates are joined with Double.toString, e.g. 51.5 and -0.12 give origin=51.5,-0.12.
     * alternatives=true asks for more than one route, which parse lists but drawPath ignores.
     */
    public static String makeURL(double sourcelat, double sourcelog, double destlat, double destlog) {
        return HttpConnector.host(DIRECTIONS_URL)
                + "?origin=" + sourcelat + "," + sourcelog
                + "&destination=" + destlat + "," + destlog
                + "&sensor=false&mode=driving&alternatives=true"
                + "&key=" + API_KEY;
    }

    /**
     * Same request as makeURL built from LatLng values, without asking for alternative routes.
     */
    public static String getDirectionsUrl(LatLng origin, LatLng dest) {
        return HttpConnector.host(DIRECTIONS_URL)
                + "?origin=" + origin.latitude + "," + origin.longitude
                + "&destination=" + dest.latitude + "," + dest.longitude
                + "&sensor=false&mode=driving"
                + "&key=" + API_KEY;
    }

    /**
     * Draws the overview line of the first route of a Directions reply. A reply without a route
     * draws nothing.
     */
    public static void drawPath(String result, GoogleMap googleMap) {
        try {
            JSONObject json = new JSONObject(result);
            JSONArray routeArray = json.getJSONArray("routes");
            // The map check comes after parsing, so a malformed reply is still logged when the map
            // is null.
            if (routeArray.length() == 0 || googleMap == null) {
                return;
            }
            JSONObject routes = routeArray.getJSONObject(0);
            String encodedString = routes.getJSONObject("overview_polyline").getString("points");
            List<LatLng> list = decodePoly(encodedString);
            googleMap.addPolyline(new PolylineOptions()
                    .addAll(list)
                    .width(12)
                    .color(Color.parseColor("#05b1fb")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One list per route, of every point of every step, each as {"lat", "lng"}.
     */
    public List<List<HashMap<String, String>>> parse(JSONObject jObject) {
        // On an error, the routes finished so far are returned; the route being built when it
        // failed is dropped.
        List<List<HashMap<String, String>>> routes = new ArrayList<>();
        try {
            JSONArray jRoutes = jObject.getJSONArray("routes");
            for (int i = 0; i < jRoutes.length(); i++) {
                JSONArray jLegs = jRoutes.getJSONObject(i).getJSONArray("legs");
                List<HashMap<String, String>> path = new ArrayList<>();
                for (int j = 0; j < jLegs.length(); j++) {
                    JSONArray jSteps = jLegs.getJSONObject(j).getJSONArray("steps");
                    for (int k = 0; k < jSteps.length(); k++) {
                        String polyline = jSteps.getJSONObject(k).getJSONObject("polyline").getString("points");
                        for (LatLng point : decodePoly(polyline)) {
                            HashMap<String, String> hm = new HashMap<>();
                            hm.put("lat", Double.toString(point.latitude));
                            hm.put("lng", Double.toString(point.longitude));
                            path.add(hm);
                        }
                    }
                }
                // Points of consecutive steps and legs are appended in order, so one list traces
                // the whole route.
                routes.add(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return routes;
    }

    /**
     * Decodes Google's encoded polyline format.
     */
    private static List<LatLng> decodePoly(String encoded) {
        // Each value is a run of characters minus 63, read as 5-bit chunks lowest first, with bit
        // 0x20 marking that another chunk follows; latitude and longitude values alternate.
        List<LatLng> poly = new ArrayList<>();
        int index = 0, len = encoded.length();
        int lat = 0, lng = 0;

        while (index < len) {
            int b, shift = 0, result = 0;
            do {
                // A string that ends inside a value throws StringIndexOutOfBoundsException, which
                // both callers catch.
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            // The lowest bit carries the sign: a result of 2 gives 1, 1 gives -1, and 3 gives -2.
            int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            // Values are deltas from the previous point, so they are summed.
            lat += dlat;

            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lng += dlng;

            // Values are integer hundred-thousandths of a degree, so 5123456 becomes 51.23456.
            poly.add(new LatLng(lat / 1E5, lng / 1E5));
        }
        return poly;
    }
}
