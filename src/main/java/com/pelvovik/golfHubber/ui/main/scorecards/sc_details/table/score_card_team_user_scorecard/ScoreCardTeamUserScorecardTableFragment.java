/*
 * Shows a golf scorecard as a team table inside ScorecardActivity, drawing one or two horizontal
 * RecyclerViews of TeamScorecardTableAdapter rows and sharing the card as an image. Creating the
 * view requests results through ScorecardTablePresenter, which calls back into
 * onTournamentScorecardReceived; that primes ScorecardTableGenerator, redraws, and then updateView
 * gathers the profiles of the matching participants, rebuilding the table as each one arrives.
 * Most state is read from the host activity and the fragment arguments, so the fragment must be
 * attached to a ScorecardActivity with arguments set before onCreateView. The radio buttons pick a
 * score tab (1, 2 or 3) that every redraw passes to the adapters.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.score_card_team_user_scorecard;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.PlayerProfileFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.ScorecardTableContract;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.ScorecardTableGenerator;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.ScorecardTablePresenter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.share.ScorecardImageGeneratorTask;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.share.ShareOptionChooserDialog;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.team_score_card.TeamScorecardTableAdapter;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * Acts as the team-table view for ScorecardTableContract, taking scorecard results and profile-tap
 * events from the presenter and adapters.
 */
public class ScoreCardTeamUserScorecardTableFragment extends Fragment implements ScorecardTableContract.View {

    /**
     * Hole counts compared with ScorecardTableGenerator.getHolesCount to decide which half-tables
     * are shown.
     */
    public static final int HOLES9 = 9, HOLES18 = 18;

    private FragmentManager fragmentManager;

    public static final String TAG = ScoreCardTeamUserScorecardTableFragment.class.getSimpleName();

    /**
     * Shared instance handed out by getInstance and cleared again in onDestroy.
     */
    public static ScoreCardTeamUserScorecardTableFragment sInstance;
    @BindView(R.id.rv_sc_table_top)
    RecyclerView mTableTopRV;

    @BindView(R.id.rv_sc_table_bottom)
    RecyclerView mTableBottomRV;

    @BindView(R.id.table_parent)
    ViewGroup mParent;

    private Context mContext;

    private ScorecardTableContract.Presenter mPresenter;

    private ProfilesCache mProfileCache;

    private TeamScorecardTableAdapter mTableTopAdapter;

    private TeamScorecardTableAdapter mTableBottomAdapter;

    /**
     * Set once in onCreateView from the scorecard type; it picks the starting tab and is passed to
     * ScorecardTableGenerator.init.
     */
    private boolean isStrokeplay;

    private String mScorecardOwnerId;

    private String mUserRank;

    private String mParticipantId;
    private NavigableMap<String, ScorecardResult> mScorecardResultsMap;

    private Float mHandicap;

    private ScorecardActivity mScorecardActivity;

    public ProfileUser mTeamprofile;

    /**
     * Team netto score from the arguments, divided by the team count in initFields and copied into
     * the profile bundle in gotoProfile.
     */
    private int mNettoScore = 0;

    /**
     * Holes played so far, read from the "bundle_thru" argument and copied into the profile
     * bundle.
     */
    private String mHoleNumber = "0";

    /**
     * Row background for the tee colour, resolved by initTeeColor; it stays null if that lookup
     * fails.
     */
    private ScorecardTableItem.ScorecardItemBackground mTeeBackground;

    private ScorecardImageGeneratorTask scorecardImageGeneratorTask;

    /**
     * Returns the held instance, creating one only when none is held, so repeated calls before
     * onDestroy give the same fragment.
     */
    public static ScoreCardTeamUserScorecardTableFragment getInstance() {
        if (sInstance == null) {
            // Class not instantiated yet
            sInstance = new ScoreCardTeamUserScorecardTableFragment();
        }
        // Return the sInstance
        return sInstance;
    }

    /**
     * Clearing the static reference here makes the next getInstance call build a fresh fragment
     * instead of one whose view is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sInstance != null) sInstance = null;
    }

    /**
     * Redraws on a configuration change, so an orientation switch rebuilds either the landscape or
     * the portrait table.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initView();
    }

    /**
     * Inflates and binds the views, fixes the starting tab from the scorecard type, creates the
     * profile cache and presenter, then reads the arguments and requests the results.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_scorecard_table, container, false);
        ButterKnife.bind(this, view);

        mTeamprofile = ScorecardActivity.mTeamprofile;
        mContext = getContext();
        mScorecardActivity = (ScorecardActivity) getActivity();
        setToolbar();
        // Compares the stored type code with the STROKEPLAY code, so a stroke-play card starts on
        // tab 3 and any other type starts on tab 1.
        isStrokeplay = mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STROKEPLAY.getValue();
        // radioButtons holds Point at index 0 and Status at index 1; checking one here can fire
        // checkChangeM, which is why mContext and mScorecardActivity are assigned before this.
        if (isStrokeplay) {
            selectedTab = 3;
            radioButtons.get(1).setChecked(true);
        } else {
            selectedTab = 1;
            radioButtons.get(0).setChecked(true);
        }
        // This is kept so the share callback can show its dialog.
        fragmentManager = getFragmentManager();
        mProfileCache = new ProfilesCache(mContext);
        // the presenter registers itself with this view through setPresenter
        new ScorecardTablePresenter(mContext, this);
        // Must run after the presenter is built, because initFields calls mPresenter, which
        // setPresenter assigned during the presenter's construction.
        initFields();
        return view;
    }

    /**
     * Builds profiles for the leaderboard participants whose owner id matches the viewed
     * participant or, failing that, the scorecard owner, and redraws the table each time one is
     * added.
     */
    public void updateView() {
        // Nothing is done until the activity is attached and a profile list came in through the
        // arguments or an earlier pass.
        if (mScorecardActivity != null && mProfileList != null) {
            // A TreeMap keyed by profile id, so the rows come out in id order and a repeated id
            // replaces the earlier entry instead of adding a row.
            Map<String, Profile> profiles = new TreeMap<String, Profile>();
            for (int j = 0; j < mScorecardActivity.mParticipantsLeaderboardList.size(); j++) {
                Participant participant = mScorecardActivity.mParticipantsLeaderboardList.get(j);
                try {
                    // The participant-id match is tested first; a participant whose owner id
                    // matches both ids is handled once, by this branch.
                    if(participant.getOwnerId().equalsIgnoreCase(mParticipantId)){
                        TournamentPlayerDetail tournamentPlayerDetail = mScorecardActivity.getmTournamentPlayers().get(mParticipantId);
                        // A participant counts as a manual player when the owner's tournament
                        // entry lists its id among the manual players; such a profile is built
                        // locally from that entry and the activity's handicaps.
                        boolean isManualUser = tournamentPlayerDetail.getManual_players().get(participant.getId()) != null;
                        if (isManualUser) {
                            Profile profile = new ProfileManual();
                            profile.setId(participant.getId());

                            String profileName = tournamentPlayerDetail
                                    .getManual_players()
                                    .get(participant.getId())
                                    .getName();

                            ((ProfileManual) profile).setName(profileName);
                            ((ProfileManual) profile).setHandicap(mScorecardActivity.getParticipantHandicap(profile.getId()));
                            ((ProfileManual) profile).setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(profile.getId()));

                            profiles.put(profile.getId(), profile);
                            // Redraws straight away, so with three matching participants the table
                            // can be rebuilt three times, once per added profile.
                            initUpdateScoreM(profiles);
                        } else {
                            // Other players come from ProfilesCache through a callback, so the
                            // profile is added and the table redrawn when the callback runs,
                            // possibly after the loop has finished.
                            mProfileCache.getProfile(participant.getId(), profile -> {
                                if (profile instanceof ProfileUser) {
                                    Float handicap = mScorecardActivity.getParticipantHandicap(profile.getId()).floatValue();
                                    ((ProfileUser) profile).setHandicap(handicap);

                                    Float handicapOriginal = mScorecardActivity.getParticipantHandicapOriginal(profile.getId()).floatValue();
                                    ((ProfileUser) profile).setHandicapOriginal(handicapOriginal);
                                } else {
                                    ((ProfileManual) profile).setHandicap(mScorecardActivity.getParticipantHandicap(profile.getId()));

                                    ((ProfileManual) profile).setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(profile.getId()));
                                }

                                profiles.put(profile.getId(), profile);
                                initUpdateScoreM(profiles);
                            });
                        }
                    }else if(participant.getOwnerId().equalsIgnoreCase(mScorecardOwnerId)){
                        TournamentPlayerDetail tournamentPlayerDetail = mScorecardActivity.getmTournamentPlayers().get(mScorecardOwnerId);
                        boolean isManualUser = tournamentPlayerDetail.getManual_players().get(participant.getId()) != null;
                        if (isManualUser) {
                            Profile profile = new ProfileManual();
                            profile.setId(participant.getId());

                            String profileName = tournamentPlayerDetail
                                    .getManual_players()
                                    .get(participant.getId())
                                    .getName();

                            ((ProfileManual) profile).setName(profileName);
                            ((ProfileManual) profile).setHandicap(mScorecardActivity.getParticipantHandicap(profile.getId()));
                            ((ProfileManual) profile).setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(profile.getId()));

                            profiles.put(profile.getId(), profile);
                            initUpdateScoreM(profiles);
                        } else {
                            mProfileCache.getProfile(participant.getId(), profile -> {
                                if (profile instanceof ProfileUser) {
                                    Float handicap = mScorecardActivity.getParticipantHandicap(profile.getId()).floatValue();
                                    ((ProfileUser) profile).setHandicap(handicap);

                                    Float handicapOriginal = mScorecardActivity.getParticipantHandicapOriginal(profile.getId()).floatValue();
                                    ((ProfileUser) profile).setHandicapOriginal(handicapOriginal);
                                } else {
                                    ((ProfileManual) profile).setHandicap(mScorecardActivity.getParticipantHandicap(profile.getId()));

                                    ((ProfileManual) profile).setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(profile.getId()));
                                }

                                profiles.put(profile.getId(), profile);
                                initUpdateScoreM(profiles);
                            });
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Replaces the profile list with the values collected so far and redraws the table that suits
     * the current orientation.
     */
    private void initUpdateScoreM(Map<String, Profile> profiles) {
        // Both fields end up pointing at the same new list, built from the map in key order.
        mProfileList = mProfileListTemp = new ArrayList<Profile>(profiles.values());
        if (mScorecardActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            initLandscapeDataTable();
        } else {
            initPortraitDataTable();
        }
    }

    /**
     * Renders the scorecard to an image in the background and opens a share chooser for it,
     * blocking touches on the activity window until the result comes back.
     */
    public void shareScorecard() {
        // Cancels a share still in progress, so only the newest request reaches the callback.
        if (scorecardImageGeneratorTask != null) {
            scorecardImageGeneratorTask.cancel(true);
        }
        mScorecardActivity.setProgressbarVisibility(true);
        // FLAG_NOT_TOUCHABLE stops the window from taking touches while the image is generated;
        // both callbacks clear it again.
        mScorecardActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The ids are read again from the arguments before being handed to the image task.
        mScorecardOwnerId = getArguments().getString("user_id");
        mParticipantId = getArguments().getString("bundle_participant_id");
        scorecardImageGeneratorTask = new ScorecardImageGeneratorTask(mScorecardActivity, mScorecardOwnerId, mScorecardActivity.getClubId(), enterStatus,mProfileList);

        scorecardImageGeneratorTask.generate(new ScorecardImageGeneratorTask.Callback() {
            @Override
            public void onFinish(File file) {
                mScorecardActivity.setProgressbarVisibility(false);
                mScorecardActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // The file path is wrapped as a file Uri and unwrapped again, then turned into a
                // content Uri through the FileProvider authority so other apps can be given access
                // to the image.
                Uri imageUri = Uri.parse("file://" + file.getAbsolutePath());
                Uri fileUri = FileProvider.getUriForFile(getContext(), "com.pelvovik.golfHubber.provider", new File(imageUri.getPath()));
                // Any exception from showing the chooser is caught and ignored, so the progress
                // bar and touch flag are already reset either way.
                try {
                    ShareOptionChooserDialog.getInstance(fileUri, mScorecardActivity.getEventName(), "", null).show(fragmentManager, ShareOptionChooserDialog.TAG);
                } catch (Exception e) {
                }
            }

            // On failure touches are allowed again, the progress bar is hidden and an error
            // message is shown.
            @Override
            public void onError() {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                mScorecardActivity.setProgressbarVisibility(false);
                mScorecardActivity.showMessage(getString(R.string.error_share_scorecard));

            }
        });
    }

    /**
     * Cancels a running image task when the view is destroyed and clears the reference, so the
     * next share starts a new task.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (scorecardImageGeneratorTask != null) {
            scorecardImageGeneratorTask.cancel(true);
            scorecardImageGeneratorTask = null;
        }
    }

    /**
     * Maps the buttons to tabs: Point is 1, Stroke is 2 and Status is 3; only a checked event
     * changes the tab and redraws.
     */
    @OnCheckedChanged({R.id.teamScoreRadioPoint, R.id.teamScoreRadioStatus, R.id.teamScoreRadioStroke})
    public void checkChangeM(CompoundButton button, boolean checked) {
        switch (button.getId()) {
            case R.id.teamScoreRadioPoint:
                if (checked) {
                    selectedTab = 1;
                    initView();
                }
                break;
            case R.id.teamScoreRadioStatus:
                if (checked) {
                    selectedTab = 3;
                    initView();
                }
                break;
            case R.id.teamScoreRadioStroke:
                if (checked) {
                    selectedTab = 2;
                    initView();
                }
                break;
        }
        // Saved on every event, so an unchecked event stores the current tab unchanged; the value
        // is kept as a string under "teamSelectedTab".
        SharedPreferencesUtils.putString(mContext, "teamSelectedTab", String.valueOf(selectedTab));

    }

    /**
     * Score tab passed to every TeamScorecardTableAdapter; the radio buttons and onCreateView set
     * it to 1, 2 or 3.
     */
    private Integer selectedTab = 1;

    /**
     * Reads the ids, participant list and profile list from the arguments, requests the results
     * for this scorecard and owner, and sets up the tee colour and handicap.
     */
    private void initFields() {
        mScorecardOwnerId = getArguments().getString("user_id");
        mParticipantId = getArguments().getString("bundle_participant_id");
        mParticipantIdList = (ArrayList) getArguments().getSerializable("user_id_list");
        mProfileList = (ArrayList) getArguments().getSerializable("user_profile_list");
        // The results come back through onTournamentScorecardReceived, which is where the table
        // first gets its data.
        mPresenter.getTournamentScorecardResult(mScorecardActivity.getTournamentScorecard().getId(), mScorecardOwnerId, mScorecardActivity.isTournament());
        initTeeColor();
        // The handicap is the viewed participant's, which is passed to
        // ScorecardTableGenerator.init.
        mHandicap = mScorecardActivity.getParticipantHandicap(mParticipantId);

        SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        try {
            // A missing "bundle_netto" argument gives 0, which skips the division below.
            mNettoScore = getArguments().getInt("bundle_netto");
            mHoleNumber = getArguments().getString("bundle_thru");
            mUserRank = getArguments().getString("bundle_rank");
            Integer scroeCount = mScorecardActivity.isTournamentTeamCount;
            // Integer division by the team count, so a netto of 7 for a team of 2 becomes 3; an
            // exception here, such as a missing count, is caught and leaves the fields as already
            // assigned.
            if (mNettoScore > 0) {
                mNettoScore = mNettoScore / scroeCount;
            }
        } catch (Exception e) {
        }

        try {
            if (mScorecardActivity != null && mScorecardActivity.getTournamentScorecard() != null) {
                mScorecardActivity.getTournamentScorecard().getType().equals(ScorecardType.STROKEPLAY.getValue());
            }
        } catch (Exception e) {
        }

        try {
            if (getArguments().containsKey("scroeboard")) {
                String scroeboard = getArguments().getString("scroeboard");
                scroeboard.equalsIgnoreCase("scroeboard");
            }
        } catch (Exception e) {
        }

    }

    /**
     * Subscribes the presenter before redrawing, and undoes this in onPause, so the presenter only
     * works while the fragment is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.subscribe();

        initView();
    }

    /**
     * Unsubscribes before the superclass pause runs, mirroring the subscribe in onResume.
     */
    @Override
    public void onPause() {
        mPresenter.unsubscribe();
        super.onPause();
    }

    /**
     * Shows the event name in the activity's toolbar; any exception is caught and the toolbar is
     * left as it was.
     */
    public void setToolbar() {
        try {
            if (mScorecardActivity != null)
                mScorecardActivity.setToolbarLeader(mScorecardActivity.getEventName());
        } catch (Exception ex) {
        }
    }

    @Override
    public void setPresenter(ScorecardTableContract.Presenter presenter) {
        mPresenter = presenter;
    }

    private ArrayList<Participant> mParticipantIdList;
    private ArrayList<Profile> mProfileList;
    ArrayList<Profile> mProfileListTemp = new ArrayList<>();
    int count = 0;

    /**
     * Keeps the results, primes ScorecardTableGenerator with them, then redraws and refreshes the
     * participant profiles.
     */
    @Override
    public void onTournamentScorecardReceived(NavigableMap<String, ScorecardResult> scorecardResults, String scorecardId) {
        mScorecardResultsMap = scorecardResults;
        // The generator is keyed on the viewed participant when one was passed and on the
        // scorecard owner otherwise.
        if (mParticipantId != null) {
            ScorecardTableGenerator.init(mParticipantId, scorecardResults, isStrokeplay, mHandicap, mContext);
        } else {
            ScorecardTableGenerator.init(mScorecardOwnerId, scorecardResults, isStrokeplay, mHandicap, mContext);
        }

        initView();
        updateView();
    }

    @Override
    public void onGotoProfile(Participant participant, int position, Profile profile, int childPosition) {
        gotoProfile(participant, position, profile, childPosition);
    }

    /**
     * Finds the tee colour for the played course and tee and turns it into a row background; any
     * failure, such as an unknown course or tee, leaves mTeeBackground unchanged.
     */
    private void initTeeColor() {
        try {
            String courseColor;
            String courseName = mScorecardActivity.getTournamentScorecard().getCourse();
            String selectedLabel = mScorecardActivity.getTournamentScorecard().getTee();
            // With club course data the colour comes from that course's tee entry; without it the
            // tee label itself is used as the colour.
            if (mScorecardActivity.getClub() != null && mScorecardActivity.getClub().getCourses() != null) {
                courseColor = mScorecardActivity.getClub().getCourses().get(courseName).getTees().get(selectedLabel).getColor();
            } else {
                courseColor = selectedLabel;
            }
            // Lowercased before the lookup, so a colour given as "Red" and one given as "red" map
            // to the same background.
            mTeeBackground = ScorecardTableItem.ScorecardItemBackground.getEnum(courseColor.toLowerCase());
        } catch (Exception ex) {
        }
    }

    /**
     * Sets horizontal layouts on both tables, shows or hides them according to hole count and
     * holes part, then fills them for the current orientation; nothing happens before the views
     * are bound.
     */
    public void initView() {
        LinearLayoutManager layoutManagerTop = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        if (mTableTopRV != null) {
            mTableTopRV.setLayoutManager(layoutManagerTop);
            mTableTopRV.setNestedScrollingEnabled(false);
            LinearLayoutManager layoutManagerBottom = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            mTableBottomRV.setLayoutManager(layoutManagerBottom);
            mTableBottomRV.setNestedScrollingEnabled(false);

            // showing half table according to holes part (first 9 or last 9) or hide bottom section if holes count is 9
            if (ScorecardTableGenerator.getHolesCount(mScorecardActivity) == HOLES9) {
                // For 9 holes only one table shows: the bottom one when the part is LAST9 and the
                // top one otherwise.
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

                } else {
                    if (ScorecardTableGenerator.getHolesPart(mScorecardActivity) == HolesPartType.FIRST9.getValue()) {
                        mTableTopRV.setVisibility(View.VISIBLE);
                        mTableBottomRV.setVisibility(View.GONE);
                    } else {
                        mTableTopRV.setVisibility(View.VISIBLE);
                        mTableBottomRV.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Landscape uses a single combined table, portrait the split top and bottom tables.
            if (mScorecardActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                initLandscapeDataTable();
            } else {
                initPortraitDataTable();
            }
        }
    }

    private boolean enterStatus = false;

    /**
     * Builds the top table from the first-half team rows and, for 18 holes only, the bottom table
     * from the second-half rows; nothing is drawn until results have arrived.
     */
    private void initPortraitDataTable() {
        if (mScorecardResultsMap == null) return;
        List<ScorecardTableItem> playerItems2;
        List<ScorecardTableItem> teamItems;


        teamItems = ScorecardTableGenerator.getPortraitFirstTeamItems(mScorecardActivity, mProfileList, mScorecardActivity);
        playerItems2 = ScorecardTableGenerator.getPortraitSecondTeamItems(mScorecardActivity, mProfileList, mScorecardActivity);

        // Team points per score come from the tournament when there is one and default to 1
        // otherwise.
        int points;
        if (mScorecardActivity.mTournament != null) {
            points = mScorecardActivity.mTournament.getScoreTeamPlay();
        } else {
            points = 1;
        }


        // An adapter is replaced only when rows came back, so an empty or null result keeps the
        // earlier table on screen.
        if (teamItems != null && teamItems.size() > 0) {
            mTableTopAdapter = new TeamScorecardTableAdapter(teamItems, mContext, mTeeBackground, false, shouldHideTableRows(), mScorecardActivity.getTournamentScorecard().getType(), this, points, selectedTab);
            mTableTopRV.setAdapter(mTableTopAdapter);
        }
        // The bottom half is filled only for an 18-hole round, matching the visibility rules in
        // initView.
        if (playerItems2 != null && playerItems2.size() > 0 && ScorecardTableGenerator.getHolesCount(mScorecardActivity) == HOLES18) {

            mTableBottomAdapter = new TeamScorecardTableAdapter(playerItems2, mContext, mTeeBackground, false, shouldHideTableRows(), mScorecardActivity.getTournamentScorecard().getType(), this, points, selectedTab);
            mTableBottomRV.setAdapter(mTableBottomAdapter);
        }
    }

    /**
     * Shows only the top table and fills it with all rows for the scorecard owner and current
     * profiles, replacing any earlier adapter.
     */
    private void initLandscapeDataTable() {
        mTableTopRV.setVisibility(View.VISIBLE);
        mTableBottomRV.setVisibility(View.GONE);
        List<ScorecardTableItem> teamItems = ScorecardTableGenerator.getLandscapeItemsTeam(mScorecardActivity, mScorecardOwnerId, mProfileList);
        int points = mScorecardActivity.mTournament != null ? mScorecardActivity.mTournament.getScoreTeamPlay() : 1;
        mTableTopAdapter = new TeamScorecardTableAdapter(teamItems, mContext, mTeeBackground, false, shouldHideTableRows(), mScorecardActivity.getTournamentScorecard().getType(), this, points, selectedTab);
        mTableTopRV.setAdapter(mTableTopAdapter);
    }

    /**
     * Hides rows when the card belongs to a manual player or when the viewed participant is not
     * the owner; for example participant "a" on owner "b" gives true, while no participant and no
     * manual flag gives false.
     */
    private boolean shouldHideTableRows() {
        boolean manual = getArguments().getBoolean("bundle_is_manual", false);
        boolean isOtherParticipant = mParticipantId != null && !mParticipantId.equals(mScorecardOwnerId);
        return manual || isOtherParticipant;
    }

    /**
     * Fills an argument bundle for PlayerProfileFragment with the tapped participant's id and the
     * rank, holes played, netto score and tournament id kept by this fragment.
     */
    private void gotoProfile(Participant participant, int position, Profile profile, int childPosition) {
        Fragment profileFragment = new PlayerProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", participant.getId());
        bundle.putString("bundle_rank", mUserRank);
        bundle.putBoolean("BUNDLE_BACK_BUTTON", true);
        bundle.putString("bundle_thru", mHoleNumber);
        bundle.putInt("bundle_netto", mNettoScore);
        // The tournament id is added only for tournament scorecards.
        if (mScorecardActivity.isTournament()) {
            bundle.putString("bundle_tournament_id", mScorecardActivity.getTournamentScorecard().getId());
        }

        // A manual player is marked as such and named by its plain name; any other profile is cast
        // to ProfileUser and named by its full name.
        if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
            bundle.putBoolean("bundle_is_manual", true);
            bundle.putString("bundle_user_name", ((ProfileManual) profile).getName());
            bundle.putString("BUNDLE_USER", profile.getAvatar());
        } else {
            bundle.putString("bundle_user_name", ((ProfileUser) profile).getFullName());
        }
        // The avatar is stored under "BUNDLE_USER" for every profile type.
        bundle.putString("BUNDLE_USER", profile.getAvatar());
        profileFragment.setArguments(bundle);
    }

    @BindView(R.id.teamScoreRadioG)
    RadioGroup teamScoreRadioG;

    @BindView(R.id.teamScoreRadioPoint)
    RadioButton teamScoreRadioPoint;

    @BindView(R.id.teamScoreRadioStatus)
    RadioButton teamScoreRadioStatus;

    @BindView(R.id.teamScoreRadioStroke)
    RadioButton teamScoreRadioStroke;


    /**
     * Only the Point and Status buttons are grouped here; onCreateView checks index 0 or 1 to set
     * the starting tab.
     */
    @BindViews({R.id.teamScoreRadioPoint, R.id.teamScoreRadioStatus})
    List<RadioButton> radioButtons;

}
