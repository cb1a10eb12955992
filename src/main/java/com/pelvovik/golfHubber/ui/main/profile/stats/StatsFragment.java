/*
 * Shows a player's golf statistics: fairways, greens in regulation, average stroke-play and
 * Stableford scores, up-and-downs, bunker saves, putts, eagle, albatross and birdie counts, and
 * par-3/4/5 averages. The factory methods store the screen type, user, owner and scorecard or
 * tournament id in the arguments bundle. onCreateView reads them back, works out the owner id,
 * builds a StatsPresenter and sets up the toolbar, charts and colours. With no scorecard or
 * tournament id it enables a period seekbar for averaged stats; otherwise it hides the seekbar and
 * shows one round. The presenter then pushes values through the StatsContract.View setters, and
 * the shared mOwnerId/mUserId comparison, seekbar position and isAverage flag decide which
 * sections and labels each setter shows.
 */
package com.pelvovik.golfHubber.ui.main.profile.stats;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.ui.base.BaseActivity;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.notifications.NotificationsFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view side of a presenter contract and also as the seekbar listener. Its setters hide
 * and show sections independently, so the visible state on screen is whatever the last callback
 * left behind.
 */
public class StatsFragment extends Fragment implements StatsContract.View, SeekBar.OnSeekBarChangeListener,
        TabLayout.OnTabSelectedListener{

    public static final String TAG = StatsFragment.class.getSimpleName();

    /**
     * Seekbar positions, compared with seekBar.getProgress() and passed as-is to the presenter's
     * onSeekBarChanged; STATS_LAST_ROUND switches the score and putts labels to their single-round
     * wording.
     */
    public static final int STATS_ALL_TIME = 0;
    public static final int STATS_LAST_10 = 1;
    public static final int STATS_LAST_5 = 2;
    public static final int STATS_LAST_ROUND = 3;

    /**
     * Has source retention only and declares no members, so it has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScreenType {}

    /**
     * Bundle keys written by the factory methods and read back in onCreateView; both sides must
     * use the same constants.
     */
    private static final String ARG_USER_ID = "user_id";
    private static final String ARG_OWNER_ID = "owner_id";
    private static final String ARG_SCORECARD_ID = "scorecard_id";
    private static final String ARG_TOURNAMENT_ID = "tournament_id";
    private static final String ARG_SCREEN_TYPE = "arg_screen_type";

    /**
     * Absent when the two-argument factory is used, so Bundle.getInt returns 0 for both.
     */
    private static final String ARG_SCORECARD_TYPE = "scorecard_type";
    private static final String ARG_SCORECARD_NETTO_SCORE = "scorecard_netto_score";

    /**
     * Filled from the arguments in onCreateView; mOwnerId is then replaced by the result of
     * getOwnerId, or by mUserId when that lookup throws.
     */
    private String mUserId;
    private String mOwnerId;
    private String mScorecardId;
    private String mTournamentId;
    private String mScreenType;

    /**
     * ButterKnife fills these fields in onCreateView; none of them can be used before that bind
     * call.
     */
    @BindView(R.id.contentView)
    NestedScrollView contentView;
    @BindView(R.id.emptyView)
    TextView emptyView;

    @BindView(R.id.seekbarLayout)
    ConstraintLayout seekbarLayout;

    @BindView(R.id.seekBar)
    AppCompatSeekBar seekBar;

    /**
     * Captions under the seekbar positions; hideSeekBar hides them together with the bar.
     */
    @BindView(R.id.allTime)
    TextView mAllTimeTV;
    @BindView(R.id.last10)
    TextView mLast10TV;
    @BindView(R.id.last5)
    TextView mLast5TV;
    @BindView(R.id.last_round)
    TextView mLastTV;

    /**
     * The fairways section; setPercentFairways shows or hides all of these views together.
     */
    @BindView(R.id.fairwaysMiddleTextView)
    TextView fairwaysMiddleTextView;
    @BindView(R.id.fairwaysLeftTextView)
    TextView fairwaysLeftTextView;
    @BindView(R.id.fairwaysRightTextView)
    TextView fairwaysRightTextView;
    @BindView(R.id.fairwaysLeftImageView)
    ImageView fairwaysLeftImageView;
    @BindView(R.id.fairwaysMiddleImageView)
    ImageView fairwaysMiddleImageView;
    @BindView(R.id.fairwaysRightImageView)
    ImageView fairwaysRightImageView;
    @BindView(R.id.fairwaysTextView)
    TextView fairwaysTextView;
    @BindView(R.id.fairwaysBarChart)
    BarChart fairwaysBarChart;

    @BindView(R.id.girPieChart)
    PieChart girPieChart;

    /**
     * Both wheels take the raw fraction, while the text views beside them show it as a percentage.
     */
    @BindView(R.id.bunkierSavesProgressWheel)
    ProgressWheel bunkierSavesProgressWheel;
    @BindView(R.id.upDownsProgressWheel)
    ProgressWheel upDownsProgressWheel;
    @BindView(R.id.bunkierSavesTextView)
    TextView bunkierSavesTextView;
    @BindView(R.id.upDownsTextView)
    TextView upDownsTextView;
    @BindView(R.id.averageScoreStrokePlayLabel)
    TextView averageScoreStrokePlayLabel;
    @BindView(R.id.averageStablefordScoreLabel)
    TextView averageStablefordScoreLabel;
    @BindView(R.id.averageScoreStrokePlayTextView)
    TextView averageScoreStrokePlayTextView;
    @BindView(R.id.averageStablefordScoreTextView)
    TextView averageStablefordScoreTextView;

    /**
     * The text of these labels switches between single-round and per-round average wording,
     * depending on seekbar position and isAverage.
     */
    @BindView(R.id.averagePutsPerRoundLabel)
    TextView averagePutsPerRoundLabelTextView;
    @BindView(R.id.averagePutsPerHoleLabel)
    TextView averagePutsPerHoleLabelTextView;

    @BindView(R.id.albatrosTextView)
    TextView albatrosTextView;
    @BindView(R.id.englesTextView)
    TextView englesTextView;
    @BindView(R.id.birdiesTextView)
    TextView birdiesTextView;

    @BindView(R.id.albatrosEagleBirdieLayout)
    ConstraintLayout albatrosEagleBirdieLayout;
    @BindView(R.id.par3par4par5Layout)
    ConstraintLayout par3par4par5Layout;
    @BindView(R.id.par3TextView)
    TextView par3TextView;
    @BindView(R.id.par4TextView)
    TextView par4TextView;
    @BindView(R.id.par5TextView)
    TextView par5TextView;

    @BindView(R.id.averagePutsPerRoundTextView)
    TextView averagePutsPerRoundTextView;
    @BindView(R.id.averagePutsPerHoleTextView)
    TextView averagePutsPerHoleTextView;

    /**
     * Section containers hidden for other players' stats or when the presenter reports the data
     * should not apply to stats.
     */
    @BindView(R.id.fairwaysLayout)
    ConstraintLayout fairwaysLayout;
    @BindView(R.id.girLayout)
    ConstraintLayout girLayout;
    @BindView(R.id.avgScoresLayout)
    ConstraintLayout avgScoresLayout;
    @BindView(R.id.upDownsBunkerSavesLayout)
    ConstraintLayout upDownsBunkerSavesLayout;
    @BindView(R.id.averagePuttsLayout)
    ConstraintLayout averagePuttsLayout;

    /**
     * Assigned only in setPresenter. hideSeekBar, setViewsVisibility, onResume and the seekbar
     * callback all call into it.
     */
    private StatsContract.Presenter mPresenter;
    /**
     * The host cast from getActivity(); it is the context for colours and charts and the target
     * for progress and error messages.
     */
    private BaseActivity mActivity;
    /**
     * UID of the signed-in Firebase user, read once in onCreateView.
     */
    private String logUserId;

    /**
     * Set only by setViewsVisibility when the host is a ScorecardActivity, and null on any other
     * host. setPresenter and setProgressBarVisibility rely on that.
     */
    private ScorecardActivity mScorecardActivity;
    private int mScorecardType;
    private int mScorecardNettoScore;

    /**
     * The two tournament types make the factory store the id under the tournament key; every other
     * type stores it as a scorecard id.
     */
    public static final String SCREEN_TOURNAMENT_MAIN_USER = "stats_tournament_main_user";
    public static final String SCREEN_TOURNAMENT_OTHER_USER = "stats_tournament_other_user";
    public static final String SCREEN_SCORECARD_CURRENT_USER = "stats_scorecard_current_user";
    public static final String SCREEN_SCORECARD_OTHER_USER = "stats_scorecard_other_user";
    public static final String SCREEN_ALL_FOR_USER = "stats_all_FOR_user";

    /**
     * Creates a single-round screen. scorecardType must not be null, because putInt unboxes it.
     */
    public static StatsFragment newInstance(String screenType,
                                            String userId,
                                            String ownerId,
                                            Integer scorecardType,
                                            String id,
                                            int nettoScore) {
        StatsFragment fragment = new StatsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        args.putString(ARG_OWNER_ID, ownerId);
        args.putInt(ARG_SCORECARD_TYPE, scorecardType);
        // For example, SCREEN_TOURNAMENT_OTHER_USER files id as the tournament id and
        // SCREEN_SCORECARD_CURRENT_USER files it as the scorecard id. In both cases one id is
        // non-null, so onCreateView hides the seekbar.
        if (screenType.equals(SCREEN_TOURNAMENT_MAIN_USER) || screenType.equals(SCREEN_TOURNAMENT_OTHER_USER)) {
            args.putString(ARG_TOURNAMENT_ID, id);
        } else {
            args.putString(ARG_SCORECARD_ID, id);
        }
        args.putInt(ARG_SCORECARD_NETTO_SCORE, nettoScore);
        args.putString(ARG_SCREEN_TYPE, screenType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates the all-rounds screen. No ids are stored, so onCreateView enables the seekbar and
     * sets isAverage; the scorecard type and netto score read back as 0.
     */
    public static StatsFragment newInstance(String screenType, String userId) {
        StatsFragment fragment = new StatsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        args.putString(ARG_OWNER_ID, userId);
        args.putString(ARG_SCREEN_TYPE, screenType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Cached label texts. onCreateView, hideSeekBar and setAveragePuttsPerRound rewrite them, and
     * the score setters apply them; they stay empty if getString fails.
     */
    String averageStablefordScoreLabelStr = "";
    String averageScoreStrokePlayLabelStr = "";
    String averagePutsPerRoundLabelStr = "";
    String averagePutsPerHoleLabelStr = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_stats, container, false);
        ButterKnife.bind(this, v);

        // getString throws when the fragment is not attached; the failure is swallowed and the
        // labels keep their previous text.
        try {
            averageStablefordScoreLabelStr = getString(R.string.stats_stableford_score);
            averageScoreStrokePlayLabelStr = getString(R.string.stats_score_stroke_play);
        }
        catch (Exception ignored) {

        }
        try {
            averagePutsPerRoundLabelStr = getString(R.string.stats_puts_on_round);
            averagePutsPerHoleLabelStr = getString(R.string.stats_puts_on_hole);
            averagePutsPerRoundLabelTextView.setText(averagePutsPerRoundLabelStr);
            averagePutsPerHoleLabelTextView.setText(averagePutsPerHoleLabelStr);
        }
        catch (Exception ignored) {

        }


        // getCurrentUser() returns null when nobody is signed in, so this screen requires a
        // signed-in user.
        logUserId = FirebaseAuth.getInstance().getCurrentUser().getUid();

        // Without arguments, every id stays null and both ints stay 0. That takes the seekbar path
        // below and leaves mScreenType null.
        if (getArguments() != null) {
            mUserId = getArguments().getString(ARG_USER_ID);
            mScorecardId = getArguments().getString(ARG_SCORECARD_ID);
            mTournamentId = getArguments().getString(ARG_TOURNAMENT_ID);
            mScreenType = getArguments().getString(ARG_SCREEN_TYPE);
            mOwnerId = getArguments().getString(ARG_OWNER_ID);
            mScorecardType = getArguments().getInt(ARG_SCORECARD_TYPE);
            mScorecardNettoScore = getArguments().getInt(ARG_SCORECARD_NETTO_SCORE);
        }
        // Posting defers the scroll until after layout, so the scroll view opens at the top.
        contentView.post(() -> contentView.scrollTo(0, 0));

        // The host must extend BaseActivity, or this cast throws.
        mActivity = (BaseActivity) getActivity();

        // Any exception, including a ClassCastException on a non-ScorecardActivity host, falls
        // back to the user's own id. getOwnerId itself can also return null when the user is in no
        // team.
        try {
            mOwnerId = getOwnerId(((ScorecardActivity) mActivity).getTournamentScorecard(), mUserId);
        }catch (Exception e){
            mOwnerId = mUserId;
        }

        // The instance isn't kept here; mPresenter is only set through setPresenter.
        new StatsPresenter(mActivity, mUserId, mOwnerId,
                this, mScorecardId, mScorecardType,
                mTournamentId, getActivity());

        // These three steps use mActivity, so they must run after the cast above.
        setupToolbar();

        setupCharts();

        setViewColors();

        // Both ids null means the averages screen; any id means one scorecard or tournament with a
        // fixed, hidden seekbar.
        if (mScorecardId == null && mTournamentId == null) {
            isAverage = true;
            setupSeekbar();
        } else {
            isAverage = false;
            hideSeekBar();
        }
        // Shows the netto score passed to the factory, formatted according to the scorecard type.
        setAverageScoreScorecardPlay();

        return v;
    }

    /**
     * Walks the leaderboard map of team key to player id to Leaderboard, and returns the key of
     * the team that holds userId. For example, {"t1": {"a", "b"}} with userId "b" returns "t1".
     * The break leaves only the inner loop, so if the id sits in several teams the last one
     * iterated wins; null means no team.
     */
    private String getOwnerId(ScorecardBase scorecardBase, String userId) {
        String ownerId = null;
        for (Map.Entry<String, Map<String, Leaderboard>> teams : scorecardBase.getLeaderboard().entrySet()) {
            for (Map.Entry<String, Leaderboard> playersInTeam : teams.getValue().entrySet()) {
                if (playersInTeam.getKey().equals(userId)) {
                    ownerId = teams.getKey();
                    break;
                }
            }
        }
        return ownerId;
    }

    /**
     * Reloads through the presenter only on the averages screen, where the seekbar row is visible.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        //refresh data ignoring current seekbar value
        if (seekbarLayout.getVisibility() == View.VISIBLE) {
            mPresenter.subscribe();
        }
    }

    /**
     * Runs from setPresenter, so mPresenter is already set. mScreenType must be non-null, because
     * a String switch on null throws. Other players' screens hide every detailed section;
     * SCREEN_ALL_FOR_USER and SCREEN_TOURNAMENT_MAIN_USER change nothing here.
     */
    private void setViewsVisibility() {

        if (mActivity instanceof ScorecardActivity) {
            mScorecardActivity = (ScorecardActivity) mActivity;
        }

        switch (mScreenType) {
            //current user always with nr score
            case SCREEN_SCORECARD_CURRENT_USER:
                seekbarLayout.setVisibility(View.GONE);
                mPresenter.isApplyNr(true);
                break;
            case SCREEN_SCORECARD_OTHER_USER:
            case SCREEN_TOURNAMENT_OTHER_USER:
                mPresenter.isApplyNr(true);
                seekbarLayout.setVisibility(View.GONE);
                fairwaysLayout.setVisibility(View.GONE);
                girLayout.setVisibility(View.GONE);
                upDownsBunkerSavesLayout.setVisibility(View.GONE);
                averagePuttsLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    /**
     * subscribe and unsubscribe are paired with the visible lifecycle, so data loads again on
     * every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.subscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.unsubscribe();
    }

    /**
     * Blocks touches on the whole window while loading and clears the flag when loading ends. It
     * then forwards the spinner state to whichever known host type is present.
     */
    @Override
    public void setProgressBarVisibility(boolean visibility) {
        if (visibility) {
            mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        if (mActivity instanceof HomeActivity) {
            ((HomeActivity) mActivity).setProgressbarVisibility(visibility);
        } else if (mActivity instanceof ScorecardActivity) {
            mScorecardActivity.setProgressbarVisibility(visibility);
        }
    }

    /**
     * Fairways are shown only for the owner's own stats with applyForStats set. The isAdded check
     * guards the getString calls, which need an attached fragment.
     */
    @Override
    public void setPercentFairways(double fairwaysMiddleValue, double fairwaysLeftValue,
                                   double fairwaysRightValue, boolean applyForStats) {
        if (applyForStats && mOwnerId.equals(mUserId)) {
            if (isAdded()) {
                contentView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);

                fairwaysLayout.setVisibility(View.VISIBLE);
                fairwaysMiddleTextView.setVisibility(View.VISIBLE);
                fairwaysLeftTextView.setVisibility(View.VISIBLE);
                fairwaysRightTextView.setVisibility(View.VISIBLE);
                fairwaysTextView.setVisibility(View.VISIBLE);
                fairwaysMiddleImageView.setVisibility(View.VISIBLE);
                fairwaysLeftImageView.setVisibility(View.VISIBLE);
                fairwaysRightImageView.setVisibility(View.VISIBLE);
                fairwaysBarChart.setVisibility(View.VISIBLE);

                // Values are truncated, not rounded: 62.9 becomes "62%" in the text and 62 in the
                // chart.
                fairwaysMiddleTextView.setText(getString(R.string.stats_fairways_middle, (int) fairwaysMiddleValue + "%"));
                fairwaysLeftTextView.setText(getString(R.string.stats_fairways_missed_left, (int) fairwaysLeftValue + "%"));
                fairwaysRightTextView.setText(getString(R.string.stats_fairways_missed_right, (int) fairwaysRightValue + "%"));
                // percent as input
                fillFairwaysChart((int) fairwaysMiddleValue, (int) fairwaysLeftValue,
                        (int) fairwaysRightValue);
            }
        } else {
            // This branch still reveals the content and hides the empty view; it removes only the
            // fairways views.
            contentView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            hideFairwayView();
            fairwaysMiddleTextView.setVisibility(View.GONE);
            fairwaysLeftTextView.setVisibility(View.GONE);
            fairwaysRightTextView.setVisibility(View.GONE);
            fairwaysTextView.setVisibility(View.GONE);
            fairwaysMiddleImageView.setVisibility(View.GONE);
            fairwaysLeftImageView.setVisibility(View.GONE);
            fairwaysRightImageView.setVisibility(View.GONE);
            fairwaysBarChart.setVisibility(View.GONE);
        }

    }

    /**
     * Builds one data set per bar so each bar gets its own colour: x = 1 middle in yellow, 2
     * missed left in orange, 3 missed right in red. The colour index is found through the entry's
     * position in the list.
     */
    private void fillFairwaysChart(int fairwaysMiddleValue, int fairwaysLeftValue,
                                   int fairwaysRightValue) {
        List<BarEntry> entries = new ArrayList<>();
        entries.add(new BarEntry(1f, fairwaysMiddleValue));
        entries.add(new BarEntry(2f, fairwaysLeftValue));
        entries.add(new BarEntry(3f, fairwaysRightValue));

        List<IBarDataSet> dataSet = new ArrayList<>();

        int[] colors = {R.color.yellow,
                R.color.orange,
                R.color.btn_remove_red};

        for (BarEntry entry : entries) {
            BarDataSet dataSetItem = new BarDataSet(Collections.singletonList(entry), "");
            dataSetItem.setColor(ContextCompat.getColor(mActivity, colors[entries.indexOf(entry)]));
            dataSetItem.setDrawValues(false);
            dataSet.add(dataSetItem);
        }

        BarData barData = new BarData(dataSet);
        fairwaysBarChart.setData(barData);
        fairwaysBarChart.invalidate();
    }

    /**
     * True only on the averages screen. hideSeekBar clears it, and it decides whether the putts
     * labels switch to average wording.
     */
    boolean isAverage = false;
    @Override
    public void setAverageScoreStrokePlay(Double value) {
        averageScoreStrokePlayTextView.setVisibility(View.VISIBLE);
        averageScoreStrokePlayLabel.setVisibility(View.VISIBLE);
        averageScoreStrokePlayLabel.setText(averageScoreStrokePlayLabelStr);

        String text = "";

        if (value == null) {
            averageScoreStrokePlayTextView.setText("");
        }
        else {
            if (value == 0d) {
                averageScoreStrokePlayTextView.setText("E");
            }
            else {
                if (value == Constants.STROKEPLAY_PICKUP_VALUE.intValue()) {
                    if (getActivity() != null) {
                        text = getString(R.string.nrS);
                    }
                }
                else {
                    DecimalFormat format = new DecimalFormat("#.#");
                    text = format.format(value);
                    if (value > 0) {
                        text = "+" + text;
                    }
                }
                averageScoreStrokePlayTextView.setText(text);
            }
        }

        // Only the averages screen adjusts further. The last-round position hides Stableford and
        // uses the single-round caption; any other position restores every section and the average
        // captions.
        if (seekbarLayout.getVisibility() == View.VISIBLE) {
            if (seekBar.getProgress() == STATS_LAST_ROUND) {
                averageStablefordScoreTextView.setVisibility(View.GONE);
                averageStablefordScoreLabel.setVisibility(View.GONE);
                averageScoreStrokePlayLabel.setText(getString(R.string.stats_score_stroke_play));
            }
            else {
                fairwaysLayout.setVisibility(View.VISIBLE);
                girLayout.setVisibility(View.VISIBLE);
                upDownsBunkerSavesLayout.setVisibility(View.VISIBLE);
                averagePuttsLayout.setVisibility(View.VISIBLE);

                averageStablefordScoreTextView.setVisibility(View.VISIBLE);
                averageStablefordScoreLabel.setVisibility(View.VISIBLE);
                averageStablefordScoreLabel.setText(getString(R.string.stats_average_stableford_score));
                averageScoreStrokePlayLabel.setText(getString(R.string.stats_average_score_stroke_play));
            }
        }

    }

    @Override
    public void setAverageStablefordScore(Double value) {
        averageStablefordScoreTextView.setVisibility(View.VISIBLE);
        averageStablefordScoreLabel.setVisibility(View.VISIBLE);
        averageStablefordScoreLabel.setText(averageStablefordScoreLabelStr);
        if (value == null) {
            averageStablefordScoreTextView.setText("");
        } else {
            DecimalFormat format = new DecimalFormat("#.#");
            averageStablefordScoreTextView.setText(String.valueOf(format.format(value)));
        }

        if (seekbarLayout.getVisibility() == View.VISIBLE) {
            if (seekBar.getProgress() == STATS_LAST_ROUND) {
                averageScoreStrokePlayTextView.setVisibility(View.GONE);
                averageScoreStrokePlayLabel.setVisibility(View.GONE);
                averageStablefordScoreLabel.setText(getString(R.string.stats_stableford_score));
            }
            else {
                fairwaysLayout.setVisibility(View.VISIBLE);
                girLayout.setVisibility(View.VISIBLE);
                upDownsBunkerSavesLayout.setVisibility(View.VISIBLE);
                averagePuttsLayout.setVisibility(View.VISIBLE);

                averageScoreStrokePlayTextView.setVisibility(View.VISIBLE);
                averageScoreStrokePlayLabel.setVisibility(View.VISIBLE);
                averageScoreStrokePlayLabel.setText(getString(R.string.stats_average_score_stroke_play));
                averageStablefordScoreLabel.setText(getString(R.string.stats_average_stableford_score));
            }
        }
    }

    /**
     * There are three cases. If the stats belong to someone other than the owner, the net-result
     * flag is set and the seekbar and detailed sections are hidden. If applyForStats is false,
     * only the detailed sections are hidden. Otherwise, when attached, the GIR chart is drawn and
     * shown.
     */
    @Override
    public void setPercentGir(double girHitValue, double girLongValue, double girShortValue,
                              double girLeftValue, double girRightValue, boolean applyForStats) {
        if (!mOwnerId.equals(mUserId)){
            mPresenter.isApplyNr(true);
            seekbarLayout.setVisibility(View.GONE);
            fairwaysLayout.setVisibility(View.GONE);
            girLayout.setVisibility(View.GONE);
            upDownsBunkerSavesLayout.setVisibility(View.GONE);
            averagePuttsLayout.setVisibility(View.GONE);
        }
        else if(!applyForStats) {
            fairwaysLayout.setVisibility(View.GONE);
            girLayout.setVisibility(View.GONE);
            upDownsBunkerSavesLayout.setVisibility(View.GONE);
            averagePuttsLayout.setVisibility(View.GONE);
        }
        else if (isAdded() && mOwnerId.equals(mUserId)) {
            fillGirChart(girHitValue, girLongValue, girShortValue, girLeftValue, girRightValue);
            girLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Slice labels truncate the value, so 33.3 gives "33% Hit". Slices are sized from the float
     * values, and the chart shows them as shares of their sum. The entry order Hit, Short, Long,
     * Left, Right matches the colour array position for position.
     */
    private void fillGirChart(double girHitValue, double girLongValue, double girShortValue,
                              double girLeftValue, double girRightValue) {
        List<PieEntry> pieEntries = new ArrayList<>();
        pieEntries.add(new PieEntry((float) girHitValue, (int) girHitValue + "% Hit", null));
        pieEntries.add(new PieEntry((float) girShortValue, (int) girShortValue + "% Short", null));
        pieEntries.add(new PieEntry((float) girLongValue, (int) girLongValue + "% Long", null));
        pieEntries.add(new PieEntry((float) girLeftValue, (int) girLeftValue + "% Left", null));
        pieEntries.add(new PieEntry((float) girRightValue, (int) girRightValue + "% Right", null));

        int[] colors = {R.color.yellow,
                R.color.orange,
                R.color.btn_remove_red,
                R.color.purple,
                R.color.blue_stats};

        PieDataSet dataSet = new PieDataSet(pieEntries, "");
        // This overload resolves colour resource ids against the context, which is why the array
        // holds R.color ids rather than colour values.
        dataSet.setColors(colors, mActivity);
        dataSet.setDrawValues(false);
        dataSet.setSliceSpace(2f);
        dataSet.setIconsOffset(new MPPointF(0, 0));
        dataSet.setXValuePosition(null);
        dataSet.setYValuePosition(null);
        dataSet.setValueTextColor(Color.WHITE);
        dataSet.setSelectionShift(5f);

        PieData data = new PieData(dataSet);
        data.setValueTextColor(Color.WHITE);
        girPieChart.setData(data);
        girPieChart.invalidate();
    }

    /**
     * value is a fraction, and a negative value means there is no data: "NA" is shown and the
     * wheel is left unchanged. For example, 0.456 shows "46%" ("#" rounds half-even) and sets the
     * wheel to 0.456.
     */
    @Override
    public void setPercentUpDowns(double value, boolean applyForStats) {
        if (applyForStats && mOwnerId.equals(mUserId)) {
            upDownsTextView.setVisibility(View.VISIBLE);
            upDownsBunkerSavesLayout.setVisibility(View.VISIBLE);
            if (value < 0d) {
                upDownsTextView.setText("NA");
            }
            else {
                DecimalFormat format = new DecimalFormat("#");
                upDownsTextView.setText(format.format(value * 100) + "%");
                upDownsProgressWheel.setInstantProgress((float) value);
            }
        }
        else {
            upDownsTextView.setVisibility(View.GONE);
            upDownsBunkerSavesLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The percentage is written first and replaced with "NA" when the value is negative. The wheel
     * receives the raw value in both cases.
     */
    @Override
    public void setPercentBunkierSaves(double value) {
        DecimalFormat format = new DecimalFormat("#");
        bunkierSavesTextView.setText(format.format(value * 100) + "%");
        if (value < 0d) {
            bunkierSavesTextView.setText("NA");
        }
        bunkierSavesProgressWheel.setInstantProgress((float) value);
    }

    /**
     * value must be non-null. intValue() truncates before formatting, so 31.8 shows "31". The
     * last-round position uses single-round captions; other positions switch to per-round wording
     * only on the averages screen, and a detached fragment keeps the old captions.
     */
    @Override
    public void setAveragePuttsPerRound(Double value, boolean applyForStats) {
        DecimalFormat format = new DecimalFormat("#");
        averagePutsPerRoundTextView.setText(format.format(value.intValue()));
        if (!applyForStats) {
            averagePuttsLayout.setVisibility(View.GONE);
        }
        else if (applyForStats) {
            averagePuttsLayout.setVisibility(View.VISIBLE);

            int position = seekBar.getProgress();

            try {
                if (position == STATS_LAST_ROUND) {
                    averagePutsPerRoundLabelStr = getString(R.string.stats_puts_on_round);
                    averagePutsPerHoleLabelStr = getString(R.string.stats_puts_on_hole);
                    averagePutsPerRoundLabelTextView.setText(averagePutsPerRoundLabelStr);
                    averagePutsPerHoleLabelTextView.setText(averagePutsPerHoleLabelStr);
                }
                else {
                    if (isAverage) {
                        averagePutsPerRoundLabelStr = getString(R.string.stats_puts_per_round);
                        averagePutsPerHoleLabelStr = getString(R.string.stats_puts_per_hole);
                        averagePutsPerRoundLabelTextView.setText(averagePutsPerRoundLabelStr);
                        averagePutsPerHoleLabelTextView.setText(averagePutsPerHoleLabelStr);
                    }
                }
            }
            catch (Exception ignored){

            }
        }
    }

    /**
     * value must be non-null; "#.#" shows 1.83 as "1.8".
     */
    @Override
    public void setAveragePuttsPerHole(Double value, boolean applyForStats) {
        DecimalFormat format = new DecimalFormat("#.#");
        averagePutsPerHoleTextView.setText(format.format(value));
        if (!applyForStats) {
            averagePuttsLayout.setVisibility(View.GONE);
        }
        else if (applyForStats) {
            averagePuttsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setAlbatros(int value) {
        albatrosTextView.setText(String.valueOf(value));
    }

    @Override
    public void setEngles(int value) {
        englesTextView.setText(String.valueOf(value));
    }

    @Override
    public void setBirdies(int value) {
        birdiesTextView.setText(String.valueOf(value));
    }

    /**
     * "#.0" always shows one decimal and drops a leading zero: 4.25 shows "4.2", 3 shows "3.0",
     * and 0.5 shows ".5". The same formatting applies to par 4 and par 5.
     */
    @Override
    public void setPar3(Double value) {
        if (value == null) {
            par3TextView.setText("");
        } else {
            DecimalFormat format = new DecimalFormat("#.0");
            par3TextView.setText(format.format(value));
        }
    }

    @Override
    public void setPar4(Double value) {
        if (value == null) {
            par4TextView.setText("");
        } else {
            DecimalFormat format = new DecimalFormat("#.0");
            par4TextView.setText(format.format(value));
        }
    }

    @Override
    public void setPar5(Double value) {
        if (value == null) {
            par5TextView.setText("");
        } else {
            DecimalFormat format = new DecimalFormat("#.0");
            par5TextView.setText(format.format(value));
        }
    }

    /**
     * Hosts other than HomeActivity and ScorecardActivity get no message.
     */
    @Override
    public void onError() {
        if (mActivity instanceof HomeActivity) {
            ((HomeActivity) mActivity).showMessage("Error");
        } else if (mActivity instanceof ScorecardActivity) {
            ((ScorecardActivity) mActivity).showMessage("Error");
        }
    }

    /**
     * setPercentFairways reverses this by showing the content view again.
     */
    @Override
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }

    /**
     * Acts only on single scorecard or tournament screens. It keeps the scores block visible while
     * hiding its stroke-play row; on the averages screen it does nothing.
     */
    @Override
    public void hideStrokePlay() {
        if (mTournamentId != null || mScorecardId != null) {
            avgScoresLayout.setVisibility(View.VISIBLE);
            averageScoreStrokePlayLabel.setVisibility(View.GONE);
            averageScoreStrokePlayTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideStableford() {
        if (mTournamentId != null || mScorecardId != null) {
            avgScoresLayout.setVisibility(View.VISIBLE);
            averageStablefordScoreLabel.setVisibility(View.GONE);
            averageStablefordScoreTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides or shows the whole average-scores block in one call.
     */
    @Override
    public void hideAverageMatchplay(boolean gone) {
        if (gone) {
            avgScoresLayout.setVisibility(View.GONE);
        }
        else {
            avgScoresLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Calls equals on the constant, so a null screen type gives false rather than throwing.
     */
    @Override
    public boolean isScorecardView() {
        return SCREEN_SCORECARD_OTHER_USER.equals(mScreenType) || SCREEN_SCORECARD_CURRENT_USER.equals(mScreenType);
    }

    /**
     * Shows the netto score given to the factory in the row that matches the scorecard type. Match
     * play hides the block; any type other than match play or stroke play is treated as
     * Stableford.
     */
    @Override
    public void setAverageScoreScorecardPlay() {
        if(mScorecardType == ScorecardType.MATCHPLAY.getValue()){
            avgScoresLayout.setVisibility(View.GONE);
        }
        else if(mScorecardType == ScorecardType.STROKEPLAY.getValue()){
            avgStrokeScore((double)mScorecardNettoScore);
        }
        else{
            setAverageStableScore((double)mScorecardNettoScore);
        }
    }

    /**
     * Uses the same relative-to-par formatting as setAverageScoreStrokePlay, without the pickup
     * case or the seekbar label switching.
     */
    private void avgStrokeScore(Double value) {
        averageScoreStrokePlayTextView.setVisibility(View.VISIBLE);
        averageScoreStrokePlayLabel.setVisibility(View.VISIBLE);
        averageScoreStrokePlayLabel.setText(averageScoreStrokePlayLabelStr);

        if (value == null) {
            averageScoreStrokePlayTextView.setText("");
        }
        else {
            if (value == 0d) {
                averageScoreStrokePlayTextView.setText("E");
            }
            else {
                DecimalFormat format = new DecimalFormat("#.#");
                String text = format.format(value);
                if (value > 0) {
                    text = "+" + text;
                }
                averageScoreStrokePlayTextView.setText(text);
            }
        }
    }

    /**
     * The Stableford counterpart of avgStrokeScore, with the same "#.#" formatting and no seekbar
     * handling.
     */
    public void setAverageStableScore(Double value) {
        averageStablefordScoreTextView.setVisibility(View.VISIBLE);
        averageStablefordScoreLabel.setVisibility(View.VISIBLE);
        averageStablefordScoreLabel.setText(averageStablefordScoreLabelStr);
        if (value == null) {
            averageStablefordScoreTextView.setText("");
        } else {
            DecimalFormat format = new DecimalFormat("#.#");
            averageStablefordScoreTextView.setText(String.valueOf(format.format(value)));
        }
    }

    /**
     * mPresenter must be stored before setViewsVisibility, which calls it and sets
     * mScorecardActivity. The tournament type and holes are passed only for the main user's
     * tournament screen inside a ScorecardActivity.
     */
    @Override
    public void setPresenter(StatsContract.Presenter presenter) {
        mPresenter = presenter;

        setViewsVisibility();
        if(mScorecardActivity != null && mScreenType.equals(SCREEN_TOURNAMENT_MAIN_USER)){
            mPresenter.setmTournamentType(mScorecardActivity.getTournamentScorecard().getType());
            mPresenter.setHoles(mScorecardActivity.getHoles());
        }

    }

    /**
     * ADD mode adds the colour's channels to each background pixel. Each of the three count views
     * must have a background drawable, or getBackground() returns null and the call throws.
     */
    private void setViewColors() {
        int grey = ContextCompat.getColor(mActivity, R.color.grey);
        int scoreStrokePlay = ContextCompat.getColor(mActivity, R.color.new_col_stats_score);
        int englesColor = ContextCompat.getColor(mActivity, R.color.yellow_d);
        int albatrosColor = ContextCompat.getColor(mActivity, R.color.orange);
        int birdiesColor = ContextCompat.getColor(mActivity, R.color.btn_remove_red);
        int par3Color  = ContextCompat.getColor(mActivity, R.color.purple);
        int par4Color  = ContextCompat.getColor(mActivity, R.color.blue_stats);

        englesTextView.getBackground().setColorFilter(englesColor, PorterDuff.Mode.ADD);
        albatrosTextView.getBackground().setColorFilter(albatrosColor, PorterDuff.Mode.ADD);
        birdiesTextView.getBackground().setColorFilter(birdiesColor, PorterDuff.Mode.ADD);
    }

    /**
     * Only HomeActivity gets a toolbar here. Its right-edge icon clears the search reset flag and
     * replaces the current fragment with notifications.
     */
    private void setupToolbar() {
        if (mActivity instanceof HomeActivity) {
            ((HomeActivity) mActivity).setParentAppearance(new HomeToolbar.ToolbarBuilder(true, false)
                    .iconRightEdge(R.drawable.ic_notification, view -> {
                        HomeActivity.resetSearch = false;
                        FragmentFlowUtils.replaceFragment(mActivity.getSupportFragmentManager(),
                                NotificationsFragment.getInstance(),
                                NotificationsFragment.TAG,
                                FragmentFlowUtils.TransitionType.NONE,
                                true);
                    }, true).build());
        }
    }

    /**
     * Registers the listener only; the fragment reacts when the thumb is released.
     */
    private void setupSeekbar() {
        seekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * The fairways chart is a static display: no touch, left axis, legend or grid lines. An
     * IndexAxisValueFormatter with no labels formats every axis value as an empty string.
     */
    private void setupCharts() {
        fairwaysBarChart.setNoDataText("");
        fairwaysBarChart.setDescription(null);
        fairwaysBarChart.setTouchEnabled(false);
        fairwaysBarChart.getAxisLeft().setEnabled(false);
        fairwaysBarChart.getLegend().setEnabled(false);
        fairwaysBarChart.getXAxis().setDrawGridLines(false);
        fairwaysBarChart.getXAxis().setDrawAxisLine(false);
        fairwaysBarChart.getAxisRight().setDrawAxisLine(false);
        fairwaysBarChart.getAxisRight().setDrawGridLines(false);

        IndexAxisValueFormatter dataFormatter = new IndexAxisValueFormatter();
        fairwaysBarChart.getAxisRight().setValueFormatter(dataFormatter);
        fairwaysBarChart.getXAxis().setValueFormatter(dataFormatter);

        //GIR Chart
        girPieChart.setUsePercentValues(true);
        girPieChart.getDescription().setEnabled(false);
        girPieChart.setExtraOffsets(5, 5, 5, 5);
        girPieChart.setDrawHoleEnabled(true);
        girPieChart.setHoleColor(ContextCompat.getColor(mActivity, R.color.statsBg));
        girPieChart.setHoleRadius(97);
        girPieChart.setDrawCenterText(true);
        girPieChart.setRotationAngle(0);
        girPieChart.setRotationEnabled(false);
        girPieChart.setHighlightPerTapEnabled(true);
        girPieChart.animateY(1400, Easing.EaseInOutQuad);

        Legend l = girPieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setTextColor(Color.WHITE);
        l.setDrawInside(false);
        girPieChart.setEntryLabelColor(ContextCompat.getColor(mActivity, R.color.white));
        girPieChart.invalidate();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
    }

    /**
     * Starts at 0, which equals STATS_ALL_TIME, so releasing on all-time first triggers no reload.
     * The initial load comes from onResume.
     */
    private int lastProgress;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * The net-result flag is updated on every release, but data reloads only when the position
     * changed. For example, moving from 0 to 3 calls isApplyNr(true) and onSeekBarChanged(3);
     * releasing again at 3 calls only isApplyNr(true).
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getProgress() == STATS_LAST_ROUND) {
            mPresenter.isApplyNr(true);
        } else {
            mPresenter.isApplyNr(false);
        }
        if (lastProgress != seekBar.getProgress()) {
            mPresenter.onSeekBarChanged(seekBar.getProgress());
            lastProgress = seekBar.getProgress();
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Puts the screen into single-round mode: hides the seekbar row, switches score and putts
     * captions to single-round wording, and clears isAverage. It calls mPresenter, so the
     * presenter must be set by then.
     */
    private void hideSeekBar() {
        mPresenter.isApplyNr(true);
        seekbarLayout.setVisibility(View.GONE);
        seekBar.setVisibility(View.GONE);
        mAllTimeTV.setVisibility(View.GONE);
        mLast10TV.setVisibility(View.GONE);
        mLast5TV.setVisibility(View.GONE);
        mLastTV.setVisibility(View.GONE);
        try {
            averageStablefordScoreLabelStr = getString(R.string.stats_stableford_score);
            averageScoreStrokePlayLabelStr = getString(R.string.stats_score_stroke_play);
            averageScoreStrokePlayLabel.setText(averageScoreStrokePlayLabelStr);
            averageStablefordScoreLabel.setText(averageStablefordScoreLabelStr);
        }
        catch (Exception ignored) {

        }
        try {
            averagePutsPerRoundLabelStr = getString(R.string.stats_puts_on_round);
            averagePutsPerHoleLabelStr = getString(R.string.stats_puts_on_hole);
            averagePutsPerRoundLabelTextView.setText(averagePutsPerRoundLabelStr);
            averagePutsPerHoleLabelTextView.setText(averagePutsPerHoleLabelStr);
            isAverage = false;
        }
        catch (Exception ignored){

        }
    }

    /**
     * Has no body; setPercentFairways hides the fairways views itself.
     */
    private void hideFairwayView() {
    }
}
