/*
 * Lets up to three players enter a score for each hole in the host activity's results map, then
 * writes players, handicaps and per-hole results back. onCreateView reads the start hole and
 * scorecard from the host ScorecardActivity. onViewCreated registers DataManager's profiles with
 * rounded handicaps, then either leaves at once when no profile has an id or builds one
 * NewScoreAdapter per player through initViewM. onContinue reads each adapter's holes, sends one
 * Firebase multi-path update for players and handicaps, merges all players' scores per hole for
 * AddScorePresenter, and then moves to SwitchActivity.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.new_player_score;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.HoleStatistics;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.scorecards.SwitchActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.edit.EditTournamentFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.edit.edit_socrecard.EditScorecardFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.ScorecardTableGenerator;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeMap;

public class AddScoreFragment extends Fragment {
    public static final String TAG = "AddScoreFragment";
    /**
     * Static, so the callback set by revertToolBar is shared by every instance of this fragment.
     */
    private static EditTournamentFragment.Callback mCallbackM;
    private static EditScorecardFragment.Callback mCallbackEditScorecardM;
    /**
     * Profiles from DataManager; onContinue walks this same list to build its database updates.
     */
    ArrayList<Profile> mMapProfile;
    AddScorePresenter presenterM;
    /**
     * Views for the first, second and third player slots; the slot index in initViewM picks one.
     */
    @BindViews({R.id.fullname1, R.id.fullname2, R.id.fullname3}) List<TextView> playersFname;
    @BindViews({R.id.tv_username1, R.id.tv_username2, R.id.tv_username3}) List<TextView> playersUsername;
    @BindView(R.id.player1HoleList) RecyclerView player1HoleList;
    @BindView(R.id.player2HoleList) RecyclerView player2HoleList;
    @BindView(R.id.player3HoleList) RecyclerView player3HoleList;
    @BindView(R.id.constLayout2) ConstraintLayout constLayout2;
    @BindView(R.id.constLayout3) ConstraintLayout constLayout3;
    @BindView(R.id.progressLay) RelativeLayout progressLay;
    private ProfilesCache mProfilesCache;
    private String mParam1;
    private String mParam2;
    private ScorecardBase mCurrentScorecard;
    private int lastHoleIndex = 0;
    /**
     * Start hole key from the activity; holes with a lower key are placed after the others in each
     * player's list.
     */
    private int startHoleIndex = 0;
    /**
     * One adapter per player slot, left null for an empty slot, which onContinue checks before
     * reading results.
     */
    private NewScoreAdapter adapter1;
    private NewScoreAdapter adapter2;
    private NewScoreAdapter adapter3;
    private DatabaseReference mDatabaseRef;
    private String mUserId;
    private ScorecardActivity mScorecardActivity;
    /**
     * True only for a Stableford scorecard with no format type; the same value is passed to every
     * adapter.
     */
    boolean isPickUpForOtherIndiSta = false;
    /**
     * Profile id to handicap as formatted by HandicapUtils.display and parsed back to Float;
     * onContinue writes these into tournament records.
     */
    private HashMap<String, Float> profileHandicap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_add_score, container, false);
        ButterKnife.bind(this, v);
        if (getActivity() instanceof ScorecardActivity) {
            mScorecardActivity = (ScorecardActivity) getActivity();
        }

        if (mScorecardActivity != null) {
            // The last result's key is parsed as an int, so it must be numeric or
            // NumberFormatException is thrown.
            lastHoleIndex = Integer.parseInt(mScorecardActivity.getLastHoleResult().getKey());
        }
        if (mScorecardActivity != null) {
            startHoleIndex = mScorecardActivity.getStartHole();
        }
        // The cache, presenter and scorecard are taken from mScorecardActivity without a null
        // check, so the fragment expects a ScorecardActivity host.
        mProfilesCache = ProfilesCache.getInstance(mScorecardActivity);
        presenterM = new AddScorePresenter(mScorecardActivity);
        mDatabaseRef = FirebaseDatabase.getInstance().getReference();
        mCurrentScorecard = mScorecardActivity.getTournamentScorecard();
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each player's hole list scrolls vertically with the default LinearLayoutManager.
        player1HoleList.setLayoutManager(new LinearLayoutManager(mScorecardActivity));
        player2HoleList.setLayoutManager(new LinearLayoutManager(mScorecardActivity));
        player3HoleList.setLayoutManager(new LinearLayoutManager(mScorecardActivity));

        List<String> list = new ArrayList<>();
        // Worked out once here and passed unchanged to every adapter created in initViewM.
        isPickUpForOtherIndiSta = mCurrentScorecard.getType().intValue() == ScorecardType.STABLEFORD.getValue() &&
                mCurrentScorecard.getFormatType() == null;
        mMapProfile = new ArrayList<>();
        // Profiles are read from DataManager; profiles without an id are skipped here and in every
        // later loop over them.
        mMapProfile = DataManager.getInstance().getProfiles();
        profileHandicap = new HashMap<>();
        for (Profile mProfile : mMapProfile) {
            if (mProfile.getId() != null) {
                mProfilesCache.addProfile(mProfile);
                if (mProfile instanceof ProfileManual) {
                    profileHandicap.put(mProfile.getId(), ((ProfileManual) mProfile).getHandicap());
                    // The second put replaces the first for the same id, so the map keeps the
                    // handicap as formatted by HandicapUtils.display and parsed back to Float.
                    profileHandicap.put(mProfile.getId(),
                            Float.valueOf(HandicapUtils.display(((ProfileManual) mProfile).getHandicap())));
                } else {
                    // Any profile that is not a ProfileManual is cast to ProfileUser, so another
                    // Profile subtype would throw ClassCastException.
                    profileHandicap.put(mProfile.getId(),
                            Float.valueOf(HandicapUtils.display(((ProfileUser) mProfile).getHandicap())));
                }
                // list holds only ids that are not null, so its size is the number of player slots
                // in use.
                list.add(mProfile.getId());
            }
        }
        // Cleared here and set back to true just before SwitchActivity starts.
        SharedPreferencesUtils.putBoolean(mScorecardActivity, "is perform edit team tournament", false);
        // With no profile that has an id there is nothing to score, so the fragment goes straight
        // on to SwitchActivity.
        if (list.size() == 0) {
            switchToScoreCardActivity(mScorecardActivity);
        } else initViewM(list);
    }

    @OnClick(R.id.tv_continue_round_btn)
    public void onContinue() {
        // The spinner is shown first and the work is posted 200 ms later on this thread's Handler,
        // so the layout can draw the spinner before the updates run on the same thread.
        progressLay.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A null result list stands for a player slot with no adapter.
                ArrayList<HoleStatistics> holesListPlayer1Result = null;
                if (adapter1 != null)
                    holesListPlayer1Result = adapter1.getHolesResult();
                ArrayList<HoleStatistics> holesListPlayer2Result = null;
                if (adapter2 != null)
                    holesListPlayer2Result = adapter2.getHolesResult();
                ArrayList<HoleStatistics> holesListPlayer3Result = null;
                if (adapter3 != null)
                    holesListPlayer3Result = adapter3.getHolesResult();

                Map<String, Object> childUpdates = new HashMap<>();
                // Only a single-round game replaces the activity's player list with these
                // profiles.
                if (!mScorecardActivity.isMultiRound()) {
                    mScorecardActivity.setAddRemovePlayersScorecardList(mMapProfile);
                }

                for (Profile mProfile : mMapProfile) {
                    if (mProfile.getId() != null) {
                        if (mScorecardActivity.isTournament()) {
                            // Tournament paths are keyed by tournament id and then by the
                            // signed-in user's id from shared preferences.
                            String mCurrentUserId = SharedPreferencesUtils.getStringFromPreferences(mScorecardActivity, "user_id");
                            int handicapPercentage = mScorecardActivity.getTournamentScorecard().getHandicap_percentage();
                            if (mProfile instanceof ProfileManual) {
                                ((ProfileManual) mProfile).setHandicap(profileHandicap.get(mProfile.getId()));
                                // The profile written here already carries the handicap from
                                // profileHandicap. Each manual player and handicap go to both
                                // tournament-players and tournament-fixtures under the same keys,
                                // so the two trees match.
                                childUpdates.put("/tournament-players/" + mScorecardActivity.getTournamentScorecard().getId() + "/" + mCurrentUserId + "/manual_players/" + mProfile.getId(), (ProfileManual) mProfile);
                                childUpdates.put("/tournament-players/" + mScorecardActivity.getTournamentScorecard().getId() + "/" + mCurrentUserId + "/handicaps/" + mProfile.getId(), profileHandicap.get(mProfile.getId()));

                                childUpdates.put("/tournament-fixtures/" + mScorecardActivity.getTournamentScorecard().getId() + "/" + mCurrentUserId + "/manual_players/" + mProfile.getId(), (ProfileManual) mProfile);
                                childUpdates.put("/tournament-fixtures/" + mScorecardActivity.getTournamentScorecard().getId() + "/" + mCurrentUserId + "/handicaps/" + mProfile.getId(), profileHandicap.get(mProfile.getId()));

                                // A leaderboard entry is added only for a player not yet on the
                                // multi-round leaderboard; the whole leaderboard map is then
                                // written to its path.
                                if (mScorecardActivity.isMultiRound() && mScorecardActivity.multiRound.getLeaderboard().get(mProfile.getId()) == null) {
                                    mScorecardActivity.multiRound.getLeaderboard().put(mProfile.getId(), new Leaderboard());
                                    childUpdates.put("/multi-round/" + mScorecardActivity.mTournament.getMultiRoundId() + "/" + "leaderboard/", mScorecardActivity.multiRound.getLeaderboard());
                                }
                                // Tournament handicap is the percentage share of the handicap,
                                // e.g. 18.0 at 85 percent gives 18.0 * 85 / 100 = 15.3; a NaN or
                                // infinite result becomes 0.
                                float tournamentHandicap = (((ProfileManual) mProfile).getHandicap() * handicapPercentage) / 100;
                                if (Float.isNaN(tournamentHandicap) || tournamentHandicap == Float.POSITIVE_INFINITY || tournamentHandicap == Float.NEGATIVE_INFINITY) {
                                    tournamentHandicap = 0;
                                }
                                childUpdates.put("/tournament-players/" + mScorecardActivity.getTournamentScorecard().getId() + "/" + mCurrentUserId + "/tournamentHandicap/" + mProfile.getId(), tournamentHandicap);
                                childUpdates.put("/tournament-fixtures/" + mScorecardActivity.getTournamentScorecard().getId() + "/" + mCurrentUserId + "/tournamentHandicap/" + mProfile.getId(), tournamentHandicap);
                                Log.e(TAG, "run: " + tournamentHandicap);
                            } else {
                                ((ProfileUser) mProfile).setHandicap(profileHandicap.get(mProfile.getId()));

                                // Registered users are stored only as a true flag under players,
                                // not as a full profile as manual players are.
                                childUpdates.put("/tournament-players/" + mScorecardActivity.getTournamentScorecard().getId() + "/" + mCurrentUserId + "/players/" + mProfile.getId(), true);
                                childUpdates.put("/tournament-players/" + mScorecardActivity.getTournamentScorecard().getId() + "/" + mCurrentUserId + "/handicaps/" + mProfile.getId(), profileHandicap.get(mProfile.getId()));

                                childUpdates.put("/tournament-fixtures/" + mScorecardActivity.getTournamentScorecard().getId() + "/" + mCurrentUserId + "/players/" + mProfile.getId(), true);
                                childUpdates.put("/tournament-fixtures/" + mScorecardActivity.getTournamentScorecard().getId() + "/" + mCurrentUserId + "/handicaps/" + mProfile.getId(), profileHandicap.get(mProfile.getId()));
                                // Same percentage rule and fallback to 0 for non-finite results as
                                // for manual players.
                                float tournamentHandicap = ((float) ((ProfileUser) mProfile).getHandicap() * handicapPercentage) / 100;
                                if (Float.isNaN(tournamentHandicap) || tournamentHandicap == Float.POSITIVE_INFINITY || tournamentHandicap == Float.NEGATIVE_INFINITY) {
                                    tournamentHandicap = 0;
                                }
                                Log.e(TAG, "run: " + tournamentHandicap);
                                childUpdates.put("/tournament-players/" + mScorecardActivity.getTournamentScorecard().getId() + "/" + mCurrentUserId + "/tournamentHandicap/" + mProfile.getId(), tournamentHandicap);
                                childUpdates.put("/tournament-fixtures/" + mScorecardActivity.getTournamentScorecard().getId() + "/" + mCurrentUserId + "/tournamentHandicap/" + mProfile.getId(), tournamentHandicap);


                                if (mScorecardActivity.isMultiRound() && mScorecardActivity.multiRound.getLeaderboard().get(mProfile.getId()) == null) {
                                    mScorecardActivity.multiRound.getLeaderboard().put(mProfile.getId(), new Leaderboard());
                                    childUpdates.put("/multi-round/" + mScorecardActivity.mTournament.getMultiRoundId() + "/" + "leaderboard/", mScorecardActivity.multiRound.getLeaderboard());
                                }
                            }
                        } else {
                            // Outside tournaments, players and handicaps go under the scorecard's
                            // own node. Handicaps there come from HandicapUtils.getRoundOfHandi on
                            // the profile's handicap, not from profileHandicap.
                            if (mProfile instanceof ProfileManual) {
                                childUpdates.put("/scorecards/" + mScorecardActivity.getScorecardId() + "/manual_players/" + mProfile.getId(), (ProfileManual) mProfile);

                                childUpdates.put("/scorecards/" + mScorecardActivity.getScorecardId() + "/handicaps/" + mProfile.getId(), HandicapUtils.getRoundOfHandi(((ProfileManual) mProfile).getHandicap()));
                            } else {
                                childUpdates.put("/scorecards/" + mScorecardActivity.getScorecardId() + "/players/" + mProfile.getId(), true);
                                childUpdates.put("/scorecards/" + mScorecardActivity.getScorecardId() + "/handicaps/" + mProfile.getId(), (float) HandicapUtils.getRoundOfHandi(((ProfileUser) mProfile).getHandicap()));

                            }
                        }
                    }
                }
                // All player, handicap and leaderboard paths go in one updateChildren call, so
                // Firebase applies them as a single write.
                mDatabaseRef.updateChildren(childUpdates);

                // Results are driven by player 1's list; with no first adapter no hole result is
                // sent and the screen does not switch.
                if (holesListPlayer1Result != null) {
                    int cntFinished = 0;
                    for (final HoleStatistics hole : holesListPlayer1Result) {
                        // Each hole's existing ScorecardResult is fetched by its order, and its
                        // score and pickup maps are filled in for every player.
                        final ScorecardResult scorecardResult = mScorecardActivity.getScorecardResult(hole.getOrder());
                        HashMap<String, Integer> hashMap = scorecardResult.getScores();
                        HashMap<String, Boolean> pickUps = scorecardResult.getPickups();
                        pickUps.put(hole.getUserId(), hole.getPickUp());
                        hashMap.put(hole.getUserId(), hole.getScore());
                        // Players 2 and 3 are matched by position, so their entry is used only
                        // when their list is as long as player 1's. Every list built in initViewM
                        // holds the same holes in the same order.
                        if (holesListPlayer2Result != null && holesListPlayer1Result.size() == holesListPlayer2Result.size()) {
                            pickUps.put(holesListPlayer2Result.get(cntFinished).getUserId(), holesListPlayer2Result.get(cntFinished).getPickUp());
                            hashMap.put(holesListPlayer2Result.get(cntFinished).getUserId(), holesListPlayer2Result.get(cntFinished).getScore());
                        }
                        if (holesListPlayer3Result != null && holesListPlayer1Result.size() == holesListPlayer3Result.size()) {
                            pickUps.put(holesListPlayer3Result.get(cntFinished).getUserId(), holesListPlayer3Result.get(cntFinished).getPickUp());
                            hashMap.put(holesListPlayer3Result.get(cntFinished).getUserId(), holesListPlayer3Result.get(cntFinished).getScore());
                        }
                        scorecardResult.setScores(hashMap);
                        scorecardResult.setPickups(pickUps);
                        cntFinished++;
                        // cntFinished reaches the list size only on the last hole, e.g. the 9th of
                        // 9, so DataManager's last-round flag is set just before that hole is
                        // sent.
                        if (holesListPlayer1Result.size() == cntFinished) {
                            DataManager.getInstance().setLastRound(true);
                        }
                        // Each hole is sent on its own through the presenter, keyed by its order.
                        presenterM.sendResult(scorecardResult, hole.getOrder());
                    }
                    // After the loop cntFinished equals the list size, so the switch follows once
                    // every hole has been handed to the presenter.
                    if (holesListPlayer1Result.size() == cntFinished)
                        switchToScoreCardActivity(mScorecardActivity);
                }
            }
        }, 200);
    }

    /**
     * Clears isChangePlayer at once. One second later it starts SwitchActivity with either the
     * tournament extras or the scorecard id, and finishes the host activity.
     */
    private void switchToScoreCardActivity(final Context mContext) {
        mScorecardActivity.isChangePlayer = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Restores the flag that onViewCreated cleared.
                SharedPreferencesUtils.putBoolean(mScorecardActivity, "is perform edit team tournament", true);
                Intent i = new Intent(mContext, SwitchActivity.class);
                progressLay.setVisibility(View.GONE);
                if (mScorecardActivity.isTournament()) {
                    // The tournament id comes from a static field of ScorecardActivity, not from
                    // the instance.
                    i.putExtra("bundle_tournament_id", ScorecardActivity.mTournamentId);
                    i.putExtra("bundle_tournament_participation_status", Tournament.ParticipationStatus.GOING.getValue());
                    i.putExtra("from_leader_board", "No");
                } else {
                    i.putExtra("bundle_scorecard_id", mScorecardActivity.getScorecardId());
                    // The same extra key is written twice, so the current scorecard's id replaces
                    // the activity's scorecard id.
                    i.putExtra("bundle_scorecard_id", mCurrentScorecard.getId());
                }
                i.putExtra("bundle_tournament_id_edit", true);
                i.putExtra("bundle_tournament_is", mScorecardActivity.isTournament());
                // mContext is the host activity, so startActivity is called on it right after
                // finish.
                mScorecardActivity.finish();
                mContext.startActivity(i);
            }
        }, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows the second player block for two ids, and the second and third for three. Then it
     * builds each player's hole list and adapter.
     */
    private void initViewM(List<String> list) {
        if (list.size() == 2) {
            constLayout2.setVisibility(View.VISIBLE);
        } else if (list.size() == 3) {
            constLayout2.setVisibility(View.VISIBLE);
            constLayout3.setVisibility(View.VISIBLE);
        }

        // i is the position among the profiles that have an id. It selects
        // the name view and the adapter, so at most three such profiles are supported.
        int i = -1;
        // The profiles are read again from DataManager rather than from list, so slot order
        // follows DataManager's order.
        for (int k = 0; k < DataManager.getInstance().getProfiles().size(); k++) {
            Profile mProfile = DataManager.getInstance().getProfiles().get(k);
            if (mProfile.getId() != null) {
                i++;
                ProfileUser profileUser = null;
                ProfileManual profileManual = null;
                if (mProfile instanceof ProfileUser) {
                    profileUser = (ProfileUser) mProfile;
                    // Registered users show their full name; manual players show their plain name.
                    playersFname.get(i).setText(profileUser.getFullName());
                } else if (mProfile instanceof ProfileManual) {
                    profileManual = (ProfileManual) mProfile;
                    playersFname.get(i).setText(profileManual.getName());
                }

                // Holes from the start hole onward come first, the earlier holes follow
                NavigableMap<Integer, ScorecardResult> map2 = new TreeMap<>();
                NavigableMap<Integer, ScorecardResult> map = new TreeMap<>();
                // Keys at or above startHoleIndex go to map and lower ones to map2, both sorted by
                // number, e.g. keys 1 to 18 with start 10 give map 10 to 18 and map2 1 to 9.
                for (Map.Entry<String, ScorecardResult> entry : mScorecardActivity.getmScorecardResultsMap().entrySet()) {
                    if (Integer.parseInt(entry.getKey()) < startHoleIndex) {
                        map2.put(Integer.parseInt(entry.getKey()), entry.getValue());
                    } else {
                        map.put(Integer.parseInt(entry.getKey()), entry.getValue());
                    }
                }
                // LinkedHashSet keeps insertion order, so map's keys come first and map2's follow,
                // e.g. 10 to 18 then 1 to 9.
                Set<Integer> holesIndexes = new LinkedHashSet<>(map.keySet());
                // For the last-nine part, map2's keys are taken in descending order and then
                // sorted back to ascending, so both branches append the earlier holes in ascending
                // order.
                if (ScorecardTableGenerator.getHolesPart(mScorecardActivity) == HolesPartType.LAST9.getValue()) {
                    NavigableSet<Integer> o = map2.descendingKeySet();
                    ArrayList<Integer> list1 = new ArrayList<>(o);
                    Collections.sort(list1);
                    holesIndexes.addAll(list1);
                } else
                    holesIndexes.addAll(map2.keySet());

                ArrayList<HoleStatistics> holesList = new ArrayList<>();
                for (Integer i1 : holesIndexes) {
                    HoleStatistics holeStatistics = new HoleStatistics();
                    // Every hole starts with its score set to par and no pickup; the user id ties
                    // the entry to this player when onContinue merges results.
                    holeStatistics.setPar(mScorecardActivity.getHole(i1).getPar());
                    holeStatistics.setScore(mScorecardActivity.getHole(i1).getPar());
                    holeStatistics.setPickUp(false);
                    holeStatistics.setOrder(i1);
                    if (profileUser == null) {
                        holeStatistics.setUserId(profileManual.getId());
                    } else
                        holeStatistics.setUserId(profileUser.getId());
                    holesList.add(holeStatistics);
                }
                // The slot index picks which adapter field and RecyclerView receive this player's
                // list.
                if (i == 0) {
                    adapter1 = new NewScoreAdapter(holesList, isPickUpForOtherIndiSta);
                    player1HoleList.setAdapter(adapter1);
                }
                if (i == 1) {
                    adapter2 = new NewScoreAdapter(holesList, isPickUpForOtherIndiSta);
                    player2HoleList.setAdapter(adapter2);
                }
                if (i == 2) {
                    adapter3 = new NewScoreAdapter(holesList, isPickUpForOtherIndiSta);
                    player3HoleList.setAdapter(adapter3);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the activity's toolbar title each time the fragment resumes.
        setParentAppearance();
    }

    private void setParentAppearance() {
        if (mScorecardActivity != null) {
            mScorecardActivity.setToolbarAddScorePlayer(getString(R.string.addedPlayersS));
        }
    }

    /**
     * Stores the tournament-edit callback in a static field shared by all instances.
     */
    public void revertToolBar(EditTournamentFragment.Callback mCallback) {
        mCallbackM = mCallback;
    }

    /**
     * Overload for the scorecard-edit callback, kept in its own static field.
     */
    public void revertToolBar(EditScorecardFragment.Callback mCallback) {
        mCallbackEditScorecardM = mCallback;
    }
}
