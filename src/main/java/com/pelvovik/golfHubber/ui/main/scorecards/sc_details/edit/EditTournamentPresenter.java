/*
 * Presenter for editing the players of an existing scorecard or tournament round. It collects a
 * pending player set from the add-player screen and the list adapters, and checks each profile
 * against the play-type rules before the view shows it. On save it builds a leaderboard map keyed
 * by participant id through findLeaderBoard, then hands that map, the player set and the leftover
 * leaderboards to the interactor. Results come back through the interactor callbacks, which
 * forward to the view. For multi-round tournaments it also writes adjusted totals for removed
 * players straight to Firebase.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.edit;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.adapters.holder.CreateScorecardMatchplayHolder;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.adapters.holder.CreateScorecardStalbleTeamHolder;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player.AddPlayerContract;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player.AddPlayersFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop.adapters.PlayersNewAdapter;
import com.pelvovik.golfHubber.ui.main.tournament.adapter.PlayersNewAdapterTournament;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Serves as the callback target for several adapters and holders, the add-player fragment and the
 * interactor. All of them read and change the same mPlayersSet.
 */
public class EditTournamentPresenter implements EditTournamentContract.Presenter,
        PlayersNewAdapter.PlayerCallback, PlayersNewAdapterTournament.PlayerCallback,
        CreateScorecardMatchplayHolder.PlayerCallback, EditTournamentContract.Interactor.Callbacks,
        CreateScorecardStalbleTeamHolder.PlayerCallback, AddPlayerContract.AddPlayerCallback {

    public static final String TAG = "EditTournamentPresenter";

    EditTournamentContract.View mView;
    EditTournamentContract.Interactor mInteractor;
    ScorecardBase mTournamentScorecard;
    private Context mContext;
    private ScorecardActivity mScorecardActivity;
    private ProfileUser mUser;
    private String mUserId;

    /**
     * Stored by addNewPlayer(int) and read back through selectedPosition(), so the view can tell
     * which slot the add-player flow was opened for.
     */
    public int selectedPosition;
    /**
     * Set only by changeHandicapUsers and passed to the round edits. It stays null until that
     * call; the match play and stable team edits pass null instead.
     */
    ArrayList<Profile> profilesChangeHandi;
    /**
     * Rebuilt on every findLeaderBoard call. It holds the existing leaderboards whose participant
     * did not get a key in the new map. Callers pass it to the interactor right after that call.
     */
    List<Leaderboard> leaderboardListTemp;

    /**
     * Starts as a TreeSet, so duplicates and ordering follow Profile's compareTo. clearPlayers
     * replaces it with a HashSet, and membership then follows equals and hashCode instead.
     */
    private Set<Profile> mPlayersSet;
    /**
     * Profiles removed during this edit. Nothing shown here clears it. removeMultiRoundPlayer
     * skips any entry that was added back to mPlayersSet.
     */
    private Set<Profile> removeplayer;

    public EditTournamentPresenter(Context context,
                                   EditTournamentContract.View view,
                                   ScorecardBase scorecard) {
        mContext = context;
        mView = view;
        // The context must be a ScorecardActivity, or this cast throws ClassCastException.
        mScorecardActivity = ((ScorecardActivity) context);
        mTournamentScorecard = scorecard;
        mInteractor = new EditTournamentInteractor(context, this);
        mUserId = SharedPreferencesUtils.getStringFromPreferences(context, "user_id");
        // mUser is assigned only when the cache callback runs. The pro-am checks in checkPlayer
        // and isCorrectDataForStartTournament dereference it.
        ProfilesCache.getInstance(context).getProfile(mUserId, profile -> mUser = (ProfileUser) profile);
        mPlayersSet = new TreeSet<>();
        removeplayer = new TreeSet<>();

        // Registers this presenter with the view, so the view can call back into it.
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // do nothing
    }

    @Override
    public void unsubscribe() {
        // do nothing
    }

    @Override
    public void removePlayer(Profile profile) {
        // The removed profile is recorded so multi-round totals can be corrected on save. The add
        // button is re-enabled because the count dropped below any cap.
        mPlayersSet.remove(profile);
        removeplayer.add(profile);
        mView.enableAddPlayerBtn(true);
    }

    @Override
    public void removePlayerPosition(Profile profile, int position) {
        // Does the same as removePlayer(Profile).
        mPlayersSet.remove(profile);
        removeplayer.add(profile);
        mView.enableAddPlayerBtn(true);
    }

    @Override
    public void addNewPlayer(int selectedPosition) {
        // The fragment calls back into this presenter through AddPlayerContract.AddPlayerCallback
        // with the chosen profile.
        this.selectedPosition = selectedPosition;
        AddPlayersFragment fragment = AddPlayersFragment.getInstance();
        fragment.setmCallback(this);
        FragmentFlowUtils.addFragment(mScorecardActivity.getSupportFragmentManager(),
                fragment, AddPlayersFragment.TAG);
    }

    @Override
    public void changeHandicapUsers(ArrayList<Profile> profiles) {
        this.profilesChangeHandi = profiles;
    }

    @Override
    public void addNewPlayer(Profile profile) {
        // Match play adds the profile with no validation and no view update. Other types validate
        // and skip duplicates, show the player, then apply the cap. With teams and 4 players per
        // team, the button is disabled once the set holds 3 (3 + 1 >= 4). Without teams it is
        // disabled when the set reaches 3 (size > 2).
        if(mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
            mPlayersSet.add(profile);
        } else {
            if(checkPlayer(profile) && !mPlayersSet.contains(profile)) {
                mView.addPlayerToList(profile);
                mPlayersSet.add(profile);
                if(mScorecardActivity.isTournamentTeamCount > 0) {
                    if (mPlayersSet.size() + 1 >= mScorecardActivity.mTournament.getPlayerPerTeam()) {
                        mView.enableAddPlayerBtn(false);
                    }
                } else {
                    if (mPlayersSet.size() > 2) {
                        mView.enableAddPlayerBtn(false);
                    }
                }
            }
        }
    }

    @Override
    public void addPlayer(Profile profile) {
        // Applies the same add, validation and cap logic as addNewPlayer(Profile).
        if(mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
            mPlayersSet.add(profile);
        } else {
            if(checkPlayer(profile) && !mPlayersSet.contains(profile)) {
                mView.addPlayerToList(profile);
                mPlayersSet.add(profile);
                if(mScorecardActivity.isTournamentTeamCount > 0) {
                    if (mPlayersSet.size() + 1 >= mScorecardActivity.mTournament.getPlayerPerTeam()) {
                        mView.enableAddPlayerBtn(false);
                    }
                } else {
                    if (mPlayersSet.size() > 2) {
                        mView.enableAddPlayerBtn(false);
                    }
                }
            }
        }
    }

    @Override
    public void addPlayers(Set<Profile> profiles) {
        // Adds in bulk with no checkPlayer validation, no view update and no cap check.
        mPlayersSet.addAll(profiles);
    }

    @Override
    public void setPlayer(Profile profile) {
        // Applies the same add, validation and cap logic as addNewPlayer(Profile).
        if(mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
            mPlayersSet.add(profile);
        } else {
            if(checkPlayer(profile) && !mPlayersSet.contains(profile)) {
                mView.addPlayerToList(profile);
                mPlayersSet.add(profile);

                if(mScorecardActivity.isTournamentTeamCount > 0) {
                    if (mPlayersSet.size() + 1 >= mScorecardActivity.mTournament.getPlayerPerTeam()) {
                        mView.enableAddPlayerBtn(false);
                    }
                } else {
                    if (mPlayersSet.size() > 2) {
                        mView.enableAddPlayerBtn(false);
                    }
                }
            }
        }
    }

    @Override
    public void setScoreCard(ScorecardBase scorecardBase) {
        // Replaces the target that editRound, editMatchPlay and editStableTeam send to the
        // interactor. editRound and editMatchPlay use it in their instanceof branching.
        mTournamentScorecard = scorecardBase;
    }

    @Override
    public int selectedPosition() {
        return selectedPosition;
    }

    @Override
    public Set<Profile> getAllPlayers() {
        // Returns the field itself, so callers that change the returned set change the presenter's
        // pending players.
        return mPlayersSet;
    }

    @Override
    public void clearPlayers() {
        mPlayersSet = new HashSet<>();
    }

    /**
     * Placeholder entry, marked unfinished, for a participant who has no stored leaderboard yet.
     */
    public Leaderboard getEmptyLeaderboard() {
        Leaderboard leaderboard = new Leaderboard();
        leaderboard.setFinished(false);
        return leaderboard;
    }

    /**
     * Builds a raw map. Participant ids map to Leaderboard objects, and the keys "team",
     * "matchPlayLeaderboard" and "teamLeaderboard" hold values copied from the current user's
     * stored leaderboard entry when the play type calls for them. It also reports, through the
     * static isChangeUserList flag, whether any player got a new entry or lost an old one.
     */
    private Map<String, Leaderboard> findLeaderBoard(Set<Profile> playersSet, int roundNumber) {
        // Reset first, so the flag is true afterwards only if this call found a change.
        EditTournamentFragment.isChangeUserList = false;
        List<Leaderboard> playersLeaderboard = mScorecardActivity.getTournamentScorecard().getAllParticipantLeaderboard();
        leaderboardListTemp = new ArrayList<>();
        // Raw map: team and match play entries are stored alongside the participant leaderboards
        Map leaderboards = new HashMap<>();
        // The current user always gets a key. This placeholder is replaced below if a stored
        // leaderboard exists for them.
        leaderboards.put(mUserId, getEmptyLeaderboard());

        for(Leaderboard leaderboard : playersLeaderboard){
            // These fields are cleared on the objects of the returned list in place, not on
            // copies.
            leaderboard.setParticipantName(null);
            leaderboard.setNettoSumHide(null);
            leaderboard.setOpenedSummaryOnLeaderboard(null);
            if(mUserId.equalsIgnoreCase(leaderboard.getParticipant().getId())) {
                leaderboards.put(mUserId, leaderboard);
            }
        }

        if(mScorecardActivity.isTournamentTeamCount > 0) {
            // Reads the user's stored entry as a map. If the user has no entry there,
            // participantleaderboard is null and the next line throws.
            Map participantleaderboard = (Map) mScorecardActivity.getTournamentScorecard().getLeaderboard().get(mUserId);
            leaderboards.put("team", participantleaderboard.get("team"));
        }

        if(mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
            Map participantleaderboard = (Map) mScorecardActivity.getTournamentScorecard().getLeaderboard().get(mUserId);
            leaderboards.put("matchPlayLeaderboard", participantleaderboard.get("matchPlayLeaderboard"));
        } else if(mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue()){
            // The null check guards the comparisons that follow, which would fail on a null format
            // type.
            if(mScorecardActivity.getTournamentScorecard().getFormatType() != null
                    && (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue()
                        || mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue())){
                Map participantleaderboard = (Map) mScorecardActivity.getTournamentScorecard().getLeaderboard().get(mUserId);
                leaderboards.put("teamLeaderboard", participantleaderboard.get("teamLeaderboard"));
            }
        }


        if (playersSet.size() > 0) {
            for (Profile profile : playersSet) {
                // Each selected player reuses a matching stored leaderboard when one exists; ids
                // are compared ignoring case.
                boolean foundInePlayersLeaderBoard = false;
                for (Leaderboard playerLeaderborder : playersLeaderboard) {
                    if (profile.getId().equalsIgnoreCase(playerLeaderborder.getParticipant().getId())) {
                        playerLeaderborder.setParticipantName(null);
                        playerLeaderborder.setOpenedSummaryOnLeaderboard(null);
                        playerLeaderborder.setNettoSumHide(null);
                        leaderboards.put(profile.getId(), playerLeaderborder);
                        foundInePlayersLeaderBoard = true;
                    }
                }
                // A player with no stored leaderboard gets a placeholder only while the round has
                // not started. For a tournament that means the user's hole number is null.
                // Otherwise it means the first stored leaderboard's hole number is null, and an
                // empty list throws there. After play has begun, such a player gets no key at all.
                if (mScorecardActivity.isTournament() && ((Leaderboard) leaderboards.get(mUserId)).getHoleNumber() == null && !foundInePlayersLeaderBoard) {
                    EditTournamentFragment.isChangeUserList = true;
                    leaderboards.put(profile.getId(), getEmptyLeaderboard());
                } else if (!mScorecardActivity.isTournament() && playersLeaderboard.get(0).getHoleNumber() == null && !foundInePlayersLeaderBoard) {
                    EditTournamentFragment.isChangeUserList = true;
                    leaderboards.put(profile.getId(), getEmptyLeaderboard());
                }
            }
        }

        // Stored leaderboards whose participant has no key here are collected as dropped, and the
        // change flag is raised.
        for(Leaderboard leaderboard : playersLeaderboard){
            if(!leaderboards.containsKey(leaderboard.getParticipant().getId())){
                EditTournamentFragment.isChangeUserList = true;
                leaderboardListTemp.add(leaderboard);
            }
        }

        return leaderboards;
    }

    @Override
    public void editRound(float handicap, int holesQty, boolean withPenatly, boolean scoreCardContainsResults) {
        // Existing local results are cleared before the edit when the caller says the scorecard
        // already holds results.
        if(mScorecardActivity != null && scoreCardContainsResults) {
            mScorecardActivity.getScorecardAllResult().clear();
        }
        // A plain Scorecard is sent without the start checks. Otherwise the target is treated as a
        // Tournament and must pass isCorrectDataForStartTournament. If it fails, only the progress
        // bar is hidden. Arguments are evaluated left to right, so findLeaderBoard refills
        // leaderboardListTemp before that field is read.
        if( mTournamentScorecard instanceof Scorecard){
            mInteractor.editRoundForScorecard(mTournamentScorecard.getId(),
                    handicap, holesQty, withPenatly,
                    mPlayersSet, scoreCardContainsResults, findLeaderBoard(mPlayersSet, holesQty), leaderboardListTemp, profilesChangeHandi, mTournamentScorecard);
        } else if(isCorrectDataForStartTournament((Tournament) mTournamentScorecard)){
            mInteractor.editRoundForTournament(mTournamentScorecard.getId(),
                    handicap, holesQty, withPenatly,
                    mPlayersSet, scoreCardContainsResults, findLeaderBoard(mPlayersSet, holesQty), leaderboardListTemp, profilesChangeHandi,
                    mScorecardActivity.isTournamentTeamCount, mTournamentScorecard.getHandicap_percentage(), mTournamentScorecard, mScorecardActivity);
            // Runs after the interactor call has been issued and uses the removed-players set
            // gathered during this edit.
            if(mScorecardActivity.isMultiRound()){
                removeMultiRoundPlayer();
            }
        }else {
            mScorecardActivity.setProgressbarVisibility(false);
        }
    }
    /**
     * For each removed player not added back, subtracts this tournament's nettoSum from their
     * multi-round total. If the multi-round total is 30 and this round's is 12, then 18 is written
     * to nettoSum and multiRoundNettoSum, holeNumber is cleared and finished is set to false. A
     * result of 0 deletes the player's node; this also happens when no multi-round total exists,
     * because newValue then stays 0.
     */
    private void removeMultiRoundPlayer() {
        if(removeplayer != null && removeplayer.size() > 0) {
            DatabaseReference rootRef = FirebaseDatabase.getInstance().getReference();
            Map<String, Object> taskMap = new HashMap<>();

            for (Profile profile : removeplayer) {
                if (mPlayersSet.contains(profile)) {
                    continue;
                }
                String profileId = profile.getId();
                Integer nettoSum = 0;
                Integer newValue = 0;
                // Every step of the lookup is null-checked except tournamentsMap.get itself. The
                // leaderboard is keyed first by the current user's id, then by the profile id.
                if(mScorecardActivity.tournamentsMap.get(mScorecardActivity.mTournament.getId()).getLeaderboard().get(mUserId) != null &&
                        mScorecardActivity.tournamentsMap.get(mScorecardActivity.mTournament.getId()).getLeaderboard().get(mUserId).get(profileId) != null &&
                            mScorecardActivity.tournamentsMap.get(mScorecardActivity.mTournament.getId()).getLeaderboard().get(mUserId).get(profileId).getNettoSum() != null) {
                    nettoSum = mScorecardActivity.tournamentsMap.get(mScorecardActivity.mTournament.getId()).getLeaderboard().get(mUserId).get(profileId).getNettoSum();
                }
                if(mScorecardActivity.multiRound.getLeaderboard() != null &&
                        mScorecardActivity.multiRound.getLeaderboard().get(profileId) != null &&
                        mScorecardActivity.multiRound.getLeaderboard().get(profileId).getMultiRoundNettoSum() != null) {
                  newValue = mScorecardActivity.multiRound.getLeaderboard().get(profileId).getMultiRoundNettoSum() - nettoSum;
                }
                if(newValue == 0){
                    taskMap.put("/multi-round/" + mScorecardActivity.mTournament.getMultiRoundId() + "/leaderboard/" + profileId, null);
                } else {
                    taskMap.put("/multi-round/" + mScorecardActivity.mTournament.getMultiRoundId() + "/leaderboard/" + profileId + "/nettoSum", newValue);
                    taskMap.put("/multi-round/" + mScorecardActivity.mTournament.getMultiRoundId() + "/leaderboard/" + profileId + "/multiRoundNettoSum", newValue);
                    taskMap.put("/multi-round/" + mScorecardActivity.mTournament.getMultiRoundId() + "/leaderboard/" + profileId + "/holeNumber", null);
                    taskMap.put("/multi-round/" + mScorecardActivity.mTournament.getMultiRoundId() + "/leaderboard/" + profileId + "/finished", false);
                }

            }

            // All paths go out in one multi-path update. No completion listener is attached, so
            // failures are not reported here.
            rootRef.updateChildren(taskMap);
        }
    }

    @Override
    public void editMatchPlay(float handicap, int holesQty, boolean withPenatly, boolean scoreCardContainsResults, ArrayList<MatchPlayTeam> matchPlayTeams) {
        // Unlike editRound, no start checks run here, and no handicap-change list is passed.
        if(mScorecardActivity != null && scoreCardContainsResults) {
            mScorecardActivity.getScorecardAllResult().clear();
        }
        if( mTournamentScorecard instanceof Scorecard){
            mInteractor.editRoundForMatchplay(mTournamentScorecard.getId(),
                    handicap, holesQty, withPenatly,
                    mPlayersSet, scoreCardContainsResults, findLeaderBoard(mPlayersSet, holesQty), leaderboardListTemp, null, matchPlayTeams);
        } else {
            mInteractor.editRoundForMatchPlayTournament(mTournamentScorecard.getId(),
                    handicap, holesQty, withPenatly,
                    mPlayersSet, scoreCardContainsResults, findLeaderBoard(mPlayersSet, holesQty), leaderboardListTemp, null, matchPlayTeams);
        }
    }

    @Override
    public void editStableTeam(float handicap, int holesQty, boolean withPenatly, boolean scoreCardContainsResults, ArrayList<MatchPlayTeam> matchPlayTeams, ScorecardBase mTournament) {
        // Always takes the stable team path, with no Scorecard or Tournament branching. The id
        // comes from mTournamentScorecard, while the caller's mTournament is passed as the
        // scorecard object.
        mInteractor.editRoundForStableTeam(mTournamentScorecard.getId(),
                handicap, holesQty, withPenatly,
                mPlayersSet, scoreCardContainsResults, findLeaderBoard(mPlayersSet, holesQty), leaderboardListTemp, null, matchPlayTeams, mTournament);
    }

    @Override
    public void changeManualPhoto(Bitmap resizeImage, String profileId) {
        // The upload result comes back through onUploadManualImage.
        mInteractor.changeManualPhoto(resizeImage, profileId);
    }

    /**
     * Team play types need at least getScoreTeamPlay() - 1 profiles in the pending set. With a
     * team score of 4, 3 players are required. Pro-am also needs a pro in the set unless the
     * current user is a pro. Any other play type passes.
     */
    private boolean isCorrectDataForStartTournament(Tournament tournament) {
        int settedPlayersQty = mPlayersSet.size();

        switch (ScorecardBase.TeamPlayType.getTeamPlayType(tournament.getTeamPlay(), tournament.getProAm())) {
            case TEAM_NO_PRO_AM:
                if (settedPlayersQty < tournament.getScoreTeamPlay() - 1) {
                    mView.showMessage(mContext.getString(R.string.start_tournament_too_less_players,
                            tournament.getScoreTeamPlay() - 1));
                    return false;
                }
                break;
            case TEAM_PRO_AM:
                if (settedPlayersQty < tournament.getScoreTeamPlay() - 1) {
                    mView.showMessage(mContext.getString(R.string.start_tournament_too_less_players,
                            tournament.getScoreTeamPlay() - 1));
                    return false;
                }
                if (!isProAdded()) {
                    if(!mUser.isPro()) {
                    mView.showMessage(mContext.getString(R.string.start_tournament_pro_player_not_picked));
                    return false;
                    }
                }
                break;
        }
        return true;
    }

    /**
     * For a plain Scorecard only the duplicate check against the view's participants applies. For
     * a tournament, SOLO checks duplicates and TEAM_PRO_AM enforces exactly one pro, counting the
     * current user. Any other play type accepts the profile without checks.
     */
    private boolean checkPlayer(Profile profile){

        if (mTournamentScorecard instanceof Scorecard) {
            if (isPlayerAddedAlready(profile)) {
                mView.showMessage(mContext.getString(R.string.start_tournament_error_player_is_already_taken));
                return false;
            }
            return true;
        }

        switch (ScorecardBase.TeamPlayType.getTeamPlayType(mTournamentScorecard.getTeamPlay(), mTournamentScorecard.getProAm())) {
            case SOLO:
                if (isPlayerAddedAlready(profile)) {
                    mView.showMessage(mContext.getString(R.string.start_tournament_error_player_is_already_taken));
                    return false;
                }
                break;
            case TEAM_PRO_AM:
                // For a manual profile, a non-pro is refused while no pro is present yet, so the
                // first pick must be a pro. A pro is refused when one is already present.
                if (profile instanceof ProfileManual) {
                    if (!mUser.isPro() && !isProAdded() && !((ProfileManual) profile).getIsPro()) {
                        mView.showMessage(mContext.getString(R.string.start_tournament_pro_player_not_picked));
                        return false;
                    }
                    if (((ProfileManual) profile).getIsPro() && (isProAdded() || mUser.isPro())) {
                        mView.showMessage(mContext.getString(R.string.start_tournament_too_many_pro_players_picked));
                        return false;
                    }
                    return true;
                }
                // Every profile that reaches this point is cast to ProfileUser, so any other
                // subtype would throw here.
                if (profile.getType() != ProfileType.MANUAL_USER.getValue()
                        && ((ProfileUser) profile).getIsPro() && isPlayerAddedAlready(profile)) {
                    mView.showMessage(mContext.getString(R.string.start_tournament_pro_player_is_already_taken));
                    return false;
                }
                if (mUser.isPro() && ((ProfileUser) profile).getIsPro()) {
                    mView.showMessage(mContext.getString(R.string.youAreProS));
                    return false;
                }
                if((((ProfileUser) profile).getIsPro()) && isProAdded()) {
                    mView.showMessage(mContext.getString(R.string.start_tournament_too_many_pro_players_picked));
                    return false;
                }

                // Here the set is checked with AppUtils.isProAdded rather than the local
                // isProAdded.
                if (!AppUtils.isProAdded(mPlayersSet)) {
                    if(!((ProfileUser) profile).isPro() && !mUser.isPro()) {
                        mView.showMessage(mContext.getString(R.string.start_tournament_pro_player_not_picked));
                        return false;
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Checks the participants the view already shows, not the pending set, and compares ids
     * case-sensitively.
     */
    public boolean isPlayerAddedAlready(Profile profile){
        if (mView.getAllParticipants() != null) {
            for (Participant participant : mView.getAllParticipants()) {
                if (participant.getId().equals(profile.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Looks only at the pending set and counts both USER-type profiles and ProfileManual instances
     * flagged as pro. The current user is checked separately by callers.
     */
    private boolean isProAdded(){
        for (Profile profile: mPlayersSet){
            if (profile.getType() == ProfileType.USER.getValue()
                    && ((ProfileUser) profile).getIsPro()) {
                return true;
            }
            if (profile instanceof ProfileManual
                    && ((ProfileManual) profile).getIsPro()) {
                return true;
            }
        }
        return false;
    }

    //region ==================== CALLBACKS ====================

    @Override
    public void onUploadManualImage(String imageUrl) {
        mView.onUploadManualImage(imageUrl);
    }

    @Override
    public void onScorecardUpdated() {
        // The preference flag is stored before the view is notified, so it is already set when the
        // view reacts.
        SharedPreferencesUtils.putBoolean(mContext, "is perform edit team tournament", true);
        mView.onScorecardUpdated();
    }

    @Override
    public void onScorecardUpdateError() {
        mView.onScorecardUpdateError();
    }

    //endregion
}
