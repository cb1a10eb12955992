/*
 * Shows one round's scorecard as a row of columns, one per ScorecardTableItem. Hole columns show
 * the hole number and a score circled by how far it is from par. IN, OUT and TOTAL columns show a
 * label and a sum, and the TITLE column is hidden. The constructor trims and prepares the given
 * list and reads a current hole from the leaderboard map. Each bind first sets the column's width
 * from the screen width and the item count, then fills the column by item type.
 */
package com.pelvovik.golfHubber.ui.main.profile.round_summary.adapter;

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
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RoundSummaryAdapter extends RecyclerView.Adapter<RoundSummaryAdapter.TableColumnViewHolder> {
    public static final String TAG = "RoundSummaryAdapter";
    private final Integer scorecardType;
    /**
     * Being static, this value is shared by all adapter instances. Each construction with more
     * than two items overwrites it.
     */
    private static String scorcardUserId;
    private int mInitStatusValue = 0;
    ArrayList<Participant> allPlayersM;

    int currentHole;
    private boolean isProAm = false;

    private List<ScorecardTableItem> mScorecardTableItems;
    protected Context mContext;
    private boolean forShare;
    private boolean shouldHideRows;
    boolean mIsStoryView;


    /**
     * groupAndHoleAll must be non-null, since its key sets are walked. The item list is kept by
     * reference, not copied, so the changes made here land in the caller's list.
     */
    public RoundSummaryAdapter(final List<ScorecardTableItem> inScorecardTableItems, final Context inContext,
                               final boolean inForShare, Integer scorecardType, boolean isProAm, Boolean enterStatus, Map<String, Map<String, Leaderboard>> groupAndHoleAll,
                               ArrayList<Participant> allPlayersM, boolean mIsStoryView) {
        if (inScorecardTableItems != null) {
            try {
                if (inScorecardTableItems.size() > 2) {
                    // Index 1 is read before the first item is removed below, so this is the item
                    // that ends up at position 0. Any exception from the getter is swallowed.
                    scorcardUserId = inScorecardTableItems.get(1).getScorcardUserId();
                }
            } catch (Exception e) {

            }
        }
        this.mIsStoryView = mIsStoryView;
        this.allPlayersM = allPlayersM;

        if (inScorecardTableItems.size() > 0) {

            // The removal happens on the caller's own list, and the adapter then keeps that list.
            // For example, 21 items passed in give 20 columns.
            inScorecardTableItems.remove(0);
        }
        // currentHole ends as the hole number of whichever group and user the map visits last, so
        // the result depends on the map's iteration order. A null Leaderboard entry for that user
        // sets it to 0.
        for (String groupId : groupAndHoleAll.keySet()) {
            for (String userid : groupAndHoleAll.get(groupId).keySet()) {
                try {
                    currentHole = groupAndHoleAll.get(groupId).get(userid).getHoleNumber();
                } catch (NullPointerException n) {
                    currentHole = 0;
                }

            }

        }
        mScorecardTableItems = inScorecardTableItems;
        // A null enterStatus leaves each item's own status untouched.
        if (enterStatus != null) {
            for (int i = 0; i < mScorecardTableItems.size(); i++) {
                mScorecardTableItems.get(i).setmEnterStatus(enterStatus);
            }
        }

        mContext = inContext;
        forShare = inForShare;
        this.shouldHideRows = shouldHideRows;
        this.scorecardType = scorecardType;
        this.isProAm = isProAm;
    }

    @NonNull
    @Override
    public TableColumnViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view;

                // Every item type uses this one layout, and the view type argument is not read.
                view =LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_summary_adapter_bg_color, viewGroup, false);



        return new TableColumnViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TableColumnViewHolder holder, int position) {
        final ScorecardTableItem scorecardTableItem = mScorecardTableItems.get(position);

        final ScorecardTableItem.ScorecardItemType type = scorecardTableItem.getItemType();
        // The width is set again on every bind because a holder can be recycled from a column of
        // another type.
        adjustItemWidthToMatchParent(type == ScorecardTableItem.ScorecardItemType.TITLE, holder);
        // These are made visible again because initTitleColumn hides them, and a recycled holder
        // may have last shown the title.
        holder.mRootLL.setVisibility(View.VISIBLE);
        holder.mHoleTV.setVisibility(View.VISIBLE);

        switch (scorecardTableItem.getItemType()) {
            case TITLE: {
                initTitleColumn(holder, scorecardTableItem);
                break;
            }
            case VALUES: {
                initValuesColumn(holder, scorecardTableItem, position);
                break;
            }
            case IN:
            case OUT:
            case TOTAL: {
                initSumColumn(holder, scorecardTableItem, position);
                break;
            }
        }

    }

    private void adjustItemWidthToMatchParent(final boolean isTitleCol, final TableColumnViewHolder holder) {
        // Zero dp converts to 0 px at any density, so px starts at 0 and the subtractions below
        // take nothing off.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, mContext.getResources().getDisplayMetrics());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // The 12 is taken off in raw pixels, not dp.
        if (mIsStoryView) {
            width = displayMetrics.widthPixels - 12;
        }
        int defaultWidth = width;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isTitleCol) {
            // The division runs before the doubling, so both results truncate. With a width of
            // 1080 and 21 items, the title column gets 1080/22*2 = 49*2 = 98 and every other
            // column gets 1080/21 = 51. The item count is never zero here, because
            // onBindViewHolder is only called when there are items.
            px = (defaultWidth - px) / (mScorecardTableItems.size() + 1) * 2;
        } else {
            px = (defaultWidth - px) / mScorecardTableItems.size();
        }
        params.width = px;
        holder.mRootLL.setLayoutParams(params);
    }

    private void initTitleColumn(@NonNull TableColumnViewHolder holder, ScorecardTableItem scorecardTableItem) {
        final Typeface boldFont = Typeface.defaultFromStyle(Typeface.BOLD);
        // Hiding the root lets the title column take no space despite the width it was given.
        holder.mHoleTV.setVisibility(View.GONE);
        holder.mScoreTV.setVisibility(View.GONE);
        holder.mRootLL.setVisibility(View.GONE);
    }

    private void initValuesColumn(@NonNull TableColumnViewHolder holder, ScorecardTableItem scorecardTableItem, int position) {
        // The background is cleared first so that a recycled holder does not keep the last hole's
        // circle when the score is null or no background applies.
        holder.mScoreTV.setBackground(null);
        if (scorecardTableItem.getHole() != null) {
            holder.mHoleTV.setText(scorecardTableItem.getHole().toString());
            holder.mHoleTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        if (scorecardTableItem.getScore() != null) {

            boolean pickUpBool = false;
            if (scorecardTableItem.getPickUp() != null) {
                pickUpBool = scorecardTableItem.getPickUp();
            }
            Boolean getPickedstat = getPickedstat(scorecardTableItem.getScorcardUserId());

            // A picked-up hole shows the nrS string in stroke play and "/" in any other scorecard
            // type. scorecardType must be non-null for this check.
            if (scorecardTableItem.getPickUp() != null && scorecardTableItem.getPickUp()) {
                if (scorecardType.equals(ScorecardType.STROKEPLAY.getValue())) {
                    holder.mScoreTV.setText(mContext.getString(R.string.nrS));
                } else {
                    holder.mScoreTV.setText("/");
                }

            } else {
                holder.mScoreTV.setText(scorecardTableItem.getScore().toString());
            }

            // EAGLE gets a yellow circle, ALBERT an orange one and BIRDIE a red one. BOGEY gets
            // the orange circle tinted bogeyCol, and SCORE_BLACK gets it tinted black.
            final ScorecardTableItem.ScorecardItemBackground background = getScoreBackground(scorecardTableItem);
            if (background != null) {
                if (background.equals(ScorecardTableItem.ScorecardItemBackground.EAGLE)) {
                    holder.mScoreTV.setBackground(mContext.getResources().getDrawable(R.drawable.yellow_circle));
                } else if (background.equals(ScorecardTableItem.ScorecardItemBackground.ALBERT)) {
                    holder.mScoreTV.setBackground(mContext.getResources().getDrawable(R.drawable.orange_circle));
                } else if (background.equals(ScorecardTableItem.ScorecardItemBackground.BIRDIE)) {
                    holder.mScoreTV.setBackground(mContext.getResources().getDrawable(R.drawable.red_circle));
                } else if (background.equals(ScorecardTableItem.ScorecardItemBackground.BOGEY)) {
                    // mutate() gives this drawable its own state, so the tint does not spread to
                    // other orange_circle drawables, such as the untinted ALBERT circles.
                    final Drawable circle = ContextCompat.getDrawable(mContext, R.drawable.orange_circle).mutate();
                    circle.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.bogeyCol), PorterDuff.Mode.SRC_IN));
                    holder.mScoreTV.setBackground(circle);
                } else {
                    final Drawable circle = ContextCompat.getDrawable(mContext, R.drawable.orange_circle).mutate();
                    circle.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.black), PorterDuff.Mode.SRC_IN));
                    holder.mScoreTV.setBackground(circle);
                }
            }
        } else {
            // With no score the text is emptied, and the background was already cleared above.
            holder.mScoreTV.setText("");
        }
        holder.mScoreTV.setVisibility(View.VISIBLE);
    }

    private void initSumColumn(@NonNull TableColumnViewHolder holder, ScorecardTableItem scorecardTableItem, int position) {
        switch (scorecardTableItem.getItemType()) {
            case IN: {
                holder.mHoleTV.setText(mContext.getString(R.string.sc_cell_header_in));

                break;
            }
            case OUT: {
                holder.mHoleTV.setText(mContext.getString(R.string.sc_cell_header_out));
                break;
            }
            case TOTAL: {
                holder.mHoleTV.setText(mContext.getString(R.string.sc_cell_header_total));
                break;
            }
        }
        // The sum columns set the bold typeface whatever their type, so recycling from a hole
        // column does not change their style.
        holder.mHoleTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        if (scorecardTableItem.getScore() != null) {
            // A sum equal to Constants.STROKEPLAY_PICKUP_VALUE shows the nrS string instead of the
            // number, as a picked-up stroke-play hole does.
            if (scorecardTableItem.getScore() == Constants.STROKEPLAY_PICKUP_VALUE) {
                holder.mScoreTV.setText(mContext.getString(R.string.nrS));
            } else {

                holder.mScoreTV.setText(scorecardTableItem.getScore().toString());
            }
        }
        holder.mScoreTV.setVisibility(View.VISIBLE);
    }

    /**
     * A textSize of exactly 100 sets the text to 8sp, and any other value leaves the size as it
     * is. The view is then hidden when the item's enter status is false and it has at least one
     * team score. Any exception in that check is swallowed, and the view stays as it was.
     */
    private void makeSmaller(final Integer textSize, TextView item, ScorecardTableItem scorecardTableItem) {
        if (textSize == 100) {
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        }


        try {

            if (scorecardTableItem != null) {
                if (!scorecardTableItem.getmEnterStatus()) {
                    if (scorecardTableItem.getmTeamscore() != null && scorecardTableItem.getmTeamscore().size() > 0) {
                        item.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Codes 0 to 4 choose the icon: 0 is a green centre dot, and 1 to 4 are red arrows pointing
     * left, right, up and down. Any other value leaves the image unchanged. The same enter-status
     * and team-score rule as in makeSmaller then decides whether to hide the view.
     */
    private void setDirectionItem(final int value, ImageView imageView, ScorecardTableItem scorecardTableItem) {
        switch (value) {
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
                    if (scorecardTableItem.getmTeamscore() != null && scorecardTableItem.getmTeamscore().size() > 0) {
                        imageView.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
        }


    }

    /**
     * True shows a green check and false a red cancel icon. It then uses the same hiding rule as
     * makeSmaller.
     */
    private void setBooleanItem(final boolean value, ImageView imageView, ScorecardTableItem scorecardTableItem) {
        if (value) {
            imageView.setImageResource(R.drawable.ic_done_black);
            imageView.setColorFilter(mContext.getResources().getColor(R.color.green), PorterDuff.Mode.SRC_ATOP);
        } else {
            imageView.setImageResource(R.drawable.ic_cancel_black);
            imageView.setColorFilter(mContext.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
        }

        try {

            if (scorecardTableItem != null) {
                if (!scorecardTableItem.getmEnterStatus()) {
                    if (scorecardTableItem.getmTeamscore() != null && scorecardTableItem.getmTeamscore().size() > 0) {
                        imageView.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * numStrokes is par minus score. For example, par 4 and score 2 give 2, which is EAGLE. A
     * missing par counts as 0, which makes any positive score land in the black range. A null
     * getPickUp() counts as not picked up.
     */
    private ScorecardTableItem.ScorecardItemBackground getScoreBackground(final ScorecardTableItem scorecardTableItem) {
        final int par = scorecardTableItem.getPar() != null ? scorecardTableItem.getPar() : 0;
        final int score = scorecardTableItem.getScore() != null ? scorecardTableItem.getScore() : 0;
        final int numStrokes = par - score;
        final boolean pickUp = Boolean.TRUE.equals(scorecardTableItem.getPickUp());
        // Checks run in order and each returns, so the ranges do not overlap. Exactly 2 under par
        // is EAGLE, 3 or more under is ALBERT, and 1 under is BIRDIE.
        if (numStrokes == 2 && !pickUp) {
            return ScorecardTableItem.ScorecardItemBackground.EAGLE;
        }
        if (numStrokes >= 3 && !pickUp) {
            return ScorecardTableItem.ScorecardItemBackground.ALBERT;
        }

        if (numStrokes == 1 && !pickUp) {
            return ScorecardTableItem.ScorecardItemBackground.BIRDIE;
        }
        if (numStrokes == -1 && !pickUp) {
            return ScorecardTableItem.ScorecardItemBackground.BOGEY;
        }
        // After the -1 case, this only catches 2 or more over par. For example, par 4 and score 7
        // give -3, which is SCORE_BLACK. A score equal to par gives 0 and falls through.
        if (numStrokes <= -1 && !pickUp) {
            return ScorecardTableItem.ScorecardItemBackground.SCORE_BLACK;

        }


        // A picked-up hole gets a black circle only outside stroke play. In stroke play it returns
        // null, and the cell keeps no background.
        if (pickUp && !scorecardType.equals(ScorecardType.STROKEPLAY.getValue())) {
            return ScorecardTableItem.ScorecardItemBackground.SCORE_BLACK;
        }
        return null;
    }

    public void setInitStatusValue(final int initStatusValue) {
        mInitStatusValue = initStatusValue;

    }

    @Override
    public int getItemCount() {
        // This counts the items left after the constructor removed the first one.
        return mScorecardTableItems.size();
    }

    /**
     * The list is used as given. Unlike in the constructor, its first item is not dropped and no
     * enter status is set on it. notifyDataSetChanged rebinds every column, and that also works
     * out the widths again from the new size.
     */
    public void setmScorecardTableItems(final List<ScorecardTableItem> mScorecardTableItems) {
        this.mScorecardTableItems = new ArrayList<>();
        this.mScorecardTableItems = mScorecardTableItems;
        notifyDataSetChanged();
    }


    class TableColumnViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_root)
        LinearLayout mRootLL;

        @BindView(R.id.tv_hole)
        TextView mHoleTV;

        @BindView(R.id.fragScoreSummary)
        FrameLayout fragScoreSummary;

        @BindView(R.id.tv_score)
        TextView mScoreTV;

        public TableColumnViewHolder(@NonNull View view) {
            super(view);
            // Fills the annotated fields through the generated binding class, which throws if any
            // of the four ids is missing from the view.
            ButterKnife.bind(this, view);

        }

    }

    /**
     * This is true only for a participant whose owner id and id both match userid, ignoring case.
     * For example, userid "a" with id "A" and owner "a" gives true. A null userid gives false, and
     * allPlayersM must be non-null.
     */
    private boolean getPickedstat(String userid) {
        boolean picked = false;
        for (Participant p : allPlayersM) {

            if (userid != null && userid.equalsIgnoreCase(p.getOwnerId())) {
                if (userid.equalsIgnoreCase(p.getId()) && p.getId().equalsIgnoreCase(p.getOwnerId())) {

                    picked = true;
                    break;
                }
            }
        }
        return picked;
    }

    private void setUnusedRowsGone(TableColumnViewHolder holder) {

    }
}
