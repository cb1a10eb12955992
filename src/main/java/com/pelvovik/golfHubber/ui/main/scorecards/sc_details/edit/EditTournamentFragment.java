/*
 * Lets the owner of a round or tournament entry edit today's handicap, the starting hole, stat
 * entry and the player line-up, and passes the changes to an EditTournamentContract presenter.
 * onCreateView binds the views, wires the presenter and calls initView. initView fills the
 * handicap, the start-hole spinner and one of three player lists: a plain player grid, red and
 * blue match-play team lists, or a stableford team list. Confirmation dialogs all answer through
 * onClickOk and onClickCancel, and selectionValue tells them which change is pending. The bottom
 * button validates and calls the presenter; onScorecardUpdated then restarts the scorecard screen
 * or opens score entry for newly added players.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.edit;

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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxItemDecoration;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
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
import com.pelvovik.golfHubber.ui.main.tournament.adapter.PlayersNewAdapterTournament;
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
import com.pelvovik.golfHubber.utils.SpacesItemDecoration;
import com.pelvovik.golfHubber.utils.interfaces.OnChangeCourseHandi;
import com.pelvovik.golfHubber.utils.interfaces.OnDialogClick;
import com.pelvovik.golfHubber.utils.interfaces.OnManualPlayerImage;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.ByteArrayOutputStream;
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

/**
 * Serves as the presenter's view and as the callback target for the handicap picker, the
 * add-player screen, the match-play team screen, both match-play team adapters and the
 * manual-photo chooser, so most flows come back into this class through these interface methods.
 */
public class EditTournamentFragment extends Fragment implements OnDialogClick,
        EditTournamentContract.View, HandicapPickerDialog.Callback, AddPlayerContract.AddPlayerCallback,
        MatchPlayTeamNameFragment.MatchPlayTeamReady, OnManualPlayerImage, MatchplayPlayersSlopeRedAdapter.PlayerCallbackBlue, OnChangeCourseHandi, MatchplayPlayersSlopeBlueAdapter.PlayerCallbackBlue {
    public static final String TAG = "EditTournamentFragment";


    /**
     * Implemented by the host that must restore its toolbar; the instance given to setCallback is
     * handed on to AddScoreFragment in redirectToAddScoreCardScreen.
     */
    public interface Callback {
        void revertToolbar();
    }

    /**
     * Views injected by ButterKnife.bind in onCreateView; none of them can be used before that
     * call.
     */
    @BindView(R.id.l_ly_enter_stats)
    LinearLayout mLlyEnterStats;
    @BindView(R.id.l_ly_chnagePlayer)
    LinearLayout l_ly_chnagePlayer;
    @BindView(R.id.s_start_hole)
    Spinner mStartHoleS;
    @BindView(R.id.switchCompat)
    SwitchCompat mStatsSwitch;
    @BindView(R.id.tv_add_players)
    TextView mAddPlayerTV;
    @BindView(R.id.rv_players)
    RecyclerView mPlayersRV;
    @BindView(R.id.rv_players_matchplay)
    RecyclerView rv_players_matchplay;
    @BindView(R.id.rv_players_matchplayBlue)
    RecyclerView rv_players_matchplayBlue;
    @BindView(R.id.tv_value_handicap)
    TextView mValueHandicapTV;
    /**
     * Taken from getContext in onCreateView and used for dialogs, resources, toasts and for
     * starting SwitchActivity.
     */
    private Context mContext;

    private ArrayAdapter<String> mStartHoleAdapter;

    private EditTournamentContract.Presenter mPresenter;

    /**
     * The hosting activity, cast in onCreateView, so this fragment must be hosted by
     * ScorecardActivity. It holds the scorecard, tournament, results map and per-player details
     * that this fragment reads and writes.
     */
    private ScorecardActivity mScorecardActivity;

    /**
     * The owner's id from shared preferences; it is the key into the handicap maps, the team
     * player maps and the tournament player details.
     */
    private String mUserId;

    private PlayersNewAdapterTournament playersNewAdapter;

    /**
     * The scorecard or tournament being edited. A Scorecard instance is handled as a plain round;
     * anything else is handled as a tournament, whose per-player data comes from
     * getmTournamentPlayers.
     */
    private ScorecardBase mTournamentScorecard;

    private AdapterView.OnItemSelectedListener mStartHoleListener;

    private List<String> mStartHoleList;

    private EditScoreCardListener listener;

    private ScorecardBase mCurrentScorecard;

    /**
     * Whether stats entry is on; editRound receives it and onScorecardUpdated writes it into
     * playerDetail.
     */
    public boolean isStats = false;

    public boolean mIsTeamTournament = false;

    private ArrayList<MatchPlayTeam> matchPlayTeams = new ArrayList<>();

    /**
     * The start hole loaded from the data when the spinner is built; comparing the spinner choice
     * against it tells onEditRoundClicked and the spinner listener whether the hole changed.
     */
    int lastStartHole;

    /**
     * Set by onEditRoundClicked. When false, onScorecardUpdated checks for players who still have
     * no leaderboard entry; when true it skips that check.
     */
    private boolean isChangeHole;
    /**
     * Set to true in initView and passed to the grid adapter; the stats switch listener asks for
     * confirmation only while it is true.
     */
    boolean isDialogActive = false;
    public int HOLES9 = 9;
    public int HOLES18 = 18;
    /**
     * The pending change a dialog confirms: 1 a new start hole, 2 stats switched off, 3 a player
     * change. onClickOk and onClickCancel branch on it.
     */
    int selectionValue;
    /**
     * The players loaded when the screen opened, set from the ProfilesCache callback in
     * initAddedPlayers.
     */
    private Set<Profile> playersInitialTime;

    /**
     * The owner's TournamentPlayerDetail, loaded by getStartHole. initView, initMatchPlayAadapter
     * and onScorecardUpdated read it, so getStartHole must have run first; initView ensures this
     * by building the spinner before the rest.
     */
    TournamentPlayerDetail playerDetail;
    /**
     * Which side's add slot was tapped last; setPlayer places the picked profile in the red list
     * when true and in the blue list when false.
     */
    private boolean isRedAddBtnClick;
    private MatchplayPlayersSlopeBlueAdapter blueAdapter;
    private MatchplayPlayersSlopeRedAdapter redAdapter;

    /**
     * TreeSets, so profiles are kept in Profile's natural ordering; onMatchPlayReady replaces both
     * with HashSets.
     */
    Set<Profile> profilesBlue = new TreeSet<>();

    Set<Profile> profilesRed = new TreeSet<>();
    /**
     * The owner's ProfileUser, captured in initAddedPlayers only when the activity is in
     * tournament mode; cloneProfileUserObj reads it.
     */
    private ProfileUser profileUser;
    private CreateScoreCardStableTeamAdapter stableTeamAdapter;
    private ArrayList<StableFordTeam> stableFordTeams = new ArrayList<>();
    /**
     * Slot index tapped in the blue list, -1 until addPlayerBlue sets it. A value of 0 or more on
     * either side tells onEditRoundClicked and onScorecardUpdated that a team slot was changed.
     */
    private int selectedPositionBlue = -1;
    private int selectedPositionRed = -1;
    /**
     * True when the owner sits on the left (red) team; it decides the wording of the uneven-team
     * message in getMatchPlayTeams.
     */
    private boolean userTeamRed = false;
    private static EditTournamentFragment sInstance;
    /**
     * The owner's playing handicap as text from HandicapUtils.displayDecimalHandi;
     * onEditRoundClicked, changeMatchplayPlayer and onScorecardUpdated parse it back with
     * HandicapUtils.valueOf.
     */
    String sTodaysHandicap;
    /**
     * Set by onChangeHandi after a handicap is edited inside a team adapter; while true,
     * onEditRoundClicked does not recompute course handicaps, so the edited values are kept.
     */
    private boolean isChangeHandi = false;
    private BottomMediaDialog bottomMediaDialog;
    /**
     * Id and side of the manual player whose photo is being changed; both survive the picker and
     * crop activity results and are read in onActivityResult and onUploadManualImage.
     */
    String manualUserIdForChangeImage;
    boolean isLeftManualUserForChangeImage;

    static boolean isChangeUserList;
    /**
     * Static map from player id to original handicap, filled while loading and adding match-play
     * players; onDestroyView replaces it with an empty map. tournamentHandicap is filled the same
     * way by getMatchPlayTeams.
     */
    public static Map<String, Double> handicapOriginal = new HashMap<>();
    public static Map<String, Double> tournamentHandicap = new HashMap<>();

    @BindView(R.id.scrollMatchPLay)
    ScrollView scrollMatchPLay;


    /**
     * Starts a player change. Stableford better-ball and combined formats go straight to
     * onClickOk; other formats show a warning dialog first, but only when the activity's results
     * map already holds entries.
     */
    @OnClick(R.id.l_ly_chnagePlayer)
    void onChangePlayerClicked() {
        // Marks the pending change as 3 so onClickOk opens the team screen whether it is reached
        // directly or from the dialog.
        selectionValue = 3;
        if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue()
                && mScorecardActivity.getTournamentScorecard().getFormatType() != null &&
                (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue()
                        || mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue())) {
            onClickOk();
        } else if (mScorecardActivity.getmScorecardResultsMap().size() > 0) {
            DialogUtil.showCustomDialog(mContext, this, getString(R.string.editMatchPlayerMsgS), false);
        } else
            onClickOk();
    }

    /**
     * Opens AddPlayersFragment with this fragment as callback. In a team tournament it opens only
     * while one more player still stays below the per-team size: with 4 per team, 2 items give 2 +
     * 1 < 4 and open it, while 3 items keep it closed. Every other case opens it unconditionally.
     */
    @OnClick(R.id.tv_add_players)
    void onAddPlayerClicked() {
        if (mScorecardActivity.isTournament()) {
            if (mScorecardActivity.isTournamentTeamCount > 0) {
                if ((playersNewAdapter.getItemCount() + 1) < mScorecardActivity.mTournament.getPlayerPerTeam()) {
                    AddPlayersFragment fragment = AddPlayersFragment.getInstance();
                    fragment.setmCallback(this);
                    FragmentFlowUtils.addFragment(getFragmentManager(), fragment, AddPlayersFragment.TAG);
                }
            } else {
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

    /**
     * Collects the edited values and sends them to the presenter along one of three paths: match
     * play after a team slot was changed, match play with the team slots untouched, or a
     * non-match-play round through editRound. The progress bar is turned on before any validation.
     */
    @OnClick(R.id.tv_bottom_btn)
    void onEditRoundClicked() {
        CurrentHoleFragment.lastPlayedHoleId = null;
        // The handicap text is parsed through HandicapUtils.valueOf and back through a String into
        // a float; rountHandi, derived from it below, is what the unchanged-team and
        // non-match-play paths send.
        float roundedHandi = Float.parseFloat(String.valueOf(HandicapUtils.valueOf(sTodaysHandicap)));
        int startHole = Integer.parseInt((String) mStartHoleS.getSelectedItem());
        if (mStatsSwitch.isChecked()) isStats = true;
        else isStats = false;
        // A new start hole clears the activity's local results map and sets the hole-change flag
        // on both this fragment and the activity; keeping the same hole leaves the results
        // untouched.
        if (lastStartHole == startHole) isChangeHole = false;
        else {
            mScorecardActivity.getmScorecardResultsMap().clear();
            isChangeHole = true;
            mScorecardActivity.isChangeHole = true;
        }
        float rountHandi = HandicapUtils.getRoundOfHandi(roundedHandi);
        mScorecardActivity.setProgressbarVisibility(true);


        // A slot index of 0 or more on either side means a replacement player was picked through
        // addPlayerRed or addPlayerBlue.
        if ((mScorecardActivity.mTournament.isMatchPlay()) && (selectedPositionBlue >= 0 || selectedPositionRed >= 0)) {

            MatchplayFormat format = MatchplayFormat.getType(((Long) mScorecardActivity.mTournament.getTeam()).intValue());
            // Singles needs one real player per side; the next branch accepts two against two for
            // any format. A profile with a null id or uneven sides falls through to errorM. Course
            // handicaps are recomputed first unless a handicap was edited by hand in an adapter.
            if (!checkAnyNullUserMatchplay() && format.getValue() == MatchplayFormat.SINGLE.getValue() && redAdapter.getmPlayers().size() == 1
                    && blueAdapter.getmPlayers().size() == redAdapter.getmPlayers().size()) {
                ArrayList<MatchPlayTeam> listTeam = getMatchPlayTeams();
                isChangeHole = true;
                if (!isChangeHandi && !isChangeUserList)
                    adjustMatchPlayHandicapCourse();
                // Sends the owner's handicap as reported by the team adapters and passes true for
                // the hole-change flag in both slot-change branches.
                mPresenter.editMatchPlay(getOwnerHandiMatchplay(), startHole, false, true, listTeam);
            } else if (!checkAnyNullUserMatchplay() && blueAdapter.getmPlayers().size() == 2
                    && blueAdapter.getmPlayers().size() == redAdapter.getmPlayers().size()) {
                ArrayList<MatchPlayTeam> listTeam = getMatchPlayTeams();
                isChangeHole = true;
                if (!isChangeHandi && !isChangeUserList)
                    adjustMatchPlayHandicapCourse();
                mPresenter.editMatchPlay(getOwnerHandiMatchplay(), startHole, false, true, listTeam);
            } else {
                errorM(redAdapter.getmPlayers(), blueAdapter.getmPlayers());
            }
        } else if (mScorecardActivity.mTournament.isMatchPlay()
                && isCorrectDataForStartTournament(mScorecardActivity.mTournament)) {
            if (!isChangeHandi && !isChangeUserList)
                adjustMatchPlayHandicapCourse();
            ArrayList<MatchPlayTeam> listTeam = getMatchPlayTeams();
            matchPlayTeams = listTeam;
            if (matchPlayTeams != null) {
                mPresenter.editMatchPlay(rountHandi, startHole, false, isChangeHole, matchPlayTeams);
            }
        } else if (isCorrectDataForStartTournament(mScorecardActivity.mTournament)) {
            mPresenter.editRound(rountHandi, startHole, isStats, isChangeHole);
        }

    }

    /**
     * True as soon as any profile in either team list has a null id; getRealPlayerCount and
     * getMatchPlayTeams also leave such profiles out.
     */
    private boolean checkAnyNullUserMatchplay() {
        for (Profile p : redAdapter.getmPlayers()) {
            if(p.getId()==null)
                return true;
        }
        for (Profile p : blueAdapter.getmPlayers()) {
            if(p.getId()==null)
                return true;
        }
        return false;
    }

    /**
     * Takes the handicap from the red adapter's getPlayerHandicap, then from the blue one's, and
     * falls back to 0.0 when neither returns a profile.
     */
    private float getOwnerHandiMatchplay() {
        if (redAdapter.getPlayerHandicap() != null) {
            return (float) redAdapter.getPlayerHandicap().getHandicap();
        } else if (blueAdapter.getPlayerHandicap() != null) {
            return (float) blueAdapter.getPlayerHandicap().getHandicap();
        } else {
            return 0.0f;
        }
    }

    /**
     * Hides the progress bar and picks the message: if either list contains the owner together
     * with an empty entry, the user is asked to add a team member; otherwise the generic
     * add-player error is shown. The parameters are profile lists that share names with the
     * adapter fields.
     */
    private void errorM(List<Profile> redAdapter, List<Profile> blueAdapter) {
        mScorecardActivity.setProgressbarVisibility(false);
        if (AppUtils.isTeamContainOwnerAndAnyNull(redAdapter, mUserId) || AppUtils.isTeamContainOwnerAndAnyNull(blueAdapter, mUserId)) {
            mScorecardActivity.showMessage(getString(R.string.addTeamMemberError));
        } else {
            mScorecardActivity.showMessage(getString(R.string.addPlayerScoreecardError));
        }
    }

    /**
     * Counts profiles with a non-null id, from the grid or from both match-play sides; for example
     * red [owner, empty] and blue [opponent, empty] gives 2.
     */
    int getRealPlayerCount() {
        int realPlayers = 0;
        if (!mScorecardActivity.mTournament.isMatchPlay()) {
            for (Profile profile : playersNewAdapter.getmPlayers()) {
                if (profile.getId() != null) {
                    realPlayers++;
                }
            }
        } else {
            for (Profile profile : redAdapter.getmPlayers()) {
                if (profile.getId() != null) {
                    realPlayers++;
                }
            }

            for (Profile profile : blueAdapter.getmPlayers()) {
                if (profile.getId() != null) {
                    realPlayers++;
                }
            }
        }

        return realPlayers;
    }

    /**
     * Singles passes at any count; other formats need at least 4 real players and otherwise show
     * the create error through showMessage and return false.
     */
    private boolean isCorrectMatchplayTeamSize(int players, Tournament tournament) {
        boolean isValid = false;
        if (((Long) tournament.getTeam()).intValue() == MatchplayFormat.SINGLE.getValue()) {
            isValid = true;
            return isValid;
        } else if (players >= 4) {
            return true;
        } else {
            showMessage(mContext.getString(R.string.sc_create_player_error));
        }
        return isValid;
    }

    /**
     * Checks the player count against the tournament's team type. SOLO only checks match play. For
     * team types, a getScoreTeamPlay value of 1 needs at least 2 players, any other value needs at
     * least that many; a value of 3 with 1 real player shows the message with 2 missing. Whatever
     * passes falls through to true.
     */
    private boolean isCorrectDataForStartTournament(Tournament tournament) {
        boolean isValid = false;
        int realPlayers = getRealPlayerCount();
        ScorecardBase.TeamPlayType type = ScorecardBase.TeamPlayType.getTeamPlayType(tournament.getTeamPlay(), tournament.getProAm());
        switch (type) {
            case SOLO:
                if (tournament.getType() == ScorecardType.MATCHPLAY.getValue()) {
                    return isCorrectMatchplayTeamSize(realPlayers, tournament);
                }
                break;
            case TEAM_NO_PRO_AM:
                if (tournament.getScoreTeamPlay() == 1 && realPlayers < 2) {
                    mScorecardActivity.showMessage(getString(R.string.start_tournament_too_less_players, (2 - realPlayers)));
                    return false;
                } else if (realPlayers < tournament.getScoreTeamPlay()) {
                    mScorecardActivity.showMessage(getString(R.string.start_tournament_too_less_players, (tournament.getScoreTeamPlay() - realPlayers)));
                    return false;
                }
                break;
            case TEAM_PRO_AM:
                if (tournament.getScoreTeamPlay() == 1 && realPlayers < 2) {
                    mScorecardActivity.showMessage(getString(R.string.start_tournament_too_less_players, (2 - realPlayers)));
                    return false;
                } else if (realPlayers < tournament.getScoreTeamPlay()) {
                    mScorecardActivity.showMessage(getString(R.string.start_tournament_too_less_players, (tournament.getScoreTeamPlay() - realPlayers)));
                    return false;
                }

                // Pro-am also needs a pro in the grid and no more than one; pro flags on both
                // ProfileUser and ProfileManual count, so two pros give the too-many message.
                if (!AppUtils.isProAdded(playersNewAdapter.getmPlayers())) {
                    mScorecardActivity.showMessage(getString(R.string.start_tournament_pro_player_not_picked));
                    return false;
                }

                int proPlayersAdded = 0;
                for (Profile profile : playersNewAdapter.getmPlayers()) {
                    if (profile instanceof ProfileUser && ((ProfileUser) profile).getIsPro()) {
                        proPlayersAdded++;
                    }
                    if (profile instanceof ProfileManual && ((ProfileManual) profile).getIsPro()) {
                        proPlayersAdded++;
                    }
                }
                if (!AppUtils.isProAdded(playersNewAdapter.getmPlayers())) {
                    mScorecardActivity.showMessage(getString(R.string.start_tournament_pro_player_not_picked));
                    return false;
                } else if (proPlayersAdded > 1) {
                    mScorecardActivity.showMessage(getString(R.string.start_tournament_too_many_pro_players_picked));
                    return false;
                }
        }
        isValid = true;
        return isValid;
    }

    /**
     * Builds the red (left) and blue teams from the adapters, skipping placeholder slots with a
     * null id. Each real player is registered with the presenter, and their original handicap is
     * recorded in tournamentHandicap. The matchPlayTeams field is set to a new list of the two
     * teams, and that field is returned.
     */
    private ArrayList<MatchPlayTeam> getMatchPlayTeams() {
        MatchPlayTeam team1 = new MatchPlayTeam();
        team1.setLeftTeam(true);
        team1.setOwner(mUserId);
        team1.setName("Team Red");
        MatchPlayTeam team2 = new MatchPlayTeam();
        team2.setLeftTeam(false);
        team2.setOwner(mUserId);
        team2.setName("Team Blue");
        Map<String, Boolean> playerIdPlayers1 = new HashMap<>();
        // Only profiles with an id are registered with the presenter and added to the team's id
        // map; their original handicap is recorded in tournamentHandicap on the way.
        for (Profile profile : redAdapter.getmPlayers()) {
            if (profile.getId() != null) {
                if (profile instanceof ProfileUser) {
                    tournamentHandicap.put(profile.getId(), ((ProfileUser) profile).getHandicapOriginal());
                    ((ProfileUser) profile).setHandicapOriginal(((ProfileUser) profile).getHandicapOriginal());

                }
                if (profile instanceof ProfileManual) {
                    tournamentHandicap.put(profile.getId(), (double) ((ProfileManual) profile).getHandicapOriginal());
                    ((ProfileManual) profile).setHandicapOriginal(((ProfileManual) profile).getHandicapOriginal());

                }
                mPresenter.addNewPlayer(profile);
                playerIdPlayers1.put(profile.getId(), true);

            }

        }
        team1.setPlayers(playerIdPlayers1);
        Map<String, Boolean> playerIdPlayers2 = new HashMap<>();
        for (Profile profile : blueAdapter.getmPlayers()) {
            if (profile.getId() != null) {
                if (profile instanceof ProfileUser) {
                    tournamentHandicap.put(profile.getId(), ((ProfileUser) profile).getHandicapOriginal());
                    ((ProfileUser) profile).setHandicapOriginal(((ProfileUser) profile).getHandicapOriginal());

                }
                if (profile instanceof ProfileManual) {
                    tournamentHandicap.put(profile.getId(), (double) ((ProfileManual) profile).getHandicapOriginal());
                    ((ProfileManual) profile).setHandicapOriginal(((ProfileManual) profile).getHandicapOriginal());

                }

                mPresenter.addNewPlayer(profile);
                playerIdPlayers2.put(profile.getId(), true);

            }

        }
        // Uneven sides return null and leave the matchPlayTeams field as it was, after
        // addNewPlayer has already run for every real player. The wording depends on the owner's
        // side: blue larger with the owner on blue means the red side lacks an opponent; blue
        // larger with the owner on red means the owner's own side lacks a member. The two lower
        // branches mirror this.
        if (playerIdPlayers2.size() > playerIdPlayers1.size() && !userTeamRed) {
            mScorecardActivity.setProgressbarVisibility(false);
            Toast.makeText(mScorecardActivity, "Please select opponent.", Toast.LENGTH_SHORT).show();
            return null;
        } else if (playerIdPlayers2.size() > playerIdPlayers1.size() && userTeamRed) {
            mScorecardActivity.setProgressbarVisibility(false);
            Toast.makeText(mScorecardActivity, "Please select team member.", Toast.LENGTH_SHORT).show();
            return null;
        } else if (playerIdPlayers2.size() < playerIdPlayers1.size() && userTeamRed) {
            mScorecardActivity.setProgressbarVisibility(false);
            Toast.makeText(mScorecardActivity, "Please select opponent.", Toast.LENGTH_SHORT).show();
            return null;
        } else if (playerIdPlayers2.size() < playerIdPlayers1.size() && !userTeamRed) {
            mScorecardActivity.setProgressbarVisibility(false);
            Toast.makeText(mScorecardActivity, "Please select team member.", Toast.LENGTH_SHORT).show();
            return null;
        }
        team2.setPlayers(playerIdPlayers2);
        matchPlayTeams = new ArrayList<>();
        matchPlayTeams.add(team1);
        matchPlayTeams.add(team2);
        return matchPlayTeams;
    }


    /**
     * Handles confirmed dialogs and direct calls, dispatched on selectionValue: 1 re-enables the
     * stats switch after a start-hole change is accepted, 2 reads the switch state after stats
     * were switched off, 3 opens the team screen that fits the scorecard's format. Any other value
     * does nothing.
     */
    @Override
    public void onClickOk() {
        switch (selectionValue) {
            case 1:
                mStatsSwitch.setEnabled(true);
                mStatsSwitch.setClickable(true);
                mStatsSwitch.setFocusable(true);
                break;
            case 2:
                isStats = mStatsSwitch.isChecked();
                break;
            case 3:
                if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue()
                        && mScorecardActivity.getTournamentScorecard().getFormatType() != null &&
                        (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue()
                                || mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue())) {

                    changesStableTeamPlayer();

                } else {
                    changeMatchplayPlayer();
                }
                break;
        }

    }

    /**
     * Finds the owner's side among the teams from getMatchPlayTeamOfPlayer, red for the left team
     * and blue otherwise, then opens MatchPlayTeamNameFragment in its stableford mode with today's
     * handicap and start hole in the arguments. This fragment is the callback, so the new teams
     * return through onMatchPlayReady.
     */
    private void changesStableTeamPlayer() {
        String team = "blue";
        for (MatchPlayTeam team_ : mScorecardActivity.getMatchPlayTeamOfPlayer(mUserId)) {
            if (team_.getPlayers().get(mUserId) != null) {
                if (team_.getLeftTeam()) {
                    team = "red";
                }
                break;
            }
        }
        float todaysHandicap = Float.parseFloat(String.valueOf(HandicapUtils.valueOf(sTodaysHandicap)));
        int startHole = Integer.parseInt((String) mStartHoleS.getSelectedItem());

        Bundle bundle = new Bundle();
        bundle.putFloat("MATCHPLAY_HANDI", todaysHandicap);
        bundle.putInt("MATCHPLAY_HOLE", startHole);
        bundle.putBoolean("param2", true);
        MatchPlayTeamNameFragment fragment = MatchPlayTeamNameFragment.newInstanceStable(team, true);
        fragment.setArguments(bundle);
        fragment.setmCallback(this);
        FragmentFlowUtils.addFragmentNull(getFragmentManager(),
                fragment, MatchPlayTeamNameFragment.TAG);
    }

    /**
     * Acts only on match-play scorecards. The owner's side is found from the activity's match-play
     * teams, as in the stableford version, and the team screen receives today's handicap and start
     * hole; no callback to this fragment is registered here.
     */
    private void changeMatchplayPlayer() {
        if ((mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue())) {
            String team = "blue";
            for (MatchPlayTeam team_ : mScorecardActivity.getMatchPlayTeams()) {
                if (team_.getPlayers().get(mUserId) != null) {
                    if (team_.getLeftTeam()) {
                        team = "red";
                    }
                    break;
                }
            }
            float todaysHandicap = Float.parseFloat(String.valueOf(HandicapUtils.valueOf(sTodaysHandicap)));
            int startHole = Integer.parseInt((String) mStartHoleS.getSelectedItem());

            Bundle bundle = new Bundle();
            bundle.putFloat("MATCHPLAY_HANDI", todaysHandicap);
            bundle.putInt("MATCHPLAY_HOLE", startHole);
            MatchPlayTeamNameFragment fragment = MatchPlayTeamNameFragment.newInstance(team);
            fragment.setArguments(bundle);
            FragmentFlowUtils.addFragmentNull(getFragmentManager(),
                    fragment, MatchPlayTeamNameFragment.TAG);
        }
    }

    /**
     * Undoes the pending change when a dialog is cancelled: 1 rebuilds the spinner, which
     * reselects the stored start hole and resets lastStartHole; 2 turns stats back on in both the
     * field and the switch. Other values need no undo.
     */
    @Override
    public void onClickCancel() {
        switch (selectionValue) {
            case 1:
                initStartHoleSpinner();
                break;
            case 2:
                isStats = true;
                mStatsSwitch.setChecked(true);
                break;
        }
    }


    /**
     * Opens the handicap picker preset to the value in the label; the choice arrives in
     * onHandicapChoose.
     */
    @OnClick(R.id.ll_handicap)
    void onHandicapClick() {
        HandicapPickerDialog dialog = new HandicapPickerDialog();
        dialog.setCallback(this);
        dialog.setPickerInitValue(HandicapUtils.valueOf(mValueHandicapTV.getText().toString()));
        dialog.show(getFragmentManager(), HandicapPickerDialog.TAG);
    }

    /**
     * Keeps the chosen value as text in sTodaysHandicap, which the save paths parse, and shows it
     * in the label, which getHandicap and the next picker read.
     */
    @Override
    public void onHandicapChoose(double value) {
        sTodaysHandicap = HandicapUtils.displayDecimalHandi(value);
        mValueHandicapTV.setText(HandicapUtils.display(value));
        if (redAdapter != null) {
            cloneProfileUserObj(value);
        } else if (stableTeamAdapter != null) {
            cloneProfileUserObj(value);
        }
    }

    /**
     * Builds a ProfileUser copy of profileUser with the chosen value as both handicap and
     * original; profileUser must have been set by initAddedPlayers.
     */
    private void cloneProfileUserObj(double value) {
        ProfileUser.UserBuilder builder = new ProfileUser.UserBuilder();
        ProfileUser userX = builder.id(profileUser.getId())
                .fullname(profileUser.getFullName())
                .isPro(profileUser.isPro())
                .handicap(value)
                .email(profileUser.getEmail())
                .password(profileUser.getPassword())
                .homeClub(profileUser.getClub())
                .avatar(profileUser.getAvatar())
                .avatarThumb(profileUser.getAvatar_thumb())
                .username(profileUser.getUsername())
                .build();
        userX.setHandicapOriginal(value);
    }

    /**
     * The presenter reaches this fragment only through this setter; onCreateView creates
     * EditTournamentPresenter without keeping the reference.
     */
    @Override
    public void setPresenter(@NonNull EditTournamentContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflates the layout and binds the views before anything reads them; the activity and
        // scorecard are taken from ScorecardActivity.
        final View root = inflater.inflate(R.layout.fragment_edit_tournament,
                container, false);
        ButterKnife.bind(this, root);
        mContext = getContext();

        mScorecardActivity = (ScorecardActivity) getActivity();
        // Empties the shared DataManager profile list on each creation; onScorecardUpdated fills
        // it again with players who still need scores.
        DataManager.getInstance().clearProfiles();

        mTournamentScorecard = mScorecardActivity.getTournamentScorecard();
        // Match play shows the scrolling red and blue lists, every other type the single player
        // grid.
        if (mTournamentScorecard.isMatchPlay()) {
            scrollMatchPLay.setVisibility(View.VISIBLE);
            mPlayersRV.setVisibility(View.GONE);
        } else {
            scrollMatchPLay.setVisibility(View.GONE);
            mPlayersRV.setVisibility(View.VISIBLE);
        }
        new EditTournamentPresenter(mContext, this, mTournamentScorecard);

        // mUserId must be read before initView, which uses it to find the owner's handicap, detail
        // and team.
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");


        initView();

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the toolbar title on every resume.
        mScorecardActivity.setToolbarLeader(getString(R.string.toolbar_edit_tournament));
    }

    /**
     * Fills the screen in a fixed order: owner handicap, start-hole spinner (which loads
     * playerDetail through getStartHole), stats switch, match-play visibility, the grid adapter
     * for non-match-play tournaments, the players through initAddedPlayers, and finally the switch
     * listener.
     */
    public void initView() {
        if (mTournamentScorecard instanceof Scorecard) {
            // A plain round reads the owner's handicaps from the Scorecard, so the owner must have
            // an entry there. Match play shows the original handicap in the label while
            // sTodaysHandicap keeps the playing one.
            sTodaysHandicap = HandicapUtils.displayDecimalHandi(((Scorecard) mTournamentScorecard).getHandicaps().get(mUserId).floatValue());
            mValueHandicapTV.setText(HandicapUtils.display(((Scorecard) mTournamentScorecard).getHandicaps().get(mUserId).floatValue()));
            if ((mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue())) {
                mValueHandicapTV.setText(HandicapUtils.display(((Scorecard) mTournamentScorecard).getHandicapsOriginal().get(mUserId).floatValue()));
            }
        } else {
            // Tournaments read the same values from the owner's TournamentPlayerDetail; this local
            // variable hides the playerDetail field only inside this block.
            TournamentPlayerDetail playerDetail = mScorecardActivity.getmTournamentPlayers().get(mUserId);
            sTodaysHandicap = HandicapUtils.displayDecimalHandi(playerDetail.getHandicaps().get(mUserId));
            mValueHandicapTV.setText(HandicapUtils.display(playerDetail.getHandicaps().get(mUserId).doubleValue()));
            if ((mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue())) {
                mValueHandicapTV.setText(HandicapUtils.display(playerDetail.getHandicapsOriginal().get(mUserId).doubleValue()));
            }
        }

        initStartHoleSpinner();


        // Stats state: a plain round uses getEnterStats, a tournament the playerDetail field just
        // loaded by initStartHoleSpinner. If that is off, the enter_stats argument may turn it on;
        // failing that, is_team_tournament decides through setStatsStat, and without that key the
        // switch is locked off. Any exception here leaves the switch as it was.
        try {
            if (mTournamentScorecard instanceof Scorecard) {
                mAddPlayerTV.setVisibility(View.GONE);
                isStats = ((Scorecard) mTournamentScorecard).getEnterStats();
            } else {
                isStats = playerDetail.getEnterStatus();
            }

            if (!isStats) {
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
            } else {
                mStatsSwitch.setChecked(isStats);
            }
        } catch (Exception e) {

        }


        // The switch is unlocked unless IS_HIDE_ADD_PLAYER is present and true; only in that case
        // can the locking above remain.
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
        isDialogActive = true;

        // Match-play scorecards hide stats, the change-player row and the add button, and show the
        // red list in place of the grid.
        if ((mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue())) {
            mLlyEnterStats.setVisibility(View.GONE);
            l_ly_chnagePlayer.setVisibility(View.GONE);
            mAddPlayerTV.setVisibility(View.GONE);
            rv_players_matchplay.setVisibility(View.VISIBLE);
            mPlayersRV.setVisibility(View.GONE);
        }
        // Non-match-play tournaments get the grid adapter. With team play, 2 players per team give
        // a single column, 3 a centred flexbox with spacing plus the adapter's three-player mode,
        // and 4 a two-column grid; without team play a two-column grid is used.
        if (mScorecardActivity.isTournament() && !mScorecardActivity.mTournament.isMatchPlay()) {
            playersNewAdapter = new PlayersNewAdapterTournament(mContext, (EditTournamentPresenter) mPresenter, isDialogActive, false, this::onChangeManualPrfoileImage);

            GridLayoutManager layoutManager;
            FlexboxLayoutManager layoutManager_;
            LinearLayoutManager layoutManager_1;

            if (mScorecardActivity.mTournament != null && mScorecardActivity.mTournament.getTeamPlay() != null && mScorecardActivity.mTournament.getTeamPlay() > 0) {
                if (mScorecardActivity.mTournament.getPlayerPerTeam() == 2) {
                    layoutManager_1 = new LinearLayoutManager(getActivity());
                    mPlayersRV.setLayoutManager(layoutManager_1);
                } else if (mScorecardActivity.mTournament.getPlayerPerTeam() == 3) {
                    layoutManager_ = new FlexboxLayoutManager(getActivity(), FlexDirection.ROW);
                    layoutManager_.setJustifyContent(JustifyContent.CENTER);
                    layoutManager_.setAlignItems(AlignItems.CENTER);
                    FlexboxItemDecoration itemDecoration = new FlexboxItemDecoration(getActivity());
                    itemDecoration.setOrientation(FlexboxItemDecoration.BOTH);
                    itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.space));
                    mPlayersRV.addItemDecoration(itemDecoration);
                    mPlayersRV.setLayoutManager(layoutManager_);
                    playersNewAdapter.setPlayer3(true);
                } else if (mScorecardActivity.mTournament.getPlayerPerTeam() == 4) {
                    layoutManager = new GridLayoutManager(getActivity(), 2);
                    SpacesItemDecoration itemDecoration = new SpacesItemDecoration(10);
                    mPlayersRV.addItemDecoration(itemDecoration);
                    mPlayersRV.setLayoutManager(layoutManager);
                }
            } else {
                layoutManager = new GridLayoutManager(getActivity(), 2);
                SpacesItemDecoration itemDecoration = new SpacesItemDecoration(10);
                mPlayersRV.addItemDecoration(itemDecoration);
                mPlayersRV.setLayoutManager(layoutManager);
            }


            // The adapter receives the tournament, edit mode and the slope rating truncated to an
            // int; when an offer owner id exists, other users cannot be deleted from the grid.
            playersNewAdapter.setTournament(mScorecardActivity.mTournament);
            playersNewAdapter.setFromEdit();
            playersNewAdapter.setSlopRating((float) mScorecardActivity.mTournament.getSlopeRating().intValue());
            if (mScorecardActivity.mTournament.getOfferOwnerId() != null) {
                playersNewAdapter.setNotDeleteOtherUser(true);
            }

            mPlayersRV.setAdapter(playersNewAdapter);
        }
        // Players are loaded only after the grid adapter exists; the match-play and stableford
        // adapters are created inside this call.
        initAddedPlayers();

        // Switching stats off while they were on asks for confirmation with selectionValue 2,
        // answered in onClickOk or onClickCancel; switching them on just takes the switch state.
        mStatsSwitch.setOnClickListener(v -> {


            if (isStats) {
                selectionValue = 2;
                if (isDialogActive) {
                    DialogUtil.showCustomDialog(mContext,
                            this,
                            getString(R.string.enterStateOffMsgS),
                            false);
                } else {
                    onClickOk();
                }
            } else {
                isStats = mStatsSwitch.isChecked();
            }

        });
    }

    /**
     * Splits the loaded profiles into red (left team) and blue using the activity's match-play
     * teams, resets each handicap to its original value and notes whether the owner is red. A
     * failure for one profile skips only that profile. Adapters are created only when both sides
     * are equally large; with 2 against 1, none are created.
     */
    private void initMatchPlayAadapter(SortedSet<Profile> players) {
        for (Profile profile : players) {
            try {
                for (MatchPlayTeam team : mScorecardActivity.getMatchPlayTeams()) {
                    if (team.getPlayers().get(profile.getId()) != null) {
                        if (team.getLeftTeam()) {
                            if (profile.getId().equals(mUserId)) {
                                userTeamRed = true;
                            }
                            if (profile instanceof ProfileManual) {
                                ((ProfileManual) profile).setHandicap(((ProfileManual) profile).getHandicapOriginal());
                            } else if (profile instanceof ProfileUser) {
                                ((ProfileUser) profile).setHandicap(((ProfileUser) profile).getHandicapOriginal());
                            }
                            profilesRed.add(profile);
                        } else {
                            if (profile.getId().equals(mUserId)) {
                                userTeamRed = false;
                            }
                            if (profile instanceof ProfileManual) {
                                ((ProfileManual) profile).setHandicap(((ProfileManual) profile).getHandicapOriginal());
                            } else if (profile instanceof ProfileUser) {
                                ((ProfileUser) profile).setHandicap(((ProfileUser) profile).getHandicapOriginal());
                            }
                            profilesBlue.add(profile);
                        }
                    }
                }
            } catch (Exception ignore) {
            }
        }


        // One player per side uses vertical lists; any other equal size uses two-column grids for
        // both sides.
        if (profilesBlue.size() == profilesRed.size() && profilesBlue.size() == 1) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, GridLayoutManager.VERTICAL, false);
            rv_players_matchplay.setLayoutManager(layoutManager);
            LinearLayoutManager layoutManager_blue = new LinearLayoutManager(mContext, GridLayoutManager.VERTICAL, false);
            rv_players_matchplayBlue.setLayoutManager(layoutManager_blue);
        } else {
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
            rv_players_matchplay.setLayoutManager(layoutManager);
            GridLayoutManager layoutManager_blue = new GridLayoutManager(mContext, 2);
            rv_players_matchplayBlue.setLayoutManager(layoutManager_blue);
        }

        if (profilesBlue.size() == profilesRed.size()) {
            rv_players_matchplayBlue.setVisibility(View.VISIBLE);
            rv_players_matchplay.setVisibility(View.VISIBLE);
            redAdapter = new MatchplayPlayersSlopeRedAdapter(getActivity(), this, this, true, true, mScorecardActivity.mTournament.getSlopeRating(), true, this);
            blueAdapter = new MatchplayPlayersSlopeBlueAdapter(getActivity(), this, this, true, true, mScorecardActivity.mTournament.getSlopeRating(), true, this);
            rv_players_matchplay.setAdapter(redAdapter);
            rv_players_matchplayBlue.setAdapter(blueAdapter);
            blueAdapter.setPlayers(profilesBlue);
            redAdapter.setPlayers(profilesRed);
            // Deleting other users is locked when the tournament has an offer owner or a strict
            // organiser.
            if (mScorecardActivity.mTournament.getOfferOwnerId() != null) {
                redAdapter.setNotDeleteOtherUser(true);
                blueAdapter.setNotDeleteOtherUser(true);
            }
            if (mScorecardActivity.mTournament.getOrganizerType() != null && mScorecardActivity.mTournament.getOrganizerType() == MatchplayOrganiserType.STRICT_ORGANISER.getType()) {
                redAdapter.setNotDeleteOtherUser(true);
                blueAdapter.setNotDeleteOtherUser(true);
            }


            // Each player's original handicap goes into the static handicapOriginal map, and the
            // adapter's course value is seeded from playerDetail's stored handicap for that id
            // passed through getRoundOfHandi.
            for (Profile p : profilesRed) {
                if (p instanceof ProfileUser) {
                    handicapOriginal.put(((ProfileUser) p).getId(), ((ProfileUser) p).getHandicapOriginal());
                } else {
                    handicapOriginal.put(((ProfileManual) p).getId(), (double) ((ProfileManual) p).getHandicapOriginal());
                }
                redAdapter.updateSlopeHandi(p.getId(), HandicapUtils.getRoundOfHandi((playerDetail.getHandicaps().get(p.getId()))));
            }
            for (Profile p : profilesBlue) {

                if (p instanceof ProfileUser) {
                    handicapOriginal.put(((ProfileUser) p).getId(), ((ProfileUser) p).getHandicapOriginal());
                } else {
                    handicapOriginal.put(((ProfileManual) p).getId(), (double) ((ProfileManual) p).getHandicapOriginal());
                }
                blueAdapter.updateSlopeHandi(p.getId(), HandicapUtils.getRoundOfHandi((playerDetail.getHandicaps().get(p.getId()))));
            }

        }


    }

    /**
     * Splits the profiles into red (left) and blue using the activity's stableford teams, skipping
     * any profile whose lookup fails, then builds the team adapter.
     */
    private void initStableTeamAdapter(SortedSet<Profile> players) {
        for (Profile profile : players) {
            try {
                for (StableFordTeam team : mScorecardActivity.getStableFordTeams()) {
                    if (team.getPlayers().get(profile.getId()) != null) {
                        if (team.getLeftTeam()) {
                            profilesRed.add(profile);
                        } else {
                            profilesBlue.add(profile);
                        }
                    }
                }
            } catch (Exception ignore) {
            }
        }
        setStableTeamAdapter();
    }

    /**
     * Builds the stableford adapter over both sides only when they are equally large, with stable
     * ids, and shows it in the red list's RecyclerView.
     */
    private void setStableTeamAdapter() {
        if (profilesBlue.size() == profilesRed.size()) {


            stableTeamAdapter = new CreateScoreCardStableTeamAdapter(profilesBlue, profilesRed, true, (EditTournamentPresenter) mPresenter);
            stableTeamAdapter.setHasStableIds(true);

            rv_players_matchplay.setAdapter(stableTeamAdapter);
        }


    }


    /**
     * Applies isStats to the switch and locks the switch when stats are off. Match play hides
     * stats and the add button and shows the change-player row unless the organiser is strict;
     * other team tournaments force stats off and hide the row; the rest show it. Exceptions are
     * swallowed.
     */
    private void setStatsStat(boolean isTeamTournament) {
        try {
            mStatsSwitch.setChecked(isStats);

            if (!isStats) {
                mStatsSwitch.setEnabled(false);
                mStatsSwitch.setClickable(false);
                mStatsSwitch.setFocusable(false);
            }

            if ((mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue())) {
                mLlyEnterStats.setVisibility(View.GONE);
                if (mScorecardActivity.mTournament.getOrganizerType() != null && mScorecardActivity.mTournament.getOrganizerType() == MatchplayOrganiserType.STRICT_ORGANISER.getType()) {
                    l_ly_chnagePlayer.setVisibility(View.GONE);
                } else {
                    l_ly_chnagePlayer.setVisibility(View.VISIBLE);
                }
                mAddPlayerTV.setVisibility(View.GONE);

            } else {
                if (isTeamTournament) {
                    isStats = false;
                    mLlyEnterStats.setVisibility(View.GONE);
                    mStatsSwitch.setChecked(isStats);
                } else {
                    mLlyEnterStats.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Loads the current players. Stableford better-ball and combined formats take every profile
     * from the activity, build the team adapter and give all profiles to the presenter at once.
     * All other formats fetch the participants' profiles asynchronously from ProfilesCache, and
     * the rest of setup runs in that callback.
     */
    private void initAddedPlayers() {
        playersInitialTime = new LinkedHashSet<>();
        List<Profile> players = new ArrayList<>();
        if (mScorecardActivity.getTournamentScorecard().getFormatType() != null && (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue()
                || mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue())) {
            SortedSet<Profile> usersState = mScorecardActivity.getAllPlayersProfile();
            for (Profile profile : usersState) {
                if (profile instanceof ProfileManual) {
                    usersState.add((ProfileManual) profile);
                } else {
                    // In tournament mode the owner's profile is kept in profileUser for later
                    // handicap copies.
                    if (mScorecardActivity.isTournament() && profile.getId().equals(mUserId)) {
                        this.profileUser = (ProfileUser) profile;
                    }
                    usersState.add(profile);
                }
            }
            initStableTeamAdapter(usersState);

            mPresenter.addPlayers(usersState);
        } else {
            // Participant ids are gathered into a sorted set so all their profiles are requested
            // in one call.
            List<Participant> participants = mScorecardActivity.getMyPlayers();
            SortedSet<String> playersId = new TreeSet<>();
            for (Participant participant : participants) {
                playersId.add(participant.getId());
            }

            ProfilesCache profileCache = ProfilesCache.getInstance(mContext);
            // The callback parameter hides the field of the same name; it is copied into the field
            // once every profile has been prepared.
            profileCache.getProfiles(playersId, playersInitialTime -> {
                for (Participant participant : participants) {
                    for (Profile profile : playersInitialTime) {
                        if (participant.getId().equals(profile.getId())) {
                            // Manual players are taken from the stored manual_players map, the
                            // Scorecard's for a plain round or the owner's tournament detail
                            // otherwise, and get the participant's handicap through
                            // getRoundOfHandi, the pro flag and the original handicap.
                            if (profile instanceof ProfileManual) {
                                ProfileManual profile_ = null;
                                if (mTournamentScorecard instanceof Scorecard) {
                                    profile_ = ((Scorecard) mScorecardActivity.getTournamentScorecard()).getManual_players().get(profile.getId());
                                } else {
                                    profile_ = mScorecardActivity.getmTournamentPlayers().get(mUserId).getManual_players().get(profile.getId());
                                }
                                profile_.setHandicap((float) HandicapUtils.getRoundOfHandi(mScorecardActivity.getParticipantHandicap(profile.getId()).floatValue()));
                                profile_.setPro(((ProfileManual) profile).getIsPro());
                                profile_.setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(profile.getId()));
                                playersInitialTime.add(profile_);
                            } else {
                                // Registered users take the participant's handicap and original
                                // handicap; when the two differ after getRoundOfHandi, the profile
                                // is flagged as having a changed handicap.
                                ProfileUser profileUser;
                                profileUser = ((ProfileUser) profile);
                                profileUser.setHandicap(HandicapUtils.getRoundOfHandi(participant.getHandicap().floatValue()));
                                profileUser.setHandicapOriginal(participant.getHandicapOriginal().floatValue());

                                if (HandicapUtils.getRoundOfHandi(profileUser.getHandicap()) != HandicapUtils.getRoundOfHandi(profileUser.getHandicapOriginal())) {
                                    profile.setChangeHandicap(true);
                                }
                                if (mScorecardActivity.isTournament() && profile.getId().equals(mUserId)) {
                                    EditTournamentFragment.this.profileUser = profileUser;
                                }

                                playersInitialTime.add(profile);
                            }
                        }
                    }
                }
                EditTournamentFragment.this.playersInitialTime = playersInitialTime;


                // Match play goes to the red and blue lists. Other formats fill the grid with
                // placeholders through setDummyPlayer, except a tournament with an offer owner,
                // whose loaded set goes in as it is; the presenter then receives the loaded set.
                if ((mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue())) {
                    initMatchPlayAadapter(playersInitialTime);
                } else {
                    if (mScorecardActivity.isTournament()) {
                        if (mScorecardActivity.mTournament.getOfferOwnerId() != null) {
                            playersNewAdapter.setPlayers(playersInitialTime);
                        } else {
                            setDummyPlayer(playersInitialTime);
                        }
                    } else {
                        setDummyPlayer(playersInitialTime);
                    }


                    mPresenter.addPlayers(playersInitialTime);
                    // The add button is disabled once the list is full: in team tournaments when
                    // item count + 1 reaches the per-team size, for example 3 items with 4 per
                    // team; otherwise when more than 2 players were loaded.
                    if (mScorecardActivity.isTournamentTeamCount > 0) {
                        if ((playersNewAdapter.getItemCount() + 1) >= mScorecardActivity.mTournament.getPlayerPerTeam()) {
                            enableAddPlayerBtn(false);
                        }
                    } else {
                        if (playersInitialTime.size() > 2) {
                            enableAddPlayerBtn(false);
                        }
                    }
                }
            });
        }
    }

    /**
     * Fills the grid with empty ProfileUser slots, 4 of them or the per-team size when team play
     * is on, then puts the loaded players into the first slots in iteration order; 2 players and 4
     * slots give [p1, p2, empty, empty]. Players beyond the slot count are not placed.
     */
    private void setDummyPlayer(Set<Profile> playersInitialTime) {
        int playerCount = 4;
        List<Profile> profiles = new ArrayList<>();
        if (mScorecardActivity.mTournament.getTeamPlay() > 0) {
            playerCount = mScorecardActivity.mTournament.getPlayerPerTeam();
        }
        for (int i = 0; i < playerCount; i++) {
            ProfileUser profile = new ProfileUser();
            profile.setType(ProfileType.USER.getValue());
            profiles.add(profile);
        }
        Set<Profile> players1 = new HashSet<>(profiles);
        playersNewAdapter.setPlayers(players1);
        //add added player

        int index = 0;
        for (Profile p : playersInitialTime) {
            for (int j = 0; j < profiles.size(); j++) {
                if (index == j) {
                    profiles.set(index, p);
                }
            }
            index++;
        }
        playersNewAdapter.addAllPlayerList(profiles);
        // For pro-am, the second slot is kept for the pro: if the profile there is not a pro, the
        // list is rebuilt with the first pro found inserted at index 1 and duplicates dropped, so
        // [A, B, Pro, empty] becomes [A, Pro, B, empty]. This needs at least two slots.
        if (playersInitialTime != null && playersInitialTime.size() > 0) {
            Set<Profile> players = new HashSet<>(playersNewAdapter.getmPlayers());
            Profile p4 = null;


            for (Profile p : players) {
                if ((p instanceof ProfileManual && ((ProfileManual) p).getIsPro()) || ((p instanceof ProfileUser) && ((ProfileUser) p).getIsPro())) {
                    p4 = p;
                    break;
                }

            }
            List<Profile> profiles1 = new ArrayList<>(profiles);
            Profile p = profiles1.get(1);
            if (mScorecardActivity.mTournament.getProAm() != null && mScorecardActivity.mTournament.getProAm()) {
                boolean isPro = false;
                isPro = p instanceof ProfileManual && ((ProfileManual) p).getIsPro();
                isPro = isPro || (p instanceof ProfileUser && ((ProfileUser) p).getIsPro());
                if (!isPro) {
                    List<Profile> items = new ArrayList<>();
                    for (int k = 0; k < profiles1.size(); k++) {
                        if (k == 1 && p4 != null) {
                            items.add(p4);
                        }
                        if (!items.contains(profiles1.get(k))) {
                            items.add(profiles1.get(k));
                        }
                    }
                    players = new HashSet<>(items);
                }
            }
            playersNewAdapter.setPlayers(players);
        }
    }

    /**
     * Builds the start-hole choices from the holes part: the last-nine part lists 10 to 18, the
     * other parts list 1 to the tournament's hole count. The saved hole becomes lastStartHole and
     * is selected by index, so hole 12 in a last-nine round is index 2 and hole 5 otherwise is
     * index 4.
     */
    private void initStartHoleSpinner() {
        mStartHoleS.setOnItemSelectedListener(getStartHoleListener());
        int holeId = getStartHole();
        lastStartHole = holeId;
        int holesCount = mScorecardActivity.getTotalHolesForTournament();
        mStartHoleList = new ArrayList<>();

        /* Hide some holes based on tournament's holes type */
        if (ScorecardTableGenerator.getHolesPart(mScorecardActivity) == HolesPartType.FIRST9.getValue()) {
            for (int i = 0; i < holesCount; i++) {
                mStartHoleList.add(String.valueOf(i + 1));
            }
        } else if (ScorecardTableGenerator.getHolesPart(mScorecardActivity) == HolesPartType.LAST9.getValue()) {
            for (int i = 9; i < 18; i++) {
                mStartHoleList.add(String.valueOf(i + 1));
            }
        } else {
            for (int i = 0; i < holesCount; i++) {
                mStartHoleList.add(String.valueOf(i + 1));
            }
        }

        mStartHoleAdapter = new StringOptionsAdapter(mContext,
                android.R.layout.simple_spinner_dropdown_item, mStartHoleList);
        mStartHoleS.setAdapter(mStartHoleAdapter);
        if (ScorecardTableGenerator.getHolesPart(mScorecardActivity) == HolesPartType.LAST9.getValue()) {
            mStartHoleS.setSelection(holeId - 10);
        } else {
            mStartHoleS.setSelection(holeId - 1);
        }
    }

    /**
     * Created once and reused. A choice that differs from lastStartHole records selectionValue 1
     * and, when scores exist, asks for confirmation; with no scores the new hole is simply kept
     * until onEditRoundClicked saves it.
     */
    private AdapterView.OnItemSelectedListener getStartHoleListener() {
        if (mStartHoleListener == null) {
            mStartHoleListener = new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    final int startHole = Integer.parseInt(mStartHoleS.getSelectedItem().toString());
                    if (lastStartHole != startHole) {
                        selectionValue = 1;
                        if (mScorecardActivity.getmScorecardResultsMap().size() > 0) {
                            DialogUtil.showCustomDialog(mContext, EditTournamentFragment.this,
                                    getString(R.string.changeHoleMsgS), false);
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
     * Loads the owner's player detail into the field first, then takes the start hole from the
     * Scorecard for a plain round or from that detail for a tournament.
     */
    private int getStartHole() {
        int holeId;
        playerDetail = mScorecardActivity.getmTournamentPlayers().get(mUserId);
        if (mTournamentScorecard instanceof Scorecard) { // scorecard
            holeId = ((Scorecard) mTournamentScorecard).getStartingHole();
        } else { // tournament
            holeId = playerDetail.getStartHole();
        }

        return holeId;
    }


    /**
     * Flags a changed handicap, scales the handicap by the tournament slope and, if set, the
     * handicap percentage, then puts the player at the presenter's selected grid position. The
     * scale is the slope as an int divided by Constants.SLOPE_DEFAULT_RATING: with a slope equal
     * to that default, 20 stays 20, and a 75 percent setting then gives 15.0.
     */
    @Override
    public void addPlayerToList(Profile player) {
        if (player.getType() == ProfileType.MANUAL_USER.getValue() && ((ProfileManual) player).getHandicap() != 10) {
            player.setChangeHandicap(true);
        } else if (player instanceof ProfileUser && ((ProfileUser) player).getHandicap() != ((ProfileUser) player).getHandicapOriginal()) {
            player.setChangeHandicap(true);
        }
        double userHandicap = (player instanceof ProfileUser) ? ((ProfileUser) player).getHandicap() :
                ((ProfileManual) player).getHandicap().floatValue();
        userHandicap = mScorecardActivity.mTournament.getSlopeRating().intValue() / (float) Constants.SLOPE_DEFAULT_RATING * userHandicap;
        if (mScorecardActivity.mTournament.getHandicap_percentage() != null) {
            userHandicap = userHandicap
                    * mScorecardActivity.mTournament.getHandicap_percentage().intValue() / 100.0;
        }
        if (player instanceof ProfileUser) {
            ((ProfileUser) player).setHandicap(userHandicap);
        } else {
            ((ProfileManual) player).setHandicap((float) userHandicap);
        }
        playersNewAdapter.setPlayers(player, mPresenter.selectedPosition());
    }

    /**
     * All participants as held by the activity.
     */
    @Override
    public List<Participant> getAllParticipants() {
        return mScorecardActivity.getAllPlayers();
    }

    /**
     * Enables or disables the add button and colours its text white or in the disabled colour to
     * match.
     */
    @Override
    public void enableAddPlayerBtn(boolean isEnable) {
        mAddPlayerTV.setEnabled(isEnable);
        if (isEnable) {
            mAddPlayerTV.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            mAddPlayerTV.setTextColor(mContext.getResources().getColor(R.color.button_disabled));
        }
    }

    private float getUserHandicap() {
        if (mScorecardActivity.isTournament()) {
            return (float) profileUser.getHandicap();
        } else {
            return ((Scorecard) mCurrentScorecard).getHandicaps().get(mUserId);
        }
    }

    private void updateLastHoleOnEdit() {
        mCurrentScorecard = mScorecardActivity.getTournamentScorecard();
        ScorecardResult result = mScorecardActivity.mOnEditCurrentResult;
        Hole hole = mScorecardActivity.getHole(mScorecardActivity.mOnEditHoleId);

        result.setDate(DateTimeUtils.getCurrentTimeFirebaseFormat());
        if (result.getPickUp() != null && result.getPickUp()) {
            result.setNetto(0);
            result.setBrutto(0);
            result.setGir(null);
            result.setGir(null);
            result.setFairway(null);
            result.setUpAndDown(null);
            result.setGreenSideBunkier(null);
        } else {
            result.setBrutto(ScorecardUtil.getBrutto(hole.getPar(), mScorecardActivity.mOnEditLastHoleStrokes, mCurrentScorecard.getType()));
            result.setNetto(ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), mScorecardActivity.mOnEditLastHoleStrokes,
                    getUserHandicap(), mCurrentScorecard.getType()));
        }

        mScorecardActivity.sendScorecardResults(mCurrentScorecard.getId(), mScorecardActivity.mOnEditHoleId, result);
        mScorecardActivity.updateLeaderboard(mCurrentScorecard.getId(), result, mScorecardActivity.mOnEditHoleId);
    }

    /**
     * Presenter callback after a successful save. It collects the players on screen from the
     * stableford adapter, the grid, or both match-play sides, records the new start hole, stats
     * flag and owner handicap in playerDetail, and then chooses the next screen.
     */
    @Override
    public void onScorecardUpdated() {

        if (getActivity() instanceof ScorecardActivity) {
            mScorecardActivity = (ScorecardActivity) getActivity();
        }
        mScorecardActivity.setProgressbarVisibility(false);


        List<Profile> players = new ArrayList<>();

        if (stableTeamAdapter != null) {
            players.addAll(stableTeamAdapter.getPlayers());
        } else if(redAdapter == null){
            if (mScorecardActivity.isTournament()) {
                players.addAll(playersNewAdapter.getPlayers());
            } else {
                players.addAll(playersNewAdapter.getPlayers());
            }
        }else {
            players.addAll(redAdapter.getmPlayers());
            players.addAll(blueAdapter.getmPlayers());
        }

        // The whole block is inside a catch-all, so a missing playerDetail or an unparsable
        // handicap leaves the detail unchanged while the routing below still runs.
        try {
            float roundedHandi = Float.parseFloat(String.valueOf(HandicapUtils.valueOf(sTodaysHandicap)));
            int startHole = Integer.parseInt((String) mStartHoleS.getSelectedItem());
            List<Profile> playersNew = new ArrayList<>();

            if (stableTeamAdapter != null) {
                playersNew.addAll(stableTeamAdapter.getPlayers());
            } else if(redAdapter == null){
                if (mScorecardActivity.isTournament()) {
                    players.addAll(playersNewAdapter.getPlayers());
                } else {
                    players.addAll(playersNewAdapter.getPlayers());
                }
            }else {
                playersNew.addAll(redAdapter.getmPlayers());
                playersNew.addAll(blueAdapter.getmPlayers());
            }
            if (!isChangeHole) {
                if (playersInitialTime != null) {
                    playersNew.retainAll(playersInitialTime);
                }
            }

            playerDetail.setStartHole(startHole);
            playerDetail.setEnterStatus(isStats);
            playerDetail.getHandicaps().put(mUserId, (double) roundedHandi);
        } catch (Exception ignore) {
        }

        // Replaced match-play players lead straight to a restart of the scorecard screen.
        if ((mScorecardActivity.mTournament.isMatchPlay()) && (selectedPositionBlue >= 0 || selectedPositionRed >= 0)) {
            switchToScoreCardActivity();
        } else if (!isChangeHole && mScorecardActivity.getScorecardAllResult().size() != 0) {
            List<Leaderboard> leaderboardList = mScorecardActivity.getTournamentScorecard().getAllParticipantLeaderboard();

            List<Profile> selectedPlayers = new ArrayList<>(players);
            for (Leaderboard player1 : leaderboardList) {
                for (Profile profile : players) {

                    if (player1.getParticipant().getId().equals(profile.getId())) {
                        selectedPlayers.remove(profile);
                    }
                }
            }
            Map<String, Profile> profileMap = new HashMap<>();
            for (Profile profile : selectedPlayers) {
                profileMap.put(profile.getId(), profile);
            }
            selectedPlayers.clear();
            for (String key : profileMap.keySet()) {
                if (profileMap.get(key) != null) {
                    selectedPlayers.add(profileMap.get(key));
                }
            }
            DataManager.getInstance().setProfiles(selectedPlayers);
            if (DataManager.getInstance().getProfiles().size() == 0) {
                switchToScoreCardActivity();
            } else {
                redirectToAddScoreCardScreen();
            }
        } else {
            // In the remaining cases a tournament's owner detail gets a players map holding the
            // owner plus every listed id before the screen restarts.
            if (!(mTournamentScorecard instanceof Scorecard)) {
                Map<String, Boolean> playersId = new HashMap<>();
                Map<String, Profile> profiles = new HashMap<>();
                playersId.put(mUserId, true);

                for (Profile profile : players) {
                    playersId.put(profile.getId(), true);
                }
                mScorecardActivity.getmTournamentPlayers().get(mUserId).setPlayers(playersId);
            }
            switchToScoreCardActivity();
        }

    }

    /**
     * Marks the activity as editing a player change, hides progress and adds AddScoreFragment with
     * mCallback so it can restore the toolbar; any exception is ignored.
     */
    private void redirectToAddScoreCardScreen() {
        try {
            mScorecardActivity.isEdit = true;
            mScorecardActivity.isChangePlayer = true;
            mScorecardActivity.setProgressbarVisibility(false);
            AddScoreFragment settingFragment = new AddScoreFragment();
            settingFragment.revertToolBar(mCallback);
            FragmentFlowUtils.addFragment(mScorecardActivity.getSupportFragmentManager(),
                    settingFragment, "EditScorecardFragment");
        } catch (Exception ex) {
        }
    }

    /**
     * Finishes ScorecardActivity and starts SwitchActivity with either the tournament id and going
     * status or the scorecard id, plus the edit flags.
     */
    private void switchToScoreCardActivity() {
        mScorecardActivity.isChangePlayer = false;
        Intent intent = new Intent(mContext, SwitchActivity.class);
        if (mScorecardActivity.isTournament()) {
            intent.putExtra("bundle_tournament_id", ScorecardActivity.mTournamentId);
            intent.putExtra("bundle_tournament_participation_status", Tournament.ParticipationStatus.GOING.getValue());
            intent.putExtra("from_leader_board", "No");
        } else {
            intent.putExtra("bundle_scorecard_id", mScorecardActivity.getScorecardId());
        }
        mScorecardActivity.finish();
        intent.putExtra("bundle_tournament_id_edit", true);
        intent.putExtra("bundle_tournament_is", mScorecardActivity.isTournament());
        mContext.startActivity(intent);

    }

    /**
     * Notifies the edit listener if one is set, restores the current-hole toolbar through
     * ScorecardFragment's static instance, and replaces both static handicap maps so the next edit
     * starts with empty maps.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (listener != null) {
            listener.onEditDoneClick();
        }
        ScorecardFragment.getsInstance().setCurrentHoleToolbar(true);
        tournamentHandicap = new HashMap<>();
        handicapOriginal = new HashMap<>();
    }

    /**
     * Hides progress and shows the edit-failed message; the screen stays open.
     */
    @Override
    public void onScorecardUpdateError() {
        mScorecardActivity.setProgressbarVisibility(false);
        mScorecardActivity.showMessage(getString(R.string.edit_scorecard_failed_msg));
    }

    /**
     * True when the profile's id matches one of the owner's participants or any participant of the
     * scorecard; a null set is skipped.
     */
    public boolean isPlayerAddedAlready(Profile player) {

        if (mScorecardActivity.getTournamentScorecard().getMyParticipants() != null) {
            Set<Participant> participants = mScorecardActivity.getTournamentScorecard().getMyParticipants();
            for (Participant participant : participants) {
                if (participant.getId().equals(player.getId())) {
                    return true;
                }
            }
        }


        if (mScorecardActivity.getTournamentScorecard().getAllParticipants() != null) {
            Set<Participant> participants_ = mScorecardActivity.getTournamentScorecard().getAllParticipants();
            for (Participant participant : participants_) {
                if (participant.getId().equals(player.getId())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Only match play checks the team lists for a duplicate; other types return false and rely on
     * the checks made earlier in setPlayer.
     */
    private boolean checkPlayerExist(Profile profile) {
        if (mTournamentScorecard.getType() == ScorecardType.MATCHPLAY.getValue()) {
            return checkMatchplayPlayerExist(profile.getId());
        } else {
            return false;
        }
    }

    /**
     * Scans both team lists, skipping entries with a null id.
     */
    private boolean checkMatchplayPlayerExist(String playerId) {
        for (Profile profile : redAdapter.getmPlayers()) {
            if (profile.getId() != null && profile.getId().equals(playerId)) {
                return true;
            }
        }

        for (Profile profile : blueAdapter.getmPlayers()) {
            if (profile.getId() != null && profile.getId().equals(playerId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Receives the profile picked on the add-player screen. A player who already has a tournament
     * detail, is already a participant, or already sits in a match-play list is rejected with the
     * same message and nothing changes.
     */
    @Override
    public void setPlayer(Profile profile) {

        //check existing player on mTournamentPlayer
        if (mScorecardActivity != null && mScorecardActivity.getmTournamentPlayers().get(profile.getId()) != null) {
            mScorecardActivity.showMessage(getString(R.string.start_tournament_error_player_is_already_taken));
            return;
        }

        if (mScorecardActivity != null && mScorecardActivity.isTournament() && isPlayerAddedAlready(profile)) {
            mScorecardActivity.showMessage(getString(R.string.start_tournament_error_player_is_already_taken));
            return;
        } else if (checkPlayerExist(profile)) {
            mScorecardActivity.showMessage(getString(R.string.start_tournament_error_player_is_already_taken));
            return;
        }


        // The steps run in a set order: the original handicap is saved to handicapOriginal and
        // handicapOriginalTemp, then the current handicap becomes the original, and only then is
        // the handicap replaced by DataManager.calculateSlopRating for the tournament slope passed
        // through getRoundOfHandi.
        if (profile.getType() == ProfileType.USER.getValue()) {
            handicapOriginal.put(((ProfileUser) profile).getId(), ((ProfileUser) profile).getHandicapOriginal());
            ((ProfileUser) profile).handicapOriginalTemp = (float) ((ProfileUser) profile).getHandicapOriginal();
            ((ProfileUser) profile).setHandicapOriginal(((ProfileUser) profile).getHandicap());
            ((ProfileUser) profile).setHandicap(HandicapUtils.getRoundOfHandi(DataManager.getInstance().calculateSlopRating(mScorecardActivity.mTournament.getSlopeRating(), ((ProfileUser) profile).getHandicap())));
        } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
            handicapOriginal.put(((ProfileManual) profile).getId(), (double) ((ProfileManual) profile).getHandicapOriginal());
            ((ProfileManual) profile).handicapOriginalTemp = (float) ((ProfileManual) profile).getHandicapOriginal();
            ((ProfileManual) profile).setHandicapOriginal(((ProfileManual) profile).getHandicap());
            ((ProfileManual) profile).setHandicap((float) HandicapUtils.getRoundOfHandi(DataManager.getInstance().calculateSlopRating(mScorecardActivity.mTournament.getSlopeRating(), ((ProfileManual) profile).getHandicap().floatValue())));

        }

        // Match play puts the profile into the slot chosen by addPlayerRed or addPlayerBlue, so
        // that index must be valid for the list. The slot is filled when it is empty or the list
        // has any empty entry, and course handicaps are recomputed right after.
        if (mScorecardActivity.mTournament.isMatchPlay()) {


            if (!blueAdapter.getmPlayers().contains(profile) && !redAdapter.getmPlayers().contains(profile)) {
                if (isRedAddBtnClick) {
                    List<Profile> profiles = new ArrayList(redAdapter.getmPlayers());
                    if (profiles.get(selectedPositionRed).getId() == null || AppUtils.isAnyNullPlayer(profiles)) {
                        profiles.set(selectedPositionRed, profile);
                        redAdapter.setPlayersPosition(profile, selectedPositionRed);
                        adjustMatchPlayHandicapCourse();

                    }
                } else {
                    List<Profile> profiles = new ArrayList(blueAdapter.getmPlayers());
                    if (profiles.get(selectedPositionBlue).getId() == null || AppUtils.isAnyNullPlayer(profiles)) {
                        profiles.set(selectedPositionBlue, profile);
                        blueAdapter.setPlayersPosition(profile, selectedPositionBlue);
                        adjustMatchPlayHandicapCourse();

                    }
                }
            }
        } else {
            // Other formats hand the profile to the presenter, which picks its grid position.
            mScorecardActivity.setToolbarLeader(getString(R.string.toolbar_edit_scorecard));
            mPresenter.addPlayer(profile);
        }
    }

    /**
     * Shows the message with a single OK button that only closes it.
     */
    @Override
    public void showMessage(String message) {
        mScorecardActivity.showMessage(message, getString(R.string.common_dialog_text_ok_btn),
                view -> {
                });
    }

    /**
     * Replaces the edited scorecard; onCreateView reloads this field from the activity.
     */
    public void setTournament(Tournament mTournament) {
        mTournamentScorecard = mTournament;
    }


    /**
     * Reads the label text back through HandicapUtils.valueOf twice, passing through a String in
     * between.
     */
    public double getHandicap() {
        double roundedHandi = HandicapUtils.valueOf(String.valueOf(HandicapUtils.valueOf(mValueHandicapTV.getText().toString())));
        return roundedHandi;
    }

    Callback mCallback;

    public void setCallback(Callback mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * Receives the teams from the stableford team screen and copies them into StableFordTeam
     * objects. The left team is put first by reversing the list when the first entry is not left,
     * which orders a two-team list. Team 1's profiles go to blue and team 2's to red.
     */
    @Override
    public void onMatchPlayReady(ArrayList<MatchPlayTeam> teams, Set<Profile> profilesTeam1, Set<Profile> profilesTeam2) {
        stableFordTeams = new ArrayList<>();
        for (int i = 0; i < teams.size(); i++) {
            StableFordTeam t = new StableFordTeam();
            t.setLeftTeam(teams.get(i).getLeftTeam());
            t.setName(teams.get(i).getName());
            t.setOwner(teams.get(i).getOwner());
            t.setPlayers(teams.get(i).getPlayers());
            stableFordTeams.add(t);
        }

        if (!stableFordTeams.get(0).getLeftTeam()) {
            Collections.reverse(stableFordTeams);
        }
        mTournamentScorecard.setStableFordTeams(stableFordTeams);
        mScorecardActivity.setTournamentScorecard(mTournamentScorecard);

        profilesBlue = new HashSet<>();
        profilesRed = new HashSet<>();
        profilesBlue.addAll(profilesTeam1);
        profilesRed.addAll(profilesTeam2);
        // The adapter's static player lists and the presenter's list are refilled with both teams,
        // and the presenter gets the updated scorecard before the adapter is rebuilt.
        CreateScoreCardStableTeamAdapter.mPlayersChangeHandi = new ArrayList<>();
        CreateScoreCardStableTeamAdapter.mPlayersChangeHandi.addAll(profilesTeam1);
        CreateScoreCardStableTeamAdapter.mPlayersChangeHandi.addAll(profilesTeam2);
        mPresenter.clearPlayers();
        mPresenter.addPlayers(profilesTeam1);
        mPresenter.addPlayers(profilesTeam2);
        CreateScoreCardStableTeamAdapter.mPlayers.addAll(profilesTeam1);
        CreateScoreCardStableTeamAdapter.mPlayers.addAll(profilesTeam2);
        mPresenter.setScoreCard(mTournamentScorecard);
        setStableTeamAdapter();
        // Hides the change-player row once teams are set and tells the activity that players
        // changed.
        l_ly_chnagePlayer.setVisibility(View.GONE);
        mScorecardActivity.isChangePlayer = true;

    }

    int PROFILE_PHOTO_REQUEST_CODE = 122;
    int mCurrentPickerId = 0;


    /**
     * Opens the bottom media chooser for a manual player's photo and remembers which player and
     * side it is for; the picked image comes back through onActivityResult.
     */
    @Override
    public void onChangeManualPrfoileImage(boolean isLeftManualUserForChangeImage, String manualUserIdForChangeImage) {

        bottomMediaDialog = BottomMediaDialog.newInstent(true);

        this.isLeftManualUserForChangeImage = isLeftManualUserForChangeImage;
        bottomMediaDialog.show(getFragmentManager(), BottomMediaDialog.TAG);
        this.manualUserIdForChangeImage = manualUserIdForChangeImage;
        mCurrentPickerId = PROFILE_PHOTO_REQUEST_CODE;
    }

    /**
     * Drops the removed player's original handicap and resets course handicaps on both sides,
     * because adjustMatchPlayHandicapCourse works out each side's values together with the other
     * side's.
     */
    @Override
    public void removePlayerRed(Profile p, int position) {
        handicapOriginal.remove(p.getId());
        redAdapter.onDeletePlayerResetCourseHandi();
        blueAdapter.onDeletePlayerResetCourseHandi();

    }

    /**
     * Remembers the tapped red slot and opens the add-player screen; setPlayer later fills that
     * slot.
     */
    @Override
    public void addPlayerRed(int position) {
        isRedAddBtnClick = true;
        this.selectedPositionRed = position;
        redirectToAddPlayerScreen();
    }

    /**
     * A handicap was edited inside a team adapter: course handicaps are recomputed now, and
     * onEditRoundClicked will not recompute them again.
     */
    @Override
    public void onChangeHandi() {
        isChangeHandi = true;
        adjustMatchPlayHandicapCourse();
    }

    @Override
    public void removePlayerBlue(Profile p, int position) {
        // Same as the red case: both sides are reset because the course values depend on every
        // player.
        handicapOriginal.remove(p.getId());
        redAdapter.onDeletePlayerResetCourseHandi();
        blueAdapter.onDeletePlayerResetCourseHandi();
    }

    @Override
    public void addPlayerBlue(int position) {
        // Remembers the tapped blue slot and opens the add-player screen; setPlayer later fills
        // that slot.
        isRedAddBtnClick = false;
        this.selectedPositionBlue = position;
        redirectToAddPlayerScreen();
    }

    /**
     * Opens AddPlayersFragment on the activity's fragment manager with this fragment as callback
     * and the tournament set.
     */
    private void redirectToAddPlayerScreen() {
        AddPlayersFragment settingFragment = AddPlayersFragment.getInstance();
        settingFragment.setmCallback(this);
        settingFragment.setTournament(mScorecardActivity.mTournament);
        FragmentFlowUtils.addFragment(this.getActivity().getSupportFragmentManager(),
                settingFragment, AddPlayersFragment.TAG);
    }

    /**
     * Recomputes course handicaps from the players each adapter returns from
     * getmPlayersCourseHandi. Singles and doubles compare each player with a common base from
     * ScorecardUtil.minEditHandicapSlope over both sides. Foursomes sums each side's two course
     * handicaps, greensome combines them 40/60, and both totals go to setMatchplayPlayerCourse.
     * These two read the first two players on each side. Other sizes are left unchanged.
     */
    private void adjustMatchPlayHandicapCourse() {
        List<Profile> profilesCourseHandi = new ArrayList<>();
        List<Profile> blueTeamIsChecked = new ArrayList<>(blueAdapter.getmPlayersCourseHandi());
        List<Profile> redTeamIsChecked = new ArrayList<>(redAdapter.getmPlayersCourseHandi());
        profilesCourseHandi.addAll(blueTeamIsChecked);
        profilesCourseHandi.addAll(redTeamIsChecked);
        int teamType = ((Long) mScorecardActivity.mTournament.getTeam()).intValue();
        if (teamType == MatchplayFormat.SINGLE.getValue() && blueAdapter.getmPlayers().size() == 1 &&
                blueAdapter.getmPlayers().size() == redAdapter.getmPlayers().size()) {
            // Singles: the value is the handicap through getRoundOfHandi minus the base, times
            // percentage / 100 when a percentage is set. If getRoundOfHandi gives 18 and the base
            // is 12, 75 percent yields 6 * 75 / 100 = 4.5 before the final getRoundOfHandi;
            // without a percentage the raw difference is used.
            double handicapValueCourse = ScorecardUtil.minEditHandicapSlope(profilesCourseHandi);
            for (Profile p : blueTeamIsChecked) {
                if (p.getType() == ProfileType.USER.getValue() && mScorecardActivity.mTournament != null
                        && mScorecardActivity.mTournament.getHandicap_percentage() != null) {
                    ProfileUser p_ = (ProfileUser) p;
                    blueAdapter.updateSlopeHandi(p_.getId(), HandicapUtils.getRoundOfHandi(
                            (float) (HandicapUtils.getRoundOfHandi(p_.getHandicap()) - handicapValueCourse)
                                    * mScorecardActivity.mTournament.getHandicap_percentage().intValue() / 100.0F));
                } else if (p.getType() == ProfileType.USER.getValue()) {
                    ProfileUser p_ = (ProfileUser) p;
                    blueAdapter.updateSlopeHandi(p_.getId(), HandicapUtils.getRoundOfHandi(
                            p_.getHandicap() - handicapValueCourse));
                } else if (p.getType() == ProfileType.MANUAL_USER.getValue() &&
                        mScorecardActivity.mTournament != null
                        && mScorecardActivity.mTournament.getHandicap_percentage() != null) {
                    ProfileManual p_ = (ProfileManual) p;
                    blueAdapter.updateSlopeHandi(p_.getId(), HandicapUtils.getRoundOfHandi(
                            (float) (HandicapUtils.getRoundOfHandi(p_.getHandicap().floatValue()) - handicapValueCourse)
                                    * mScorecardActivity.mTournament.getHandicap_percentage().intValue() / 100.0F));
                } else if (p.getType() == ProfileType.MANUAL_USER.getValue()) {
                    ProfileManual p_ = (ProfileManual) p;
                    blueAdapter.updateSlopeHandi(p_.getId(), HandicapUtils.getRoundOfHandi(
                            p_.getHandicap().floatValue() - handicapValueCourse));
                }
            }
            for (Profile p : redTeamIsChecked) {
                if (p.getType() == ProfileType.USER.getValue() && mScorecardActivity.mTournament != null
                        && mScorecardActivity.mTournament.getHandicap_percentage() != null) {
                    ProfileUser p_ = (ProfileUser) p;
                    redAdapter.updateSlopeHandi(p_.getId(), HandicapUtils.getRoundOfHandi(
                            (float) (HandicapUtils.getRoundOfHandi(p_.getHandicap()) - handicapValueCourse)
                                    * mScorecardActivity.mTournament.getHandicap_percentage().intValue() / 100.0F));
                } else if (p.getType() == ProfileType.USER.getValue()) {
                    ProfileUser p_ = (ProfileUser) p;
                    redAdapter.updateSlopeHandi(p_.getId(), HandicapUtils.getRoundOfHandi(
                            p_.getHandicap() - handicapValueCourse));
                } else if (p.getType() == ProfileType.MANUAL_USER.getValue() &&
                        mScorecardActivity.mTournament != null
                        && mScorecardActivity.mTournament.getHandicap_percentage() != null) {
                    ProfileManual p_ = (ProfileManual) p;
                    redAdapter.updateSlopeHandi(p_.getId(), HandicapUtils.getRoundOfHandi(
                            (float) (HandicapUtils.getRoundOfHandi(p_.getHandicap().floatValue()) - handicapValueCourse)
                                    * mScorecardActivity.mTournament.getHandicap_percentage().intValue() / 100.0F));
                } else if (p.getType() == ProfileType.MANUAL_USER.getValue()) {
                    ProfileManual p_ = (ProfileManual) p;
                    redAdapter.updateSlopeHandi(p_.getId(), HandicapUtils.getRoundOfHandi(
                            p_.getHandicap().floatValue() - handicapValueCourse));
                }
            }
        } else if (blueAdapter.getmPlayers().size() == 2 &&
                blueAdapter.getmPlayers().size() == redAdapter.getmPlayers().size()) {


            // Doubles scales the difference by 0.9: Math.round of the handicap minus the base,
            // times 0.9 and rounded, then times percentage / 100 and rounded again. A handicap of
            // 20, base 10 and 100 percent give (20 - 10) * 0.9 = 9, then 9 * 100 / 100 = 9.
            // Without a percentage, the difference times 0.9 goes to getRoundOfHandi.
            if (teamType == MatchplayFormat.DOUBLES.getValue()) {
                // DOUBLES
                double handicapValueCourse = ScorecardUtil.minEditHandicapSlope(profilesCourseHandi);
                for (Profile p : blueTeamIsChecked) {
                    if (p.getType() == ProfileType.USER.getValue() && mScorecardActivity.mTournament != null
                            && mScorecardActivity.mTournament.getHandicap_percentage() != null) {
                        ProfileUser p_ = (ProfileUser) p;
                        int handicapCourse = HandicapUtils.getRoundOfHandi(Math.round(Math.round((float) (Math.round(p_.getHandicap()) - handicapValueCourse) * 0.9)
                                * mScorecardActivity.mTournament.getHandicap_percentage().intValue() / 100.0F));
                        blueAdapter.updateSlopeHandi(p_.getId(), handicapCourse);
                    } else if (p.getType() == ProfileType.USER.getValue()) {
                        ProfileUser p_ = (ProfileUser) p;
                        blueAdapter.updateSlopeHandi(p_.getId(), HandicapUtils.getRoundOfHandi((p_.getHandicap() - handicapValueCourse) * 0.9));
                    } else if (p.getType() == ProfileType.MANUAL_USER.getValue() && mScorecardActivity.mTournament != null
                            && mScorecardActivity.mTournament.getHandicap_percentage() != null) {
                        ProfileManual p_ = (ProfileManual) p;
                        int handicap = HandicapUtils.getRoundOfHandi(Math.round(Math.round((float) (Math.round(p_.getHandicap().floatValue()) - handicapValueCourse) * 0.9)
                                * mScorecardActivity.mTournament.getHandicap_percentage().intValue() / 100.0F));
                        blueAdapter.updateSlopeHandi(p_.getId(), handicap);
                    } else if (p.getType() == ProfileType.MANUAL_USER.getValue()) {
                        ProfileManual p_ = (ProfileManual) p;
                        blueAdapter.updateSlopeHandi(p_.getId(), HandicapUtils.getRoundOfHandi((p_.getHandicap().floatValue() - handicapValueCourse) * 0.9));
                    }
                }
                for (Profile p : redTeamIsChecked) {
                    if (p.getType() == ProfileType.USER.getValue() && mScorecardActivity.mTournament != null
                            && mScorecardActivity.mTournament.getHandicap_percentage() != null) {
                        ProfileUser p_ = (ProfileUser) p;
                        int handicapCourse = HandicapUtils.getRoundOfHandi(Math.round(Math.round((float) (Math.round(p_.getHandicap()) - handicapValueCourse) * 0.9)
                                * mScorecardActivity.mTournament.getHandicap_percentage().intValue() / 100.0F));
                        redAdapter.updateSlopeHandi(p_.getId(), handicapCourse);
                    } else if (p.getType() == ProfileType.USER.getValue()) {
                        ProfileUser p_ = (ProfileUser) p;
                        redAdapter.updateSlopeHandi(p_.getId(), HandicapUtils.getRoundOfHandi((p_.getHandicap() - handicapValueCourse) * 0.9));
                    } else if (p.getType() == ProfileType.MANUAL_USER.getValue() && mScorecardActivity.mTournament != null
                            && mScorecardActivity.mTournament.getHandicap_percentage() != null) {
                        ProfileManual p_ = (ProfileManual) p;
                        int handicapCourse = HandicapUtils.getRoundOfHandi(Math.round(Math.round((float) (Math.round(p_.getHandicap().floatValue()) - handicapValueCourse) * 0.9)
                                * mScorecardActivity.mTournament.getHandicap_percentage().intValue() / 100.0F));
                        redAdapter.updateSlopeHandi(p_.getId(), handicapCourse);
                    } else if (p.getType() == ProfileType.MANUAL_USER.getValue()) {
                        ProfileManual p_ = (ProfileManual) p;
                        redAdapter.updateSlopeHandi(p_.getId(), HandicapUtils.getRoundOfHandi((p_.getHandicap().floatValue() - handicapValueCourse) * 0.9));
                    }
                }
            } else if (teamType == MatchplayFormat.FOURSOMES.getValue()) {
                // FOURSOMES

                setMatchplayPlayerCourse((int) Math.round(getHandicapCourse(redTeamIsChecked.get(0)) + getHandicapCourse(redTeamIsChecked.get(1))),
                        (int) Math.round(getHandicapCourse(blueTeamIsChecked.get(0)) + getHandicapCourse(blueTeamIsChecked.get(1))));
            } else if (teamType == MatchplayFormat.GREENSOME.getValue()) {
                // GREENSOME
                setMatchplayPlayerCourse(setHandicap40_60MCourse(redTeamIsChecked.get(0), redTeamIsChecked.get(1)),
                        setHandicap40_60MCourse(blueTeamIsChecked.get(0),
                                blueTeamIsChecked.get(1)));
            }

        }


    }

    /**
     * Greensome side value: the higher of the two course handicaps takes 40 percent and the lower
     * 60, each part is rounded and the parts are summed. 20 and 10 give 8 + 6 = 14; with equal
     * values the else branch gives the first player 60 percent.
     */
    private int setHandicap40_60MCourse(Profile player1, Profile player2) {
        double roundedHomeHandicap1 = getHandicapCourse(player1);
        double roundedHomeHandicap2 = getHandicapCourse(player2);
        double handicap1, handicap2;
        if (roundedHomeHandicap1 > roundedHomeHandicap2) {
            handicap1 = roundedHomeHandicap1 * 0.4;
            handicap2 = roundedHomeHandicap2 * 0.6;
        } else {
            handicap1 = roundedHomeHandicap1 * 0.6;
            handicap2 = roundedHomeHandicap2 * 0.4;
        }
        return Math.round(Math.round(handicap1) + Math.round(handicap2));
    }

    /**
     * One player's course handicap as a double, from getRoundOfHandi of the stored handicap; any
     * type other than USER is cast to ProfileManual.
     */
    private double getHandicapCourse(Profile p) {
        if (p.getType() == ProfileType.USER.getValue()) {
            ProfileUser p_ = (ProfileUser) p;
            return Double.parseDouble("" + (HandicapUtils.getRoundOfHandi(p_.getHandicap())));
        } else {
            ProfileManual p_ = (ProfileManual) p;
            return Double.parseDouble("" + (HandicapUtils.getRoundOfHandi(p_.getHandicap().floatValue())));
        }
    }

    /**
     * Only the team with the higher total receives strokes: half the difference, rounded. The
     * other team gets 0. Equal totals fall into the else branch and give both teams 0. The value
     * goes to every profile in both team adapters, not only to the checked ones.
     */
    private void setMatchplayPlayerCourse(int playerRedCourse, int playerBlueCourse) {
        // Red 14 against blue 9 gives red getRoundOfHandi(2.5) and blue 0.
        double finalRedCourseHandi = 0, finalBlueCourseHandi = 0;
        if (playerRedCourse > playerBlueCourse) {
            finalRedCourseHandi = (double) HandicapUtils.getRoundOfHandi((double) (playerRedCourse - playerBlueCourse) / 2);
            finalBlueCourseHandi = 0;
        } else {
            finalRedCourseHandi = 0;
            finalBlueCourseHandi = (double) HandicapUtils.getRoundOfHandi((double) (playerBlueCourse - playerRedCourse) / 2);
        }
        for (Profile p : redAdapter.getmPlayers()) {
            addPlayerCourse(p, (int) Math.round(finalRedCourseHandi), true);
        }

        for (Profile p : blueAdapter.getmPlayers()) {
            addPlayerCourse(p, (int) Math.round(finalBlueCourseHandi), false);
        }

    }

    /**
     * Writes a side's course value to one player in that side's adapter. With a percentage set,
     * value times percentage is turned into a string, parsed and divided by 100, so 5 at 90
     * percent gives 450 / 100.0 = 4.5 before getRoundOfHandi; without one the value is used as it
     * is. Profiles of other types are skipped.
     */
    private void addPlayerCourse(Profile p_1, int playerCourse, boolean isRedTeamPlayer) {
        if (p_1.getType() == ProfileType.USER.getValue()) {
            ProfileUser p = (ProfileUser) p_1;
            p.setHandicapOriginal(p.getHandicapOriginal());
            if (isRedTeamPlayer) {

                if (mScorecardActivity.mTournament != null && mScorecardActivity.mTournament.getHandicap_percentage() != null) {
                    redAdapter.updateSlopeHandi(p.getId(), HandicapUtils.getRoundOfHandi(Double.parseDouble(""
                            + playerCourse * mScorecardActivity.mTournament.getHandicap_percentage().intValue()) / 100.0));
                } else {
                    redAdapter.updateSlopeHandi(p.getId(), playerCourse);
                }
            } else {
                if (mScorecardActivity.mTournament != null && mScorecardActivity.mTournament.getHandicap_percentage() != null) {
                    blueAdapter.updateSlopeHandi(p.getId(), HandicapUtils.getRoundOfHandi(Double.parseDouble(""
                            + playerCourse * mScorecardActivity.mTournament.getHandicap_percentage().intValue()) / 100.0));
                } else {
                    blueAdapter.updateSlopeHandi(p.getId(), playerCourse);
                }
            }
        } else if (p_1.getType() == ProfileType.MANUAL_USER.getValue()) {
            ProfileManual p = (ProfileManual) p_1;
            p.setHandicapOriginal(p.getHandicapOriginal());

            if (isRedTeamPlayer) {

                if (mScorecardActivity.mTournament != null && mScorecardActivity.mTournament.getHandicap_percentage() != null) {
                    redAdapter.updateSlopeHandi(p.getId(), HandicapUtils.getRoundOfHandi(Double.parseDouble(""
                            + playerCourse * mScorecardActivity.mTournament.getHandicap_percentage().intValue()) / 100.0));
                } else {
                    redAdapter.updateSlopeHandi(p.getId(), playerCourse);
                }
            } else {
                if (mScorecardActivity.mTournament != null && mScorecardActivity.mTournament.getHandicap_percentage() != null) {
                    blueAdapter.updateSlopeHandi(p.getId(), HandicapUtils.getRoundOfHandi(Double.parseDouble(""
                            + playerCourse * mScorecardActivity.mTournament.getHandicap_percentage().intValue()) / 100.0));
                } else {
                    blueAdapter.updateSlopeHandi(p.getId(), playerCourse);
                }
            }
        }
    }


    /**
     * Handles the two steps of a manual photo change. Request 234 yields a bitmap, or for the
     * camera the media dialog's file resized to 600; with neither it stops. The image is written
     * as a temp bitmap and cropping starts on the returned Uri or the file. The crop result is
     * resized to 600 and uploaded for the remembered manual player; super runs in every case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 234) {
            Bitmap bitmap = ImagePicker.getImageFromResult(getActivity(), requestCode, resultCode, data);
            if (bitmap == null) {
                // If bitmap is empty, it means that return value from camera
                Uri currentUri = Uri.fromFile(bottomMediaDialog.getCurrentMediaFile());
                Bitmap rawBitmap = ImageUtils.getBitmapFromUri(getActivity(), currentUri);
                bitmap = ImageUtils.getResizedBitmap(rawBitmap, 600);
            }
            if (bitmap == null) return;

            ImageUtils.writeTempBitmap(bitmap);
            Uri uri = null;
            if (data == null) {
                uri = Uri.fromFile(bottomMediaDialog.getCurrentMediaFile());
            } else {
                uri = data.getData();
            }
            CropImage.activity(uri)
                    .start(getActivity());
        } else if (resultCode == Activity.RESULT_OK && requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            Uri resultUri = result.getUri();
            Bitmap compressedBitmap = ImageUtils.getBitmapFromUri(getActivity(), resultUri);
            compressedBitmap = ImageUtils.getResizedBitmap(compressedBitmap, 600);
            changeManualPhoto(compressedBitmap, manualUserIdForChangeImage);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Uploads the bitmap as a quality-100 JPEG to Firebase Storage under the manual player's id,
     * tagged with the owner's id as uid metadata. A failure shows a toast; on success the download
     * URL is fetched and passed to onUploadManualImage. Both listeners fire asynchronously after
     * this method returns.
     */
    public void changeManualPhoto(Bitmap mProfileBitmap, String user_id) {
        StorageReference mStorageRef = FirebaseStorage.getInstance().getReference();

        // Create file metadata with the uploader id
        StorageMetadata metadata = new StorageMetadata.Builder()
                .setCustomMetadata("uid", mUserId)
                .build();

        // Upload the file
        StorageReference avatarRef = mStorageRef.child("/users/manual_avatar/" + user_id + ".jpg");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        mProfileBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] data = baos.toByteArray();
        UploadTask uploadTask = avatarRef.putBytes(data);
        uploadTask
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        Toast.makeText(mContext, "Image upload failed.", Toast.LENGTH_SHORT).show();

                    }
                })
                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        String path = taskSnapshot.getMetadata().getPath();
                        avatarRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                            @Override
                            public void onSuccess(Uri uri) {
                                onUploadManualImage(String.valueOf(uri), user_id);
                            }
                        });
                    }
                });

    }

    /**
     * Updates the photo in whichever adapters exist; the grid uses the remembered manual id and
     * the team lists the passed id, which are the same value when the upload started from
     * onActivityResult.
     */
    public void onUploadManualImage(String uri, String id) {
        if (playersNewAdapter != null)
            playersNewAdapter.updateManulImage(uri + "", manualUserIdForChangeImage);
        if (redAdapter != null) {
            redAdapter.updateManulImage(uri + "", id);
        }

        if (blueAdapter != null) {
            blueAdapter.updateManulImage(uri + "", id);
        }
    }

    @Override
    public void onUploadManualImage(String uri) {

    }

}
