/*
 * Lets a user pick people for a chat, either to start a direct or group conversation or to add
 * members to an existing one, and hands the selection to a CreateChatContract presenter. Search
 * text is debounced through a Timer before the presenter searches, and results come back through
 * updateResultsList into one adapter. Picked users collect in a sorted set that a second adapter
 * mirrors. onCreateView reads the arguments that choose the mode, and onResume installs a toolbar
 * done button that calls createConversation or addParticipants. The presenter answers with
 * goToConversation or addedPeopleSucessfully, and getInstance hands out one shared instance, so
 * onCreateView resets per-use state.
 */
package com.pelvovik.golfHubber.ui.main.chatfrgament.create;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
 * Serves as the view side of the create-chat contract and as the click listener for both the
 * search results adapter and the added users adapter.
 */
public class AddParticipantToGroupFragment extends Fragment implements CreateChatContract.View,
        CreateChatUsersAdapter.UserClickListener, AddedUsersAdapter.UserClickListener {

    public static final String TAG = CreateChatFragment.class.getSimpleName();

    /**
     * Shared instance handed out by getInstance and released in onDestroy, so fields set during
     * one use can still be present on the next.
     */
    private static AddParticipantToGroupFragment sInstance;

    private CreateChatContract.Presenter mPresenter;

    //Widgets
    @BindView(R.id.sv_search_users)
    SearchView mSearchSV;
    @BindView(R.id.rv_users)
    RecyclerView mUsersRV;
    @BindView(R.id.rv_added_users)
    RecyclerView mAddedUsersRV;
    @BindView(R.id.ll_users_group)
    LinearLayout mUsersGroupCL;
    private CreateChatUsersAdapter mResultsAdapter;
    private AddedUsersAdapter mAddedUserAdapter;

    @BindView(R.id.et_group_name)
    EditText mGroupNameET;
    @BindView(R.id.search_src_text)
    EditText mSearchET;
    @BindView(R.id.search_close_btn)
    ImageView mSearchCloseBT;

    //Members
    private SortedSet<ProfileUser> mAddedUsers;
    /**
     * Marks a debounced search as pending; the timer task clears it on the UI thread just before
     * searching.
     */
    private boolean isTyping;
    /**
     * Debounce timer for the search field, replaced on every non-empty keystroke and cancelled in
     * onDestroyView.
     */
    private Timer mTimer;
    /**
     * Latest search text; when it is empty, updateResultsList treats incoming results as the full
     * list rather than as search results.
     */
    private String mQuery = "";
    private Context mContext;


    //ChatToActivity reference
    private ChatToActivity mChatToActivity;
    private HomeActivity mChatActivity;

    /**
     * Creates the fragment lazily on first use and returns the same object until onDestroy clears
     * it.
     */
    public static AddParticipantToGroupFragment getInstance() {
        if (sInstance == null) {
            sInstance = new AddParticipantToGroupFragment();
        }
        return sInstance;
    }

    /**
     * Asks the host activity's input method service to show the keyboard for the search view,
     * using whichever host reference onCreateView stored.
     */
    public void onClick(View view) {
        if (getActivity() instanceof ChatToActivity) {
            InputMethodManager imm = (InputMethodManager) mChatToActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mSearchSV, 0);
        } else {
            InputMethodManager imm = (InputMethodManager) mChatActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mSearchSV, 0);
        }
    }

    /**
     * Group photo set by the crop result in onActivityResult; it stays null until a photo is
     * cropped and is passed to createConversation as it stands.
     */
    private Bitmap chatGroupImageBitmap = null;
    private LinearLayoutManager mLinearLayoutManager;
    private GridLayoutManager mAddedUsersLinearLayoutManager;

    @BindView(R.id.fl_profile_pic)
    ImageView mTabProfilePhotoIV;
    @BindView(R.id.iv_tab_profile_photo)
    CircleImageView mTabProfilePhotoCIV;
    @BindView(R.id.ll)
    LinearLayout ll;
    private BottomMediaDialog bottomMediaDialog;
    /**
     * Values for mCurrentPickerId; within this class only PROFILE_PHOTO_REQUEST_CODE is ever
     * assigned, so crops here use a 1 by 1 ratio and the result becomes the group photo.
     */
    private static final int PROFILE_PHOTO_REQUEST_CODE = 133;
    private static final int PROFILE_BACKGROUND_REQUEST_CODE = 134;
    private int mCurrentPickerId;

    public static final int MAX_USERS = 5;
    OnBackPress backPressCallback;
    List<ProfileUser> profileUsers;
    View view;
    /**
     * True when the arguments ask to add users to an existing conversation; onResume uses it to
     * choose which toolbar and done action to install.
     */
    private boolean isAddUserMode = false;

    public AddParticipantToGroupFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset on every inflate because a reused instance would otherwise keep the flag from an
        // earlier add.
        isNewAdd = false;
        view = inflater.inflate(R.layout.fragment_chat_create, container, false);
        ButterKnife.bind(this, view);

        // Only one of the two host references is set, and later code picks between them with the
        // same instanceof test.
        if (getActivity() instanceof ChatToActivity) {
            mChatToActivity = (ChatToActivity) getActivity();
        } else {
            mChatActivity = (HomeActivity) getActivity();
        }

        mContext = getActivity();
        // The new presenter is not kept here; mPresenter is only assigned in setPresenter, which
        // must have run before onResume calls subscribe.
        new CreateChatPresenter(this, mContext);

        //Setup softkeyboard
        if (getActivity() instanceof ChatToActivity) {
            // Keeps the keyboard hidden when the screen opens; onClick and initSearchView show it
            // on demand.
            mChatToActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            mChatActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        //Setup RecyclerView

        conversation_id = null;
        // Mode and target conversation are cleared before the arguments are read, so a reused
        // instance without these keys falls back to creating a new chat.
        isAddUserMode = false;
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mResultsAdapter = new CreateChatUsersAdapter(mContext, getActivity().getSupportFragmentManager(), this);
        mUsersRV.setLayoutManager(mLinearLayoutManager);
        mUsersRV.setAdapter(mResultsAdapter);

        //Setup added users list
        mAddedUsers = new TreeSet<>();
        // Reversed horizontal layout, so the chips of picked users fill from the end edge of the
        // strip.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, true);
        mAddedUserAdapter = new AddedUsersAdapter(mContext, getActivity().getSupportFragmentManager(), this);
        mAddedUsersRV.setLayoutManager(mLinearLayoutManager);
        mAddedUsersRV.setAdapter(mAddedUserAdapter);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Members already in the conversation arrive as a parcelable list and are flagged as
            // previously added before any are merged into the selection.
            if (bundle.containsKey("playerList")) {
                profileUsers = bundle.getParcelableArrayList("playerList");
                for (ProfileUser importUser : profileUsers) {
                    importUser.setPreviousAdded(true);
                }
            }

            // A boolean under this key turns on add-user mode, and conversation_id names the
            // conversation to add to.
            if (bundle.containsKey("Add Particepate")) {
                isAddUserMode = bundle.getBoolean("Add Particepate");
            }
            if (bundle.containsKey("conversation_id")) {
                conversation_id = bundle.getString("conversation_id");
            }
        }
        //Setup Search view
        setSearchAppearance();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unsubscribe in onPause, so the presenter only delivers results while the
        // fragment is resumed.
        mPresenter.subscribe();
        if (!isAddUserMode)
            setParentAppearance();
        else
            setParentAppearanceIfUserAddMode();
        // Any exception from refreshing the selection panel is ignored so resuming still
        // completes.
        try {
            updateView();
        } catch (Exception e) {

        }

    }

    /**
     * Installs the add-members toolbar whose done button sends the selection to addParticipants;
     * the two branches differ only in which host activity gets the toolbar and shows progress.
     */
    private void setParentAppearanceIfUserAddMode() {
        if (getActivity() instanceof ChatToActivity) {
            mChatToActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(false, false)
                    .title(getString(R.string.chat_add_user))
                    .iconRightEdge(R.drawable.ic_done_white, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // With nothing picked a snackbar asks for at least one user; otherwise
                            // the loop keeps the last member from playerList whose id matches a
                            // picked user, ignoring case, and removes that match from the set.
                            if (mAddedUsers != null && mAddedUsers.size() > 0) {
                                ProfileUser profileUsertempRemove = null;
                                for (ProfileUser mAddedUser : mAddedUsers) {
                                    for (ProfileUser profileUser : profileUsers) {
                                        if (profileUser.getId().equalsIgnoreCase(mAddedUser.getId())) {
                                            profileUsertempRemove = profileUser;
                                            break;
                                        }
                                    }
                                }

                                if (profileUsertempRemove != null) {
                                    mAddedUsers.remove(profileUsertempRemove);
                                }

                                // Every member from playerList is then put into the set, so
                                // addParticipants receives both existing members and newly picked
                                // users; the TreeSet skips any that compare equal to one already
                                // present.
                                for (ProfileUser profileUser : profileUsers) {
                                    mAddedUsers.add(profileUser);
                                }
                                mChatToActivity.setProgressbarVisibility(true);
                                if (getArguments() != null) {
                                    // The arguments are cleared so a later inflate of this reused
                                    // instance does not read the same player list, mode and
                                    // conversation again.
                                    getArguments().clear();
                                }
                                // Lets addedPeopleSucessfully tell that the add came from this
                                // button before it restarts ChatToActivity.
                                isNewAdd = true;
                                mPresenter.addParticipants(mAddedUsers, conversation_id);
                            } else {
                                Snackbar.make(AddParticipantToGroupFragment.this.view, R.string.please_select_atlist_one_user, Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    }, false)
                    .build());

            // The selection panel starts hidden; updateView shows it once users are picked.
            mUsersGroupCL.setVisibility(View.GONE);
        } else {
            mChatActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(false, false)
                    .title(getString(R.string.chat_add_user))
                    .iconRightEdge(R.drawable.ic_done_white, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mAddedUsers != null && mAddedUsers.size() > 0) {
                                ProfileUser profileUsertempRemove = null;
                                for (ProfileUser mAddedUser : mAddedUsers) {
                                    for (ProfileUser profileUser : profileUsers) {
                                        if (profileUser.getId().equalsIgnoreCase(mAddedUser.getId())) {
                                            profileUsertempRemove = profileUser;
                                            break;
                                        }
                                    }
                                }

                                if (profileUsertempRemove != null) {
                                    mAddedUsers.remove(profileUsertempRemove);
                                }
                                for (ProfileUser profileUser : profileUsers) {
                                    mAddedUsers.add(profileUser);
                                }

                                // Same flow as the ChatToActivity branch, with progress shown
                                // through HomeActivity.
                                mChatActivity.setProgressbarVisibility(true);
                                if (getArguments() != null) {
                                    getArguments().clear();
                                }
                                isNewAdd = true;
                                mPresenter.addParticipants(mAddedUsers, conversation_id);
                            } else {
                                Snackbar.make(AddParticipantToGroupFragment.this.view, R.string.please_select_atlist_one_user, Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    }, false)
                    .build());

            mUsersGroupCL.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        // Stops presenter updates before the fragment leaves the foreground, matching the
        // subscribe call in onResume.
        mPresenter.unsubscribe();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending debounced search so its task does not run after the view is gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only clears the shared reference when it still points at this object, so a newer
        // instance handed out by getInstance is not dropped.
        if (sInstance == this) {
            sInstance = null;
        }
    }

    /**
     * Installs the new-chat toolbar whose done button creates the conversation; the number of
     * picked users decides between a direct chat and a group.
     */
    private void setParentAppearance() {
        if (getActivity() instanceof ChatToActivity) {
            mChatToActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(false, false)
                    .title(getString(R.string.chat_toolbar_name))
                    .iconRightEdge(R.drawable.ic_done_white, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Two or more users make a group and need a non-blank name, otherwise
                            // a snackbar asks for one; exactly one user makes a direct chat, so
                            // groupName is forced to null and createConversation runs at once.
                            if (mAddedUsers != null && mAddedUsers.size() > 0) {
                                groupName = mGroupNameET.getText().toString();
                                if (mAddedUsers != null && mAddedUsers.size() > 1) {
                                    // Under ChatToActivity a group also needs a cropped photo
                                    // before the presenter is called, while a blank name shows the
                                    // name prompt.
                                    if (groupName != null && !groupName.trim().equalsIgnoreCase("") && chatGroupImageBitmap != null) {
                                        setProgressbarVisibility(true);
                                        if (getArguments() != null) {
                                            getArguments().clear();
                                        }
                                        mPresenter.createConversation(mAddedUsers, groupName, chatGroupImageBitmap);
                                    } else if (groupName == null || groupName.trim().equalsIgnoreCase("")) {
                                        Snackbar.make(AddParticipantToGroupFragment.this.view, R.string.please_select_group_name, Snackbar.LENGTH_SHORT).show();
                                    }
                                } else {
                                    groupName = null;
                                    if (getArguments() != null) {
                                        getArguments().clear();
                                    }
                                    mPresenter.createConversation(mAddedUsers, groupName, chatGroupImageBitmap);

                                }
                            } else {
                                Snackbar.make(AddParticipantToGroupFragment.this.view, R.string.please_select_atlist_one_user, Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    }, false)
                    .build());

            mUsersGroupCL.setVisibility(View.GONE);
        } else {
            mChatActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(false, false)
                    .title(getString(R.string.chat_toolbar_name))
                    .iconRightEdge(R.drawable.ic_done_white, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mAddedUsers != null && mAddedUsers.size() > 0) {
                                groupName = mGroupNameET.getText().toString();
                                if (mAddedUsers != null && mAddedUsers.size() > 1) {
                                    // Under HomeActivity only the name is checked, so
                                    // chatGroupImageBitmap may still be null when the group is
                                    // created.
                                    if (groupName != null && !groupName.trim().equalsIgnoreCase("")) {
                                        setProgressbarVisibility(true);
                                        if (getArguments() != null) {
                                            getArguments().clear();
                                        }
                                        mPresenter.createConversation(mAddedUsers, groupName, chatGroupImageBitmap);
                                    } else if (groupName == null || groupName.trim().equalsIgnoreCase("")) {
                                        Snackbar.make(AddParticipantToGroupFragment.this.view, R.string.please_select_group_name, Snackbar.LENGTH_SHORT).show();
                                    }
                                } else {
                                    groupName = null;
                                    if (getArguments() != null) {
                                        getArguments().clear();
                                    }
                                    mPresenter.createConversation(mAddedUsers, groupName, chatGroupImageBitmap);

                                }


                            } else {
                                Snackbar.make(AddParticipantToGroupFragment.this.view, R.string.please_select_atlist_one_user, Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    }, false)
                    .build());

            mUsersGroupCL.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(CreateChatContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setProgressbarVisibility(boolean isVisible) {
        // Forwards to whichever host is present; the HomeActivity reference is null-checked before
        // use.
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
        // An empty query means the presenter is sending the default list, and any other text means
        // a search answer, so each goes to its own adapter method.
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
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Every non-empty change cancels in-flight presenter requests and restarts a 500
                // ms timer, so only a pause in typing triggers a search; typing a, b and c quickly
                // cancels two timers and searches once for the text then in mQuery.
                mQuery = s;
                if (!Strings.isNullOrEmpty(mQuery)) {
                    isTyping = false;

                    if (!isTyping) {
                        isTyping = true;
                        mPresenter.cancelRequests();
                    }
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                    mTimer = new Timer();
                    mTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // The timer fires on its own thread and may outlive the fragment's
                            // attachment, so a detached fragment just skips the search.
                            Activity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            // Presenter calls and view updates are moved back to the UI thread,
                            // and mQuery is read there, so the latest text is what gets searched.
                            activity.runOnUiThread(() -> {
                                isTyping = false;
                                mPresenter.search(mQuery);
                            });
                        }

                    }, 500);
                } else {
                    // Clearing the field empties the results instead of starting a search.
                    clearSearchList();
                }
                // Returning false leaves the SearchView to its default handling of the change.
                return false;
            }
        });
    }

    @Override
    public void initSearchView() {
        // Hides the keyboard, empties both the stored query and the field, then shows the keyboard
        // again for fresh input.
        KeyboardUtils.hideKeyboard(getView(), mContext);
        //Reset data on search view
        mQuery = "";
        mSearchET.setText("");
        KeyboardUtils.showKeyboard(getView(), mContext);
    }

    @Override
    public void clearSearchList() {
        mResultsAdapter.clearResultsList();
    }

    @Override
    public void goToConversation(Conversation conversation) {
        //replace this fragment with the conversation's messages fragment
        chatGroupImageBitmap=null;
        mGroupNameET.setText("");
        List<String> userIDs = new ArrayList<>();
        userIDs.addAll(conversation.getUsers().keySet());
        // The messages fragment is kept in a static field on ConversationsAdapter so onBackPressed
        // here can remove it later.
        ConversationsAdapter.mMessagesFragment = MessagesFragment.newInstance(conversation.getGroupName(),
                conversation.getId(), conversation);
        // Adding the messages fragment and removing this one in a single transaction swaps the
        // screens in one step.
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container,
                        ConversationsAdapter.mMessagesFragment)
                .remove(this).commit();
    }

    /**
     * Set only by the add-members done button and cleared when addedPeopleSucessfully acts on it,
     * so the ChatToActivity restart happens once per add.
     */
    private boolean isNewAdd = false;

    @Override
    public void addedPeopleSucessfully(Conversation convertion) {
        // Sets the shared flag on ChatGroupProfileFragment to -1 before leaving this screen.
        ChatGroupProfileFragment.IS_COME_TO_CHAT_GROUP = -1;
        if (getActivity() instanceof ChatToActivity) {
            // Under ChatToActivity a confirmed add restarts that activity with the updated
            // conversation under the convertion extra and finishes the current one.
            if (isNewAdd) {
                isNewAdd = false;
                mChatToActivity.startActivity(new Intent(mChatToActivity, ChatToActivity.class).putExtra("convertion", convertion));
                mChatToActivity.finish();
            }
        } else {
            // Under HomeActivity the screen is closed through the activity's back handling
            // instead.
            if (mChatActivity != null) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HomeActivity) {
            // Only a HomeActivity host is cast to OnBackPress; under other hosts the callback
            // stays null.
            backPressCallback = (OnBackPress) context;
        }
    }

    private void setSearchAppearance() {
        // Keeping the search view expanded shows the text field at once, and the white text, hint
        // colour and green close button are applied to its inner views.
        mSearchSV.setIconifiedByDefault(false);
        mSearchET.setTextColor(getResources().getColor(R.color.white));
        mSearchET.setTextSize(14);
        mSearchET.setHintTextColor(getResources().getColor(R.color.textHint));
        mSearchCloseBT.setColorFilter(getResources().getColor(R.color.green));
        mSearchSV.setIconified(false);
    }

    @Override
    public void onUserSelected(ProfileUser user) {

        // Users already in the set are skipped, so tapping the same result twice adds only one
        // chip; a new pick clears the query without submitting it.
        if (!mAddedUsers.contains(user)) {
            //Reset data on search view
            mSearchSV.setQuery("", false);

            mSearchSV.clearFocus();
            mAddedUsers.add(user);
            mAddedUserAdapter.addUser(user);
        }

        // Runs even for a duplicate tap, so the panel always matches the current selection size.
        updateView();
    }

    @Override
    public void onUserRemoved(Profile user) {
        // Only profiles of the USER type are taken out of the set, and the cast relies on those
        // being ProfileUser objects.
        if (user.getType() == ProfileType.USER.getValue()) {
            mAddedUsers.remove((ProfileUser) user);
            updateView();
        }

    }

    /**
     * Shows the selection panel by count: with 0 users it is hidden, with 1 it shows without name
     * or group details, and with 2 or more the name field appears.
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
            // The group detail row appears only when creating a new conversation; adding to an
            // existing one leaves it hidden.
            if (conversation_id == null) {
                mGroupDetailLL.setVisibility(View.VISIBLE);
            } else {
                mGroupDetailLL.setVisibility(View.GONE);
            }
        }
    }

    String groupName;

    @OnClick(R.id.ll)
    void onEditGroupPhotoonBottomClick() {
        // Opens the bottom media dialog and records that the picked image is meant for the group
        // photo.
        bottomMediaDialog = BottomMediaDialog.newInstent(true);
        bottomMediaDialog.show(getFragmentManager(), BottomMediaDialog.TAG);
        mCurrentPickerId = PROFILE_PHOTO_REQUEST_CODE;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 234 is the request code of the media picker
        if (resultCode == Activity.RESULT_OK && requestCode == 234) {
            // The image comes first from ImagePicker; if it yields nothing, the file the bottom
            // dialog captured is loaded and passed through getResizedBitmap with 600.
            Bitmap bitmap = ImagePicker.getImageFromResult(mContext, requestCode, resultCode, data);
            if (bitmap == null) {
                bitmap = ImageUtils.getBitmapFromUri(getActivity(), Uri.fromFile(bottomMediaDialog.getCurrentMediaFile()));
                bitmap = ImageUtils.getResizedBitmap(bitmap, 600);
            }
            if (bitmap == null) {
                return;
            }
            // The bitmap is written to a temporary file before cropping starts.
            ImageUtils.writeTempBitmap(bitmap);
            // The crop reads the URI returned by the picker when there is one, or else the
            // captured file, with a 1 by 1 ratio unless the picker id is the background code,
            // which uses 15 by 7.
            CropImage.ActivityBuilder startActivity = CropImage.activity(data != null && data.getData() != null ? data.getData() : Uri.fromFile(bottomMediaDialog.getCurrentMediaFile()))
                    .setAspectRatio(mCurrentPickerId == PROFILE_BACKGROUND_REQUEST_CODE ? 15 : 1, mCurrentPickerId == PROFILE_BACKGROUND_REQUEST_CODE ? 7 : 1);
            startActivity.start(getActivity());

        } else if (resultCode == Activity.RESULT_OK && requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // A finished crop is loaded from its URI, passed through getResizedBitmap with 600 and
            // shown in the round photo view.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);

            Bitmap bm = ImageUtils.getBitmapFromUri(mContext, result.getUri());
            bm = ImageUtils.getResizedBitmap(bm, 600);
            if (mCurrentPickerId == PROFILE_PHOTO_REQUEST_CODE) {
                chatGroupImageBitmap = bm;
                mTabProfilePhotoCIV.setImageBitmap(bm);
            }

        }


        // Other request codes fall through to the default handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private String conversation_id;
    @BindView(R.id.ll_group_detail)
    LinearLayout mGroupDetailLL;

    /**
     * Shows a modal dialog asking for a group name and reports the outcome through okListener or
     * cancelListener, leaving the result in groupName.
     */
    public void showEnterGroupDialog(Context context, ClickListner okListener, ClickListner cancelListener) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog cannot be dismissed by back or an outside tap, so only the submit and cancel
        // buttons close it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.enter_chat_group_name_custome_dialog);
        // Copies the window's attributes first so only width, height and gravity change: full
        // width, content height, centred.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        // A one-element array holds a value the click listener below can change, since a captured
        // local must be effectively final.
        final String[] selectedOption = {"1"};
        EditText et_other = (EditText) dialog.findViewById(R.id.et_other);
        TextView tvSubmit = (TextView) dialog.findViewById(R.id.tv_submit);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tvError = (TextView) dialog.findViewById(R.id.tv_error);
        LinearLayout other_layout = (LinearLayout) dialog.findViewById(R.id.other_layout);

        // groupName starts empty and stays empty on cancel, so after the dialog it is either blank
        // or a trimmed, non-empty name.
        groupName = "";
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                groupName = "";
                dialog.dismiss();
                cancelListener.onClickListner();
            }
        });

        // The dialog is stored as the submit button's tag.
        tvSubmit.setTag(dialog);

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input is trimmed first, so a name of only spaces counts as empty and shows
                // the error instead of closing.
                selectedOption[0] = et_other.getText().toString();
                selectedOption[0] = selectedOption[0].trim();
                if (!selectedOption[0].equalsIgnoreCase("")) {
                    if (!selectedOption[0].equalsIgnoreCase("")) {
                        groupName = selectedOption[0];
                        tvError.setVisibility(View.GONE);
                        dialog.dismiss();
                        okListener.onClickListner();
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

    /**
     * Removes the messages fragment stored by goToConversation through HomeActivity's fragment
     * manager; any exception is ignored, including when the host is ChatToActivity and
     * mChatActivity is null.
     */
    public void onBackPressed() {
        try {
            if (ConversationsAdapter.mMessagesFragment != null) {
                FragmentFlowUtils.removeFirstFragment(mChatActivity.getSupportFragmentManager(), ConversationsAdapter.mMessagesFragment);
            }
        } catch (Exception e) {

        }
    }
}
