// Stand-in for Splunk Mint (crash reporting, whose servers cannot be reached from here): starts no session and
// records nothing.
package com.splunk.mint;

import android.content.Context;

public class Mint {

    public static void initAndStartSession(Context context, String apiKey) {
    }
}
