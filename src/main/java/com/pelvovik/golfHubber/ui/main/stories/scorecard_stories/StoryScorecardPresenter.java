/*
 * Loads one scorecard or tournament through a ScorecardInteractor, passes each piece to the view
 * as it arrives, and recomputes the current user's leaderboard entries after a hole is scored.
 * Loading runs as a chain of callbacks: a scorecard or tournament, then players (tournament only),
 * then hole results, then hole details, which ends the progress indicator. The presenter is both
 * the view's presenter and the interactor's callback target, so each callback starts the next
 * request. Leaderboard work reads hole results and holes back from the ScorecardActivity, builds
 * per-participant netto lists in two shared maps, and then totals team results from those maps.
 */
package com.pelvovik.golfHubber.ui.main.stories.scorecard_stories;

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
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardContract;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardInteractor;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardPresenter;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ScorecardUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * Implements the view contract and the interactor callbacks at once, because the interactor is
 * built with this instance as its callback target.
 */
public class StoryScorecardPresenter implements ScorecardContract.Presenter, ScorecardContract.Interactor.Callbacks {

    /**
     * Holds the simple name of ScorecardPresenter rather than this class, so any log line using it
     * shares that presenter's tag.
     */
    public static final String TAG = ScorecardPresenter.class.getSimpleName();

    /**
     * Created in the constructor with this presenter as callbacks; every data request and every
     * leaderboard write goes through it.
     */
    public ScorecardContract.Interactor mInteractor;
    private Context mContext;
    private ScorecardContract.View mView;
    /**
     * The uuid given at construction, used as the scorecard id or the tournament id depending on
     * isTournament.
     */
    private String tournamentScorecardId;
    private boolean isTournament;
    private ProfilesCache mProfilesCache;
    private List<ProfileManual> mProfileManuals;
    private DatabaseReference mDatabaseRef;
    /**
     * Outer key of the leaderboard map; only the entries under this id are rewritten and sent
     * back.
     */
    private String mUserId;
    /**
     * Participant id to 18 per-hole netto values, holding 0 for holes with no result.
     * caluclateNettoSumForBackRunle fills it and the team pass in updateLeaderboard reads it.
     * Being a TreeMap, participants are visited in id order.
     */
    private Map<String, ArrayList<Integer>> nettoMap;
    /**
     * Participant id to 18 per-hole pickup flags, filled beside nettoMap and read by
     * updateTeamResultNew for stroke play. Both maps are replaced at the start of every
     * updateLeaderboard call, so they only reflect the current call.
     */
    private Map<String, ArrayList<Boolean>> mapPickupTemp;


    /**
     * Wires the view to this presenter, turns the progress indicator on and starts loading. The
     * loading ends when onHolesDetailsReceived hides the indicator.
     */
    public StoryScorecardPresenter(Context context, ScorecardContract.View view, String uuid, boolean isTournament, String mCurrentUserId) {
        mContext = context;
        mView = view;
        nettoMap = new TreeMap<>();
        mapPickupTemp = new HashMap<>();
        mInteractor = new ScorecardInteractor(mContext, this);
        mProfilesCache = ProfilesCache.getInstance(mContext);
        mProfileManuals = new ArrayList<>();
        mDatabaseRef = FirebaseDatabase.getInstance().getReference();
        mUserId = mCurrentUserId;

        this.isTournament = isTournament;
        this.tournamentScorecardId = uuid;
        if (isTournament) {
            // For a tournament, the player request is issued here and again in
            // onTournamentReceived, so player results may arrive more than once.
            mInteractor.getTournamentPlayers(uuid);
        }

        mView.setPresenter(this);
        mView.setProgressbarVisibility(true);
        // A plain scorecard is loaded by id; a tournament is loaded by the same uuid stored in
        // tournamentScorecardId.
        if (!isTournament) {
            mInteractor.getScorecard(uuid);
        } else {
            mInteractor.getTournament(tournamentScorecardId);
        }
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Detaches the interactor's listeners. After this, no further callbacks reach the view.
        mInteractor.removeListeners();
    }

    @Override
    public void onScorecardReceived(Scorecard scorecard) {
        // The scorecard's own id is used for the results request, with isTournament forced to
        // false. The club profile is looked up separately from the cache and cast to ProfileClub
        // when it arrives.
        mView.setTournamentScorecard(scorecard);
        mInteractor.getTournamentScorecardResults(scorecard.getId(), false, mUserId);
        mProfilesCache.getProfile(scorecard.getCid(), profile -> {
            mView.setClub((ProfileClub) profile);
        });
    }


    @Override
    public void onTournamentReceived(Tournament tournament) {
        // The players are requested next. Results follow in onTournamentPlayerReceived, so that
        // players are set on the view before their results.
        mView.setTournamentScorecard(tournament);
        mInteractor.getTournamentPlayers(tournamentScorecardId);
        mProfilesCache.getProfile(tournament.getCid(), profile -> {
            mView.setClub((ProfileClub) profile);
        });
    }

    @Override
    public void onTournamentScorecardResultsReceived(NavigableMap<String, ScorecardResult> results, boolean isTournament) {
        mView.setTournamentScorecardResults(results);
        // Hole details are fetched only while the view has no holes yet, so later result updates
        // do not reload them. Nothing is requested if the view has no scorecard.
        if (mView.getHolesCount() == 0) {
            if (mView.getTournamentScorecard() != null) {
                mInteractor.getHolesDetails(mView.getTournamentScorecard().getId(), isTournament);
            }
        }
    }

    @Override
    public void onHolesDetailsReceived(NavigableMap<String, Hole> result) {
        mView.setHolesDetails(result);
        // This is the last step of the loading chain, so the progress indicator is hidden here.
        mView.setProgressbarVisibility(false);
    }

    @Override
    public void onTournamentPlayerReceived(NavigableMap<String, TournamentPlayerDetail> players) {
        mView.setTournamentPlayers(players);
        // Requests results with the stored id and flag rather than those of the received players.
        mInteractor.getTournamentScorecardResults(tournamentScorecardId, isTournament, mUserId);
    }


    @Override
    public void getTournamentTeamScorecardResults(String id, boolean isTournament, String userId) {
        mInteractor.getTournamentScorecardResults(id, isTournament, userId);
    }

    @Override
    public void unfollowTournament(String id, String tid, ScorecardContract.View.Callback callback) {
        mInteractor.unfollowTournament(id, tid, callback);
    }

    @Override
    public void unfollowUser(String id) {
        mInteractor.unfollowUser(id);
    }

    @Override
    public void sendScorecardResults(String scorecardId, int holeId, ScorecardResult scorecardResult, boolean holeChange) {
        mInteractor.sendScorecardResults(scorecardId, holeId, scorecardResult, holeChange);
    }

    @Override
    public void sendTournamentResults(String scorecardId, int holeId, ScorecardResult scorecardResult, Boolean isNewHole) {
        mInteractor.sendTournamentResults(scorecardId, holeId, scorecardResult, isNewHole);
    }

    @Override
    public void sendArchive(String tournamentScorecardId, boolean isChecked, ScorecardContract.Interactor.ArchiveCallback archiveCallback, List<Participant> allParticipants) {
        mInteractor.sendArchive(tournamentScorecardId, isChecked, archiveCallback, allParticipants);
    }

    @Override
    public void sendStatistics(NavigableMap<String, ScorecardResult> holesResults, NavigableMap<String, Hole> mHoles, ScorecardBase mTournamentScorecard) {
        // Builds one HoleStatistics per scored hole and sends them all in one call. A TreeMap
        // keyed by each result's statistic key is used, so two results with the same key leave
        // only the later one.
        NavigableMap<String, Object> holesStatistics = new TreeMap<>();

        for (Map.Entry<String, ScorecardResult> entry : holesResults.entrySet()) {
            // The second argument is true only when exactly 18 hole results are present; for
            // example, 9 results give false.
            HoleStatistics holeStatistics = new HoleStatistics(entry.getValue(), holesResults.size() == 18);
            holeStatistics.setType(mTournamentScorecard.getType());
            // mHoles must contain every key of holesResults, because the hole is looked up by the
            // same key before reading its par.
            holeStatistics.setPar(mHoles.get(entry.getKey()).getPar());
            holeStatistics.setScorecard(mTournamentScorecard.getId());
            // The score recorded is always that of the signed-in Firebase user, not of any other
            // participant on the card.
            holeStatistics.setScore(entry.getValue().getScores().get(FirebaseAuth.getInstance().getCurrentUser().getUid()));
            holesStatistics.put(entry.getValue().getStatisticKey(), holeStatistics);
        }
        mInteractor.sendStats(holesStatistics);
    }

    @Override
    public void updateLeaderboard(String tournamentScorecardId, ScorecardResult scorecardResult, boolean isFinished, int hole,
                                  Map<String, Map<String, Leaderboard>> mLeaderboard, Hole mHole, boolean hasTeam, ScorecardActivity scorecardActivity) {

        // Recomputes the current user's leaderboard entries for one scored hole and, when hasTeam
        // is set, a combined "team" entry. It then sends only the current user's map through the
        // interactor. The two shared maps are cleared here so the team totals use only values
        // computed in this call.
        scorecardActivity.setProgressbarVisibility(true);
        nettoMap = new TreeMap<>();
        mapPickupTemp = new HashMap<>();
        Map<String, Map<String, Leaderboard>> leaderboard;
        // A null leaderboard is replaced by an empty map, so the rest of the method can always
        // write into it.
        if (mLeaderboard == null) {
            leaderboard = new HashMap<>();
        } else {
            leaderboard = mLeaderboard;
        }

        Map<String, Leaderboard> userIdLeaderboard;
        // When the user has no entries yet, a fresh unfinished entry is made for every participant
        // in this hole's scores.
        if (leaderboard.get(mUserId) == null || leaderboard.get(mUserId).isEmpty()) {
            userIdLeaderboard = new HashMap<>();
            for (String participantId : scorecardResult.getScores().keySet()) {
                Leaderboard item = new Leaderboard();
                item.setFinished(false);
                item.setOpenedSummaryOnLeaderboard(null);

                userIdLeaderboard.put(participantId, item);
            }
            leaderboard.put(mUserId, userIdLeaderboard);
        } else {

            // Existing entries are found by a case-insensitive match on the user id and get their
            // finished flag reset. Any exception in this block is swallowed, leaving the entries
            // as they were.
            try {
                if (leaderboard != null) {
                    for (String stores_processed : leaderboard.keySet()) {
                        if (stores_processed != null) {
                            if (stores_processed.equalsIgnoreCase(mUserId)) {
                                Map<String, Leaderboard> stores_values = leaderboard.get(stores_processed);
                                if (stores_values != null && stores_values.size() > 0) {
                                    for (String tempKey : stores_values.keySet()) {
                                        Leaderboard tempLeaderboard = stores_values.get(tempKey);
                                        if (tempLeaderboard != null) {
                                            tempLeaderboard.setFinished(isFinished);
                                        }
                                        tempLeaderboard.setParticipantName(null);
                                        tempLeaderboard.setOpenedSummaryOnLeaderboard(null);
                                        tempLeaderboard.setNettoSumHide(null);
                                        stores_values.put(tempKey, tempLeaderboard);
                                    }
                                }
                                leaderboard.put(stores_processed, stores_values);
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }
            // This lookup uses the exact user id, unlike the case-insensitive match above.
            userIdLeaderboard = leaderboard.get(mUserId);
        }
        // The result id must parse as an integer hole index, or this throws NumberFormatException.
        int hole_id = Integer.parseInt(scorecardResult.getId());
        Integer nettoSum = 0;
        Integer bruttoSum = 0;
        ArrayList<Integer> nettoList = new ArrayList<>();
        boolean isPickup = false;
        int pickupFlagKey = 0;
        for (String participantId : scorecardResult.getScores().keySet()) {
            HashMap<String, Boolean> pickups = scorecardResult.getPickups();
            // A per-participant pickup flag wins when present; otherwise the hole-wide pickup flag
            // applies to everyone.
            if (pickups != null && pickups.size() > 0 && pickups.containsKey(participantId)) {
                isPickup = pickups.get(participantId);
            } else {
                isPickup = scorecardResult.getPickUp();
            }
            Leaderboard item;
            Integer stroke = 0;
            Integer netto;
            Integer brutto;
            stroke = scorecardResult.getScores().get(participantId);
            // Netto comes from the hole's stroke index and par, the stroke count, the
            // participant's rounded handicap and the scorecard type.
            netto = ScorecardUtil.getNetto(mHole.getStroke(), mHole.getPar(), stroke, HandicapUtils.getRoundOfHandi(getUserHandicap(participantId)), mView.getTournamentScorecard().getType());
            // A pickup adds 0 to the list and leaves the running sum unchanged. For example,
            // nettos 3 and 5 with the second player picking up give a list of 3 and 0 and a sum of
            // 3.
            if (!isPickup) {
                nettoList.add(netto);
                nettoSum += netto;
            } else {
                nettoList.add(0);
                netto = 0;
            }
            brutto = ScorecardUtil.getBrutto(mHole.getPar(), stroke, mView.getTournamentScorecard().getType());

            // A participant scored on this hole but missing from the entries gets a new entry, so
            // every participant in the scores ends with one.
            item = userIdLeaderboard.get(participantId);
            if (item == null) {
                item = new Leaderboard();
                item.setOpenedSummaryOnLeaderboard(null);
                userIdLeaderboard.put(participantId, item);
            }

            // This updates the entry's totals and window sums, and fills nettoMap and
            // mapPickupTemp for this participant. bruttoSum below therefore reads the brutto total
            // after this hole is added.
            updatePlayerResult(item, participantId, hole_id, stroke, netto, brutto, mHole, isPickup, scorecardActivity, pickupFlagKey, hole);
            // running total of the participants' brutto totals
            bruttoSum += item.getBruttoSum() == null ? 0 : item.getBruttoSum();
            // The hole number is stored after updatePlayerResult, which compares against the
            // previous value to choose between its first and repeat paths.
            item.setFinished(isFinished);
            item.setHoleNumber(hole);
            item.setParticipantName(null);
            item.setOpenedSummaryOnLeaderboard(null);
            item.setNettoSumHide(null);
            pickupFlagKey++;
        }

        // The team entry lives under the literal key "team" in the same map as the participants.
        if (hasTeam) {
            Leaderboard teamScore = userIdLeaderboard.get("team");
            if (teamScore == null) {
                teamScore = new Leaderboard();
                teamScore.setOpenedSummaryOnLeaderboard(null);
                userIdLeaderboard.put("team", teamScore);
            }
            // Number of best member scores that count toward the team on each hole.
            int participantTeam = scorecardActivity.mTournament.getScoreTeamPlay();
            if ((mView.getTournamentScorecard().getType()) == (ScorecardType.STROKEPLAY.getValue())) {
                Collections.sort(nettoList);
            } else {
                Collections.sort(nettoList, Collections.reverseOrder());
            }
            // per hole, sum the best nettos of the counting team members
            Integer nettoSummTemp = 0;
            ArrayList<Integer> ListNettoSum = new ArrayList<>();
            // Goes through all 18 hole positions. Each position takes the entry at that index from
            // every participant's list in nettoMap.
            for (int j = 0; j < 18; j++) {
                Integer team_sum_temp = 0;
                ArrayList<Integer> nettoListTemp = new ArrayList<>();
                for (String userKey : nettoMap.keySet()) {
                    ArrayList<Integer> list1 = nettoMap.get(userKey);
                    if (j < list1.size()) {
                        nettoListTemp.add(list1.get(j));
                    }
                }
                if (nettoListTemp.size() > 0) {
                    // Stroke play sorts ascending so the lowest nettos come first. Other types
                    // sort descending so the highest points come first.
                    if ((mView.getTournamentScorecard().getType()) == (ScorecardType.STROKEPLAY.getValue())) {
                        Collections.sort(nettoListTemp);
                    } else {
                        Collections.sort(nettoListTemp, Collections.reverseOrder());
                    }
                    // Takes the first participantTeam values. For example, stroke play nettos 6, 4
                    // and 5 with 2 counting give 4 + 5 = 9. If there are fewer members than
                    // participantTeam, all of them are summed.
                    for (int i = 0; i < participantTeam; i++) {
                        if (nettoListTemp.size() > i) {
                            nettoSummTemp += nettoListTemp.get(i);
                            team_sum_temp = team_sum_temp + nettoListTemp.get(i);
                        }
                    }
                }
                // Every hole position adds one entry, 0 when no member has a value. The list
                // therefore always has 18 entries for netto1to15.
                ListNettoSum.add(team_sum_temp);
            }

            // nettoSummTemp is the sum over all holes of the counting scores. bruttoSum is the sum
            // of the members' brutto totals.
            updateTeamResultNew(teamScore, nettoSummTemp, bruttoSum, isPickup, ListNettoSum, scorecardActivity);
            teamScore.setFinished(isFinished);
            teamScore.setHoleNumber(hole);
            teamScore.setParticipantName(null);
            teamScore.setOpenedSummaryOnLeaderboard(null);
            teamScore.setNettoSumHide(null);

        }
        // Only the current user's map is written back, whichever other user ids the given
        // leaderboard holds.
        mInteractor.updateLeaderboard(tournamentScorecardId, userIdLeaderboard, isTournament);
        scorecardActivity.setProgressbarVisibility(false);

    }


    /**
     * Adds the netto of every stored result for holes 0 to 17 and skips holes without a result.
     */
    private int getAllHoleNettoSum(ScorecardActivity activity) {
        int nettosum = 0;
        for (int i = 0; i < 18; i++) {
            ScorecardResult result = activity.getScorecardResult(i);

            if (result != null) {

                Log.d("Hole Id", "" + i);
                nettosum += result.getNetto();
            }
        }

        return nettosum;
    }

    /**
     * Same walk as getAllHoleNettoSum, adding brutto instead.
     */
    private int getAllHoleBruttoSum(ScorecardActivity activity) {
        int bruttosum = 0;
        for (int i = 0; i < 18; i++) {
            ScorecardResult result = activity.getScorecardResult(i);

            if (result != null) {

                bruttosum += result.getBrutto();
            }
        }

        return bruttosum;
    }

    /**
     * Decides for last-nine play whether hole_id is the next expected hole after the participant's
     * stored hole number.
     */
    private boolean isNew(int curretHoleNumber1, int mCurrentHoleNumber, ScorecardActivity activity) {

        // Both the current hole and the start hole are moved to 1-based numbers. The stored count
        // is then added to the start to get the expected end hole.
        int curretHoleNumber = curretHoleNumber1 + 1;
        int startHoleNo = activity.getStartHole() + 1;
        int endHoleNumber = mCurrentHoleNumber + startHoleNo;

        // The end hole wraps within the played range. For example, a full round with start 16
        // (1-based 17) and count 5 gives 22, which wraps to 4.
        if (mView.getTournamentScorecard().getHolesPart() == HolesPartType.ALL.getValue() && endHoleNumber > 18) {

            endHoleNumber = endHoleNumber - 18;
        } else if (mView.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue() && endHoleNumber > 9) {

            endHoleNumber = endHoleNumber - 9;
        }
        // For the back nine, the end wraps into 10 to 18. For example, 20 becomes 20 - 18 + 9 =
        // 11.
        if (mView.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue() && endHoleNumber > 18) {

            endHoleNumber = endHoleNumber - 18;
            endHoleNumber = endHoleNumber + 9;
        }
        // These checks return true only when the current hole equals the end hole, or lies after
        // the end but before the start. For example, start index 9 (s = 10) and count 3 give e =
        // 13. Hole index 12 (c = 13) is true, while hole index 11 (c = 12) is false.
        if (curretHoleNumber < endHoleNumber) {
            if (curretHoleNumber < startHoleNo) {
                return false;
            }
        }
        if (curretHoleNumber > endHoleNumber) {
            if (curretHoleNumber > startHoleNo) {
                return false;
            }
        }
        if (curretHoleNumber == startHoleNo) {
            if (curretHoleNumber != endHoleNumber) {
                return false;
            }
        }
        if (curretHoleNumber < endHoleNumber) {

            if (curretHoleNumber <= startHoleNo) {
                return true;
            }

        }
        if (curretHoleNumber >= endHoleNumber) {
            return true;
        }
        return false;
    }

    /**
     * Picks the first-time path, which adds this hole to the stored totals, or the repeat path,
     * which only recomputes from all holes. Both paths end in caluclateNettoSumForBackRunle. A
     * holes-part value other than the three handled leaves the entry unchanged.
     */
    private void updatePlayerResult(Leaderboard item, String participantId, int hole_id, Integer stroke, Integer netto, Integer brutto, Hole mHole, boolean isPickup, ScorecardActivity activity, int pickupFlagKey, int hole) {

        Integer bruttoSumTemp = 0;
        Integer nettoSumTemp;
        // These full-card sums are only passed to the repeat paths, which do not read them.
        bruttoSumTemp = getAllHoleBruttoSum(activity);
        nettoSumTemp = getAllHoleNettoSum(activity);

        if (mView.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue() || mView.getTournamentScorecard().getHolesPart() == HolesPartType.ALL.getValue()) {
            // A hole counts as new when the entry has no hole number yet or the hole is past the
            // stored one. Re-saving an earlier hole takes the repeat path.
            if (item.getHoleNumber() == null || hole > item.getHoleNumber()) {
                Integer item_NettoSum = item.getNettoSum();
                item_NettoSum = item_NettoSum == null ? 0 : item_NettoSum;
                Integer item_BruttoSum = item.getBruttoSum();
                item_BruttoSum = item_BruttoSum == null ? 0 : item_BruttoSum;
                firsstHoleUpdateOnNextBtn(item, participantId, hole_id, stroke, netto, brutto, mHole, isPickup, activity, item_BruttoSum, item_NettoSum);
            } else {
                otherHoleUpdateOnNextBtn(item, participantId, hole_id, stroke, netto, brutto, mHole, isPickup, activity, bruttoSumTemp, nettoSumTemp);
            }
        } else if (mView.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()) {

            // Back-nine play uses isNew instead, because wrapping from hole 18 back to 10 makes a
            // plain comparison fail.
            if (isNew(hole_id, item.getHoleNumber() == null ? 0 : item.getHoleNumber(), activity)) {

                Integer item_NettoSum = item.getNettoSum();
                item_NettoSum = item_NettoSum == null ? 0 : item_NettoSum;
                Integer item_BruttoSum = item.getBruttoSum();
                item_BruttoSum = item_BruttoSum == null ? 0 : item_BruttoSum;
                firsstHoleUpdateLast9TypePlayOnNextBtn(item, participantId, hole_id, stroke, netto, brutto, mHole, isPickup, activity, item_BruttoSum, item_NettoSum);

            } else {

                otherHoleUpdateLast9TypePlayOnNextBtn(item, participantId, hole_id, stroke, netto, brutto, mHole, isPickup, activity, bruttoSumTemp, nettoSumTemp);

            }

        }

    }

    /**
     * Adds this hole's netto and brutto to the stored totals, then recomputes everything from all
     * holes.
     */
    private void firsstHoleUpdateOnNextBtn(Leaderboard item, String participantId, int hole_id, Integer stroke, Integer netto, Integer brutto, Hole mHole, boolean isPickup, ScorecardActivity activity, Integer item_BruttoSum, Integer item_NetoSum) {
        Integer nettoSum;
        nettoSum = item_NetoSum + netto;
        Integer nettoSumTemp = nettoSum;

        item.setNettoSum(nettoSumTemp);
        // The brutto total is kept as added here. The netto total set above is overwritten by the
        // recomputation that follows.
        item.setBruttoSum(item_BruttoSum + brutto);

        ScorecardResult holesResult = activity.getScorecardResult(hole_id);
        Integer holeScore = holesResult.getScores().get(participantId);

        // The activity must hold a result for hole_id, because the lines above read its scores.
        caluclateNettoSumForBackRunle(item, participantId, hole_id, stroke, netto, brutto, mHole, isPickup, activity, item_BruttoSum, nettoSumTemp);


    }

    /**
     * Rebuilds a participant's netto total from every stored hole result instead of adding to a
     * running total, so corrected holes are reflected. It also records the per-hole nettos and
     * pickup flags for the team pass.
     */
    private void caluclateNettoSumForBackRunle(Leaderboard item, String participantId, int hole_id, Integer stroke, Integer netto, Integer brutto, Hole mHole, boolean isPickup, ScorecardActivity activity, Integer item_BruttoSum, Integer nettoSumTemp) {
        ScorecardResult scorecardResultAll = activity.getScorecardResult(hole_id);
        ArrayList<Integer> ListNettoSum = new ArrayList<>();

        // pickup flag per hole
        ArrayList<Boolean> ListPickupTemp = new ArrayList<>();
        // netto per hole, 0 for holes without a result
        ArrayList<Integer> ListHoleNo = new ArrayList<>();
        Integer nettoSummTemp = 0;
        int fullRound = 0;

        // Walks all 18 hole indexes through the activity whatever the holes part, so a nine-hole
        // card leaves the other nine as 0 and false.
        for (int i = 0; i <= 17; i++) {

            ScorecardResult scorecardResult = activity.getScorecardResult(i);

            if (scorecardResult != null) {
                boolean isPickups = false;

                // Only the per-participant pickup map is checked here, not the hole-wide pickup
                // flag used in updateLeaderboard.
                if ((activity.getScorecardResult(i).getPickups() != null) && (activity.getScorecardResult(i).getPickups().containsKey(participantId)))
                    isPickups = activity.getScorecardResult(i).getPickups().get(participantId);
                // In stroke play, any pickup anywhere marks the round as not completed.
                if (mView.getTournamentScorecard().getType() == ScorecardType.STROKEPLAY.getValue() && isPickups) {
                    fullRound = 1;

                }
                ListPickupTemp.add(isPickups);

                Integer stokets = 0;
                stokets = scorecardResult.getScores().get(participantId);
                // A participant without a score on a stored hole is counted as 0 strokes.
                stokets = (stokets == null) ? 0 : scorecardResult.getScores().get(participantId);

                Hole mHole1 = activity.getHole(i);
                // Each hole uses its own Hole from the activity, not the hole being scored, so
                // stroke index and par match that hole.
                Integer nettoSummHoles = getLastXNettoSum(participantId, netto, mHole1, stokets, 18, isPickups);

                // ListNettoSum only gets holes that have results and feeds the total. ListHoleNo
                // keeps one slot per hole and feeds the shared map and the window sums.
                ListNettoSum.add(nettoSummHoles);
                ListHoleNo.add(nettoSummHoles);
            } else {

                ListPickupTemp.add(false);
                ListHoleNo.add(0);
            }
        }

        // The shared maps are filled inside this loop, so a participant with no stored results on
        // any hole is not added to them.
        for (Integer nettoHoleOfAll : ListNettoSum) {

            nettoSummTemp = nettoSummTemp + nettoHoleOfAll;

            nettoMap.put(participantId, ListHoleNo);
            mapPickupTemp.put(participantId, ListPickupTemp);


        }

        // A stroke play round with a pickup shows Constants.STROKEPLAY_PICKUP_VALUE instead of a
        // sum.
        if (mView.getTournamentScorecard().getType() == ScorecardType.STROKEPLAY.getValue() && fullRound == 1) {

            nettoSummTemp = Constants.STROKEPLAY_PICKUP_VALUE;    // one player not finished competition
        }

        item.setNettoSum(nettoSummTemp);
        // The 18-slot list is passed so the window sums can index holes by position.
        netto1to15(item, ListHoleNo, activity, ListPickupTemp);
    }


    /**
     * Team netto is the sum of the best member nettos computed above. Team brutto is the sum of
     * the members' brutto totals.
     */
    private void updateTeamResultNew(Leaderboard item, Integer netto, Integer brutto, boolean isPickup, ArrayList<Integer> ListNettoSum, ScorecardActivity activity) {
        // The stored brutto total is replaced, not added to, by the members' total computed in
        // updateLeaderboard.
        Integer brutto_sum_temp = item.getBruttoSum();

        brutto_sum_temp = brutto_sum_temp == null ? 0 : brutto_sum_temp;
        brutto_sum_temp = brutto;

        item.setNettoSum(netto);


        // per hole: whether any team member picked up
        ArrayList<Boolean> listPickupTemp = new ArrayList<>();
        // Only stroke play checks pickups for the team. For other types the flag list stays empty,
        // and netto1to15 never reads it for them.
        if (activity.getTournamentScorecard().getType() == ScorecardType.STROKEPLAY.getValue()) {
            for (int i = 0; i < 18; i++) {


                ArrayList<Boolean> ListPickupTemp = new ArrayList<>();
                for (String userKey : mapPickupTemp.keySet()) {
                    ArrayList<Boolean> list1 = mapPickupTemp.get(userKey);
                    if (i < list1.size()) {
                        ListPickupTemp.add(list1.get(i));
                    }
                }


                // A hole where any member picked up is flagged, and the team's netto total becomes
                // Constants.STROKEPLAY_PICKUP_VALUE.
                if (ListPickupTemp.size() > 0) {

                    boolean isPickups = false;
                    for (Boolean active : ListPickupTemp) {

                        if (active) {
                            item.setNettoSum(Constants.STROKEPLAY_PICKUP_VALUE);    // one player not finished competition
                            isPickups = true;
                        }
                    }
                    listPickupTemp.add(isPickups);
                }
            }
        }

        item.setBruttoSum(brutto_sum_temp);

        // The window sums are computed from the per-hole team totals built in updateLeaderboard.
        netto1to15(item, ListNettoSum, activity, listPickupTemp);
    }

    /**
     * Older team update that works hole by hole. Brutto accumulates, netto is replaced by the
     * given value, and the 3, 6 and 9 window sums grow only when the matching isLast check passes
     * for hole_id.
     */
    private void updateTeamResult(Leaderboard item, int hole_id, Integer netto, Integer brutto, boolean isPickup) {
        Integer brutto_sum_temp = item.getBruttoSum();
        Integer netto_sum_temp = item.getNettoSum();

        brutto_sum_temp = brutto_sum_temp == null ? 0 : brutto_sum_temp;
        brutto_sum_temp = brutto_sum_temp + brutto;

        netto_sum_temp = netto_sum_temp == null ? 0 : netto_sum_temp;

        // The null check above has no lasting effect, because the stored netto is replaced with
        // this hole's value.
        netto_sum_temp = netto;

        item.setNettoSum(netto_sum_temp);
        item.setBruttoSum(brutto_sum_temp);
        // isLast1 is true for any hole index of 0 or more, so the single-hole netto is set for
        // every valid hole.
        if (isLast1(hole_id)) {
            item.setNettoSum1(netto);
        }
        if (isLast3(hole_id)) {
            Integer netto_sum3 = item.getNettoSum3();
            netto_sum3 = netto_sum3 == null ? 0 : netto_sum3;
            netto_sum3 = netto_sum3 + netto;
            item.setNettoSum3(netto_sum3);
        }
        if (isLast6(hole_id)) {
            Integer netto_sum6 = item.getNettoSum6();
            netto_sum6 = netto_sum6 == null ? 0 : netto_sum6;
            netto_sum6 = netto_sum6 + netto;
            item.setNettoSum6(netto_sum6);
        }
        if (isLast9(hole_id)) {
            Integer netto_sum9 = item.getNettoSum9();
            netto_sum9 = netto_sum9 == null ? 0 : netto_sum9;
            netto_sum9 = netto_sum9 + netto;
            item.setNettoSum9(netto_sum9);
        }
    }

    /**
     * Returns one hole's netto for the given strokes, and 0 on a pickup. The netto and hole
     * arguments do not change the result.
     */
    private Integer getLastXNettoSum(String participantId, Integer netto, Hole mHole, int stokets, float hole, boolean isPickup) {
        Integer strokets = 0;
        if (isPickup) {
            netto = 0;
        } else {
            // Stableford uses getNetto and every other type uses getNettoTemp, so the per-hole
            // values can differ from those computed in updateLeaderboard.
            if (mView.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue()) {
                strokets = ScorecardUtil.getNetto(mHole.getStroke(), mHole.getPar(), stokets, HandicapUtils.getRoundOfHandi(getUserHandicap(participantId)), mView.getTournamentScorecard().getType());
            } else {
                strokets = ScorecardUtil.getNettoTemp(mHole.getStroke(), mHole.getPar(), stokets, HandicapUtils.getRoundOfHandi(getUserHandicap(participantId)), mView.getTournamentScorecard().getType());

            }
        }
        return strokets;
    }

    /**
     * Threshold test on a 0-based hole index: 5 or more for the front nine or a nine-hole full
     * card, 14 or more for the back nine, and 5 or more otherwise.
     */
    private boolean isLast6(int hole) {
        if ((mView.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue()) || (mView.getHolesCount() == 9) && (mView.getTournamentScorecard().getHolesPart()) == (HolesPartType.ALL.getValue())) {
            if (hole >= 5) {
                return true;
            }
        } else if (mView.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()) {
            if (hole >= 14) {
                return true;
            }
        } else {
            if ((hole >= 5 && hole <= 10)) {
                return true;
            } else {
                if (hole >= 11) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Same structure as isLast6, with thresholds 2, 11 and 2.
     */
    private boolean isLast3(int hole) {
        if ((mView.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue()) || (mView.getHolesCount() == 9) && (mView.getTournamentScorecard().getHolesPart()) == (HolesPartType.ALL.getValue())) {
            if (hole >= 2) {
                return true;
            }
        } else if (mView.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()) {
            if (hole >= 11) {
                return true;
            }
        } else {
            if ((hole >= 2 && hole <= 10)) {
                return true;
            } else {
                if (hole >= 11) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Threshold is 8 for a full or front-nine card and 17 for the back nine. Any other holes part
     * gives false.
     */
    private boolean isLast9(int hole) {
        if (mView.getTournamentScorecard().getHolesPart() == HolesPartType.ALL.getValue()) {
            if (hole >= 8) {
                return true;
            }
        } else if (mView.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue()) {
            if (hole >= 8) {
                return true;
            }
        } else if (mView.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()) {
            if (hole >= 17) {
                return true;
            }
        }
        return false;
    }

    /**
     * The handicap comes from the view per participant. updateLeaderboard and getLastXNettoSum
     * round it through HandicapUtils.
     */
    private float getUserHandicap(String userId) {
        return mView.getParticipantHandicap(userId);
    }

    /**
     * True for every hole index of 0 or more and false only for negative indexes.
     */
    private boolean isLast1(int hole) {
        if (hole >= 0) {
            return true;
        } else if (hole >= 10) {
            return true;
        }
        return false;
    }

    /**
     * The repeat path leaves the brutto total untouched and only rebuilds the netto total and
     * window sums.
     */
    private void otherHoleUpdateOnNextBtn(Leaderboard mLeaderboard, String participantId, int hole_id, Integer stroke, Integer netto, Integer brutto, Hole mHole, boolean isPickup, ScorecardActivity activity, Integer bruttoSumTemp, Integer nettoSumTemp) {
        activity.getScorecardAllResult();

        caluclateNettoSumForBackRunle(mLeaderboard, participantId, hole_id, stroke, netto, brutto, mHole, isPickup, activity, bruttoSumTemp, nettoSumTemp);
    }

    /**
     * Back-nine counterpart of firsstHoleUpdateOnNextBtn. Brutto is added here and netto is again
     * rebuilt by the recomputation.
     */
    private void firsstHoleUpdateLast9TypePlayOnNextBtn(Leaderboard item, String participantId, int hole_id, Integer stroke, Integer netto, Integer brutto, Hole mHole, boolean isPickup, ScorecardActivity activity, Integer bruttoSum, Integer nettoSum) {

        Integer nettoSumLocal = 0;
        Integer bruttoSumLocal = 0;
        nettoSumLocal = nettoSum + netto;
        bruttoSumLocal = bruttoSum + brutto;
        item.setNettoSum(nettoSumLocal);
        item.setBruttoSum(bruttoSumLocal);
        caluclateNettoSumForBackRunle(item, participantId, hole_id, stroke, netto, brutto, mHole, isPickup, activity, bruttoSum, nettoSum);
    }

    /**
     * Back-nine counterpart of otherHoleUpdateOnNextBtn. The brutto total is not touched.
     */
    private void otherHoleUpdateLast9TypePlayOnNextBtn(Leaderboard mLeaderboard, String participantId, int hole_id, Integer stroke, Integer netto, Integer brutto, Hole mHole, boolean isPickup, ScorecardActivity activity, Integer bruttoSumTemp, Integer nettoSumTemp) {
        activity.getScorecardAllResult();

        caluclateNettoSumForBackRunle(mLeaderboard, participantId, hole_id, stroke, netto, brutto, mHole, isPickup, activity, bruttoSumTemp, nettoSumTemp);
    }

    /**
     * Writes the 1, 3, 6, 9, 12 and 15 hole netto window sums and the sum of the last three holes
     * in play order. Any exception, such as a start hole outside the sublist bounds, is swallowed
     * before the final setters run, so those sums keep their old values.
     */
    private void netto1to15(Leaderboard item, ArrayList<Integer> scorecardResult, ScorecardActivity activity, ArrayList<Boolean> listPikupCheck) {
        try {
            Integer nettoSum1;
            Integer nettoSum3 = 0;
            Integer nettoSum6 = 0;
            Integer nettoSum9 = 0;
            Integer nettoSum12 = 0;
            Integer nettoSum15 = 0;

            // hole nettos reordered to start at the start hole
            ArrayList<Integer> listStotketSum1 = new ArrayList<>();
            List<Integer> sublist1 = new ArrayList<>();
            // pickup flags in the same order
            ArrayList<Boolean> listPikupCheck1 = new ArrayList<>();
            List<Boolean> sublistPickup = new ArrayList<>();

            // The front nine uses only the first 9 slots. Every other holes part uses all 18.
            int nettoRange = 0;
            if (mView.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue()) {

                nettoRange = 9;
            } else {

                nettoRange = 18;
            }

            Integer LastXNettoSumLast3 = 0;
            int back3Hole = 0;
            // The back nine starts its wrap at index 9, so holes before it are never included.
            if (mView.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()) {

                back3Hole = 9;
            } else {

                back3Hole = 0;
            }

            // Rotates the list to play order: from the start hole to the end of the range, then
            // back from the wrap start. For example, a full round starting at index 4 orders 4 to
            // 17 then 0 to 3, so the last three are holes 1 to 3.
            List<Integer> sublist2 = scorecardResult.subList(back3Hole, activity.getStartHole());
            listStotketSum1.addAll(scorecardResult.subList(activity.getStartHole(), nettoRange));
            listStotketSum1.addAll(sublist2);

            int listSize = listStotketSum1.size();


            // The list must hold at least three entries, or get throws and the catch ends the
            // method.
            for (int i = 1; i <= 3; i++) {
                LastXNettoSumLast3 += listStotketSum1.get(listSize - i);
            }


            // Pickup flags are rotated the same way so that index i refers to the same hole in
            // both lists.
            if (activity.getTournamentScorecard().getType() == ScorecardType.STROKEPLAY.getValue()) {

                sublistPickup = listPikupCheck.subList(back3Hole, activity.getStartHole());
                listPikupCheck1.addAll(listPikupCheck.subList(activity.getStartHole(), nettoRange));
                listPikupCheck1.addAll(sublistPickup);
                item.setLastHoleStrokePick(false);

                // When any of the last three holes played is a pickup, the last-three figure
                // becomes the sum of all earlier holes instead.
                for (int i = 1; i <= 3; i++) {
                    if (listPikupCheck1.get(listSize - i)) {
                        LastXNettoSumLast3 = 0;
                        for (int j = 0; j < listStotketSum1.size() - 3; j++) {
                            LastXNettoSumLast3 += listStotketSum1.get(j);
                        }
                        item.setLastHoleStrokePick(true);
                        break;
                    }
                }

                // Runs after the loop above, so a pickup on any earlier hole always leaves
                // lastHoleStrokePick false. If no pickup is found at all, the flag stays false.
                for (int i = 0; i < listPikupCheck1.size() - 3; i++) {
                    if (listPikupCheck1.get(i)) {
                        item.setLastHoleStrokePick(false);
                        break;
                    }
                }

            }

            boolean fullRound;
            if (mView.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue()) {

                nettoRange = 9;
                fullRound = false;
            } else {

                nettoRange = 18;
                fullRound = true;
            }


            // Unlike the last-three figure, these windows use fixed hole order ending at the last
            // slot of the range, not the play order from the start hole.
            nettoSum1 = scorecardResult.size() > 0 ? scorecardResult.get(nettoRange - 1) : 0;

            // Each window needs more entries than its size minus one. The 18-slot lists always
            // pass, so for the front nine the three sum covers indexes 6 to 8.
            if (scorecardResult.size() > 2) {
                sublist1 = scorecardResult.subList(nettoRange - 3, nettoRange);
                for (Integer stokets : sublist1) {
                    nettoSum3 += stokets;
                }
            }

            if (scorecardResult.size() > 5) { //sum of 6 strokets
                for (Integer stokets : scorecardResult.subList(nettoRange - 6, nettoRange)) {
                    nettoSum6 += stokets;
                }
            }

            if (scorecardResult.size() > 8) { //sum of 9 strokets
                for (Integer stokets : scorecardResult.subList(nettoRange - 9, nettoRange)) {
                    nettoSum9 += stokets;
                }
            }

            // The 12 and 15 hole windows are skipped for the front nine and stay 0.
            if (fullRound && scorecardResult.size() > 11) { //sum of 12 strokets
                for (Integer stokets : scorecardResult.subList(nettoRange - 12, nettoRange)) {
                    nettoSum12 += stokets;
                }
            }

            if (fullRound && scorecardResult.size() > 14) { //sum of 15 strokets
                for (Integer stokets : scorecardResult.subList(nettoRange - 15, nettoRange)) {
                    nettoSum15 += stokets;

                }
            }

            // All window values are written together only after every sum above has succeeded.
            item.setNettoSum1(nettoSum1);
            item.setNettoSum3(nettoSum3);
            item.setNettoSum6(nettoSum6);
            item.setNettoSum9(nettoSum9);
            item.setNettoSum12(nettoSum12);
            item.setNettoSum15(nettoSum15);
            item.setLastNettoSum3(LastXNettoSumLast3);
            item.setOpenedSummaryOnLeaderboard(null);
            item.setParticipantName(null);
        } catch (Exception e) {

        }
    }

    /**
     * Asks the interactor for the team's start hole in the given tournament for the given view.
     * Any exception is ignored.
     */
    public void getHoleNew(String tournament, ScorecardContract.View view) {
        try {
            mInteractor.getTeamStartHoleOfTournament(tournament, view);

        } catch (Exception e) {

        }
    }

    /**
     * Left empty, so live and offline requests from the view have no effect here.
     */
    @Override
    public void goLive(StoryModel story) {
    }

    @Override
    public void goOffline(StoryModel story) {
    }

}
