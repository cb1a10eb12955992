/*
 * Runs the home screen: the signed-in user's header (photo, background, name, club, handicap,
 * follower counts), a horizontal stories strip and a paged timeline of posts. It is the View side
 * of HomeContract, and the presenter pushes data in through the set/append/on callbacks.
 * onCreateView wires the views and adapters, onResume clears and refetches the timeline and
 * subscribes the presenter, and onPause unsubscribes it. Media chosen through BottomMediaDialog
 * comes back in onActivityResult, is decoded, rotated, cropped or compressed, and is held in
 * mBitmap or mVideoOutUri until it is put into HomePostFragment's Bundle. Flagged users also get
 * forced password-change and profile-completion dialogs, which write to the Realtime Database.
 */
package com.pelvovik.golfHubber.ui.main.home;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.facebook.FacebookSdk;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.mvc.imagepicker.ImagePicker;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.BasicClub;
import com.pelvovik.golfHubber.data.remote.Post;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.base.BaseActivity;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.common.DateOnlyPickerSignUpDialog;
import com.pelvovik.golfHubber.ui.common.HandicapPickerDialog;
import com.pelvovik.golfHubber.ui.common.PostContentAdapter;
import com.pelvovik.golfHubber.ui.listener.OnListitemClick;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.add_club.AddClubFragment;
import com.pelvovik.golfHubber.ui.main.chat.ChatActivity;
import com.pelvovik.golfHubber.ui.main.follow.followers.FollowersFragment;
import com.pelvovik.golfHubber.ui.main.follow.followings.FollowingsFragment;
import com.pelvovik.golfHubber.ui.main.home_post.BottomMediaDialog;
import com.pelvovik.golfHubber.ui.main.home_post.HomePostFragment;
import com.pelvovik.golfHubber.ui.main.notifications.NotificationsFragment;
import com.pelvovik.golfHubber.ui.main.profile.profile_club.ClubProfileFragment;
import com.pelvovik.golfHubber.ui.main.report_post.ReportOptionFragment;
import com.pelvovik.golfHubber.ui.main.search.SearchFragment;
import com.pelvovik.golfHubber.ui.main.stories.stories_main.StoriesFragment;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.DialogUtil;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.GenderDialog;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.ImageCompression;
import com.pelvovik.golfHubber.utils.ImageUtils;
import com.pelvovik.golfHubber.utils.PathUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.pelvovik.golfHubber.utils.VideoUtils;
import com.pelvovik.golfHubber.utils.interfaces.OnGenderListener;
import com.pelvovik.golfHubber.utils.interfaces.OnReportDialogClick;
import com.theartofdev.edmodo.cropper.CropImage;

import im.ene.toro.widget.Container;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * One instance is the callback target for many sources: story taps (OnListitemClick), post actions
 * from PostsAdapter, the report dialog, and the gender, date and handicap pickers. Their results
 * all return here and act on fields shared across those flows, such as deleteOrReportPost and the
 * tv_set_signup_* views.
 */
public class HomeFragment extends Fragment implements OnListitemClick, HomeContract.View, PostContentAdapter.Callback, OnReportDialogClick, OnGenderListener, DatePickerDialog.OnDateSetListener, HandicapPickerDialog.Callback {

    /**
     * Static so the static expandToolbar can reach it. It is reassigned on every onCreateView and
     * also serves as the Snackbar anchor in showError.
     */
    public static CoordinatorLayout mRootLayout;
    /**
     * Stored in mCurrentPickerId when the picker is opened from the profile photo. After a crop it
     * sends the bitmap to changeProfilePhoto instead of the new-post composer.
     */
    private static final int PROFILE_PHOTO_REQUEST_CODE = 133;
    /**
     * Bundle key under which mCurrentPickerId survives recreation, so a crop result that arrives
     * after a rebuild is still routed correctly.
     */
    private static final String ARG_CURRENT_PICKER_ID = "arg_current_picker_id";
    public final static String TAG = "HomeFragment";

    /**
     * Static timeline container, found by hand rather than bound, and replaced each time the view
     * is created.
     */
    public static Container mPostsRV;

    @BindView(R.id.tv_chat_badge)
    TextView mBadgeTV;

    @BindView(R.id.fl_chat_badge)
    FrameLayout mBadgeFL;
    @BindView(R.id.tv_fullname)
    TextView mFullNameTV;
    @BindView(R.id.tv_username)
    TextView mUserNameTV;
    @BindView(R.id.et_new_post)
    EditText mNewPostET;
    @BindView(R.id.iv_tab_profile_photo)
    ImageView mProfilePhotoIV;
    @BindView(R.id.iv_background)
    ImageView mProfileBackgroundIV;
    @BindView(R.id.tv_followers)
    TextView mFollowersTV;

    @BindView(R.id.tv_following)
    TextView mFollowingTV;
    @BindView(R.id.fl_handicap)
    FrameLayout mHandicapFL;
    @BindView(R.id.tv_profile_handicap)
    TextView mHandicapTV;
    @BindView(R.id.tv_club_name)
    TextView mClubNameTV;
    @BindView(R.id.iv_camera)
    ImageView mCameraIV;

    @BindView(R.id.tv_chat)
    TextView mChatTV;


    /**
     * Kept as a field so showUserProfileDialog can see whether one is already showing and avoid
     * stacking a second copy.
     */
    private Dialog profileDialog;

    private PostsAdapter mPostAdapter;
    @BindView(R.id.storieList)
    RecyclerView storieList;
    /**
     * Copy of the latest stories set. The whole list goes to StoriesFragment together with the
     * tapped position, so its order must match what storiesAdapter shows.
     */
    ArrayList<Profile> profileStories;

    private StoriesAdapter storiesAdapter;
    private HomePresenter mHomePresenter;

    @BindView(R.id.editProfileImage)
    ImageView editProfileImage;
    @BindView(R.id.liveTag)
    TextView liveTag;
    @BindView(R.id.emptyView)
    TextView mEmptyView;
    /**
     * The post chosen in the option popup. onSpamClick, onInappropriateClick, onPostRemoved,
     * onReportSuccessView and the report-flag branch of onResume all read it, so it must be set
     * before any of them runs.
     */
    Post deleteOrReportPost;

    /**
     * Read from preferences in onCreateView. A post is treated as the user's own (edit/delete)
     * only when its author equals this id; otherwise the popup offers Report.
     */
    String userId;
    private HomeContract.Presenter mPresenter;
    /**
     * Holds the instance most recently made by getInstance; each call replaces it.
     */
    public static HomeFragment sInstance;
    public static AppBarLayout myAppbarContainer;
    /**
     * Request code the crop result arrives under in onActivityResult.
     */
    final int PIC_CROP = 203;
    private BottomMediaDialog bottomMediaDialog;

    /**
     * Cropped and resized photo waiting for the composer. goToHomePostFragment moves it into a
     * Bundle and clears it so it is not sent twice.
     */
    private Bitmap mBitmap;
    /**
     * Video waiting for the composer. When both are set, it takes precedence over mBitmap in both
     * goTo methods.
     */
    private Uri mVideoOutUri;

    /**
     * Which picker started the current media flow. It is compared with PROFILE_PHOTO_REQUEST_CODE
     * when the crop returns.
     */
    private int mCurrentPickerId;
    /**
     * Set when a crop for a post comes back. The onResume that follows then opens HomePostFragment
     * and skips rebuilding the toolbar and subscribing.
     */
    private boolean isMediaPicked = false;

    /**
     * Database root. Both user dialogs write multi-path updates under users/<id>/… through it.
     */
    private DatabaseReference mUsersRef;

    private String mUserName;
    private BasicClub mClub;
    private HomeActivity mHomeActivity;

    /**
     * Stops the scroll listener from asking for another page while one is loading. It is set after
     * a request and cleared in appendUserTimelinePosts.
     */
    private boolean isLoading = false;
    /**
     * Refreshed on every scroll event from the layout manager and compared to decide when to load
     * the next page.
     */
    private int mLastVisibleItem, mTotalItemCount;
    /**
     * Static first name, used as the avatar text when no photo URL is present.
     */
    public static String mUserFirstName = "";
    private LinearLayoutManager mLinearLayoutManager;
    private ProfilesCache mProfilesCache;
    private Context mContext;
    @BindView(R.id.swipeToRefreshHome)
    SwipeRefreshLayout swipeToRefreshHome;
    private HandicapPickerDialog mHandicapDialog;
    /**
     * The tv_set_signup_* fields point into the profileDialog currently built and are rebound each
     * time it is created. The gender, date and handicap callbacks write their results into them.
     */
    private TextView tv_set_signup_handicap;
    private TextView tv_set_signup_month;
    private TextView tv_set_signup_year;
    private TextView tv_set_signup_gender;
    private String dobString;
    /**
     * Month and year pickers share onDateSet. This flag, set by whichever field was tapped,
     * decides which TextView receives the result.
     */
    private boolean isSelectMonth = false;

    public HomeFragment() {
    }

    /**
     * Builds a new fragment on every call and records it in sInstance; it does not reuse an
     * existing instance.
     */
    public static HomeFragment getInstance() {
        return sInstance = new HomeFragment();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persisting the picker id lets a crop result delivered after process or configuration
        // recreation still reach the profile-photo branch.
        outState.putInt(ARG_CURRENT_PICKER_ID, mCurrentPickerId);
    }

    /**
     * Expands the app bar by sending the behavior an upward fling of velocity -10000 on the y
     * axis. onCreateView must have run first so the static views are set. Without a behavior it
     * does nothing.
     */
    public static void expandToolbar() {
        CoordinatorLayout.LayoutParams param = (CoordinatorLayout.LayoutParams) myAppbarContainer.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) param.getBehavior();
        if (behavior != null) {
            behavior.onNestedFling(mRootLayout, myAppbarContainer, null, 0, -10000, false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Restores the picker id saved in onSaveInstanceState. On a fresh start it stays at the
        // int default of 0, which matches no picker.
        if (savedInstanceState != null) {
            mCurrentPickerId = savedInstanceState.getInt(ARG_CURRENT_PICKER_ID);
        }
        // These three are static fields, and ButterKnife binds only instance fields, so they are
        // looked up by hand.
        mPostsRV = view.findViewById(R.id.rv_home_posts);
        mRootLayout = view.findViewById(R.id.rootLayout);
        myAppbarContainer = view.findViewById(R.id.my_appbar_container);
        ButterKnife.bind(this, view);
        // The cast assumes the host is HomeActivity. Every later mHomeActivity use (toolbar,
        // badges, progress, dialogs) relies on it.
        mHomeActivity = (HomeActivity) getActivity();
        if (mHomeActivity != null) {
            mHomeActivity.setEnableDrawer(true);
        }

        mContext = getActivity();
        userId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        profileStories = new ArrayList<>();
        // mHomePresenter is a second presenter kept here only so onSwipRefresh can reset its
        // isPostsLimitReached. Fetching itself goes through mPresenter.
        mHomePresenter = new HomePresenter(this, mContext);
        mProfilesCache = ProfilesCache.getInstance(mContext);
        editProfileImage.setVisibility(View.GONE);

        swipeToRefreshHome.setColorSchemeResources(R.color.green);
        swipeToRefreshHome.setOnRefreshListener(() -> onSwipRefresh());

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // Stories scroll sideways on their own layout manager. The timeline keeps
        // mLinearLayoutManager because the pagination listener queries it.
        storieList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        storiesAdapter = new StoriesAdapter(this);
        // mPresenter must already be set through setPresenter, since getCachedPosts is called
        // here. Starting from the cached posts shows content while the refetch in onResume runs.
        mPostAdapter = new PostsAdapter(mContext, mPresenter.getCachedPosts(), getFragmentManager(), this, false, true);
        mPostsRV.setLayoutManager(mLinearLayoutManager);
        mPostsRV.setAdapter(mPostAdapter);
        // The two opposite one-pixel scrolls leave the position unchanged, but they make the
        // container dispatch scroll events once after the adapter is attached.
        mPostsRV.smoothScrollBy(0, 1);
        mPostsRV.smoothScrollBy(0, -1);
        storieList.setAdapter(storiesAdapter);
        // The strip and its label stay hidden until onStoriesReceived reports at least one
        // profile.
        storieList.setVisibility(View.GONE);
        liveTag.setVisibility(View.GONE);
        mUsersRef = FirebaseDatabase.getInstance().getReference();
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void onSwipRefresh() {
        // A refresh empties the list and clears the presenter's end-of-list flag before asking for
        // posts again. Passing true marks a refresh, while the scroll listener passes false for
        // follow-up pages.
        mPostAdapter.clearAdapter();
        mHomePresenter.isPostsLimitReached = false;
        mPresenter.fetchTimelinePosts(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the timeline from scratch, so returning from any other screen shows
        // fresh posts.
        onSwipRefresh();

        if (mHomeActivity != null) {
            mHomeActivity.selectTab(1);
        }
        // When the stored report flag is true it is set back to false first, so this branch runs
        // once per set. deleteOrReportPost is then removed from the list and the success dialog is
        // shown.
        if (SharedPreferencesUtils.getBooleanFromPreferences(mContext, "report on post preference success flag")) {
            SharedPreferencesUtils.putBoolean(mContext, "report on post preference success flag", false);
            mPostAdapter.removeListItem(deleteOrReportPost);
            DialogUtil.showReportSuccessDialog(mContext, false);
        }
        // After media was cropped for a post, resume goes straight to the composer. The toolbar
        // setup and presenter subscribe below are skipped.
        if (isMediaPicked) {
            isMediaPicked = false;
            goToHomePostFragment();
        } else {
            // Rebuilds the activity toolbar with search and notification icons. Both handlers set
            // HomeActivity.resetSearch before replacing the current fragment.
            mHomeActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(true, true)
                    .iconRightCenter(R.drawable.ic_search, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HomeActivity.resetSearch = true;
                            Fragment srchfrag = SearchFragment.getInstance();
                            FragmentFlowUtils.replaceFragment(mHomeActivity.getSupportFragmentManager(),
                                    srchfrag, SearchFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);
                        }
                    }).iconRightEdge(R.drawable.ic_notification, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HomeActivity.resetSearch = true;
                            Fragment notfrag = NotificationsFragment.getInstance();

                            FragmentFlowUtils.replaceFragment(mHomeActivity.getSupportFragmentManager(),
                                    notfrag, NotificationsFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);
                        }
                    }, true).build());

            // Subscribing happens only on this branch, while onPause always unsubscribes.
            mPresenter.subscribe();
            mHomeActivity.setIconRightEdgeEnabled(true);
        }

        // Syncs the chat badge with the count the activity holds.
        updateBadge(mHomeActivity.getmChatBadges());
    }

    @Override
    public void onPause() {
        // Unsubscribes before the superclass pause runs, so presenter callbacks stop while the
        // fragment is leaving the foreground.
        mPresenter.unsubscribe();
        super.onPause();
    }

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void setUserPhoto(String imgUrl) {
        // A null or blank URL shows a placeholder avatar built from the first name and makes the
        // photo tappable to pick a new one. With a URL, the real avatar is loaded and no listener
        // is set here.
        if (imgUrl == null || imgUrl.trim().equalsIgnoreCase("")) {
            ImageBindUtils.setUserProfileAvatarForUpdatePlaceHolder(mContext,
                    mProfilePhotoIV, imgUrl, mUserFirstName, mUserFirstName);
            mProfilePhotoIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onProfileImageClick();
                }
            });
        } else {
            ImageBindUtils.setUserProfileAvatarForUpdate(mContext,
                    mProfilePhotoIV, imgUrl, mUserFirstName, mUserFirstName);
        }
    }

    @Override
    public void setUserBackground(String imgUrl) {
        ImageBindUtils.setUserProfileBackground(mContext, mProfileBackgroundIV, imgUrl);
    }

    @Override
    public void setUserProfile(ProfileUser user) {
        // A pending password change wins. The profile dialog opens directly only when no password
        // flag is set; otherwise the password dialog chains into it after success.
        if (user.getPasswordUpdate() != null && user.getPasswordUpdate()) {
            showUserPasswordDialog(mHomeActivity, user);
        } else if (user.getSystemPlayer() != null && user.getSystemPlayer()) {
            showUserProfileDialog(mHomeActivity, user);
        }
    }

    @OnClick(R.id.tv_chat)
    void onChatClick() {
        ChatActivity.start(mHomeActivity);
    }

    @OnClick(R.id.bt_new_post)
    public void onNewPostClick() {
        // Opens the composer with no media; only the display name and the home_fragment flag are
        // passed.
        Fragment mFragment = HomePostFragment.getInstance();
        Bundle mBundle = new Bundle();
        mBundle.putString("bundle_user_name", mUserName);
        mBundle.putBoolean("home_fragment", true);
        mFragment.setArguments(mBundle);

        FragmentFlowUtils.replaceFragment(getActivity().getSupportFragmentManager(), mFragment,
                HomePostFragment.TAG, FragmentFlowUtils.TransitionType.SLIDE_LEFT, true);
    }

    @OnClick(R.id.iv_tab_profile_photo)
    void onProfileImageClick() {
        // mCurrentPickerId is set so the crop that eventually returns is treated as a new profile
        // photo.
        bottomMediaDialog = BottomMediaDialog.newInstent(true);
        bottomMediaDialog.show(getFragmentManager(), BottomMediaDialog.TAG);
        mCurrentPickerId = PROFILE_PHOTO_REQUEST_CODE;
    }

    @OnClick(R.id.tv_club_name)
    public void onClubNameClick() {
        // The club label decides the action. If it shows the add-club prompt, AddClubFragment
        // opens; otherwise, if a club is known, its profile opens. With the mod-flow label and no
        // club, nothing happens.
        if (mClubNameTV.getText().equals(getString(R.string.profile_header_add_club))) {
            HomeActivity.resetSearch = true;
            AddClubFragment fragment = AddClubFragment.getInstance();
            fragment.changeFragmentBehavior(null, null);
            // Marks the add-club screen as opened from profile editing rather than from a
            // tournament detail.
            FragmentFlowUtils.putBoolBoolBundle(fragment, "isFromTournametDetail",
                    false, "Is from edit profile bundle key", true);
            FragmentFlowUtils.replaceFragment(getActivity().getSupportFragmentManager(), fragment,
                    AddClubFragment.TAG, FragmentFlowUtils.TransitionType.SLIDE_LEFT, true);
        } else if (mClub != null) {
            ClubProfileFragment fragment = ClubProfileFragment.newInstance();
            // The club profile is found only by its id.
            FragmentFlowUtils.putStringBundle(fragment, "bundle_club_id", mClub.getCid());
            FragmentFlowUtils.replaceFragment(getActivity().getSupportFragmentManager(), fragment,
                    ClubProfileFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);
        }
    }

    @OnClick(R.id.tv_followers)
    public void onFollowersClick() {
        HomeActivity.resetSearch = true;
        // Followers and followings are always loaded for the signed-in user, whose id is read
        // fresh from preferences.
        FollowersFragment mFragment = FollowersFragment.newInstance();
        FragmentFlowUtils.putStringBundle(mFragment, "user_id",
                SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id"));
        FragmentFlowUtils.replaceFragment(getActivity().getSupportFragmentManager(), mFragment,
                FollowersFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);
    }

    @OnClick(R.id.tv_following)
    public void onFollowingsClick() {
        HomeActivity.resetSearch = true;
        FollowingsFragment mFragment = FollowingsFragment.newInstance();
        FragmentFlowUtils.putStringBundle(mFragment, "user_id",
                SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id"));
        FragmentFlowUtils.replaceFragment(getActivity().getSupportFragmentManager(), mFragment,
                FollowingsFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);
    }

    @OnClick(R.id.editProfileImage)
    public void onAddClicked() {
        // Opens the picker for a post; mCurrentPickerId is left unchanged.
        bottomMediaDialog = BottomMediaDialog.newInstent(false);
        bottomMediaDialog.show(getFragmentManager(), BottomMediaDialog.TAG);
    }


    @Override
    public void setUserName(String name, String userFirstName) {
        // isAdded guards the getString calls, which need an attached context.
        if (isAdded()) {
            // Keeps only the first word. For example, if removeUserNameSpace returns "Ann Lee",
            // mUserName is "Ann". That word fills the post hint and the composer Bundle.
            mUserName = DataManager.getInstance().removeUserNameSpace(name).split(" ")[0];
            mFullNameTV.setText(name);
            mUserNameTV.setText(userFirstName);
            mNewPostET.setHint(String.format(getString(R.string.common_news_et_hint), mUserName));
            mUserFirstName = userFirstName;
        }
    }

    @Override
    public void setUserClub(ProfileUser user) {
        BasicClub club = user.getClub();
        // Stored before the isAdded check, so onClubNameClick can open the club even if this
        // update arrived while detached.
        mClub = club;
        if (isAdded()) {
            // A club with a non-empty name shows that name. Otherwise mod-flow users get a fixed
            // label and everyone else gets the add-club prompt that onClubNameClick reacts to.
            if (club != null && !club.getName().isEmpty()) {
                mClubNameTV.setText(club.getName());
            } else {
                if (user.getIsModFlow()) {
                    mClubNameTV.setText(getString(R.string.no_madS));
                } else {
                    mClubNameTV.setText(getString(R.string.profile_header_add_club));
                }
            }
        }
    }

    @Override
    public void setUserHandicap(double handicap, boolean isPga) {
        Drawable bckGround;
        // A PGA player gets an orange badge with a fixed label instead of a number. Others get a
        // green badge with the handicap formatted by HandicapUtils.
        if (isPga) {
            bckGround = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange);
            mHandicapTV.setText(mContext.getString(R.string.profile_header_pga_handicap));
        } else {
            bckGround = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green);
            mHandicapTV.setText(HandicapUtils.display(handicap));
        }
        mHandicapFL.setBackground(bckGround);
        mHandicapFL.setVisibility(View.VISIBLE);
    }

    @Override
    public void addNewPost(Post post) {
        mPostAdapter.addNewPostOnTop(post);
    }

    @Override
    public void appendUserTimelinePosts(SortedSet<Post> timelinePosts) {
        // Posts without an author are dropped. The TreeSet keeps the remaining posts in Post's
        // natural order and removes those that compare equal.
        SortedSet<Post> remoteData = new TreeSet<>();
        for (Post post : timelinePosts) {
            if (post.getAuthor() != null) {
                remoteData.add(post);
            }
        }
        mPostAdapter.appendPostsContentListHome(remoteData);
        // Hiding progress and clearing isLoading lets the scroll listener request the next page.
        hideProgress();
        isLoading = false;
    }

    @Override
    public void appendComments(SortedSet<Post> comments) {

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
    public void showError(Exception e) {
        // Shows the exception message briefly, anchored to the static root layout.
        Snackbar.make(mRootLayout, e.getMessage(), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void initPaginationListener() {
        // Loads more when scrolling down (dy > 0) brings the last visible row within 4 of the end.
        // For example, with 20 items and row 16 visible, 20 <= 16 + 4, so a page is fetched and
        // isLoading blocks repeats until it arrives.
        mPostsRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView rv, final int dx, final int dy) {
                super.onScrolled(rv, dx, dy);
                mTotalItemCount = mLinearLayoutManager.getItemCount();
                mLastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                if (!isLoading && mTotalItemCount <= (mLastVisibleItem + 4) && dy > 0) {
                    mPresenter.fetchTimelinePosts(false);
                    isLoading = true;
                }
            }
        });
    }

    @Override
    public void setProgressbarVisibility(boolean flag) {
        // Both showing and hiding progress stop the swipe spinner, so the activity's progress bar
        // is the only indicator after a refresh starts.
        mHomeActivity.setProgressbarVisibility(flag);
        swipeToRefreshHome.setRefreshing(false);
    }

    @Override
    public void setFollowingCount(int count) {
        // Renders the label with the count in brackets, e.g. "Following (12)".
        mFollowingTV.setText(mContext.getString(R.string.profile_tab_btn_following) + " (" + count + ")");
    }

    @Override
    public void setFollowersCount(int count) {
        mFollowersTV.setText(mContext.getString(R.string.profile_tab_followers_btn) + " (" + count + ")");
    }

    @Override
    public void showEmptyView() {
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostRemoved() {
        // The post is removed only when the list holds more than one item; otherwise
        // deleteOrReportPost stays set.
        if (deleteOrReportPost != null) {
            if (mPostAdapter.getListSize() > 1) {
                mPostAdapter.removeListItem(deleteOrReportPost);
                deleteOrReportPost = null;
                mPostAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onReportSuccessView() {
        // Drops the reported post and confirms. notifyDataSetChanged redraws the whole list
        // afterwards.
        mPostAdapter.removeListItem(deleteOrReportPost);
        DialogUtil.showReportSuccessDialog(mContext, false);
        mPostAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStoriesReceived(SortedSet<Profile> profiles) {
        // Both views are hidden first, then shown again only for a non-empty set. A null set
        // clears the stored copy and the adapter.
        storieList.setVisibility(View.GONE);
        liveTag.setVisibility(View.GONE);
        if (profiles != null) {
            profileStories.clear();
            profileStories.addAll(profiles);
            storiesAdapter.addStories(profiles);
            if (profileStories.size() > 0) {
                storieList.setVisibility(View.VISIBLE);
                liveTag.setVisibility(View.VISIBLE);
            } else {
                liveTag.setVisibility(View.GONE);
                storieList.setVisibility(View.GONE);
            }
        } else {
            profileStories.clear();
            storiesAdapter.clearStories();
            liveTag.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Two-pass decode. The first pass reads only the bounds, a sample size is chosen against a
     * 1024×1024 target, and the second pass decodes at that size. The stream is reopened because
     * the first decode has consumed it. The result is then corrected for EXIF rotation.
     */
    public static Bitmap handleSamplingAndRotationBitmap(Context context, Uri selectedImage) throws IOException {
        int MAX_HEIGHT = 1024;
        int MAX_WIDTH = 1024;
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream imageStream = context.getContentResolver().openInputStream(selectedImage);
        BitmapFactory.decodeStream(imageStream, null, options);
        imageStream.close();

        // Calculate inSampleSize
        options.inSampleSize = ImageCompression.calculateInSampleSize(options, MAX_WIDTH, MAX_HEIGHT);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        imageStream = context.getContentResolver().openInputStream(selectedImage);
        Bitmap img = BitmapFactory.decodeStream(imageStream, null, options);
        imageStream.close();

        // Rotation reads the source again for EXIF data, since the decoded bitmap carries no
        // orientation.
        img = rotateImageIfRequired(context, img, selectedImage);
        return img;
    }

    /**
     * Reads the EXIF orientation and turns the bitmap by 90, 180 or 270 degrees to match. Any
     * other value, including missing data, returns the bitmap unchanged. Above API 23 the tag is
     * read from the content stream; otherwise it is read from the URI's file path.
     */
    private static Bitmap rotateImageIfRequired(Context context, Bitmap img, Uri selectedImage) throws IOException {

        InputStream input = context.getContentResolver().openInputStream(selectedImage);
        ExifInterface ei;
        if (Build.VERSION.SDK_INT > 23)
            ei = new ExifInterface(input);
        else
            ei = new ExifInterface(selectedImage.getPath());

        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        // The stream opened above is closed here on both branches, once the tag has been read.
        if (input != null) input.close();

        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return TransformationUtils.rotateImage(img, 90);
            case ExifInterface.ORIENTATION_ROTATE_180:
                return TransformationUtils.rotateImage(img, 180);
            case ExifInterface.ORIENTATION_ROTATE_270:
                return TransformationUtils.rotateImage(img, 270);
            default:
                return img;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled, and super is still called afterwards, except when
        // the photo branch returns early.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                // Takes the video from the result intent, or from the dialog's camera file when
                // the intent carries no URI. Below API 24 the video is compressed to a temp file
                // before the composer opens; from 24 on, the URI is used as is.
                case 1234: // picked video
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri == null)
                            uri = Uri.fromFile(bottomMediaDialog.getCurrentMediaFile());

                        if (Build.VERSION.SDK_INT < 24)
                            VideoUtils.convertVideo(mContext, PathUtils.getPath(mContext, uri), new VideoUtils.ConvertingCallback() {
                                @Override
                                public void onCompressionSuccess() {
                                    String videoDraftPath = VideoUtils.getTempVideoPath();
                                    mVideoOutUri = Uri.parse("file://" + videoDraftPath);
                                    goToHomePostFragment();
                                }

                                @Override
                                public void onCompressionFailure() {
                                    mHomeActivity.showMessage(getString(R.string.video_error_compressing));
                                    // A failed compression clears the media flag so onResume does
                                    // not open an empty composer.
                                    isMediaPicked = false;
                                }
                            });
                        else {
                            mVideoOutUri = uri;
                            goToHomePostFragment();
                        }
                    }
                    break;

                case PIC_CROP:
                    if (data != null) {
                        // Setting isMediaPicked makes the onResume that follows the crop screen
                        // open the composer with mBitmap. A profile-photo pick clears it again and
                        // uploads the bitmap instead.
                        isMediaPicked = true;
                        CropImage.ActivityResult result = CropImage.getActivityResult(data);
                        Bitmap bitmap = ImageUtils.getBitmapFromUri(getActivity(), result.getUri());
                        // The cropped image is resized with 600 as the bound before it is stored
                        // or uploaded.
                        mBitmap = ImageUtils.getResizedBitmap(bitmap, 600);
                        if (mCurrentPickerId == PROFILE_PHOTO_REQUEST_CODE) {
                            isMediaPicked = false;
                            mPresenter.changeProfilePhoto(mBitmap);
                        }
                    }
                    break;

                // Uses ImagePicker's bitmap if there is one. Otherwise the camera file is decoded
                // with sampling and rotation, then resized. If still null, the method returns
                // before calling super.
                case 234: // picked photo
                    Bitmap bitmapPhoto = ImagePicker.getImageFromResult(mContext, requestCode, resultCode, data);
                    if (bitmapPhoto == null) {
                        try {
                            bitmapPhoto = handleSamplingAndRotationBitmap(mContext, Uri.fromFile(bottomMediaDialog.getCurrentMediaFile()));

                            bitmapPhoto = ImageUtils.getResizedBitmap(bitmapPhoto, 600);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (bitmapPhoto == null) return;
                    // The full photo is written to a temp location before cropping starts.
                    ImageUtils.writeTempBitmap(bitmapPhoto);
                    Uri uri;
                    if (data != null) {
                        uri = data.getData();
                    } else {
                        uri = Uri.fromFile(bottomMediaDialog.getCurrentMediaFile());
                    }

                    BaseActivity baseActivity = (BaseActivity) getActivity();
                    // The crop is fixed to an 18:10 aspect and started against the host activity,
                    // so its result goes to that activity's onActivityResult.
                    CropImage.activity(uri)
                            .setAspectRatio(18, 10)
                            .start(baseActivity);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the composer with whatever media is waiting, video first, then photo. Each field is
     * cleared once moved into the Bundle, so a later plain open carries no stale media.
     */
    private void goToHomePostFragment() {
        Fragment mFragment = HomePostFragment.getInstance();
        Bundle mBundle = new Bundle();
        mBundle.putString("bundle_user_name", mUserName);

        if (mVideoOutUri != null) {
            mBundle.putParcelable("bundlePickedVideo", mVideoOutUri);
            mVideoOutUri = null;
        } else if (mBitmap != null) {
            mBundle.putParcelable("bundlePickedPhoto", mBitmap);
            mBitmap = null;
        }
        mBundle.putBoolean("home_fragment", true);
        mFragment.setArguments(mBundle);

        FragmentFlowUtils.replaceFragment(getActivity().getSupportFragmentManager(), mFragment, HomePostFragment.TAG,
                FragmentFlowUtils.TransitionType.SLIDE_LEFT, true);
    }

    /**
     * Opens the composer to edit an existing post, passing the Post itself. Unlike the new-post
     * path, it omits the home_fragment flag. fromReceiver adds the fragment on top instead of
     * replacing; each listener in this file passes false.
     */
    private void goToHomePostFragmentForEdit(Post post, boolean fromReceiver) {

        Fragment mFragment = HomePostFragment.getInstance();
        Bundle mBundle = new Bundle();
        mBundle.putString("bundle_user_name", mUserName);
        mBundle.putParcelable("bundle_user_post_id", post);

        if (mVideoOutUri != null) {
            mBundle.putParcelable("bundlePickedVideo", mVideoOutUri);
            mVideoOutUri = null;
        } else if (mBitmap != null) {
            mBundle.putParcelable("bundlePickedPhoto", mBitmap);
            mBitmap = null;
        }

        mFragment.setArguments(mBundle);

        if (fromReceiver) {
            FragmentFlowUtils.addFragmentNull(getActivity().getSupportFragmentManager(), mFragment, HomePostFragment.TAG);
        } else {
            FragmentFlowUtils.replaceFragment(getActivity().getSupportFragmentManager(), mFragment, HomePostFragment.TAG,
                    FragmentFlowUtils.TransitionType.SLIDE_LEFT, true);
        }
    }

    @Override
    public void onUserClick(String profileId) {
        // Looks up the profile through the cache asynchronously. Admin profiles are never opened.
        // For a ProfileUser, the deactivated flag is passed so the profile screen can reflect it.
        mProfilesCache.getProfile(profileId, profile -> {
            boolean isUserDeactivated = false;
            if (profile instanceof ProfileUser) {
                isUserDeactivated = ((ProfileUser) profile).isDeactivated();
            }
            // Profiles of any other type use the default of not deactivated.
            if (profile.getType() != ProfileType.ADMIN.getValue()) {
                FragmentFlowUtils.goToProfileReplace(getFragmentManager(), profile.getType(), profileId, true, isUserDeactivated, true, false, false);
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // Releases the post currently holding media before stories open on top, so that playback
        // stops.
        if (DataManager.getInstance().getBasePostContentHolder() != null) {
            DataManager.getInstance().getBasePostContentHolder().release();
        }

        Fragment storyFrag = new StoriesFragment();
        Bundle bundle = new Bundle();
        // The full list is passed as Serializable, so Profile objects must be serializable.
        bundle.putSerializable("Story profile", profileStories);
        bundle.putInt("Selected story pos", position);
        storyFrag.setArguments(bundle);
        FragmentFlowUtils.addFragmentNull(getActivity().getSupportFragmentManager(), storyFrag, StoriesFragment.TAG);
    }

    @Override
    public void onOptionClicked(Post mPost, View v) {
        // Shows the option popup. Choice 1 edits an own post or reports someone else's. Choice 2
        // deletes, and arrives only after the confirmation dialog.
        initiatePopupWindow(new HomePostOptionClickListner() {
            @Override
            public void onHomePostOptionClickListner(int pos, boolean revReceiver) {
                if (pos == 1) { // edit own post or report another's
                    if (!mPost.getAuthor().equals(userId)) {
                        // Stored before the report dialog opens, because onSpamClick and
                        // onInappropriateClick read it later.
                        deleteOrReportPost = mPost;
                        DialogUtil.showReportDialog(mContext, HomeFragment.this,
                                getString(R.string.chooseAReasonForReportS));
                    } else {
                        goToHomePostFragmentForEdit(mPost, revReceiver);
                    }
                } else if (pos == 2) { // delete
                    // Stored so onPostRemoved can take this post out of the list once the
                    // presenter confirms the delete.
                    deleteOrReportPost = mPost;
                    mPresenter.deletePost(mPost.getId());
                }
            }
        }, v, mPost);
    }

    @Override
    public void onSpamClick() {
        // Spam reports are sent directly with the first entry of Constants.REPORT_REASON, using
        // the post chosen in the popup.
        mPresenter.onRequestReport(deleteOrReportPost.getId(), deleteOrReportPost.getAuthor(), Constants.REPORT_REASON[0]);
    }

    @Override
    public void onInappropriateClick() {
        // Other reasons are picked in ReportOptionFragment, which receives the post id and author
        // and is marked as a post report, not a user report.
        if (deleteOrReportPost != null) {
            Fragment fragment = new ReportOptionFragment();
            Bundle bundle = new Bundle();
            bundle.putString("report post id bundel key", deleteOrReportPost.getId());
            bundle.putString("report post author id bundel key", deleteOrReportPost.getAuthor());
            bundle.putBoolean("report for user bundle key", false);
            fragment.setArguments(bundle);
            FragmentFlowUtils.addFragmentNull(getActivity().getSupportFragmentManager(), fragment, ReportOptionFragment.TAG);
        }
    }

    /**
     * Builds a dropdown under the tapped view. For someone else's post, the first item becomes
     * Report and the second item and divider are hidden. The first item calls the listener with 1;
     * the second opens the delete confirmation, which calls it with 2.
     */
    private PopupWindow initiatePopupWindow(HomePostOptionClickListner listner, View v, Post mPost) {
        LayoutInflater mInflater;
        PopupWindow mDropdown = null;
        try {
            mInflater = (LayoutInflater) FacebookSdk.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View mPopupView = mInflater.inflate(R.layout.menu_row, null);
            TextView ItemA = mPopupView.findViewById(R.id.ItemA);
            TextView ItemB = mPopupView.findViewById(R.id.ItemB);
            View divider = mPopupView.findViewById(R.id.lineMenu);

            if (!mPost.getAuthor().equals(userId)) {
                ItemA.setText(getString(R.string.report_title));
                ItemA.setCompoundDrawablesWithIntrinsicBounds(R.drawable.report_icon, 0, 0, 0);
                ItemB.setVisibility(View.GONE);

                divider.setVisibility(View.GONE);
            }

            // Measured before showing so the wrap-content popup knows its size.
            mPopupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            mDropdown = new PopupWindow(
                    mPopupView,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    true
            );

            mDropdown.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bckg_rect_rounded_white));
            // Offset 5 px right and down from the anchor.
            mDropdown.showAsDropDown(v, 5, 5);

            final PopupWindow finalMDropdown = mDropdown;
            ItemA.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finalMDropdown.dismiss();
                    listner.onHomePostOptionClickListner(1, false);
                }
            });

            ItemB.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finalMDropdown.dismiss();
                    showNotMustUpdateDialog(mContext, "Are you sure you want to delete ?", listner);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Replaces the rounded background set above with an empty ColorDrawable after the popup is
        // shown. A non-null background together with outside-touchable lets a tap outside close
        // it.
        mDropdown.setBackgroundDrawable(new ColorDrawable());
        mDropdown.setOutsideTouchable(true);
        mDropdown.setFocusable(true);

        return mDropdown;
    }

    /**
     * A centered dialog offering edit and delete. Edit calls the listener with 1; delete calls it
     * with 2 straight away, without a confirmation step.
     */
    public void showEnterGroupDialog(Context context, HomePostOptionClickListner listner) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.home_post_edit_custome_dialog);
        // Copies the window's attributes, then widens it to full width and centers it, so the
        // transparent dialog spans the screen.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);

        TextView tv_edit_post = dialog.findViewById(R.id.tv_edit_post);
        TextView tv_delete_post = dialog.findViewById(R.id.tv_delete_post);

        tv_edit_post.setTag(dialog);
        tv_edit_post.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                listner.onHomePostOptionClickListner(1, false);
            }
        });

        tv_delete_post.setTag(dialog);
        tv_delete_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listner.onHomePostOptionClickListner(2, false);
            }
        });
        dialog.show();
    }

    /**
     * Confirmation for deleting. Done dismisses and reports choice 2; Cancel only dismisses.
     * Outside touches and back are disabled, so one of the two buttons must be used.
     */
    public Dialog showNotMustUpdateDialog(Context context, String gsDescp, HomePostOptionClickListner listener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(com.pelvovik.golfHubber.R.layout.dialog_delete);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView ok = dialog.findViewById(R.id.tv_offer_featured_list_club_locatio_distance);
        TextView btn_done = dialog.findViewById(com.pelvovik.golfHubber.R.id.btn_done);
        btn_done.setTag(dialog);
        TextView btn_cancel = dialog.findViewById(com.pelvovik.golfHubber.R.id.btn_cancel);
        btn_cancel.setTag(dialog);

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onHomePostOptionClickListner(2, false);
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.show();
        return dialog;
    }

    public void updateBadge(int badge) {
        // A count of 0 hides the badge; any other value is shown as its decimal text.
        if (badge == 0) {
            mBadgeFL.setVisibility(View.GONE);
        } else {
            mBadgeFL.setVisibility(View.VISIBLE);
            mBadgeTV.setText(badge + "");
        }

    }

    @Override
    public void onGenderSelect(String gender) {
        // Writes into the profile dialog currently showing, so it relies on showUserProfileDialog
        // having bound the field.
        tv_set_signup_gender.setText(gender);
    }


    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // The month index is turned into a name by DataManager, but it is used only when the month
        // picker fired. Otherwise only the year is written.
        String monthh = DataManager.getInstance().getMonth(month);
        if (isSelectMonth) {
            tv_set_signup_month.setText(monthh);
        } else {
            tv_set_signup_year.setText(year + "");
        }
    }

    @Override
    public void onHandicapChoose(double decimalHandi) {
        // Shows the chosen handicap in the same format that submit later parses with
        // Double.parseDouble.
        tv_set_signup_handicap.setText(HandicapUtils.displayDecimalHandi(decimalHandi));
    }

    /**
     * A non-cancelable dialog that forces a password change. All three fields must be filled;
     * current and new must be at least 6 characters, and confirm must equal new. The checks run in
     * that order and the first failure shows a toast.
     */
    public void showUserPasswordDialog(Context context, ProfileUser user) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.custome_user_change_password_dialog);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);

        TextView tv_submit = dialog.findViewById(R.id.tv_submit);
        EditText currentPassword = dialog.findViewById(R.id.currentPassword);
        EditText newPassword = dialog.findViewById(R.id.newPasswordEd);
        EditText confirmPassword = dialog.findViewById(R.id.confirmPassword);

        tv_submit.setTag(dialog);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(currentPassword.getText().toString().trim())) {
                    Toast.makeText(context, context.getString(R.string.empty_password_error), Toast.LENGTH_SHORT).show();
                } else if (currentPassword.getText().toString().trim().length() < 6) {
                    Toast.makeText(context, context.getString(R.string.auth_error_password_too_short), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(newPassword.getText().toString().trim())) {
                    Toast.makeText(context, context.getString(R.string.empty_password_error), Toast.LENGTH_SHORT).show();
                } else if (newPassword.getText().toString().trim().length() < 6) {
                    Toast.makeText(context, context.getString(R.string.auth_error_password_too_short), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(confirmPassword.getText().toString().trim())) {
                    Toast.makeText(context, context.getString(R.string.empty_password_error), Toast.LENGTH_SHORT).show();
                } else if (!confirmPassword.getText().toString().trim().equals(newPassword.getText().toString().trim())) {
                    Toast.makeText(context, "Confirm Password does not matched.", Toast.LENGTH_SHORT).show();
                } else {
                    // Progress is hidden on either failure listener, or by showUserProfileDialog
                    // once the change is stored.
                    DataManager.getInstance().showProgressMessage(mHomeActivity, "");
                    FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
                    if (currentUser != null) {
                        // Signs in again with the current email and password first, because
                        // changing the password requires a recent sign-in. The checks above used
                        // trimmed text, but these calls get the text as typed.
                        currentUser.reauthenticate(EmailAuthProvider.getCredential(currentUser.getEmail(), currentPassword.getText().toString()))
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        currentUser.updatePassword(confirmPassword.getText().toString()).addOnCompleteListener(new OnCompleteListener<Void>() {
                                            @Override
                                            public void onComplete(@NonNull Task<Void> task) {
                                                // Writing null to a Realtime Database path deletes
                                                // that child. Removing isPasswordUpdate stops
                                                // setUserProfile from opening this dialog again.
                                                // This callback is an OnCompleteListener, so it runs
                                                // whether updatePassword succeeded or failed, and a
                                                // failure stops here.
                                                if (!task.isSuccessful()) return;
                                                Map<String, Object> childUpdates = new TreeMap<>();
                                                childUpdates.put("users/" + user.getId() + "/isPasswordUpdate", null);

                                                // The database write happens only after the password
                                                // change has succeeded.
                                                mUsersRef.updateChildren(childUpdates)
                                                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                            @Override
                                                            public void onComplete(@NonNull Task<Void> databaseError) {
                                                                // Runs whether or not the database write succeeded,
                                                                // then moves the user on to completing the profile.
                                                                dialog.dismiss();
                                                                showUserProfileDialog(context, user);
                                                            }
                                                        });
                                            }
                                        })
                                                .addOnFailureListener(new OnFailureListener() {
                                                    @Override
                                                    public void onFailure(@NonNull Exception e) {
                                                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                                                        DataManager.getInstance().hideProgressMessage();
                                                    }
                                                });
                                    }
                                })
                                .addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        Log.e(TAG, "onFailure: ");
                                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                                        DataManager.getInstance().hideProgressMessage();
                                    }
                                });
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Hides any progress left from the password dialog, then builds the dialog only when none is
     * showing. Each field opens its own picker, whose callback writes back into the bound
     * TextViews. Submit requires gender, month and year; the handicap comes pre-filled from the
     * user.
     */
    public void showUserProfileDialog(Context context, ProfileUser user) {
        DataManager.getInstance().hideProgressMessage();
        // A dialog that is already visible is left alone, so repeated profile pushes do not stack
        // copies.
        if (profileDialog == null || !profileDialog.isShowing()) {
            profileDialog = new Dialog(context);
            profileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            profileDialog.setCanceledOnTouchOutside(false);
            profileDialog.setCancelable(false);
            profileDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            profileDialog.setContentView(com.pelvovik.golfHubber.R.layout.custome_user_profile_update_dialog);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(profileDialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            profileDialog.getWindow().setAttributes(layoutParams);
            final Calendar call = Calendar.getInstance();
            tv_set_signup_handicap = (TextView) profileDialog.findViewById(R.id.tv_set_signup_handicap);
            tv_set_signup_handicap.setText(HandicapUtils.displayDecimalHandi(user.getHandicap()));
            tv_set_signup_gender = (TextView) profileDialog.findViewById(R.id.tv_set_signup_gender);

            tv_set_signup_month = (TextView) profileDialog.findViewById(R.id.tv_set_signup_month);

            tv_set_signup_year = (TextView) profileDialog.findViewById(R.id.tv_set_signup_year);
            TextView tv_submit = (TextView) profileDialog.findViewById(R.id.tv_submit);
            tv_set_signup_month.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isSelectMonth = true;
                    monthPickerDialog();
                }
            });
            tv_set_signup_handicap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handicapPickerDialog();
                }
            });
            tv_set_signup_year.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isSelectMonth = false;
                    yearPickerDialog();
                }
            });
            tv_set_signup_gender.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    genderPickerView();
                }
            });

            tv_submit.setTag(profileDialog);
            tv_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(tv_set_signup_gender.getText().toString().trim())) {
                        Toast.makeText(context, "Please select Gender.", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(tv_set_signup_month.getText().toString().trim())) {
                        Toast.makeText(context, "Please select Month.", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(tv_set_signup_year.getText().toString().trim())) {
                        Toast.makeText(context, "Please select Year.", Toast.LENGTH_SHORT).show();
                    } else {
                        // The birth date keeps the first three letters of the month plus the year.
                        // For example, "September" and "1990" give "Sep 1990", so the month text
                        // needs at least three characters.
                        dobString = tv_set_signup_month.getText().toString().substring(0, 3) + " " + tv_set_signup_year.getText();

                        Map<String, Object> childUpdates = new TreeMap<>();
                        // The handicap is parsed from the displayed text, so it must stay a plain
                        // number as formatted by displayDecimalHandi.
                        childUpdates.put("users/" + user.getId() + "/handicap", Double.parseDouble(tv_set_signup_handicap.getText().toString()));
                        childUpdates.put("users/" + user.getId() + "/dob", dobString);
                        childUpdates.put("users/" + user.getId() + "/gender", tv_set_signup_gender.getText().toString());
                        // Writing null deletes isSystemPlayer, so setUserProfile will not reopen
                        // this dialog for the user.
                        childUpdates.put("users/" + user.getId() + "/isSystemPlayer", null);

                        mUsersRef.updateChildren(childUpdates)
                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> databaseError) {
                                        // Closes on completion whether the write succeeded or
                                        // failed.
                                        profileDialog.dismiss();
                                    }
                                });

                    }
                }
            });
            profileDialog.show();
        }
    }

    private void handicapPickerDialog() {
        // One picker is kept and reused. Callback and starting value are set again on every open,
        // from the handicap field's current text.
        if (mHandicapDialog == null) {
            mHandicapDialog = new HandicapPickerDialog();
        }
        mHandicapDialog.setCallback(this);
        mHandicapDialog.setPickerInitValue(HandicapUtils.valueOf(tv_set_signup_handicap.getText().toString()));
        mHandicapDialog.show(mHomeActivity.getSupportFragmentManager(), HandicapPickerDialog.TAG);
    }

    private void yearPickerDialog() {
        // The year picker gets an empty date argument; the month picker below is shown without
        // arguments.
        DateOnlyPickerSignUpDialog dateOnlyPickerSignUpDialog = new DateOnlyPickerSignUpDialog("year pick");

        final Bundle bundle = new Bundle();
        bundle.putString("date", "");
        dateOnlyPickerSignUpDialog.setArguments(bundle);
        dateOnlyPickerSignUpDialog.setCallback(this);
        dateOnlyPickerSignUpDialog.show(mHomeActivity.getSupportFragmentManager(), DateOnlyPickerSignUpDialog.TAG);
    }

    private void genderPickerView() {
        GenderDialog genderDialog = new GenderDialog();
        genderDialog.setCallback(this);
        // The gender dialog is shown under the same tag as the date pickers.
        genderDialog.show(mHomeActivity.getSupportFragmentManager(), DateOnlyPickerSignUpDialog.TAG);
    }

    private void monthPickerDialog() {
        DateOnlyPickerSignUpDialog dateOnlyPickerSignUpDialog = new DateOnlyPickerSignUpDialog("month pick");
        dateOnlyPickerSignUpDialog.setCallback(this);
        dateOnlyPickerSignUpDialog.show(mHomeActivity.getSupportFragmentManager(), DateOnlyPickerSignUpDialog.TAG);
    }
}
