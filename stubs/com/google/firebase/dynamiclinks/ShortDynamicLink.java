// Stand-in for Firebase Dynamic Links' ShortDynamicLink: a short link made by the stand-in
// FirebaseDynamicLinks.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class ShortDynamicLink {

    public @interface Suffix {
        int SHORT = 2;
    }

    private final Uri shortLink;

    ShortDynamicLink(Uri shortLink) {
        this.shortLink = shortLink;
    }

    public Uri getShortLink() {
        return shortLink;
    }
}
