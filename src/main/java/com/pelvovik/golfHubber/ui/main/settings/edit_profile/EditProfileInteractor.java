/*
 * Reads and writes the current user's profile in Firebase: the record under users/<id> in the
 * Realtime Database, and avatar and background images in Firebase Storage. The user id is read
 * once in the constructor and used in every path, and every upload carries it as "uid" metadata.
 * Results go back through the Callbacks given at construction. Profile loads go to
 * onLoadUserProfile. Photo changes go to onSuccessProfile after the upload, URL fetch and database
 * write have all succeeded. Club removal has its own pair of callbacks, and most other failures
 * reach onError through this class's onFailure. Field edits other than photos report only their
 * failures.
 */
package com.pelvovik.golfHubber.ui.main.settings.edit_profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;
import com.pelvovik.golfHubber.ui.main.home.HomeInteractor;
import com.pelvovik.golfHubber.utils.ImageUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.Map;

public class EditProfileInteractor extends BaseInteractor implements EditProfileContract.Interactor, OnFailureListener {
    public static final String TAG = HomeInteractor.class.getSimpleName();
    /**
     * The user id from shared preferences, fixed for this object's life; every storage and
     * database path below is built from it.
     */
    private final String mUserId;
    /**
     * Built once and reused for both photo uploads, so each stored file is tagged with the
     * uploader's id.
     */
    private final StorageMetadata mCustomFileMetaData;
    private EditProfileContract.Interactor.Callbacks mCallback;
    private StorageReference mMediaStorageRef;
    private Context mContext;

    private DatabaseReference mUsersRef;
    private FirebaseDatabase mDatabase;

    public EditProfileInteractor(Context context, EditProfileContract.Interactor.Callbacks callbacks) {
        mContext = context;
        mCallback = callbacks;
        mDatabase = FirebaseDatabase.getInstance();
        mUsersRef = mDatabase.getReference("users");
        mMediaStorageRef = FirebaseStorage.getInstance().getReference();
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        mCustomFileMetaData = new StorageMetadata.Builder().setCustomMetadata("uid", mUserId).build();

    }

    /**
     * The listener stays attached after the first read, so it fires once now and again on every
     * later change to the user node. onLoadUserProfile can therefore be called many times. It is
     * recorded in mReferencesValueListenersMap, keyed by its reference.
     */
    @Override
    public void getUserProfile() {
        final ValueEventListener userListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // type is read as a Long, the type Firebase returns for whole numbers. Records
                // whose type is not USER produce no callback at all.
                if (((Long) dataSnapshot.child("type").getValue()).longValue() == ProfileType.USER.getValue()) {
                    ProfileUser profile = dataSnapshot.getValue(ProfileUser.class);
                    if (profile == null) {
                        mCallback.onError(new RuntimeException("Cannot find specific user"));
                    } else {
                        // The node's key is the user id and is not a stored child value, so it and
                        // the type are set on the mapped object by hand.
                        profile.setType(ProfileType.USER.getValue());
                        profile.setId(dataSnapshot.getKey());
                        mCallback.onLoadUserProfile(profile);
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                mCallback.onError(databaseError.toException());
            }
        };

        DatabaseReference reference = mUsersRef.child(mUserId);
        reference.addValueEventListener(userListener);
        mReferencesValueListenersMap.put(reference, userListener);
    }

    @Override
    public void changeBackgroundPhoto(Bitmap bitmap) {
        // The file name is the user id, so each new background overwrites the previous one at the
        // same path.
        final StorageReference photoRef = mMediaStorageRef.child("/users/background/" + mUserId + ".jpg");

        // The bitmap is turned into a stream by ImageUtils and uploaded together with the uid
        // metadata.
        UploadTask uploadTask = photoRef.putStream(ImageUtils.bitmapToInputStream(bitmap), mCustomFileMetaData);
        // Upload failures go to onFailure and then to onError. Only the second success listener
        // starts the URL fetch.
        uploadTask.addOnSuccessListener(taskSnapshot -> {
        }).addOnFailureListener((OnFailureListener)this)
                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        // The URL is fetched only after the upload succeeds. A failed upload
                        // or URL fetch reaches onError.
                        photoRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                            @Override
                            public void onSuccess(Uri uri) {
                                mDatabase = FirebaseDatabase.getInstance();
                                DatabaseReference rootRef = mDatabase.getReference();
                                Map<String, Object> map = new HashMap<>();
                                // The key is a full path from the root, so updateChildren writes
                                // only this one leaf and leaves the other user fields alone. For
                                // example, id abc gives /users/abc/background.
                                map.put("/users/" + mUserId + "/background", uri.toString());
                                // onSuccessProfile runs once the database write finishes; a failed
                                // write reaches onError.
                                rootRef.updateChildren(map)
                                        .addOnSuccessListener(aVoid -> mCallback.onSuccessProfile())
                                        .addOnFailureListener(EditProfileInteractor.this);
                            }
                        }).addOnFailureListener(EditProfileInteractor.this);
                    }
                });
    }

    @Override
    public void changeProfilePhoto(Bitmap bitmap) {
        // This follows the same chain as changeBackgroundPhoto, but under avatars: upload, then
        // fetch the download URL, then write it to /users/<id>/avatar, then onSuccessProfile. A
        // failure at any step goes to onError.
        final StorageReference photoRef = mMediaStorageRef.child("/users/avatars/" + mUserId + ".jpg");
        UploadTask uploadTask = photoRef.putStream(ImageUtils.bitmapToInputStream(bitmap), mCustomFileMetaData);
        uploadTask.addOnFailureListener((OnFailureListener)this)
                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                        photoRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                            @Override
                            public void onSuccess(Uri uri) {
                                mDatabase = FirebaseDatabase.getInstance();
                                DatabaseReference rootRef = mDatabase.getReference();
                                Map<String, Object> map = new HashMap<>();
                                map.put("/users/" + mUserId + "/avatar", uri.toString());
                                rootRef.updateChildren(map)
                                        .addOnSuccessListener(aVoid -> mCallback.onSuccessProfile())
                                        .addOnFailureListener(EditProfileInteractor.this);

                            }
                        }).addOnFailureListener(EditProfileInteractor.this);

                    }
                });
    }

    @Override
    public void changeHandicap(double handicap) {
        // Success is silent; only a failed write is reported, through onFailure.
        mUsersRef.child(mUserId).child("handicap").setValue(handicap)
                .addOnFailureListener(this);
    }

    @Override
    public void changeFullname(String fullname) {
        Map<String, Object> map = new HashMap<>();
        // Keys are relative to the users node, so all three fields are written in one
        // updateChildren call. fullName is always stored trimmed.
        map.put(mUserId + "/fullName", fullname.trim());
        // For example, " John Van Dyke" splits into John, Van, Dyke. firstName becomes John, and
        // lastName becomes the trimmed text after the first word, "Van Dyke".
        if (fullname.contains(" ")) {
            String[] nameArray = fullname.trim().split("\\s+");
            if (nameArray.length > 1) {
                map.put(mUserId + "/firstName", nameArray[0].trim());
                // everything after the first word is the last name
                map.put(mUserId + "/lastName", fullname.trim().substring(nameArray[0].length()).trim());

            } else {
                // This branch is reached when the only spaces are at the ends, as in " John ",
                // which gives firstName John and an empty lastName.
                map.put(mUserId + "/firstName", nameArray[0].trim());
                map.put(mUserId + "/lastName", "");
            }
        } else {
            // A name with no space, including the empty string, becomes the whole firstName with
            // an empty lastName.
            map.put(mUserId + "/firstName", fullname.trim());
            map.put(mUserId + "/lastName", "");
        }

        // Only failure is reported, through onError; a successful update sends no callback.
        mUsersRef.updateChildren(map).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (!task.isSuccessful()) {
                    mCallback.onError(task.getException());
                }
            }
        });
    }

    @Override
    public void changeDob(String dob) {
        mUsersRef.child(mUserId).child("dob").setValue(dob)
                .addOnFailureListener(this);
    }

    @Override
    public void changeGender(String gender) {
        mUsersRef.child(mUserId).child("gender").setValue(gender)
                .addOnFailureListener(this);
    }

    @Override
    public void changePga(boolean ispga) {
        // The flag is stored under the key isPro.
        mUsersRef.child(mUserId).child("isPro").setValue(ispga)
                .addOnFailureListener(this);
    }

    /**
     * The shared failure handler for the photo chains and the handicap, dob, gender and pga
     * writes; it passes every exception to onError.
     */
    @Override
    public void onFailure(Exception e) {
        mCallback.onError(e);
    }
    @Override
    public void removeHomeClub() {
        // Writing null deletes the node in Firebase. This write has no listener, so its outcome is
        // not reported.
        mUsersRef.child(mUserId).child("isModFlow").setValue(null);
        // Deleting the club node reports to the club-specific callbacks rather than onError, and
        // failures are also logged under TAG.
        mUsersRef
                .child(mUserId)
                .child("club")
                .setValue(null)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        mCallback
                                .onClubRemovedSucess();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        mCallback.onClubRemoveError(e);
                        Log.d(TAG, e.getMessage());
                    }
                });
    }

}
