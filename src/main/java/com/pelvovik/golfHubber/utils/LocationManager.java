/*
 * Wraps the platform location service behind one listener. The build call fetches the system
 * service and starts updates; stop removes them. The inner system listener forwards each fix. The
 * system manager is the shared state: until the build call sets it, start and stop do nothing, so
 * it must come first.
 */
package com.pelvovik.golfHubber.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.location.LocationListener;

/**
 * Location updates for a screen: the last known fix at once, then a fix every ten seconds (or
 * after 10 m) from the network and GPS providers, each passed to the listener. Without the
 * location permission no update arrives.
 */
public class LocationManager {

    /**
     * Ten seconds in milliseconds, the minimum time between updates asked of each provider.
     */
    private static final long UPDATE_INTERVAL = 10 * 1000;

    private static final float UPDATE_DISTANCE = 10;

    private final LocationListener mListener;

    private android.location.LocationManager mSystemManager;

    /**
     * Registered with every provider; it forwards each fix to mListener and ignores status and
     * enable or disable changes.
     */
    private final android.location.LocationListener mSystemListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            mListener.onLocationChanged(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationManager(LocationListener listener) {
        mListener = listener;
    }

    public void buildGoogleClientAndStartUpdates(Context context) {
        mSystemManager = (android.location.LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        startLocationUpdates();
    }

    @SuppressLint("MissingPermission")
    public void startLocationUpdates() {
        if (mSystemManager == null) {
            return;
        }
        // A SecurityException ends the loop: providers registered before it keep sending updates,
        // but the last known fix is never delivered.
        try {
            Location last = null;
            // Only enabled providers are asked. For each one, the freshest last-known fix by time
            // is kept and updates are requested on the main looper, so callbacks run on the main
            // thread.
            for (String provider : mSystemManager.getProviders(true)) {
                Location location = mSystemManager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
                mSystemManager.requestLocationUpdates(provider, UPDATE_INTERVAL, UPDATE_DISTANCE,
                        mSystemListener, Looper.getMainLooper());
            }
            if (last != null) {
                mListener.onLocationChanged(last);
            }
        } catch (SecurityException e) {
            // No location permission: the screen works without a location.
        }
    }

    public void stopLocationUpdates() {
        if (mSystemManager != null) {
            mSystemManager.removeUpdates(mSystemListener);
        }
    }

    public static boolean isLocationEnabled(Context context) {
        android.location.LocationManager manager = (android.location.LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // True when GPS or network is enabled, checked through the given context and independent
        // of any instance.
        return manager != null
                && (manager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER));
    }
}
