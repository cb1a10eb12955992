/*
 * Android fragment that shows golf statistics for a user, a tournament or a scorecard: fairway and
 * green-in-regulation percentages with charts, scrambling and bunker-save wheels, putting and
 * per-par averages, and counts of albatrosses, eagles and birdies. A newInstance factory packs the
 * screen type and ids into arguments, and onCreateView reads them back, hides sections to suit the
 * screen type and builds a StatsPresenter with this fragment as its view. The presenter then
 * pushes values through the StatsContract.View setters. Subscription follows onResume and onPause,
 * and releasing the seek bar asks the presenter for another period.
 */
package com.pelvovik.golfHubber.ui.main.profile.stats;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.StringDef;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.ui.base.BaseActivity;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.notifications.NotificationsFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Displays user stats
 */
public class StatsTeamFragment extends Fragment
        implements StatsContract.View, SeekBar.OnSeekBarChangeListener {

    public static final String TAG = "StatsTeamFragment";

    /**
     * Argument key for the screen type, which setViewsVisibility, isScorecardView and setPresenter
     * all branch on.
     */
    private static final String ARG_SCREEN_TYPE = "arg_screen_type";
    /**
     * Accepted screen types, listed in ScreenType; the two tournament values make the long
     * newInstance store its id under the tournament key.
     */
    public static final String SCREEN_TOURNAMENT_MAIN_USER = "stats_tournament_main_user";
    public static final String SCREEN_TOURNAMENT_OTHER_USER = "stats_tournament_other_user";
    public static final String SCREEN_SCORECARD_CURRENT_USER = "stats_scorecard_current_user";
    public static final String SCREEN_SCORECARD_OTHER_USER = "stats_scorecard_other_user";
    public static final String SCREEN_ALL_FOR_USER = "stats_all_FOR_user";
    private static final String ARG_USER_ID = "user_id";
    private static final String ARG_TOURNAMENT_ID = "tournament_id";
    private static final String ARG_SCORECARD_ID = "scorecard_id";
    private static final String ARG_OWNER_ID = "owner_id";
    private static final String ARG_SCORECARD_TYPE = "scorecard_type";
    private static final String ARG_SCORECARD_NETTO_SCORE = "scorecard_netto_score";


    @BindView(R.id.emptyView)
    TextView emptyView;
    @BindView(R.id.contentView)
    NestedScrollView contentView;

    //seekbar views
    @BindView(R.id.seekbarBackground1)
    View seekbarBackground1;
    @BindView(R.id.seekbarBackground)
    View seekbarBackground2;
    @BindView(R.id.seekBar)
    AppCompatSeekBar seekBar;
    @BindView(R.id.last5)
    TextView mLast5TV;
    @BindView(R.id.last10)
    TextView mLast10TV;
    @BindView(R.id.last_round)
    TextView mLastTV;
    @BindView(R.id.allTime)
    TextView mAllTimeTV;
    @BindView(R.id.seekbarLayout)
    ConstraintLayout seekbarLayout;


    @BindView(R.id.averageScoreStrokePlayLabel)
    TextView averageScoreStrokePlayLabel;
    @BindView(R.id.averageStablefordScoreLabel)
    TextView averageStablefordScoreLabel;
    @BindView(R.id.averageScoreStrokePlayTextView)
    TextView averageScoreStrokePlayTextView;
    @BindView(R.id.averagePutsPerHoleTextView)
    TextView averagePutsPerHoleTextView;
    @BindView(R.id.averageStablefordScoreTextView)
    TextView averageStablefordScoreTextView;
    @BindView(R.id.avgScoresLayout)
    ConstraintLayout avgScoresLayout;

    //pars layout
    @BindView(R.id.par3par4par5Layout)
    ConstraintLayout par3par4par5Layout;
    @BindView(R.id.albatrosEagleBirdieLayout)
    ConstraintLayout albatrosEagleBirdieLayout;
    @BindView(R.id.averagePutsPerRoundTextView)
    TextView averagePutsPerRoundTextView;

    @BindView(R.id.par3TextView)
    TextView par3TextView;
    @BindView(R.id.par4TextView)
    TextView par4TextView;
    @BindView(R.id.par5TextView)
    TextView par5TextView;
    @BindView(R.id.albatrosTextView)
    TextView albatrosTextView;
    @BindView(R.id.englesTextView)
    TextView englesTextView;
    @BindView(R.id.birdiesTextView)
    TextView birdiesTextView;

    //fairways layout
    @BindView(R.id.fairwaysLayout)
    ConstraintLayout fairwaysLayout;
    @BindView(R.id.fairwaysMiddleImageView)
    ImageView fairwaysMiddleImageView;
    @BindView(R.id.fairwaysMiddleTextView)
    TextView fairwaysMiddleTextView;
    @BindView(R.id.fairwaysLeftImageView)
    ImageView fairwaysLeftImageView;
    @BindView(R.id.fairwaysLeftTextView)
    TextView fairwaysLeftTextView;
    @BindView(R.id.fairwaysRightImageView)
    ImageView fairwaysRightImageView;
    @BindView(R.id.fairwaysRightTextView)
    TextView fairwaysRightTextView;
    @BindView(R.id.fairwaysBarChart)
    BarChart fairwaysBarChart;

    //girView
    @BindView(R.id.girLayout)
    ConstraintLayout girLayout;
    @BindView(R.id.girPieChart)
    PieChart girPieChart;
    @BindView(R.id.girHitGreenImageView)
    ImageView girHitGreenImageView;
    @BindView(R.id.girHitGreenTextView)
    TextView girHitGreenTextView;
    @BindView(R.id.girShortImageView)
    ImageView girShortImageView;
    @BindView(R.id.girShortTextView)
    TextView girShortTextView;
    @BindView(R.id.girLongImageView)
    ImageView girLongImageView;
    @BindView(R.id.girLongTextView)
    TextView girLongTextView;
    @BindView(R.id.girLeftImageView)
    ImageView girLeftImageView;
    @BindView(R.id.girLeftTextView)
    TextView girLeftTextView;
    @BindView(R.id.girRightImageView)
    ImageView girRightImageView;
    @BindView(R.id.girRightTextView)
    TextView girRightTextView;

    //scrambling
    @BindView(R.id.upDownsBunkerSavesLayout)
    ConstraintLayout upDownsBunkerSavesLayout;
    @BindView(R.id.upDownsProgressWheel)
    ProgressWheel upDownsProgressWheel;
    @BindView(R.id.upDownsTextView)
    TextView upDownsTextView;

    @BindView(R.id.bunkierSavesTextView)
    TextView bunkierSavesTextView;
    @BindView(R.id.bunkierSavesProgressWheel)
    ProgressWheel bunkierSavesProgressWheel;

    //putts
    @BindView(R.id.averagePuttsLayout)
    ConstraintLayout averagePuttsLayout;
    /**
     * Assigned only in setPresenter, never in onCreateView, yet onResume, onPause and
     * onStopTrackingTouch dereference it, so the presenter must hand itself back before the
     * fragment resumes.
     */
    private StatsContract.Presenter mPresenter;

    private String mUserId;
    private String mTournamentId;
    private String mScorecardId;
    private String mOwnerId;
    /**
     * Compared with ScorecardType.STROKEPLAY.getValue() to pick the score format; reads back as 0
     * when the short factory was used.
     */
    private int mScorecardType;
    /**
     * Shown as the average score by setAverageScoreScorecardPlay; also 0 when the argument was
     * never put.
     */
    private int mScorecardNettoScore;

    private String mScreenType;
    /**
     * Last seek bar position sent to the presenter; starting at 0 means releasing the bar at 0
     * sends nothing.
     */
    private int lastProgress;
    /**
     * Host activity, needed for colours, the toolbar, progress and messages, so it must be set
     * before any of those run.
     */
    private BaseActivity mActivity;

    public StatsTeamFragment() {
    }

    /**
     * The single id parameter is filed by screen type: tournament screens store it as the
     * tournament id, every other type as the scorecard id. With a non-null id, onCreateView
     * therefore hides the seek bar. scorecardType must not be null, because putInt unboxes it.
     */
    public static StatsTeamFragment newInstance(@ScreenType String screenType, String userId, String ownerId, Integer scorecardType, String idScorecardTournament, int borecardNettoScore) {
        StatsTeamFragment fragment = new StatsTeamFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        args.putString(ARG_OWNER_ID, ownerId);
        args.putInt(ARG_SCORECARD_TYPE, scorecardType);
        // For example SCREEN_TOURNAMENT_OTHER_USER with id "t1" puts "t1" under tournament_id and
        // leaves scorecard_id absent.
        if (screenType.equals(SCREEN_TOURNAMENT_MAIN_USER) || screenType.equals(SCREEN_TOURNAMENT_OTHER_USER)) {
            args.putString(ARG_TOURNAMENT_ID, idScorecardTournament);
        } else {
            args.putString(ARG_SCORECARD_ID, idScorecardTournament);
        }
        args.putInt(ARG_SCORECARD_NETTO_SCORE, borecardNettoScore);
        args.putString(ARG_SCREEN_TYPE, screenType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses the user as owner and sets no scorecard or tournament id, so onCreateView shows the
     * period seek bar; type and netto score read back as 0.
     */
    public static StatsTeamFragment newInstance(@ScreenType String screenType, String userId) {
        StatsTeamFragment fragment = new StatsTeamFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        args.putString(ARG_OWNER_ID, userId);
        args.putString(ARG_SCREEN_TYPE, screenType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_team_stats, container, false);
        // Views are bound first because every step below touches bound fields.
        ButterKnife.bind(this, root);

        if (getArguments() != null) {
            mUserId = getArguments().getString(ARG_USER_ID);
            mScorecardId = getArguments().getString(ARG_SCORECARD_ID);
            mTournamentId = getArguments().getString(ARG_TOURNAMENT_ID);
            mScreenType = getArguments().getString(ARG_SCREEN_TYPE);
            mOwnerId = getArguments().getString(ARG_OWNER_ID);
            mScorecardType = getArguments().getInt(ARG_SCORECARD_TYPE);
            mScorecardNettoScore = getArguments().getInt(ARG_SCORECARD_NETTO_SCORE);
        }

        // Needs mScreenType from the arguments above; the switch throws on a null screen type.
        setViewsVisibility();

        // Posted so the reset to the top runs after layout, when the scroll view has measured
        // content.
        contentView.post(() -> contentView.scrollTo(0, 0));
        // Set before the presenter is built because setPresenter, which the presenter may call at
        // once, reads mActivity.
        mActivity = (BaseActivity) getActivity();

        // The instance is not kept here; the fragment only holds it once setPresenter is called.
        new StatsPresenter(mActivity, mUserId, mOwnerId, this, mScorecardId, mScorecardType, mTournamentId, getActivity());

        setupToolbar();
        setupCharts();
        setViewColors();

        // Only the open-ended user view, with neither id, can switch periods; scorecard and
        // tournament views hide the bar.
        if (mScorecardId == null && mTournamentId == null) {
            setupSeekbar();
        } else {
            hideSeekBar();
        }
        return root;
    }

    /**
     * Tournament main user keeps everything, and SCREEN_ALL_FOR_USER matches no case and keeps
     * everything too. Other-user screens lose the seek bar and the fairway, GIR, scrambling and
     * putts sections. The current user's scorecard loses only the seek bar.
     */
    private void setViewsVisibility() {

        switch (mScreenType) {
            case StatsTeamFragment.SCREEN_TOURNAMENT_MAIN_USER: {
                break;
            }
            case StatsTeamFragment.SCREEN_SCORECARD_OTHER_USER:
            case StatsTeamFragment.SCREEN_TOURNAMENT_OTHER_USER: {
                seekbarLayout.setVisibility(View.GONE);
                fairwaysLayout.setVisibility(View.GONE);
                girLayout.setVisibility(View.GONE);
                upDownsBunkerSavesLayout.setVisibility(View.GONE);
                averagePuttsLayout.setVisibility(View.GONE);
                break;
            }
            case StatsTeamFragment.SCREEN_SCORECARD_CURRENT_USER: {
                seekbarLayout.setVisibility(View.GONE);
                break;
            }
        }

    }

    private void hideFairwayView() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unsubscribe in onPause, so the presenter only works while the fragment is in
        // the foreground.
        mPresenter.subscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.unsubscribe();
    }

    @Override
    public void setProgressBarVisibility(boolean visible) {

        // Only the two known host types show progress; any other host ignores the request.
        if (mActivity instanceof HomeActivity) {
            ((HomeActivity) mActivity).setProgressbarVisibility(visible);
        } else if (mActivity instanceof ScorecardActivity) {
            ((ScorecardActivity) mActivity).setProgressbarVisibility(visible);
        }
    }

    @Override
    public void setPercentFairways(double middle, double left, double right, boolean isScorecard) {

        // getString needs an attached context, so results arriving after detach are dropped.
        if (isAdded()) {
            // Receiving fairway data also undoes showEmptyView.
            contentView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            // Casting truncates toward zero, so 62.8 becomes "62%".
            int mMiddle = (int) middle;
            int mLeft = (int) left;
            int mRight = (int) right;

            fairwaysMiddleTextView.setText(getString(R.string.stats_fairways_middle, mMiddle + "%"));
            fairwaysLeftTextView.setText(getString(R.string.stats_fairways_missed_left, mLeft + "%"));
            fairwaysRightTextView.setText(getString(R.string.stats_fairways_missed_right, mRight + "%"));

            fillFairwaysChart(mMiddle, mLeft, mRight);
        }

    }


    /**
     * Each bar gets its own data set so it can carry its own colour. The bars sit at x = 1, 2, 3,
     * and their colours follow list position: middle yellow, left orange, right red, matching the
     * icons tinted in setViewColors.
     */
    private void fillFairwaysChart(int Middle, int Left, int Right) {

        List<BarEntry> fairways = new ArrayList<>();
        fairways.add(new BarEntry(1, Middle));
        fairways.add(new BarEntry(2, Left));
        fairways.add(new BarEntry(3, Right));

        List<IBarDataSet> dataSets = new ArrayList<>();

        // These are resource ids, turned into colour values by ContextCompat.getColor below.
        int[] colors = new int[]{R.color.yellow, R.color.orange, R.color.btn_remove_red};

        for (BarEntry entry : fairways) {
            BarDataSet dataSet = new BarDataSet(Collections.singletonList(entry), "");
            dataSet.setColor(ContextCompat.getColor(mActivity, colors[fairways.indexOf(entry)]));
            dataSet.setDrawValues(false);
            dataSets.add(dataSet);
        }

        BarData data = new BarData(dataSets);
        fairwaysBarChart.setData(data);
        // Forces a redraw with the new data.
        fairwaysBarChart.invalidate();


    }

    /**
     * Formats the score relative to par: null leaves it blank, exactly 0 shows "E", positive
     * values get a "+" and negative ones keep the formatter's minus sign. With "#.#", 2.34 shows
     * "+2.3" and -1.0 shows "-1".
     */
    @Override
    public void setAverageScoreStrokePlay(Double score) {

        if (score == null) {
            averageScoreStrokePlayTextView.setText("");
        } else if (score == 0) {
            averageScoreStrokePlayTextView.setText("E");
        } else {
            DecimalFormat dfs = new DecimalFormat("#.#");
            String dec = dfs.format(score);

            String prefix = "";

            if (score > 0) {
                prefix = "+";
            }
            String withPrefix = prefix + dec;
            averageScoreStrokePlayTextView.setText(withPrefix);
        }
        // Always re-shows label and value, undoing an earlier hideStrokePlay, so the presenter
        // must hide after setting, not before.
        averageScoreStrokePlayTextView.setVisibility(View.VISIBLE);
        averageScoreStrokePlayLabel.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike stroke play there is no sign or "E": 31.0 shows "31", and 0 shows "0". Visibility is
     * restored the same way as for stroke play.
     */
    @Override
    public void setAverageStablefordScore(Double score) {

        if (score == null) {
            averageStablefordScoreTextView.setText("");
        } else {
            DecimalFormat dfs = new DecimalFormat("#.#");
            averageStablefordScoreTextView.setText(String.valueOf(dfs.format(score)));
        }
        averageStablefordScoreTextView.setVisibility(View.VISIBLE);
        averageStablefordScoreLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPercentGir(double HitGreen, double Long, double Short, double Left, double Right, boolean isScorecard) {

        // Same attachment guard as fairways; labels show truncated percents while the chart gets
        // the raw doubles and truncates them itself.
        if (isAdded()) {
            int mHitGreen = (int) HitGreen;
            int mLong = (int) Long;
            int mShort = (int) Short;
            int mLeft = (int) Left;
            int mRight = (int) Right;

            girHitGreenTextView.setText(getString(R.string.stats_gir_hit_green, mHitGreen + "%"));
            girLongTextView.setText(getString(R.string.stats_gir_missed_long, mLong + "%"));
            girShortTextView.setText(getString(R.string.stats_gir_short, mShort + "%"));
            girLeftTextView.setText(getString(R.string.stats_gir_left, mLeft + "%"));
            girRightTextView.setText(getString(R.string.stats_gir_right, mRight + "%"));

            fillGirChart(HitGreen, Long, Short, Left, Right);
        }

    }

    /**
     * Slice order is hit green, short, long, left, right, so colours map yellow, orange, red,
     * purple, blue. This differs from the parameter order but matches the GIR icon tints in
     * setViewColors.
     */
    private void fillGirChart(double HitGreen, double Long, double Short, double Left, double Right) {

        List<PieEntry> gir = new ArrayList<>();
        gir.add(new PieEntry((int) HitGreen));
        gir.add(new PieEntry((int) Short));
        gir.add(new PieEntry((int) Long));
        gir.add(new PieEntry((int) Left));
        gir.add(new PieEntry((int) Right));

        int[] colors = new int[]{R.color.yellow, R.color.orange, R.color.btn_remove_red, R.color.purple, R.color.blue_stats};

        PieDataSet dataSet = new PieDataSet(gir, "");
        // This overload resolves the colour resource ids against the activity.
        dataSet.setColors(colors, mActivity);

        dataSet.setDrawValues(false);

        PieData data = new PieData(dataSet);
        girPieChart.setData(data);
        girPieChart.invalidate();

    }


    /**
     * percent is a fraction: the text multiplies by 100 and rounds, so 0.456 shows "46%", while
     * the wheel receives the fraction unscaled.
     */
    @Override
    public void setPercentUpDowns(double percent, boolean isScorecard) {
        DecimalFormat numberFormat = new DecimalFormat("#");
        upDownsTextView.setText(numberFormat.format(percent * 100) + "%");
        upDownsProgressWheel.setInstantProgress((float) percent);
    }

    /**
     * Same fraction handling as up-and-downs: 0.5 shows "50%".
     */
    @Override
    public void setPercentBunkierSaves(double percent) {
        DecimalFormat numberFormat = new DecimalFormat("#");
        bunkierSavesTextView.setText(numberFormat.format(percent * 100) + "%");
        bunkierSavesProgressWheel.setInstantProgress((float) percent);
    }

    @Override

    public void setAveragePuttsPerRound(Double puttsPerRound, boolean isScorecard) {
        // intValue truncates before formatting, so 31.8 shows "31"; a null value throws here.
        DecimalFormat numberFormat = new DecimalFormat("#");
        averagePutsPerRoundTextView.setText(numberFormat.format(puttsPerRound.intValue()));

        // Putting stats appear only in scorecard views; the last of the two putting setters to run
        // decides visibility.
        if (!isScorecard) {
            averagePuttsLayout.setVisibility(View.GONE);
        } else if (isScorecard) {
            averagePuttsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setAveragePuttsPerHole(Double puttsPerHole, boolean isScorecard) {
        // One optional decimal: 1.75 rounds half-even to "1.8" and 2.0 shows "2".
        DecimalFormat numberFormat = new DecimalFormat("#.#");
        averagePutsPerHoleTextView.setText(numberFormat.format(puttsPerHole));
        if (!isScorecard) {
            averagePuttsLayout.setVisibility(View.GONE);
        } else if (isScorecard) {
            averagePuttsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Albatross, eagle and birdie counts are shown as plain integers with no formatting.
     */
    @Override
    public void setAlbatros(int albatros) {
        albatrosTextView.setText(String.valueOf(albatros));
    }


    @Override
    public void setEngles(int engles) {
        englesTextView.setText(String.valueOf(engles));
    }

    @Override
    public void setBirdies(int birdies) {
        birdiesTextView.setText(String.valueOf(birdies));
    }


    /**
     * "#.0" always keeps one decimal but drops a zero integer part, so 4.0 shows "4.0" and 0.5
     * shows ".5"; the par 4 and par 5 setters below behave the same.
     */
    @Override
    public void setPar3(Double score) {
        if (score == null) {
            par3TextView.setText("");
        } else {
            DecimalFormat numberFormat = new DecimalFormat("#.0");
            par3TextView.setText(numberFormat.format(score));
        }
    }

    @Override
    public void setPar4(Double score) {
        if (score == null) {
            par4TextView.setText("");
        } else {
            DecimalFormat numberFormat = new DecimalFormat("#.0");
            par4TextView.setText(numberFormat.format(score));
        }
    }

    @Override
    public void setPar5(Double score) {
        if (score == null) {
            par5TextView.setText("");
        } else {
            DecimalFormat numberFormat = new DecimalFormat("#.0");
            par5TextView.setText(numberFormat.format(score));
        }
    }

    @Override
    public void onError() {
        // Shows a fixed "Error" text through whichever known host is attached.
        if (mActivity instanceof HomeActivity) {
            ((HomeActivity) mActivity).showMessage("Error");
        } else if (mActivity instanceof ScorecardActivity) {
            ((ScorecardActivity) mActivity).showMessage("Error");
        }
    }

    @Override
    public void showEmptyView() {
        // Reversed only by setPercentFairways, which is the one setter that re-shows the content
        // view.
        emptyView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }

    @Override
    public void hideStrokePlay() {
        // setAverageScoreStrokePlay makes these visible again if called afterwards.
        averageScoreStrokePlayLabel.setVisibility(View.GONE);
        averageScoreStrokePlayTextView.setVisibility(View.GONE);

    }

    @Override
    public void hideStableford() {
        averageStablefordScoreLabel.setVisibility(View.GONE);
        averageStablefordScoreTextView.setVisibility(View.GONE);
    }

    @Override
    public void hideAverageMatchplay(boolean isScorecard) {
    }

    /**
     * Only the two scorecard screen types count; tournament and all-time screens return false.
     */
    @Override
    public boolean isScorecardView() {
        return StatsTeamFragment.SCREEN_SCORECARD_OTHER_USER.equals(mScreenType)
                || StatsTeamFragment.SCREEN_SCORECARD_CURRENT_USER.equals(mScreenType);
    }

    @Override
    public void setAverageScoreScorecardPlay() {
        // Uses the netto score passed in the arguments, not presenter data. Stroke play gets the
        // relative-to-par format and any other type the Stableford one, so netto 3 in stroke play
        // shows "+3".
        if (mScorecardType == ScorecardType.STROKEPLAY.getValue()) {
            setAverageScoreStrokePlay((double) mScorecardNettoScore);
        } else {
            setAverageStablefordScore((double) mScorecardNettoScore);
        }
    }

    @Override
    public void setPresenter(StatsContract.Presenter presenter) {
        mPresenter = presenter;
        // Only a ScorecardActivity on the tournament main-user screen passes the tournament type
        // and holes straight from the activity; mScreenType must already be set.
        if (mActivity instanceof ScorecardActivity) {
            if (mScreenType.equals(SCREEN_TOURNAMENT_MAIN_USER)) {
                mPresenter.setmTournamentType(((ScorecardActivity) mActivity).getTournamentScorecard().getType());
                mPresenter.setHoles(((ScorecardActivity) mActivity).getHoles());
            }
        }
    }

    /**
     * The grey, yellow, orange, red, purple and blue tints applied here are the same colours used
     * for the chart bars and slices, so each icon works as a legend key. Every tinted view needs a
     * background in the layout.
     */
    private void setViewColors() {
        int grey = ContextCompat.getColor(mActivity, R.color.grey);
        int yellow = ContextCompat.getColor(mActivity, R.color.yellow);
        int orange = ContextCompat.getColor(mActivity, R.color.orange);
        int red = ContextCompat.getColor(mActivity, R.color.btn_remove_red);
        int purple = ContextCompat.getColor(mActivity, R.color.purple);
        int blue = ContextCompat.getColor(mActivity, R.color.blue_stats);

        // ADD mode adds the colour onto the existing background rather than replacing it.
        averageScoreStrokePlayTextView.getBackground().setColorFilter(grey, PorterDuff.Mode.ADD);
        averageStablefordScoreTextView.getBackground().setColorFilter(grey, PorterDuff.Mode.ADD);
        par3TextView.getBackground().setColorFilter(grey, PorterDuff.Mode.ADD);
        par4TextView.getBackground().setColorFilter(grey, PorterDuff.Mode.ADD);
        par5TextView.getBackground().setColorFilter(grey, PorterDuff.Mode.ADD);
        averagePutsPerRoundTextView.getBackground().setColorFilter(grey, PorterDuff.Mode.ADD);
        averagePutsPerHoleTextView.getBackground().setColorFilter(grey, PorterDuff.Mode.ADD);

        fairwaysMiddleImageView.getBackground().setColorFilter(yellow, PorterDuff.Mode.ADD);
        girHitGreenImageView.getBackground().setColorFilter(yellow, PorterDuff.Mode.ADD);
        englesTextView.getBackground().setColorFilter(yellow, PorterDuff.Mode.ADD);

        fairwaysLeftImageView.getBackground().setColorFilter(orange, PorterDuff.Mode.ADD);
        girShortImageView.getBackground().setColorFilter(orange, PorterDuff.Mode.ADD);
        albatrosTextView.getBackground().setColorFilter(orange, PorterDuff.Mode.ADD);

        fairwaysRightImageView.getBackground().setColorFilter(red, PorterDuff.Mode.ADD);
        girLongImageView.getBackground().setColorFilter(red, PorterDuff.Mode.ADD);
        birdiesTextView.getBackground().setColorFilter(red, PorterDuff.Mode.ADD);

        girLeftImageView.getBackground().setColorFilter(purple, PorterDuff.Mode.ADD);

        girRightImageView.getBackground().setColorFilter(blue, PorterDuff.Mode.ADD);
    }

    private void setupToolbar() {
        // Only a HomeActivity host gets the toolbar; its notification icon sets
        // HomeActivity.resetSearch and replaces the current fragment with NotificationsFragment.
        if (mActivity instanceof HomeActivity) {
            ((HomeActivity) mActivity).setParentAppearance(
                    new HomeToolbar.ToolbarBuilder(true, false)
                            .iconRightEdge(R.drawable.ic_notification, v ->
                            {
                                HomeActivity.resetSearch = true;
                                FragmentFlowUtils.replaceFragment(mActivity.getSupportFragmentManager(), NotificationsFragment.getInstance(), NotificationsFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);
                            }, true)
                            .build());
        }
    }

    private void setupSeekbar() {
        // Registered only when the bar is shown, so hidden bars never reach the presenter.
        seekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * Both charts are stripped to bare shapes: no description, legend or touch handling, an empty
     * no-data text so nothing shows before data arrives, and a pie with no hole so it draws as a
     * full disc.
     */
    private void setupCharts() {
        //fairways
        fairwaysBarChart.setNoDataText("");
        fairwaysBarChart.setDescription(null);
        fairwaysBarChart.setTouchEnabled(false);
        fairwaysBarChart.getAxisLeft().setEnabled(false);
        fairwaysBarChart.getLegend().setEnabled(false);
        fairwaysBarChart.getXAxis().setDrawGridLines(false);
        fairwaysBarChart.getXAxis().setDrawAxisLine(false);
        fairwaysBarChart.getAxisRight().setDrawAxisLine(false);
        fairwaysBarChart.getAxisRight().setDrawGridLines(false);
        // A formatter given no labels, shared by the right axis and the x axis of the bar chart.
        final IndexAxisValueFormatter valueFormatter = new IndexAxisValueFormatter();
        fairwaysBarChart.getAxisRight().setValueFormatter(valueFormatter);
        fairwaysBarChart.getXAxis().setValueFormatter(valueFormatter);

        //gir
        girPieChart.setNoDataText("");
        girPieChart.setDescription(null);
        girPieChart.setTouchEnabled(false);
        girPieChart.getLegend().setEnabled(false);
        girPieChart.setHoleRadius(0);
        girPieChart.setTransparentCircleRadius(0);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Fires only on release and only when the position changed, so dragging away and back to
        // the same notch sends nothing; the raw progress value is passed through.
        if (lastProgress != seekBar.getProgress()) mPresenter.onSeekBarChanged(seekBar.getProgress());
        lastProgress = seekBar.getProgress();
    }

    /**
     * Hides the bar, its labels and its backgrounds one by one; seekbarLayout itself stays
     * visible.
     */
    private void hideSeekBar() {
        seekBar.setVisibility(View.GONE);
        mLast5TV.setVisibility(View.GONE);
        mLast10TV.setVisibility(View.GONE);
        mLastTV.setVisibility(View.GONE);
        mAllTimeTV.setVisibility(View.GONE);
        seekbarBackground1.setVisibility(View.GONE);
        seekbarBackground2.setVisibility(View.GONE);
    }

    public static final int STATS_ALL_TIME = 0;
    public static final int STATS_LAST_10 = 1;
    public static final int STATS_LAST_5 = 2;
    public static final int STATS_LAST_ROUND = 3;

    /**
     * Restricts newInstance screen types to these five strings; SOURCE retention means lint checks
     * it and nothing enforces it at runtime.
     */
    @StringDef({StatsTeamFragment.SCREEN_TOURNAMENT_MAIN_USER, StatsTeamFragment.SCREEN_TOURNAMENT_OTHER_USER,
            StatsTeamFragment.SCREEN_ALL_FOR_USER, StatsTeamFragment.SCREEN_SCORECARD_CURRENT_USER,
            StatsTeamFragment.SCREEN_SCORECARD_OTHER_USER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScreenType {
    }

}
