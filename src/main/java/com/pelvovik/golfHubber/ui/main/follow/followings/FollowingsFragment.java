/*
 * Shows a searchable, paged list of the profiles one user follows, hosted either by HomeActivity
 * or by ChatToActivity. The user picks one of four exclusive category buttons and types into the
 * host toolbar's search field; each change goes to the presenter together with the current query.
 * Typing is debounced with a Timer, and scrolling near the end of the list requests the next page.
 * The isLoading flag ties these triggers together: it is set when a request starts and cleared
 * only when results or an end-of-list signal arrive, so category clicks and scroll paging are
 * ignored while a request is outstanding.
 */
package com.pelvovik.golfHubber.ui.main.follow.followings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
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

public class FollowingsFragment extends Fragment implements FollowingsContract.View {
    public static final String TAG = "FollowingsFragment";

    /**
     * Holds the most recent instance; getInstance reuses it, while newInstance replaces it.
     */
    private static FollowingsFragment sInstance;

    private Context mContext;
    private HomeActivity mHomeActivity;
    private SearchView.OnQueryTextListener mSearchQueryListener;
    private FollowingsContract.Presenter mPresenter;
    private FollowResultsAdapter mResultsAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    @BindView(R.id.rb_amateurs)
    RadioButton mAmateursRB;
    @BindView(R.id.rb_pga)
    RadioButton mPgaRB;
    @BindView(R.id.rb_clubs)
    RadioButton mClubsRB;
    @BindView(R.id.rb_companies)
    RadioButton mCompanyRB;
    @BindView(R.id.rv_search_results)
    RecyclerView mResultsRV;

    private String mQuery = "";

    private Timer mTimer;
    private boolean isTyping;

    private ChatToActivity mChatToActivity;
    private String mProfileId;
    /**
     * Last observed adapter size and last visible position, refreshed on every scroll.
     */
    private int mTotalItemCount = 0;
    private int mLastVisibleItem = 0;
    /**
     * Gate for category clicks and scroll paging: set when a request starts, cleared by
     * updateResultsList and finishedResults.
     */
    private boolean isLoading = false;

    public FollowingsFragment() {
        // Required empty public constructor
    }

    public static FollowingsFragment getInstance() {
        if (sInstance == null) {
            sInstance = new FollowingsFragment();
        }
        return sInstance;
    }

    public static FollowingsFragment newInstance() {
        sInstance = new FollowingsFragment();
        return sInstance;
    }

    /**
     * Each of the four handlers checks and unchecks the buttons itself, leaving just the clicked
     * one checked. While a request is outstanding a handler does nothing at all, so the button
     * state does not change either.
     */
    @OnClick(R.id.rb_amateurs)
    void onAmateursCheckChanged() {
        if (!isLoading) {
            isLoading = true;

            mAmateursRB.setChecked(true);
            mPgaRB.setChecked(false);
            mClubsRB.setChecked(false);
            mCompanyRB.setChecked(false);

            mPresenter.getFollowings(mQuery, mAmateursRB.isChecked(), mPgaRB.isChecked(), mClubsRB.isChecked(), mCompanyRB.isChecked());
        }
    }

    @OnClick(R.id.rb_pga)
    void onPgaCheckChanged() {
        if (!isLoading) {
            isLoading = true;

            mAmateursRB.setChecked(false);
            mPgaRB.setChecked(true);
            mClubsRB.setChecked(false);
            mCompanyRB.setChecked(false);

            mPresenter.getFollowings(mQuery, mAmateursRB.isChecked(), mPgaRB.isChecked(), mClubsRB.isChecked(), mCompanyRB.isChecked());
        }
    }

    @OnClick(R.id.rb_clubs)
    void onClubsCheckChanged() {
        if (!isLoading) {
            isLoading = true;

            mAmateursRB.setChecked(false);
            mPgaRB.setChecked(false);
            mClubsRB.setChecked(true);
            mCompanyRB.setChecked(false);

            mPresenter.getFollowings(mQuery, mAmateursRB.isChecked(), mPgaRB.isChecked(), mClubsRB.isChecked(), mCompanyRB.isChecked());
        }
    }

    @OnClick(R.id.rb_companies)
    void onCompanyCheckChanged() {
        if (!isLoading) {
            isLoading = true;

            mAmateursRB.setChecked(false);
            mPgaRB.setChecked(false);
            mClubsRB.setChecked(false);
            mCompanyRB.setChecked(true);

            mPresenter.getFollowings(mQuery, mAmateursRB.isChecked(), mPgaRB.isChecked(), mClubsRB.isChecked(), mCompanyRB.isChecked());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_followings, container, false);
        ButterKnife.bind(this, view);

        // Requires arguments containing "user_id"; the presenter later reads this id through
        // getProfileId.
        mProfileId = getArguments().getString("user_id");
        mContext = getActivity();
        // Any host that is not a HomeActivity is cast to ChatToActivity, so just one of the two
        // fields is set, and every host-specific call below branches on mHomeActivity being null.
        if (mContext instanceof HomeActivity) {
            mHomeActivity = (HomeActivity) getActivity();
        } else {
            mChatToActivity = (ChatToActivity) getActivity();
        }

        // The presenter is not stored here; mPresenter is assigned only through setPresenter.
        new FollowingsPresenter(this, mContext);

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mResultsAdapter = new FollowResultsAdapter(mContext, getFragmentManager());
        mResultsRV.setLayoutManager(mLinearLayoutManager);
        mResultsRV.setAdapter(mResultsAdapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // start processing and loading data...
        mPresenter.subscribe();
        // Wires the toolbar search field to mSearchQueryListener, so typing there reaches
        // onQueryTextChange.
        if (mHomeActivity != null) {
            mHomeActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(false, false)
                    .search(mSearchQueryListener, mContext.getString(R.string.following_search_hint))
                    .build());
        } else {
            mChatToActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(false, false)
                    .search(mSearchQueryListener, mContext.getString(R.string.following_search_hint))
                    .build());
        }
    }

    @Override
    public void onPause() {
        // stop processing data and unsubscribe from data events...
        mPresenter.unsubscribe();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Discards a pending debounced search so it does not fire after the view is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Clears the static reference only when it still points here, so a newer instance created
        // by newInstance is not dropped.
        if (sInstance == this) {
            sInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public void setPresenter(FollowingsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void updateResultsList(SortedSet<Profile> followingsSet) {
        mResultsAdapter.updateResultsList(followingsSet);
        // Arriving results reopen the gate for clicks and paging.
        isLoading = false;
    }
    @Override
    public void finishedResults() {
        isLoading = false;
    }

    @Override
    public void initSearchQueryListener() {
        mSearchQueryListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Stored first so the delayed search and later category clicks use the latest
                // text.
                mQuery = newText;

                // isTyping is reset just before the check, so outstanding requests are cancelled
                // on every text change.
                isTyping = false;
                if (!isTyping) {
                    isTyping = true;
                    mPresenter.cancelRequests();
                }
                // drop the search still pending from the previous keystroke
                if (mTimer != null) {
                    mTimer.cancel();
                }
                // Each keystroke restarts a 500 ms timer, so typing "ab" quickly cancels the
                // search for "a" and sends one search for "ab" half a second after the last key.
                mTimer = new Timer();
                mTimer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        // Timer runs tasks on its own background thread, so the request is posted
                        // to the host's UI thread before it touches views or the presenter.
                        if (mHomeActivity != null) {
                            mHomeActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    isTyping = false;
                                    // Set without checking the gate, so a typed search goes
                                    // through even while another load is outstanding.
                                    isLoading = true;

                                    mPresenter.getFollowings(mQuery, mAmateursRB.isChecked(), mPgaRB.isChecked(), mClubsRB.isChecked(), mCompanyRB.isChecked());
                                }
                            });
                        } else {
                            mChatToActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    isTyping = false;
                                    isLoading = true;

                                    mPresenter.getFollowings(mQuery, mAmateursRB.isChecked(), mPgaRB.isChecked(), mClubsRB.isChecked(), mCompanyRB.isChecked());
                                }
                            });
                        }
                    }

                }, 500);
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }
        };
    }

    @Override
    public void initSearchView() {
        KeyboardUtils.hideKeyboard(getView(), mContext);

        // The static resetSearch flag requests a fresh search; it is cleared below so the reset
        // happens once.
        if (HomeActivity.resetSearch) {

            mQuery = "";
            // performClick runs onAmateursCheckChanged, whose isLoading guard skips the request
            // when a load is already running; wasLoading records that case so the fetch is issued
            // explicitly below.
            boolean wasLoading = isLoading;
            mAmateursRB.performClick();
            if (mHomeActivity != null) {
                mHomeActivity.clearSearchQuery();
            } else {
                mChatToActivity.clearSearchQuery();
            }
            KeyboardUtils.showKeyboard(getView(), mContext);
            HomeActivity.resetSearch = false;

            if (wasLoading)
                mPresenter.getFollowings(mQuery, mAmateursRB.isChecked(), mPgaRB.isChecked(), mClubsRB.isChecked(), mCompanyRB.isChecked());
        }
    }

    @Override
    public void setProgressBarVisibility(boolean visible) {
        if (mHomeActivity != null) {
            mHomeActivity.setProgressbarVisibility(visible);
        } else {
            mChatToActivity.setProgressbarVisibility(visible);
        }
    }

    @Override
    public void initPaginationListener() {
        mResultsRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                mTotalItemCount = mLinearLayoutManager.getItemCount();
                mLastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();

                // Loads the next page once the last visible row is within four of the end: with 8
                // items, position 4 gives 8 <= 8 and triggers it. Setting isLoading blocks repeats
                // from further scroll events.
                if (!isLoading && mTotalItemCount <= (mLastVisibleItem + 4)) {
                    mPresenter.getFollowings(mQuery, mAmateursRB.isChecked(), mPgaRB.isChecked(), mClubsRB.isChecked(), mCompanyRB.isChecked());
                    isLoading = true;
                }
            }
        });
    }

    @Override
    public SearchView.OnQueryTextListener getSearchQueryListener() {
        // Created lazily so the host can get the listener even if initSearchQueryListener has not
        // run yet.
        if (mSearchQueryListener == null) {
            initSearchQueryListener();
        }
        return mSearchQueryListener;
    }

    @Override
    public String getProfileId() {
        return mProfileId;
    }
}
