/*
 * Lists the followers of one profile, with a toolbar search box, an amateur/PGA filter and
 * infinite scroll. It runs inside either HomeActivity or ChatToActivity and sends toolbar,
 * progress and search-clear calls to whichever one hosts it. mPresenter is set only through
 * setPresenter and is subscribed in onResume and unsubscribed in onPause. Radio clicks, scroll
 * pagination and the debounced search all share the isLoading flag. It is set when a request
 * starts and cleared by updateResultsList or finishedResults, so the click and scroll paths do not
 * start a request while one is pending.
 */
package com.pelvovik.golfHubber.ui.main.follow.followers;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.chat_activity.ChatToActivity;
import com.pelvovik.golfHubber.ui.main.follow.FollowResultsAdapter;
import com.pelvovik.golfHubber.utils.KeyboardUtils;

import java.util.SortedSet;
import java.util.Timer;
import java.util.TimerTask;

public class FollowersFragment extends Fragment implements FollowersContract.View {

    public static final String TAG = "FollowersFragment";

    @BindView(R.id.rb_amateurs) RadioButton mAmateursRB;
    @BindView(R.id.rb_pga) RadioButton mPgaRB;

    @BindView(R.id.rv_search_results) RecyclerView mResultsRV;

    @BindView(R.id.tv_no_tournament) TextView mNoTournamentTV;

    private Context mContext;
    private HomeActivity mHomeActivity;
    private ChatToActivity mChatActivity;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * getInstance reuses this cached fragment, while newInstance always replaces it. onDestroy
     * clears it only if it still points at the instance being destroyed.
     */
    private static FollowersFragment sInstance;

    private FollowersContract.Presenter mPresenter;

    /**
     * Starts empty, so a filter change or scroll before any typing requests followers with an
     * empty query.
     */
    private String mQuery = "";
    private SearchView.OnQueryTextListener mSearchQueryListener;

    private String mProfileId;

    private FollowResultsAdapter mResultsAdapter;

    private boolean isTyping;
    private Timer mTimer;

    /**
     * Scroll state is refreshed on every scroll event and compared against a threshold to trigger
     * the next page.
     */
    private int mTotalItemCount = 0;
    private int mLastVisibleItem = 0;
    private boolean isLoading = false;

    public static FollowersFragment getInstance() {
        if (sInstance == null) {
            sInstance = new FollowersFragment();
        }

        return sInstance;
    }

    public static FollowersFragment newInstance() {
        sInstance = new FollowersFragment();
        return sInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_followers, container, false);
        ButterKnife.bind(this, view);
        // The fragment must be created with an arguments bundle holding "user_id"; without
        // arguments, getArguments() returns null and this line throws.
        mProfileId = getArguments().getString("user_id");

        mContext = getActivity();
        // Any host that is not a HomeActivity is cast to ChatToActivity, so a third kind of host
        // activity would throw ClassCastException here.
        if (mContext instanceof HomeActivity)
            mHomeActivity = (HomeActivity) getActivity();
        else
            mChatActivity = (ChatToActivity) getActivity();
        new FollowersPresenter(this, mContext);

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The adapter gets this fragment's manager so that tapping a row opens the profile screen
        // through it.
        mResultsAdapter = new FollowResultsAdapter(mContext, getFragmentManager());
        mResultsRV.setLayoutManager(mLinearLayoutManager);
        mResultsRV.setAdapter(mResultsAdapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with unsubscribe in onPause, so the presenter is active only while the fragment
        // is resumed.
        mPresenter.subscribe();

        // The field is passed directly, so the search listener must already exist (created by
        // initSearchQueryListener or getSearchQueryListener) before the toolbar is built.
        if (mContext instanceof HomeActivity)
            mHomeActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(false, false)
                    .search(mSearchQueryListener, mContext.getString(R.string.toolbar_search_followers))
                    .build());
        else
            mChatActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(false, false)
                    .search(mSearchQueryListener, mContext.getString(R.string.toolbar_search_followers))
                    .build());
    }

    @Override
    public void onPause() {
        mPresenter.unsubscribe();

        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending debounced search so it cannot reach the presenter or views after they
        // are gone.
        if (mTimer != null)
            mTimer.cancel();

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The identity check keeps a newer instance created by newInstance from being cleared when
        // an older fragment is destroyed.
        if (sInstance == this)
            sInstance = null;

        super.onDestroy();
    }

    @OnClick(R.id.rb_amateurs)
    void onAmateursCheckChanged() {
        // The click is ignored while any request is pending, so rapid filter switching cannot
        // start overlapping loads.
        if (!isLoading) {
            isLoading = true;
            // The two buttons are set as a pair to keep them exclusive; choosing amateurs sends
            // the filter as (true, false).
            mAmateursRB.setChecked(true);
            mPgaRB.setChecked(false);
            mPresenter.getFollowers(mQuery, mAmateursRB.isChecked(), mPgaRB.isChecked());
        }
    }

    @OnClick(R.id.rb_pga)
    void onPgaCheckChanged() {
        if (!isLoading) {
            isLoading = true;
            mAmateursRB.setChecked(false);
            mPgaRB.setChecked(true);
            mPresenter.getFollowers(mQuery, mAmateursRB.isChecked(), mPgaRB.isChecked());
        }
    }

    @Override
    public void updateResultsList(SortedSet<Profile> results) {
        // The empty-state text shows for both a null and an empty result set.
        if (results != null && results.size() > 0)
            mNoTournamentTV.setVisibility(View.GONE);
        else
            mNoTournamentTV.setVisibility(View.VISIBLE);

        mResultsAdapter.updateResultsList(results);

        // Releases the shared lock so scrolling, filter clicks or the next search can start
        // another request.
        isLoading = false;
    }

    @Override
    public void finishedResults() {
        // Called when no pages remain; the lock is released and the list is left as it is.
        isLoading = false;
    }

    @Override
    public void initPaginationListener() {
        mResultsRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                mTotalItemCount = mLinearLayoutManager.getItemCount();
                mLastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();

                // Load the next page when the last visible item is within 4 of the end
                if (!isLoading && mTotalItemCount <= (mLastVisibleItem + 4)) {
                    isLoading = true;
                    mPresenter.getFollowers(mQuery, mAmateursRB.isChecked(), mPgaRB.isChecked());
                }
            }
        });
    }

    @Override
    public SearchView.OnQueryTextListener getSearchQueryListener() {
        if (mSearchQueryListener == null) {
            initSearchQueryListener();
        }
        return mSearchQueryListener;
    }

    @Override
    public String getProfileId() {
        return mProfileId;
    }

    @Override
    public void initSearchQueryListener() {
        mSearchQueryListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String searchQuery) {
                // Submitting does nothing extra; searches run only from text changes after the
                // debounce delay.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String changedQuery) {
                // The timer task reads mQuery when it fires, so it always searches the latest
                // text, not the text at scheduling time.
                mQuery = changedQuery;

                // With the check below, every text change cancels in-flight requests before the
                // new search is scheduled.
                isTyping = false;

                if (!isTyping) {
                    isTyping = true;
                    mPresenter.cancelRequests();
                }

                // Debounce: drop the pending search and restart the delay
                if (mTimer != null)
                    mTimer.cancel();
                // Each keystroke makes a new Timer, which runs its task on a background thread
                // after 500 ms. The task then moves to the UI thread through the host activity
                // before touching views or the presenter.
                mTimer = new Timer();
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (mContext instanceof HomeActivity) {
                            mHomeActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    isTyping = false;
                                    // isLoading is set without checking it, so a typed search
                                    // always starts even if a page request was pending.
                                    isLoading = true;

                                    mPresenter.getFollowers(mQuery, mAmateursRB.isChecked(), mPgaRB.isChecked());
                                }
                            });
                        } else {
                            mChatActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    isTyping = false;
                                    isLoading = true;

                                    mPresenter.getFollowers(mQuery, mAmateursRB.isChecked(), mPgaRB.isChecked());
                                }
                            });
                        }
                    }
                }, 500L);
                return false;
            }
        };
    }

    @Override
    public void initSearchView() {
        KeyboardUtils.hideKeyboard(getView(), mContext);
        // Runs only when HomeActivity.resetSearch is set. It clears the query, switches back to
        // amateurs, empties the toolbar search box, reshows the keyboard, and then clears the
        // flag.
        if (HomeActivity.resetSearch) {
            mQuery = "";
            // The flag is captured before the click because performClick goes through
            // onAmateursCheckChanged, which does nothing while a request is pending. If none was
            // pending, the click fetches; if one was, the fetch below runs instead, so exactly one
            // request starts.
            boolean wasLoading = isLoading;
            mAmateursRB.performClick();

            if (mContext instanceof HomeActivity)
                mHomeActivity.clearSearchQuery();
            else
                mChatActivity.clearSearchQuery();
            KeyboardUtils.showKeyboard(getView(), mContext);
            HomeActivity.resetSearch = false;

            if (wasLoading)
                mPresenter.getFollowers(mQuery, mAmateursRB.isChecked(), mPgaRB.isChecked());
        }
    }

    @Override
    public void setProgressBarVisibility(boolean isVisible) {
        if (mContext instanceof HomeActivity)
            mHomeActivity.setProgressbarVisibility(isVisible);
        else
            mChatActivity.setProgressbarVisibility(isVisible);

        // When the progress bar hides, the empty-state text is recomputed from the adapter's list.
        // Any exception, such as a null adapter before the view exists, is ignored.
        if (!isVisible) {
            try {
                if (mResultsAdapter.mResultsList != null && mResultsAdapter.mResultsList.size() > 0)
                    mNoTournamentTV.setVisibility(View.GONE);
                else
                    mNoTournamentTV.setVisibility(View.VISIBLE);
            } catch (Exception ignored) {}
        }
    }

    @Override
    public void setPresenter(FollowersContract.Presenter presenter) {
        mPresenter = presenter;
    }

}
