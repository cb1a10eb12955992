/*
 * Shows a scorecard summary as a row of columns, where each ScorecardTableItem becomes one column
 * and its item type decides how the column is filled. onBindViewHolder first sizes the column from
 * the screen width and the number of items, then hands off to the title, values or sum
 * initialiser. A values column draws a circle behind the score. The circle is tinted black when
 * every team picked up, and otherwise tinted by which side is up on that hole. The item list is
 * held by reference: setmScorecardTableItems replaces it, and clearAdapter empties it in place.
 */
package com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary.stable_teams.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.MatchPlayUpAsEnum;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.adapters.TeamLeaderboardExpandAdapter;
import com.pelvovik.golfHubber.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class StableTeamStoryLeaderAdapter extends RecyclerView.Adapter<StableTeamStoryLeaderAdapter.TableColumnViewHolder> {
    public static final String TAG = TeamLeaderboardExpandAdapter.class.getSimpleName();
    protected Context mContext;
    /**
     * This holds the same list object that the caller passed in, so changes made here also show up
     * in the caller's list.
     */
    private List<ScorecardTableItem> mScorecardTableItems = new ArrayList<>();
    private int mInitStatusValue = 0;
    private boolean forShare;
    private boolean shouldHideRows;
    /**
     * Read only when sizing columns: when true, the available width is 12 px smaller. It defaults
     * to false.
     */
    boolean mIsStoryView;
    ArrayList<Participant> allPlayersM;
    Integer mBestScoreTeamPLayNo;
    private boolean isProAm = false;
    /**
     * May be null, and null is treated the same as a match that is not finished.
     */
    private Leaderboard matchplayLeader;
    /**
     * Set only in the constructor, always to the MATCHPLAY value, so initSumColumn always takes
     * its non-stroke-play branch.
     */
    private final Integer scorecardType;


    public StableTeamStoryLeaderAdapter(List<ScorecardTableItem> scorecardTableItems, Context context, Leaderboard leaderboard) {
        matchplayLeader=leaderboard;
        this.scorecardType = ScorecardType.MATCHPLAY.getValue();
        this.mContext = context;
        // The trailing item of the given list is dropped before it is shown
        if(scorecardTableItems.size()>0) {
            // This removes the item from the caller's own list object, so the caller loses that
            // item as well.
            scorecardTableItems.remove(scorecardTableItems.size()-1);

            // If the given list is empty, the adapter keeps its own fresh empty list. A list of
            // one item becomes empty after the removal and is still stored.
            mScorecardTableItems=scorecardTableItems;
        }
    }

    @Override
    public TableColumnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_summary_team_adapter, parent, false);
        return new TableColumnViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TableColumnViewHolder holder, final int position) {
        // This guards the get call below. With an empty list, getItemCount already returns 0.
        if (mScorecardTableItems.size() > 0) {
            final ScorecardTableItem scorecardTableItem = mScorecardTableItems.get(position);
            // The width is set before the switch on every bind, because a recycled holder may have
            // been used last for a column of a different type.
            adjustItemWidthToMatchParent(scorecardTableItem.getItemType() == ScorecardTableItem.ScorecardItemType.TITLE, holder);
            switch (scorecardTableItem.getItemType()) {
                case VALUES:
                    initValuesColumn(holder, scorecardTableItem, position);

                    break;
                case TITLE:
                    initTitleColumn(holder, scorecardTableItem);
                    break;
                // IN, OUT and TOTAL all share initSumColumn, which switches on the type again to
                // pick its header text.
                case IN:
                    initSumColumn(holder, scorecardTableItem, position);
                    break;
                case OUT:
                    initSumColumn(holder, scorecardTableItem, position);
                    break;
                case TOTAL:
                    initSumColumn(holder, scorecardTableItem, position);
                    break;
                default:
                    break;
            }

        }
    }

    private void setUnusedRowsGone(TableColumnViewHolder holder) {
    }

    /**
     * The title column gets 1.15 times the share of one of the other columns. For example, with a
     * 1080 px screen, no story view and 10 items, a value column is 1080 / 10 = 108 px, and the
     * title column is (1080 / 9) * 1.15 = 138 px after the integer division and truncation.
     */
    private void adjustItemWidthToMatchParent(boolean isTitleColumn, TableColumnViewHolder holder) {
        // Converting 0 dip always gives 0 px, so this subtraction currently removes nothing.
        int paddingInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, mContext.getResources().getDisplayMetrics());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(displayMetrics);
        int maxWidthForItem = mIsStoryView ? (displayMetrics.widthPixels - 12) : displayMetrics.widthPixels;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        int coluninsize = mScorecardTableItems.size();
        if (coluninsize > 0) {

            if (isTitleColumn) {
                lp.width = (int) (((maxWidthForItem - paddingInPx) / (coluninsize - 1)) * 1.15);
            } else {
                lp.width = ((maxWidthForItem - paddingInPx) / coluninsize);
            }

        }

        // New params are set on every bind, so a recycled holder never keeps the width from its
        // earlier position.
        holder.mRootLL.setLayoutParams(lp);
    }


    /**
     * Shows the holes label in the hole text view and hides the score text, so a title column
     * shows one label only.
     */
    private void initTitleColumn(TableColumnViewHolder holder, final ScorecardTableItem scorecardTableItem) {
        Typeface.defaultFromStyle(Typeface.BOLD);
        holder.mHoleTV.setVisibility(View.VISIBLE);
        holder.mRootLL.setVisibility(View.VISIBLE);
        holder.mHoleTV.setText(mContext.getText(R.string.holesS));
        holder.mScoreTV.setVisibility(android.view.View.GONE);
    }

    /**
     * There are three cases. If there is no score and no team points, the text is empty, plus a
     * black circle when the match is finished. If there are team points, the per-team loop tints
     * the circle. If the team points list is null but a score exists, both views are hidden,
     * though the last line of the method shows the score view again.
     */
    private void initValuesColumn(TableColumnViewHolder holder, final ScorecardTableItem scorecardTableItem, int position) {
        if (scorecardTableItem.getHole() != null) {
            holder.mHoleTV.setText(scorecardTableItem.getHole().toString());
            holder.mHoleTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        scorecardTableItem.getmProfileList();
        ArrayList<Integer> teamscores = scorecardTableItem.getmTeamSumPoints();
        scorecardTableItem.getBestPlayerMatchPlay();
        scorecardTableItem.getmTeamScoreSumListStroke();
        ArrayList<Boolean> teamspickUpStatus = scorecardTableItem.getmTeamspickUp();
        int highestScore;
        Drawable bgColor;
        // The background is cleared first, because a recycled holder would otherwise keep the tint
        // from the hole it showed before.
        holder.mScoreTV.setBackground(null);
        if (scorecardTableItem.getScore() == null && (teamscores == null || teamscores.size() <= 0)) {
            holder.mScoreTV.setText("");
            // A finished match marks holes without scores in black
            if (matchplayLeader != null && matchplayLeader.getFinished()) {
                bgColor = ContextCompat.getDrawable(mContext, R.drawable.orange_circle).mutate();
                bgColor.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.black), PorterDuff.Mode.SRC_IN));
                holder.mScoreTV.setBackground(bgColor);
            }
        } else if (teamscores != null) {
            holder.mScoreTV.setVisibility(View.VISIBLE);
            holder.mHoleTV.setVisibility(View.VISIBLE);
            highestScore = teamscores.isEmpty() ? 0 : teamscores.get(0);
            // The background is set inside the loop, so the last team index that matches decides
            // the result. For two teams with RIGHT_TEAM_UP, index 0 sets blue and index 1 sets
            // nothing, so blue stays. With LEFT_TEAM_UP, only index 1 sets red. With TEAM_AS, both
            // indexes set the same tint.
            for (int k = 0; k < teamscores.size(); k++) {
                // An exception in one pass is swallowed, and the loop goes on with the next team.
                try {
                    if (highestScore < teamscores.get(k)) {
                        highestScore = teamscores.get(k);
                    }
                    String holename = String.valueOf(highestScore);
                    if (!holename.equalsIgnoreCase(null)||!holename.equalsIgnoreCase("null")){
                    }
                    holder.mScoreTV.setText("");

                    // true only when every team has picked up
                    boolean iAmPicked = false;
                    try {
                        // For example, [true, false] stops at the second value, giving false. A
                        // null or empty list gives false. A null element fails on unboxing and the
                        // catch below gives false.
                        if (teamspickUpStatus != null && teamspickUpStatus.size() > 0) {
                            for (Boolean val : teamspickUpStatus) {
                                if (!val) {
                                    iAmPicked = val;
                                    break;
                                }
                                iAmPicked =true;
                            }
                        }
                    } catch (Exception e) {
                        iAmPicked = false;
                    }
                    // mutate() gives this cell its own drawable state, so the color filter does
                    // not tint other cells that use the same resource.
                    bgColor = ContextCompat.getDrawable(mContext, R.drawable.orange_circle).mutate();
                    if (iAmPicked) {
                        bgColor.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.black), PorterDuff.Mode.SRC_IN));
                        holder.mScoreTV.setBackground(bgColor);
                    } else {
                        // This tint alone is never shown: if no branch below matches, the
                        // background stays null from the earlier reset.
                        bgColor.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.leader_row_bg1), PorterDuff.Mode.SRC_IN));
                        if (scorecardTableItem.getStatusUpOrAsPoint() == MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue() && k == 0) {
                            bgColor.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.matchplay_blue_col), PorterDuff.Mode.SRC_IN));
                            holder.mScoreTV.setBackground(bgColor);
                        } else if (scorecardTableItem.getStatusUpOrAsPoint() == MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue() && k == 1) {
                            bgColor.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.matchplay_red_col), PorterDuff.Mode.SRC_IN));
                            holder.mScoreTV.setBackground(bgColor);
                        } else if (scorecardTableItem.getStatusUpOrAsPoint() == MatchPlayUpAsEnum.TEAM_AS.getValue()) {
                            bgColor.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.match_as_col), PorterDuff.Mode.SRC_IN));
                            holder.mScoreTV.setBackground(bgColor);
                        }
                    }
                } catch (Exception e) {
                }
            }
        } else {
            holder.mScoreTV.setVisibility(android.view.View.GONE);
            holder.mHoleTV.setVisibility(View.GONE);
        }
        // This runs on every path, so the score view ends up visible even after the last else
        // branch hid it. The hole view keeps whatever visibility was set before.
        holder.mScoreTV.setVisibility(android.view.View.VISIBLE);

    }

    /**
     * Returns true when some participant's id and owner id both equal playerID, ignoring case. A
     * null playerID gives false. allPlayersM must be non-null before this is called.
     */
    private boolean getPickedstat(String playerID) {
        boolean ismePicked = false;
        for (Participant participant:allPlayersM) {
            if (playerID != null) {
                if (playerID.equalsIgnoreCase(participant.getOwnerId())) {
                    if (playerID.equalsIgnoreCase(participant.getId())) {
                        if (participant.getId().equalsIgnoreCase(participant.getOwnerId())) {
                            ismePicked = true;
                            break;
                        }
                    }
                }
            }
        }
        return ismePicked;
    }

    /**
     * The header text is set but mHoleTV is hidden first, and mScoreTV is hidden at the end, so a
     * sum column shows neither text.
     */
    private void initSumColumn(TableColumnViewHolder holder, ScorecardTableItem scorecardTableItem, int position) {
        holder.mHoleTV.setVisibility(View.GONE);
        switch (scorecardTableItem.getItemType()) {
            case IN:
                holder.mHoleTV.setText(mContext.getString(R.string.sc_cell_header_in));
                break;
            case OUT:
                holder.mHoleTV.setText(mContext.getString(R.string.sc_cell_header_out));
                break;
            case TOTAL:
                holder.mHoleTV.setText(mContext.getString(R.string.sc_cell_header_total));
                break;
            default:
                break;
        }
        holder.mHoleTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // When a score is present, getmTeamScoreSumList() must return a non-null list.
        if (scorecardTableItem.getScore() != null && scorecardTableItem.getmTeamScoreSumList().size()>0) {
            if (scorecardType.equals(ScorecardType.STROKEPLAY.getValue())) {
                if (scorecardTableItem.getSumStatusBof().toString().equals("0")) {
                    holder.mScoreTV.setText("");
                }
                else if (scorecardTableItem.getSumStatusBof().equals(Constants.STROKEPLAY_PICKUP_VALUE)) {
                    holder.mScoreTV.setText("");
                }
                else if (scorecardTableItem.getSumStatusBof() > 0) {
                    holder.mScoreTV.setText("");
                }
                else {
                    holder.mScoreTV.setText("");
                }
            } else {
                holder.mScoreTV.setText("");
            }
        }

        holder.mScoreTV.setVisibility(android.view.View.GONE);
    }

    /**
     * A size of exactly 100 switches the text to 8 sp, and a null size fails on unboxing before
     * the try block. The view is hidden when the item's entry status is false and it has team
     * scores. Any exception in that check is swallowed.
     */
    private void makeSmaller(Integer cellFontSize, TextView holder, ScorecardTableItem scorecardTableItem) {
        if (cellFontSize == 100)
            holder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);

        try {
            if (scorecardTableItem != null) {
                if (!scorecardTableItem.getmEnterStatus()) {
                    if (scorecardTableItem.getmTeamscore() != null) {
                        if (scorecardTableItem.getmTeamscore().size() > 0) {
                            holder.setVisibility(android.view.View.GONE);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Code 0 gives a green centre dot, and codes 1 to 4 give red left, right, up and down arrows.
     * Any other code leaves the image unchanged. The same hide rule as makeSmaller then applies.
     */
    private void setDirectionItem(int direction, ImageView imageView, ScorecardTableItem scorecardTableItem) {
        switch (direction) {
            case 0:
                imageView.setImageResource(R.drawable.ic_dot_center);
                imageView.setColorFilter(mContext.getResources().getColor(R.color.green), PorterDuff.Mode.SRC_ATOP);
                break;
            case 1:
                imageView.setImageResource(R.drawable.ic_arrow_left);
                imageView.setColorFilter(mContext.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                break;
            case 2:
                imageView.setImageResource(R.drawable.ic_arrow_right);
                imageView.setColorFilter(mContext.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                break;
            case 3:
                imageView.setImageResource(R.drawable.ic_arrow_up);
                imageView.setColorFilter(mContext.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                break;
            case 4:
                imageView.setImageResource(R.drawable.ic_arrow_down);
                imageView.setColorFilter(mContext.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                break;
        }

        try {
            if (scorecardTableItem != null) {
                if (!scorecardTableItem.getmEnterStatus()) {
                    if (scorecardTableItem.getmTeamscore() != null) {
                        if (scorecardTableItem.getmTeamscore().size() > 0) {
                            imageView.setVisibility(android.view.View.GONE);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * True shows a green check and false shows a red cancel icon, followed by the same hide rule
     * based on entry status and team scores.
     */
    private void setBooleanItem(boolean val, ImageView imageView, ScorecardTableItem scorecardTableItem) {
        if (val) {
            imageView.setImageResource(R.drawable.ic_done_black);
            imageView.setColorFilter(mContext.getResources().getColor(R.color.green), PorterDuff.Mode.SRC_ATOP);
        } else {
            imageView.setImageResource(R.drawable.ic_cancel_black);
            imageView.setColorFilter(mContext.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
        }
        try {
            if (scorecardTableItem != null) {
                if (!scorecardTableItem.getmEnterStatus()) {
                    if (scorecardTableItem.getmTeamscore() != null) {
                        if (scorecardTableItem.getmTeamscore().size() > 0) {
                            imageView.setVisibility(android.view.View.GONE);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Computes par minus score, using 0 when par is missing. With par 4: a score of 2 gives 2,
     * which is EAGLE. A score of 1 gives ALBERT, 3 gives BIRDIE and 5 gives BOGEY. A score of 6
     * gives -2, which is SCORE_BLACK. A score of 4 gives null. A pick-up always gives SCORE_BLACK.
     */
    private ScorecardTableItem.ScorecardItemBackground getScoreBackground(ScorecardTableItem scorecardTableItem, int score) {
        ScorecardTableItem.ScorecardItemBackground background = null;
        int par = scorecardTableItem.getPar() != null ? scorecardTableItem.getPar() : 0;
        int val = par - score;
        if (val == 2 && !scorecardTableItem.getPickUp()) {
            background = ScorecardTableItem.ScorecardItemBackground.EAGLE;
        } else if (val == 3 && !scorecardTableItem.getPickUp()) {
            background = ScorecardTableItem.ScorecardItemBackground.ALBERT;
        } else if (val == 1 && !scorecardTableItem.getPickUp()) {
            background = ScorecardTableItem.ScorecardItemBackground.BIRDIE;
        } else if (val == -1 && !scorecardTableItem.getPickUp()) {
            background = ScorecardTableItem.ScorecardItemBackground.BOGEY;
        } else if (val <= -1 && !scorecardTableItem.getPickUp()) {
            background = ScorecardTableItem.ScorecardItemBackground.SCORE_BLACK;
        } else if (scorecardTableItem.getPickUp()) {
            background = ScorecardTableItem.ScorecardItemBackground.SCORE_BLACK;
        }
        return background;
    }

    public void setInitStatusValue(int initStatusValue){
        mInitStatusValue = initStatusValue;
    }

    @Override
    public int getItemCount() {
        // Both arms give the list size.
        return mScorecardTableItems.size() == 0 ? 0 : mScorecardTableItems.size();
    }

    /**
     * The list is cleared in place, which also empties the list object that the caller handed in.
     */
    public void clearAdapter() {
        mScorecardTableItems.clear();
        notifyDataSetChanged();
    }

    /**
     * The given list is stored by reference, and unlike the constructor its last item is kept.
     */
    public void setmScorecardTableItems(List<ScorecardTableItem> scorecardTableItems) {
        mScorecardTableItems = new ArrayList<>();
        mScorecardTableItems = scorecardTableItems;
        notifyDataSetChanged();
    }


    /**
     * The fields are package-private so that the binding class can assign them and clear them.
     */
    class TableColumnViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_root)
        LinearLayout mRootLL;
        @BindView(R.id.tv_hole)
        TextView mHoleTV;
        @BindView(R.id.fragScoreSummary)
        FrameLayout fragScoreSummary;

        @BindView(R.id.tv_score)
        TextView mScoreTV;

        @BindView(R.id.v_hole_underline2)
        View viewHoleUnderLine;

        public TableColumnViewHolder(View itemView) {
            super(itemView);
            // Binding has to happen here, before onBindViewHolder reads any of these fields.
            ButterKnife.bind(this, itemView);
        }
    }
}
