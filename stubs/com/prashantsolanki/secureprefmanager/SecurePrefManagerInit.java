// Stand-in for secure-pref-manager (not served by any registry here): its one-time set-up, which keeps the
// application context and marks the library initialised.
package com.prashantsolanki.secureprefmanager;

import android.content.Context;

public class SecurePrefManagerInit {
    private static Context context;

    public static boolean isInit() {
        return context != null;
    }

    public static class Initializer {
        private final Context context;

        public Initializer(Context context) {
            this.context = context;
        }

        public void initialize() {
            SecurePrefManagerInit.context = context.getApplicationContext();
        }
    }
}
