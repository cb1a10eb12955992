/*
 * Shows the pro-tier promotional popup: a looping bundled video and four actions that skip to the
 * home screen, open a promo-code dialog, request information by email, or open the registration
 * link in a browser. When its view is created, it records the current timestamp under the
 * signed-in user's id in the Realtime Database. It also starts an asynchronous profile lookup
 * whose result fills profileUser. The email action passes that profile's email to a dialog, with
 * this fragment as listener, and the dialog's OK callback writes the confirmed address to a
 * server-processing path. Playback starts again on every resume.
 */
package com.pelvovik.golfHubber.ui.main.profile.birdietimepopup;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.listener.OnStringListener;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.DialogUtil;
import com.pelvovik.golfHubber.utils.ProPromoDialog;

public class ProBtPopupFragment extends Fragment implements OnStringListener {

    public static final String TAG = ProBtPopupFragment.class.getCanonicalName();
    @BindView(R.id.videoViewProBtn)
    VideoView videoview;

    /**
     * Filled asynchronously by the profile-cache callback in onViewCreated and null until that
     * callback runs; onClickBtn reads its email when the email action is tapped.
     */
    ProfileUser profileUser;
    ProfilesCache mProfilesCache;
    private Unbinder unbinder;

    public ProBtPopupFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pro_bt_popup, container, false);

        // Binds the annotated video view and click handlers to this inflated view; the returned
        // Unbinder is kept so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mProfilesCache = new ProfilesCache(getActivity());

        // The cached profile arrives through a callback and is cast to ProfileUser before being
        // stored in the field.
        mProfilesCache.getProfile(FirebaseAuth.getInstance().getUid(), profile -> profileUser = (ProfileUser) profile);

        FirebaseDatabase mFirebaseDatabase = FirebaseDatabase.getInstance();

        DatabaseReference mDatabaseRef = mFirebaseDatabase.getReference();

        // store the time this popup was shown to the user
        mDatabaseRef
                .child("user-pro-popup")
                .child(FirebaseAuth.getInstance().getUid())
                .setValue(
                        String.valueOf(DateTimeUtils.getCurrentTimeStamp())
                );
    }

    @OnClick({
            R.id.tv_birdie_skip,
            R.id.tv_promotional_code,
            R.id.bt_email_me_info,
            R.id.bt_register
    })
    public void onClickBtn(View view) {
        // Dispatches on the clicked view's id; each of the four ids listed in @OnClick has its own
        // branch here.
        switch (view.getId()) {
            case R.id.tv_birdie_skip:
                homePage();

                break;
            case R.id.tv_promotional_code:
                // The dialog is attached to the host activity's fragment manager under its own
                // TAG.
                new ProPromoDialog().show(
                        getActivity().getSupportFragmentManager(),
                        ProPromoDialog.TAG
                );
                break;
            case R.id.bt_email_me_info:
                // Registers this fragment as the OnStringListener, whose onClickOk writes the
                // returned address to the database.
                DialogUtil.dialogBtEmail(
                        getContext(),
                        profileUser.getEmail(),
                        this
                );

                break;
            case R.id.bt_register:
                AppUtils.openBrowser(getContext(), getContext().getString(R.string.birdie_time_link_pro));
                break;
        }
    }

    private void homePage() {
        Intent homeActivityIntent = new Intent(getContext(), HomeActivity.class);
        // clear back stack
        startActivity(homeActivityIntent);
        // finishAffinity finishes the current activity and the activities below it in the task
        // with the same affinity, so after HomeActivity starts, Back cannot return to this popup.
        getActivity().finishAffinity();
    }

    public void videoM() {
        Uri uri = Uri.parse("android.resource://" + getContext().getApplicationContext().getPackageName() + "/" + R.raw.birdie_time_pro);
        videoview.setVideoURI(uri);

        videoview.start();

        // loop the video
        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoview.start();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume and sets the URI again, so the clip restarts from the beginning
        // each time the fragment comes back to the foreground.
        videoM();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset make a repeated onDestroyView harmless, because the binding's
        // unbind throws if it is called twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onClickOk(String emailInfo) {
        // push info email me to firebase
        FirebaseDatabase mFirebaseDatabase = FirebaseDatabase.getInstance();
        DatabaseReference mDatabaseRef = mFirebaseDatabase.getReference();

        // The request is keyed by the user's uid and setValue replaces the node, so a later
        // request from the same user overwrites the earlier email_id.
        mDatabaseRef
                .child("server-process")
                .child("send-pro-email")
                .child(FirebaseAuth.getInstance().getUid())
                .child("email_id")
                .setValue(
                        emailInfo
                );

        Toast.makeText(getContext(), getString(R.string.birdietime_email), Toast.LENGTH_LONG).show();
    }

    /**
     * Cancelling the email dialog needs no action here.
     */
    @Override
    public void onClickCancel() {

    }
}
