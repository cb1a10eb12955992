/*
 * Runs the screen for choosing people for a chat: typed search text is debounced by 500 ms before
 * the presenter searches, and picked profiles collect in a sorted set shown in a horizontal strip.
 * The toolbar's done button either creates a conversation or adds the picked users to an existing
 * one. It creates a one-to-one conversation for one user, or a named group with an optional
 * cropped photo for more. Add mode is chosen by the "Add Particepate" argument and sends the
 * picked users plus the existing participants. The presenter reports back through goToConversation
 * or addedPeopleSucessfully. Each host call branches on whether the activity is a ChatToActivity
 * or a HomeActivity.
 */
package com.pelvovik.golfHubber.ui.main.chatfrgament.create;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.common.base.Strings;
import com.mvc.imagepicker.ImagePicker;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.chat_activity.ChatToActivity;
import com.pelvovik.golfHubber.ui.main.chatfrgament.conversations.ConversationsAdapter;
import com.pelvovik.golfHubber.ui.main.chatfrgament.messages.MessagesFragment;
import com.pelvovik.golfHubber.ui.main.home_post.BottomMediaDialog;
import com.pelvovik.golfHubber.ui.main.profile.chat_group_profile.ChatGroupProfileFragment;
import com.pelvovik.golfHubber.ui.main.tournament.details.ClickListner;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.ImageUtils;
import com.pelvovik.golfHubber.utils.KeyboardUtils;
import com.pelvovik.golfHubber.utils.interfaces.OnBackPress;
import com.theartofdev.edmodo.cropper.CropImage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

/**
 * Serves as the presenter's view and as the click listener for both adapters, so taps in the
 * results list and in the added-users strip both come back to onUserSelected and onUserRemoved
 * here.
 */
public class CreateChatFragment extends Fragment implements
    CreateChatContract.View,
    CreateChatUsersAdapter.UserClickListener,
    AddedUsersAdapter.UserClickListener {

  public static final String TAG = "CreateChatFragment";
  public static final int MAX_USERS = 5;

  /**
   * Last text from the search box; while it is empty, updateResultsList treats incoming results as
   * the full list rather than search hits.
   */
  private String mQuery = "";
  private Context mContext;

  @BindView(R.id.sv_search_users)
  SearchView mSearchSV;

  @BindView(R.id.rv_users)
  RecyclerView mUsersRV;

  @BindView(R.id.et_group_name)
  EditText mGroupNameET;

  @BindView(R.id.fl_profile_pic)
  ImageView mTabProfilePhotoIV;

  @BindView(R.id.iv_tab_profile_photo)
  CircleImageView mTabProfilePhotoCIV;

  @BindView(R.id.ll_group_detail)
  LinearLayout mGroupDetailLL;

  /**
   * Set only from a crop result while the group-photo picker is active, passed to
   * createConversation (null means no photo), and reset once a conversation opens.
   */
  private Bitmap chatGroupImageBitmap = null;

  LinearLayoutManager mLinearLayoutManager;
  /**
   * Cleared in onDestroy only when it still points at the instance being destroyed.
   */
  private static CreateChatFragment sInstance;

  /**
   * Created lazily and then shared until it is destroyed, so later calls return the same fragment. Per-screen
   * state is therefore reset in onCreateView rather than in a constructor.
   */
  public static CreateChatFragment getInstance() {
    if (sInstance == null) {
      sInstance = new CreateChatFragment();
    }
    return sInstance;
  }

  /**
   * Uses whichever host field onCreateView stored, so it needs onCreateView to have run first.
   */
  public void onClick(View v) {
    if (getActivity() instanceof ChatToActivity) {
      InputMethodManager imm = (InputMethodManager) mChatToActivity.
          getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.showSoftInput(mSearchSV, 0);
    } else {
      InputMethodManager imm = (InputMethodManager) mChatActivity.
          getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.showSoftInput(mSearchSV, 0);
    }
  }

  @BindView(R.id.ll)
  LinearLayout ll;

  @BindView(R.id.rv_added_users)
  RecyclerView mAddedUsersRV;

  @BindView(R.id.ll_users_group)
  LinearLayout mUsersGroupCL;

  @BindView(R.id.search_src_text)
  EditText mSearchET;

  @BindView(R.id.search_close_btn)
  ImageView mSearchCloseBT;

  private CreateChatUsersAdapter mResultsAdapter;
  private CreateChatContract.Presenter mPresenter;

  /**
   * A TreeSet, so membership, duplicates and order come from ProfileUser's compareTo rather than
   * equals, and adding throws ClassCastException if ProfileUser is not Comparable.
   */
  private SortedSet<ProfileUser> mAddedUsers;
  private GridLayoutManager mAddedUsersLinearLayoutManager;

  /**
   * Holds the search scheduled by the latest keystroke; each new keystroke and onPause cancel it.
   */
  private Timer mTimer;
  private boolean isTyping;
  private AddedUsersAdapter mAddedUserAdapter;
  private HomeActivity mChatActivity;
  private ChatToActivity mChatToActivity;
  /**
   * Both request codes serve here only as values of mCurrentPickerId, marking which image the next
   * picker or crop result is for.
   */
  private static final int PROFILE_PHOTO_REQUEST_CODE = 133;
  /**
   * When mCurrentPickerId holds this value, the crop step uses a 15:7 ratio instead of a square.
   */
  private static final int PROFILE_BACKGROUND_REQUEST_CODE = 134;
  private BottomMediaDialog bottomMediaDialog;
  private int mCurrentPickerId;
  /**
   * Non-null means an existing conversation is being extended: it targets addParticipants and
   * hides the group photo row in updateView.
   */
  private String conversation_id;
  private boolean isAddUserMode = false;
  /**
   * Set when an add request is sent and consumed by addedPeopleSucessfully, so one done press
   * restarts the chat activity at most once.
   */
  private boolean isNewAdd = false;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    // Kept in a field so the toolbar's done handlers can anchor their Snackbars to it.
    view = inflater.inflate(
        R.layout.fragment_chat_create,
        container,
        false);
    ButterKnife.bind(this, view);
    // Reset here, together with conversation_id and isAddUserMode below, because getInstance can
    // return a fragment already used for an earlier screen.
    isNewAdd = false;
    if (getActivity() instanceof ChatToActivity) {
      mChatToActivity = (ChatToActivity) getActivity();
    } else {
      mChatActivity = (HomeActivity) getActivity();
    }
    mContext = getActivity();

    // mPresenter is assigned only through setPresenter and onResume uses it, so the presenter must
    // hand itself back through that method before the fragment resumes.
    new CreateChatPresenter(this, mContext);

    if (getActivity() instanceof ChatToActivity) {
      // ADJUST_RESIZE shrinks the window when the keyboard opens, so the result list stays
      // reachable above it.
      mChatToActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    } else {
      mChatActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
    conversation_id = null;
    isAddUserMode = false;
    mLinearLayoutManager = new LinearLayoutManager(mContext);
    mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mResultsAdapter = new CreateChatUsersAdapter(mContext, getFragmentManager(), this);
    mUsersRV.setLayoutManager(mLinearLayoutManager);
    mUsersRV.setAdapter(mResultsAdapter);

    // A fresh set and a fresh adapter on every view, so the selection and the strip start empty
    // together.
    mAddedUsers = new TreeSet<>();
    LinearLayoutManager linearLayoutManager;
    // The third argument reverses the layout, so the strip fills from its far end.
    linearLayoutManager = new LinearLayoutManager(getActivity(),
        LinearLayoutManager.HORIZONTAL,
        true);
    mAddedUserAdapter = new AddedUsersAdapter(
        mContext,
        getFragmentManager(),
        this);
    mAddedUsersRV.setLayoutManager(linearLayoutManager);
    mAddedUsersRV.setAdapter(mAddedUserAdapter);
    Bundle bundle = getArguments();
    if (bundle != null) {
      if (bundle.containsKey("playerList")) {
        // Existing participants are marked as previously added; in add mode the done button merges
        // them back into the request.
        profileUsers = bundle.getParcelableArrayList("playerList");
        for (ProfileUser user : profileUsers) {
          user.setPreviousAdded(true);
        }
      }
      // Missing key yields false, which selects the create-chat toolbar.
      isAddUserMode = bundle.getBoolean("Add Particepate");
      if (bundle.containsKey("conversation_id")) {
        conversation_id = bundle.getString("conversation_id");
      }
    }

    // Styles views found by ButterKnife.bind, so it must stay after the bind call.
    setSearchAppearance();
    return view;
  }

  List<ProfileUser> profileUsers;

  @Override
  public void onResume() {
    super.onResume();
    // Paired with unsubscribe in onPause.
    mPresenter.subscribe();
    if (!isAddUserMode) {
      setParentAppearance();
    } else {
      setParentAppearanceIfUserAddMode();
    }
    try {
      updateView();
    } catch (Exception e) {

    }
  }

  /**
   * Reapplies the toolbar, chosen by the same mode test as onResume, and refreshes the view state
   * each time the fragment becomes visible.
   */
  @Override
  public void setMenuVisibility(boolean visible) {
    super.setMenuVisibility(visible);
    if (visible) {
      if (!isAddUserMode) {
        setParentAppearance();
      } else {
        setParentAppearanceIfUserAddMode();
      }
      try {
        updateView();
      } catch (Exception e) {

      }

    }
  }

  View view;

  /**
   * Builds the add-participants toolbar. Its done handler needs profileUsers from the "playerList"
   * argument, because it iterates that list.
   */
  private void setParentAppearanceIfUserAddMode() {
    HomeToolbar toolbar = new HomeToolbar.ToolbarBuilder(
        false,
        false)
        .title(getString(R.string.chat_add_user))
        .iconRightEdge(R.drawable.ic_done_white,
            v -> {
              if (mAddedUsers != null && mAddedUsers.size() > 0) {
                // Finds a picked user whose id matches a previous participant, ignoring case; only
                // the last match found is removed. For example, with picked {A, B} and B already
                // present, B is dropped here and comes back from profileUsers below.
                ProfileUser previousUserRemove = null;
                for (ProfileUser user : mAddedUsers) {
                  for (ProfileUser preAdd : profileUsers) {
                    if (preAdd.getId().equalsIgnoreCase(user.getId())) {
                      previousUserRemove = preAdd;
                      break;
                    }
                  }
                }
                if (previousUserRemove != null) {
                  mAddedUsers.remove(previousUserRemove);
                }
                // Adds every previous participant, so the request holds the whole member list, not
                // just the newcomers.
                for (ProfileUser user : profileUsers) {
                  mAddedUsers.add(user);
                }
                setProgressbarVisibility(true);
                if (getArguments() != null) {
                  // Clearing the shared arguments means a later onCreateView sees neither the
                  // player list nor add mode.
                  getArguments().clear();
                }

                isNewAdd = true;
                mPresenter.addParticipants(mAddedUsers, conversation_id);
              } else {
                Snackbar.make(view,
                    R.string.please_select_atlist_one_user,
                    Snackbar.LENGTH_SHORT)
                    .show();
              }
            }, false)
        .build();
    if (getActivity() instanceof ChatToActivity) {
      mChatToActivity.setParentAppearance(toolbar);
    } else {
      mChatActivity.setParentAppearance(toolbar);
    }
    // updateView, which onResume calls next, may show this row again once users are picked.
    mUsersGroupCL.setVisibility(View.GONE);
  }

  @Override
  public void onPause() {
    // A pending search is dropped with the others; onResume's subscribe starts a fresh one.
    if (mTimer != null) {
      mTimer.cancel();
    }
    // Stops presenter work while the fragment is not in the foreground; onResume subscribes again.
    mPresenter.unsubscribe();
    super.onPause();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (sInstance == this) {
      sInstance = null;
    }
  }

  /**
   * Builds the create toolbar. Its done handler opens a one-to-one chat with no name when exactly
   * one user is picked. With two or more users it needs a non-blank group name, so with 3 users
   * and a name of "  " the trimmed text is empty and only a Snackbar shows.
   */
  private void setParentAppearance() {


    HomeToolbar toolbar = new HomeToolbar.ToolbarBuilder(
        false,
        false)
        .title(getString(R.string.chat_toolbar_name))
        .iconRightEdge(R.drawable.ic_done_white,
            v -> {
              if (mAddedUsers != null && mAddedUsers.size() > 0) {
                groupName = mGroupNameET.getText().toString();
                if (mAddedUsers != null && mAddedUsers.size() > 1) {
                  if (groupName != null && !groupName.trim().equalsIgnoreCase("")) {
                    setProgressbarVisibility(true);
                    if (getArguments() != null) {
                      getArguments().clear();
                    }
                    // The bitmap may still be null when no group photo was cropped.
                    mPresenter.createConversation(mAddedUsers, groupName, chatGroupImageBitmap);
                  } else {
                    if (groupName == null || groupName.trim().equalsIgnoreCase("")) {
                      Snackbar.make(view,
                          R.string.please_select_group_name,
                          Snackbar.LENGTH_SHORT)
                          .show();
                    }
                  }

                } else {
                  List<ProfileUser> selectedList = new ArrayList<ProfileUser>(mAddedUsers);
                  // A null name marks the conversation as one-to-one for the presenter.
                  groupName = null;
                  if (getArguments() != null) {
                    getArguments().clear();
                  }
                  mPresenter.createConversation(mAddedUsers, groupName, chatGroupImageBitmap);
                }
              } else {
                Snackbar.make(view,
                    R.string.please_select_atlist_one_user,
                    Snackbar.LENGTH_SHORT)
                    .show();
              }
            }, false)
        .build();
    if (getActivity() instanceof ChatToActivity) {
      mChatToActivity.setParentAppearance(toolbar);
    } else {
      mChatActivity.setParentAppearance(toolbar);
    }
    mUsersGroupCL.setVisibility(View.GONE);
  }

  @Override
  public void setPresenter(CreateChatContract.Presenter presenter) {
    mPresenter = presenter;
  }

  /**
   * Routes to the host stored in onCreateView; the null check lets a call pass when no
   * HomeActivity host has been stored yet.
   */
  @Override
  public void setProgressbarVisibility(boolean isVisible) {
    if (getActivity() instanceof ChatToActivity) {
      mChatToActivity.setProgressbarVisibility(isVisible);
    } else {
      if (mChatActivity != null) {
        mChatActivity.setProgressbarVisibility(isVisible);
      }
    }

  }

  @Override
  public void updateResultsList(List<ProfileUser> resultsList) {
    // Branches on the current query rather than on what was searched, so results arriving after
    // the box is emptied count as the full list.
    if (TextUtils.isEmpty(mQuery)) {
      mResultsAdapter.updateResultsList(resultsList);
    } else {
      mResultsAdapter.updateSearchResultsList(resultsList);
    }
  }

  @Override
  public void initSearchQueryListener() {
    mSearchSV.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView itself.
        return false;
      }

      @Override
      public boolean onQueryTextChange(String newText) {

        // Stored even when empty, so updateResultsList and the pending timer read the newest text.
        mQuery = newText;

        if (!Strings.isNullOrEmpty(mQuery)) {
          isTyping = false;

          if (!isTyping) {
            isTyping = true;
            mPresenter.cancelRequests();
          }

          // Debounce: drop the search scheduled for the previous keystroke
          if (mTimer != null) {
            mTimer.cancel();
          }
          mTimer = new Timer();
          // Typing "ab" quickly schedules a search for "a", then "b" cancels it and schedules
          // again, so only one search runs, 500 ms after the last key.
          mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
              // Runs on the Timer's thread; a detached fragment has no activity, and the search is
              // skipped.
              Activity activity = getActivity();
              if (activity == null) {
                return;
              }
              // Presenter and view calls are moved to the main thread.
              activity.runOnUiThread(() -> {
                isTyping = false;
                // Reads mQuery when the timer fires, not the text at the moment it was scheduled.
                mPresenter.search(mQuery);
              });
            }
          }, 500);
        } else {
          // An emptied box goes back to the unfiltered list at once, without waiting.
          clearSearchList();
        }

        return false;
      }
    });
  }

  @Override
  public void initSearchView() {
    // Hides and then reopens the keyboard around resetting the search text.
    KeyboardUtils.hideKeyboard(getView(), mContext);

    mQuery = "";
    mSearchET.setText(mQuery);

    KeyboardUtils.showKeyboard(getView(), mContext);
  }

  @Override
  public void clearSearchList() {
    mResultsAdapter.clearResultsList();
    // The empty query makes the presenter's answer arrive as a full list, since mQuery is empty
    // too.
    mPresenter.search("");
  }

  @Override
  public void goToConversation(Conversation conversation) {
    // Clears the group photo and name, because this fragment instance may be shown again for a new
    // chat.
    chatGroupImageBitmap = null;
    mGroupNameET.setText("");
    List<String> usersIds = new ArrayList<>();
    usersIds.addAll(conversation.getUsers().keySet());
    // This screen's entry is popped and the chat added on the back stack, as a list row opens it,
    // so Back removes the chat (its onPause marks it read) and shows the list.
    ConversationsAdapter.mMessagesFragment = MessagesFragment.newInstance(
        conversation.getGroupName(),
        conversation.getId(),
        conversation);
    getActivity().getSupportFragmentManager().popBackStack();
    // The new fragment is also stored statically on ConversationsAdapter, where onBackPressed
    // looks for it.
    FragmentFlowUtils.addFragment(getActivity().getSupportFragmentManager(), ConversationsAdapter.mMessagesFragment, MessagesFragment.TAG);

  }

  /**
   * Acts only in a ChatToActivity host after a done press in add mode. It reopens ChatToActivity
   * with the updated conversation under the "convertion" extra and finishes the current one.
   */
  @Override
  public void addedPeopleSucessfully(Conversation addedtoConversation) {
    ChatGroupProfileFragment.IS_COME_TO_CHAT_GROUP = -1;
    if (getActivity() instanceof ChatToActivity && isNewAdd) {
      isNewAdd = false;
      mChatToActivity.startActivity(new Intent(mChatToActivity, ChatToActivity.class)
          .putExtra("convertion", addedtoConversation));
      mChatToActivity.finish();
    }
  }

  OnBackPress backPressCallback;

  /**
   * The cast expects every HomeActivity host to implement OnBackPress; any other host leaves
   * backPressCallback null.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof HomeActivity) {
      backPressCallback = (OnBackPress) context;
    }
  }

  /**
   * Styles the SearchView's inner text field and close button, and keeps it expanded. clearFocus
   * stops the keyboard from opening as soon as the screen shows.
   */
  private void setSearchAppearance() {
    mSearchSV.setIconifiedByDefault(false);
    mSearchET.setTextColor(getResources().getColor(R.color.white));
    mSearchET.setTextSize(14);
    mSearchET.setHintTextColor(getResources().getColor(R.color.textHint));
    mSearchCloseBT.setColorFilter(getResources().getColor(R.color.green));
    mSearchSV.setIconified(false);
    mSearchSV.clearFocus();
  }

  /**
   * A repeated pick is ignored but still refreshes the view. A new pick clears the query, so the
   * next search starts empty.
   */
  @Override
  public void onUserSelected(ProfileUser user) {
    if (!mAddedUsers.contains(user)) {
      mSearchSV.setQuery("", false);
      mSearchSV.clearFocus();
      mAddedUsers.add(user);
      mAddedUserAdapter.addUser(user);

    }
    updateView();
  }

  @Override
  public void onUserRemoved(Profile user) {
    // Only user-type profiles are taken out of the selection; other profile types change nothing.
    if (user.getType() == ProfileType.USER.getValue()) {
      ProfileUser rUser = (ProfileUser) user;
      mAddedUsers.remove(rUser);
      updateView();
    }
  }

  /**
   * With 0 users the group row is hidden. With 1 user it shows only the strip. With 2 or more it
   * also shows the name field, and the photo row only when creating a new conversation
   * (conversation_id null).
   */
  private void updateView() {
    if (mAddedUsers.size() <= 0) {
      mUsersGroupCL.setVisibility(View.GONE);
    } else if (mAddedUsers.size() == 1) {

      mUsersGroupCL.setVisibility(View.VISIBLE);
      mGroupNameET.setVisibility(View.GONE);
      mGroupDetailLL.setVisibility(View.GONE);
    } else {
      mUsersGroupCL.setVisibility(View.VISIBLE);
      mGroupNameET.setVisibility(View.VISIBLE);
      if (conversation_id == null) {
        mGroupDetailLL.setVisibility(View.VISIBLE);
      } else {
        mGroupDetailLL.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Shared by both toolbar handlers and the name dialog; null means a one-to-one chat.
   */
  String groupName;

  /**
   * Acts through the HomeActivity host's fragment manager; any exception is swallowed, leaving the
   * back stack as it was.
   */
  public void onBackPressed() {
    try {
      if (ConversationsAdapter.mMessagesFragment != null) {
        FragmentFlowUtils.removeFirstFragment(mChatActivity.getSupportFragmentManager(), ConversationsAdapter.mMessagesFragment);
      }
    } catch (Exception e) {

    }

  }

  /**
   * Shows a modal name prompt that neither Back nor an outside touch can close. Submit stores the
   * trimmed text in groupName and calls oklistner; blank text shows an error and keeps the dialog
   * open. Cancel resets groupName to "" and calls cancleListner.
   */
  public void showEnterGroupDialog(Context context, ClickListner oklistner, ClickListner cancleListner) {
    final Dialog dialog = new Dialog(context);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(false);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    dialog.setContentView(R.layout.enter_chat_group_name_custome_dialog);
    // Copies the window's current attributes, then widens it to full width and centres it.
    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    layoutParams.copyFrom(dialog.getWindow().getAttributes());
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    layoutParams.gravity = Gravity.CENTER;
    dialog.getWindow().setAttributes(layoutParams);

    // A one-element array lets the click listener below write a value that a plain local variable
    // could not hold.
    final String[] regtime = {"1"};

    final EditText et_other = (EditText) dialog.findViewById(R.id.et_other);
    final TextView txt_btn_submit = (TextView) dialog.findViewById(R.id.tv_submit);
    final TextView txt_btn_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
    final TextView txt_btn_erroe = (TextView) dialog.findViewById(R.id.tv_error);
    final LinearLayout layout = dialog.findViewById(R.id.other_layout);
    groupName = "";
    txt_btn_cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        groupName = "";
        dialog.dismiss();
        cancleListner.onClickListner();
      }
    });
    txt_btn_submit.setTag(dialog);

    txt_btn_submit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        regtime[0] = et_other.getText().toString();
        regtime[0] = regtime[0].trim();

        if (!regtime[0].equalsIgnoreCase("")) {
          if (!regtime[0].equalsIgnoreCase("")) {
            groupName = regtime[0];
            txt_btn_erroe.setVisibility(View.GONE);
            dialog.dismiss();
            oklistner.onClickListner();
          } else {
            txt_btn_erroe.setText("Please enter chat group name");
            txt_btn_erroe.setVisibility(View.VISIBLE);
          }
        } else {
          txt_btn_erroe.setText("Please enter chat group name");
          txt_btn_erroe.setVisibility(View.VISIBLE);
        }


      }
    });
    dialog.show();
  }

  @OnClick(R.id.fl_profile_pic)
  void onEditGroupPhotoonBottomClick() {
    bottomMediaDialog = BottomMediaDialog.newInstent(true);
    bottomMediaDialog.show(getFragmentManager(), BottomMediaDialog.TAG);
    // Set after showing the dialog; onActivityResult reads it later to decide where the cropped
    // image goes.
    mCurrentPickerId = PROFILE_PHOTO_REQUEST_CODE;
  }

  /**
   * Handles two steps. A picker result is turned into a bitmap and sent on to cropping; the crop
   * result is resized and, for the group photo, stored and shown.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

    // 234: result of the image picker
    if (resultCode == Activity.RESULT_OK
        && requestCode == 234) {
      Bitmap finalBitmap = ImagePicker.getImageFromResult(mContext, requestCode, resultCode, data);
      // With no image from the picker, it falls back to the bottom dialog's media file, then
      // resizes that bitmap.
      if (finalBitmap == null) {
        finalBitmap = ImageUtils.getBitmapFromUri(
            getActivity(),
            Uri.fromFile(bottomMediaDialog.getCurrentMediaFile()));
        finalBitmap = ImageUtils.getResizedBitmap(finalBitmap, 600);
      }
      if (finalBitmap == null) {
        // With no bitmap at all, cropping never starts.
        return;
      }
      ImageUtils.writeTempBitmap(finalBitmap);

      boolean isProfileBackground = false;
      if (mCurrentPickerId == PROFILE_BACKGROUND_REQUEST_CODE) {
        isProfileBackground = true;
      }

      // A null intent, as after a camera capture, uses the dialog's media file as the crop source.
      Uri imageUri = data != null ? data.getData() :
          Uri.fromFile(bottomMediaDialog.getCurrentMediaFile());

      // Started on the activity, not on this fragment, so the crop result first reaches the host
      // activity.
      CropImage.activity(imageUri)
          .setAspectRatio(isProfileBackground ? 15 : 1,
              isProfileBackground ? 7 : 1)
          .start(getActivity());

    } else if (resultCode == Activity.RESULT_OK
        && requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
      CropImage.ActivityResult resultData = CropImage.getActivityResult(data);
      Bitmap croppedImageBitmap = ImageUtils.getBitmapFromUri(mContext, resultData.getUri());
      croppedImageBitmap = ImageUtils.getResizedBitmap(croppedImageBitmap, 600);

      // Only the group-photo picker stores the result; other picker ids leave the bitmap
      // untouched.
      if (mCurrentPickerId == PROFILE_PHOTO_REQUEST_CODE) {
        chatGroupImageBitmap = croppedImageBitmap;
        mTabProfilePhotoCIV.setImageBitmap(croppedImageBitmap);
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }
}
