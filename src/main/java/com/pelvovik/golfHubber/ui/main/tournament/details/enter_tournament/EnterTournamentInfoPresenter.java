/*
 * Connects the enter-tournament screen to its interactor. The constructor creates the interactor
 * with this presenter as its callbacks and starts one of three entry fetches. A match-play
 * tournament fetches the match team list; otherwise a team-play value above zero fetches the team
 * list, and anything else fetches the player list. View requests such as follow, enter, offer and
 * entry status are forwarded to the interactor. Results come back through the Callbacks methods
 * and are passed to the view. removeListeners and subscribe form a pair: after a removal, the next
 * subscribe repeats the same fetch and asks again for entry status.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details.enter_tournament;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.local.TournamentPlayers;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentTeams;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;

public class EnterTournamentInfoPresenter implements EnterTournamentInfoContract.Presenter,
        EnterTournamentInfoContract.Interactor.Callbacks {

    public static final String TAG = EnterTournamentInfoPresenter.class.getSimpleName();
    private EnterTournamentInfoContract.Interactor mInteractor;
    private EnterTournamentInfoContract.Interactor.Callbacks mCallbacks;
    EnterTournamentInfoContract.View mView;
    private Context mContext;
    private TournamentPlayers mTournamentPlayers;
    private Tournament mTournament;
    /**
     * True when the tournament's team-play value is above zero, for example 2. It is false for 0
     * or any negative value, and it selects the team fetch over the player fetch.
     */
    private boolean isTeam =false;
    /**
     * This is the same object as mView, cast in the constructor, so constructing with a view of
     * another class throws ClassCastException.
     */
    EnterTournamentInfoFragment tournamentInfoFragment;
    private String mUserId;
    /**
     * Set by removeListeners and cleared by subscribe, so only the first subscribe after a removal
     * fetches again.
     */
    private boolean mListenersRemoved;


    public EnterTournamentInfoPresenter(Context context,
                                        EnterTournamentInfoContract.View view,Tournament tournament) {
        mContext=context;
        mView = view;
        // The interactor receives this presenter, so its results arrive at the callback methods
        // further down.
        mInteractor = new EnterTournamentInfoInteractor(context,this);
        mTournament=tournament;
        tournamentInfoFragment = (EnterTournamentInfoFragment) view;
       // The stored user id is later compared with team ids and profile ids to find the current
       // user's own entries.
       mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        if(mTournament.getTeamPlay()>0){
            isTeam=true;
        }else{
            isTeam=false;
        }

        // The match-play check comes first, so a match-play tournament takes the match-team fetch
        // whatever its team-play value.
        if(tournament.getType() == ScorecardType.MATCHPLAY.getValue())
            mInteractor.fetchEnteredTournamentMatchTeamList(tournament.getId());
        else {
            // Any exception thrown while starting the team or player fetch is caught, so
            // construction still finishes without an initial list.
            try {
                if (isTeam)
                getEteredTournamentTeamList();
                else {
                getEteredTournamentPlayerList();                }
            } catch (Exception err) {

            }

        }

    }


    private void getEteredTournamentTeamList(){

        mInteractor.fetchEnteredTeamTournamentList(mTournament.getId());
    }

    /** Fetches the list of players entered in the tournament **/
    private void getEteredTournamentPlayerList(){
        // isTeam is always false here, because both callers reach this method only on their
        // non-team branch.
        mInteractor.fetchEnteredUserTournamentList(mTournament.getId(),isTeam);

    }

    @Override
    public void subscribe() {
        // The entry listeners that removeListeners took off at pause are attached again on resume.
        if (mListenersRemoved) {
            // The flag is cleared before fetching, so a repeated subscribe with no removal in
            // between does nothing.
            mListenersRemoved = false;
            if (mTournament.getType() == ScorecardType.MATCHPLAY.getValue())
                mInteractor.fetchEnteredTournamentMatchTeamList(mTournament.getId());
            else if (isTeam)
                getEteredTournamentTeamList();
            else
                getEteredTournamentPlayerList();
            // Entry status is also requested again, since the view's entered state may have
            // changed while listeners were off.
            mInteractor.isEnterTournament(mTournament.getId());
        }
    }

    @Override
    public void unsubscribe() {
    }

    @Override
    public void followTournament(@NonNull String userId, @NonNull String tournamentId) {
        mInteractor.followTournament(userId,tournamentId);
    }

    @Override
    public void unfollowTournament(@NonNull String userId, @NonNull String tournamentId) {
        mInteractor.unfollowTournament(userId,tournamentId);

    }

    @Override
    public void enterTournament(@NonNull String userId) {
        // The entry is made for this presenter's own tournament id.
        mInteractor.enterTournament(mTournament.getId());
    }

    @Override
    public void enterTournament(String teamId, Double subTeamId) {
        mInteractor.enterTournament(mTournament.getId(),subTeamId);
    }


    @Override
    public void getFollowingInfo(@NonNull String userId, @NonNull String tournamentId) {
        mInteractor.getFollowingInfo(userId,tournamentId);

    }

    @Override
    public void isTeamCreated(String userId,String tournamentId) {
        // The result of this request comes back through startedTournamentCallBackPresent.
        mInteractor.startedTournamentInteractor(userId,tournamentId);
    }

    @Override
    public void getTournamentOffer(@NonNull String userHandicap, @NonNull String tournamentId) {
        mInteractor.fetchTournamentOffer(userHandicap,tournamentId);
    }

    @Override
    public void removeListeners(){
        mInteractor.removeListeners();
        // Marks that the next subscribe must restart the fetches.
        mListenersRemoved = true;
    }

    @Override
    public void isEnterTournament(String tournamentId) {
        mInteractor.isEnterTournament(tournamentId);
    }

    @Override
    public void onGetFollowingInfo(boolean status) {
        mView.isFollow(status);

    }

    @Override
    public void onGetEnteredUserInTournament( ArrayList<Profile> playerList,ArrayList<TournamentTeams> teamList) {
        // Nothing is shown once the fragment reference is null, including the view update on the
        // next line.
        if(tournamentInfoFragment!=null){
            Context context = mContext;
            mView.onGetEnteredUserInTournament(playerList,teamList);

            // With fixtures shown, the fragment gets the full player and team lists.
            if(mTournament.isFixtureShow()){
                tournamentInfoFragment.playerList(playerList,teamList,mInteractor,context);
            }else if(!mTournament.isFixtureShow()){
                // With fixtures hidden, at most the current user's own team is kept: the first
                // team whose id equals the user id. For example, teams [A, U, B] with U equal to
                // the user id become [U].
                ArrayList<TournamentTeams> userTeamOnly = new ArrayList<>();
                for(TournamentTeams teams:teamList){
                    if(teams.getmTeamId().equals(mUserId)){
                        userTeamOnly.add(teams);
                        break;
                    }
                }

                boolean isCheckPlayer=false;
                // The full player list is passed only if the user is among the players; otherwise
                // an empty list is passed. For example, players [P, Q] without the user become [].
                for(Profile profile:playerList){
                    if(profile.getId().equals(mUserId)){
                        isCheckPlayer=true;
                    }

                }

                if(isCheckPlayer){

                    tournamentInfoFragment.playerList(playerList,userTeamOnly,mInteractor,context);
                }else{
                    tournamentInfoFragment.playerList(new ArrayList<>(),userTeamOnly,mInteractor,context);
                }

            }else {
                tournamentInfoFragment.playerList(new ArrayList<>(),teamList,mInteractor,context);
            }
        }

    }

    @Override
    public void isEnterTournament(boolean status, Long entries) {
        mView.isEnterTournament(status,entries);
    }

    @Override
    public void onExitTournamentSucess() {
        mView.onExitTournamentSucess();
    }

    @Override
    public void onExitTournamentError(String message) {
        mView.onExitTournamentError(message);
    }

    @Override
    public void onEnterTournamentSucess(){

    }

    @Override
    public void onStartInTournamentError(@NonNull String message,boolean status) {
        mView.showMessage(message,status);
    }

    @Override
    public void startedTournamentCallBackPresent(boolean status) {
        mView.startedTournamentCallBack(status);
    }


    @Override
    public void onEnterTournamentError(String message) {

    }

    @Override
    public void onFollowTournamentError() {

    }

    @Override
    public void onUnfollowTournamentError() {

    }

    @Override
    public void onGetOffer(Offer offer) {
        mView.getTournamentOffer(offer);
    }

    @Override
    public void isfollowUser(boolean status) {

    }

    @Override
    public void onGetOfferError() {

    }

}
