// Stand-in for Firebase Instance ID's FirebaseInstanceId (a push service's device registration; the
// served firebase-iid needs a configured FirebaseApp and Google's servers). The token names this
// install for push messages: made once per process and kept.
package com.google.firebase.iid;

import java.security.SecureRandom;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token;

    private FirebaseInstanceId() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
        SecureRandom random = new SecureRandom();
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 152; i++) {
            if (i == 11) token.append(':');
            token.append(chars.charAt(random.nextInt(chars.length())));
        }
        this.token = token.toString();
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
