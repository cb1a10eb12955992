/*
 * Shows the settings screen and routes each row tap to another activity, fragment or external app,
 * while rating and push state go through the presenter. onCreateView binds the views, reads the
 * tournament-detail flag from the arguments, creates the presenter and starts loading the current
 * profile. onViewCreated then sets the push switch from preferences, and onResume installs a
 * toolbar whose logout button runs sign-out. Sign-out clears the push token, preferences, caches
 * and app files, restarts at the splash screen and ends the process. One instance is shared
 * through a static accessor.
 */
package com.pelvovik.golfHubber.ui.main.settings;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.chatfrgament.conversations.ConversationsFragment;
import com.pelvovik.golfHubber.ui.main.information.InformationActivity;
import com.pelvovik.golfHubber.ui.main.settings.deactivate_account.DeactivateAccountActivity;
import com.pelvovik.golfHubber.ui.main.settings.edit_profile.EditProfileFragment;
import com.pelvovik.golfHubber.ui.main.settings.email.EditEmailActivity;
import com.pelvovik.golfHubber.ui.main.settings.invite_to_gh.InviteToGhActivity;
import com.pelvovik.golfHubber.ui.main.settings.password.EditPasswordActivity;
import com.pelvovik.golfHubber.ui.splash.SplashActivity;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.io.File;
import java.util.List;

public class SettingsFragment extends Fragment implements SettingsContract.View {

    public static final String TAG = SettingsFragment.class.getSimpleName();
    /**
     * Set on the first getsInstance call and then returned by every later call, so callers share
     * one fragment object and whatever was stored on it.
     */
    private static SettingsFragment sInstance;

    /**
     * changeEmailButton and changePasswordButton are shown or hidden together by
     * onConnectionWithPasswordChange, from the same flag.
     */
    @BindView(R.id.change_email_container)
    View changeEmailButton;

    @BindView(R.id.change_password_container)
    View changePasswordButton;

    @BindView(R.id.connect_with_facebook)
    View connectWithFacebookButton;

    @BindView(R.id.btn_deactivate_account)
    Button mDeactivateAccountBtn;

    /**
     * The switch shows the inverse of the stored is_notification_on preference; see onViewCreated
     * and onNotificationBottomClick.
     */
    @BindView(R.id.switchCompat)
    SwitchCompat mNotificationSwitch;

    @BindView(R.id.main_view)
    View mainView;

    @BindView(R.id.app_version_tv)
    TextView mAppVersionTv;

    @OnClick(R.id.change_email_container)
    void onChangeEmailClick() {

        startActivity(EditEmailActivity.getIntent(mHomeActivity));
    }

    @OnClick(R.id.change_password_container)
    void onChangePasswordClick() {

        startActivity(EditPasswordActivity.getIntent(mHomeActivity));
    }

    @OnClick(R.id.rate_container)
    void onRateClick() {
        // Records the rating through the presenter first, then opens the store listing in whatever
        // app handles the view intent.
        mPresenter.rateToApp();
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.golfhubber")));
    }

    @OnClick(R.id.chat_container)
    void onChatClick() {
        ConversationsFragment conversationsFragment = ConversationsFragment.getInstance();
        FragmentFlowUtils.addFragment(mHomeActivity.getSupportFragmentManager(),
                conversationsFragment, ConversationsFragment.TAG);
    }

    @OnClick(R.id.how_to_videos_container)
    void onTermsClick() {
        startActivity(InformationActivity
                .getIntent(mHomeActivity, InformationActivity.InformationType.TERMS_AND_CONDITION));
    }

    @OnClick(R.id.privacy_policy)
    void onPrivacyPolicyClick() {
        startActivity(InformationActivity.getIntent(mHomeActivity, InformationActivity.InformationType.PRIVACY_POLICY));
    }

    @OnClick(R.id.terms_container)
    void onTermOfUseClick() {
        startActivity(InformationActivity.getIntent(getActivity(), InformationActivity.InformationType.TERMS_OF_USE));
    }

    @OnClick(R.id.invite_friend_layout)
    void onInviteFriendClick() {
        startActivity(new Intent(mHomeActivity, InviteToGhActivity.class));
    }

    @OnClick(R.id.btn_deactivate_account)
    void onDeactivateAccountClick() {
        startActivity(DeactivateAccountActivity.getIntent(mHomeActivity));
    }

    private SettingsContract.Presenter mPresenter;
    private HomeActivity mHomeActivity;
    private ProfilesCache mProfileCache;
    Profile profileM;
    String mUserId;
    FirebaseUser user;
    boolean isFromTournamentDetail;

    public static SettingsFragment getsInstance() {

        if (sInstance == null)
            sInstance = new SettingsFragment();

        return sInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, rootView);
        mHomeActivity = ((HomeActivity) getActivity());
        mHomeActivity.setCalled(false);
        // Arguments must be set before the view is created, since the bundle is read without a
        // null check; the flag defaults to false when the key is absent.
        Bundle bundle = getArguments();
        isFromTournamentDetail = bundle.getBoolean("isFromTournametDetail", false);
        // The presenter object is not kept here; mPresenter is assigned only through setPresenter.
        new SettingsPresenter(this);
        mProfileCache = ProfilesCache.getInstance(mHomeActivity);
        // Requires a signed-in user; this id keys the profile lookup and the preference removed at
        // logout.
        mUserId = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // profileM stays null until the cache delivers the profile to this callback.
        mProfileCache.getProfile(mUserId, value -> profileM = value);

        setAppVersion();

        return rootView;
    }

    private void setAppVersion() {
        // If the package lookup fails, version stays empty and the label reads just "Version ".
        String version = "";
        try {
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            version = " " + pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mAppVersionTv.setText("Version "+version);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        boolean isNotificationOn = SharedPreferencesUtils.getBooleanFromPreferences(mHomeActivity,
                "is_notification_on");
        // A stored true shows the switch off, and a stored false shows it on.
        mNotificationSwitch.setChecked(!isNotificationOn);
    }

    @OnClick(R.id.viewFollowingButton)
    void onInsightsButtonClick() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        String userUID = user.getUid();
        FragmentFlowUtils.gotoPushSettingsReplace(mHomeActivity.
                getSupportFragmentManager(), 3, userUID, false);
    }

    @OnClick(R.id.push_bottom_on)
    void onNotificationBottomClick() {
        // Each tap flips the switch, tells the presenter the new state and stores its inverse, so
        // onViewCreated restores the same position next time. Example: the switch is off; a tap
        // makes isChecked true, so push is enabled and the preference becomes false; the next open
        // shows the switch on.
        boolean isChecked = !mNotificationSwitch.isChecked();
        mNotificationSwitch.setChecked(isChecked);
        mPresenter.setPushEnabled(isChecked);
        SharedPreferencesUtils.putBoolean(mHomeActivity, "is_notification_on", !isChecked);
    }

    @OnClick(R.id.contact_us_button)
    void onContactUsButton() {
        Intent emailIntent = new Intent();
        emailIntent.setAction(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@support.example"});
        // This second setType replaces "text/plain", so activities are matched against the email
        // item type only.
        emailIntent.setType("vnd.android.cursor.item/email");
        String packageName = null;
        List<ResolveInfo> sharedApps = getInfoForIntent(emailIntent);
        // Open the first app that is not a bluetooth, nfc or docs handler
        for (ResolveInfo app : sharedApps) {
            packageName = app.activityInfo.packageName;
            // Empty package names are skipped as well; if no entry passes, the loop ends without
            // starting anything.
            if (!(!TextUtils.isEmpty(packageName) && !packageName.contains("bluetooth") &&
                    !packageName.contains("nfc") && !packageName.contains("docs")))
                continue;
            ComponentName name = new ComponentName(packageName, app.activityInfo.name);
            emailIntent.setComponent(name);
            startActivity(emailIntent);
            break;
        }
    }

    /**
     * Returns every activity that can handle the intent, with no match flags, in the order the
     * package manager gives.
     */
    private List<ResolveInfo> getInfoForIntent(Intent intent) {
        PackageManager pm = getActivity().getPackageManager();
        return pm.queryIntentActivities(intent, 0);
    }

    @OnClick(R.id.edit_profile_container)
    void onEditProfileClick() {
        EditProfileFragment fragment = EditProfileFragment.getInstance();
        // The tournament-detail flag is passed on so the edit screen sees the same origin.
        FragmentFlowUtils.putBoolBundle(fragment, "isFromTournametDetail", isFromTournamentDetail);
        // Coming from tournament detail, the edit screen is added via addFragmentNull; otherwise
        // it replaces this one with a slide-left transition.
        if (isFromTournamentDetail) {
            FragmentFlowUtils.addFragmentNull(getFragmentManager(), fragment, EditProfileFragment.TAG);
        } else {
            FragmentFlowUtils.replaceFragment(getFragmentManager(), fragment, EditProfileFragment.TAG,
                    FragmentFlowUtils.TransitionType.SLIDE_LEFT, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // firebaseDatabase and user are captured here and used later by the logout handler to
        // clear the user's push token.
        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        user = FirebaseAuth.getInstance().getCurrentUser();
        String userId = user.getUid();
        // Hides the activity's progress bar half a second after the screen resumes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mHomeActivity.setProgressbarVisibility(false);
            }
        }, 500);
        // The toolbar's right button is logout: it asks for confirmation, and only the positive
        // answer starts sign-out; the negative one just dismisses the dialog.
        HomeToolbar home = new HomeToolbar.ToolbarBuilder(false, false)
                .title(getString(R.string.settings_toolbar))
                .buttonRight(R.drawable.btn_logout, getString(R.string.toolbar_log_out), R.color.red,
                        v -> {
                            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(mHomeActivity, R.style.LogoutDialogCustom));
                            builder.setMessage(R.string.logout_dialog_title);
                            builder.setPositiveButton(android.R.string.yes,
                                    (dialog, which) -> {
                                        // Email and password are read before signOut clears the
                                        // preferences, so they can still be passed to the splash
                                        // screen.
                                        String email = SharedPreferencesUtils.getStringFromPreferences(mHomeActivity, "email");
                                        String password = SharedPreferencesUtils.getStringFromPreferences(mHomeActivity, "password");
                                        Runnable signOut = () -> {
                                        SharedPreferencesUtils.removeKeyPreferences(mHomeActivity,mUserId);

                                        // Preferences are wiped only inside signOut, so a
                                        // cancelled dialog leaves them intact.
                                        SharedPreferencesUtils.clear();

                                        FirebaseAuth.getInstance().signOut();
                                        mHomeActivity.clearCache();
                                        clearApplicationData();
                                        DataManager.getInstance().clearItemsSetScorecard();
                                        DataManager.getInstance().newInstance();
                                        Intent intent = new Intent(mHomeActivity, SplashActivity.class);
                                        // The stored credentials go to the splash screen as extras
                                        // unless the stored email is exactly ".".
                                        if (!email.equals(".")) {
                                            intent.putExtra("email", email);
                                            intent.putExtra("password", password);
                                        }
                                        // NEW_TASK plus finishAffinity start the splash screen
                                        // fresh and close this task's activities before the
                                        // process is ended.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mHomeActivity.startActivity(intent);
                                        mHomeActivity.finishAffinity();
                                        System.exit(0);
                                        };
                                        // Signs out once the token removal is written, or after 3 s
                                        // if it is not (offline); the first run exits the process.
                                        firebaseDatabase.getReference()
                                                .child("user-push")
                                                .child(user.getUid())
                                                .child("token")
                                                .setValue(null).addOnCompleteListener(task -> signOut.run());
                                        new Handler().postDelayed(signOut, 3000);
                                    });

                            builder.setNegativeButton(android.R.string.no,
                                    (dialog, which) -> dialog.dismiss());
                            builder.create().show();
                        }, null, null)
                .build();

        mHomeActivity.setParentAppearance(home);
    }

    /**
     * Deletes everything in the app's data directory, which is the parent of its cache directory,
     * except the entry named "lib"; every other file and folder there is removed.
     */
    public void clearApplicationData() {
        File cacheDirectory = mHomeActivity.getCacheDir();
        File applicationDirectory = new File(cacheDirectory.getParent());
        if (applicationDirectory.exists()) {
            String[] fileNames = applicationDirectory.list();
            for (String fileName : fileNames) {
                if (!fileName.equals("lib")) {
                    deleteDir(new File(applicationDirectory, fileName));
                    Log.i("TAG", "File /data/data/APP_PACKAGE/" + fileName + " DELETED");
                }
            }
        }
    }

    /**
     * Deletes a file, or a directory depth first. Children are removed before the directory
     * itself, and the first child that cannot be deleted stops the walk and returns false, leaving
     * the rest in place.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // For a plain file the directory branch is skipped and only this delete runs; its result
        // is the method's result.
        return dir.delete();
    }

    @Override
    public void setPresenter(SettingsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void onConnectionWithFacebookChange(boolean isConnected) {
    }

    @Override
    public void onConnectionWithPasswordChange(boolean isConnected) {
        changeEmailButton.setVisibility(isConnected ? View.VISIBLE : View.GONE);
        changePasswordButton.setVisibility(isConnected ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(Exception e) {
        Snackbar.make(mainView, e.getMessage(), Snackbar.LENGTH_SHORT).show();
    }

}
