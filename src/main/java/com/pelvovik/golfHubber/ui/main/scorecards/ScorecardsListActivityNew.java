/*
 * Shows a searchable, paged list of scorecards and serves as the view for a presenter that loads,
 * searches and removes them. onCreate binds the views and builds the presenter, which hands itself
 * back through setPresenter. It then wires the adapter, requests the first page and installs the
 * search listener. The presenter pushes results back through appendScorecards, setScorecards,
 * removeScorecard and showNoScInfo. The isLoading flag is shared by scroll paging and debounced
 * search: each sets it before asking the presenter, and setProgressbarVisibility clears it. The
 * toolbar belongs to the home activity; onResume puts in the notification and create icons unless
 * a long press has swapped in a delete icon.
 */
package com.pelvovik.golfHubber.ui.main.scorecards;

import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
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
 * Activity displaying list of Scorecards
 */
public class ScorecardsListActivityNew extends AppCompatActivity implements
        ScorecardsListContract.View, ScorecardsListAdapter.ScorecardLongClicked {
    public static final String TAG = "ScorecardsListActivityNew";
    private static ScorecardsListActivityNew sInstance;

    private HomeActivity mHomeActivity;
    private Context mContext;
    /**
     * True from a long press until the delete icon is tapped; while true, onResume keeps the
     * delete toolbar instead of rebuilding the normal one.
     */
    private boolean isScorecardSelected = false;
    //region injected views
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
    //endregion
    private ScorecardsListContract.Presenter mPresenter;
    /**
     * isLoading stops overlapping page fetches and searches. isTyping is true from the first
     * keystroke of a burst until the delayed search runs, so cancelRequests fires once per burst.
     */
    private boolean isLoading, isTyping;

    /**
     * Refreshed from the layout manager on every scroll event.
     */
    private int mTotalItemCount, mLastVisibleItem;
    private LinearLayoutManager mLinearLayoutManager;
    private ScorecardsListAdapter mScorecardsAdapter;
    /**
     * Pending delayed search; replaced on each text change and cancelled in onDestroy.
     */
    private Timer mTimer;
    /**
     * Holds the latest search text; the timer task reads it when it fires, so the search uses the
     * text as it stands at that moment.
     */
    private String mQuery = "";

    /**
     * Lazily constructs one instance and returns the same object on later calls; onCreate does not
     * store itself here.
     */
    public static ScorecardsListActivityNew getInstance() {
        if (sInstance == null) {
            sInstance = new ScorecardsListActivityNew();
        }
        return sInstance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_scorecard_list);
        ButterKnife.bind(this);
        mContext = this;
        // The toolbar lives in the app's home screen, which this screen is opened over.
        mHomeActivity = HomeActivity.mHomeActivity;
        // Pans the window instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // the presenter registers itself through setPresenter
        new ScorecardsListPresenter(mContext, this);
        // Passes this activity as the adapter's long-click listener.
        mScorecardsAdapter = new ScorecardsListAdapter(mContext, getFragmentManager(), this);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mScorecardsRV.setLayoutManager(mLinearLayoutManager);
        mScorecardsRV.setAdapter(mScorecardsAdapter);
        setSearchAppearance();
        // mPresenter is already set here because the presenter constructor above calls
        // setPresenter.
        mPresenter.fetchScorecards();
        initSearchQueryListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.subscribe();
        // Subscribing here and unsubscribing in onPause ties presenter updates to the visible
        // period.
        if(!isScorecardSelected) {
            initToolbar();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.unsubscribe();
    }

    @Override
    protected void onDestroy() {
        // Stops a pending search so it cannot run after the screen is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Both icons set HomeActivity.resetSearch before replacing the home activity's current
     * fragment.
     */
    private void initToolbar() {
        mHomeActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(true, true)
                .iconRightEdge(R.drawable.ic_notification, view -> {
                    HomeActivity.resetSearch = true;
                    FragmentFlowUtils.replaceFragment(mHomeActivity.getSupportFragmentManager(),
                            NotificationsFragment.getInstance(), NotificationsFragment.TAG,
                            FragmentFlowUtils.TransitionType.NONE, true);
                }, true)
                .iconRightCenter(R.drawable.ic_chat_add, view -> {
                    HomeActivity.resetSearch = true;
                    FragmentFlowUtils.replaceFragment(mHomeActivity.getSupportFragmentManager(),
                            CreateScorecardFragment.newInstance(), CreateScorecardFragment.TAG,
                            FragmentFlowUtils.TransitionType.NONE, true);
                })
                .build());
    }

    @Override
    public void setPresenter(ScorecardsListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void appendScorecards(SortedSet<Scorecard> data, String query) {
        // Hands the page and the query it belongs to to the adapter, which does the merging.
        mScorecardsAdapter.appendScorecardsList(data, query);
        mNoScorecards.setVisibility(View.GONE);
    }

    @Override
    public void addNewScorecard(Scorecard scorecard) {
        mNoScorecards.setVisibility(View.GONE);
    }

    @Override
    public void initPaginationListener() {
        mScorecardsRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: 30 items with item 22 the last visible gives 30 <= 22 + 8, so the next
                // page is requested.
                mTotalItemCount = mLinearLayoutManager.getItemCount();
                mLastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();

                // Paging runs only while the search box is empty, so search results are not
                // extended with unfiltered pages.
                if (!isLoading && mTotalItemCount <= (mLastVisibleItem + 8) && Strings.isNullOrEmpty(mSearchET.getText().toString())) {
                    mPresenter.fetchScorecards();
                    isLoading = true;
                }
            }
        });
    }

    @Override
    public void setProgressbarVisibility(boolean b) {
        // Only records loading state; it is what lets the next scroll or search request go
        // through.
        isLoading = b;
    }

    @Override
    public void showNoScInfo(boolean show) {
        if (show) {
            mNoScorecards.setVisibility(View.VISIBLE);
        } else {
            mNoScorecards.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void setScorecards(List<Scorecard> scorecardList) {
        mScorecardsAdapter.setScorecardList(scorecardList);
    }

    @Override
    public void removeScorecard(String id) {
        mScorecardsAdapter.remove(id);
    }

    @Override
    public void clearText() {
    }

    private void setSearchAppearance(){
        mSearchSV.setIconifiedByDefault(false);
        mSearchSV.findViewById(R.id.search_plate).setBackground(getResources().getDrawable(R.drawable.bckg_rect_rounded_white));
        mSearchET.setTextColor(getResources().getColor(R.color.black));
        // Size is in scale-independent pixels, the default unit of TextView.setTextSize(float).
        mSearchET.setTextSize(14);
        mSearchET.setHintTextColor(getResources().getColor(R.color.textHint));
        mSearchCloseBT.setColorFilter(getResources().getColor(R.color.green));
        // Expands the field without focusing it, so the keyboard does not open on arrival.
        mSearchSV.setIconified(false);
        mSearchSV.clearFocus();
    }
    private void initSearchQueryListener(){
        mSearchSV.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView; searching happens on
                // text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                mQuery = newText;
                // drop the pending search so only the last change within 500 ms triggers one
                if (mTimer != null) {
                    mTimer.cancel();
                }

                if(!isTyping){
                    isTyping = true;
                    // Cancels in-flight presenter requests so stale results do not land while the
                    // user is still typing.
                    mPresenter.cancelRequests();
                }

                // The task runs on the Timer's own thread, so its work is posted to the UI thread
                // before touching flags or the presenter.
                mTimer = new Timer();
                mTimer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                mHomeActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        isTyping = false;
                                        // If a load is already running, this search is dropped
                                        // rather than queued.
                                        if(!isLoading){
                                            isLoading = true;
                                            mPresenter.searchScorecards(mQuery);
                                        }

                                    }
                                });

                            }
                        },
                        500
                );
                return false;
            }
        });
    }

    @Override
    public void onLongScorecardClick(Scorecard scorecard, Callback callback) {
        // Swaps the toolbar for a delete-only one. A tap restores the normal toolbar, clears the
        // flag and tells the adapter through the callback, then asks the presenter to remove the
        // scorecard.
        isScorecardSelected = true;
        mHomeActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(true, true)
                .iconRightEdge(R.drawable.ic_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initToolbar();
                        isScorecardSelected = false;
                        callback.onScorecardRemoveClick();
                        mPresenter.removeScorecard(scorecard);
                    }
                }, false)
                .build());
    }
}
