package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.current_hole;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.listener.ConfirmationEvent;
import com.pelvovik.golfHubber.ui.main.confirm.ConfirmBackEvent;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.ScorecardTableGenerator;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Shows one hole of a scorecard (number, par, stroke index, yards and previous/next navigation)
 * with a score and pickup control for each player or team.
 */
public class CurrentHoleFragment extends Fragment implements CurrentHoleContract.View, ConfirmationEvent, ConfirmBackEvent {

    @BindView(R.id.tv_cur_hol_number)
    TextView mCurHolNumberTV;

    @BindView(R.id.tv_cur_hol_par)
    TextView mCurHolParTV;

    @BindView(R.id.tv_cur_hol_si)
    TextView mCurHolSiTV;

    @BindView(R.id.tv_cur_hol_yard)
    TextView mCurHolYardTV;

    @BindView(R.id.tv_prev_hole)
    TextView mPrevHoleTV;

    @BindView(R.id.tv_next_hole)
    TextView mNextHoleTV;

    @BindView(R.id.sv_scroll_container)
    ScrollView mContainerSV;

    @BindView(R.id.ly_prev_hole)
    RelativeLayout mPrevHoleLY;

    private Context mContext;

    private ProfilesCache mProfilesCache;

    /**
     * Index of the hole whose par is the default score; starts at 0.
     */
    private int mCurrentHoleId = 0;

    private List<Participant> mParticipants;

    private ScorecardResult mCurrentResult;

    private int holePar;

    private ScorecardActivity mScorecardActivity;

    /**
     * Views for formats where each player scores alone.
     */
    List<Player> mPlayersViews = new ArrayList<>();

    /**
     * Views for greensome and foursomes matchplay, one per team.
     */
    List<PlayerGreenSome> mPlayersViewsGreenSome = new ArrayList<>();

    private void getRightTeam(Map<String, Boolean> namesMap) {
        // The ids go into a sorted set, so duplicates are dropped and the request is made in id
        // order.
        SortedSet<String> ids = new TreeSet<>();
        for (Object o : namesMap.keySet()) {
            ids.add((String) o);
        }
        mProfilesCache.getProfiles(ids, profiles -> {
            int difference = 0;
            for (Profile user : profiles) {
                // Every profile fills the second team view. The first profile goes into the
                // primary slots and each later one into the "2" slots, counted by difference.
                PlayerGreenSome player = mPlayersViewsGreenSome.get(1);
                player.isLeft(false);

                if (difference == 0) {
                    if (user.getType() == ProfileType.USER.getValue()) {
                        ProfileUser curUser = (ProfileUser) user;

                        if (!TextUtils.isEmpty(curUser.getFullName())) {
                            // Called for each USER profile, so the stored user name ends up as
                            // that of the last one processed. An empty full name falls back to the
                            // username.
                            DataManager.getInstance().setUserName(curUser.getFullName());
                        } else {
                            DataManager.getInstance().setUserName(curUser.getUsername());
                        }

                        ImageBindUtils.setUserProfileAvatar(mContext, player.mAvatarIV, curUser.getAvatar(),
                                curUser.getFullName(),
                                curUser.getLastName());

                        player.mFullNameTV.setText(curUser.getFullName());
                        player.mUsername.setVisibility(View.VISIBLE);
                        player.mUsername.setText("@" + curUser.getUsername());
                    } else if (user.getType() == ProfileType.MANUAL_USER.getValue()) {
                        ProfileManual curUser = (ProfileManual) user;

                        DataManager.getInstance().getUserNameDrawable(requireContext(),
                                curUser.getName(), "");
                        ImageBindUtils.setUserProfileAvatar(mContext, player.mAvatarIV, curUser.getAvatar(),
                                curUser.getName(),
                                "");

                        player.mFullNameTV.setText(curUser.getName());
                        // Manual profiles have no username, so that line is hidden.
                        player.mUsername.setVisibility(View.GONE);
                    }


                } else {

                    if (user.getType() == ProfileType.USER.getValue()) {
                        ProfileUser curUser = (ProfileUser) user;

                        if (!TextUtils.isEmpty(curUser.getFullName())) {
                            DataManager.getInstance().setUserName(curUser.getFullName());
                        } else {
                            DataManager.getInstance().setUserName(curUser.getUsername());
                        }

                        ImageBindUtils.setUserProfileAvatar(mContext, player.mAvatarIV2, curUser.getAvatar(),
                                curUser.getFullName(),
                                curUser.getLastName());

                        player.mFullNameTV2.setText(curUser.getFullName());
                        player.mUsername2.setVisibility(View.VISIBLE);
                        player.mUsername2.setText("@" + curUser.getUsername());
                    } else if (user.getType() == ProfileType.MANUAL_USER.getValue()) {
                        ProfileManual curUser = (ProfileManual) user;

                        DataManager.getInstance().getUserNameDrawable(requireContext(),
                                curUser.getName(), "");
                        ImageBindUtils.setUserProfileAvatar(mContext, player.mAvatarIV2, curUser.getAvatar(),
                                curUser.getName(),
                                "");

                        player.mFullNameTV2.setText(curUser.getName());
                        player.mUsername2.setVisibility(View.GONE);
                    }
                }

                // A missing score or a score of 0 both show the hole par here. In
                // updatePlayerResults only a missing score falls back to par.
                if (mCurrentResult.getScores().get(user.getId()) != null && !mCurrentResult.getScores().get(user.getId()).equals(0)) {
                    setValueText(player.mScoreTV, mCurrentResult.getScores().get(user.getId()), user.getId());
                } else {
                    setValueText(player.mScoreTV, mScorecardActivity.getHole(mCurrentHoleId).getPar(), user.getId());
                }
                try {
                    Boolean isPicked = false;
                    String playerId = user.getId();
                    // Players with no pickup map or no entry for them are set up as not picked up.
                    if (mCurrentResult.getPickups() != null) {
                        if (mCurrentResult.getPickups().containsKey(playerId)) {
                            isPicked = mCurrentResult.getPickups().get(playerId);
                            setValueOtherPlayerPickValue(player.mPickUpRG, isPicked, playerId, player.mPickUpTV, player.mPickupLL,
                                    player.mScoreTV);
                        } else {
                            setValueOtherPlayerPickValue(player.mPickUpRG, isPicked, playerId, player.mPickUpTV, player.mPickupLL,
                                    player.mScoreTV);
                        }
                    } else {
                        setValueOtherPlayerPickValue(player.mPickUpRG, isPicked, playerId, player.mPickUpTV, player.mPickupLL,
                                player.mScoreTV);
                    }
                } catch (Exception e) {

                }
                difference++;
            }
        });
    }

    public void updatePlayerResults() {
        // Nothing to refresh before participants are loaded.
        if (mParticipants == null || mParticipants.isEmpty()) {
            return;
        }

        // Greensome and foursomes matchplay use one team view per side. Every other format uses
        // one view per player.
        if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue() && (mScorecardActivity.getMatchPlayFormat() == MatchplayFormat.GREENSOME.getValue()
                || mScorecardActivity.getMatchPlayFormat() == MatchplayFormat.FOURSOMES.getValue())) {
            for (PlayerGreenSome player : mPlayersViewsGreenSome) {
                // Team views with no side assigned are skipped.
                if (player.leftTeam != null) {
                    // Team members share one score, read from the first id in the team map; par is
                    // used when none is recorded.
                    String userId = player.players.entrySet().iterator().next().getKey();
                    Integer score = mCurrentResult.getScores().get(userId);
                    if (score == null) {
                        score = mScorecardActivity.getHole(mCurrentHoleId).getPar();
                    }
                    setValueText(player.mScoreTV, score, userId);
                    Boolean isPicked = false;
                    // Pickup state is applied once per team member to the same view, so the last
                    // member's value decides what is shown.
                    for (String key : player.players.keySet()) {
                        if (mCurrentResult.getPickups() != null) {
                            if (mCurrentResult.getPickups().containsKey(key)) {
                                isPicked = mCurrentResult.getPickups().get(key);
                                setValueOtherPlayerPickValue(player.mPickUpRG, isPicked, key, player.mPickUpTV, player.mPickupLL,
                                        player.mScoreTV);
                            } else {
                                setValueOtherPlayerPickValue(player.mPickUpRG, isPicked, key, player.mPickUpTV, player.mPickupLL,
                                        player.mScoreTV);
                            }
                        } else {
                            setValueOtherPlayerPickValue(player.mPickUpRG, isPicked, key, player.mPickUpTV, player.mPickupLL,
                                    player.mScoreTV);
                        }
                    }
                }

            }
        } else {
            for (Player player : mPlayersViews) {
                // Player views with no bound id are skipped.
                if (player.id != null) {
                    Integer score = mCurrentResult.getScores().get(player.id);
                    if (score == null) {
                        score = mScorecardActivity.getHole(mCurrentHoleId).getPar();
                    }

                    setValueText(player.mScoreTV, score, player.id);
                    Boolean isPicked = false;
                    String playerId = player.id;
                    if (mCurrentResult.getPickups() != null) {
                        if (mCurrentResult.getPickups().containsKey(playerId)) {
                            isPicked = mCurrentResult.getPickups().get(playerId);
                            setValueOtherPlayerPickValue(player.mPickUpRG, isPicked, playerId, player.mPickUpTV, player.mPickupLL,
                                    player.mScoreTV);
                        } else {
                            setValueOtherPlayerPickValue(player.mPickUpRG, isPicked, playerId, player.mPickUpTV, player.mPickupLL,
                                    player.mScoreTV);
                        }
                    } else {
                        setValueOtherPlayerPickValue(player.mPickUpRG, isPicked, playerId, player.mPickUpTV, player.mPickupLL,
                                player.mScoreTV);
                    }
                }
            }
        }
    }

    private void updateHoleDetails(int holeNumber, Hole holeData) {
        // Returns when the fragment is not attached, since getString and the views below need a
        // host.
        if (!isAdded()) {
            return;
        }

        if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()) {
            // Tabs are zero-based within the nine shown, so back-nine index 12 maps to tab 3.
            createTab(holeNumber - 9);
        } else {
            createTab(holeNumber);
        }

        if (mScorecardActivity.getScorecardAllResult().size() == 0) {
            mNextHoleTV.setText(getString(R.string.sc_cur_hole_next_hole_btn));
        } else {
            // holeNumber is zero-based; index 0 is shown as 1 plus the suffix from
            // getDayNumberSuffix.
            mCurHolNumberTV.setText((holeNumber + 1) + DateTimeUtils.getDayNumberSuffix(holeNumber + 1) + " "
                    + getString(R.string.sc_cur_hole_number));
        }

        // Kept so score controls can fall back to par for this hole.
        holePar = holeData.getPar();
        mCurHolParTV.setText(getString(R.string.sc_cur_hole_par, holeData.getPar()));
        mCurHolSiTV.setText(getString(R.string.sc_cur_hole_si, holeData.getStroke()));
        mCurHolYardTV.setText(getString(R.string.sc_cur_hole_yards, holeData.getYards()));

        try {
            boolean isOneBeforeLastHole = mScorecardActivity.isOneBeforeLast(holeNumber);
            int playedHole = mScorecardActivity.playedHole();

            //Enable Previous Hole Button Point
            int prevHole = holeNumber;
            // On the first index, the previous hole is taken from playedHole() rather than from
            // -1, so a round started mid-course can still step back.
            if (holeNumber == 0 && playedHole > 0) {
                prevHole = playedHole;
            }
            if (holeNumber == 9 && ScorecardTableGenerator.getHolesPart(mScorecardActivity)
                    == HolesPartType.LAST9.getValue()) { //Enable Previous Hole For back 9 Holes
                // In a back-nine round, index 9 is the first hole, so the previous hole becomes 18
                // (key "17").
                prevHole = 18;
            }

            // Results are keyed by the zero-based hole index as a string, so the button shows only
            // when the hole before is already scored. For example, holeNumber 5 gives prevHole 5,
            // looks up key "4" and labels the button with 5, the one-based number of that hole.
            if (mScorecardActivity.getScorecardAllResult().containsKey("" + (prevHole - 1))) {
                mPrevHoleTV.setText("  " + prevHole + DateTimeUtils.getDayNumberSuffix(holeNumber)
                        + " " + getString(R.string.sc_cur_hole_number));
                mPrevHoleTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pre_arrow_green_1, 0, 0, 0);

                mPrevHoleTV.setVisibility(View.VISIBLE);
                mPrevHoleLY.setVisibility(View.VISIBLE);
            } else {
                mPrevHoleTV.setVisibility(View.GONE);
                mPrevHoleLY.setVisibility(View.GONE);
            }

            if (isOneBeforeLastHole) {
                //Set Last Hole From 18 Hole Round
                if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
                    // The wrap logic runs only when the result map already holds one entry per
                    // hole of the chosen part (18 or 9); otherwise the branches below handle it.
                    if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.ALL.getValue() && mScorecardActivity.getScorecardAllResult().size() == 18) {
                        // Next hole in an 18-hole round wraps from index 18 to 0. Reaching the
                        // start hole again means every hole is done, so the button becomes "finish
                        // round" with no arrow. For example, start 0 and current 17 gives 18, then
                        // 0, then finish.
                        holeNumber = holeNumber + 1;
                        if (holeNumber >= 18) {
                            holeNumber = -1;
                            holeNumber = holeNumber + 1;
                        }

                        if (holeNumber == mScorecardActivity.getStartHole()) {
                            mNextHoleTV.setText(getString(R.string.current_hole_finish_round_btn));
                            mNextHoleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        } else {
                            mNextHoleTV.setText((holeNumber + 1) + DateTimeUtils.getDayNumberSuffix(holeNumber + 1) + " "
                                    + getString(R.string.sc_cur_hole_number) + "  ");
                            mNextHoleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.next_arrow_green, 0);
                        }
                    } else {

                        //Set Last Hole From 9 Hole Round

                        if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()
                                && mScorecardActivity.getScorecardAllResult().size() == 9) {
                            // A back-nine round wraps from 18 to 9, not 0, so play stays within
                            // indexes 9 to 17.
                            holeNumber = holeNumber + 1;
                            if (holeNumber >= 18) {
                                holeNumber = 9;
                            }

                            if (holeNumber == mScorecardActivity.getStartHole()) {
                                mNextHoleTV.setText(getString(R.string.current_hole_finish_round_btn));
                                mNextHoleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            } else {
                                mNextHoleTV.setText((holeNumber + 1) + DateTimeUtils.getDayNumberSuffix(holeNumber + 1) + " "
                                        + getString(R.string.sc_cur_hole_number) + "  ");
                                mNextHoleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.next_arrow_green, 0);
                            }

                        } else if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue()
                                && mScorecardActivity.getScorecardAllResult().size() == 9) {
                            // A front-nine round wraps from 9 to 0, keeping the next hole within 0
                            // to 8.
                            holeNumber = holeNumber + 1;
                            if (holeNumber >= 9) {
                                holeNumber = -1;
                                holeNumber = holeNumber + 1;
                            }

                            if (holeNumber == mScorecardActivity.getStartHole()) {
                                mNextHoleTV.setText(getString(R.string.current_hole_finish_round_btn));
                                mNextHoleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            } else {
                                mNextHoleTV.setText((holeNumber + 1) + DateTimeUtils.getDayNumberSuffix(holeNumber + 1) + " "
                                        + getString(R.string.sc_cur_hole_number) + "  ");
                                mNextHoleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.next_arrow_green, 0);
                            }
                        } else {
                            // In matchplay, when none of the hole-part cases apply,
                            // checkPreWinMatchPlay() decides whether to offer the score screen
                            // before the hole is marked as not played.
                            if (checkPreWinMatchPlay()) {
                                confirmScoreScreenRedirection();
                                setNotPlayedHole(holeNumber);
                            } else {
                                setNotPlayedHole(holeNumber);
                            }
                        }


                    }
                } else {
                    //Set Last Hole From 18 Hole Round
                    if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.ALL.getValue() && mScorecardActivity.getScorecardAllResult().size() == 18) {
                        holeNumber = holeNumber + 1;
                        if (holeNumber >= 18) {
                            holeNumber = -1;
                            holeNumber = holeNumber + 1;
                        }

                        if (holeNumber == mScorecardActivity.getStartHole()) {
                            mNextHoleTV.setText(getString(R.string.current_hole_finish_round_btn));
                            mNextHoleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        } else {
                            mNextHoleTV.setText((holeNumber + 1) + DateTimeUtils.getDayNumberSuffix(holeNumber + 1) + " "
                                    + getString(R.string.sc_cur_hole_number) + "  ");
                            mNextHoleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.next_arrow_green, 0);
                        }
                    } else {

                        //Set Last Hole From 9 Hole Round

                        if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()
                                && mScorecardActivity.getScorecardAllResult().size() == 9) {
                            holeNumber = holeNumber + 1;
                            if (holeNumber >= 18) {
                                holeNumber = 9;
                            }

                            if (holeNumber == mScorecardActivity.getStartHole()) {
                                mNextHoleTV.setText(getString(R.string.current_hole_finish_round_btn));
                                mNextHoleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            } else {
                                mNextHoleTV.setText((holeNumber + 1) + DateTimeUtils.getDayNumberSuffix(holeNumber + 1) + " "
                                        + getString(R.string.sc_cur_hole_number) + "  ");
                                mNextHoleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.next_arrow_green, 0);
                            }

                        } else if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue()
                                && mScorecardActivity.getScorecardAllResult().size() == 9) {
                            holeNumber = holeNumber + 1;
                            if (holeNumber >= 9) {
                                holeNumber = -1;
                                holeNumber = holeNumber + 1;
                            }

                            if (holeNumber == mScorecardActivity.getStartHole()) {
                                mNextHoleTV.setText(getString(R.string.current_hole_finish_round_btn));
                                mNextHoleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            } else {
                                mNextHoleTV.setText((holeNumber + 1) + DateTimeUtils.getDayNumberSuffix(holeNumber + 1) + " "
                                        + getString(R.string.sc_cur_hole_number) + "  ");
                                mNextHoleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.next_arrow_green, 0);
                            }
                        }
                    }
                }
            } else {
                setNotPlayedHole(holeNumber);
            }

        } catch (Exception e) {
            if (mScorecardActivity.getScorecardAllResult().size() == 0) {
                // If any step above throws while no results exist yet, the next button falls back
                // to holeNumber + 2. For example, index 0 shows hole 2.
                mNextHoleTV.setText((holeNumber + 2) + DateTimeUtils.getDayNumberSuffix(holeNumber + 2) + " "
                        + getString(R.string.sc_cur_hole_number) + "  ");
                mNextHoleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.next_arrow_green, 0);
            }
        }

        // Posted to the view queue so the scroll runs after the text and visibility changes above
        // are applied, leaving the new hole shown from the top.
        mContainerSV.post(() -> mContainerSV.smoothScrollTo(0, 0));
    }

}
