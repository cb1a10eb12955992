/*
 * Connects the tournament-entries screen to an EnterTournamentInfoInteractor. Calls from the view
 * go to the interactor, and the interactor reports back through the Callbacks methods, which this
 * class passes on to the view. The constructor picks the first fetch from the tournament.
 * Matchplay tournaments load the match team list and, depending on organiser type and the user's
 * joined status, the registered-user list; other tournaments load the entered teams or the entered
 * players. When entries arrive, onGetEnteredUserInTournament decides which players and teams the
 * fragment shows. removeListeners and subscribe work as a pair: the flag set by the first makes
 * the second request live data again.
 */
package com.pelvovik.golfHubber.ui.main.tournament.tournament_entries;

import android.content.Context;

import com.pelvovik.golfHubber.data.local.MatchplayOrganiserType;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.local.TournamentPlayers;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentTeams;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;

public class EnterTournamentInfoPresenter implements EnterTournamentInfoContract.Presenter, EnterTournamentInfoContract.Interactor.Callbacks {

    public static final String TAG = EnterTournamentInfoPresenter.class.getSimpleName();
    private EnterTournamentInfoContract.Interactor mInteractor;
    /**
     * The same object as mView, cast to the concrete fragment so that playerList can be called;
     * the constructor throws ClassCastException for any other View implementation.
     */
    TournamentInfoEntriesFragment tournamentInfoFragment;
    private Context mContext;
    EnterTournamentInfoContract.View mView;
    /**
     * True when getTeamPlay() is above zero; for tournaments that are not matchplay it chooses
     * between the team fetch and the player fetch.
     */
    private boolean isTeam = false;
    private EnterTournamentInfoContract.Interactor.Callbacks mCallbacks;
    private TournamentPlayers tournamentPlayers;
    /**
     * Current user's id, read from shared preferences; it is compared with team ids and profile
     * ids to find the user's own entries.
     */
    private String mUserId;
    /**
     * Set by removeListeners and cleared by subscribe, so subscribe only requests data again after
     * the listeners were detached.
     */
    private boolean mListenersRemoved = false;
    private Tournament mTournament;

    public EnterTournamentInfoPresenter(Context context, EnterTournamentInfoContract.View view, Tournament tournament) {
        mContext = context;
        mView = view;
        // The interactor gets this presenter as its Callbacks target.
        mInteractor = new EnterTournamentInfoInteractor(context, this);
        mTournament = tournament;
        tournamentInfoFragment = (TournamentInfoEntriesFragment) view;
        mUserId = SharedPreferencesUtils.getStringFromPreferences(context, "user_id");

        if (mTournament.getTeamPlay() > 0) {
            isTeam = true;
        } else {
            isTeam = false;
        }
        if (mTournament.getType() == ScorecardType.MATCHPLAY.getValue()) {
            mInteractor.fetchEteredTournamentMatchTeamList(mTournament.getId());

            // A null organiser type is handled like public team entry: registered users are
            // fetched, with false, only once the user has joined. Any other organiser type always
            // fetches them, with true.
            if (mTournament.getOrganizerType() == null || mTournament.getOrganizerType() == MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType()) {

                if (mTournament.getUserParticipationStatus().getValue() == Tournament.ParticipationStatus.JOINED.getValue()) {
                    mInteractor.fetchTournamentRegisterUserList(mTournament.getId(),false, mInteractor);
                }

            } else {

                mInteractor.fetchTournamentRegisterUserList(mTournament.getId(),true, mInteractor);
            }

        } else {

            if (isTeam) {
                // Exceptions thrown while starting either fetch are caught and dropped, so
                // construction still completes.
                try {
                    getEteredTournamentTeamList();
                } catch (Exception ignored) { }

            } else {
                try {
                    getEteredTournamentPlayerList();
                } catch (Exception ignored) { }
            }
        }
    }

    private void getEteredTournamentTeamList() {
        mInteractor.fetchEnteredTeamTournamentList(mTournament.getId());
    }

    private void getEteredTournamentPlayerList() {
        mInteractor.fetchEnteredUserTournamentList(mTournament.getId(), isTeam);
    }

    @Override
    public void subscribe() {
        // Live listeners that removeListeners detached when the screen paused start again.
        if (mListenersRemoved) {
            mListenersRemoved = false;
            // Requests the entry status again and, for matchplay, the match team list; the entered
            // team and player lists are not fetched again here.
            mInteractor.isEnterTournament(mTournament.getId());
            if (mTournament.getType() == ScorecardType.MATCHPLAY.getValue()) {
                mInteractor.fetchEteredTournamentMatchTeamList(mTournament.getId());
            }
        }
    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void followTournament(String tournamentId, String from) {
        mInteractor.followTournament(tournamentId, from);
    }

    @Override
    public void unfollowTournament(String tournamentId, String from) {
        mInteractor.unfollowTournament(tournamentId, from);
    }


    @Override
    public void enterTournament(String from) {
        // The from argument is not forwarded; only the stored tournament's id is used.
        mInteractor.enterTournament(mTournament.getId());
    }


    @Override
    public void getFollowingInfo(String tournamentsId, String from) {
        mInteractor.getFollowingInfo(tournamentsId, from);
    }

    @Override
    public void getTournamentOffer(String tournamentId, String uId) {
        mInteractor.fetchTournamentOffer(tournamentId, uId);
    }

    /**
     * The boolean overload passes an entry-check result to the view, while the String overload
     * below starts a check through the interactor.
     */
    @Override
    public void isEnterTournament(boolean isEntered) {
        mView.isEnterTournament(isEntered);
    }

    @Override
    public void isEnterTournament(String userId) {
        mInteractor.isEnterTournament(userId);
    }

    @Override
    public void onEnterTournamentSucess() {

    }

    @Override
    public void onEnterTournamentError(String error) {

    }

    @Override
    public void onExitTournamentSucess() {
        mView.onExitTournamentSucess();
    }

    @Override
    public void onExitTournamentError(String error) {
        mView.onExitTournamentError(error);
    }

    @Override
    public void onFollowTournamentError() {

    }

    @Override
    public void onUnfollowTournamentError() {

    }

    @Override
    public void onStartInTournamentError(String error, boolean isNetworkError) {
        mView.showMessage(error, isNetworkError);
    }

    @Override
    public void startedTournamentCallBackPresent(boolean isStarted) {
        mView.startedTournamentCallBack(isStarted);
    }

    @Override
    public void onGetOffer(Offer offer) {
        mView.getTournamentOffer(offer);
    }

    @Override
    public void onGetOfferError() {

    }

    @Override
    public void onGetFollowingInfo(boolean isMyFollow) {
        mView.isFollow(isMyFollow);
    }

    @Override
    public void isTeamCreated(String tournamentId, String from) {
        // Asks the interactor for the tournament's started state, with the given id and from
        // value.
        mInteractor.startedTournamentInteractor(tournamentId, from);
    }

    @Override
    public void onGetEnteredUserInTournament(ArrayList<Profile> mPlayerListM, ArrayList<TournamentTeams> mTeamList) {
        // Does nothing if the fragment reference is null. Otherwise the view always gets the full
        // lists first, and the fragment's playerList then gets lists chosen by the fixture
        // setting.
        if (tournamentInfoFragment != null) {
            tournamentInfoFragment.getContext();
            mView.onGetEnteredUserInTournament(mPlayerListM, mTeamList);
            // Matchplay tournaments and tournaments that show fixtures pass both lists unfiltered.
            if (mTournament.isFixtureShow() || mTournament.getType() == ScorecardType.MATCHPLAY.getValue()) {
                tournamentInfoFragment.playerList(mPlayerListM, mTeamList, mInteractor, mContext);

            } else {
                if (!mTournament.isFixtureShow()) {
                    // Without fixtures only the current user's own team and entry are shown
                    boolean isPlayer = false;
                    // teamList holds at most one team, the first whose team id equals the user id;
                    // for example, teams A, U, B with user U give [U].
                    ArrayList<TournamentTeams> teamList = new ArrayList<>();
                    for (TournamentTeams team : mTeamList) {
                        if (team.getmTeamId().equals(mUserId)) {
                            teamList.add(team);
                            break;
                        }
                    }
                    for (Profile p : mPlayerListM) {
                        if (p.getId().equals(mUserId)) {
                            isPlayer = true;
                        }
                    }
                    // If the user is among the players, all players are passed with the filtered
                    // team list; otherwise an empty player list is passed, so a user who has not
                    // entered sees no players.
                    if (isPlayer) {
                        tournamentInfoFragment.playerList(mPlayerListM, teamList, mInteractor, mContext);
                    }else {
                     tournamentInfoFragment.playerList(new ArrayList<>(), teamList, mInteractor, mContext);

                    }

                } else {
                    tournamentInfoFragment.playerList(new ArrayList<>(), mTeamList, mInteractor, mContext);

                }
            }
        }
    }

    @Override
    public void onGetEnteredUserInTournamentMatchPlay(ArrayList<Profile> players, ArrayList<TournamentTeams> mTeamList,boolean isUserTeamListAvail, EnterTournamentInfoContract.Interactor interactor) {
        mView.onGetEnteredUserInTournamentMatchPlay(players,  mTeamList, isUserTeamListAvail,interactor);
    }

    @Override
    public void isfollowUser(boolean isFollow) {

    }

    @Override
    public void removeListeners() {
        // The flag is set before detaching, so the next subscribe call starts the listeners again.
        mListenersRemoved = true;
        mInteractor.removeListeners();
    }
}
