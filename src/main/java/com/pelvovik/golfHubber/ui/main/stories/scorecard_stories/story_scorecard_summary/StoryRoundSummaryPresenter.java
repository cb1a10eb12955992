/*
 * Drives a round-summary story screen: it loads either a single scorecard or a tournament through
 * the interactor, then its callbacks chain the next request (scorecard or tournament, then
 * players, then per-hole results, then hole details) and hand each result to the view. It also
 * requests hole statistics for the chosen range and maps the parsed figures onto the view, filling
 * zero or minus one where a figure is missing. Its largest part rebuilds leaderboard entries from
 * the scorecard activity's per-hole results, including brutto and netto sums and netto sums over
 * the last 1, 3, 6, 9, 12 and 15 holes. It also builds team totals from the best netto scores per
 * hole. nettoMap and mapPickupTemp are cleared at the start of each leaderboard update, filled per
 * participant, and then read by the team step of that same update.
 */
package com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary;

import android.content.Context;
import android.util.Log;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.HoleStatistics;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.data.remote.StoryModel;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.profile.stats.ScoreType;
import com.pelvovik.golfHubber.ui.main.profile.stats.StatsParser;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardContract;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ScorecardUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class StoryRoundSummaryPresenter implements StoryRoundSummaryContractor.Presenter,
        StoryRoundSummaryContractor.Interactor.Callbacks {
    public static final String TAG = "StoryRoundSummaryPresenter";
    /**
     * All loading and writing goes through this interactor, which reports back to this presenter
     * through its Callbacks methods.
     */
    public StoryRoundSummaryContractor.Interactor mInteractor;
    private Context mContext;
    /**
     * A copy of mUserId taken in setSummaryParam; the statistics requests and the owner check in
     * onStatistics read this field, not mUserId.
     */
    private String mUserdId;
    private StoryRoundSummaryContractor.View mView;
    private String mOwnerId;
    /**
     * Seek bar value passed to the statistics requests as their state; it stays 0 until
     * onSeekBarChanged sets it.
     */
    private int mCurrentState;
    private Integer mScorecardType;
    /**
     * The constructor sets exactly one of mScorecardId and mTournamentId, depending on the
     * tournament flag, and the statistics requests branch on which one is non-null.
     */
    private String mScorecardId;
    private String mTournamentId;
    private String mUserId;
    private boolean isTournament;
    private String tournamentScorecardId;
    /**
     * Participant id to 18 per-hole netto values, sorted by id as a TreeMap; filled by
     * caluclateNettoSumForBackRunle and summed per hole for the team row.
     */
    private Map<String, ArrayList<Integer>> nettoMap;
    private List<ProfileManual> mProfileManuals;
    /**
     * Participant id to 18 per-hole pickup flags, kept in step with nettoMap; read only for stroke
     * play team totals.
     */
    private Map<String, ArrayList<Boolean>> mapPickupTemp;
    private NavigableMap<String, Hole> mHoles;
    private DatabaseReference mDatabaseRef;
    private ProfilesCache mProfilesCache;

    /**
     * The id argument is a scorecard id or a tournament id, depending on isTournament; the
     * matching load starts here, and the progress bar stays visible until onHolesDetailsReceived.
     */
    public StoryRoundSummaryPresenter(Context context, StoryRoundSummaryContractor.View view,
                                      String tournamentScorecardId, boolean isTournament, String userId) {
        mContext = context;
        mView = view;
        nettoMap = new TreeMap<>();
        mapPickupTemp = new HashMap<>();
        mInteractor = new StoryRoundSummaryInteractor(mContext, this);
        mProfilesCache = ProfilesCache.getInstance(mContext);
        mProfileManuals = new ArrayList<>();
        mDatabaseRef = FirebaseDatabase.getInstance().getReference();
        this.mUserId = userId;
        this.isTournament = isTournament;
        this.tournamentScorecardId = tournamentScorecardId;
        // For a tournament the player list is requested at once; onTournamentReceived requests it
        // again once the tournament itself has loaded.
        if (isTournament) {
            mInteractor.getTournamentPlayers(tournamentScorecardId);
        }
        mView.setPresenter(this);
        mView.setProgressbarVisibility(true);
        if (!isTournament) {
            mScorecardId = tournamentScorecardId;
            mInteractor.getScorecard(tournamentScorecardId);
        } else {
            mTournamentId = this.tournamentScorecardId;
            mInteractor.getTournament(mTournamentId);
        }
    }


    @Override
    public void setSummaryParam(String postOwnerId, int state) {
        // Statistics requests and onStatistics read mUserdId, so this copy must be made before
        // either runs.
        this.mUserdId = mUserId;
        this.mOwnerId = postOwnerId;
        this.mView.setPresenter(this);
        this.mScorecardType = state;
        this.mView.setProgressBarVisibility(true);
        // A tournament id takes priority; when neither id is set, statistics for the user as a
        // whole are requested. mCurrentState is 0 here unless the seek bar has already moved.
        if (mTournamentId != null) {
            mInteractor.getStatistics(this.mUserdId, mOwnerId, mCurrentState, mTournamentId, true, this.mScorecardType);
        } else {
            if (mScorecardId != null) {
                mInteractor.getStatistics(this.mUserdId, mOwnerId, mCurrentState, mScorecardId, false, this.mScorecardType);
            } else {
                mInteractor.getUserStatistics(this.mUserdId, mCurrentState, null);
            }

        }

    }

    @Override
    public void unsubscribe() {
        mInteractor.removeListeners();
    }

    @Override
    public void onScorecardReceived(Scorecard scorecard) {
        // Results are requested with the tournament flag false. The club lookup casts the cached
        // profile for the scorecard's club id to ProfileClub.
        mView.setTournamentScorecard(scorecard);
        mInteractor.getTournamentScorecardResults(scorecard.getId(), false, mUserId);
        mProfilesCache.getProfile(scorecard.getCid(), profile -> mView.setClub((ProfileClub) profile));
    }

    @Override
    public void onTournamentReceived(Tournament tournament) {
        mView.setTournamentScorecard(tournament);
        mInteractor.getTournamentPlayers(tournamentScorecardId);
        mProfilesCache.getProfile(tournament.getCid(), profile -> mView.setClub((ProfileClub) profile));
    }

    @Override
    public void onTournamentScorecardResultsReceived(NavigableMap<String, ScorecardResult> tournamentScorecardResults, boolean isTournament) {
        // Hole details are requested only once the view already holds a scorecard or tournament,
        // since its id is needed; onHolesDetailsReceived then ends the loading chain by hiding the
        // progress bar.
        mView.setTournamentScorecardResults(tournamentScorecardResults);
        if (mView.getTournamentScorecard() != null) {
            mInteractor.getHolesDetails(mView.getTournamentScorecard().getId(), isTournament);
        }
    }

    @Override
    public void onHolesDetailsReceived(NavigableMap<String, Hole> holesDetails) {
        mView.setHolesDetails(holesDetails);
        mView.setProgressbarVisibility(false);

    }

    @Override
    public void onTournamentPlayerReceived(NavigableMap<String, TournamentPlayerDetail> players) {
        mView.setTournamentPlayers(players);
        // Results for a tournament are requested only after its players have arrived, so the view
        // has both before the hole details are loaded.
        mInteractor.getTournamentScorecardResults(tournamentScorecardId, isTournament, mUserId);
    }

    @Override
    public void getTournamentTeamScorecardResults(String teamId, boolean isTournament, String id) {
        mInteractor.getTournamentScorecardResults(teamId, isTournament, id);

    }

    @Override
    public void unfollowTournament(String tournamentId, String userId, StoryRoundSummaryContractor.View.Callback callback) {
        mInteractor.unfollowTournament(tournamentId, userId, callback);
    }

    @Override
    public void unfollowUser(String userId) {
        mInteractor.unfollowUser(userId);
    }

    @Override
    public void sendScorecardResults(String scorecardId, int holeNumber, ScorecardResult scorecardResult, boolean finished) {
        mInteractor.sendScorecardResults(scorecardId, holeNumber, scorecardResult, finished);

    }

    @Override
    public void sendTournamentResults(String scorecardId, int holeNumber, ScorecardResult scorecardResult, Boolean hasTeam) {
        mInteractor.sendTournamentResults(scorecardId, holeNumber, scorecardResult, hasTeam);

    }

    @Override
    public void sendArchive(String scorecardId, boolean finished, ScorecardContract.Interactor.ArchiveCallback callback, List<Participant> participants) {
        mInteractor.sendArchive(scorecardId, finished, callback, participants);

    }

    @Override
    public void sendStatistics(NavigableMap<String, ScorecardResult> scorecardResult, NavigableMap<String, Hole> holes, ScorecardBase tournament) {
        // Statistics are keyed by each result's statistic key, so two results with the same key
        // leave only the last one.
        NavigableMap<String, Object> stats = new TreeMap<>();
        for (Map.Entry<String, ScorecardResult> entry : scorecardResult.entrySet()) {
            // The 18-hole flag is true only when exactly 18 results are passed; for example, 9
            // results give false.
            HoleStatistics holeStat = new HoleStatistics(entry.getValue(), scorecardResult.size() == 18);
            holeStat.setType(tournament.getType());
            // holes must hold an entry for every key of scorecardResult, because getPar is called
            // on the lookup directly.
            holeStat.setPar(holes.get(entry.getKey()).getPar());
            holeStat.setScorecard(tournament.getId());
            // The score stored is the signed-in Firebase user's score for that hole, so a user
            // must be signed in when this runs.
            holeStat.setScore(entry.getValue().getScores().get(FirebaseAuth.getInstance().getCurrentUser().getUid()));
            stats.put(entry.getValue().getStatisticKey(), holeStat);
        }
        mInteractor.sendStats(stats);
    }

    @Override
    public void goLive(StoryModel storyModel) {
        mInteractor.goLive(storyModel, isTournament);
    }

    @Override
    public void goOffline(StoryModel storyModel) {

    }

    @Override
    public void subscribe() {

    }

    /**
     * Rebuilds the leaderboard map stored under mUserId for one saved hole result and writes it
     * through the interactor. For each participant it works out this hole's netto and brutto, then
     * updatePlayerResult recounts that participant's totals from every hole result held by the
     * activity. With teams it adds a "team" entry built from the best per-hole netto values. The
     * progress bar of the activity is shown for the duration.
     */
    @Override
    public void updateLeaderboard(String scorecardId, ScorecardResult scorecardResult, boolean isFinished, int holeNumber, Map<String, Map<String, Leaderboard>> leaderboardsTemp, Hole hole, boolean hasTeams, ScorecardActivity currentActivityContext) {
        currentActivityContext.setProgressbarVisibility(true);
        // Both maps are cleared so the team totals below use only participants of this result, not
        // those from an earlier call.
        nettoMap = new TreeMap<>();
        mapPickupTemp = new HashMap<>();
        Map<String, Map<String, Leaderboard>> resultAllLeaderboard = new HashMap<>();
        Map<String, Leaderboard> resultPlayersLeaderboard = null;
        if (leaderboardsTemp == null) {
            resultAllLeaderboard = new HashMap<>();
        } else {
            resultAllLeaderboard = leaderboardsTemp;
        }
        // The outer map is keyed by mUserId. With no entry or an empty one, a fresh unfinished
        // Leaderboard is made for each participant who has a score in this result.
        if (resultAllLeaderboard.get(mUserId) == null || resultAllLeaderboard.get(mUserId).isEmpty()) {
            resultPlayersLeaderboard = new HashMap<>();
            for (String participantId : scorecardResult.getScores().keySet()) {
                Leaderboard leaderboard = new Leaderboard();
                leaderboard.setFinished(false);
                leaderboard.setOpenedSummaryOnLeaderboard(null);
                resultPlayersLeaderboard.put(participantId, leaderboard);
            }
            resultAllLeaderboard.put(mUserId, resultPlayersLeaderboard);
        } else {
            // For an existing map, each entry gets the new finished flag and has its name,
            // opened-summary and nettoSumHide fields cleared; any exception in this block is
            // swallowed, and the map stored under mUserId is used as it stands.
            try {
                if (resultAllLeaderboard != null) {
                    Iterator<String> iterator = resultAllLeaderboard.keySet().iterator();
                    while (iterator.hasNext()) {
                        String keya = iterator.next();
                        if (keya != null) {
                            if (keya.equalsIgnoreCase(mUserId)) {
                                Map<String, Leaderboard> list = resultAllLeaderboard.get(keya);
                                if (list != null && list.size() > 0) {
                                    Iterator<String> iterator2 = list.keySet().iterator();
                                    while (iterator2.hasNext()) {
                                        String keyb = iterator2.next();
                                        Leaderboard leaderboard = list.get(keyb);
                                        if (leaderboard != null) {
                                            leaderboard.setFinished(isFinished);
                                        }
                                        leaderboard.setParticipantName(null);
                                        leaderboard.setOpenedSummaryOnLeaderboard(null);
                                        leaderboard.setNettoSumHide(null);
                                        list.put(keyb, leaderboard);
                                    }
                                }
                                resultAllLeaderboard.put(keya, list);
                                break;
                            }
                        }

                    }

                }
            } catch (Exception e) {

            }
            resultPlayersLeaderboard = resultAllLeaderboard.get(mUserId);
        }
        // The result id must parse as an integer hole index; a non-numeric id throws
        // NumberFormatException before any leaderboard changes.
        int resultResultHoleId = Integer.parseInt(scorecardResult.getId());
        boolean isPickup = false;
        ArrayList<Integer> nettos = new ArrayList<>();
        Integer computedNetto = 0;
        Integer computedBruttoSum = 0;
        int holeId = 0;
        for (String participantId : scorecardResult.getScores().keySet()) {
            HashMap<String, Boolean> listOfPickUps = scorecardResult.getPickups();
            // A participant's own pickup flag wins; the result-wide getPickUp flag is used only
            // when the pickups map is null, empty or has no entry for this participant.
            if (listOfPickUps != null && listOfPickUps.size() > 0 && listOfPickUps.containsKey(participantId)) {
                isPickup = listOfPickUps.get(participantId);
            } else {
                isPickup = scorecardResult.getPickUp();
            }
            Integer changeableComputedBruttoSum = 0;
            Integer scoreForParticipant = scorecardResult.getScores().get(participantId);
            // The netto uses this hole's stroke index and par, the participant's handicap rounded
            // by HandicapUtils, and the scorecard type, so the view must already hold the
            // scorecard.
            Integer participantNetto = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(),
                    scoreForParticipant, HandicapUtils.getRoundOfHandi(getUserHandicap(participantId)),
                    mView.getTournamentScorecard().getType());
            // A picked-up hole counts as 0 netto, both in the list and in the value passed on, and
            // it adds nothing to the brutto sum.
            if (!isPickup) {
                nettos.add(participantNetto);
                computedNetto = computedNetto + participantNetto;
            } else {
                nettos.add(0);
                participantNetto = 0;
            }
            Integer brutto = ScorecardUtil.getBrutto(hole.getPar(), scoreForParticipant, mView.getTournamentScorecard().getType());
            if (!isPickup) {
                changeableComputedBruttoSum = changeableComputedBruttoSum + brutto;
            }
            computedBruttoSum = computedBruttoSum + changeableComputedBruttoSum;
            // A participant who has a score but no leaderboard entry yet gets one here, so the map
            // covers everyone in this result.
            Leaderboard playerLeaderboard = resultPlayersLeaderboard.get(participantId);
            if (playerLeaderboard == null) {
                playerLeaderboard = new Leaderboard();
                playerLeaderboard.setOpenedSummaryOnLeaderboard(null);
                resultPlayersLeaderboard.put(participantId, playerLeaderboard);
            }
            // updatePlayerResult compares holeNumber with the holeNumber already stored on the
            // entry, so it has to run before setHoleNumber below replaces that value.
            updatePlayerResult(playerLeaderboard, participantId, resultResultHoleId, scoreForParticipant, participantNetto, brutto, hole, isPickup, currentActivityContext, holeId, holeNumber);
            playerLeaderboard.setFinished(isFinished);
            playerLeaderboard.setHoleNumber(holeNumber);
            playerLeaderboard.setParticipantName(null);
            playerLeaderboard.setOpenedSummaryOnLeaderboard(null);
            playerLeaderboard.setNettoSumHide(null);
            holeId++;

        }

        // The team row sits in the same map as the players, under the key "team".
        if (hasTeams) {
            Leaderboard teamLeaderboard = resultPlayersLeaderboard.get("team");
            if (teamLeaderboard == null) {
                teamLeaderboard = new Leaderboard();
                teamLeaderboard.setOpenedSummaryOnLeaderboard(null);
                resultPlayersLeaderboard.put("team", teamLeaderboard);
            }

            // The number of best scores per hole that count toward the team.
            int countPlayerScorecardResult = currentActivityContext.mTournament.getScoreTeamPlay();
            if (mView.getTournamentScorecard().getType() == ScorecardType.STROKEPLAY.getValue()) {
                Collections.sort(nettos);
            } else {
                Collections.sort(nettos, Collections.reverseOrder());
            }
            Integer nettoResult = 0;
            ArrayList<Integer> nettoPerHole = new ArrayList<>();
            // For each hole index 0 to 17 the participants' nettos are sorted best first, lowest
            // for stroke play and highest otherwise, and the top countPlayerScorecardResult are
            // summed. Example: stroke play nettos 5, 4 and 6 with a count of 2 sort to 4, 5, 6 and
            // give 9; Stableford points 2, 3 and 1 sort to 3, 2, 1 and give 5.
            for (int i = 0; i < 18; i++) {
                Integer nettoResultPerHole = 0;
                ArrayList<Integer> nettosPerHole = new ArrayList<>();
                for (String participantId : nettoMap.keySet()) {
                    ArrayList<Integer> nettos1 = nettoMap.get(participantId);
                    // Participants whose list is shorter than the index are skipped for that hole;
                    // the lists built by the recount are always 18 long.
                    if (i < nettos1.size()) {
                        nettosPerHole.add(nettos1.get(i));
                    }
                }
                if (nettosPerHole.size() > 0) {
                    if (mView.getTournamentScorecard().getType() == ScorecardType.STROKEPLAY.getValue()) {
                        Collections.sort(nettosPerHole);
                    } else {
                        Collections.sort(nettosPerHole, Collections.reverseOrder());
                    }
                    for (int j = 0; j < countPlayerScorecardResult; j++) {
                        if (nettosPerHole.size() > j) {
                            nettoResult = nettoResult + nettosPerHole.get(j);
                            nettoResultPerHole = nettoResultPerHole + nettosPerHole.get(j);
                        }
                    }
                }
                // Every hole adds an entry, 0 when no participant had a value, so nettoPerHole
                // stays 18 long and lines up with hole indices for netto1to15.
                nettoPerHole.add(nettoResultPerHole);

            }
            // nettoResult is the sum of the counted scores over all 18 holes; computedBruttoSum is
            // this hole's brutto for every participant who did not pick up.
            updateTeamResultNew(teamLeaderboard, nettoResult, computedBruttoSum,
                    isPickup, nettoPerHole, currentActivityContext);
            teamLeaderboard.setFinished(isFinished);
            teamLeaderboard.setHoleNumber(holeNumber);
            teamLeaderboard.setParticipantName(null);
            teamLeaderboard.setOpenedSummaryOnLeaderboard(null);
            teamLeaderboard.setNettoSumHide(null);
        }
        mInteractor.updateLeaderboard(scorecardId, resultPlayersLeaderboard, isTournament);
        currentActivityContext.setProgressbarVisibility(false);
    }

    /**
     * Sums the stored netto of every hole result the activity holds, over indices 0 to 17; indices
     * without a result add nothing.
     */
    private int getAllHoleNettoSum(ScorecardActivity currentActivityContext) {
        int allHoleNetto = 0;
        for (int i = 0; i < 18; i++) {
            ScorecardResult scorecardResult = null;
            scorecardResult = currentActivityContext.getScorecardResult(i);
            if (scorecardResult != null) {
                Log.d("Hole Id", "" + i);
                allHoleNetto += scorecardResult.getNetto();
            }

        }
        return allHoleNetto;
    }

    /**
     * Same pass as getAllHoleNettoSum, summing brutto; with no results at all it returns 0.
     */
    private int getAllHoleBruttoSum(ScorecardActivity currentActivityContext) {
        int allHoleNetto = 0;
        for (int i = 0; i < 18; i++) {
            ScorecardResult scorecardResult = null;
            scorecardResult = currentActivityContext.getScorecardResult(i);
            if (scorecardResult != null) {
                allHoleNetto += scorecardResult.getBrutto();
            }

        }
        return allHoleNetto;
    }


    /**
     * Decides for back-nine play whether a result is for the next hole in playing order (true) or
     * for a hole already passed (false). Start hole and hole id are made 1-based, and the expected
     * hole is the start plus the holes already recorded, wrapped into range. Example: start index
     * 9 gives start 10, and 3 holes recorded give an expected hole of 13; result id 12 becomes
     * hole 13 and returns true, while result id 10 becomes hole 11 and returns false.
     */
    private boolean isNew(int holeId, int lastPlayedTournamentResult, ScorecardActivity currentActivityContext) {
        int startHole = currentActivityContext.getStartHole() + 1;
        holeId = holeId + 1;
        int hol = lastPlayedTournamentResult + startHole;
        // Wrapping keeps the expected hole in range: above 18 it drops by 18 for a full round,
        // above 9 it drops by 9 for the front nine.
        if (mView.getTournamentScorecard().getHolesPart().intValue() == HolesPartType.ALL.getValue()) {
            if (hol > 18) {
                int number = 18;
                hol = hol - number;

            }

        } else if (mView.getTournamentScorecard().getHolesPart().intValue() == HolesPartType.FIRST9.getValue()) {
            if (hol > 9) {
                int number = 9;
                hol = hol - number;

            }
        }

        // For the back nine an overflow past 18 wraps to hole 10 onward. Example: start 14 with 9
        // holes recorded gives 23, then 23 - 18 + 9 = 14.
        if (mView.getTournamentScorecard().getHolesPart().intValue() == HolesPartType.LAST9.getValue()) {
            if (hol > 18) {
                int number = 18;
                hol = hol - number;
                int number2 = 9;
                hol = hol + number2;

            }
        }


        // A hole before both the expected hole and the start hole, or after both, has already been
        // played.
        if (holeId < hol && holeId < startHole) {
            return false;
        }
        if (holeId > hol && holeId > startHole) {
            return false;
        }


        // The start hole counts as new only when it is also the expected hole, which happens when
        // nothing has been recorded yet (0 + start).
        if (holeId == startHole && holeId != hol) {
            return false;
        }
        return holeId >= hol || holeId <= startHole;
    }


    /**
     * Routes one participant's update by the holes part. For the front nine or a full round, a
     * hole number at or below the one stored on the entry means an earlier hole is being re-saved,
     * so only the netto is recounted; otherwise brutto grows by this hole. For the back nine,
     * isNew makes that choice instead. Example: stored hole number 5 and holeNumber 3 take the
     * recount-only path, while holeNumber 6 adds this hole's brutto to the stored sum.
     */
    private void updatePlayerResult(Leaderboard playerLeaderboard, String participantId, int resultResultHoleId,
                                    Integer scoreForParticipant, Integer participantNetto, Integer brutto, Hole hole,
                                    boolean isPickup, ScorecardActivity currentActivityContext,
                                    int holeId, int holeNumber) {
        int nettoSum = 0;
        Integer allHoleBruttoSum = getAllHoleBruttoSum(currentActivityContext);
        Integer computedAllBrutto;
        Integer allHoleNettoSum = getAllHoleNettoSum(currentActivityContext);
        // The holes part is unboxed for these comparisons, so the scorecard in the view must have
        // a non-null holes part.
        if ((mView.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue())
                || ((mView.getTournamentScorecard().getHolesPart()) == HolesPartType.ALL.getValue())) {

            if (playerLeaderboard.getHoleNumber() != null &&
                    (playerLeaderboard.getHoleNumber() != null && holeNumber <= playerLeaderboard.getHoleNumber().intValue())) {
                otherHoleUpdateOnNextBtn(playerLeaderboard, participantId, resultResultHoleId, scoreForParticipant, participantNetto,
                        brutto, hole, isPickup, currentActivityContext, allHoleBruttoSum, allHoleNettoSum);
            } else {
                computedAllBrutto = 0;
                // A missing stored sum counts as 0, so the first hole of a fresh entry starts from
                // this hole's brutto alone.
                computedAllBrutto = playerLeaderboard.getBruttoSum() == null ? 0 : playerLeaderboard.getBruttoSum();

                nettoSum = playerLeaderboard.getNettoSum() != null ? playerLeaderboard.getNettoSum() : 0;
                firsstHoleUpdateOnNextBtn(playerLeaderboard, participantId, resultResultHoleId, scoreForParticipant, participantNetto, brutto, hole, isPickup, currentActivityContext, computedAllBrutto, nettoSum);
            }
        }
        if ((mView.getTournamentScorecard().getHolesPart()) == HolesPartType.LAST9.getValue()) {

            // A missing stored hole number counts as 0 holes recorded, so the first result saved
            // at the start hole counts as new.
            boolean isNewHole = isNew(resultResultHoleId, playerLeaderboard.getHoleNumber() == null ? 0 : playerLeaderboard.getHoleNumber(), currentActivityContext);

            if (isNewHole) {
                computedAllBrutto = 0;
                computedAllBrutto = playerLeaderboard.getBruttoSum() == null ? 0 : playerLeaderboard.getBruttoSum();

                nettoSum = playerLeaderboard.getNettoSum() != null ? playerLeaderboard.getNettoSum() : 0;
                firsstHoleUpdateLast9TypePlayOnNextBtn(playerLeaderboard, participantId, resultResultHoleId, scoreForParticipant, participantNetto, brutto, hole, isPickup, currentActivityContext, computedAllBrutto, nettoSum);
            } else {
                otherHoleUpdateLast9TypePlayOnNextBtn(playerLeaderboard, participantId, resultResultHoleId, scoreForParticipant, participantNetto, brutto, hole, isPickup, currentActivityContext, allHoleBruttoSum, allHoleNettoSum);
            }
        }

    }

    /**
     * The brutto sum passed in is the stored one, and this hole's brutto is added to it unless it
     * was picked up; the netto set here is replaced by the recount.
     */
    private void firsstHoleUpdateOnNextBtn(Leaderboard playerLeaderboard, String participantId, int resultResultHoleId,
                                           Integer scoreForParticipant, Integer participantNetto, Integer brutto, Hole hole,
                                           boolean isPickup, ScorecardActivity currentActivityContext, Integer allHoleBruttoSum,
                                           Integer allHoleNettoSum) {
        Integer changeableNetto = allHoleNettoSum + participantNetto;
        playerLeaderboard.setNettoSum(changeableNetto);

        playerLeaderboard.setBruttoSum(isPickup ? allHoleBruttoSum : allHoleBruttoSum + brutto);
        // The activity must hold a result for this hole index, since getScores is called on it
        // directly.
        Integer currentHoleScore = currentActivityContext.getScorecardResult(resultResultHoleId).getScores().get(participantId);
        caluclateNettoSumForBackRunle(playerLeaderboard, participantId, resultResultHoleId,
                scoreForParticipant, participantNetto, brutto, hole,
                isPickup, currentActivityContext, allHoleBruttoSum,
                changeableNetto);

    }

    /**
     * Recounts a participant's netto from every hole result the activity holds, indices 0 to 17.
     * Each played hole's netto is worked out again from its own par and stroke index, with 0 for a
     * pickup; missing holes give 0 and no pickup. It stores the total on the entry, saves the
     * per-hole lists in nettoMap and mapPickupTemp for the team step, and then fills the last-N
     * sums through netto1to15.
     */
    private void caluclateNettoSumForBackRunle(Leaderboard playerLeaderboard, String participantId, int resultResultHoleId,
                                               Integer scoreForParticipant, Integer participantNetto, Integer brutto, Hole hole,
                                               boolean isPickup, ScorecardActivity currentActivityContext, Integer allHoleBruttoSum,
                                               Integer allHoleNettoSum) {
        ArrayList<Integer> nettoPerHole = new ArrayList<>();
        ArrayList<Boolean> pickupWork = new ArrayList<>();
        ArrayList<Integer> heeNetto = new ArrayList<>();
        int strokePick = 0;
        Integer nettoResultPerHole = 0;
        for (int i = 0; i <= 17; i++) {
            ScorecardResult scorecardResult = null;
            boolean isHolePickUp = false;

            scorecardResult = currentActivityContext.getScorecardResult(i);
            if (scorecardResult != null) {
                // No pickups map, or no entry for this participant, means the hole was not picked
                // up.
                if (currentActivityContext.getScorecardResult(i).getPickups() == null ||
                        (currentActivityContext.getScorecardResult(i).getPickups() != null &&
                                !currentActivityContext.getScorecardResult(i).getPickups().containsKey(participantId))
                ) {
                    isHolePickUp = false;
                } else {
                    isHolePickUp = currentActivityContext.getScorecardResult(i).getPickups().get(participantId);
                }
                // Pickups are counted only for stroke play, where one pickup turns the whole netto
                // sum into the pickup value below.
                if (mView.getTournamentScorecard().getType() == ScorecardType.STROKEPLAY.getValue()) {
                    if (isHolePickUp) {
                        strokePick++;
                    }
                }
                pickupWork.add(isHolePickUp);
                Hole hole1 = currentActivityContext.getHole(i);
                // The netto is worked out again from that hole's own par and stroke index; a
                // missing score for the participant counts as 0.
                nettoResultPerHole = getLastXNettoSum(participantId, participantNetto, hole1,
                        scorecardResult.getScores().get(participantId) == null ? 0 : scorecardResult.getScores().get(participantId), 18, isHolePickUp);
                heeNetto.add(nettoResultPerHole);
                nettoPerHole.add(nettoResultPerHole);
            } else {
                pickupWork.add(false);
                nettoPerHole.add(0);
            }

        }

        // The total covers played holes only; it matches the sum of nettoPerHole, since unplayed
        // holes add 0.
        int networkScore = 0;
        // Per-hole values are stored only when at least one hole has a result
        for (Integer i : heeNetto) {

            networkScore += i;
            nettoMap.put(participantId, nettoPerHole);
            mapPickupTemp.put(participantId, pickupWork);
        }


        // In stroke play any picked-up hole replaces the total with STROKEPLAY_PICKUP_VALUE; other
        // types keep the summed points.
        if (mView.getTournamentScorecard().getType() == ScorecardType.STROKEPLAY.getValue()) {
            if (strokePick != 0) {
                playerLeaderboard.setNettoSum(Constants.STROKEPLAY_PICKUP_VALUE);
            } else {
                playerLeaderboard.setNettoSum(networkScore);
            }
        } else {
            playerLeaderboard.setNettoSum(networkScore);
        }
        netto1to15(playerLeaderboard, nettoPerHole, currentActivityContext, pickupWork);
    }

    /**
     * Re-saving an earlier hole changes no brutto sum; the netto total and last-N sums are rebuilt
     * from the activity's results.
     */
    private void otherHoleUpdateOnNextBtn(Leaderboard playerLeaderboard, String participantId, int resultResultHoleId,
                                          Integer scoreForParticipant, Integer participantNetto, Integer brutto, Hole hole,
                                          boolean isPickup, ScorecardActivity currentActivityContext, Integer allHoleBruttoSum,
                                          Integer nettoSum) {
        caluclateNettoSumForBackRunle(playerLeaderboard, participantId, resultResultHoleId,
                scoreForParticipant, participantNetto, brutto, hole,
                isPickup, currentActivityContext, allHoleBruttoSum,
                nettoSum);

    }

    /**
     * Grows bruttoSum: stored sum plus this hole's brutto, unless it was picked up.
     */
    private void firsstHoleUpdateLast9TypePlayOnNextBtn(Leaderboard playerLeaderboard, String participantId, int resultResultHoleId,
                                                        Integer scoreForParticipant, Integer participantNetto, Integer brutto, Hole hole,
                                                        boolean isPickup, ScorecardActivity currentActivityContext, Integer allHoleBruttoSum,
                                                        Integer allHoleNettoSum) {

        // This netto is replaced by the recount that follows; only the brutto sum set here stays.
        Integer changableNettoSum = allHoleNettoSum + participantNetto;
        playerLeaderboard.setNettoSum(changableNettoSum);
        Integer changeableBruttoSum = isPickup ? allHoleBruttoSum : allHoleBruttoSum + brutto;
        playerLeaderboard.setBruttoSum(changeableBruttoSum);
        caluclateNettoSumForBackRunle(playerLeaderboard, participantId, resultResultHoleId,
                scoreForParticipant, participantNetto, brutto, hole,
                isPickup, currentActivityContext, allHoleBruttoSum,
                allHoleNettoSum);

    }

    /**
     * Back-nine counterpart of otherHoleUpdateOnNextBtn: brutto is left as stored and only the
     * netto is recounted.
     */
    private void otherHoleUpdateLast9TypePlayOnNextBtn(Leaderboard playerLeaderboard, String participantId, int resultResultHoleId,
                                                       Integer scoreForParticipant, Integer participantNetto, Integer brutto, Hole hole,
                                                       boolean isPickup, ScorecardActivity currentActivityContext, Integer allHoleBruttoSum,
                                                       Integer allHoleNettoSum) {
        caluclateNettoSumForBackRunle(playerLeaderboard, participantId, resultResultHoleId,
                scoreForParticipant, participantNetto, brutto, hole,
                isPickup, currentActivityContext, allHoleBruttoSum,
                allHoleNettoSum);

    }

    /**
     * Fills the entry's last-N netto sums from an 18-long per-hole list. The last-3 sum follows
     * playing order from the start hole and, in stroke play, takes pickups into account. The sums
     * over the last 1, 3, 6, 9, 12 and 15 holes go by hole index up to the last hole of the played
     * part. For a team, okNet holds per-hole pickup flags.
     */
    private void netto1to15(Leaderboard playerLeaderboard, ArrayList<Integer> nettoPerHole,
                            ScorecardActivity currentActivityContext, ArrayList<Boolean> okNet) {
        // Any exception, such as a start hole outside the played part making subList throw, is
        // swallowed and leaves every field this method would set unchanged.
        try {
            Integer sumOf18 = 0;
            Integer sumOf15 = 0;
            Integer sumOf12 = 0;
            Integer sumOf9 = 0;
            Integer sumOf6 = 0;
            Integer sumOf3 = 0;
            Integer lastSumOfl3 = 0;
            List<Integer> nettoList = new ArrayList<>();
            List<Boolean> picList = new ArrayList<>();

            int hol;
            int kl;

            // hol is the end index of the played part (9 for the front nine, 18 otherwise) and kl
            // its first index (9 for the back nine, 0 otherwise); the start hole must lie between
            // them.
            if (mView.getTournamentScorecard().getHolesPart().intValue() == HolesPartType.FIRST9.getValue()) {
                hol = 9;
            } else {
                hol = 18;
            }
            if (mView.getTournamentScorecard().getHolesPart().intValue() == HolesPartType.LAST9.getValue()) {
                kl = 9;
            } else {
                kl = 0;
            }
            // Holes in playing order: from the start hole to the end, then the ones before the start hole
            List<Integer> nettoBeforeStart = nettoPerHole.subList(kl, currentActivityContext.getStartHole());
            nettoList.addAll(nettoPerHole.subList(currentActivityContext.getStartHole(), hol));
            nettoList.addAll(nettoBeforeStart);
            // Example: full round with start index 10 gives indices 10 to 17 followed by 0 to 9,
            // 18 entries; back nine with start index 12 gives 12 to 17 followed by 9 to 11, 9
            // entries.
            int nettoListSize = nettoList.size();

            // Last 3 Calculation For all Type Players
            for (Integer i = 1; i <= 3; i++) {
                // The last three entries in playing order are the three holes played last.
                // Example: start index 10 on a full round sums holes 7, 8 and 9 by index.
                lastSumOfl3 = lastSumOfl3 + nettoList.get(nettoListSize - i);
            }

            if (currentActivityContext.getTournamentScorecard().getType() == ScorecardType.STROKEPLAY.getValue()) {

                // The pickup flags are reordered in the same way, so each position matches
                // nettoList.
                List<Boolean> picBeforeStart = okNet.subList(kl, currentActivityContext.getStartHole());
                picList.addAll(okNet.subList(currentActivityContext.getStartHole(), hol));
                picList.addAll(picBeforeStart);
                for (int i = 1; i <= 3; i++) {

                    // If any of the last three played holes was picked up, the last-3 figure
                    // becomes the sum of all earlier holes in playing order, and the entry is
                    // flagged.
                    if (picList.get(nettoListSize - i)) {
                        lastSumOfl3 = 0;
                        for (int u = 0; u < nettoList.size() - 3; u++) {
                            lastSumOfl3 = lastSumOfl3 + nettoList.get(u);

                        }
                        playerLeaderboard.setLastHoleStrokePick(true);
                        break;
                    }
                }


                // A pickup on any hole before the last three clears the flag again; when there is
                // no pickup anywhere, the flag keeps whatever value it had.
                for (int u = 0; u < picList.size() - 3; u++) {
                    if (picList.get(u)) {
                        playerLeaderboard.setLastHoleStrokePick(false);
                        break;
                    }
                }


            }


            boolean isFirst9;
            if (mView.getTournamentScorecard().getHolesPart().intValue() == HolesPartType.FIRST9.getValue()) {
                hol = 9;
                isFirst9 = true;
            } else {
                hol = 18;
                isFirst9 = false;
            }
            // NettoSum1 gets the netto of the part's last hole by index, hole 9 or hole 18, not by
            // playing order.
            if (nettoPerHole.size() > 0) {
                sumOf18 = nettoPerHole.get(hol - 1);
            }
            // Each window ends at the last index of the part. Example: on a full round the 3-hole
            // sum covers indices 15 to 17 and the 9-hole sum covers 9 to 17; on the front nine the
            // 3-hole sum covers 6 to 8.
            if (nettoPerHole.size() > 2) {
                List<Integer> lastHoles = nettoPerHole.subList(hol - 3, hol);
                for (Integer i : lastHoles) {
                    sumOf3 = sumOf3 + i;
                }
            }
            if (nettoPerHole.size() > 5) {
                List<Integer> lastHoles = nettoPerHole.subList(hol - 6, hol);
                for (Integer i : lastHoles) {
                    sumOf6 = sumOf6 + i;
                }
            }
            if (nettoPerHole.size() > 8) {
                List<Integer> lastHoles = nettoPerHole.subList(hol - 9, hol);
                for (Integer i : lastHoles) {
                    sumOf9 = sumOf9 + i;
                }
            }
            // The front nine has only 9 holes, so its 12- and 15-hole sums stay 0.
            if (!isFirst9) {
                if (nettoPerHole.size() > 11) {
                    List<Integer> lastHoles = nettoPerHole.subList(hol - 12, hol);
                    for (Integer i : lastHoles) {
                        sumOf12 = sumOf12 + i;
                    }
                }
                if (nettoPerHole.size() > 14) {
                    List<Integer> lastHoles = nettoPerHole.subList(hol - 15, hol);
                    for (Integer i : lastHoles) {
                        sumOf15 = sumOf15 + i;
                    }
                }
            }


            playerLeaderboard.setNettoSum1(sumOf18);
            playerLeaderboard.setNettoSum3(sumOf3);
            playerLeaderboard.setNettoSum6(sumOf6);
            playerLeaderboard.setNettoSum9(sumOf9);
            playerLeaderboard.setNettoSum12(sumOf12);
            playerLeaderboard.setNettoSum15(sumOf15);
            playerLeaderboard.setLastNettoSum3(lastSumOfl3);
            playerLeaderboard.setOpenedSummaryOnLeaderboard(null);
            playerLeaderboard.setParticipantName(null);
        } catch (Exception e) {
        }
    }


    /**
     * Team totals: the netto is the best-scores sum worked out in updateLeaderboard, and the
     * brutto is the stored team brutto plus this hole's non-pickup brutto. Example: stored 40 plus
     * this hole's 9 gives 49. In stroke play a pickup by any participant on any hole turns the
     * team netto into STROKEPLAY_PICKUP_VALUE.
     */
    private void updateTeamResultNew(Leaderboard teamLeaderboard, Integer nettoResult, Integer teamBruttoSum,
                                     boolean isPickup, ArrayList<Integer> nettoPerHole,
                                     ScorecardActivity currentActivityContext) {
        Integer allBruttoSum = teamLeaderboard.getBruttoSum() == null ? 0 : teamLeaderboard.getBruttoSum();
        teamLeaderboard.setNettoSum(nettoResult);
        ArrayList<Boolean> nettoValueHeison = new ArrayList<>();
        // For each hole index a team pickup flag is true when any participant picked up there; it
        // is built only for stroke play, the only case in which netto1to15 reads it.
        if (currentActivityContext.getTournamentScorecard().getType() == ScorecardType.STROKEPLAY.getValue()) {
            for (int i = 0; i < 18; i++) {
                ArrayList<Boolean> ok = new ArrayList<>();
                for (String participantId : mapPickupTemp.keySet()) {
                    ArrayList<Boolean> nettos1 = mapPickupTemp.get(participantId);
                    if (i < nettos1.size()) {
                        ok.add(nettos1.get(i));
                    }
                }
                // An index is added only when some participant has a flag list; the lists from the
                // recount are 18 long, so the team list is 18 long or empty.
                if (ok.size() > 0) {
                    boolean pickup = false;
                    for (Boolean l : ok) {
                        if (l) {
                            pickup = true;
                            teamLeaderboard.setNettoSum(Constants.STROKEPLAY_PICKUP_VALUE);
                        }
                    }
                    nettoValueHeison.add(pickup);
                }


            }
        }

        Integer changeableAllBrutto = allBruttoSum + teamBruttoSum;
        teamLeaderboard.setBruttoSum(changeableAllBrutto);
        // The team's per-hole list from updateLeaderboard feeds the same last-N sums as a
        // player's.
        netto1to15(teamLeaderboard, nettoPerHole, currentActivityContext, nettoValueHeison);

    }


    /**
     * Incremental team update: brutto is added to the stored sum, NettoSum1 is replaced, and the
     * 3-, 6- and 9-hole sums grow by nettoResult whenever the hole index passes the matching
     * isLast check.
     */
    private void updateTeamResult(Leaderboard teamLeaderboard, int lastRunHoleId, Integer nettoResult, Integer teamBruttoSum,
                                  boolean isPickup) {
        Integer allBruttoSum = 0;
        allBruttoSum = teamLeaderboard.getBruttoSum() == null ? 0 : teamLeaderboard.getBruttoSum();
        teamLeaderboard.setNettoSum(nettoResult);
        Integer changeableAllBrutto = allBruttoSum + teamBruttoSum;
        teamLeaderboard.setBruttoSum(changeableAllBrutto);
        // isLast1 holds for every index of 0 or more, so NettoSum1 always takes the latest
        // nettoResult.
        if (isLast1(lastRunHoleId)) {
            Integer changableSumOf18 = nettoResult;
            teamLeaderboard.setNettoSum1(changableSumOf18);
        }
        if (isLast3(lastRunHoleId)) {
            Integer sumOf18Value = (teamLeaderboard.getNettoSum3() == null ? 0 : teamLeaderboard.getNettoSum3());
            teamLeaderboard.setNettoSum3(sumOf18Value + nettoResult);
        }
        if (isLast6(lastRunHoleId)) {
            Integer sumOf18Value = (teamLeaderboard.getNettoSum6() == null ? 0 : teamLeaderboard.getNettoSum6());
            teamLeaderboard.setNettoSum6(sumOf18Value + nettoResult);
        }
        if (isLast9(lastRunHoleId)) {
            Integer sumOf18Value = (teamLeaderboard.getNettoSum9() == null ? 0 : teamLeaderboard.getNettoSum9());
            teamLeaderboard.setNettoSum9(sumOf18Value + nettoResult);
        }
    }


    /**
     * Netto for one hole as used in the recount: 0 for a pickup; otherwise ScorecardUtil.getNetto
     * for Stableford and getNettoTemp for any other type, both with the participant's rounded
     * handicap.
     */
    private Integer getLastXNettoSum(String participantId, Integer nettoResultPerHole, Hole currentHole,
                                     int scorecardResult, float holesCount, boolean isPickUp) {
        if (
                isPickUp
        ) {
            return 0;
        }
        Integer newNettoSum = 0;
        if (mView.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue()) {
            newNettoSum = ScorecardUtil.getNetto(currentHole.getStroke(), currentHole.getPar(),
                    scorecardResult, HandicapUtils.getRoundOfHandi(getUserHandicap(participantId)),
                    mView.getTournamentScorecard().getType());
        } else {
            newNettoSum = ScorecardUtil.getNettoTemp(currentHole.getStroke(), currentHole.getPar(),
                    scorecardResult, HandicapUtils.getRoundOfHandi(getUserHandicap(participantId)),
                    mView.getTournamentScorecard().getType());
        }
        return newNettoSum;
    }

    /**
     * True when the 0-based hole index has reached the ninth hole of the part: index 8 or more for
     * a full round or the front nine, 17 or more for the back nine. Any other holes part gives
     * false.
     */
    private boolean isLast9(int lastRunHoleId) {
        if ((mView.getTournamentScorecard().getHolesPart())
                == HolesPartType.ALL.getValue()) {
            if ((lastRunHoleId >= 8)) {
                return true;
            }
        } else if ((mView.getTournamentScorecard().getHolesPart())
                == HolesPartType.FIRST9.getValue()) {
            if ((lastRunHoleId >= 8)) {
                return true;
            }
        } else if ((mView.getTournamentScorecard().getHolesPart())
                == HolesPartType.LAST9.getValue()) {
            if ((lastRunHoleId >= 17)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True from the sixth hole of the part: index 5 or more for the front nine or a 9-hole full
     * round, 14 or more for the back nine, and 5 or more otherwise, since the last branch's two
     * tests together cover every index from 5 up.
     */
    private boolean isLast6(int lastRunHoleId) {
        if (((mView.getTournamentScorecard().getHolesPart())
                == HolesPartType.FIRST9.getValue()) || (mView.getHolesCount() == 9 && ((mView.getTournamentScorecard().getHolesPart())
                == HolesPartType.ALL.getValue()))) {
            if (lastRunHoleId >= 5) {
                return true;
            } else {
                return false;
            }
        } else if ((mView.getTournamentScorecard().getHolesPart())
                == HolesPartType.LAST9.getValue()) {
            if ((lastRunHoleId >= 14)) {
                return true;
            }

            return false;
        } else {
            if ((lastRunHoleId >= 5 && lastRunHoleId <= 10)) {
                return true;
            }
            if (lastRunHoleId >= 11) {
                return true;
            }
            return false;
        }
    }

    /**
     * True from the third hole of the part: index 2 or more for the front nine or a 9-hole full
     * round, 11 or more for the back nine, and 2 or more otherwise.
     */
    private boolean isLast3(int lastRunHoleId) {
        if (((mView.getTournamentScorecard().getHolesPart())
                == HolesPartType.FIRST9.getValue()) || (mView.getHolesCount() == 9 && ((mView.getTournamentScorecard().getHolesPart())
                == HolesPartType.ALL.getValue()))) {
            if (lastRunHoleId >= 2) {
                return true;
            } else {
                return false;
            }
        } else if ((mView.getTournamentScorecard().getHolesPart())
                == HolesPartType.LAST9.getValue()) {
            if ((lastRunHoleId >= 11)) {
                return true;
            }
            return false;
        } else {
            if ((lastRunHoleId >= 2 && lastRunHoleId <= 10)) {
                return true;
            }
            if (lastRunHoleId >= 11) {
                return true;
            }
            return false;
        }
    }

    /**
     * True for any index of 0 or more; only a negative index gives false.
     */
    private boolean isLast1(int lastRunHoleId) {

        if (lastRunHoleId >= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The view's handicap for this participant; callers round it through
     * HandicapUtils.getRoundOfHandi before computing netto.
     */
    private float getUserHandicap(String id) {
        return mView.getParticipantHandicap(id);
    }

    /**
     * Asks the interactor for the team start hole and passes the view on to it; an exception
     * thrown by the call is swallowed.
     */
    public void getHoleNew(String scorecardId, ScorecardContract.View context) {
        try {
            mInteractor.getTeamStartHoleOfTournament(scorecardId, context);

        } catch (Exception e) {
        }
    }

    /**
     * Parses the statistics with the back-nine holes part and pushes them to the view. mUserdId
     * must already be set by setSummaryParam, because equalsIgnoreCase is called on it. An empty
     * list shows the empty view and nothing else.
     */
    @Override
    public void onStatistics(List<HoleStatistics> stats) {
        mView.setProgressBarVisibility(false);
        if (stats.size() == 0) {
            mView.showEmptyView();
            return;
        }
        ScoreType type = StatsParser.parseHoleResults(stats, new ArrayList<>(), HolesPartType.LAST9.getValue(), true);
        // Only the post's owner keeps entering statistics on; anyone else sees the figures
        // read-only.
        if (!mUserdId.equalsIgnoreCase(mOwnerId)) {
            type.setEnterStatsOn(false);
        }
        mView.setPercentFairways(type.getFairwayCenter() == null ? 0 : type.getFairwayCenter(),
                type.getFairwayMissedLeft() == null ? 0 : type.getFairwayMissedLeft(),
                type.getFairwayMissedRight() == null ? 0 : type.getFairwayMissedRight(), type.getEnterStatsOn());
        // The stroke play row is hidden when there is no stroke play score, unless this is a
        // stroke play scorecard shown in the scorecard view.
        if (type.getScoreStrokePlay() != null) {
            mView.setAverageScoreStrokePlay((double) type.getScore());
        } else if (!(mScorecardType == ScorecardType.STROKEPLAY.getValue() && mView.isScorecardView())) {
            mView.hideStrokePlay();
        }

        if (type.getScoreStableFord() != null) {
            mView.setAverageStablefordScore((double) type.getScore());
        } else {
            mView.hideStableford();
        }

        mView.setPercentGir(type.getGirHit() == null ? 0 : type.getGirHit(), type.getGirLong() == null ? 0 : type.getGirLong(),
                type.getGirShort() == null ? 0 : type.getGirShort(),
                type.getGitLeft() == null ? 0 : type.getGitLeft(),
                type.getGirRight() == null ? 0 : type.getGirRight(), type.getEnterStatsOn());
        // A missing up-and-down or bunker-save percentage is sent as -1.0, while missing putts per
        // round is sent as 0.0.
        if (type.getUpDowns() != null) {
            mView.setPercentUpDowns(type.getUpDowns(), type.getEnterStatsOn());
        } else {
            mView.setPercentUpDowns(-1.0, type.getEnterStatsOn());
        }
        if (type.getBunkierSaves() != null) {
            mView.setPercentBunkierSaves(type.getBunkierSaves());
        } else {
            mView.setPercentBunkierSaves(-1.0);
        }
        if (type.getPuttsPerRound() != null) {
            mView.setAveragePuttsPerRound(type.getPuttsPerRound(), type.getEnterStatsOn());
        } else {
            mView.setAveragePuttsPerRound(0.0, type.getEnterStatsOn());
        }
        // From here on a missing value is not sent at all, so the view keeps whatever it showed
        // before.
        if (type.getPuttsPerHole() != null) {
            mView.setAveragePuttsPerHole(type.getPuttsPerHole(), type.getEnterStatsOn());
        }
        if (type.getAlbatros() != null) {
            mView.setAlbatros(type.getAlbatros());
        }
        if (type.getEngles() != null) {
            mView.setEngles(type.getEngles());
        }
        if (type.getBirdies() != null) {
            mView.setBirdies(type.getBirdies());
        }
        if (type.getPar3() != null) {
            mView.setPar3(type.getPar3());
        }
        if (type.getPar4() != null) {
            mView.setPar4(type.getPar4());
        }
        if (type.getPar5() != null) {
            mView.setPar5(type.getPar5());
        }


    }

    @Override
    public void onError() {
        mView.setProgressBarVisibility(false);
        mView.onError();
    }

    /**
     * Stores the seek bar value and reloads statistics; the scorecard id is checked first here,
     * but only one id is ever set, so the order of the checks does not change the request.
     */
    @Override
    public void onSeekBarChanged(int scValue) {
        mCurrentState = scValue;
        mView.setProgressBarVisibility(true);
        if (mScorecardId != null) {
            mInteractor.getStatistics(mUserdId, mOwnerId, mCurrentState,
                    mScorecardId, false, mScorecardType);
        } else if (mTournamentId != null) {
            mInteractor.getStatistics(mUserdId, mOwnerId, mCurrentState, mTournamentId, true, mScorecardType);
        } else {
            mInteractor.getUserStatistics(mUserdId, mCurrentState, null);
        }

    }

    @Override
    public void injectStats(List<HoleStatistics> statistics) {
        // Injected statistics go through the same path as loaded ones, including the empty check
        // and the owner check.
        onStatistics(statistics);
    }

    @Override
    public void setmTournamentType(Integer mScorecardType) {
        // Changes only the type passed to later statistics requests and read by the stroke play
        // check in onStatistics; nothing is reloaded here.
        this.mScorecardType = mScorecardType;
    }

    @Override
    public void setHoles(NavigableMap<String, Hole> mHoles) {
        this.mHoles = mHoles;
    }
}
