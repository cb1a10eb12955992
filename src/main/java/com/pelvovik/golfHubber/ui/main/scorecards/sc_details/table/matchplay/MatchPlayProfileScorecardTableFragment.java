/*
 * Shows a match-play scorecard as two horizontal tables for the front and back nine, with a
 * selector for the score display mode, a screenshot button and a share flow. onCreateView binds
 * the views and initV reads the arguments, creates the presenter and asks it for the results.
 * onTournamentScorecardReceived stores them, and updateView then fetches each leaderboard
 * participant's profile from ProfilesCache, applies handicaps, and rebuilds the tables through
 * initPortraitDataTable. The activity, owner id, profile list and instance are held in static
 * fields, so they are shared by every instance of this fragment and the most recent one sets them.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.matchplay;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.ScorecardTableContract;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.ScorecardTableGenerator;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.ScorecardTablePresenter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.share.ScorecardImageGeneratorTask;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.share.ShareOptionChooserDialog;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class MatchPlayProfileScorecardTableFragment extends Fragment implements ScorecardTableContract.View {
    public ProfileUser mMatchprofile;
    @BindView(R.id.table_parent)
    ViewGroup mParent;

    @BindView(R.id.svSeats)
    NestedScrollView svSeats;

    @BindView(R.id.rv_sc_table_top)
    RecyclerView mTableTopRV;
    @BindView(R.id.rv_sc_table_bottom)
    RecyclerView mTableBottomRV;
    /**
     * Filled in initV from the "check is from profile or other place" argument.
     */
    boolean isFromProfile = false;
    @BindView(R.id.screenShot)
    ImageButton screenShot;
    @BindView(R.id.layout)
    LinearLayout layout;

    @BindView(R.id.matchScoreRadioG)
    RadioGroup matchScoreRadioG;

    @BindView(R.id.matchScoreRadioPoint)
    RadioButton matchScoreRadioPoint;

    @BindView(R.id.matchScoreRadioStroke)
    RadioButton matchScoreRadioStroke;

    @BindView(R.id.matchScoreRadioStatus)
    RadioButton matchScoreRadioStatus;

    /**
     * Holds only the point and status buttons, not the stroke button.
     */
    @BindViews({R.id.matchScoreRadioPoint, R.id.matchScoreRadioStatus})
    List<RadioButton> radioButtons;

    /**
     * Compared with ScorecardTableGenerator.getHolesCount to choose which tables are shown and
     * filled.
     */
    public static final int HOLES9 = 9;
    public static final int HOLES18 = 18;
    /**
     * Returned by newInstance and cleared in onDestroy.
     */
    private static MatchPlayProfileScorecardTableFragment sInstance;

    private MatchplayScorecardTableAdapter mTableTopAdapter;
    private MatchplayScorecardTableAdapter mTableBottomAdapter;
    private ScorecardTableContract.Presenter mPresenter;
    /**
     * Stays null until the presenter delivers results, and initPortraitDataTable does nothing
     * while it is null.
     */
    private NavigableMap<String, ScorecardResult> mScorecardResultsMap;
    private Float mHandicap;
    private String mUserRank;
    private int mNettoScore = 0;
    private String mHoleNumber = "0";
    /**
     * Static, so it is shared across instances. Callbacks check it for null because onDestroy may
     * clear it while work is still pending.
     */
    private static ScorecardActivity mScorecardActivity;
    private static String mScorecardOwnerId;
    private String mParticipantId;
    private Context mContext;

    private ScorecardTableItem.ScorecardItemBackground mTeeBackground;
    private ScorecardImageGeneratorTask scorecardImageGeneratorTask;
    /**
     * Static list built in initUpdateScoreM and passed both to the table generator and to the
     * share image task.
     */
    private static ArrayList<Profile> mProfileList;

    ArrayList<Profile> mProfileListTemp = new ArrayList<>();

    /**
     * Display mode passed to both adapters: 1 for point, 2 for stroke and 3 for status, which is
     * the default.
     */
    private Integer selectedTab = 3;
    private static FragmentManager fragmentManager;
    private boolean enterStatus = false;
    private String currentUerID;

    private ProfilesCache mProfileCache;

    /**
     * Only the button that becomes checked changes the mode and redraws the tables. The button
     * being unchecked also fires, and in both cases the current mode is saved under
     * "teamSelectedTab", a key this class never reads back.
     */
    @OnCheckedChanged({R.id.matchScoreRadioPoint, R.id.matchScoreRadioStatus, R.id.matchScoreRadioStroke})
    public void checkChangeM(CompoundButton button, boolean isChecked) {

        switch (button.getId()) {
            case R.id.matchScoreRadioPoint:
                if (isChecked) {
                    selectedTab = 1;
                    initView();
                }
                break;
            case R.id.matchScoreRadioStatus:
                if (isChecked) {
                    selectedTab = 3;
                    initView();
                }
                break;
            case R.id.matchScoreRadioStroke:
                if (isChecked) {
                    selectedTab = 2;
                    initView();
                }
                break;
        }

        SharedPreferencesUtils.putString(mContext, "teamSelectedTab", String.valueOf(selectedTab));

    }

    /**
     * Hands back the same object until onDestroy clears it, so callers before that share one
     * fragment and its arguments.
     */
    public static MatchPlayProfileScorecardTableFragment newInstance() {
        if (sInstance == null) {
            sInstance = new MatchPlayProfileScorecardTableFragment();
        }
        return sInstance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sInstance = null;
        if (mScorecardActivity == getActivity()) {
            mScorecardActivity = null;
        }
    }

    /**
     * Rows are hidden for a manual scorecard or when a participant other than the owner is viewed.
     * For example, participant "A" with owner "B" gives true, while a null participant id leaves
     * only the manual flag.
     */
    private boolean shouldHideTableRows() {
        boolean isManual = getArguments().getBoolean("bundle_is_manual", false);
        boolean isOtherParticipant = (mParticipantId != null && !mParticipantId.equals(mScorecardOwnerId));
        return isManual || isOtherParticipant;
    }


    @OnClick(R.id.screenShot)
    public void onScreenShotClick() {
        // Captures only the layout view, not the whole screen.
        DataManager.getInstance().takeScreenshot(getActivity(), layout);
    }

    // This function is called every orientation change
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rebuilds the layout managers and adapters so the tables fit the new configuration.
        initView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before initV, which reads matchScoreRadioG and svSeats.
        View view = inflater.inflate(R.layout.fragment_match_play_screcard_table, container, false);
        ButterKnife.bind(this, view);
        initV();
        return view;
    }

    private void initV() {

        // The cast makes this fragment usable only inside a ScorecardActivity.
        mScorecardActivity = (ScorecardActivity) getActivity();
        mProfileCache = ProfilesCache.getInstance(mContext = getContext());
        currentUerID = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        isFromProfile = getArguments().getBoolean("check is from profile or other place");
        mScorecardOwnerId = getArguments().getString("user_id");
        mParticipantId = getArguments().getString("bundle_participant_id");
        initTeeColor();

        // The new presenter is not kept in this variable. mPresenter is assigned only through
        // setPresenter, and initV uses it a few lines below.
        new ScorecardTablePresenter(mContext, this);
        mHandicap = mScorecardActivity.getParticipantHandicap(mParticipantId);
        // Plain match play hides the mode selector and gives the seat scroll view a top margin of
        // 40 pixels, since setMargins takes pixels.
        if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
            matchScoreRadioG.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) svSeats.getLayoutParams();

            layoutParams.setMargins(0, 40, 0, 0);

            svSeats.setLayoutParams(layoutParams);

        } else {
            matchScoreRadioG.setVisibility(View.VISIBLE);
        }
        // The reply comes back through onTournamentScorecardReceived.
        mPresenter.getTournamentScorecardResult(mScorecardActivity.getTournamentScorecard().getId(), mScorecardOwnerId, mScorecardActivity.isTournament());
    }

    /**
     * Uses the tee string itself as the colour when the club or its courses are missing. Otherwise
     * it looks up the course by name and then the tee by name. Any failure, such as an unknown
     * course or tee, is swallowed and leaves mTeeBackground unchanged, which is null on first use.
     */
    private void initTeeColor() {
        try {
            String mTeeName = mScorecardActivity.getTournamentScorecard().getCourse();
            String mTeeColor = mScorecardActivity.getTournamentScorecard().getTee();
            String mTeeColorRealName = mScorecardActivity.getClub() == null || mScorecardActivity.getClub().getCourses() == null ? mTeeColor : mScorecardActivity.getClub().getCourses().get(mTeeName).getTees().get(mTeeColor).getColor();
            mTeeBackground = ScorecardTableItem.ScorecardItemBackground.getEnum(mTeeColorRealName.toLowerCase());
        } catch (Exception ignored) {
        }
    }

    /**
     * Also runs from onResume, configuration changes and mode changes. The null check skips all
     * work before the views are bound.
     */
    public void initView() {

        LinearLayoutManager mLayoutManagerTopLeaderBoard = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        if (mTableTopRV != null) {
            mTableTopRV.setLayoutManager(mLayoutManagerTopLeaderBoard);
            mTableTopRV.setNestedScrollingEnabled(false);

            LinearLayoutManager mLayoutManagerBottomLeaderBoard = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            mTableBottomRV.setLayoutManager(mLayoutManagerBottomLeaderBoard);
            mTableBottomRV.setNestedScrollingEnabled(false);

            // For 9 holes the top table is shown unless the part is LAST9. For 18 holes, LAST9
            // shows only the bottom table, FIRST9 only the top, and any other part both. Other
            // hole counts leave visibility as it was.
            if (ScorecardTableGenerator.getHolesCount(mScorecardActivity) == HOLES9) {
                if (ScorecardTableGenerator.getHolesPart(mScorecardActivity) != HolesPartType.LAST9.getValue()) {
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

            initPortraitDataTable();
        }
    }

    /**
     * Generator state is set up for the viewed participant, or for the owner when no participant
     * id was given, before both item lists are requested.
     */
    private void initPortraitDataTable() {
        if (mScorecardResultsMap == null) {
            return;
        }
        if (mParticipantId != null) {
            ScorecardTableGenerator.init(mParticipantId, mScorecardResultsMap, false, mHandicap, mContext);
        } else {
            ScorecardTableGenerator.init(mScorecardOwnerId, mScorecardResultsMap, false, mHandicap, mContext);
        }
        List<ScorecardTableItem> tableItemsFirst = ScorecardTableGenerator.getPortraitFirstMatchplayItems(mScorecardActivity, mProfileList);
        List<ScorecardTableItem> tableItemsSecond = ScorecardTableGenerator.getPortraitSecondMatchItems(mScorecardActivity, mProfileList);
        // An empty or null list leaves the previous adapter in place. New adapters take the
        // current selectedTab, so a mode change only appears after this rebuild.
        if (tableItemsFirst != null && tableItemsFirst.size() > 0) {
            mTableTopAdapter = new MatchplayScorecardTableAdapter(tableItemsFirst, mContext, mTeeBackground,
                    false, shouldHideTableRows(), mScorecardActivity, selectedTab, true,false);
            mTableTopAdapter.setOwnerId(mScorecardOwnerId);
            mTableTopRV.setAdapter(mTableTopAdapter);
        }

        // The bottom table gets a new adapter only for 18-hole rounds.
        if (tableItemsSecond != null && tableItemsSecond.size() > 0 && ScorecardTableGenerator.getHolesCount(mScorecardActivity) == HOLES18) {

            mTableBottomAdapter = new MatchplayScorecardTableAdapter(tableItemsSecond, mContext, mTeeBackground,
                    false, shouldHideTableRows(), mScorecardActivity, selectedTab, false,false);
            mTableBottomAdapter.setOwnerId(mScorecardOwnerId);
            mTableBottomRV.setAdapter(mTableBottomAdapter);
        }
    }


    @Override
    public void onTournamentScorecardReceived(NavigableMap<String, ScorecardResult> scorecardResultsMap, String holeNumber) {
        // The map is stored before updateView so that every profile callback can draw the tables
        // from it.
        this.mScorecardResultsMap = scorecardResultsMap;

        updateView();
    }

    @Override
    public void onGotoProfile(Participant profile, int bundleForSameUser, Profile resultsObject, int ownerId) {

    }


    @Override
    public void setPresenter(ScorecardTableContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * One TreeMap, keyed and ordered by profile id, is shared by all callbacks. Each arriving
     * profile is added and the tables are rebuilt, so they are redrawn once per profile and show
     * partial lists until every profile has arrived.
     */
    public void updateView() {

        if (mScorecardActivity != null) {
            Map<String, Profile> sortedMap = new TreeMap<>();

            for (int i = 0; i < mScorecardActivity.mParticipantsLeaderboardList.size(); i++) {
                Participant participant = mScorecardActivity.mParticipantsLeaderboardList.get(i);
                try {

                    mProfileCache.getProfile(participant.getId(), profile -> {
                        // The fragment may have been destroyed before the cache answered.
                        if (mScorecardActivity == null) {
                            return;
                        }
                        // Any profile that is not a ProfileUser is cast to ProfileManual. Both
                        // kinds get the current and original handicap from the activity.
                        if (profile instanceof ProfileUser) {
                            ProfileUser mProfile = (ProfileUser) profile;
                            mProfile.setHandicap(mScorecardActivity.getParticipantHandicap(profile.getId()));
                            mProfile.setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(profile.getId()));
                        }else {
                            ProfileManual mProfile = (ProfileManual) profile;
                            mProfile.setName(mProfile.getName());
                            mProfile.setHandicap(mScorecardActivity.getParticipantHandicap(profile.getId()));
                            mProfile.setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(profile.getId()));
                        }
                        sortedMap.put(profile.getId(), profile);
                        initUpdateScoreM(sortedMap);
                    });
                } catch (Exception ignored) {
                }
            }
        }

    }

    /**
     * The list is rebuilt from the map values in id order on each call. mProfileListTemp points to
     * the same list, not a copy.
     */
    private void initUpdateScoreM(Map<String, Profile> sortedMap) {

        mProfileList = new ArrayList<>(sortedMap.values());
        mProfileListTemp = mProfileList;

        String mProfileId = mParticipantId != null ? mParticipantId : mScorecardOwnerId;
        // Each participant whose owner id matches the viewed id, ignoring case, and whose id is
        // not "matchPlayLeaderboard" is appended again. With A and B in the map and B owned by the
        // viewed id, the list becomes [A, B, B]. A profile not yet received appends null. Errors
        // are swallowed per participant.
        for (int i = 0; i < mScorecardActivity.mParticipantsLeaderboardList.size(); i++) {
            Participant participant = mScorecardActivity.mParticipantsLeaderboardList.get(i);
            try {
                if (mProfileId.equalsIgnoreCase(participant.getOwnerId()) && !participant.getId().equals("matchPlayLeaderboard")) {
                    mProfileList.add(sortedMap.get(participant.getId()));
                }
            } catch (Exception ignored) {
            }
        }


        initPortraitDataTable();

    }


    @Override
    public void onResume() {
        // Subscribes before initView, which redraws from any results already held.
        super.onResume();
        mPresenter.subscribe();
        initView();
    }

    @Override
    public void onPause() {
        // Unsubscribes before super.onPause, mirroring the order used in onResume.
        mPresenter.unsubscribe();
        super.onPause();
    }

    public void setToolbar() {
        try {
            if (mScorecardActivity != null) {
                // Installs the share icon, whose click runs shareScorecard. Errors while setting
                // the toolbar are ignored.
                mScorecardActivity.setToolbar(mScorecardActivity.getEventName(), R.mipmap.share_new, view -> shareScorecard());
            }
        } catch (Exception ignored) {
        }
    }


    public void shareScorecard() {
        // Cancelling any earlier task means only the latest share request finishes.
        if (scorecardImageGeneratorTask != null) {
            scorecardImageGeneratorTask.cancel(true);
        }

        mScorecardActivity.setProgressbarVisibility(true);


        // The window ignores touches until onFinish or onError clears this flag. onFinish returns
        // early without clearing it when the activity reference is already gone.
        mScorecardActivity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


        scorecardImageGeneratorTask = new ScorecardImageGeneratorTask(mScorecardActivity, mScorecardOwnerId,  mScorecardActivity.getClubId(), enterStatus, mProfileList);
        scorecardImageGeneratorTask.generate(new ScorecardImageGeneratorTask.Callback() {
            @Override
            public void onFinish(File imagePath) {
                if (mScorecardActivity == null) {
                    return;
                }
                mScorecardActivity.setProgressbarVisibility(false);


                mScorecardActivity.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                try {
                    // The path is wrapped in a file URI and then read back as a File, so that
                    // FileProvider can turn it into a content URI. The authority must match the
                    // provider declared for the app, and a file outside its configured paths
                    // throws, which lands in the catch below.
                    Uri shareUri = Uri.parse("file://" + imagePath.getAbsolutePath());
                    ShareOptionChooserDialog.getInstance(
                            FileProvider.getUriForFile(getContext(), "com.pelvovik.golfHubber.provider", new File(shareUri.getPath())),
                            mScorecardActivity.getEventName(), "", null)
                            .show(mScorecardActivity.getSupportFragmentManager(), ShareOptionChooserDialog.TAG);
                } catch (Exception e) {
                    mScorecardActivity.showMessage(getString(R.string.error_share_scorecard));
                }
            }

            @Override
            public void onError() {
                // Uses getActivity() rather than the static activity field to reach the window.
                getActivity().getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                mScorecardActivity.setProgressbarVisibility(false);
                mScorecardActivity.showMessage(getString(R.string.error_share_scorecard));
            }
        });
    }



}
