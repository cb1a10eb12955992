/*
 * Writes a report to the Firebase Realtime Database, tagged with the reporting user's id read from
 * shared preferences. An account report stores the same record under the reported user and under
 * the reporter. A post report adds an entry to the reporter's own report list, removes the post
 * from the reporter's timeline, and stores the report under the post. In each case, only the last
 * write in the branch reports back through the callback.
 */
package com.pelvovik.golfHubber.ui.main.report_post;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;
import com.pelvovik.golfHubber.ui.main.scorecards.ScorecardsListInteractor;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.Map;

public class ReportOptionInteractor extends BaseInteractor implements ReportOptionContract.Interactor{
    public static final String TAG=ScorecardsListInteractor.class.getSimpleName();
    private ReportOptionContract.Interactor.Callback mCallback;
    private Context mContext;

    private FirebaseDatabase mDatabase;
    private DatabaseReference mDatabaseRef;


    private String mUserId;

    public ReportOptionInteractor(Context context, ReportOptionContract.Interactor.Callback callback) {
        mContext = context;
        mCallback = callback;

        // The id is read once, so every report from this instance uses the id stored at
        // construction time.
        mUserId = SharedPreferencesUtils.getStringFromPreferences(context, "user_id");
        initFirebaseField();
    }

    private void initFirebaseField() {
        mDatabase=FirebaseDatabase.getInstance();
        mDatabaseRef=mDatabase.getReference();
    }

    @Override
    public void getReportPost(String postId, String authorId, String reportType, boolean isForUser) {
        // The first write is not awaited, so the callback reflects only the user-report-by-me
        // write. For example, reporter me and author a give the paths user-reports/a/me and
        // user-report-by-me/me/a.
        if (isForUser) {
            Map<String, String> value = new HashMap<>();
            // The timestamp is stored as a String because both maps hold String values.
            value.put("timestamp", String.valueOf(DateTimeUtils.getCurrentTimeStamp()));
            value.put("report_type", reportType);
            mDatabaseRef.child("user-reports/" + authorId + "/" + mUserId).setValue(value);
            mDatabaseRef.child("user-report-by-me").child(mUserId).child(authorId).setValue(value).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    mCallback.onSuccessReport();
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    mCallback.onErrorReport();
                }
            });
        } else {
            // value1 is the record stored under the post and names the reporter; value2 is the
            // reporter's own copy and names the post and its author.
            Map<String, String> value1 = new HashMap<>();
            Map<String, String> value2 = new HashMap<>();
            value1.put("timestamp", String.valueOf(DateTimeUtils.getCurrentTimeStamp()));
            value1.put("report_type", reportType);
            value1.put("userId", mUserId);

            value2.put("timestamp", String.valueOf(DateTimeUtils.getCurrentTimeStamp()));
            value2.put("postId", postId);
            value2.put("authorId", authorId);
            value2.put("report_type", reportType);
            // push().getKey() makes a unique key on the client with no network call, so each post
            // report gets its own entry under the reporter.
            String key = mDatabaseRef.push().getKey();
            mDatabaseRef.child("user-post-reports/" + mUserId + "/" + key).setValue(value2);
            // Writing null deletes this post from the reporter's timeline.
            mDatabaseRef.child("timelines").child(mUserId).child(postId).setValue(null);
            // Only this write's success or failure drives the callback; the two writes before it
            // are not awaited.
            mDatabaseRef.child("post-reports/"+postId+"/"+authorId).setValue(value1).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    mCallback.onSuccessReport();
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    mCallback.onErrorReport();
                }
            });
        }
    }
}
