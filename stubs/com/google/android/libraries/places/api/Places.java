// Stand-in for the Google Places SDK (a place service, which cannot be reached from here): keeps the API key it
// is initialised with so screens can open; it looks nothing up.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static void initialize(Context context, String key) {
        apiKey = key;
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }
}
