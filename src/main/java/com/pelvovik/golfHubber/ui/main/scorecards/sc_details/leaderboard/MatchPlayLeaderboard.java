/*
 * Shows a scorecard's match play panel: two team rows with holes-won counts and half markers, plus
 * a list of players. The constructor binds the views and takes the left and right teams from the
 * ScorecardActivity. In stable mode it copies them from the Stableford teams. It then sets the
 * team names and which rows are visible. After a 500 ms delay, updateMatchplay loads each
 * participant's profile from ProfilesCache and copies the activity's handicaps onto it. For every
 * profile delivered, initUpdateScoreM recounts the hole results, writes them through setUpUPandAs
 * and installs a fresh MatchPlayTeamAdapter.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.StableFordTeam;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.adapters.MatchPlayTeamAdapter;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class MatchPlayLeaderboard {

    @BindView(R.id.teamRedNameTv)
    TextView teamRedNameTv;
    @BindView(R.id.teamRedUpTv)
    TextView teamRedUpTv;
    @BindView(R.id.teamBlueUpHalfTv)
    TextView teamBlueUpHalfTv;
    @BindView(R.id.teamRedUpHalfTv)
    TextView teamRedUpHalfTv;
    @BindView(R.id.teamBlueNameTv)
    TextView teamBlueNameTv;
    @BindView(R.id.teamBlueUpTv)
    TextView teamBlueUpTv;
    @BindView(R.id.thruLable)
    TextView thruLable;
    @BindView(R.id.teamRedNameLL)
    RelativeLayout teamRedNameLL;
    @BindView(R.id.teamBlueNameLL)
    RelativeLayout teamBlueNameLL;
    @BindView(R.id.matchPlayView)
    ConstraintLayout matchPlayView;
    @BindView(R.id.matchplayTeamRecycler)
    RecyclerView matchplayTeamRecycler;
    /**
     * Not a copy: on every pass initUpdateScoreM points this at the same list object as
     * mProfileList.
     */
    ArrayList<Profile> mProfileListTemp = new ArrayList<>();
    ScorecardActivity mScorecardActivity;
    MatchPlayTeamAdapter.FullScore mCallback;
    ArrayList<MatchPlayTeam> matchPlayTeams;
    ArrayList<StableFordTeam> stableFordTeams;
    /**
     * In stable mode both are new objects filled from the Stableford teams. Otherwise they refer
     * to the activity's own team objects and stay null when no team of that side exists, which the
     * name lookups below guard against.
     */
    MatchPlayTeam matchPlayTeamLeft, matchPlayTeamRight;
    /**
     * Read from shared preferences under the key "user_id"; initUpdateScoreM uses it as the key
     * into the tournament scorecard's leaderboard map.
     */
    String mUserId;
    private Context mContext;
    private ArrayList<Profile> mProfileList;
    private boolean isStable;
    private ProfilesCache mProfileCache;

    public MatchPlayLeaderboard(ScorecardActivity mScorecardActivity, View view, MatchPlayTeamAdapter.FullScore mCallback, boolean isStable) {
        // Binding must run first, because matchPlayView and the text views used below are null
        // until it fills them.
        ButterKnife.bind(this, view);
        this.mScorecardActivity = mScorecardActivity;
        this.mContext = view.getContext();
        this.mCallback = mCallback;
        this.isStable = isStable;
        mUserId = SharedPreferencesUtils.getStringFromPreferences(view.getContext(), "user_id");
        matchPlayView.setVisibility(View.VISIBLE);
        mProfileCache = ProfilesCache.getInstance(view.getContext());
        // In stable mode no team names are written to the text views, so they keep whatever text
        // the layout gives them.
        if (isStable) {
            stableFordTeams = mScorecardActivity.getStableFordTeams();
            matchPlayTeamLeft = new MatchPlayTeam();
            matchPlayTeamRight = new MatchPlayTeam();
            if (stableFordTeams != null)

                for (StableFordTeam team : stableFordTeams) {
                    // If several teams share a side, the last one in the list wins, because each
                    // match overwrites the fields of the same object.
                    if (team.getLeftTeam()) {
                        matchPlayTeamLeft.setLeftTeam(team.getLeftTeam());
                        matchPlayTeamLeft.setName(team.getName());
                        matchPlayTeamLeft.setOwner(team.getOwner());
                        matchPlayTeamLeft.setPlayers(team.getPlayers());
                    } else {
                        matchPlayTeamRight.setLeftTeam(team.getLeftTeam());
                        matchPlayTeamRight.setName(team.getName());
                        matchPlayTeamRight.setOwner(team.getOwner());
                        matchPlayTeamRight.setPlayers(team.getPlayers());
                    }
                }

        } else {
            matchPlayTeams = mScorecardActivity.getMatchPlayTeams();

            if (matchPlayTeams != null)
                for (MatchPlayTeam team : matchPlayTeams) {
                    if (team.getLeftTeam()) {
                        // Keeps the activity's object itself, so later changes to that team are
                        // seen here.
                        matchPlayTeamLeft = team;
                    } else {
                        matchPlayTeamRight = team;
                    }
                }
            // A tournament with a loaded tournament object takes the names from it. Otherwise the
            // names come from the team objects, or are empty for a missing side.
            if (mScorecardActivity.isTournament() && mScorecardActivity.mTournament != null) {
                teamRedNameTv.setText(mScorecardActivity.mTournament.getLeftTeamName());
                teamBlueNameTv.setText(mScorecardActivity.mTournament.getRightTeamName());
            } else {
                teamRedNameTv.setText(matchPlayTeamLeft != null ? matchPlayTeamLeft.getName() : "");
                teamBlueNameTv.setText(matchPlayTeamRight != null ? matchPlayTeamRight.getName() : "");
            }
        }

        // Outside a tournament both name rows and the thru label are hidden. Inside one, only the
        // blue row and the label are set visible, and the red row keeps its layout visibility.
        if (mScorecardActivity.isTournament()) {
            teamBlueNameLL.setVisibility(View.VISIBLE);
            thruLable.setVisibility(View.VISIBLE);
        } else {
            teamBlueNameLL.setVisibility(View.GONE);
            teamRedNameLL.setVisibility(View.GONE);
            thruLable.setVisibility(View.GONE);
        }

    }

    /**
     * Derives the hole in play from the start hole plus the number of recorded results, folded
     * into the range of the holes part being played. The results map and the tournament scorecard
     * must be non-null. Example: FIRST9 starting at 1 with 9 results gives 10, returned as 1; a
     * full round starting at 10 with 10 results gives 20, returned as 2.
     */
    public int currentHole() {
        int currentHole = mScorecardActivity.getStartHole() + mScorecardActivity.getmScorecardResultsMap().size();
        // LAST9: values up to 18 are returned as is. 19 and above fall through to the final
        // subtraction, so start 10 with 9 results gives 19, returned as 10.
        if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()) {
            if (currentHole <= 18)
                return currentHole;
        } else if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue()) {
            if (currentHole > 9)
                currentHole -= 9;
            return currentHole;
        } else {
            return currentHole > 18 ? currentHole - 18 : currentHole;
        }
        return currentHole - 9;
    }

    /**
     * Writes the holes won by the red (left) and blue (right) sides, with each halved hole worth
     * half a point to both. Example: 3 wins and 1 win with 3 halves shows 4 and 1/2 against 2 and
     * 1/2.
     */
    public void setUpUPandAs(int scoreMd4PlayerA, int scoreMd4PlayerB, boolean isTouranment, int holesAvereged) {
        // A count of zero or below shows blank text, unless the halved-hole step below overwrites
        // it.
        if (scoreMd4PlayerA > 0) {
            //Player a has more uP
            teamRedUpTv.setText(scoreMd4PlayerA + "");
        } else {
            teamRedUpTv.setText("");
        }
        if (scoreMd4PlayerB > 0) {
            teamBlueUpTv.setText(scoreMd4PlayerB + "");
        } else {
            teamBlueUpTv.setText("");
        }
        // An odd halved count above 2 is reduced by one before halving. So 3 gives 2 (adds 1 to
        // each side), 5 gives 4 (adds 2), and 4 stays 4 (adds 2).
        int halvedHoles = holesAvereged;
        if (halvedHoles > 2 && halvedHoles % 2 != 0)
            --halvedHoles;


        // Any even adjusted count replaces the texts set above, including zero, so no wins and no
        // halves shows 0 on both sides rather than blank. A single halved hole stays odd, skips
        // this block and only shows the half markers.
        if (halvedHoles % 2 == 0) {
            if (halvedHoles == 2) {
                teamRedUpTv.setText((scoreMd4PlayerA + 1) + "");
                teamBlueUpTv.setText((scoreMd4PlayerB + 1) + "");
            } else {
                teamRedUpTv.setText((scoreMd4PlayerA + halvedHoles / 2) + "");
                teamBlueUpTv.setText((scoreMd4PlayerB + halvedHoles / 2) + "");
            }
        }

        // The half marker uses the unadjusted count. For example, 3 halves shows a whole point
        // plus 1/2 on each side, while 4 halves shows two points and no 1/2.
        if (holesAvereged % 2 != 0) {
            teamRedUpHalfTv.setText("1/2");
            teamBlueUpHalfTv.setText("1/2");
        } else {
            teamRedUpHalfTv.setText("");
            teamBlueUpHalfTv.setText("");
        }

    }

    /**
     * Waits 500 ms on a Handler tied to the calling thread's Looper, so the caller must run on a
     * thread that has one, such as the main thread. The posted task touches the views.
     */
    public void updateMatchplay(boolean onUpdate) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (mScorecardActivity != null) {
                    // The TreeMap keeps profiles ordered by id. Every callback in this pass shares
                    // it, and it grows as profiles arrive.
                    Map<String, Profile> profileMap = new TreeMap<>();
                    for (int x = 0; x < mScorecardActivity.getAllPlayers().size(); x++) {

                        Participant participant = mScorecardActivity.getAllPlayers().get(x);
                        try {
                            // Each delivered profile gets the handicap and original handicap the
                            // activity holds for that id. User profiles store them as floats, and
                            // any other profile is treated as a ProfileManual.
                            mProfileCache.getProfile(participant.getId(), profile -> {
                                if (profile instanceof ProfileUser) {
                                    ((ProfileUser) profile).setHandicap(mScorecardActivity.getParticipantHandicap(profile.getId()).floatValue());
                                    ((ProfileUser) profile).setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(profile.getId()).floatValue());
                                } else {
                                    ((ProfileManual) profile).setName(((ProfileManual) profile).getName());
                                    ((ProfileManual) profile).setHandicap(mScorecardActivity.getParticipantHandicap(profile.getId()));
                                    ((ProfileManual) profile).setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(profile.getId()));
                                }
                                profileMap.put(profile.getId(), profile);
                                // Runs the full recount and adapter rebuild once per delivered
                                // profile, each time with only the profiles gathered so far, so
                                // the list fills in step by step.
                                initUpdateScoreM(profileMap);

                            });

                        } catch (Exception e) {
                            // A failure for one participant is logged, and the loop moves on to
                            // the next.
                            Log.e("MatchPlayLeaderboard", "Could not load profile for participant " + participant.getId(), e);
                        }
                    }

                }
            }
        }, 500);
    }

    /**
     * Counts hole outcomes from the tournament scorecard's match play leaders and writes them
     * through setUpUPandAs. It then installs a new MatchPlayTeamAdapter over the given profiles.
     * Counting happens only in a tournament, but the adapter is set either way once a results map
     * exists.
     */
    private void initUpdateScoreM(Map<String, Profile> profileMap) {
        int countLeftWin = 0;

        mProfileList = new ArrayList<>(profileMap.values());
        // Both fields now point to the same list.
        mProfileListTemp = mProfileList;


        // Without a results map nothing further happens: no counters are written and no adapter is
        // set.
        if (mScorecardActivity.getmScorecardResultsMap() == null)
            return;

        int countRightWin = 0;
        int countHalvesPlated = 0;

        // When the current user has a leaderboard entry, every outcome needs a hole number.
        // Otherwise only the halved check requires one, so entries without a hole number can still
        // count as wins.
        if (mScorecardActivity.getTournamentScorecard().getLeaderboard().get(mUserId) != null) {

            if (mScorecardActivity.isTournament()) {
                for (Leaderboard leaderboard : mScorecardActivity.getTournamentScorecard().matchPlayLeaders()) {
                    // Equal scores are a halved hole, including 0 against 0. A win needs the
                    // winner's score to be above zero and above the other side's. For example, 4
                    // against 2 counts for the left and 0 against 2 for the right.
                    if (leaderboard.getHoleNumber() != null && leaderboard.leftTeamScoreM().equals(leaderboard.rightTeamScore())) {
                        ++countHalvesPlated;
                    } else if (leaderboard.getHoleNumber() != null && leaderboard.leftTeamScoreM() > 0 && leaderboard.leftTeamScoreM() > leaderboard.rightTeamScore()) {
                        ++countLeftWin;
                    } else if (leaderboard.getHoleNumber() != null && leaderboard.rightTeamScore() > 0 && leaderboard.leftTeamScoreM() < leaderboard.rightTeamScore()) {
                        ++countRightWin;
                    }
                }
                setUpUPandAs(countLeftWin, countRightWin, mScorecardActivity.isTournament(), countHalvesPlated);
            }
        } else {

            if (mScorecardActivity.isTournament()) {
                for (Leaderboard leaderboard : mScorecardActivity.getTournamentScorecard().matchPlayLeaders()) {
                    if (leaderboard.getHoleNumber() != null && leaderboard.leftTeamScoreM().equals(leaderboard.rightTeamScore())) {
                        ++countHalvesPlated;
                    } else if (leaderboard.leftTeamScoreM() > 0 && leaderboard.leftTeamScoreM() > leaderboard.rightTeamScore()) {
                        ++countLeftWin;
                    } else if (leaderboard.rightTeamScore() > 0 && leaderboard.leftTeamScoreM() < leaderboard.rightTeamScore()) {
                        ++countRightWin;
                    }
                }
                setUpUPandAs(countLeftWin, countRightWin, mScorecardActivity.isTournament(), countHalvesPlated);
            }
        }

        // Every call creates a new layout manager and adapter, replacing the previous ones.
        matchplayTeamRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        MatchPlayTeamAdapter stableFordTeamAdapter = new MatchPlayTeamAdapter(mScorecardActivity, profileMap, mCallback, this, isStable);
        matchplayTeamRecycler.setAdapter(stableFordTeamAdapter);

    }
}
