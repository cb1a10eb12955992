/*
 * Saves each new Firebase messaging token for the signed-in user under user-push/{uid}/token, with
 * the token itself as the key and "android" as the value, so one user can keep several tokens side
 * by side.
 */
package com.pelvovik.golfHubber.ui.messaging;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;

public class GolfHubberFirebaseInstanceIdService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        // With nobody signed in there is no uid to build the path, so the token is not stored.
        if(firebaseUser == null) {
            return;
        }
        // get current user id
        String userId = firebaseUser.getUid();

        database.getReference().child("user-push").child(userId).child("token").child(s).setValue("android");
    }
}
