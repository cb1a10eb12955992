/*
 * Lets the user search other users, pick up to MAX_USERS of them and start a conversation, with
 * the host ChatActivity supplying the toolbar and progress bar. onCreateView builds the results
 * list and the selected-users grid, then creates the presenter, which registers itself back
 * through setPresenter and installs the search listener. onResume subscribes the presenter and
 * rebuilds the toolbar; onPause cancels any pending search and unsubscribes. Each keystroke
 * restarts a 500 ms timer, and when it fires the presenter searches and returns rows through
 * updateResultsList. The selected set decides what updateView shows, and the done icon passes that
 * set to createConversation, after which goToConversation closes the screen.
 */
package com.pelvovik.golfHubber.ui.main.chat.create;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.common.base.Strings;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.chat.ChatActivity;
import com.pelvovik.golfHubber.utils.KeyboardUtils;

import java.util.List;
import java.util.SortedSet;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

public class CreateChatFragment extends Fragment
        implements CreateChatContract.View, CreateChatUsersAdapter.UserClickListener, AddedUsersAdapter.UserClickListener {

    public final static String TAG = "CreateChatFragment";
    /**
     * Created lazily by getInstance(). Later calls get this same fragment back until it is
     * destroyed.
     */
    private static CreateChatFragment sInstance;

    /**
     * Debounce timer for search; it is replaced on every non-empty text change and cancelled in
     * onPause.
     */
    private Timer mTimer;
    /**
     * Latest search text, read when the timer fires, so the search uses the newest text rather
     * than the text at scheduling time.
     */
    private String mQuery = "";
    private boolean isTyping;

    private Context mContext;
    private ChatActivity mChatActivity;
    View view;
    private CreateChatContract.Presenter mPresenter;

    private LinearLayoutManager mLinearLayoutManager;
    private CreateChatUsersAdapter mResultsAdapter;

    private GridLayoutManager mAddedUsersLinearLayoutManager;
    private AddedUsersAdapter mAddedUserAdapter;
    /**
     * Users picked so far, rebuilt empty in every onCreateView; as a TreeSet, its order and
     * duplicate checks follow ProfileUser's natural ordering.
     */
    private SortedSet<ProfileUser> mAddedUsers;

    @BindView(R.id.sv_search_users)
    SearchView mSearchSV;

    @BindView(R.id.rv_users)
    RecyclerView mUsersRV;

    @BindView(R.id.et_group_name)
    EditText mGroupNameET;

    @BindView(R.id.rv_added_users)
    RecyclerView mAddedUsersRV;

    @BindView(R.id.ll_users_group)
    LinearLayout mUsersGroupCL;

    @BindView(R.id.search_src_text)
    EditText mSearchET;

    @BindView(R.id.search_close_btn)
    ImageView mSearchCloseBT;

    /**
     * Upper bound on selected users, also used as the span count of the selected-users grid.
     */
    public final static int MAX_USERS = 5;

    public CreateChatFragment() { }

    /**
     * Returns the cached fragment, creating one if none exists; onDestroy clears the cache, so the
     * next call after destruction builds a fresh fragment.
     */
    public static CreateChatFragment getInstance() {
        if (sInstance == null) { sInstance = new CreateChatFragment(); }
        return sInstance;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_chat_create, container, false);
        ButterKnife.bind(this, view);
        // The host must be a ChatActivity, otherwise this cast throws ClassCastException.
        mChatActivity = (ChatActivity) getActivity();
        mContext = getActivity();

        // The result is not stored: the constructor hands itself to setPresenter and calls
        // initSearchQueryListener, so mPresenter and the search listener are both set once this
        // returns.
        new CreateChatPresenter(this, mContext);

        // Pan mode keeps the focused field visible by shifting the window instead of resizing it
        // when the keyboard opens.
        mChatActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mResultsAdapter = new CreateChatUsersAdapter(mContext, getFragmentManager(), this);
        mUsersRV.setLayoutManager(mLinearLayoutManager);
        mUsersRV.setAdapter(mResultsAdapter);

        mAddedUsers = new TreeSet<>();
        // Horizontal grid with MAX_USERS spans across its height and reversed layout, so up to
        // five chips fit without scrolling along that axis.
        mAddedUsersLinearLayoutManager = new GridLayoutManager(mChatActivity, MAX_USERS, RecyclerView.HORIZONTAL, true);
        mAddedUserAdapter = new AddedUsersAdapter(mContext, getFragmentManager(), this);
        mAddedUsersRV.setLayoutManager(mAddedUsersLinearLayoutManager);
        mAddedUsersRV.setNestedScrollingEnabled(false);
        mAddedUsersRV.setAdapter(mAddedUserAdapter);

        setSearchAppearance();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // subscribe resets the search field, starts an unfiltered search and shows the progress
        // bar.
        mPresenter.subscribe();
        setParentAppearance();
    }

    @Override
    public void onPause() {
        // Cancelling here stops a pending debounced search from running after the presenter has
        // unsubscribed.
        if (mTimer != null) mTimer.cancel();
        mPresenter.unsubscribe();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Clears the cache only when it still points at this instance, so a newer fragment stays
        // cached.
        if (sInstance == this) sInstance = null;
        super.onDestroy();
    }

    private void setParentAppearance() {
        // The done icon creates a conversation from the selected users and the group-name text;
        // with none selected it only shows a snackbar.
        HomeToolbar toolbar = new HomeToolbar.ToolbarBuilder(false, false)
                .title(getString(R.string.chat_toolbar_name))
                .iconRightEdge(R.drawable.ic_done_white, v -> {
                    if (mAddedUsers != null && mAddedUsers.size() > 0)
                        mPresenter.createConversation(mAddedUsers, mGroupNameET.getText().toString());
                    else
                        Snackbar.make(view, R.string.please_select_atlist_one_user, Snackbar.LENGTH_SHORT).show();
                }, false)
                .build();
        mChatActivity.setParentAppearance(toolbar);
        // Starts from the empty state, then updateView restores the panel and icon if users were
        // already selected before the pause.
        mChatActivity.setIconRightEdgeVisibility(false);
        mUsersGroupCL.setVisibility(View.GONE);
        if (!mAddedUsers.isEmpty()) updateView();
    }

    @Override
    public void setPresenter(CreateChatContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setProgressbarVisibility(final boolean show) {
        mChatActivity.setProgressbarVisibility(show);
    }

    @Override
    public void updateResultsList(List<ProfileUser> profiles) {
        mResultsAdapter.updateResultsList(profiles);
    }

    @Override
    public void initSearchQueryListener() {
        mSearchSV.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to SearchView; searches run only from
                // text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                mQuery = newText;
                if (!Strings.isNullOrEmpty(mQuery)) {
                    isTyping = false;

                    // isTyping was just cleared, so this branch runs on every non-empty change and
                    // each keystroke cancels the requests already in flight.
                    if (!isTyping) { isTyping = true; mPresenter.cancelRequests(); }

                    // Debounce: drop the pending search before scheduling a new one
                    if (mTimer != null) mTimer.cancel();
                    mTimer = new Timer();
                    // TimerTask runs on the timer's own thread, hence runOnUiThread before
                    // touching the presenter and views. Typing "j" then "o" within 500 ms cancels
                    // the first task, so only "jo" is searched, 500 ms after the last key.
                    mTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            mChatActivity.runOnUiThread(() -> {
                                isTyping = false;
                                mPresenter.search(mQuery);
                            });
                        }
                    }, 500);
                } else { clearSearchList();}

                return false;
            }
        });
    }

    @Override
    public void initSearchView() {
        // Hides the keyboard, empties the field and query, then shows the keyboard again so typing
        // starts from blank.
        KeyboardUtils.hideKeyboard(getView(), mContext);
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
        // The new conversation is not used here; this only goes back from the screen.
        mChatActivity.onBackPressed();
    }

    private void setSearchAppearance() {
        mSearchSV.setIconifiedByDefault(false);
        // search_plate is the SearchView's inner text container, restyled here with a rounded
        // white background.
        mSearchSV.findViewById(R.id.search_plate).setBackground(getResources().getDrawable(R.drawable.bckg_rect_rounded_white));
        mSearchET.setTextColor(getResources().getColor(R.color.black));
        mSearchET.setTextSize(14);
        mSearchET.setHintTextColor(getResources().getColor(R.color.textHint));
        mSearchCloseBT.setColorFilter(getResources().getColor(R.color.green));

        // Expands the SearchView so the text field shows without a tap on the icon.
        mSearchSV.setIconified(false);
    }

    @Override
    public void onUserSelected(ProfileUser user) {
        // Adds only a user who is not already selected while fewer than MAX_USERS are chosen; with
        // five selected, a sixth tap changes nothing, though updateView still runs.
        if (!mAddedUsers.contains(user) && mAddedUsers.size() < MAX_USERS) {
            mAddedUsers.add(user);
            // The adapter keeps its own list, so it must be updated alongside mAddedUsers to stay
            // in step.
            mAddedUserAdapter.addUser(user);
        }
        updateView();
    }

    @Override
    public void onUserRemoved(Profile profile) {
        // Only USER-type profiles are removed; the cast relies on that type check, and the
        // interactor sets this type on every search hit.
        if (profile.getType() == ProfileType.USER.getValue()) {
            ProfileUser user = (ProfileUser) profile;
            mAddedUsers.remove(user);
            updateView();
        }
    }

    /**
     * 0 selected hides the panel and done icon; 1 shows the panel without the group-name field; 2
     * or more also shows the group-name field.
     */
    private void updateView() {
        if (mAddedUsers.size() <= 0) {
            mChatActivity.setButtonRightVisibility(false);
            mUsersGroupCL.setVisibility(View.GONE);
            mChatActivity.setIconRightEdgeVisibility(false);
        } else if (mAddedUsers.size() == 1) {
            mChatActivity.setButtonRightVisibility(true);
            mUsersGroupCL.setVisibility(View.VISIBLE);
            mGroupNameET.setVisibility(View.GONE);
            mChatActivity.setIconRightEdgeVisibility(true);
        } else {
            mChatActivity.setButtonRightVisibility(true);
            mUsersGroupCL.setVisibility(View.VISIBLE);
            mGroupNameET.setVisibility(View.VISIBLE);
            mChatActivity.setIconRightEdgeVisibility(true);
        }
    }
}// End of the CreateChatFragment class.
