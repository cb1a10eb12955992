/*
 * Runs the screen where a user picks players and joins a tournament: chosen profiles collect in a
 * sorted set, each candidate is checked against the registered participants and the pro-am rules,
 * and the add-player button is switched off once the team is full. The constructor starts three
 * loads: the current user's profile from ProfilesCache, the user's team when the tournament is
 * team play or matchplay, and, after a delay, the registered players. Their results arrive in
 * initView, setMyTeam and onGetTournamentPlayers and fill the shared fields that setPlayer and
 * checkPlayer read. onBottomButtonClick sends the collected set to the interactor, which answers
 * through the enter-tournament callbacks.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details.start;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.local.TournamentPlayers;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentTeams;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.PlayersAdapter;
import com.pelvovik.golfHubber.ui.main.tournament.StableStrokeTournamentFragment;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

public class StartTournamentPresenter implements StartTournamentContract.Presenter,
        PlayersAdapter.PlayerCallback,StartTournamentContract.Interactor.Callbacks {

    public static final String TAG = "StartTournamentPresenter";

    private Context mContext;
    StartTournamentContract.View mView;
    StartTournamentContract.Interactor mInteractor;
    public Set<Profile> mPlayersSet;
    Tournament mTournament;
    private ProfileUser mUser;
    private String mUserId;
    private TournamentPlayers mTournamentPlayers;
    /**
     * Target team size taken from the tournament; 0 (also the value when no tournament is given)
     * selects the solo limits in setPlayer.
     */
    int teamPlay = 0;

    public StartTournamentPresenter(Context context, StartTournamentContract.View view, Tournament totnament) {
        super();
        mContext = context;
        mView = view;
        mTournament = totnament;
        mInteractor = new StartTournamentInteractor(mContext, this);
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        // A TreeSet finds, adds and removes elements by Profile's ordering rather than equals, so
        // duplicate detection in this presenter depends on how Profile compares.
        mPlayersSet = new TreeSet<Profile>();
        mView.setPresenter(this);
        if (mTournament != null) {
            teamPlay = mTournament.getTeamPlay();
        }
        // The callback runs later, so mUser stays null until then; the cast expects the cached
        // profile for the stored user id to be a ProfileUser.
        ProfilesCache.getInstance(mContext).getProfile(mUserId, profile -> {
            mUser = (ProfileUser) profile;
            mView.initView(mUser);
        });
        // Team and matchplay tournaments load the user's team, whose members come back through
        // setMyTeam; with teamPlay of 1 the team is full from the start, so adding is disabled at
        // once.
        if (teamPlay > 0 || mTournament.getType() == ScorecardType.MATCHPLAY.getValue()) {
            mInteractor.getTeamPlayers(totnament.getId(), mUserId);
            if (1 == teamPlay) {
                mView.enableAddPlayerBtn(false);
            }
        }
        // Registered participants are requested 550 ms later on the constructing thread's looper;
        // until they arrive, mTournamentPlayers is null and isPlayerAddedAlready reports every
        // profile as free.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mInteractor.getTournamentPlayers(totnament.getId(), mUserId);
            }
        }, 550);
    }

    @Override
    public void removePlayer(Profile profile) {
        mPlayersSet.remove(profile);
        // Removing one player always puts the set below any limit used in setPlayer, so the button
        // is re-enabled without a count check.
        mView.enableAddPlayerBtn(true);
    }

    @Override
    public Set<Profile> getmPlayersSet() {
        // Adds the current user before returning, so callers such as the submit path always get
        // the user among the players; this changes the stored set, not a copy.
        if (!mPlayersSet.contains(mUser)) {
            mPlayersSet.add(mUser);
        }
        return mPlayersSet;
    }

    @Override
    public void setPlayer(Profile profile, boolean isStablefordTournament) {
        // While a StableStrokeTournamentFragment instance exists, the call does nothing, and the
        // toolbar is not reverted either.
        if(StableStrokeTournamentFragment.getInstance()!=null){
        }else {
            if (checkPlayer(profile)) {
                if (!mPlayersSet.contains(profile)) {
                    mView.addPlayerToList(profile);
                    mPlayersSet.add(profile);
                    // Whether the current user is already in the set decides the limit, because
                    // getmPlayersSet adds the user later; ids are matched ignoring case.
                    boolean isMine = false;
                    if (mPlayersSet != null && mPlayersSet.size() > 0) {
                        for (Profile profileTmp : mPlayersSet) {
                            try {
                                if (profileTmp != null && profileTmp.getId() != null && profileTmp.getId().equalsIgnoreCase(mUserId)) {
                                    isMine = true;
                                }
                            } catch (Exception e) {
                            }
                        }
                    }

                    // Solo limit is four players in total: with the user in the set the button
                    // turns off at size 4, and without the user at size 3, since the user is added
                    // on submit.
                    if (teamPlay == 0) {
                        if (isMine) {
                            if (mPlayersSet.size() > 3) {
                                mView.enableAddPlayerBtn(false);
                            }
                        } else {
                            if (mPlayersSet.size() > 2) {
                                mView.enableAddPlayerBtn(false);
                            }
                        }
                    } else if (teamPlay > 0) {
                        if (isMine) {
                            if (mPlayersSet.size() == teamPlay) {
                                mView.enableAddPlayerBtn(false);
                            }
                        } else {
                            if (mPlayersSet.size() + 1 == teamPlay) {
                                mView.enableAddPlayerBtn(false);
                            }
                        }
                    } else {
                        if (isMine) {
                            if (mPlayersSet.size() > 3) {
                                mView.enableAddPlayerBtn(false);
                            }
                        } else {
                            if (mPlayersSet.size() > 2) {
                                mView.enableAddPlayerBtn(false);
                            }
                        }
                    }
                } else {
                    // A profile already in the set is reported only for non-Stableford
                    // tournaments; Stableford picks repeat silently.
                    if (!isStablefordTournament) {
                        mView.showMessage(mContext.getString(R.string.start_tournament_error_player_is_already_taken));
                    }
                }
            }
            mView.reverToolbar();
        }
    }

    /**
     * Returns false after showing the reason, so setPlayer adds nothing; the branch comes from
     * TeamPlayType, derived from the tournament's teamPlay and proAm values.
     */
    private boolean checkPlayer(Profile tmpProfile) {
        //Check capablity
        switch (ScorecardBase.TeamPlayType.getTeamPlayType(mTournament.getTeamPlay(), mTournament.getProAm())) {
            case SOLO: {
                //check if can be added
                if (isPlayerAddedAlready(tmpProfile)) {
                    mView.showMessage(mContext.getString(R.string.start_tournament_error_player_is_already_taken));
                    return false;
                }
                break;
            }
            case TEAM_PRO_AM: {
                // Manual profiles: in a pro-am tournament someone must be a pro (the user, an
                // already-picked player or this one), and a manual pro is refused when a pro is
                // already present.
                if (tmpProfile instanceof ProfileManual) {
                    if (mTournament.getProAm() != null && mTournament.getProAm()) {
                        if (mUser.isPro() || isProAdded() || ((ProfileManual) tmpProfile).getIsPro()) {
                            // ok to go
                        } else {
                            //error
                            mView.showMessage(mContext.getString(R.string.start_tournament_pro_player_not_picked));
                            return false;
                        }
                    }
                    if (((ProfileManual) tmpProfile).getIsPro() && (isProAdded() || mUser.isPro())) {
                        mView.showMessage(mContext.getString(R.string.start_tournament_too_many_pro_players_picked));
                        return false;
                    }
                } else {
                    // App users who are pros are refused if they are already registered; app users
                    // who are not pros are not checked against the registered list here.
                    if (tmpProfile.getType() != ProfileType.MANUAL_USER.getValue() && ((ProfileUser) tmpProfile).getIsPro() && isPlayerAddedAlready(tmpProfile)) {
                        mView.showMessage(mContext.getString(R.string.start_tournament_pro_player_is_already_taken));
                        return false;
                    }
                    if (mUser.isPro() && ((ProfileUser) tmpProfile).getIsPro()) {
                        mView.showMessage(mContext.getString(R.string.youAreProS));
                        return false;
                    } else if (((ProfileUser) tmpProfile).getIsPro() && isProAdded()) {
                        mView.showMessage(mContext.getString(R.string.start_tournament_too_many_pro_players_picked));
                        return false;
                    } else if (AppUtils.isProAdded(mPlayersSet) || ((ProfileUser) tmpProfile).isPro() || mUser.isPro()) {
                        //Can be added
                    } else {
                        mView.showMessage(mContext.getString(R.string.start_tournament_pro_player_not_picked));
                        return false;
                    }
                }
                break;
            }
            default: {
                //check if can be added
                if (isPlayerAddedAlready(tmpProfile)) {
                    mView.showMessage(mContext.getString(R.string.start_tournament_error_player_is_already_taken));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Linear scan of the registered participants comparing ids with equals; a participant with a
     * null id would throw here.
     */
    public boolean isPlayerAddedAlready(Profile tmpProfile) {
        if (mTournamentPlayers != null && mTournamentPlayers.getAllParticipants() != null) {
            for (Participant participant : mTournamentPlayers.getAllParticipants()) {
                if (participant.getId().equals(tmpProfile.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Counts a pro in two ways: app users of type USER with getIsPro, or manual profiles with
     * getIsPro.
     */
    private boolean isProAdded() {
        for (Profile profileTmp : mPlayersSet) {
            if (profileTmp.getType() == ProfileType.USER.getValue() && ((ProfileUser) profileTmp).getIsPro()) {
                return true;
            } else if (profileTmp instanceof ProfileManual && ((ProfileManual) profileTmp).getIsPro()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void changeHandicapUsers(ArrayList<Profile> mPlayers) {

    }

    @Override
    public void onGetTournamentPlayers(TournamentPlayers players) {
        // Kept for isPlayerAddedAlready; each response replaces the previous list.
        mTournamentPlayers = players;
    }

    @Override
    public void onEnterTournamentSucess() {
        mView.showHideProgress(false);
        mView.onSuccessRegister();
    }

    @Override
    public void onEnterTournamentError(String error) {
        mView.showHideProgress(false);
        // The error text is not shown; the view only learns that registration failed.
        mView.onFailedRegister();
    }

    @Override
    public void setMyTeam(Profile profile, TournamentTeams tournamentTeams) {
        if (!mPlayersSet.contains(profile)) {
            if (mTournament.getType() == ScorecardType.MATCHPLAY.getValue()) {
                mView.initMatchplay(profile, tournamentTeams);
            } else {
                mView.addPlayerToList(profile);
            }
            mPlayersSet.add(profile);
            // An exact size check, so the button goes off when the loaded team reaches teamPlay
            // members.
            if (mPlayersSet.size() == teamPlay) {
                mView.enableAddPlayerBtn(false);
            }
        }
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void onBottomButtonClick(Bitmap logo, String password, ArrayList<MatchPlayTeam> matchPlayTeams) {
        mView.showHideProgress(true);
        // Gives the first hole to start on: a LAST9 tournament starts at hole 10, any other holes
        // part at hole 1.
        int holePart = mTournament.getHolesPart() == HolesPartType.LAST9.getValue() ? 10 : 1;
        mInteractor.enterTournament(mTournament.getId(), logo, password, mPlayersSet, mTournament.getCode(), holePart, mTournament.getHandicap_percentage(), matchPlayTeams);
    }


    @Override
    public void removeListeners() {
        // Passes through to the interactor so it stops delivering callbacks to this presenter.
        mInteractor.removeListeners();
    }
}
