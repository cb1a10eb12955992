/*
 * Renders a match-play scorecard as a horizontal strip of columns in a RecyclerView, one column
 * per table item. The constructor drops the list's last item and keeps the rest. onBindViewHolder
 * first sizes each column from the screen width, then dispatches on the item type. The title
 * column shows the holes header. OUT, IN and TOTAL columns keep both cells hidden. Value columns
 * show the hole number over a circle tinted by pick-up state and match status. When a non-empty
 * list is passed in, the adapter holds the caller's list itself, so clearAdapter empties that same
 * list.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.match_play;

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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.MatchPlayUpAsEnum;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.adapters.TeamLeaderboardExpandAdapter;
import com.pelvovik.golfHubber.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class MatchplayLeaderAdapter extends RecyclerView.Adapter<MatchplayLeaderAdapter.TableColumnViewHolder> {
    public static final String TAG = TeamLeaderboardExpandAdapter.class.getSimpleName();
    /**
     * Participants scanned by getPickedstat; it must be non-null before that method runs.
     */
    ArrayList<Participant> allPlayersM;
    /**
     * Static, so it is shared by every instance of this adapter; each constructor call whose list
     * has more than two items overwrites it with item 1's user id.
     */
    private static String scorcardUserId;
    /**
     * Fixed to the MATCHPLAY value in the constructor and compared against STROKEPLAY in
     * initSumColumn.
     */
    private final Integer scorecardType;
    /**
     * Starts as an empty list, so getItemCount and onBindViewHolder work even when the constructor
     * received null or an empty list.
     */
    private List<ScorecardTableItem> mScorecardTableItems = new ArrayList<>();
    private boolean forShare;
    private int mInitStatusValue = 0;
    private boolean shouldHideRows;
    private boolean isProAm = false;
    /**
     * Must be non-null at construction, since its isStoryView flag is read there.
     */
    ScorecardActivity  scorecardActivity;

    @NonNull
    @Override
    public TableColumnViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.item_summary_team_adapter, viewGroup, false);
        return new TableColumnViewHolder(view);
    }

    /**
     * Supplies resources, display metrics and the window service for sizing, text and tinting.
     */
    protected Context mContext;
    Integer mBestScoreTeamPLayNo;
    /**
     * Copied once from the activity at construction; when true, each column's width is computed
     * from a screen 12 pixels narrower.
     */
    boolean mIsStoryView;

    public MatchplayLeaderAdapter(List<ScorecardTableItem> scorecardTableItems, Context context,
                                  ScorecardTableItem.ScorecardItemBackground background, boolean forShare,
                                  ScorecardActivity scorecardActivity) {

        super();
        if (scorecardTableItems != null) {
            try {
                if (scorecardTableItems.size() > 2) {
                    // Read before the trailing item is removed below, so index 1 refers to the
                    // list as passed in; the try block discards any exception from the item.
                    scorcardUserId = scorecardTableItems.get(1).getScorcardUserId();
                }
            } catch (Exception e) {

            }
        }
        this.scorecardActivity=scorecardActivity;
        mIsStoryView = scorecardActivity.isStoryView;
        scorecardType = ScorecardType.MATCHPLAY.getValue();

        mContext = context;
        // the trailing item is not shown
        if (scorecardTableItems != null && scorecardTableItems.size() > 0) {
            // This mutates the caller's list, and the adapter then keeps that same reference
            // rather than a copy.
            scorecardTableItems.remove(scorecardTableItems.size() - 1);
            mScorecardTableItems = scorecardTableItems;
        }

    }


    @Override
    public void onBindViewHolder(@NonNull TableColumnViewHolder tableColumnViewHolder, int position) {
        if (mScorecardTableItems.size() > 0) {
            ScorecardTableItem scorecardTableItem = mScorecardTableItems.get(position);
            boolean isTitle = scorecardTableItem.getItemType() == ScorecardTableItem.ScorecardItemType.TITLE;
            // Width is reset on every bind, because recycled holders may have been sized earlier
            // as a title column or as a data column.
            adjustItemWidthToMatchParent(isTitle, tableColumnViewHolder);
            switch (scorecardTableItem.getItemType()) {
                // OUT, IN and TOTAL share initSumColumn, which chooses the header text by
                // switching on the type again.
                case TITLE:
                    initTitleColumn(tableColumnViewHolder, scorecardTableItem);
                    break;
                case OUT:
                    initSumColumn(tableColumnViewHolder, scorecardTableItem, position);
                    break;
                case IN:
                    initSumColumn(tableColumnViewHolder, scorecardTableItem, position);
                    break;
                case TOTAL:
                    initSumColumn(tableColumnViewHolder, scorecardTableItem, position);
                    break;
                case VALUES:
                    initValuesColumn(tableColumnViewHolder, scorecardTableItem, position);
                    break;
            }
        }
    }


    /**
     * Sizes each column from the screen width so that all columns fit; the title column gets a wider share.
     *
     * @param isTitle            for making sure the title column the widest
     * @param tableColumnViewHolder input to change its layout params
     */
    private void adjustItemWidthToMatchParent(boolean isTitle, TableColumnViewHolder tableColumnViewHolder) {
        // Applying 0 dp always yields 0 pixels, so this term subtracts nothing from the width
        // below.
        int extraWidthInDPFromScreen = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                0,
                mContext.getResources().getDisplayMetrics()
        );
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth;
        if (mIsStoryView) {
            screenWidth = displayMetrics.widthPixels - 12;
        } else {
            screenWidth = displayMetrics.widthPixels;
        }
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The column count divides the screen width; with no items the holder keeps WRAP_CONTENT.
        int largeScreen = mScorecardTableItems.size();

        if (largeScreen > 0) {
            if (isTitle) {
                // Integer division happens before the 1.15 factor: for a 1080-pixel screen and 10
                // items, 1080 / 9 = 120, and 120 * 1.15 = 138 pixels, against 1080 / 10 = 108 for
                // each other column.
                ll.width = (int) ((screenWidth - extraWidthInDPFromScreen) / (largeScreen - 1) * 1.15);
            } else {
                ll.width = (screenWidth - extraWidthInDPFromScreen) / (largeScreen);

            }
        }
        tableColumnViewHolder.mRootLL.setLayoutParams(ll);
    }

    /**
     * Title column - shows the holes header and hides the score cell.
     *
     * @param tableColumnViewHolder an item from the recycler view
     * @param scorecardTableItem          and the info we need for it to show
     */
    private void initTitleColumn(TableColumnViewHolder tableColumnViewHolder, ScorecardTableItem scorecardTableItem) {
        // The typeface built here is not applied to any view in this method.
        Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);
        tableColumnViewHolder.mHoleTV.setVisibility(View.VISIBLE);
        tableColumnViewHolder.mRootLL.setVisibility(View.VISIBLE);
        tableColumnViewHolder.mHoleTV.setText(mContext.getText(R.string.holesS));

        // The title column never shows a score cell.
        tableColumnViewHolder.mScoreTV.setVisibility(View.GONE);
    }

    /**
     * Values column - shows the hole and colours the score circle according to the match status
     *
     * @param tableColumnViewHolder  an item from the recycler view
     * @param scorecardTableItem           and the info we need for it to show
     * @param pos
     */
    private void initValuesColumn(TableColumnViewHolder tableColumnViewHolder, final ScorecardTableItem scorecardTableItem, int pos) {
        // A null hole leaves whatever text the recycled holder last showed.
        if (scorecardTableItem.getHole() != null) {
            tableColumnViewHolder.mHoleTV.setText(scorecardTableItem.getHole().toString());
            Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);
            tableColumnViewHolder.mHoleTV.setTypeface(typeface);
        }
        scorecardTableItem.getmProfileList();
        ArrayList<Integer> teamSumPoints = scorecardTableItem.getmTeamSumPoints();
        scorecardTableItem.getBestPlayerMatchPlay();
        scorecardTableItem.getmTeamScoreSumListStroke();
        ArrayList<Boolean> mTeamspickUp = scorecardTableItem.getmTeamspickUp();
        // Clears the circle left from an earlier bind; paths below that do not set a background
        // leave the cell without one.
        tableColumnViewHolder.mScoreTV.setBackground(null);

        if (scorecardTableItem.getScore() != null || (teamSumPoints != null && teamSumPoints.size() > 0)) {

            // A non-null score with no team sums reaches the else branch, which hides both cells.
            if (teamSumPoints != null && teamSumPoints.size() > 0) {
                tableColumnViewHolder.mScoreTV.setVisibility(View.VISIBLE);
                tableColumnViewHolder.mHoleTV.setVisibility(View.VISIBLE);
                // toDisplay becomes the running maximum of the team sums, but the score text is
                // cleared on each pass regardless of it.
                int toDisplay = (int) teamSumPoints.get(0);

                // Each pass may replace the background, so the last team index that matches a
                // colour rule decides the circle's colour.
                for (int i = 0; i < teamSumPoints.size(); i++) {
                    try {
                        if (toDisplay < teamSumPoints.get(i)) {
                            toDisplay = (int) teamSumPoints.get(i);
                        }

                        String value = String.valueOf(toDisplay);
                        if (value.equalsIgnoreCase(null) || value.equalsIgnoreCase("null")) {
                            tableColumnViewHolder.mScoreTV.setText("");
                        } else {
                            tableColumnViewHolder.mScoreTV.setText("");
                        }
                        boolean allPlayerPickedUP = false;
                        // allPlayerPickedUP ends true only if every entry is true; the first false
                        // resets it and stops the scan. For example, [true, true] gives a black
                        // circle, and [true, false] falls through to the status colours.
                        if (mTeamspickUp != null && mTeamspickUp.size() > 0) {
                            try {
                                for (Boolean isPickedUp : mTeamspickUp) {
                                    if (isPickedUp) {
                                        allPlayerPickedUP = true;
                                    } else {
                                        allPlayerPickedUP = false;
                                        break;

                                    }
                                }

                            } catch (Exception e) {
                                allPlayerPickedUP = false;
                            }

                        }
                        // mutate gives this cell its own drawable state, so the tint does not
                        // carry over to other cells that load the same resource.
                        Drawable mDrawable = ContextCompat.getDrawable(mContext, R.drawable.orange_circle).mutate();
                        if (allPlayerPickedUP) {
                            mDrawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.black), PorterDuff.Mode.SRC_IN));
                            tableColumnViewHolder.mScoreTV.setBackground(mDrawable);
                        } else {
                            // This default tint is never applied on its own; the background is set
                            // only when a status rule below matches.
                            mDrawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.leader_row_bg1), PorterDuff.Mode.SRC_IN));

                            // The blue circle is tied to team index 0 and the red one to index 1.
                            // Example: with two teams and RIGHT_TEAM_UP, pass 0 sets blue and pass
                            // 1 matches nothing, so blue stays. TEAM_AS matches on every pass.
                            if (scorecardTableItem.getStatusUpOrAsPoint() == MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue() && i == 0) {
                                mDrawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.matchplay_blue_col), PorterDuff.Mode.SRC_IN));
                                tableColumnViewHolder.mScoreTV.setBackground(mDrawable);
                            } else if (scorecardTableItem.getStatusUpOrAsPoint() == MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue() && i == 1) {
                                mDrawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.matchplay_red_col), PorterDuff.Mode.SRC_IN));
                                tableColumnViewHolder.mScoreTV.setBackground(mDrawable);
                            } else if (scorecardTableItem.getStatusUpOrAsPoint() == MatchPlayUpAsEnum.TEAM_AS.getValue()) {
                                mDrawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.match_as_col), PorterDuff.Mode.SRC_IN));
                                tableColumnViewHolder.mScoreTV.setBackground(mDrawable);
                            }
                        }
                    } catch (Exception e) {

                    }

                }

            } else {
                tableColumnViewHolder.mScoreTV.setVisibility(View.GONE);
                tableColumnViewHolder.mHoleTV.setVisibility(View.GONE);


            }
        }
        // Runs after every branch above, so the score cell always ends visible, even where the
        // branch hid it; only the hole label stays hidden.
        tableColumnViewHolder.mScoreTV.setVisibility(View.VISIBLE);
    }

    /**
     * Sum column - Out/In/Total header; the score cell stays hidden
     *
     * @param tableColumnViewHolder an item from the recycler view
     * @param scorecardTableItem          and the info we need for it to show
     */
    private void initSumColumn(TableColumnViewHolder tableColumnViewHolder, final ScorecardTableItem scorecardTableItem, int pos) {

        // The header text set below is assigned while the label is hidden, so sum columns show no
        // header unless something else makes it visible.
        tableColumnViewHolder.mHoleTV.setVisibility(View.GONE);
        switch (scorecardTableItem.getItemType()) {
            case OUT:
                tableColumnViewHolder.mHoleTV.setText(mContext.getString(R.string.sc_cell_header_out));
                break;
            case IN:
                tableColumnViewHolder.mHoleTV.setText(mContext.getString(R.string.sc_cell_header_in));
                break;
            case TOTAL:
                tableColumnViewHolder.mHoleTV.setText(mContext.getString(R.string.sc_cell_header_total));
                break;
        }
        Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);
        tableColumnViewHolder.mHoleTV.setTypeface(typeface);
        // getmTeamScoreSumList is dereferenced without a null check, so a null list throws here
        // whenever the score is non-null.
        if (scorecardTableItem.getScore() != null && scorecardTableItem.getmTeamScoreSumList().size() > 0) {
            if (scorecardType.equals(ScorecardType.STROKEPLAY.getValue())) {
                // Every branch clears the text, so the result is the same whichever sum status the
                // item has.
                if (scorecardTableItem.getSumStatusBof().toString().equals("0")) {
                    tableColumnViewHolder.mScoreTV.setText("");

                } else if (scorecardTableItem.getSumStatusBof().equals(Constants.STROKEPLAY_PICKUP_VALUE)) {
                    tableColumnViewHolder.mScoreTV.setText("");

                } else if (scorecardTableItem.getSumStatusBof() > 0) {
                    tableColumnViewHolder.mScoreTV.setText("");

                } else {
                    tableColumnViewHolder.mScoreTV.setText("");

                }

            } else {
                tableColumnViewHolder.mScoreTV.setText("");


            }
        }

        // Sum columns always end with the score cell hidden, whatever the branches above did.
        tableColumnViewHolder.mScoreTV.setVisibility(View.GONE);
    }


    private void makeSmaller(Integer mCupPoints, TextView mStatusTV, ScorecardTableItem
            scorecardTableItem) {
        // Comparing the Integer with 100 unboxes it, so a null mCupPoints throws here before the
        // try block starts.
        if (mCupPoints == 100) {
            mStatusTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f);
        }
        try {
            if (scorecardTableItem != null) {
                boolean enterStatus = scorecardTableItem.getmEnterStatus();
                // Hides the status text when entry is off for this item and it already holds at
                // least one team score. The try block swallows exceptions from the item getters.
                if (!enterStatus) {

                    if (scorecardTableItem.getmTeamscore() != null) {
                        if (scorecardTableItem.getmTeamscore().size() > 0) {

                            mStatusTV.setVisibility(View.GONE);

                        }
                    }


                }
            }

        } catch (Exception e) {

        }

    }

    private void setDirectionItem(int direction, ImageView divider, final ScorecardTableItem scorecardTableItem) {
        // Codes 1 to 4 choose a red left, right, up or down arrow, and 0 a green dot. Any other
        // code leaves the image and tint the view already had.
        switch (direction) {
            case 1:
                divider.setImageResource(R.drawable.ic_arrow_left);
                divider.setColorFilter(mContext.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                break;
            case 2:
                divider.setImageResource(R.drawable.ic_arrow_right);
                divider.setColorFilter(mContext.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                break;
            case 4:
                divider.setImageResource(R.drawable.ic_arrow_down);
                divider.setColorFilter(mContext.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                break;
            case 3:
                divider.setImageResource(R.drawable.ic_arrow_up);
                divider.setColorFilter(mContext.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                break;
            case 0:
                divider.setImageResource(R.drawable.ic_dot_center);
                divider.setColorFilter(mContext.getResources().getColor(R.color.green), PorterDuff.Mode.SRC_ATOP);
                break;
            default:
                break;


        }
        try {
            if (scorecardTableItem != null) {
                boolean enterStatus = scorecardTableItem.getmEnterStatus();
                // Uses the same rule as makeSmaller: with entry off and team scores present, the
                // image is hidden whatever the direction was.
                if (!enterStatus) {

                    if (scorecardTableItem.getmTeamscore() != null) {
                        if (scorecardTableItem.getmTeamscore().size() > 0) {

                            divider.setVisibility(View.GONE);

                        }
                    }

                }
            }
        } catch (Exception e) {

        }


    }

    private void setBooleanItem(boolean booleanToCHECK, ImageView trendArrow, ScorecardTableItem scorecardTableItem) {

        // true gives a green done mark and false a red cancel mark; the same entry-off rule below
        // may then hide it.
        if (booleanToCHECK) {
            trendArrow.setImageResource(R.drawable.ic_done_black);
            trendArrow.setColorFilter(mContext.getResources().getColor(R.color.green), PorterDuff.Mode.SRC_ATOP);
        } else {
            trendArrow.setImageResource(R.drawable.ic_cancel_black);
            trendArrow.setColorFilter(mContext.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
        }
        try {
            if (scorecardTableItem != null) {
                boolean enterStatus = scorecardTableItem.getmEnterStatus();
                if (!enterStatus) {

                    if (scorecardTableItem.getmTeamscore() != null) {
                        if (scorecardTableItem.getmTeamscore().size() > 0) {

                            trendArrow.setVisibility(View.GONE);

                        }
                    }

                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Maps a hole score to a background from strokes under par, treating a null par as 0. Par 4: a
     * score of 2 gives EAGLE, 3 gives BIRDIE, 5 gives BOGEY, 7 gives SCORE_BLACK, and 4 gives
     * null. Par 5 with a score of 2 gives ALBERT. A picked-up hole is SCORE_BLACK whatever its
     * score. Being 4 or more under par returns null.
     */
    private ScorecardTableItem.ScorecardItemBackground getScoreBackground(ScorecardTableItem scorecardTableItem, int score) {
        // strokes under par for this hole
        int underPar = (scorecardTableItem.getPar() != null ? scorecardTableItem.getPar() : 0) - score;
        boolean pickedUp = scorecardTableItem.getPickUp();
        if (underPar == 2 && !pickedUp) {
            return ScorecardTableItem.ScorecardItemBackground.EAGLE;
        } else if (underPar == 3 && !pickedUp) {
            return ScorecardTableItem.ScorecardItemBackground.ALBERT;
        } else if (underPar == 1 && !pickedUp) {
            return ScorecardTableItem.ScorecardItemBackground.BIRDIE;
        } else if (underPar == -1 && !pickedUp) {
            return ScorecardTableItem.ScorecardItemBackground.BOGEY;
        } else if (underPar <= -1 && !pickedUp) {
            return ScorecardTableItem.ScorecardItemBackground.SCORE_BLACK;
        } else if (pickedUp) {
            return ScorecardTableItem.ScorecardItemBackground.SCORE_BLACK;
        }
        return null;
    }


    /**
     * Stores the value in mInitStatusValue.
     */
    public void setInitStatusValue(int initStatusValue) {
        this.mInitStatusValue = initStatusValue;
    }

    @Override
    public int getItemCount() {
        if (mScorecardTableItems.size() == 0) {
            return 0;
        } else {
            return mScorecardTableItems.size();
        }
    }

    public void clearAdapter() {
        // Clears the list in place. When that list came from the constructor or the setter, the
        // caller's list is emptied as well.
        mScorecardTableItems.clear();
        notifyDataSetChanged();
    }

    private boolean getPickedstat(String participantId) {

        // Returns true only for a participant whose id and owner id match each other and match
        // participantId, ignoring case. A null participantId always gives false.
        for (Participant participant : allPlayersM) {
            if (participantId != null && (participantId.equalsIgnoreCase(participant.getOwnerId())) && (participantId.equalsIgnoreCase(participant.getId()))
                    && participant.getId().equalsIgnoreCase(participant.getOwnerId())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Unlike the constructor, the setter keeps the list whole, without dropping its last item, and
     * holds the caller's reference rather than a copy.
     */
    public void setmScorecardTableItems(List<ScorecardTableItem> scorecardTableItems) {
        mScorecardTableItems = new ArrayList<>();
        mScorecardTableItems = scorecardTableItems;
        notifyDataSetChanged();
    }

    /**
     * Holds the views of one column; ButterKnife fills these fields from the inflated item layout
     * when the holder is created.
     */
    class TableColumnViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_root)
        LinearLayout mRootLL;
        @BindView(R.id.tv_hole)
        TextView mHoleTV;
        @BindView(R.id.v_hole_underline2)
        View viewHoleUnderLine;
        @BindView(R.id.fragScoreSummary)
        FrameLayout fragScoreSummary;
        @BindView(R.id.tv_score)
        TextView mScoreTV;

        public TableColumnViewHolder(View itemView) {
            super(itemView);

            // The fields are null until this bind call, and each bind method in the adapter reads
            // them.
            ButterKnife.bind(this, itemView);
        }

    }

    private void setUnusedRowsGone(TableColumnViewHolder tableColumnViewHolder) {
    }

}
