// Stand-in for Firebase Authentication's AuthCredential: what a provider hands over to sign in with.
package com.google.firebase.auth;

public class AuthCredential {

    final String provider;
    /** The account's address for e-mail/password credentials, null for other providers. */
    final String email;
    final String secret;

    AuthCredential(String provider, String email, String secret) {
        this.provider = provider;
        this.email = email;
        this.secret = secret;
    }
}
