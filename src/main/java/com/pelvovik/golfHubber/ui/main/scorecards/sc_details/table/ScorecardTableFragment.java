/*
 * Shows one participant's scorecard as one or two horizontal hole tables under a header of
 * position, thru and score status, and can share the card as an image. onCreateView binds the
 * views and runs initFields, which reads the arguments, sets the tee colour and creates the
 * presenter. For a non-tournament card it takes the results the activity already holds; for a
 * tournament it asks the presenter and waits for onTournamentScorecardReceived. Both paths call
 * ScorecardTableGenerator.init before initView builds adapters for the current orientation. The
 * header comes from the netto/thru/rank arguments or, without a netto argument, from a
 * name-resolved and sorted leaderboard.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.data.remote.Tee;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.share.ScorecardImageGeneratorTask;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.share.ShareOptionChooserDialog;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.ScorecardUtil;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.pelvovik.golfHubber.utils.netto_comparator.LeaderboardStableSortingComparatorTeam;
import com.pelvovik.golfHubber.utils.netto_comparator.LeaderboardStrokeSortingComparatorTeam;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class ScorecardTableFragment extends Fragment implements ScorecardTableContract.View {

    /**
     * Compared with ScorecardTableGenerator.getHolesCount to decide whether one or both portrait
     * tables are shown and whether the second half is built at all.
     */
    public static final int HOLES18 = 18;
    public static final String TAG = "ScorecardTableFragment";
    public static final int HOLES9 = 9;
    @BindView(R.id.ly_score_card_profile)
    LinearLayout mScoreCardProfileLY;
    @BindView(R.id.teamScoreRadioG)
    RadioGroup teamScoreRadioG;
    @BindView(R.id.rv_sc_table_top)
    RecyclerView mTableTopRV;
    @BindView(R.id.rv_sc_table_bottom)
    RecyclerView mTableBottomRV;
    @BindView(R.id.table_parent)
    ViewGroup mParent;
    @BindView(R.id.tv_pos)
    TextView mPosTV;
    @BindView(R.id.tv_status)
    TextView mStatusTV;
    @BindView(R.id.tv_status_value)
    TextView mStatusValueTV;
    @BindView(R.id.tv_thru)
    TextView mThruTV;
    @BindView(R.id.svSeats)
    NestedScrollView svSeats;
    @BindView(R.id.screenShot)
    ImageButton screenShot;
    /**
     * Recomputed each time a table is built and passed to every adapter and to the share image
     * task, so sharing uses the value from the latest build.
     */
    boolean enterStatus;
    private ScorecardActivity mScorecardActivity;
    private ProfilesCache mProfileCache;
    private ScorecardImageGeneratorTask scorecardImageGeneratorTask;
    public static ScorecardTableFragment sInstance;
    boolean isProAm = false;
    boolean isFromProfile = false;
    private Context mContext;
    private String mScorecardOwnerId;
    private boolean isStrokeplay;
    private Float mHandicap;
    private String mUserRank;
    private ScorecardTableAdapter mTableTopAdapter;
    private ScorecardTableAdapter mTableBottomAdapter;
    /**
     * Set only by initTeeColor; stays null when that lookup fails, and null is then handed to each
     * adapter.
     */
    private ScorecardTableItem.ScorecardItemBackground mTeeBackground;
    private ScorecardTableContract.Presenter mPresenter;
    /**
     * Null until the activity's map is copied in initFields or the presenter delivers one;
     * initPortraitDataTable draws nothing while it is null.
     */
    private NavigableMap<String, ScorecardResult> mScorecardResultsMap;
    /**
     * Static, so it is shared by every instance of this class; initFields overwrites it and falls
     * back to the owner id when no participant argument is given.
     */
    public static String mParticipantId;
    private boolean isPlayerProfile;
    private String currentUerID;
    private int mNettoScore = 0;
    /**
     * Holds the thru text shown in the header: a hole number as text, or the raw "bundle_thru"
     * argument such as "f" or "-".
     */
    private String mHoleNumber = "0";
    /**
     * Gate for shareScorecard: set when a share starts, cleared by either task callback and
     * whenever the toolbar is set again.
     */
    private boolean isSharedClicked = false;
    /**
     * 1 is the points tab, 2 the stroke tab and 3 the status tab; handed to the adapters only when
     * the scorecard is pro-am.
     */
    private int selectedTab = 1;


    ///after configration change inCreateview does not call
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // initView rereads the orientation and rebuilds the adapters, switching between the two
        // portrait halves and the single landscape table.
        super.onConfigurationChanged(newConfig);
        initView();
    }

    /**
     * A radio group change fires both for the button being unchecked and for the one being
     * checked; only the checked event updates selectedTab and redraws, so one switch causes one
     * redraw.
     */
    @OnCheckedChanged({R.id.teamScoreRadioPoint, R.id.teamScoreRadioStatus, R.id.teamScoreRadioStroke})
    public void checkChangeM(CompoundButton button, boolean b) {

        switch (button.getId()) {
            case R.id.teamScoreRadioPoint:
                if (b) {
                    selectedTab = 1;
                    initView();
                }
                break;
            case R.id.teamScoreRadioStatus:
                if (b) {
                    selectedTab = 3;
                    initView();

                }
                break;
            case R.id.teamScoreRadioStroke:
                if (b) {
                    selectedTab = 2;
                    initView();

                }
                break;
        }
        // Runs for every event, the uncheck included, and always writes the current selectedTab,
        // so the stored value ends as the tab last selected.
        SharedPreferencesUtils.putString(mContext, "teamSelectedTab", String.valueOf(selectedTab));

    }


    /**
     * One shared instance is kept in a static field until that fragment is destroyed, so every
     * call in between returns the same fragment.
     */
    public static ScorecardTableFragment getInstance() {
        if (sInstance == null) {
            sInstance = new ScorecardTableFragment();
        }
        return sInstance;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_scorecard_table, container, false);
        // Binding has to come before initFields, which writes to the bound TextViews and layout.
        ButterKnife.bind(this, rootView);
        initFields();
        return rootView;
    }

    @OnClick(R.id.screenShot)
    void onScreenShowButtonClick() {
        // Captures svSeats, the scroll view around the table, not the whole screen.
        DataManager.getInstance().takeScreenshot(getActivity(), svSeats);
    }

    /**
     * Redraws the tables only when the activity is known; updatestats then refreshes the header,
     * and it returns at once when a "bundle_netto" argument was given.
     */
    public void updateView() {
        if (mScorecardActivity != null) {
            if (mScorecardActivity.getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_LANDSCAPE) {
                initLandscapeDataTable();
            } else {
                initPortraitDataTable();
            }
        }
        updatestats();
    }

    public void shareScorecard() {
        // Taps while an image is being generated are ignored until a callback clears the gate.
        if (!isSharedClicked) {
            isSharedClicked = true;
            if (scorecardImageGeneratorTask != null) {
                // Cancels any earlier generation before a new task replaces the reference.
                scorecardImageGeneratorTask.cancel(true);
            }

            try {
                // Falls back to the activity held by DataManager when initFields has not set the
                // field; exceptions here are dropped, so generation still starts even if the
                // progress bar or touch block could not be set.
                if (mScorecardActivity == null) {
                    mScorecardActivity = DataManager.getInstance().getScorecardActivity();
                }
                mScorecardActivity.setProgressbarVisibility(true);
                // Blocks touches on the window while the image is made; both callbacks clear the
                // flag again.
                mScorecardActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } catch (Exception e) {
            }

            scorecardImageGeneratorTask = new ScorecardImageGeneratorTask(mScorecardActivity,
                    mScorecardOwnerId,
                    mScorecardActivity.getClubId(), enterStatus);
            scorecardImageGeneratorTask.generate(new ScorecardImageGeneratorTask.Callback() {
                @Override
                public void onFinish(File file) {
                    isSharedClicked = false;
                    mScorecardActivity.setProgressbarVisibility(false);
                    mScorecardActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // The file URI is parsed back to a path and passed to FileProvider with the
                    // "com.pelvovik.golfHubber.provider" authority, giving a content URI that can
                    // be granted to the app picked in the chooser.
                    Uri uri = Uri.parse("file://" + file.getAbsolutePath());

                    ShareOptionChooserDialog.getInstance(FileProvider.getUriForFile(mScorecardActivity,
                            "com.pelvovik.golfHubber.provider",
                            new File(uri.getPath())),
                            mScorecardActivity.getEventName(),
                            "", null).show(mScorecardActivity.getSupportFragmentManager(),
                            ShareOptionChooserDialog.TAG);
                }

                @Override
                public void onError() {
                    // Resets the gate, restores touch and hides the progress bar before reporting
                    // the error, so the user can try again.
                    isSharedClicked = false;
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    mScorecardActivity.setProgressbarVisibility(false);
                    mScorecardActivity.showMessage(getString(R.string.error_share_scorecard));
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a running generation and drops the reference, so the next share always creates a
        // new task.
        if (scorecardImageGeneratorTask != null) {
            scorecardImageGeneratorTask.cancel(true);
            scorecardImageGeneratorTask = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared instance goes with its screen, so it keeps no finished activity or views and
        // the next screen gets a fresh fragment.
        if (sInstance == this) {
            sInstance = null;
        }
    }

    /**
     * Reads the arguments, prepares the generator or requests results, then fills the header.
     * Several steps sit in try blocks that drop exceptions, so a failure there leaves the affected
     * header fields as the layout shows them.
     */
    public void initFields() {

        try {
            // Any exception leaves isProAm at false.
            isProAm = getArguments().getBoolean("bundle_is_pro_m", false);
        } catch (
                Exception e) {
        }

        // The cast requires the fragment to be hosted by ScorecardActivity.
        mScorecardActivity = (ScorecardActivity) getActivity();
        mContext = getContext();
        mProfileCache = ProfilesCache.getInstance(mContext);
        currentUerID = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        isFromProfile = getArguments().getBoolean("check is from profile or other place", false);
        isPlayerProfile = getArguments().getBoolean("BUNDLE_PLAYER_PROFILE", false);
        mScorecardOwnerId = getArguments().getString("user_id");
        mParticipantId = getArguments().getString("bundle_participant_id");
        // Without a participant argument the card's owner is the participant, so the later
        // comparisons of the two ids are equal.
        if (mParticipantId == null)
            mParticipantId = mScorecardOwnerId;
        // Runs before any table is built, because every adapter receives mTeeBackground.
        initTeeColor();
        // mPresenter is assigned only through setPresenter and is used in the tournament branch
        // below, so this construction must come before that use.
        new ScorecardTablePresenter(mContext, this);

        isStrokeplay = mScorecardActivity.getTournamentScorecard().getType() ==
                ScorecardType.STROKEPLAY.getValue();
        mHandicap = mScorecardActivity.getParticipantHandicapIndi(mParticipantId);
        // This branch is taken whenever the activity is not a tournament: the results the activity
        // already holds are used, nothing is requested, and the tables are drawn at once.
        if (!mScorecardActivity.isTournament() && mScorecardOwnerId.equals(SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id")) || (!mScorecardActivity.isTournament())) {
            mScorecardResultsMap = mScorecardActivity.getmScorecardResultsMap();
            // An empty map keeps initPortraitDataTable from returning early, so the tables are
            // drawn with no results instead of being skipped.
            if (mScorecardResultsMap == null)
                mScorecardResultsMap = new TreeMap<>();
            // When the leaderboard has an entry under the participant id, the generator is keyed
            // by the participant; otherwise by the owner.
            if (mScorecardActivity.mTournament != null && mScorecardActivity.mTournament.getLeaderboard() != null && mScorecardActivity.mTournament.getLeaderboard().get(mParticipantId) != null) {

                ScorecardTableGenerator.init(mParticipantId, mScorecardResultsMap, isStrokeplay,
                        mHandicap, mContext);
            } else {
                ScorecardTableGenerator.init(mScorecardOwnerId, mScorecardResultsMap, isStrokeplay,
                        mHandicap, mContext);
            }
            initView();
        } else {
            // Tournament results arrive asynchronously; the tables are drawn in
            // onTournamentScorecardReceived.
            if (mScorecardActivity.isTournament()) {

                // If the participant id is not a key of the leaderboard, getOwnerId finds the key
                // whose inner map holds the participant, and the request uses that key instead.
                if (mScorecardActivity.mTournament.getLeaderboard().get(mParticipantId) != null) {
                    mPresenter.getTournamentScorecardResult(mScorecardActivity.getTournamentScorecard().getId(),
                            mParticipantId, mScorecardActivity.isTournament());
                } else {
                    String owner = getOwnerId(mScorecardActivity.mTournament, mParticipantId);
                    mPresenter.getTournamentScorecardResult(mScorecardActivity.getTournamentScorecard().getId(),
                            owner, mScorecardActivity.isTournament());
                }
            }
        }

        try {
            if (getArguments().containsKey("bundle_netto")) {
                mNettoScore = getArguments().getInt("bundle_netto");
                // For strokeplay a positive score gets a plus sign, e.g. 3 shows "+3", and the
                // pickup constant shows the nrS string; zero and negatives are shown as numbers,
                // e.g. -2 shows "-2".
                if (mScorecardActivity.getTournamentScorecard().getType().equals(ScorecardType.STROKEPLAY.getValue())) {
                    if (mNettoScore > 0) {
                        if (mNettoScore == Constants.STROKEPLAY_PICKUP_VALUE) {
                            mStatusTV.setText(getString(R.string.nrS));
                        } else {
                            mStatusTV.setText("+" + mNettoScore);
                        }
                    } else {
                        mStatusTV.setText("" + mNettoScore);
                    }
                } else {
                    mStatusTV.setText("" + mNettoScore);
                }

                // Taken together, the three checks below show zero as "E" on every strokeplay
                // card, pro-am or not; other card types keep "0".
                if (mScorecardActivity != null && mScorecardActivity.getTournamentScorecard() != null && mScorecardActivity.getTournamentScorecard().getType().equals(ScorecardType.STROKEPLAY.getValue()) && !isProAm) {
                    if (mNettoScore == 0) {
                        mStatusTV.setText("E");
                    }
                }

                if (isProAm && mScorecardActivity != null && mScorecardActivity.getTournamentScorecard() != null) {
                    if (mScorecardActivity.getTournamentScorecard().getType().equals(ScorecardType.STROKEPLAY.getValue()) && mNettoScore == 0) {
                        mStatusTV.setText("E");
                    }

                } else {
                    if (isProAm && mNettoScore == 0) {
                        mStatusTV.setText("E");
                    }
                }

            }

            // Marks whether the owner is one of the activity's "my players"; only for other
            // players does the thru shown depend on getIsLast3ScoreHide.
            boolean check_myplayer = false;
            List<Participant> myPlayers = mScorecardActivity.getMyPlayers();
            for (Participant myPlayer : myPlayers) {
                if (myPlayer.getId().equals(mScorecardOwnerId)) {
                    check_myplayer = true;
                }
            }

            if (getArguments().containsKey("bundle_thru")) {
                mHoleNumber = getArguments().getString("bundle_thru");
                // With hiding on and the owner not one of the user's players, the thru is replaced
                // by getLastThru: with the finished flag for "f", or with the parsed hole, e.g.
                // "12" calls getLastThru(owner, 12, false, activity).
                if (mHoleNumber.equalsIgnoreCase("f") && !check_myplayer && mScorecardActivity.mTournament.getIsLast3ScoreHide()) {

                    int thru = AppUtils.getLastThru(mScorecardOwnerId, 0, true, mScorecardActivity);
                    mThruTV.setText("" + thru);

                } else {
                    if (mHoleNumber != null && !mHoleNumber.equals("-") && !check_myplayer && mScorecardActivity.mTournament.getIsLast3ScoreHide()) {

                        // A thru text that is neither "f", "-" nor a number makes parseInt throw;
                        // the catch below then leaves the thru view unchanged.
                        int thru = AppUtils.getLastThru(mScorecardOwnerId, Integer.parseInt(mHoleNumber), false, mScorecardActivity);
                        mThruTV.setText("" + thru);

                    } else {
                        mThruTV.setText("" + mHoleNumber);
                    }

                }
            }
        } catch (Exception e) {
        }

        // The rank argument is shown exactly as passed, without the tie prefix that
        // findRankAndThru would add.
        if (getArguments().containsKey("bundle_rank")) {
            mUserRank = getArguments().getString("bundle_rank");
            mPosTV.setText("" + mUserRank);
        }
        try {
            // When "bundle_netto" was given, updatestats returns at once and the header keeps the
            // argument values set above.
            updatestats();

            // Taken together, these checks label every non-strokeplay card with "POINTS";
            // strokeplay cards keep the label from the layout.
            if (mScorecardActivity != null && mScorecardActivity.getTournamentScorecard() != null && !mScorecardActivity.getTournamentScorecard().getType().equals(ScorecardType.STROKEPLAY.getValue()) && !isProAm) {
                mStatusValueTV.setText("POINTS");
            }
            if (isProAm && (mScorecardActivity != null) && (mScorecardActivity.getTournamentScorecard() != null)) {

                if (!mScorecardActivity.getTournamentScorecard().getType().equals(ScorecardType.STROKEPLAY.getValue())) {
                    mStatusValueTV.setText("POINTS");
                }
            } else {
                if (isProAm) {
                    mStatusValueTV.setText("POINTS");
                }
            }
        } catch (Exception ex) {

            Log.d(TAG, ex.getMessage());
        }
        try {

            // Hides the profile header block when the "bundle_scorecard_come" argument is true.
            if (getArguments().getBoolean("bundle_scorecard_come")) {

                mScoreCardProfileLY.setVisibility(View.GONE);

            }

        } catch (Exception e) {
        }


    }

    private void sortLeaderboard(List<Leaderboard> leaderboards, boolean isLastPlayed) {

        ScorecardUtil.sortLeaderboardListByScore(leaderboards, mScorecardActivity.getTournamentScorecard().getType());

    }


    /**
     * Returns a new list: entries with both a netto sum and a name, sorted, followed by the rest
     * in input order. It also sets nettoSumHide on each sorted entry, the value used for the tie
     * check in findRankAndThru. The entries are the same objects as in the input list, so those
     * are changed too.
     */
    private List<Leaderboard> leaderboardListTemp(List<Leaderboard> leaderboardList) {

        List<Leaderboard> temp = new ArrayList<>();
        List<Leaderboard> unfilterleaderboard = new ArrayList<>();
        for (Leaderboard leaderboard : leaderboardList) {

            if (leaderboard.getNettoSum() != null && leaderboard.getParticipantName() != null) {
                temp.add(leaderboard);
            } else {
                unfilterleaderboard.add(leaderboard);
            }

        }

        if (mScorecardActivity.isTournament()) {

            // When a tournament hides the last three holes, other players' hidden sum leaves out
            // their last three holes, e.g. netto 5 with a last-three sum of 2 gives 3; the user's
            // own players keep their full sum.
            if (mScorecardActivity.mTournament.getIsLast3ScoreHide()) {

                for (int j = 0; j < temp.size(); j++) {
                    Leaderboard leaderboard = temp.get(j);
                    boolean IsmyPlayer = AppUtils.checkIsMyPlayer(mScorecardActivity.getMyPlayers(), leaderboard.getParticipant().getId());

                    if (IsmyPlayer) {

                        leaderboard.setNettoSumHide(leaderboard.getNettoSum());
                        // Removing and re-adding at the same index keeps the order; the setter has
                        // already updated the object.
                        temp.remove(j);
                        temp.add(j, leaderboard);

                    } else {
                        // A pickup total is not reduced: it becomes getLastNettoSum3 when
                        // getLastHoleStrokePick is true and stays the pickup value otherwise.
                        if (leaderboard.getNettoSum().equals(Constants.STROKEPLAY_PICKUP_VALUE)){
                            if(leaderboard.getLastHoleStrokePick())
                            leaderboard.setNettoSumHide(leaderboard.getLastNettoSum3());
                            else
                                leaderboard.setNettoSumHide(leaderboard.getNettoSum());
                        }else
                        leaderboard.setNettoSumHide(leaderboard.getNettoSum() - leaderboard.getLastNettoSum3());
                        temp.remove(j);
                        temp.add(j, leaderboard);

                    }
                }

            } else {

                // Without hiding, and for non-tournament cards, the hidden sum simply equals the
                // netto sum.
                for (int j = 0; j < temp.size(); j++) {

                    Leaderboard leaderboard = temp.get(j);
                    leaderboard.setNettoSumHide(leaderboard.getNettoSum());
                    temp.remove(j);
                    temp.add(j, leaderboard);

                }

            }

        } else {

            for (int j = 0; j < temp.size(); j++) {

                Leaderboard leaderboard = temp.get(j);
                leaderboard.setNettoSumHide(leaderboard.getNettoSum());
                temp.remove(j);
                temp.add(j, leaderboard);

            }

        }
        try {

            // Strokeplay and other types use different comparators; a sorting exception is dropped
            // and leaves the entries in input order.
            if (mScorecardActivity.getTournamentScorecard().getType().equals(ScorecardType.STROKEPLAY.getValue())) {

                Collections.sort(temp, new LeaderboardStrokeSortingComparatorTeam());
            } else {

                Collections.sort(temp, new LeaderboardStableSortingComparatorTeam());
            }

        } catch (Exception e) {

        }


        // Entries lacking a sum or a name always end up after the sorted ones.
        if (unfilterleaderboard.size() > 0) {
            temp.addAll(unfilterleaderboard);
        }

        return temp;

    }


    /**
     * Resolves a display name for every leaderboard participant through the profiles cache, then
     * hands the names to findRankAndThru. Nothing happens when a "bundle_netto" argument exists or
     * the activity has no scorecard.
     */
    private void updatestats() {
        try {

            if (getArguments().containsKey("bundle_netto")) {
                return;
            }

            if (mScorecardActivity != null && mScorecardActivity.getTournamentScorecard() != null) {

                String userId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");

                List<Leaderboard> allleaderboardListList = mScorecardActivity.getTournamentScorecard().getAllParticipantLeaderboard();

                // for key value pair profileid and profile name
                Map<String, String> mProfileNameForLeaderboardItem = new TreeMap<String, String>();

                int size;
                if (mScorecardActivity.isTournament())
                    size = mScorecardActivity.getAllPlayersTournamentList().size();

                else
                    size = allleaderboardListList.size();
                for (Leaderboard leaderboardItem : allleaderboardListList) {
                    // Each profile arrives through a callback; names are gathered until the map
                    // holds as many entries as the leaderboard list.
                    mProfileCache.getProfile(leaderboardItem.getParticipant().getId(), profile -> {


                        if (profile.getType() == ProfileType.USER.getValue()) {
                            ProfileUser user = (ProfileUser) profile;
                            mProfileNameForLeaderboardItem.put(user.getId(), user.getFullName());

                            // Only user and manual-user profiles add a name, so a profile of any
                            // other type, or a repeated id, keeps the count below the list size
                            // and the header is never filled from here.
                            if (mProfileNameForLeaderboardItem.size() >= allleaderboardListList.size()) {


                                findRankAndThru(mProfileNameForLeaderboardItem, allleaderboardListList);
                            }

                        } else {
                            if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
                                ProfileManual user = (ProfileManual) profile;
                                mProfileNameForLeaderboardItem.put(user.getId(), user.getName());
                                if (mProfileNameForLeaderboardItem.size() >= allleaderboardListList.size()) {
                                    findRankAndThru(mProfileNameForLeaderboardItem, allleaderboardListList);
                                }
                            }
                        }
                    });


                }
            }

        } catch (Exception ex) {

        }


    }

    /**
     * Writes the resolved names into the leaderboard entries, builds the sorted list, finds this
     * participant and fills position, thru and status. Each call rebuilds the header from scratch,
     * so running it again gives the same result for the same data.
     */
    private void findRankAndThru(Map<String, String> mProfileNameForLeaderboardItem, List<Leaderboard> allleaderboardListList) {
        String userId = mParticipantId;
        int i = 0;
        Leaderboard currentPlayer = null;

        // i follows the for-each order, so it always indexes the entry being visited.
        for (Leaderboard leaderboardItem2 : allleaderboardListList) {

            if (mProfileNameForLeaderboardItem.get(leaderboardItem2.getParticipant().getId()) != null) {

                allleaderboardListList.get(i).setParticipantName(mProfileNameForLeaderboardItem.get(leaderboardItem2.getParticipant().getId()));

            }

            i++;
        }
        List<Leaderboard> leadTemp = leaderboardListTemp(allleaderboardListList);

        Leaderboard leaderboardNonPlayer = new Leaderboard();
        leaderboardNonPlayer.setHeader(true);
        leaderboardNonPlayer.setParticipant(null);

        leaderboardNonPlayer.setBruttoSum(null);
        leaderboardNonPlayer.setNettoSum(null);
        // A header row with a null participant and null sums is put at index 0. The search below
        // for this card's participant therefore starts at 1. If the participant is not found,
        // position, thru and status keep what they show.
        leadTemp.add(0, leaderboardNonPlayer);

        int pos = 0;
        int playerIndex = 0;

        if (leadTemp != null && leadTemp.size() > 0) {
            // Ids are compared without regard to case.
            for (int j = 1; j < leadTemp.size(); j++) {
                String playerId = leadTemp.get(j).getParticipant().getId();
                if ((playerId != null && userId != null && playerId.equalsIgnoreCase(userId))) {
                    currentPlayer = leadTemp.get(j);
                    playerIndex = j;
                    break;
                }
            }
            if (currentPlayer == null) return;

            // The position is computed on the list that includes the header row.
            pos = ScorecardUtil.getPlayerPosition(leadTemp, playerIndex, false, null);

        }

        String rank = "";

        // A "T" prefix marks a tie with either neighbour's hidden sum, e.g. hidden sums [header,
        // -3, -1, -1] with the participant at index 3 give "T" plus the position; the header's
        // null sum never counts as a tie.
        if (leadTemp.get(playerIndex) != null && playerIndex > 0 && leadTemp.get(playerIndex - 1).getNettoSumHide() != null && leadTemp.get(playerIndex - 1).getNettoSumHide().equals(leadTemp.get(playerIndex).getNettoSumHide())) {

            rank = "T" + pos;


        } else if (playerIndex < (leadTemp.size() - 1) && leadTemp.get(playerIndex + 1).getNettoSumHide() != null && leadTemp.get(playerIndex + 1).getNettoSumHide().equals(leadTemp.get(playerIndex).getNettoSumHide())) {

            rank = "T" + pos;
        } else {
            rank = "" + pos;
        }

        // Same test as in initFields, but for the entry found in the leaderboard.
        boolean isMyPlayer = false;
        List<Participant> myPlayers = mScorecardActivity.getMyPlayers();
        for (Participant myPlayer : myPlayers) {
            if (myPlayer.getId().equals(currentPlayer.getParticipant().getId())) {
                isMyPlayer = true;
            }

        }
        String holeNumber = "";
        // A finished player shows "F", unless last-three hiding applies to someone other than the
        // user's players; then getLastThru with the finished flag gives a hole number instead.
        if (currentPlayer.getFinished() != null && currentPlayer.getFinished()) {


            if (mScorecardActivity.mTournament != null && !isMyPlayer && mScorecardActivity.mTournament.getIsLast3ScoreHide()) {

                int thru = AppUtils.getLastThru(currentPlayer.getParticipant().getId(),
                        currentPlayer.getHoleNumber(), true, mScorecardActivity);
                holeNumber = String.valueOf(thru);

                mThruTV.setText("" + holeNumber);


            } else {

                mThruTV.setText("F");
            }

        } else {

            // An unfinished player shows the current hole, adjusted by getLastThru under the same
            // hiding rule, or "-" when no hole is known.
            Integer hole_number = currentPlayer.getHoleNumber();

            if (hole_number != null) {
                if (mScorecardActivity.mTournament != null && !isMyPlayer && mScorecardActivity.mTournament.getIsLast3ScoreHide()) {
                    hole_number = AppUtils.getLastThru(currentPlayer.getParticipant().getId(),
                            hole_number, false, mScorecardActivity);
                    mHoleNumber = String.valueOf(hole_number);
                } else {
                    mHoleNumber = String.valueOf(hole_number);
                }
                mThruTV.setText("" + mHoleNumber);
            } else {
                mThruTV.setText("-");
            }

        }

        // The status uses the full netto sum, not the hidden sum used for ranking: zero is "E" for
        // strokeplay and "0" otherwise, a positive strokeplay sum gets "+" or the nrS string for
        // the pickup constant, and other values are shown as plain numbers.
        String netto = "-";

        if (currentPlayer.getNettoSum() != null) {
            if (currentPlayer.getNettoSum() == 0) {

                if (mScorecardActivity.getTournamentScorecard().getType().equals(ScorecardType.STROKEPLAY.getValue())) {
                    netto = "E";
                } else {
                    netto = "0";
                }

            } else if (mScorecardActivity.getTournamentScorecard().getType().equals(ScorecardType.STROKEPLAY.getValue()) && currentPlayer.getNettoSum() > 0) {
                if (currentPlayer.getNettoSum().equals(Constants.STROKEPLAY_PICKUP_VALUE)) {

                    netto = getString(R.string.nrS);

                } else {

                    netto = "+" + currentPlayer.getNettoSum() + "";
                }
            } else {
                netto = currentPlayer.getNettoSum() + "";
            }

        }


        mStatusTV.setText("" + netto);
        mPosTV.setText("" + rank);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes before redrawing so the presenter is active while the tables are rebuilt;
        // onPause undoes this before the superclass call.
        mPresenter.subscribe();
        initView();
    }

    @Override
    public void onPause() {
        mPresenter.unsubscribe();
        super.onPause();
    }

    /**
     * Resets the share gate each time, so a toolbar set after an interrupted share can start a new
     * one.
     */
    public void setToolbar() {
        try {
            if (mScorecardActivity != null) {


                isSharedClicked = false;
                mScorecardActivity.setToolbar(mScorecardActivity.getEventName(),
                        R.mipmap.share_new,
                        v -> shareScorecard());
            }
        } catch (Exception e) {
        }
    }

    /**
     * The parameter hides the field; the share action still runs shareScorecard, which uses the
     * field or the DataManager fallback.
     */
    public void setToolbar(ScorecardActivity mScorecardActivity) {
        if (mScorecardActivity != null) {
            try {
                isSharedClicked = false;
                mScorecardActivity.setToolbar(mScorecardActivity.getEventName(),
                        R.mipmap.share_new,
                        view -> shareScorecard());
            } catch (Exception ex) {
            }

        }
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);

        // Setting the toolbar only when the fragment becomes visible gives the activity this
        // fragment's title and share button at that moment.
        if (visible) {
            setToolbar();
        }
    }

    @Override
    public void onGotoProfile(Participant member, int position, Profile profile, int type) {

    }


    @Override
    public void setPresenter(ScorecardTableContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Stores the delivered results and keys the generator by the participant id, or by the owner
     * id when that is null, before redrawing.
     */
    @Override
    public void onTournamentScorecardReceived(NavigableMap<String, ScorecardResult> mScorecardResultsMap,
                                              String ownerId) {
        this.mScorecardResultsMap = mScorecardResultsMap;
        if (mParticipantId != null) {
            ScorecardTableGenerator.init(mParticipantId, mScorecardResultsMap, isStrokeplay,
                    mHandicap, mContext);

        } else {
            ScorecardTableGenerator.init(mScorecardOwnerId, mScorecardResultsMap, isStrokeplay,
                    mHandicap, mContext);
        }
        initView();
    }

    /**
     * Finds the tee's colour in the club's course and tee maps; when the club has no courses the
     * tee name itself is used as the colour key. The key is lowercased for the enum lookup, and
     * any failure, such as a missing course or tee, leaves mTeeBackground null.
     */
    private void initTeeColor() {
        try {
            String courseName = mScorecardActivity.getTournamentScorecard().getCourse();
            String teeName = mScorecardActivity.getTournamentScorecard().getTee();
            String color;
            if (mScorecardActivity.getClub() != null && mScorecardActivity.getClub().getCourses() != null) {
                Tee tee = mScorecardActivity.getClub().getCourses().get(courseName).getTees().get(teeName);
                color = tee.getColor();
            } else {
                color = teeName;
            }
            mTeeBackground = ScorecardTableItem.ScorecardItemBackground.getEnum(color.toLowerCase());
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing before onCreateView has bound the views. Fresh layout managers are set on each
     * call.
     */
    public void initView() {
        LinearLayoutManager rvLayoutManagerTop = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        if (mTableTopRV != null) {
            mTableTopRV.setLayoutManager(rvLayoutManagerTop);
            mTableTopRV.setNestedScrollingEnabled(false);
            LinearLayoutManager rvLayoutManagerBottom = new LinearLayoutManager(mContext,
                    LinearLayoutManager.HORIZONTAL, false);
            mTableBottomRV.setLayoutManager(rvLayoutManagerBottom);
            mTableBottomRV.setNestedScrollingEnabled(false);

            // Nine holes show one table: the bottom for LAST9, the top otherwise. Eighteen holes
            // show the bottom for LAST9, the top for FIRST9, and both otherwise. Any other count
            // leaves visibility as it was.
            if (ScorecardTableGenerator.getHolesCount(mScorecardActivity) == HOLES9) {
                if (ScorecardTableGenerator.getHolesPart(mScorecardActivity) !=
                        HolesPartType.LAST9.getValue()) {
                    mTableTopRV.setVisibility(View.VISIBLE);
                    mTableBottomRV.setVisibility(View.GONE);
                } else {
                    mTableTopRV.setVisibility(View.GONE);
                    mTableBottomRV.setVisibility(View.VISIBLE);
                }
            } else if (ScorecardTableGenerator.getHolesCount(mScorecardActivity) == HOLES18) {
                if (ScorecardTableGenerator.getHolesPart(mScorecardActivity) == HolesPartType.LAST9.getValue()) {

                    mTableTopRV.setVisibility(View.GONE);
                    mTableBottomRV.setVisibility(View.VISIBLE);

                } else if (ScorecardTableGenerator.getHolesPart(mScorecardActivity) == HolesPartType.FIRST9.getValue()) {
                    mTableTopRV.setVisibility(View.VISIBLE);
                    mTableBottomRV.setVisibility(View.GONE);
                } else {
                    mTableTopRV.setVisibility(View.VISIBLE);
                    mTableBottomRV.setVisibility(View.VISIBLE);
                }
            }

            // In landscape the single-table builder afterwards forces the top visible and the
            // bottom hidden, overriding the choice above.
            if (mScorecardActivity.getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_LANDSCAPE) {
                initLandscapeDataTable();
            } else {
                initPortraitDataTable();
            }
        }
    }

    private String getOwnerId(ScorecardBase scorecardResponse) {
        String scorecardId = null;
        Map<String, Map<String, Leaderboard>> leaderboardMap = scorecardResponse.getLeaderboard();
        for (Map.Entry<String, Map<String, Leaderboard>> entry : leaderboardMap.entrySet()) {
            Map<String, Leaderboard> leaderboardMap2 = entry.getValue();
            for (Map.Entry<String, Leaderboard> innerEntry : leaderboardMap2.entrySet()) {
                if (innerEntry.getKey().equals(currentUerID)) {
                    scorecardId = entry.getKey();
                    break;
                }
            }

        }
        return scorecardId;

    }

    /**
     * Returns the outer leaderboard key whose inner map contains participantID, or null when none
     * does. The break ends only the inner scan, so when several outer entries contain it, the last
     * one visited is returned.
     */
    private String getOwnerId(ScorecardBase scorecardResponse, String participantID) {
        String scorecardId = null;
        Map<String, Map<String, Leaderboard>> leaderboardMap = scorecardResponse.getLeaderboard();

        for (Map.Entry<String, Map<String, Leaderboard>> entry : leaderboardMap.entrySet()) {
            Map<String, Leaderboard> leaderboardMap2 = entry.getValue();

            for (Map.Entry<String, Leaderboard> innerEntry : leaderboardMap2.entrySet()) {
                if (innerEntry.getKey().equals(participantID)) {

                    scorecardId = entry.getKey();
                    break;
                }
            }

        }

        return scorecardId;

    }

    /**
     * Builds the top half and, for 18 holes, the bottom half. enterStatus comes from the scorecard
     * when it is a Scorecard; otherwise it comes from the first row's getmEnterStatus. Viewing
     * another participant's card from a profile always forces it to false.
     */
    private void initPortraitDataTable() {
        if (mScorecardResultsMap == null) {
            return;
        }
        List<ScorecardTableItem> firstPart =
                ScorecardTableGenerator.getPortraitFirstItems(mScorecardActivity, mParticipantId);
        try {
            enterStatus = ((Scorecard) mScorecardActivity.getTournamentScorecard()).getEnterStats();
            if (isFromProfile && !mScorecardOwnerId.equalsIgnoreCase(mParticipantId)) {
                enterStatus = false;
            }

            mTableTopAdapter =
                    new ScorecardTableAdapter(firstPart, mContext, mTeeBackground, false,
                            shouldHideTableRows(),
                            mScorecardActivity.getTournamentScorecard().getType(), isProAm, mScorecardActivity, enterStatus);
        } catch (Exception e) {
            if (isFromProfile && !mScorecardOwnerId.equalsIgnoreCase(mParticipantId)) {
                enterStatus = false;

                mTableTopAdapter =
                        new ScorecardTableAdapter(firstPart, mContext, mTeeBackground, false,
                                shouldHideTableRows(),
                                mScorecardActivity.getTournamentScorecard().getType(), isProAm, mScorecardActivity, enterStatus);

            } else {
                enterStatus = firstPart.get(0).getmEnterStatus();


                mTableTopAdapter =
                        new ScorecardTableAdapter(firstPart, mContext, mTeeBackground, false,
                                shouldHideTableRows(),
                                mScorecardActivity.getTournamentScorecard().getType(), isProAm, mScorecardActivity, enterStatus);


            }


        }

        // The adapter is attached only when there are rows, so an empty result leaves any earlier
        // adapter on the view.
        if (firstPart.size() > 0) {
            // The selected team tab is passed only for pro-am scorecards; other adapters keep
            // their own default.
            if (mScorecardActivity.getTournamentScorecard().getProAm() != null) {
                boolean proAm = mScorecardActivity.getTournamentScorecard().getProAm();
                if (proAm) {
                    mTableTopAdapter.setSelectedTab(selectedTab);
                }
            }


            mTableTopRV.setAdapter(mTableTopAdapter);
        }

        if (ScorecardTableGenerator.getHolesCount(mScorecardActivity) == HOLES18) { // 18 holes = 2
            // bottom items rows
            List<ScorecardTableItem> secondPart = ScorecardTableGenerator.getPortraitSecondItems(mScorecardActivity,
                    mParticipantId);
            try {
                enterStatus = ((Scorecard) mScorecardActivity.getTournamentScorecard()).getEnterStats();
                if (isFromProfile && !mScorecardOwnerId.equalsIgnoreCase(mParticipantId)) {
                    enterStatus = false;
                }

                mTableBottomAdapter =
                        new ScorecardTableAdapter(secondPart, mContext, mTeeBackground, false,
                                shouldHideTableRows(),
                                mScorecardActivity.getTournamentScorecard().getType(), isProAm, mScorecardActivity, enterStatus);
            } catch (Exception e) {
                if (isFromProfile && !mScorecardOwnerId.equalsIgnoreCase(mParticipantId)) {
                    enterStatus = false;


                    mTableBottomAdapter =
                            new ScorecardTableAdapter(secondPart, mContext, mTeeBackground, false,
                                    shouldHideTableRows(),
                                    mScorecardActivity.getTournamentScorecard().getType(), isProAm, mScorecardActivity, false);

                } else {
                    // The bottom half's fallback also reads the first half's first row, so both
                    // halves share one enterStatus.
                    enterStatus = firstPart.get(0).getmEnterStatus();

                    mTableBottomAdapter =
                            new ScorecardTableAdapter(secondPart, mContext, mTeeBackground, false,
                                    shouldHideTableRows(),
                                    mScorecardActivity.getTournamentScorecard().getType(), isProAm, mScorecardActivity, enterStatus);


                }


            }
            if (secondPart.size() > 0) {
                if (mScorecardActivity.getTournamentScorecard().getProAm() != null) {
                    boolean proAm = mScorecardActivity.getTournamentScorecard().getProAm();
                    if (proAm) {
                        mTableBottomAdapter.setSelectedTab(selectedTab);
                    }
                }
                mTableBottomRV.setAdapter(mTableBottomAdapter);
            }
        }
    }

    /**
     * Uses one table holding every hole in the top view and hides the bottom one; no team tab is
     * passed to this adapter.
     */
    private void initLandscapeDataTable() {
        mTableTopRV.setVisibility(View.VISIBLE);
        mTableBottomRV.setVisibility(View.GONE);

        List<ScorecardTableItem> landscapeRows = ScorecardTableGenerator.getLandscapeItems(mScorecardActivity,
                mParticipantId);
        try {
            enterStatus = ((Scorecard) mScorecardActivity.getTournamentScorecard()).getEnterStats();

            if (isFromProfile && !mScorecardOwnerId.equalsIgnoreCase(mParticipantId)) {
                enterStatus = false;
            }

            mTableTopAdapter =
                    new ScorecardTableAdapter(landscapeRows, mContext, mTeeBackground, false,
                            shouldHideTableRows(),
                            mScorecardActivity.getTournamentScorecard().getType(), isProAm, mScorecardActivity, enterStatus);
        } catch (Exception e) {
            if (isFromProfile && !mScorecardOwnerId.equalsIgnoreCase(mParticipantId)) {
                enterStatus = false;
                mTableTopAdapter =
                        new ScorecardTableAdapter(landscapeRows, mContext, mTeeBackground, false,
                                shouldHideTableRows(),
                                mScorecardActivity.getTournamentScorecard().getType(), isProAm, mScorecardActivity, false);

            } else {
                enterStatus = landscapeRows.get(0).getmEnterStatus();
                mTableTopAdapter =
                        new ScorecardTableAdapter(landscapeRows, mContext, mTeeBackground, false,
                                shouldHideTableRows(),
                                mScorecardActivity.getTournamentScorecard().getType(), isProAm, mScorecardActivity, enterStatus);
            }


        }
        if (landscapeRows.size() > 0) {
            mTableTopRV.setAdapter(mTableTopAdapter);
        }

    }

    /**
     * Returns true for a manual user or when the participant differs from the owner, e.g. owner
     * "A" and participant "B" give true; the result is passed to every adapter.
     */
    private boolean shouldHideTableRows() {
        boolean isManualUser = getArguments().getBoolean("bundle_is_manual", false);
        boolean isAnotherPlayers = mParticipantId != null && !mParticipantId.equals(mScorecardOwnerId);
        return isManualUser || isAnotherPlayers;
    }

}
