package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.current_hole;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;
import com.google.common.base.Strings;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.StoryType;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.data.remote.StoryModel;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.ui.listener.ConfirmationEvent;
import com.pelvovik.golfHubber.ui.main.confirm.ConfirmBackEvent;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.ScorecardUtil;
import java.util.HashMap;
import java.util.Map;

public class CurrentHoleFragment extends Fragment implements CurrentHoleContract.View,
        ConfirmationEvent, ConfirmBackEvent {

    /**
     * value() returns the explicit code, not the ordinal, so reordering the constants does not
     * change the stored values.
     */
    public enum GirDirection {
        UP(3), DOWN(4), LEFT(1), RIGHT(2), CENTER(0);

        private int value;

        GirDirection(int value) {
            this.value = value;
        }

        public final int value() {
            return value;
        }
    }

    public enum FairwaysDirection {
        LEFT(1), RIGHT(2), CENTER(0);

        private int value;

        FairwaysDirection(int value) {
            this.value = value;
        }

        public final int value() {
            return value;
        }
    }

    class Player {
        @BindView(R.id.iv_photo)
        ImageView mAvatarIV;

        @BindView(R.id.tv_username)
        TextView mUsername;

        @BindView(R.id.tv_fullname)
        TextView mFullNameTV;

        public String id;

        @BindView(R.id.iv_score_increase)
        ImageView mScoreIncrease;

        @BindView(R.id.iv_score_decrease)
        ImageView mScoreDecrease;

        @BindView(R.id.tv_score)
        TextView mScoreTV;

        @BindView(R.id.tv_pickup)
        TextView mPickUpTV;

        @BindView(R.id.rb_pickup)
        RadioButton mPickUpRB;

        @BindView(R.id.rg_pickup)
        RadioGroup mPickUpRG;

        @BindView(R.id.ll_pickup)
        LinearLayout mPickupLL;

        /**
         * Scores stay within 1..99 because the field shows at most two digits. An empty field
         * counts as 0, so the first increase gives 1.
         */
        @OnClick(R.id.iv_score_increase)
        public void increasePlayerScore() {
            int score = 0;

            HashMap<String, Boolean> pickups = mCurrentResult.getPickups();

            // A player marked as picked up has no score to edit, so both buttons do nothing for
            // them.
            if ((pickups == null) || !(pickups.containsKey(id)) || !(pickups.get(id))) {
                if (!(Strings.isNullOrEmpty(mScoreTV.getText().toString()))) {
                    score = Integer.parseInt(mScoreTV.getText().toString());
                }

                // INFO: User can see max 2 digit
                if (score < 99) {
                    score++;
                    setValueText(mScoreTV, score, id);
                }
            }
        }

        @OnClick(R.id.iv_score_decrease)
        public void decreasePlayerScore() {
            int score = 0;

            HashMap<String, Boolean> pickups = mCurrentResult.getPickups();

            if ((pickups == null) || !(pickups.containsKey(id)) || !(pickups.get(id))) {
                if (!(Strings.isNullOrEmpty(mScoreTV.getText().toString()))) {
                    score = Integer.parseInt(mScoreTV.getText().toString());
                }

                // A decrease on an empty field or on 1 does nothing, so the score never drops
                // below 1.
                if (score > 1) {
                    score--;
                    setValueText(mScoreTV, score, id);
                }
            }
        }

        /**
         * Toggles the pickup flag for this player. Any exception thrown while toggling is
         * swallowed, leaving the state as it was.
         */
        @OnClick(R.id.ll_pickup)
        void onPickUpClick() {
            try {
                HashMap<String, Boolean> pickups = mCurrentResult.getPickups();

                if ((pickups != null) && pickups.containsKey(id) && pickups.get(id)) {
                    setValueOtherPlayerPickValue(mPickUpRG, false, id, mPickUpTV, mPickupLL, mScoreTV);
                } else {
                    setValueOtherPlayerPickValue(mPickUpRG, true, id, mPickUpTV, mPickupLL, mScoreTV);
                }
            } catch (Exception ex) {

            }
        }
    }


    @BindView(R.id.tv_next_hole)
    TextView mNextHoleTV;

    private Context mContext;

    private ScorecardResult mCurrentResult;

    private String mUserId;

    private CurrentHoleContract.Presenter mPresenter;

    private ScorecardActivity mScorecardActivity;
    public boolean matchPlayFinished = false;
    private int matchPlayFinish = 0;

    private boolean isPreWin = false;

    /**
     * Hole numbers here are 0-based: the label shows holeNumber + 2, the 1-based number of the
     * next hole (hole index 4 is hole 5, so the label reads "6th"). Returns holeNumber, set to -1
     * or 8 when play wraps around.
     */
    private int setNotPlayedHole(int holeNumber) {
        if (mScorecardActivity.getTournamentScorecard().getHolesPart()
                == HolesPartType.ALL.getValue()) {
            int nextHole = holeNumber + 1;
            // A full round wraps from the last hole back to index 0. Setting holeNumber to -1
            // makes the label read "1st".
            if (nextHole >= 18) {
                holeNumber = -1;
                nextHole = 0;
            }

            // Reaching the hole the round started on means every hole has been played, so the
            // button offers to finish the round instead of naming a hole.
            if (nextHole == mScorecardActivity.getStartHole()) {
                mNextHoleTV.setText(getString(R.string.current_hole_finish_round_btn));
                mNextHoleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                mNextHoleTV.setText((holeNumber + 2) + DateTimeUtils.getDayNumberSuffix(holeNumber + 2) + " "
                        + getString(R.string.sc_cur_hole_number) + "  ");

                mNextHoleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.next_arrow_green, 0);
            }
        } else if (mScorecardActivity.getTournamentScorecard().getHolesPart()
                == HolesPartType.LAST9.getValue()) {

            int nextHole = holeNumber + 1;
            // The back nine wraps to index 9, not 0. Setting holeNumber to 8 makes the label read
            // "10th".
            if (nextHole >= 18) {
                holeNumber = 8;
                nextHole = 9;
            }

            if (nextHole == mScorecardActivity.getStartHole()) {
                mNextHoleTV.setText(getString(R.string.current_hole_finish_round_btn));
                mNextHoleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                mNextHoleTV.setText((holeNumber + 2) + DateTimeUtils.getDayNumberSuffix(holeNumber + 2) + " "
                        + getString(R.string.sc_cur_hole_number) + "  ");

                mNextHoleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.next_arrow_green, 0);
            }
        } else if ((mScorecardActivity.getTournamentScorecard().getHolesPart()
                == HolesPartType.FIRST9.getValue())) {

            int nextHole = holeNumber + 1;
            // The front nine ends after index 8 and wraps back to index 0, shown as "1st".
            if (nextHole >= 9) {
                holeNumber = -1;
                nextHole = 0;
            }

            if (nextHole == mScorecardActivity.getStartHole()) {
                mNextHoleTV.setText(getString(R.string.current_hole_finish_round_btn));
                mNextHoleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                mNextHoleTV.setText((holeNumber + 2) + DateTimeUtils.getDayNumberSuffix(holeNumber + 2) + " "
                        + getString(R.string.sc_cur_hole_number) + "  ");

                mNextHoleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.next_arrow_green, 0);
            }
        }
        return holeNumber;
    }

    /**
     * Both branches compute right minus left, and Math.abs then removes the sign. Equal scores
     * leave the difference at 0. Example: left 3, right 0, 2 holes remaining gives 3 > 2, so the
     * match is decided early.
     */
    private boolean checkPreWinMatchPlay() {
        Leaderboard leaderboard = ((Map<String, Leaderboard>) (mScorecardActivity.getTournamentScorecard().getLeaderboard()).get(mUserId)).get("matchPlayLeaderboard");
        if (leaderboard != null && leaderboard.leftTeamScoreM() != null && leaderboard.rightTeamScore() != null) {
            Integer difference = 0;
            if (leaderboard.leftTeamScoreM() > leaderboard.rightTeamScore()) {
                difference = (leaderboard.rightTeamScore() - leaderboard.leftTeamScoreM());
            } else if (leaderboard.leftTeamScoreM() < leaderboard.rightTeamScore()) {
                difference = (leaderboard.rightTeamScore() - leaderboard.leftTeamScoreM());
            }

            difference = Math.abs(difference);
            if (difference > getRemainingHolesCount()) {
                // isPreWin is only ever set to true here and never cleared, so once a pre-win is
                // seen it stays reported for the life of this fragment.
                isPreWin = true;
            }
        }
        return isPreWin;
    }

    /**
     * This counts entered hole results, not the current hole index. Example: 18 holes with 12
     * results entered leaves 6.
     */
    int getRemainingHolesCount() {
        int holeNumber = mScorecardActivity.mScorecardResultsMap.size();
        int totalHolesForTournament = mScorecardActivity.getTotalHolesForTournament();
        return totalHolesForTournament - holeNumber;
    }

    /**
     * For the back nine the round ends at hole 18, whatever the tournament total is. Example:
     * current hole 13 leaves 5. The absolute value keeps the result non-negative when the current
     * hole is past the end.
     */
    int getRemainingHolesCountForScore() {
        int currentHoleNumber = ScorecardUtil.getmCurrentHoleNumber(mScorecardActivity);
        int totalHolesForTournament = mScorecardActivity.getTotalHolesForTournament();
        if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()) {
            totalHolesForTournament = 18;
        }
        if (currentHoleNumber > totalHolesForTournament) {
            return Math.abs(currentHoleNumber - totalHolesForTournament);
        }
        return Math.abs(totalHolesForTournament - currentHoleNumber);
    }

    private int finalHoleId;

    private void showDialog(int holeId, Hole hole) {
        // The hole id is kept in a field because the Continue listener has to change it, and an
        // anonymous class cannot reassign a captured local.
        this.finalHoleId = holeId;
        new AlertDialog.Builder(getActivity())
                .setMessage("Do you want to Finish or continue this.")
                .setPositiveButton(getString(R.string.finish),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                matchPlayFinished = true;
                                // matchPlayFinish is 0 until the user chooses: 2 means Finish, 1
                                // means Continue.
                                matchPlayFinish = 2;
                                updateHoleDetails(finalHoleId, hole);
                                dialog.dismiss();
                            }
                        }).setNegativeButton(getString(R.string.continue_tab),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        matchPlayFinish = 1;
                        // Continue wraps the label the same way as setNotPlayedHole: after hole 9
                        // it shows "1st", and after hole 18 it shows "10th".
                        if (finalHoleId + 2 == 10) {
                            finalHoleId = -1;
                        } else if (finalHoleId + 2 == 19) {
                            finalHoleId = 8;
                        }
                        mNextHoleTV.setText((finalHoleId + 2)
                                + DateTimeUtils.getDayNumberSuffix(finalHoleId + 2) + " "
                                + getString(R.string.sc_cur_hole_number) + "  ");

                        mNextHoleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                R.drawable.next_arrow_green, 0);
                        dialog.dismiss();
                    }
                }).show();
    }

    @OnClick(R.id.ll_go_live)
    public void onChangeLive(View view) {
        // The clicked view must be a CompoundButton. Its checked state decides between going live
        // and going offline.
        CompoundButton toggleButton = (CompoundButton) view;

        // Prepare a story model
        StoryModel storyModel = new StoryModel();
        storyModel.setAuthorId(mUserId);

        if (mScorecardActivity.isTournament()) {
            storyModel.setType(StoryType.USER_TOURNAMENT.getValue());
            // For tournaments, the player's story id is copied onto the scorecard before the story
            // is sent.
            mScorecardActivity.getTournamentScorecard().setUserStoryId(((TournamentPlayerDetail) mScorecardActivity.getmTournamentPlayers()
                    .get(mUserId)).getUserStoryId());
            storyModel.setStoryProductId(mScorecardActivity.getTournamentScorecard().getId());
        } else {
            storyModel.setType(StoryType.SCORECARD.getValue());
            storyModel.setStoryProductId(mScorecardActivity.getScorecardId());
        }

        if (toggleButton.isChecked()) {
            mPresenter.goLive(storyModel);
            // The confirmation toast is shown only when going live, not when going offline.
            Toast.makeText(mContext, getString(R.string.youAreLiveNowS), Toast.LENGTH_SHORT).show();
        } else {
            mPresenter.goOffLine(storyModel);
        }
    }

    class PlayerGreenSome {
        @BindView(R.id.iv_photo)
        ImageView mAvatarIV;

        @BindView(R.id.iv_photo2)
        ImageView mAvatarIV2;

        @BindView(R.id.tv_username)
        TextView mUsername;

        @BindView(R.id.tv_username2)
        TextView mUsername2;

        @BindView(R.id.tv_fullname)
        TextView mFullNameTV;

        @BindView(R.id.tv_fullname2)
        TextView mFullNameTV2;


        @BindView(R.id.tv_score)
        TextView mScoreTV;

        @BindView(R.id.tv_pickup)
        TextView mPickUpTV;

        @BindView(R.id.rb_pickup)
        RadioButton mPickUpRB;

        @BindView(R.id.rg_pickup)
        RadioGroup mPickUpRG;

        @BindView(R.id.ll_pickup)
        LinearLayout mPickupLL;

        public Boolean leftTeam;
        Map<String, Boolean> players;

        /**
         * If no team has a matching side, players stays an empty map. The score buttons then fail,
         * because they read its first key.
         */
        public void isLeft(boolean bleftTeam) {
            this.leftTeam = bleftTeam;
            this.players = new HashMap();
            for (MatchPlayTeam matchPlayTeam : mScorecardActivity.getMatchPlayTeams()) {
                if ((leftTeam) && (matchPlayTeam.getLeftTeam())) {
                    this.players = matchPlayTeam.getPlayers();
                } else if (!(leftTeam) && !(matchPlayTeam.getLeftTeam())) {
                    this.players = matchPlayTeam.getPlayers();
                }
            }
        }

        @OnClick(R.id.iv_score_increase)
        public void increasePlayerScore() {
            int score = 0;

            HashMap<String, Boolean> pickups = mCurrentResult.getPickups();
            // The pickup state is checked on the first team member only, but the new score is
            // written for every member.
            String playerD = players.entrySet().iterator().next().getKey();

            if ((pickups == null) || !(pickups.containsKey(playerD)) || !(pickups.get(playerD))) {
                if (!(Strings.isNullOrEmpty(mScoreTV.getText().toString()))) {
                    score = Integer.parseInt(mScoreTV.getText().toString());
                }
                // INFO: User can see max 2 digit
                if (score < 99) {
                    score++;
                    for (String str : players.keySet()) {
                        setValueText(mScoreTV, score, str);
                    }
                }
            }
        }

        @OnClick(R.id.iv_score_decrease)
        public void decreasePlayerScore() {
            int score = 0;

            HashMap<String, Boolean> pickups = mCurrentResult.getPickups();
            String playerD = players.entrySet().iterator().next().getKey();
            if ((pickups == null) || !(pickups.containsKey(playerD)) || !(pickups.get(playerD))) {
                if (!(Strings.isNullOrEmpty(mScoreTV.getText().toString()))) {
                    score = Integer.parseInt(mScoreTV.getText().toString());
                }

                if (score > 1) {
                    score--;
                    for (String str : players.keySet()) {
                        setValueText(mScoreTV, score, str);
                    }
                }
            }
        }

        @OnClick(R.id.ll_pickup)
        void onPickUpClick() {
            HashMap<String, Boolean> pickups = mCurrentResult.getPickups();
            // Unlike the score buttons, each member's pickup flag is toggled from that member's
            // own current state.
            for (String str : players.keySet()) {

                if ((pickups != null) && pickups.containsKey(str) && pickups.get(str)) {
                    setValueOtherPlayerPickValue(mPickUpRG, false, str, mPickUpTV, mPickupLL, mScoreTV);
                } else {
                    setValueOtherPlayerPickValue(mPickUpRG, true, str, mPickUpTV, mPickupLL, mScoreTV);
                }

            }
        }
    }
}
