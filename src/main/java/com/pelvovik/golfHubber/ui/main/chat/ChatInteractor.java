/*
 * Chat-screen data object that stores the context and the presenter callback it is given, and
 * holds the default Firebase Realtime Database instance and its root reference. It declares no
 * other operations.
 */
package com.pelvovik.golfHubber.ui.main.chat;

import android.content.Context;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;

public class ChatInteractor extends BaseInteractor implements ChatContract.Interactor {
    public static final String TAG = "ChatInteractor";
    private FirebaseDatabase mDatabase;
    private DatabaseReference mDatabaseRef;

    private Context mContext;
    private ChatContract.Interactor.Callbacks mCallback;

    public ChatInteractor(Context context, ChatContract.Interactor.Callbacks callback) {
        this.mContext = context;
        this.mCallback = callback;
        initFirebaseField();
    }

    /**
     * Called from the constructor, so both Firebase fields are set as soon as the object exists.
     */
    private void initFirebaseField() {
        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();
    }
}
