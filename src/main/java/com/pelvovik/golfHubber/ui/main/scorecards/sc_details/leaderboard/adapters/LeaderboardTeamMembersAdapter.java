/*
 * Binds team-member rows of a leaderboard from its own list, reusing the parent adapter's bind for
 * the row content and its callback for clicks. Each row is ranked by ScorecardUtil over the whole
 * list and shown with its position label hidden. A tap reports the participant with a 1-based
 * position, net total and progress.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.adapters;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.utils.ScorecardUtil;

import java.util.List;

public class LeaderboardTeamMembersAdapter extends LeaderboardAdapterTeam {

    Integer scorecardType = 0;
    private List<Leaderboard> mLeaderboards;

    public LeaderboardTeamMembersAdapter(Context context, Callback callback, int scoreCardType, List<Leaderboard> leaderboards) {
        super(context, callback, scoreCardType);
        scorecardType = scoreCardType;
        mLeaderboards = leaderboards;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LeaderboardHolder h = (LeaderboardHolder) holder;

        Leaderboard leaderboard = mLeaderboards.get(position);
        // The rank comes from ScorecardUtil, given the whole list, this index and null in place of
        // a context.
        String playerPosition = String.valueOf(ScorecardUtil.getPlayerPosition(mLeaderboards, position, false,null));
        bind(h, leaderboard, playerPosition);
        // INVISIBLE rather than GONE keeps the column's space, so the other cells stay where they
        // are.
        h.mPosTV.setVisibility(View.INVISIBLE);


        h.mParentCL.setOnClickListener(view -> {
            // A null net total is reported as 0; progress is "F" when finished, the hole number
            // otherwise, and "-" when no hole is recorded.
            int netto = leaderboard.getNettoSum() != null ? leaderboard.getNettoSum() : 0;
            String thru = "-";
            if (leaderboard != null && leaderboard.getHoleNumber() != null) {
                if (leaderboard.getFinished() != null && leaderboard.getFinished())
                    thru = "F";
                else {
                    Integer holeNumber = leaderboard.getHoleNumber();
                    if (holeNumber != null)
                        thru = holeNumber + "";
                    else
                        thru = "-";
                }
            }
            // The position sent is the 1-based adapter index, e.g. row 0 gives "1", not the rank
            // computed above.
            mCallback.onParticipantClick(leaderboard.getParticipant(), position + 1 + "", leaderboard.getFinished(), netto, thru);
        });
    }

    @Override
    public int getItemCount() {
        return mLeaderboards.size();
    }
}
