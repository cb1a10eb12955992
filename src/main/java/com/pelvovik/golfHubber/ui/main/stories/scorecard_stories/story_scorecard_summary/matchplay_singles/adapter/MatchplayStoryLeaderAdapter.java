/*
 * Shows a list of scorecard items as columns whose widths are shares of the screen width, for a
 * match-play story summary. The constructor drops the last item of the given list, and
 * onBindViewHolder first sizes each column and then hands it to the title, hole-values or sum
 * initializer according to its item type. The values path draws a tinted circle behind the score.
 * The color shows which side is up, all square, or that every team picked up, and a finished
 * leaderboard marks holes that have no score. The item list, the context, the leaderboard and the
 * fixed match-play type are shared by all bind calls, along with smaller helpers for icons and
 * score classes.
 */
package com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary.matchplay_singles.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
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
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.adapters.TeamLeaderboardExpandAdapter;
import com.pelvovik.golfHubber.utils.Constants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MatchplayStoryLeaderAdapter extends RecyclerView.Adapter<MatchplayStoryLeaderAdapter.TableColumnViewHolder> {

    public static final String TAG = TeamLeaderboardExpandAdapter.class.getSimpleName();
    Integer mBestScoreTeamPLayNo;
    protected Context mContext;
    /**
     * Columns to show, one item per column; each item's type decides how its column is drawn. The
     * list is held by reference, so clearing it here also empties the caller's list.
     */
    private List<ScorecardTableItem> mScorecardTableItems = new ArrayList<>();
    private int mInitStatusValue = 0;
    private boolean shouldHideRows;
    ArrayList<Participant> allPlayersM;
    private boolean forShare;
    private boolean isProAm=false;
    boolean mIsStoryView;

    /**
     * Only its finished flag is read: a finished match draws a black circle behind holes that have
     * no score.
     */
    private Leaderboard matchplayLeader;
    /**
     * Set to match play in the constructor, so initSumColumn never takes its stroke-play branch.
     */
    private final Integer scorecardType;


    /**
     * Removes the last item from the caller's list in place and then keeps that same list; for
     * example, five items become four columns. An empty list is left untouched and the adapter
     * keeps its own empty list, so getItemCount returns 0.
     */
    public MatchplayStoryLeaderAdapter(List<ScorecardTableItem> scorecardTableItems, Context context, Leaderboard matchplayLeader) {
        this.matchplayLeader = matchplayLeader;
        this.scorecardType = ScorecardType.MATCHPLAY.getValue();

        //remove the last item from the list
        this.mContext = context;
        if (scorecardTableItems.size() > 0) {
            scorecardTableItems.remove(scorecardTableItems.size() - 1);
            this.mScorecardTableItems = scorecardTableItems;
        }
    }

    @Override
    public TableColumnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, since RecyclerView adds the row itself; every
        // column type uses this same layout.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_summary_team_adapter, parent, false);

        return new TableColumnViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TableColumnViewHolder holder, int position) {

        if (mScorecardTableItems.size() > 0) {

            ScorecardTableItem item = mScorecardTableItems.get(position);
            // Width is applied before the type-specific setup, so every column is sized first, and
            // only the title column gets the wider share.
            adjustItemWidthToMatchParent((item.getItemType() == ScorecardTableItem.ScorecardItemType.TITLE), holder);

            ScorecardTableItem.ScorecardItemType type = item.getItemType();

            switch (type) {
                case TITLE:
                    initTitleColumn(holder, item);
                    break;
                case VALUES:
                    initValuesColumn(holder, item, position);
                    break;
                // IN, OUT and TOTAL share one initializer, which picks the header text from the
                // item type itself.
                case IN: {
                    initSumColumn(holder, item, position);
                    break;
                }
                case OUT: {
                    initSumColumn(holder, item, position);
                    break;
                }
                case TOTAL: {
                    initSumColumn(holder, item, position);
                    break;
                }
                // Any other type leaves the recycled views as they were last bound.
                default:
                    break;
            }
        }
    }

    //width of each column
    private void adjustItemWidthToMatchParent(boolean isScoreTitle, TableColumnViewHolder rowHolder) {
        //convert dp to pixel

        //dp value
        float dpValue = 0;
        //int pixel
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, mContext.getResources().getDisplayMetrics());

        //========================================================

        //get the width of the screen
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Screen width in pixels comes from the default display. With dpValue fixed at 0, px is 0,
        // so the whole width is shared out.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        int deviceWidth = displayMetrics.widthPixels;

        // Story view trims 12 pixels, not dp, from the width before it is divided.
        if (mIsStoryView){
            deviceWidth -=12;
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, //width
                ViewGroup.LayoutParams.WRAP_CONTENT); //height

        //========================================================

        //scorecard item count
        int itemCount = mScorecardTableItems.size();

        if (itemCount > 0) {
            if (isScoreTitle) {
                int padding = px;
                // The title column gets 1.15 times the share used for other columns. Example: a
                // width of 1080 and 10 items give 1080 / 9 = 120, times 1.15 = 138 px for the
                // title, and 1080 / 10 = 108 px for each other column. Math.max keeps the divisor
                // at least 1 when there is only one item.
                int mainResult = (deviceWidth - padding) / Math.max(itemCount - 1, 1);
                double bleaderSpace1 = mainResult * 1.15;
                params.width = (int) bleaderSpace1;
            } else {
                params.width = (deviceWidth - px) / itemCount;
            }
        }

        // The params keep wrap-content height, so only the width is fixed on the root.
        rowHolder.mRootLL.setLayoutParams(params);


    }

    /**
     * The title column shows only the holes label, in the layout's own typeface; the score view is
     * hidden.
     */
    private void initTitleColumn(TableColumnViewHolder holder, ScorecardTableItem item) {

        Typeface tf = Typeface.defaultFromStyle(Typeface.BOLD);
        holder.mHoleTV.setVisibility(View.VISIBLE);
        holder.mRootLL.setVisibility(View.VISIBLE);

        holder.mHoleTV.setText(mContext.getText(R.string.holesS));
        holder.mScoreTV.setVisibility(View.GONE);

    }

    private void initValuesColumn(TableColumnViewHolder holder, ScorecardTableItem item, int position) {

        if (item.getHole() != null) {
            holder.mHoleTV.setText((item.getHole()).toString());
            holder.mHoleTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        ArrayList<Profile> teamScoreSumList = item.getmProfileList();
        ArrayList<Integer> teamScoreSumListStable = item.getmTeamSumPoints();
        ArrayList<Profile> bestPlayer = item.getBestPlayerMatchPlay();
        boolean allpis = false;
        ArrayList<Integer> teamsStrokePlayPoints = item.getmTeamScoreSumListStroke();
        ArrayList<Boolean> teamsAreAllPickedUp = item.getmTeamspickUp();
        // The background is cleared first because holders are recycled; without this, a circle
        // from an earlier hole could stay on this one.
        holder.mScoreTV.setBackground(null);

        // With no score and no team points the cell is blank, and a black circle is drawn only
        // once the leaderboard reports that the match is finished.
        if (item.getScore() == null && (teamScoreSumListStable == null || teamScoreSumListStable.size() <= 0)) {
            holder.mScoreTV.setText("");
            //===========if circle ========
            if (matchplayLeader!=null&&(matchplayLeader.getFinished()||matchplayLeader.getFinished())){
                // mutate gives this cell its own drawable state, so tinting it does not recolor
                // other users of the same circle resource.
                Drawable  imageVieww= ContextCompat.getDrawable(mContext,R.drawable.orange_circle).mutate();
                imageVieww.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.SRC_IN));
                holder.mScoreTV.setBackground(imageVieww);
            }
        } else if (teamScoreSumListStable != null) {
            holder.mScoreTV.setVisibility(View.VISIBLE);
            holder.mHoleTV.setVisibility(View.VISIBLE);
            int maxValue = teamScoreSumListStable.isEmpty() ? 0 : teamScoreSumListStable.get(0);
            // Runs once for each team entry and sets the background inside the loop, so the last
            // pass that meets a condition decides the circle color.
            for (int i = 0; i < teamScoreSumListStable.size(); i++) {
                try {
                    if (maxValue < teamScoreSumListStable.get(i)) {
                        maxValue = teamScoreSumListStable.get(i);
                    }
                    String ss = String.valueOf(maxValue);
                    if (!ss.equalsIgnoreCase(null)) {
                        if (ss.equalsIgnoreCase("null")) {
                        }
                    }
                    holder.mScoreTV.setText("");

                    //if picked up
                    allpis = false;
                    // allpis becomes true only if every flag in the list is true, and the first
                    // false ends the scan; a null or empty list leaves it false.
                    if (teamsAreAllPickedUp != null && teamsAreAllPickedUp.size() > 0) {
                        Iterator<Boolean> it4 = teamsAreAllPickedUp.iterator();
                        try {
                            while (it4.hasNext()) {
                                boolean statr = it4.next();
                                if (!statr) {
                                    allpis = statr;
                                    break;
                                }
                                allpis = true;
                            }
                        } catch (Exception ignore) {
                            allpis = false;
                        }
                    }
                    Drawable imageView= ContextCompat.getDrawable(mContext,R.drawable.orange_circle).mutate();
                    if (allpis){ //black if all picked up
                        imageView.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.SRC_IN));
                        holder.mScoreTV.setBackground(imageView);
                    }else {
                        imageView.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext,R.color.leader_row_bg1), PorterDuff.Mode.SRC_IN));
                        // The side colors depend on the index. RIGHT_TEAM_UP colors blue only at
                        // index 0, and LEFT_TEAM_UP colors red only at index 1, so with a single
                        // entry LEFT_TEAM_UP sets no circle. TEAM_AS colors at any index, and any
                        // other status leaves the background cleared.
                        if (item.getStatusUpOrAsPoint().intValue() == MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue()&&i==0){
                            imageView.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext,R.color.matchplay_blue_col), PorterDuff.Mode.SRC_IN));
                            holder.mScoreTV.setBackground(imageView);
                        }else if (item.getStatusUpOrAsPoint().intValue() == MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue()&&i==1){
                            imageView.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext,R.color.matchplay_red_col), PorterDuff.Mode.SRC_IN));
                            holder.mScoreTV.setBackground(imageView);
                        }else if (item.getStatusUpOrAsPoint().intValue() ==  MatchPlayUpAsEnum.TEAM_AS.getValue()){
                            imageView.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext,R.color.match_as_col), PorterDuff.Mode.SRC_IN));
                            holder.mScoreTV.setBackground(imageView);
                        }
                    }
                } catch (Exception e) {
                }
            }

        } else {
            // Both views are hidden here, but the score view is made visible again just below.
            holder.mScoreTV.setVisibility(View.GONE);
            holder.mHoleTV.setVisibility(View.GONE);
        }
        // Whatever branch ran, the score view ends visible; in this last branch it keeps whatever
        // text it already had.
        holder.mScoreTV.setVisibility(View.VISIBLE);

    }

    /* Row inits:: Start */
    private void initSumColumn(TableColumnViewHolder holder, ScorecardTableItem item, int position) {

        // The hole label is hidden even though its text is still set, and the score view is hidden
        // at the end, so sum columns show neither label nor score.
        holder.mHoleTV.setVisibility(View.GONE);

        switch (item.getItemType()) {
            case IN:
                holder.mHoleTV.setText(mContext.getString(R.string.sc_cell_header_in));
                break;
            case OUT:
                holder.mHoleTV.setText(mContext.getString(R.string.sc_cell_header_out));
                break;
            case TOTAL:
                holder.mHoleTV.setText(mContext.getString(R.string.sc_cell_header_total));
                break;
        }
        holder.mHoleTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // Every path below sets empty text. The nested checks also need getmTeamScoreSumList, and
        // getSumStatusBof on the stroke-play path, to be non-null.
        if (item.getScore() != null) {
            if (item.getmTeamScoreSumList().size() > 0) {
                if (scorecardType.equals(ScorecardType.STROKEPLAY.getValue())) {

                    if (item.getSumStatusBof().toString().equals("0")) {
                        holder.mScoreTV.setText("");
                    } else if (item.getSumStatusBof().equals(Constants.STROKEPLAY_PICKUP_VALUE)) { //PU
                        holder.mScoreTV.setText("");
                    } else if (item.getSumStatusBof() > 0) {
                        holder.mScoreTV.setText("");
                    } else {
                        holder.mScoreTV.setText("");
                    }
                } else {
                    holder.mScoreTV.setText("");
                }
            }
        }
        holder.mScoreTV.setVisibility(View.GONE);
    }


    /**
     * The text drops to 8 sp only when the size equals 100, and a null size would throw on
     * unboxing. After that, the score view is hidden when the item is not marked as entered and
     * has team scores; any exception in that check is ignored and leaves visibility unchanged.
     */
    private void makeSmaller(Integer scoreCardSize, TextView mScoreTV, ScorecardTableItem item) {

        if (scoreCardSize == 100) {
            mScoreTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        }

        try {
            if (item != null && (!item.getmEnterStatus())) {
                if (item.getmTeamscore()!= null&&(item.getmTeamscore()).size() > 0) {
                    mScoreTV.setVisibility(View.GONE);
                }
            }
        } catch (Exception ignored) {

        }

    }

    /**
     * Codes 1 to 4 pick a red left, right, up or down arrow, and 0 picks a green dot; any other
     * code keeps the current image and tint. The same entered-status rule as in makeSmaller may
     * then hide the icon.
     */
    private void setDirectionItem(int integer, ImageView imageView, ScorecardTableItem item) {
        switch (integer) {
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
            case 0:
                imageView.setImageResource(R.drawable.ic_dot_center);
                imageView.setColorFilter(mContext.getResources().getColor(R.color.green), PorterDuff.Mode.SRC_ATOP);
                break;
        }

        try {
            if (item != null && (!item.getmEnterStatus())) {
                if (item.getmTeamscore()!= null&&(item.getmTeamscore()).size() > 0) {
                    imageView.setVisibility(View.GONE);
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * True shows a green check and false a red cancel icon; the icon is then hidden under the same
     * rule as in makeSmaller.
     */
    private void setBooleanItem(boolean bool, ImageView imageView, ScorecardTableItem item) {
        if (bool) {
            imageView.setImageResource(R.drawable.ic_done_black);
            imageView.setColorFilter(mContext.getResources().getColor(R.color.green), PorterDuff.Mode.SRC_ATOP);
        } else {
            imageView.setImageResource(R.drawable.ic_cancel_black);
            imageView.setColorFilter(mContext.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
        }
        try {
            if (item != null && (!item.getmEnterStatus())) {
                if (item.getmTeamscore()!= null&&(item.getmTeamscore()).size() > 0) {
                    imageView.setVisibility(View.GONE);
                }
            }
        } catch (Exception ignored) {

        }
    }

    private ScorecardTableItem.ScorecardItemBackground getScoreBackground(ScorecardTableItem
                                                                                  item, int score) {
        // diff is par minus score, and a missing par counts as 0. Examples: par 4 and score 2 give
        // 2, EAGLE; par 5 and score 2 give 3, ALBERT; par 4 and score 6 give -2, SCORE_BLACK. A
        // picked-up hole is SCORE_BLACK at any score, while diff 0 or diff 4 and above give null.
        int parValue = (item.getPar() != null) ? item.getPar() : 0;
        int diff = parValue - score;

        if (diff == 2 && !item.getPickUp()) { //eagle
            return ScorecardTableItem.ScorecardItemBackground.EAGLE;
        } else if (diff == 3 && !item.getPickUp()) { //albert
            return ScorecardTableItem.ScorecardItemBackground.ALBERT;
        } else if (diff == 1 && !item.getPickUp()) { //bird
            return ScorecardTableItem.ScorecardItemBackground.BIRDIE;
        } else if (diff == -1 && !item.getPickUp()) { //bogey
            return ScorecardTableItem.ScorecardItemBackground.BOGEY;
        } else if (diff <= -1 && !item.getPickUp()) {
            return ScorecardTableItem.ScorecardItemBackground.SCORE_BLACK;
        } else if (item.getPickUp()) {
            return ScorecardTableItem.ScorecardItemBackground.SCORE_BLACK;
        } else {
            return null;
        }
    }

    public void setInitStatusValue(int test) {
        mInitStatusValue = test;
    }

    @Override
    public int getItemCount() {
        // Both branches return the list size.
        return ((mScorecardTableItems.size() == 0) ? 0 : mScorecardTableItems.size());
    }

    //clear adapter
    public void clearAdapter() {
        // The list is cleared in place, so the list the caller passed in is emptied as well.
        this.mScorecardTableItems.clear();
        notifyDataSetChanged();
    }

    //whether the given id belongs to a participant that is its own owner
    private boolean getPickedstat(String id) {
        // allPlayersM has to be set before this is called. A null id returns false, and ids are
        // compared ignoring case.
        for (Participant cell : allPlayersM
                ) {
            if (id != null && id.equalsIgnoreCase(cell.getOwnerId()) && id.equalsIgnoreCase(cell.getId())) {
                if (cell.getId().equalsIgnoreCase(cell.getOwnerId()))
                    return true;
            }
        }
        return false;
    }


    /**
     * Unlike the constructor, this keeps the list whole without dropping its last item, and it
     * holds the caller's list by reference; the new ArrayList is replaced at once.
     */
    public void setmScorecardTableItems(List<ScorecardTableItem> scorecardTableItems) {
        mScorecardTableItems = new ArrayList<>();
        this.mScorecardTableItems = scorecardTableItems;
        notifyDataSetChanged();
    }

    private void setUnusedRowsGone(TableColumnViewHolder rowHolder) {
    }


    //=============================================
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
            // ButterKnife.bind fills the annotated fields through the matching view binding class,
            // so each bound id has to exist in the inflated layout.
            ButterKnife.bind(this, itemView);
        }
    }


}
