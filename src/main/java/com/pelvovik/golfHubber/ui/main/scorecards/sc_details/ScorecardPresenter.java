/*
 * Drives the scorecard details screen and rebuilds the leaderboard each time a hole result is
 * saved. The constructor starts a chain of interactor calls. A plain scorecard or a tournament is
 * fetched first, then players, then hole results, and the hole details are fetched once; each
 * answer is pushed into the View. updateLeaderboard recomputes one player's entry at a time from
 * every hole result held by ScorecardActivity, including rolling netto sums over the final holes.
 * It then adds matchplay, Stableford-team and team-play summary entries, updates any multi-round
 * totals, and writes the map back. The fields nettoMap, mapPickupTemp, leftScore, rightScore,
 * leftPlayers and rightPlayers are scratch state filled by the per-player helpers and read by the
 * later team steps, so those steps depend on the order in which updateLeaderboard calls them.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details;

import android.content.Context;
import android.util.Log;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.HoleStatistics;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.data.remote.StableFordTeam;
import com.pelvovik.golfHubber.data.remote.StoryModel;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.ScorecardTableGenerator;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ScorecardUtil;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * Serves both as the presenter the View calls and as the Callbacks object the interactor reports
 * to; the constructor passes this into ScorecardInteractor, so fetch answers come back through the
 * onXxxReceived methods below.
 */
public class ScorecardPresenter implements ScorecardContract.Presenter, ScorecardContract.Interactor.Callbacks {

    /**
     * Log tag used by the multi-round logging in updateLeaderboard.
     */
    public static final String TAG = "ScorecardPresenter";
    private ScorecardContract.View mView;
    public ScorecardContract.Interactor mInteractor;
    private ProfilesCache mProfilesCache;
    private String mUserId;
    private List<ProfileManual> mProfileManuals;
    /**
     * The id passed to the constructor, kept for either kind of card; onTournamentReceived and
     * onTournamentPlayerReceived reuse it to fetch players and results.
     */
    private String tournamentScorecardId;
    /**
     * Chooses the first fetch in the constructor and is forwarded to the interactor for result
     * fetches, leaderboard writes and going live or offline.
     */
    private boolean isTournament;
    private Context mContext;
    /**
     * Root database reference, used only for the direct writes to the
     * "multi-round/<id>/leaderboard" node.
     */
    private DatabaseReference mDatabaseRef;
    /**
     * Hole-winning margins for the left side, one entry per hole that side wins, appended by
     * matchPlayLeaderboard and by the Stableford team listener; updateLeaderboard replaces the
     * list on each call before those run.
     */
    ArrayList<Integer> leftScore;
    /**
     * Player id map of the left team, reassigned by matchPlayLeaderboard or stableFordLeaderboard
     * and then copied onto the summary leaderboard entry.
     */
    Map<String, Boolean> leftPlayers;
    ArrayList<Integer> rightScore;
    Map<String, Boolean> rightPlayers;
    /**
     * Per player id, that player's netto for each of the 18 hole slots, filled by
     * caluclateNettoSumForBackRunle and read by the team-play block; a TreeMap, so players are
     * visited in id order.
     */
    private Map<String, ArrayList<Integer>> nettoMap;
    /**
     * Per player id, the 18 pickup flags matching nettoMap; read by updateTeamResultNew to mark
     * stroke-play team pickups.
     */
    private Map<String, ArrayList<Boolean>> mapPickupTemp;
    /**
     * The same object as mContext, cast once; most leaderboard helpers read holes, results, teams
     * and start hole from it.
     */
    private ScorecardActivity mScorecardActivity;

    /**
     * Requires the context to be a ScorecardActivity, because it is cast at once. A null userId
     * falls back to the "user_id" preference. The progress bar shown here is hidden in
     * onHolesDetailsReceived at the end of the fetch chain.
     */
    public ScorecardPresenter(Context context, ScorecardContract.View view, String scorecardId, boolean isTournament, String userId) {
        mContext = context;
        mView = view;
        nettoMap = new TreeMap<>();
        mapPickupTemp = new HashMap<>();
        // Throws ClassCastException if the screen hosting this presenter is not a
        // ScorecardActivity.
        mScorecardActivity = (ScorecardActivity) mContext;
        mInteractor = new ScorecardInteractor(mContext, this);

        mProfilesCache = ProfilesCache.getInstance(context);
        mProfileManuals = new ArrayList<>();
        mDatabaseRef = FirebaseDatabase.getInstance().getReference();

        mUserId = userId;

        if (mUserId == null)
            mUserId = SharedPreferencesUtils.getStringFromPreferences(context, "user_id");

        this.isTournament = isTournament;
        tournamentScorecardId = scorecardId;
        // Tournament players are requested here and again in onTournamentReceived, so
        // onTournamentPlayerReceived may be reached from both requests.
        if (isTournament)
            mInteractor.getTournamentPlayers(scorecardId);

        mView.setPresenter(this);
        mView.setProgressbarVisibility(true);

        // The root fetch: a plain card goes to onScorecardReceived, and a tournament goes to
        // onTournamentReceived.
        if (!isTournament)
            mInteractor.getScorecard(scorecardId);
        else
            mInteractor.getTournament(tournamentScorecardId);
    }

    /**
     * Pass-throughs to the interactor; their answers arrive through the Callbacks methods of this
     * class.
     */
    public void fetchTournamentPlayer(String tournamentId) {
        mInteractor.getTournamentPlayers(tournamentId);
    }

    public void fetchMultiRoundTournamentPlayer(String tournamentId) {
        mInteractor.getMultiRoundTournamentPlayers(tournamentId);
    }

    public void fetchMultiRoundTournaments(String multiId) {
        mInteractor.getMultiRoundTournaments(multiId);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Detaches the interactor's database listeners so no callbacks reach the View after it
        // stops.
        mInteractor.removeListeners();
    }

    /**
     * Plain-card branch of the chain: it stores the card, then asks for its results with
     * isTournament false. The club profile under the card's cid is cast to ProfileClub, so that id
     * must belong to a club profile.
     */
    @Override
    public void onScorecardReceived(Scorecard scorecard) {
        mView.setTournamentScorecard(scorecard);
        mInteractor.getTournamentScorecardResults(scorecard.getId(), false, mUserId);
        mProfilesCache.getProfile(scorecard.getCid(), profile -> {
            ProfileClub club = (ProfileClub) profile;
            mView.setClub(club);
        });
    }

    @Override
    public void onTournamentReceived(Tournament tournament) {
        // Tournament branch: it stores the tournament, fetches its players, and loads the club the
        // same way as a plain card.
        mView.setTournamentScorecard(tournament);
        mInteractor.getTournamentPlayers(tournamentScorecardId);
        mProfilesCache.getProfile(tournament.getCid(), profile -> {
            ProfileClub club = (ProfileClub) profile;
            mView.setClub(club);
        });
    }

    @Override
    public void onTournamentScorecardResultsReceived(NavigableMap<String, ScorecardResult> scorecardResults, boolean isTournamentCard) {

        // Emit scorecard results
        mView.setTournamentScorecardResults(scorecardResults);
        // Hole details are fetched only while the View holds no holes, so later result updates do
        // not fetch them again. Nothing is fetched if no card has been set yet.
        if (mView.getHolesCount() == 0 && mView.getTournamentScorecard() != null)
            mInteractor.getHolesDetails(mView.getTournamentScorecard().getId(), isTournamentCard);
    }

    @Override
    public void onHolesDetailsReceived(NavigableMap<String, Hole> holes) {
        // End of the fetch chain; the progress bar shown by the constructor is hidden here.
        mView.setHolesDetails(holes);
        mView.setProgressbarVisibility(false);
    }

    @Override
    public void onTournamentPlayerReceived(NavigableMap<String, TournamentPlayerDetail> tournamentPlayers) {
        // Players must be in the View before results arrive, so results are requested only after
        // the player map is set.
        mView.setTournamentPlayers(tournamentPlayers);
        mInteractor.getTournamentScorecardResults(tournamentScorecardId, isTournament, mUserId);
    }

    /**
     * Delegates a results fetch with a caller-chosen id and flags instead of the stored ones.
     */
    @Override
    public void getTournamentTeamScorecardResults(String tournamentId, boolean isTournament, String userId) {
        mInteractor.getTournamentScorecardResults(tournamentId, isTournament, userId);
    }

    @Override
    public void unfollowTournament(String scorecardId, String scorecardType, ScorecardContract.View.Callback callback) {
        // Forwarded unchanged; the interactor reports completion through the given callback.
        mInteractor.unfollowTournament(scorecardId, scorecardType, callback);
    }

    @Override
    public void unfollowUser(String userId) {
        mInteractor.unfollowUser(userId);
    }

    @Override
    public void sendScorecardResults(String scorecardId, int holeId, ScorecardResult scorecardResult, boolean isTournamentCard) {
        // Plain and tournament results use separate interactor writes; the choice is left to the
        // caller.
        mInteractor.sendScorecardResults(scorecardId, holeId, scorecardResult, isTournamentCard);
    }

    @Override
    public void sendTournamentResults(String tournamentId, int holeId, ScorecardResult scorecardResult, Boolean isTournamentCard) {
        mInteractor.sendTournamentResults(tournamentId, holeId, scorecardResult, isTournamentCard);
    }

    @Override
    public void sendArchive(String scorecardId, boolean isTournament, ScorecardContract.Interactor.ArchiveCallback archiveCallback, List<Participant> participants) {
        // Archives the card for the given participants; the outcome is reported through
        // archiveCallback.
        mInteractor.sendArchive(scorecardId, isTournament, archiveCallback, participants);
    }

    @Override
    public void sendStatistics(NavigableMap<String, ScorecardResult> scorecardResults, NavigableMap<String, Hole> holes, ScorecardBase scorecard) {
        // Builds one HoleStatistics per hole result, keyed by the result's statistic key in a
        // TreeMap, so two results that share a key leave only the later one. The boolean is true
        // only when exactly 18 results are present; for example, 9 results pass false. Each hole
        // key must exist in holes, and the score is the entry of the currently signed-in Firebase
        // user.
        NavigableMap<String, Object> statistics = new TreeMap<>();
        for (Map.Entry<String, ScorecardResult> entry : scorecardResults.entrySet()) {
            HoleStatistics holeStatistics = new HoleStatistics(entry.getValue(), scorecardResults.size() == 18);
            holeStatistics.setType(scorecard.getType());
            holeStatistics.setPar(holes.get(entry.getKey()).getPar());
            holeStatistics.setScorecard(scorecard.getId());
            holeStatistics.setScore(entry.getValue().getScores().get(FirebaseAuth.getInstance().getCurrentUser().getUid()));
            statistics.put(entry.getValue().getStatisticKey(), holeStatistics);
        }
        mInteractor.sendStats(statistics);
    }

    @Override
    public void goLive(StoryModel story) {
        // The story goes out through the tournament or plain-card path, according to isTournament.
        mInteractor.goLive(story, isTournament);
    }

    @Override
    public void goOffline(StoryModel story) {
        // The story id to remove is read from the activity's current card rather than from the
        // story argument.
        mInteractor.goOffline(story, isTournament, mScorecardActivity.getTournamentScorecard().getUserStoryId());
    }

    @Override
    public void updateLeaderboard(String scorecardId, ScorecardResult result, boolean isFinished, int holeNumber, Map<String, Map<String, Leaderboard>> leaderboards, Hole hole, boolean isTeamPlay, ScorecardActivity scorecardActivity) {
        scorecardActivity.setProgressbarVisibility(true);
        // The scratch maps are reset so that players from an earlier call do not enter this call's
        // team sums.
        nettoMap = new TreeMap<>();
        mapPickupTemp = new HashMap<>();
        Map<String, Map<String, Leaderboard>> scorecardLeaderboard;
        // A null map starts empty. Otherwise the caller's map is modified in place, and the same
        // map receives this user's entry.
        if (leaderboards == null)
            scorecardLeaderboard = new HashMap<>();
        else
            scorecardLeaderboard = leaderboards;

        Map<String, Leaderboard> userLeaderboard;

        // When this user already has entries, each one keeps its stored sums, its finished flag is
        // updated, and its display-only fields are cleared before the write. The key is matched
        // ignoring case.
        if (scorecardLeaderboard.get(mUserId) != null && !scorecardLeaderboard.get(mUserId).isEmpty()) {
            try {
                if (scorecardLeaderboard != null) {
                    for (String myId : scorecardLeaderboard.keySet()) {
                        if (myId != null && myId.equalsIgnoreCase(mUserId)) {
                            Map<String, Leaderboard> oldLeaderboardMap = scorecardLeaderboard.get(myId);
                            if (oldLeaderboardMap != null && oldLeaderboardMap.size() > 0) {
                                for (String participantId : oldLeaderboardMap.keySet()) {
                                    Leaderboard oldLeaderboard = oldLeaderboardMap.get(participantId);
                                    if (oldLeaderboard != null) {
                                        oldLeaderboard.setFinished(isFinished);
                                    }

                                    oldLeaderboard.setParticipantName(null);
                                    oldLeaderboard.setOpenedSummaryOnLeaderboard(null);
                                    oldLeaderboard.setNettoSumHide(null);
                                    oldLeaderboardMap.put(participantId, oldLeaderboard);
                                }
                            }
                            scorecardLeaderboard.put(myId, oldLeaderboardMap);
                            break;
                        }

                    }
                }
            } catch (Exception e) {
            }

            userLeaderboard = scorecardLeaderboard.get(mUserId);
        } else {
            // First write for this user: one empty entry per player who has a score on this hole.
            userLeaderboard = new HashMap<>();
            for (String id : result.getScores().keySet()) {
                Leaderboard lead = new Leaderboard();
                lead.setFinished(isFinished);
                lead.setOpenedSummaryOnLeaderboard(null);
                userLeaderboard.put(id, lead);
            }

            scorecardLeaderboard.put(mUserId, userLeaderboard);
        }
        // The result id is the hole slot as text, so a non-numeric id throws NumberFormatException
        // here.
        int holeNum = Integer.parseInt(result.getId());

        Integer lastLevelNetto = 0, totalBrutto = 0;
        ArrayList<Integer> perHolePerPlayerNetto = new ArrayList<>();
        boolean pickup = false;
        // Flag set by the edit flow; it is read here and cleared after the multi-round steps.
        boolean isEditTeamTournament = SharedPreferencesUtils.getBooleanFromPreferences(mContext, "is perform edit team tournament");
        int pos = 0;
        for (String id : result.getScores().keySet()) {

            // A player's own entry in the pickups map wins. Otherwise the card-wide pickup flag
            // applies; for example, with pickups {a:true}, player b takes getPickUp().
            HashMap<String, Boolean> pickupMap = result.getPickups();
            if (pickupMap != null && pickupMap.size() > 0 && pickupMap.containsKey(id))
                pickup = pickupMap.get(id);
            else
                pickup = result.getPickUp();

            Integer brutto = 0;
            Integer strokes = result.getScores().get(id);
            // Netto comes from the hole's stroke index and par, the player's strokes, and the
            // rounded handicap; a player missing from the View's players gets handicap 0.
            Integer netto = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(),
                    strokes, HandicapUtils.getRoundOfHandi(getUserHandicap(id)), mView.getTournamentScorecard().getType());

            // Multi-round after a next click or edit: the player's multi-round entry gets the hole
            // number while the round is still open, plus the finished flag. Otherwise, it is only
            // marked finished once the activity marks the leaderboard finished.
            if (scorecardActivity.isMultiRound() && (scorecardActivity.isNextButtonClick || isEditTeamTournament) && scorecardActivity.multiRound.getLeaderboard().get(id) != null) {

                if (!isFinished && scorecardActivity.multiRound.getLeaderboard().get(id) != null)
                    scorecardActivity.multiRound.getLeaderboard().get(id).setHoleNumber(holeNumber);
                scorecardActivity.multiRound.getLeaderboard().get(id).setFinished(isFinished);

            } else {
                if (scorecardActivity.isLeaderBoardFinished && scorecardActivity.multiRound != null && scorecardActivity.multiRound.getLeaderboard().get(id) != null)
                    scorecardActivity.multiRound.getLeaderboard().get(id).setFinished(true);
            }
            // A picked-up player adds 0 to the per-hole list, and the netto passed on below is
            // forced to 0.
            if (!pickup) {
                perHolePerPlayerNetto.add(netto);
                lastLevelNetto += netto;
            } else {
                perHolePerPlayerNetto.add(0);
                netto = 0;
            }

            brutto = ScorecardUtil.getBrutto(hole.getPar(), strokes, mView.getTournamentScorecard().getType());

            // totalBrutto sums the players who did not pick up; pickup holds the last player's
            // value. Those values are what the team-play block uses.
            if (!pickup)
                totalBrutto += brutto;
            // A player who joined after the last write gets a new entry here.
            Leaderboard leaderboard = userLeaderboard.get(id);
            if (leaderboard == null) {
                leaderboard = new Leaderboard();
                leaderboard.setOpenedSummaryOnLeaderboard(null);
                userLeaderboard.put(id, leaderboard);
            }

            // updatePlayerResult reads every stored hole result, so the sums reflect all holes and
            // not only this one.
            updatePlayerResult(leaderboard, id,
                    holeNum, strokes, netto, brutto, hole, pickup, scorecardActivity, pos, holeNumber);

            // Stamped after the recomputation, so these values win over anything the helpers set.
            leaderboard.setFinished(isFinished);
            leaderboard.setHoleNumber(holeNumber);
            leaderboard.setParticipantName(null);
            leaderboard.setOpenedSummaryOnLeaderboard(null);
            leaderboard.setNettoSumHide(null);
            pos++;
        }

        // Last round of a multi-round: each profile's round netto is copied into its multi-round
        // entry and added to that entry's running total; for example, round 40 on a stored 75
        // gives 115. The last-round flag is cleared first, and the profile list afterwards, so
        // this runs once per last round.
        if (scorecardActivity.isMultiRound() && DataManager.getInstance().getProfiles() != null && DataManager.getInstance().getProfiles().size() != 0 && DataManager.getInstance().isLastRound()) {
            DataManager.getInstance().setLastRound(false);
            for (Profile profile : DataManager.getInstance().getProfiles()) {

                String userId = profile.getId();

                Integer nettoScore = userLeaderboard.get(userId).getNettoSum();
                Log.e(TAG, "updateLeaderboard: user" + nettoScore);
                scorecardActivity.multiRound.getLeaderboard().get(userId).setNettoSum(nettoScore);


                if (scorecardActivity.multiRound.getLeaderboard() != null && scorecardActivity.multiRound.getLeaderboard().get(userId) != null && scorecardActivity.multiRound.getLeaderboard().get(userId).getMultiRoundNettoSum() != null)
                    nettoScore = nettoScore + scorecardActivity.multiRound.getLeaderboard().get(userId).getMultiRoundNettoSum();
                Log.e(TAG, "updateLeaderboard: multi" + nettoScore);


                scorecardActivity.multiRound.getLeaderboard().get(userId).setMultiRoundNettoSum(nettoScore);


                scorecardActivity.multiRound.getLeaderboard().get(userId).setFinished(isFinished);
                scorecardActivity.multiRound.getLeaderboard().get(userId).setHoleNumber(holeNumber);

            }
            // The multi-round leaderboard is written straight to the database as a whole map, not
            // through the interactor.
            mDatabaseRef.child("multi-round").child(scorecardActivity.mTournament.getMultiRoundId()).child("leaderboard").setValue(scorecardActivity.multiRound.getLeaderboard());
            DataManager.getInstance().getProfiles().clear();

        } else if (scorecardActivity.isMultiRound() && (scorecardActivity.isNextButtonClick || isEditTeamTournament)) {

            for (String id : result.getScores().keySet()) {
                Integer nettoScore = userLeaderboard.get(id).getNettoSum();
                scorecardActivity.multiRound.getLeaderboard().get(id).setNettoSum(nettoScore);
                Integer totalNetto = 0;
                if (scorecardActivity.multiRound.getLeaderboard() != null && scorecardActivity.multiRound.getLeaderboard().get(id) != null && scorecardActivity.multiRound.getLeaderboard().get(id).getMultiRoundNettoSum() != null)
                    totalNetto = scorecardActivity.multiRound.getLeaderboard().get(id).getMultiRoundNettoSum();

                Tournament tournament = null;
                // lastEditNetto is read from the tournamentsMap entry of the current tournament,
                // but only when the current tournament's leaderboard already has a netto sum for
                // this player.
                for (String tournamentId : scorecardActivity.tournamentsMap.keySet()) {
                    if (tournamentId.equals(scorecardActivity.mTournament.getId())) {
                        if (scorecardActivity.mTournament.getLeaderboard().get(mUserId).get(id).getNettoSum() != null)
                            tournament = scorecardActivity.tournamentsMap.get(tournamentId);
                    }
                }
                Integer lastEditNetto = tournament == null ? null : tournament.getLeaderboard().get(mUserId).get(id).getNettoSum();

                if (lastEditNetto == null)
                    totalNetto = totalNetto + nettoScore;
                else
                    totalNetto = totalNetto - lastEditNetto + nettoScore;
                Log.e(TAG, "onnext: " + totalNetto);
                scorecardActivity.multiRound.getLeaderboard().get(id).setMultiRoundNettoSum(totalNetto);

            }
            // Reset so that the next save, without a new click, skips this branch.
            scorecardActivity.isNextButtonClick = false;
            mDatabaseRef.child("multi-round").child(scorecardActivity.mTournament.getMultiRoundId()).child("leaderboard").setValue(scorecardActivity.multiRound.getLeaderboard());
        }

        //code to check user multi round close
        if (scorecardActivity.isMultiRound()) {
            // Every player with a score on this hole gets the finished flag, and the node is
            // written again even when a branch above has already written it.
            for (String id : result.getScores().keySet()) {
                if(scorecardActivity.multiRound.getLeaderboard().get(id) != null)
                    scorecardActivity.multiRound.getLeaderboard().get(id).setFinished(isFinished);
            }
            mDatabaseRef.child("multi-round").child(scorecardActivity.mTournament.getMultiRoundId()).child("leaderboard").setValue(scorecardActivity.multiRound.getLeaderboard());
        }
        // The edit flag is used once, by this call.
        SharedPreferencesUtils.putBoolean(mContext, "is perform edit team tournament", false);
        // New lists for this call; the matchplay and Stableford-team steps append hole-winning
        // margins to them.
        leftScore = new ArrayList<>();
        rightScore = new ArrayList<>();
        if (scorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
            // The matchplay summary lives in the same map as player entries, under the fixed key
            // "matchPlayLeaderboard", and is created on the first write.
            Leaderboard lead = userLeaderboard.get("matchPlayLeaderboard");
            if (lead == null) {
                lead = new Leaderboard();
                userLeaderboard.put("matchPlayLeaderboard", lead);
            }
            // Scores all 18 hole slots on each save; slots without a result return early and add
            // nothing.
            for (int j = 0; j <= 17; j++) {
                matchPlayLeaderboard(j);
            }
            int left = 0;
            for (int i = 0; i < leftScore.size(); i++) {
                if (leftScore.get(0) != null) {
                    left = left + 1;
                }
            }
            int right = 0;
            for (int i = 0; i < rightScore.size(); i++) {
                if (rightScore.get(0) != null) {
                    right = right + 1;
                }
            }
            lead.setLeftTeamScore(left);
            lead.setRightTeamScore(right);
            if (scorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue())
                lead.setLastPlayedHole(getRemainingHolesCount());
            // ScorecardUtil decides from the two totals and the hole number whether the match is
            // over, using the activity passed in.
            ScorecardUtil.isMatchplayFinish(left, right, holeNumber, scorecardActivity);
            lead.setFinished(isFinished);
            // The finished flag is copied to every entry, including the summary entries stored
            // under fixed keys.
            for (String id : userLeaderboard.keySet()) {
                if(userLeaderboard.get(id) != null)
                    userLeaderboard.get(id).setFinished(isFinished);
            }
            lead.setLeftTeamPlayer(leftPlayers);
            lead.setRightTeamPlayer(rightPlayers);
            lead.setHoleNumber(holeNumber);
        }

        // Stableford team formats BETTERBALLS and COMBINED get a "teamLeaderboard" summary.
        // initStablePortraitDataTable fills it from a one-time database read and writes the map
        // again when that read returns.
        if (scorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue() && (scorecardActivity.getTournamentScorecard().getFormatType() != null && (scorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue() || scorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue()))) {
            Leaderboard lead = userLeaderboard.get("teamLeaderboard");
            if (lead == null) {
                lead = new Leaderboard();

                userLeaderboard.put("teamLeaderboard", lead);
            }
            initStablePortraitDataTable(userLeaderboard, lead, holeNumber, isFinished);
        }


        // Team play scores each hole with the best bestScore player nettos. Strokeplay keeps the
        // lowest nettos and other types keep the highest points. Only players stored in nettoMap
        // by this call's per-player step take part.
        if (isTeamPlay) {
            Leaderboard lead = userLeaderboard.get("team");

            if (lead == null) {
                lead = new Leaderboard();
                lead.setOpenedSummaryOnLeaderboard(null);

                userLeaderboard.put("team", lead);
            }

            // How many player nettos per hole count toward the team score, taken from the
            // tournament.
            int bestScore = scorecardActivity.mTournament.getScoreTeamPlay();


            if (mView.getTournamentScorecard().getType() == ScorecardType.STROKEPLAY.getValue()) {
                Collections.sort(perHolePerPlayerNetto);
            } else {
                Collections.sort(perHolePerPlayerNetto, Collections.reverseOrder());
            }
            int lastLevelPerPlayerTeamNetto = 0;

            ArrayList<Integer> holesNetto = new ArrayList<>();
            // For each hole slot, the players' nettos are gathered, sorted best first, and the top
            // bestScore are summed. For example, Stableford points [1,3,2] with bestScore 2 sort
            // to [3,2,1] and give 5. Each hole total goes to holesNetto and also into the running
            // team total.
            for (int i = 0; i < 18; i++) {
                int lastLevelPerPlayerTeamNetto1_15 = 0;

                ArrayList<Integer> perHolePerTeamNetto = new ArrayList<>();
                for (String id : nettoMap.keySet()) {
                    ArrayList<Integer> holeNettoList = nettoMap.get(id);
                    // A player whose list is shorter than the slot adds nothing for that hole.
                    if (i < holeNettoList.size())
                        perHolePerTeamNetto.add(holeNettoList.get(i));
                }


                if (perHolePerTeamNetto.size() > 0) {
                    if (mView.getTournamentScorecard().getType() == ScorecardType.STROKEPLAY.getValue()) {
                        Collections.sort(perHolePerTeamNetto);
                    } else {
                        Collections.sort(perHolePerTeamNetto, Collections.reverseOrder());
                    }

                    for (int j = 0; j < bestScore; j++) {
                        if (perHolePerTeamNetto.size() > j) {
                            lastLevelPerPlayerTeamNetto += perHolePerTeamNetto.get(j);
                            lastLevelPerPlayerTeamNetto1_15 += perHolePerTeamNetto.get(j);
                        }
                    }


                }
                holesNetto.add(lastLevelPerPlayerTeamNetto1_15);
            }
            // The team entry gets the summed best-ball netto, the non-picked-up brutto total, the
            // last player's pickup value and the 18 hole totals.
            updateTeamResultNew(lead, lastLevelPerPlayerTeamNetto, totalBrutto, pickup, holesNetto, scorecardActivity);
            lead.setFinished(isFinished);
            lead.setHoleNumber(holeNumber);
            lead.setParticipantName(null);
            lead.setOpenedSummaryOnLeaderboard(null);
            lead.setNettoSumHide(null);

        }
        // One write for this user's whole map, covering player entries and any summary entries
        // created above.
        mInteractor.updateLeaderboard(scorecardId, userLeaderboard, isTournament);
        scorecardActivity.setProgressbarVisibility(false);

    }

    /**
     * Fills the Stableford team summary. It returns at once when the activity holds no results
     * map. Otherwise it reads the card's results once, rebuilds the scorecard table, sums each
     * team's OUT and IN Stableford rows, records the two sums and team maps on the summary entry,
     * and writes the map again.
     */
    private void initStablePortraitDataTable(Map<String, Leaderboard> userLeaderboard, Leaderboard mLead, int holeNumber, boolean isFinished) {
        if(mScorecardActivity.getmScorecardResultsMap() == null)
            return;

        DatabaseReference mDatabaseRef1 = FirebaseDatabase.getInstance().getReference();
        NavigableMap<String, ScorecardResult> scorecardResultsMap = new TreeMap<>();
        final NavigableMap<String, ScorecardResult> finalScorecardResultsMap = mScorecardActivity.getmScorecardResultsMap();
        // A one-time read of "scorecards-results/<scorecardId>"; the code below runs when the
        // database answers, after updateLeaderboard has already made its own write.
        mDatabaseRef1.child("scorecards-results").child(mScorecardActivity.scorecardId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                try {


                    // The activity's own map instance is cleared and refilled, so the activity
                    // also sees the fresh results.
                    finalScorecardResultsMap.clear();
                    List<ScorecardTableItem> leftOutItems = new ArrayList<>();
                    List<ScorecardTableItem> leftInItems = new ArrayList<>();
                    List<ScorecardTableItem> rightOutItems = new ArrayList<>();
                    List<ScorecardTableItem> rightInItems = new ArrayList<>();
                    for (DataSnapshot resultSnapshot : dataSnapshot.getChildren()) {
                        ScorecardResult result = resultSnapshot.getValue(ScorecardResult.class);
                        // The snapshot key is the hole slot; it is copied onto the result because
                        // the stored value does not carry it.
                        result.setId(resultSnapshot.getKey());
                        finalScorecardResultsMap.put(resultSnapshot.getKey(), result);
                    }


                    // The table generator must be initialised with the fresh results and this
                    // user's handicap before the team rows are requested.
                    ScorecardTableGenerator.init(mUserId, finalScorecardResultsMap, false, mScorecardActivity.getParticipantHandicap(mUserId), mContext);
                    List<StableFordTeam> stableFordTeams = mScorecardActivity.getStableFordTeams();
                    List<Profile> profiles = new ArrayList<>(mScorecardActivity.getAllPlayersProfile());
                    ArrayList<Profile> leftTeamPlayers = new ArrayList<>();
                    ArrayList<Profile> rightTeamPlayers = new ArrayList<>();
                    String leftTeamOwnerId = null;
                    String rightTeamOwnerId = null;
                    // Each profile is added to every team whose player map contains its id. The
                    // owner ids hold the owner of the last left team and the last right team seen.
                    for (Profile profile : profiles) {
                        try {
                            for (StableFordTeam stableFordTeam : mScorecardActivity.getStableFordTeams()) {
                                if (stableFordTeam.getLeftTeam()) {
                                    leftTeamOwnerId = stableFordTeam.getOwner();
                                } else {
                                    rightTeamOwnerId = stableFordTeam.getOwner();
                                }

                                if (stableFordTeam.getPlayers().get(profile.getId()) != null) {
                                    if (stableFordTeam.getLeftTeam())
                                        leftTeamPlayers.add(profile);
                                    else
                                        rightTeamPlayers.add(profile);
                                }
                            }
                        } catch (Exception e) {
                        }

                    }
                    // OUT rows cover the first part of the round and IN rows the second part; each
                    // is built separately for the left and right team.
                    leftOutItems.addAll(ScorecardTableGenerator.getPortraitFirstStableTeamItems(mScorecardActivity, leftTeamPlayers, leftTeamOwnerId));
                    leftInItems.addAll(ScorecardTableGenerator.getPortraitSecondStableTeamItems(mScorecardActivity, leftTeamPlayers, leftTeamOwnerId));

                    rightOutItems.addAll(ScorecardTableGenerator.getPortraitFirstStableTeamItems(mScorecardActivity, rightTeamPlayers, rightTeamOwnerId));
                    rightInItems.addAll(ScorecardTableGenerator.getPortraitSecondStableTeamItems(mScorecardActivity, rightTeamPlayers, rightTeamOwnerId));


                    // The double sums are truncated when appended; for example, 36.0 becomes 36.
                    double leftSum = getLeftTeamSum(leftOutItems, leftInItems);
                    double rightSum = getRightTeamSum(rightOutItems, rightInItems);
                    leftScore.add((int) leftSum);
                    rightScore.add((int) rightSum);

                    // Each call only reassigns leftPlayers and rightPlayers from the Stableford
                    // teams; those maps are copied onto the summary below.
                    for (int j = 0; j <= 17; j++) {
                        stableFordLeaderboard(j);
                    }
                    int left = 0;
                    for (int i = 0; i < leftScore.size(); i++) {
                        if (leftScore.get(0) != null) {
                            left = leftScore.get(0);
                        }
                    }
                    int right = 0;
                    for (int i = 0; i < rightScore.size(); i++) {
                        if (rightScore.get(0) != null) {
                            right = rightScore.get(i);
                        }
                    }
                    mLead.setLeftTeamScore(left);
                    mLead.setRightTeamScore(right);
                    mLead.setFinished(false);
                    // Player entries get the caller's finished flag, while the team summary was
                    // set unfinished just above.
                    for (String id : userLeaderboard.keySet()) {
                        if (userLeaderboard.get(id) != null) {
                            userLeaderboard.get(id).setFinished(isFinished);
                        }
                    }
                    mLead.setLeftTeamPlayer(leftPlayers);
                    mLead.setRightTeamPlayer(rightPlayers);
                    mLead.setHoleNumber(holeNumber);

                    // Second write of the same map, now with the team summary filled in.
                    mInteractor.updateLeaderboard(mScorecardActivity.scorecardId, userLeaderboard, isTournament);

                } catch (Exception e) {
                }


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Only the last OUT-type row counts, because it is assigned rather than added, while every
     * IN-type row is added. For example, OUT rows 17 then 18 and an IN row 19 give 37.
     */
    private double getLeftTeamSum(List<ScorecardTableItem> scorecardTableItemsOut, List<ScorecardTableItem> scorecardTableItemsIn) {
        double leftScore = 0;
        for (int a = 0; a < scorecardTableItemsOut.size(); a++) {
            if (scorecardTableItemsOut.get(a).getItemType() == ScorecardTableItem.ScorecardItemType.OUT) {
                leftScore = scorecardTableItemsOut.get(a).getSumStableBof();
            }
        }
        for (int b = 0; b < scorecardTableItemsIn.size(); b++) {
            if (scorecardTableItemsIn.get(b).getItemType() == ScorecardTableItem.ScorecardItemType.IN) {
                leftScore = leftScore + scorecardTableItemsIn.get(b).getSumStableBof();
            }
        }
        return leftScore;
    }
    /**
     * Same computation as getLeftTeamSum, applied to the right team's rows.
     */
    private double getRightTeamSum(List<ScorecardTableItem> scorecardTableItemsOut, List<ScorecardTableItem> scorecardTableItemsIn) {
        double leftScore = 0;
        for (int a = 0; a < scorecardTableItemsOut.size(); a++) {
            if (scorecardTableItemsOut.get(a).getItemType() == ScorecardTableItem.ScorecardItemType.OUT) {
                leftScore = scorecardTableItemsOut.get(a).getSumStableBof();
            }
        }
        for (int b = 0; b < scorecardTableItemsIn.size(); b++) {
            if (scorecardTableItemsIn.get(b).getItemType() == ScorecardTableItem.ScorecardItemType.IN) {
                leftScore = leftScore + scorecardTableItemsIn.get(b).getSumStableBof();
            }
        }
        return leftScore;
    }

    /**
     * Sums the card-level netto of hole slots 0 to 17 held by the activity, skipping slots with no
     * result or no netto.
     */
    private int getAllHoleNettoSum(ScorecardActivity mContext) {
        ScorecardResult result;
        int nettoSum = 0;
        for (int i = 0; i < 18; i++) {
            result = mContext.getScorecardResult(i);
            if (result != null && result.getNetto() != null) {
                Log.d("Hole Id", "" + i);
                nettoSum = nettoSum + result.getNetto();
            }
        }
        return nettoSum;
    }


    /**
     * Same as getAllHoleNettoSum, but over each result's brutto.
     */
    private int getAllHoleBruttoSum(ScorecardActivity mContext) {
        ScorecardResult result;
        int nettoSum = 0;
        for (int i = 0; i < 18; i++) {
            result = mContext.getScorecardResult(i);
            if (result != null && result.getBrutto() != null) {
                nettoSum = nettoSum + result.getBrutto();
            }
        }
        return nettoSum;
    }


    /**
     * Used only for LAST9 cards. startingHole is the 1-based start hole and startHole adds
     * lastHoleNumber, wrapped past 18. Without a wrap, the result is true exactly when
     * holeNumber+1 equals startHole. For example, start index 9 with 3 holes recorded gives 13, so
     * slot 12 is true and slot 11 is false. After a wrap, any value from the wrapped startHole up
     * to below startingHole is true.
     */
    private boolean isNew(int holeNumber, int lastHoleNumber, ScorecardActivity mContext) {
        int startingHole = mContext.getStartHole();
        startingHole += 1;
        int startHole = startingHole + lastHoleNumber;
        int endingHole = holeNumber + 1;
        if (mView.getTournamentScorecard().getHolesPart() == HolesPartType.ALL.getValue()) {
            if (startHole > 18) {
                startHole = startHole - 18;
            }
        } else if (mView.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue()) {
            if (startHole > 9) {
                startHole = startHole - 9;
            }
        }

        if (mView.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()) {
            if (startHole > 18) {
                startHole = startHole - 18;
                startHole = startHole + 9;
            }
        }

        if (endingHole < startHole && endingHole < startingHole)
            return false;
        else if (endingHole > startHole && endingHole > startingHole)
            return false;
        else if (endingHole == startingHole && endingHole != startHole)
            return false;
        else
            return endingHole >= startHole || endingHole <= startingHole;
    }

    private void updatePlayerResult(Leaderboard leaderboard, String id, int holeNum, Integer
            strokes, Integer netto, Integer brutto, Hole hole, boolean isPickup, ScorecardActivity mContext, int index, int holeNumber) {

        Integer nettoSum = 0, bruttoSum = 0;
        bruttoSum = getAllHoleBruttoSum(mContext);
        nettoSum = getAllHoleNettoSum(mContext);
        if(mView.getTournamentScorecard().getHolesPart() == HolesPartType.ALL.getValue() || mView.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue()){
            if (leaderboard.getHoleNumber() != null && (leaderboard.getHoleNumber() == null || holeNumber <= leaderboard.getHoleNumber())) {
                otherHoleUpdateOnNextBtn(leaderboard, id, holeNum, strokes, netto, brutto, hole, isPickup, mContext, bruttoSum, nettoSum);
            } else {
                int previousNetto = 0, previousBrutto = 0;
                // Missing stored sums count as 0, so a new entry starts from zero.
                previousBrutto = leaderboard.getBruttoSum() == null ? 0 : leaderboard.getBruttoSum();
                previousNetto = leaderboard.getNettoSum() != null ? leaderboard.getNettoSum() : 0;

                firsstHoleUpdateOnNextBtn(leaderboard, id, holeNum, strokes, netto, brutto, hole, isPickup, mContext, previousBrutto, previousNetto);
            }
        }
        else if (mView.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()) {
            int previousNetto = 0, previousBrutto = 0;
            int currentHole = leaderboard.getHoleNumber() == null ? 0 : leaderboard.getHoleNumber();
            boolean isNew = isNew(holeNum, currentHole, mContext);
            previousBrutto = leaderboard.getBruttoSum() == null ? 0 : leaderboard.getBruttoSum();
            previousNetto = leaderboard.getNettoSum() != null ? leaderboard.getNettoSum() : 0;

            if (isNew)
                firsstHoleUpdateLast9TypePlayOnNextBtn(leaderboard, id, holeNum, strokes, netto, brutto, hole, isPickup, mContext, previousBrutto, previousNetto);

            else
                otherHoleUpdateLast9TypePlayOnNextBtn(leaderboard, id, holeNum, strokes, netto, brutto, hole, isPickup, mContext, bruttoSum, nettoSum);
        }
    }

    private void firsstHoleUpdateOnNextBtn(Leaderboard leaderboard, String id, int holeNum, Integer
            strokes,
                                           Integer netto, Integer brutto, Hole hole, boolean isPickup, ScorecardActivity mContext, Integer previousBrutto, Integer previousNetto) {
        Integer nettoSum = previousNetto + netto;
        leaderboard.setNettoSum(nettoSum);
        // On this path this hole's brutto is added to the previous brutto sum.
        Integer bruttoSum = previousBrutto + brutto;

        leaderboard.setBruttoSum(bruttoSum);
        // Only matchplay entries carry the remaining-holes count.
        if (mContext != null && mContext.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue())
            leaderboard.setLastPlayedHole(getRemainingHolesCount());

        caluclateNettoSumForBackRunle(leaderboard, id, holeNum, strokes, netto, brutto, hole, isPickup, mContext, bruttoSum, nettoSum);


    }

    private void caluclateNettoSumForBackRunle(Leaderboard leaderboard, String id, int holeNum, Integer
            strokes, Integer netto, Integer brutto, Hole hole, boolean isPickup, ScorecardActivity mContext, Integer bruttoSum, Integer nettoSum) {

        ArrayList<Integer> perHoleStableNettoSum = new ArrayList<>();
        ArrayList<Integer> perHolePerPlayerNetto1_15 = new ArrayList<>();
        ArrayList<Boolean> pickupTimesList = new ArrayList<>();
        ArrayList<Integer> pickupFlags = new ArrayList<>();
        ArrayList<Integer> pickupFlags1 = new ArrayList<>();
        int stableNettoSum = 0;
        int pickupCount = 0;
        for (int i = 0; i <= 17; i++) {
            ScorecardResult result = mContext.getScorecardResult(i);
            if (result != null) {

                boolean pickUp = false;
                if (mContext.getScorecardResult(i).getPickups() != null && mContext.getScorecardResult(i).getPickups().containsKey(id))
                    pickUp = mContext.getScorecardResult(i).getPickups().get(id);

                // In strokeplay, once any hole is picked up the count stays 1, so one pickup
                // anywhere marks the whole round.
                pickupCount = mView.getTournamentScorecard().getType() == ScorecardType.STROKEPLAY.getValue() && pickUp ? 1 : pickupCount;
                pickupTimesList.add(pickUp);
                // A player with no score on a held hole is scored as 0 strokes.
                Integer score = result.getScores().get(id) == null ? 0 : result.getScores().get(id);

                Integer last18Netto = getLastXNettoSum(id, netto, mContext.getHole(i), score, 18, pickUp);

                perHoleStableNettoSum.add(last18Netto);
                perHolePerPlayerNetto1_15.add(last18Netto);
            } else {
                pickupTimesList.add(false);
                perHolePerPlayerNetto1_15.add(0);
            }
        }


        boolean isfirst9 = mView.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue();
        // The player's lists are stored only when at least one hole slot has a result; a player
        // with none is left out of the team step.
        for (Integer netto9 : perHoleStableNettoSum) {
            stableNettoSum += netto9;
            nettoMap.put(id, perHolePerPlayerNetto1_15);
            mapPickupTemp.put(id, pickupTimesList);
        }


        if (mContext != null && mContext.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue())
            leaderboard.setLastPlayedHole(getRemainingHolesCount());
        // A strokeplay round with any pickup gets the fixed Constants.STROKEPLAY_PICKUP_VALUE
        // instead of a sum.
        if (mView.getTournamentScorecard().getType() == ScorecardType.STROKEPLAY.getValue() && pickupCount != 0) {

            leaderboard.setNettoSum(Constants.STROKEPLAY_PICKUP_VALUE);
        } else
            leaderboard.setNettoSum(stableNettoSum);

        netto1to15(leaderboard, perHolePerPlayerNetto1_15, mContext, pickupTimesList);


    }


    /**
     * Scores one hole slot of a two-sided match and appends the winning margin to leftScore or
     * rightScore. A tie, or a slot with no result, appends nothing. The activity must hold at
     * least two matchplay teams, and the first two decide the sides.
     */
    private void matchPlayLeaderboard(int holeNumber) {

        Hole hole = mScorecardActivity.getHole(holeNumber);
        ArrayList<MatchPlayTeam> matchPlayTeams = mScorecardActivity.getMatchPlayTeams();

        if (matchPlayTeams.get(0).getLeftTeam()) {
            leftPlayers = matchPlayTeams.get(0).getPlayers();
            rightPlayers = matchPlayTeams.get(1).getPlayers();
        } else {
            leftPlayers = matchPlayTeams.get(1).getPlayers();
            rightPlayers = matchPlayTeams.get(0).getPlayers();

        }

        // Slots not yet played have no result and add nothing.
        ScorecardResult result = mScorecardActivity.getScorecardResult(holeNumber);

        if (result == null)
            return;
        int leftTeamNetto = 0, rightTeamNetto = 0, leftTeamStroke = 0, rightTeamStroke = 0;
        List<Integer> leftPlayerNetto = new ArrayList<>();
        boolean leftTeamPickup = false;
        boolean rightTeamPickup = false;
        // Only players with a score on this hole count. leftTeamPickup and leftTeamStroke end up
        // holding the last such player's values, and a player with no pickup entry resets the
        // pickup flag to false.
        for (String id : leftPlayers.keySet()) {
            if (result.getScores().get(id) != null) {
                boolean pickUp = false;
                if (result.getPickups() != null && result.getPickups().containsKey(id))
                {
                    pickUp = result.getPickups().get(id);
                    leftTeamPickup = result.getPickups().get(id);
                    leftTeamStroke = result.getScores().get(id);
                } else {
                    leftTeamPickup = false;
                }

                Integer brutto = 0;

                Integer netto = 0;
                // MATCHPLAY cards compare stroke-based netto, where lower is better. Any other
                // type compares Stableford points, where higher is better.
                if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue())
                    netto = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(),
                            result.getScores().get(id), HandicapUtils.getRoundOfHandi(mScorecardActivity.getParticipantHandicap(id)), ScorecardType.STROKEPLAY.getValue());
                else
                    netto = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(),
                            result.getScores().get(id), HandicapUtils.getRoundOfHandi(mScorecardActivity.getParticipantHandicap(id)), ScorecardType.STABLEFORD.getValue());
                if (!pickUp) {

                    if (leftTeamNetto == 0)
                        leftTeamNetto = netto;

                    // Matchplay and stroke-play matches keep the team's lowest netto; other cases
                    // keep the highest. The running best after each counted player is appended to
                    // leftPlayerNetto.
                    if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
                        if (leftTeamNetto > netto)
                            leftTeamNetto = netto;
                    } else {
                        //Strokeplay
                        if (mScorecardActivity != null && mScorecardActivity.getTournamentScorecard().getisMatchStrokePlay() != null && mScorecardActivity.getTournamentScorecard().getisMatchStrokePlay()) {
                            if (leftTeamNetto > netto)
                                leftTeamNetto = netto;
                        } else {
                            if (leftTeamNetto < netto)
                                leftTeamNetto = netto;
                        }
                    }

                    leftPlayerNetto.add(leftTeamNetto);
                }


            }
        }

        // i counts the right-side players visited and is not read after the loop.
        List<Integer> rightPlayerNetto = new ArrayList<>();
        int i = 0;
        rightTeamStroke = 0;
        for (String id : rightPlayers.keySet()) {
            // As on the left, a player with no score on this hole is not counted.
            if (result.getScores().get(id) == null) {
                i = i + 1;
                continue;
            }

            ///check player pickup
            boolean pickUp = false;
            if (result.getPickups() != null && result.getPickups().containsKey(id))
            {
                pickUp = result.getPickups().get(id);
                // As on the left, the right side's pickup flag and stroke reflect the last player
                // with a pickup entry.
                rightTeamPickup = result.getPickups().get(id);
                rightTeamStroke = result.getScores().get(id);
            } else {
                rightTeamPickup = false;
            }

            Integer brutto = 0;

            Integer netto = 0;
            if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue())
                netto = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(),
                        result.getScores().get(id), HandicapUtils.getRoundOfHandi(mScorecardActivity.getParticipantHandicap(id)), ScorecardType.STROKEPLAY.getValue());
            else
                netto = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(),
                        result.getScores().get(id), HandicapUtils.getRoundOfHandi(mScorecardActivity.getParticipantHandicap(id)), ScorecardType.STABLEFORD.getValue());


            /// code to check player pickup
            if (!pickUp) {
                if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
                    // A best of 0 counts as not yet set, so the next player's netto replaces it.
                    // The minimum step after it still applies.
                    if (rightTeamNetto == 0)
                        rightTeamNetto = netto;
                    if (rightTeamNetto > netto)
                        rightTeamNetto = netto;
                } else {
                    if (rightTeamNetto == 0)
                        rightTeamNetto = netto;
                    if (mScorecardActivity != null && mScorecardActivity.getTournamentScorecard().getisMatchStrokePlay() != null && mScorecardActivity.getTournamentScorecard().getisMatchStrokePlay()) {
                        if (rightTeamNetto > netto)
                            rightTeamNetto = netto;
                    } else {
                        if (rightTeamNetto < netto)
                            rightTeamNetto = netto;
                    }
                }
                // The right side's running best, appended after each counted player, mirrors
                // leftPlayerNetto.
                rightPlayerNetto.add(rightTeamNetto);
            }
            i = i + 1;

        }

        // Stroke-play match. Outside the DOUBLES format, a pickup decides the hole. If both sides
        // picked up, the lower netto's side is credited, as long as both nettos are non-zero. If
        // one side picked up, the other side wins with its own netto.
        if (mScorecardActivity != null && mScorecardActivity.getTournamentScorecard().getisMatchStrokePlay() != null && mScorecardActivity.getTournamentScorecard().getisMatchStrokePlay()) {
            if (leftTeamPickup && rightTeamPickup && mScorecardActivity.getMatchPlayFormat() != MatchplayFormat.DOUBLES.getValue()) {
                if (leftTeamNetto != 0 && rightTeamNetto != 0) {
                    int strokeCount = 0;
                    strokeCount = Math.min(leftTeamNetto, rightTeamNetto);
                    if (strokeCount == leftTeamNetto) {
                        leftScore.add(Integer.valueOf(strokeCount));
                    } else
                        rightScore.add(Integer.valueOf(strokeCount));
                }
            } else if (leftTeamPickup && mScorecardActivity.getMatchPlayFormat() != MatchplayFormat.DOUBLES.getValue()) {
                rightScore.add(Integer.valueOf(rightTeamNetto));
            } else if (rightTeamPickup && mScorecardActivity.getMatchPlayFormat() != MatchplayFormat.DOUBLES.getValue()) {
                leftScore.add(Integer.valueOf(leftTeamNetto));
            } else if (leftPlayerNetto.size() != 0 && rightPlayerNetto.size() == 0) {
                leftScore.add(Integer.valueOf(leftTeamNetto));
            } else if (leftPlayerNetto.size() == 0 && rightPlayerNetto.size() != 0) {
                rightScore.add(Integer.valueOf(leftTeamNetto));
            } else {
                // When nettos are compared, a scoreTeamPlay below 1 takes the lowest running best
                // of each side. The DOUBLES format reverses the lists and takes the last running
                // best. The lower netto then wins with a negative margin; for example, left 4 and
                // right 6 append -2 to leftScore.
                if (mScorecardActivity.mTournament != null && mScorecardActivity.mTournament.getScoreTeamPlay() < 1) {
                    Collections.sort(leftPlayerNetto);
                    Collections.sort(rightPlayerNetto);
                    if (leftPlayerNetto.size() > 0) leftTeamNetto = leftPlayerNetto.get(0);
                    if (rightPlayerNetto.size() > 0) rightTeamNetto = rightPlayerNetto.get(0);
                } else if (mScorecardActivity.getMatchPlayFormat() == MatchplayFormat.DOUBLES.getValue()) {
                    Collections.reverse(leftPlayerNetto);
                    Collections.reverse(rightPlayerNetto);
                    if (leftPlayerNetto.size() > 0) leftTeamNetto = leftPlayerNetto.get(0);
                    if (rightPlayerNetto.size() > 0) rightTeamNetto = rightPlayerNetto.get(0);
                }
                if (leftTeamNetto < rightTeamNetto) {
                    leftScore.add(Integer.valueOf(leftTeamNetto - rightTeamNetto));
                } else if (leftTeamNetto > rightTeamNetto) {
                    rightScore.add(Integer.valueOf(rightTeamNetto - leftTeamNetto));
                }
            }
        } else {
            // Matchplay by holes: the higher netto loses, and the winner records the negative
            // margin. For example, left 5 and right 4 append -1 to rightScore. A side whose netto
            // is 0 because it picked up loses with -1.
            if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
                boolean team1PickUp = false;
                boolean team2PickUp = false;
                team1PickUp = checkTeamPickup(result, leftPlayers);
                team2PickUp = checkTeamPickup(result, rightPlayers);
                if (leftTeamNetto > rightTeamNetto) {
                    if (rightTeamNetto == 0 && team2PickUp) {
                        leftScore.add(Integer.valueOf(-1));
                    } else {
                        rightScore.add(Integer.valueOf(rightTeamNetto - leftTeamNetto));
                    }

                } else if (leftTeamNetto < rightTeamNetto) {
                    if (leftTeamNetto == 0 && team1PickUp) {
                        rightScore.add(Integer.valueOf(-1));
                    } else {
                        leftScore.add(Integer.valueOf(leftTeamNetto - rightTeamNetto));
                    }

                } else if (rightTeamNetto == leftTeamNetto && leftTeamNetto == 0 && (!team1PickUp || !team2PickUp)) {
                    if (team1PickUp) {
                        rightScore.add(Integer.valueOf(-1));
                    } else {
                        if (team2PickUp) {
                            leftScore.add(Integer.valueOf(-1));
                        }
                    }
                }
            } else if (leftTeamNetto > rightTeamNetto) {
                leftScore.add(Integer.valueOf(leftTeamNetto - rightTeamNetto));
            } else if (leftTeamNetto < rightTeamNetto) {
                rightScore.add(Integer.valueOf(rightTeamNetto - leftTeamNetto));
            }
        }
    }

    /**
     * Returns true unless some team player has an explicit false pickup entry. Players without an
     * entry, or a null pickups map, leave it true; for example, {a:true} with players a and b
     * gives true.
     */
    static boolean checkTeamPickup(ScorecardResult result, Map<String, Boolean> playerList) {
        boolean flag = true;
        for (String id : playerList.keySet()) {

            if (result.getPickups() != null && result.getPickups().containsKey(id)) {
                if (!result.getPickups().get(id)) {
                    flag = false;
                    break;
                }
            }
        }
        return flag;
    }


    /**
     * Sets leftPlayers and rightPlayers from the first two Stableford teams, using each team's
     * left-team flag; the activity must hold at least two teams.
     */
    private void stableFordLeaderboard(int holeNumber) {
        Hole hole = mScorecardActivity.getHole(holeNumber);
        ArrayList<StableFordTeam> stableFordTeams = mScorecardActivity.getStableFordTeams();
        if (stableFordTeams.get(0).getLeftTeam()) {
            leftPlayers = stableFordTeams.get(0).getPlayers();
            rightPlayers = stableFordTeams.get(1).getPlayers();
        } else {
            leftPlayers = stableFordTeams.get(1).getPlayers();
            rightPlayers = stableFordTeams.get(0).getPlayers();

        }
    }


    private void otherHoleUpdateOnNextBtn(Leaderboard leaderboard, String id, int holeNum, Integer
            strokes,
                                          Integer netto, Integer brutto, Hole hole, boolean isPickup, ScorecardActivity mContext, Integer bruttoSum, Integer nettoSum) {

        mContext.getScorecardAllResult();
        caluclateNettoSumForBackRunle(leaderboard, id, holeNum, strokes, netto, brutto, hole, isPickup, mContext, bruttoSum, nettoSum);

    }

    /**
     * Delegated to ScorecardUtil.remainHoles, which reads its state from the activity.
     */
    int getRemainingHolesCount() {
        return ScorecardUtil.remainHoles(mScorecardActivity);
    }

    private void firsstHoleUpdateLast9TypePlayOnNextBtn(Leaderboard leaderboard, String id, int holeNum, Integer
            strokes,
                                                        Integer netto, Integer brutto, Hole hole, boolean isPickup, ScorecardActivity mContext, Integer previousBrutto, Integer previousNetto) {
        Integer nettoSum = previousNetto + netto;
        leaderboard.setNettoSum(nettoSum);
        leaderboard.setLastPlayedHole(getRemainingHolesCount());

        Integer bruttoSum = previousBrutto + brutto;

        leaderboard.setBruttoSum(bruttoSum);

        caluclateNettoSumForBackRunle(leaderboard, id, holeNum, strokes, netto, brutto, hole, isPickup, mContext, previousBrutto, previousNetto);


    }

    private void otherHoleUpdateLast9TypePlayOnNextBtn(Leaderboard leaderboard, String id, int holeNum, Integer
            strokes,
                                                       Integer netto, Integer brutto, Hole hole, boolean isPickup, ScorecardActivity mContext, Integer bruttoSum, Integer nettoSum) {

        mContext.getScorecardAllResult();
        caluclateNettoSumForBackRunle(leaderboard, id, holeNum, strokes, netto, brutto, hole, isPickup, mContext, bruttoSum, nettoSum);

    }


    /**
     * Fills the rolling netto sums from an 18-slot list. netto1, 3, 6, 9, 12 and 15 sum the final
     * slots by fixed position, so for 18 holes netto3 covers slots 15 to 17. LastNettoSum3 sums
     * the three holes played last, counted from the start hole.
     */
    private void netto1to15(Leaderboard leaderboard, ArrayList<Integer> perHolePorPlayerNetto, ScorecardActivity mContext, ArrayList<Boolean> pickupTimesList) {

        try {

            Integer netto1 = 0, netto3 = 0, netto6 = 0, netto9 = 0, netto12 = 0, netto15 = 0, lastPlayedHole = 0;
            ArrayList<Integer> perHolePerPlayerNetto18Back = new ArrayList<>();
            ArrayList<Integer> perHolePerPlayerNetto1_15 = perHolePorPlayerNetto;
            List<Integer> back1_15 = new ArrayList<>();
            ArrayList<Boolean> pickupTimesList18Back = new ArrayList<>();
            ArrayList<Boolean> pickupTimesList1_15 = pickupTimesList;
            List<Boolean> pickup_1_15 = new ArrayList<>();

            // FIRST9 cards use the first 9 slots. LAST9 rotation starts from slot 9, and the other
            // hole parts start from slot 0.
            int last18size = mView.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue() ? 9 : 18;
            int backHole = mView.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue() ? 9 : 0;
            // Reorder the holes so that play starts at the starting hole
            List<Integer> tempOutNetto = perHolePerPlayerNetto1_15.subList(backHole, mContext.getStartHole());
            // With 18 holes and start slot 10, the rotated order is slots 10 to 17 and then 0 to
            // 9, so the last three are slots 7, 8 and 9.
            back1_15.addAll(perHolePerPlayerNetto1_15.subList(mContext.getStartHole(), last18size));
            back1_15.addAll(tempOutNetto);
            int size = back1_15.size();
            for (int i = 1; i <= 3; i++) {
                lastPlayedHole = lastPlayedHole + back1_15.get(size - i);
            }

            // Stroke play only: pickup flags are rotated the same way to check the last three
            // holes played.
            if (mContext.getTournamentScorecard().getType() == ScorecardType.STROKEPLAY.getValue()) {


                List<Boolean> tempOutPickup = pickupTimesList1_15.subList(backHole, mContext.getStartHole());
                pickup_1_15.addAll(pickupTimesList1_15.subList(mContext.getStartHole(), last18size));
                pickup_1_15.addAll(tempOutPickup);
                leaderboard.setLastHoleStrokePick(false);

                // A pickup on one of the last three holes: sum only the holes before them
                for (int i = 1; i <= 3; i++) {
                    if (pickup_1_15.get(size - i)) {
                        lastPlayedHole = 0;
                        for (int l = 0; l < back1_15.size() - 3; l++) {
                            lastPlayedHole = lastPlayedHole + back1_15.get(l);
                        }
                        leaderboard.setLastHoleStrokePick(true);
                        break;
                    }
                }

                // A pickup on any earlier hole clears the flag again, so it stays set only when
                // the pickups fall within the last three holes.
                for (int i = 0; i < pickup_1_15.size() - 3; i++) {
                    if (pickup_1_15.get(i)) {
                        leaderboard.setLastHoleStrokePick(false);
                        break;
                    }
                }
            }

            // FIRST9 reads its sums from slots 0 to 8, so netto1 is slot 8 and netto3 covers slots
            // 6 to 8. netto12 and netto15 stay 0 for such cards.
            boolean isFirst9 = mView.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue();
            int holenumber = isFirst9 ? 9 : 18;
            netto1 = perHolePerPlayerNetto1_15.size() > 0 ? perHolePerPlayerNetto1_15.get(holenumber - 1) : 0;
            if (perHolePerPlayerNetto1_15.size() > 2) {
                for (Integer holeNetto : perHolePerPlayerNetto1_15.subList(holenumber - 3, holenumber)) {
                    netto3 = netto3 + holeNetto;
                }
            }

            if (perHolePerPlayerNetto1_15.size() > 5) {
                for (Integer holeNetto : perHolePerPlayerNetto1_15.subList(holenumber - 6, holenumber)) {
                    netto6 = netto6 + holeNetto;
                }
            }

            if (perHolePerPlayerNetto1_15.size() > 8) {
                for (Integer holeNetto : perHolePerPlayerNetto1_15.subList(holenumber - 9, holenumber)) {
                    netto9 = netto9 + holeNetto;
                }
            }

            if (!isFirst9 && perHolePerPlayerNetto1_15.size() > 11) {
                for (Integer holeNetto : perHolePerPlayerNetto1_15.subList(holenumber - 12, holenumber)) {
                    netto12 = netto12 + holeNetto;
                }
            }

            if (!isFirst9 && perHolePerPlayerNetto1_15.size() > 14) {
                for (Integer holeNetto : perHolePerPlayerNetto1_15.subList(holenumber - 15, holenumber)) {
                    netto15 = netto15 + holeNetto;
                }
            }

            // The six sums and the last-three sum are stored together; the display-only fields are
            // cleared before the write.
            leaderboard.setNettoSum1(netto1);
            leaderboard.setNettoSum3(netto3);
            leaderboard.setNettoSum6(netto6);
            leaderboard.setNettoSum9(netto9);
            leaderboard.setNettoSum12(netto12);
            leaderboard.setNettoSum15(netto15);
            leaderboard.setLastNettoSum3(lastPlayedHole);
            leaderboard.setOpenedSummaryOnLeaderboard(null);
            leaderboard.setParticipantName(null);

        } catch (Exception e) {
        }


    }

    private boolean isLast9(int holeNumber) {

        if (mView.getTournamentScorecard().getHolesPart() == HolesPartType.ALL.getValue()) {
            if (holeNumber >= 8)
                return true;
            else
                return false;
        } else if (mView.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue()) {
            if (holeNumber >= 8)
                return true;
            else
                return false;
        } else if (mView.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()) {
            if (holeNumber >= 17)
                return true;
            return false;
        } else
            return false;
    }


    private boolean isLast6(int holeNumber) {
        if (mView.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue()) {
            if (holeNumber >= 5)
                return true;
            return false;
        } else if (mView.getHolesCount() == 9 && mView.getTournamentScorecard().getHolesPart() == HolesPartType.ALL.getValue()) {
            if (holeNumber >= 5)
                return true;
            return false;
        } else if (mView.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()) {
            if (holeNumber >= 14)
                return true;
            return false;
        } else {
            if (holeNumber >= 5 && holeNumber <= 10)
                return true;
            else if (holeNumber >= 11)
                return true;
        }
        return false;
    }

    private boolean isLast3(int holeNumber) {
        if (mView.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue()) {
            if (holeNumber >= 2)
                return true;
            return false;
        } else if (mView.getHolesCount() == 9 && mView.getTournamentScorecard().getHolesPart() == HolesPartType.ALL.getValue()) {
            if (holeNumber >= 2)
                return true;
            return false;
        } else if (mView.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()) {
            if (holeNumber >= 11)
                return true;
            return false;
        } else {
            if (holeNumber >= 2 && holeNumber <= 10)
                return true;
            else if (holeNumber >= 11)
                return true;
        }
        return false;
    }

    private void updateTeamResultNew(Leaderboard leaderboard, Integer netto, Integer brutto,
                                     boolean isPickup, ArrayList<Integer> perHolePerPlayerNetto1_15, ScorecardActivity mContext) {

        int previousNetto = 0, previousBrutto = 0;
        previousBrutto = leaderboard.getBruttoSum() == null ? 0 : leaderboard.getBruttoSum();
        previousNetto = leaderboard.getNettoSum() == null ? 0 : leaderboard.getNettoSum();
        leaderboard.setNettoSum(netto);
        if (mView.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue())
            leaderboard.setLastPlayedHole(getRemainingHolesCount());

        ArrayList<Boolean> perHolePerPlayerPickup1_15 = new ArrayList<>();
        if (mContext.getTournamentScorecard().getType() == ScorecardType.STROKEPLAY.getValue()) {

            for (int index = 0; index < 18; index++) {

                ArrayList<Boolean> perHoleNetto = new ArrayList<>();
                for (String id : mapPickupTemp.keySet()) {

                    ArrayList<Boolean> pickupTimesTemp = mapPickupTemp.get(id);
                    if (index < pickupTimesTemp.size())
                        perHoleNetto.add(pickupTimesTemp.get(index));

                }

                if (perHoleNetto.size() > 0) {
                    boolean pickupFlag = false;
                    for (Boolean bestNetto : perHoleNetto) {
                        if (bestNetto) {
                            pickupFlag = true;
                            leaderboard.setNettoSum(Constants.STROKEPLAY_PICKUP_VALUE);
                        }
                    }

                    perHolePerPlayerPickup1_15.add(pickupFlag);
                }
            }

        }

        // The brutto added here is the hole's summed brutto from updateLeaderboard.
        Integer bruttoSum = previousBrutto + brutto;

        leaderboard.setBruttoSum(bruttoSum);
        // The team's per-hole best-ball totals get the same rolling sums as a single player.
        netto1to15(leaderboard, perHolePerPlayerNetto1_15, mContext, perHolePerPlayerPickup1_15);


    }

    private void updateTeamResult(Leaderboard leaderboard, int holeNum, Integer netto, Integer brutto,
                                  boolean isPickup) {

        int previousNetto = 0, previousBrutto = 0;
        previousBrutto = leaderboard.getBruttoSum() == null ? 0 : leaderboard.getBruttoSum();
        previousNetto = leaderboard.getNettoSum() == null ? 0 : leaderboard.getNettoSum();
        leaderboard.setNettoSum(netto);
        if (mView.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue())
            leaderboard.setLastPlayedHole(getRemainingHolesCount());

        Integer bruttoSum = previousBrutto + brutto;
        leaderboard.setBruttoSum(bruttoSum);
        if (isLast1(holeNum))
            leaderboard.setNettoSum1(netto);
        if (isLast3(holeNum))
            leaderboard.setNettoSum3((leaderboard.getNettoSum3() == null ? 0 : leaderboard.getNettoSum3()) + netto);
        if (isLast6(holeNum))
            leaderboard.setNettoSum6((leaderboard.getNettoSum6() == null ? 0 : leaderboard.getNettoSum6()) + netto);
        if (isLast9(holeNum))
            leaderboard.setNettoSum9((leaderboard.getNettoSum9() == null ? 0 : leaderboard.getNettoSum9()) + netto);

    }

    private Integer getLastXNettoSum(String id, Integer previousNetto, Hole hole, int strokes, float holesCount, boolean isPickup) {

        Integer netto = 0;


        if (isPickup)
            netto = 0;
        else {

            if (mView.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue()) {
                netto = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(),
                        strokes, HandicapUtils.getRoundOfHandi(getUserHandicap(id)), mView.getTournamentScorecard().getType());
            } else {
                netto = ScorecardUtil.getNettoTemp(hole.getStroke(), hole.getPar(),
                        strokes, HandicapUtils.getRoundOfHandi(getUserHandicap(id)), mView.getTournamentScorecard().getType());
            }
        }
        return netto;
    }

    private boolean isLast1(int holeNumber) {
        return holeNumber >= 0;
    }

    /**
     * Linear search of the View's players by id; a player who is not found gets handicap 0, and
     * each participant id must be non-null for the equals call.
     */
    private float getUserHandicap(String id) {
        List<Participant> players = mView.getMyPlayers();
        float handicap = 0;
        for (Participant participant : players) {
            if (participant.getId().equals(id)) {
                handicap = participant.getHandicap();
                break;
            }
        }
        return handicap;
    }

    /**
     * Asks the interactor for the team start hole of the given card, handing over the View to
     * receive it.
     */
    public void getHoleNew(String cardId, ScorecardContract.View mView) {
        try {
            mInteractor.getTeamStartHoleOfTournament(cardId, mView);

        } catch (Exception e) {

        }


    }
}
