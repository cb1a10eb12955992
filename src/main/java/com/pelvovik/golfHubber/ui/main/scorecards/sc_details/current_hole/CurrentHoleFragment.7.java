package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.current_hole;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.data.remote.StableFordTeam;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.listener.ConfirmationEvent;
import com.pelvovik.golfHubber.ui.main.confirm.ConfirmBackEvent;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.ImageBindUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Shows the other participants of a scorecard for the current hole, with a name, avatar, score and
 * pickup state for each. Rows 1 to 4 serve individual players, and the two greensome rows serve
 * paired teams.
 */
public class CurrentHoleFragment extends Fragment implements CurrentHoleContract.View, ConfirmationEvent, ConfirmBackEvent {
    @BindView(R.id.player1)
    ConstraintLayout mPlayer1CL;
    @BindView(R.id.player2)
    ConstraintLayout mPlayer2CL;
    @BindView(R.id.player3)
    ConstraintLayout mPlayer3CL;
    @BindView(R.id.player4)
    ConstraintLayout mPlayer4CL;
    @BindView(R.id.greensomeTeamLeft)
    ConstraintLayout greenSomeTeamLeft;
    @BindView(R.id.greensomeTeamRight)
    ConstraintLayout greenSomeTeamRight;

    private ScorecardResult mCurrentResult;

    List<Player> mPlayersViews = new ArrayList<>();
    List<PlayerGreenSome> mPlayersViewsGreenSome = new ArrayList<>();

    private Context mContext;
    private String mUserId;

    private ProfilesCache mProfilesCache;

    private ScorecardActivity mScorecardActivity;
    private List<Participant> mParticipants;
    /**
     * Index of the hole whose par is the default score. Starts at the first hole.
     */
    private int mCurrentHoleId = 0;

    private Handler handler;

    /**
     * Sorted and free of duplicates, so each id is fetched once. It is rebuilt on every run of
     * initPlayers.
     */
    private SortedSet<String> profilesToGet;


    @Override
    public void initPlayers() {

        // The work runs 600 ms later on the thread that called initPlayers. It touches views, so
        // that thread must be the main thread. By then the fragment may be detached, which is why
        // the activity is checked again inside.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The activity reference may be cleared during the delay. In that case nothing is
                // hidden or shown, and the previous layout stays.
                if (mScorecardActivity == null) {
                    return;
                }
                // The current user is removed from this same list further down, so whatever list
                // the activity returns is changed in place.
                mParticipants = mScorecardActivity.getMyPlayers();

                //collecting user ids to get profile info and modify score
                profilesToGet = new TreeSet<>();
                Participant playerToRemove = null;
                for (Participant p : mParticipants) {

                    // Null entries are skipped here but stay in mParticipants, so they still count
                    // toward the size switch below.
                    if (p == null || p.getId() == null)
                        continue;

                    profilesToGet.add(p.getId());

                    // The user's own row is dropped for ordinary scorecards. It is kept for
                    // matchplay and for betterballs or combined formats, because there the user
                    // fills a team slot beside the others.
                    if (p.getId().equals(mUserId)) {

                        if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
                            continue;
                        }
                        if (mScorecardActivity.getTournamentScorecard().getFormatType() != null && (
                                mScorecardActivity.getTournamentScorecard().getFormatType().equals(MatchplayFormat.BETTERBALLS.getValue())
                                        || mScorecardActivity.getTournamentScorecard().getFormatType().equals(MatchplayFormat.COMBINED.getValue()))) {
                            continue;
                        }

                        // Only one entry is remembered. If the user's id appears twice, only the
                        // last match is removed.
                        playerToRemove = p;
                    }

                }
                if (playerToRemove != null) {
                    mParticipants.remove(playerToRemove);
                    profilesToGet.remove(playerToRemove.getId());
                }

                //init views OF OTHER PLAYERS if we have any
                mPlayer4CL.setVisibility(View.GONE);
                mPlayer3CL.setVisibility(View.GONE);
                mPlayer2CL.setVisibility(View.GONE);
                mPlayer1CL.setVisibility(View.GONE);

                greenSomeTeamRight.setVisibility(View.GONE);
                greenSomeTeamLeft.setVisibility(View.GONE);

                // With no one left to show, all rows stay hidden and no profiles are requested.
                if (mParticipants.isEmpty()) {
                    return;
                } else {

                    if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {

                        // Singles use rows 1 and 3. These match the view slots 0 and 2 that the
                        // left and right teams claim in the callback below.
                        if (mScorecardActivity.getMatchPlayFormat() == MatchplayFormat.SINGLE.getValue()) {
                            mPlayer1CL.setVisibility(View.VISIBLE);
                            mPlayer3CL.setVisibility(View.VISIBLE);
                        } else if (mScorecardActivity.getMatchPlayFormat() == MatchplayFormat.DOUBLES.getValue()) {
                            mPlayer3CL.setVisibility(View.VISIBLE);
                            mPlayer2CL.setVisibility(View.VISIBLE);
                            mPlayer1CL.setVisibility(View.VISIBLE);
                            mPlayer4CL.setVisibility(View.VISIBLE);
                        } else {
                            greenSomeTeamRight.setVisibility(View.VISIBLE);
                            greenSomeTeamLeft.setVisibility(View.VISIBLE);
                        }

                    } else {

                        // Rows are revealed by count. More than four participants matches no case,
                        // so every row stays hidden.
                        switch (mParticipants.size()) {
                            case 1:
                                mPlayer1CL.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                mPlayer2CL.setVisibility(View.VISIBLE);
                                mPlayer1CL.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                mPlayer3CL.setVisibility(View.VISIBLE);
                                mPlayer2CL.setVisibility(View.VISIBLE);
                                mPlayer1CL.setVisibility(View.VISIBLE);
                                break;
                            case 4:
                                mPlayer4CL.setVisibility(View.VISIBLE);
                                mPlayer3CL.setVisibility(View.VISIBLE);
                                mPlayer2CL.setVisibility(View.VISIBLE);
                                mPlayer1CL.setVisibility(View.VISIBLE);
                                break;
                        }
                    }

                    if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
                        // Greensome and foursomes fill the team rows from the team maps and return
                        // early. The per-player profile fetch below is skipped for them.
                        if (mScorecardActivity.getMatchPlayFormat() == MatchplayFormat.GREENSOME.getValue() || mScorecardActivity.getMatchPlayFormat() == MatchplayFormat.FOURSOMES.getValue()) {

                            for (MatchPlayTeam team : mScorecardActivity.getMatchPlayTeams()) {
                                if (team.getLeftTeam()) {
                                    getLeftTeam(team.getPlayers());
                                } else {
                                    getRightTeam(team.getPlayers());
                                }
                            }
                            return;
                        }
                    }

                    // Profiles come back as a sorted set. For plain scorecards that order decides
                    // which row each player gets.
                    mProfilesCache.getProfiles(profilesToGet, sortedProfileSet -> {
                        initPlayerView(true);
                        int currentPlayer = 0;

                        for (Profile p : sortedProfileSet) {
                            Player thisPlayer = null;

                            if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
                                ArrayList<MatchPlayTeam> matchPlayTeams = mScorecardActivity.getMatchPlayTeams();
                                // In singles the left-team player takes slot 0 and the right-team
                                // player takes slot 2. Slot 1 and slot 3 are never used here.
                                if (mScorecardActivity.getMatchPlayFormat() == MatchplayFormat.SINGLE.getValue()) {
                                    for (MatchPlayTeam team : matchPlayTeams) {
                                        if (team.getLeftTeam()) {
                                            for (String id : team.getPlayers().keySet()) {
                                                if (id.equals(p.getId())) {
                                                    if (mPlayersViews.get(0).id == null) {
                                                        mPlayersViews.get(0).id = p.getId();
                                                        thisPlayer = mPlayersViews.get(0);
                                                    }
                                                    setPlayerData(p, thisPlayer);
                                                }
                                            }
                                        } else {

                                            if (!team.getLeftTeam()) {
                                                for (String id : team.getPlayers().keySet()) {
                                                    if (id.equals(p.getId())) {

                                                        if (mPlayersViews.get(2).id == null) {
                                                            mPlayersViews.get(2).id = p.getId();
                                                            thisPlayer = mPlayersViews.get(2);
                                                        }
                                                        setPlayerData(p, thisPlayer);
                                                    }
                                                }
                                            }

                                        }
                                    }
                                } else {
                                    // In doubles the left team fills slot 0 and then slot 1, and
                                    // the right team fills slot 2 and then slot 3, in profile sort
                                    // order.
                                    for (MatchPlayTeam team : matchPlayTeams) {
                                        if (team.getLeftTeam()) {
                                            for (String id : team.getPlayers().keySet()) {
                                                if (id.equals(p.getId())) {
                                                    if (mPlayersViews.get(0).id == null) {
                                                        mPlayersViews.get(0).id = p.getId();
                                                        thisPlayer = mPlayersViews.get(0);
                                                    } else {
                                                        mPlayersViews.get(1).id = p.getId();
                                                        thisPlayer = mPlayersViews.get(1);
                                                    }
                                                    setPlayerData(p, thisPlayer);
                                                }
                                            }
                                        } else {

                                            if (!team.getLeftTeam()) {
                                                for (String id : team.getPlayers().keySet()) {
                                                    if (id.equals(p.getId())) {

                                                        if (mPlayersViews.get(2).id == null) {
                                                            mPlayersViews.get(2).id = p.getId();
                                                            thisPlayer = mPlayersViews.get(2);
                                                        } else {
                                                            mPlayersViews.get(3).id = p.getId();
                                                            thisPlayer = mPlayersViews.get(3);
                                                        }
                                                        setPlayerData(p, thisPlayer);
                                                    }
                                                }
                                            }

                                        }
                                    }
                                }

                            } else {

                                // Stableford betterballs and combined reuse the doubles layout:
                                // left team in slots 0 and 1, right team in slots 2 and 3.
                                if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue()
                                        && mScorecardActivity.getTournamentScorecard().getFormatType() != null &&
                                        (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue()
                                                || mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue())
                                ) {
                                    for (StableFordTeam team : mScorecardActivity.getStableFordTeams()) {
                                        if (team.getLeftTeam()) {
                                            for (String id : team.getPlayers().keySet()) {
                                                if (id.equals(p.getId())) {
                                                    if (mPlayersViews.get(0).id == null) {
                                                        mPlayersViews.get(0).id = p.getId();
                                                        thisPlayer = mPlayersViews.get(0);
                                                    } else {
                                                        mPlayersViews.get(1).id = p.getId();
                                                        thisPlayer = mPlayersViews.get(1);
                                                    }
                                                    setPlayerData(p, thisPlayer);
                                                }
                                            }
                                        } else {

                                            if (!team.getLeftTeam()) {
                                                for (String id : team.getPlayers().keySet()) {
                                                    if (id.equals(p.getId())) {

                                                        if (mPlayersViews.get(2).id == null) {
                                                            mPlayersViews.get(2).id = p.getId();
                                                            thisPlayer = mPlayersViews.get(2);
                                                        } else {
                                                            mPlayersViews.get(3).id = p.getId();
                                                            thisPlayer = mPlayersViews.get(3);
                                                        }
                                                        setPlayerData(p, thisPlayer);
                                                    }
                                                }
                                            }

                                        }
                                    }
                                } else {

                                    // Plain scorecards take slots in sort order. For example, the
                                    // third profile goes into slot 2.
                                    if (mPlayersViews.get(currentPlayer).id == null) {
                                        mPlayersViews.get(currentPlayer).id = p.getId();
                                        thisPlayer = mPlayersViews.get(currentPlayer);
                                    }
                                    setPlayerData(p, thisPlayer);
                                }
                            }
                            // Counts every profile, including matchplay ones, but only the plain
                            // branch reads it.
                            currentPlayer++;
                        }
                    });
                }

            }
        }, 600);
    }

    /**
     * Fills one player row from a profile. As a side effect it stores a display name in
     * DataManager: the full name, or the username when the full name is empty.
     */
    private void setPlayerData(Profile profile, Player player) {
        if (profile instanceof ProfileUser) {

            ProfileUser pu = (ProfileUser) profile;
            player.mFullNameTV.setText(pu.getFullName());

            if (!TextUtils.isEmpty(pu.getFullName())) {
                DataManager.getInstance().setUserName(pu.getFullName());
            } else {
                DataManager.getInstance().setUserName(pu.getUsername());
            }

            ImageBindUtils.setUserProfileAvatar(mContext, player.mAvatarIV, pu.getAvatar(), pu.getFullName(), pu.getLastName());
            player.mUsername.setVisibility(View.GONE);


        } else if (profile instanceof ProfileManual) {

            ProfileManual mu = (ProfileManual) profile;
            player.mFullNameTV.setText(mu.getName());

            DataManager.getInstance().getUserNameDrawable(requireContext(), mu.getName(), "");
            ImageBindUtils.setUserProfileAvatar(mContext, player.mAvatarIV, mu.getAvatar(), mu.getName(), "");

            player.mUsername.setVisibility(View.GONE);
        }

        // A missing score or a score of 0 counts as not yet entered, and the hole's par is shown
        // in its place. For example, on a par 4 hole with no score the row shows 4.
        if (mCurrentResult.getScores().get(profile.getId()) != null && (Integer) mCurrentResult.getScores().get(profile.getId()) != 0) {
            setValueText(player.mScoreTV,
                    (Integer) mCurrentResult.getScores().get(profile.getId()), profile.getId());
        } else {
            setValueText(player.mScoreTV, mScorecardActivity.getHole(mCurrentHoleId).getPar(), profile.getId());
        }

        // Any exception while reading pickups is swallowed. The row then keeps whatever pickup
        // state it had before.
        try {

            String userId = profile.getId();

            if (mCurrentResult.getPickups() != null) {

                // A player with no pickup entry, or a result with no pickups map at all, is shown
                // as not picked up.
                if (mCurrentResult.getPickups().containsKey(userId)) {
                    setValueOtherPlayerPickValue(player.mPickUpRG, (Boolean) mCurrentResult.getPickups().get(userId), userId, player.mPickUpTV, player.mPickupLL, player.mScoreTV);
                } else {
                    setValueOtherPlayerPickValue(player.mPickUpRG, false, userId, player.mPickUpTV, player.mPickupLL, player.mScoreTV);
                }
            } else {
                setValueOtherPlayerPickValue(player.mPickUpRG, false, userId, player.mPickUpTV, player.mPickupLL, player.mScoreTV);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Fills the single left greensome row, index 0, with the team's players in sort order. The
     * first profile goes into the primary fields and every later one into the second set of
     * fields, so a third player would overwrite the second.
     */
    private void getLeftTeam(Map<String, Boolean> playerMatchPlay) {

        // Ids are copied into a TreeSet, so duplicates collapse and the order is fixed before the
        // fetch.
        SortedSet<String> stringList = new TreeSet<>();

        for (String id : playerMatchPlay.keySet()) {
            stringList.add(id);
        }

        mProfilesCache.getProfiles(stringList, sortedProfiles -> {
            int i = 0;
            for (Profile p : sortedProfiles) {
                PlayerGreenSome player = mPlayersViewsGreenSome.get(0);
                player.isLeft(true);
                if (i == 0) {

                    // The type is checked by value rather than instanceof. A profile of any other
                    // type gets no name or avatar, but its score and pickup are still written.
                    if (p.getType() == ProfileType.USER.getValue()) {
                        ProfileUser pu = (ProfileUser) p;

                        if (!TextUtils.isEmpty(pu.getFullName())) {
                            DataManager.getInstance().setUserName(pu.getFullName());
                        } else {
                            DataManager.getInstance().setUserName(pu.getUsername());
                        }

                        ImageBindUtils.setUserProfileAvatar(mContext, player.mAvatarIV, pu.getAvatar(), pu.getFullName(), pu.getLastName());
                        player.mFullNameTV.setText(pu.getFullName());
                        // Registered users show their username with an "@" prefix. Manual players
                        // hide this field because they have no username.
                        player.mUsername.setVisibility(View.VISIBLE);
                        player.mUsername.setText("@" + pu.getUsername());
                    } else if (p.getType() == ProfileType.MANUAL_USER.getValue()) {
                        ProfileManual mu = (ProfileManual) p;

                        DataManager.getInstance().getUserNameDrawable(requireContext(), mu.getName(), "");
                        ImageBindUtils.setUserProfileAvatar(mContext, player.mAvatarIV, mu.getAvatar(), mu.getName(), "");

                        player.mFullNameTV.setText(mu.getName());
                        player.mUsername.setVisibility(View.GONE);
                    }

                } else {
                    if (p.getType() == ProfileType.USER.getValue()) {
                        ProfileUser t = (ProfileUser) p;

                        if (!TextUtils.isEmpty(t.getFullName())) {
                            DataManager.getInstance().setUserName(t.getFullName());
                        } else {
                            DataManager.getInstance().setUserName(t.getUsername());
                        }

                        ImageBindUtils.setUserProfileAvatar(mContext, player.mAvatarIV2, t.getAvatar(), t.getFullName(), t.getLastName());
                        player.mFullNameTV2.setText(t.getFullName());
                        player.mUsername2.setVisibility(View.VISIBLE);
                        player.mUsername2.setText("@" + t.getUsername());
                    } else if (p.getType() == ProfileType.MANUAL_USER.getValue()) {
                        ProfileManual mu = (ProfileManual) p;

                        DataManager.getInstance().getUserNameDrawable(requireContext(), mu.getName(), "");
                        ImageBindUtils.setUserProfileAvatar(mContext, player.mAvatarIV2, mu.getAvatar(), mu.getName(), "");

                        player.mFullNameTV2.setText(mu.getName());
                        player.mUsername2.setVisibility(View.GONE);
                    }
                }

                // Both partners write to the same team score view in turn, so the last profile in
                // sort order leaves the final value. A missing or zero score falls back to par, as
                // in setPlayerData.
                if (mCurrentResult.getScores().get(p.getId()) != null && (Integer) mCurrentResult.getScores().get(p.getId()) != 0) {
                    setValueText(player.mScoreTV,
                            (Integer) mCurrentResult.getScores().get(p.getId()), p.getId());
                } else {
                    setValueText(player.mScoreTV, mScorecardActivity.getHole(mCurrentHoleId).getPar(), p.getId());
                }

                // Same pickup rules as setPlayerData: a missing entry counts as false, and
                // exceptions are swallowed.
                try {

                    String userId = p.getId();

                    if (mCurrentResult.getPickups() != null) {

                        if (mCurrentResult.getPickups().containsKey(userId)) {
                            setValueOtherPlayerPickValue(player.mPickUpRG, (Boolean) mCurrentResult.getPickups().get(userId), userId, player.mPickUpTV, player.mPickupLL, player.mScoreTV);
                        } else {
                            setValueOtherPlayerPickValue(player.mPickUpRG, false, userId, player.mPickUpTV, player.mPickupLL, player.mScoreTV);
                        }
                    } else {
                        setValueOtherPlayerPickValue(player.mPickUpRG, false, userId, player.mPickUpTV, player.mPickupLL, player.mScoreTV);
                    }
                } catch (Exception ex) {

                }
                i++;
            }

        });

    }

}
