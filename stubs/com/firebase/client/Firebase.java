// Stand-in for the legacy Firebase client's com.firebase.client.Firebase (2.x), of which the app only
// hands over its Android context.
package com.firebase.client;

import android.content.Context;

public class Firebase {

    private static Context context;

    public static void setAndroidContext(Context context) {
        Firebase.context = context.getApplicationContext();
    }
}
