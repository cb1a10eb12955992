/*
 * Edits an existing round or tournament entry: today's handicap, the start hole, the enter-stats
 * switch and the player lineup. onCreateView reads the scorecard from ScorecardActivity, sets the
 * team and individual flags and builds the presenter. initView then fills the handicap, spinner
 * and switch, picks the red and blue team objects and loads players asynchronously through
 * ProfilesCache into a grid, a matchplay or a stableford team layout. Adapter callbacks record a
 * side and slot, and AddPlayersFragment answers through setPlayer. The bottom button validates the
 * lineup and asks the presenter to save; onScorecardUpdated then writes the settings back and
 * either opens AddScoreFragment for new players or restarts through SwitchActivity. selectionValue
 * tells the shared dialog callbacks onClickOk and onClickCancel which prompt was answered.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.edit.edit_socrecard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.firebase.auth.FirebaseAuth;
import com.mvc.imagepicker.ImagePicker;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.MatchplayOrganiserType;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.data.remote.StableFordTeam;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.common.HandicapPickerDialog;
import com.pelvovik.golfHubber.ui.listener.EditScoreCardListener;
import com.pelvovik.golfHubber.ui.main.home_post.BottomMediaDialog;
import com.pelvovik.golfHubber.ui.main.scorecards.SwitchActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.match_play.MatchPlayTeamNameFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.PlayersAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.adapters.CreateScoreCardStableTeamAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.adapters.StringOptionsAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player.AddPlayerContract;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player.AddPlayersFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.current_hole.CurrentHoleFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.new_player_score.AddScoreFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.ScorecardTableGenerator;
import com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop.adapters.MatchplayPlayersSlopeBlueAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop.adapters.MatchplayPlayersSlopeRedAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop.adapters.PlayersNewAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop.adapters.StablefordTeamLeftAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop.adapters.StablefordTeamRightAdapter;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.DialogUtil;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ImageUtils;
import com.pelvovik.golfHubber.utils.ScorecardUtil;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.pelvovik.golfHubber.utils.interfaces.OnChangeCourseHandi;
import com.pelvovik.golfHubber.utils.interfaces.OnDialogClick;
import com.pelvovik.golfHubber.utils.interfaces.OnManualPlayerImage;
import com.theartofdev.edmodo.cropper.CropImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class EditScorecardFragment extends Fragment implements OnManualPlayerImage,OnChangeCourseHandi, StablefordTeamLeftAdapter.PlayerCallbackBlue,StablefordTeamRightAdapter.PlayerCallbackBlue, MatchplayPlayersSlopeRedAdapter.PlayerCallbackBlue, MatchplayPlayersSlopeBlueAdapter.PlayerCallbackBlue,OnDialogClick, EditScorecardContract.View, HandicapPickerDialog.Callback, AddPlayerContract.AddPlayerCallback, MatchPlayTeamNameFragment.MatchPlayTeamReady {


    /**
     * Also used as the back-stack tag when redirectToAddScoreCardScreen pushes AddScoreFragment.
     */
    public static final String TAG = "EditScorecardFragment";
    static boolean isChangeUserList;
    private static EditScorecardFragment sInstance;
    /**
     * Enter-stats state. initView fills it from the scorecard or the tournament player detail, the
     * switch listener and dialog callbacks change it, and onScorecardUpdated writes it back.
     */
    public boolean isStats = false;
    public boolean mIsTeamTournament = false;
    public int HOLES9 =9;
    public int HOLES18 =18;
    boolean isIndividual;
    /**
     * Start hole in force when the spinner was last built. onEditRoundClicked compares against it
     * to detect a change, and the spinner listener uses it to decide whether to prompt.
     */
    int lastStartHole;
    /**
     * isDialogActive gates the confirmation dialog when stats are switched off. isStableTeam is
     * set by isStableTeamM for the BETTERBALLS and COMBINED formats, and is never reset in this
     * class.
     */
    boolean isDialogActive = false,isStableTeam;
    /**
     * Tournament detail for the current user. getStartHole assigns it, initView reads its enter
     * status and onScorecardUpdated writes settings into it for tournaments.
     */
    TournamentPlayerDetail playerDetail;
    /**
     * Names the prompt the shared dialog callbacks answer: 1 for a start hole change, 2 for
     * turning stats off, 3 for changing players.
     */
    int selectionValue;
    /**
     * Slope rating of the scorecard, read once in onCreateView. It is passed to every team adapter
     * and used to scale handicaps of added players.
     */
    private int slopeRating;
    @BindView(R.id.teamVsTag) TextView teamVsTag;
    @BindView(R.id.l_ly_enter_stats)
    LinearLayout mLlyEnterStats;
    @BindView(R.id.l_ly_chnagePlayer)
    LinearLayout l_ly_chnagePlayer;
    @BindView(R.id.ll_startHole) LinearLayout ll_startHole;
    private ScorecardActivity mScorecardActivity;
    @BindView(R.id.rv_players) RecyclerView mPlayersRV;
    @BindView(R.id.rv_players_matchplay) RecyclerView rv_players_matchplay;
    @BindView(R.id.rv_players_matchplayBlue) RecyclerView rv_players_matchplayBlue;
    @BindView(R.id.ll_handicap) LinearLayout ll_handicap;
    @BindView(R.id.tv_add_players) TextView mAddPlayerTV;
    @BindView(R.id.tv_value_handicap) TextView mValueHandicapTV;
    @BindView(R.id.switchCompat) SwitchCompat mStatsSwitch;
    @BindView(R.id.s_start_hole) Spinner mStartHoleS;
    @BindView(R.id.scrollMatchPLay)
    ScrollView scrollMatchPLay;
    private PlayersAdapter mPlayersAdapter;
    private PlayersNewAdapter playersNewAdapter;
    private CreateScoreCardStableTeamAdapter stableTeamAdapter;
    MatchplayPlayersSlopeRedAdapter matchplayAdapterRed;
    MatchplayPlayersSlopeBlueAdapter matchplayAdapterBlue;
    StablefordTeamLeftAdapter stableAdapterRed;
    StablefordTeamRightAdapter stableAdapterBlue;
    private ArrayAdapter<String> mStartHoleAdapter;
    private List<String> mStartHoleList;
    /**
     * The entry being edited. A Scorecard is a plain round and takes the Scorecard branches; any
     * other ScorecardBase is handled through the tournament player detail.
     */
    private ScorecardBase mTournamentScorecard;
    /**
     * Set only inside updateLastHoleOnEdit, so getUserHandicap's non-tournament branch relies on
     * that method having run first.
     */
    private ScorecardBase mCurrentScorecard;
    private Context mContext;
    private ProfileUser profileUser;
    private String mUserId;
    private AdapterView.OnItemSelectedListener mStartHoleListener;
    private EditScorecardContract.Presenter mPresenter;
    /**
     * Profiles loaded when the screen opened. When the start hole is unchanged, onScorecardUpdated
     * keeps only these in the lists it hands to the activity.
     */
    private Set<Profile> playersInitialTime;
    private BottomMediaDialog bottomMediaDialog;
    /**
     * Handed to AddScoreFragment so it can restore the toolbar.
     */
    Callback mCallback;
    /**
     * Decimal text of the owner's playing handicap. The save paths parse it, and the display text
     * in mValueHandicapTV can differ from it for matchplay.
     */
    String sTodaysHandicap;
   private EditScoreCardListener listener;
    /**
     * True when the start hole changed, when a matchplay player was removed or when stableford
     * team players changed. A true value skips the leaderboard comparison in onScorecardUpdated
     * and goes straight to SwitchActivity.
     */
    private  boolean isChangeHole;
    /**
     * Right (blue) and left (red) team members. They start as TreeSets, so insertion relies on
     * Profile being comparable, and are replaced by HashSets once a slot is edited or teams are
     * rebuilt.
     */
    Set<Profile> profilesBlue = new TreeSet<>();
    Set<Profile> profilesRed = new TreeSet<>();
    /**
     * Course-handicap snapshots of each side, rebuilt on every call to
     * adjustMatchPlayHandicapCourse.
     */
    private List<Profile> profilesRedTemp,profilesBlueTemp;
    private ArrayList<StableFordTeam> stableFordTeams = new ArrayList<>();
    /**
     * Red is whichever scorecard team has leftTeam set and blue is the other. initView assigns
     * both from the scorecard's matchplay team list.
     */
    private MatchPlayTeam matchPlayTeamRed, matchPlayTeamBlue;
    private StableFordTeam stablefordTeamRed, stablefordTeamBlue;
    /**
     * The scorecard's own matchplay team list. Red and blue point at its elements, so
     * getMatchPlayTeams edits those team objects in place and returns this list.
     */
    ArrayList<MatchPlayTeam> matchPlayTeams;
    /**
     * Set when a stableford team member is removed, and turned into isChangeHole when the round is
     * saved.
     */
    private boolean isChangePlayerStable;
    @OnClick(R.id.l_ly_chnagePlayer)
    void onChangePlayerClicked() {
        selectionValue=3;
        if(mScorecardActivity.getmScorecardResultsMap().size() > 0) {
            DialogUtil.showCustomDialog(mContext, this,getString(R.string.editMatchPlayerMsgS), false);
        }else {
            onClickOk();
        }

    }
    @OnClick(R.id.tv_add_players)
    void onAddPlayerClicked() {
        if (mScorecardActivity.isTournament()) {
            if (mScorecardActivity.isTournamentTeamCount > 0) {
                if (playersNewAdapter.getItemCount()+1 < mScorecardActivity.mTournament.getPlayerPerTeam()) {
                    AddPlayersFragment fragment = AddPlayersFragment.getInstance();
                    fragment.setmCallback(this);
                    FragmentFlowUtils.addFragment(getFragmentManager(), fragment, AddPlayersFragment.TAG);
                }
            }else {
                AddPlayersFragment fragment = AddPlayersFragment.getInstance();
                fragment.setmCallback(this);
                FragmentFlowUtils.addFragment(getFragmentManager(), fragment, AddPlayersFragment.TAG);
            }
        } else {
            AddPlayersFragment fragment = AddPlayersFragment.getInstance();
            fragment.setmCallback(this);
            FragmentFlowUtils.addFragment(getFragmentManager(), fragment, AddPlayersFragment.TAG);
        }
    }
    @OnClick(R.id.tv_bottom_btn)
    void onEditRoundClicked() {
        // Clears the remembered last played hole so the current-hole screen does not resume at a
        // hole from the old setup.
        CurrentHoleFragment.lastPlayedHoleId=null;
        // The value from HandicapUtils.valueOf is turned into a float through its decimal text.
        float handicapOriginalBeforeRoundingOff = Float.parseFloat(String.valueOf(HandicapUtils.valueOf(sTodaysHandicap)));
        // The spinner only holds numeric strings built in initStartHoleSpinner, so the cast and
        // parse hold.
        int startHole = Integer.parseInt((String) mStartHoleS.getSelectedItem());
        if(mStatsSwitch.isChecked()){
            isStats=true;
        }else {
            isStats=false;
        }
        // A new start hole clears every result in the activity's map and flags both this fragment
        // and the activity. The save then takes the restart path.
        if(lastStartHole == startHole){
            isChangeHole=false;
        }else {
            mScorecardActivity.getmScorecardResultsMap().clear();
            isChangeHole=true;
            mScorecardActivity.isChangeHole=true;
        }
        HandicapUtils.getRoundOfHandi(handicapOriginalBeforeRoundingOff);
        mScorecardActivity.setProgressbarVisibility(true);
        // Choosing a slot on either side sets its position to 0 or above, and then the teams are
        // rebuilt and sent through editMatchPlay. Accepted lineups are SINGLE with one player a
        // side, or two players on each side in any format. Every slot must hold a real profile
        // with an id.
        if(mTournamentScorecard.getType() == ScorecardType.MATCHPLAY.getValue() && (selectedPositionBlue>=0 || selectedPositionRed>=0)){
            if (!checkAnyNullUserMatchplay() && mTournamentScorecard.getFormatType() == MatchplayFormat.SINGLE.getValue() && matchplayAdapterBlue.getmPlayers().size() == 1 && matchplayAdapterBlue.getmPlayers().size() == matchplayAdapterRed.getmPlayers().size()) {
                ArrayList<MatchPlayTeam> mTournamentMatchPlayTeams = getMatchPlayTeams();
                isChangeHole=true;
                mPresenter.editMatchPlay(getOwnerHandiMatchplay(), startHole, false, true,mTournamentMatchPlayTeams);
            } else if (!checkAnyNullUserMatchplay() && matchplayAdapterBlue.getmPlayers().size() == 2 && matchplayAdapterBlue.getmPlayers().size() == matchplayAdapterRed.getmPlayers().size()) {
                ArrayList<MatchPlayTeam> mTournamentMatchPlayTeams = getMatchPlayTeams();
                isChangeHole=true;
                mPresenter.editMatchPlay(getOwnerHandiMatchplay(), startHole, false, true,mTournamentMatchPlayTeams);
            } else {
                errorM(matchplayAdapterRed.getmPlayers(),matchplayAdapterBlue.getmPlayers());
            }

        }else if(mTournamentScorecard.getType() == ScorecardType.MATCHPLAY.getValue()){
            if (!checkAnyNullUserMatchplay() && mTournamentScorecard.getFormatType() == MatchplayFormat.SINGLE.getValue() && matchplayAdapterBlue.getmPlayers().size() == 1 && matchplayAdapterBlue.getmPlayers().size() == matchplayAdapterRed.getmPlayers().size()) {
                mPresenter.editRound(getOwnerHandiMatchplay(), startHole, isStats,isChangeHole);
            } else if (!checkAnyNullUserMatchplay() && matchplayAdapterBlue.getmPlayers().size() == 2 && matchplayAdapterBlue.getmPlayers().size() == matchplayAdapterRed.getmPlayers().size()) {
                mPresenter.editRound(getOwnerHandiMatchplay(), startHole, isStats,isChangeHole);
            } else {
                errorM(matchplayAdapterRed.getmPlayers(),matchplayAdapterBlue.getmPlayers());
            }
        }else if(mTournamentScorecard.getType() == ScorecardType.STABLEFORD.getValue() && (mTournamentScorecard.getFormatType() == MatchplayFormat.BETTERBALLS.getValue() || mTournamentScorecard.getFormatType() == MatchplayFormat.COMBINED.getValue() )){
            // A removed team member forces the restart path, like a new start hole.
            if(isChangePlayerStable){
                isChangeHole=true;
            }
            if (playersNewAdapter.getmPlayers().size() == 4 && !checkAnyNullUserTeamStable()) {
                mPresenter.updateStableTeam(getScorecardTeams());
                mPresenter.editRound(getOwnerHandi(), startHole, isStats,isChangeHole);
            }else {
              errorM(stableAdapterRed.getmPlayers(),stableAdapterBlue.getmPlayers());
            }
        }else {
            // Strokeplay and individual stableford take the owner's handicap from the grid
            // adapter.
            mPresenter.editRound(playersNewAdapter.getOwnerHanicap(), startHole, isStats,isChangeHole);
        }
    }

    /**
     * Hides the progress bar started by onEditRoundClicked. It shows the team-member message when
     * either side holds the owner next to an empty slot, and the generic add-player message
     * otherwise.
     */
    private void errorM(List<Profile> red,List<Profile> blue) {
        mScorecardActivity.setProgressbarVisibility(false);
        if(AppUtils.isTeamContainOwnerAndAnyNull(red,mUserId) || AppUtils.isTeamContainOwnerAndAnyNull(blue,mUserId)){
            mScorecardActivity.showMessage(getString(R.string.addTeamMemberError));
        }else {
            mScorecardActivity.showMessage(getString(R.string.addPlayerScoreecardError));
        }
    }

    /**
     * Returns the red adapter's reported handicap when one is present, otherwise the blue one's,
     * otherwise 0.
     */
    private float getOwnerHandi() {
        if (stableAdapterRed.getPlayerHandicap() != null) {
             return (float) stableAdapterRed.getPlayerHandicap().getHandicap();
        } else if (stableAdapterBlue.getPlayerHandicap() != null) {
             return (float) stableAdapterBlue.getPlayerHandicap().getHandicap();
        }
        return 0;
    }
    private float getOwnerHandiMatchplay() {
        if (matchplayAdapterRed.getPlayerHandicap() != null) {
            return (float) matchplayAdapterRed.getPlayerHandicap().getHandicap();
        } else if (matchplayAdapterBlue.getPlayerHandicap() != null) {
            return (float) matchplayAdapterBlue.getPlayerHandicap().getHandicap();
        }
        return 0;
    }

    /**
     * Empty slots are ProfileUser objects with a null id, created by removePlayerRed,
     * removePlayerBlue and setDummyPlayer. Any of them on either side makes the lineup incomplete.
     */
    private boolean checkAnyNullUserMatchplay() {
        for (Profile profile : matchplayAdapterRed.getmPlayers()) {
            if (profile.getId() == null) {
                return true;
            }
        }
        for (Profile profile : matchplayAdapterBlue.getmPlayers()) {
            if (profile.getId() == null) {
                return true;
            }
        }
        return false;
    }
    /**
     * Empty slots are skipped, so a null id never matches.
     */
    private boolean checkMatchplayPlayerExist(String userId) {
        for (Profile profile : matchplayAdapterRed.getmPlayers()) {
            if (profile.getId() != null && profile.getId().equals(userId)) {
                return true;
            }
        }
        for (Profile profile : matchplayAdapterBlue.getmPlayers()) {
            if (profile.getId() != null &&  profile.getId().equals(userId)) {
                return true;
            }
        }
        return false;
    }
    private boolean checkStableTeamPlayerExist(String userId) {
        for (Profile profile : stableAdapterRed.getmPlayers()) {
            if (profile.getId() != null  && profile.getId().equals(userId)) {
                return true;
            }
        }
        for (Profile profile : stableAdapterBlue.getmPlayers()) {
            if (profile.getId() != null &&  profile.getId().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same empty-slot test as checkAnyNullUserMatchplay, applied to the stableford team adapters.
     */
    private boolean checkAnyNullUserTeamStable() {
        for (Profile profile : stableAdapterRed.getmPlayers()) {
            if (profile.getId() == null){
                return true;
            }
        }
        for (Profile profile : stableAdapterBlue.getmPlayers()) {
            if (profile.getId() == null){
                return true;
            }
        }
        return false;
    }

    /**
     * Empty-slot test for the grid adapter.
     */
    private boolean checkAnyNullUser() {
        for (Profile profile : playersNewAdapter.getmPlayers()) {
            if (profile.getId() == null){
                return true;
            }
        }
        return false;
    }
    /**
     * Renames both teams, sets the current Firebase user as owner, fixes the left and right flags
     * and refills each membership map from its adapter. It needs matchPlayTeamRed and
     * matchPlayTeamBlue, which initView assigns only when the scorecard has matchplay teams.
     */
    private ArrayList<MatchPlayTeam> getMatchPlayTeams() {
        matchPlayTeamRed.setName(getString(R.string.teamRedS));
        matchPlayTeamBlue.setName(getString(R.string.teamBlueS));
        matchPlayTeamRed.setOwner(FirebaseAuth.getInstance().getUid());
        matchPlayTeamBlue.setOwner(FirebaseAuth.getInstance().getUid());
        matchPlayTeamBlue.setLeftTeam(false);
        matchPlayTeamRed.setLeftTeam(true);
        matchPlayTeamBlue.getPlayers().clear();
        matchPlayTeamRed.getPlayers().clear();
        for (Profile profile : matchplayAdapterBlue.getmPlayers()) {
            matchPlayTeamBlue.getPlayers().put(profile.getId(), true);
        }
        for (Profile profile : matchplayAdapterRed.getmPlayers()) {
            matchPlayTeamRed.getPlayers().put(profile.getId(), true);
        }
        return matchPlayTeams;
    }
    /**
     * Builds a fresh [red, blue] list from the team adapters. Blue's owner is its first player's
     * id, so the blue list must not be empty. It also replaces the presenter's players with the
     * union of both sides.
     */
    private ArrayList<StableFordTeam> getScorecardTeams() {
        ArrayList<StableFordTeam> mTournamentStableFordTeams = new ArrayList<>();
        stablefordTeamRed.setName(getString(R.string.teamAS));
        stablefordTeamBlue.setName(getString(R.string.teamBS));
        stablefordTeamRed.setOwner(FirebaseAuth.getInstance().getUid());
        stablefordTeamBlue.setOwner(stableAdapterBlue.getmPlayers().get(0).getId());
        stablefordTeamBlue.setLeftTeam(false);
        stablefordTeamRed.setLeftTeam(true);
        // A HashSet drops profiles that are equal to one already added before they reach the
        // presenter.
        Set<Profile> allPlayers=new HashSet<>();
        stablefordTeamBlue.setPlayers(new HashMap<>());
        stablefordTeamRed.setPlayers(new HashMap<>());
        for (Profile profile : stableAdapterBlue.getmPlayers()) {
            stablefordTeamBlue.getPlayers().put(profile.getId(), true);
            allPlayers.add(profile);
        }
        for (Profile profile : stableAdapterRed.getmPlayers()) {
            stablefordTeamRed.getPlayers().put(profile.getId(), true);
            allPlayers.add(profile);
        }
        mPresenter.clearPlayers();
         mPresenter.addPlayers(allPlayers);
        mTournamentStableFordTeams.add(stablefordTeamRed);
        mTournamentStableFordTeams.add(stablefordTeamBlue);
        return mTournamentStableFordTeams;
    }
    @Override
    public void onClickOk() {
        switch (selectionValue){
            case 1:
                mStatsSwitch.setEnabled(true);
                mStatsSwitch.setClickable(true);
                mStatsSwitch.setFocusable(true);
                break;
            case 2:
                isStats  = mStatsSwitch.isChecked();
                break;
            case 3:
                if(mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue() && mScorecardActivity.getTournamentScorecard().getFormatType()!=null && (mScorecardActivity.getTournamentScorecard().getFormatType() ==MatchplayFormat.BETTERBALLS.getValue() || mScorecardActivity.getTournamentScorecard().getFormatType() ==MatchplayFormat.COMBINED.getValue() ) ){
                    changesStableTeamPlayer();
                }else {
                    changeMatchplayPlayer();
                }
                break;

        }


    }

    /**
     * Opens the team-name editor on the side holding the current user. Red is chosen when the
     * user's team is the left one, and blue is the default. This fragment is registered as
     * callback, so the result arrives in onMatchPlayReady.
     */
    private void changesStableTeamPlayer() {
        String color="blue";
        // Stops at the first team whose membership map has the user. Teams without the user are
        // skipped.
        for(MatchPlayTeam team : mScorecardActivity.getMatchPlayTeamOfPlayer(mUserId)) {
            if (team.getPlayers().get(mUserId) == null) {
                continue;
            }
            if (team.getLeftTeam()) {
               color="red";
            } else {
               color="blue";
            }
            break;
        }
        float owner_handicap = Float.parseFloat(String.valueOf(HandicapUtils.valueOf(sTodaysHandicap)));
        int startHole = Integer.parseInt((String) mStartHoleS.getSelectedItem());
        // The owner's handicap and the chosen start hole go along as arguments, and param2 is set
        // only for the stableford editor.
        Bundle b=new Bundle();
        b.putFloat("MATCHPLAY_HANDI",owner_handicap);
        b.putInt("MATCHPLAY_HOLE",startHole);
        b.putBoolean("param2",true);
        MatchPlayTeamNameFragment  matchPlayTeamNameFragment=MatchPlayTeamNameFragment.newInstanceStable(color,true);
        matchPlayTeamNameFragment.setArguments(b);
        matchPlayTeamNameFragment.setmCallback(this);
        FragmentFlowUtils.addFragmentNull(getFragmentManager(), matchPlayTeamNameFragment, MatchPlayTeamNameFragment.TAG);

    }

    /**
     * Matchplay counterpart of changesStableTeamPlayer, with the side found through
     * getMatchPlayTeams. No callback is registered here. For any other scorecard type it does
     * nothing.
     */
    private void changeMatchplayPlayer() {
        if(mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()){
            String color="blue";
            for(MatchPlayTeam team : mScorecardActivity.getMatchPlayTeams()) {
                if (team.getPlayers().get(mUserId) == null) {
                    continue;
                }
                if (team.getLeftTeam()) {
                    color="red";
                } else {
                    color="blue";
                }
                break;
            }
            float owner_handicap = Float.parseFloat(String.valueOf(HandicapUtils.valueOf(sTodaysHandicap)));
            int startHole = Integer.parseInt((String) mStartHoleS.getSelectedItem());
            Bundle b=new Bundle();
            b.putFloat("MATCHPLAY_HANDI",owner_handicap);
            b.putInt("MATCHPLAY_HOLE",startHole);
            MatchPlayTeamNameFragment  matchPlayTeamNameFragment=MatchPlayTeamNameFragment.newInstance(color);
            matchPlayTeamNameFragment.setArguments(b);
            FragmentFlowUtils.addFragmentNull(getFragmentManager(), matchPlayTeamNameFragment, MatchPlayTeamNameFragment.TAG);
        }
    }


    @Override
    public void onClickCancel() {
        switch (selectionValue){
            case 1:
                initStartHoleSpinner();
                break;
            case  2:
                isStats  = true;
                mStatsSwitch.setChecked(true);
                break;

        }

    }

    @OnClick(R.id.ll_handicap)
    void onHandicapClick() {
        HandicapPickerDialog dialog = new HandicapPickerDialog();
        dialog.setCallback(this);
        dialog.setPickerInitValue(HandicapUtils.valueOf(mValueHandicapTV.getText().toString()));
        dialog.show(getFragmentManager(), HandicapPickerDialog.TAG);
    }

    @Override
    public void onHandicapChoose(double handicap) {
        // Stores the decimal form for saving and the display form for the label; the two may be
        // formatted differently.
        sTodaysHandicap = HandicapUtils.displayDecimalHandi(handicap);
        mValueHandicapTV.setText(HandicapUtils.display(handicap));
    }

    /**
     * Builds a copy of the current user with the given value as both handicap and original
     * handicap. All other fields are copied from profileUser.
     */
    private void cloneProfileUserObj(double handicap){
        ProfileUser newUserObj = new ProfileUser.UserBuilder()
                .id(profileUser.getId())
                .fullname(profileUser.getFullName())
                .isPro(profileUser.isPro())
                .handicap(handicap)
                .email(profileUser.getEmail())
                .password(profileUser.getPassword())
                .homeClub(profileUser.getClub())
                .avatar(profileUser.getAvatar())
                .avatarThumb(profileUser.getAvatar_thumb())
                .username(profileUser.getUsername())
                .build();
        newUserObj.setHandicapOriginal(handicap);
    }

    @Override
    public void setPresenter(EditScorecardContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Only the format is checked, so any scorecard type with BETTERBALLS or COMBINED format counts
     * as a stableford team.
     */
    private void isStableTeamM() {
        if(mTournamentScorecard.getFormatType()!=null && (mTournamentScorecard.getFormatType() ==MatchplayFormat.BETTERBALLS.getValue() || mTournamentScorecard.getFormatType() ==MatchplayFormat.COMBINED.getValue() ) ){
            isStableTeam=true;
        }
    }

    /**
     * Because && binds tighter than ||, this reads as STROKEPLAY of any format, or STABLEFORD with
     * a non-null INDIVIDUAL format.
     */
    private void isIndividualScorecardM() {
        if(mTournamentScorecard.getType() == ScorecardType.STROKEPLAY.getValue() || mTournamentScorecard.getType() == ScorecardType.STABLEFORD.getValue() && mTournamentScorecard.getFormatType()!=null && mTournamentScorecard.getFormatType() == MatchplayFormat.INDIVIDUAL.getValue() ){
        isIndividual=true;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_scorecard, container, false);
        ButterKnife.bind(this, view);
        mContext = getContext();
        mScorecardActivity = (ScorecardActivity) getActivity();
        mTournamentScorecard = mScorecardActivity.getTournamentScorecard();
        ll_handicap.setVisibility(View.GONE);
        slopeRating=((Scorecard) mScorecardActivity.getTournamentScorecard()).getSlopeRating();
        isStableTeamM();
        isIndividualScorecardM();
        new EditScorecardPresenter(mContext, this,mTournamentScorecard);
        // The stored user id is the key into every handicap map and the owner check used
        // throughout.
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        initView();
        // SINGLE matchplay shows one player per side, centred with Flexbox. Every other format
        // uses two-column grids on both sides.
        if(mTournamentScorecard.getFormatType() != null && mTournamentScorecard.getFormatType() == MatchplayFormat.SINGLE.getValue()){
            FlexboxLayoutManager manager= new FlexboxLayoutManager(mContext, FlexDirection.ROW);
            manager.setJustifyContent(JustifyContent.CENTER);
            manager.setAlignItems(AlignItems.CENTER );
            FlexboxLayoutManager managerBlue= new FlexboxLayoutManager(mContext,FlexDirection.ROW);
            managerBlue.setJustifyContent(JustifyContent.CENTER);
            managerBlue.setAlignItems(AlignItems.CENTER );
            rv_players_matchplay.setLayoutManager(manager);
            rv_players_matchplayBlue.setLayoutManager(managerBlue);
        }else {
            GridLayoutManager manager = new GridLayoutManager(mContext, 2);
            rv_players_matchplay.setLayoutManager(manager);
            GridLayoutManager managerBlue = new GridLayoutManager(mContext, 2);
            rv_players_matchplayBlue.setLayoutManager(managerBlue);
        }
        return view;
    }



    @Override
    public void onResume() {
        super.onResume();
        mScorecardActivity.setToolbarLeader(getString(R.string.toolbar_edit_scorecard));
    }

    /**
     * Order matters here. The spinner is built first because getStartHole loads playerDetail,
     * which the stats block needs for tournaments. Team objects are picked before
     * initAddedPlayers, whose async result splits players by team.
     */
    public void initView() {
        if (mTournamentScorecard instanceof Scorecard) {
            // A plain round reads the user's handicap from the scorecard map. For matchplay the
            // label shows the original handicap while sTodaysHandicap keeps the playing one.
            // Tournaments read the same pair from the user's player detail.
            sTodaysHandicap = HandicapUtils.displayDecimalHandi(((Scorecard) mTournamentScorecard).getHandicaps().get(mUserId));
            mValueHandicapTV.setText(HandicapUtils.display(((Scorecard) mTournamentScorecard).getHandicaps().get(mUserId)));
            if(mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()){
                mValueHandicapTV.setText(HandicapUtils.display(((Scorecard) mTournamentScorecard).getHandicapsOriginal().get(mUserId)));
            }
        } else {
            TournamentPlayerDetail p = mScorecardActivity.getmTournamentPlayers().get(mUserId);
            sTodaysHandicap = HandicapUtils.displayDecimalHandi(p.getHandicaps().get(mUserId));
            mValueHandicapTV.setText(HandicapUtils.display(p.getHandicaps().get(mUserId)));
            if(mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()){
                mValueHandicapTV.setText(HandicapUtils.display(p.getHandicapsOriginal().get(mUserId)));
            }
        }

        initStartHoleSpinner();

        // Any exception in this block is swallowed, and the switch keeps whatever state was set
        // before it.
        try {
            if (mTournamentScorecard instanceof Scorecard) {
                mAddPlayerTV.setVisibility(View.GONE);
                isStats = ((Scorecard) mTournamentScorecard).getEnterStats();
            } else {
                isStats = playerDetail.getEnterStatus();
            }
            // Stats already on simply check the switch. Otherwise the enter_stats argument
            // decides. If that is also off, an is_team_tournament argument hands over to
            // setStatsStat; without it the switch is locked off.
            if(!isStats) {
                isStats = getArguments().getBoolean("enter_stats");
                if (!isStats) {
                    if (getArguments().containsKey("is_team_tournament")) {
                        mIsTeamTournament = getArguments().getBoolean("is_team_tournament");
                        setStatsStat(mIsTeamTournament);
                    } else {
                        mStatsSwitch.setChecked(isStats);
                        mStatsSwitch.setEnabled(false);
                        mStatsSwitch.setClickable(false);
                        mStatsSwitch.setFocusable(false);
                    }
                } else {
                    mStatsSwitch.setChecked(isStats);
                }
            }
            else {
                mStatsSwitch.setChecked(isStats);
            }
        } catch (Exception e) {

        }
        // An IS_HIDE_ADD_PLAYER argument set to false, or no such argument, unlocks the switch
        // again. This can undo the lock applied above.
        if (getArguments().containsKey("IS_HIDE_ADD_PLAYER")) {
            if (!getArguments().getBoolean("IS_HIDE_ADD_PLAYER")) {
                mStatsSwitch.setEnabled(true);
                mStatsSwitch.setClickable(true);
                mStatsSwitch.setFocusable(true);
            }
        } else {
            mStatsSwitch.setEnabled(true);
            mStatsSwitch.setClickable(true);
            mStatsSwitch.setFocusable(true);
        }
        isDialogActive=true;
        // Matchplay and stableford team rounds hide the stats row and the grid and show the two
        // team lists with the versus tag.
        if(mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue() || isStableTeam){
            mLlyEnterStats.setVisibility(View.GONE);
            ll_startHole.setBackgroundColor(ContextCompat.getColor(mContext,R.color.edit_handi_bg_col));
            if(mScorecardActivity.mTournament!=null && mScorecardActivity.mTournament.getOrganizerType()!=null && mScorecardActivity.mTournament.getOrganizerType()== MatchplayOrganiserType.STRICT_ORGANISER.getType() ){
                l_ly_chnagePlayer.setVisibility(View.GONE);
            }else {
                scrollMatchPLay.setVisibility(View.VISIBLE);
            }
            l_ly_chnagePlayer.setVisibility(View.GONE);
            mAddPlayerTV.setVisibility(View.GONE);
            rv_players_matchplay.setVisibility(View.VISIBLE);
            rv_players_matchplayBlue.setVisibility(View.VISIBLE);
            teamVsTag.setVisibility(View.VISIBLE);
            mPlayersRV.setVisibility(View.GONE);
        }else {
           scrollMatchPLay.setVisibility(View.GONE);
        }
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        manager.setReverseLayout(false);
        mPlayersRV.setLayoutManager(manager);
        // The grid adapter is created for every format because the save and update paths read it
        // even when the team lists are shown.
        playersNewAdapter = new PlayersNewAdapter(mContext, (EditScorecardPresenter) mPresenter,false,false,this);
        playersNewAdapter.setFromEdit();
        playersNewAdapter.setSlopRating((float) ((Scorecard) mScorecardActivity.getTournamentScorecard()).getSlopeRating());
        mPlayersRV.setAdapter(playersNewAdapter);
        mStatsSwitch.setOnClickListener(new View.OnClickListener() {
            // When stats are on, switching off asks for confirmation under selection 2, and Cancel
            // turns them back on. When stats are off, the new switch state is taken as is.
            @Override
            public void onClick(View v) {
                if(isStats) {
                    selectionValue = 2;
                    if(isDialogActive) {
                        DialogUtil.showCustomDialog(mContext, EditScorecardFragment.this,getString(R.string.enterStateOffMsgS), false);
                    }else {
                        onClickOk();
                    }
                }else {
                    isStats = mStatsSwitch.isChecked();
                }
            }
        });
        // Assumes two teams at indices 0 and 1. Whichever has leftTeam set becomes red. Stableford
        // teams are read only when there are no matchplay teams.
        if(mTournamentScorecard.getMatchPlayTeam()!=null) {
            matchPlayTeams = mTournamentScorecard.getMatchPlayTeam();
            matchPlayTeamBlue = mTournamentScorecard.getMatchPlayTeam().get(1);
            if (mTournamentScorecard.getMatchPlayTeam().get(0).getLeftTeam()) {
                matchPlayTeamRed = mTournamentScorecard.getMatchPlayTeam().get(0);
                matchPlayTeamBlue = mTournamentScorecard.getMatchPlayTeam().get(1);
            } else {
                matchPlayTeamRed = mTournamentScorecard.getMatchPlayTeam().get(1);
                matchPlayTeamBlue = mTournamentScorecard.getMatchPlayTeam().get(0);
            }
        } else if(isStableTeam){
            if (mTournamentScorecard.getStableFordTeams().get(0).getLeftTeam()) {
                stablefordTeamRed =  mTournamentScorecard.getStableFordTeams().get(0);
                stablefordTeamBlue = mTournamentScorecard.getStableFordTeams().get(1);
            } else {
                stablefordTeamRed = mTournamentScorecard.getStableFordTeams().get(1);
                stablefordTeamBlue =  mTournamentScorecard.getStableFordTeams().get(0);
            }
        }
        initAddedPlayers();

    }

    /**
     * Puts each loaded profile on the side whose team lists its id, keeping its original handicap
     * in handicapOriginalTemp. Profiles in no team are skipped, and an exception on one profile
     * skips only that profile. Adapters are built only when both sides end up the same size, for
     * example 2 red and 2 blue; otherwise the matchplay adapters stay unset.
     */
    private void initMatchPlayAadapter(SortedSet<Profile> myProfiles) {
        for (final Profile p : myProfiles) {
            try {
                for(MatchPlayTeam team : mScorecardActivity.getMatchPlayTeams()) {
                    if (team.getPlayers().get(p.getId()) == null) {
                        continue;
                    }
                    if (team.getLeftTeam()) {
                        if (p instanceof ProfileManual) {
                            p.handicapOriginalTemp = ((ProfileManual) p).getHandicapOriginal();
                            ((ProfileManual) p).setHandicap(((ProfileManual) p).getHandicap());
                        } else if (p instanceof ProfileUser) {
                            p.handicapOriginalTemp = (float) ((ProfileUser) p).getHandicapOriginal();
                            (((ProfileUser) p)).setHandicap(((ProfileUser) p).getHandicap());

                        }
                        profilesRed.add(p);
                    } else {
                        if (p instanceof ProfileManual) {
                            p.handicapOriginalTemp = ((ProfileManual) p).getHandicapOriginal();
                            ((ProfileManual) p).setHandicap(((ProfileManual) p).getHandicap());
                        } else if (p instanceof ProfileUser) {
                            p.handicapOriginalTemp = (float) ((ProfileUser) p).getHandicapOriginal();
                            (((ProfileUser) p)).setHandicap(((ProfileUser) p).getHandicap());
                        }
                        profilesBlue.add(p);
                    }
                }
            }catch(Exception e){

            }
        }
        if (profilesBlue.size() == profilesRed.size()) {
            matchplayAdapterRed = new MatchplayPlayersSlopeRedAdapter(mContext, this, this, true, true,slopeRating,false,this);
            rv_players_matchplay.setAdapter(matchplayAdapterRed);
            matchplayAdapterBlue = new MatchplayPlayersSlopeBlueAdapter(mContext, this, this, true, true,slopeRating,false,this);
            rv_players_matchplayBlue.setAdapter(matchplayAdapterBlue);
            matchplayAdapterRed.setPlayers(profilesRed);
            matchplayAdapterBlue.setPlayers(profilesBlue);
            // The adapters are told course handicaps are already worked out, so they show the
            // stored values.
            matchplayAdapterRed.setIsCourseHandicapCalculated(true);
            matchplayAdapterBlue.setIsCourseHandicapCalculated(true);
        }

    }
    /**
     * Splits profiles into red and blue by stableford team membership without touching handicaps.
     * No adapter is built here.
     */
    private void initStableTeamAdapter(SortedSet<Profile> myProfiles) {
        for (final Profile p : myProfiles) {
            try {
                for(StableFordTeam team : mScorecardActivity.getStableFordTeams()) {
                    if (team.getPlayers().get(p.getId()) == null) {
                        continue;
                    }
                    if (team.getLeftTeam()) {
                        profilesRed.add(p);
                    } else {
                        profilesBlue.add(p);
                    }
                }
            }catch(Exception e){

            }
        }
    }
    /**
     * Builds one combined adapter on the red list, and only when both sides are equal in size.
     * Once set, onScorecardUpdated reads its players before any other adapter.
     */
    private void setStableTeamAdapter() {
        if (profilesBlue.size() == profilesRed.size()) {
            stableTeamAdapter = new CreateScoreCardStableTeamAdapter(profilesBlue,profilesRed, true, (EditScorecardPresenter) mPresenter);
            stableTeamAdapter.setHasStableIds(true);
            rv_players_matchplay.setAdapter(stableTeamAdapter);
        }
    }
    /**
     * With stats off the switch is locked. Matchplay hides the stats row and shows the
     * change-players row unless the tournament's organiser type is STRICT_ORGANISER. A team
     * tournament forces stats off, and any other round shows the stats row. Exceptions, such as a
     * missing tournament, are swallowed.
     */
    private void setStatsStat(boolean isTeamTournament) {
        try {
            mStatsSwitch.setChecked(isStats);
            if (!isStats) {
                mStatsSwitch.setEnabled(false);
                mStatsSwitch.setClickable(false);
                mStatsSwitch.setFocusable(false);
            }
            if(mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue() ) {
                mLlyEnterStats.setVisibility(View.GONE);
                if(mScorecardActivity.mTournament.getOrganizerType()!=null && mScorecardActivity.mTournament.getOrganizerType()== MatchplayOrganiserType.STRICT_ORGANISER.getType() ){
                    l_ly_chnagePlayer.setVisibility(View.GONE);
                }else {
                    l_ly_chnagePlayer.setVisibility(View.VISIBLE);
                }
                mAddPlayerTV.setVisibility(View.GONE);
            }else if (isTeamTournament) {
                isStats = false;
                mLlyEnterStats.setVisibility(View.GONE);
                mStatsSwitch.setChecked(isStats);
            }
            else{
                mLlyEnterStats.setVisibility(View.VISIBLE);
            }
        } catch (Exception e){

        }
    }
    /**
     * Collects participant ids, then loads their profiles asynchronously and copies each
     * participant's handicaps onto the matching profile. The results then feed the grid, the
     * presenter and, for team formats, the team adapters.
     */
    private void initAddedPlayers() {
        playersInitialTime = new LinkedHashSet<>();
        List<Participant> myPlayers = mScorecardActivity.getMyPlayers();
        SortedSet<String> ids = new TreeSet<>();
        Participant currentParticipant = null;
        for (Participant p : myPlayers) {
            ids.add(p.getId());
            // In tournaments the current user's participant is remembered so it can be left out.
            // Matchplay and the stableford team formats skip this, so the user stays in those
            // lineups. The id is still added to ids before this check.
            if (mScorecardActivity.isTournament()) {

                if (p.getId().equals(mUserId) && mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
                    continue;
                }else if(p.getId().equals(mUserId) && mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue() && mScorecardActivity.getTournamentScorecard().getFormatType()!=null && (mScorecardActivity.getTournamentScorecard().getFormatType() ==MatchplayFormat.COMBINED.getValue() || mScorecardActivity.getTournamentScorecard().getFormatType() ==MatchplayFormat.BETTERBALLS.getValue() )) {
                    continue;
                }
                else if (p.getId().equals(mUserId)) {
                    currentParticipant = p;
                }
            }
        }

        // Removing the user from both the list and the id set keeps the owner out of the grid for
        // every type except matchplay.
        if(currentParticipant!=null &&  mScorecardActivity.getTournamentScorecard().getType()!= ScorecardType.MATCHPLAY.getValue()) {
            myPlayers.remove(currentParticipant);
            ids.remove(currentParticipant.getId());
        }
        ProfilesCache.getInstance(mContext).getProfiles(ids, profilesInitialTime -> {
                for (final Participant p : myPlayers) {
                    for (Profile profile : profilesInitialTime) {
                        if (p.getId().equals(profile.getId())) {
                            if (profile instanceof ProfileManual) {
                                // Tournament profiles take their original handicap from the
                                // activity's participant data. Plain rounds take it from the
                                // participant itself.
                                if (mScorecardActivity.isTournament()) {
                                    ((ProfileManual) profile).setHandicap(p.getHandicap());
                                    ((ProfileManual) profile).setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(profile.getId()));
                                } else {
                                    ((ProfileManual) profile).setHandicap(p.getHandicap());
                                    ((ProfileManual) profile).setHandicapOriginal(p.getHandicapOriginal());
                                }

                            } else {
                                if (mScorecardActivity.isTournament()) {
                                    (((ProfileUser) profile)).setHandicap(p.getHandicap());
                                    (((ProfileUser) profile)).setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(profile.getId()));
                                } else {
                                    (((ProfileUser) profile)).setHandicap(p.getHandicap());
                                    (((ProfileUser) profile)).setHandicapOriginal(p.getHandicapOriginal());
                                }

                                // Keeps the current user's loaded profile, which getUserHandicap
                                // reads in tournaments.
                                if (mScorecardActivity.isTournament()) {
                                    if (profile.getId().equals(mUserId)) {
                                        profileUser = (ProfileUser) profile;
                                    }
                                }
                            }
                            profilesInitialTime.add(profile);
                        }
                    }
                }
                playersInitialTime = profilesInitialTime;
                // Tournaments show exactly the loaded players. Plain rounds are padded to four
                // slots with empty placeholders.
                if (mScorecardActivity.isTournament()) {
                    playersNewAdapter.setPlayers(profilesInitialTime);
                } else {
                    setDummyPlayer(profilesInitialTime);
                }
                mPresenter.addPlayers(profilesInitialTime);
                // Tournament teams disable adding once the grid plus the owner reaches
                // players-per-team. Without teams, more than two loaded profiles disables it; with
                // three loaded, the button greys out.
                if (mScorecardActivity.isTournamentTeamCount > 0) {
                    if (playersNewAdapter.getItemCount()+1 >= mScorecardActivity.mTournament.getPlayerPerTeam()) {
                        enableAddPlayerBtn(false);
                    }
                } else if (profilesInitialTime.size() > 2) {
                    enableAddPlayerBtn(false);
                }
                if(mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
                    initMatchPlayAadapter(profilesInitialTime);
                }else if(isStableTeam){
                    initStableTeamAdapterSlop(profilesInitialTime);
                }
        });
    }
    /**
     * Splits loaded profiles into stableford sides by team membership. It builds left and right
     * adapters only when both sides have equal counts, as with two players each in a four-ball.
     */
    private void initStableTeamAdapterSlop(SortedSet<Profile> myProfiles) {
        for (final Profile p : myProfiles) {
            try {
                for(StableFordTeam team : mScorecardActivity.getStableFordTeams()) {
                    if (team.getPlayers().get(p.getId()) == null) {
                        continue;
                    }
                    if (team.getLeftTeam()) {
                        if (p instanceof ProfileManual) {
                            ((ProfileManual) p).setHandicap(((ProfileManual) p).getHandicap());
                        } else if (p instanceof ProfileUser) {
                            (((ProfileUser) p)).setHandicap(((ProfileUser) p).getHandicap());
                        }
                        profilesRed.add(p);
                    } else {
                        if (p instanceof ProfileManual) {
                            ((ProfileManual) p).setHandicap(((ProfileManual) p).getHandicap());
                        } else if (p instanceof ProfileUser) {
                            (((ProfileUser) p)).setHandicap(((ProfileUser) p).getHandicap());
                        }
                        profilesBlue.add(p);
                    }
                }
            }catch(Exception e){

            }
        }
        if (profilesBlue.size() == profilesRed.size()) {
            stableAdapterRed = new StablefordTeamLeftAdapter(mContext, this, true, true,slopeRating,this);
            rv_players_matchplay.setAdapter(stableAdapterRed);
            stableAdapterBlue = new StablefordTeamRightAdapter(mContext, this, true, true,slopeRating,this);
            rv_players_matchplayBlue.setAdapter(stableAdapterBlue);
            stableAdapterRed.setPlayers(profilesRed);
            stableAdapterBlue.setPlayers(profilesBlue);
        }
    }
    /**
     * Pads the list to four entries with empty USER-type profiles whose id is null. These are the
     * empty slots the null-id checks look for. One loaded player gets three placeholders; four or
     * more get none.
     */
    private void setDummyPlayer(Set<Profile> profilesInitialTime) {
        List<Profile> list = new ArrayList(profilesInitialTime);
        int totalNullValue = 4 - profilesInitialTime.size();
        for (int i = 0; i < totalNullValue; i++) {
            Profile profileNull = new ProfileUser();
            profileNull.setType(ProfileType.USER.getValue());
            list.add(profileNull);
        }
        HashSet<Profile> set = new HashSet<>(list);
        playersNewAdapter.setPlayers(set);
    }
    /**
     * The listener is attached before the adapter and selection change, and lastStartHole is
     * updated first. So the selection made here matches lastStartHole and raises no prompt.
     */
    private void initStartHoleSpinner() {

        mStartHoleS.setOnItemSelectedListener(getStartHoleListener());
        int startHole = getStartHole();
        lastStartHole=startHole;
        int holesCount = mScorecardActivity.getTotalHolesForTournament();
        mStartHoleList = new ArrayList<>();
        // LAST9 rounds offer holes 10 to 18. FIRST9 and full rounds offer 1 up to the tournament's
        // hole count; with 9 holes that is 1 to 9.
        if(ScorecardTableGenerator.getHolesPart(mScorecardActivity) == HolesPartType.FIRST9.getValue()) {
            for (int i = 0; i < holesCount; ) {
                mStartHoleList.add(String.valueOf(++i));
            }
        }else if (ScorecardTableGenerator.getHolesPart(mScorecardActivity) == HolesPartType.LAST9.getValue()) {
            for (int i = 9; i < 18; ) {
                mStartHoleList.add(String.valueOf(++i));

            }
        }else {
            for (int i = 0; i < holesCount; ) {
                mStartHoleList.add(String.valueOf(++i));
            }

        }
        mStartHoleAdapter = new StringOptionsAdapter(mContext, android.R.layout.simple_spinner_dropdown_item,mStartHoleList );
        mStartHoleS.setAdapter(mStartHoleAdapter);
        // Spinner positions are offset by the first listed hole. In a LAST9 round hole 12 is
        // position 2, while elsewhere hole 12 is position 11.
        if(ScorecardTableGenerator.getHolesPart(mScorecardActivity) == HolesPartType.LAST9.getValue()){
            mStartHoleS.setSelection(startHole-10);
        }else {
            mStartHoleS.setSelection(startHole-1);
        }
    }

    /**
     * Created once and reused, so rebuilding the spinner does not stack listeners. A new hole sets
     * selection 1 and asks for confirmation only when results exist; with no results the new value
     * simply waits for the save.
     */
    private AdapterView.OnItemSelectedListener getStartHoleListener() {
        if (mStartHoleListener == null) {
            mStartHoleListener = new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    int count = Integer.parseInt(mStartHoleS.getSelectedItem().toString());
                    if(lastStartHole!=count){
                        selectionValue=1;
                        if(mScorecardActivity.getmScorecardResultsMap().size()>0) {
                            DialogUtil.showCustomDialog(mContext, EditScorecardFragment.this, getString(R.string.changeHoleMsgS), false);
                        }
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            };
        }
        return mStartHoleListener;
    }

    /**
     * Also caches the current user's tournament player detail, which later code reads. Plain
     * rounds take the start hole from the Scorecard, tournaments from that detail.
     */
    private int getStartHole() {
         playerDetail = mScorecardActivity.getmTournamentPlayers().get(mUserId);
        if (mTournamentScorecard instanceof Scorecard) {
            return ((Scorecard) mTournamentScorecard).getStartingHole();
        } else {
            return playerDetail.getStartHole();
        }
    }
    @Override
    public void addPlayerToList(Profile p) {
        mScorecardActivity.setToolbarLeader(getString(R.string.toolbar_edit_scorecard));
        if ((p.getType() != ProfileType.MANUAL_USER.getValue() || ((ProfileManual) p).getHandicap() == 10) && p instanceof ProfileUser) {
            double handicap = ((ProfileUser) p).getHandicap();
            double handicapOriginalBeforeRoundingOff = ((ProfileUser) p).getHandicapOriginal();
        }
        if (mScorecardActivity.isTournament()) {
            playersNewAdapter.addPlayer(p);
        } else {
            if (mScorecardActivity.getTournamentScorecard().getFormatType() != null && mScorecardActivity.getTournamentScorecard().getFormatType() == 0) {
                double oldSlop = 0f;
                if (p instanceof ProfileUser) {
                    oldSlop = ((ProfileUser) p).getHandicap();
                } else {
                    oldSlop = (((ProfileManual) p).getHandicap());
                }
                double newSlop = (float) (oldSlop * ((float) slopeRating / (float) Constants.SLOPE_DEFAULT_RATING));
                if (p instanceof ProfileUser) {
                    ((ProfileUser) p).setHandicap(newSlop);
                } else {
                    ((ProfileManual) p).setHandicap((float) newSlop);
                }
            }
            playersNewAdapter.setPlayers(p,mPresenter.selectedPosition());
        }
    }

    @Override
    public List<Participant> getAllParticipants() {
        return mScorecardActivity.getAllPlayers();
    }

    @Override
    public void enableAddPlayerBtn(boolean enabled) {
        mAddPlayerTV.setEnabled(enabled);
        if (enabled) {
            mAddPlayerTV.setTextColor(mContext.getResources().getColor(R.color.white));
        }else {
            mAddPlayerTV.setTextColor(mContext.getResources().getColor(R.color.button_disabled));
        }
    }
    /**
     * Tournaments read profileUser, which initAddedPlayers sets only when the user's own profile
     * was among those loaded. Plain rounds read the user's entry in mCurrentScorecard's handicap
     * map.
     */
    private float getUserHandicap() {
        if (mScorecardActivity.isTournament()) {
            return (float) profileUser.getHandicap();
        }
        return ((Scorecard) mCurrentScorecard).getHandicaps().get(mUserId);
    }
    /**
     * Restamps the result being edited and recomputes it. A pick-up zeroes netto and brutto and
     * clears the per-hole stats. Otherwise brutto and netto are recomputed from the hole's par,
     * its stroke index, the edited stroke count and the user's handicap. The result is sent before
     * the leaderboard is updated.
     */
    private void updateLastHoleOnEdit() {
        mCurrentScorecard = mScorecardActivity.getTournamentScorecard();
        ScorecardResult current = mScorecardActivity.mOnEditCurrentResult;
        Hole hole = mScorecardActivity.getHole(mScorecardActivity.mOnEditHoleId);
        current.setDate(DateTimeUtils.getCurrentTimeFirebaseFormat());
        if (current.getPickUp() != null && current.getPickUp()) {
            current.setNetto(0);
            current.setBrutto(0);
            current.setGir(null);
            current.setFairway(null);
            current.setUpAndDown(null);
            current.setGreenSideBunkier(null);
        } else {
            current.setBrutto(ScorecardUtil.getBrutto(hole.getPar(), mScorecardActivity.mOnEditLastHoleStrokes, mCurrentScorecard.getType()));
            current.setNetto(ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(),
                    mScorecardActivity.mOnEditLastHoleStrokes, getUserHandicap(), mCurrentScorecard.getType()));
        }
        mScorecardActivity.sendScorecardResults(mCurrentScorecard.getId(), mScorecardActivity.mOnEditHoleId, current);
        mScorecardActivity.updateLeaderboard(mCurrentScorecard.getId(), current, mScorecardActivity.mOnEditHoleId);
    }
    @Override
    public void onScorecardUpdated() {
        if(getActivity() instanceof  ScorecardActivity) {
            mScorecardActivity = (ScorecardActivity) getActivity();
        }
        mScorecardActivity.setProgressbarVisibility(false);
        ArrayList<Profile> allUsers = new ArrayList<>();
        // Adapter priority is the combined stableford adapter, then the matchplay sides, then the
        // grid. For plain grid rounds only entries with an id are kept, so placeholders drop out.
        if(stableTeamAdapter!=null){
            allUsers.addAll(stableTeamAdapter.getPlayers());
        }else if(matchplayAdapterRed!=null ){
            allUsers.addAll(matchplayAdapterRed.getmPlayers());
            allUsers.addAll(matchplayAdapterBlue.getmPlayers());
        }else{
            if (mScorecardActivity.isTournament()) {
                allUsers.addAll(playersNewAdapter.getPlayers());
            } else if(isStableTeam){
                allUsers.addAll(stableAdapterRed.getmPlayers());
                allUsers.addAll(stableAdapterBlue.getmPlayers());
                }else {
               for(Profile p :playersNewAdapter.getmPlayers()){
                   if(p.getId()!=null){
                       allUsers.add(p);
                   }
               }
            }
        }
        try {

            float owner_handicap = Float.parseFloat(String.valueOf(HandicapUtils.valueOf(sTodaysHandicap)));
            int startHole = Integer.parseInt((String) mStartHoleS.getSelectedItem());
            List<Profile> profiles= new ArrayList<>();
            if(stableTeamAdapter!=null){
                profiles.addAll(stableTeamAdapter.getPlayers());
            }else if(matchplayAdapterRed!=null){
                profiles.addAll(matchplayAdapterRed.getPlayers());
                profiles.addAll(matchplayAdapterBlue.getPlayers());
            }else if (mScorecardActivity.isTournament()) {
                profiles.addAll(playersNewAdapter.getPlayers());
            }else if (!isStableTeam) {
                profiles.addAll(allUsers);
            }
           // With the start hole unchanged, players added during this edit are dropped from these
           // lists, leaving only those present at load time, compared with equals.
           if(!isChangeHole){
               if(playersInitialTime!=null){
                   profiles.retainAll(playersInitialTime);
               }
           }
            // The second setEnterStats overrides the first, so the switch state is what gets
            // stored. Tournaments write into playerDetail instead. Any exception in this block is
            // swallowed.
            if (mTournamentScorecard instanceof Scorecard) {
                ((Scorecard) mTournamentScorecard).setEnterStats(isStats);
                ((Scorecard) mTournamentScorecard).setStartingHole(startHole);
                ((Scorecard) mTournamentScorecard).setEnterStats(mStatsSwitch.isChecked());
                ((Scorecard) mTournamentScorecard).getHandicaps().put(mUserId, owner_handicap);
                mScorecardActivity.setAddRemovePlayersScorecardList(profiles);
                mScorecardActivity.setMyPlayersTournamentList(profiles);
                mScorecardActivity.setTournamentScorecard(mTournamentScorecard);
            } else {
                playerDetail.setStartHole(startHole);
                playerDetail.setEnterStatus(isStats);
                playerDetail.getHandicaps().put(mUserId, (double) owner_handicap);
            }


        } catch (Exception e) {
        }
        // With the same start hole and results already entered, players with no leaderboard entry
        // need scores for past holes. For example, lineup A, B, C with leaderboard rows for A and
        // B leaves C, and AddScoreFragment opens. An empty remainder restarts the screen instead.
        if(!isChangeHole && mScorecardActivity.getScorecardAllResult().size()!=0) {
            List<Leaderboard> leaderboardlist = mScorecardActivity.getTournamentScorecard().getAllParticipantLeaderboard();
            ArrayList<Profile> profiles = new ArrayList<>(allUsers);
            for (Leaderboard leaderboardlistion : leaderboardlist) {
                for (Profile profile : allUsers) {
                    if (leaderboardlistion.getParticipant().getId().equals(profile.getId())) {
                        profiles.remove(profile);
                    }
                }
            }

            // Keying by id removes duplicates. Iterating the HashMap's keys gives no fixed order.
            Map<String, Profile> uniqueData = new HashMap<>();
            for (Profile profile : profiles) {
                uniqueData.put(profile.getId(), profile);
            }
            profiles.clear();
            for (String userId : uniqueData.keySet()) {
                profiles.add(uniqueData.get(userId));
            }
            DataManager.getInstance().setProfiles(profiles);
            if (DataManager.getInstance().getProfiles().size() == 0) {
                switchToScoreCardActivity();
            } else {
                redirectToAddScoreCardScreen();
            }
        }else{
            // Tournaments rebuild the user's player map from the owner plus the whole current
            // lineup before restarting.
            if (!(mTournamentScorecard instanceof Scorecard)) {
                final Map<String, Boolean> players = new HashMap<>();
                players.put(mUserId, true);
                for (Profile p : allUsers) {
                    players.put(p.getId(), true);
                }
                TournamentPlayerDetail d = mScorecardActivity.getmTournamentPlayers().get(mUserId);
                d.setPlayers(players);
            }
            switchToScoreCardActivity();
        }


    }

    /**
     * Flags the activity as editing with changed players so AddScoreFragment collects scores for
     * the new entries. Exceptions are swallowed.
     */
    private void redirectToAddScoreCardScreen() {
        try {
            mScorecardActivity.isEdit = true;
            mScorecardActivity.isChangePlayer = true;
            mScorecardActivity.setProgressbarVisibility(false);
            AddScoreFragment addScoreFragment = new AddScoreFragment();
            addScoreFragment.revertToolBar(mCallback);
            FragmentFlowUtils.addFragment(getFragmentManager(), addScoreFragment, TAG);
        } catch (Exception ex) {
        }
    }

    /**
     * Finishes the current activity and starts SwitchActivity. It passes tournament id, GOING
     * status and a from_leader_board flag for tournaments, or the scorecard id for plain rounds,
     * plus the edit marker in both cases.
     */
    private void switchToScoreCardActivity() {
        mScorecardActivity.isChangePlayer = false;
        Intent intent = new Intent(mContext, SwitchActivity.class);
        if (mScorecardActivity.isTournament()) {
            intent.putExtra("bundle_tournament_id", ScorecardActivity.mTournamentId);
            intent.putExtra("bundle_tournament_participation_status", Tournament.ParticipationStatus.GOING.getValue());
            intent.putExtra("from_leader_board", "No");
        }else {
            intent.putExtra("bundle_scorecard_id", mScorecardActivity.getScorecardId());

        }
        mScorecardActivity.finish();
        intent.putExtra("bundle_tournament_id_edit", true);
        intent.putExtra("bundle_tournament_is",mScorecardActivity.isTournament());
        mContext.startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(listener != null){
            listener.onEditDoneClick();
        }
        ScorecardFragment.getsInstance().setCurrentHoleToolbar(true);
    }
    @Override
    public void onScorecardUpdateError() {
        mScorecardActivity.setProgressbarVisibility(false);
        mScorecardActivity.showMessage(getString(R.string.edit_scorecard_failed_msg));
    }

    @Override
    public void onUploadManualImage(String url) {
        if(isIndividual){
            playersNewAdapter.updateManulImage(url,manualUserIdForChangeImage);
        }else {
            if (isLeftManualUserForChangeImage) {
                if(isStableTeam){
                    stableAdapterRed.updateManulImage(url,manualUserIdForChangeImage);
                }else {
                    matchplayAdapterRed.updateManulImage(url, manualUserIdForChangeImage);
                }
            } else {
                if(isStableTeam){
                    stableAdapterBlue.updateManulImage(url,manualUserIdForChangeImage);
                }else {
                    matchplayAdapterBlue.updateManulImage(url, manualUserIdForChangeImage);
                }
            }
        }
    }
    /**
     * Matches by id against the scorecard's own participants and then against all participants.
     * Either list may be null and is then skipped.
     */
    public boolean isPlayerAddedAlready(Profile profile) {
        if (mScorecardActivity.getTournamentScorecard().getMyParticipants() != null) {
            for (Participant p : mScorecardActivity.getTournamentScorecard().getMyParticipants()) {
                if (p.getId().equals(profile.getId()))
                    return true;
            }
        }
        if (mScorecardActivity.getTournamentScorecard().getAllParticipants() != null) {
            for (Participant p : mScorecardActivity.getTournamentScorecard().getAllParticipants()) {
                if (p.getId().equals(profile.getId()))
                    return true;
            }
        }
        return false;
    }

    /**
     * Only the team formats check the visible lists. Every other format reports no duplicate.
     */
    private boolean checkPlayerExist(Profile profile) {
        if(isStableTeam){
            return checkStableTeamPlayerExist(profile.getId());
        }else if(mTournamentScorecard.getType() == ScorecardType.MATCHPLAY.getValue()){
            return checkMatchplayPlayerExist(profile.getId());
        }
        return false;
    }
    @Override
    public void setPlayer(Profile profile) {
        if (mScorecardActivity!=null && mScorecardActivity.getmTournamentPlayers().get(profile.getId()) != null) {
            mScorecardActivity.showMessage(getString(R.string.start_tournament_error_player_is_already_taken));
            return;
        }
        if (mScorecardActivity!=null && mScorecardActivity.isTournament()) {
            if (isPlayerAddedAlready(profile)) {
                mScorecardActivity.showMessage(getString(R.string.start_tournament_error_player_is_already_taken));
                return;
            }
        } if (checkPlayerExist(profile)) {
            mScorecardActivity.showMessage(getString(R.string.start_tournament_error_player_is_already_taken));
            return;
        } else {
            // The old original handicap is kept in handicapOriginalTemp. The current handicap
            // becomes the original, and the handicap becomes the slope-adjusted value rounded by
            // HandicapUtils.
            if (profile.getType() == ProfileType.USER.getValue()) {
                ((ProfileUser) profile).handicapOriginalTemp = (float) (((ProfileUser) profile).getHandicapOriginal());
                ((ProfileUser) profile).setHandicapOriginal(((ProfileUser) profile).getHandicap());
                double pHandicap = DataManager.getInstance().calculateSlopRating(slopeRating, ((ProfileUser) profile).getHandicap());
                (((ProfileUser) profile)).setHandicap(HandicapUtils.getRoundOfHandi(pHandicap));
            } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
                ((ProfileManual) profile).handicapOriginalTemp = (((ProfileManual) profile).getHandicapOriginal());
                ((ProfileManual) profile).setHandicapOriginal(((ProfileManual) profile).getHandicap());
                double pHandicap = DataManager.getInstance().calculateSlopRating(slopeRating, ((ProfileManual) profile).getHandicap());
                ((ProfileManual) profile).setHandicap((float) HandicapUtils.getRoundOfHandi(pHandicap));
            }
        }
        // Also rejects a profile already in either side's set, compared with equals.
        if(profilesBlue.contains(profile) || profilesRed.contains(profile)){
            mScorecardActivity.showMessage(getString(R.string.start_tournament_error_player_is_already_taken));
        }else {
            // The add button pressed last decides the side. The slot index the adapter reported
            // replaces that entry in a copy of the side's adapter list.
            if (isRedAddBtnClick) {
                ArrayList list = new ArrayList(isStableTeam ? stableAdapterRed.getmPlayers() : matchplayAdapterRed.getmPlayers());
                list.set(selectedPositionRed, profile);
                // The side's set is rebuilt from the edited copy so later duplicate checks see the
                // new occupant and not the one it replaced.
                profilesRed = new HashSet(list);
                if(isStableTeam){
                    stableAdapterRed.setPlayersPosition(profile, selectedPositionRed);
                    // A team loaded without a membership map gets an empty one before the id is
                    // added.
                    if(stablefordTeamRed.getPlayers()==null){
                        stablefordTeamRed.setPlayers(new HashMap<>());
                    }
                    stablefordTeamRed.getPlayers().put(profile.getId(), true);
                }else {
                    matchplayAdapterRed.setPlayersPosition(profile, selectedPositionRed);
                    if(matchPlayTeamRed.getPlayers()==null){
                        matchPlayTeamRed.setPlayers(new HashMap<>());
                    }
                    matchPlayTeamRed.getPlayers().put(profile.getId(), true);
                    // Course handicaps depend on everyone on the tee, so each matchplay addition
                    // recomputes them for both sides.
                    adjustMatchPlayHandicapCourse();
                }
                mPresenter.addPlayer(profile);
            } else {
                ArrayList<Profile> list = new ArrayList(isStableTeam ? stableAdapterBlue.getmPlayers() : matchplayAdapterBlue.getmPlayers());
                list.set(selectedPositionBlue, profile);
                profilesBlue = new HashSet(list);
                if(isStableTeam){
                    stableAdapterBlue.setPlayersPosition(profile, selectedPositionBlue);
                    if(stablefordTeamBlue.getPlayers()==null){
                        stablefordTeamBlue.setPlayers(new HashMap<>());
                    }
                    stablefordTeamBlue.getPlayers().put(profile.getId(), true);
                }else {
                    matchplayAdapterBlue.setPlayersPosition(profile, selectedPositionBlue);
                    if(matchPlayTeamBlue.getPlayers()==null){
                        matchPlayTeamBlue.setPlayers(new HashMap<>());
                    }
                    matchPlayTeamBlue.getPlayers().put(profile.getId(), true);
                    adjustMatchPlayHandicapCourse();
                }
                mPresenter.addPlayer(profile);
            }
        }

        mScorecardActivity.setToolbarLeader(getString(R.string.toolbar_edit_scorecard));
    }
    @Override
    public void showMessage(String message) {
        // Shows the message in the activity's dialog with an OK button that takes no action.
        mScorecardActivity.showMessage(message, getString(R.string.common_dialog_text_ok_btn), (view) -> {
        });
    }
    public void setTournament(Tournament tournament) {
        mTournamentScorecard = tournament;
    }
    public double getHandicap() {
        // Parses the displayed handicap, turns the number back to text and parses it again.
        return HandicapUtils.valueOf(String.valueOf(HandicapUtils.valueOf(mValueHandicapTV.getText().toString())));
    }
    public void setCallback(Callback callback) {
        mCallback = callback;
    }
    /**
     * Implemented by the screen that shows this fragment, so AddScoreFragment can restore its
     * toolbar.
     */
    public interface Callback {
        void revertToolbar();
    }
    @Override
    public void onMatchPlayReady(ArrayList<MatchPlayTeam> teamToCreate, Set<Profile> profilesSetBlue, Set<Profile> profilesSetRed) {
        stableFordTeams = new ArrayList<>();
        for (int i = 0; i < teamToCreate.size(); i++) {
            StableFordTeam team = new StableFordTeam();
            team.setLeftTeam(teamToCreate.get(i).getLeftTeam());
            team.setName(teamToCreate.get(i).getName());
            team.setOwner(teamToCreate.get(i).getOwner());
            team.setPlayers(teamToCreate.get(i).getPlayers());
            stableFordTeams.add(team);
        }
        if(!stableFordTeams.get(0).getLeftTeam()) {
            Collections.reverse(stableFordTeams);
        }
        mTournamentScorecard.setStableFordTeams(stableFordTeams);
        mScorecardActivity.setTournamentScorecard(mTournamentScorecard);
        profilesBlue = new HashSet<>();
        profilesRed = new HashSet<>();
        profilesBlue.addAll(profilesSetBlue);
        profilesRed.addAll(profilesSetRed);
        // The static lists are shared through the adapter class, so the new players are visible to
        // any instance of it.
        CreateScoreCardStableTeamAdapter.mPlayersChangeHandi =new ArrayList<>();
        CreateScoreCardStableTeamAdapter.mPlayersChangeHandi.addAll(profilesSetBlue);
        CreateScoreCardStableTeamAdapter.mPlayersChangeHandi.addAll(profilesSetRed);
        mPresenter.clearPlayers();
        mPresenter.addPlayers(profilesSetBlue);
        mPresenter.addPlayers(profilesSetRed);
        CreateScoreCardStableTeamAdapter.mPlayers.addAll(profilesSetBlue);
        CreateScoreCardStableTeamAdapter.mPlayers.addAll(profilesSetRed);
        mPresenter.setScoreCard(mTournamentScorecard);
        setStableTeamAdapter();
        l_ly_chnagePlayer.setVisibility(View.GONE);
        mScorecardActivity.isChangePlayer=true;
    }

    @Override
    public void removePlayerBlue(Profile profile,int position) {
        List<Profile> list= new ArrayList<>(isStableTeam ? stableAdapterBlue.getmPlayers() : matchplayAdapterBlue.getmPlayers());
        list.set(position,new ProfileUser());
        profilesBlue= new HashSet<>(list);
        mPresenter.removePlayerMatch(profile);
        if(!isStableTeam){
            isChangeHole=true;
            matchplayAdapterRed.onDeletePlayerResetCourseHandi();
            matchplayAdapterBlue.onDeletePlayerResetCourseHandi();
        }else if(isStableTeam){
            isChangePlayerStable=true;
        }
    }

    @Override
    public void addPlayerBlue(int pos) {
        isRedAddBtnClick = false;
        selectedPositionBlue = pos;
        redirectToAddPlayerScreen();
    }

    @Override
    public void removePlayerRed(Profile profile,int position) {
        List<Profile> list= new ArrayList<>(isStableTeam ? stableAdapterRed.getmPlayers() : matchplayAdapterRed.getmPlayers());
        list.set(position,new ProfileUser());
        profilesRed= new HashSet<>(list);
        mPresenter.removePlayerMatch(profile);
        if(!isStableTeam){
            isChangeHole=true;
            matchplayAdapterRed.onDeletePlayerResetCourseHandi();
            matchplayAdapterBlue.onDeletePlayerResetCourseHandi();
        }else if(isStableTeam){
            isChangePlayerStable=true;
        }
    }

    @Override
    public void addPlayerRed(int pos) {
        isRedAddBtnClick = true;
        selectedPositionRed = pos;
        redirectToAddPlayerScreen();
    }

    private void redirectToAddPlayerScreen() {
        AddPlayersFragment fragment = AddPlayersFragment.getInstance();
        fragment.setmCallback(this);
        FragmentFlowUtils.addFragment(getFragmentManager(), fragment, AddPlayersFragment.TAG);
    }

    /**
     * Both stay at -1 until a slot's add button is pressed. onEditRoundClicked uses a value of 0
     * or above to rebuild and resend the matchplay teams.
     */
    int selectedPositionBlue = -1, selectedPositionRed = -1;
    @Override
    public void onChangeHandi() {
        adjustMatchPlayHandicapCourse();
    }
    /**
     * Side and id of the manual player whose photo is being replaced, kept across the media dialog
     * and crop steps.
     */
    boolean isLeftManualUserForChangeImage;
    String manualUserIdForChangeImage;
    int PROFILE_PHOTO_REQUEST_CODE = 122;
    int mCurrentPickerId = 0;
    /**
     * Set by addPlayerRed and cleared by addPlayerBlue; setPlayer reads it to pick the side.
     */
    boolean isRedAddBtnClick= false;
    @Override
    public void onChangeManualPrfoileImage(boolean isRed,String userId) {
        bottomMediaDialog = BottomMediaDialog.newInstent(true);
        isLeftManualUserForChangeImage = isRed;
        bottomMediaDialog.show(getFragmentManager(), BottomMediaDialog.TAG);
        manualUserIdForChangeImage = userId;
        mCurrentPickerId = PROFILE_PHOTO_REQUEST_CODE;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 234: image picker result
        if (resultCode == Activity.RESULT_OK && requestCode == 234) {
            Bitmap bitmap = ImagePicker.getImageFromResult(mContext, requestCode, resultCode, data);
            if (bitmap == null) {
                Uri imageUri = Uri.fromFile(bottomMediaDialog.getCurrentMediaFile());
                bitmap = ImageUtils.getBitmapFromUri(getActivity(), imageUri);
                bitmap = ImageUtils.getResizedBitmap(bitmap, 600);
            }
            if (bitmap == null) {
                return;
            } else {
                ImageUtils.writeTempBitmap(bitmap);
            }
            Uri imageUri;
            if (data != null) {
                imageUri = data.getData();
            } else {
                imageUri = Uri.fromFile(bottomMediaDialog.getCurrentMediaFile());
            }
            CropImage.activity(imageUri).start(getActivity());

        } else if (resultCode == Activity.RESULT_OK && requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            Bitmap bitmap = ImageUtils.getBitmapFromUri(mContext, result.getUri());
            bitmap = ImageUtils.getResizedBitmap(bitmap, 600);
            mPresenter.changeManualPhoto(bitmap,manualUserIdForChangeImage);

        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Recomputes matchplay course handicaps from both sides' current values. SINGLE 1v1 and
     * DOUBLES subtract the common value from ScorecardUtil.minEditHandicapSlope, and DOUBLES also
     * takes 90%. If that value were 8, a 20 would become 12 in singles and 10.8 in doubles before
     * rounding. FOURSOMES and GREENSOME compare side totals. getFormatType must be non-null here,
     * since it is unboxed into an int.
     */
    private void adjustMatchPlayHandicapCourse() {
            List<Profile> list= new ArrayList<>();
            profilesBlueTemp=new ArrayList<>();
            profilesRedTemp=new ArrayList<>();
            profilesBlueTemp.addAll(matchplayAdapterBlue.getmPlayersCourseHandi());
            profilesRedTemp.addAll(matchplayAdapterRed.getmPlayersCourseHandi());
            list.addAll(profilesBlueTemp);
            list.addAll(profilesRedTemp);
            int formatType= mTournamentScorecard.getFormatType();
            if(formatType == MatchplayFormat.SINGLE.getValue() && matchplayAdapterBlue.getmPlayers().size() == 1 && matchplayAdapterBlue.getmPlayers().size() == matchplayAdapterRed.getmPlayers().size()){
                double slope = ScorecardUtil.minEditHandicapSlope(list);
                for(Profile profile:profilesBlueTemp){
                    if(profile.getType() == ProfileType.USER.getValue()){
                        ProfileUser profileUser= (ProfileUser)profile;
                        matchplayAdapterBlue.updateSlopeHandi(profileUser.getId(),HandicapUtils.getRoundOfHandi(profileUser.getHandicap()-slope));
                    }else if(profile.getType() == ProfileType.MANUAL_USER.getValue()){
                        ProfileManual manual=(ProfileManual)profile;
                        matchplayAdapterBlue.updateSlopeHandi(manual.getId(),HandicapUtils.getRoundOfHandi(manual.getHandicap()-slope));
                    }
                }
                for(Profile profile:profilesRedTemp){
                    if(profile.getType() == ProfileType.USER.getValue()){
                        ProfileUser profileUser= (ProfileUser)profile;
                        matchplayAdapterRed.updateSlopeHandi(profileUser.getId(),HandicapUtils.getRoundOfHandi(profileUser.getHandicap()-slope));
                    }else if(profile.getType() == ProfileType.MANUAL_USER.getValue()){
                        ProfileManual manual=(ProfileManual)profile;
                        matchplayAdapterRed.updateSlopeHandi(manual.getId(),HandicapUtils.getRoundOfHandi(manual.getHandicap()-slope));
                    }
                }

            }else if(matchplayAdapterBlue.getmPlayers().size() == 2 && matchplayAdapterBlue.getmPlayers().size() == matchplayAdapterRed.getmPlayers().size()){
                    //Adjust course handicaps
                    if(formatType == MatchplayFormat.DOUBLES.getValue()) {
                        double slope = ScorecardUtil.minEditHandicapSlope(list);
                        for(Profile profile:profilesBlueTemp){
                            if(profile.getType() == ProfileType.USER.getValue()){
                                ProfileUser profileUser= (ProfileUser)profile;
                                matchplayAdapterBlue.updateSlopeHandi(profileUser.getId(),HandicapUtils.getRoundOfHandi((profileUser.getHandicap()-slope)*0.90));
                            }else if(profile.getType() == ProfileType.MANUAL_USER.getValue()){
                                ProfileManual manual=(ProfileManual)profile;
                                matchplayAdapterBlue.updateSlopeHandi(manual.getId(),HandicapUtils.getRoundOfHandi((manual.getHandicap()-slope)*0.90));
                            }
                        }
                        for(Profile profile:profilesRedTemp){
                            if(profile.getType() == ProfileType.USER.getValue()){
                                ProfileUser profileUser= (ProfileUser)profile;
                                matchplayAdapterRed.updateSlopeHandi(profileUser.getId(),HandicapUtils.getRoundOfHandi((profileUser.getHandicap()-slope)*0.90));
                            }else if(profile.getType() == ProfileType.MANUAL_USER.getValue()){
                                ProfileManual manual=(ProfileManual)profile;
                                matchplayAdapterRed.updateSlopeHandi(manual.getId(),HandicapUtils.getRoundOfHandi((manual.getHandicap()-slope)*0.90));
                            }
                        }
                }else if(formatType == MatchplayFormat.FOURSOMES.getValue()){
                    // sum of both partners' course handicaps
                    double redCourseInt=getHandicapCourse(profilesRedTemp.get(0))+getHandicapCourse(profilesRedTemp.get(1));
                    double blueCourseInt=getHandicapCourse(profilesBlueTemp.get(0))+getHandicapCourse(profilesBlueTemp.get(1));
                    setMatchplayPlayerCourse((int)Math.round(redCourseInt),(int)Math.round(blueCourseInt), profilesRedTemp, profilesBlueTemp);
                }else if(formatType == MatchplayFormat.GREENSOME.getValue()){
                    // 40/60 weighting of partners' course handicaps
                    int redCourseInt=setHandicap40_60MCourse(profilesRedTemp.get(0),profilesRedTemp.get(1));
                    int blueCourseInt=setHandicap40_60MCourse(profilesBlueTemp.get(0),profilesBlueTemp.get(1));
                    setMatchplayPlayerCourse(redCourseInt,blueCourseInt, profilesRedTemp, profilesBlueTemp);
                }
            }

    }
    /**
     * The higher of the two course handicaps is weighted 40% and the lower 60%; ties give the
     * first 60%. For 20 and 10 the parts are 8 and 6, giving 14. For 15 and 9 they are 6 and 5.4,
     * rounded to 6 and 5, giving 11. The outer round gets a long, which Java widens to float,
     * selecting the int-returning overload.
     */
    private int setHandicap40_60MCourse(Profile profile1,Profile profile2) {
        double p1=getHandicapCourse(profile1);
        double p2=getHandicapCourse(profile2);
        if(p1>p2){
          p1=p1*.40;
          p2=p2*.60;
        }else {
            p1=p1*.60;
            p2=p2*.40;
        }
        return Math.round(Math.round(p1) + Math.round(p2));
    }

    /**
     * The rounded handicap is turned into text and parsed back as a double. Any type other than
     * USER is read as a manual profile.
     */
    private double getHandicapCourse(Profile profile1) {
        if(profile1.getType() == ProfileType.USER.getValue()){
            return  Double.parseDouble(""+HandicapUtils.getRoundOfHandi(((ProfileUser)profile1).getHandicap()));
        }else {
            return  Double.parseDouble(""+HandicapUtils.getRoundOfHandi(((ProfileManual)profile1).getHandicap()));
        }
    }

   /**
    * Only the side with the higher total gets strokes: half the difference, rounded, given to each
    * of its players, while the other side gets 0. Red 30 and blue 21 gives 4.5 before rounding to
    * every red player and 0 to blue. Equal totals give 0 to everyone.
    */
   private void setMatchplayPlayerCourse(int redInt,int blueInt, List<Profile> red, List<Profile> blue) {
       double redPer=0;
       double bluePer=0;
       if(redInt > blueInt) {
           redPer=HandicapUtils.getRoundOfHandi(((double) (redInt - blueInt) / (double) 2));
       }else {
           bluePer=HandicapUtils.getRoundOfHandi(((double) (blueInt - redInt) / (double) 2));
       }
       for (Profile profile:red){
           addPlayerCourse(profile,(int)Math.round(redPer),true);
       }
       for (Profile profile:blue){
           addPlayerCourse(profile,(int)Math.round(bluePer),false);
       }


   }

    /**
     * Writes the value to the player's row on the given side, matched by id. Profiles that are
     * neither USER nor MANUAL_USER are left unchanged.
     */
    private void addPlayerCourse(Profile profile, int value, boolean isRed) {
        if(profile.getType() == ProfileType.USER.getValue()){
            ProfileUser profileUser= (ProfileUser)profile;
            profileUser.setHandicapOriginal(profileUser.getHandicapOriginal());
            if(isRed){
                matchplayAdapterRed.updateSlopeHandi(profileUser.getId(),value);
            }else {
                matchplayAdapterBlue.updateSlopeHandi(profileUser.getId(),value);
            }
        }else if(profile.getType() == ProfileType.MANUAL_USER.getValue()){
            ProfileManual manual=(ProfileManual)profile;
            manual.setHandicapOriginal(manual.getHandicapOriginal());
            if(isRed){
                matchplayAdapterRed.updateSlopeHandi(manual.getId(),value);
            }else {
                matchplayAdapterBlue.updateSlopeHandi(manual.getId(),value);
            }
        }
    }

}
