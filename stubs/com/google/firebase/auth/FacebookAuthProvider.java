// Stand-in for Firebase Authentication's FacebookAuthProvider: a Facebook credential, which the
// stand-in sign-in service refuses.
package com.google.firebase.auth;

public class FacebookAuthProvider {

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential("facebook.com", null, accessToken);
    }
}
