/*
 * Shows a user profile screen: a header with avatar, background, names, club, handicap and
 * follower counts, and a two-tab pager. The tabs are wall and archive on the signed-in user's own
 * profile, and wall and stats on anyone else's. onCreateView reads the signed-in id from shared
 * preferences and the viewed id from the arguments, builds the tabs, creates the presenter and
 * asks it for the profile. The presenter answers through setUserProfileView, the count setters and
 * onGetStories. The host HomeActivity's toolbar is rebuilt for each state: settings and
 * notifications on one's own profile, a follow button and overflow popup on others, and a delete
 * icon while a long-pressed item is selected. A new photo goes from picker result to crop to the
 * presenter.
 */
package com.pelvovik.golfHubber.ui.main.profile.profile_user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
 * Serves as the presenter's view and as the long-press listener for wall posts, archive scorecards
 * and multi-round archives, so all three selection modes share the isPostSelected flag and the
 * same toolbar handling.
 */
public class ProUserProfileFragment extends Fragment implements OnReportDialogClick, UserProfileContract.View, RemovablePostAdapter.PostLongClicked, ArchiveListAdapter.ArchiveLongClicked, MultiRoundAdapter.MultiRoundArchiveLongClicked {
    public static final String TAG = "ProUserProfileFragment";
    /**
     * Shared static instance: getInstance reuses it, newInstance replaces it.
     */
    private static ProUserProfileFragment sInstance;
    /**
     * Static, assigned in onCreateView; later read by setUserProfileView to store the own profile
     * and by individualChatM to look up the signed-in user.
     */
    private static ProfilesCache mProfileCache;
    @BindView(R.id.tl_profile)
    TabLayout mProfileTL;
    @BindView(R.id.view_pager)
    ViewPager mPager;
    @BindView(R.id.iv_tab_profile_photo)
    CircleImageView mProfilePhotoIV;
    @BindView(R.id.iv_background)
    ImageView mProfileBackgroundIV;
    @BindView(R.id.tv_fullname)
    TextView mFullNameTV;
    @BindView(R.id.tv_username)
    TextView mUserNameTV;
    @BindView(R.id.tv_rank)
    TextView mRankTV;
    @BindView(R.id.tv_club_name)
    TextView mClubNameTV;
    @BindView(R.id.tv_followers)
    TextView mFollowersTV;
    /**
     * Last profile delivered by the presenter; navigateToStoryM wraps it in a one-element list.
     */
    Profile mProfile;
    @BindView(R.id.tv_following)
    TextView mFollowingTV;
    @BindView(R.id.fl_handicap)
    FrameLayout mHandicapFL;
    @BindView(R.id.tv_profile_handicap)
    TextView mHandicapTV;
    @BindView(R.id.editProfileImage)
    ImageView editProfileImage;
    @BindView(R.id.tv_chat)
    TextView mChatTV;
    @BindView(R.id.tv_booking)
    TextView tvBooking;
    @BindView(R.id.main_view_profile)
    CoordinatorLayout main_view_profile;
    private HomeActivity mHomeActivity;
    /**
     * Read from the "profileDetailed" argument; its negation is passed as the second
     * ToolbarBuilder argument on own-profile toolbars.
     */
    private boolean isDetailed = false;
    private Context mContext;
    /**
     * Viewed profile id; compared with mUserId (the signed-in id) throughout to choose own-profile
     * or other-profile behaviour. A missing "bundle_user_id" argument falls back to mUserId, but
     * with no arguments at all it stays null, and null is treated as one's own profile.
     */
    private String mProfileId;
    private String mUserId;
    private BasicClub mClub;
    private ProfileUser mUser;
    private UserProfileTabAdapter mPageAdapter;
    private UserProfileContract.Presenter mPresenter;
    /**
     * Used only as a marker stored in mCurrentPickerId, so the crop result knows it belongs to the
     * profile photo.
     */
    private static final int PROFILE_PHOTO_REQUEST_CODE = 133;
    private static final String ARG_CURRENT_PICKER_ID = "arg_current_picker_id";
    private BottomMediaDialog bottomMediaDialog;
    /**
     * Saved in onSaveInstanceState and restored in onCreateView (0 when nothing was saved), so a
     * crop result that arrives after recreation still reaches changeProfilePhoto.
     */
    private int mCurrentPickerId;
    /**
     * True while a wall post, archive scorecard or multi-round archive is long-press selected and
     * the delete toolbar is shown.
     */
    private boolean isPostSelected = false;
    private WallFragment wallFragment;
    /**
     * Participants for a new one-to-one conversation, rebuilt on each chat request.
     */
    private SortedSet<ProfileUser> mAddedUsers;
    private ChatToActivity chatToActivity;
    /**
     * Set by onResume and setMenuVisibility and exposed through isMyProfile.
     */
    private boolean myProfile;
    String imageUsl;
    /**
     * Follow state from the presenter, flipped by followListener. It picks the follow or unfollow
     * label and whether the insights popup item shows.
     */
    boolean isFollowed;
    /**
     * When true, every navigation here adds the next fragment on top with addFragmentNull instead
     * of replacing this one, and the flag is forwarded in that fragment's bundle.
     */
    private boolean isFromTournamentDetail;

    /**
     * Creates the shared fragment on first use and returns that same object until newInstance
     * swaps it.
     */
    public static ProUserProfileFragment getInstance() {
        if (sInstance == null) {
            sInstance = new ProUserProfileFragment();
        }
        return sInstance;
    }

    /**
     * Always builds a fresh fragment and makes it the shared one, so later getInstance calls
     * return it.
     */
    public static ProUserProfileFragment newInstance() {
        return sInstance = new ProUserProfileFragment();
    }

    /**
     * Chatting with someone else opens a chat with their id and full name, which needs mUser from
     * setUserProfileView; on one's own profile the general chat screen opens.
     */
    @OnClick(R.id.tv_chat)
    void onChatClick() {
        if (!mUserId.equals(mProfileId))
            ChatActivity.start(getContext(), mProfileId, mUser.getFullName());
        else
            ChatActivity.start(getContext());
    }

    /**
     * The profile's website link is used only when it is non-empty and flagged as a website link;
     * otherwise a fixed default address is opened.
     */
    @OnClick(R.id.tv_booking)
    void onBookingClick() {
        String url = mUser.getWebsiteLink();
        if (!TextUtils.isEmpty(url) && mUser.getIsWebsiteLink()) {
            if (!url.contains("http")) {
                url = "https://" + url;
            }
        } else {
            url = "https://booking.example";
        }
        // ACTION_VIEW hands the address to whichever installed app handles it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @OnClick(R.id.iv_tab_profile_photo)
    void onProfileImageClick() {
        // Only the owner can change the avatar. The picker id is recorded so the crop result is
        // routed to changeProfilePhoto.
        if (mUserId.equals(mProfileId)) {
            bottomMediaDialog = BottomMediaDialog.newInstent(true);
            bottomMediaDialog.show(getFragmentManager(), BottomMediaDialog.TAG);
            mCurrentPickerId = PROFILE_PHOTO_REQUEST_CODE;
        }
    }

    /**
     * Null until onGetStories receives a non-empty list; while non-null, tapping the avatar opens
     * stories instead of the photo.
     */
    ArrayList<StoryModel> storyModels;

    @OnClick(R.id.tv_club_name)
    void onClubClick() {
        // A known club id opens that club's profile. On one's own profile with no club,
        // AddClubFragment opens instead. On another profile with no club, nothing happens.
        if (mClub != null && mClub.getCid() != null) {
            FragmentFlowUtils.goToProfileReplace(getFragmentManager(), ProfileType.CLUB.getValue(), mClub.getCid(), true, false, true, false, isFromTournamentDetail);
        } else if (mUserId.equals(mProfileId)) {
            AddClubFragment mAddClubFragment = AddClubFragment.getInstance();
            mAddClubFragment.changeFragmentBehavior(null, null);
            // Passes the tournament flag plus a true edit-profile flag so AddClubFragment knows
            // where it was opened from.
            FragmentFlowUtils.putBoolBoolBundle(mAddClubFragment, "isFromTournametDetail", isFromTournamentDetail, "Is from edit profile bundle key", true);
            if (isFromTournamentDetail) {
                FragmentFlowUtils.addFragmentNull(getActivity().getSupportFragmentManager(), mAddClubFragment, AddClubFragment.TAG);
            } else {
                FragmentFlowUtils.replaceFragment(getActivity().getSupportFragmentManager(), mAddClubFragment, AddClubFragment.TAG, FragmentFlowUtils.TransitionType.SLIDE_LEFT, true);
            }
        }
    }

    @OnClick(R.id.tv_followers)
    public void onFollowersClick() {
        // Sets the static resetSearch flag on HomeActivity before the followers list opens.
        HomeActivity.resetSearch = true;
        FollowersFragment followerFg = FollowersFragment.newInstance();
        // The list is for the viewed profile, passed under "user_id".
        FragmentFlowUtils.putStringBoolBundle(followerFg, "user_id", mProfileId, isFromTournamentDetail);
        if (isFromTournamentDetail) {
            FragmentFlowUtils.addFragmentNull(getActivity().getSupportFragmentManager(), followerFg, FollowersFragment.TAG);
        } else {
            FragmentFlowUtils.replaceFragment(getActivity().getSupportFragmentManager(), followerFg, FollowersFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);
        }
    }

    @OnClick(R.id.tv_following)
    public void onFollowingsClick() {
        // Same flow as onFollowersClick, but for the followings list.
        HomeActivity.resetSearch = true;
        FollowingsFragment followingswFg = FollowingsFragment.newInstance();
        FragmentFlowUtils.putStringBoolBundle(followingswFg, "user_id", mProfileId, isFromTournamentDetail);
        if (isFromTournamentDetail) {
            FragmentFlowUtils.addFragmentNull(getActivity().getSupportFragmentManager(), followingswFg, FollowingsFragment.TAG);
        } else {
            FragmentFlowUtils.replaceFragment(getActivity().getSupportFragmentManager(), followingswFg, FollowingsFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);
        }
    }

    @OnPageChange(R.id.view_pager)
    public void onPageChanged() {
        // A page swipe ends any selection mode: the selection is cleared on a tab fragment's
        // shared instance and the own-profile toolbar comes back.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // First stage, for request code 234: get the chosen image, falling back to the dialog's
        // capture file, then start a square crop.
        if (resultCode == Activity.RESULT_OK && requestCode == 234) {
            Bitmap selectedImage = ImagePicker.getImageFromResult(mContext, requestCode, resultCode, intent);
            // When ImagePicker gives no bitmap, the current media file of the bottom dialog is
            // decoded and passed with 600 to getResizedBitmap.
            if (null == selectedImage && bottomMediaDialog != null) {
                selectedImage = ImageUtils.getBitmapFromUri(getActivity(), Uri.fromFile(bottomMediaDialog.getCurrentMediaFile()));
                selectedImage = ImageUtils.getResizedBitmap(selectedImage, 600);

            }
            // Without a readable image, a snackbar shows the error and no crop starts.
            if (selectedImage == null) {
                showError(new RuntimeException("Cannot read image"));
                return;
            }
            // The decoded bitmap is written to a temporary file before cropping starts.
            ImageUtils.writeTempBitmap(selectedImage);
            // With no result intent, or one with no data Uri, the crop uses the capture file
            // instead.
            CropImage
                    .activity(intent == null || intent.getData() == null
                            ? Uri.fromFile(bottomMediaDialog.getCurrentMediaFile())
                            : intent.getData())
                    .setAspectRatio(1, 1)
                    .start(mHomeActivity);
        } else if (resultCode == Activity.RESULT_OK && requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // Second stage: the cropped image is decoded from the crop result's Uri and resized
            // with 600. It is uploaded only when mCurrentPickerId marks the profile photo; other
            // picker ids drop it.
            CropImage.ActivityResult result = CropImage.getActivityResult(intent);
            Bitmap bitmap = ImageUtils.getBitmapFromUri(mContext, result.getUri());
            bitmap = ImageUtils.getResizedBitmap(bitmap, 600);
            if (mCurrentPickerId == PROFILE_PHOTO_REQUEST_CODE) {
                mPresenter.changeProfilePhoto(bitmap);
            }
        }
        // Every result, handled here or not, is still passed to the superclass.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void showError(Exception ex) {
        // Errors appear as a short snackbar anchored on the root coordinator layout.
        Snackbar.make(main_view_profile, ex.getMessage(), Snackbar.LENGTH_SHORT).show();

    }

    @Override
    public void showProgress() {
        // Progress uses the host activity's shared progress bar, not a view inside this fragment.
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
     * Shows progress for 2000 ms on a Handler bound to the calling thread's looper, then hides it
     * and calls onResume directly. That rebuilds the toolbar and fetches the profile again.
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

    @Override
    public void onGetStories(ArrayList<StoryModel> storyModels) {
        // Only a non-empty list is stored; it gives the avatar a green border of width 5 as a
        // story marker. An empty list leaves the earlier state alone.
        if (storyModels.size() > 0) {
            this.storyModels = storyModels;
            mProfilePhotoIV.setBorderColor(ContextCompat.getColor(mContext, R.color.green));
            mProfilePhotoIV.setBorderWidth(5);
        }
    }

    /**
     * Opens StoriesFragment on top with a one-element profile list under "Story profile" and
     * starting position 0.
     */
    public void navigateToStoryM() {
        Fragment fragment = new StoriesFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Story profile", new ArrayList<>(Arrays.asList(mProfile)));
        bundle.putInt("Selected story pos", 0);
        fragment.setArguments(bundle);
        FragmentFlowUtils.addFragmentNull(getActivity().getSupportFragmentManager(), fragment, StoriesFragment.TAG);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the picker id across recreation so the crop stage can still match it.
        outState.putInt(ARG_CURRENT_PICKER_ID, mCurrentPickerId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before anything below touches them, setupView included.
        View rootView = inflater.inflate(R.layout.fragment_pro_user_profile, container, false);
        ButterKnife.bind(this, rootView);

        // get current picker info
        mCurrentPickerId = null != savedInstanceState ? savedInstanceState.getInt(ARG_CURRENT_PICKER_ID) : 0;

        // The host must be a HomeActivity; any other host makes this cast throw
        // ClassCastException, so the null check covers only a detached fragment.
        mContext = getActivity();
        mHomeActivity = (HomeActivity) getActivity();
        if (mHomeActivity != null) {
            mHomeActivity.setEnableDrawer(false);
        }
        mProfileCache = ProfilesCache.getInstance(mContext);
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            // The viewed id defaults to the signed-in id, so opening the screen without a target
            // shows one's own profile.
            mProfileId = mBundle.getString("bundle_user_id", mUserId);
            isDetailed = mBundle.getBoolean("profileDetailed", false);
            isFromTournamentDetail = mBundle.getBoolean("isFromTournametDetail");
        }
        // The tabs are built only when both ids are known. Otherwise the pager has no adapter and
        // no tabs.
        if (!Strings.isNullOrEmpty(mProfileId) && !Strings.isNullOrEmpty(mUserId)) {
            setupView(mProfileId.equals(mUserId));
        }

        // the presenter registers itself through setPresenter
        new UserProfilePresenter(this, mContext);

        // Tabs are generated from the adapter's page titles. With no adapter there are none, hence
        // the null guard on tab 1.
        mProfileTL.setupWithViewPager(mPager);
        // The "For Archive" preference preselects tab 1, which is the archive tab on one's own
        // profile.
        if (SharedPreferencesUtils.getBooleanFromPreferences(mContext, "For Archive") && mProfileTL.getTabAt(1) != null) {
            (mProfileTL.getTabAt(1)).select();
        }

        // The chat text view is hidden in every case; chat is reached through the overflow popup
        // instead.
        mChatTV.setVisibility(View.GONE);
        mPresenter.subscribe();

        // First fetch; the id may be null when the fragment had no arguments.
        mPresenter.getUserProfile(mProfileId);

        return rootView;
    }


    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (visible && mPresenter != null) {

            if (mProfileId != null && !mProfileId.equals(mUserId)) {
                myProfile = false;
                mPresenter.getUserProfile(mProfileId);
            } else {
                myProfile = true;
                mPresenter.getUserProfile(mUserId);
            }

        }
    }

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
     * Own-profile toolbar: a settings icon and a notifications icon. Each opens its screen with
     * the tournament flag and picks add or replace from it.
     */
    private void setMyProfileToolbar() {
        mHomeActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(true, !isDetailed)
                .iconRightCenter(R.drawable.ic_settings, view -> {
                    SettingsFragment settingsFragment = SettingsFragment.getsInstance();
                    FragmentFlowUtils.putBoolBundle(settingsFragment, "isFromTournametDetail", isFromTournamentDetail);
                    if (isFromTournamentDetail) {
                        FragmentFlowUtils.addFragmentNull(mHomeActivity.getSupportFragmentManager(), settingsFragment, SettingsFragment.TAG);
                    } else {
                        FragmentFlowUtils.replaceFragment(mHomeActivity.getSupportFragmentManager(), settingsFragment, SettingsFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);
                    }
                })
                .iconRightEdge(R.drawable.ic_notification, view -> {
                    HomeActivity.resetSearch = true;
                    NotificationsFragment notificationsFragment = NotificationsFragment.getInstance();
                    FragmentFlowUtils.putBoolBundle(notificationsFragment, "isFromTournametDetail", isFromTournamentDetail);
                    if (isFromTournamentDetail) {
                        FragmentFlowUtils.addFragmentNull(mHomeActivity.getSupportFragmentManager(), notificationsFragment, NotificationsFragment.TAG);
                    } else {
                        FragmentFlowUtils.replaceFragment(mHomeActivity.getSupportFragmentManager(), notificationsFragment, NotificationsFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);
                    }
                }, true)
                .build());
    }

    /**
     * getString needs an attached fragment, hence the isAdded guard. The follow button's label and
     * its checked state both come from followBtn, and the right-hand icon opens the overflow
     * popup.
     */
    private void setProfileToolbar(boolean followBtn) {
        if (isAdded()) {
            mHomeActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(false, false)
                    .title("")
                    .buttonRight(R.drawable.bckg_circle_white, followBtn ? getString(R.string.toolbar_unfollow) : getString(R.string.toolbar_follow), R.color.white, followListener, null,
                            followBtn)
                    .buttonRightIconRight(true,
                            view -> initiatePopupWindow(view)
                    )
                    .build());
        }
    }

    /**
     * Builds the overflow popup from menu_row, inflated through the FacebookSdk application
     * context, with insights, report and chat items. Any exception is printed and the method
     * returns whatever popup was made so far, possibly null, skipping the final setup.
     */
    private PopupWindow initiatePopupWindow(View mA) {
        LayoutInflater inflater;
        PopupWindow mDropdown = null;
        try {
            inflater = (LayoutInflater) FacebookSdk.getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.menu_row,
                    null);
            TextView mA2 = (TextView) layout.findViewById(R.id.ItemA);
            TextView mB = (TextView) layout.findViewById(R.id.ItemB);
            TextView mChatTxt = (TextView) layout.findViewById(R.id.ItemC);
            View mLine = layout.findViewById(R.id.lineMenuChat);
            View mLine1 = layout.findViewById(R.id.lineMenu);
            mA2.setText(getString(R.string.insightsS));
            mA2.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.insight_user_icon, 0, 0, 0);
            mB.setText(getString(R.string.report_title));
            mB.setCompoundDrawablesWithIntrinsicBounds(R.drawable.report_icon, 0, 0, 0);
            // The condition reduces to "not (pro and followed)". A followed pro keeps insights; an
            // unfollowed pro or any non-pro loses the item and its divider.
            if (!mUser.isPro() || mUser.isPro() && !isFollowed) {
                mA2.setVisibility(View.GONE);
                mLine1.setVisibility(View.GONE);
            }
            mLine.setVisibility(View.VISIBLE);
            mChatTxt.setVisibility(View.VISIBLE);
            // measure(0, 0) measures with unspecified specs so the wrap-content popup has a size
            // before it is shown.
            layout.measure(0, 0);

            mDropdown = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.
                            WRAP_CONTENT, true);
            mDropdown.setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.bckg_rect_rounded_white));

            mDropdown.showAsDropDown(mA, 0, 0);
            // mDropdown is assigned more than once, so the anonymous listeners need this final
            // copy.
            PopupWindow finalMDropdown = mDropdown;
            mChatTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finalMDropdown.dismiss();
                    individualChatM();
                }
            });
            mA2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finalMDropdown.dismiss();
                    // Insights opens push settings for the viewed profile, with the tournament
                    // flag.
                    FragmentFlowUtils.gotoPushSettingsReplace(mHomeActivity.getSupportFragmentManager(), 0, mProfileId, isFromTournamentDetail);
                }
            });
            mB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finalMDropdown.dismiss();
                    onInappropriateClick();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            return mDropdown;
        }
        mDropdown.setBackgroundDrawable(new ColorDrawable());
        mDropdown.setOutsideTouchable(true);
        mDropdown.setFocusable(true);
        return mDropdown;

    }

    private void individualChatM() {
        // The set starts with the viewed user. The signed-in user comes from the cache
        // asynchronously, so createConversation runs only inside that callback, once both members
        // are present.
        mAddedUsers = new TreeSet<>();
        mAddedUsers.add(mUser);
        mProfileCache.getProfile(mUserId, profile -> {
            mAddedUsers.add((ProfileUser) profile);
            mPresenter.createConversation(mAddedUsers);
        });
    }

    @Override
    public void goToConversation(Conversation conversation) {
        // Presenter callback after createConversation; MessagesFragment replaces this screen with
        // an empty first argument and the new conversation's id and object.
        MessagesFragment fragment = MessagesFragment.newInstance("", conversation.getId(), conversation);
        FragmentFlowUtils.replaceFragment(getFragmentManager(), fragment, MessagesFragment.TAG,
                FragmentFlowUtils.TransitionType.NONE, true);
    }

    /**
     * The toolbar follow button is a CheckBox whose checked state has already flipped when this
     * runs. Other views are ignored. Label and isFollowed change right here, not in a presenter
     * callback.
     */
    private View.OnClickListener followListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v instanceof CheckBox) {
                CheckBox bt = (CheckBox) v;
                if (bt.isChecked()) {
                    mPresenter.followUser(mProfileId);
                    bt.setText(getString(R.string.toolbar_unfollow));
                    bt.setChecked(true);
                    isFollowed = true;
                    // Following a pro also reveals the overflow icon and jumps straight to that
                    // profile's push settings.
                    if (mUser.isPro()){
                        mHomeActivity.setBtnRightIconRightVisibility(true);
                        FragmentFlowUtils.gotoPushSettingsReplace(mHomeActivity.getSupportFragmentManager(), 0, mProfileId, isFromTournamentDetail);
                    }
                } else {
                    mPresenter.unfollowUser(mProfileId);
                    // The unfollow path sets a literal " Follow " label rather than the
                    // toolbar_follow resource used elsewhere.
                    bt.setText(" Follow ");
                    bt.setChecked(false);
                    isFollowed = false;
                    mHomeActivity.setBtnRightIconRightVisibility(true);
                }
            }
        }
    };

    /**
     * Blank-title toolbar with the same detail flag as the own-profile one.
     */
    private void setEmptyToolbar() {
        mHomeActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(false, !isDetailed)
                .title("")
                .build());
    }

    private void setupView(boolean isUserProfile) {
        // On one's own profile the edit icon is hidden and the host selects tab 5.
        if (isUserProfile) {
            editProfileImage.setVisibility(View.GONE);
            mHomeActivity.selectTab(5);
        }
        mFollowersTV.setVisibility(View.VISIBLE);
        mFollowingTV.setVisibility(View.VISIBLE);
        mRankTV.setVisibility(View.GONE);

        if (isUserProfile) {
            setMyProfieView();
        } else {
            setOtherProfileView();
        }

        // TabLayout's first child is its tab strip. When that is a LinearLayout, a white 2x1
        // gradient is drawn between tabs with 10 px divider padding.
        View vg = mProfileTL.getChildAt(0);
        if (vg instanceof LinearLayout) {
            LinearLayout vgLL = (LinearLayout) vg;
            vgLL.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

            GradientDrawable gdd = new GradientDrawable();
            gdd.setColor(getResources().getColor(R.color.white));
            gdd.setSize(2, 1);

            vgLL.setDividerPadding(10);
            vgLL.setDividerDrawable(gdd);
        }
    }

    /**
     * Own-profile tabs: wall at index 0 with the remove-post callback and the shared
     * ArchiveFragment at index 1 with both archive long-press callbacks. Only this layout can
     * enter selection mode.
     */
    private void setMyProfieView() {

        mPageAdapter = new UserProfileTabAdapter(getChildFragmentManager());
        wallFragment = WallFragment.newInstance();
        wallFragment.setRemovePostCallback(this);
        FragmentFlowUtils.putStringBoolBundle(wallFragment, "bundle_user_id", mProfileId, isFromTournamentDetail);
        ArchiveFragment archiveFragment = ArchiveFragment.getInstance();
        archiveFragment.setmRemoveArchiveCallback(this);
        archiveFragment.setMultiRoundArchiveLongClicked(this);
        mPageAdapter.addFragment(wallFragment, getString(R.string.profile_wall));
        mPageAdapter.addFragment(archiveFragment, getString(R.string.profile_archive));

        mPager.setAdapter(mPageAdapter);
    }

    /**
     * Other-profile tabs: the wall, without a remove callback, and stats for the viewed profile
     * under "stats_scorecard_other_user".
     */
    private void setOtherProfileView() {
        mPageAdapter = new UserProfileTabAdapter(getChildFragmentManager());
        wallFragment = WallFragment.newInstance();
        FragmentFlowUtils.putStringBoolBundle(wallFragment, "bundle_user_id", mProfileId, isFromTournamentDetail);
        StatsFragment statsFragment = StatsFragment.newInstance("stats_scorecard_other_user", mProfileId);
        mPageAdapter.addFragment(wallFragment, getString(R.string.profile_wall));
        mPageAdapter.addFragment(statsFragment, getString(R.string.profile_stats));

        mPager.setAdapter(mPageAdapter);
    }

    @Override
    public void setPresenter(UserProfileContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Binds the avatar and installs its click behaviour through setUserProfileAvatarForUpdate.
     */
    private void setUserPhoto(String mUrl) {
        setUserProfileAvatarForUpdate(mContext, mProfilePhotoIV, mUrl);
    }

    /**
     * Needs mUser already set: it stores the full name in DataManager and binds the avatar with
     * initials from first and last name. Tap priority: stories when storyModels is non-null and
     * non-empty; else a blank url goes to onProfileImageClick; else ShowPhotoActivity with the
     * url.
     */
    public void setUserProfileAvatarForUpdate(final Context context, ImageView targetView, final String url) {

        DataManager.getInstance().setUserName(mUser.getFullName());
        ImageBindUtils.setUserProfileAvatar(mContext, mProfilePhotoIV, url + "", mUser.getFirstName(), mUser.getLastName());
        // This local copy is read fresh from preferences and shadows the field inside the click
        // listener.
        final String mUserId = SharedPreferencesUtils.getStringFromPreferences(context, "user_id");
        if (targetView != null) {
            try {
                targetView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (storyModels != null) {
                            if (storyModels.size() > 0) {
                                navigateToStoryM();
                            }

                        } else {
                            if (url == null || url.trim().equalsIgnoreCase("")) {
                                onProfileImageClick();
                            } else {
                                try {
                                    Intent i = new Intent(context, ShowPhotoActivity.class);
                                    i.putExtra("bundleImage", url);
                                    // Only the owner's id is passed, so the photo screen knows it
                                    // is showing the viewer's own photo.
                                    if (mUserId.equals(mProfileId))
                                        i.putExtra("user_id", mUserId);
                                    context.startActivity(i);
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                });

            } catch (Exception e) {
            }
        }
    }

    private void setUserBackground(String mUrl) {
        ImageBindUtils.setUserProfileBackground(mContext, mProfileBackgroundIV, mUrl);
    }

    /**
     * The full name also becomes the host toolbar's centre text.
     */
    private void setUserName(String fullName, String userName) {
        mFullNameTV.setText(fullName);
        mUserNameTV.setText(userName);
        mHomeActivity.setCenterText(fullName);
    }

    /**
     * mClub is saved for onClubClick. The text is the club's name when it is non-empty, otherwise
     * a mod-flow label. Failing both, an add-club prompt shows on one's own profile, and another
     * profile keeps its previous text.
     */
    private void setUserClub(ProfileUser profile) {
        if (isAdded()) {
            BasicClub club = profile.getClub();
            mClub = club;

            if (club != null && !club.getName().isEmpty()) {
                mClubNameTV.setText(club.getName());

            } else if (profile.getIsModFlow()) {
                mClubNameTV.setText(getString(R.string.no_madS));
            } else {
                if (mProfileId == null || mProfileId.equals(mUserId)) {
                    mClubNameTV.setText(getString(R.string.profile_header_add_club));
                }
            }
        }
    }

    /**
     * A pro gets an orange badge with a fixed label instead of a number; everyone else gets a
     * green badge with the handicap formatted by HandicapUtils. The badge is shown in both cases.
     */
    private void setUserHandicap(double handicap, boolean isPro) {
        if (isAdded()) {
            Drawable mBG = null;
            if (isPro) {
                mBG = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange);
                mHandicapTV.setText(mContext.getString(R.string.profile_header_pga_handicap));
            } else {
                mBG = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green);
                mHandicapTV.setText(HandicapUtils.display(handicap));
            }

            mHandicapFL.setBackground(mBG);
            mHandicapFL.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUserProfileView(ProfileUser profile, boolean isFollowed) {
        this.isFollowed = isFollowed;
        this.mProfile = profile;
        setProgressbarVisibility(false);
        if (isAdded()) {
            if (mProfileId != null && !mProfileId.equals(mUserId)) {
                setProfileToolbar(isFollowed);
                // On another profile the booking button appears only when the website-link flag is
                // set.
                if (profile.getIsWebsiteLink()) {
                    tvBooking.setText(mContext.getString(R.string.bookingS));
                    tvBooking.setVisibility(View.VISIBLE);
                } else {
                    tvBooking.setVisibility(View.GONE);
                }

            } else {
                // One's own profile refreshes the shared cache, and the booking button is always
                // shown, labelled registered or register by the website flag.
                mProfileCache.updateProfile(profile);
                tvBooking.setVisibility(View.VISIBLE);
                if (profile.getIsWebsiteLink()) {
                    tvBooking.setText(mContext.getString(R.string.registeredS));
                } else {
                    tvBooking.setText(mContext.getString(R.string.registerS));
                }
            }
            // mUser must be set before the header setters, because setUserProfileAvatarForUpdate
            // and the wall update read it.
            mUser = profile;

            setUserPhoto(profile.getAvatar());
            setUserBackground(profile.getBackground());
            setUserName(profile.getFullName(), "@" + profile.getUsername());
            setUserClub(profile);
            setUserHandicap(profile.getHandicap(), profile.isPro());

            // A followed pro shows the overflow icon, which leads to insights.
            if (profile.isPro() && isFollowed) {
                mHomeActivity.setBtnRightIconRightVisibility(true);
            }
            if (wallFragment != null) {
                // The wall gets the first word of the full name: "Jane Doe" gives "Jane". Only
                // one's own wall refreshes its adapter.
                wallFragment.setUserName(mUser.getFullName().split(" ")[0]);
                if (mProfileId.equals(mUserId))
                    wallFragment.notifyAdapter();
            }
        }
    }

    @Override
    public void setProgressbarVisibility(boolean isVisible) {
        mHomeActivity.setProgressbarVisibility(isVisible);
    }

    @Override
    public void setFollowingCount(int followingCount) {
        // Text is the label followed by the count in parentheses, so a count of 12 reads "<label>
        // (12)".
        mFollowingTV.setText(mContext.getString(R.string.profile_tab_btn_following) + " (" + followingCount + ")");
    }

    @Override
    public void setFollowersCount(int followersCount) {
        mFollowersTV.setText(mContext.getString(R.string.profile_tab_followers_btn) + " (" + followersCount + ")");
    }

    @Override
    public void onLongPostClick(Post post, RemovablePostAdapter.PostLongClicked.PostCallback callback) {
        isPostSelected = true;

        mHomeActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(true, !isDetailed)
                .iconRightEdge(R.drawable.ic_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callback.onPostRemoveClick();
                        setMyProfileToolbar();
                        isPostSelected = false;
                        mPresenter.removePost(post.getId());
                        WallFragment.getInstance().removePost(post);
                    }
                }, false)
                .build());
    }

    /**
     * Returns true when back was consumed to cancel a selection: tab 0 clears the wall post, any
     * other tab the archive entry. It returns false when nothing was selected.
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

    @Override
    public void onLongArchiveClick(ScorecardBase scBase, ArchiveListAdapter.ArchiveLongClicked.ArchiveCallback callback) {
        isPostSelected = true;
        mHomeActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(true, !isDetailed)
                .iconRightEdge(R.drawable.ic_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callback.onArchiveRemoveClick();
                        setMyProfileToolbar();
                        isPostSelected = false;
                        mPresenter.getSelectedArchiveStatistic(scBase);
                        mPresenter.removeArchive(scBase);
                    }
                }, false)
                .build());
    }

    @Override
    public void onSpamClick() {
        // A spam report uses the first entry of REPORT_REASON, with the signed-in id as reporter
        // and the viewed id as target.
        mPresenter.onRequestReport(mUserId, mProfileId, Constants.REPORT_REASON[0]);
    }

    @Override
    public void onInappropriateClick() {
        ReportOptionFragment reportOptionFg = new ReportOptionFragment();
        Bundle values = new Bundle();
        values.putString("report post id bundel key", mUserId);
        values.putString("report post author id bundel key", mProfileId);
        values.putBoolean("report for user bundle key", true);
        reportOptionFg.setArguments(values);

        FragmentFlowUtils.addFragmentNull(getActivity().getSupportFragmentManager(), reportOptionFg, ReportOptionFragment.TAG);
    }

    /**
     * Reflects the last onResume or setMenuVisibility call; false before either has run.
     */
    public boolean isMyProfile() {
        return myProfile;
    }

    @Override
    public void onLongMultiRoundArchiveClick(MultiRound multiRound, MultiRoundAdapter.MultiRoundArchiveLongClicked.MultiRoundArchiveCallback callback) {
        isPostSelected = true;
        mHomeActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(true, !isDetailed)
                .iconRightEdge(R.drawable.ic_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        for (int i = 0; i < multiRound.getTournamentsRound().size(); i++) {
                            mPresenter.getSelectedMultiRoundArchiveStatistic(multiRound.getTournamentsRound().get(i));
                            mPresenter.removeMultiRoundArchive(multiRound.getTournamentsRound().get(i));
                        }
                        callback.onMultiRoundArchiveRemoveClick();
                        setMyProfileToolbar();
                        isPostSelected = false;
                    }
                }, false)
                .build());
    }

}
