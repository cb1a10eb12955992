/*
 * Shows the forgot-password form inside AuthenticationActivity and forwards the entered email to a
 * ForgotPasswordPresenter. The fragment creates that presenter in onCreateView, and the presenter
 * registers itself back through setPresenter. On resume the presenter is subscribed, which calls
 * back initFormValidation to hand over the email text stream; on pause the field is cleared.
 * Results come back as onSendSuccess, which pops the back stack and shows a confirmation, or
 * onSendError, which fades in a message.
 */
package com.pelvovik.golfHubber.ui.auth.forgot_password;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.auth.AuthenticationActivity;
import com.pelvovik.golfHubber.ui.base.BaseFragment;
import com.pelvovik.golfHubber.utils.AuthError;

public class ForgotPasswordFragment extends BaseFragment implements ForgotPasswordContract.View {
    public static final String TAG = ForgotPasswordFragment.class.getSimpleName();

    /**
     * Shared instance returned by getInstance and cleared in onDestroy.
     */
    private static ForgotPasswordFragment sInstance = null;

    private Context mContext;
    private ForgotPasswordContract.Presenter mPresenter;

    private AuthenticationActivity mAuthActivity;

    @BindView(R.id.cl_root_view)
    ConstraintLayout mRootViewCL;
    @BindView(R.id.tv_forgot_password_error)
    TextView mErrorTV;
    @BindView(R.id.et_email)
    EditText mEmailET;
    @BindView(R.id.bt_next)
    Button mSendBT;
    @BindView(R.id.videoView)
    VideoView videoview;

    /**
     * Returns one shared instance until that instance is destroyed, so every navigation here
     * reuses the same fragment object while it lives.
     */
    public static ForgotPasswordFragment getInstance() {
        if (sInstance == null) {
            sInstance = new ForgotPasswordFragment();
        }

        return sInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_password_1_new, container, false);

        ButterKnife.bind(this, view);
        mContext = getActivity();
        // The hosting activity must be an AuthenticationActivity, or this cast throws
        // ClassCastException.
        mAuthActivity = (AuthenticationActivity) getActivity();

        videoview.setVisibility(View.GONE);
        // The presenter registers itself with this view.
        new ForgotPasswordPresenter(mContext, this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mPresenter is set during onCreateView by the presenter's constructor, so this relies on
        // onCreateView having run first.
        mPresenter.subscribe();
    }

    @Override
    public void onPause() {
        mPresenter.unsubscribe();
        // Because the same instance is reused, clearing here makes the field empty when the screen
        // is shown again.
        mEmailET.setText("");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Only clear the shared reference if it still points at this object, so destroying an
        // older instance cannot drop a newer one.
        if (sInstance == this) {
            sInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public void setPresenter(ForgotPasswordContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void initFormValidation() {
        mPresenter.initFormValidation(RxTextView.textChangeEvents(mEmailET));
    }

    @Override
    public void onSendSuccess() {
       mErrorTV.setVisibility(View.INVISIBLE);
       // Leaves this screen by popping the back stack before the activity shows the email-sent
       // message.
       mAuthActivity.getSupportFragmentManager().popBackStack();
        mAuthActivity.showMessage(getString(R.string.auth_message_email_sent));
    }

    @Override
    public void onSendError(AuthError error) {
        mErrorTV.setVisibility(View.VISIBLE);
        // Error values without a case below keep this initial text.
        String stringError = "";
        switch (error) {
            case INTERNAL:
                stringError = getString(R.string.common_error_internal);
                break;
            case INCORRECT_EMAIL:
                stringError = getString(R.string.auth_error_incorrect_email);
                break;
            case ACCOUNT_FB_TYPE:
                stringError = getString(R.string.auth_error_account_is_facebook_type);
                break;
            case EMAIL_NOT_EXISTS:
                stringError = getString(R.string.auth_error_email_not_exists);
                break;
        }
        mErrorTV.setText(stringError);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_fade_in);
        // Resetting and clearing any running animation first lets a repeated error replay the
        // fade-in from the start.
        animation.reset();
        mErrorTV.clearAnimation();
        mErrorTV.startAnimation(animation);
    }

    @Override
    public void setProgressbarVisibility(boolean isVisible) {
        mAuthActivity.setProgressbarVisibility(isVisible);
        // Blocks the send button while a request is in progress, so repeated clicks cannot start
        // overlapping sends.
        mSendBT.setClickable(!isVisible);
    }

    @OnClick(R.id.bt_next)
    void onSendClick() {
        // Passes the raw text; the presenter checks its format before anything is sent.
        mPresenter.sendRemind(mEmailET.getText().toString());
    }
}
