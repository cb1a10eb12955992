/*
 * Builds two opposing match-play teams, a left (red) side and a right (blue) side, lets the user
 * name them and pick their players, and hands the result on when Continue is pressed. When the
 * host is HomeActivity, the fragment is part of creating a scorecard: the current user is
 * preloaded, and the finished teams go to the MatchPlayTeamReady callback given through
 * setmCallback. When the host is ScorecardActivity, it edits an existing round: the user's own
 * participants are reloaded from the profile cache, and on submit the handicaps are recomputed for
 * the match-play format and passed to the edit presenter, whose success callback restarts the
 * scorecard screen. Each chosen profile is held in three places that must stay in step: a TreeSet
 * per side, that side's list adapter, and the player map of that side's MatchPlayTeam. The
 * isRedAddBtnClick flag decides which side the next added profile joins.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.match_play;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.auth.FirebaseAuth;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.StableFordTeam;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.MatchplayPlayersAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.MatchplayPlayersBlueAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.PlayersAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player.AddPlayerContract;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player.AddPlayersFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.edit.EditTournamentContract;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.edit.EditTournamentPresenter;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ScorecardUtil;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Serves as the view of the edit presenter, the result receiver of the add-player picker and the
 * remove callback of both list adapters, and it also watches both team-name fields, so all of
 * these routes change the same per-side state.
 */
public class MatchPlayTeamNameFragment extends Fragment implements EditTournamentContract.View,
        AddPlayerContract.AddPlayerCallback, PlayersAdapter.PlayerCallback,
        MatchplayPlayersBlueAdapter.PlayerCallbackBlue,
        MatchplayPlayersAdapter.PlayerCallback, TextWatcher {
    public final static String TAG = MatchPlayTeamNameFragment.class.getName();
    /**
     * Static and set from outside before the fragment is shown; in the creation flow, true cuts
     * PLAYERS_SIZE to one player per side.
     */
    public static boolean isSingle;
    @BindView(R.id.red_add_player)
    TextView mAddRedPlayerTV;
    @BindView(R.id.blue_add_player)
    TextView mAddBluePlayerTV;
    @BindView(R.id.blue_rv_players)
    RecyclerView mPlayersBlueRV;
    @BindView(R.id.red_rv_players)
    RecyclerView mPlayersRedRV;
    MatchplayPlayersAdapter mPlayersAdapterRed;
    MatchplayPlayersBlueAdapter mPlayersAdapterBlue;
    /**
     * True when the next added profile should go to the red side. The add buttons, the "red"
     * argument and the saved team of a reloaded participant all set it.
     */
    boolean isRedAddBtnClick;
    /**
     * True only in the edit flow, when the host is ScorecardActivity; both adapters receive it at
     * construction.
     */
    private boolean isFlagEditPlayer;
    MatchPlayTeamReady mCallback;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.blueTeamTag)
    EditText blueTeamName;
    @BindView(R.id.redTeamTag)
    EditText redTeamName;
    @BindView(R.id.redLeft)
    ImageView redLeft;
    @BindView(R.id.redRight)
    ImageView redRight;
    @BindView(R.id.blueLeft)
    ImageView blueLeft;
    @BindView(R.id.blueRight)
    ImageView blueRight;
    @BindView(R.id.editBlueBtn)
    ImageView editBlueBtn;
    @BindView(R.id.editRedBtn)
    ImageView editRedBtn;
    int originalMode;
    private Context mContext;
    /**
     * Stableford mode, read from ARG_PARAM2. It shows the name-edit buttons and starts the teams
     * with the A and B names.
     */
    private boolean isStable;
    private HomeActivity mHomeActivity;
    private ScorecardActivity mScorecardActivity;
    /**
     * "red", compared without case, starts the user on the red side; any other non-null value
     * starts them on blue; null leaves the flag false.
     */
    private String mParam1;

    /**
     * TreeSet orders and compares profiles through Profile's natural ordering, so duplicates are
     * found by compareTo rather than equals, and set order also decides which blue profile becomes
     * owner on submit.
     */
    private Set<Profile> mPlayersSetBlue;
    private Set<Profile> mPlayersSetRed;
    private String mUserId;
    private ProfilesCache mProfileCache;
    /**
     * The two teams that are submitted; their player maps hold profile ids mapped to true and are
     * kept in step with the sets.
     */
    private MatchPlayTeam matchPlayTeamBlue;
    private MatchPlayTeam matchPlayTeamRed;
    private ArrayList<MatchPlayTeam> matchPlayTeams;
    /**
     * Assigned only through setPresenter; the edit flow uses it on submit.
     */
    private EditTournamentContract.Presenter mPresenter;
    /**
     * Static; in the creation flow this profile is added as the first player, on the side chosen
     * by mParam1.
     */
    public static ProfileUser currentUserProfile;
    /**
     * Read from the "MATCHPLAY_HANDI" argument, defaulting to 18, and passed unchanged to
     * editMatchPlay; the start hole comes from "MATCHPLAY_HOLE", defaulting to 0.
     */
    private float matchplayEditHandicap;
    private int matchplayEditStartHole;
    /**
     * Rebuilt by adjustMatchPlayHandicap from the sets, in set order, for the formats that combine
     * the two players of a side.
     */
    List<Profile> profilesRed;
    List<Profile> profilesBlue;
    /**
     * Minimum players per side that Continue accepts, and the count at which a side's add button
     * hides: 2 by default, 1 for singles.
     */
    private int PLAYERS_SIZE = 2;

    @OnClick({R.id.editBlueBtn, R.id.editRedBtn})
    void onEditTeamNameClicked(View view) {
        // Each button opens the soft keyboard on its own name field; both buttons are visible only
        // in Stableford mode.
        switch (view.getId()) {
            case R.id.editBlueBtn:
                AppUtils.showSoftInput(blueTeamName, mContext);
                break;
            case R.id.editRedBtn:
                AppUtils.showSoftInput(redTeamName, mContext);
                break;
        }
    }

    @OnClick({R.id.red_add_player, R.id.blue_add_player})    //on add player click
    void onAddPlayerClicked(View v) {
        switch (v.getId()) {
            case R.id.red_add_player:
                // The side is recorded before the picker opens because setPlayer reads this flag
                // when the picked profile comes back.
                isRedAddBtnClick = true;
                break;
            case R.id.blue_add_player:
                isRedAddBtnClick = false;
                break;
        }
        AddPlayersFragment mPlayerFragment = AddPlayersFragment.getInstance();
        // The picker reports its choice back through setPlayer on this fragment.
        mPlayerFragment.setmCallback(this);
        FragmentFlowUtils.addFragment(getFragmentManager(), mPlayerFragment, AddPlayersFragment.TAG);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment MatchPlayTeamNameFragment.
     */
    public static MatchPlayTeamNameFragment newInstance(String param1) {
        // Stores only the side argument, so onCreate reads Stableford mode as false.
        MatchPlayTeamNameFragment fragment = new MatchPlayTeamNameFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment MatchPlayTeamNameFragment.
     */
    public static MatchPlayTeamNameFragment newInstanceStable(String param1, boolean isStable) {
        MatchPlayTeamNameFragment fragment = new MatchPlayTeamNameFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putBoolean(ARG_PARAM2, isStable);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mParam1 stays null and Stableford mode stays false.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            isStable = getArguments().getBoolean(ARG_PARAM2, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_play_team_name, container, false);
        ButterKnife.bind(this, view);
        mContext = getContext();
        mProfileCache = ProfilesCache.getInstance(mContext);
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        // Casting a ScorecardActivity host to HomeActivity throws ClassCastException, so the catch
        // branch is the edit flow: it keeps the scorecard host, reads the edit arguments and
        // creates the edit presenter.
        try {
            mHomeActivity = (HomeActivity) getActivity();
        } catch (Exception e) {
            mScorecardActivity = (ScorecardActivity) getActivity();
            matchplayEditHandicap = getArguments().getFloat("MATCHPLAY_HANDI", 18);
            matchplayEditStartHole = getArguments().getInt("MATCHPLAY_HOLE");
            // Same key as ARG_PARAM2, read again from the arguments; an absent value gives false.
            isStable = getArguments().getBoolean("param2");
            // The presenter object is not kept here; mPresenter is filled only by setPresenter.
            new EditTournamentPresenter(mContext, this, mScorecardActivity.getTournamentScorecard());
        }
        if (isStable) {
            editRedBtn.setVisibility(View.VISIBLE);
            editBlueBtn.setVisibility(View.VISIBLE);
        } else {
            editRedBtn.setVisibility(View.GONE);
            editBlueBtn.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The sets and teams are created again on each view creation, so a recreated view starts
        // with empty sides and the default names.
        mPlayersSetRed = new TreeSet<>();
        mPlayersSetBlue = new TreeSet<>();
        matchPlayTeamRed = new MatchPlayTeam();
        matchPlayTeamBlue = new MatchPlayTeam();
        matchPlayTeams = new ArrayList<>();
        matchPlayTeamRed.setName(getString(R.string.teamRedS));
        matchPlayTeamBlue.setName(getString(R.string.teamBlueS));
        // Both teams start owned by the signed-in Firebase user.
        matchPlayTeamRed.setOwner(FirebaseAuth.getInstance().getUid());
        matchPlayTeamBlue.setOwner(FirebaseAuth.getInstance().getUid());
        // Red is always the left team and blue the right; the edit flow uses getLeftTeam to map
        // saved teams back onto these sides.
        matchPlayTeamBlue.setLeftTeam(false);
        matchPlayTeamRed.setLeftTeam(true);
        // Stableford mode replaces both teams with fresh ones named A and B. Both owners start as
        // the current user; the blue owner is replaced when the first blue player is added.
        if (isStable) {
            redRight.setColorFilter(ContextCompat.getColor(getActivity(), R.color.transparent), PorterDuff.Mode.MULTIPLY);
            redLeft.setColorFilter(ContextCompat.getColor(getActivity(), R.color.transparent), PorterDuff.Mode.MULTIPLY);
            blueLeft.setColorFilter(ContextCompat.getColor(getActivity(), R.color.transparent), PorterDuff.Mode.MULTIPLY);
            blueRight.setColorFilter(ContextCompat.getColor(getActivity(), R.color.transparent), PorterDuff.Mode.MULTIPLY);
            redTeamName.setText(getString(R.string.teamAS));
            blueTeamName.setText(getString(R.string.teamBS));
            matchPlayTeamRed = new MatchPlayTeam();
            matchPlayTeamBlue = new MatchPlayTeam();
            matchPlayTeamRed.setOwner(FirebaseAuth.getInstance().getUid());
            matchPlayTeamBlue.setOwner(FirebaseAuth.getInstance().getUid());
            matchPlayTeamBlue.setLeftTeam(false);
            matchPlayTeamRed.setLeftTeam(true);
            matchPlayTeamRed.setName(getString(R.string.teamAS));
            matchPlayTeamBlue.setName(getString(R.string.teamBS));
        }
        // The edit flow is exactly the case where the host was stored as a ScorecardActivity.
        if (mScorecardActivity != null) {
            isFlagEditPlayer = true;
        } else {
            isFlagEditPlayer = false;
        }
        mPlayersAdapterRed = new MatchplayPlayersAdapter(mContext, this, false, isFlagEditPlayer);
        // Each RecyclerView gets its own LinearLayoutManager because one layout manager cannot be
        // attached to two RecyclerViews.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mPlayersRedRV.setLayoutManager(layoutManager);
        mPlayersRedRV.setAdapter(mPlayersAdapterRed);
        mPlayersAdapterBlue = new MatchplayPlayersBlueAdapter(mContext, this, false, isFlagEditPlayer);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mPlayersBlueRV.setLayoutManager(layoutManager1);
        mPlayersBlueRV.setAdapter(mPlayersAdapterBlue);
        // One watcher serves both name fields; afterTextChanged tells them apart by comparing
        // text.
        redTeamName.addTextChangedListener(this);
        blueTeamName.addTextChangedListener(this);

        // The chosen side's button reads "select players" and the other reads "select opponent",
        // and new picks go to the chosen side first.
        if (mParam1 != null) {
            if (mParam1.equalsIgnoreCase("red")) {
                isRedAddBtnClick = true;
                mAddRedPlayerTV.setText(getString(R.string.selectPlayers));
                mAddBluePlayerTV.setText(getString(R.string.selectOpponentS));
            } else {
                isRedAddBtnClick = false;
                mAddRedPlayerTV.setText(getString(R.string.selectOpponentS));
                mAddBluePlayerTV.setText(getString(R.string.selectPlayers));
            }
        }
        // Creation flow: singles sets the size to 1 before the current user is placed on the side
        // chosen above.
        if (mHomeActivity != null) {
            if (isSingle) {
                PLAYERS_SIZE = 1;
            }
            setPlayerPrevious(currentUserProfile);
        } else {
            // Stableford scorecards in BETTERBALLS or COMBINED format rebuild the sides from the
            // saved Stableford teams; all other scorecards rebuild them from the saved match-play
            // teams.
            if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue()
                    && mScorecardActivity.getTournamentScorecard().getFormatType() != null &&
                    (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue()
                            || mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue())) {
                // Only participants whose owner id equals the stored "user_id" preference are
                // reloaded. An exception thrown while checking one participant is swallowed, and
                // the loop moves to the next.
                for (int i = 0; i < mScorecardActivity.getOnlyParticipant().size(); i++) {
                    Participant participant = mScorecardActivity.getOnlyParticipant().get(i);
                    try {
                        if (participant.getOwnerId().equals(mUserId)) {
                            // The profile arrives through the cache callback. Handicaps, side and
                            // team names are set there before setPlayerPrevious, so each profile
                            // is placed using the side flag its own callback has just set.
                            mProfileCache.getProfile(participant.getId(), profile -> {
                                if (profile instanceof ProfileUser) {
                                    ((ProfileUser) profile).setHandicap(mScorecardActivity.getParticipantHandicap(profile.getId()));
                                    ((ProfileUser) profile).setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(profile.getId()));
                                    // Unboxed float values are compared, so equal handicaps held
                                    // in different objects still count as equal. For example, 12.0
                                    // edited against an original of 14.0 marks the profile as
                                    // changed.
                                    if (mScorecardActivity.getParticipantHandicap(profile.getId()).floatValue() != mScorecardActivity.getParticipantHandicapOriginal(profile.getId()).floatValue()) {
                                        ((ProfileUser) profile).setChangeHandicap(true);
                                    }
                                } else {
                                    ((ProfileManual) profile).setName(((ProfileManual) profile).getName());
                                    ((ProfileManual) profile).setHandicap(mScorecardActivity.getParticipantHandicap(profile.getId()));
                                    ((ProfileManual) profile).setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(profile.getId()));
                                }

                                // The team holding this profile decides its side and the button
                                // labels. Every team's name is copied into its side's field, which
                                // fires afterTextChanged and updates the matching MatchPlayTeam
                                // name.
                                for (StableFordTeam stableFordTeam : mScorecardActivity.getStableFordTeams()) {
                                    if (stableFordTeam.getPlayer(profile.getId())) {
                                        if (stableFordTeam.getLeftTeam()) {
                                            isRedAddBtnClick = true;
                                            mAddRedPlayerTV.setText(getString(R.string.selectPlayers));
                                            mAddBluePlayerTV.setText(getString(R.string.selectOpponentS));
                                        } else {
                                            isRedAddBtnClick = false;
                                            mAddRedPlayerTV.setText(getString(R.string.selectOpponentS));
                                            mAddBluePlayerTV.setText(getString(R.string.selectPlayers));
                                        }
                                    }
                                    if (stableFordTeam.getLeftTeam())
                                        redTeamName.setText(stableFordTeam.getName());
                                    else blueTeamName.setText(stableFordTeam.getName());
                                }

                                // Runs after the side flag is set, so the profile lands on the
                                // side it was saved on.
                                setPlayerPrevious(profile);
                            });
                        }
                    } catch (Exception e) {

                    }
                }
            } else {
                // PLAYERS_SIZE becomes 1 here only for the SINGLE format; the Stableford branch
                // above keeps 2.
                if (mScorecardActivity.getMatchPlayFormat() == MatchplayFormat.SINGLE.getValue()) {
                    PLAYERS_SIZE = 1;
                }
                // Works like the Stableford branch but reads the leaderboard participants and the
                // saved match-play teams.
                for (int i = 0; i < mScorecardActivity.mParticipantsLeaderboardList.size(); i++) {
                    Participant participant = mScorecardActivity.mParticipantsLeaderboardList.get(i);
                    try {
                        if (participant.getOwnerId().equals(mUserId)) {
                            mProfileCache.getProfile(participant.getId(), profile -> {
                                if (profile instanceof ProfileUser) {
                                    ((ProfileUser) profile).setHandicap(mScorecardActivity.getParticipantHandicap(profile.getId()));
                                    ((ProfileUser) profile).setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(profile.getId()));
                                    if (mScorecardActivity.getParticipantHandicap(profile.getId()).floatValue() != mScorecardActivity.getParticipantHandicapOriginal(profile.getId()).floatValue()) {
                                        ((ProfileUser) profile).setChangeHandicap(true);
                                    }
                                } else {
                                    ((ProfileManual) profile).setName(((ProfileManual) profile).getName());
                                    ((ProfileManual) profile).setHandicap(mScorecardActivity.getParticipantHandicap(profile.getId()));
                                    ((ProfileManual) profile).setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(profile.getId()));
                                }

                                for (MatchPlayTeam matchPlayTeam : mScorecardActivity.getMatchPlayTeams()) {
                                    if (matchPlayTeam.getPlayer(profile.getId())) {
                                        if (matchPlayTeam.getLeftTeam()) {
                                            isRedAddBtnClick = true;
                                            mAddRedPlayerTV.setText(getString(R.string.selectPlayers));
                                            mAddBluePlayerTV.setText(getString(R.string.selectOpponentS));
                                        } else {
                                            isRedAddBtnClick = false;
                                            mAddRedPlayerTV.setText(getString(R.string.selectOpponentS));
                                            mAddBluePlayerTV.setText(getString(R.string.selectPlayers));
                                        }
                                    }
                                    if (matchPlayTeam.getLeftTeam())
                                        redTeamName.setText(matchPlayTeam.getName());
                                    else blueTeamName.setText(matchPlayTeam.getName());
                                }

                                setPlayerPrevious(profile);
                            });
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    @OnClick(R.id.matchplayTeamContinueBtn)
    void onSubmitMatchPlay() {
        // Names come from afterTextChanged, so clearing a name field makes the name empty and
        // blocks submission with the mandatory-name message.
        if (!matchPlayTeamBlue.getName().isEmpty() && !matchPlayTeamRed.getName().isEmpty()) {
            // Both player maps must exist and each must hold at least PLAYERS_SIZE ids; for
            // doubles, two red and one blue shows sc_create_player_error.
            if (matchPlayTeamBlue.getPlayers() != null && matchPlayTeamBlue.getPlayers().size() >= PLAYERS_SIZE &&
                    matchPlayTeamRed.getPlayers() != null && matchPlayTeamRed.getPlayers().size() >= PLAYERS_SIZE) {
                // BETTERBALLS or COMBINED edits: the blue owner becomes the first blue profile in
                // TreeSet order and the red owner becomes the signed-in user. The size check above
                // ensures the blue set is not empty.
                if (mScorecardActivity!=null&&mScorecardActivity.getTournamentScorecard().getFormatType() != null &&
                        (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue()
                                || mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue())) {
                    List<Profile> profiles = new ArrayList<>(mPlayersSetBlue);
                    matchPlayTeamBlue.setOwner(profiles.get(0).getId());
                    matchPlayTeamRed.setOwner(FirebaseAuth.getInstance().getUid());
                }
                // The list is rebuilt on each press and always holds blue first, then red.
                matchPlayTeams.clear();
                matchPlayTeams.add(matchPlayTeamBlue);
                matchPlayTeams.add(matchPlayTeamRed);
                if (mHomeActivity != null) {
                    // mCallback must have been set through setmCallback before Continue is pressed
                    // in the creation flow.
                    mCallback.onMatchPlayReady(matchPlayTeams, mPlayersSetBlue, mPlayersSetRed);
                    // Stableford creation with a non-empty back stack pops just this fragment.
                    // Otherwise flag 1, FragmentManager.POP_BACK_STACK_INCLUSIVE, pops every entry
                    // down to and including the MatchPlayTypeFragment entry.
                    if (mHomeActivity.getSupportFragmentManager().getBackStackEntryCount() > 0 && isStable && !isFlagEditPlayer) {
                        mHomeActivity.getSupportFragmentManager().popBackStackImmediate();
                    } else {
                        mHomeActivity.getSupportFragmentManager().
                                popBackStack(MatchPlayTypeFragment.TAG, 1);
                    }
                } else {
                    if (mScorecardActivity!=null&&mScorecardActivity.getTournamentScorecard().getFormatType() != null &&
                            (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue()
                                    || mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue())) {
                        // Stableford-team edits also return through the callback and then pop only
                        // this fragment from the scorecard host.
                        mCallback.onMatchPlayReady(matchPlayTeams, mPlayersSetBlue, mPlayersSetRed);
                        mScorecardActivity.getSupportFragmentManager().popBackStack();
                    } else {
                        // adjustMatchPlayHandicap passes every player to the presenter through
                        // addPlayer before editMatchPlay is called with the two teams.
                        adjustMatchPlayHandicap();
                        mPresenter.editMatchPlay(matchplayEditHandicap, matchplayEditStartHole, false, true, matchPlayTeams);
                    }
                }
            } else {
                // The message goes to whichever activity hosts the fragment.
                if (mHomeActivity != null) {
                    mHomeActivity.showMessage(getString(R.string.sc_create_player_error));
                } else {
                    mScorecardActivity.showMessage(getString(R.string.sc_create_player_error));
                }
            }
        } else {
            if (mHomeActivity != null) {
                mHomeActivity.showMessage(getString(R.string.teamname_mandatS));
            } else {
                mScorecardActivity.showMessage(getString(R.string.teamname_mandatS));
            }
        }
    }

    /**
     * Computes each player's playing handicap for the scorecard's format and hands each profile to
     * the presenter. The combined list holds blue profiles before red ones, and the per-side lists
     * are rebuilt from the sets each time.
     */
    private void adjustMatchPlayHandicap() {
        List<Profile> profiles = new ArrayList<>();
        profilesBlue = new ArrayList<>();
        profilesRed = new ArrayList<>();
        profilesBlue.addAll(mPlayersSetBlue);
        profilesRed.addAll(mPlayersSetRed);
        profiles.addAll(mPlayersSetBlue);
        profiles.addAll(mPlayersSetRed);
        // When the scorecard has Stableford teams, the profiles are passed on with their handicaps
        // unchanged.
        if (mScorecardActivity.getTournamentScorecard().getStableFordTeams() != null) {
            for (Profile profile : profiles) {
                if (profile.getType() == ProfileType.USER.getValue()) {
                    ProfileUser profileUser = (ProfileUser) profile;
                    mPresenter.addPlayer(profileUser);
                } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
                    ProfileManual profileManual = (ProfileManual) profile;
                    mPresenter.addPlayer(profileManual);
                }
            }
        } else {
            int matchPlayFormat = mScorecardActivity.getMatchPlayFormat();
            if (matchPlayFormat == MatchplayFormat.SINGLE.getValue()) {
                // temp comes from ScorecardUtil.minEditHandicap over the players of both sides and
                // is subtracted from each original. For example, original 14.0 and temp 9.0 give
                // 5.0, and a tournament at 75 percent gives 5.0 × 75 / 100 = 3.75.
                double temp = ScorecardUtil.minEditHandicap(profiles);
                for (Profile profile : profiles) {
                    if (profile.getType() == ProfileType.USER.getValue()) {
                        ProfileUser profileUser = (ProfileUser) profile;
                        // Setting the original to its own value leaves it unchanged, so later
                        // recomputations still start from the original handicap.
                        profileUser.setHandicapOriginal(profileUser.getHandicapOriginal());
                        if (mScorecardActivity.isTournament()) {
                            profileUser.setHandicap((float) ((profileUser.getHandicapOriginal() - (temp)) * (mScorecardActivity.mTournament.getHandicap_percentage())) / 100);
                        } else {
                            profileUser.setHandicap((float) (profileUser.getHandicapOriginal() - (temp)));
                        }
                        mPresenter.addPlayer(profileUser);
                    } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
                        ProfileManual profileManual = (ProfileManual) profile;
                        profileManual.setHandicapOriginal(profileManual.getHandicapOriginal());
                        if (mScorecardActivity.isTournament()) {
                            profileManual.setHandicap((float) ((profileManual.getHandicapOriginal() - (temp)) * (mScorecardActivity.mTournament.getHandicap_percentage())) / 100);
                        } else {
                            profileManual.setHandicap((float) (profileManual.getHandicapOriginal() - (temp)));
                        }
                        mPresenter.addPlayer(profileManual);
                    }
                    // Sets the handicap again from the original rounded by
                    // HandicapUtils.getRoundOfHandi, minus temp, scaled the same way; this
                    // replaces the value assigned just above, and the profile goes to addPlayer
                    // with it.
                    if (profile.getType() == ProfileType.USER.getValue()) {
                        ProfileUser profileUser = (ProfileUser) profile;
                        profileUser.setHandicapOriginal(profileUser.getHandicapOriginal());
                        if (mScorecardActivity.isTournament()) {
                            profileUser.setHandicap((float) ((HandicapUtils.getRoundOfHandi(profileUser.getHandicapOriginal()) - (temp)) * (mScorecardActivity.mTournament.getHandicap_percentage())) / 100);
                        } else {
                            profileUser.setHandicap((float) (HandicapUtils.getRoundOfHandi(profileUser.getHandicapOriginal()) - (temp)));
                        }
                        mPresenter.addPlayer(profileUser);
                    } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
                        ProfileManual profileManual = (ProfileManual) profile;
                        profileManual.setHandicapOriginal(profileManual.getHandicapOriginal());
                        if (mScorecardActivity.isTournament()) {
                            profileManual.setHandicap((float) ((HandicapUtils.getRoundOfHandi(profileManual.getHandicapOriginal()) - (temp)) * (mScorecardActivity.mTournament.getHandicap_percentage())) / 100);
                        } else {
                            profileManual.setHandicap((float) (HandicapUtils.getRoundOfHandi(profileManual.getHandicapOriginal()) - (temp)));
                        }
                        mPresenter.addPlayer(profileManual);
                    }
                }
            } else if (matchPlayFormat == MatchplayFormat.DOUBLES.getValue()) {
                // Doubles gives 90 percent of the difference. For example, original 22 and temp 12
                // give (22 − 12) × 0.9 = 9.0; in a tournament at 80 percent the result is 9.0 × 80
                // / 100 = 7.2.
                double temp = ScorecardUtil.minEditHandicap(profiles);
                for (Profile profile : profiles) {
                    if (profile.getType() == ProfileType.USER.getValue()) {
                        ProfileUser profileUser = (ProfileUser) profile;
                        profileUser.setHandicapOriginal(profileUser.getHandicapOriginal());
                        if (mScorecardActivity.isTournament()) {
                            profileUser.setHandicap((float) (((profileUser.getHandicapOriginal() - temp)) * 0.9 * (mScorecardActivity.mTournament.getHandicap_percentage())) / 100);
                        } else {
                            profileUser.setHandicap((float) (((profileUser.getHandicapOriginal() - temp)) * 0.9));
                        }
                        mPresenter.addPlayer(profileUser);
                    } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
                        ProfileManual profileManual = (ProfileManual) profile;
                        profileManual.setHandicapOriginal(profileManual.getHandicapOriginal());
                        if (mScorecardActivity.isTournament()) {
                            profileManual.setHandicap((float) (((profileManual.getHandicapOriginal() - temp)) * 0.9 * (mScorecardActivity.mTournament.getHandicap_percentage())) / 100);
                        } else {
                            profileManual.setHandicap((float) (((profileManual.getHandicapOriginal() - temp)) * 0.9));
                        }
                        mPresenter.addPlayer(profileManual);
                    }
                    if (profile.getType() == ProfileType.USER.getValue()) {
                        ProfileUser profileUser = (ProfileUser) profile;
                        profileUser.setHandicapOriginal(profileUser.getHandicapOriginal());
                        if (mScorecardActivity.isTournament()) {
                            // Here the original is rounded first, and the scaled result is passed
                            // through getRoundOfHandi again; this replaces the value set above.
                            profileUser.setHandicap((float) HandicapUtils.getRoundOfHandi((((HandicapUtils.getRoundOfHandi(profileUser.getHandicapOriginal()) - temp) * 0.9 * (mScorecardActivity.mTournament.getHandicap_percentage())) / 100)));
                        } else {
                            profileUser.setHandicap((float) HandicapUtils.getRoundOfHandi(((HandicapUtils.getRoundOfHandi(profileUser.getHandicapOriginal()) - (temp)) * 0.9)));
                        }
                        mPresenter.addPlayer(profileUser);
                    } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
                        ProfileManual profileManual = (ProfileManual) profile;
                        profileManual.setHandicapOriginal(profileManual.getHandicapOriginal());
                        if (mScorecardActivity.isTournament()) {
                            profileManual.setHandicap((float) HandicapUtils.getRoundOfHandi((((HandicapUtils.getRoundOfHandi(profileManual.getHandicapOriginal()) - temp) * 0.9 * (mScorecardActivity.mTournament.getHandicap_percentage())) / 100)));
                        } else {
                            profileManual.setHandicap((float) HandicapUtils.getRoundOfHandi(((HandicapUtils.getRoundOfHandi(profileManual.getHandicapOriginal()) - temp) * 0.9)));
                        }
                        mPresenter.addPlayer(profileManual);
                    }
                }
            } else if (matchPlayFormat == MatchplayFormat.FOURSOMES.getValue()) {
                // Foursomes: a team total is the sum of both players' rounded originals, rounded
                // to an int. get(1) requires two players on each side, or
                // IndexOutOfBoundsException is thrown.
                int totalRedHandicap = (int) Math.round(getHandicap(profilesRed.get(0)) + getHandicap(profilesRed.get(1)));
                int totalBlueHandicap = (int) Math.round(getHandicap(profilesBlue.get(0)) + getHandicap(profilesBlue.get(1)));
                setMatchplayPlayer(totalRedHandicap, totalBlueHandicap);
            } else if (matchPlayFormat == MatchplayFormat.GREENSOME.getValue()) {
                // Greensome: each team total comes from the 40/60 weighting of its two players.
                int totalRedHandicap = setHandicap40_60M(profilesRed.get(0), profilesRed.get(1));
                int totalBlueHandicap = setHandicap40_60M(profilesBlue.get(0), profilesBlue.get(1));
                setMatchplayPlayer(totalRedHandicap, totalBlueHandicap);
            }
        }
    }

    /**
     * Half the gap between team totals goes to every player on the side with the higher total, and
     * the other side gets 0. For example, red 31 and blue 24 give 3.5, which passes through
     * getRoundOfHandi and is then truncated by the int cast. Equal totals take the else branch, so
     * both sides get 0.
     */
    private void setMatchplayPlayer(int totalRedHandicap, int totalBlueHandicap) {
        double redStroke = 0;
        double blueStroke = 0;
        if (totalRedHandicap > totalBlueHandicap) {
            redStroke = HandicapUtils.getRoundOfHandi(((double) (totalRedHandicap - totalBlueHandicap) / 2));
            blueStroke = 0;
        } else {
            blueStroke = HandicapUtils.getRoundOfHandi(((double) (totalBlueHandicap - totalRedHandicap) / 2));
        }
        for (Profile profile : profilesRed) {
            addPlayer(profile, (int) (redStroke));
        }
        for (Profile profile : profilesBlue) {
            addPlayer(profile, (int) (blueStroke));
        }
    }

    /**
     * The stroke becomes the player's handicap, scaled by the tournament percentage when the round
     * is a tournament; for example, a stroke of 4 at 50 percent gives 2.0. Profiles that are
     * neither USER nor MANUAL_USER are not passed on.
     */
    private void addPlayer(Profile profile, int stroke) {
        if (profile.getType() == ProfileType.USER.getValue()) {
            ProfileUser profileUser = (ProfileUser) profile;
            profileUser.setHandicapOriginal(profileUser.getHandicapOriginal());
            if (mScorecardActivity.isTournament()) {
                profileUser.setHandicap((float) ((HandicapUtils.getRoundOfHandi(stroke) * (mScorecardActivity.mTournament.getHandicap_percentage())) / 100));
            } else {
                profileUser.setHandicap((float) HandicapUtils.getRoundOfHandi(stroke));
            }
            mPresenter.addPlayer(profileUser);
        } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
            ProfileManual profileManual = (ProfileManual) profile;
            profileManual.setHandicapOriginal(profileManual.getHandicapOriginal());
            if (mScorecardActivity.isTournament()) {
                profileManual.setHandicap((float) ((HandicapUtils.getRoundOfHandi(stroke) * (mScorecardActivity.mTournament.getHandicap_percentage())) / 100));
            } else {
                profileManual.setHandicap((float) HandicapUtils.getRoundOfHandi(stroke));
            }
            mPresenter.addPlayer(profileManual);
        }
    }

    /**
     * The higher handicap is weighted 0.4 and the lower 0.6. For example, 20 and 10 give 8 + 6 =
     * 14. A tie takes the else branch, so 10 and 10 give 6 + 4 = 10. Math.round rounds halves up,
     * so 12.5 becomes 13.
     */
    private int setHandicap40_60M(Profile profileRed_1, Profile profileRed_2) {
        double temp_1;
        double temp_2;
        double handicap_1 = getHandicap(profileRed_1);
        double handicap_2 = getHandicap(profileRed_2);
        if (handicap_1 > handicap_2) {
            temp_1 = handicap_1 * 0.4;
            temp_2 = handicap_2 * 0.6;
        } else {
            temp_1 = handicap_1 * 0.6;
            temp_2 = handicap_2 * 0.4;
        }
        int total = (int) Math.round(temp_1 + temp_2);
        return total;
    }

    /**
     * Returns the rounded original handicap as a double by converting it to text and parsing it
     * back. Any profile whose type is not USER is cast to ProfileManual.
     */
    private double getHandicap(Profile profile) {
        double handicap = 0;
        if (profile.getType() == ProfileType.USER.getValue()) {
            handicap = Double.parseDouble(HandicapUtils.getRoundOfHandi(((ProfileUser) profile).getHandicapOriginal()) + "");
        } else {
            handicap = Double.parseDouble(HandicapUtils.getRoundOfHandi(((ProfileManual) profile).getHandicapOriginal()) + "");
        }
        return handicap;
    }

    /**
     * The toolbar is refreshed on resume and again whenever the fragment's menu becomes visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        setParentAppearance();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            setParentAppearance();
        }
    }

    /**
     * A home host gets a toolbar titled team_name; a scorecard host gets the change_playerS title.
     */
    private void setParentAppearance() {
        if (mHomeActivity != null)
            mHomeActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(false,
                    false).title(getResources().getString(R.string.team_name)).build());
        else if (mScorecardActivity != null)
            mScorecardActivity.setToolbar(getString(R.string.change_playerS));
    }

    /**
     * To check if profile is added already or not.
     *
     * @param playersProfile to be checked.
     * @return true if profile is added already else returns false.
     */
    public boolean isPlayerAddedAlready(Profile playersProfile) {
        // Used only in the edit flow because it dereferences the scorecard host. It matches by id
        // against the user's own participants and then against all participants, and skips either
        // list when it is null.
        if (mScorecardActivity.getTournamentScorecard().getMyParticipants() != null) {
            for (Participant participant : mScorecardActivity.getTournamentScorecard().getMyParticipants()) {
                if (participant.getId().equals(playersProfile.getId())) {
                    return true;
                }
            }
        }
        if (mScorecardActivity.getTournamentScorecard().getAllParticipants() != null) {
            for (Participant participant : mScorecardActivity.getTournamentScorecard().getAllParticipants()) {
                if (participant.getId().equals(playersProfile.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks run in order: in the edit flow, a profile already in the tournament players map is
     * rejected, and in a tournament, so is one already among the participants. Otherwise the
     * handicap is rounded and the profile is placed on a side.
     */
    @Override
    public void setPlayer(Profile playersProfile) {
        // check and change toolbar state if necessary
        setParentAppearance();
        //Check if player has been selected already, if yes return
        if (mScorecardActivity != null && mScorecardActivity.getmTournamentPlayers().get(playersProfile.getId()) != null) {
            mScorecardActivity.showMessage(getString(R.string.start_tournament_error_player_is_already_taken));
            return;
        }
        if (mScorecardActivity != null && mScorecardActivity.isTournament() && isPlayerAddedAlready(playersProfile)) {
            mScorecardActivity.showMessage(getString(R.string.start_tournament_error_player_is_already_taken));
            return;
        }
        if (playersProfile.getType() == ProfileType.USER.getValue()) {
            ((ProfileUser) playersProfile).setHandicap(HandicapUtils.getRoundOfHandi(((ProfileUser) playersProfile).getHandicap()));
        } else if (playersProfile.getType() == ProfileType.MANUAL_USER.getValue()) {
            ((ProfileManual) playersProfile).setHandicap((float) HandicapUtils.getRoundOfHandi(((ProfileManual) playersProfile).getHandicap()));
        }
        //If not, then add it to set
        if (!mPlayersSetBlue.contains(playersProfile) && !mPlayersSetRed.contains(playersProfile)) {
            // Red takes the profile only while the flag is set and red holds fewer than two.
            // Otherwise it joins blue, even when red was chosen but is full, and this code puts no
            // cap on blue.
            if (isRedAddBtnClick && mPlayersSetRed.size() < 2) {
                mPlayersSetRed.add(playersProfile);
                mPlayersAdapterRed.addPlayerMatch(playersProfile);
                if (matchPlayTeamRed.getPlayers() == null) {
                    matchPlayTeamRed.setPlayers(new HashMap<String, Boolean>());
                }
                matchPlayTeamRed.getPlayers().put(playersProfile.getId(), true);
            } else {
                mPlayersSetBlue.add(playersProfile);
                mPlayersAdapterBlue.addPlayerMatch(playersProfile);
                if (matchPlayTeamBlue.getPlayers() == null) {
                    matchPlayTeamBlue.setPlayers(new HashMap<String, Boolean>());
                }
                matchPlayTeamBlue.getPlayers().put(playersProfile.getId(), true);
                // In Stableford mode, the first blue player becomes the blue owner; later blue
                // players leave the owner unchanged.
                if (isStable) {
                    if (matchPlayTeamBlue.getPlayers().size() == 1) {
                        matchPlayTeamBlue.setOwner(playersProfile.getId());
                    }
                }
            }
        } else {
            if (mHomeActivity != null) {
                mHomeActivity.showMessage(getString(R.string.start_tournament_error_player_is_already_taken));
            } else {
                mScorecardActivity.showMessage(getString(R.string.start_tournament_error_player_is_already_taken));
            }
        }
        // Only the targeted side's button is hidden, and only when that side reaches exactly
        // PLAYERS_SIZE; for example, in singles the red button hides after one red player.
        if (isRedAddBtnClick && mPlayersSetRed.size() == PLAYERS_SIZE) {
            mAddRedPlayerTV.setVisibility(View.GONE);
        } else if (!isRedAddBtnClick && mPlayersSetBlue.size() == PLAYERS_SIZE) {
            mAddBluePlayerTV.setVisibility(View.GONE);
        }
    }

    /**
     * Places a profile the same way as setPlayer but skips the scorecard duplicate checks, the
     * handicap rounding and the Stableford owner change; it is used for preloaded and reloaded
     * profiles.
     */
    public void setPlayerPrevious(Profile playersProfile) {
        //If not added yet, then add it to set
        if (!mPlayersSetBlue.contains(playersProfile) && !mPlayersSetRed.contains(playersProfile)) {
            if (isRedAddBtnClick && mPlayersSetRed.size() < 2) {
                mPlayersSetRed.add(playersProfile);
                mPlayersAdapterRed.addPlayerMatch(playersProfile);
                if (matchPlayTeamRed.getPlayers() == null) {
                    matchPlayTeamRed.setPlayers(new HashMap<String, Boolean>());
                }
                matchPlayTeamRed.getPlayers().put(playersProfile.getId(), true);
            } else {
                mPlayersSetBlue.add(playersProfile);
                mPlayersAdapterBlue.addPlayerMatch(playersProfile);
                if (matchPlayTeamBlue.getPlayers() == null) {
                    matchPlayTeamBlue.setPlayers(new HashMap<String, Boolean>());
                }
                matchPlayTeamBlue.getPlayers().put(playersProfile.getId(), true);
            }
        } else {
            if (mHomeActivity != null) {
                mHomeActivity.showMessage(getString(R.string.start_tournament_error_player_is_already_taken));
            } else {
                mScorecardActivity.showMessage(getString(R.string.start_tournament_error_player_is_already_taken));
            }

        }
        if (isRedAddBtnClick && mPlayersSetRed.size() == PLAYERS_SIZE) {
            mAddRedPlayerTV.setVisibility(View.GONE);
        } else if (!isRedAddBtnClick && mPlayersSetBlue.size() == PLAYERS_SIZE) {
            mAddBluePlayerTV.setVisibility(View.GONE);
        }
    }

    @Override
    public void removePlayer(Profile profile) {
        // Callback from the red adapter: it updates only the red set and red map and shows the red
        // add button again so a replacement can be picked.
        mPlayersSetRed.remove(profile);
        mAddRedPlayerTV.setVisibility(View.VISIBLE);
        matchPlayTeamRed.getPlayers().remove(profile.getId());
    }


    @Override
    public void removePlayer2(Profile profile) {
        // The side is chosen by membership in the red set; anything not in red is removed from
        // blue.
        if (mPlayersSetRed.contains(profile)) {
            mPlayersSetRed.remove(profile);
            mAddRedPlayerTV.setVisibility(View.VISIBLE);
            matchPlayTeamRed.getPlayers().remove(profile.getId());
        } else {
            mPlayersSetBlue.remove(profile);
            mAddBluePlayerTV.setVisibility(View.VISIBLE);
            matchPlayTeamBlue.getPlayers().remove(profile.getId());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (text.equals(redTeamName.getText().toString())) {
            matchPlayTeamRed.setName(text);
        } else if (text.equals(blueTeamName.getText().toString())) {
            matchPlayTeamBlue.setName(text);
        }
    }

    @Override
    public void changeHandicapUsers(ArrayList<Profile> profiles) {

    }

    /**
     * Must be called before Continue in the creation flow and in BETTERBALLS or COMBINED edits,
     * because both paths call onMatchPlayReady.
     */
    public void setmCallback(MatchPlayTeamReady mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public void onScorecardUpdateError() {

    }

    @Override
    public void showMessage(String s) {
        // The text argument is not shown: the progress bar is hidden and the fixed edit-failure
        // message is displayed.
        mScorecardActivity.setProgressbarVisibility(false);
        mScorecardActivity.showMessage(getString(R.string.edit_scorecard_failed_msg));
    }

    @Override
    public List<Participant> getAllParticipants() {
        // The presenter gets the participant list from the scorecard host.
        return mScorecardActivity.getAllPlayers();
    }

    @Override
    public void onUploadManualImage(String manualProfileImageUrl) {

    }

    @Override
    public void onScorecardUpdated() {
        // After a successful edit, cached results are cleared, the current scorecard activity
        // finishes, and a new one starts with the tournament or scorecard id and the edit flag.
        mScorecardActivity.mScorecardResultsMap.clear();
        Intent returnIntent = new Intent(mContext, ScorecardActivity.class);
        if (mScorecardActivity.isTournament()) {
            // The tournament id is read from a static field on ScorecardActivity; a tournament
            // reopens as joined and not from the leaderboard.
            returnIntent.putExtra("bundle_tournament_id", ScorecardActivity.mTournamentId);
            returnIntent.putExtra("bundle_tournament_participation_status", Tournament.ParticipationStatus.JOINED.getValue());
            returnIntent.putExtra("from_leader_board", "No");
        } else {
            returnIntent.putExtra("bundle_scorecard_id", mScorecardActivity.getScorecardId());
        }
        returnIntent.putExtra("bundle_tournament_id_edit", true);
        mScorecardActivity.finish();
        mContext.startActivity(returnIntent);
    }

    @Override
    public void setPresenter(EditTournamentContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void addPlayerToList(Profile profiles) {

    }

    @Override
    public void enableAddPlayerBtn(boolean playersEnabled) {

    }

    @Override
    public void removePlayer3(Profile profile) {
        // Same rule as removePlayer2: membership in the red set picks the side, and any other
        // profile is removed from blue.
        if (mPlayersSetRed.contains(profile)) {
            mPlayersSetRed.remove(profile);
            mAddRedPlayerTV.setVisibility(View.VISIBLE);
            matchPlayTeamRed.getPlayers().remove(profile.getId());
        } else {
            mPlayersSetBlue.remove(profile);
            mAddBluePlayerTV.setVisibility(View.VISIBLE);
            matchPlayTeamBlue.getPlayers().remove(profile.getId());
        }
    }

    /**
     * Creation-flow receiver. It gets the team list, blue first and then red, plus this fragment's
     * two profile sets as the live objects, not copies.
     */
    public interface MatchPlayTeamReady {
        void onMatchPlayReady(ArrayList<MatchPlayTeam> matchPlayTeam, Set<Profile> mPlayersSetBlue,
                              Set<Profile> mPlayersSetRed);
    }
}
