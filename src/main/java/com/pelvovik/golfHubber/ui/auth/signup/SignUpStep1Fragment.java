/*
 * Collects the first sign-up page (username, first and last name, email, password, birth month and
 * year, gender, pro or amateur, handicap) into the user builder owned by the hosting
 * AuthenticationActivity, and hands validation and account creation to a step-1 presenter.
 * mPresenter is assigned only in setPresenter, and onResume subscribes it and onPause unsubscribes
 * it, so it must be set before the fragment resumes. Once sign-up succeeds, the presenter is asked
 * for the profile, and setUserInsightProfile receives a profile with priority numbers. Those
 * numbers order the post-sign-up flows in a TreeMap, and they are walked in ascending order. The
 * first flow whose conditions hold is opened; when none is left, the user goes to HomeActivity.
 */
package com.pelvovik.golfHubber.ui.auth.signup;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.auth.FirebaseAuth;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.PriorityViewModel;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.signup.ProfileUserSignUp;
import com.pelvovik.golfHubber.ui.auth.AuthenticationActivity;
import com.pelvovik.golfHubber.ui.base.BaseFragment;
import com.pelvovik.golfHubber.ui.common.DateOnlyPickerSignUpDialog;
import com.pelvovik.golfHubber.ui.common.HandicapPickerDialog;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.information.InformationActivity;
import com.pelvovik.golfHubber.ui.main.profile.birdietimepopup.ProBtPopupFragment;
import com.pelvovik.golfHubber.ui.main.profile.birdietimepopup.amature.AmatureBtPopupFragment;
import com.pelvovik.golfHubber.ui.main.profile.no_mad.SetHomeClubFragment;
import com.pelvovik.golfHubber.ui.main.profile.push_settings.PushSettingsFragment;
import com.pelvovik.golfHubber.ui.main.settings.invite_to_gh.InviteToGhActivity;
import com.pelvovik.golfHubber.utils.AuthError;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.GenderDialog;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.interfaces.OnGenderListener;

import java.util.TreeMap;

public class SignUpStep1Fragment extends BaseFragment implements SignUpContract.ViewStep1, HandicapPickerDialog.Callback, DatePickerDialog.OnDateSetListener, OnGenderListener {

    public static final String TAG = "SignUpStep1Fragment";

    /**
     * Set to true just before the admin-insight settings screen opens, and passed into that
     * screen's factory method.
     */
    public static boolean isAdminInsightOpen = false;

    private static SignUpStep1Fragment sInstance;

    boolean isProBool = false;
    /**
     * Tells onDateSet which label gets the picked value: true writes the month label, false writes
     * the year label.
     */
    boolean isSelectMonth = false;


    @BindView(R.id.videoView)
    VideoView videoview;

    @BindView(R.id.iv_logo)
    ImageView mLogoIV;

    @BindView(R.id.tv_signup1_title)
    TextView mTitleTV;

    @BindView(R.id.et_username)
    EditText mUsernameET;

    @BindView(R.id.et_email)
    EditText mEmailET;

    @BindView(R.id.et_password)
    EditText mPasswordET;

    @BindView(R.id.tv_signup1_error)
    TextView mErrorTV;

    @BindView(R.id.bt_signup_fb)
    Button mFBSignUpBT;

    @BindView(R.id.bt_next)
    Button mNextBT;

    @BindView(R.id.tv_set_signup_handicap)
    TextView mHandicapValueTV;

    @BindView(R.id.pgaToggle)
    RadioGroup mIsProRG;

    @BindView(R.id.proRadion)
    RadioButton proRadion;

    @BindView(R.id.handoTag)
    TextView handoTag;

    @BindView(R.id.et_firstname)
    EditText et_firstname;


    @BindView(R.id.lastName)
    EditText lastName;

    @BindView(R.id.tv_terms_of_use_check)
    CheckBox tv_terms_of_use_check;

    @BindView(R.id.tv_set_signup_month)
    TextView tv_set_signup_month;

    @BindView(R.id.tv_set_signup_gender)
    TextView tv_set_signup_gender;


    @BindView(R.id.tv_set_signup_year)
    TextView tv_set_signup_year;

    private Context mContext;
    private SignUpContract.PresenterStep1 mPresenter;
    /**
     * Comes from the activity in onCreateView, so every value written here lands in the builder
     * the activity holds.
     */
    private ProfileUserSignUp.UserBuilder mUserBuilder;
    private AuthenticationActivity mAuthActivity;

    private HandicapPickerDialog mHandicapDialog;

    /**
     * Maps each priority number to a flow key ("insight", "noMad" and so on); the TreeMap keeps
     * keys in ascending order so the walk goes lowest number first.
     */
    TreeMap<Integer, String> priorityMap;
    /**
     * Current position of the priority walk, compared with map keys through ceilingKey.
     */
    int priorityDone = 0;
    PriorityViewModel priorityViewModelM;

    ProfileUser profileUserM;

    /**
     * Birth date text in the form "Mmm YYYY", rebuilt by setDateBuilder and sent to the presenter
     * on either sign-up button.
     */
    String dateStr;

    public static SignUpStep1Fragment getInstance() {
        // Each call creates a new fragment and also stores it in sInstance.
        return sInstance = new SignUpStep1Fragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup_step_1_new, container, false);
        ButterKnife.bind(this, view);

        mContext = getActivity();
        mAuthActivity = (AuthenticationActivity) getActivity();
        // The builder must be fetched before the gender default and setDateBuilder below, because
        // both write to it.
        mUserBuilder = mAuthActivity.getUserBuilder();

        videoview.setVisibility(View.GONE);
        //set default gender
        mUserBuilder.gender("Male");
        // Gives dob a value from the labels' initial layout text before any picker is used; the
        // month label needs at least three characters for the substring.
        setDateBuilder();
        initFbButton();
        setProCheckedListener();
        // The presenter is built with this view and no reference is kept here; mPresenter is
        // filled only through setPresenter.
        new SignUpStep1Presenter(mContext, this);
        return view;
    }

    void setProCheckedListener() {
        // Each toggle overwrites any handicap picked earlier: "No" makes the user an amateur with
        // handicap 18.0 shown, while the pro button sets 0.0 and hides the handicap field and its
        // label.
        mIsProRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.checked_pro_no:
                        mUserBuilder.isPro(false);
                        setHandicap(18.0);
                        mHandicapValueTV.setVisibility(View.VISIBLE);
                        handoTag.setVisibility(View.VISIBLE);
                        break;
                    case R.id.proRadion:
                        mUserBuilder.isPro(true);
                        setHandicap(0.0);
                        mHandicapValueTV.setVisibility(View.INVISIBLE);
                        handoTag.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.subscribe();
    }

    @Override
    public void onPause() {
        mPresenter.unsubscribe();
        super.onPause();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setPresenter(SignUpContract.PresenterStep1 presenter) {
        // Only this overload stores the presenter; the overload taking the general Presenter does
        // nothing.
        mPresenter = presenter;
    }

    @Override
    public void setPresenter(SignUpContract.Presenter presenter) {
    }

    @Override
    public void goToNextStep() {
    }

    @Override
    public void setHandicap(double handicap) {
        // Used by the pro toggle, restoreUserData and the picker callback, so the builder value
        // and the shown text always change together.
        mUserBuilder.handicap(handicap);
        mHandicapValueTV.setText(HandicapUtils.displayDecimalHandi(handicap));
        mHandicapValueTV.setTextColor(getResources().getColor(R.color.whiteAlpha08));
    }

    @Override
    public AuthenticationActivity getAuthActivity() {
        return mAuthActivity;
    }

    @Override
    public void initFormValidation() {
        // The five text-change streams go in the order username, first name, last name, email,
        // password.
        mPresenter.initFormValidation(
                RxTextView.textChangeEvents(mUsernameET),
                RxTextView.textChangeEvents(et_firstname),
                RxTextView.textChangeEvents(lastName),
                RxTextView.textChangeEvents(mEmailET),
                RxTextView.textChangeEvents(mPasswordET)
        );
    }


    @Override
    public void updateUserBuilder() {
        mUserBuilder.username(mUsernameET.getText().toString());
        mUserBuilder.firstname(et_firstname.getText().toString());
        mUserBuilder.lastname(lastName.getText().toString());
        // Full name is the trimmed first and last name joined by one space, e.g. " Ann " and "Lee"
        // give "Ann Lee"; the other fields are stored untrimmed.
        mUserBuilder.fullname(et_firstname.getText().toString().trim() + " " + lastName.getText().toString().trim());
        mUserBuilder.email(mEmailET.getText().toString());
        mUserBuilder.password(mPasswordET.getText().toString());
    }





    @Override
    public void restoreUserData() {
        // Only the username is put back into its field; the pro toggle and handicap are reset
        // rather than restored.
        ProfileUserSignUp user = mUserBuilder.build();
        mUsernameET.setText(user.getUsername());
        // RadioGroup.check fires the listener only when the checked button changes, so the next
        // two lines set amateur and 18.0 even when "No" was already checked.
        mIsProRG.check(R.id.checked_pro_no);
        mUserBuilder.isPro(false);
        setHandicap(18.0);
    }



    @Override
    public void onSignUpSuccess() {
        // The profile request is the step after a successful sign-up; setUserInsightProfile is the
        // view method that takes a profile and its priorities.
        mPresenter.getUserProfile();
    }

    @Override
    public void onSignUpError(AuthError error) {
        // An error value not listed in the switch leaves the text empty while the error view is
        // still made visible.
        String errorText = "";
        mErrorTV.setVisibility(View.VISIBLE);
        switch (error) {
            case USERNAME_EXISTS:
                errorText = getString(R.string.auth_error_username_exists);
                break;
            case EMAIL_EXISTS:
                errorText = getString(R.string.auth_error_email_exists);
                break;
            case USERNAME_TOO_SHORT:
                errorText = getString(R.string.auth_error_too_short_username);
                break;
            case FULLNAME_TOO_SHORT:
                errorText = getString(R.string.auth_error_too_short_fullname);
                break;
            case LASTNAME_TOO_SHORT:
                errorText = getString(R.string.auth_error_too_short_lastname);
                break;
            case PASSWORD_TOO_SHORT:
                errorText = getString(R.string.auth_error_password_too_short);
                break;
            case INCORRECT_EMAIL:
                errorText = getString(R.string.auth_error_incorrect_email);
                break;
            case TERMS_OF_SERVICE_NOT_ACCEPTED:
                errorText = getString(R.string.auth_error_term_of_use);
                break;
            case FB_USER_EXISTS:
                errorText = getString(R.string.auth_error_fb_user_exists);
                break;

            case SELECT_DOB:
                errorText = getString(R.string.auth_error_select_dob);
                break;
            case INTERNAL:
                errorText = getString(R.string.common_error_internal);
                break;
        }
        mErrorTV.setText(errorText);

        Animation animFadein = AnimationUtils.loadAnimation(mContext, R.anim.anim_fade_in);
        // Resetting and clearing before starting lets the fade-in run again when a second error
        // arrives while the first is still shown.
        animFadein.reset();
        mErrorTV.clearAnimation();
        mErrorTV.startAnimation(animFadein);
    }

    @Override
    public void clearErrorMessage() {
        mErrorTV.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setProgressbarVisibility(boolean visible) {
        mAuthActivity.setProgressbarVisibility(visible);
        // While busy, both sign-up buttons and the handicap field stop taking clicks, so a request
        // in flight cannot be started twice.
        mFBSignUpBT.setClickable(!visible);
        mNextBT.setClickable(!visible);
        mHandicapValueTV.setClickable(!visible);
    }

    @Override
    public void performFbBtnClicked() {
    }



    @Override
    public void onHandicapChoose(double handicap) {
        setHandicap(handicap);
    }

    @Override
    public void setUserInsightProfile(ProfileUser profileUser, PriorityViewModel priorityViewModel) {
        profileUserM = profileUser;
        priorityViewModelM = priorityViewModel;
        // A null priority leaves that flow out. Two flows with the same number share one key, and
        // the later put wins: if insight and rating are both 2, only "rating" stays.
        priorityMap = new TreeMap<>();
        if (priorityViewModel.getAdminInsights() != null)
            priorityMap.put(priorityViewModel.getAdminInsights(), "insight");
        if (priorityViewModel.getInviteFriend() != null)
            priorityMap.put(priorityViewModel.getInviteFriend(), "invitefriend");
        if (priorityViewModel.getNoMadFlow() != null)
            priorityMap.put(priorityViewModel.getNoMadFlow(), "noMad");
        if (priorityViewModel.getRating() != null)
            priorityMap.put(priorityViewModel.getRating(), "rating");
        if (priorityViewModel.getAmateurPopupOrder() != null)
            priorityMap.put(priorityViewModel.getAmateurPopupOrder(), "amateurPopupOrder");
        if (priorityViewModel.getProPopupOrder() != null)
            priorityMap.put(priorityViewModel.getProPopupOrder(), "proPopupOrder");
        if (priorityMap.size() > 0) {
            // The walk starts at the lowest key; priorityM finds it again through ceilingKey.
            priorityDone = priorityMap.firstKey();
            priorityM();
        } else {
            goToHomeActivity();
        }
    }

    public void priorityM() {
        // Callers raise priorityDone by one; the walk moves on to the next key at or above it, so
        // gaps are passed over. With keys 1, 3, 5 all three are visited, then 6 has no key and
        // sends the user home.
        Integer nextKey = priorityMap.ceilingKey(priorityDone);
        if (nextKey != null) {
            priorityDone = nextKey;
            // switchViewM either opens a flow, which ends the walk at that step, or raises
            // priorityDone and calls priorityM again.
            switchViewM(priorityMap.get(priorityDone));
        } else {
            goToHomeActivity();
        }
    }

    /**
     * Each case opens its flow only when its conditions hold; otherwise it moves to the next
     * priority. "rating" is always passed over, and any other string sends the user home.
     */
    private void switchViewM(String view) {
        switch (view) {
            case "insight":
                if (!profileUserM.getIsAdminInsightDone() && priorityViewModelM.isAdminInsightEnable()) {
                    adminInsightOpen();
                } else {
                    priorityDone++;
                    priorityM();
                }
                break;
            case "invitefriend":
                if (priorityViewModelM.isAdminInvitedFriend() && !priorityViewModelM.isUserInvitedFriend()) {
                    intviteToFriendFlow();
                } else {
                    priorityDone++;
                    priorityM();
                }
                break;
            case "noMad":
                // The home-club screen opens only when the profile has no club, the mod flow is
                // not marked done and the nomad flow is enabled.
                if (profileUserM.getClub() == null && !profileUserM.getIsModFlow() && priorityViewModelM.isNomadEnable()) {
                    noMadFlow();
                } else {
                    priorityDone++;
                    priorityM();
                }
                break;
            case "rating":
                priorityDone++;
                priorityM();
                break;
            case "proPopupOrder":
                // The pro popup needs a pro user, the pro popup enabled and the birdie-time popup
                // not yet done.
                if (priorityViewModelM.isProPopup() && profileUserM.isPro() && !priorityViewModelM.isUserBirdieTimePopDone()) {
                    showProBtpopup();
                } else {
                    priorityDone++;
                    priorityM();
                }
                break;
            case "amateurPopupOrder":
                // Amateurs get this popup when it is enabled and the birdie-time popup is not
                // done. Pros get it too when the pro popup is disabled: a pro with isProPopup
                // false, isAmateurPopup true and the popup not done is shown the amateur popup.
                if ((priorityViewModelM.isAmateurPopup() && !profileUserM.isPro() && !priorityViewModelM.isUserBirdieTimePopDone()) ||
                        (priorityViewModelM.isAmateurPopup() && !priorityViewModelM.isProPopup() && profileUserM.isPro() && !priorityViewModelM.isUserBirdieTimePopDone())) {
                    showAmatureBtpopup();
                } else {
                    priorityDone++;
                    priorityM();
                }
                break;
            default:
                goToHomeActivity();
        }
    }

    private void showAmatureBtpopup() {
        FragmentFlowUtils.replaceFragment(getActivity().getSupportFragmentManager(),
                new AmatureBtPopupFragment(),
                AmatureBtPopupFragment.TAG,
                FragmentFlowUtils.TransitionType.SLIDE_LEFT, false);
    }

    private void showProBtpopup() {
        FragmentFlowUtils.replaceFragment(getActivity().getSupportFragmentManager(),
                new ProBtPopupFragment(),
                ProBtPopupFragment.TAG,
                FragmentFlowUtils.TransitionType.SLIDE_LEFT, false);
    }

    private void goToHomeActivity() {
        // finishAffinity closes the auth activity and any below it in its task, so back does not
        // return to sign-up.
        startActivity(new Intent(mAuthActivity.getApplicationContext(), HomeActivity.class));
        mAuthActivity.finishAffinity();
    }

    private void adminInsightOpen() {
        // The flag is set first so that the value passed into the settings fragment is true.
        isAdminInsightOpen = true;
        // getCurrentUser() returns null when no Firebase user is signed in, so this step requires
        // a signed-in user.
        PushSettingsFragment pushSettingsFragment = PushSettingsFragment.getInstance(PushSettingsFragment.ADMIN_INSIGHT,
                FirebaseAuth.getInstance().getCurrentUser().getUid(), true, false, isAdminInsightOpen);
        FragmentFlowUtils.replaceFragment(getActivity().getSupportFragmentManager(), pushSettingsFragment,
                PushSettingsFragment.TAG,
                FragmentFlowUtils.TransitionType.NONE, false);
    }

    private void intviteToFriendFlow() {
        // Opens as a separate activity, so the auth activity stays underneath instead of being
        // replaced.
        startActivity(new Intent(getActivity(), InviteToGhActivity.class).putExtra("this param define the coming from home page", true));
    }

    private void noMadFlow() {
        FragmentFlowUtils.replaceFragment(getActivity().getSupportFragmentManager(),
                new SetHomeClubFragment(),
                SetHomeClubFragment.TAG,
                FragmentFlowUtils.TransitionType.NONE, false);
    }

    @OnClick(R.id.bt_next)
    void onNextClick() {
        // Raw field texts go to the presenter together with dateStr, false for a non-Facebook
        // sign-up and the terms checkbox state; the presenter does the checking.
        mPresenter.checkIfUsernameExists(mUsernameET.getText().toString(), et_firstname.getText().toString(),
                lastName.getText().toString(), mEmailET.getText().toString(),
                mPasswordET.getText().toString(), dateStr, false,tv_terms_of_use_check.isChecked());
    }

    @OnClick(R.id.bt_signup_fb)
    void onFBSignUpClick() {
        // Same inputs as the next button, but true marks a Facebook sign-up.
        mPresenter.checkIfUsernameExists(mUsernameET.getText().toString(), et_firstname.getText().toString(),
                lastName.getText().toString(), mEmailET.getText().toString(),
                mPasswordET.getText().toString(), dateStr, true,tv_terms_of_use_check.isChecked());
    }

    @OnClick(R.id.tv_set_signup_handicap)
    void onHandicapClick() {
        // One dialog is created lazily and reused, and the callback is set again on every show.
        if (mHandicapDialog == null) {
            mHandicapDialog = new HandicapPickerDialog();
        }

        mHandicapDialog.setCallback(this);
        // The picker opens at the handicap currently shown, parsed back from the label text.
        mHandicapDialog.setPickerInitValue(HandicapUtils.valueOf(mHandicapValueTV.getText().toString()));
        mHandicapDialog.show(mAuthActivity.getSupportFragmentManager(), HandicapPickerDialog.TAG);
    }

    @OnClick(R.id.tv_set_signup_month)
    void onMonthClick() {
        // Month mode makes onDateSet write the month name rather than the year.
        isSelectMonth = true;
        DateOnlyPickerSignUpDialog datePickerDialog = new DateOnlyPickerSignUpDialog("month pick");
        datePickerDialog.setCallback(this);
        datePickerDialog.show(mAuthActivity.getSupportFragmentManager(), DateOnlyPickerSignUpDialog.TAG);
    }

    @OnClick(R.id.tv_set_signup_gender)
    void onGenderClick() {
        isSelectMonth = true;
        GenderDialog datePickerDialog = new GenderDialog();
        datePickerDialog.setCallback(this);
        datePickerDialog.show(mAuthActivity.getSupportFragmentManager(), DateOnlyPickerSignUpDialog.TAG);
    }

    @OnClick(R.id.tv_set_signup_year)
    void onYearClick() {
        // Year mode makes onDateSet write the year label.
        isSelectMonth = false;

        DateOnlyPickerSignUpDialog mDatePickerFragment = new DateOnlyPickerSignUpDialog("year pick");
        Bundle bundle = new Bundle();
        bundle.putString("date", "");
        mDatePickerFragment.setArguments(bundle);
        mDatePickerFragment.setCallback(this);
        mDatePickerFragment.show(mAuthActivity.getSupportFragmentManager(), DateOnlyPickerSignUpDialog.TAG);
    }

    @OnClick(R.id.tv_terms_cond_btn)
    void onTermsClick() {
        startActivity(InformationActivity.getIntent(getActivity(), InformationActivity.InformationType.TERMS_AND_CONDITION));
    }

    @OnClick(R.id.tv_terms_of_use)
    void onTermsUseClick() {
        startActivity(InformationActivity.getIntent(getActivity(), InformationActivity.InformationType.TERMS_OF_USE));
    }


    private void initFbButton() {
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        try {
            // The month name comes from DataManager for the picker's month index and is only used
            // in month mode.
            String monthName = DataManager.getInstance().getMonth(monthOfYear);

            if (isSelectMonth) {
                tv_set_signup_month.setText(monthName);
            } else {
                tv_set_signup_year.setText("" + year);
            }
            // Both labels are read again, so dateStr always holds the latest month with the latest
            // year, e.g. "September" and "1990" give "Sep 1990". createdAt is stamped with the
            // current time on each pick.
            setDateBuilder();
            mUserBuilder.createdAt(DateTimeUtils.getCurrentTimeFirebaseFormatNew());
        } catch (Exception e) {
        }
    }

    private void setDateBuilder() {
        // Takes the first three characters of the month label, a space, then the year label text.
        dateStr = tv_set_signup_month.getText().toString().substring(0, 3) + " " + tv_set_signup_year.getText();
        mUserBuilder.dob(dateStr);
    }

    @Override
    public void onGenderSelect(String gender) {
        tv_set_signup_gender.setText(gender);
        // Replaces the "Male" default written into the builder in onCreateView.
        mUserBuilder.gender(gender);
    }


}
