/*
 * Hosts the sign-in and sign-up screens in one fragment container, starting with
 * AuthenticationFragment. It owns a single sign-up builder that fragments fetch through
 * getUserBuilder and replace through resetUserBuilder. It also gives them a snackbar and a
 * progress bar to use. While the activity is started, a shared preference flag is set to true, and
 * onStop sets it back to false.
 */
package com.pelvovik.golfHubber.ui.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.signup.ProfileUserSignUp;
import com.pelvovik.golfHubber.ui.base.BaseActivity;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

public class AuthenticationActivity extends BaseActivity {

    public static final String TAG = "AuthenticationActivity";

    @BindView(R.id.fragment_container)
    FrameLayout mFragmentContainerFL;
    @BindView(R.id.pb_progressbar)
    ProgressBar mProgressPB;

    /**
     * Created lazily and shared by the fragments, so each one that reads it gets the same builder
     * until it is reset.
     */
    private ProfileUserSignUp.UserBuilder mUserBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_authentication);
        // Binding must happen before showMessage or setProgressbarVisibility are used, since both
        // rely on the bound views.
        ButterKnife.bind(this);

        try{
            // Any exception while adding the first fragment is caught and ignored.
            FragmentFlowUtils.addFirstFragment(getSupportFragmentManager(),
                    AuthenticationFragment.getInstance(),
                    AuthenticationFragment.TAG);
        }catch (Exception e){

        }

    }

    @Override
    protected void onStart() {
        super.onStart();

        try{
            SharedPreferencesUtils.putBoolean(AuthenticationActivity.this,
                    "is_auth_activity_running", true);
        }catch (Exception e){

        }

    }

    @Override
    protected void onStop() {
        super.onStop();

        SharedPreferencesUtils.putBoolean(AuthenticationActivity.this,
                "is_auth_activity_running", false);

    }

    public ProfileUserSignUp.UserBuilder getUserBuilder() {
        if(mUserBuilder == null){
            mUserBuilder = new ProfileUserSignUp.UserBuilder();
        }
        return mUserBuilder;
    }

    public void resetUserBuilder(){
        mUserBuilder = null;
        // A new builder replaces the old one, so anything set on the previous builder is dropped.
        mUserBuilder = new ProfileUserSignUp.UserBuilder();
    }

    public void showMessage(String msg){
        Snackbar.make(mFragmentContainerFL, msg, Snackbar.LENGTH_SHORT).show();
    }

    public void setProgressbarVisibility(boolean visibility){
        if(visibility){
            mProgressPB.setVisibility(View.VISIBLE);
        }else{
            mProgressPB.setVisibility(View.GONE);
        }
    }

}
