/*
 * Shows the summary of one played golf round. onCreate copies every input from the launching
 * intent into fields, and initViewM fills the header and score. initView and initPortraitDataTable
 * then build the front-nine and back-nine tables; each holds a title row, nine hole rows from
 * getTableItem and a total row from getSum. The results map, handicap and viewing user id are
 * static and feed both table builders and the running strokeplay totals. Round statistics arrive
 * through the RoundSummaryContract.View setters, driven by the presenter created in initViewM and
 * subscribed in onResume. The share button renders the summary layout to a PNG in app-specific
 * storage and turns it into a URI.
 */
package com.pelvovik.golfHubber.ui.main.profile.round_summary;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.ui.base.BaseActivity;
import com.pelvovik.golfHubber.ui.main.profile.round_summary.adapter.RoundSummaryAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.current_hole.CurrentHoleFragment;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.ScorecardUtil;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RoundSummaryActivity extends BaseActivity implements RoundSummaryContract.View {

    /**
     * Participants read from the intent, handed unchanged to both table adapters.
     */
    ArrayList<Participant> allPlayers;
    private ScorecardBase mScorecardTournament;
    String scorecardName, clubName, scorecardId, tournamentId;
    String mUserId, ownerId;
    long dateCreation;
    /**
     * Scorecard type from the intent, defaulting to 0. It is compared with
     * ScorecardType.STROKEPLAY to choose labels, score formatting and how the table totals are
     * computed.
     */
    Integer mScorecardType;
    /**
     * Netto total from the intent, defaulting to 0, which setAverageScoreScorecardPlay displays as
     * the round score.
     */
    Integer nettoSum;

    /**
     * Static, so it is shared by every instance of this activity and overwritten by each onCreate.
     * getTableItem and getStrokeplayStatus use it to recompute each hole's netto.
     */
    private static Float sUserHandicap;

    /**
     * Results keyed by the zero-based hole index as a string, so "0" is hole 1. Static like the
     * handicap, and read by every table and running-total method.
     */
    private static HashMap<String, ScorecardResult> sScorecardResultsMap;

    @BindView(R.id.rv_sc_table_bottom)
    RecyclerView mTableBottomRV;
    private RoundSummaryAdapter mTableBottomAdapter;

    @BindView(R.id.rv_sc_table_top)
    RecyclerView mTableTopRV;
    private RoundSummaryAdapter mTableTopAdapter;

    @BindView(R.id.fairwaysRoundTv) TextView fairwaysRoundTv;
    @BindView(R.id.scorecardNameTv) TextView scorecardNameTv;
    @BindView(R.id.scorecardClubNameTv) TextView scorecardClubNameTv;
    @BindView(R.id.scorecardTypeTv) TextView scorecardTypeTv;
    @BindView(R.id.scoreDateTv) TextView scoreDateTv;
    @BindView(R.id.iv_back) ImageView iv_back;
    @BindView(R.id.tv_title) TextView tv_center;

    @BindView(R.id.par3Label) TextView par3Label;
    @BindView(R.id.par4Label) TextView par4Label;
    @BindView(R.id.par5Label) TextView par5Label;

    @BindView(R.id.putsRoundTv) TextView putsRoundTv;

    @BindView(R.id.upDownsProgressWheel) ProgressWheel upDownsProgressWheel;
    @BindView(R.id.upDownsTextView) TextView upDownsTextView;
    @BindView(R.id.bunkierSavesProgressWheel) ProgressWheel bunkierSavesProgressWheel;
    @BindView(R.id.bunkierSavesTextView) TextView bunkierSavesTextView;
    @BindView(R.id.upDownsBunkerSavesLayout) ConstraintLayout upDownsBunkerSavesLayout;

    @BindView(R.id.averagePutsPerHoleTextView) TextView averagePutsPerHoleTextView;

    @BindView(R.id.girRoundTv) TextView girRoundTv;
    @BindView(R.id.scoreTv) TextView scoreTv;
    /**
     * Set once in initViewM from mScorecardType and copied onto every table row, so rows and
     * totals agree on strokeplay or stableford display.
     */
    boolean sIsStrokeplay;

    /**
     * Static hand-off bitmap; getLocalFromBitmapUri moves it into mImageForShare and clears it.
     */
    public static Bitmap imageForShare;

    private RoundSummaryContract.Presenter mPresenter;

    public static final int STATS_ALL_TIME = 0;
    public static final int STATS_LAST_10 = 1;
    public static final int STATS_LAST_5 = 2;
    public static final int STATS_LAST_ROUND = 3;
    public static final int HOLES18 = 18;
    public static final int HOLES9 = 9;
    boolean enterStats;
    @BindView(R.id.shareView) LinearLayout shareView;
    @BindView(R.id.shareView2) LinearLayout shareView2;
    @BindView(R.id.llWithStats) LinearLayout llWithStats;
    @BindView(R.id.llWithStatsDivider) TextView llWithStatsDivider;
    @BindView(R.id.shareSummaryBtn) Button shareSummaryBtn;

    @BindView(R.id.iv_tb_share) ImageView ivTabShare;
    @BindView(R.id.endSummaryBtn) Button endSummaryBtn;
    @BindView(R.id.s1) LinearLayout s1;

    /**
     * Hole data (par, stroke index, yards) keyed by the same zero-based index strings as the
     * results map.
     */
    private HashMap<String, Hole> mHolesMap;

    /**
     * Id of the signed-in user from shared preferences; the table rows show this user's scores and
     * carry this id.
     */
    private static String sManualUserId;

    /**
     * Zero-based index of the starting hole. The running-total methods compare it with hole - 1 to
     * decide whether the round has wrapped past the last hole.
     */
    private int startHoleM;

    boolean isProAm = false;

    /**
     * True while the share toolbar flow is open, so the back arrow resets the toolbar instead of
     * closing the activity.
     */
    boolean isShareScreen = false;

    /**
     * Tournament players keyed by user id. Only their enter status is read, to decide whether
     * table rows show entered stats.
     */
    HashMap<String, TournamentPlayerDetail> getmTournamentPlayers;

    /**
     * Renders v into a timestamp-named PNG under the app's external Pictures directory and returns
     * a file URI, or null if writing fails. v is first widened to at least shareView2's height. A
     * pending static imageForShare is taken over before the capture replaces it.
     */
    public Uri getLocalFromBitmapUri(LinearLayout v) {
        Uri bmpUri = null;
        if(imageForShare != null){
            mImageForShare = imageForShare;
            imageForShare = null;
        }

        v.setMinimumWidth(shareView2.getHeight());

        try {
            // The millisecond timestamp gives each capture its own file name, so an earlier share
            // image is not overwritten.
            File file = new File(this.getExternalFilesDir(
                    Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            try {
                // The drawing cache must be enabled before getDrawingCache returns the view's
                // rendered bitmap.
                v.setDrawingCacheEnabled(true);
                mImageForShare = v.getDrawingCache();
                // PNG is lossless, so the quality value 90 does not change the output.
                mImageForShare.compress(Bitmap.CompressFormat.PNG, 90, out);
                bmpUri = Uri.fromFile(file);
            } finally {
                out.close();
                if (bmpUri == null) {
                    file.delete();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    public Bitmap mImageForShare = null;

    /**
     * Creates an empty ARGB_8888 bitmap sized from shareView2's layout parameters; nothing is
     * drawn into it here.
     */
    public Bitmap loadBitmapFromView(View v, int width, int height) {
        return Bitmap.createBitmap(shareView2.getLayoutParams().width, shareView2.getLayoutParams().height, Bitmap.Config.ARGB_8888);
    }

    @OnClick(R.id.shareSummaryBtn)
    public void shareOffer(){

        endSummaryBtn.setVisibility(View.GONE);
        shareSummaryBtn.setVisibility(View.GONE);
        try {
            Uri bmpUri = getLocalFromBitmapUri(shareView);

            Uri photoURI;
            // From Android N on, a file handed to other apps has to go through the FileProvider
            // with this authority. Older versions use a plain file URI, rendering shareView a
            // second time. If the first capture failed, bmpUri is null and the resulting exception
            // ends in the outer catch.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                photoURI = FileProvider.getUriForFile(RoundSummaryActivity.this, "com.pelvovik.golfHubber.provider",
                        new File(bmpUri.getPath()));
            }else{
                photoURI = getLocalFromBitmapUri(shareView);
            }

            if (photoURI != null) {
                try {
                    getSupportFragmentManager();
                } catch (IllegalStateException e) {

                }
            }

        } catch (Exception e) {

        } finally {
            endSummaryBtn.setVisibility(View.VISIBLE);
            shareSummaryBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restores the normal toolbar (summary title, no back arrow, no share icon), leaves share mode
     * and redraws both tables. The try absorbs calls made before the views are bound.
     */
    public void setDefult(){
        try{

            iv_back.setVisibility(View.GONE);
            tv_center.setVisibility(View.VISIBLE);
            tv_center.setText(getString(R.string.round_summaryS));
            isShareScreen = false;
            ivTabShare.setVisibility(View.GONE);
            if(mTableBottomAdapter != null){
                mTableBottomAdapter.notifyDataSetChanged();
            }
            if(mTableTopAdapter != null){
                mTableTopAdapter.notifyDataSetChanged();
            }
        }catch (Exception e){}
    }

    /**
     * Switches the toolbar into share mode. The share icon first sets isShareScreen and then runs
     * the caller's listener, so a later back-arrow tap goes through setDefult instead of
     * finishing.
     */
    public void setToolbarWithLogo(int color, View.OnClickListener close) {
        try{
            tv_center.setText("Summary Post");
            ivTabShare.setVisibility(View.VISIBLE);
            iv_back.setVisibility(View.GONE);
            ivTabShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isShareScreen = true;
                    close.onClick(v);
                }
            });


            }catch (Exception e){}
        }




    @Override
    public void onBackPressed() {
        // With one or two fragments on the back stack, back pops one and restores the toolbar;
        // otherwise the activity closes.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if(count==1 || count==2) {
            getSupportFragmentManager().popBackStack();
            setDefult();
        }else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_round_summary);
        ButterKnife.bind(this);
        // Needs the views bound just above. It sets the summary title and hides the back arrow
        // before any data is read.
        setDefult();

        // All extras must be read before initViewM, which renders from these fields. Missing
        // numeric extras fall back to 0: type, netto total, date, start hole and handicap.
        allPlayers =  (ArrayList<Participant>) getIntent().getSerializableExtra("Tournament All players");
        mUserId = getIntent().getStringExtra("user_id");
        ownerId = getIntent().getStringExtra("owner_id");
        mScorecardType = getIntent().getIntExtra(
                "filter sort by preference key", 0);
        scorecardId = getIntent().getStringExtra("bundle_scorecard_id");
        nettoSum = getIntent().getIntExtra("bundle_netto", 0);
        enterStats = getIntent().getBooleanExtra("enter_stats", false);
        dateCreation = getIntent().getLongExtra("Scorecard date", 0);
        clubName = getIntent().getStringExtra("club name");
        scorecardName = getIntent().getStringExtra("scorecard name");
        tournamentId = getIntent().getStringExtra("tournament_id");
        mScorecardTournament = (ScorecardBase) getIntent().getSerializableExtra("bundleTournament");
        startHoleM =  getIntent().getIntExtra("start hole number",0);
        // getFloatExtra returns a primitive, so the static handicap is replaced by a value, 0 by
        // default, on every launch.
        sUserHandicap = getIntent().getFloatExtra("user handicap", 0);
        mHolesMap = (HashMap<String, Hole>) getIntent().getSerializableExtra("Holes Map");
        sScorecardResultsMap = (HashMap<String, ScorecardResult>) getIntent().getSerializableExtra("Scorecard result MAP");
        getmTournamentPlayers = (HashMap<String, TournamentPlayerDetail>) getIntent().getSerializableExtra("Tournament Palyers");
        sManualUserId =  SharedPreferencesUtils.getStringFromPreferences(this, "user_id");

        initViewM();
    }

    /**
     * Fills the header and the round score, then creates the presenter before building the tables;
     * onResume relies on that presenter existing. The stats block and its divider are hidden when
     * the round was played without stats entry.
     */
    private void initViewM() {

        scoreDateTv.setText(DateTimeUtils.getDdMmmYyyy(dateCreation));
        scorecardNameTv.setText(scorecardName);
        scorecardClubNameTv.setText(clubName);
        if (mScorecardType == ScorecardType.STROKEPLAY.getValue()) {
            scorecardTypeTv.setText(getString(R.string.scorecard_type_strokeplay));
            sIsStrokeplay = true;
        }else{
            sIsStrokeplay = false;
            scorecardTypeTv.setText(getString(R.string.scorecard_type_stableford));
        }

        if (!enterStats) {
            llWithStats.setVisibility(View.GONE);
            llWithStatsDivider.setVisibility(View.GONE);
        }

        setAverageScoreScorecardPlay();

        // the presenter registers itself with this view through setPresenter
        new RoundSummaryPresenter(
                this,
                mUserId,
                ownerId,
                this,
                scorecardId,
                mScorecardType,
                tournamentId);
        initView();
    }


    /**
     * Holes count of the scorecard, with null read as 0. mScorecardTournament must be present or
     * this throws.
     */
    public int getHolesCount() {
        int holesCount;
        if (mScorecardTournament.getHolesCount() != null) {
            holesCount = mScorecardTournament.getHolesCount();
        } else {
            holesCount = 0;
        }

        return holesCount;
    }

    /**
     * Played part of the course as a HolesPartType value, with null read as 0.
     */
    public int getHolesPart() {
        int holesPart;
        if (mScorecardTournament.getHolesPart() != null) {
            holesPart = mScorecardTournament.getHolesPart();
        } else {
            holesPart = 0;
        }

        return holesPart;
    }

    /**
     * Gives each table its own horizontal layout manager, since one layout manager cannot serve
     * two RecyclerViews, and turns off nested scrolling. Visibility depends on holes count and
     * part: 9 holes with LAST9 shows only the bottom table, and 18 holes with neither FIRST9 nor
     * LAST9 shows both. Counts other than 9 or 18 keep the layout's default visibility.
     */
    public void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
                false);
        if (mTableTopRV != null) {
            mTableTopRV.setLayoutManager(layoutManager);
            mTableTopRV.setNestedScrollingEnabled(false);
            // Bottom table

            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
                    false);
            mTableBottomRV.setLayoutManager(layoutManager);
            mTableBottomRV.setNestedScrollingEnabled(false);

            if (getHolesCount() == HOLES9) {
                if (getHolesPart() == HolesPartType.LAST9.getValue()) {
                    mTableTopRV.setVisibility(View.GONE);
                    mTableBottomRV.setVisibility(View.VISIBLE);
                } else {
                    mTableTopRV.setVisibility(View.VISIBLE);
                    mTableBottomRV.setVisibility(View.GONE);
                }
            } else if (getHolesCount() == HOLES18) {
                if ( getHolesPart() == HolesPartType.LAST9.getValue() ) {
                    mTableTopRV.setVisibility(View.GONE);
                    mTableBottomRV.setVisibility(View.VISIBLE);
                }
                else if ( getHolesPart() == HolesPartType.FIRST9.getValue() ) {
                    mTableTopRV.setVisibility(View.VISIBLE);
                    mTableBottomRV.setVisibility(View.GONE);
                } else {
                    mTableTopRV.setVisibility(View.VISIBLE);
                    mTableBottomRV.setVisibility(View.VISIBLE);
                }
            }

            // The tables are filled only when the bound top table exists.
            initPortraitDataTable();
        }
    }

    /**
     * Running netto total for the current user up to and including this hole, from the netto
     * values stored in the results map. hole is 1-based, so key hole - 1 is this hole. With
     * startHoleM 0 and hole 5, keys 4 down to 0 are added. With startHoleM 9 and hole 3 on 18
     * holes, keys 2 to 0 are added, then 17 down to 9, the holes played before the wrap. Holes
     * with no result or no netto add nothing.
     */
    private int getCurrentUserStrokeplayStatus(int hole) {
    int sum = 0;
    if (hole - 1 >= startHoleM) {
        for (int i = hole - 1; i >= startHoleM; i--) {
            if ( sScorecardResultsMap.get(String.valueOf(i)) != null && sScorecardResultsMap.get(String.valueOf(i)).getNetto() != null) {
                sum += sScorecardResultsMap.get(String.valueOf(i)).getNetto();
            }
        }
    } else {
        for (int i = hole - 1; i >= 0; i--) {
            if ( sScorecardResultsMap.get(String.valueOf(i)) != null && sScorecardResultsMap.get(String.valueOf(i)).getNetto() != null) {
                sum += sScorecardResultsMap.get(String.valueOf(i)).getNetto();
            }
        }

        // wrap around to the last hole of the played part
        int holesCount = 18;
        if (mScorecardTournament.getHolesPart() == HolesPartType.FIRST9.getValue()
                || (mScorecardTournament.getHolesPart() == HolesPartType.ALL.getValue()
                && mScorecardTournament.getHolesCount() == HOLES9)) {
            holesCount = 9;
        }

        for (int i = holesCount - 1; i >= startHoleM; i--) {
            if ( sScorecardResultsMap.get(String.valueOf(i)) != null && sScorecardResultsMap.get(String.valueOf(i)).getNetto() != null) {
                sum += sScorecardResultsMap.get(String.valueOf(i)).getNetto();
            }
        }
    }

    return sum;
}


    /**
     * Same walk as getCurrentUserStrokeplayStatus, but each hole's netto is recomputed from
     * userId's raw score with ScorecardUtil.getNetto, using that hole's stroke index and par and
     * the static handicap. holeInTable is replaced by the map entry for each summed hole; the
     * passed hole stays in use only if mHolesMap itself is null. Holes where userId has no score
     * are skipped.
     */
    private int getStrokeplayStatus( int hole, String userId, Hole holeInTable) {
        int sum = 0;
        if (hole - 1 >= startHoleM) {
            for (int i = hole - 1; i >= startHoleM; i--) {
                if ( sScorecardResultsMap.get(String.valueOf(i)) != null && sScorecardResultsMap.get(String.valueOf(i)).getScores().get(userId) != null) {
                    int score = sScorecardResultsMap.get(String.valueOf(i)).getScores().get(userId);
                    try{
                        holeInTable = mHolesMap.get(String.valueOf(i));
                    }catch (Exception e){}
                    sum += ScorecardUtil.getNetto(holeInTable.getStroke(), holeInTable.getPar(), score, sUserHandicap, ScorecardType.STROKEPLAY.getValue());
                }
            }
        } else {
            for (int i = hole - 1; i >= 0; i--) {
                if ( sScorecardResultsMap.get(String.valueOf(i)) != null && sScorecardResultsMap.get(String.valueOf(i)).getScores().get(userId) != null) {
                    try{
                        holeInTable = mHolesMap.get(String.valueOf(i));
                    }catch (Exception e){}
                    int score = sScorecardResultsMap.get(String.valueOf(i)).getScores().get(userId);
                    sum += ScorecardUtil.getNetto(holeInTable.getStroke(), holeInTable.getPar(), score, sUserHandicap, ScorecardType.STROKEPLAY.getValue());
                }
            }

            // wrap around to the last hole of the played part
            int holesCount = 18;
            if (mScorecardTournament.getHolesPart() == HolesPartType.FIRST9.getValue()
                    || (mScorecardTournament.getHolesPart() == HolesPartType.ALL.getValue()
                    && mScorecardTournament.getHolesCount() == HOLES9)) {
                holesCount = 9;
            }

            for (int i = holesCount - 1; i >= startHoleM; i--) {
                if ( sScorecardResultsMap.get(String.valueOf(i)) != null && sScorecardResultsMap.get(String.valueOf(i)).getScores().get(userId) != null) {
                    try{
                        holeInTable = mHolesMap.get(String.valueOf(i));
                    }catch (Exception e){}
                    int score = sScorecardResultsMap.get(String.valueOf(i)).getScores().get(userId);
                    sum += ScorecardUtil.getNetto(holeInTable.getStroke(), holeInTable.getPar(), score, sUserHandicap, ScorecardType.STROKEPLAY.getValue());
                }
            }
        }

        return sum;
    }


    /**
     * Builds one hole row for userId: yards, par and stroke index from holeInfo, then score,
     * status, total and stats from result. A missing result leaves only the hole data and the
     * enter status.
     */
    private ScorecardTableItem getTableItem(int hole, Hole holeInfo, ScorecardResult result, String userId, Boolean enterStatus) {
        ScorecardTableItem item = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.VALUES);

        item.setsIsStrokeplay(sIsStrokeplay);

        item.setHole(hole);

        if (holeInfo != null) {
            item.setTees(holeInfo.getYards());
            item.setPar(holeInfo.getPar());
            item.setStrokeIndex(holeInfo.getStroke());
            item.setSumStatus(null);
            item.setScore(null);
        }
        if (result != null) {
            boolean pickUp = false;
            
            // A per-user pickup entry overrides the result-level pickup flag. The score shows as 0
            // only when both the result flag and the resolved flag are true.
            if (result.getScores() != null) {
                if (result.getPickups() != null){
                    if (result.getPickups().containsKey(userId)) {
                        pickUp = result.getPickups().get(userId);
                    } else {
                        pickUp = result.getPickUp();
                    }
                } else {
                    pickUp = result.getPickUp();
                }

                if (result.getPickUp() && pickUp) {
                    item.setScore(0);
                } else {
                    item.setScore(result.getScores().get(userId));
                }
            }

            // Without a handicap the stored netto is used; with one, status is recomputed from the
            // user's score. For strokeplay the total is the running sum, for stableford it is just
            // this hole's status. Any exception here, such as the user having no score on this
            // hole, leaves status and total as they were.
            try {
                if (sUserHandicap == null) {
                    if (sIsStrokeplay) {
                        item.setSumStatus(getCurrentUserStrokeplayStatus(hole));
                    } else {
                        item.setSumStatus(result.getNetto());
                    }
                    item.setStatus(result.getNetto());
                } else {
                    int score = result.getScores().get(userId);
                    ScorecardType type = sIsStrokeplay ?
                            ScorecardType.STROKEPLAY : ScorecardType.STABLEFORD;
                    int status = ScorecardUtil.getNetto(holeInfo.getStroke(),
                            holeInfo.getPar(), score,
                            sUserHandicap, type.getValue());
                    item.setStatus(status);
                    if (sIsStrokeplay) {
                        item.setSumStatus(getStrokeplayStatus( hole, userId, holeInfo));
                    } else {
                        item.setSumStatus(status);
                    }
                }
            } catch (Exception e) {
            }

            // Each hole row is tagged with the stored signed-in user id.
            item.setScorcardUserId(sManualUserId);

            item.setPutts(result.getPutts());
            item.setFairways(result.getFairway());
            item.setGir(result.getGir());
            item.setIsSandSave(result.getGreenSideBunkier());
            item.setIsUpDown(result.getUpAndDown());
            item.setPickUp(pickUp);

        }
        item.setmEnterStatus(enterStatus);
        return item;
    }

    /**
     * Front-nine table: a title row, holes 1 to 9 (keys "0" to "8") and an OUT total row, 11 rows
     * in all. enterStatus comes from the owner's tournament entry when an owner is given, else
     * from the enter_stats extra. It stays false when there is no players map, or when the owner
     * is missing from it, because that lookup throws and is caught.
     */
    public List<ScorecardTableItem> getPortraitFirstItems(String owner) {

        boolean enterStatus = false;
        try {
            if (getmTournamentPlayers != null) {
                if (owner != null && !owner.trim().equalsIgnoreCase("")) {
                    enterStatus = getmTournamentPlayers.get(owner).getEnterStatus();
                } else {
                    enterStatus = enterStats;
                }
            }
        } catch (Exception e) {
        }

        List<ScorecardTableItem> items = new ArrayList<>();
        ScorecardTableItem item = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);

        item.setmEnterStatus(enterStatus);

        item.setsIsStrokeplay(sIsStrokeplay);

        items.add(item);


        for (int i = 1; i < 10; i++) {
            item = getTableItem(i, mHolesMap.get(String.valueOf(i - 1)), sScorecardResultsMap.get(Integer.toString(i-1)), sManualUserId,
                    enterStatus);
            items.add(item);
        }

        item = getSum(ScorecardTableItem.ScorecardItemType.OUT, items, enterStatus);
        items.add(item);

        return items;

    }

    /**
     * Totals only the VALUES rows of items, skipping title rows. Picked-up holes add nothing to
     * score, putts or status. Fairways count only holes with a known par other than 3. Each stat
     * becomes a rounded percentage of the holes where it was recorded: 3 center fairways out of 5
     * give round(0.6 * 100) = 60.
     */
    public ScorecardTableItem getSum(ScorecardTableItem.ScorecardItemType scorecardItemType,
                                     List<ScorecardTableItem> items, Boolean enterStatus) {
        ScorecardTableItem item = new ScorecardTableItem(scorecardItemType);
        item.setsIsStrokeplay(sIsStrokeplay);
        Integer par = 0;
        Integer tees = 0;
        Integer score = 0;
        Integer status = 0;
        Integer putts = 0;

        Integer numberGirCenter = 0;
        Integer numberGirAll = 0;

        Integer numberFairwayCenter = 0;
        Integer numberFairwayAll = 0;

        Integer numberSandSaves = 0;
        Integer numberSandAll = 0;

        Integer numberUPDowns = 0;
        Integer numberUPDownsAll = 0;

        for (ScorecardTableItem it : items) {

            if (it.getItemType() == ScorecardTableItem.ScorecardItemType.VALUES) {
                if (it.getPar() != null) {
                    par += it.getPar();
                }
                if (it.getTees() != null) {
                    tees += it.getTees();
                }

                boolean pickUp;

                if (it.getPickUp() != null) {
                    pickUp = it.getPickUp();
                } else {
                    pickUp = false;
                }

                if (it.getScore() != null && !pickUp) {
                    score += it.getScore();
                }

                if (it.getStatus() != null) {
                    if (it.getPickUp() && pickUp){
                        status += 0;
                    } else {
                        status += it.getStatus();
                    }

                }

                if (it.getPutts() != null && !pickUp) {
                    putts += it.getPutts();
                }

                if (it.getFairways()!= null && it.getPar() != null && it.getPar() != 3) {
                    numberFairwayAll++;
                    if (it.getFairways() == CurrentHoleFragment.FairwaysDirection.CENTER.value() ) {
                        numberFairwayCenter++;
                    }
                }
                if (it.getGir() != null) {
                    numberGirAll++;
                    if (it.getGir() == CurrentHoleFragment.GirDirection.CENTER.value() ) {
                        numberGirCenter++;
                    }
                }
                if (it.isSandSave()!= null) {
                    numberSandAll++;
                    if (it.isSandSave()) {
                        numberSandSaves++;
                    }
                }
                if (it.isUpDown()!= null) {
                    numberUPDownsAll++;
                    if (it.isUpDown()) {
                        numberUPDowns++;
                    }
                }
            }
        }

        item.setScorcardUserId(sManualUserId);
        item.setPar(par);
        item.setTees(tees);
        item.setScore(score);
        item.setStatus(status);
        item.setPutts(putts);
        // With no recorded holes the division is 0.0 / 0.0, which is NaN, and Math.round turns NaN
        // into 0, so the percent shows 0.
        int percent = (int) Math.round(((double) numberFairwayCenter / (double) numberFairwayAll) * 100);
        item.setFairways(percent);

        percent = (int) Math.round(((double) numberGirCenter / (double) numberGirAll) * 100);
        item.setGir(percent);

        percent =  (int) Math.round(((double) numberSandSaves / (double) numberSandAll) * 100);
        item.setSandSave(percent);

        percent =  (int) Math.round(((double) numberUPDowns / (double) numberUPDownsAll) * 100);
        item.setUpDown(percent);

        item.setmEnterStatus(enterStatus);

        return item;
    }

    /**
     * Back-nine counterpart of getPortraitFirstItems: a title row, holes 10 to 18 (keys "9" to
     * "17") and an IN total row, with enterStatus resolved the same way.
     */
    public List<ScorecardTableItem> getPortraitSecondItems(String owner) {

        boolean enterStatus = false;
        try {
            if (getmTournamentPlayers != null) {
                if (owner != null && !owner.trim().equalsIgnoreCase("")) {
                    enterStatus = getmTournamentPlayers.get(owner).getEnterStatus();
                } else {
                    enterStatus = enterStats;
                }
            }
        } catch (Exception e) {
        }

        List<ScorecardTableItem> items = new ArrayList<>();
        ScorecardTableItem item = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);

        item.setsIsStrokeplay(sIsStrokeplay);

        item.setmEnterStatus(enterStatus);
        items.add(item);

        for (int i = 10; i < 19; i++) {
            item = getTableItem(i, mHolesMap.get(String.valueOf(i-1)), sScorecardResultsMap.get(Integer.toString(i-1)),
                    sManualUserId, enterStatus);
            items.add(item);
        }

        item = getSum(ScorecardTableItem.ScorecardItemType.IN, items, enterStatus);
        items.add(item);

        return items;
    }

    /**
     * Builds both adapters for the owner's rows. The back-nine table is built only for an 18-hole
     * card or a LAST9 part, the cases in which initView can show it.
     */
    private void initPortraitDataTable() {
        List<ScorecardTableItem> mPlayers = getPortraitFirstItems(ownerId);
        mTableTopAdapter = new RoundSummaryAdapter(mPlayers, this,false ,
                mScorecardTournament.getType(), isProAm,
                enterStats, mScorecardTournament.getLeaderboard(), allPlayers, false);

        if (mPlayers.size() > 0) {
            mTableTopRV.setAdapter(mTableTopAdapter);
        }
        // bottom table
        if (getHolesCount() == HOLES18 || getHolesPart() == HolesPartType.LAST9.getValue()) {
            List<ScorecardTableItem> mPlayersBottom = getPortraitSecondItems(ownerId);
            mTableBottomAdapter = new RoundSummaryAdapter(mPlayersBottom, this, false ,
                    mScorecardTournament.getType(), isProAm,
                    enterStats, mScorecardTournament.getLeaderboard(), allPlayers, false);

            if (mPlayersBottom.size() > 0) {
                mTableBottomRV.setAdapter(mTableBottomAdapter);
            }

        }
    }

        /**
         * Subscribes the presenter that initViewM created, then redraws both tables so their rows
         * are bound again.
         */
        @Override
    public void onResume() {
        super.onResume();
        mPresenter.subscribe();
        if (mTableBottomAdapter != null) {
            mTableBottomAdapter.notifyDataSetChanged();
        }
        if (mTableTopAdapter != null) {
            mTableTopAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the subscribe in onResume.
        mPresenter.unsubscribe();
    }


    @Override
    public void showEmptyView() {

    }

    @Override
    public void onError() {

    }


    @Override
    public void setBirdies(int birdies) {

    }

    @Override
    public void setEngles(int engles) {

    }

    @Override
    public void setAlbatros(int albatros) {

    }

    @Override
    public boolean isScorecardView() {
        return false;
    }

    @Override
    public void hideStableford() {
    }

    @Override
    public void hideStrokePlay() {
    }

    @Override
    public void setAverageStablefordScore(Double average) {
    }

    @Override
    public void setAverageScoreStrokePlay(Double average) {
    }

    /**
     * Strokeplay shows the score relative to par: null is blank, 0 is "E", and positive values get
     * a "+", so 3.0 becomes "+3" and -1.5 stays "-1.5". Stableford shows the number without a
     * sign. "#.#" keeps at most one decimal.
     */
    public void setAverageScore(Double average) {
        if (mScorecardType == ScorecardType.STROKEPLAY.getValue()) {
            if (average == null) {
                scoreTv.setText("");
            } else if (average == 0){
                scoreTv.setText("E");
            }
            else {
                DecimalFormat decimalFormat = new DecimalFormat("#.#");
                String scoreStringFormat = decimalFormat.format(average);
                if (average > 0){
                    scoreStringFormat = "+" + scoreStringFormat;
                }
                scoreTv.setText(scoreStringFormat);
            }
        } else {
            if (average == null) {
                scoreTv.setText("");
            } else {
                DecimalFormat decimalFormat = new DecimalFormat("#.#");
                scoreTv.setText(String.valueOf(decimalFormat.format(average)));
            }
        }

    }

    /**
     * Sets the text as spannable and colors the first occurrence of colorText green. With "62.5%"
     * and "%", index 4 to 5 is colored. colorText must occur in text.
     */
    private void setColor(TextView textView, String text, String colorText) {
        textView.setText(text, TextView.BufferType.SPANNABLE);
        Spannable spannable = (Spannable) textView.getText();
        int start = text.indexOf(colorText);
        int end = colorText.length() + start;
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.green)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Only percentFairways is shown. Concatenating a double keeps its decimal, so 50 shows as
     * "50.0%".
     */
    @Override
    public void setPercentFairways(double percentFairways, double centerLeft,
                                   double count, boolean showFairways) {
        setColor(fairwaysRoundTv, percentFairways + "%", "%");
    }

    @Override
    public void setPercentGir(double percentGir, double holesCount, double puttsCount, double centerRight,
                              double count2, boolean showBackgroundDrawable) {
        setColor(girRoundTv, percentGir + "%", "%");
    }

    /**
     * percentUpDowns is a fraction from 0 to 1. The text shows it times 100 with no decimals, so
     * 0.456 gives "46%", while the wheel takes the raw fraction. When hidden, the whole
     * up-and-down and bunker-save block goes.
     */
    @Override
    public void setPercentUpDowns(double percentUpDowns, boolean showUpDowns) {
        if (!showUpDowns) {
            upDownsTextView.setVisibility(View.GONE);
            upDownsBunkerSavesLayout.setVisibility(View.GONE);
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("#");
            upDownsTextView.setText(decimalFormat.format(percentUpDowns * 100) + "%");
            upDownsProgressWheel.setInstantProgress((float) percentUpDowns);
        }
    }

    /**
     * Same fraction convention as up-and-downs, so 0.25 shows "25%".
     */
    @Override
    public void setPercentBunkierSaves(double percentBunkierSaves) {
        DecimalFormat decimalFormat = new DecimalFormat("#");
        bunkierSavesTextView.setText(decimalFormat.format(percentBunkierSaves * 100) + "%");
        bunkierSavesProgressWheel.setInstantProgress((float) percentBunkierSaves);
    }

    /**
     * intValue truncates before formatting, so 31.8 shows "31". A null value would throw.
     */
    @Override
    public void setAveragePuttsPerRound(Double puttsPerRound, boolean showBackgroundDrawable) {
        DecimalFormat decimalFormat = new DecimalFormat("#");
        putsRoundTv.setText(decimalFormat.format(puttsPerRound.intValue()));
    }

    @Override
    public void setAveragePuttsPerHole(Double averagePuttsPerHole, boolean showBackgroundDrawable) {
        // At most one decimal, so 1.8333 shows "1.8".
        DecimalFormat decimalFormat = new DecimalFormat("#.#");

        averagePutsPerHoleTextView.setText(decimalFormat.format(averagePuttsPerHole));
    }

    /**
     * "#.0" always shows one decimal and drops a leading zero, so 4.0 shows "4.0" and 0.5 shows
     * ".5". Null clears the label.
     */
    @Override
    public void setPar3(Double score) {
        if (score == null) {
            par3Label.setText("");
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("#.0");
            par3Label.setText(decimalFormat.format(score));
        }
    }

    @Override
    public void setPar4(Double score) {
        if (score == null) {
            par4Label.setText("");
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("#.0");
            par4Label.setText(decimalFormat.format(score));
        }
    }

    @Override
    public void setPar5(Double score) {
        if (score == null) {
            par5Label.setText("");
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("#.0");
            par5Label.setText(decimalFormat.format(score));
        }
    }

    /**
     * Shows the netto total passed in the intent through setAverageScore, so a total of 0 reads
     * "E" in strokeplay.
     */
    @Override
    public void setAverageScoreScorecardPlay() {
        Double d = (double) nettoSum;
        setAverageScore( d);
    }

    @OnClick(R.id.iv_back)
    public void onBack(){
        if(isShareScreen) {
            setDefult();
        }else { finish(); }
    }

    @OnClick(R.id.endSummaryBtn)
    public void onBackEnd(){
        finish();
    }

    @Override
    public void setPresenter(RoundSummaryContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
