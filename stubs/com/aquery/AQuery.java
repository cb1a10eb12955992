// Stand-in for AQuery (not served by any registry here): the app only creates one per screen and calls nothing
// on it, so it just holds its context.
package com.aquery;

import android.content.Context;

public class AQuery {
    private final Context context;

    public AQuery(Context context) {
        this.context = context;
    }
}
