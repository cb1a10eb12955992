// Stand-in for Firebase Authentication's GetTokenResult: an ID token issued to the signed-in user.
package com.google.firebase.auth;

public class GetTokenResult {

    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }
}
