// Stand-in for the Facebook SDK (a sign-in service; the served SDK, once initialised, fetches its app settings
// from Facebook's servers, which no run here may call): the application context. The SDK initialises itself
// at start-up; the stand-in takes the running application the same way the platform knows it.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The SDK has not been initialized.", e);
        }
    }
}
