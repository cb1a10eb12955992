/*
 * Feeds a RecyclerView of story leaderboard rows from one list whose index 0 holds a synthetic
 * header row. updateLeaderboard rebuilds that list and the inherited manual-user map, then has the
 * base class load profiles. onBindViewHolder builds a rank label for each row, adding "T" where a
 * neighbour has the same netto sum. It also wires a click that reports the row to the inherited
 * callback. The scorecard type is read once in the constructor and passed to every bind call.
 */
package com.pelvovik.golfHubber.ui.main.stories.scorecard_stories;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.utils.ScorecardUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StroyLeaderboardSoloAdapter extends StoryLeaderboardAdapter {

    /**
     * Read once from the fragment's tournament scorecard, so later changes to that scorecard's
     * type are not seen here.
     */
    Integer scorecardType = 0;
    private List<Leaderboard> mLeaderboardList;
    public static final String TAG = "StroyLeaderboardSoloAdapter";

    /**
     * The fragment's getTournamentScorecard() must already return a scorecard here, because its
     * type is read straight away.
     */
    public StroyLeaderboardSoloAdapter(Context context, FragmentManager mgr, StoryLeaderboardFragment storyLeaderboardFragment, StoryLeaderboardFragment fragment) {
        super(context, storyLeaderboardFragment, fragment);
        this.scorecardType = fragment.getTournamentScorecard().getType();
        mLeaderboardList = new ArrayList<>();
    }

    /**
     * The header is a blank Leaderboard with only the header flag set; updateLeaderboard adds it
     * before any data, so after each update it sits at position 0.
     */
    private void addHeader() {
        try {
            Leaderboard leaderboard = new Leaderboard();
            leaderboard.setHeader(true);
            mLeaderboardList.add(leaderboard);
        } catch (Exception e) {
        }
    }

    public void updateLeaderboard(List<Leaderboard> leaderboards, Map<String, ProfileManual> manualUsers) {
        try {
            // Both collections are emptied before refilling, so repeated calls replace rows rather
            // than append them; if leaderboards is null, addAll throws, the empty catch swallows
            // it, and the list keeps only the header with no refresh.
            mLeaderboardList.clear();
            mManualUsers.clear();
            addHeader();
            if (manualUsers != null && manualUsers.size() > 0)
                mManualUsers.putAll(manualUsers);
            mLeaderboardList.addAll(leaderboards);
            loadProfile(leaderboards);
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }


    /**
     * Also removes the header and refreshes the list.
     */
    public void clearLeaderboard() {
        mLeaderboardList.clear();
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        // Counts the header row too, so a loaded list of 3 players reports 4 items, while a
        // cleared list reports 0.
        return mLeaderboardList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            LeaderboardHolder leaderboardHolder = (LeaderboardHolder) holder;

            final Leaderboard leaderboard = mLeaderboardList.get(position);

            int playerPosition = ScorecardUtil.getPlayerPosition(mLeaderboardList, position, false, null);
            String playerTrends = "" + playerPosition;
            // Ties are checked against the previous row first, then the next; with sums [unset, 2,
            // 2, 5], rows 1 and 2 get "T" plus their position and row 3 gets the plain number.
            if (mLeaderboardList.get(position) != null && position > 0 &&
                    mLeaderboardList.get(position - 1).getNettoSumHide() != null &&
                    mLeaderboardList.get(position - 1).getNettoSumHide().equals(mLeaderboardList.get(position).getNettoSumHide())) {
                playerTrends = "T" + playerPosition;
                this.bind(leaderboardHolder, leaderboard, playerTrends, scorecardType);
            } else if (position < mLeaderboardList.size() - 1 && mLeaderboardList.get(position + 1).getNettoSumHide() != null && mLeaderboardList.get(position + 1).getNettoSumHide().equals(mLeaderboardList.get(position).getNettoSumHide())) {
                playerTrends = "T" + playerPosition;
                this.bind(leaderboardHolder, leaderboard, playerTrends, scorecardType);
            } else if (!leaderboard.isHeader()) {
                this.bind(leaderboardHolder, leaderboard, playerTrends, scorecardType);
            } else {
                // The header row is displayed with a "P" prefix, the click rank keeps the plain number
                this.bind(leaderboardHolder, leaderboard, "P" + playerPosition, scorecardType);
            }

            // A final copy is needed because the anonymous listener can only capture effectively
            // final locals, and playerTrends is reassigned above.
            String finalPlayerTrends = playerTrends;
            leaderboardHolder.mParentCL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (leaderboard != null) {
                        try {
                            // The par sent on click is the row's netto sum, or 0 when that is
                            // null.
                            int par = 0;
                            if (leaderboard.getNettoSumHide() != null)
                                par = leaderboard.getNettoSumHide();

                            // The hole label is "-" with no hole number, "F" when finished is
                            // true, and otherwise the hole number, so an unfinished row on hole 7
                            // gives "7".
                            String numberHole = "-";
                            if (leaderboard.getHoleNumber() != null) {
                                if (leaderboard.getFinished() != null && leaderboard.getFinished()) {
                                    numberHole = "F";
                                } else {
                                    if (leaderboard.getHoleNumber() != null) {
                                        numberHole = "" + leaderboard.getHoleNumber();
                                    }
                                }


                            }
                            mCallback.onParticipantClick(leaderboard.getParticipant(), finalPlayerTrends, leaderboard.getFinished(), par, numberHole);
                        } catch (Exception e) {
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

}
