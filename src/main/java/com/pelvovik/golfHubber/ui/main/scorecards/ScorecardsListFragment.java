/*
 * Shows the signed-in user's scorecards in a paged vertical list with a delayed search box, acting
 * as the view side of a presenter contract. Each onResume rebuilds the presenter, adapter and
 * layout manager, styles the search view, asks for the first page, then attaches the search
 * listener and subscribes the presenter. The presenter answers through the contract methods: it
 * appends pages, replaces the list with search results, drops removed items and toggles the
 * empty-state text. The scroll listener and the search timer both check and set isLoading, and
 * setProgressbarVisibility overwrites it. A long press swaps the toolbar for a delete icon that
 * removes the pressed scorecard.
 */
package com.pelvovik.golfHubber.ui.main.scorecards;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Strings;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.notifications.NotificationsFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.CreateScorecardFragment;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;

import java.util.List;
import java.util.SortedSet;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ScorecardsListFragment#getInstance} factory method to
 * obtain the shared instance of this fragment.
 */
public class ScorecardsListFragment extends Fragment implements ScorecardsListContract.View, ScorecardsListAdapter.ScorecardLongClicked {

    public static final String TAG = ScorecardsListFragment.class.getSimpleName();
    /**
     * Shared instance handed out by getInstance; onDestroy clears it only while it still points at
     * this fragment, so a newer instance is kept.
     */
    private static ScorecardsListFragment sInstance;
    private Context mContext;
    @BindView(R.id.sv_search)
    SearchView mSearchSV;
    @BindView(R.id.search_src_text)
    EditText mSearchET;
    @BindView(R.id.search_close_btn)
    ImageView mSearchCloseBT;
    @BindView(R.id.rv_scorecards)
    RecyclerView mScorecardsRV;
    @BindView(R.id.tv_no_scorecard)
    TextView mNoScorecards;
    private HomeActivity mHomeActivity;
    private ScorecardsListContract.Presenter mPresenter;
    private ScorecardsListAdapter mScorecardsAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * True while a page fetch or search started here is running; the scroll listener and search
     * timer set it, and setProgressbarVisibility overwrites it.
     */
    private boolean isLoading;
    private int mTotalItemCount, mLastVisibleItem;
    private Timer mTimer;
    /**
     * isTyping is true from the first keystroke of a burst until the delay timer fires, so
     * cancelRequests runs once per burst rather than once per key.
     */
    private boolean isTyping, isScorecardSelected = false;
    /**
     * Latest search text, written on each change and read later by the timer task.
     */
    private String mQuery = "";
    private boolean isResume = false;

    public ScorecardsListFragment() {
    }

    /**
     * @return The shared instance of fragment ScorecardsListFragment.
     */
    public static ScorecardsListFragment getInstance() {
        // Created on the first call and reused until onDestroy clears it.
        if (sInstance == null) sInstance = new ScorecardsListFragment();
        return sInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scorecard_list, container, false);
        // Fills the @BindView fields from the inflated layout; every other method uses those
        // fields, so they are valid only after this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires a HomeActivity host; any other activity throws ClassCastException
        // here.
        mHomeActivity = (HomeActivity) getActivity();
        mContext = getActivity();
        isResume = true;
        // Pan mode moves the window to keep the focused search field visible instead of resizing
        // the layout.
        mHomeActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // the presenter registers itself through setPresenter
        new ScorecardsListPresenter(mContext, this);
        // A new adapter on every resume, so the list starts empty and is refilled by the fetch
        // below.
        mScorecardsAdapter = new ScorecardsListAdapter(mContext, getFragmentManager(), this);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mScorecardsRV.setLayoutManager(mLinearLayoutManager);
        mScorecardsRV.setAdapter(mScorecardsAdapter);
        setSearchAppearance();
        // Relies on the presenter constructor above having already set mPresenter; without it this
        // call would hit null or the previous presenter.
        mPresenter.fetchScorecards();
        initSearchQueryListener();
        mPresenter.subscribe();
        initToolbar();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The search is left empty for the next resume. The SearchView's text watcher can pass
        // this empty text on to onQueryTextChange; its timer is cancelled, as onResume refetches.
        mSearchET.setText("");
        // Drops any pending delayed search so nothing fires while the fragment is paused.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // Reset so the first keystroke after resume cancels running requests again.
        isTyping = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initToolbar() {
        // Notification icon at the right edge opens notifications; the icon beside it opens the
        // create-scorecard screen.
        mHomeActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(true, false)
                .iconRightEdge(R.drawable.ic_notification,
                        view -> {
                            // Sets the shared static HomeActivity.resetSearch flag before
                            // replacing this fragment.
                            HomeActivity.resetSearch = true;
                            FragmentFlowUtils.replaceFragment(mHomeActivity.getSupportFragmentManager(), NotificationsFragment.getInstance(), NotificationsFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);
                        },
                        true)
                .iconRightCenter(R.drawable.ic_chat_add,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addScorecard();
                            }
                        })
                .build());
    }

    /**
     * Shared by the toolbar add button and by showNoScInfo, which opens the create screen directly
     * when the list is empty.
     */
    private void addScorecard() {
        HomeActivity.resetSearch = true;
        FragmentFlowUtils.replaceFragment(mHomeActivity.getSupportFragmentManager(), CreateScorecardFragment.newInstance(), CreateScorecardFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);
    }

    @Override
    public void setPresenter(ScorecardsListContract.Presenter presenter) {
        // The only assignment of mPresenter; each onResume replaces it with a fresh presenter.
        this.mPresenter = presenter;
    }

    @Override
    public void appendScorecards(SortedSet<Scorecard> scorecards, String pageEndOffset) {
        // A null set means nothing to show, so the list is hidden and the empty text shown; a
        // non-null set, even empty, is appended and the list shown.
        if (scorecards != null) {
            mScorecardsAdapter.appendScorecardsList(scorecards, pageEndOffset);
            mScorecardsRV.setVisibility(View.VISIBLE);
            mNoScorecards.setVisibility(View.GONE);
        } else {
            mScorecardsRV.setVisibility(View.GONE);
            mNoScorecards.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addNewScorecard(Scorecard scorecard) {
        // Only hides the empty-state text; the list itself is not changed here.
        mNoScorecards.setVisibility(View.GONE);
    }

    @Override
    public void initPaginationListener() {
        // Adds a scroll listener to the list; each call adds one more.
        mScorecardsRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                 super.onScrolled(recyclerView, dx, dy);
                // Example: with 20 items and the last visible at position 12, 20 <= 12 + 8 holds
                // and the next page is requested; at position 11, 20 <= 19 fails.
                mTotalItemCount = mLinearLayoutManager.getItemCount();
                mLastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();

                // load the next page when close to the end, but not while searching
                if (!isLoading && mTotalItemCount <= (mLastVisibleItem + 8)) {
                    // No paging while the search box has text, since the list then holds search
                    // results.
                    if (Strings.isNullOrEmpty(mSearchET.getText().toString())) {
                        mPresenter.fetchScorecards();
                        // Set after the request so further scrolling does not start another;
                        // setProgressbarVisibility is what changes it back.
                        isLoading = true;
                    }
                }
            }

        });
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void clearText() {
    }

    @Override
    public void setProgressbarVisibility(boolean state) {
        // Only mirrors the state into isLoading; no progress view is shown by this class.
        isLoading = state;
    }

    @Override
    public void showNoScInfo(boolean state) {
        if (state) {
            mNoScorecards.setVisibility(View.VISIBLE);
            // HomeActivity.isClickedScorecards is a shared static flag; it is reset here so the
            // create screen opens at most once per set flag.
            if (HomeActivity.isClickedScorecards) {
                // With search text, an empty result only means no match, so the create screen is
                // not opened.
                if (TextUtils.isEmpty(mSearchET.getText().toString())) {
                    addScorecard();
                }
                HomeActivity.isClickedScorecards = false;
            }
        } else
            mNoScorecards.setVisibility(View.GONE);
    }

    @Override
    public void setScorecards(List<Scorecard> scorecards) {
        if (scorecards != null) {
            // INVISIBLE hides the text but keeps its layout space, unlike the GONE used elsewhere.
            mNoScorecards.setVisibility(View.INVISIBLE);
            mScorecardsAdapter.setScorecardList(scorecards);
        } else
            mNoScorecards.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeScorecard(String id) {
        // The adapter finds and removes the entry by its id.
        mScorecardsAdapter.remove(id);
    }

    private void setSearchAppearance() {
        //set round black background-color and white text-color white icons
        mSearchSV.setIconifiedByDefault(false);
        // search_plate is the SearchView's inner text container; its background is replaced with
        // the rounded drawable.
        mSearchSV.findViewById(R.id.search_plate).setBackground(getResources().getDrawable(R.drawable.black_rounded_3dp));
        mSearchET.setTextColor(getResources().getColor(R.color.white));
        mSearchET.setTextSize(14f);
        mSearchET.setHintTextColor(getResources().getColor(R.color.textHint));
        mSearchCloseBT.setColorFilter(getResources().getColor(R.color.green));

        // Expands the view so the text field is always shown, then drops focus so the keyboard
        // does not open on resume.
        mSearchSV.setIconified(false);
        mSearchSV.clearFocus();
        // Closing the search reloads the list from the presenter; returning true marks the close
        // as handled by this listener.
        mSearchSV.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                mPresenter.fetchScorecards();
                return true;
            }
        });
    }

    private void initSearchQueryListener() {
        mSearchSV.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; searching
                // here is driven by text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                mQuery = newText;
                // Only the first keystroke of a burst cancels the presenter's running requests.
                if (!isTyping) {
                    isTyping = true;
                    mPresenter.cancelRequests();
                }
                // debounce: drop the pending search and restart the delay
                if (mTimer != null) {
                    mTimer.cancel();
                }
                // Each keystroke gets a new Timer with a 500 ms delay, so only the last keystroke
                // of a burst runs the task.
                mTimer = new Timer();
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Timer tasks run on a background thread; the work is moved to the UI
                        // thread because it touches views and the presenter.
                        mHomeActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                isTyping = false;
                                // A non-blank query with no load running starts a search; a blank
                                // query, or any query while a load is running, clears the list and
                                // refetches the first page. Example: typing "ab" and pausing runs
                                // one search for "ab"; deleting back to "" reloads the list.
                                if (!isLoading && mQuery.trim().length() > 0) {
                                    isLoading = true;
                                    mPresenter.searchScorecards(mQuery);
                                } else {
                                    mPresenter.clearScorecards();
                                    mPresenter.fetchScorecards();
                                }
                            }
                        });
                    }
                }, 500);
                // Returning true marks the text change as handled.
                return true;
            }
        });
    }

    @Override
    public void onLongScorecardClick(final Scorecard scorecard, final ScorecardsListAdapter.ScorecardLongClicked.Callback callback) {
        // The delete tap restores the normal toolbar and clears the selection flag, lets the
        // adapter react through the callback, then asks the presenter to delete the pressed
        // scorecard.
        isScorecardSelected = true;
        mHomeActivity.setParentAppearance(
                new HomeToolbar.ToolbarBuilder(true, false)
                        .iconRightEdge(R.drawable.ic_delete, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        initToolbar();
                                        isScorecardSelected = false;
                                        callback.onScorecardRemoveClick();
                                        mPresenter.removeScorecard(scorecard);
                                    }
                                },
                                false)
                        .build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared instance only if it is still this fragment.
        if (sInstance == this) sInstance = null;
    }

    /**
     * Same notification toolbar as initToolbar but without the add button.
     */
    private void setToolbar() {
        mHomeActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(true, false)
                .iconRightEdge(R.drawable.ic_notification,
                        view -> {
                            HomeActivity.resetSearch = true;
                            FragmentFlowUtils.replaceFragment(mHomeActivity.getSupportFragmentManager(), NotificationsFragment.getInstance(), NotificationsFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);
                        },
                        true)
                .build());
    }
}
