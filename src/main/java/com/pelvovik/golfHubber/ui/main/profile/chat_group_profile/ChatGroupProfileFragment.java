/*
 * Shows the profile screen of one chat conversation, either a named group or an unnamed one-to-one
 * chat. It covers the group photo and background, the creation and last-message dates, a mute
 * switch and the participant list. It also handles renaming, changing the photo, adding or
 * removing participants, and leaving. onCreateView reads the conversation parcelled under "c",
 * derives mProfileId and mAdminId, and starts a single Firebase read through getConversation,
 * which refreshes the header and asks the presenter for participant profiles; updateUserDetailList
 * later turns those into the player list. Leaving writes straight to the Firebase Realtime
 * Database, while rename, mute, removal and photo upload go through the presenter, whose success
 * callbacks refresh the toolbar or images.
 */
package com.pelvovik.golfHubber.ui.main.profile.chat_group_profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.tabs.TabLayout;
import com.google.common.base.Strings;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.mvc.imagepicker.ImagePicker;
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
import com.pelvovik.golfHubber.ui.main.chatfrgament.create.AddParticipantToGroupFragment;
import com.pelvovik.golfHubber.ui.main.follow.followers.FollowersFragment;
import com.pelvovik.golfHubber.ui.main.follow.followings.FollowingsFragment;
import com.pelvovik.golfHubber.ui.main.home_post.BottomMediaDialog;
import com.pelvovik.golfHubber.ui.main.notifications.NotificationsFragment;
import com.pelvovik.golfHubber.ui.main.profile.archive.ArchiveFragment;
import com.pelvovik.golfHubber.ui.main.profile.archive.ArchiveListAdapter;
import com.pelvovik.golfHubber.ui.main.profile.profile_user.UserProfileFragment;
import com.pelvovik.golfHubber.ui.main.profile.report.ReportUserActivity;
import com.pelvovik.golfHubber.ui.main.profile.stats.StatsFragment;
import com.pelvovik.golfHubber.ui.main.profile.wall.RemovablePostAdapter;
import com.pelvovik.golfHubber.ui.main.profile.wall.WallFragment;
import com.pelvovik.golfHubber.ui.main.search.SearchFragment;
import com.pelvovik.golfHubber.ui.main.settings.SettingsFragment;
import com.pelvovik.golfHubber.ui.main.tournament.details.ClickListner;
import com.pelvovik.golfHubber.ui.main.tournament.details.TournamentDetailsFragment;
import com.pelvovik.golfHubber.ui.main.tournament.details.info.TournamentInfoFragment;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.ImageUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.theartofdev.edmodo.cropper.CropImage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatGroupProfileFragment extends Fragment implements UpdateDataSuccessListener, GroupChatPlayerAdapter.OnItemClickCallback, ChatGroupProfileContract.View, RemovablePostAdapter.PostLongClicked, ArchiveListAdapter.ArchiveLongClicked {

  public static final String TAG = "ChatGroupProfileFragment";

  private static final String ARG_CURRENT_PICKER_ID = "arg_current_picker_id";

  /**
   * These values are never sent with an activity request here; they are only stored in
   * mCurrentPickerId so onActivityResult can tell which image the picker flow is for and which
   * crop ratio to use.
   */
  private static final int PROFILE_PHOTO_REQUEST_CODE = 0x85;
  private static final int PROFILE_BACKGROUND_REQUEST_CODE = 0x86;

  /**
   * Shared instance: getInstance reuses it once created, while newInstance always replaces it with
   * a fresh fragment.
   */
  private static ChatGroupProfileFragment sInstance;

  @BindView(R.id.iv_tab_profile_photo)
  CircleImageView mProfilePhotoIV;

  @BindView(R.id.iv_background)
  ImageView mProfileBackgroundIV;

  @BindView(R.id.tv_fullname)
  TextView mFullNameTV;

  @BindView(R.id.tv_username)
  TextView mUserNameTV;

  @BindView(R.id.tv_profile_handicap)
  TextView mHandicapTV;

  @BindView(R.id.fl_handicap)
  FrameLayout mHandicapFL;

  @BindView(R.id.tv_rank)
  TextView mRankTV;

  @BindView(R.id.tv_club_name)
  TextView mClubNameTV;

  @BindView(R.id.tv_followers)
  TextView mFollowersTV;

  @BindView(R.id.tv_following)
  TextView mFollowingTV;

  /**
   * True while a post or archive row is long-pressed and the toolbar shows a delete icon; the
   * delete handlers and onPageChanged reset it.
   */
  private boolean isPostSelected = false;
  @BindView(R.id.btn_add_particepent)
  Button btn_add_particepent;

  @BindView(R.id.lineChat)
  View lineChat;

  @BindView(R.id.btn_deactivate_account)
  Button btn_deactivate_account;

  /**
   * Global flag that starts at -1 and is set to 0 just before AddParticipantToGroupFragment is
   * opened from this screen.
   */
  public static int IS_COME_TO_CHAT_GROUP = -1;

  @BindView(R.id.rv_players)
  RecyclerView mPlayersRV;

  @BindView(R.id.tv_chat)
  TextView mChatTV;

  @BindView(R.id.switchCompat)
  SwitchCompat mNotificationSwitch;

  @BindView(R.id.tv_created_date)
  TextView mCreatedDateTV;

  @BindView(R.id.tv_last_message)
  TextView mLastMessageTV;

  @BindView(R.id.iv_popup)
  ImageView mPopupIV;

  @BindView(R.id.lly_last_message)
  LinearLayout mLastMessageLLY;

  @BindView(R.id.tl_profile)
  TabLayout mProfileTL;

  @BindView(R.id.btn_player_count)
  Button mPlayerCountBTN;

  @BindView(R.id.view_pager)
  ViewPager mPager;

  /**
   * Id of the signed-in user, read from the "user_id" preference in onCreateView and overwritten
   * with the FirebaseAuth uid when leaving the conversation.
   */
  String mUserId;
  /**
   * Text accepted by the rename dialog; showEnterGroupDialog resets it to "" on open and on
   * cancel, so the rename callback only acts on a fresh non-blank entry.
   */
  String groupName;

  @BindView(R.id.fl_profile_pic)
  ImageView mProfilePicIV;
  private ProfileUser mUser;
  private BasicClub mClub;
  private TabPagerAdapter mPageAdapter;
  /**
   * Starts as the first user key of the conversation; for a conversation without a group name,
   * setLastMessage replaces it with another participant than the signed-in user.
   */
  private String mProfileId;
  /**
   * Holds PROFILE_PHOTO_REQUEST_CODE or PROFILE_BACKGROUND_REQUEST_CODE and decides the crop
   * aspect ratio and whether the cropped image is uploaded.
   */
  private int mCurrentPickerId;

  private BottomMediaDialog bottomMediaDialog;

  /**
   * First key of the conversation's admins map; it gates adding and removing participants and is
   * handed to the player adapter.
   */
  private String mAdminId;

  private GroupChatPlayerAdapter mPlayerAdapter;

  /**
   * Presenter received through setPresenter; every presenter call in this class goes through it,
   * so it must be set before onResume or any click handler runs.
   */
  private ChatGroupProfileContract.Presenter mPresenter;
  HomeActivity mHomeActivity;
  private Context mContext;

  private boolean isDetailed;
  ProfilesCache mProfilesCache;

  private Conversation mConversation;
  /**
   * Group name of the loaded conversation; null marks a one-to-one chat and selects the empty
   * toolbar instead of the rename toolbar.
   */
  private String mGroupName;
  private ArrayList<String> usersIdsList;
  /**
   * Created in onCreateView with this view; only its mInteractor field is read, to hand to
   * GroupChatPlayerAdapter.
   */
  private ChatGroupProfilePresenter mPresenter1;

  /**
   * Reads the checkbox after the click has already toggled it, so a checked box means the user
   * just chose to follow. For a pro user, following also shows the right toolbar icon and replaces
   * the screen with push settings for that profile; unfollowing hides the icon again.
   */
  private View.OnClickListener followListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      CheckBox followCheckBox = (CheckBox) v;
      if (followCheckBox.isChecked()) {
        mPresenter.followUser(mProfileId);
        followCheckBox.setText(getString(R.string.toolbar_unfollow));
        followCheckBox.setChecked(true);
        if (mUser.isPro()) {
          mHomeActivity.setBtnRightIconRightVisibility(true);
          FragmentFlowUtils.gotoPushSettingsReplace(mHomeActivity.getSupportFragmentManager(), 0, mProfileId, false);
        }
      } else {
        mPresenter.unfollowUser(mProfileId);
        followCheckBox.setText(getString(R.string.toolbar_follow));
        followCheckBox.setChecked(false);
        mHomeActivity.setBtnRightIconRightVisibility(false);
      }
    }
  };

  public static ChatGroupProfileFragment getInstance() {
    if (sInstance == null) {
      sInstance = new ChatGroupProfileFragment();
    }

    return sInstance;
  }

  public static ChatGroupProfileFragment newInstance() {
    sInstance = new ChatGroupProfileFragment();
    return sInstance;
  }

  /**
   * The switch mirrors the muted state (setLastMessage checks it when muted), so it is flipped
   * locally and the presenter is asked for the opposite of the conversation's current muted flag
   * for this user.
   */
  @OnClick(R.id.lly_notification)
  void onNotificationBottomClick() {
    boolean history = mNotificationSwitch.isChecked();
    history = !history;
    mNotificationSwitch.setChecked(history);

    mPresenter.setConversationMuted(mConversation, !mConversation.isMuted(mUserId));
  }

  @OnClick(R.id.fl_profile_pic)
  void onEditGroupPhotoonBottomClick() {
    // Remembering the photo request code here is what makes the later crop result upload as the
    // group photo.
    bottomMediaDialog = BottomMediaDialog.newInstent(true);
    bottomMediaDialog.show(getFragmentManager(), BottomMediaDialog.TAG);
    mCurrentPickerId = PROFILE_PHOTO_REQUEST_CODE;
  }

  @OnClick(R.id.btn_deactivate_account)
  void onDeleteChatClick() {

    // The progress bar is shown first; removeConversation hides it on every failure or completion
    // path it reaches.
    try {
      mHomeActivity.setProgressbarVisibility(true);
      removeConversation(mConversation);
    } catch (Exception e) {
    }
  }

  DatabaseReference mDatabaseRef;

  /**
   * Leaves the conversation in steps: removes this user's group index entry without waiting, then
   * removes the user from the conversation's users. Only after that second removal succeeds does
   * it load the user's profile and commit the follow-up multi-path update. A missing FirebaseAuth
   * user throws inside the try block, which hides the progress bar.
   */
  public void removeConversation(Conversation conversation) {
    try {
      mUserId = FirebaseAuth.getInstance().getCurrentUser().getUid();

      // Uses mDatabaseRef set by getConversation, or the root reference if that never ran.
      if (mDatabaseRef == null)
        mDatabaseRef = FirebaseDatabase.getInstance().getReference();
      // Both paths are keyed by the uid just read from FirebaseAuth, not by the preference value
      // read in onCreateView.
      DatabaseReference groupsReference = mDatabaseRef.child("chat").child("groups").child(mUserId).child(conversation.getId());
      DatabaseReference groupsReference2 = mDatabaseRef.child("chat").child("conversation").child(conversation.getId()).child("users").child(mUserId);

      groupsReference.removeValue();
      // A failed removal only hides the progress bar; the screen stays open and no leave message
      // is written.
      groupsReference2.removeValue().addOnFailureListener(e -> mHomeActivity.setProgressbarVisibility(false)).addOnSuccessListener(new OnSuccessListener<Void>() {
        @Override
        public void onSuccess(Void aVoid) {

          mProfilesCache.getProfile(mUserId, profile -> {
            if (profile != null) {
              ProfileUser loggedUser = (ProfileUser) profile;

              // Type 3 marks a message written by the app rather than typed by a user; its text is
              // the leaving user's full name followed by " left".
              Message newMessage = new Message();
              newMessage.setAuthor(mUserId);
              newMessage.setDate(DateTimeUtils.getCurrentTimeFirebaseFormat());
              newMessage.setFullName(loggedUser.getFullName());
              newMessage.setText(loggedUser.getFullName() + " left");
              newMessage.setType(3L);

              // push().getKey() only generates a new unique child key on the client; nothing is
              // written until updateChildren runs.
              String messageKey = mDatabaseRef.child("chat").child("messages").child(conversation.getId()).push().getKey();

              Map<String, Object> childUpdates = new HashMap<>();
              // Without a group name the whole message history and lastMessage are deleted; with a
              // group name the leave message is appended and also set as lastMessage. Both
              // branches remove the user's group index entry again, so the atomic update still
              // clears it if the earlier unawaited removal did not land.
              if (TextUtils.isEmpty(conversation.getGroupName())) {
                childUpdates.put("/chat/messages/" + conversation.getId(), null);
                childUpdates.put("/chat/conversation/" + conversation.getId() + "/lastMessage", null);
                childUpdates.put("/chat/groups/" + loggedUser.getId() + "/" + conversation.getId(), null);
              } else {
                childUpdates.put("/chat/messages/" + conversation.getId() + "/" + messageKey, newMessage);
                childUpdates.put("/chat/conversation/" + conversation.getId() + "/lastMessage", newMessage);
                childUpdates.put("/chat/groups/" + loggedUser.getId() + "/" + conversation.getId(), null);
              }

              // The complete listener hides the progress bar for success and failure alike; only
              // success pops two back-stack entries, leaving this screen and the one beneath it.
              mDatabaseRef.updateChildren(childUpdates).addOnCompleteListener(task -> mHomeActivity.setProgressbarVisibility(false)).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                  mHomeActivity.getSupportFragmentManager().popBackStack();
                  mHomeActivity.getSupportFragmentManager().popBackStack();
                }
              });
            } else {
              mHomeActivity.setProgressbarVisibility(false);
            }
          });
        }
      });
    } catch (Exception e) {
      mHomeActivity.setProgressbarVisibility(false);
    }
  }

  /**
   * Hands the current participant list, a flag and the conversation id to
   * AddParticipantToGroupFragment. Nothing happens until mPlayerAdapter exists, which needs the
   * participant list to have loaded first.
   */
  @OnClick(R.id.btn_add_particepent)
  public void addParticipents() {
    IS_COME_TO_CHAT_GROUP = 0;
    AddParticipantToGroupFragment fragment = AddParticipantToGroupFragment.getInstance();
    Bundle bundle = new Bundle();
    if (mPlayerAdapter != null) {
      bundle.putParcelableArrayList("playerList", (ArrayList<? extends Parcelable>) mPlayerAdapter.getmResultsList());
      bundle.putBoolean("Add Particepate", true);
      bundle.putString("conversation_id", mConversation.getId());
      fragment.setArguments(bundle);
      FragmentFlowUtils.addSubscreen(getFragmentManager(), fragment);
    }
  }

  @OnClick(R.id.tv_chat)
  void onChatClick() {
    // For someone else's profile the chat opens with that user's id and full name, which needs
    // mUser from setUserProfileView; on the user's own profile ChatActivity starts without a
    // target.
    if (!mUserId.equals(mProfileId)) {
      ChatActivity.start(mHomeActivity, mProfileId, mUser.getFullName());
    } else {
      ChatActivity.start(mHomeActivity);
    }
  }

  @OnClick(R.id.tv_club_name)
  void onClubClick() {
    // With a known club id this opens the club profile; otherwise only the user's own profile
    // offers AddClubFragment, and tapping on another user's profile does nothing.
    if (mClub != null && mClub.getCid() != null) {
      FragmentFlowUtils.goToProfileReplace(getFragmentManager(), ProfileType.CLUB.getValue(), mClub.getCid(), true, true, false, true, false);
    } else {
      if (mUserId.equals(mProfileId)) {
        AddClubFragment fragment = AddClubFragment.getInstance();
        FragmentFlowUtils.replaceFragment(getActivity().getSupportFragmentManager(), fragment, AddClubFragment.TAG, FragmentFlowUtils.TransitionType.SLIDE_LEFT, true);
      }
    }
  }

  @OnClick(R.id.tv_followers)
  public void onFollowersClick() {
    // resetSearch is raised before the followers list replaces this screen; the list is for
    // mProfileId.
    HomeActivity.resetSearch = true;
    FollowersFragment fragment = FollowersFragment.newInstance();
    FragmentFlowUtils.putStringBundle(fragment, "user_id", mProfileId);
    FragmentFlowUtils.replaceFragment(getActivity().getSupportFragmentManager(), fragment, FollowersFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);
  }

  @OnClick(R.id.tv_following)
  public void onFollowingsClick() {
    // Mirrors onFollowersClick but opens the followings list for mProfileId.
    HomeActivity.resetSearch = true;
    FollowingsFragment fragment = FollowingsFragment.newInstance();
    FragmentFlowUtils.putStringBundle(fragment, "user_id", mProfileId);
    FragmentFlowUtils.replaceFragment(getActivity().getSupportFragmentManager(), fragment, FollowingsFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);
  }

  @OnClick(R.id.iv_popup)
  public void showReportBlockPopup() {
    AlertDialog.Builder popupBuilder = new AlertDialog.Builder(mHomeActivity);
    // Item indexes follow R.array.block_report_user: index 0 opens the block confirmation and
    // index 1 starts the report screen for mProfileId.
    popupBuilder.setItems(R.array.block_report_user, (dialog, which) -> {
      switch (which) {
        case 0:
          showBlockDialog();
          break;
        case 1:
          ReportUserActivity.start(mHomeActivity, mProfileId);
          break;
      }
    });

    popupBuilder.create().show();
  }

  // Show dialog to block user
  private void showBlockDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(mHomeActivity);

    builder.setTitle(R.string.profile_block_user_dialog_title);
    builder.setMessage(R.string.profile_block_user_dialog_message);

    // Confirming blocks mProfileId through the presenter and then leaves the screen through the
    // activity's back handling.
    builder.setPositiveButton(R.string.unfollow_dialog_yes, (dialog, which) -> {
      mPresenter.blockUser(mProfileId);
      mHomeActivity.onBackPressed();
    });

    builder.setNegativeButton(android.R.string.no, null);
    builder.create().show();
  }

  @OnPageChange(R.id.view_pager)
  public void onPageChanged() {
    if (isPostSelected) {
      if (mPager.getCurrentItem() == 0)
        ArchiveFragment.getInstance().unSelectArchive();
      else
        WallFragment.getInstance().unSelectPost();
      isPostSelected = false;
      setMyProfileToolbar();
    }
  }

  /**
   * Reads the conversation once, with no live listener. It only updates the screen when at least
   * two users are present. The id comes from the snapshot key. The two try blocks are separate so
   * the participant list is still requested even if filling the header throws.
   */
  public void getConversation(String conversationId) {
    mDatabaseRef = FirebaseDatabase.getInstance().getReference();
    mDatabaseRef.child("chat").child("conversation").child(conversationId).addListenerForSingleValueEvent(new ValueEventListener() {
      @Override
      public void onDataChange(DataSnapshot dataSnapshot) {
        Conversation conversation = dataSnapshot.getValue(Conversation.class);
        if (conversation != null && conversation.getUsers() != null && conversation.getUsers().size() >= 2) {
          try {
            conversation.setId(dataSnapshot.getKey());
            setLastMessage(conversation);
          } catch (Exception e) {
          }
          try {
            setUserList(conversation);
          } catch (Exception e) {
          }
        }
      }

      @Override
      public void onCancelled(DatabaseError databaseError) {
        // mContext is null until onCreateView has run, so the toast is skipped if the read is
        // cancelled before that.
        if (mContext != null)
          Toast.makeText(mContext, "Unable to load conversation", Toast.LENGTH_SHORT).show();
      }
    });
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_chat_group_profile, container, false);
    ButterKnife.bind(this, view);

    mHomeActivity = (HomeActivity) getActivity();
    mContext = getActivity();
    mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
    mPresenter1 = new ChatGroupProfilePresenter(this, mContext);
    btn_deactivate_account.setText(getString(R.string.exitGropuS));
    mProfilesCache = ProfilesCache.getInstance(mContext);

    Bundle bundle = getArguments();
    if (bundle != null) {
      try {
        // Reads the conversation parcelled under "c"; mProfileId and mAdminId are the first keys
        // of the users and admins maps in their iteration order. If any step throws, the header is
        // still filled from the parcelled conversation.
        mConversation = getArguments().getParcelable("c");
        usersIdsList = new ArrayList<>();
        usersIdsList.addAll(mConversation.getUsers().keySet());
        mProfileId = usersIdsList.get(0);
        mAdminId = mConversation.getAdmins().keySet().toArray()[0].toString();
        getConversation(mConversation.getId());
        setLastMessage(mConversation);
      } catch (Exception e) {
        setLastMessage(mConversation);
      }
      // isDetailed is passed negated as the second toolbar builder flag in the toolbars built
      // below and in the long-press handlers.
      Boolean profileDetailed = bundle.getBoolean("profileDetailed", false);
      isDetailed = profileDetailed;
    }

    if (Strings.isNullOrEmpty(mProfileId) || Strings.isNullOrEmpty(mUserId)) {
    }

    mProfileTL.setupWithViewPager(mPager);
    // mGroupName was just set by setLastMessage: a named group gets the rename toolbar and its
    // image, and a one-to-one chat gets an empty title.
    if (mGroupName != null) {
      setProfileToolbar(false);
      if (mConversation.getGroupImage() != null && !mConversation.getGroupImage().isEmpty()) {
        setUserPhoto(mConversation.getGroupImage(), mConversation.getGroupName());
        setUserBackground(mConversation.getGroupImage());
      }
    } else {
      setEmptyToolbar();
    }

    // Only the group admin may add participants
    if (mAdminId != null && !mAdminId.equalsIgnoreCase(mUserId)) {
      btn_add_particepent.setVisibility(View.GONE);
      lineChat.setVisibility(View.GONE);
    }


    // The chat shortcut is hidden on this screen regardless of who is viewing.
    mChatTV.setVisibility(View.GONE);
    return view;
  }

  /**
   * Asks the presenter for the participant profiles of the freshly read conversation, then
   * reapplies its photo and background. The group image can be null here, in which case Glide
   * shows the placeholder.
   */
  private void setUserList(Conversation conversation) {
    if (usersIdsList == null)
      usersIdsList = new ArrayList<>();

    int size = 0;
    if (usersIdsList != null)
      size = usersIdsList.size();

    mPresenter.getUserList(conversation);
    setUserPhoto(conversation.getGroupImage(), conversation.getGroupName());
    setUserBackground(conversation.getGroupImage());
  }

  /**
   * Fills the header from a conversation: photo, group name, dates, mute switch and participant
   * count. It runs once with the parcelled copy and again with the copy read from Firebase.
   */
  private void setLastMessage(Conversation conversation) {
    if (conversation.getGroupImage() != null && !conversation.getGroupImage().equalsIgnoreCase("")) {
      try {
        // The header image is only touched when the conversation has a non-empty image URL, so an
        // image set earlier is kept otherwise.
        setUserPhoto(conversation.getGroupImage(), mConversation.getGroupName());
        setUserBackground(conversation.getGroupImage());
      } catch (Exception e) {

      }
    }

    mGroupName = conversation.getGroupName();

    // For a one-to-one chat the parcelled users are scanned and the last id that differs from the
    // signed-in user wins. For example, users {me, a} give mProfileId "a". The local list shadows
    // the field, which stays unchanged.
    if (mGroupName == null) {
      mConversation = getArguments().getParcelable("c");
      List<String> usersIdsList = new ArrayList<>();

      usersIdsList.addAll(mConversation.getUsers().keySet());
      for (int i = 0; i < usersIdsList.size(); i++) {
        String profileId = usersIdsList.get(i);
        if (!mUserId.equalsIgnoreCase(profileId)) {
          mProfileId = usersIdsList.get(i);
        }
      }
    }

    // With a last message, its date and the creation date are shown. Without one, the last-message
    // row is hidden and the creation date fills both fields, or both are blanked when it is
    // missing too.
    if (conversation.getLastMessage() != null) {
      String lastDate = DateTimeUtils.displayDefaultDate(conversation.getLastMessage().getDate());
      mLastMessageTV.setText(lastDate);
      mCreatedDateTV.setText(DateTimeUtils.displayDefaultDate(conversation.getDate()));
    } else {
      mLastMessageLLY.setVisibility(View.GONE);
      if (conversation.getDate() != null) {
        mCreatedDateTV.setText(DateTimeUtils.displayDefaultDate(conversation.getDate()));
        mLastMessageTV.setText(DateTimeUtils.displayDefaultDate(conversation.getDate()));
      } else {
        mLastMessageTV.setText("");
        mCreatedDateTV.setText("");
      }
    }

    // A missing creation date hides the last-message row even when a last message exists.
    if (conversation.getDate() == null) {
      mLastMessageLLY.setVisibility(View.GONE);
    }

    String userId = mUserId;
    boolean muted = false;
    // If isMuted throws, the switch keeps its current state and muted stays false.
    try {
      muted = conversation.isMuted(userId);
      mNotificationSwitch.setChecked(muted);
    } catch (Exception e) {
    }
    // The count comes from the users read in onCreateView, with 1 when that list is missing or
    // empty. For example, three users give "Participant (3)". playerList later overwrites it with
    // the loaded list's size.
    try {
      if (usersIdsList != null && usersIdsList.size() > 0)
        mPlayerCountBTN.setText("Participant (" + usersIdsList.size() + ")");
      else
        mPlayerCountBTN.setText("Participant (" + 1 + ")");
    } catch (Exception e) {

    }
    hideOther();
  }

  /**
   * Follower, following, rank and popup controls belong to user profiles and are hidden on a
   * conversation profile.
   */
  private void hideOther() {
    mFollowersTV.setVisibility(View.INVISIBLE);
    mFollowingTV.setVisibility(View.INVISIBLE);
    mRankTV.setVisibility(View.GONE);
    mPopupIV.setVisibility(View.GONE);
  }

  @Override
  public void onResume() {
    super.onResume();
    mPresenter.subscribe();
    // Requests the profile for mProfileId; setUserProfileView only stores the result in mUser.
    mPresenter.getUserProfile(mProfileId);

    if (mGroupName != null) {
      setProfileToolbar(false);
      if (mConversation.getGroupImage() != null && !mConversation.getGroupImage().isEmpty()) {
        setUserPhoto(mConversation.getGroupImage(), mConversation.getGroupName());
        setUserBackground(mConversation.getGroupImage());
      }
    } else {
      setEmptyToolbar();
    }
  }

  @Override
  public void onPause() {
    mPresenter.unsubscribe();
    super.onPause();
  }

  /**
   * Restores the settings and notifications icons after a post or archive selection ends.
   */
  private void setMyProfileToolbar() {
    mHomeActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(true, !isDetailed)
      .iconRightCenter(R.drawable.ic_settings, view -> FragmentFlowUtils.replaceFragment(mHomeActivity.getSupportFragmentManager(), SettingsFragment.getsInstance(), SettingsFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true))
      .iconRightEdge(R.drawable.ic_notification, view -> {
        HomeActivity.resetSearch = true;
        FragmentFlowUtils.replaceFragment(mHomeActivity.getSupportFragmentManager(), NotificationsFragment.getInstance(), NotificationsFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);
      }, true)
      .build());
  }

  private void setProfileToolbar(boolean isFollowing) {
    // Does nothing while the fragment is detached. The toolbar shows the group name, and the right
    // icon opens the rename dialog.
    if (isAdded()) {
      // Captured here because inside the anonymous listeners below, this would refer to the
      // listener rather than the fragment.
      ChatGroupProfileFragment mUpdateDataSuccessListener = this;
      mHomeActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(false, false)
        .title(mGroupName)
        .iconRightEdge(R.drawable.ellipse_5, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            showEnterGroupDialog(mContext, new ClickListner() {
              @Override
              public void onClickListner() {
                try {
                  // Only a non-blank name is sent; mGroupName changes locally at once, and the
                  // presenter's success callback (what == 0) rebuilds the toolbar with it.
                  if (groupName != null && !groupName.trim().equalsIgnoreCase("")) {
                    mPresenter.setConversationGroupName(mConversation, groupName, mUpdateDataSuccessListener);
                    mGroupName = groupName;
                  }
                } catch (Exception e) {

                }
              }
            }, new ClickListner() {
              @Override
              public void onClickListner() {

              }
            });

          }
        }, false)
        .build());
    }
  }

  private void setEmptyToolbar() {
    mHomeActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(false, !isDetailed)
      .title("")
      .build());
  }

  /**
   * Shows the follower and following counts and keeps rank hidden; the isMyProfile argument does
   * not change the result.
   */
  private void setupView(boolean isMyProfile) {
    mFollowersTV.setVisibility(View.VISIBLE);
    mFollowingTV.setVisibility(View.VISIBLE);
    mRankTV.setVisibility(View.GONE);
  }

  /**
   * Sets up the owner's tabs: wall at index 0 and archive at index 1. Both register this fragment
   * for long-press callbacks, which drive delete mode and onPageChanged.
   */
  private void setMyProfieView() {
    mPopupIV.setVisibility(View.GONE);
    mPageAdapter = new TabPagerAdapter(getChildFragmentManager());
    WallFragment wallFragment = WallFragment.newInstance();
    wallFragment.setRemovePostCallback(this);
    FragmentFlowUtils.putStringBundle(wallFragment, "bundle_user_id", mProfileId);
    ArchiveFragment mArchiveFragment = ArchiveFragment.getInstance();
    mArchiveFragment.setmRemoveArchiveCallback(this);
    mPageAdapter.addFragment(wallFragment, getString(R.string.profile_wall));

    mPageAdapter.addFragment(mArchiveFragment, getString(R.string.profile_archive));
    mPager.setAdapter(mPageAdapter);
  }

  /**
   * Sets up another user's tabs: wall at index 0 and stats at index 1, with the block/report popup
   * visible; neither tab gets long-press callbacks.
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
  public void setPresenter(ChatGroupProfileContract.Presenter presenter) {
    mPresenter = presenter;
  }

  @Override
  public void setUserProfileView(ProfileUser user, boolean isMyProfile) {
    mUser = user;
  }

  private void setUserPhoto(String photoUrl, String groupName) {
    // Disk and memory caching are both turned off, so a new photo uploaded to the same URL is
    // fetched again rather than served stale; the group placeholder shows while loading or for a
    // null URL.
    Glide.with(mContext).load(photoUrl)
      .apply(new RequestOptions().placeholder(R.drawable.ic_user_group).diskCacheStrategy(DiskCacheStrategy.NONE)).skipMemoryCache(true).into(mProfilePhotoIV);
  }

  private void setUserBackground(String photoUrl) {
    ImageBindUtils.setUserProfileBackground(mContext, mProfileBackgroundIV, photoUrl);
  }

  private void setUserClub(BasicClub club) {
    // Ignored while detached. A club with a non-empty name shows that name; otherwise only the
    // user's own profile shows the add-club prompt, and another user's field is left as it was.
    if (isAdded()) {
      mClub = club;
      if (club != null && !club.getName().isEmpty()) {
        mClubNameTV.setText(club.getName());
      } else if (mProfileId.equals(mUserId)) {
        mClubNameTV.setText(getString(R.string.profile_header_add_club));
      }
    }
  }

  private void setUserHandicap(double handicap, boolean isPga) {
    // A PGA handicap gets the orange background and a fixed label; any other value is formatted by
    // HandicapUtils on a green background, and the badge is then made visible.
    if (isAdded()) {
      Drawable background;
      if (isPga) {
        background = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange);
        mHandicapTV.setText(mContext.getString(R.string.profile_header_pga_handicap));
      } else {
        background = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green);
        mHandicapTV.setText(HandicapUtils.display(handicap));
      }
      mHandicapFL.setBackground(background);
      mHandicapFL.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void setFollowingCount(int followingCnt) {
    // Produces text like "Following (12)" from the localized label and the count.
    mFollowingTV.setText("" + mContext.getString(R.string.profile_tab_btn_following) + " " + "(" + followingCnt + ")");
  }

  @Override
  public void setFollowersCount(int followersCnt) {
    mFollowersTV.setText("" + mContext.getString(R.string.profile_tab_followers_btn) + " " + "(" + followersCnt + ")");
  }

  private void setUserName(String fullName, String userName) {
    mFullNameTV.setText(fullName);
    mUserNameTV.setText(userName);
    // The full name is also pushed to the activity toolbar's center text.
    mHomeActivity.setCenterText(fullName);
  }

  @Override
  public void setProgressbarVisibility(boolean isVisible) {
    mHomeActivity.setProgressbarVisibility(isVisible);
  }

  @Override
  public void onExitGroup() {
    mHomeActivity.setProgressbarVisibility(false);
    mHomeActivity.openchatFragmentWithchatScreenAtSpecificPosition(null, true);
  }


  @Override
  public void onLongPostClick(Post post, RemovablePostAdapter.PostLongClicked.PostCallback postCallback) {
    isPostSelected = true;
    mHomeActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(true, !isDetailed).iconRightEdge(R.drawable.ic_delete, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        postCallback.onPostRemoveClick();
        setMyProfileToolbar();
        isPostSelected = false;
        mPresenter.removePost(post.getId());
        WallFragment.getInstance().removePost(post);
      }
    }, false).
      build());
  }

  @Override
  public void onLongArchiveClick(ScorecardBase scBase, ArchiveListAdapter.ArchiveLongClicked.ArchiveCallback postCallback) {
    isPostSelected = true;
    mHomeActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(true, !isDetailed).iconRightEdge(R.drawable.ic_delete, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        postCallback.onArchiveRemoveClick();
        setMyProfileToolbar();
        isPostSelected = false;
        mPresenter.removeArchive(scBase);
      }
    }, false).
      build());
  }

  /**
   * Removes the given fragment from the activity's fragment manager; any exception from that
   * removal is dropped.
   */
  public void onBackPressed(Fragment fragment) {
    if (fragment != null) {
      try {
        FragmentFlowUtils.removeFirstFragment(mHomeActivity.getSupportFragmentManager(), fragment);
      } catch (Exception e) {
      }
    }
  }

  @Override
  public void updateConvesationsList(List<Conversation> conversations, Map<String, List<ProfileUser>> groupsUsers) {
    // An empty conversation list removes this screen, since there is no conversation left to show.
    if (conversations.isEmpty())
      onBackPressed(ChatGroupProfileFragment.this);
  }

  @Override
  public void updateUserDetailList(List<Conversation> conversations, Map<String, List<ProfileUser>> groupsUsers) {
    List<Map<String, List<ProfileUser>>> particepntList = new ArrayList<>();
    if (groupsUsers != null && groupsUsers.size() > 0) {
      ArrayList<List<ProfileUser>> mValueOfGroupdListUsers = new ArrayList<List<ProfileUser>>(groupsUsers.values());
      List<ProfileUser> userDetailList = mValueOfGroupdListUsers.get(0);
      if (userDetailList != null && userDetailList.size() > 0) {
        playerList(userDetailList, mPresenter1.mInteractor);
      }
    }
  }

  /**
   * The count label changes only for a non-empty list. The first call creates the adapter and
   * attaches it with a vertical layout. Later calls build a new adapter instead of updating the
   * old one, so getmResultsList, used when adding or removing participants, reflects the newest
   * list.
   */
  public void playerList(List<ProfileUser> userDetailList, ChatGroupProfileContract.Interactor mInteractor) {


    if (userDetailList != null && userDetailList.size() > 0) {
      mPlayerCountBTN.setText("Participant (" + userDetailList.size() + ")");
    }

    if (mPlayerAdapter == null) {
      LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
      layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
      mPlayerAdapter = new GroupChatPlayerAdapter(mContext, userDetailList, ChatGroupProfileFragment.this, mInteractor, this.mAdminId);
      if (mPlayersRV != null) {
        mPlayersRV.setLayoutManager(layoutManager);
        mPlayersRV.setAdapter(mPlayerAdapter);
        mPlayersRV.setVisibility(View.VISIBLE);
        mPlayerAdapter.notifyDataSetChanged();
      }
    } else if (mPlayerAdapter != null) {
      try {
        LinearLayoutManager layoutManager = new LinearLayoutManager(TournamentInfoFragment.mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mPlayerAdapter = new GroupChatPlayerAdapter(mContext, userDetailList, ChatGroupProfileFragment.this, mInteractor, this.mAdminId);
        if (mPlayersRV != null) {
          mPlayersRV.setLayoutManager(layoutManager);
          mPlayersRV.setAdapter(mPlayerAdapter);
          mPlayersRV.setVisibility(View.VISIBLE);
        }
      } catch (Exception e) {

      }
    }
  }

  @Override
  public void onUserFollowClick(ProfileUser user) {

    String profileId = user.getId();
    Boolean isDetailed = false;
    Fragment fragment = UserProfileFragment.newInstance();
    Bundle bundle = new Bundle();
    bundle.putString("bundle_user_id", profileId);
    bundle.putBoolean("profileDetailed", isDetailed);
    fragment.setArguments(bundle);
    FragmentFlowUtils.replaceFragment(mHomeActivity.getSupportFragmentManager(), fragment, TournamentDetailsFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);

  }

  @Override
  public void onUserClick(ProfileUser user) {
    // Tapping the signed-in user's own row does nothing; any other row opens that user's profile.
    if (!mUserId.equalsIgnoreCase(user.getId()))
      FragmentFlowUtils.goToProfileAdd(getFragmentManager(), ProfileType.USER.getValue(), false, user.getId());
  }

  @Override
  public void onLongArchiveClick(ProfileUser groupsUser, int i) {
    if (mAdminId.equalsIgnoreCase(mUserId)) {
      if (mAdminId.equalsIgnoreCase(groupsUser.getId())) {
        Toast.makeText(mContext, "No authority to remove your self", Toast.LENGTH_SHORT).show();
      } else {
        showConversationOptionsDialog(groupsUser, mConversation, i);
      }
    } else {
      Toast.makeText(mContext, "You have no authority to delete", Toast.LENGTH_SHORT).show();
    }
  }

  private void showConversationOptionsDialog(ProfileUser profileUser, Conversation mConversation, int pos) {
    AlertDialog.Builder builder;
    // On Lollipop and newer the platform Material light alert theme is used; older versions use
    // the default dialog theme.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      builder = new AlertDialog.Builder(mContext, android.R.style.Theme_Material_Light_Dialog_Alert);
    } else {
      builder = new AlertDialog.Builder(mContext);
    }
    builder.setTitle("Delete User")
      .setMessage("Are you sure you want to delete this user?")
      .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {

          // The row is removed from the adapter before the server call, so the count reflects the
          // new size right away. For example, 4 participants become "Participant (3)". The
          // signed-in user's profile is then found in the remaining list, or stays null if absent,
          // and passed to the presenter with the removed user.
          mPlayerAdapter.removeAt(pos);
          List<ProfileUser> mProfileUserList = mPlayerAdapter.getmResultsList();

          mPlayerCountBTN.setText("Participant (" + mProfileUserList.size() + ")");

          ProfileUser mLoggedUser = null;
          for (ProfileUser user : mProfileUserList) {
            if (user.getId().equalsIgnoreCase(mUserId)) {
              mLoggedUser = user;
              break;
            }
          }
          mPresenter.removeUser(profileUser, mConversation, mLoggedUser);
        }
      })
      .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
        }
      })
      .setIcon(android.R.drawable.ic_dialog_alert)
      .show();
  }

  /**
   * Builds a full-width, centered dialog that cannot be dismissed by back or outside taps. Submit
   * stores the trimmed name in groupName and calls listener; cancel clears groupName and calls
   * listener2.
   */
  public void showEnterGroupDialog(Context mContext, ClickListner listener, ClickListner listener2) {
    Dialog dialog = new Dialog(mContext);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(false);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.setContentView(R.layout.enter_chat_group_name_custome_dialog);
    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    layoutParams.copyFrom(dialog.getWindow().getAttributes());
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    layoutParams.gravity = Gravity.CENTER;
    dialog.getWindow().setAttributes(layoutParams);
    // A one-element array gives the click listener a mutable cell, since a captured local has to
    // be effectively final.
    String[] rep = {"1"};
    EditText et_other = (EditText) dialog.findViewById(R.id.et_other);
    TextView tv_submit = (TextView) dialog.findViewById(R.id.tv_submit);
    TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);

    final TextView tvError = (TextView) dialog.findViewById(R.id.tv_error);
    LinearLayout other_layout = (LinearLayout) dialog.findViewById(R.id.other_layout);
    groupName = "";
    tv_cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        groupName = "";
        dialog.dismiss();
        listener2.onClickListner();

      }
    });
    tv_submit.setTag(dialog);
    tv_submit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Input is trimmed before the empty check, so "  Sunday four  " is accepted as "Sunday
        // four" and whitespace-only input shows the error.
        rep[0] = et_other.getText().toString();
        rep[0] = rep[0].trim();
        if (!rep[0].equalsIgnoreCase("")) {

          if (!rep[0].equalsIgnoreCase("")) {
            groupName = rep[0];
            tvError.setVisibility(View.GONE);
            dialog.dismiss();
            listener.onClickListner();
          } else {
            tvError.setText("Please enter chat group name");
            tvError.setVisibility(View.VISIBLE);
          }
        } else {
          tvError.setText("Please enter chat group name");
          tvError.setVisibility(View.VISIBLE);
        }
      }
    });
    dialog.show();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK && requestCode == ImagePicker.PICK_IMAGE_REQUEST_CODE) {
      Bitmap b = ImagePicker.getImageFromResult(mContext, requestCode, resultCode, data);

      if (b == null) {
        b = ImageUtils.getResizedBitmap(ImageUtils.getBitmapFromUri(getActivity(), Uri.fromFile(bottomMediaDialog.getCurrentMediaFile())), 600);
      }

      if (b == null) {
        return;
      }

      ImageUtils.writeTempBitmap(b);

      // Crop selected photo
      boolean isProfileBackground = mCurrentPickerId == PROFILE_BACKGROUND_REQUEST_CODE;
      // The cropper source is the picked content Uri when present, otherwise the captured media
      // file; it is started from the activity.
      CropImage.activity(data != null && data.getData() != null ? data.getData() : Uri.fromFile(bottomMediaDialog.getCurrentMediaFile()))
        .setAspectRatio(isProfileBackground ? 15 : 1, isProfileBackground ? 7 : 1)
        .start(mHomeActivity);
    } else if (resultCode == Activity.RESULT_OK && requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
      // A crop result is resized with 600 and uploaded through the presenter only for the profile
      // photo request, with this fragment as the success listener.
      CropImage.ActivityResult result = CropImage.getActivityResult(data);

      Bitmap croppedPhoto = ImageUtils.getResizedBitmap(ImageUtils.getBitmapFromUri(mContext, result.getUri()), 600);

      if (mCurrentPickerId == PROFILE_PHOTO_REQUEST_CODE)
        mPresenter.changeChatGroupProfilePhoto(croppedPhoto, mConversation, this);
    }

    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onUpdateDataSuccessListener(int what, String url) {
    try {
      if (what == 0)
        setProfileToolbar(false);
      else if (what == 1) {
        setUserPhoto(url, mConversation.getGroupName());
        setUserBackground(url);
      }
    } catch (Exception e) {

    }
  }
}
