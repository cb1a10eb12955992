/*
 * Entry screen of the auth flow that offers sign-in or sign-up and swaps in the chosen fragment
 * with a left slide. A single instance is kept in a static field, handed out by getInstance, and
 * cleared when that instance is destroyed. Each time it resumes, it asks the host activity for a
 * fresh sign-up builder, so a sign-up that was started and left earlier does not carry over.
 */
package com.pelvovik.golfHubber.ui.auth;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.auth.signin.SignInFragment;
import com.pelvovik.golfHubber.ui.auth.signup.SignUpStep1Fragment;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;

public class AuthenticationFragment extends Fragment{

    public static final String TAG = "AuthenticationFragment";

    @BindView(R.id.iv_logo) ImageView mLogoIV;
    @BindView(R.id.tv_signin) TextView mSignInTV;
    @BindView(R.id.tv_signup) TextView mSignUpTV;
    @BindView(R.id.videoView)
    VideoView videoview;

    private Context mContext;
    private AuthenticationActivity mAuthActivity;

    /**
     * Cached instance shared by every getInstance call; onDestroy clears it so a destroyed
     * fragment is not handed out again.
     */
    private static AuthenticationFragment sInstance;


    public AuthenticationFragment() {
        // Required empty public constructor
    }

    public static AuthenticationFragment getInstance() {
        if(sInstance == null){
            sInstance = new AuthenticationFragment();
        }
        return sInstance;
    }


    // OnClick Handlers

    @OnClick(R.id.tv_signin)
    protected void onSignInClick(){
        FragmentFlowUtils.replaceFragment(getActivity().getSupportFragmentManager(),
                SignInFragment.getInstance(),
                SignInFragment.TAG,
                FragmentFlowUtils.TransitionType.SLIDE_LEFT,
                true);
    }

    @OnClick(R.id.tv_signup)
    protected void onSignUpClick(){
        FragmentFlowUtils.replaceFragment(getActivity().getSupportFragmentManager(),
                SignUpStep1Fragment.getInstance(),
                SignUpStep1Fragment.TAG,
                FragmentFlowUtils.TransitionType.SLIDE_LEFT,
                true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_authentication, container, false);
        ButterKnife.bind(this, rootView);

        mContext = getActivity();
        // The cast requires the host to be an AuthenticationActivity; any other host throws
        // ClassCastException here.
        mAuthActivity = (AuthenticationActivity) getActivity();

        // The video view is bound but always hidden.
        videoview.setVisibility(View.GONE);

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();

        mAuthActivity.resetUserBuilder();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the cache only when it still points at this fragment, so a newer instance stored
        // later is kept.
        if (sInstance == this) {
            sInstance = null;
        }
    }
}
