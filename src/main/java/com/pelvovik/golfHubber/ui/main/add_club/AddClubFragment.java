/*
 * Screen where a user searches for clubs and picks one, either to save it as their club, to hand
 * it back to a caller, or, in the home-club flow, to go on to follow and notification setup. The
 * SET_HOME_CLUB_ON_NOTHOMECLUBADDED argument picks one of two modes. Normally the search box lives
 * in the HomeActivity toolbar and queries are debounced by a Timer. In home-club mode the
 * fragment's own SearchView and back button are shown, and every text change searches at once.
 * Picking a club may first ask the presenter whether the user already follows it, and that answer
 * decides between adding directly and showing a follow dialog whose buttons lead back into
 * addClub.
 */
package com.pelvovik.golfHubber.ui.main.add_club;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Strings;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.profile.no_mad.SetNoMadGolferFragment;
import com.pelvovik.golfHubber.ui.main.profile.push_settings.PushSettingsFragment;
import com.pelvovik.golfHubber.utils.DialogUtil;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.KeyboardUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.pelvovik.golfHubber.utils.interfaces.OnDialogClick;

import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class AddClubFragment extends Fragment implements AddClubContract.View,
        ClubResultsAdapter.ClubClickListener, OnDialogClick {

    public static final String TAG = "AddClubFragment";
    /**
     * True in the home-club flow; mHomeActivity is then left null, so each use of it is guarded by
     * this flag.
     */
    boolean isAddedHomeClub = false;
    /**
     * Shared instance returned by getInstance; newInstance replaces it.
     */
    private static AddClubFragment sInstance;
    @BindView(R.id.rv_clubs)
    RecyclerView mClubsRV;
    @BindView(R.id.sv_search)
    SearchView mSearchSV;
    @BindView(R.id.search_src_text)
    EditText mSearchET;
    @BindView(R.id.search_close_btn)
    ImageView mSearchCloseBT;
    @BindView(R.id.toolAddClub)
    LinearLayout toolAddClub;
    private ClubResultsAdapter mClubsAdapter;
    private HomeActivity mHomeActivity;
    private AddClubContract.Presenter mPresenter;
    private Context mContext;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Latest search text, kept so onResume can rerun a search that the debounce timer never
     * delivered.
     */
    private String mQuery = "";
    /**
     * Built in initSearchQueryListener and passed to the HomeActivity toolbar in onResume; stays
     * null in home-club mode.
     */
    private SearchView.OnQueryTextListener mSearchQueryListener;
    private ClubAddCallback mClubAddCallback;
    /**
     * Club tapped in the list; read by addClub, the follow dialog handlers and the push-settings
     * navigation, which all expect it to be set.
     */
    private ProfileClub addClubProfile;
    /**
     * Only consulted when mClubAddCallback is non-null; changeFragmentBehavior sets both together.
     */
    private ClubAddBehavior mFragmentBehavior;
    private Timer mTimer;
    /**
     * True while a debounced search is scheduled but has not run yet.
     */
    private boolean isTyping;
    /**
     * Set when the user agrees to follow, so that onAddingClubSuccess goes on to push settings
     * instead of just closing.
     */
    private boolean isFollowClick;
    private String userId;

    /**
     * Creates an instance only on the first call, so later callers share the same fragment and its
     * behavior and callback fields.
     */
    public static AddClubFragment getInstance() {
        if (sInstance == null) {
            sInstance = new AddClubFragment();
        }

        return sInstance;
    }

    public static AddClubFragment newInstance() {
        sInstance = new AddClubFragment();
        return sInstance;
    }

    /**
     * Only matters if called before a club is picked; without a callback, addClub always saves
     * through the presenter.
     */
    public void changeFragmentBehavior(ClubAddBehavior behavior, ClubAddCallback callback) {
        mFragmentBehavior = behavior;
        mClubAddCallback = callback;
    }

    /**
     * For a non-null selection there are three outcomes: no callback, or UPDATE_USER_CLUB, saves
     * through the presenter, whose result arrives in onAddingClubSuccess or onAddingClubError;
     * RETURN_CLUB gives the club to the callback and pops this screen without saving. A callback
     * with a null behavior does nothing.
     */
    private void addClub() {
        mSearchSV.clearFocus();
        if (addClubProfile != null) {
            if (mClubAddCallback == null) {
                mPresenter.addClub(addClubProfile);
            } else if (mFragmentBehavior == ClubAddBehavior.UPDATE_USER_CLUB) {
                mPresenter.addClub(addClubProfile);
            } else if (mFragmentBehavior == ClubAddBehavior.RETURN_CLUB) {
                mClubAddCallback.onClubSelected(addClubProfile);
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public void onClickOk() {
        // Follow confirmed: the follow request and the add are sent one after the other, and this
        // flag makes the later add success open push settings.
        isFollowClick = true;
        mSearchSV.clearFocus();
        mPresenter.followClub(addClubProfile.getId(), userId);
        addClub();
    }

    @Override
    public void onClickCancel() {
        // Follow declined: in home-club mode the nomad screen opens first, and the club is still
        // added afterwards.
        isFollowClick = false;
        mSearchSV.clearFocus();
        if (isAddedHomeClub) {
            finalAddHomeClubM();
        }
        addClub();
    }

    /**
     * Leaves the back stack one or two entries shorter depending on the isEdithomeClub preference,
     * which is reset here so a later pass pops only once; the club id is passed on as CLUB_ID.
     */
    private void finalAddHomeClubM() {
        mSearchSV.clearFocus();
        if (SharedPreferencesUtils.getBooleanFromPreferences(mContext, "isEdithomeClub")) {
            SharedPreferencesUtils.putBoolean(mContext, "isEdithomeClub", false);
            getActivity().getSupportFragmentManager().popBackStack();
        }

        getActivity().getSupportFragmentManager().popBackStack();
        Fragment fragment = new SetNoMadGolferFragment();
        Bundle args = new Bundle();
        args.putBoolean("isAddedHomeClubNoMad", isAddedHomeClub);
        args.putString("CLUB_ID", addClubProfile.getId());
        fragment.setArguments(args);
        FragmentFlowUtils.replaceFragment(getActivity().getSupportFragmentManager(), fragment, SetNoMadGolferFragment.TAG, FragmentFlowUtils.TransitionType.SLIDE_LEFT, true);
    }

    /**
     * Styles the in-layout search box used only in home-club mode, and ends by clearing its focus
     * so it does not start focused.
     */
    private void setSearchAppearance() {
        mSearchSV.setVisibility(View.VISIBLE);
        mSearchSV.setIconifiedByDefault(false);
        mSearchET.setTextColor(getResources().getColor(R.color.white));
        mSearchET.setTextSize(14);
        mSearchET.setHintTextColor(getResources().getColor(R.color.grey4));
        mSearchCloseBT.setColorFilter(getResources().getColor(R.color.grey4));
        mSearchSV.setIconified(true);
        mSearchSV.clearFocus();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_club, container, false);
        ButterKnife.bind(this, view);

        mContext = getActivity();
        // Reset on every view creation, because the same instance can be reused through
        // getInstance.
        isAddedHomeClub = false;
        if (getArguments() != null) {
            if (getArguments().containsKey("SET_HOME_CLUB_ON_NOTHOMECLUBADDED")) {
                isAddedHomeClub = getArguments().getBoolean("SET_HOME_CLUB_ON_NOTHOMECLUBADDED");
            }
        }

        if (!isAddedHomeClub) {
            mHomeActivity = (HomeActivity) getActivity();
        }

        // The presenter from this expression is not stored here; mPresenter is only filled through
        // setPresenter, which onResume and the click handlers depend on.
        new AddClubPresenter(mContext, this);
        isFollowClick = false;
        // Read once per view creation; used as the user id for follow checks and follow writes.
        userId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // The adapter reports taps back through onClubSelected.
        mClubsAdapter = new ClubResultsAdapter(mContext, getFragmentManager(), this);
        mClubsRV.setLayoutManager(mLinearLayoutManager);
        mClubsRV.setAdapter(mClubsAdapter);
        mClubsRV.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));

        return view;
    }

    @Override
    public void setPresenter(AddClubContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.subscribe();
        // Reruns a search whose timer onPause cancelled before it fired; for example, typing and
        // leaving within 500 ms leaves isTyping true and mQuery non-empty.
        if (isTyping && !Strings.isNullOrEmpty(mQuery)) {
            isTyping = false;
            mPresenter.search(mQuery);
        }
        // Normal mode hides the layout search box and puts the listener on the shared toolbar
        // search instead.
        if (!isAddedHomeClub) {
            mSearchSV.setVisibility(View.GONE);
            mHomeActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(false, false)
                    .search(mSearchQueryListener, mContext.getString(R.string.toolbar_search_clubs__hint))
                    .build());
        } else {
            toolAddClub.setVisibility(View.VISIBLE);
            setSearchAppearance();
        }
    }

    @OnClick(R.id.backNoMad)
    public void onClickM() {
        mSearchSV.clearFocus();
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onPause() {
        // Cancelling drops any pending debounced search; onResume makes up for it.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mPresenter.unsubscribe();
        super.onPause();

        // The toolbar query is cleared only once the fragment is no longer added, so a plain pause
        // keeps it.
        if (!isAdded() && !isAddedHomeClub) {
            mHomeActivity.clearSearchQuery();
        }
    }

    @Override
    public void setProgressbarVisibility(boolean isVisibility) {
        // Progress is shown only through HomeActivity, so none appears in home-club mode.
        if (!isAddedHomeClub) {
            mHomeActivity.setProgressbarVisibility(isVisibility);
        }
    }

    @Override
    public void updateResultsList(Set<ProfileClub> results) {
        mClubsAdapter.updateResultsList(results);
    }

    @Override
    public void initSearchQueryListener() {
        if (!isAddedHomeClub) {
            mSearchQueryListener = new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    mQuery = newText;
                    // Debounce: each non-empty change cancels in-flight requests and restarts a
                    // 500 ms timer, so typing g, go, gol quickly leads to one search for gol. An
                    // empty box searches with null at once.
                    if (!Strings.isNullOrEmpty(mQuery)) {
                        isTyping = false;
                        if (mTimer == null) {
                            mTimer = new Timer();
                        }
                        if (!isTyping) {
                            isTyping = true;
                            mPresenter.cancelRequests();
                        }

                        mTimer.cancel();
                        mTimer = new Timer();
                        // Captured so the task cancels its own timer even after a later keystroke
                        // has replaced mTimer.
                        final Timer timer = mTimer;
                        long DELAY = 500;
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                timer.cancel();
                                // TimerTask runs on a background thread, so the search is moved to
                                // the UI thread; mQuery is read there, which gives the latest
                                // text.
                                mHomeActivity.runOnUiThread(() -> {
                                    isTyping = false;
                                    mPresenter.search(mQuery);
                                });
                            }
                        }, DELAY);
                    } else {
                        mPresenter.search(null);
                    }

                    return false;
                }
            };
        } else {
            // Home-club mode has no debounce and each change searches immediately; the null check
            // covers changes that arrive before setPresenter.
            mSearchSV.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    if (mPresenter != null) {
                        mQuery = newText;
                        mPresenter.search(mQuery);
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void clearSearchConfiguration() {
        // Always hides the keyboard; only when HomeActivity.resetSearch is set does it empty the
        // query and results, reopen the keyboard and clear the flag, so the reset happens once.
        KeyboardUtils.hideKeyboard(getView(), mContext);

        if (HomeActivity.resetSearch) {
            mQuery = "";
            if (!isAddedHomeClub) {
                mHomeActivity.clearSearchQuery();
            }
            clearSearchList();
            KeyboardUtils.showKeyboard(getView(), mContext);
            HomeActivity.resetSearch = false;
        }
    }

    @Override
    public void clearSearchList() {
        mClubsAdapter.clearResultsList();
    }

    @Override
    public void onAddingClubSuccess() {
        // Follow path: profileType is 2 when the club has no uid and 1 otherwise, and it goes to
        // push settings together with the club id.
        if (isFollowClick) {
            int profileType;
            if (addClubProfile.getUid() == null) {
                profileType = 2;
            } else {
                profileType = 1;
            }


            // Same back-stack handling as finalAddHomeClubM: one extra pop while isEdithomeClub is
            // set, and the preference is then reset.
            if (SharedPreferencesUtils.getBooleanFromPreferences(mContext, "isEdithomeClub")) {
                SharedPreferencesUtils.putBoolean(mContext, "isEdithomeClub", false);
                getActivity().getSupportFragmentManager().popBackStack();
            }

            getActivity().getSupportFragmentManager().popBackStack();
            PushSettingsFragment pushSettingsFragment = PushSettingsFragment
                    .getInstance(profileType, addClubProfile.getId(), isAddedHomeClub,
                            false, false);
            mSearchSV.clearFocus();

            // Home-club mode opens the prepared PushSettingsFragment directly; otherwise a helper
            // builds the screen on HomeActivity's manager with the same type and id.
            if (isAddedHomeClub) {
                FragmentFlowUtils.replaceFragment(getActivity().getSupportFragmentManager(), pushSettingsFragment, PushSettingsFragment.TAG, FragmentFlowUtils.TransitionType.NONE , true);
            } else {
                FragmentFlowUtils.gotoPushSettingsReplace(mHomeActivity.getSupportFragmentManager(), profileType, addClubProfile.getId(), false);
            }
            // Reset so that a later plain add only shows the success message.
            isFollowClick = false;
        } else {
           mSearchSV.clearFocus();
            // A plain add in normal mode shows a message and closes the screen; home-club mode
            // does nothing here.
            if (!isAddedHomeClub) {
                mHomeActivity.showMessage(getString(R.string.adding_club_msg_success));
                mHomeActivity.getSupportFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public void onAddingClubError() {
        // mHomeActivity is only set outside the home club flow
        if (!isAddedHomeClub) {
            mHomeActivity.showMessage(getString(R.string.adding_club_msg_error));
        }
    }

    @Override
    public void resultFollowCheck(boolean isFollowing) {
        // Answer from getFollowingClubInfo: a user who already follows goes straight to addClub,
        // after the nomad screen in home-club mode; otherwise the follow dialog opens, and its
        // buttons call onClickOk or onClickCancel.
        if (isFollowing) {
            if (isAddedHomeClub) {
                finalAddHomeClubM();
            }
            addClub();
        } else {
            DialogUtil.dialogFollowClub(getContext(), getString(R.string.followMsgS), this);
        }
    }

    @Override
    public void onClubSelected(ProfileClub addClubProfile) {
        this.addClubProfile = addClubProfile;
        if (getArguments() != null) {
            if (getArguments().getBoolean("Is from edit profile bundle key")) {
                mPresenter.getFollowingClubInfo(this.addClubProfile.getId(), userId);
            } else {
                addClub();
            }
        } else {
            addClub();
        }
    }

    /**
     * Receives the picked club in RETURN_CLUB mode instead of a save.
     */
    public interface ClubAddCallback {

        void onClubSelected(ProfileClub playerClub);
    }

    /**
     * UPDATE_USER_CLUB saves the club for the user; RETURN_CLUB hands it to the ClubAddCallback.
     */
    public enum ClubAddBehavior {

        UPDATE_USER_CLUB, RETURN_CLUB
    }
}
