/*
 * Shows a match-play or team scorecard as a grid split into two horizontal RecyclerViews: holes
 * one to nine on top and holes ten to eighteen below. onCreateView binds the views and runs initV,
 * which reads the fragment arguments, resolves the owner id and creates a presenter. onResume asks
 * that presenter for results, which come back through onTournamentScorecardReceived. updateView
 * then loads each participant's profile from ProfilesCache. Once every participant has a profile,
 * initUpdateScoreM and initPortraitDataTable rebuild both adapters. Radio buttons switch the
 * display mode held in selectedTab, and a toolbar action renders the scorecard to an image and
 * offers it for sharing.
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
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.data.remote.StableFordTeam;
import com.pelvovik.golfHubber.data.remote.Tee;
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

/**
 * Acts as the view side of ScorecardTableContract: the presenter delivers results through
 * onTournamentScorecardReceived, and this class turns them into table adapters.
 */
public class MatchPlayScorecardTableFragment extends Fragment implements ScorecardTableContract.View {

    /**
     * Compared with ScorecardTableGenerator.getHolesCount to decide which table halves are shown
     * and whether a bottom adapter is built.
     */
    public static final int HOLES9 = 9;
    public static final int HOLES18 = 18;
    boolean isFromProfile = false;
    public ProfileUser mMatchprofile;
    private ScorecardTableContract.Presenter mPresenter;

    @BindView(R.id.table_parent)
    ViewGroup mParent;
    @BindView(R.id.rv_sc_table_top)
    RecyclerView mTableTopRV;
    private MatchplayScorecardTableAdapter mTableTopAdapter;

    @BindView(R.id.rv_sc_table_bottom)
    RecyclerView mTableBottomRV;
    private MatchplayScorecardTableAdapter mTableBottomAdapter;
    @BindView(R.id.screenShot)
    ImageButton screenShot;
    private ScorecardTableItem.ScorecardItemBackground mTeeBackground;

    private static ScorecardActivity mScorecardActivity;
    private String mParticipantId;
    /**
     * Null until the first onTournamentScorecardReceived call; until then initPortraitDataTable
     * returns without building anything.
     */
    private NavigableMap<String, ScorecardResult> mScorecardResultsMap;

    /**
     * Shared instance handed out by newInstance and reset in onDestroy.
     */
    private static MatchPlayScorecardTableFragment sInstance;
    private static FragmentManager fragmentManager;
    private boolean isStable;
    private boolean isStableSelected;
    /**
     * Taken from the "user_id" argument in initV; static, so the last value read is seen by every
     * instance.
     */
    private static String mScorecardOwnerId;

    @BindView(R.id.layout)
    LinearLayout layout;
    ArrayList<Profile> mProfileListTemp = new ArrayList<>();


    /**
     * The players of this fragment's scorecard. The two static lists below are shared by every
     * instance and outlive the fragment.
     */
    private ArrayList<Profile> mProfileList = new ArrayList<>();
    private static ArrayList<Profile> mLeftProfileList = new ArrayList<>();
    private static ArrayList<Profile> mRightProfileList = new ArrayList<>();
    private String mUserRank;
    private Float mHandicap;
    private int mNettoScore = 0;
    private String mHoleNumber = "0";

    @BindView(R.id.svSeats)
    NestedScrollView svSeats;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.matchScoreRadioStatus)
    RadioButton matchScoreRadioStatus;
    @BindView(R.id.matchScoreRadioPoint)
    RadioButton matchScoreRadioPoint;
    @BindView(R.id.matchScoreRadioStroke)
    RadioButton matchScoreRadioStroke;
    /**
     * Binds only the Point and Status buttons; the Stroke button is reached through its own field.
     */
    @BindViews({R.id.matchScoreRadioPoint, R.id.matchScoreRadioStatus})
    List<RadioButton> radioButtons;
    @BindView(R.id.matchScoreRadioG)
    RadioGroup matchScoreRadioG;

    /**
     * Display mode passed to both adapters: 1 for Point, 2 for Stroke and 3 for Status, which is
     * the default.
     */
    private Integer selectedTab = 3;
    private Context mContext;
    /**
     * Passed unchanged to ScorecardImageGeneratorTask when a share image is generated.
     */
    private boolean enterStatus = false;

    /**
     * Returns the same object on every call until onDestroy clears sInstance, after which the next
     * call creates a fresh fragment.
     */
    public static MatchPlayScorecardTableFragment newInstance() {
        if (sInstance == null) {
            sInstance = new MatchPlayScorecardTableFragment();
        }
        return sInstance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sInstance = null;
    }

    @OnClick(R.id.screenShot)
    public void onScreenShotClick() {
        // Captures the LinearLayout bound as `layout`, not the whole screen.
        DataManager.getInstance().takeScreenshot(getActivity(), layout);
    }


    /**
     * Both the newly checked and the newly unchecked button report here. Only a checked=true event
     * changes selectedTab and rebuilds the tables, but every event stores the current selectedTab,
     * so the saved value ends up matching the selection.
     */
    @OnCheckedChanged({R.id.matchScoreRadioPoint, R.id.matchScoreRadioStatus, R.id.matchScoreRadioStroke})
    public void checkChangeM(CompoundButton button, boolean checked) {
        switch (button.getId()) {
            case R.id.matchScoreRadioPoint:
                if (checked) {
                    selectedTab = 1;
                    initView();
                }
                break;
            case R.id.matchScoreRadioStatus:
                if (checked) {
                    selectedTab = 3;
                    initView();
                }
                break;
            case R.id.matchScoreRadioStroke:
                if (checked) {
                    selectedTab = 2;
                    initView();
                }
                break;
        }
        // Saved as a string under "teamSelectedTab", for example "1" after Point is chosen.
        SharedPreferencesUtils.putString(mContext, "teamSelectedTab", String.valueOf(selectedTab));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the layout managers and adapters so the tables are laid out again for the new
        // configuration.
        initView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_play_screcard_table, container, false);
        ButterKnife.bind(this, view);
        // Both flags read the same "bundle_scorecard_stable" argument; isStableSelected decides
        // which radio button initV checks first.
        isStable = getArguments().getBoolean("bundle_scorecard_stable", false);
        isStableSelected = getArguments().getBoolean("bundle_scorecard_stable", false);
        initV();
        return view;
    }

    ProfilesCache mProfileCache;
    private String currentUerID;

    /**
     * Runs from onCreateView and again whenever the page becomes visible, so every step here must
     * tolerate repetition. Each run also creates a new presenter, which replaces mPresenter.
     */
    private void initV() {
        mScorecardActivity = (ScorecardActivity) getActivity();
        mContext = getContext();
        mProfileCache = ProfilesCache.getInstance(mContext);
        currentUerID = SharedPreferencesUtils.getStringFromPreferences(mScorecardActivity, "user_id");
        isFromProfile = getArguments().getBoolean("check is from profile or other place");
        mScorecardOwnerId = getArguments().getString("user_id");
        mParticipantId = getArguments().getString("bundle_participant_id");
        // Plain match play hides the mode selector and gives the seat list a 40-pixel top margin;
        // other scorecard types keep the selector.
        if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
            matchScoreRadioG.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) svSeats.getLayoutParams();
            params.setMargins(0, 40, 0, 0);
            svSeats.setLayoutParams(params);
        } else {
            matchScoreRadioG.setVisibility(View.VISIBLE);
        }
        // Archived better-ball or combined formats always take the owner from the "user_id"
        // argument, even when that argument is null. Every other case uses that argument if
        // present and otherwise falls back to the participant id. For example, owner null and
        // participant "p1" gives ownerId "p1".
        if (ScorecardActivity.isFromArchive && mScorecardActivity.getTournamentScorecard().getFormatType() != null && (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue() || mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue())) {
            ownerId = mScorecardOwnerId;
        } else {
            if (mScorecardOwnerId != null) {
                ownerId = mScorecardOwnerId;
            } else {
                ownerId = mParticipantId;
            }
        }
        // Runs before the presenter exists, so mTeeBackground is already set when adapters are
        // first built.
        initTeeColor();
        // The presenter attaches itself to this view through setPresenter()
        new ScorecardTablePresenter(mContext, this);

        // Handicap of the viewed participant; ScorecardTableGenerator.init receives it with the
        // results.
        mHandicap = mScorecardActivity.getParticipantHandicap(mParticipantId);
        // Calling setChecked fires checkChangeM when the state actually changes, which sets
        // selectedTab and calls initView; initView draws nothing until results are present.
        if (isStableSelected) {
            selectedTab = 1;
            matchScoreRadioPoint.setChecked(true);
        } else {
            matchScoreRadioStatus.setChecked(true);
        }
    }

    /**
     * Resolves a tee colour name by looking up the scorecard's course and tee in the club. Without
     * club course data, the tee id itself is used as the name. The lower-cased name is mapped to a
     * row background. Any exception, such as a missing course, tee or colour, leaves
     * mTeeBackground at its previous value, which is null on the first run.
     */
    private void initTeeColor() {
        try {
            String selectedCourse = mScorecardActivity.getTournamentScorecard().getCourse();
            String selectedTeeId = mScorecardActivity.getTournamentScorecard().getTee();
            String teeName = null;
            if (mScorecardActivity.getClub() != null && mScorecardActivity.getClub().getCourses() != null) {
                Tee tee = mScorecardActivity.getClub().getCourses().get(selectedCourse).getTees().get(selectedTeeId);
                teeName = tee.getColor();
            } else {
                teeName = selectedTeeId;
            }
            mTeeBackground = ScorecardTableItem.ScorecardItemBackground.getEnum(teeName.toLowerCase());
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing before the views are bound, when mTableTopRV is still null. Each call installs
     * new horizontal layout managers, decides which half is visible and rebuilds the adapters.
     */
    public void initView() {
        LinearLayoutManager layoutManagerTop = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        if (mTableTopRV != null) {
            mTableTopRV.setLayoutManager(layoutManagerTop);
            mTableTopRV.setNestedScrollingEnabled(false);
            LinearLayoutManager layoutManagerBottom = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            mTableBottomRV.setLayoutManager(layoutManagerBottom);
            mTableBottomRV.setNestedScrollingEnabled(false);

            // With 9 holes, the bottom table shows only for the LAST9 part and the top table shows
            // otherwise. With 18 holes, LAST9 shows the bottom, FIRST9 shows the top, and any
            // other part shows both. Any other hole count leaves visibility unchanged.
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
     * Owner used to filter participants, choose adapter rows and request results. initV sets it
     * first, and initPortraitDataTable replaces it with the leaderboard key from getOwnerId.
     */
    private String ownerId;

    /**
     * Builds the row items and adapters from the stored results map and the current profile list.
     */
    private void initPortraitDataTable() {
        if (mScorecardResultsMap == null) {
            return;
        }

        // Overwrites the owner chosen in initV. If the current user is in no leaderboard, this
        // becomes the empty string.
        ownerId = getOwnerId(mScorecardActivity.getTournamentScorecard());
        ScorecardTableGenerator.init(ownerId,
                mScorecardResultsMap,
                false,
                mHandicap,
                mContext);

        List<ScorecardTableItem> portraitDataTopRows = new ArrayList<>();
        List<ScorecardTableItem> portraitDataBottomRows = new ArrayList<>();
        // With no loaded profiles, both row lists stay empty and no adapter is replaced.
        if (mProfileList.size() > 0) {
            portraitDataTopRows = ScorecardTableGenerator.getPortraitFirstMatchplayItems(mScorecardActivity, mProfileList);
            portraitDataBottomRows = ScorecardTableGenerator.getPortraitSecondMatchItems(mScorecardActivity, mProfileList);
        }
        // Empty row lists keep whatever adapter the RecyclerView already had.
        if (portraitDataTopRows.size() > 0) {
            // The boolean before isStableSelected is true for the top table and false for the
            // bottom one, so the adapter knows which half it renders.
            mTableTopAdapter = new MatchplayScorecardTableAdapter(portraitDataTopRows,
                    mContext,
                    mTeeBackground,
                    false,
                    shouldHideTableRows(),
                    mScorecardActivity, selectedTab, true, isStableSelected);
            mTableTopAdapter.setOwnerId(ownerId);
            mTableTopRV.setAdapter(mTableTopAdapter);
        }

        // A bottom adapter is built only for 18-hole rounds, even when bottom rows exist.
        if (portraitDataBottomRows.size() > 0 && ScorecardTableGenerator.getHolesCount(mScorecardActivity) == HOLES18) {
            mTableBottomAdapter = new MatchplayScorecardTableAdapter(portraitDataBottomRows,
                    mContext,
                    mTeeBackground,
                    false,
                    shouldHideTableRows(),
                    mScorecardActivity, selectedTab, false, isStableSelected);
            mTableBottomAdapter.setOwnerId(ownerId);
            mTableBottomRV.setAdapter(mTableBottomAdapter);
        }
    }

    /**
     * Draws first with the profiles already held, then reloads profiles; once they are all loaded
     * the tables are built again.
     */
    @Override
    public void onTournamentScorecardReceived(NavigableMap<String, ScorecardResult> resultsMap,
                                              final String currentPlayerResultId) {
        mScorecardResultsMap = resultsMap;

        initView();
        updateView();
    }

    /**
     * Hides rows for manually entered scorecards or when the viewed participant is not the owner.
     * For example, participant "a" with owner "b" gives true.
     */
    private boolean shouldHideTableRows() {
        boolean isManual = getArguments().getBoolean("bundle_is_manual", false);
        boolean anotherParticipant = mParticipantId != null && !mParticipantId.equals(ownerId);
        return isManual || anotherParticipant;
    }


    @Override
    public void setPresenter(ScorecardTableContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Requests a profile for each leaderboard participant except the two aggregate entries. Each
     * profile is given its handicaps from the activity and collected by id. Any exception, such as
     * a null participant id, skips only that participant. The tables are rebuilt from the cache
     * callback, not from this loop.
     */
    public void updateView() {
        if (mScorecardActivity != null) {

            // A TreeMap keyed by id, so a repeated participant counts once and the values come out
            // ordered by id.
            Map<String, Profile> playerMap = new TreeMap<>();
            for (int i = 0; i < mScorecardActivity.mParticipantsLeaderboardList.size(); i++) {
                Participant participant = mScorecardActivity.mParticipantsLeaderboardList.get(i);
                try {
                    if (!participant.getId().equals("matchPlayLeaderboard") && !participant.getId().equals("teamLeaderboard")) {
                        mProfileCache.getProfile(participant.getId(), (Profile profile) -> {
                            if (profile instanceof ProfileUser) {
                                ProfileUser user = ((ProfileUser) profile);
                                user.setHandicap(mScorecardActivity.getParticipantHandicap(profile.getId()));
                                user.setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(profile.getId()));

                            } else if (profile instanceof ProfileManual) {
                                ProfileManual manual = ((ProfileManual) profile);
                                manual.setName(manual.getName());
                                manual.setHandicap(mScorecardActivity.getParticipantHandicap(profile.getId()));
                                manual.setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(profile.getId()));
                            }
                            playerMap.put(profile.getId(), profile);
                            // Builds the table when the number of distinct profiles collected
                            // equals the size of getOnlyParticipant(); if the counts never match,
                            // the table is not rebuilt from here.
                            if (playerMap.size() == mScorecardActivity.getOnlyParticipant().size()) {
                                initUpdateScoreM(playerMap);
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }

        }
    }

    /**
     * Replaces mProfileList with the collected profiles, then walks the participants whose owner
     * id matches ownerId, ignoring case. The static left and right team lists are appended to on
     * each call, and the table is redrawn at the end.
     */
    private void initUpdateScoreM(Map<String, Profile> playerMap) {
        mProfileList = new ArrayList<>(playerMap.values());
        // Both fields now refer to the same list object.
        mProfileListTemp = mProfileList;
        for (int i = 0; i < mScorecardActivity.mParticipantsLeaderboardList.size(); i++) {
            Participant participant = mScorecardActivity.mParticipantsLeaderboardList.get(i);
            try {
                if (ownerId.equalsIgnoreCase(participant.getOwnerId())) {
                    if (!participant.getId().equals("matchPlayLeaderboard") && !participant.getId().equals("teamLeaderboard")) {
                        if (!mProfileList.contains(playerMap.get(participant.getId()))) {
                            if (participant.getHandicap() != null) {
                                mProfileList.add(playerMap.get(participant.getId()));
                            }
                        }
                        // Each team is checked separately. A participant goes to the left list for
                        // a left team that holds them and to the right list for every other team.
                        // With teams A (left, holding the player) and B, the player is added once
                        // to each list.
                        for (StableFordTeam team : mScorecardActivity.getStableFordTeams()) {
                            if (team.getLeftTeam() && team.getPlayers().containsKey(participant.getId())) {
                                mLeftProfileList.add(playerMap.get(participant.getId()));
                            } else {
                                mRightProfileList.add(playerMap.get(participant.getId()));
                            }
                        }
                    }
                }

            } catch (Exception e) {
            }
        }
        initPortraitDataTable();
    }


    /**
     * Subscribes before asking for results, so the reply can reach onTournamentScorecardReceived.
     * The request is skipped while the activity reports a player change.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.subscribe();
        initView();
        if (!mScorecardActivity.isChangePlayer())
            mPresenter.getTournamentScorecardResult(mScorecardActivity
                            .getTournamentScorecard()
                            .getId(),
                    ownerId, mScorecardActivity.isTournament());
    }

    /**
     * Runs when the page's menu visibility changes; on becoming visible inside an attached
     * activity, the fragment is initialised again and the toolbar share action is installed.
     */
    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);

        if (visible && getActivity() != null) {
            isStable = false;
            initV();
            setToolbar();
        }
    }

    @Override
    public void onGotoProfile(final Participant participant, int scorecardPosition, Profile profile, int profilePosition) {
    }

    @Override
    public void onPause() {
        // Unsubscribes before the superclass pause, mirroring the order used in onResume.
        mPresenter.unsubscribe();
        super.onPause();
    }

    /**
     * Puts the event name and a share icon on the activity toolbar; the icon calls shareScorecard.
     * Exceptions are swallowed, so a failure leaves the toolbar unchanged.
     */
    public void setToolbar() {

        try {
            if (mScorecardActivity != null) {
                mScorecardActivity
                        .setToolbar(mScorecardActivity.getEventName(),
                                R.mipmap.share_new,
                                v -> MatchPlayScorecardTableFragment.this.shareScorecard());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Kept so a new share request can cancel a generation still in progress.
     */
    private ScorecardImageGeneratorTask scorecardImageGeneratorTask;

    /**
     * Cancels any earlier generation, shows progress and makes the window ignore touches until a
     * callback runs. Both onFinish and onError clear that flag; otherwise the screen would stay
     * untouchable.
     */
    public void shareScorecard() {
        if (scorecardImageGeneratorTask != null) {
            scorecardImageGeneratorTask.cancel(true);
        }
        mScorecardActivity.setProgressbarVisibility(true);
        mScorecardActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Computes the owner here if the table was never built, for example when sharing before
        // results arrive.
        if (ownerId == null) {
            ownerId = getOwnerId(mScorecardActivity.getTournamentScorecard());
        }

        scorecardImageGeneratorTask = new ScorecardImageGeneratorTask(mScorecardActivity, ownerId, mScorecardActivity.getClubId(), enterStatus, mProfileList);
        scorecardImageGeneratorTask.generate(new ScorecardImageGeneratorTask.Callback() {
            @Override
            public void onFinish(File filePath) {
                mScorecardActivity.setProgressbarVisibility(false);
                mScorecardActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                try {
                    // Builds a file URI and reads its path back, then converts that path into a
                    // content URI through the app's FileProvider authority, which the share
                    // chooser receives.
                    Uri path = Uri.parse("file://" + filePath.getAbsolutePath());
                    ShareOptionChooserDialog
                            .getInstance(FileProvider.getUriForFile(getContext(),
                                    "com.pelvovik.golfHubber.provider", new File(path.getPath())),
                                    mScorecardActivity.getEventName(),
                                    "",
                                    null)
                            .show(mScorecardActivity.getSupportFragmentManager(), ShareOptionChooserDialog.TAG);
                } catch (Exception e) {
                }

            }

            @Override
            public void onError() {
                // Uses getActivity() rather than the stored activity to clear the touch block
                // before showing the error message.
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                mScorecardActivity.setProgressbarVisibility(false);
                mScorecardActivity.showMessage(getString(R.string.error_share_scorecard));
            }
        });

    }

    // Returns the leaderboard key whose entries contain the current user, or "" if none
    private String getOwnerId(ScorecardBase tournamentScorecard) {
        // Stays "" when the leaderboard is null or empty, or when no entry matches the user.
        String p = "";
        if (currentUerID == null) {
            // Reads the user id lazily in case getOwnerId runs before initV.
            currentUerID = SharedPreferencesUtils.getStringFromPreferences(mScorecardActivity, "user_id");
        }
        if (tournamentScorecard.getLeaderboard() != null && tournamentScorecard.getLeaderboard().size() > 0) {
            for (Map.Entry<String, Map<String, Leaderboard>> mapEntry : tournamentScorecard.getLeaderboard().entrySet()) {
                for (Map.Entry<String, Leaderboard> mapEntry1 : mapEntry.getValue().entrySet()) {
                    if (mapEntry1.getKey().equals(currentUerID)) {
                        p = mapEntry.getKey();
                        // Leaves only the inner loop; the outer loop keeps going, so the last
                        // outer key in map order that contains the user is returned. For example,
                        // if keys "t1" and "t2" both list the user, "t2" is returned when iterated
                        // last.
                        break;
                    }
                }
            }
        }
        return p;
    }
}
