/*
 * Shows the sign-in form inside AuthenticationActivity and forwards the email, password and
 * remember-me flag to a SignInPresenter when Next is pressed. The presenter is created in
 * onCreateView and registers itself through setPresenter. On resume the fragment clears the
 * scorecard items held by DataManager and subscribes the presenter, which calls back
 * initFormValidation with both text streams; on pause both fields are emptied. A successful
 * sign-in opens HomeActivity only when the presenter reports a user type; otherwise, and on any
 * sign-in error, a message fades in. It also checks connectivity before signing in and opens the
 * forgot-password screen.
 */
package com.pelvovik.golfHubber.ui.auth.signin;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.auth.AuthenticationActivity;
import com.pelvovik.golfHubber.ui.auth.forgot_password.ForgotPasswordFragment;
import com.pelvovik.golfHubber.ui.base.BaseFragment;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.utils.AuthError;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;

public class SignInFragment extends BaseFragment implements SignInContract.View {
    public static final String TAG = SignInFragment.class.getSimpleName();
    /**
     * Values returned by getConnectivityStatus; they are separate from ConnectivityManager's own
     * type constants.
     */
    public static final int TYPE_NOT_CONNECTED = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;

    /**
     * Shared instance from getInstance, cleared in onDestroy only while it still points at the
     * destroyed object.
     */
    private static SignInFragment sInstance = null;

    private ProfilesCache mProfilesCache;
    private SignInContract.Presenter mPresenter;

    private Context mContext;
    private AuthenticationActivity mAuthActivity;

    @BindView(R.id.cl_root_view)
    ConstraintLayout mRootViewCL;
    @BindView(R.id.tv_login_error)
    TextView mErrorTV;
    @BindView(R.id.et_email)
    EditText mEmailET;
    @BindView(R.id.et_password)
    EditText mPasswordET;
    @BindView(R.id.bt_signin_fb)
    Button mFBSignInBT;
    @BindView(R.id.bt_next)
    Button mNextBT;
    @BindView(R.id.tv_forgot_password)
    TextView mForgotPasswordTV;
    @BindView(R.id.videoView)
    VideoView videoview;
    @BindView(R.id.iv_remember_me)
    ImageView mRememberMeIV;
    @BindView(R.id.toggle_should_rem)
    RadioGroup mRemPasswdRG;

    /**
     * Remember-me state sent with each sign-in: reset to false in onCreateView, flipped by the
     * remember-me icon and set by setSavedAuthData.
     */
    boolean rememberMeBool = false;

    /**
     * One shared instance until it is destroyed, so returning here reuses the same object and its
     * fields.
     */
    public static SignInFragment getInstance() {
        if (sInstance == null) {
            sInstance = new SignInFragment();
        }

        return sInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signin_1, container, false);

        ButterKnife.bind(this, view);

        // Resetting here means a recreated view starts unchecked, even though the fragment object
        // and its fields are reused.
        rememberMeBool = false;
        mContext = getActivity();
        // The presenter registers itself with this view.
        new SignInPresenter(mContext, this);
        // The host must be an AuthenticationActivity or this cast throws ClassCastException.
        mAuthActivity = (AuthenticationActivity) getActivity();

        // Background video view is hidden
        videoview.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (sInstance == this) {
            sInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears DataManager's scorecard items on every resume, before the presenter subscribes.
        DataManager.getInstance().clearItemsSetScorecard();
        mPresenter.subscribe();
    }

    @Override
    public void onPause() {
        mPresenter.unsubscribe();
        // Cleared on pause so the reused instance does not keep the typed credentials when it is
        // shown again.
        mEmailET.setText("");
        mPasswordET.setText("");
        super.onPause();
    }

    @Override
    public void setPresenter(SignInContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void initFormValidation() {
        mPresenter.initFormValidation(RxTextView.textChangeEvents(mEmailET), RxTextView.textChangeEvents(mPasswordET));
    }

    /**
     * Maps the active network to one of the TYPE_ constants. For example, a connected Wi-Fi
     * network gives TYPE_WIFI (1), and no active network gives TYPE_NOT_CONNECTED (0). A connected
     * network of any other type also falls through to TYPE_NOT_CONNECTED.
     */
    public static int getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        Log.d("Helper", "getConnectivityStatus status: " + ((activeNetwork == null)?"Unknown or not connected": activeNetwork.getState()));
        // A network that exists but is not connected also counts as not connected.
        if (activeNetwork != null && activeNetwork.isConnected()) {
            Log.d("NetworkChangeReceiver", "getConnectivityStatus type: " + activeNetwork.getType());
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                return TYPE_WIFI;
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                return TYPE_MOBILE;
        }
        return TYPE_NOT_CONNECTED;
    }

    @Override
    public void onSignInSuccess() {
        mErrorTV.setVisibility(View.INVISIBLE);
        // A successful sign-in still fails here when the presenter does not report a user type,
        // and it is then shown as NOT_USER_TYPE.
        if (mPresenter.isUserType()) {

            mProfilesCache = new ProfilesCache(mContext);

            Intent i = new Intent(mContext.getApplicationContext(), HomeActivity.class);
            startActivity(i);
            // finishAffinity closes this activity and the ones below it in the task, so Back from
            // HomeActivity does not return to sign-in.
            getActivity().finishAffinity();
        } else {
            onSignInError(AuthError.NOT_USER_TYPE);
        }
    }

    @Override
    public void onSignInError(AuthError error) {
        mErrorTV.setVisibility(View.VISIBLE);
        // Error values without a case below keep this initial text.
        String stringError = "";
        switch (error) {

            case INTERNAL:
                stringError = getString(R.string.common_error_internal);
                break;
            case EMAIL_NOT_EXISTS:
                stringError = getString(R.string.auth_error_email_not_exists);
                break;
            case FB_USER_NOT_EXISTS:
                stringError = getString(R.string.auth_error_fb_user_not_exists);
                break;
            case PASSWORD_TOO_SHORT:
                stringError = getString(R.string.auth_error_password_too_short);
                break;
            case INCORRECT_EMAIL:
                stringError = getString(R.string.auth_error_incorrect_email);
                break;
            case PASSWORD_INCORRECT:
                stringError = getString(R.string.auth_error_password_incorrect);
                break;
            case NOT_USER_TYPE:
                stringError = getString(R.string.auth_error_not_user_type);
                break;
            case DEACTIVE_USER:
                stringError = getString(R.string.auth_error_deactivated_user);
                break;
        }
        mErrorTV.setText(stringError);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_fade_in);
        // Reset and clear first so a repeated error replays the fade-in from the start.
        animation.reset();
        mErrorTV.clearAnimation();
        mErrorTV.startAnimation(animation);
    }

    @Override
    public void setProgressbarVisibility(boolean isVisible) {
        mAuthActivity.setProgressbarVisibility(isVisible);
        // Both sign-in buttons stay unclickable while a request runs, so repeated taps cannot
        // start overlapping sign-ins.
        mFBSignInBT.setClickable(!isVisible);
        mNextBT.setClickable(!isVisible);
    }

    @Override
    public void restoreUserData() {
        // Selects the yes option of the remember-password radio group.
        mRemPasswdRG.check(R.id.checked_rem_passwd_yes);
    }

    @Override
    public void setSavedAuthData(String email, String password) {
        // Fills both fields and marks remember-me as checked, so the next Next click signs in with
        // rememberMe true unless the user toggles it.
        mEmailET.setText(email);
        mPasswordET.setText(password);
        rememberMeBool = true;
        // rememberMeBool was just set to true, so the check icon is the one shown.
        if (!rememberMeBool) {
            mRememberMeIV.setImageResource(R.drawable.ic_uncheck);
        } else {
            mRememberMeIV.setImageResource(R.drawable.ic_check);
        }
    }

    @OnClick(R.id.bt_next)
    public void onNextClicked() {
        // With no connection the message is set directly, without the fade-in, and the presenter
        // is not called. This includes connected networks that are neither Wi-Fi nor mobile.
        if(getConnectivityStatus(mAuthActivity) == SignInFragment.TYPE_NOT_CONNECTED) {
            mErrorTV.setVisibility(View.VISIBLE);
            mErrorTV.setText(getString(R.string.no_internet));
        } else {
        mPresenter.signIn(mEmailET.getText().toString(), mPasswordET.getText().toString(), rememberMeBool);
        }
    }

    @OnClick(R.id.iv_remember_me)
    public void onRememberMeClick() {
        // Each tap flips the flag and swaps the icon to match it.
        if (rememberMeBool) {
            rememberMeBool = false;
            mRememberMeIV.setImageResource(R.drawable.ic_uncheck);
        } else {
            rememberMeBool = true;
            mRememberMeIV.setImageResource(R.drawable.ic_check);
        }
    }

    @OnClick(R.id.tv_forgot_password)
    public void onForgotPasswordClick() {
        // Replaces this screen with the shared ForgotPasswordFragment using a slide-left
        // transition.
        FragmentFlowUtils.replaceFragment(mAuthActivity.getSupportFragmentManager(),
                ForgotPasswordFragment.getInstance(),
                ForgotPasswordFragment.TAG,
                FragmentFlowUtils.TransitionType.SLIDE_LEFT,
                true);
    }

}
