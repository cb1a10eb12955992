/*
 * Connects the views of the first sign-up layout to SignUpStep1Fragment and wires their clicks to
 * the fragment's handler methods. The constructor finds each view in the inflated source by id,
 * casts it and stores it in the fragment's field. For each clickable view it also keeps its own
 * reference, so that the listener can be removed later. unbind must run once, when the fragment's
 * view goes away: it nulls every bound field and detaches every listener that was attached here.
 */
package com.pelvovik.golfHubber.ui.auth.signup;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class SignUpStep1Fragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment only between construction and unbind; a null value marks the bindings as
     * cleared.
     */
    private SignUpStep1Fragment target;

    /**
     * Each of these eight fields keeps one view that gets a click listener below, so unbind can
     * detach that listener; the names stand as they are.
     */
    private View view2131296476;

    private View view2131297002;

    private View view2131296992;

    private View view2131296990;

    private View view2131296327;

    private View view2131296524;

    private View view2131297057;

    private View view2131297065;

    /**
     * Every lookup is required: a missing id throws IllegalStateException with the quoted
     * description, so the layout must contain all of these views. The listeners call into target,
     * so the fragment must provide each named handler.
     */
    public SignUpStep1Fragment_ViewBinding(final SignUpStep1Fragment target, View source) {
        this.target = target;

        // The same local is reused for each clickable view: the view is found once, cast into the
        // fragment's field, saved in this class and given a listener.
        View view;
        target.mLogoIV = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mLogoIV'", ImageView.class);
        target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_signup1_title, "field 'mTitleTV'", TextView.class);
        target.mErrorTV = Utils.findRequiredViewAsType(source, R.id.tv_signup1_error, "field 'mErrorTV'", TextView.class);
        target.mUsernameET = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mUsernameET'", EditText.class);
        target.et_firstname = Utils.findRequiredViewAsType(source, R.id.et_firstname, "field 'et_firstname'", EditText.class);
        target.lastName = Utils.findRequiredViewAsType(source, R.id.lastName, "field 'lastName'", EditText.class);
        // The handicap text view is both a field and a click target, so it is found untyped first
        // and then cast; the description names both so that a failure message points at the field
        // and at the handler.
        view = Utils.findRequiredView(source, R.id.tv_set_signup_handicap, "field 'mHandicapValueTV' and method 'onHandicapClick'");
        target.mHandicapValueTV = Utils.castView(view, R.id.tv_set_signup_handicap, "field 'mHandicapValueTV'", TextView.class);
        view2131296476 = view;
        // DebouncingOnClickListener passes each click to doClick, which only forwards to the
        // fragment; a second click that arrives before that listener re-enables clicks is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHandicapClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_set_signup_month, "field 'tv_set_signup_month' and method 'onMonthClick'");
        target.tv_set_signup_month = Utils.castView(view, R.id.tv_set_signup_month, "field 'tv_set_signup_month'", TextView.class);
        view2131297002 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMonthClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_set_signup_year, "field 'tv_set_signup_year' and method 'onYearClick'");
        target.tv_set_signup_year = Utils.castView(view, R.id.tv_set_signup_year, "field 'tv_set_signup_year'", TextView.class);
        view2131296992 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onYearClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_set_signup_gender, "field 'tv_set_signup_gender' and method 'onGenderClick'");
        target.tv_set_signup_gender = Utils.castView(view, R.id.tv_set_signup_gender, "field 'tv_set_signup_gender'", TextView.class);
        view2131296990 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGenderClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_next, "field 'mNextBT' and method 'onNextClick'");
        target.mNextBT = Utils.castView(view, R.id.bt_next, "field 'mNextBT'", Button.class);
        view2131296327 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_signup_fb, "field 'mFBSignUpBT' and method 'onFBSignUpClick'");
        target.mFBSignUpBT = Utils.castView(view, R.id.bt_signup_fb, "field 'mFBSignUpBT'", Button.class);
        view2131296524 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFBSignUpClick();
            }
        });
        // These views are stored on the fragment but get no listener, so unbind only nulls their
        // fields.
        target.mIsProRG = Utils.findRequiredViewAsType(source, R.id.pgaToggle, "field 'mIsProRG'", RadioGroup.class);
        target.tv_terms_of_use_check = Utils.findRequiredViewAsType(source, R.id.tv_terms_of_use_check, "field 'tv_terms_of_use_check'", CheckBox.class);
        target.videoview = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoview'", VideoView.class);
        target.proRadion = Utils.findRequiredViewAsType(source, R.id.proRadion, "field 'proRadion'", RadioButton.class);
        target.mEmailET = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEmailET'", EditText.class);
        target.handoTag = Utils.findRequiredViewAsType(source, R.id.handoTag, "field 'handoTag'", TextView.class);
        target.mPasswordET = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPasswordET'", EditText.class);
        // The two terms links are bound for their clicks only: no fragment field receives them,
        // and this class alone keeps a reference to each of them.
        view = Utils.findRequiredView(source, R.id.tv_terms_cond_btn, "method 'onTermsClick'");
        view2131297057 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTermsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_terms_of_use, "method 'onTermsUseClick'");
        view2131297065 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTermsUseClick();
            }
        });
    }

    @Override
    public void unbind() {
        // this.target is nulled before any other work, so a second unbind fails fast with
        // IllegalStateException instead of touching views that were already cleared.
        SignUpStep1Fragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields lets the destroyed view hierarchy be collected while the
        // fragment object itself lives on.
        target.mLogoIV = null;
        target.mTitleTV = null;
        target.mErrorTV = null;
        target.mUsernameET = null;
        target.et_firstname = null;
        target.lastName = null;
        target.mHandicapValueTV = null;
        target.tv_set_signup_month = null;
        target.tv_set_signup_year = null;
        target.tv_set_signup_gender = null;
        target.mNextBT = null;
        target.mFBSignUpBT = null;
        target.mIsProRG = null;
        target.tv_terms_of_use_check = null;
        target.videoview = null;
        target.proRadion = null;
        target.mEmailET = null;
        target.handoTag = null;
        target.mPasswordET = null;

        // Each saved view drops its listener, whose inner class captured target, and then this
        // class releases the view.
        view2131296476.setOnClickListener(null);
        view2131296476 = null;
        view2131297002.setOnClickListener(null);
        view2131297002 = null;
        view2131296992.setOnClickListener(null);
        view2131296992 = null;
        view2131296990.setOnClickListener(null);
        view2131296990 = null;
        view2131296327.setOnClickListener(null);
        view2131296327 = null;
        view2131296524.setOnClickListener(null);
        view2131296524 = null;
        view2131297057.setOnClickListener(null);
        view2131297057 = null;
        view2131297065.setOnClickListener(null);
        view2131297065 = null;
    }
}
