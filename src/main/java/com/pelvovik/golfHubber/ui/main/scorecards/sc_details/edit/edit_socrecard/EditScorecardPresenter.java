/*
 * Presenter for editing an existing scorecard or tournament round. It keeps the players chosen on
 * the edit screen in mPlayersSet, which adapters, holders and the add-player screen change through
 * their callbacks, and it turns the add button off once a player limit is reached. When a save is
 * asked for, findLeaderBoard builds a map of leaderboards from the activity's current scorecard
 * and the chosen players. The interactor then receives that map, the players and the list of
 * dropped leaderboards. The interactor reports back through onScorecardUpdated or
 * onScorecardUpdateError, and those results are passed on to the view.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.edit.edit_socrecard;

import android.content.Context;
import android.graphics.Bitmap;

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
import com.pelvovik.golfHubber.data.remote.StableFordTeam;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.PlayersAdapter;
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
 * Player lists, team holders, the add-player screen and the interactor all call into this one
 * object, so every change to players from any of them lands in the same mPlayersSet.
 */
public class EditScorecardPresenter implements EditScorecardContract.Presenter, PlayersAdapter.PlayerCallback, PlayersNewAdapter.PlayerCallback, PlayersNewAdapterTournament.PlayerCallback, CreateScorecardMatchplayHolder.PlayerCallback, EditScorecardContract.Interactor.Callbacks, CreateScorecardStalbleTeamHolder.PlayerCallback, AddPlayerContract.AddPlayerCallback {

    public static final String TAG = "EditScorecardPresenter";
    EditScorecardContract.View mView;
    /**
     * The scorecard or tournament being edited; editRound and editMatchPlay check whether it is a
     * Scorecard to pick between the scorecard and tournament calls on the interactor.
     */
    ScorecardBase mTournamentScorecard;
    EditScorecardContract.Interactor mInteractor;
    /**
     * Written by each findLeaderBoard call with the leaderboards whose participant is no longer
     * among the chosen players, and read right after that call as an interactor argument.
     */
    List<Leaderboard> leaderboardListTemp;
    /**
     * Slot index saved by addNewPlayer(int) before the add-player screen opens, so the slot can be
     * read back through selectedPosition() once a player is picked.
     */
    public int selectedPosition;
    private Context mContext;
    private ScorecardActivity mScorecardActivity;
    private String mUserId;
    /**
     * Starts as a TreeSet, so Profile elements must be Comparable, and contains and remove match
     * by compareTo rather than by equals.
     */
    private Set<Profile> mPlayersSet;
    private ProfileUser mUser;
    /**
     * Collects each player taken off by removePlayerMatch or removePlayerPosition; nothing in this
     * class reads it back.
     */
    private Set<Profile> removeplayer;
    /**
     * Stays null until changeHandicapUsers runs; it is then passed to the interactor only by the
     * scorecard and tournament round edits.
     */
    ArrayList<Profile> profilesChangeHandi;


    public EditScorecardPresenter(Context context, EditScorecardContract.View view, ScorecardBase tournamentScorecard) {
        mContext = context;
        mView = view;
        // The cast means the presenter can only be built with a ScorecardActivity context; any
        // other context throws ClassCastException here.
        mScorecardActivity = (ScorecardActivity) mContext;
        mTournamentScorecard = tournamentScorecard;
        mInteractor = new EditScorecardInteractor(context, this);
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        // mUser is assigned only inside this callback and cast to ProfileUser, so
        // isCorrectDataForStartTournament, which reads mUser, depends on the cache having
        // delivered the current user first.
        ProfilesCache.getInstance(mContext).getProfile(mUserId, user -> mUser = (ProfileUser) user);
        mPlayersSet = new TreeSet<>();
        removeplayer = new TreeSet<>();
        view.setPresenter(this);
    }


    @Override
    public void removePlayer(Profile player) {

    }

    @Override
    public void removePlayerMatch(Profile player) {
        // Taking a player off frees a slot, so the add button is turned back on with no count
        // check.
        mPlayersSet.remove(player);
        removeplayer.add(player);
        mView.enableAddPlayerBtn(true);
    }

    @Override
    public void removePlayerPosition(Profile player, int holeNumber) {
        mPlayersSet.remove(player);
        removeplayer.add(player);
        mView.enableAddPlayerBtn(true);
    }

    @Override
    public void addNewPlayer(int position) {
        selectedPosition = position;
        AddPlayersFragment fragment = AddPlayersFragment.getInstance();
        // Registering this presenter as the callback makes the picked profile come back through
        // the AddPlayerCallback methods below, which apply the same limits as the list callbacks.
        fragment.setmCallback(this);
        FragmentFlowUtils.addFragment(mScorecardActivity.getSupportFragmentManager(), fragment, AddPlayersFragment.TAG);
    }

    @Override
    public void changeHandicapUsers(ArrayList<Profile> profiles) {
        profilesChangeHandi = profiles;
    }

    @Override
    public void addNewPlayer(Profile player) {
        // For matchplay the profile only joins the set: the view is not told, and no limit is
        // applied, because teams are managed by the matchplay holders.
        if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
            mPlayersSet.add(player);
        } else {
            // The contains check keeps a duplicate from being added to the view twice; the view is
            // updated before the set so both hold the same players.
            if (!mPlayersSet.contains(player)) {
                mView.addPlayerToList(player);
                mPlayersSet.add(player);
                // In team tournaments the limit comes from players per team, counting one more
                // than the set holds: with 4 players per team, adding the third player gives 3 + 1
                // = 4, which is at least 4, so the button turns off.
                if (mScorecardActivity.isTournamentTeamCount > 0) {
                    if ((mPlayersSet.size() + 1) >= mScorecardActivity.mTournament.getPlayerPerTeam()) {
                        mView.enableAddPlayerBtn(false);
                    }
                } else {
                    // Without teams the button turns off once the set holds more than two players,
                    // that is, when the third one is added.
                    if (mPlayersSet.size() > 2) {
                        mView.enableAddPlayerBtn(false);
                    }
                }
            }
        }
    }

    @Override
    public void addPlayer(Profile player) {
        // Same rules as addNewPlayer(Profile); the two entry points come from different callback
        // interfaces.
        if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
            mPlayersSet.add(player);
        } else {
            if (!mPlayersSet.contains(player)) {
                mView.addPlayerToList(player);
                mPlayersSet.add(player);
                if (mScorecardActivity.isTournamentTeamCount > 0) {
                    if ((mPlayersSet.size() + 1) >= mScorecardActivity.mTournament.getPlayerPerTeam()) {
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
    public void addPlayers(Set<Profile> players) {
        // Bulk add with no view update, no duplicate handling beyond the set itself, and no limit
        // check, so the add button state is left as it was.
        mPlayersSet.addAll(players);
    }

    @Override
    public void setScoreCard(ScorecardBase type) {
        mTournamentScorecard = type;
    }

    @Override
    public int selectedPosition() {
        return selectedPosition;
    }

    @Override
    public Set<Profile> getAllPlayers() {
        return mPlayersSet;
    }

    @Override
    public void clearPlayers() {
        // Replaces the set instead of clearing it, so anyone still holding the set returned by
        // getAllPlayers keeps the old players, and later iteration follows hash order, not sort
        // order.
        mPlayersSet = new HashSet<>();
    }


    @Override
    public void setPlayer(Profile profile) {
        // Unlike addPlayer, the matchplay branch here also pushes the profile to the view, and
        // does so even when the set already holds it.
        if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
            mView.addPlayerToList(profile);
            mPlayersSet.add(profile);
        } else {
            if (!mPlayersSet.contains(profile)) {
                mView.addPlayerToList(profile);
                mPlayersSet.add(profile);
                if (mScorecardActivity.isTournamentTeamCount > 0) {
                    if ((mPlayersSet.size() + 1) >= mScorecardActivity.mTournament.getPlayerPerTeam()) {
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

    public Leaderboard getEmptyLeaderboard() {
        Leaderboard emptyLeaderboard = new Leaderboard();
        emptyLeaderboard.setFinished(false);
        return emptyLeaderboard;
    }

    /**
     * Builds the leaderboard map sent on save. It also has side effects: it resets
     * EditScorecardFragment.isChangeUserList, nulls three fields on every existing leaderboard
     * object, and refills leaderboardListTemp.
     */
    private Map<String, Leaderboard> findLeaderBoard(Set<Profile> playersSet, int round) {
        // The flag starts false and is set true only when a player gains an empty entry or a saved
        // participant is left out.
        EditScorecardFragment.isChangeUserList = false;
        List<Leaderboard> mLeaderboardList = mScorecardActivity.getTournamentScorecard().getAllParticipantLeaderboard();
        leaderboardListTemp = new ArrayList<>();
        // Raw map: besides player leaderboards it also holds team and matchplay entries
        Map leaderboard = new HashMap<>();
        // The current user always gets a key: first an empty leaderboard, then replaced in the
        // loop below if a saved one with the same id exists (ids compared case-insensitively).
        leaderboard.put(mUserId, getEmptyLeaderboard());
        for (Leaderboard leaderboardTemp : mLeaderboardList) {
            // These three fields are cleared on every saved leaderboard, not only the user's,
            // before any of them is put into the map.
            leaderboardTemp.setParticipantName(null);
            leaderboardTemp.setNettoSumHide(null);
            leaderboardTemp.setOpenedSummaryOnLeaderboard(null);
            if (mUserId.equalsIgnoreCase(leaderboardTemp.getParticipant().getId())) {
                leaderboard.put(mUserId, leaderboardTemp);
            }
        }

        // The team, matchplay and team-leaderboard entries are read from the raw nested map under
        // the current user's key, so that key must hold a Map or the cast throws.
        if (mScorecardActivity.isTournamentTeamCount > 0) {
            leaderboard.put("team", ((Map) mScorecardActivity.getTournamentScorecard().getLeaderboard().get(mUserId)).get("team"));
        }
        if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
            leaderboard.put("matchPlayLeaderboard", ((Map) mScorecardActivity.getTournamentScorecard().getLeaderboard().get(mUserId)).get("matchPlayLeaderboard"));
        } else if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue()) {
            if (mScorecardActivity.getTournamentScorecard().getFormatType() != null) {
                // Only the combined and betterballs formats carry a teamLeaderboard entry; other
                // Stableford formats add nothing here, and a null format type skips the check.
                if (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue() || mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue()) {
                    leaderboard.put("teamLeaderboard", ((Map) mScorecardActivity.getTournamentScorecard().getLeaderboard().get(mUserId)).get("teamLeaderboard"));
                }
            }
        }

        if (playersSet.size() > 0) {
            for (Profile player : playersSet) {
                boolean isPlayerExists = false;
                for (Leaderboard leaderboardTemp : mLeaderboardList) {
                    // Every saved leaderboard whose participant id equals the player's id,
                    // ignoring case, is put under the player's id; if several match, the last one
                    // wins.
                    if (player.getId().equalsIgnoreCase(leaderboardTemp.getParticipant().getId())) {
                        leaderboardTemp.setParticipantName(null);
                        leaderboardTemp.setOpenedSummaryOnLeaderboard(null);
                        leaderboardTemp.setNettoSumHide(null);
                        leaderboard.put(player.getId(), leaderboardTemp);
                        isPlayerExists = true;
                    }
                }
                // A player without a saved leaderboard gets an empty one only while no hole is
                // recorded yet. For tournaments this is judged from the user's own entry;
                // otherwise from the first saved leaderboard, so that list must not be empty. Once
                // holes exist, such a player is left out of the map.
                if (mScorecardActivity.isTournament() && ((Leaderboard) leaderboard.get(mUserId)).getHoleNumber() == null && !isPlayerExists) {
                    EditScorecardFragment.isChangeUserList = true;
                    leaderboard.put(player.getId(), getEmptyLeaderboard());
                } else if (!mScorecardActivity.isTournament() && mLeaderboardList.get(0).getHoleNumber() == null && !isPlayerExists) {
                    EditScorecardFragment.isChangeUserList = true;
                    leaderboard.put(player.getId(), getEmptyLeaderboard());
                }


            }

        }
        // Any saved participant whose id is not a key now, for example a removed player, goes into
        // leaderboardListTemp. The check is case-sensitive, unlike the matching above.
        for (Leaderboard leaderboardTemp : mLeaderboardList) {
            if (!leaderboard.containsKey(leaderboardTemp.getParticipant().getId())) {
                EditScorecardFragment.isChangeUserList = true;
                leaderboardListTemp.add(leaderboardTemp);
            }
        }
        return leaderboard;
    }

    private void resetOriginalPlayerHandi() {

        Set<Profile> playersTemp = new HashSet<>();

        for (Profile profile : mPlayersSet) {
            if (profile instanceof ProfileUser) {
                ((ProfileUser) profile).setHandicapOriginal(profile.handicapOriginalTemp);
                profile.handicapOriginalTemp = null;
                playersTemp.add((ProfileUser) profile);
            } else {
                ((ProfileManual) profile).setHandicapOriginal(profile.handicapOriginalTemp);
                profile.handicapOriginalTemp = null;
                playersTemp.add(((ProfileManual) profile));
            }
        }
        mPlayersSet.clear();
        mPlayersSet.addAll(playersTemp);
    }


    @Override
    public void editRound(float par, int round, boolean isfinished, boolean isNorify) {
        if ((mTournamentScorecard instanceof Scorecard)) {
            // Java evaluates arguments left to right, so findLeaderBoard runs before
            // leaderboardListTemp is read and the interactor gets the list from this same call;
            // putting the field first would pass the previous list.
            mInteractor.editRoundForScorecard(mTournamentScorecard.getId(), par, round, isfinished, mPlayersSet, isNorify, findLeaderBoard(mPlayersSet, round), leaderboardListTemp, profilesChangeHandi, mTournamentScorecard);
        } else {
            // A tournament is saved only if its player rules pass; on failure the message has
            // already been shown.
            if (isCorrectDataForStartTournament(((Tournament) mTournamentScorecard))) {
                mInteractor.editRoundForTournament(mTournamentScorecard.getId(), par, round, isfinished, mPlayersSet, isNorify, findLeaderBoard(mPlayersSet, round), leaderboardListTemp, profilesChangeHandi, mScorecardActivity.isTournamentTeamCount, mTournamentScorecard.getHandicap_percentage(), mTournamentScorecard, mScorecardActivity);
            } else {
                // No interactor call follows, so no update callback will arrive, and the progress
                // bar is hidden here instead.
                mScorecardActivity.setProgressbarVisibility(false);
            }

        }
    }

    @Override
    public void editMatchPlay(float par, int round, boolean isfinished, boolean isNorify, ArrayList<MatchPlayTeam> listTeam) {
        if ((mTournamentScorecard instanceof Scorecard)) {
            if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
                mInteractor.editRoundForMatchplay(mTournamentScorecard.getId(), par, round, isfinished, mPlayersSet, isNorify, findLeaderBoard(mPlayersSet, round), leaderboardListTemp, null, listTeam);
            } else {
                mInteractor.editRoundForMatchplay(mTournamentScorecard.getId(), par, round, isfinished, mPlayersSet, isNorify, findLeaderBoard(mPlayersSet, round), leaderboardListTemp, null, listTeam);
            }
        } else {
            // Tournament matchplay goes through its own interactor call; the handicap-change
            // argument is null in every matchplay path.
            mInteractor.editRoundForMatchPlayTournament(mTournamentScorecard.getId(), par, round, isfinished, mPlayersSet, isNorify, findLeaderBoard(mPlayersSet, round), leaderboardListTemp, null, listTeam);
        }
    }

    @Override
    public void editStableTeam(float par, int round, boolean isfinished, boolean isNorify, ArrayList<MatchPlayTeam> listTeam, ScorecardBase mTournamentScorecard) {
        // The parameter hides the field of the same name: the id is taken from the presenter's
        // field, while the scorecard passed in is forwarded as the last argument.
        mInteractor.editRoundForStableTeam(this.mTournamentScorecard.getId(), par, round, isfinished, mPlayersSet, isNorify, findLeaderBoard(mPlayersSet, round), leaderboardListTemp, null, listTeam, mTournamentScorecard);
    }

    @Override
    public void updateStableTeam(ArrayList<StableFordTeam> listTeam) {
        // Updates only the object in memory; nothing is sent to the interactor until an edit call
        // follows.
        mTournamentScorecard.setStableFordTeams(listTeam);
    }

    @Override
    public void changeManualPhoto(Bitmap bitmap, String photoUrl) {
        mInteractor.changeManualPhoto(bitmap, photoUrl);
    }

    private boolean isCorrectDataForStartTournament(Tournament tournament) {
        int playersNumber = mPlayersSet.size();
        // The play type comes from the tournament's team-play and pro-am values; solo tournaments
        // and any unlisted type pass with no checks.
        switch (ScorecardBase.TeamPlayType.getTeamPlayType(tournament.getTeamPlay(), tournament.getProAm())) {
            case TEAM_NO_PRO_AM:
                // Team modes need at least one player fewer than the team score count, since the
                // current user is not in mPlayersSet: with a score count of 4, at least 3 chosen
                // players are required, and the same number is shown in the message.
                if (playersNumber < (tournament.getScoreTeamPlay() - 1)) {
                    mView.showMessage(mContext.getString(R.string.start_tournament_too_less_players, tournament.getScoreTeamPlay() - 1));
                    return false;
                }
                break;

            case TEAM_PRO_AM:
                if (playersNumber < (tournament.getScoreTeamPlay() - 1)) {
                    mView.showMessage(mContext.getString(R.string.start_tournament_too_less_players, (tournament.getScoreTeamPlay() - 1)));
                    return false;
                }
                // Pro-am also needs a pro, either among the chosen players or the current user;
                // this reads mUser, so the user profile must already be loaded.
                if (!isProAdded() && !mUser.isPro()) {
                    mView.showMessage(mContext.getString(R.string.start_tournament_pro_player_not_picked));
                    return false;
                }
                break;

            case SOLO:
                break;
            default:
                break;
        }
        return true;
    }


    private boolean checkPlayer(Profile profile) {
        if (mTournamentScorecard instanceof Scorecard) {
            if (isPlayerAddedAlready(profile)) {
                mView.showMessage(mContext.getString(R.string.start_tournament_error_player_is_already_taken));
                return false;
            }
        } else {
            switch (ScorecardBase.TeamPlayType.getTeamPlayType(mTournamentScorecard.getTeamPlay(), mTournamentScorecard.getProAm())) {
                case SOLO:
                    if (isPlayerAddedAlready(profile)) {
                        mView.showMessage(mContext.getString(R.string.start_tournament_error_player_is_already_taken));
                        return false;
                    }
                    break;
                case TEAM_PRO_AM:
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
                    if (profile.getType() != ProfileType.MANUAL_USER.getValue() && ((ProfileUser) profile).getIsPro()) {
                        if (isPlayerAddedAlready(profile)) {
                            mView.showMessage(mContext.getString(R.string.start_tournament_pro_player_is_already_taken));
                            return false;
                        }
                    }
                    if (mUser.isPro() && ((ProfileUser) profile).getIsPro()) {
                        mView.showMessage(mContext.getString(R.string.youAreProS));
                        return false;
                    }

                    if (((ProfileUser) profile).getIsPro() && isProAdded()) {
                        mView.showMessage(mContext.getString(R.string.start_tournament_too_many_pro_players_picked));
                        return false;
                    }

                    if (!AppUtils.isProAdded(mPlayersSet) && !((ProfileUser) profile).isPro() && !mUser.isPro()) {
                        mView.showMessage(mContext.getString(R.string.start_tournament_pro_player_not_picked));
                        return false;
                    }
                    break;
            }
        }
        return true;
    }

    /**
     * Checks against the view's participants rather than mPlayersSet, with a case-sensitive id
     * match; a null participant list counts as no match.
     */
    public boolean isPlayerAddedAlready(Profile userProfile) {
        if (mView.getAllParticipants() != null) {
            for (Participant participant : mView.getAllParticipants()) {
                if (participant.getId().equals(userProfile.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isProAdded() {
        for (Profile profile : mPlayersSet) {
            // Registered users are recognised by their type value and manual profiles by
            // instanceof, so a profile that fits neither never counts as a pro.
            if (profile.getType() == ProfileType.USER.getValue() && ((ProfileUser) profile).getIsPro()) {
                return true;
            } else if (profile instanceof ProfileManual && ((ProfileManual) profile).getIsPro()) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onUploadManualImage(String manualUrl) {
        mView.onUploadManualImage(manualUrl);
    }

    @Override
    public void onScorecardUpdated() {
        // The preference flag is written before the view is told, so code the view runs on update
        // can already read it as true.
        SharedPreferencesUtils.putBoolean(mContext, "is perform edit team tournament", true);
        mView.onScorecardUpdated();
    }

    @Override
    public void onScorecardUpdateError() {
        // Errors from the interactor are only passed on; the player set and leaderboard objects
        // changed by findLeaderBoard are not restored.
        mView.onScorecardUpdateError();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }
}
