/*
 * Shows the second sign-up step, which takes an email and a password. After a successful sign-up
 * it routes the user through follow-up flows ordered by priority, then opens home. The fragment
 * creates its presenter in onCreateView, and onResume and onPause subscribe and unsubscribe that
 * presenter. Field edits are copied into the user builder owned by AuthenticationActivity. Once
 * sign-up succeeds, the fragment asks the presenter for the profile. setUserInsightProfile,
 * priorityM and switchViewM then walk the priority map, opening the first flow whose condition
 * holds or falling through to HomeActivity.
 */
package com.pelvovik.golfHubber.ui.auth.signup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.firebase.auth.FirebaseAuth;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.PriorityViewModel;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.signup.ProfileUserSignUp;
import com.pelvovik.golfHubber.ui.auth.AuthenticationActivity;
import com.pelvovik.golfHubber.ui.base.BaseFragment;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.profile.no_mad.SetHomeClubFragment;
import com.pelvovik.golfHubber.ui.main.profile.push_settings.PushSettingsFragment;
import com.pelvovik.golfHubber.ui.main.settings.invite_to_gh.InviteToGhActivity;
import com.pelvovik.golfHubber.utils.AuthError;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;

import java.util.TreeMap;

public class SignUpStep2Fragment extends BaseFragment implements SignUpContract.ViewStep2 {

    public static final String TAG = SignUpStep2Fragment.class.getSimpleName();
    /**
     * One shared instance is returned from getInstance until that instance is destroyed.
     */
    private static SignUpStep2Fragment sInstance;
    /**
     * Static and public, so it outlives this fragment; it is set to true just before the admin
     * insight screen opens, and nothing here resets it.
     */
    public static boolean  isAdminInsightOpen = false;

    @BindView(R.id.iv_logo) ImageView mLogoIV;
    @BindView(R.id.et_email) EditText mEmailET;
    @BindView(R.id.et_password) EditText mPasswordET;
    @BindView(R.id.bt_signup) Button mSignUpBT;
    @BindView(R.id.tv_signup2_error) TextView mErrorTV;
    @BindView(R.id.videoView)    VideoView videoview;


    private SignUpContract.PresenterStep2 mPresenter;
    private Unbinder mUnbinder;
    private Context mContext;
    private AuthenticationActivity mAuthActivity;
    private ProfileUserSignUp.UserBuilder mUserBuilder;
    /**
     * Profile and priority data from the last setUserInsightProfile call, read by switchViewM
     * while it walks the flows.
     */
    PriorityViewModel priorityViewModelM;
    ProfileUser profileUserM;
    /**
     * Cursor into priorityMap: the priority number the walk has reached. switchViewM adds one to
     * it to move past a flow it skips.
     */
    int priorityDone =0;
    TreeMap<Integer, String> priorityMap;

    /**
     * Returns the cached fragment if there is one, so repeated navigation reuses it; onDestroy
     * clears the cache so that the next call builds a new fragment.
     */
    public static SignUpStep2Fragment getInstance() {
        if (sInstance == null)
            sInstance = new SignUpStep2Fragment();
        return sInstance;
    }


    @OnClick(R.id.bt_signup)
    void onSignUpClick() {
        mPresenter.signUp();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_signup_step_2_new, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        mContext = getActivity();
        mAuthActivity = (AuthenticationActivity) getActivity();
        // The builder belongs to the activity, and the step one presenter also reads it, so values
        // set in either step are visible to the other.
        mUserBuilder = mAuthActivity.getUserBuilder();
        videoview.setVisibility(View.GONE);
        // The new presenter is not stored here; mPresenter is set only by
        // setPresenter(PresenterStep2), and onResume relies on that having happened.
        new SignUpStep2Presenter(mContext, this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null)
            mUnbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cache is cleared only when this is the cached instance, so destroying an older copy
        // leaves a newer one in place.
        if (sInstance == this)
            sInstance = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.subscribe();
    }

    @Override
    public void onPause() {
        // Unsubscribes before the superclass pause, the reverse of the order used in onResume.
        mPresenter.unsubscribe();
        super.onPause();
    }

    @Override
    public AuthenticationActivity getAuthActivity() {
        return mAuthActivity;
    }

    @Override
    public void initFormValidation() {
        mPresenter.initFormValidation(RxTextView.textChangeEvents(mEmailET), RxTextView.textChangeEvents(mPasswordET));
    }

    @Override
    public void updateUserBuilder() {
        // Copies both fields into the shared builder; the presenter decides when this runs.
        mUserBuilder.email(mEmailET.getText().toString());
        mUserBuilder.password(mPasswordET.getText().toString());
    }

    @Override
    public void restoreUserData() {
        ProfileUserSignUp signUpData = mUserBuilder.build();
        mEmailET.setText(signUpData.getEmail());
        // The email comes back from the builder, but the password box is always emptied, so the
        // password must be typed again.
        mPasswordET.setText("");
    }

    @Override
    public void setPresenter(SignUpContract.PresenterStep2 presenter) {
        mPresenter = presenter;
    }

    /**
     * Maps each priority number to a flow name. TreeMap keeps the keys ascending, so firstKey is
     * the lowest number. Flows with a null priority are left out. If two flows share a number, the
     * later put wins: with insight and rating both 1, only "rating" remains. When no priority is
     * set, home opens directly.
     */
    @Override
    public void setUserInsightProfile(ProfileUser profileUser, PriorityViewModel priorityViewModel) {
        profileUserM = profileUser;
        priorityViewModelM= priorityViewModel;
        priorityMap = new TreeMap<>();
        if (priorityViewModelM.getAdminInsights() != null)
            priorityMap.put(priorityViewModel.getAdminInsights(), "insight");
        if (priorityViewModelM.getInviteFriend() != null)
             priorityMap.put(priorityViewModel.getInviteFriend(), "invitefriend");
        if (priorityViewModelM.getNoMadFlow() != null)
             priorityMap.put(priorityViewModel.getNoMadFlow(), "noMad");
        if (priorityViewModelM.getRating() != null)
             priorityMap.put(priorityViewModel.getRating(), "rating");

        if (priorityMap.size() > 0){
            priorityDone = priorityMap.firstKey();
            priorityM();
        } else {
            goToHomeActivity();
        }
    }

    /**
     * priorityDone is used as a key and advanced by one. The walk visits the lowest key at or above
     * it and stops once no such key remains. With keys 1, 2, 3, all three are visited, then
     * stepping to 4 opens home.
     */
    public void priorityM(){
        // ceilingKey skips gaps between numbers. For keys 1 and 4, a cursor of 2 lands on 4; above
        // every key it returns null.
        Integer key = priorityMap.ceilingKey(priorityDone);
        if (key != null){
            priorityDone = key;
            switchViewM(priorityMap.get(key));
        }else{
            goToHomeActivity();
        }
    }
    /**
     * Each case either opens its flow, which leaves the cursor where it is, or steps priorityDone
     * past the current key and continues. Example: with insight at 1, noMad at 3 and insight
     * already done, priorityDone becomes 2, ceilingKey finds 3, and the noMad checks run. "rating"
     * is always passed over, and an unknown name opens home.
     */
    private void switchViewM(String key) {
        switch (key) {
            case "insight":
                // Opens only when the profile has not completed admin insight and the priority
                // data enables it.
                if (!profileUserM.getIsAdminInsightDone() &&
                        priorityViewModelM.isAdminInsightEnable()) {
                    adminInsightOpen();
                } else {
                    priorityDone++;
                    priorityM();
                }
                break;
            case "invitefriend":
                // Opens only when the admin side reports an invited friend and the user side does
                // not.
                if (priorityViewModelM.isAdminInvitedFriend() &&
                        !priorityViewModelM.isUserInvitedFriend()) {
                    intviteToFriendFlow();
                } else {
                    priorityDone++;
                    priorityM();
                }
                break;
            case "noMad":
                // Opens only when the profile has no club, getIsModFlow is false, and nomad is
                // enabled.
                if (profileUserM.getClub() == null && !profileUserM.getIsModFlow() &&
                        priorityViewModelM.isNomadEnable()) {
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
            default:
                goToHomeActivity();
                break;
        }

    }


    private void goToHomeActivity() {
        startActivity(new Intent(mAuthActivity.getApplicationContext(), HomeActivity.class));
        // finishAffinity closes this activity and any below it in the task that share its
        // affinity, so pressing back does not return to sign-up.
        mAuthActivity.finishAffinity();
    }

    private void adminInsightOpen() {
        isAdminInsightOpen =true;
        // Needs a signed-in Firebase user for the uid; the static flag is passed along as the last
        // argument.
        PushSettingsFragment fragment = PushSettingsFragment.getInstance(PushSettingsFragment.ADMIN_INSIGHT, FirebaseAuth.getInstance().getCurrentUser().getUid(), true, false,isAdminInsightOpen);
        FragmentFlowUtils.replaceFragment(getActivity().getSupportFragmentManager(), fragment, PushSettingsFragment.TAG, FragmentFlowUtils.TransitionType.NONE, false);
    }
    private void intviteToFriendFlow() {
        // The extra's key is the literal sentence shown, so whatever reads it must use exactly the
        // same string.
        startActivity(new Intent(getActivity(), InviteToGhActivity.class).putExtra("this param define the coming from home page",true));
    }

    private void noMadFlow() {
        FragmentFlowUtils.replaceFragment(getActivity().getSupportFragmentManager(), new SetHomeClubFragment(), SetHomeClubFragment.TAG, FragmentFlowUtils.TransitionType.NONE, false);
    }


    @Override
    public void onSignUpSuccess() {
        // Success does not navigate directly; navigation waits for the profile request made here.
        mPresenter.getUserProfile();
    }

    @Override
    public void onSignUpError(AuthError error) {
        mErrorTV.setVisibility(View.VISIBLE);
        // Only four AuthError values have a message here; any other value leaves errorMsg at its
        // initial value.
        String errorMsg = "";
        switch (error) {
            case INTERNAL:
                errorMsg = getString(R.string.common_error_internal);
                break;
            case EMAIL_EXISTS:
                errorMsg = getString(R.string.auth_error_email_exists);
                break;
            case INCORRECT_EMAIL:
                errorMsg = getString(R.string.auth_error_incorrect_email);
                break;
            case PASSWORD_TOO_SHORT:
                errorMsg = getString(R.string.auth_error_password_too_short);
                break;
        }
        mErrorTV.setText(errorMsg);
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_fade_in);
        // Clearing the running animation first makes the fade restart on each error, even while a
        // previous one is still playing.
        anim.reset();
        mErrorTV.clearAnimation();
        mErrorTV.startAnimation(anim);
    }

    @Override
    public void onUserProfileError() {

    }

    @Override
    public void clearErrorMessage() {
        mErrorTV.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setProgressbarVisibility(boolean isVisible) {
        mAuthActivity.setProgressbarVisibility(isVisible);
        // The sign-up button stops taking clicks while progress shows, so a second tap cannot
        // start another request.
        mSignUpBT.setClickable(!isVisible);
    }

    /**
     * This overload for the general Presenter type does nothing; only setPresenter(PresenterStep2)
     * sets mPresenter.
     */
    @Override
    public void setPresenter(SignUpContract.Presenter presenter) {
    }
}
