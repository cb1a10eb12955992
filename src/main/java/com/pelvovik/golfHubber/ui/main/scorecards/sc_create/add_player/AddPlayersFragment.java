/*
 * Lets the user pick a player, showing the people they follow until a query is typed and then the
 * presenter's search results. The presenter is created in onCreateView and is stored only through
 * setPresenter; onResume subscribes it and onPause unsubscribes it. Each keystroke restarts a 500
 * ms Timer, so a search runs only after typing pauses. Tapping a user opens
 * AdjustPlayerHandicapFragment, and the manual-add link opens AddPlayerManuallyFragment. Both
 * receive mCallback, which is how the chosen player leaves this screen. Toolbar and progress-bar
 * calls are chosen by the type of the hosting activity.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Strings;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.MatchplayOrganiserType;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.local.SearchResults;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.offerListModule.activity.TournamentReviewOrderActivity;
import com.pelvovik.golfHubber.ui.base.BaseActivity;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.search.SearchResultsAdapter;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.KeyboardUtils;

import java.util.Iterator;
import java.util.SortedSet;
import java.util.Timer;
import java.util.TimerTask;

public class AddPlayersFragment extends Fragment implements AddPlayerContract.View, SearchResultsAdapter.OnItemClickCallback {

    /**
     * The full class name; AdjustPlayerHandicapFragment pops the back stack inclusively to this
     * name, so this fragment must be added under it for that pop to close the picker.
     */
    public static final String TAG = AddPlayersFragment.class.getName();

    /**
     * Shared by every getInstance caller until onDestroy clears it.
     */
    private static AddPlayersFragment sInstance;

    @BindView(R.id.rv_players)
    RecyclerView mPlayersRV;

    @BindView(R.id.tv_manually_add_players)
    TextView mAddManuallyPlayersTV;

    private AddPlayerContract.Presenter mPresenter;
    private SearchResultsAdapter mResultsAdapter;
    private SearchView.OnQueryTextListener mSearchQueryListener;
    private Timer mTimer;
    /**
     * Tracks whether a search is waiting on the timer.
     */
    private boolean isTyping;
    /**
     * Holds the newest query text; the timer task reads it when it fires, so the search uses the
     * text at that moment, not the text at scheduling time.
     */
    private String mQuery = "";

    private Context mContext;
    private BaseActivity mBaseActivity;

    /**
     * Passed unchanged to the handicap and manual-add screens, which report the chosen player
     * through it.
     */
    AddPlayerContract.AddPlayerCallback mCallback;

    /**
     * Read only in onCreateView to decide whether manual adding is offered, so it must be set
     * before the view is created.
     */
    private Tournament tournament;


    /**
     * Hands back the same instance until it is destroyed, so a tournament or callback set on it
     * earlier stays until it is set again or the picker is closed.
     */
    public static AddPlayersFragment getInstance() {
        if (sInstance == null) {
            sInstance = new AddPlayersFragment();
        }
        return sInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_players, container, false);
        ButterKnife.bind(this, view);

        mContext = getContext();
        mBaseActivity = (BaseActivity) getActivity();
        // mPresenter stays null until this presenter calls setPresenter, and onResume relies on it
        // being set.
        new AddPlayerPresenter(mContext, this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // This fragment is the adapter's click callback, so taps arrive in onUserClick and the
        // other on...Click methods.
        mResultsAdapter = new SearchResultsAdapter(mContext, getFragmentManager(), this);
        mPlayersRV.setLayoutManager(layoutManager);
        mPlayersRV.setAdapter(mResultsAdapter);

        // Manual adding is hidden only for a tournament whose organiser type is set and is not
        // public team entry; with no tournament, or a null type, it is shown.
        if (tournament != null && tournament.getOrganizerType() != null && !(tournament.getOrganizerType() == MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType())) {
            mAddManuallyPlayersTV.setVisibility(View.GONE);
        } else {
            mAddManuallyPlayersTV.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a pending debounced search from firing after the view has gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Puts back the host's centre title when this picker closes over the review-order screen.
        if (mBaseActivity instanceof TournamentReviewOrderActivity) {
            ((TextView) mBaseActivity.findViewById(R.id.tv_center)).setText("Review Order");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The next screen to open the picker gets a new one, not this one with its old host and
        // tournament.
        if (sInstance == this) {
            sInstance = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.subscribe();
        // Installs mSearchQueryListener into the host's toolbar. That listener must already have
        // been built through initSearchQueryListener or getSearchQueryListener, or the toolbar
        // receives null.
        if (mBaseActivity instanceof HomeActivity) {
            ((HomeActivity) mBaseActivity).setParentAppearance(new HomeToolbar.ToolbarBuilder(false, false)
                    .search(mSearchQueryListener, mContext.getString(R.string.toolbar_search_hint))
                    .build());
        } else if (mBaseActivity instanceof ScorecardActivity) {
            ((ScorecardActivity) mBaseActivity).setToolbar(mSearchQueryListener, mContext.getString(R.string.toolbar_search_hint));
        } else if (mBaseActivity instanceof TournamentReviewOrderActivity) {
            ((TournamentReviewOrderActivity) mBaseActivity).setToolbar(mSearchQueryListener, mContext.getString(R.string.toolbar_search_hint));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.unsubscribe();
    }

    @Override
    public void setPresenter(AddPlayerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setProgressbarVisibility(boolean isVisible) {

        // Only these two hosts show progress; under any other host the call does nothing.
        if (mBaseActivity instanceof HomeActivity) {
            ((HomeActivity) mBaseActivity).setProgressbarVisibility(isVisible);
        } else if (mBaseActivity instanceof ScorecardActivity) {
            ((ScorecardActivity) mBaseActivity).setProgressbarVisibility(isVisible);
        }
    }

    @Override
    public void updateResultsList(SearchResults searchResults) {
        mResultsAdapter.updateResultsList(searchResults);
    }

    @Override
    public void initSearchQueryListener() {
        mSearchQueryListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;

            }

            @Override
            public boolean onQueryTextChange(String query) {
                mQuery = query;

                if (!Strings.isNullOrEmpty(mQuery)) {
                    // isTyping is cleared just before the check, so cancelRequests runs on every
                    // non-empty change and drops any request still in flight.
                    isTyping = false;
                    if (!isTyping) {
                        isTyping = true;
                        mPresenter.cancelRequests();
                    }
                    // Debounce: drop the search scheduled by the previous keystroke
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                    // A cancelled java.util.Timer cannot schedule again, so each keystroke needs a
                    // fresh one.
                    mTimer = new Timer();
                    mTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // TimerTask runs on the Timer's own thread, so the presenter call is
                            // posted to the UI thread. Typing "jo" then "joh" within 500 ms
                            // cancels the first task and searches once, for "joh".
                            mBaseActivity.runOnUiThread(() -> {
                                isTyping = false;
                                mPresenter.search(mQuery);
                            });
                        }
                    }, 500);
                } else {
                    // An empty query returns the list to the followed profiles.
                    clearSearchList();
                    mPresenter.getFollowings();
                }

                // Returning false leaves the SearchView's default handling in place.
                return false;
            }
        };
    }

    @Override
    public void initSearchView() {
        // Clear search query
        KeyboardUtils.hideKeyboard(getView(), mContext);
        // A static flag that is consumed once: the query and list are cleared and the flag is
        // reset to false.
        if (HomeActivity.resetSearch) {
            mQuery = "";
            if (mBaseActivity instanceof HomeActivity) {
                ((HomeActivity) mBaseActivity).clearSearchQuery();
            } else if (mBaseActivity instanceof ScorecardActivity) {
                ((ScorecardActivity) mBaseActivity).clearSearchQuery();

            }
            clearSearchList();
            KeyboardUtils.showKeyboard(getView(), mContext);
            HomeActivity.resetSearch = false;
        }
    }

    @Override
    public void clearSearchList() {
        // Clearing the results and then loading followings keeps the list from sitting empty.
        mResultsAdapter.clearResultsList();
        mPresenter.getFollowings();
    }

    @Override
    public void updateFollowings(SortedSet<Profile> followings) {
        // Hide deactivated users
        Iterator<Profile> iterator = followings.iterator();
        // Removing through the iterator avoids ConcurrentModificationException and changes the
        // caller's set in place.
        while (iterator.hasNext()) {
            Profile following = iterator.next();
            if (following instanceof ProfileUser && ((ProfileUser) following).isDeactivated()) {
                iterator.remove();
            }
        }
        mResultsAdapter.updateFollowings(followings);
    }

    @Override
    public SearchView.OnQueryTextListener getSearchQueryListener() {
        // Builds the listener on first request, so callers always get the same instance
        // afterwards.
        if (mSearchQueryListener == null) {
            initSearchQueryListener();
        }
        return mSearchQueryListener;
    }

    @Override
    public void onUserClick(ProfileUser user) {
        // A new screen is created on each tap; setmProfileUser gives it its own copy of the user.
        AdjustPlayerHandicapFragment fragment = new AdjustPlayerHandicapFragment();
        fragment.setmCallback(mCallback);
        fragment.setmProfileUser(user);
        FragmentFlowUtils.addFragment(getFragmentManager(), fragment, AdjustPlayerHandicapFragment.TAG);
    }

    /**
     * Clubs, societies and companies are ignored when tapped here; only users can be picked.
     */
    @Override
    public void onClubClick(ProfileClub club) {

    }

    @Override
    public void onSocietyClick(ProfileClub society) {

    }

    @Override
    public void onCompanyClick(ProfileClub company) {

    }

    @Override
    public void onClubFollowClick(ProfileClub club, int position, ProfileType followType) {

    }

    @Override
    public void onSocietyFollowClick(ProfileClub society, int position, ProfileType followType) {

    }

    public void setmCallback(AddPlayerContract.AddPlayerCallback mCallback) {
        this.mCallback = mCallback;
    }

    public Tournament getTournament() {
        return this.tournament;
    }

    public void setTournament(Tournament tournament) {
        this.tournament = tournament;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @OnClick(R.id.tv_manually_add_players)
    public void onAddUserManuallyClick() {
        // Opens manual entry with the email field shown, passing the same tournament and callback.
        AddPlayerManuallyFragment addPlayerManuallyFragment = new AddPlayerManuallyFragment();
        addPlayerManuallyFragment.setTournament(tournament);
        addPlayerManuallyFragment.setmCallback(mCallback);
        addPlayerManuallyFragment.showEmail(true);
        FragmentFlowUtils.addFragment(getFragmentManager(), addPlayerManuallyFragment, AddPlayerManuallyFragment.TAG);
    }
}
