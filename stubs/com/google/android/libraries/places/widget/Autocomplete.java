// Stand-in for the Google Places SDK (a place service, which cannot be reached from here): the place picker's
// intent, which no activity here answers, and the place read back from a result (its position in two extras).
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

public final class Autocomplete {
    public static final String EXTRA_LATITUDE = "places/latitude";
    public static final String EXTRA_LONGITUDE = "places/longitude";

    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent intent) {
        return new Place(new LatLng(intent.getDoubleExtra(EXTRA_LATITUDE, 0), intent.getDoubleExtra(EXTRA_LONGITUDE, 0)));
    }

    public static class IntentBuilder {
        private final AutocompleteActivityMode mode;
        private final List<Place.Field> fields;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.mode = mode;
            this.fields = fields;
        }

        public Intent build(Context context) {
            return new Intent("com.google.android.libraries.places.widget.AUTOCOMPLETE")
                    .setPackage(context.getPackageName())
                    .putExtra("places/mode", mode.name())
                    .putExtra("places/fields", fields.toString());
        }
    }
}
