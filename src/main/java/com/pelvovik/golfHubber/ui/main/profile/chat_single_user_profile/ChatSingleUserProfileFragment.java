/*
 * Shows the profile of the other participant in a one-to-one chat, taken from a conversation
 * passed in the arguments under "c", together with chat dates, a mute switch and a delete-chat
 * action. onCreateView binds the views, picks the other user's id from the conversation's users
 * map and builds the tabs: wall and archive for the user's own profile, wall and stats otherwise.
 * onResume has the presenter subscribe and load the profile, and the presenter answers through the
 * View callbacks that fill the header, counts and toolbar. Deleting the chat writes straight to
 * Firebase Realtime Database under "chat/..." and then pops the back stack twice. Long clicks from
 * the wall and archive lists set a shared selection flag and turn the toolbar into a delete bar
 * until the item is removed or the page changes.
 */
package com.pelvovik.golfHubber.ui.main.profile.chat_single_user_profile;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.tabs.TabLayout;
import com.google.common.base.Strings;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.BasicClub;
import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.data.remote.Message;
import com.pelvovik.golfHubber.data.remote.Post;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.common.TabPagerAdapter;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.add_club.AddClubFragment;
import com.pelvovik.golfHubber.ui.main.chat.ChatActivity;
import com.pelvovik.golfHubber.ui.main.follow.followers.FollowersFragment;
import com.pelvovik.golfHubber.ui.main.follow.followings.FollowingsFragment;
import com.pelvovik.golfHubber.ui.main.notifications.NotificationsFragment;
import com.pelvovik.golfHubber.ui.main.profile.archive.ArchiveFragment;
import com.pelvovik.golfHubber.ui.main.profile.archive.ArchiveListAdapter;
import com.pelvovik.golfHubber.ui.main.profile.report.ReportUserActivity;
import com.pelvovik.golfHubber.ui.main.profile.stats.StatsFragment;
import com.pelvovik.golfHubber.ui.main.profile.wall.RemovablePostAdapter;
import com.pelvovik.golfHubber.ui.main.profile.wall.WallFragment;
import com.pelvovik.golfHubber.ui.main.settings.SettingsFragment;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the View of its contract and receives long-click callbacks from the wall and archive
 * adapters, which it answers by showing a delete icon in the host toolbar.
 */
public class ChatSingleUserProfileFragment extends Fragment implements
        ChatSingleUserProfileContract.View,
        RemovablePostAdapter.PostLongClicked,
        ArchiveListAdapter.ArchiveLongClicked {

    public static final String TAG = "ChatSingleUserProfileFragment";

    @BindView(R.id.tv_fullname)
    TextView mFullNameTV;
    @BindView(R.id.tv_username)
    TextView mUserNameTV;
    @BindView(R.id.tv_rank)
    TextView mRankTV;
    @BindView(R.id.tv_followers)
    TextView mFollowersTV;
    @BindView(R.id.tv_following)
    TextView mFollowingTV;
    @BindView(R.id.tv_profile_handicap)
    TextView mHandicapTV;
    @BindView(R.id.iv_tab_profile_photo)
    CircleImageView mProfilePhotoIV;
    @BindView(R.id.iv_background)
    ImageView mProfileBackgroundIV;
    @BindView(R.id.iv_popup)
    ImageView mPopupIV;
    @BindView(R.id.tv_club_name)
    TextView mClubNameTV;
    @BindView(R.id.fl_handicap)
    FrameLayout mHandicapFL;
    @BindView(R.id.tl_profile)
    TabLayout mProfileTL;
    @BindView(R.id.view_pager)
    ViewPager mPager;
    @BindView(R.id.tv_created_date)
    TextView mCreatedDateTV;
    @BindView(R.id.tv_last_message)
    TextView mLastMessageTV;
    @BindView(R.id.switchCompat)
    SwitchCompat mNotificationSwitch;
    @BindView(R.id.tv_chat)
    TextView mChatTV;

    private TabPagerAdapter mPageAdapter;
    /**
     * Id of the other conversation member, set in onCreateView; it stays null when there are no
     * arguments or every member id matches mUserId.
     */
    private String mProfileId;
    private BasicClub mClub;
    /**
     * Shared static instance; getInstance reuses it and newInstance replaces it.
     */
    private static ChatSingleUserProfileFragment sInstance;
    private ChatSingleUserProfileContract.Presenter mPresenter;
    private Context mContext;
    private ProfileUser mUser;
    /**
     * True from a long click on a post or archive item until that item is deleted or the pager
     * changes page.
     */
    private boolean isPostSelected = false;
    /**
     * Read from the "profileDetailed" argument and passed negated as the second toolbar-builder
     * flag.
     */
    private boolean isDetailed;

    HomeActivity mHomeActivity;
    ProfilesCache mProfilesCache;

    /**
     * Current user's id, read from shared preferences in onCreateView and overwritten with the
     * Firebase Auth uid in removeConversation.
     */
    String mUserId;

    private Conversation mConversation;


    /**
     * Creates the instance on first call only; later calls return the same object until
     * newInstance replaces it.
     */
    public static ChatSingleUserProfileFragment getInstance() {
        if (sInstance == null) {
            sInstance = new ChatSingleUserProfileFragment();
        }
        return sInstance;
    }


    /**
     * Always builds a fresh fragment and makes it the one getInstance returns from then on.
     */
    public static ChatSingleUserProfileFragment newInstance() {
        sInstance = new ChatSingleUserProfileFragment();
        return sInstance;
    }

    @OnClick(R.id.linear_notification)
    void onNotificationBottomClick() {
        // Flips the switch only on screen; the switch state is not what gets sent to the
        // presenter.
        boolean muted = !mNotificationSwitch.isChecked();
        mNotificationSwitch.setChecked(muted);
        // The flag sent is the opposite of the stored mute state for the current user: if
        // isMuted(mUserId) is false, true is passed to mute the conversation.
        mPresenter.setConversationMuted(mConversation, !mConversation.isMuted(mUserId));
    }

    @OnClick(R.id.tv_delete_chat)
    void onDeleteChatClick() {
        try {
            AlertDialog.Builder builder;
            // From Lollipop on, the dialog uses the platform Material alert theme; older versions
            // use the default theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(getContext(), android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder((getContext()));
            }
            builder.setTitle("Delete Chat")
                    .setMessage(getString(R.string.deleteChatMsgS))
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The progress bar is shown before removal starts and is hidden
                            // again when the removal path ends.
                            mHomeActivity.setProgressbarVisibility(true);
                            removeConversation(mConversation);
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert).show();
        } catch (Exception ex) {
            //ignore
        }
    }

    /**
     * Removes the current user from a conversation in two phases. First it deletes
     * chat/groups/{uid}/{cid} without waiting and deletes chat/conversation/{cid}/users/{uid},
     * listening only to that second removal. When it succeeds, it loads the user's profile from
     * the cache and sends one multi-path update. On failure, on a missing profile or on any
     * exception, the progress bar is hidden and the screen stays.
     */
    public void removeConversation(Conversation conversation) {
        try {
            DatabaseReference mFirebaseDatabase = FirebaseDatabase
                    .getInstance().getReference();
            // Throws if no Firebase user is signed in; the catch below then hides the progress bar
            // and nothing is removed.
            mUserId = FirebaseAuth.getInstance().getCurrentUser().getUid();
            //remove groupId ref from groups list
            DatabaseReference deletedGroupFirebaseRef = mFirebaseDatabase
                    .child("chat").child("groups").child(mUserId).child(conversation.getId());
            //remove user from group usersRef
            DatabaseReference deletedGroupUserFirebaseRef = mFirebaseDatabase
                    .child("chat").child("conversation").child(conversation.getId())
                    .child("users").child(mUserId);

            deletedGroupFirebaseRef.removeValue();
            // Failure only hides the progress bar; the leave message and the final update are
            // written only on success.
            deletedGroupUserFirebaseRef
                    .removeValue()
                    .addOnFailureListener(e -> mHomeActivity.setProgressbarVisibility(false))
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            // The profile comes from the cache, so its full name labels the leave
                            // message and its id keys the groups path deleted below.
                            mProfilesCache.getProfile(mUserId, profile -> {
                                if (profile != null) {
                                    ProfileUser user = (ProfileUser) profile;
                                    Message leaveMessage = new Message();
                                    leaveMessage.setAuthor(mUserId);
                                    leaveMessage.setDate(DateTimeUtils.getCurrentTimeFirebaseFormat());
                                    leaveMessage.setFullName(user.getFullName());
                                    leaveMessage.setText(user.getFullName() + " left");
                                    // Marks the message with type 3; the text is the full name
                                    // followed by " left".
                                    leaveMessage.setType(3L);
                                    // push().getKey() only creates a new unique child key on the
                                    // client and writes nothing; the message is stored under it in
                                    // the update below.
                                    String idMsg = mFirebaseDatabase.child("chat").child("messages")
                                            .child(conversation.getId())
                                            .push().getKey();
                                    Map<String, Object> childUpData = new HashMap<String, Object>();
                                    // With no admins map, the leave message is not written;
                                    // instead the user's entry in the users map is set to false
                                    // and the whole map is written back. This puts the entry
                                    // removed above back with the value false.
                                    if (conversation.getAdmins() == null) {
                                        // Only the key equal to mUserId is changed; every other
                                        // member keeps its value.
                                        for (String id : conversation.getUsers().keySet()) {
                                            if (mUserId.equals(id)) {
                                                conversation.getUsers().put(id, false);
                                            }
                                        }
                                        childUpData.put("/chat/conversation/" + conversation.getId() + "/users",
                                                conversation.getUsers());
                                    } else {
                                        childUpData.put("/chat/messages/" + conversation.getId() + "/" + idMsg,
                                                leaveMessage);
                                        childUpData.put("/chat/conversation/" + conversation.getId() + "/lastMessage",
                                                leaveMessage);
                                    }
                                    // A null value in updateChildren deletes that path, so the
                                    // groups entry is removed a second time in the same update.
                                    childUpData.put("/chat/groups/" + user.getId() + "/" + conversation.getId(),
                                            null);
                                    // updateChildren applies all paths in one atomic write. The
                                    // progress bar is hidden on completion, whether the write
                                    // succeeds or fails; the navigation runs only on success.
                                    mFirebaseDatabase.updateChildren(childUpData).addOnCompleteListener(task -> mHomeActivity.setProgressbarVisibility(false)).addOnSuccessListener(new OnSuccessListener<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {
                                            // Two pops are needed to remove this profile and the
                                            // back-stack entry below it.
                                            mHomeActivity.getSupportFragmentManager().popBackStack();
                                            mHomeActivity.getSupportFragmentManager().popBackStack();
                                        }
                                    });

                                } else {
                                    // Without a cached profile no update is sent, and the user
                                    // stays on this screen.
                                    mHomeActivity.setProgressbarVisibility(false);
                                }
                            });
                        }
                    });

        } catch (Exception ex) {
            //ignore this
            mHomeActivity.setProgressbarVisibility(false);
        }
    }

    @OnClick(R.id.tv_chat)
    void onChatClick() {
        // Opening a chat with another user reads mUser, so it needs setUserProfileView to have run
        // first; on the user's own profile the chat screen opens with no target.
        if (!mUserId.equals(mProfileId)) {
            ChatActivity.start(mHomeActivity, mProfileId, mUser.getFullName());
        } else {
            ChatActivity.start(mHomeActivity);
        }
    }


    @OnClick(R.id.tv_club_name)
    void onClubClick() {
        // If a club with an id exists, its club profile opens; on the user's own profile with no
        // club, the add-club screen opens; in every other case nothing happens.
        if (mClub != null && mClub.getCid() != null) {
            FragmentFlowUtils.goToProfileReplace(getFragmentManager(), ProfileType.CLUB.getValue(),
                    mClub.getCid(),
                    true, true
                    , false, true, false);
        } else if (mUserId.equals(mProfileId)) {
            AddClubFragment addClubFragment = AddClubFragment.getInstance();
            FragmentFlowUtils.replaceFragment(getActivity().getSupportFragmentManager(), addClubFragment,
                    AddClubFragment.TAG, FragmentFlowUtils.TransitionType.SLIDE_LEFT, true);
        }
    }


    @OnClick(R.id.tv_followers)
    public void onFollowersClick() {
        // resetSearch is set before moving on; the followers list gets the profile's id under
        // "user_id".
        HomeActivity.resetSearch=true;
        FollowersFragment followersFragment = FollowersFragment.newInstance();
        FragmentFlowUtils.putStringBundle(followersFragment, "user_id", mProfileId);
        FragmentFlowUtils.replaceFragment(getActivity().getSupportFragmentManager(),
                followersFragment, FollowersFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);
    }

    @OnClick(R.id.tv_following)
    public void onFollowingsClick() {
        // Same flow as the followers click, but it opens the followings list for this profile.
        HomeActivity.resetSearch=true;
        FollowingsFragment followingsFragment = FollowingsFragment.newInstance();
        FragmentFlowUtils.putStringBundle(followingsFragment, "user_id", mProfileId);
        FragmentFlowUtils.replaceFragment(getActivity().getSupportFragmentManager(),
                followingsFragment, FollowingsFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);

    }

    /**
     * Handles the follow toggle button in the toolbar. A CheckBox has already toggled its state
     * when onClick runs, so isChecked() true means the user just chose to follow. Any exception is
     * swallowed, which leaves the button as it was toggled.
     */
    private OnClickListener followListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                CheckBox cb = (CheckBox) v;
                if (cb.isChecked()) {
                    mPresenter.followUser(mProfileId);
                    cb.setText(getString(R.string.toolbar_unfollow));
                    cb.setChecked(true);
                    // Only for a pro profile, a new follow also shows the right icon and opens the
                    // push settings for this profile.
                    if (mUser.isPro()) {
                        mHomeActivity.setBtnRightIconRightVisibility(true);
                        FragmentFlowUtils.gotoPushSettingsReplace(mHomeActivity.getSupportFragmentManager(),
                                0, mProfileId, false);
                    }
                } else {
                    mPresenter.unfollowUser(mProfileId);
                    cb.setText(getString(R.string.toolbar_follow));
                    cb.setChecked(false);
                    // Unfollowing always hides the right icon, whether or not the profile is pro.
                    mHomeActivity.setBtnRightIconRightVisibility(false);
                }
            } catch (Exception ex) {
                //ignore
            }
        }
    };

    @OnClick(R.id.iv_popup)
    public void showReportBlockPopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mHomeActivity);
        // Dispatches by position in the block_report_user array: index 0 opens the block
        // confirmation, index 1 opens the report screen, and any other index does nothing.
        builder.setItems(R.array.block_report_user, (dialog, which) -> {
            switch (which) {
                case 0:
                    showBlockDialog();
                    break;
                case 1:
                    ReportUserActivity.start(mHomeActivity, mProfileId);
                    break;
                default:
                    break;
            }
        });
        builder.create().show();
    }

    /**
     * Asks for confirmation before blocking; "no" just closes the dialog.
     */
    private void showBlockDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mHomeActivity);
        builder.setTitle(R.string.profile_block_user_dialog_title);
        builder.setMessage(R.string.profile_block_user_dialog_message);
        builder.setPositiveButton(R.string.unfollow_dialog_yes, (dialog, which) -> {
            // Blocks the user, then leaves this screen; search leaves blocked users out when it runs.
            mPresenter.blockUser(mProfileId);
            mHomeActivity.onBackPressed();
        });
        builder.setNegativeButton(android.R.string.no, null);
        builder.create().show();
    }


    /**
     * Clears a pending selection when the user swipes away from the page that made it. Landing on
     * index 0 means the archive page was left, so the archive selection is cleared; any other
     * index clears the wall selection. The toolbar then goes back to the follow layout in its
     * not-followed state.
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
            setProfileToolbar(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_single_profile,
                container, false);
        ButterKnife.bind(this, view);
        mHomeActivity = ((HomeActivity) getActivity());
        mContext = getActivity();
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        mProfilesCache = ProfilesCache.getInstance(mContext);

        // Without arguments there is no conversation, so mProfileId stays null and the tab setup
        // below is skipped.
        Bundle args = getArguments();
        if (args != null) {
            try {
                mConversation = getArguments().getParcelable("c");
                ArrayList<String> usersId = new ArrayList<>();
                usersId.addAll(mConversation.getUsers().keySet());
                // Takes the last member id that differs from mUserId, ignoring case. For a
                // two-member map that is the other participant; if the only member is the current
                // user, no id is chosen.
                for (int i = 0; i < usersId.size(); i++) {
                    String id = usersId.get(i);
                    if (!mUserId.equalsIgnoreCase(id)) {
                        mProfileId = usersId.get(i);
                    }
                }
                // Skipped when reading the conversation throws, for example when "c" is missing;
                // the error is ignored and isDetailed is still read.
                setLastMessage(mConversation);
            } catch (Exception ex) {
                //ignore
            }
            isDetailed = args.getBoolean("profileDetailed", false);
        }
        // The pager gets its adapter only when both ids are known; otherwise the tabs stay empty.
        if (!Strings.isNullOrEmpty(mProfileId) && !Strings.isNullOrEmpty(mUserId)) {
            setupView(mProfileId.equals(mUserId));
        }

        // The reference to the new presenter is not kept here; mPresenter is set only through
        // setPresenter.
        new ChatSingleUserProfilePresenter(this, mContext);
        mProfileTL.setupWithViewPager(mPager);

        // The user's own profile gets the follow-button toolbar with follow off; any other profile
        // gets an empty toolbar until the presenter calls setUserProfileView.
        if (mProfileId != null && mProfileId.equals(mUserId)) {
            setProfileToolbar(false);
        } else {
            setEmptyToolbar();
        }
        // The chat button starts hidden, so onChatClick cannot fire unless something shows it
        // again.
        mChatTV.setVisibility(View.GONE);
        return view;
    }

    /**
     * Fills the two date labels. With a last message, it shows that message's date and the
     * creation date. With only a creation date, both labels show it. With neither, both are
     * cleared. The mute switch then mirrors isMuted(mUserId), and a failure there leaves the
     * switch unchanged.
     */
    private void setLastMessage(Conversation conversation) {
        if (conversation.getLastMessage() != null) {
            mLastMessageTV.setText(DateTimeUtils.displayDefaultDate(conversation.getLastMessage().getDate()));
            mCreatedDateTV.setText(DateTimeUtils.displayDefaultDate(conversation.getDate()));
        } else if (conversation.getDate() != null) {
            mCreatedDateTV.setText(DateTimeUtils.displayDefaultDate(conversation.getDate()));
            mLastMessageTV.setText(DateTimeUtils.displayDefaultDate(conversation.getDate()));
        } else {
            mCreatedDateTV.setText("");
            mLastMessageTV.setText("");
        }
        try {
            boolean muted = conversation.isMuted(mUserId);
            mNotificationSwitch.setChecked(muted);
        } catch (Exception e) {
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Subscribes before the profile request; onPause unsubscribes before super.onPause, so
        // presenter callbacks are active only while the fragment is resumed.
        mPresenter.subscribe();
        // mProfileId may still be null here if no other member was found.
        mPresenter.getUserProfile(mProfileId);

    }

    @Override
    public void onPause() {
        mPresenter.unsubscribe();
        super.onPause();
    }

    /**
     * Builds the own-profile toolbar with a settings icon and a notifications icon; the
     * notifications icon also sets resetSearch before it opens the list.
     */
    private void setMyProfileToolbar() {
        mHomeActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(true, !isDetailed)
                .iconRightCenter(R.drawable.ic_settings, view ->
                        FragmentFlowUtils.replaceFragment(mHomeActivity.getSupportFragmentManager(),
                                SettingsFragment.getsInstance(), SettingsFragment.TAG,
                                FragmentFlowUtils.TransitionType.NONE, true))
                .iconRightEdge(R.drawable.ic_notification, view -> {
                    HomeActivity.resetSearch=true;
                    FragmentFlowUtils.replaceFragment(mHomeActivity.getSupportFragmentManager(),
                            NotificationsFragment.getInstance(), NotificationsFragment.TAG,
                            FragmentFlowUtils.TransitionType.NONE, true);
                }, true)
                .build());
    }

    /**
     * The button text is chosen by isFollow, and followListener handles its clicks. The right icon
     * starts hidden and, when shown, opens this profile's push settings. If building fails, the
     * toolbar keeps its previous look.
     */
    private void setProfileToolbar(boolean isFollow) {
        try {
            mHomeActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(false, false)
                    .title("")
                    .buttonRight(R.drawable.bckg_circle_white,
                            isFollow ? getString(R.string.toolbar_unfollow) : getString(R.string.toolbar_follow),
                            R.color.white, followListener, null, isFollow)
                    .buttonRightIconRight(false, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FragmentFlowUtils.gotoPushSettingsReplace(mHomeActivity.getSupportFragmentManager(),
                                    0, mProfileId, false);
                        }
                    })
                    .build());
        } catch (Exception er) {
            //ignore
        }
    }

    /**
     * Title-only toolbar; the second builder flag depends on isDetailed.
     */
    private void setEmptyToolbar() {
        mHomeActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(false, !isDetailed)
                .title("")
                .build());
    }

    /**
     * The follower and following labels are always shown and the rank label always hidden; the
     * profile type picks which tabs are built.
     */
    private void setupView(boolean myProfile) {
        mFollowersTV.setVisibility(View.VISIBLE);
        mFollowingTV.setVisibility(View.VISIBLE);
        mRankTV.setVisibility(View.GONE);

        if (myProfile) {
            setMyProfieView();
        } else {
            setOtherProfileView();
        }
    }

    /**
     * The own profile hides the report/block popup and shows wall and archive. This fragment is
     * set as the remove callback on both, so their long clicks reach onLongPostClick and
     * onLongArchiveClick.
     */
    private void setMyProfieView() {
        mPopupIV.setVisibility(View.GONE);
        mPageAdapter = new TabPagerAdapter(getChildFragmentManager());
        WallFragment wallFragment = WallFragment.newInstance();
        wallFragment.setRemovePostCallback(this);
        FragmentFlowUtils.putStringBundle(wallFragment, "bundle_user_id", mProfileId);
        // The archive page is the shared singleton, the same object onPageChanged reaches through
        // ArchiveFragment.getInstance().
        ArchiveFragment archiveFragment = ArchiveFragment.getInstance();
        archiveFragment.setmRemoveArchiveCallback(this);

        mPageAdapter.addFragment(wallFragment, getString(R.string.profile_wall));
        mPageAdapter.addFragment(archiveFragment, getString(R.string.profile_archive));
        mPager.setAdapter(mPageAdapter);
    }

    /**
     * Another user's profile shows the report/block popup. Its wall and stats pages get no remove
     * callback, so long-click deletion is not offered there.
     */
    private void setOtherProfileView() {
        mPopupIV.setVisibility(View.VISIBLE);
        mPageAdapter = new TabPagerAdapter(getChildFragmentManager());
        WallFragment wallFragment = WallFragment.newInstance();
        FragmentFlowUtils.putStringBundle(wallFragment, "bundle_user_id", mProfileId);
        StatsFragment statsFragment = StatsFragment.newInstance("stats_all_FOR_user", mProfileId);

        mPageAdapter.addFragment(wallFragment, getString(R.string.profile_wall));
        mPageAdapter.addFragment(statsFragment, getString(R.string.profile_stats));
        mPager.setAdapter(mPageAdapter);
    }

    @Override
    public void setPresenter(ChatSingleUserProfileContract.Presenter presenter) {
        mPresenter = presenter;
    }


    /**
     * The name and simple name are passed on to the avatar binder together with the image path;
     * the empty simple name comes from setUserProfileView.
     */
    private void setUserPhoto(String imagePath, String name, String simpleName) {
        ImageBindUtils.setUserProfileAvatar(mContext, mProfilePhotoIV, imagePath, name, simpleName);
    }

    private void setUserBackground(String backgroundPath) {
        ImageBindUtils.setUserProfileBackground(mContext, mProfileBackgroundIV, backgroundPath);
    }

    private void setUserName(String fullName, String userName) {
        mFullNameTV.setText(fullName);
        mUserNameTV.setText(userName);
        mHomeActivity.setCenterText(fullName);
    }

    /**
     * Checks isAdded because getString needs an attached fragment. The label shows the club name,
     * or the mod-flow text, or on the user's own profile the add-club prompt. If none of these
     * apply, the label keeps its previous text. mClub is stored for onClubClick.
     */
    private void setUserClub(ProfileUser user) {
        if (isAdded()) {
            mClub = user.getClub();
            if (mClub != null && !mClub.getName().isEmpty()) {
                mClubNameTV.setText(mClub.getName());
            } else if (user.getIsModFlow()) {
                mClubNameTV.setText(getString(R.string.no_madS));
            } else if (mProfileId.equals(mUserId)) {
                mClubNameTV.setText(getString(R.string.profile_header_add_club));
            }
        }

    }

    /**
     * A pro user gets the orange background and the PGA label in place of a number; others get the
     * green background and the handicap formatted by HandicapUtils. The frame is shown only once
     * this has run.
     */
    private void setUserHandicap(double handicap, boolean isPga) {
        if (isAdded()) {
            Drawable drawable;
            if (isPga) {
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
     * Called by the presenter with the loaded profile. It stores mUser, which onChatClick and
     * followListener read, rebuilds the toolbar from isFollow and fills the header, prefixing the
     * username with "@".
     */
    @Override
    public void setUserProfileView(ProfileUser user, boolean isFollow) {
        if (isAdded()) {
            setProfileToolbar(isFollow);
            mUser = user;
            DataManager.getInstance().setUserName(user.getFullName());
            setUserPhoto(user.getAvatar(), user.getFullName(), "");
            setUserBackground(user.getBackground());
            setUserName(user.getFullName(), "@" + user.getUsername());
            setUserClub(user);
            setUserHandicap(user.getHandicap(), user.isPro());
            // The push-settings icon is shown only when the profile is pro and already followed,
            // matching what followListener does on a new follow.
            if (user.isPro() && isFollow) {
                mHomeActivity.setBtnRightIconRightVisibility(true);
            }
        }
    }


    @Override
    public void setProgressbarVisibility(boolean visibility) {
        mHomeActivity.setProgressbarVisibility(visibility);
    }

    @Override
    public void setFollowingCount(int count) {
        // Label plus the count in brackets, e.g. a count of 12 gives the label followed by "
        // (12)".
        mFollowingTV.setText(mContext.getString(R.string.profile_tab_btn_following) + " (" + String.valueOf(count) + ")");
    }

    @Override
    public void setFollowersCount(int count) {
        mFollowersTV.setText(mContext.getString(R.string.profile_tab_followers_btn) + " (" + String.valueOf(count) + ")");
    }

    /**
     * Marks a selection and replaces the toolbar with a delete icon. On delete, the adapter
     * callback runs first, then the follow toolbar returns, the flag is cleared, the presenter
     * removes the post by id and the post is taken off the shared wall instance's list.
     */
    @Override
    public void onLongPostClick(final Post post, final RemovablePostAdapter.PostLongClicked.PostCallback callback) {
        isPostSelected = true;
        mHomeActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(true, !isDetailed)
                .iconRightEdge(R.drawable.ic_delete, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onPostRemoveClick();
                        setProfileToolbar(false);
                        isPostSelected = false;
                        mPresenter.removePost(post.getId());
                        WallFragment.getInstance().removePost(post);
                    }
                }, false)
                .build());
    }

    /**
     * Same delete flow as for posts, but the archive item is removed only through the presenter
     * with the whole ScorecardBase; no list is updated directly here.
     */
    @Override
    public void onLongArchiveClick(final ScorecardBase scBase, final ArchiveListAdapter.ArchiveLongClicked.ArchiveCallback callback) {
        isPostSelected = true;
        mHomeActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(true, !isDetailed)
                .iconRightEdge(R.drawable.ic_delete, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onArchiveRemoveClick();
                        setProfileToolbar(false);
                        isPostSelected = false;
                        mPresenter.removeArchive(scBase);
                    }
                }, false)
                .build());
    }

    /**
     * A null fragment is ignored, and a failed removal is swallowed, so the screen may stay as it
     * is.
     */
    public void onBackPressed(Fragment fragment) {
        if (fragment != null) {
            try {
                FragmentFlowUtils.removeFirstFragment(mHomeActivity.getSupportFragmentManager(), fragment);
            } catch (Exception er) {
                //ignore
            }
        }
    }

    @Override
    public void updateConvesationsList(List<Conversation> list, Map<String, List<ProfileUser>> mUsersMap) {
        // When the presenter reports no conversations left, this fragment removes itself; a
        // non-empty list changes nothing.
        if (list.isEmpty()) {
            onBackPressed(this);
        }

    }
}
