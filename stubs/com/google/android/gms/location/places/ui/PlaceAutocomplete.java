// Stand-in for the old Google Places picker (a place service, which cannot be reached from here): its error
// result code and the status read from an error result (no service here, so always an error status).
package com.google.android.gms.location.places.ui;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public class PlaceAutocomplete {
    public static final int RESULT_ERROR = 2;

    public static Status getStatus(Context context, Intent intent) {
        return new Status(CommonStatusCodes.ERROR);
    }
}
