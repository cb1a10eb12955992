/*
 * Binds a solo leaderboard to a RecyclerView. Each update rebuilds the row list with a header row
 * at index 0, and onBindViewHolder works out each row's rank and tie marker before passing them to
 * the inherited bind. Ties are judged by neighbouring projected Stableford scores or by equal
 * NettoSumHide values, depending on the isProjected flag set by the last update. Tapping a row
 * reports the participant, rank string, finished flag, netto and the shown thru text to the
 * callback.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.adapters;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.ScorecardTableGenerator;
import com.pelvovik.golfHubber.utils.ScorecardUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaderboardSoloAdapter extends com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.adapters.LeaderboardAdapter {
    public static final String TAG = "LeaderboardSoloAdapter";

    private Context mContext;
    /**
     * Backing rows for the adapter; after each update index 0 holds the header, so player rows
     * start at 1.
     */
    private List<Leaderboard> mLeaderboardList;

    /**
     * Scorecard type handed to every bind call.
     */
    Integer scorecardType = 0;

    public LeaderboardSoloAdapter(Context context, FragmentManager fm, Callback callback, int scType) {
        super(context, callback, scType);
        scorecardType = scType;
        mLeaderboardList = new ArrayList<>();
        mContext = context;
    }


    /**
     * Appends an empty Leaderboard flagged as header; callers clear the list first so it lands at
     * index 0.
     */
    private void addHeader() {
        try {
            Leaderboard header = new Leaderboard();
            header.setHeader(true);
            mLeaderboardList.add(header);
        } catch (Exception e) {

        }
    }

    /*this function is use for updating leaderboard view. call this function with LeaderboardList, ProfileId manual List
     * and boolean isprojected*/
    public void updateLeaderboard(List<Leaderboard> leaderboard, Map<String, ProfileManual> manualUsers, boolean isProjected) {
        try {
            this.isProjected = isProjected;
            // Both lists are cleared before refilling, so repeated updates replace rows instead of
            // piling them up. The header must be added before the rows so it takes index 0.
            mLeaderboardList.clear();
            mManualUsers.clear();
            addHeader();
            if (manualUsers != null && manualUsers.size() > 0) {
                mManualUsers.putAll(manualUsers);
            }
            // A null leaderboard throws here and the catch swallows it. The list then holds only
            // the header, and notifyDataSetChanged is skipped.
            mLeaderboardList.addAll(leaderboard);
            /*this function is use for laod profile. call this function with LeaderboardList*/
            loadProfile(leaderboard);
            notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    /*this function is use for updating leaderboard view. call this function with LeaderboardList, ProfileId manual List,
     * boolean isprojected and Profile list*/
    public void updateLeaderboard(List<Leaderboard> leaderboard, Map<String, ProfileManual> manualUsers, boolean isProjected, HashMap<String, Profile> profileList) {
        // Same rebuild as the three-argument overload, except that profiles come from the given
        // map instead of being loaded.
        try {
            this.isProjected = isProjected;
            mLeaderboardList.clear();
            mManualUsers.clear();
            addHeader();
            if (manualUsers != null && manualUsers.size() > 0) {
                mManualUsers.putAll(manualUsers);
            }
            mLeaderboardList.addAll(leaderboard);
            /*set profile in list*/
            setProfileList(profileList);
            notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    /**
     * Empties the rows without notifying observers, so the caller must trigger a refresh itself.
     */
    public void clearLeaderboard() {
        mLeaderboardList.clear();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.adapters.LeaderboardAdapter.LeaderboardHolder lbHolder = (com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.adapters.LeaderboardAdapter.LeaderboardHolder) holder;
            Leaderboard boardRow = mLeaderboardList.get(position);
            // Avatar size in pixels for round-summary mode; padding is used as both top and bottom
            // padding of the row there.
            int copyMemberImageSize = 100;
            /*find player position. call this function with leaderboard list, position, isprojected and context*/
            int row_pos = ScorecardUtil.getPlayerPosition(mLeaderboardList, position, isProjected, mContext);
            int padding = 30;
            // Round-summary rows get roomier padding, a 100-pixel avatar with a border width of 1
            // and 16sp name text. Other rows keep their layout values.
            if (isRoundSummary()) {
                lbHolder.mParentCL.setPadding(lbHolder.mParentCL.getPaddingLeft(), padding, lbHolder.mParentCL.getPaddingRight(), padding);
                lbHolder.mAvatarIV.getLayoutParams().height = copyMemberImageSize;
                lbHolder.mAvatarIV.getLayoutParams().width = copyMemberImageSize;
                lbHolder.mAvatarIV.setBorderWidth(1);
                lbHolder.mPlayerNameTV.setTextSize(16);
            }


            // Rows alternate colours by layout position parity: even rows, including the header at
            // 0, use bg2 and odd rows use bg1. Round summary uses the _new palette. The adapter
            // position is stored as the view tag.
            if (isRoundSummary()) {
                lbHolder.itemView.setTag(lbHolder.getAdapterPosition());
                if (lbHolder.getLayoutPosition() % 2 == 0)
                    lbHolder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.leader_row_bg2_new));
                else
                    lbHolder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.leader_row_bg1_new));
            }
            else
                {
                lbHolder.itemView.setTag(lbHolder.getAdapterPosition());
                if (lbHolder.getLayoutPosition() % 2 == 0)
                    lbHolder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.leader_row_bg2));
                else
                    lbHolder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.leader_row_bg1));
            }
            // false only when all holes are shown in the scorecard activity
            boolean isAll = true;
            if (mContext instanceof ScorecardActivity) {
                int holesPart = ScorecardTableGenerator.getHolesPart((ScorecardActivity) mContext);
                if (holesPart == HolesPartType.ALL.getValue())
                    isAll = false;

            }
            // Projected scores of the neighbours and of this row. All stay null unless projection
            // applies to a non-header row, and null values cannot form a projected tie below.
            Integer previousPos = null, currentPos, nextPos = null;

            if (isProjected && mLeaderboardList.get(position) != null && !boardRow.isHeader()){
                // A neighbour only counts when both NettoSumHide and HoleNumber are set; otherwise
                // its score stays null.
                if (position > 0){
                    if (mLeaderboardList.get(position - 1).getNettoSumHide() != null && mLeaderboardList.get(position - 1).getHoleNumber() != null){
                        /*stableford status of the previous row*/
                        Integer status = ScorecardUtil.statusStableM(ScorecardUtil.findThru(mLeaderboardList.get(position - 1), (ScorecardActivity) mContext), mLeaderboardList.get(position - 1).getNettoSumHide());
                        /*projected score of the previous row*/
                        previousPos = ScorecardUtil.projectedScoreM(status, isAll);
                    }
                }

                if (mLeaderboardList.get(position).getNettoSumHide() != null && mLeaderboardList.get(position).getHoleNumber() != null){
                    /*stableford status of the current row*/
                    Integer status = ScorecardUtil.statusStableM(ScorecardUtil.findThru(mLeaderboardList.get(position), (ScorecardActivity) mContext), mLeaderboardList.get(position).getNettoSumHide());
                    /*projected score of the current row*/
                    currentPos = ScorecardUtil.projectedScoreM(status, isAll);
                } else {
                    currentPos = null;
                }

                // Keeps position + 1 inside the list for the last row.
                if (position < mLeaderboardList.size() - 1){
                    if (mLeaderboardList.get(position + 1).getNettoSumHide() != null && mLeaderboardList.get(position + 1).getHoleNumber() != null){
                        /*stableford status of the next row*/
                        Integer status = ScorecardUtil.statusStableM(ScorecardUtil.findThru(mLeaderboardList.get(position + 1), (ScorecardActivity) mContext), mLeaderboardList.get(position + 1).getNettoSumHide());
                        /*projected score of the next row*/
                        nextPos = ScorecardUtil.projectedScoreM(status, isAll);
                    }
                }
            } else {
                previousPos = null;
                currentPos = null;
                nextPos = null;
            }

            String rankStr;
            // A row gets the T prefix when its projected score equals that of the previous or next
            // row. For example, projected scores 3, 3, 1 at positions 1 to 3 give T for 1 and 2
            // and a bare rank for 3.
            if (isProjected && mLeaderboardList.get(position) != null && ((position > 0 && previousPos != null && previousPos.equals(currentPos)) || (position < mLeaderboardList.size() - 1 && nextPos != null && nextPos.equals(currentPos))) && !boardRow.isHeader()) {
                /*policy of using next for row position(sas)*/
                rankStr = "T" + row_pos;
                bind(lbHolder, boardRow, "T" + row_pos, scorecardType);/*set data for leaderboard view*/
            } else if (!isProjected && mLeaderboardList.get(position) != null && ((position > 0 && mLeaderboardList.get(position - 1).getNettoSumHide() != null && mLeaderboardList.get(position - 1).getNettoSumHide().equals(mLeaderboardList.get(position).getNettoSumHide())) || (position < mLeaderboardList.size() - 1 && mLeaderboardList.get(position + 1).getNettoSumHide() != null && mLeaderboardList.get(position + 1).getNettoSumHide().equals(mLeaderboardList.get(position).getNettoSumHide())))) {
                /*policy of using next for row position(sas)*/
                rankStr = "T" + row_pos;
                // Without projection, the tie test compares this row's NettoSumHide directly with
                // that of the previous and next rows.
                bind(lbHolder, boardRow, "T" + row_pos, scorecardType);/*set data for leaderboard view*/
            } else if (!boardRow.isHeader()) {
                rankStr = "" + row_pos;
                // Untied player rows show the bare number.
                bind(lbHolder, boardRow, "" + row_pos, scorecardType);/*set data for leaderboard view*/
            } else {
                rankStr = "" + row_pos;
                // The header is bound with a P prefix, while rankStr keeps the bare number, and
                // rankStr is what the click callback receives.
                bind(lbHolder, boardRow, "P" + row_pos, scorecardType);/*set data for leaderboard view*/
            }

            // The header's name text is turned white when it reads Players, ignoring case.
            if (position == 0 && lbHolder.mPlayerNameTV.getText().toString().equalsIgnoreCase("Players")){
                int color = ContextCompat.getColor(mContext, R.color.white);
                lbHolder.mPlayerNameTV.setTextColor(color);
            }

            // Copied into an effectively final local so the click listener can capture it.
            String finalRow_pos = rankStr;
            lbHolder.mParentCL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (boardRow != null) {
                        try {
                            // netto falls back to 0 when the row has no NettoSumHide. The thru
                            // value is read back from the text that bind wrote into mThruTV.
                            int netto = 0;
                            if (boardRow.getNettoSumHide() != null) {
                                netto = boardRow.getNettoSumHide();
                            }
                            String holeNumber = lbHolder.mThruTV.getText().toString();
                            if (mCallback != null) {
                                mCallback.onParticipantClick(boardRow.getParticipant(), finalRow_pos, boardRow.getFinished(), netto, holeNumber);/*notify the callback about the clicked participant*/
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            });
        } catch (Exception e) {
            // Any failure while binding is only logged, so the row may be left partly bound.
            Log.e("Error", "adaper " + e);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the header too, so an update with n players yields n + 1 items.
        return mLeaderboardList.size();
    }

}
