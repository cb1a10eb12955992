/*
 * Shows a team scorecard as one or two horizontal RecyclerView tables inside the host
 * ScorecardActivity. onCreateView binds the views, picks the starting tab from the scorecard type
 * and calls initFields, which reads the ids and profiles from the arguments, fills in handicaps
 * and asks the presenter for the results. When the presenter returns them through
 * onTournamentScorecardReceived, the results are stored, ScorecardTableGenerator is set up and
 * updateView gathers profiles before rebuilding the tables. Radio buttons, resume and
 * configuration changes rebuild the tables through initView. The host activity, a FragmentManager
 * and the last created instance are held in static fields that every instance shares.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.team_score_card;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.PlayerProfileFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.ScorecardTableContract;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.ScorecardTableGenerator;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.ScorecardTablePresenter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.share.ScorecardImageGeneratorTask;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.share.ShareOptionChooserDialog;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * Acts as the View side of ScorecardTableContract: the presenter delivers results into it, and it
 * is also passed as the callback for profile taps.
 */
public class TeamScorecardTableFragment extends Fragment implements ScorecardTableContract.View {
    public static final String TAG = "TeamScorecardTableFragment";
    /**
     * Static, so every instance shares it; each onCreateView overwrites it with the current host
     * activity.
     */
    private static ScorecardActivity mScorecardActivity;

    @BindView(R.id.table_parent)
    ViewGroup mParent;
    @BindView(R.id.rv_sc_table_top)
    RecyclerView mTableTopRV;
    @BindView(R.id.rv_sc_table_bottom)
    RecyclerView mTableBottomRV;
    @BindView(R.id.teamScoreRadioG)
    RadioGroup teamScoreRadioG;
    @BindView(R.id.teamScoreRadioStroke)
    RadioButton teamScoreRadioStroke;
    @BindView(R.id.teamScoreRadioPoint)
    RadioButton teamScoreRadioPoint;
    @BindView(R.id.teamScoreRadioStatus)
    RadioButton teamScoreRadioStatus;
    /**
     * Holds only the Point and Status buttons, so index 0 is Point and index 1 is Status; the
     * Stroke button is not in this list.
     */
    @BindViews({R.id.teamScoreRadioPoint, R.id.teamScoreRadioStatus})
    List<RadioButton> radioButtons;

    private ScorecardTableContract.Presenter mPresenter;
    /**
     * Compared against ScorecardTableGenerator.getHolesCount in initView to choose which table
     * halves are visible.
     */
    public static final int HOLES18 = 18;
    private TeamScorecardTableAdapter mTableTopAdapter, mTableBottomAdapter;
    public static final int HOLES9 = 9;
    private boolean isStrokeplay;
    /**
     * Set by getInstance and cleared in onDestroy.
     */
    public static TeamScorecardTableFragment sInstance;
    private String mScorecardOwnerId, mParticipantId;
    private Float mHandicap;
    /**
     * Replaced in initFields by the profile list from the arguments, and only refilled by
     * initUpdateScoreM while it is empty.
     */
    private ArrayList<Profile> mProfileList = new ArrayList<>();
    private ScorecardTableItem.ScorecardItemBackground mTeeBackground;
    /**
     * Stays null until the presenter delivers results; initPortraitDataTable draws nothing while
     * it is null.
     */
    private NavigableMap<String, ScorecardResult> mScorecardResultsMap;
    private Context mContext;
    private ArrayList<Participant> mParticipantIdList;
    private static FragmentManager fragmentManager;
    private ProfilesCache mProfileCache;
    private String mUserRank;

    /**
     * Read from the arguments and divided by the team count in initFields, then forwarded to the
     * player profile screen.
     */
    private int mNettoScore = 0;

    /**
     * Overwritten from the arguments; if that argument is absent it becomes null, and gotoProfile
     * then reads the hole number from the leaderboard.
     */
    private String mHoleNumber = "0";

    /**
     * Tab code passed to every adapter: 1 is Point, 2 is Stroke, 3 is Status; also stored in
     * shared preferences on each radio change.
     */
    private Integer selectedTab = 0;

    int count = 0;
    /**
     * Assigned the same list object as mProfileList in initUpdateScoreM.
     */
    ArrayList<Profile> mProfileListTemp = new ArrayList<>();

    /**
     * Creates a new fragment on every call and overwrites the static reference with it.
     */
    public static TeamScorecardTableFragment getInstance() {
        return sInstance = new TeamScorecardTableFragment();
    }

    /**
     * Passed to ScorecardImageGeneratorTask; no code in this class assigns it another value.
     */
    private boolean enterStatus = false;

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Clears the static reference so it does not outlive the fragment.
        sInstance = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the tables so that initView can switch between the landscape and portrait
        // layouts for the new orientation.
        initView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_team_scorecard_table, container, false);

        // Must run before the radio buttons are used below, since binding is what fills the view
        // fields and attaches checkChangeM.
        ButterKnife.bind(this, root);

        mTeamprofile = ScorecardActivity.mTeamprofile;

        mContext = getContext();
        mScorecardActivity = ((ScorecardActivity) getActivity());
        // Strokeplay is detected by comparing the scorecard type code with the STROKEPLAY value.
        isStrokeplay = mScorecardActivity.getTournamentScorecard().getType().intValue() == ScorecardType.STROKEPLAY.getValue();

        // Strokeplay starts on the Status tab (3) and other types on the Point tab (1). If
        // checking the button changes its state, the listener that ButterKnife attached runs
        // checkChangeM, which sets the same tab, saves it and calls initView; mContext and
        // mScorecardActivity are assigned just above so that this call can use them.
        if (isStrokeplay) {
            selectedTab = 3;
            radioButtons.get(1).setChecked(true);
        } else {
            selectedTab = 1;
            radioButtons.get(0).setChecked(true);
        }
        // Kept in a static field so that the share callback can show its dialog later.
        fragmentManager = getFragmentManager();
        mProfileCache = new ProfilesCache(mContext);

        // Must run after mScorecardActivity is set, since it reads handicaps and scorecard data
        // from the activity.
        initFields();
        return root;
    }

    public ProfileUser mTeamprofile;

    /**
     * Builds a profile map for every leaderboard entry owned by the participant or by the
     * scorecard owner, then rebuilds the tables. Manual players are built directly from the
     * tournament's manual player data, while other players are fetched through ProfilesCache. Each
     * added profile triggers initUpdateScoreM. The map is a TreeMap keyed by profile id, so
     * entries are ordered by id and a repeated id replaces the earlier profile.
     */
    public void updateView() {


        if (mScorecardActivity != null && mProfileList != null) {
            Map<String, Profile> mParticipantIdProfile = new TreeMap<>();
            for (int i = 0; i < mScorecardActivity.mParticipantsLeaderboardList.size(); i++) {
                Participant item = mScorecardActivity.mParticipantsLeaderboardList.get(i);
                // Any exception while handling one entry, such as a missing owner entry in the
                // tournament players, skips that entry and the loop continues.
                try {
                    // The participant check comes first, so an entry whose owner matches both ids
                    // is handled only by this branch.
                    if (item.getOwnerId().equalsIgnoreCase(mParticipantId)) {
                        // A player counts as manual when the owner's manual_players map has an
                        // entry for that player id.
                        if (mScorecardActivity.getmTournamentPlayers().get(mParticipantId).getManual_players().get(item.getId()) != null) {
                            Profile manualProfile = new ProfileManual();
                            manualProfile.setId(item.getId());
                            ((ProfileManual) manualProfile).setName(mScorecardActivity.getmTournamentPlayers().get(mParticipantId).getManual_players().get(item.getId()).getName());
                            ((ProfileManual) manualProfile).setHandicap(mScorecardActivity.getParticipantHandicap(manualProfile.getId()));
                            ((ProfileManual) manualProfile).setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(manualProfile.getId()));
                            mParticipantIdProfile.put(manualProfile.getId(), manualProfile);
                            initUpdateScoreM(mParticipantIdProfile);
                        } else {
                            // The handicap values on a cached profile are always replaced with the
                            // ones held by the activity before the profile is added.
                            mProfileCache.getProfile(item.getId(), profile -> {
                                if (profile instanceof ProfileUser) {
                                    ((ProfileUser) profile).setHandicap(mScorecardActivity.getParticipantHandicap(profile.getId()));
                                    ((ProfileUser) profile).setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(profile.getId()));
                                } else {

                                    ((ProfileManual) profile).setHandicap(mScorecardActivity.getParticipantHandicap(profile.getId()));
                                    ((ProfileManual) profile).setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(profile.getId()));
                                }


                                mParticipantIdProfile.put(profile.getId(), profile);
                                initUpdateScoreM(mParticipantIdProfile);
                            });
                        }
                    } else if (item.getOwnerId().equalsIgnoreCase(mScorecardOwnerId)) {
                        if (mScorecardActivity.getmTournamentPlayers().get(mScorecardOwnerId).getManual_players().get(item.getId()) != null) {
                            Profile manualProfile = new ProfileManual();
                            manualProfile.setId(item.getId());
                            ((ProfileManual) manualProfile).setName(mScorecardActivity.getmTournamentPlayers().get(mScorecardOwnerId).getManual_players().get(item.getId()).getName());
                            ((ProfileManual) manualProfile).setHandicap(mScorecardActivity.getParticipantHandicap(manualProfile.getId()));
                            ((ProfileManual) manualProfile).setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(manualProfile.getId()));
                            mParticipantIdProfile.put(manualProfile.getId(), manualProfile);
                            initUpdateScoreM(mParticipantIdProfile);
                        } else {
                            mProfileCache.getProfile(item.getId(), profile -> {
                                if (profile instanceof ProfileUser) {
                                    ((ProfileUser) profile).setHandicap(mScorecardActivity.getParticipantHandicap(profile.getId()));
                                    ((ProfileUser) profile).setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(profile.getId()));
                                } else {

                                    ((ProfileManual) profile).setHandicap(mScorecardActivity.getParticipantHandicap(profile.getId()));
                                    ((ProfileManual) profile).setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(profile.getId()));
                                }

                                mParticipantIdProfile.put(profile.getId(), profile);
                                initUpdateScoreM(mParticipantIdProfile);
                            });
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Called once for each profile added in updateView, so the tables can be rebuilt several times
     * while profiles arrive.
     */
    private void initUpdateScoreM(Map<String, Profile> IdProfileList) {

        // The list is taken from the map only while it is empty. Once it has been filled, from the
        // arguments or by an earlier call, later maps only lead to a rebuild. For example, a first
        // call with one profile fills a one-item list, and a second call with two profiles leaves
        // it at one.
        if (mProfileList.size() == 0) {
            mProfileList = mProfileListTemp = new ArrayList<>(IdProfileList.values());
        }
        if (mScorecardActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            initLandscapeDataTable();
        } else {
            initPortraitDataTable();
        }
    }

    private ScorecardImageGeneratorTask scorecardImageGeneratorTask;


    /**
     * Creates an image of the scorecard and offers it for sharing. Any earlier generation still
     * running is cancelled first.
     */
    public void shareScorecard() {
        if (scorecardImageGeneratorTask != null)
            scorecardImageGeneratorTask.cancel(true);
        mScorecardActivity.setProgressbarVisibility(true);
        // Blocks touches on the whole window while the image is made; both callbacks below clear
        // this flag again.
        mScorecardActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The ids are read again from the arguments before being handed to the generator task.
        mScorecardOwnerId = getArguments().getString("user_id");
        mParticipantId = getArguments().getString("bundle_participant_id");
        scorecardImageGeneratorTask = new ScorecardImageGeneratorTask(mScorecardActivity, mScorecardOwnerId, mScorecardActivity.getClubId(), enterStatus, mProfileList);
        scorecardImageGeneratorTask.generate(new ScorecardImageGeneratorTask.Callback() {
            @Override
            public void onFinish(File image) {
                mScorecardActivity.setProgressbarVisibility(false);
                mScorecardActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                String pictureFileAbsolutePath = image.getAbsolutePath();
                // Turns the absolute path into a file Uri and back into a File, then gets a
                // content Uri for it from the app's FileProvider authority so that other apps can
                // read the image.
                Uri outputFileUri = Uri.parse("file://" + pictureFileAbsolutePath);
                Uri uri = FileProvider.getUriForFile(getContext(), "com.pelvovik.golfHubber.provider", new File(outputFileUri.getPath()));
                try {
                    // Uses the static fragmentManager saved in onCreateView to show the share
                    // chooser.
                    ShareOptionChooserDialog.getInstance(uri, mScorecardActivity.getEventName(), "", null).show(fragmentManager, ShareOptionChooserDialog.TAG);
                } catch (Exception e) {

                }
            }

            @Override
            public void onError() {
                // Uses getActivity() here rather than the static activity field.
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                mScorecardActivity.setProgressbarVisibility(false);
                mScorecardActivity.showMessage(getString(R.string.error_share_scorecard));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a running image task when the view goes away, and drops it so that
        // shareScorecard starts fresh next time.
        if (scorecardImageGeneratorTask != null) {
            scorecardImageGeneratorTask.cancel(true);
            scorecardImageGeneratorTask = null;
        }
    }


    /**
     * Runs for both check and uncheck events; only a checked button changes the tab and rebuilds
     * the tables.
     */
    @OnCheckedChanged({R.id.teamScoreRadioStroke, R.id.teamScoreRadioPoint, R.id.teamScoreRadioStatus})
    public void checkChangeM(CompoundButton button, boolean checkStatus) {

        switch (button.getId()) {
            case R.id.teamScoreRadioStroke:
                if (checkStatus) {
                    selectedTab = 2;
                    initView();
                }
                break;
            case R.id.teamScoreRadioPoint:
                if (checkStatus) {
                    selectedTab = 1;
                    initView();
                }
                break;
            case R.id.teamScoreRadioStatus:
                if (checkStatus) {
                    selectedTab = 3;
                    initView();
                }
                break;
        }
        // Written on every event, uncheck events included, so the stored value is whatever
        // selectedTab holds at that moment.
        SharedPreferencesUtils.putString(mContext, "teamSelectedTab", String.valueOf(selectedTab));

    }

    /**
     * Reads everything this screen needs from its arguments, then starts the results request.
     */
    private void initFields() {

        mScorecardOwnerId = getArguments().getString("user_id");
        mParticipantId = getArguments().getString("bundle_participant_id");
        // The list of participants passed in by the caller, kept in mParticipantIdList.
        mParticipantIdList = (ArrayList) getArguments().getSerializable("user_id_list");
        mProfileList = (ArrayList<Profile>) getArguments().getSerializable("user_profile_list");
        // Fills each profile's handicap and original handicap from the activity; i tracks the same
        // position as item. An exception, such as a null list, stops the loop at that point.
        try {
            int i = 0;
            for (Profile item : mProfileList) {
                if (item instanceof ProfileUser) {
                    ((ProfileUser) mProfileList.get(i)).setHandicap(mScorecardActivity.getParticipantHandicap(item.getId()));
                    ((ProfileUser) mProfileList.get(i)).setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(item.getId()));
                } else {
                    ((ProfileManual) mProfileList.get(i)).setHandicap(mScorecardActivity.getParticipantHandicap(item.getId()));
                    ((ProfileManual) mProfileList.get(i)).setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(item.getId()));
                }
                i = i + 1;
            }

        } catch (Exception e) {

        }

        // Must run after the activity is known, since the tee colour comes from its scorecard and
        // club data.
        initTeeColor();
        // mPresenter is assigned only through setPresenter, so this presenter has to register
        // itself before the next lines use mPresenter.
        new ScorecardTablePresenter(mContext, this);
        mHandicap = mScorecardActivity.getParticipantHandicap(mParticipantId);

        SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        // The answer arrives later in onTournamentScorecardReceived.
        mPresenter.getTournamentScorecardResult(mScorecardActivity.getTournamentScorecard().getId(), mScorecardOwnerId, mScorecardActivity.isTournament());

        try {
            // getInt returns 0 when the key is missing, and a zero score is left as it is below.
            mNettoScore = getArguments().getInt("bundle_netto");
            mHoleNumber = getArguments().getString("bundle_thru");
            mUserRank = getArguments().getString("bundle_rank");
            // A zero team count falls back to 1, which keeps the division below from
            // dividing by zero.
            Integer teamCount = 1;
            if (mScorecardActivity.isTournamentTeamCount != 0)
                teamCount = mScorecardActivity.isTournamentTeamCount;
            // the team score is shared out over the players of the team
            if (mNettoScore > 0) {
                // Integer division truncates: a netto of 7 with 2 teams becomes 3. Zero and
                // negative scores are not divided.
                mNettoScore /= teamCount;
            }
        } catch (Exception e) {

        }
        try {
            if (mScorecardActivity != null && mScorecardActivity.getTournamentScorecard() != null)
                if (mScorecardActivity.getTournamentScorecard().getType().equals(ScorecardType.STROKEPLAY.getValue())) {

                }
        } catch (Exception e) {

        }
        try {
            if (getArguments().containsKey("scroeboard")) {
                if (getArguments().getString("scroeboard").equalsIgnoreCase("scroeboard")) {
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes before redrawing; onPause unsubscribes to match.
        mPresenter.subscribe();
        initView();
    }

    @Override
    public void onPause() {
        mPresenter.unsubscribe();
        super.onPause();
    }

    /**
     * Puts the event name and a share icon in the activity toolbar; tapping the icon runs
     * shareScorecard.
     */
    public void setToolbar() {
        try {
            if (mScorecardActivity != null) {
                mScorecardActivity.setToolbar(mScorecardActivity.getEventName(), R.mipmap.share_new, view -> {
                    shareScorecard();
                });
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void setPresenter(ScorecardTableContract.Presenter presenter) {
        // This is the only place mPresenter is assigned.
        mPresenter = presenter;
    }

    @Override
    public void onTournamentScorecardReceived(NavigableMap<String, ScorecardResult> results, String creator) {
        mScorecardResultsMap = results;
        // The participant id is preferred over the owner id when setting up
        // ScorecardTableGenerator, and the same order is used in updateView.
        if (mParticipantId != null) {
            ScorecardTableGenerator.init(mParticipantId, results, isStrokeplay, mHandicap, mContext);
        } else {
            ScorecardTableGenerator.init(mScorecardOwnerId, results, isStrokeplay, mHandicap, mContext);
        }
        // updateView needs the generator to be set up first, since the tables it builds read from
        // it.
        updateView();
    }

    @Override
    public void onGotoProfile(Participant model, int itemType, Profile participant, int position) {
        gotoProfile(model, itemType, participant, position);
    }

    /**
     * Looks up the tee colour through the club's course and tee data. When the club or its courses
     * are missing, the tee key itself is used as the colour name. The name is lowercased and
     * mapped to a background enum; on any exception mTeeBackground keeps its previous value, which
     * may be null.
     */
    private void initTeeColor() {
        try {
            String courseKey = mScorecardActivity.getTournamentScorecard().getCourse();
            String teeKey = mScorecardActivity.getTournamentScorecard().getTee();
            String teeColor = mScorecardActivity.getClub() != null && mScorecardActivity.getClub().getCourses() != null ? mScorecardActivity.getClub().getCourses().get(courseKey).getTees().get(teeKey).getColor() : teeKey;
            mTeeBackground = ScorecardTableItem.ScorecardItemBackground.getEnum(teeColor.toLowerCase());
        } catch (Exception e) {

        }
    }

    /**
     * Rebuilds both tables. Each RecyclerView gets its own new LinearLayoutManager because a
     * layout manager can be attached to only one RecyclerView.
     */
    public void initView() {

        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        // Skips all work while the views are not bound, for example before onCreateView has run.
        if (mTableTopRV != null) {
            mTableTopRV.setLayoutManager(manager);
            mTableTopRV.setNestedScrollingEnabled(false);
            LinearLayoutManager manager2 = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            mTableBottomRV.setLayoutManager(manager2);
            mTableBottomRV.setNestedScrollingEnabled(false);

            // With 9 holes, the top table shows unless the round is the last nine. With 18 holes,
            // LAST9 shows only the bottom table, FIRST9 only the top, and anything else shows
            // both. Any other hole count leaves the visibility unchanged.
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
            if (mScorecardActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                initLandscapeDataTable();
            } else {
                initPortraitDataTable();
            }
        }
    }

    /**
     * Fills the top table with the first-half items and the bottom table with the second-half
     * items. An empty or null item list leaves that table's previous adapter in place.
     */
    private void initPortraitDataTable() {
        if (mScorecardResultsMap == null) return;
        List<ScorecardTableItem> firstTableItems = ScorecardTableGenerator.getPortraitFirstTeamItems(mScorecardActivity, mProfileList, mScorecardActivity);

        List<ScorecardTableItem> secondTableItems = ScorecardTableGenerator.getPortraitSecondTeamItems(mScorecardActivity, mProfileList, mScorecardActivity);
        if (firstTableItems != null && firstTableItems.size() > 0) {
            mTableTopAdapter = new TeamScorecardTableAdapter(firstTableItems, mContext, mTeeBackground,
                    false, shouldHideTableRows(), mScorecardActivity.getTournamentScorecard().getType(), this, mScorecardActivity.mTournament.getScoreTeamPlay(), selectedTab);
            mTableTopRV.setAdapter(mTableTopAdapter);
        }
        // The bottom table is only filled for 18-hole rounds.
        if (secondTableItems != null && secondTableItems.size() > 0 && ScorecardTableGenerator.getHolesCount(mScorecardActivity) == 18) {
            mTableBottomAdapter = new TeamScorecardTableAdapter(secondTableItems, mContext, mTeeBackground, false,
                    shouldHideTableRows(), mScorecardActivity.getTournamentScorecard().getType(), this, mScorecardActivity.mTournament.getScoreTeamPlay(), selectedTab);
            mTableBottomRV.setAdapter(mTableBottomAdapter);
        }
    }

    /**
     * Landscape uses a single table: the top RecyclerView is shown, the bottom one is hidden, and
     * the items are built for the scorecard owner.
     */
    private void initLandscapeDataTable() {
        mTableTopRV.setVisibility(View.VISIBLE);
        mTableBottomRV.setVisibility(View.GONE);
        List<ScorecardTableItem> firstTableItems = ScorecardTableGenerator.getLandscapeItemsTeam(mScorecardActivity, mScorecardOwnerId, mProfileList);
        mTableTopAdapter = new TeamScorecardTableAdapter(firstTableItems, mContext, mTeeBackground, false, shouldHideTableRows(), mScorecardActivity.getTournamentScorecard().getType(), this, mScorecardActivity.mTournament.getScoreTeamPlay(), selectedTab);
        mTableTopRV.setAdapter(mTableTopAdapter);
    }

    /**
     * Hides rows when the player is manual or is someone other than the scorecard owner. For
     * example, participant "a" with owner "b" gives true, while a null participant gives false
     * unless the manual flag is set.
     */
    private boolean shouldHideTableRows() {
        boolean isManual = getArguments().getBoolean("bundle_is_manual", false);
        boolean isNotCurrentUser;
        if (mParticipantId != null && !mParticipantId.equals(mScorecardOwnerId)) {
            isNotCurrentUser = true;
        } else {
            isNotCurrentUser = false;
        }

        return isManual || isNotCurrentUser;
    }


    public boolean isStrokeplayType(ScorecardBase scorecard) {
        return scorecard.getType() == ScorecardType.STROKEPLAY.getValue();
    }

    /**
     * Opens the player profile screen for the tapped player. The rank is looked up again through
     * DataManager, while the hole number and netto score come from this screen.
     */
    private void gotoProfile(Participant model, int itemType, Profile participant, int position) {

        mUserRank = DataManager.getInstance().getPlayerPosition(mScorecardActivity, model.getId());

        FragmentManager manager = mScorecardActivity.getSupportFragmentManager();
        PlayerProfileFragment playerScorecardFragment = new PlayerProfileFragment();
        playerScorecardFragment.setName(mScorecardActivity.getEventName());

        Bundle b = new Bundle();

        b.putString("user_id", model.getId());
        b.putString("bundle_rank", mUserRank);
        b.putBoolean("BUNDLE_PLAYER_PROFILE", false);
        b.putBoolean("BUNDLE_BACK_BUTTON", true);
        // If the arguments had no hole number, it is read from the leaderboard entry under the
        // player's owner, and the field keeps that value for later calls.
        if (mHoleNumber == null) {
            String user = DataManager.getInstance().getOwnerId(mScorecardActivity.getTournamentScorecard(), model.getId());
            mHoleNumber = String.valueOf(mScorecardActivity.getTournamentScorecard().getLeaderboard().get(user).get(model.getId()).getHoleNumber());
        }
        b.putString("bundle_thru", mHoleNumber);
        b.putInt("bundle_netto", mNettoScore);

        if (mScorecardActivity.isTournament()) {
            b.putString("bundle_tournament_id", mScorecardActivity.getTournamentScorecard().getId());
        }

        // Manual players also carry their name and avatar, since they have no user profile to
        // load.
        if (participant.getType() == ProfileType.MANUAL_USER.getValue()) {
            b.putBoolean("bundle_is_manual", true);
            b.putString("bundle_user_name", ((ProfileManual) participant).getName());
            b.putString("BUNDLE_USER", participant.getAvatar());
        }
        playerScorecardFragment.setArguments(b);
        // Adds the fragment with the activity's support FragmentManager under
        // PlayerProfileFragment.TAG.
        FragmentFlowUtils.addFragment(manager, playerScorecardFragment, PlayerProfileFragment.TAG);
    }


}
