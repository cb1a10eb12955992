/*
 * Presenter for a tournament details screen: it sets the view's tabs and bottom button from the
 * tournament status, forwards follow, enter, exit and start actions to an interactor, and relays
 * the interactor's results back to the view. On construction it reads the user id from shared
 * preferences and requests the team list, and the team that contains the user becomes the profile
 * set used by later validation and start-up. Starting runs from the bottom button through
 * validation and a code popup to startTournamentAfterEnterCode. That method reads any stored
 * fixture for the user from Firebase, then reuses it or builds a new TournamentPlayerDetail with
 * handicaps, players and leaderboard entries. Matchplay handicaps depend on the format and on team
 * membership, both read through StartTournamentFragment.getInstance().
 */
package com.pelvovik.golfHubber.ui.main.tournament.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.MatchplayOrganiserType;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.local.TournamentPlayers;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.ManualPlayers;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.data.remote.TournamentTeams;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.match_play.MatchPlayTypeFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player.AddPlayersFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.tournament.details.enter_tournament.EnterTournamentInfoFragment;
import com.pelvovik.golfHubber.ui.main.tournament.details.start.StartTournamentContract;
import com.pelvovik.golfHubber.ui.main.tournament.details.start.StartTournamentFragment;
import com.pelvovik.golfHubber.ui.main.tournament.details.start.StartTournamentPresenter;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ScorecardUtil;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * One object serves three roles: presenter for the view, the interactor's callback target (the
 * constructor passes this), and the StartTournamentFragment callback set in addFragmentStart.
 */
public class TournamentDetailsPresenter implements TournamentDetailsContract.Presenter,
        TournamentDetailsContract.Interactor.Callbacks,
        StartTournamentFragment.Callback {

    public static final String TAG = "TournamentDetailsPresenter";

    private Context mContext;
    TournamentDetailsContract.View mView;
    private TournamentDetailsContract.Interactor mInteractor;
    private TournamentDetailsContract.Interactor.Callbacks mCallbacks;

    private StartTournamentPresenter mStartTournamentPresenter;
    /**
     * Tournament given at construction; its status is read again on every bottom-button click, so
     * the click handling follows the status held in this object.
     */
    private Tournament mTournament;
    private ProfilesCache mProfileCache;
    private String mUserId;
    private TournamentPlayers mTournamentPlayers;
    /**
     * Fixture read in startTournamentAfterEnterCode; it is null when none is stored, and
     * createLeaderboardPlayers reads this field to choose where leaderboard keys come from.
     */
    private TournamentPlayerDetail playerDetail;
    StartTournamentFragment mStartTournamentFragment;
    /**
     * Matchplay split filled by setMatchPlayHandi: players in a pair whose getLeftTeam() is true
     * go to red, the rest to blue.
     */
    List<Profile> profilesRed, profilesBlue;
    public StartTournamentContract.Presenter mStartTournamentFragmentPresenter;
    /**
     * Final per-player handicaps written onto the TournamentPlayerDetail; each start path rebuilds
     * it before player.setHandicaps is called.
     */
    Map<String, Double> handicapsPercentageMap;
    /**
     * Profiles of the user's team, replaced by onGetTournamentTeamList or setAllUserProfile; it
     * starts empty, so size checks made before any fetch see zero players.
     */
    private Set<Profile> profiles = new HashSet<>();
    /**
     * Avatar of the team's profile in pro-am tournaments, set from profile-cache callbacks and
     * passed to startInTournament.
     */
    String proTeamImg = null;


    /**
     * Wires the profile cache and an interactor that reports back to this presenter, then sets up
     * the view and asks for the entered team list.
     */
    public TournamentDetailsPresenter(Context mContext,TournamentDetailsContract.View mView,Tournament tm) {
        this.mContext = mContext;
        this.mView = mView;
        mProfileCache = ProfilesCache.getInstance(mContext);
        mInteractor = new TournamentDetailsInteractor(mContext,this);
        this.mTournament = tm;
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext,
                "user_id");
        // The user id and tournament must be assigned before this call, because the status switch
        // and the team fetch both read them.
        initViewDependingOnStatus();

        // A failure while requesting the team list is swallowed, so the screen still opens with an
        // empty profile set.
        try{
            getEteredTournamentTeamList();
        }catch (Exception e){
        }

    }

    private void getEteredTournamentPlayerList(){
        mInteractor.fetchEnteredUserTournamentList(mTournament.getId());
    }
    private void getEteredTournamentTeamList(){
        mInteractor.fetchEnteredTournamentTeamList(mTournament.getId());
    }
    /**
     * Chooses tabs, the info fragment and the bottom button for each status. ACTIVE_FOR_START adds
     * no fragment here, and statuses missing from the switch leave only the common view.
     */
    private void initViewDependingOnStatus(){
        mView.initCommonView();
        switch (mTournament.getTournamentStatus()){
            case ACTIVE_FOR_SIGNUP:
                mView.setTabLayoutVisibility(true);
                addFragmentInfo(false);
                mView.setBottomButtonVisibility(true);
                mView.setBottomButtonName(mContext.getString(R.string.tournament_enter_btn_bottom_text));
                break;
            case ACTIVE_FOR_START:
                mView.setTabLayoutVisibility(true);
                mView.setBottomButtonVisibility(true);
                // The start label is used when the tournament has both an offer id and an offer
                // owner, or when it has an organiser type other than public team entry. Otherwise,
                // including a null organiser type, the button reads as adding players.
                if(mTournament.getOfferId()!=null && mTournament.getOfferOwnerId()!=null) {
                    mView.setBottomButtonName(mContext.getString(R.string.tournament_start_btn_bottom_text));
                }else if(mTournament.getOrganizerType()!=null
                        && mTournament.getOrganizerType().intValue()
                        !=MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType()){
                    mView.setBottomButtonName(mContext.getString(R.string.tournament_start_btn_bottom_text));
                }else{
                    mView.setBottomButtonName(mContext.getString(R.string.addPlayersS));
                }
                break;
            // Pending, closed and finished tournaments show only the info fragment, with tabs and
            // bottom button hidden, so onBottomButtonClick cannot be reached from this layout.
            case PENDING:
            case CLOSED:
            case FINISHED:
                mView.setTabLayoutVisibility(false);
                addFragmentInfo(false);
                mView.setBottomButtonVisibility(false);
                break;
        }
    }

    /**
     * Adds the info tab with the tournament parcelled under "bundleTournament" and the detail-info
     * flag set to true; isChecked is passed straight through to the view's pager.
     */
    private void addFragmentInfo(boolean isChecked) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundleTournament", mTournament);
        bundle.putBoolean("FOR_TOURNAMENT_DETAIL_INFO",true);

        try {
            EnterTournamentInfoFragment enterTournamentInfoFragment =  new EnterTournamentInfoFragment();
            enterTournamentInfoFragment.setArguments(null);
            enterTournamentInfoFragment.setArguments(bundle);
            enterTournamentInfoFragment.setArguments(bundle);
            mView.addFragmentToVP(enterTournamentInfoFragment,mContext.getString(R.string.tournament_tab_info_small),isChecked);
        }catch (IllegalStateException ignored){
            // Fall back to a fragment without arguments
            EnterTournamentInfoFragment enterTournamentInfoFragment = new EnterTournamentInfoFragment();
            mView.addFragmentToVP(enterTournamentInfoFragment,mContext.getString(R.string.tournament_tab_info_small),isChecked);
        }
    }

    /**
     * Adds the start tab using the StartTournamentFragment instance, registering this presenter as
     * its callback before the fragment goes into the pager.
     */
    private void addFragmentStart() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundleTournament", mTournament);
        mStartTournamentFragment = StartTournamentFragment.getInstance();
        mStartTournamentFragment.setCallback(this);
        mStartTournamentFragment.setTournament(mTournament);
        mView.addFragmentToVP(mStartTournamentFragment,mContext.getString(R.string.tournament_tab_start_small),false);
        // This reference may be null if the fragment has not created its presenter yet;
        // onGetTournamentSelfUserTeam reads it again when that happens.
        mStartTournamentFragmentPresenter = mStartTournamentFragment.mPresenter;
    }
    @Override
    public void subscribe() {

    }

    /**
     * Detaches the interactor's listeners; removeListeners below does the same thing.
     */
    @Override
    public void unsubscribe() {
        mInteractor.removeListeners();
    }

    @Override
    public void followTournament(String tournamnetID, String userId) {
        mInteractor.followTournament(tournamnetID, userId);
    }


    @Override
    public void unfollowTournament(String tournamnetID, String userId) {
        mInteractor.unfollowTournament(tournamnetID, userId);
    }

    @Override
    public void getFollowingInfo(String tid, String uid) {
        mInteractor.getFollowingInfo(tid, uid);
    }

    /**
     * ACTIVE_FOR_START goes through validation and the code popup, and ACTIVE_FOR_SIGNUP enters
     * the tournament at once; any other status does nothing.
     */
    @Override
    public void onBottomButtonClick(int finalCode) {
        if(mTournament.getTournamentStatus() == Tournament.TournamentStatus.ACTIVE_FOR_START){
            startTournamentClicked(finalCode);
        } else if(mTournament.getTournamentStatus() == Tournament.TournamentStatus.ACTIVE_FOR_SIGNUP){
            mInteractor.enterTournament(mTournament.getId());
        }

    }

    @Override
    public void exitTournament() {
        mInteractor.exitTournament(mTournament.getId());
    }

    @Override
    public void removeListeners() {
        mInteractor.removeListeners();
    }

    @Override
    public void setAllUserProfile(Set<Profile> profiles) {
        this.profiles=profiles;
    }

    @Override
    public void onFollowTournamentError() {

    }

    @Override
    public void onUnfollowTournamentError() {

    }

    @Override
    public void onGetFollowingInfo(boolean isFollowing) {
        mView.setToolbar(isFollowing);
    }

    /**
     * After a successful start, opens the scorecard for this tournament with status GOING, then
     * pops two fragment back-stack entries. The context must be a HomeActivity, or the casts below
     * throw.
     */
    @Override
    public void onStartInTournamentSuccess() {
        Intent intent = new Intent(mContext, ScorecardActivity.class);
        intent.putExtra("bundle_tournament_id", mTournament.getId());
        intent.putExtra("bundle_tournament_participation_status",
                Tournament.ParticipationStatus.GOING.getValue());
        mContext.startActivity(intent);
        ((HomeActivity)mContext).getSupportFragmentManager().popBackStack();
        ((HomeActivity)mContext).getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onStartInTournamentError(String errorMsg, boolean isEnterTournament) {
        mView.showMessage(errorMsg,isEnterTournament);
    }

    /**
     * Entering hides the enter button and the follow button, as a successful entered-list fetch
     * also does.
     */
    @Override
    public void onEnterTournamentSucess() {
        mView.setBottomButtonVisibility(false);
        mView.hideFollowBtn();
    }

    @Override
    public void onEnterTournamentError(String error) {
        mView.showMessage(error, false);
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
    public void onGetEnteredUserInTournament(ArrayList<ProfileUser> list, ArrayList<TournamentTeams> tournamentTeams) {

    }

    @Override
    public void onfetchEnteredUserTournamentListSucess() {
        mView.setBottomButtonVisibility(false);
        mView.hideFollowBtn();
    }

    @Override
    public void onfetchEnteredUserTournamentListError(String error) {
        mView.showMessage(error, false);
    }

    /**
     * Finds the team whose players map holds the current user and copies that team's user list
     * into profiles. The break only leaves the inner loop, so if the user is in several teams the
     * last one wins. The view always gets the full list.
     */
    @Override
    public void onGetTournamentTeamList(ArrayList<TournamentTeams> list) {
        for(TournamentTeams teams : list){
            Iterator<String> idsIterator = teams.getPlayers().keySet().iterator();
            while(idsIterator.hasNext()){
                String id = idsIterator.next();
                // Ids are compared with equals, so a null mUserId never matches and profiles stays
                // unchanged.
                if(id.equals(mUserId)){
                    profiles=new HashSet<>(teams.getmUserList());
                    break;
                }
            }
        }
        mView.onGetTournamentTeamList(list);
    }

    @Override
    public void isfollowUser(boolean following) {

    }

    @Override
    public void getTournamentSelfUserTeamP(ArrayList playerList, int startHole) {
        //Not in use here
    }

    /**
     * Feeds every profile of the user's own team into the start presenter as a non-removable
     * player, then forwards all data to the view. Each step has its own catch, so one bad profile
     * does not block the rest or the view call.
     */
    @Override
    public void onGetTournamentSelfUserTeam(ArrayList<Profile> list, int startHole, Map<String, String> mTeamDetail, Map<String, Boolean> players, Map<String, ManualPlayers> manual_players, Map<String, Object> manual_handicaps) {
        try{
            for (int i = 0;i<list.size();i++) {
                try{
                    // Reads the start fragment's presenter on demand; if mStartTournamentFragment
                    // is null the exception is swallowed and each setPlayer below fails quietly.
                    if (mStartTournamentFragmentPresenter == null) {
                        mStartTournamentFragmentPresenter = mStartTournamentFragment.mPresenter;
                    }
                }catch (Exception ex){}
                try{
                    Profile pr = list.get(i);
                    // Manual players are passed as fresh copies whose current and original
                    // handicap are both the current value, so later handicap edits do not touch
                    // the profiles in the list.
                    if (pr instanceof ProfileManual) {
                        ProfileManual prM = new ProfileManual();
                        prM.setType(pr.getType());
                        prM.setFollowersCount(pr.getFollowersCount());
                        prM.setId(pr.getId());
                        prM.setPro(((ProfileManual) pr).getIsPro());
                        prM.setName(((ProfileManual) pr).getName());
                        prM.setHandicap(((ProfileManual) pr).getHandicap().floatValue());
                        prM.setHandicapOriginal(((ProfileManual) pr).getHandicap().floatValue());
                        mStartTournamentFragmentPresenter.setPlayer(prM, false);
                    } else {
                        mStartTournamentFragmentPresenter.setPlayer(pr, false);
                    }
                }catch (Exception ex2){}
            }
        }catch (Exception exx){
        }
        // Runs even when every setPlayer call failed, so the view always gets the team data.
        try{
            mView.getTournamentSelfUserTeamC(list,startHole,mTeamDetail,players,manual_players,manual_handicaps);
        }catch (Exception ex3){}
    }

    @Override
    public void startedTournamentCallBackPresent(boolean isStarted) {
        mView.startedTournamentCallBack(isStarted);
    }

    /**
     * Matchplay tournaments first open the matchplay type picker, and other types go straight to
     * adding players. Both fragments report to the StartTournamentFragment instance and are added
     * under AddPlayersFragment.TAG.
     */
    @Override
    public void addUserClick() {
        if(mTournament.getType()==ScorecardType.MATCHPLAY.getValue()){
            String tag = AddPlayersFragment.TAG;
            MatchPlayTypeFragment mMatchPlayFragment = MatchPlayTypeFragment.newInstance();
            mMatchPlayFragment.setTournament(mTournament);
            mMatchPlayFragment.setmCallback(StartTournamentFragment.getInstance());
            FragmentFlowUtils.addFragment(((HomeActivity) mContext).getSupportFragmentManager(), mMatchPlayFragment, tag);
        }else{
            String tag = AddPlayersFragment.TAG;
            AddPlayersFragment mFragment = AddPlayersFragment.getInstance();
            mFragment.setmCallback(StartTournamentFragment.getInstance());
            FragmentFlowUtils.addFragment(((HomeActivity) mContext).getSupportFragmentManager(), mFragment, tag);
        }
    }

    @Override
    public void revertToolbar() {
        mView.revertToolbar();
    }

    public void getTournamentFixture(String uid) {

    }

    /**
     * The code popup opens only after the team passes validation; the popup's result leads to
     * startTournamentAfterEnterCode.
     */
    private void startTournamentClicked(int finalCode) {
        if (!isCorrectDataForStartTournament()) {
            return;
        }
        mView.showStartTournamentCodePopUp("",finalCode);
    }

    /**
     * Reads the user's fixture once and then starts the tournament through the interactor, reusing
     * a stored fixture or building a new one from the current profiles. Errors from the read are
     * shown as messages.
     */
    @Override
    public void startTournamentAfterEnterCode(Map<String, String> mTeamDetail, boolean mMatchPlayingType, Map<String, Boolean> players, Map<String, ManualPlayers> manual_players, Map<String, Object> manual_handicaps,int finalCode,int startHole) {
        DatabaseReference mDatabaseRef = FirebaseDatabase.getInstance().getReference();

        // The fixture path is keyed by tournament id and then user id, so each user has at most
        // one stored entry per tournament.
        mDatabaseRef.child("tournament-fixtures").child(mTournament.getId()).child(mUserId)
                .addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    // getValue returns null when nothing is stored at the path, which clears
                    // playerDetail and sends the code down the new-fixture branch.
                    if(dataSnapshot!=null) {
                        playerDetail = dataSnapshot.getValue(TournamentPlayerDetail.class);
                    }
                    if(playerDetail!=null){
                        playerDetail.setStartHole(startHole);
                        playerDetail.setEnterStatus(false);
                        // A stored fixture keeps its players and matchplay teams; only the start
                        // hole and enter status change, and leaderboard keys come from its players
                        // map.
                        mInteractor.startInTournament(mTournament, playerDetail, createLeaderboardPlayers(mMatchPlayingType, playerDetail.getMatchPlayTeam()),mTeamDetail,mMatchPlayingType,players,manual_players,manual_handicaps,finalCode,proTeamImg);
                    }else {
                        // Java evaluates arguments left to right, so the new detail is built
                        // before the leaderboard. playerDetail stays null here, so leaderboard
                        // keys come from profiles. proTeamImg is read at call time and holds
                        // whatever the cache callbacks have set by then.
                        mInteractor.startInTournament(mTournament, createTournamentPlayer(mMatchPlayingType),
                                createLeaderboardPlayers(mMatchPlayingType, null), mTeamDetail,mMatchPlayingType,players,manual_players,manual_handicaps,finalCode,proTeamImg);
                    }
                }catch (Exception e){
                    // Any failure while building or starting is printed and shown to the user,
                    // and the start call is not made.
                    e.printStackTrace();
                    mView.showMessage(e.getMessage() != null ? e.getMessage() : e.toString(), false);
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                mView.showMessage(databaseError.getMessage(), false);
            }
        });


    }

    @Override
    public void startedTournament(String tournamnetID, String uId) {
        mInteractor.startedTournamentInteractor(tournamnetID, uId);
    }

    /**
     * Checks team size and pro presence by team-play type. Any failing case shows a message and
     * returns false, and types without a rule pass.
     */
    private boolean isCorrectDataForStartTournament() {
        int size = profiles.size();
        // The play type comes from both the teamPlay number and the pro-am flag, so the same size
        // can pass or fail depending on pro-am.
        switch (ScorecardBase.TeamPlayType.getTeamPlayType(mTournament.getTeamPlay().intValue(),
                mTournament.getProAm())){
            case SOLO:
                if(mTournament.getType()==ScorecardType.MATCHPLAY.getValue()){
                    return  isCorrectMatchplayTeamSize(size);
                }
                break;
            case TEAM_PRO_AM:
                // Example: with scoreTeamPlay 4 and three profiles, 3 < 4, so the message is built
                // with 4 - 1 = 3 and the start is refused.
                if(size<mTournament.getScoreTeamPlay()){
                    mView.showMessage(mContext.getString(R.string.start_tournament_too_less_players,
                            mTournament.getScoreTeamPlay()-1),false);
                    return false;
                }
                // Pro-am teams also need a pro among the profiles, checked only after the size
                // check passes.
                if(!AppUtils.isProAdded(profiles)){
                    mView.showMessage(mContext.getString
                                    (R.string.start_tournament_pro_player_not_picked),false);
                    return false;
                }
                break;
            case TEAM_NO_PRO_AM:
                if(size<mTournament.getScoreTeamPlay()){
                    mView.showMessage(mContext.getString(R.string.start_tournament_too_less_players,
                            mTournament.getScoreTeamPlay()-1),false);
                    return false;
                }
                break;
        }

        return true;
    }

    /**
     * Singles matchplay needs no size check; every other format needs at least four profiles.
     */
    private boolean isCorrectMatchplayTeamSize(int size) {
        if((long)mTournament.getTeam()==MatchplayFormat.SINGLE.getValue()){
            return true;
        }
        // Example: a doubles match with three profiles fails here, and a message is shown before
        // false is returned.
        if(size>=4){
            return true;
        }else{
            mView.showMessage(mContext.getString(R.string.sc_create_player_error), false);
        }
        return false;
    }


    /**
     * Builds a new fixture from profiles and the StartTournamentFragment state: date, enter
     * status, start hole, current and original handicaps, playing handicaps, team name and player
     * maps.
     */
    private TournamentPlayerDetail createTournamentPlayer(boolean mMatchPlayingType) {

        final TournamentPlayerDetail player = new TournamentPlayerDetail();
        player.setDate(DateTimeUtils.getCurrentTimeFirebaseFormat());
        // Enter status, start hole and the user's own handicap are all read from the fragment
        // instance, so that fragment must hold the user's choices before the start is confirmed.
        player.setEnterStatus(StartTournamentFragment.getInstance().isEnterStatus());
        player.setStartHole(StartTournamentFragment.getInstance().getStartHole());
        Set<Profile> playerHandi = profiles;
        player.setTournamentHandicap(getPlayersHandicap(playerHandi));
        player.setHandicapsOriginal(getPlayersHandicapOriginal(playerHandi));

        // Matchplay reads the teams from the fragment and assumes the list is non-empty;
        // list.get(0) throws on an empty list.
        if(mTournament.isMatchPlay()){
            ArrayList<MatchPlayTeam> list = StartTournamentFragment.getInstance().matchPlayTeamsM();
            // Reversing puts the left team first whenever the first entry is not the left team,
            // for example a [right, left] pair becomes [left, right].
            if(!list.get(0).getLeftTeam()){
                Collections.reverse(list);
            }
            player.setMatchPlayTeam(list);
            // A registered team with unchanged handicaps stores raw handicaps as playing
            // handicaps, with no percentage or matchplay adjustment.
            if(mStartTournamentFragment.isMyTeamRegistered &&!mStartTournamentFragment.isChangeHandi){
                handicapsPercentageMap = new HashMap<>();
                List profileList = new ArrayList<>();
                profileList.addAll(profiles);
                for(Object par : profileList){
                    if(par instanceof ProfileUser){
                        handicapsPercentageMap.put(((Profile) par).getId(),((ProfileUser)par).getHandicap());
                    }else{
                        handicapsPercentageMap.put(((Profile) par).getId(), Double.valueOf(((ProfileManual)par).getHandicap()));
                    }
                }
            }else{
                List profileList = new ArrayList<>(profiles);
                // When handicaps were changed, the user takes the fragment's handicap and every
                // other player goes back to the original. This changes the Profile objects shared
                // with profiles, not copies.
                if(mStartTournamentFragment.isChangeHandi){
                    for(Object pm : profileList){
                        if(pm instanceof ProfileUser){
                            ProfileUser prl = (ProfileUser) pm;
                            if(prl.getId().equals(mUserId)){
                                prl.setHandicap(Double.valueOf(StartTournamentFragment.getInstance().getHandicap()));
                            }else{
                                prl.setHandicap(prl.getHandicapOriginal());
                            }
                        }else{
                            ProfileManual prlM = (ProfileManual)pm;
                            prlM.setHandicap(prlM.getHandicapOriginal());
                        }
                    }
                }
                // Other matchplay cases get format-based handicaps from setMatchPlayHandi.
                setMatchPlayHandi(profileList);
            }

            // Names the fixture after the user's full name, plus the avatar in pro-am; the cast
            // assumes the cached profile is a ProfileUser.
            mProfileCache.getProfile(mUserId, new ProfilesCache.ProfileSingleCallback() {
                @Override
                public void onProfileCached(Profile profile) {
                    player.setName(((ProfileUser)profile).getFullName()+"'s Team");
                    if(mTournament.getProAm()){
                        proTeamImg = profile.getAvatar();
                    }
                }
            });

        }else{
            // Stroke play playing handicap is the handicap times the tournament percentage over
            // 100, cut to one decimal. Example: 12 at 90 percent gives 10.8.
            if(!mTournament.isMatchPlay()){
                handicapsPercentageMap = new TreeMap<>();
                for(String id : getPlayersHandicap(playerHandi).keySet()){
                    Double percent = (getPlayersHandicap(playerHandi).get(id)*mTournament.getHandicap_percentage())/100;
                    //Display only single decimal handicap: 7,71=7,7
                    percent = Double.valueOf(HandicapUtils.displayDecimalHandi(percent));
                    handicapsPercentageMap.put(id,percent);
                }
            }
        }
        // handicapsPercentageMap comes from whichever branch above ran for this start.
        player.setHandicaps(handicapsPercentageMap);
        if(mMatchPlayingType){
            String tName = mUserId;
            // In pro-am team play, the team is named after a pro among the user profiles, the last
            // one if there are several; otherwise after the current user. Manual players are never
            // picked.
            if(mTournament.getProAm()){
                for(Profile pr :playerHandi){
                    if(!(pr instanceof ProfileManual)){
                        if(((ProfileUser)pr).getIsPro()){
                            tName = pr.getId();
                        }
                    }
                }
            }
                // This second lookup can replace the name set in the matchplay branch, since both
                // write player.setName.
                mProfileCache.getProfile(tName, new ProfilesCache.ProfileSingleCallback() {
                @Override
                public void onProfileCached(Profile profile) {
                    player.setName(((ProfileUser)profile).getFullName()+"'s Team");
                    if(mTournament.getProAm()){
                        proTeamImg = profile.getAvatar();
                    }
                }
            });
        }
        // Player maps are filled from the same profile set used for handicaps, so every handicap
        // key also appears as a player entry, plus the user id.
        setPlayers(playerHandi,player);

        return player;
    }

    /**
     * Sorts profiles into red and blue by team, then fills handicapsPercentageMap by format.
     * Singles and doubles use per-player handicaps relative to the lowest handicap, and foursomes
     * and greensome use team handicaps.
     */
    private void setMatchPlayHandi(List<Profile> profileList) {
        handicapsPercentageMap = new HashMap<>();
        profilesBlue = new ArrayList<>();
        profilesRed = new ArrayList<>();

        List list = profileList;
        // A profile is added once for each pair whose players map contains its id. Exceptions per
        // profile are swallowed and that profile is left out of both teams.
        for(Object pr : list){
            try{
                for(MatchPlayTeam pair : StartTournamentFragment.getInstance().matchPlayTeamsM()){
                    if(pair.getPlayers().get(((Profile) pr).getId())!=null){
                        if(pair.getLeftTeam()){
                            profilesRed.add((Profile) pr);
                        }else{
                            profilesBlue.add((Profile) pr);
                        }
                    }
                }
            }catch (Exception ex){

            }


        }

        // The tournament's team value is read as a Long and mapped to a format; formats other than
        // the four handled below leave the map empty.
        MatchplayFormat mType = MatchplayFormat.getType(((Long) mTournament.getTeam()).intValue());
        if(mType.getValue()==MatchplayFormat.SINGLE.getValue()){
            //calculate handicaps
            double minHandicap = HandicapUtils.getRoundOfHandi(ScorecardUtil.minHandicap(list));
            for (Object pr : list){
                if(((Profile)pr).getType()==ProfileType.USER.getValue()){
                    ProfileUser prl = (ProfileUser)pr;
                    handicapsPercentageMap.put(prl.getId(),Double.valueOf(HandicapUtils.displayDecimalHandi((prl.getHandicap()-
                            minHandicap)*mTournament.getHandicap_percentage()/100)));
                }else if(((Profile)pr).getType()==ProfileType.MANUAL_USER.getValue()){
                    ProfileManual prl = (ProfileManual)pr;
                    handicapsPercentageMap.put(prl.getId(),Double.valueOf(HandicapUtils.displayDecimalHandi((prl.getHandicap()-minHandicap)*mTournament.getHandicap_percentage()/100)));
                }
            }
        }else if(mType.getValue()==MatchplayFormat.DOUBLES.getValue()){
            //calculate handicaps
            double minHandicap = HandicapUtils.getRoundOfHandi(ScorecardUtil.minHandicap(list));
            // Doubles applies 90 percent of the difference before the tournament percentage.
            // Example: handicaps 8 and 18 at 100 percent give 0.0 and 9.0.
            for (Object pr : list){
                if(((Profile)pr).getType()==ProfileType.USER.getValue()){
                    ProfileUser prl = (ProfileUser)pr;
                    handicapsPercentageMap.put(prl.getId(),Double.valueOf(HandicapUtils.displayDecimalHandi(((prl.getHandicap()-
                            minHandicap)*0.9)*mTournament.getHandicap_percentage()/100)));
                }else if(((Profile)pr).getType()==ProfileType.MANUAL_USER.getValue()){
                    ProfileManual prl = (ProfileManual)pr;
                    handicapsPercentageMap.put(prl.getId(),Double.valueOf(HandicapUtils.displayDecimalHandi(((prl.getHandicap()-minHandicap)*0.9)*mTournament.getHandicap_percentage()/100)));
                }
            }
        }else if(mType.getValue()==MatchplayFormat.FOURSOMES.getValue()){
            //calculate team handicaps of the red and blue team
            int redTeamHandicap = (int) Math.round((getHandicap(profilesRed.get(0)))+
                    (getHandicap(profilesRed.get(1))));
            // Each foursomes team handicap is the rounded sum of its first two players; a team
            // with fewer than two players throws IndexOutOfBoundsException, which is not caught
            // here.
            int blueTeamHandicap = (int) Math.round((getHandicap(profilesBlue.get(0)))+
                    (getHandicap(profilesBlue.get(1))));
            // The two team totals become per-player strokes in setMatchplayPlayer.
            setMatchplayPlayer((redTeamHandicap),blueTeamHandicap);
        }else if(mType.getValue()==MatchplayFormat.GREENSOME.getValue()){
            //calculate handicaps
            setMatchplayPlayer(setHandicap40_60M(profilesRed.get(0), profilesRed.get(1)),setHandicap40_60M(profilesBlue.get(0), profilesBlue.get(1)));
        }
    }


    /**
     * Greensome team handicap: the higher handicap counts 40 percent and the lower 60 percent,
     * then the sum is rounded. Example: 20 and 10 give 8 + 6 = 14.
     */
    private int setHandicap40_60M(Profile p1, Profile p2) {
        double h1 = getHandicap(p1);
        double h2 =  getHandicap(p2);
        double h1Final = 0;
        double h2Final = 0;
        // Equal handicaps take the else branch; the weights are swapped but the rounded result is
        // the same.
        if(h1>h2){
            h1Final = h1 * 0.4;
            h2Final = h2 * 0.6;
        }else{
            h1Final = h1 * 0.6;
            h2Final = h2 * 0.4;
        }
       return (int) Math.round(h1Final+h2Final);
    }
    /**
     * Any type other than USER is cast to ProfileManual, so other profile types throw
     * ClassCastException; the manual value goes through float first.
     */
    private double getHandicap(Profile pr){
        if(pr.getType() == ProfileType.USER.getValue()){
            return ((ProfileUser)pr).getHandicap();
        }else{
            return ((ProfileManual)pr).getHandicap().floatValue();
        }
    }

    /**
     * Only the team with the higher handicap gets strokes: half the difference, rounded, then
     * scaled by the percentage. Equal totals give zero to both teams.
     */
    private void setMatchplayPlayer(int redTeamHandicap,int blueTeamHandicap){
        double redTeamHandicapR = 0;
        double blueTeamHandicapB = 0;
        // Example: red 30 and blue 21 give red (30 - 21) / 2.0 = 4.5 before rounding, and blue
        // players get 0.
        if(redTeamHandicap>blueTeamHandicap){
            redTeamHandicapR = HandicapUtils.getRoundOfHandi((redTeamHandicap-blueTeamHandicap)/2.0);
        }else{
            blueTeamHandicapB = HandicapUtils.getRoundOfHandi((blueTeamHandicap-redTeamHandicap)/2.0);
        }
        for(Profile pm : profilesRed){
            handicapsPercentageMap.put(pm.getId(),Double.valueOf(HandicapUtils.displayDecimalHandi(mTournament.getHandicap_percentage()*redTeamHandicapR/100)));
        }

        for(Profile pm : profilesBlue){
            handicapsPercentageMap.put(pm.getId(),Double.valueOf(HandicapUtils.displayDecimalHandi(mTournament.getHandicap_percentage()*blueTeamHandicapB/100)));
        }
    }

    /**
     * Creates one unfinished leaderboard entry per player, keyed from the stored fixture's players
     * when present, or else from profiles. A matchplay or team entry is added on top.
     */
    private Map<String, Leaderboard> createLeaderboardPlayers(boolean mType, ArrayList<MatchPlayTeam> matchPlayTeams) {

        Map<String, Leaderboard> players = new HashMap<>();
        Set<Profile> list = profiles;

        // Reads the playerDetail field, not a parameter, so the caller must set or clear it before
        // this runs.
        if(playerDetail==null || playerDetail.getPlayers()==null){

            for(Profile prl : list){


                Leaderboard lb = new Leaderboard();
                lb.setFinished(false);
                players.put(prl.getId(), lb);
            }

        }else{

            Set<String> ppl = playerDetail.getPlayers().keySet();
            for (String key : ppl) {
                Leaderboard lb = new Leaderboard();
                lb.setFinished(false);
                players.put(key, lb);
            }
        }


        // The matchplay entry is added only when teams are passed, which happens on the
        // stored-fixture path. Otherwise team play adds a single "team" entry.
        if (mTournament.isMatchPlay() && matchPlayTeams != null) {
            // ScorecardUtil gets its own copy of the list, so the caller's team list is not passed
            // on.
            ArrayList<MatchPlayTeam> mpt = new ArrayList<>(matchPlayTeams);
            Leaderboard matchLeaderboard = ScorecardUtil.createMatchplayLeaderboard(mpt);
            matchLeaderboard.setFinished(false);
            matchLeaderboard.setRightTeamScore(0);
            matchLeaderboard.setRightTeamScore(0);
            players.put("matchPlayLeaderboard", matchLeaderboard);
        } else if (mType) {
            Leaderboard lb = new Leaderboard();
            lb.setFinished(false);
            players.put("team", lb);
        }
        return players;
    }
    /**
     * Maps each USER and MANUAL_USER profile id to its current handicap, skipping other types,
     * then always sets the user's entry from the start fragment.
     */
    private Map<String, Double> getPlayersHandicap(Set<Profile> players) {

        Map<String, Double> players1 = new HashMap<>();
        for (Object  key : players) {
            if(((Profile)key).getType()==ProfileType.USER.getValue()){
                ProfileUser prl = (ProfileUser)key;
                players1.put(prl.getId(), prl.getHandicap());
            }else if(((Profile)key).getType()==ProfileType.MANUAL_USER.getValue()){
                ProfileManual prlM = (ProfileManual)key;
                players1.put(prlM.getId(), Double.valueOf(prlM.getHandicap()));
            }
        }
        // put replaces any value taken from the user's own profile, so the handicap entered on the
        // start screen wins.
        players1.put(mUserId, StartTournamentFragment.getInstance().getHandicap());
        return players1;
    }


    /**
     * Same shape with original handicaps, except the fragment's original handicap is used only
     * when the user's profile is not already in the set.
     */
    private Map<String, Double> getPlayersHandicapOriginal(Set<Profile> players) {

        Map<String, Double> players1 = new HashMap<>();
        for (Object  key : players) {
            if(((Profile)key).getType()==ProfileType.USER.getValue()){
                ProfileUser prl = (ProfileUser)key;
                players1.put(prl.getId(), prl.getHandicapOriginal());
            }else if(((Profile)key).getType()==ProfileType.MANUAL_USER.getValue()){
                ProfileManual prlM = (ProfileManual)key;
                players1.put(prlM.getId(), Double.valueOf(prlM.getHandicapOriginal()));
            }
        }
        if(!players1.containsKey(mUserId)){
            players1.put(mUserId, StartTournamentFragment.getInstance().getHandicapOriginal());
        }

        return players1;
    }

    /**
     * USER profiles and the current user go into the players map as true. Each manual profile is
     * stored separately as a copy holding name, pro flag and both handicaps.
     */
    private void setPlayers(Set<Profile> players, TournamentPlayerDetail player) {

        Map<String, Boolean> playersOld = new HashMap<>();
        Map<String, ProfileManual> playersMan = new HashMap<>();

        // The user is always included, even when profiles is empty or the user's profile is
        // missing from it.
        playersOld.put(mUserId,true);

        for (Object  key : players) {
            if(((Profile)key).getType()==ProfileType.USER.getValue()){
                playersOld.put(((Profile)key).getId(),true);
            }else if(((Profile)key).getType()==ProfileType.MANUAL_USER.getValue()){
                // The copy does not set an id; the manual player's id is kept only as the map key.
                ProfileManual prMOr = new ProfileManual();
                ProfileManual prlM = (ProfileManual)key;
                prMOr.setName(prlM.getName());
                prMOr.setPro(prlM.getIsPro());
                prMOr.setHandicap(prlM.getHandicap().floatValue());
                prMOr.setHandicapOriginal(prlM.getHandicapOriginal().floatValue());
                playersMan.put(((Profile)key).getId(),prMOr);
            }
        }

        player.setPlayers(playersOld);
        player.setManual_players(playersMan);

    }

    /**
     * True only for two or more profiles; an empty or single-profile set fails.
     */
    private boolean checkPlayers(Set<Profile> players) {
        return players.size() > 1;
    }
}
