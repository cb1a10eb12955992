/*
 * Marks in the database that the signed-in user reached the invite screen, by setting
 * invite-friends/<uid> to true. No completion listener is attached to the write.
 */
package com.pelvovik.golfHubber.ui.main.settings.invite_to_gh;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;

public class InviteToGhInteractor extends BaseInteractor implements InviteToGhContract.Interactor {

    FirebaseDatabase mDatabase;
    DatabaseReference mDatabaseReference;

    public  InviteToGhInteractor() {
        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseReference = mDatabase.getReference();
    }

    @Override
    public void isInviteFriend() {
        // The key is the current auth uid, so repeated calls overwrite the same true value.
        mDatabaseReference.child("invite-friends").child(FirebaseAuth.getInstance().getUid()).setValue(true);

    }
}
