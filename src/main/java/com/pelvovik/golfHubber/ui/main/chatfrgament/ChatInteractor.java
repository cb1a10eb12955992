/*
 * Holds the default Firebase Realtime Database instance and its root reference, both obtained once
 * in the constructor, together with the context and the callbacks it reports to.
 */
package com.pelvovik.golfHubber.ui.main.chatfrgament;

import android.content.Context;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;

public class ChatInteractor extends BaseInteractor implements ChatContract.Interactor {

    public static final String TAG = ChatInteractor.class.getSimpleName();

    private FirebaseDatabase mDatabase;
    private DatabaseReference mDatabaseRef;
    private ChatContract.Interactor.Callbacks mCallback;
    private Context mContext;

    public ChatInteractor(Context context, Callbacks callbacks) {
        mContext = context;
        mCallback = callbacks;
        initFirebaseField();
    }

    /**
     * Initialize Firebase fields
     */
    private void initFirebaseField() {
        // Initialize Database
        this.mDatabase = FirebaseDatabase.getInstance();
        // With no path argument, this reference points at the database root.
        this.mDatabaseRef = this.mDatabase.getReference();
    }

}
