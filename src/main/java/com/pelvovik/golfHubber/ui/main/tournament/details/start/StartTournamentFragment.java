/*
 * Runs the screen where the current user starts a tournament round. It shows the event header, the
 * user's playing handicap with up, down and picker controls, a start-hole stepper, an enter-stats
 * yes/no toggle and a list of players. The host must call setTournament, setCallback and
 * setPresenter before the view is used, because onCreateView and the contract callbacks (initView,
 * initMatchplay, addPlayerToList) dereference them. Handicap edits update changedHandi, are scaled
 * into calculatedChangedHandi, and in match play are written onto the current user's profile. That
 * profile is shared through the static AddEditMatchplayPlayerFragment.currentUserProfile. The host
 * reads the chosen values back through getStartHole, getHandicap, getHandicapOriginal and
 * isEnterStatus.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details.start;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Strings;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentTeams;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.common.HandicapPickerDialog;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.PlayersAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player.AddPlayerContract;
import com.pelvovik.golfHubber.ui.main.tournament.details.enter_tournament.MatchPlayTournamentAdapter;
import com.pelvovik.golfHubber.ui.main.tournament.matchplay.AddEditMatchplayPlayerFragment;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

public class StartTournamentFragment extends Fragment implements StartTournamentContract.View,
        HandicapPickerDialog.Callback, AddPlayerContract.AddPlayerCallback,
        AddEditMatchplayPlayerFragment.MatchPlayTeamReady {

    public static final String TAG = StartTournamentFragment.class.getSimpleName();

    // UI reference
    @BindView(R.id.tv_add_players)
    TextView mAddPlayerTV;
    /**
     * Row that holds the enter-stats toggle. initView hides it for match play and for team play.
     */
    @BindView(R.id.l_ly_enter_stats)
    LinearLayout l_ly_enter_stats;
    @BindView(R.id.iv_tournament_logo)
    ImageView mLogoIV;
    @BindView(R.id.tv_golf_club_name)
    TextView mClubNameTV;
    @BindView(R.id.tv_golf_club_location)
    TextView mClubLocationTV;
    @BindView(R.id.tv_golf_club_time)
    TextView mTimeTV;

    @BindView(R.id.tv_value_handicap)
    TextView mValueHandicapTV;
    @BindView(R.id.tv_value_start_hole)
    TextView mValueStartHoleTV;
    @BindView(R.id.tv_tournament_handi)
    TextView tv_tournament_handi;
    @BindView(R.id.tv_your_handi)
    TextView tv_your_handi;
    @BindView(R.id.tv_label_enter_status)
    TextView mLabelEnterStatusTV;
    @BindView(R.id.tv_value_enter_status)
    TextView mValueEnterStatusTV;

    @BindView(R.id.rv_players)
    RecyclerView mPlayersRV;
    @BindView(R.id.iv_enter_status_no)
    ImageView mEnterStatusNoIV;
    @BindView(R.id.iv_enter_status_yes)
    ImageView mEnterStatusYesIV;
    @BindView(R.id.rl_club_info)
    RelativeLayout mClubInfoRL;

    // private variable
    private Context mContext;
    /**
     * Must be set through setTournament before onCreateView, which hands it to the presenter;
     * almost every handler dereferences it.
     */
    private Tournament mTournament;
    /**
     * Changed by the yes/no buttons and reset to false by initView; the host reads it through
     * isEnterStatus.
     */
    private boolean enterStatus = false;
    /**
     * True when initView used its own profile argument, false when DataManager supplied a
     * different profile; it decides whether the tournament percentage scales the handicap.
     */
    private boolean handicapCalculate = false;

    // Adapter
    private PlayersAdapter mPlayersAdapter;

    /**
     * Built in onCreateView; the calls from this class go to mPresenter, which is set separately
     * through setPresenter.
     */
    public StartTournamentPresenter mStartTournamentPresenter;
    /**
     * Reset to false whenever the view is created; initMatchplay sets it to true once the user's
     * team has at least one match-play entry.
     */
    public boolean isMyTeamRegistered = false;

    public StartTournamentContract.Presenter mPresenter;
    /**
     * Stays null until initMatchplay or onMatchPlayReady assigns it.
     */
    ArrayList<MatchPlayTeam> matchPlayTeams;
    /**
     * Scaled, unrounded playing handicap, e.g. 21 at 75% gives 15.75.
     */
    double calculatedChangedHandi;
    ProfileUser mUserCurrent;
    double handicapOriginal;
    /**
     * Raw handicap being edited; getHandicap returns it unscaled.
     */
    double changedHandi;
    /**
     * Set to true by the up/down buttons only when the tournament is match play.
     */
    public boolean isChangeHandi = false;

    private HomeActivity mHomeActivity;
    private static StartTournamentFragment sInstance;

    private Callback mCallback;

    /**
     * TreeSet orders and dedupes by the Profile ordering; initMatchplay adds to these sets and
     * nothing in this class clears them.
     */
    Set<Profile> profilesBlue = new TreeSet<Profile>();
    Set<Profile> profilesRed = new TreeSet<Profile>();

    /**
     * Implemented by the host: addUserClick handles the add-player tap and revertToolbar is
     * reached through reverToolbar.
     */
    public interface Callback {
        void addUserClick();

        void revertToolbar();
    }

    /**
     * Requires setCallback to have been called first, otherwise mCallback is null here.
     */
    @OnClick(R.id.tv_add_players)
    void onAddPlayerClicked() {
        mCallback.addUserClick();
    }


    /**
     * Only in match play: writes changedHandi onto the current profile, publishes that profile to
     * the static field, and flags a change when the value differs from the one held before, e.g.
     * 12 to 13 sets the flag true.
     */
    private void setMatchplayCurrentUser() {
        double old = mUserCurrent.getHandicap();
        if (mTournament.getType() == ScorecardType.MATCHPLAY.getValue()) {
            mUserCurrent.setHandicap(changedHandi);
            AddEditMatchplayPlayerFragment.currentUserProfile = mUserCurrent;
            if (mUserCurrent.getHandicap() != old)
                AddEditMatchplayPlayerFragment.currentUserProfile.setChangeHandicap(true);
            else
                AddEditMatchplayPlayerFragment.currentUserProfile.setChangeHandicap(false);
        }
    }

    /**
     * Same as setMatchplayCurrentUser but with the given value; callers pass
     * calculatedChangedHandi, so the profile ends up holding the scaled handicap, e.g. 20 at 75%
     * stores 15.
     */
    private void setMatchplayCurrentUserChangeHandi(double changedHandi) {
        double old = mUserCurrent.getHandicap();
        if (mTournament.getType() == ScorecardType.MATCHPLAY.getValue()) {
            mUserCurrent.setHandicap(changedHandi);
            AddEditMatchplayPlayerFragment.currentUserProfile = mUserCurrent;
            if (mUserCurrent.getHandicap() != old)
                AddEditMatchplayPlayerFragment.currentUserProfile.setChangeHandicap(true);
            else
                AddEditMatchplayPlayerFragment.currentUserProfile.setChangeHandicap(false);
        }
    }

    /**
     * Adds one only while the value is below 54, so 54 stays 54. Example with scaling on at 75%:
     * label 20 gives changedHandi 21, the label shows 21, "your handicap" shows 15.75 rounded, and
     * the profile holds 15.75.
     */
    @OnClick(R.id.iv_direction_up)
    void increaseHandicap() {
        double handicap = HandicapUtils.valueOf(mValueHandicapTV.getText().toString());
        if (handicap < 54.0) {
            handicap += 1.0;
        }
        if (mTournament.getType() == ScorecardType.MATCHPLAY.getValue()) {
            isChangeHandi = true;
        }
        changedHandi = handicap;
        double old = mUserCurrent.getHandicap();
        // The first call stores the raw value on the shared profile. The last call replaces it
        // with the scaled value, and the change flag is then set against the handicap held
        // before this step.
        setMatchplayCurrentUser();
        // setHandiPercentIncreaseDecrease rewrites this label with the rounded value straight
        // after.
        mValueHandicapTV.setText(HandicapUtils.display(handicap));
        setHandiPercentIncreaseDecrease();
        setMatchplayCurrentUserChangeHandi(calculatedChangedHandi);
        if (mTournament.getType() == ScorecardType.MATCHPLAY.getValue())
            AddEditMatchplayPlayerFragment.currentUserProfile.setChangeHandicap(mUserCurrent.getHandicap() != old);
    }

    /**
     * Subtracts first and then clamps to -10, so -10 stays -10 and -9.5 becomes -10. The rest
     * mirrors increaseHandicap.
     */
    @OnClick(R.id.iv_direction_down)
    void decreaseHandicap() {
        double handicap = HandicapUtils.valueOf(mValueHandicapTV.getText().toString());
        handicap -= 1.0;
        if (handicap < -10.0) {
            handicap = -10.0;
        }
        if (mTournament.getType() == ScorecardType.MATCHPLAY.getValue()) {
            isChangeHandi = true;
        }
        changedHandi = handicap;
        double old = mUserCurrent.getHandicap();
        setMatchplayCurrentUser();
        mValueHandicapTV.setText(HandicapUtils.display(handicap));
        setHandiPercentIncreaseDecrease();
        setMatchplayCurrentUserChangeHandi(calculatedChangedHandi);
        if (mTournament.getType() == ScorecardType.MATCHPLAY.getValue())
            AddEditMatchplayPlayerFragment.currentUserProfile.setChangeHandicap(mUserCurrent.getHandicap() != old);
    }

    /**
     * Sets the playing handicap from changedHandi. With handicapCalculate it is scaled by the
     * tournament percentage, so 20 at 75% gives 15. The value label shows the rounded raw
     * handicap and the other label the rounded scaled one, but calculatedChangedHandi keeps it
     * unrounded.
     */
    private void setHandiPercent() {
        double handi = 0;
        // Scale by the tournament handicap percentage unless another user's profile was loaded
        if (handicapCalculate)
            handi = changedHandi * mTournament.getHandicap_percentage() / 100;
        else
            handi = changedHandi;

        calculatedChangedHandi = handi;

        tv_your_handi.setText(getString(R.string.yourHandicapS,
                HandicapUtils.display(HandicapUtils.getRoundOfHandi(handi))));
        mValueHandicapTV.setText(HandicapUtils.display(HandicapUtils.getRoundOfHandi(changedHandi)));
    }

    /**
     * Same scaling as setHandiPercent: the main value label shows the raw changedHandi while
     * only the "your handicap" label shows the scaled one.
     */
    private void setHandiPercentIncreaseDecrease() {
        mValueHandicapTV.setText(HandicapUtils.display(HandicapUtils.getRoundOfHandi(changedHandi)));
        double handi = 0;
        if (handicapCalculate)
            handi = changedHandi * mTournament.getHandicap_percentage() / 100;
        else
            handi = changedHandi;


        calculatedChangedHandi = handi;
        tv_your_handi.setText(getString(R.string.yourHandicapS,
                HandicapUtils.display(HandicapUtils.getRoundOfHandi(handi))));
    }

    /**
     * The picker starts at the value currently shown, and its result comes back through
     * onHandicapChoose because this fragment is registered as its callback.
     */
    @OnClick(R.id.tv_value_handicap)
    void onHandicapClick() {
        HandicapPickerDialog handicapPicker = new HandicapPickerDialog();
        handicapPicker.setCallback(this);
        double handicap = HandicapUtils.valueOf(mValueHandicapTV.getText().toString());
        handicapPicker.setPickerInitValue(handicap);
        handicapPicker.show(getFragmentManager(), HandicapPickerDialog.TAG);
    }

    /**
     * The upper bound is 9 for a FIRST9 tournament and 18 otherwise, so 18 stays 18; the label
     * always holds an integer set by initView.
     */
    @OnClick(R.id.iv_holes_up)
    void onStartHoleIncreaseClick() {
        int holes = Integer.parseInt(mValueStartHoleTV.getText().toString());
        int max;
        if (mTournament.getHolesPart() == HolesPartType.FIRST9.getValue()) {
            max = 9;
        } else {
            max = 18;
        }

        holes++;
        holes = holes > max ? max : holes;
        mValueStartHoleTV.setText(holes + "");
    }

    /**
     * The lower bound is 10 for LAST9 and 1 otherwise, so LAST9 steps within 10–18 and FIRST9
     * within 1–9.
     */
    @OnClick(R.id.iv_holes_down)
    void onStartHoleDecreaseClick() {
        int holes = Integer.parseInt(mValueStartHoleTV.getText().toString());
        int min;
        if (mTournament.getHolesPart() == HolesPartType.LAST9.getValue()) {
            min = 10;
        } else {
            min = 1;
        }
        holes--;
        holes = holes < min ? min : holes;
        mValueStartHoleTV.setText(holes + "");
    }

    /**
     * Only one of the two icons is selected at a time, mirroring enterStatus.
     */
    @OnClick(R.id.iv_enter_status_no)
    void onDisableEnterStatusClick() {
        enterStatus = false;
        mEnterStatusNoIV.setSelected(true);
        mEnterStatusYesIV.setSelected(false);
    }

    @OnClick(R.id.iv_enter_status_yes)
    void onEnableEnterStatusClick() {
        enterStatus = true;
        mEnterStatusNoIV.setSelected(false);
        mEnterStatusYesIV.setSelected(true);
    }

    /**
     * Clamps only from below at -10, unlike the up button's 54 cap. It does not set isChangeHandi,
     * and it compares the change flag against whatever the profile already held.
     */
    @Override
    public void onHandicapChoose(double handicap) {
        mValueHandicapTV.setText(HandicapUtils.display(handicap));

        // Reads the value back through the label so changedHandi uses the same format that display
        // produced.
        handicap = HandicapUtils.valueOf(mValueHandicapTV.getText().toString());

        if (handicap < -10.0) {
            handicap = -10.0;
        }
        changedHandi = handicap;
        setHandiPercentIncreaseDecrease();
        setMatchplayCurrentUserChangeHandi(calculatedChangedHandi);
    }

    @Override
    public void setPresenter(StartTournamentContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Returns the live list, or null before match-play data has arrived.
     */
    public ArrayList<MatchPlayTeam> matchPlayTeamsM() {
        return matchPlayTeams;
    }

    /**
     * Wraps all given teams in one TournamentTeams named after the current user and keyed by that
     * user's id. It registers every blue and red profile with the presenter, then swaps the player
     * list's adapter for a MatchPlayTournamentAdapter. mUserCurrent must already be set by
     * initView. The parameters shadow the fields of the same names.
     */
    @Override
    public void onMatchPlayReady(ArrayList<MatchPlayTeam> _matchPlayTeams,
                                 Set<Profile> profilesBlue,
                                 Set<Profile> profilesRed, boolean isFrmApiGetAllMatchPlay) {

        matchPlayTeams = _matchPlayTeams;
        ArrayList<TournamentTeams> tournamentTeams = new ArrayList<>();
        TournamentTeams tournamentTeam = new TournamentTeams();
        tournamentTeam.setName(mUserCurrent.getUsername() + "'s Team");
        tournamentTeam.setmTeamId(mUserCurrent.getId());
        tournamentTeam.setMatchPlayTeam(_matchPlayTeams);
        tournamentTeams.add(tournamentTeam);
        ArrayList<Profile> profiles = new ArrayList<>();
        profiles.addAll(profilesBlue);
        profiles.addAll(profilesRed);

        // Blue players are registered before red, the same order used to build the adapter's list.
        for (Profile profile : profilesBlue) {
            mPresenter.setPlayer(profile, isFrmApiGetAllMatchPlay);
        }

        for (Profile profile : profilesRed) {
            mPresenter.setPlayer(profile, isFrmApiGetAllMatchPlay);
        }

        MatchPlayTournamentAdapter mTournamentAdapter
                = new MatchPlayTournamentAdapter(mContext, profiles,
                tournamentTeams, null, mTournament);

        LinearLayoutManager mTournamentAdapterManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);

        mPlayersRV.setLayoutManager(mTournamentAdapterManager);
        mPlayersRV.setAdapter(mTournamentAdapter);
        mAddPlayerTV.setVisibility(View.GONE);
    }


    /**
     * One shared instance is created lazily and kept in a static field until it is destroyed.
     */
    public static StartTournamentFragment getInstance() {
        if (sInstance == null) {
            sInstance = new StartTournamentFragment();
        }
        return sInstance;
    }

    /**
     * mTournament must already be set here, since the presenter is built with it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_start_in_tournament, container, false);
        ButterKnife.bind(this, view);

        mContext = getContext();
        mHomeActivity = (HomeActivity) getActivity();
        isMyTeamRegistered = false;
        mStartTournamentPresenter = new StartTournamentPresenter(mContext, this, mTournament);

        return view;
    }

    /**
     * Fills the header, works out which profile and handicap to show, sets up the start hole and
     * player list, and chooses how the enter-stats row looks.
     */
    @Override
    public void initView(ProfileUser profileUser) {

        ImageBindUtils.setEnterTournamentLogo(mContext, mLogoIV, mTournament.getImage());

        // A tournament active for start hides the club block, and its location arrives later from
        // the profiles cache. The cached profile is cast to ProfileClub, so cid must identify a
        // club.
        if (mTournament.getTournamentStatus() == Tournament.TournamentStatus.ACTIVE_FOR_START) {

            mClubInfoRL.setVisibility(View.GONE);
            mClubNameTV.setText(mTournament.getEventName());
            mTimeTV.setText(DateTimeUtils.displayTournamentFullDate(mTournament.getStartDate()) + " - " +
                    DateTimeUtils.displayTournamentDate(mTournament.getEndDate(), true));

            ProfilesCache.getInstance(mContext).getProfile(mTournament.getCid(),
                    profile -> {
                        ProfileClub golfClub = (ProfileClub) profile;
                        mClubLocationTV.setText(golfClub.getCity() + ", "
                                + golfClub.getState() + ", "
                                + golfClub.getCountry());
                    });

        } else {

            mClubInfoRL.setVisibility(View.VISIBLE);
            mClubNameTV.setText(mTournament.getEventName());
            mClubLocationTV.setText(mTournament.getInfo());
            mTimeTV.setText(DateTimeUtils.displayTournamentFullDate(mTournament.getStartDate()) + " - " +
                    DateTimeUtils.displayTournamentDate(mTournament.getEndDate(), true));
        }


        // A profile left in DataManager that is a different object from the argument is used once
        // and then cleared, with scaling off; otherwise the argument is used with scaling on.
        ProfileUser pu = null;
        pu = DataManager.getInstance().getProfileUser();
        if (pu != null && DataManager.getInstance().getProfileUser() != profileUser) {
            mUserCurrent = DataManager.getInstance().getProfileUser();
            DataManager.getInstance().setProfileUser(null);
            handicapCalculate = false;
        } else {
            mUserCurrent = profileUser;
            handicapCalculate = true;
        }

        // A pro with handicap 0 shows 0. Otherwise the label takes the larger of handicap and
        // handicapOriginal, e.g. 12.4 and 14 gives 14. setHandiPercent later replaces the label
        // with rounded changedHandi anyway.
        if (mUserCurrent.isPro() && mUserCurrent.getHandicap() == 0) {
            mValueHandicapTV.setText("" + 0);
            handicapOriginal = 0;
            changedHandi = handicapOriginal;
        } else {
            if (mUserCurrent.getHandicap() > mUserCurrent.getHandicapOriginal()) {
                mValueHandicapTV.setText(HandicapUtils.display(mUserCurrent.getHandicap()));
            } else if (mUserCurrent.getHandicapOriginal() > mUserCurrent.getHandicap()) {
                mValueHandicapTV.setText(HandicapUtils.display(mUserCurrent.getHandicapOriginal()));
            } else {
                mValueHandicapTV.setText(HandicapUtils.display(mUserCurrent.getHandicap()));
            }

            handicapOriginal = mUserCurrent.getHandicap();
            changedHandi = HandicapUtils.getRoundOfHandi(mUserCurrent.getHandicap());
        }

        // Runs before setHandiPercent, so in match play the profile holds the unscaled handicap
        // until the user edits it.
        setMatchplayCurrentUser();

        tv_tournament_handi.setText(getString(R.string.todayTournamenthandicapS,
                mTournament.getHandicap_percentage(), "%"));
        setHandiPercent();

        // The default start hole matches the stepper's lower bounds: 10 for LAST9, otherwise 1.
        mValueStartHoleTV.setText(mTournament.getHolesPart() == HolesPartType.LAST9.getValue() ?
                "10" :
                "1");


        // The cast requires the presenter passed to setPresenter to be a StartTournamentPresenter.
        mPlayersAdapter = new PlayersAdapter(mContext, (StartTournamentPresenter) mPresenter, false, false);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);

        mPlayersRV.setLayoutManager(mLinearLayoutManager);

        //If tournament have offerId and then hide add player button.
        if (mTournament.getOfferId() != null && mTournament.getOfferOwnerId() != null &&
                mTournament.getMapWithEvent() != null && mTournament.getMapWithEvent() == 1) {
            mAddPlayerTV.setVisibility(View.GONE);
            mPlayersAdapter.setNotDeleteOtherUser(true);
        }

        mPlayersRV.setAdapter(mPlayersAdapter);

        mPlayersAdapter.setFromStartTournament(mTournament.getHandicap_percentage());

        Tournament tournament = mTournament;

        Integer teamPlay = null;
        if (tournament != null) {
            teamPlay = mTournament.getTeamPlay();
        }

        // Match play hides the stats row. teamPlay 0 shows the toggle with "no" preselected. Any
        // other team-play value hides it and leaves enterStatus false.
        if (mTournament.getType() == ScorecardType.MATCHPLAY.getValue()) {
            l_ly_enter_stats.setVisibility(View.GONE);
        } else if (teamPlay == 0) {
            enterStatus = false;
            mEnterStatusNoIV.setSelected(true);
            mEnterStatusYesIV.setSelected(false);
            l_ly_enter_stats.setVisibility(View.VISIBLE);
            mEnterStatusNoIV.setVisibility(View.VISIBLE);
            mEnterStatusYesIV.setVisibility(View.VISIBLE);
            mValueEnterStatusTV.setVisibility(View.VISIBLE);
            mLabelEnterStatusTV.setVisibility(View.VISIBLE);
        } else {
            enterStatus = false;
            mEnterStatusNoIV.setSelected(true);
            mEnterStatusYesIV.setSelected(false);
            l_ly_enter_stats.setVisibility(View.GONE);
            mEnterStatusNoIV.setVisibility(View.INVISIBLE);
            mEnterStatusYesIV.setVisibility(View.INVISIBLE);
            mValueEnterStatusTV.setVisibility(View.INVISIBLE);
            mLabelEnterStatusTV.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * For each team whose list contains the profile, a left team files the profile as red and any
     * other as blue. The list is then rebuilt with the flag set to true. Nothing happens when the
     * team has no match-play list.
     */
    @Override
    public void initMatchplay(Profile profile, TournamentTeams team) {
        if (team.getMatchPlayTeam() != null) {
            matchPlayTeams = team.getMatchPlayTeam();
            for (MatchPlayTeam matchPlayTeam : matchPlayTeams) {
                if (matchPlayTeam.getPlayer(profile.getId())) {
                    if (matchPlayTeam.getLeftTeam())
                        profilesRed.add(profile);
                    else
                        profilesBlue.add(profile);
                }
            }
            if (matchPlayTeams.size() > 0)
                isMyTeamRegistered = true;

            onMatchPlayReady(matchPlayTeams, profilesBlue, profilesRed, true);

        }
    }

    /**
     * Ignored in match play because that list is driven by MatchPlayTournamentAdapter.
     */
    @Override
    public void addPlayerToList(Profile profile) {
        if (mTournament.getType() != ScorecardType.MATCHPLAY.getValue()) {
            mPlayersAdapter.addPlayer(profile);

        }

    }


    /**
     * Passes false, unlike the match-play path, which passes the flag it was given.
     */
    @Override
    public void setPlayer(Profile profile) {
        mPresenter.setPlayer(profile, false);
    }


    @Override
    public void onFailedRegister() {

    }

    @Override
    public void onSuccessRegister() {

    }

    /**
     * In a normal teardown onPause comes before onDestroyView, so unsubscribe runs at both points.
     */
    @Override
    public void onPause() {
        super.onPause();

        mPresenter.unsubscribe();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mPresenter.unsubscribe();
    }

    /**
     * Clears the shared instance only if it still points here, so a newer instance is kept.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sInstance == this) {
            sInstance = null;
        }
    }

    @Override
    public void showHideProgress(boolean loading) {

    }

    /**
     * The OK listener is empty, so the button does nothing more than HomeActivity's dialog does
     * itself; mHomeActivity is set in onCreateView.
     */
    @Override
    public void showMessage(String mes) {
        mHomeActivity.showMessage(mes, getString(R.string.common_dialog_text_ok_btn), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void reverToolbar() {
        mCallback.revertToolbar();
    }

    /**
     * Delegates to the presenter, which holds the player set.
     */
    public Set<Profile> getmPlayersSet() {
        return mPresenter.getmPlayersSet();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setTournament(Tournament tournament) {
        mTournament = tournament;
    }

    public boolean isEnterStatus() {
        return enterStatus;
    }


    /**
     * Falls back to hole 1 when the label is empty.
     */
    public int getStartHole() {
        String startHole = mValueStartHoleTV.getText().toString();
        if (Strings.isNullOrEmpty(startHole)) {
            return 1;
        }

        return Integer.parseInt(startHole);
    }

    /**
     * The parsed label value is discarded; the raw changedHandi is returned, not the scaled one.
     */
    public double getHandicap() {
        HandicapUtils.valueOf(mValueHandicapTV.getText().toString());
        return changedHandi;
    }

    /**
     * Overwrites handicapOriginal with the label as a side effect, so after one up-click from 20
     * it returns 21.
     */
    public double getHandicapOriginal() {
        return handicapOriginal = HandicapUtils.valueOf(mValueHandicapTV.getText().toString());
    }

    /**
     * An enabled button is drawn white, a disabled one in button_disabled.
     */
    @Override
    public void enableAddPlayerBtn(boolean enable) {
        mAddPlayerTV.setEnabled(enable);

        if (enable) {
            mAddPlayerTV.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            mAddPlayerTV.setTextColor(mContext.getResources().getColor(R.color.button_disabled));
        }
    }
}
