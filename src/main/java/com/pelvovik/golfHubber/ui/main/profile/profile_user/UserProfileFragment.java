/*
 * Shows a user's profile screen: a header (avatar, background, names, club, handicap, follower
 * counts) and a two-tab pager. The tabs are wall and archive when the shown profile is the
 * signed-in user's, and wall and stats for anyone else. onCreateView reads the signed-in id from
 * shared preferences and the shown id from the arguments, then builds the tabs, creates the
 * presenter and subscribes it. onResume and setMenuVisibility ask the presenter for the profile,
 * and the presenter answers through the View callbacks such as setUserProfileView,
 * setFollowersCount and onGetStories. A long press on a post or archive entry switches the host
 * toolbar into a delete mode tracked by isPostSelected; a page change, a back press or the delete
 * itself ends that mode. A profile photo change runs from BottomMediaDialog through two
 * onActivityResult steps, picking and then cropping, before the bitmap reaches the presenter.
 */
package com.pelvovik.golfHubber.ui.main.profile.profile_user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.facebook.FacebookSdk;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.common.base.Strings;
import com.mvc.imagepicker.ImagePicker;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.BasicClub;
import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.data.remote.MultiRound;
import com.pelvovik.golfHubber.data.remote.Post;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.StoryModel;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.common.ShowPhotoActivity;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.add_club.AddClubFragment;
import com.pelvovik.golfHubber.ui.main.chat.ChatActivity;
import com.pelvovik.golfHubber.ui.main.chat_activity.ChatToActivity;
import com.pelvovik.golfHubber.ui.main.chatfrgament.messages.MessagesFragment;
import com.pelvovik.golfHubber.ui.main.follow.followers.FollowersFragment;
import com.pelvovik.golfHubber.ui.main.follow.followings.FollowingsFragment;
import com.pelvovik.golfHubber.ui.main.home_post.BottomMediaDialog;
import com.pelvovik.golfHubber.ui.main.notifications.NotificationsFragment;
import com.pelvovik.golfHubber.ui.main.profile.archive.ArchiveFragment;
import com.pelvovik.golfHubber.ui.main.profile.archive.ArchiveListAdapter;
import com.pelvovik.golfHubber.ui.main.profile.archive.adapter.MultiRoundAdapter;
import com.pelvovik.golfHubber.ui.main.profile.stats.StatsFragment;
import com.pelvovik.golfHubber.ui.main.profile.wall.RemovablePostAdapter;
import com.pelvovik.golfHubber.ui.main.profile.wall.WallFragment;
import com.pelvovik.golfHubber.ui.main.report_post.ReportOptionFragment;
import com.pelvovik.golfHubber.ui.main.settings.SettingsFragment;
import com.pelvovik.golfHubber.ui.main.stories.stories_main.StoriesFragment;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.DialogUtil;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.ImageUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.pelvovik.golfHubber.utils.interfaces.OnReportDialogClick;
import com.theartofdev.edmodo.cropper.CropImage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Acts as the presenter's view and as the long-press receiver for wall posts, single archive
 * rounds and multi-round archives. It also takes the spam choice of the report dialog.
 */
public class UserProfileFragment extends Fragment implements OnReportDialogClick, UserProfileContract.View, RemovablePostAdapter.PostLongClicked, ArchiveListAdapter.ArchiveLongClicked, MultiRoundAdapter.MultiRoundArchiveLongClicked {


    /**
     * Last profile handed to setUserProfileView. navigateToStoryM passes it as the only entry of
     * the story list.
     */
    Profile mProfile;
    @BindView(R.id.iv_background)
    ImageView mProfileBackgroundIV;
    @BindView(R.id.tv_username)
    TextView mUserNameTV;
    @BindView(R.id.tv_fullname)
    TextView mFullNameTV;
    @BindView(R.id.tv_club_name)
    TextView mClubNameTV;
    @BindView(R.id.fl_handicap)
    FrameLayout mHandicapFL;
    @BindView(R.id.tv_profile_handicap)
    TextView mHandicapTV;
    @BindView(R.id.tv_rank)
    TextView mRankTV;
    @BindView(R.id.tv_followers)
    TextView mFollowersTV;
    @BindView(R.id.tv_following)
    TextView mFollowingTV;
    @BindView(R.id.iv_tab_profile_photo)
    CircleImageView mProfilePhotoIV;
    @BindView(R.id.view_pager)
    ViewPager mPager;
    @BindView(R.id.tl_profile)
    TabLayout mProfileTL;
    @BindView(R.id.tv_chat)
    TextView mChatTV;
    @BindView(R.id.main_view_profile)
    CoordinatorLayout main_view_profile;
    @BindView(R.id.editProfileImage)
    ImageView editProfileImage;
    private Context mContext;
    private HomeActivity mHomeActivity;
    private UserProfileContract.Presenter mPresenter;
    /**
     * Not a real request code: it is stored in mCurrentPickerId to mark that the next crop result
     * is a new profile photo.
     */
    private static final int PROFILE_PHOTO_REQUEST_CODE = 133;
    private static final String ARG_CURRENT_PICKER_ID = "arg_current_picker_id";
    /**
     * Signed-in user's id, read from the "user_id" preference in onCreateView. Comparing it with
     * mProfileId decides own-profile versus other-profile behaviour throughout.
     */
    private String mUserId;
    /**
     * Id of the profile on screen, taken from the "bundle_user_id" argument. It stays null when
     * the fragment has no arguments, and onResume and setMenuVisibility then treat the screen as
     * the user's own profile.
     */
    private String mProfileId;
    /**
     * Static, so every instance shares the cache assigned in the latest onCreateView.
     */
    private static ProfilesCache mProfileCache;
    /**
     * Shared instance: getInstance creates it only when absent, while newInstance always replaces
     * it.
     */
    private static UserProfileFragment sInstance;
    private BasicClub mClub;
    /**
     * Restored from the saved state in onCreateView so a crop result that arrives after the
     * fragment is recreated still reaches the photo upload.
     */
    private int mCurrentPickerId;

    public static final String TAG = com.pelvovik.golfHubber.ui.main.profile.profile_user.UserProfileFragment.class.getSimpleName();
    private UserProfileTabAdapter mPageAdapter;
    /**
     * Read from the "profileDetailed" argument; the toolbar builders receive its negation as their
     * second flag.
     */
    private boolean isDetailed = false;

    /**
     * Set only when onGetStories receives a non-empty list. While set, tapping the avatar opens
     * the stories instead of the photo.
     */
    ArrayList<StoryModel> storyModels;
    private WallFragment wallFragment;

    /**
     * For another user's profile, this opens a chat with that id and the loaded user's full name,
     * so it depends on setUserProfileView having run. On the own profile it opens the chat screen
     * without a target. The view is hidden in onCreateView.
     */
    @OnClick(R.id.tv_chat)
    void onChatClick() {
        if (!mUserId.equals(mProfileId)) {
            ChatActivity.start(getContext(), mProfileId, mUser.getFullName());
        } else {
            ChatActivity.start(getContext());
        }
    }

    public static UserProfileFragment getInstance() {
        if (sInstance == null)
            sInstance = new UserProfileFragment();
        return sInstance;
    }
    /**
     * Always builds a fresh fragment and makes it the one getInstance returns.
     */
    public static UserProfileFragment newInstance() {
        sInstance = new UserProfileFragment();
        return sInstance;
    }

    /**
     * True while a post, an archive round or a multi-round archive is long-pressed and the toolbar
     * shows the delete icon. Page change, back press and the delete actions reset it.
     */
    private boolean isPostSelected = false;

    /**
     * Works only on the own profile. Recording PROFILE_PHOTO_REQUEST_CODE here is what lets the
     * later crop result call changeProfilePhoto.
     */
    @OnClick(R.id.ivProfileImage)
    void onProfileImageClick() {
        if (mUserId.equals(mProfileId)) {
            bottomMediaDialog = BottomMediaDialog.newInstent(true);
            bottomMediaDialog.show(getFragmentManager(), BottomMediaDialog.TAG);
            mCurrentPickerId = PROFILE_PHOTO_REQUEST_CODE;
        }
    }

    /**
     * Follow state from the last setUserProfileView, flipped locally by followListener. It chooses
     * the follow/unfollow label and whether the insights menu item shows.
     */
    boolean isFollowed;

    /**
     * Three outcomes: a club with an id opens that club's profile; with no club, only the own
     * profile opens the add-club screen, flagged as coming from edit profile; another user without
     * a club does nothing.
     */
    @OnClick(R.id.tv_club_name)
    void onClubClick() {
        if (mClub != null && mClub.getCid() != null) {
            FragmentFlowUtils.goToProfileReplace(getFragmentManager(), ProfileType.CLUB.getValue(), mClub.getCid(), true, false, true, false, isFromTournamentDetail);
        } else if (mUserId.equals(mProfileId)) {
            AddClubFragment _addClubFragment = AddClubFragment.getInstance();
            _addClubFragment.changeFragmentBehavior(null, null);
            // The "isFromTournametDetail" key is spelled as onCreateView reads it, so the flag
            // survives into the next screen.
            FragmentFlowUtils.putBoolBoolBundle(_addClubFragment, "isFromTournametDetail", isFromTournamentDetail, "Is from edit profile bundle key", true);
            if (isFromTournamentDetail) {
                FragmentFlowUtils.addFragmentNull(getActivity().getSupportFragmentManager(), _addClubFragment, AddClubFragment.TAG);
            } else {
                FragmentFlowUtils.replaceFragment(getActivity().getSupportFragmentManager(), _addClubFragment, AddClubFragment.TAG, FragmentFlowUtils.TransitionType.SLIDE_LEFT, true);
            }
        }
    }

    private BottomMediaDialog bottomMediaDialog;

    /**
     * Lists followers of the shown profile (mProfileId), not of the signed-in user. The screen is
     * added on top in the tournament-detail flow and replaced otherwise.
     */
    @OnClick(R.id.tv_followers)
    public void onFollowersClick() {
        // Static flag on the host activity, set before leaving so the next screen starts from a
        // reset search.
        HomeActivity.resetSearch = true;
        FollowersFragment fragment = FollowersFragment.newInstance();
        FragmentFlowUtils.putStringBoolBundle(fragment, "user_id", mProfileId, isFromTournamentDetail);
        if (isFromTournamentDetail) {
            FragmentFlowUtils.addFragmentNull(getActivity().getSupportFragmentManager(), fragment, FollowersFragment.TAG);
        } else {
            FragmentFlowUtils.replaceFragment(getActivity().getSupportFragmentManager(), fragment, FollowersFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);
        }
    }

    @OnClick(R.id.tv_following)
    public void onFollowingsClick() {
        HomeActivity.resetSearch = true;
        FollowingsFragment fragment = FollowingsFragment.newInstance();
        // Same "user_id" argument as the followers screen, again carrying the shown profile's id.
        FragmentFlowUtils.putStringBoolBundle(fragment, "user_id", mProfileId, isFromTournamentDetail);
        if (isFromTournamentDetail) {
            FragmentFlowUtils.addFragmentNull(getActivity().getSupportFragmentManager(), fragment, FollowingsFragment.TAG);
        } else {
            FragmentFlowUtils.replaceFragment(getActivity().getSupportFragmentManager(), fragment, FollowingsFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);
        }
    }

    /**
     * Leaving a page while something is selected clears the selection in the shared WallFragment
     * or ArchiveFragment instance and restores the normal own-profile toolbar.
     */
    @OnPageChange(R.id.view_pager)
    public void onPageChanged() {
        if (isPostSelected) {
            if (mPager.getCurrentItem() == 0) {
                ArchiveFragment.getInstance().unSelectArchive();
            } else {
                WallFragment.getInstance().unSelectPost();
            }
            isPostSelected = false;
            setMyProfileToolbar();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * -1 is Activity.RESULT_OK. Request 234 is the picked image, which is then sent to cropping;
     * request 203 is the cropped image read through CropImage.getActivityResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if ((resultCode == -1) && (requestCode == 234)) {
            Bitmap bitmap = ImagePicker.getImageFromResult(mContext, requestCode, resultCode, data);
            // When the picker gives no bitmap, the fallback is the file the media dialog recorded.
            // It is decoded and passed through getResizedBitmap with 600, the same size the crop
            // branch uses.
            if (bitmap == null && bottomMediaDialog != null) {
                bitmap = ImageUtils.getBitmapFromUri(getActivity(), Uri.fromFile(bottomMediaDialog.getCurrentMediaFile()));
                bitmap = ImageUtils.getResizedBitmap(bitmap, 600);
            }
            // Reached when neither source could be decoded. The Snackbar in showError shows the
            // message "Cannot read image".
            if (bitmap == null) {
                showError(new RuntimeException("Cannot read image"));
                return;
            }
            ImageUtils.writeTempBitmap(bitmap);
            // The crop source is the file from the dialog when there is no result Intent or Uri,
            // otherwise the returned Uri. The crop is locked to a square, 1:1. It is started from
            // the host activity, so its result reaches this fragment only through that activity.
            CropImage.activity(data == null || data.getData() == null ? Uri.fromFile(bottomMediaDialog.getCurrentMediaFile()) : data.getData()).setAspectRatio(1, 1).start(mHomeActivity);
        } else if ((resultCode == -1) && (requestCode == 203)) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);

            // The crop result's Uri is decoded from mContext and resized with 600 before any
            // upload.
            Bitmap bitmap = ImageUtils.getBitmapFromUri(mContext, result.getUri());
            bitmap = ImageUtils.getResizedBitmap(bitmap, 600);

            // Only a crop started by onProfileImageClick, whose marker may have been restored from
            // saved state, uploads a profile photo.
            if (mCurrentPickerId == PROFILE_PHOTO_REQUEST_CODE) {
                mPresenter.changeProfilePhoto(bitmap);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showError(Exception e) {
        // Shows the exception's message as the Snackbar text, anchored to the coordinator layout.
        Snackbar.make(main_view_profile, e.getMessage(), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress() {
        setProgressbarVisibility(true);
    }

    @Override
    public void hideProgress() {
        setProgressbarVisibility(false);
    }

    @Override
    public void onReportSuccessView() {
        DialogUtil.showReportSuccessDialog(mContext, true);
    }

    /**
     * Keeps the progress bar up for 2000 ms, then hides it and calls onResume directly. That call
     * fetches the profile again and rebuilds the toolbar.
     */
    @Override
    public void onUserProfileSuccess() {
        showProgress();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideProgress();
                onResume();

            }
        }, 2000);


    }

    /**
     * An empty list leaves the previous storyModels and the avatar border unchanged. A non-empty
     * one marks the avatar with a 5-wide green ring.
     */
    @Override
    public void onGetStories(ArrayList<StoryModel> stories) {
        if (stories.size() > 0) {
            storyModels = stories;
            mProfilePhotoIV.setBorderColor(ContextCompat.getColor(mContext, R.color.green));
            mProfilePhotoIV.setBorderWidth(5);
        }

    }

    /**
     * Opens the stories viewer over the current screen with one profile, mProfile, selected at
     * position 0.
     */
    public void navigateToStoryM() {
        StoriesFragment storiesFragment = new StoriesFragment();
        Bundle bundle = new Bundle();
        ArrayList<Profile> profiles = new ArrayList<>(Arrays.asList(mProfile));
        bundle.putSerializable("Story profile", profiles);
        bundle.putInt("Selected story pos", 0);
        storiesFragment.setArguments(bundle);
        FragmentFlowUtils.addFragmentNull(getActivity().getSupportFragmentManager(), storiesFragment, StoriesFragment.TAG);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so the marker set by onProfileImageClick outlives recreation while the picker or
        // cropper is open.
        outState.putInt(ARG_CURRENT_PICKER_ID, mCurrentPickerId);
    }

    private boolean myProfile;

    /**
     * The order matters. ButterKnife must bind before any view is touched, both ids must be known
     * before setupView, and the presenter must exist before mPresenter.subscribe.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, view);
        mCurrentPickerId = savedInstanceState != null ? savedInstanceState.getInt(ARG_CURRENT_PICKER_ID) : 0;
        mContext = getActivity();
        mHomeActivity = (HomeActivity) getActivity();
        if (mHomeActivity != null) {
            mHomeActivity.setEnableDrawer(false);
        }

        mProfileCache = ProfilesCache.getInstance(mContext);
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");

        //check if profile_user is opened from other fragment
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing "bundle_user_id" falls back to the signed-in id, so arguments without it
            // show the own profile.
            mProfileId = arguments.getString("bundle_user_id", mUserId);
            isDetailed = arguments.getBoolean("profileDetailed", false);
            isFromTournamentDetail = arguments.getBoolean("isFromTournametDetail");
        }
        // setupView runs only when both ids are non-empty. Otherwise no pager adapter is set and
        // no tabs are built.
        if (!(Strings.isNullOrEmpty(mProfileId) || Strings.isNullOrEmpty(mUserId))) {
            setupView(mProfileId.equals(mUserId));
        }
        // the presenter registers itself through setPresenter
        new UserProfilePresenter(this, mContext);
        mProfileTL.setupWithViewPager(mPager);
        // With the "For Archive" preference set, the second tab opens first; on the own profile
        // that is the archive tab.
        if (SharedPreferencesUtils.getBooleanFromPreferences(mContext, "For Archive") && mProfileTL.getTabAt(1) != null) {
            mProfileTL.getTabAt(1).select();
        }
        mChatTV.setVisibility(View.GONE);
        mPresenter.subscribe();
        return view;
    }

    /**
     * This can run before onCreateView, when mPresenter is still null, hence the guard. Each time
     * the fragment becomes visible it reloads the right profile but leaves the toolbar unchanged.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {

        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            if (mPresenter != null) {
                if (mProfileId != null && !mProfileId.equals(mUserId)) {
                    myProfile = false;
                    mPresenter.getUserProfile(mProfileId);
                } else {
                    myProfile = true;
                    mPresenter.getUserProfile(mUserId);
                }
            }
        }
    }

    /**
     * For another user's profile, the toolbar is built from isFollowed as it stands, which is
     * false before the first load. setUserProfileView later rebuilds it with the fetched value.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mProfileId != null && !mProfileId.equals(mUserId)) {
            myProfile = false;
            mPresenter.getUserProfile(mProfileId);
            setProfileToolbar(isFollowed);
        } else {
            myProfile = true;
            setMyProfileToolbar();
            mPresenter.getUserProfile(mUserId);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Own-profile toolbar with settings and notifications icons. Each target screen gets the
     * tournament-detail flag and is added on top in that flow, or replaced without a transition
     * otherwise.
     */
    private void setMyProfileToolbar() {
        HomeToolbar toolbar = new HomeToolbar.ToolbarBuilder(true, !isDetailed)
                .iconRightCenter(R.drawable.ic_settings, (View view) -> {
                    SettingsFragment fragment = SettingsFragment.getsInstance();
                    FragmentFlowUtils.putBoolBundle(fragment, "isFromTournametDetail", isFromTournamentDetail);
                    if (isFromTournamentDetail) {
                        FragmentFlowUtils.addFragmentNull(mHomeActivity.getSupportFragmentManager(), fragment, SettingsFragment.TAG);
                    } else {
                        FragmentFlowUtils.replaceFragment(mHomeActivity.getSupportFragmentManager(), fragment, SettingsFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);
                    }
                })
                .iconRightEdge(R.drawable.ic_notification, (View view) -> {
                    HomeActivity.resetSearch = true;
                    NotificationsFragment fragment = NotificationsFragment.getInstance();
                    FragmentFlowUtils.putBoolBundle(fragment, "isFromTournametDetail", isFromTournamentDetail);
                    if (isFromTournamentDetail) {
                        FragmentFlowUtils.addFragmentNull(mHomeActivity.getSupportFragmentManager(), fragment, NotificationsFragment.TAG);
                    } else {
                        FragmentFlowUtils.replaceFragment(mHomeActivity.getSupportFragmentManager(), fragment, NotificationsFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);
                    }
                }, true)
                .build();
        mHomeActivity.setParentAppearance(toolbar);
    }

    /**
     * Guarded by isAdded because presenter callbacks can arrive after detach, and getString needs
     * an attached fragment. The follow button label and checked state come from isFollowed, and
     * the right icon opens the overflow popup.
     */
    private void setProfileToolbar(boolean isFollowed) {
        if (isAdded()) {
            HomeToolbar toolbar = new HomeToolbar.ToolbarBuilder(false, false)
                    .title("")
                    .buttonRight(R.drawable.bckg_circle_white, isFollowed ? getString(R.string.toolbar_unfollow) : getString(R.string.toolbar_follow), R.color.white, followListener, null, isFollowed)
                    .buttonRightIconRight(true, (View view) -> {

                        initiatePopupWindow(view);
                    })
                    .build();
            mHomeActivity.setParentAppearance(toolbar);
        }
    }

    /**
     * Builds the overflow menu from menu_row: insights, report and chat. Any exception while
     * building it is printed and the method returns null before the outside-touch settings are
     * applied.
     */
    private PopupWindow initiatePopupWindow(View v) {
        PopupWindow mDropdown = null;
        try {
            // Inflates with the application context obtained from FacebookSdk rather than the
            // fragment's context.
            LayoutInflater inflater = (LayoutInflater) FacebookSdk.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.menu_row, null);

            TextView itemA = (TextView) layout.findViewById(R.id.ItemA);
            TextView itemB = (TextView) layout.findViewById(R.id.ItemB);
            TextView itemC = (TextView) layout.findViewById(R.id.ItemC);

            View linechat = layout.findViewById(R.id.lineMenuChat);
            View lineA = layout.findViewById(R.id.lineMenu);

            itemA.setText(getString(R.string.insightsS));
            itemA.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.insight_user_icon, 0, 0, 0);
            itemB.setText(getString(R.string.report_title));
            itemB.setCompoundDrawablesWithIntrinsicBounds(R.drawable.report_icon, 0, 0, 0);

            // Taken together, the condition shows insights only for a pro user who is followed; in
            // every other case the item and its divider are hidden.
            if (!mUser.isPro() || (mUser.isPro() && !isFollowed)) {
                itemA.setVisibility(View.GONE);
                lineA.setVisibility(View.GONE);
            }

            linechat.setVisibility(View.VISIBLE);
            itemC.setVisibility(View.VISIBLE);

            layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            mDropdown = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mDropdown.setBackgroundDrawable(getResources().getDrawable(R.drawable.bckg_rect_rounded_white));
            mDropdown.showAsDropDown(v, 0, 0);

            // Effectively-final copy so the anonymous listeners below can dismiss the popup.
            PopupWindow finalMDropdown = mDropdown;

            itemC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finalMDropdown.dismiss();
                    individualChatM();
                }
            });

            itemA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finalMDropdown.dismiss();
                    FragmentFlowUtils.gotoPushSettingsReplace(mHomeActivity.getSupportFragmentManager(), 0, mProfileId, isFromTournamentDetail);
                }
            });

            itemB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finalMDropdown.dismiss();
                    onInappropriateClick();
                }
            });


        } catch (
                Exception e) {
            e.printStackTrace();
            return null;
        }

// Closes the popup window when touch outside of it - when looses focus
        mDropdown.setOutsideTouchable(true);
        mDropdown.setFocusable(true);
        return mDropdown;

    }


    /**
     * The follow button is a CheckBox, so a click has already toggled it. Checked means the user
     * just followed, unchecked means they just unfollowed, and the label and isFollowed are
     * updated to match.
     */
    private View.OnClickListener followListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof CheckBox) {
                CheckBox chB = (CheckBox) v;
                if (chB.isChecked()) {
                    mPresenter.followUser(mProfileId);
                    chB.setText(getString(R.string.toolbar_unfollow));
                    chB.setChecked(true);
                    isFollowed = true;

                    // Following a pro user also reveals the toolbar's right icon and opens push
                    // settings for that profile straight away.
                    if (mUser.isPro()) {
                        mHomeActivity.setBtnRightIconRightVisibility(true);
                        FragmentFlowUtils.gotoPushSettingsReplace(mHomeActivity.getSupportFragmentManager(), 0, mProfileId, isFromTournamentDetail);
                    }
                } else {
                    mPresenter.unfollowUser(mProfileId);
                    chB.setText(" Follow ");
                    chB.setChecked(false);
                    isFollowed = false;
                    mHomeActivity.setBtnRightIconRightVisibility(true);
                }
            }
        }
    };
    /**
     * Profile loaded by setUserProfileView. The popup, the follow listener, the chat action and
     * the avatar code all read it.
     */
    private ProfileUser mUser;
    /**
     * Members for a new conversation. A TreeSet keeps one entry per comparison-equal user, in
     * sorted order.
     */
    private SortedSet<ProfileUser> mAddedUsers;

    /**
     * Adds the shown user, then fetches the signed-in user from the cache asynchronously. The
     * conversation is created only inside that callback, once both are in the set, and the
     * presenter then answers with goToConversation.
     */
    private void individualChatM() {
        mAddedUsers = new TreeSet<>();
        mAddedUsers.add(mUser);

        mProfileCache.getProfile(mUserId, user -> {
            mAddedUsers.add((ProfileUser) user);
            mPresenter.createConversation(mAddedUsers);
        });
    }

    @Override
    public void goToConversation(Conversation conversation) {
        // Opens the messages screen for the new conversation with an empty first argument,
        // replacing this screen.
        Fragment fragment = MessagesFragment.newInstance("", conversation.getId(), conversation);
        FragmentFlowUtils.replaceFragment(getFragmentManager(), fragment, MessagesFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);
    }

    private void setEmptyToolbar() {
        HomeToolbar toolbar = new HomeToolbar.ToolbarBuilder(false, !isDetailed)
                .title("")
                .build();
        mHomeActivity.setParentAppearance(toolbar);
    }

    /**
     * On the own profile, the edit image is hidden and the host's tab 5 is selected. Either way,
     * the tabs are built and white 2×1 dividers with padding 10 are drawn between tab items.
     */
    private void setupView(boolean isMyProfile) {
        if (isMyProfile) {
            editProfileImage.setVisibility(View.GONE);
            mHomeActivity.selectTab(5);
        }
        mFollowersTV.setVisibility(View.VISIBLE);
        mFollowingTV.setVisibility(View.VISIBLE);
        mRankTV.setVisibility(View.GONE);

        if (isMyProfile) {
            setMyProfieView();
        } else {
            setOtherProfileView();
        }

        // A TabLayout's first child is its tab strip; dividers are applied only when that strip is
        // a LinearLayout.
        View root = mProfileTL.getChildAt(0);
        if (root instanceof LinearLayout) {
            ((LinearLayout) root).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(getResources().getColor(R.color.white));
            drawable.setSize(2, 1);
            ((LinearLayout) root).setDividerPadding(10);
            ((LinearLayout) root).setDividerDrawable(drawable);
        }
    }

    /**
     * Tab 0 is a new wall fed the profile id, and tab 1 is the shared ArchiveFragment instance.
     * Both receive this fragment as their long-press callback, which makes the delete toolbar
     * reachable.
     */
    private void setMyProfieView() {
        mPageAdapter = new UserProfileTabAdapter(getChildFragmentManager());
        wallFragment = WallFragment.newInstance();
        wallFragment.setRemovePostCallback(this);
        FragmentFlowUtils.putStringBoolBundle(wallFragment, "bundle_user_id", mProfileId, isFromTournamentDetail);
        ArchiveFragment roundsListFragment = ArchiveFragment.getInstance();
        roundsListFragment.setmRemoveArchiveCallback(this);
        roundsListFragment.setMultiRoundArchiveLongClicked(this);
        mPageAdapter.addFragment(wallFragment, getString(R.string.profile_wall));
        mPageAdapter.addFragment(roundsListFragment, getString(R.string.profile_archive));
        mPager.setAdapter(mPageAdapter);
    }

    /**
     * Another user's profile gets the wall plus stats for mProfileId. Neither receives long-press
     * callbacks, so no delete mode exists here.
     */
    private void setOtherProfileView() {
        mPageAdapter = new UserProfileTabAdapter(getChildFragmentManager());
        wallFragment = WallFragment.newInstance();
        FragmentFlowUtils.putStringBoolBundle(wallFragment, "bundle_user_id", mProfileId, isFromTournamentDetail);
        StatsFragment fragment = StatsFragment.newInstance("stats_scorecard_other_user", mProfileId);
        mPageAdapter.addFragment(wallFragment, getString(R.string.profile_wall));
        mPageAdapter.addFragment(fragment, getString(R.string.profile_stats));
        mPager.setAdapter(mPageAdapter);
    }

    @Override
    public void setPresenter(UserProfileContract.Presenter presenter) {
        mPresenter = presenter;
    }

    private void setUserPhoto(String url) {
        setUserProfileAvatarForUpdate(mContext, mProfilePhotoIV, url);
    }

    /**
     * It always draws into mProfilePhotoIV with mContext and the loaded user's names; the img
     * argument is used only for the click listener. It also stores the user's full name in
     * DataManager.
     */
    public void setUserProfileAvatarForUpdate(final Context context, ImageView img, final String url) {
        DataManager.getInstance().setUserName(mUser.getFullName());
        ImageBindUtils.setUserProfileAvatar(mContext, mProfilePhotoIV, url + "", mUser.getFirstName(), mUser.getLastName());
        // A local copy of the signed-in id read again from preferences; it shadows the field of
        // the same name inside the listener.
        final String mUserId = SharedPreferencesUtils.getStringFromPreferences(context, "user_id");
        if (img != null) {
            try {
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tap priority: stories when any were loaded, then the full-size photo
                        // when the url is non-blank, otherwise the photo picker. The picker does
                        // nothing on another user's profile.
                        if (storyModels != null) {
                            if (storyModels.size() > 0) {
                                navigateToStoryM();
                            }
                        } else {
                            if (url != null) {
                                if (!url.trim().equalsIgnoreCase("")) {
                                    try {
                                        Intent intent = new Intent(context, ShowPhotoActivity.class);
                                        intent.putExtra("bundleImage", url);
                                        // ShowPhotoActivity receives the "user_id" extra only when
                                        // the photo belongs to the signed-in user.
                                        if(mUserId.equals(mProfileId))
                                            intent.putExtra("user_id", mUserId);
                                        context.startActivity(intent);
                                    } catch (Exception ex) {
                                    }
                                }else {
                                    onProfileImageClick();
                                }
                            } else {
                                onProfileImageClick();
                            }
                        }
                    }
                });
            } catch (Exception ex) {
            }
        }
    }

    private void setUserBackground(String url) {
        ImageBindUtils.setUserProfileBackground(mContext, mProfileBackgroundIV, url);
    }

    private void setUserName(String fullName, String userName) {
        mFullNameTV.setText(fullName);
        mUserNameTV.setText(userName);
        mHomeActivity.setCenterText(fullName);
    }

    /**
     * Label priority: the club's name if non-empty, then the moderation-flow text, then the
     * add-club prompt on the own profile. For another user with no club, the label is left as it
     * was.
     */
    private void setUserClub(ProfileUser user) {
        if (isAdded()) {
            mClub = user.getClub();
            if (mClub != null && !mClub.getName().isEmpty()) {
                mClubNameTV.setText(mClub.getName());
            } else if (user.getIsModFlow()) {
                mClubNameTV.setText(getString(R.string.no_madS));
            } else if (mProfileId == null || mProfileId.equals(mUserId)) {
                mClubNameTV.setText(getString(R.string.profile_header_add_club));
            }
        }
    }

    /**
     * Pro users get an orange badge with the PGA label, and their numeric handicap is not shown.
     * Everyone else gets a green badge with the value formatted by HandicapUtils.display.
     */
    private void setUserHandicap(double handicap, boolean isPro) {
        if (isAdded()) {
            Drawable drawable;
            if (isPro) {
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange);
                mHandicapTV.setText(mContext.getString(R.string.profile_header_pga_handicap));
            } else {
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green);
                mHandicapTV.setText(HandicapUtils.display(handicap));
            }
            mHandicapFL.setBackground(drawable);
            mHandicapFL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * isFollowed and mProfile are stored even if the fragment is detached, while mUser and the
     * views change only while it is attached. Loading the own profile also refreshes the shared
     * cache entry.
     */
    @Override
    public void setUserProfileView(ProfileUser user, boolean isFollowed) {
        this.isFollowed = isFollowed;
        this.mProfile = user;
        setProgressbarVisibility(false);
        if (isAdded()) {
            if (mProfileId != null && !mProfileId.equals(mUserId)) {
                setProfileToolbar(isFollowed);
            } else {
                mProfileCache.updateProfile(user);
            }
            mUser = user;
            setUserPhoto(user.getAvatar());
            setUserBackground(user.getBackground());
            setUserName(user.getFullName(), "@" + user.getUsername());
            setUserClub(user);
            setUserHandicap(user.getHandicap(), user.isPro());
            if (user.isPro()) {
                if (isFollowed) {
                    mHomeActivity.setBtnRightIconRightVisibility(true);
                }
            }
            if (wallFragment != null) {
                // The wall receives the first word of the full name, so "Ann Lee" becomes "Ann".
                // Its adapter is refreshed only on the own profile.
                wallFragment.setUserName(mUser.getFullName().split(" ")[0]);
                if (mProfileId.equals(mUserId)) {
                    wallFragment.notifyAdapter();
                }
            }
        }
    }

    @Override
    public void setProgressbarVisibility(boolean visible) {
        mHomeActivity.setProgressbarVisibility(visible);
    }

    @Override
    public void setFollowingCount(int count) {
        // Produces the label, a space and the count in parentheses; with a count of 12 this reads
        // "(12)" after the label.
        mFollowingTV.setText(mContext.getString(R.string.profile_tab_btn_following) + " " + "(" + count + ")");
    }

    @Override
    public void setFollowersCount(int count) {
        mFollowersTV.setText(mContext.getString(R.string.profile_tab_followers_btn) + " " + "(" + count + ")");
    }

    /**
     * Read from the "isFromTournametDetail" argument. When true, screens opened from here are
     * added over this one instead of replacing it, and the flag is passed on to them.
     */
    private boolean isFromTournamentDetail;

    /**
     * Switches the toolbar to a single delete icon. Deleting notifies the adapter callback,
     * restores the toolbar, clears the flag, asks the presenter to delete the post by id and drops
     * it from the shared wall's list.
     */
    @Override
    public void onLongPostClick(Post post, PostCallback postCallback) {
        isPostSelected = true;
        HomeToolbar toolbar = new HomeToolbar.ToolbarBuilder(true, !isDetailed)
                .iconRightEdge(R.drawable.ic_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        postCallback.onPostRemoveClick();
                        setMyProfileToolbar();
                        isPostSelected = false;
                        mPresenter.removePost(post.getId());
                        WallFragment.getInstance().removePost(post);
                    }
                }, false).build();
        mHomeActivity.setParentAppearance(toolbar);
    }

    /**
     * Returns true when it consumed the press by clearing a selection and restoring the toolbar.
     * Returns false when nothing was selected, leaving normal back handling to the caller.
     */
    public boolean onBackPressed() {
        if (isPostSelected) {
            isPostSelected = false;
            if (mPager.getCurrentItem() == 0) {
                WallFragment.getInstance().unSelectPost();
            } else {
                ArchiveFragment.getInstance().unSelectArchive();
            }
            setMyProfileToolbar();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Deletion asks the presenter for the selected round's statistic first and then removes the
     * round, in that order, after restoring the toolbar.
     */
    @Override
    public void onLongArchiveClick(ScorecardBase scorecard, ArchiveCallback archiveCallback) {
        isPostSelected = true;
        HomeToolbar toolbar = new HomeToolbar.ToolbarBuilder(true, !isDetailed)
                .iconRightEdge(R.drawable.ic_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        archiveCallback.onArchiveRemoveClick();
                        setMyProfileToolbar();
                        isPostSelected = false;
                        mPresenter.getSelectedArchiveStatistic(scorecard);
                        mPresenter.removeArchive(scorecard);
                    }
                }, false).build();
        mHomeActivity.setParentAppearance(toolbar);
    }

    /**
     * Reports the shown profile on behalf of the signed-in user with the first entry of
     * Constants.REPORT_REASON.
     */
    @Override
    public void onSpamClick() {
        mPresenter.onRequestReport(mUserId, mProfileId, Constants.REPORT_REASON[0]);
    }

    /**
     * Despite the "post" wording of the keys, both values are user ids and the "for user" flag is
     * set. The report screen opens on top of this one.
     */
    @Override
    public void onInappropriateClick() {
        Fragment fragment = new ReportOptionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("report post id bundel key", mUserId);
        bundle.putString("report post author id bundel key", mProfileId);
        bundle.putBoolean("report for user bundle key", true);
        fragment.setArguments(bundle);
        FragmentFlowUtils.addFragmentNull(getActivity().getSupportFragmentManager(), fragment, ReportOptionFragment.TAG);

    }

    /**
     * Reflects the last onResume or setMenuVisibility, and is false before either runs.
     */
    public boolean isMyProfile() {
        return myProfile;
    }

    /**
     * Delete handles every tournament round separately: the statistic request, then the removal,
     * for each round in order. Only after the loop are the adapter callback and toolbar reset run;
     * with no rounds, only those run.
     */
    @Override
    public void onLongMultiRoundArchiveClick(MultiRound scorecard, MultiRoundArchiveCallback multiRoundArchiveCallback) {
        isPostSelected = true;
        HomeToolbar toolbar = new HomeToolbar.ToolbarBuilder(true, !isDetailed)
                .iconRightEdge(R.drawable.ic_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        for (int i = 0; i < scorecard.getTournamentsRound().size(); i++) {
                            mPresenter.getSelectedMultiRoundArchiveStatistic(scorecard.getTournamentsRound().get(i));
                            mPresenter.removeMultiRoundArchive(scorecard.getTournamentsRound().get(i));
                        }
                        multiRoundArchiveCallback.onMultiRoundArchiveRemoveClick();
                        setMyProfileToolbar();
                        isPostSelected = false;


                    }
                }, false).build();
        mHomeActivity.setParentAppearance(toolbar);
    }

    private ChatToActivity chatToActivity;

    String imageUsl;

}
