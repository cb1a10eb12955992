package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.current_hole;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.data.remote.StableFordTeam;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.listener.ConfirmationEvent;
import com.pelvovik.golfHubber.ui.main.confirm.ConfirmBackEvent;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import java.util.HashMap;
import java.util.Map;

/**
 * Scoring pane for one hole of a scorecard, with one tab per hole. Tab position 0 is the first
 * hole of the played part, and hole ids are zero-based, so for the back nine the hole id is the
 * tab position plus 9.
 */
public class CurrentHoleFragment extends Fragment implements CurrentHoleContract.View, ConfirmationEvent, ConfirmBackEvent {

    @BindView(R.id.holeTabLayout)
    TabLayout holeTabLayout;
    @BindView(R.id.sv_scroll_container)
    ScrollView mContainerSV;
    @BindView(R.id.ly_prev_hole)
    RelativeLayout mPrevHoleLY;
    @BindView(R.id.tv_prev_hole)
    TextView mPrevHoleTV;
    @BindView(R.id.rg_sand_save)
    RadioGroup mSandSaveRG;
    @BindView(R.id.tv_score)
    TextView mScoreTV;
    @BindView(R.id.rg_up_down)
    RadioGroup mUpDownRG;
    private Context mContext;
    private ScorecardActivity mScorecardActivity;
    private ScorecardResult mCurrentResult;
    private ScorecardBase mCurrentScorecard;
    private ProfilesCache mProfilesCache;
    private String mUserId;
    private CurrentHoleContract.Presenter mPresenter;
    private Map<Integer, String> mapHoleIndex;
    @BindView(R.id.commonLl)
    LinearLayout commonLl;
    @BindView(R.id.marginTopView)
    View marginTopView;
    @BindView(R.id.teamRedTag)
    TextView teamRedTag;
    @BindView(R.id.teamBlueTag)
    TextView teamBlueTag;
    @BindView(R.id.teesCol)
    ImageView teesCol;
    @BindView(R.id.tv_cur_hol_tee)
    TextView tv_cur_hol_tee;
    @BindView(R.id.myScore)
    TextView myScore;
    private int mCurrentHoleId = 0;
    private boolean isPreview = false;
    boolean mEnterStatus = false;
    private boolean isPreWin = false;
    private boolean isPrevClickFinish = false;
    private boolean isFinish = false;
    boolean isPrevClick = false;
    boolean onUnseletcTab = true;
    private boolean isNextButtonClick = false;

    /**
     * Left-team names go on the red tag and right-team names on the blue tag. A tournament's own
     * team names take precedence over the match play team list.
     */
    private void manageMatchplayView() {
        commonLl.setVisibility(View.GONE);
        marginTopView.setVisibility(View.GONE);
        teamRedTag.setVisibility(View.VISIBLE);
        teamBlueTag.setVisibility(View.VISIBLE);
        if (mScorecardActivity.isTournament()
                && mScorecardActivity.mTournament != null) {
            teamRedTag.setText(mScorecardActivity.mTournament.getLeftTeamName());
            teamBlueTag.setText(mScorecardActivity.mTournament.getRightTeamName());
        } else {
            for (MatchPlayTeam matchPlayTeam : mScorecardActivity.getMatchPlayTeams()) {
                if (matchPlayTeam.getLeftTeam()) {
                    teamRedTag.setText(matchPlayTeam.getName());
                } else {
                    teamBlueTag.setText(matchPlayTeam.getName());
                }
            }
        }
    }

    private void manageStableFordTeamView() {
        commonLl.setVisibility(View.GONE);
        marginTopView.setVisibility(View.GONE);
        teamRedTag.setVisibility(View.VISIBLE);
        teamBlueTag.setVisibility(View.VISIBLE);
        for (StableFordTeam stableFordTeam : mScorecardActivity.getStableFordTeams()) {
            if (stableFordTeam.getLeftTeam()) {
                teamRedTag.setText(stableFordTeam.getName());
            } else {
                teamBlueTag.setText(stableFordTeam.getName());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_current_hole,
                container,
                false);
        ButterKnife.bind(this, root);
        return root;
    }

    public static Integer lastPlayedHoleId;

    /**
     * Runs on every resume. It reads the activity, user id and tee colour, then builds the hole
     * tabs and finally attaches the presenter.
     */
    public void setUpPane() {
        mScorecardActivity = (ScorecardActivity) getActivity();
        mContext = getActivity();
        mapHoleIndex = new HashMap<>();
        myScore.setText("My Score");
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext,
                "user_id");
        mProfilesCache = ProfilesCache.getInstance(mContext);
        mEnterStatus = false;
        tv_cur_hol_tee.setText("Tees");

        mScorecardActivity.getStartHole();
        int holesCount = mScorecardActivity.getHolesCount();
        // The tee colour name is lowercased before the enum lookup.
        ScorecardTableItem.ScorecardItemBackground enumvalue = ScorecardTableItem.
                ScorecardItemBackground.getEnum(mScorecardActivity.getTee().getColor().toLowerCase());
        teesCol.setColorFilter(Color.rgb(enumvalue.r(), enumvalue.g(), enumvalue.b()));
        if (mScorecardActivity.getTournamentScorecard().
                getType() == ScorecardType.MATCHPLAY.getValue()) {
            manageMatchplayView();
        } else {
            if (mScorecardActivity.getTournamentScorecard().
                    getType() == ScorecardType.STABLEFORD.getValue()) {
                if (mScorecardActivity.getTournamentScorecard().getFormatType() != null &&
                        (mScorecardActivity.getTournamentScorecard().
                                getFormatType() == MatchplayFormat.BETTERBALLS.getValue() ||
                                mScorecardActivity.getTournamentScorecard().
                                        getFormatType() == MatchplayFormat.COMBINED.getValue())) {
                    manageStableFordTeamView();
                }
            }
        }
        // Back-nine tabs are labelled 10 up to holesCount, front-nine tabs 1 to 9, and otherwise 1
        // to holesCount.
        if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()) {
            for (int i = 10; i <= holesCount; i++) {
                Spanned title = Html.fromHtml("<b>" + i + "</b><sup><small>"
                        + DateTimeUtils.getDayNumberSuffix(i) + "</small></sup>"
                        + "<br>Hole");
                holeTabLayout.addTab(holeTabLayout.newTab().setText(title));
            }
        } else {

            if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue()) {

                for (int i = 1; i <= 9; i++) {
                    Spanned title = Html.fromHtml("<b>" + i + "</b><sup><small>"
                            + DateTimeUtils.getDayNumberSuffix(i) + "</small></sup>"
                            + "<br>Hole");
                    holeTabLayout.addTab(holeTabLayout.newTab().setText(title));
                }


            } else {
                for (int i = 1; i <= holesCount; i++) {
                    Spanned title = Html.fromHtml("<b>" + i + "</b><sup><small>"
                            + DateTimeUtils.getDayNumberSuffix(i) + "</small></sup>"
                            + "<br>Hole");
                    holeTabLayout.addTab(holeTabLayout.newTab().setText(title));
                }
            }

        }

        initViews();

        // The presenter registers itself with this view when it is created
        new CurrentHolePresenter(mContext, this);
        // The presenter constructor is expected to hand itself back through the view contract.
        // Subscribing happens only once that has set mPresenter.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            isPreWin = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setUpPane();
        mContainerSV.setFillViewport(true);
        // On the starting hole with no saved results there is no previous hole, so that row is
        // hidden.
        if (mScorecardActivity.getStartHole() == mCurrentHoleId &&
                mScorecardActivity.getScorecardAllResult().size() == 0) {

            mPrevHoleTV.setVisibility(View.GONE);
            mPrevHoleLY.setVisibility(View.GONE);
        }
        holeTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // This is false only while a save from onTabUnselected is still pending or was
                // rejected. In that case the tab strip snaps back to prevSelectedTab.
                if (onUnseletcTab) {
                    isPrevClickFinish = true;
                    int mStartHole = 0;
                    int mFinishHole = 0;
                    if (mScorecardActivity.getmScorecardResultsMap().size() > 0) {
                        mStartHole = mScorecardActivity.getStartHole();
                        // The playable window runs from the start hole to start plus the number of
                        // results held. For example, starting at 5 with 6 results gives holes 5 to
                        // 11.
                        mFinishHole = mStartHole + mScorecardActivity.
                                getmScorecardResultsMap().size();
                        if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()) {
                            // Back nine: tab position plus 9 is compared with the window. For
                            // example, start 12 with 8 results gives 20, which is reduced to 11.
                            if (mFinishHole >= 18) {
                                mFinishHole = mFinishHole - 9;
                            }
                            // The first test covers a window that does not wrap. The second covers
                            // a window that wraps past the last hole, where the finish is below
                            // the start.
                            if ((mFinishHole > mStartHole && (tab.getPosition() + 9) >= mStartHole && (tab.getPosition() + 9) <= mFinishHole)
                                    || (mFinishHole < mStartHole && ((tab.getPosition() + 9) >= mStartHole || (tab.getPosition() + 9) <= mFinishHole))) {
                                int holeId = tab.getPosition() + 9;
                                if (mScorecardActivity.getmScorecardResultsMap().get("" + tab.getPosition()) == null) {
                                    if (!isNextButtonClick) {
                                        createTab(prevSelectedTab);
                                    } else {
                                        onTabSelect(holeId, mFinishHole);
                                    }
                                } else {
                                    onTabSelect(holeId, mFinishHole);
                                }
                            } else {
                                // Once 9 results are held and the round is not finished, any tab
                                // may be opened.
                                if ((mScorecardActivity.getmScorecardResultsMap().size() == 9) && !isFinish) {
                                    onTabSelectionM(tab.getPosition());
                                } else {
                                    createTab(prevSelectedTab);
                                }
                            }
                        } else {
                            // The finish is folded back into range. For example, starting at 15
                            // with 6 results on 18 holes gives 21, then 3. Tabs from 15 upward or
                            // at 3 or below are then accepted.
                            if ((mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue()) && (mFinishHole >= 9)) {
                                mFinishHole = mFinishHole - 9;
                            } else if (mFinishHole >= 18) {
                                mFinishHole = mFinishHole - 18;
                            }
                            if ((mFinishHole > mStartHole && tab.getPosition() >= mStartHole && tab.getPosition() <= mFinishHole)
                                    || (mFinishHole < mStartHole && (tab.getPosition() >= mStartHole || tab.getPosition() <= mFinishHole))) {
                                // A hole with no result yet can be opened only when the move came
                                // from the next button. Otherwise the previous tab is restored.
                                if (mScorecardActivity.getmScorecardResultsMap().get("" + tab.getPosition()) == null) {

                                    if (!isNextButtonClick) {
                                        createTab(prevSelectedTab);
                                    } else {
                                        onTabSelect(tab.getPosition(), mFinishHole);
                                    }
                                } else {
                                    onTabSelect(tab.getPosition(), mFinishHole);
                                }
                            } else {
                                // When a full 9 or 18 results are held and the round is not
                                // finished, the window check is bypassed.
                                if ((mScorecardActivity.getmScorecardResultsMap().size() == 9) && !isFinish) {
                                    onTabSelectionM(tab.getPosition());
                                } else if ((mScorecardActivity.getmScorecardResultsMap().size() == 18) && !isFinish) {
                                    onTabSelectionM(tab.getPosition());
                                } else {
                                    createTab(prevSelectedTab);
                                }

                            }
                        }

                    } else {

                        // With no results held, tab changes are always reverted to
                        // prevSelectedTab.
                        createTab(prevSelectedTab);
                    }
                } else {
                    createTab(prevSelectedTab);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // isPrevClick suppresses exactly one unselect event and is then cleared.
                if (isPrevClick) {
                    isPrevClick = false;
                } else {
                    if (mScorecardActivity.getmScorecardResultsMap().containsKey(String.valueOf(mCurrentHoleId))) {
                        isPreview = false;
                        // Selection stays blocked until the current result validates. If
                        // validation fails, the flag remains false and the next selection is
                        // reverted.
                        onUnseletcTab = false;
                        if (isCurrentResultValid()) {
                            // The detail stats are cleared unless they were explicitly entered.
                            if (!mEnterStatus) {
                                mCurrentResult.setUpAndDown(null);
                                mCurrentResult.setGir(null);
                                mCurrentResult.setFairway(null);
                                mCurrentResult.setGreenSideBunkier(null);
                            }
                            onUnseletcTab = true;
                            // The result is sent only when it contains a score for the signed-in
                            // user.
                            if (mCurrentResult.getScores().containsKey(mUserId)) {
                                // Drop results of players who are not among my players
                                for (String key : mCurrentResult.getScores().keySet()) {
                                    boolean userExists = false;
                                    for (Participant participant : mScorecardActivity.getMyPlayers()) {
                                        if (key.equals(participant.getId())) {
                                            userExists = true;
                                            break;
                                        }
                                    }

                                    if (!userExists) {
                                        mCurrentResult.getScores().remove(key);
                                        mCurrentResult.getPickups().remove(key);
                                    }
                                }
                                mPresenter.sendCurrentResult(mCurrentResult, mCurrentHoleId);
                            }
                        }
                    } else {
                        onUnseletcTab = true;

                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {


            }
        });


    }

    private void onTabSelect(int position, int endHole) {
        onTabSelectionM(position);
    }

    /**
     * Loads or creates the result for the chosen hole, then refreshes every part of the pane for
     * that hole.
     */
    private void onTabSelectionM(int position) {
        mCurrentScorecard = mScorecardActivity.getTournamentScorecard();
        mCurrentHoleId = position;
        // Tabs of the back nine start at position 0, so they are shifted to holes 9 and above
        if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()) {
            if (mCurrentHoleId < 9) {
                mCurrentHoleId = mCurrentHoleId + 9;
            }
        }
        mCurrentResult = mScorecardActivity.getmScorecardResultsMap()
                .get("" + mCurrentHoleId);
        // A hole that is not in the results map gets a fresh result. If it is in that map but not
        // yet in the all-results map, it is refreshed through updateOldResult.
        if (mCurrentResult == null) {
            createNewResult();
        } else {

            if (mScorecardActivity.getScorecardAllResult()
                    .get("" + mCurrentHoleId) == null) {
                updateOldResult(mCurrentHoleId);
            }
        }
        updateHoleDetails(mCurrentHoleId, mScorecardActivity.getHole(mCurrentHoleId));
        updateViews();
        updatePlayerResults();
        updateCurrentHoleView(mCurrentHoleId);
        if (mScorecardActivity.getStartHole() == mCurrentHoleId &&
                mScorecardActivity.getScorecardAllResult().size() == 0) {

            mPrevHoleTV.setVisibility(View.GONE);
            mPrevHoleLY.setVisibility(View.GONE);

        }


    }

    int prevSelectedTab = 0;

    /**
     * Highlights the tab at position and selects it. Every other tab is shown small and grey, and
     * the chosen one larger and green with a point drawable.
     */
    private void createTab(int position) {

        if (mScorecardActivity.getmScorecardResultsMap().size() > 0) {
            try {
                mScorecardActivity.getmScorecardResultsMap().keySet();
                for (int i = 0; i < holeTabLayout.getTabCount(); i++) {
                    // This relies on TabLayout's internal views. Child 0 is the tab strip, its
                    // child i is the tab view, and the tab view's child 1 is the text. A different
                    // layout throws, and the exception is caught.
                    ViewGroup vg = (ViewGroup) holeTabLayout.getChildAt(0);
                    ViewGroup vgTab = (ViewGroup) vg.getChildAt(i);
                    TextView tabTextView = (TextView) vgTab.getChildAt(1);
                    tabTextView.setTextColor(ContextCompat.getColor(mContext, R.color.holeTextCol));
                    tabTextView.setTextSize(8);
                    tabTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.transparent_point);
                }

                ViewGroup vg = (ViewGroup) holeTabLayout.getChildAt(0);
                ViewGroup vgTab = (ViewGroup) vg.getChildAt(position);
                TextView tabTextView = (TextView) vgTab.getChildAt(1);
                tabTextView.setTextColor(ContextCompat.getColor(mContext, R.color.green));
                tabTextView.setTextSize(14);
                tabTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.green_point);
                tabTextView.setCompoundDrawablePadding(5);


            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            for (int i = 0; i < holeTabLayout.getTabCount(); i++) {
                if (i != position) {
                    ViewGroup vg = (ViewGroup) holeTabLayout.getChildAt(0);
                    ViewGroup vgTab = (ViewGroup) vg.getChildAt(i);
                    TextView tabTextView = (TextView) vgTab.getChildAt(1);
                    tabTextView.setTextColor(ContextCompat.getColor(mContext, R.color.holeTextCol));
                    tabTextView.setTextSize(8);
                    tabTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.transparent_point);
                }

            }
            try {
                ViewGroup vg = (ViewGroup) holeTabLayout.getChildAt(0);
                ViewGroup vgTab = (ViewGroup) vg.getChildAt(position);
                TextView tabTextView = (TextView) vgTab.getChildAt(1);
                tabTextView.setTextColor(ContextCompat.getColor(mContext, R.color.green));
                tabTextView.setTextSize(14);
                tabTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.green_point);
                tabTextView.setCompoundDrawablePadding(5);

            } catch (Exception ex) {

            }
        }


        try {

            final TabLayout.Tab tab = holeTabLayout.getTabAt(position);
            // Both prevSelectedTab and the static lastPlayedHoleId hold the tab position, not the
            // hole id. For the back nine they differ by 9.
            prevSelectedTab = position;

            lastPlayedHoleId = position;

            holeTabLayout
                    .setScrollPosition(position, 0f, true);
            holeTabLayout
                    .setSelected(true);
            if (!tab.isSelected()) {
                tab.select();
            }

            // The tab is selected again 100 ms later on the current thread's looper. This repeats
            // the selection after the immediate one above.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    holeTabLayout
                            .getTabAt(position).select();
                }
            }, 100);


        } catch (Exception ex) {
            Log.d("EX", ex.getMessage());
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // mPresenter must have been set in setUpPane before pausing.
        mPresenter.unsubscribe();
    }

    /**
     * Passes the hole being edited to the activity. The score text must parse as an integer, or
     * parseInt throws NumberFormatException.
     */
    public void setLastHoleData() {
        mScorecardActivity.mOnEditCurrentResult = mCurrentResult;
        mScorecardActivity.mOnEditHoleId = mCurrentHoleId;
        mScorecardActivity.mOnEditLastHoleStrokes =
                Integer.parseInt(mScoreTV.getText().toString());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Strokes taken before putting must be at most par minus 2. For example, par 4 with 4 strokes
     * and 2 putts gives 2 ≤ 2, which is true. With 5 strokes and 2 putts it gives 3, which is
     * false.
     */
    private Boolean isGreenInRegulation() {
        return mCurrentResult.getScores().get(mUserId) - mCurrentResult.getPutts() <=
                mScorecardActivity.getHole(mCurrentHoleId).getPar() - 2;
    }

    /**
     * Clears up-and-down and sand-save both in the result and in their radio groups, so the model
     * and the views stay consistent.
     */
    private void clearUpDownStatas() {
        mCurrentResult.setUpAndDown(null);
        mCurrentResult.setGreenSideBunkier(null);
        mSandSaveRG.clearCheck();
        mUpDownRG.clearCheck();
        mCurrentResult.setUpAndDown(null);
        mCurrentResult.setGreenSideBunkier(null);
    }
}
