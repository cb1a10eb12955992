// Stand-in for the Facebook SDK (a sign-in service, which cannot be reached from here): routes activity results
// to registered login callbacks; no login can start here, so none is registered and no result is handled.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
