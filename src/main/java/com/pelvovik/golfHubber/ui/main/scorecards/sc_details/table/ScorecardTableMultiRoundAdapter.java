/*
 * Displays a multi-round scorecard as a horizontal RecyclerView of columns, one per
 * ScorecardTableItem: a TITLE column of row labels, a VALUES column per hole, and IN, OUT and
 * TOTAL sum columns. The constructor reads the host ScorecardActivity's tournament leaderboard,
 * may overwrite each item's enter-status flag, and stores display options. onBindViewHolder sizes
 * each column from the screen width and then dispatches on item type to fill texts, score circles
 * and stat icons. Each init method ends with the same visibility rule: with entering off, putts
 * and every stat row are hidden. With entering on, hole columns show putts text and stat icons,
 * while title and sum columns show text only.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table;

import android.content.Context;
import android.graphics.Color;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.List;
import java.util.Map;

public class ScorecardTableMultiRoundAdapter extends RecyclerView.Adapter<ScorecardTableMultiRoundAdapter.TableColumnViewHolder> {

    public static final String TAG = "ScorecardTableMultiRoundAdapter";
    /**
     * Static, so it is shared by every instance. Each constructor call with a non-null context
     * overwrites it from the "user_id" preference, and any exception keeps the earlier value.
     */
    private static String mUserId = "";
    /**
     * Static. It is set from the item at index 1 only when the list has more than two items;
     * otherwise it keeps whatever an earlier instance stored.
     */
    private static String scorcardUserId;
    private Integer selectedTab;
    private int mInitStatusValue = 0;
    private boolean isProAm = false;
    private ScorecardActivity mScorecardActivity;
    /**
     * Hole number of the last leaderboard entry visited in the constructor, or 0 when there is no
     * leaderboard.
     */
    int currentHole;

    /**
     * One table column. Its rows run top to bottom: hole, tees, par, stroke index, score, status,
     * putts, fairways, GIR, sand save and up-down, most with an underline view. The four stat rows
     * have both a text view and an icon, so the same holder can show percentages in a sum column
     * or icons in a hole column.
     */
    class TableColumnViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_root)
        LinearLayout mRootLL;

        @BindView(R.id.tv_hole)
        TextView mHoleTV;
        @BindView(R.id.v_hole_underline)
        View mHoleUnderlineV;

        @BindView(R.id.tv_tees)
        TextView mTeesTV;
        @BindView(R.id.v_tees_underline)
        View mTeesUnderlineV;

        @BindView(R.id.tv_par)
        TextView mParTV;
        @BindView(R.id.v_par_underline)
        View mParUnderlineV;

        @BindView(R.id.tv_strokeindex)
        TextView mStrokeIndexTV;
        @BindView(R.id.v_strokeindex_underline)
        View mStrokeIndexUnderlineV;


        @BindView(R.id.relativeTvScore)
        RelativeLayout relativeTvScore;
        @BindView(R.id.tv_score)
        TextView mScoreTV;
        @BindView(R.id.v_score_underline)
        View mScoreUnderlineV;

        @BindView(R.id.tv_status)
        TextView mStatusTV;
        @BindView(R.id.v_status_underline)
        View mStatusUnderlineV;

        @BindView(R.id.tv_putts)
        TextView mPuttsTV;
        @BindView(R.id.fairwayFl)
        FrameLayout fairwayFl;
        @BindView(R.id.girFl)
        FrameLayout girFl;
        @BindView(R.id.sandSaveFl)
        FrameLayout sandSaveFl;
        @BindView(R.id.upDownFl)
        FrameLayout upDownFl;
        @BindView(R.id.scoreFl)
        FrameLayout scoreFl;
        @BindView(R.id.v_putts_underline)
        View mPuttsUnderlineV;

        @BindView(R.id.tv_fairways)
        TextView mFairwaysTV;
        @BindView(R.id.iv_fairways)
        ImageView mFairwaysIV;
        @BindView(R.id.v_fairways_underline)
        View mFairwaysUnderlineV;

        @BindView(R.id.tv_gir)
        TextView mGirTV;
        @BindView(R.id.iv_gir)
        ImageView mGirIV;
        @BindView(R.id.v_gir_underline)
        View mGirUnderlineV;

        @BindView(R.id.tv_sandsave)
        TextView mSandSaveTV;
        @BindView(R.id.iv_sandsave)
        ImageView mSandSaveIV;
        @BindView(R.id.v_sandsave_underline)
        View mSandSaveUnderlineV;

        @BindView(R.id.tv_updown)
        TextView mUpDownTV;
        @BindView(R.id.iv_updown)
        ImageView mUpDownIV;

        /**
         * ButterKnife.bind fills the annotated fields from itemView and throws if a required id is
         * missing, so the fields are usable only after this line.
         */
        public TableColumnViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    protected Context mContext;
    /**
     * The same list object the caller passed, not a copy; the constructor may change every item's
     * enter status in it.
     */
    private List<ScorecardTableItem> mScorecardTableItems;
    private ScorecardTableItem.ScorecardItemBackground mTeeBackground;
    /**
     * When true, column widths are computed from a fixed 2200 px instead of the device screen
     * width.
     */
    private boolean forShare;
    private boolean shouldHideRows;

    /**
     * Compared against ScorecardType values with equals, so it must be non-null whenever a title,
     * hole or sum column is bound.
     */
    private final Integer scorecardType;

    public ScorecardTableMultiRoundAdapter(List<ScorecardTableItem> itemsList, Context context,
                                           ScorecardTableItem.ScorecardItemBackground backColor, boolean forShare,
                                           boolean shouldHideRows, Integer scorecardType, boolean isProAm,
                                           ScorecardActivity mScorecardActivity, Boolean enterStatus) {
        // scorcardUserId comes from index 1 only when the list holds at least three items. Any
        // exception from the getter is swallowed and leaves the previous static value.
        if (itemsList != null) try {
            if (itemsList != null && itemsList.size() > 2) {
                scorcardUserId = itemsList.get(1).getScorcardUserId();
            }
        } catch (Exception e) {


        }
        try {
            this.mScorecardActivity = mScorecardActivity;
        } catch (Exception e) {


        }
        // mScorecardActivity and its tournament scorecard must be non-null, since both are
        // dereferenced here outside any try.
        mScorecardActivity.getStartHole();
        Map<String, Map<String, Leaderboard>> leaderboard = mScorecardActivity.getTournamentScorecard().getLeaderboard();
        if (leaderboard != null) {
            // currentHole ends as the hole number of the last entry visited, so it depends on the
            // maps' iteration order. A NullPointerException from the hole lookup sets it to 0 for
            // that step.
            for (String round : leaderboard.keySet()) {
                for (String hole : leaderboard.get(round).keySet()) {
                    try {
                        currentHole = leaderboard.get(round).get(hole).getHoleNumber();
                    } catch (NullPointerException e) {

                        currentHole = 0;
                    }
                }
            }
        }
        mScorecardTableItems = itemsList;

        // A non-null enterStatus overwrites the flag on every item, and the visibility rules in
        // each init method read that flag; null keeps each item's own value. This loop needs a
        // non-null list.
        if (enterStatus != null) {
            for (int ind = 0; ind < mScorecardTableItems.size(); ind++) {
                mScorecardTableItems.get(ind).setmEnterStatus(enterStatus);
            }
        }


        mContext = context;
        mTeeBackground = backColor;
        this.forShare = forShare;
        this.shouldHideRows = shouldHideRows;
        this.scorecardType = scorecardType;
        this.isProAm = isProAm;

        // Any exception from the preference read is swallowed, leaving mUserId as it was.
        if (context != null) try {
            mUserId = SharedPreferencesUtils.getStringFromPreferences(
                    context, "user_id");

        } catch (Exception e) {
        }
    }

    @Override
    public TableColumnViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_table_scorecard_column_multi_round, parent, false);
        return new TableColumnViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TableColumnViewHolder tableColumnViewHolder, int position) {
        // Width is set on every bind before the content, because a recycled holder may last have
        // been a title column, which is twice as wide.
        ScorecardTableItem item = mScorecardTableItems.get(position);

        if (item.getItemType() == ScorecardTableItem.ScorecardItemType.TITLE) {
            adjustItemWidthToMatchParent(true, tableColumnViewHolder);
        } else {
            adjustItemWidthToMatchParent(false, tableColumnViewHolder);
        }

        // IN, OUT and TOTAL share initSumColumn, which picks its header text from the type itself.
        // Any other type binds no content.
        switch (item.getItemType()) {
            case VALUES:
                initValuesColumn(tableColumnViewHolder, item, position);
                break;
            case IN:
                initSumColumn(tableColumnViewHolder, item, position);
                break;
            case OUT:
                initSumColumn(tableColumnViewHolder, item, position);
                break;
            case TOTAL:
                initSumColumn(tableColumnViewHolder, item, position);
                break;
            case TITLE:
                initTitleColumn(tableColumnViewHolder, item);
                break;
            default:
                break;
        }

    }

    /**
     * Hides the putts row and the fairways, GIR, sand-save and up-down texts and icons, plus the
     * underlines of putts, fairways, GIR and sand save. Score and status rows are left as they
     * are.
     */
    private void setUnusedRowsGone(TableColumnViewHolder holder) {


        holder.mPuttsTV.setVisibility(View.GONE);
        holder.mPuttsUnderlineV.setVisibility(View.GONE);

        holder.mFairwaysUnderlineV.setVisibility(View.GONE);
        holder.mFairwaysIV.setVisibility(View.GONE);
        holder.mFairwaysTV.setVisibility(View.GONE);

        holder.mGirIV.setVisibility(View.GONE);
        holder.mGirUnderlineV.setVisibility(View.GONE);
        holder.mGirTV.setVisibility(View.GONE);

        holder.mSandSaveIV.setVisibility(View.GONE);
        holder.mSandSaveUnderlineV.setVisibility(View.GONE);
        holder.mSandSaveTV.setVisibility(View.GONE);

        holder.mUpDownIV.setVisibility(View.GONE);
        holder.mUpDownTV.setVisibility(View.GONE);
    }

    private void adjustItemWidthToMatchParent(boolean isForTitle, TableColumnViewHolder holder) {
        // applyDimension with 0 dp yields 0 px, so nothing is taken off the width.
        int px16 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, mContext
                .getResources().getDisplayMetrics());

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowmanager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        windowmanager.getDefaultDisplay().getMetrics(displayMetrics);

        int width = displayMetrics.widthPixels;

        LinearLayout.LayoutParams params;
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // A fixed share width makes the column sizes independent of the device screen.
        if (forShare) {
            width = 2200;
        }

        if (isForTitle) {
            // A plain column gets width/(n+1) and the title twice that, so with one TITLE among n
            // items the columns fill about the full width. Example: 1080 px and 10 items give
            // 1080/11 = 98 px per column and 196 px for the title. The division truncates before
            // the doubling.
            params.width = (width - px16) / (mScorecardTableItems.size() + 1) * 2;
        } else {
            params.width = (width - px16) / (mScorecardTableItems.size() + 1);
        }

        // Fresh LayoutParams on each bind replace whatever a recycled holder had; the height stays
        // WRAP_CONTENT.
        holder.mRootLL.setLayoutParams(params);

    }

    private void initTitleColumn(TableColumnViewHolder holder, ScorecardTableItem item) {


        // Every header label is drawn in the default bold typeface.
        Typeface boldTypeface = Typeface.defaultFromStyle(Typeface.BOLD);
        holder.mHoleTV.setText(mContext.getString(R.string.scorecards_header_hole));
        holder.mHoleTV.setTypeface(boldTypeface);
        holder.mTeesTV.setText(mContext.getString(R.string.scorecards_header_tees));
        holder.mTeesTV.setTypeface(boldTypeface);


        holder.mParTV.setText(mContext.getString(R.string.scorecards_header_par));
        holder.mParTV.setTypeface(boldTypeface);
        holder.mStrokeIndexTV.setText(
                mContext.getString(R.string.scorecards_header_strokeindex));
        holder.mStrokeIndexTV.setTypeface(boldTypeface);
        holder.mScoreTV.setText(mContext.getString(R.string.scorecards_header_score));
        holder.mScoreTV.setTypeface(boldTypeface);

        // Stroke play shows the status header whether or not it is pro-am; every other scorecard
        // type shows the points header.
        if (scorecardType.equals(ScorecardType.STROKEPLAY.getValue()) && !isProAm) {

            holder.mStatusTV.setText(mContext.getString(R.string.scorecards_header_status));

        } else if (scorecardType.equals(ScorecardType.STROKEPLAY.getValue()) && isProAm) {

            holder.mStatusTV.setText(mContext.getString(R.string.scorecards_header_status));
        } else {

            holder.mStatusTV.setText(mContext.getString(R.string.scorecards_header_points));
        }

        holder.mStatusTV.setTypeface(boldTypeface);
        holder.mPuttsTV.setText(mContext.getString(R.string.scorecards_header_putts));
        holder.mPuttsTV.setTypeface(boldTypeface);
        holder.mFairwaysTV.setVisibility(View.VISIBLE);
        holder.mFairwaysTV.setText(mContext.getString(R.string.scorecards_header_fairways));
        holder.mFairwaysTV.setTypeface(boldTypeface);
        holder.mGirTV.setVisibility(View.VISIBLE);
        holder.mGirTV.setText(mContext.getString(R.string.scorecards_header_gir));
        holder.mGirTV.setTypeface(boldTypeface);
        holder.mSandSaveTV.setVisibility(View.VISIBLE);
        holder.mSandSaveTV.setText(mContext.getString(R.string.scorecards_header_sandsave));
        holder.mSandSaveTV.setTypeface(boldTypeface);
        holder.mUpDownTV.setVisibility(View.VISIBLE);
        holder.mUpDownTV.setText(mContext.getString(R.string.scorecards_header_updown));
        holder.mUpDownTV.setTypeface(boldTypeface);




        /* Hide stat rows when entering is off and team scores exist */
        if (item != null && !item.getmEnterStatus() && item.getmTeamscore() != null && item.getmTeamscore().size() > 0) {
            // The next block sets all nine of these views again, so the final visibility comes
            // from it.
            holder.mUpDownTV.setVisibility(View.GONE);
            holder.mSandSaveTV.setVisibility(View.GONE);
            holder.mGirTV.setVisibility(View.GONE);
            holder.mFairwaysTV.setVisibility(View.GONE);
            holder.mPuttsTV.setVisibility(View.GONE);
            holder.mUpDownIV.setVisibility(View.GONE);
            holder.mSandSaveIV.setVisibility(View.GONE);
            holder.mGirIV.setVisibility(View.GONE);
            holder.mFairwaysIV.setVisibility(View.GONE);
        } else {
            holder.mUpDownTV.setVisibility(View.VISIBLE);
            holder.mSandSaveTV.setVisibility(View.VISIBLE);
            holder.mGirTV.setVisibility(View.VISIBLE);
            holder.mFairwaysTV.setVisibility(View.VISIBLE);
            holder.mPuttsTV.setVisibility(View.VISIBLE);

            holder.mUpDownIV.setVisibility(View.GONE);
            holder.mSandSaveIV.setVisibility(View.GONE);
            holder.mGirIV.setVisibility(View.GONE);
            holder.mFairwaysIV.setVisibility(View.GONE);
        }

        /* Hide stat rows whenever entering is off */
        if (item != null && ((!item.issIsStrokeplay() && !item.getmEnterStatus()) || (item.issIsStrokeplay() && !item.getmEnterStatus()))) {
            // Both halves of the condition reduce to entering being off, so stroke play and other
            // types behave alike. With entering on, the five header texts show and the four icons
            // stay hidden.
            holder.mUpDownTV.setVisibility(View.GONE);
            holder.mSandSaveTV.setVisibility(View.GONE);
            holder.mGirTV.setVisibility(View.GONE);
            holder.mFairwaysTV.setVisibility(View.GONE);
            holder.mPuttsTV.setVisibility(View.GONE);
            holder.mUpDownIV.setVisibility(View.GONE);
            holder.mSandSaveIV.setVisibility(View.GONE);
            holder.mGirIV.setVisibility(View.GONE);
            holder.mFairwaysIV.setVisibility(View.GONE);
        } else {
            holder.mUpDownTV.setVisibility(View.VISIBLE);
            holder.mSandSaveTV.setVisibility(View.VISIBLE);
            holder.mGirTV.setVisibility(View.VISIBLE);
            holder.mFairwaysTV.setVisibility(View.VISIBLE);
            holder.mPuttsTV.setVisibility(View.VISIBLE);

            holder.mUpDownIV.setVisibility(View.GONE);
            holder.mSandSaveIV.setVisibility(View.GONE);
            holder.mGirIV.setVisibility(View.GONE);
            holder.mFairwaysIV.setVisibility(View.GONE);
        }


    }

    /**
     * Fills one hole column. Tees, par and stroke index are written only when non-null, so a null
     * value leaves the text a recycled holder already had.
     */
    private void initValuesColumn(TableColumnViewHolder holder, ScorecardTableItem item, int position) {
        if (item.getHole() != null) {
            holder.mHoleTV.setText(item.getHole().toString());
            Typeface boldTypeface = Typeface.defaultFromStyle(Typeface.BOLD);
            holder.mHoleTV.setTypeface(boldTypeface);
        }


        int parity = position % 2;


        if (item.getTees() != null) {
            holder.mTeesTV.setText(item.getTees().toString());
        }

        if (item.getPar() != null) {
            holder.mParTV.setText(item.getPar().toString());
        }

        if (item.getStrokeIndex() != null) {
            holder.mStrokeIndexTV.setText(item.getStrokeIndex().toString());
        }


        // The background is cleared first so a recycled holder does not keep another hole's
        // circle; only the branches below set a new one.
        holder.mScoreTV.setBackground(null);
        if (item.getScore() != null) {
            if (item.getPickUp() != null) {
                item.getPickUp().booleanValue();
            }
            getPickedstat(item.getScorcardUserId());

            // For a picked-up hole, the score cell shows the nrS string in stroke play and a slash
            // in other types, instead of the stroke count.
            if (item.getPickUp() != null && item.getPickUp()) {
                if (scorecardType.equals(ScorecardType.STROKEPLAY.getValue())) {
                    holder.mScoreTV.setText(mContext.getString(R.string.nrS));
                } else {
                    holder.mScoreTV.setText("/");
                }

            } else {
                holder.mScoreTV.setText(item.getScore().toString());
            }

            ScorecardTableItem.ScorecardItemBackground background = getScoreBackground(item);


            // getPickUp is unboxed here without a null check, so every item with a score needs a
            // non-null pick-up flag.
            if (item.getPickUp()) {
                // Only Stableford pick-ups get a black circle. A stroke play pick-up shows no
                // circle.
                if (scorecardType.equals(ScorecardType.STABLEFORD.getValue())) {
                    // mutate gives this drawable its own state, so the tint does not change other
                    // views that load the same circle resource.
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.orange_circle).mutate();
                    drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.black), PorterDuff.Mode.SRC_IN));
                    holder.mScoreTV.setBackground(drawable);

                }
            } else if (background != null) {
                // With par 4: a 2 is EAGLE (yellow circle), a 3 BIRDIE (red circle), a 5 BOGEY
                // (tinted bogeyCol), and a 7 SCORE_BLACK, tinted with the background's r, g and b.
                // Par 5 with a 2 is ALBERT (orange circle).
                if (background.equals(ScorecardTableItem.ScorecardItemBackground.EAGLE)) {
                    holder.mScoreTV.setBackground(mContext.getResources().getDrawable(R.drawable.yellow_circle));
                } else if (background.equals(ScorecardTableItem.ScorecardItemBackground.ALBERT)) {
                    holder.mScoreTV.setBackground(mContext.getResources().getDrawable(R.drawable.orange_circle));
                } else if (background.equals(ScorecardTableItem.ScorecardItemBackground.BIRDIE)) {
                    holder.mScoreTV.setBackground(mContext.getResources().getDrawable(R.drawable.red_circle));
                } else if (background.equals(ScorecardTableItem.ScorecardItemBackground.BOGEY)) {
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.orange_circle).mutate();
                    drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.bogeyCol), PorterDuff.Mode.SRC_IN));
                    holder.mScoreTV.setBackground(drawable);
                } else {
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.orange_circle).mutate();
                    drawable.setColorFilter(new PorterDuffColorFilter(Color.rgb(
                            background.r(), background.g(), background.b()), PorterDuff.Mode.SRC_IN));
                    holder.mScoreTV.setBackground(drawable);
                }
                // The 3 px side padding is in raw pixels and is applied only when a circle comes
                // from this background branch.
                holder.scoreFl.setPadding(3, 0, 3, 0);
            }
        } else {
            holder.mScoreTV.setText("");
        }



        // Stroke play is gated on getStatus but displays getStatusSum: 3 shows "+3", 0 shows "E"
        // and -2 shows "-2". A null sum leaves the old text in place.
        if (item.getStatus() != null) {
            if (scorecardType.equals(ScorecardType.STROKEPLAY.getValue())) {
                if (item.getPickUp() != null && item.getPickUp()) {
                    holder.mStatusTV.setText(mContext.getString(R.string.nrS));
                } else {
                    if (item.getStatusSum() != null) {
                        int sum = item.getStatusSum();
                        if (sum > 0) {
                            holder.mStatusTV.setText("+" + Integer.toString(sum));
                        } else if (sum == 0) {
                            holder.mStatusTV.setText("E");
                        } else {
                            holder.mStatusTV.setText(Integer.toString(sum));
                        }
                    }
                }
            } else {
                getPickedstat(item.getScorcardUserId());

                // In other types a pick-up shows "0"; otherwise the status value is shown
                // unchanged.
                if (item.getPickUp() != null && item.getPickUp()) {
                    holder.mStatusTV.setText("0");
                } else {
                    holder.mStatusTV.setText(String.valueOf(item.getStatus()));
                }

            }
        }

        // getPickUp is unboxed only when putts exist; a pick-up blanks the putts cell.
        if (item.getPutts() != null && !item.getPickUp()) {
            holder.mPuttsTV.setText(item.getPutts().toString());
        } else {
            holder.mPuttsTV.setText("");
        }


        // Each icon is made visible before its image is set, because setDirectionItem and
        // setBooleanItem can only hide it. The blocks at the end of this method decide the final
        // state.
        holder.mFairwaysIV.setVisibility(View.VISIBLE);
        if (item.getFairways() != null) {
            setDirectionItem(item.getFairways(), holder.mFairwaysIV, item);

        }


        holder.mGirIV.setVisibility(View.VISIBLE);
        if (item.getGir() != null) {
            setDirectionItem(item.getGir(), holder.mGirIV, item);
        }


        holder.mSandSaveIV.setVisibility(View.VISIBLE);
        if (item.isSandSave() != null) {
            setBooleanItem(item.isSandSave(), holder.mSandSaveIV, item);
        }


        holder.mUpDownIV.setVisibility(View.VISIBLE);

        if (item.isUpDown() != null) {
            setBooleanItem(item.isUpDown(), holder.mUpDownIV, item);
        }


        /* Hide stat rows when entering is off and team scores exist */
        if (item != null && !item.getmEnterStatus() && item.getmTeamscore() != null && item.getmTeamscore().size() > 0) {
            // The next block sets all nine of these views again, so it alone determines what stays
            // visible.
            holder.mUpDownTV.setVisibility(View.GONE);
            holder.mSandSaveTV.setVisibility(View.GONE);
            holder.mGirTV.setVisibility(View.GONE);
            holder.mFairwaysTV.setVisibility(View.GONE);
            holder.mPuttsTV.setVisibility(View.GONE);
            holder.mUpDownIV.setVisibility(View.GONE);
            holder.mSandSaveIV.setVisibility(View.GONE);
            holder.mGirIV.setVisibility(View.GONE);
            holder.mFairwaysIV.setVisibility(View.GONE);
        } else {
            holder.mUpDownTV.setVisibility(View.GONE);
            holder.mSandSaveTV.setVisibility(View.GONE);
            holder.mGirTV.setVisibility(View.GONE);
            holder.mFairwaysTV.setVisibility(View.GONE);
            holder.mPuttsTV.setVisibility(View.VISIBLE);

            holder.mUpDownIV.setVisibility(View.VISIBLE);
            holder.mSandSaveIV.setVisibility(View.VISIBLE);
            holder.mGirIV.setVisibility(View.VISIBLE);
            holder.mFairwaysIV.setVisibility(View.VISIBLE);
        }
        /* Hide stat rows whenever entering is off */
        if (item != null && ((!item.issIsStrokeplay() && !item.getmEnterStatus()) || (item.issIsStrokeplay() && !item.getmEnterStatus()))) {
            // This branch runs whenever entering is off, whether or not the item is stroke play,
            // and hides putts and all stat texts and icons.
            holder.mUpDownTV.setVisibility(View.GONE);
            holder.mSandSaveTV.setVisibility(View.GONE);
            holder.mGirTV.setVisibility(View.GONE);
            holder.mFairwaysTV.setVisibility(View.GONE);
            holder.mPuttsTV.setVisibility(View.GONE);
            holder.mUpDownIV.setVisibility(View.GONE);
            holder.mSandSaveIV.setVisibility(View.GONE);
            holder.mGirIV.setVisibility(View.GONE);
            holder.mFairwaysIV.setVisibility(View.GONE);
        } else {
            // With entering on, a hole column shows putts as text and fairways, GIR, sand save and
            // up-down as icons, with their text views hidden.
            holder.mUpDownTV.setVisibility(View.GONE);
            holder.mSandSaveTV.setVisibility(View.GONE);
            holder.mGirTV.setVisibility(View.GONE);
            holder.mFairwaysTV.setVisibility(View.GONE);
            holder.mPuttsTV.setVisibility(View.VISIBLE);
            holder.mUpDownIV.setVisibility(View.VISIBLE);
            holder.mSandSaveIV.setVisibility(View.VISIBLE);
            holder.mGirIV.setVisibility(View.VISIBLE);
            holder.mFairwaysIV.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Fills an IN, OUT or TOTAL column. Tees and par are unboxed into Integer.toString, so both
     * must be non-null.
     */
    private void initSumColumn(TableColumnViewHolder holder, ScorecardTableItem item, int position) {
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



        Typeface boldTypeface = Typeface.defaultFromStyle(Typeface.BOLD);
        holder.mHoleTV.setTypeface(boldTypeface);
        holder.mTeesTV.setText(Integer.toString(item.getTees()));
        holder.mParTV.setText(Integer.toString(item.getPar()));


        // A null or zero score takes the else branch. That branch blanks status, putts and each
        // stat cell that has a value, except a stroke play pick-up status.
        if (item.getScore() != null && item.getScore() != 0) {
            holder.mScoreTV.setText(item.getScore().toString());
            if (item.getStatus() != null) {

                // Stroke play status: 0 shows "E", the pick-up constant shows the nrS string,
                // other positives get a plus sign (4 shows "+4"), and negatives show unchanged.
                // Other types show the number as is.
                if (scorecardType.equals(ScorecardType.STROKEPLAY.getValue())) {
                    if (item.getStatus() == null) {
                        holder.mStatusTV.setText("E");
                    } else if (item.getStatus() == 0) {
                        holder.mStatusTV.setText("E");
                    } else if (item.getStatus() > 0) {

                        if (item.getStatus() == Constants.STROKEPLAY_PICKUP_VALUE) {
                            holder.mStatusTV.setText(mContext.getString(R.string.nrS));
                        } else {
                            holder.mStatusTV.setText("+" + item.getStatus());
                        }
                    } else {
                        holder.mStatusTV.setText(item.getStatus()+"");
                    }
                } else {
                    if (item.getStatus() == null) {
                        holder.mStatusTV.setText("0");
                    } else {
                        if (item.getStatus() >= 0) {
                            holder.mStatusTV.setText(item.getStatus()+"");
                        } else {
                            holder.mStatusTV.setText(item.getStatus()+"");
                        }
                    }
                }
            }

            if (item.getPutts() != null) {
                if (item.getScore() != 0) {
                    holder.mPuttsTV.setText(item.getPutts().toString());
                }


            }

            // Sum columns show each stat as percentage text, so the icon is hidden and the text
            // view shown.
            holder.mFairwaysIV.setVisibility(View.GONE);
            holder.mFairwaysTV.setVisibility(View.VISIBLE);
            if (item.getFairways() != null) {
                if (item.getScore() != 0) {
                    // makeSmaller runs before the text is set, so "100%" is drawn at the reduced
                    // size. Example: fairways 100 shows "100%" at 8 sp, and 75 shows "75%" at the
                    // original size.
                    makeSmaller(item.getFairways(), holder.mFairwaysTV, item);
                    holder.mFairwaysTV.setText(
                            item.getFairways() + "%"
                    );
                }

            }

            holder.mGirIV.setVisibility(View.GONE);
            holder.mGirTV.setVisibility(View.VISIBLE);
            if (item.getGir() != null) {
                if (item.getScore() != 0) {
                    makeSmaller(item.getGir(), holder.mGirTV, item);
                    holder.mGirTV.setText(
                            item.getGir() + "%"
                    );
                }
            }

            holder.mSandSaveIV.setVisibility(View.GONE);
            holder.mSandSaveTV.setVisibility(View.VISIBLE);
            // Presence is tested with isSandSave but the value shown comes from getSandSave;
            // up-down uses the same pair below.
            if (item.isSandSave() != null) {
                if (item.getScore() != 0) {
                    makeSmaller(item.getSandSave(), holder.mSandSaveTV, item);
                    holder.mSandSaveTV.setText(
                            item.getSandSave() + "%"
                    );
                }
            }

            holder.mUpDownIV.setVisibility(View.GONE);
            holder.mUpDownTV.setVisibility(View.VISIBLE);
            if (item.isUpDown() != null) {
                if (item.getScore() != 0) {
                    makeSmaller(item.getUpDown(), holder.mUpDownTV, item);
                    holder.mUpDownTV.setText(
                            item.getUpDown() + "%"
                    );
                }

            }

        } else {


            // With no score, stroke play status shows only the nrS string, and only for the
            // pick-up constant; every other case is blank.
            if (item.getStatus() != null) {

                if (scorecardType.equals(ScorecardType.STROKEPLAY.getValue())) {
                    if (item.getStatus() == 0) {
                        holder.mStatusTV.setText("");
                    } else if (item.getStatus() > 0) {

                        if (item.getStatus() == Constants.STROKEPLAY_PICKUP_VALUE) {
                            holder.mStatusTV.setText(mContext.getString(R.string.nrS));
                        } else {
                            holder.mStatusTV.setText("");
                        }
                    } else {
                        holder.mStatusTV.setText("");
                    }
                } else {
                    holder.mStatusTV.setText("");
                }
            }


            if (item.getPutts() != null) {
                holder.mPuttsTV.setText("");
            }

            holder.mFairwaysIV.setVisibility(View.GONE);
            holder.mFairwaysTV.setVisibility(View.VISIBLE);
            if (item.getFairways() != null) {
                // makeSmaller still runs on a blanked cell, resetting a recycled view's text size.
                // Its value must be non-null or the unboxing throws.
                makeSmaller(item.getFairways(), holder.mFairwaysTV, item);
                holder.mFairwaysTV.setText("");
            }

            holder.mGirIV.setVisibility(View.GONE);
            holder.mGirTV.setVisibility(View.VISIBLE);
            if (item.getGir() != null) {
                makeSmaller(item.getGir(), holder.mGirTV, item);
                holder.mGirTV.setText("");
            }

            holder.mSandSaveIV.setVisibility(View.GONE);
            holder.mSandSaveTV.setVisibility(View.VISIBLE);
            if (item.isSandSave() != null) {
                makeSmaller(item.getSandSave(), holder.mSandSaveTV, item);
                holder.mSandSaveTV.setText("");
            }

            holder.mUpDownIV.setVisibility(View.GONE);
            holder.mUpDownTV.setVisibility(View.VISIBLE);
            if (item.isUpDown() != null) {
                makeSmaller(item.getUpDown(), holder.mUpDownTV, item);
                holder.mUpDownTV.setText("");
            }

        }


        /* Hide stat rows when entering is off and team scores exist */
        if (item != null && !item.getmEnterStatus() && item.getmTeamscore() != null && item.getmTeamscore().size() > 0) {
            holder.mUpDownTV.setVisibility(View.GONE);
            holder.mSandSaveTV.setVisibility(View.GONE);
            holder.mGirTV.setVisibility(View.GONE);
            holder.mFairwaysTV.setVisibility(View.GONE);
            holder.mPuttsTV.setVisibility(View.GONE);
            holder.mUpDownIV.setVisibility(View.GONE);
            holder.mSandSaveIV.setVisibility(View.GONE);
            holder.mGirIV.setVisibility(View.GONE);
            holder.mFairwaysIV.setVisibility(View.GONE);
        } else {
            holder.mUpDownTV.setVisibility(View.VISIBLE);
            holder.mSandSaveTV.setVisibility(View.VISIBLE);
            holder.mGirTV.setVisibility(View.VISIBLE);
            holder.mFairwaysTV.setVisibility(View.VISIBLE);
            holder.mPuttsTV.setVisibility(View.VISIBLE);

            holder.mUpDownIV.setVisibility(View.GONE);
            holder.mSandSaveIV.setVisibility(View.GONE);
            holder.mGirIV.setVisibility(View.GONE);
            holder.mFairwaysIV.setVisibility(View.GONE);
        }
        /* Hide stat rows whenever entering is off */
        if (item != null && ((!item.issIsStrokeplay() && !item.getmEnterStatus()) || (item.issIsStrokeplay() && !item.getmEnterStatus()))) {
            // As in the other columns, this last block fixes visibility. Entering off hides every
            // stat text and icon. Entering on shows the five texts and hides the icons, which also
            // undoes any hide done inside makeSmaller.
            holder.mUpDownTV.setVisibility(View.GONE);
            holder.mSandSaveTV.setVisibility(View.GONE);
            holder.mGirTV.setVisibility(View.GONE);
            holder.mFairwaysTV.setVisibility(View.GONE);
            holder.mPuttsTV.setVisibility(View.GONE);
            holder.mUpDownIV.setVisibility(View.GONE);
            holder.mSandSaveIV.setVisibility(View.GONE);
            holder.mGirIV.setVisibility(View.GONE);
            holder.mFairwaysIV.setVisibility(View.GONE);
        } else {
            holder.mUpDownTV.setVisibility(View.VISIBLE);
            holder.mSandSaveTV.setVisibility(View.VISIBLE);
            holder.mGirTV.setVisibility(View.VISIBLE);
            holder.mFairwaysTV.setVisibility(View.VISIBLE);
            holder.mPuttsTV.setVisibility(View.VISIBLE);
            holder.mUpDownIV.setVisibility(View.GONE);
            holder.mSandSaveIV.setVisibility(View.GONE);
            holder.mGirIV.setVisibility(View.GONE);
            holder.mFairwaysIV.setVisibility(View.GONE);
        }


    }

    /**
     * item is unboxed by the == 100 comparison, so a null value throws before the try block. Only
     * exactly 100 shrinks the text to 8 sp. Other values get the view's original size back.
     */
    private void makeSmaller(Integer item, TextView tv, ScorecardTableItem scorecardTableItem) {
        // The view's first text size, in pixels, is kept in its tag so that a recycled view shrunk
        // to 8 sp can be restored. The Float cast below expects exactly that value, so nothing
        // else may set this tag.
        if (tv.getTag() == null) {
            tv.setTag(tv.getTextSize());
        }
        if (item == 100) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        } else {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) tv.getTag());
        }
        try {
            /* Hide when entering is off and team scores exist */
            if (scorecardTableItem != null && !scorecardTableItem.getmEnterStatus() && scorecardTableItem.getmTeamscore() != null && scorecardTableItem.getmTeamscore().size() > 0) {
                tv.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Codes outside 0 to 4 leave the image unchanged. The miss directions (1 to 4) are tinted red,
     * and code 0 clears any tint.
     */
    private void setDirectionItem(int direction, ImageView iv, ScorecardTableItem item) {
        // 0 = hit, 1 = left, 2 = right, 3 = over, 4 = short
        switch (direction) {
            case 0:
                iv.setImageResource(R.mipmap.scorecard_circle);
                iv.clearColorFilter();
                break;
            case 1:
                iv.setImageResource(R.drawable.ic_arrow_left);
                iv.setColorFilter(mContext.getResources()
                        .getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                break;
            case 2:
                iv.setImageResource(R.drawable.ic_arrow_right);
                iv.setColorFilter(mContext.getResources()
                        .getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                break;
            case 3:
                iv.setImageResource(R.drawable.ic_arrow_up);
                iv.setColorFilter(mContext.getResources()
                        .getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                break;
            case 4:
                iv.setImageResource(R.drawable.ic_arrow_down);
                iv.setColorFilter(mContext.getResources()
                        .getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                break;
        }

        // initValuesColumn sets this icon's visibility again after this call, so there this hide
        // is not the final state.
        try {
            /* Hide when entering is off and team scores exist */
            if (item != null && !item.getmEnterStatus() && item.getmTeamscore() != null && item.getmTeamscore().size() > 0) {
                iv.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows a green check for true and a red cancel icon for false. Callers pass an unboxed
     * Boolean only after a null check.
     */
    private void setBooleanItem(boolean isTrue, ImageView iv, ScorecardTableItem item) {
        if (isTrue) {
            iv.setImageResource(R.drawable.ic_done_black);
            iv.setColorFilter(mContext.getResources()
                    .getColor(R.color.green), PorterDuff.Mode.SRC_ATOP);
        } else {
            iv.setImageResource(R.drawable.ic_cancel_black);
            iv.setColorFilter(mContext.getResources()
                    .getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
        }
        try {
            /* Hide when entering is off and team scores exist */
            if (item != null && !item.getmEnterStatus() && item.getmTeamscore() != null && item.getmTeamscore().size() > 0) {
                iv.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    private ScorecardTableItem.ScorecardItemBackground
    getScoreBackground(ScorecardTableItem item) {

        // A missing par or score counts as 0, so a score of 5 with no par gives diff -5 and
        // SCORE_BLACK.
        int par = item.getPar() != null ? item.getPar() : 0;
        int score = item.getScore() != null ? item.getScore() : 0;
        int diff = par - score;

        // diff is par minus score. A pick-up (unboxed, so it must be non-null), a diff of 0, or a
        // diff of 4 or more returns null, which means no circle.
        if (diff == 2 && !item.getPickUp()) {
            return ScorecardTableItem.ScorecardItemBackground.EAGLE;
        }
        if (diff == 3 && !item.getPickUp()) {
            return ScorecardTableItem.ScorecardItemBackground.ALBERT;
        }
        if (diff == 1 && !item.getPickUp()) {
            return ScorecardTableItem.ScorecardItemBackground.BIRDIE;
        }
        // -1 is matched first, so only -2 and worse fall through to SCORE_BLACK.
        if (diff == -1 && !item.getPickUp()) {
            return ScorecardTableItem.ScorecardItemBackground.BOGEY;
        } else if (diff <= -1 && !item.getPickUp()) {
            return ScorecardTableItem.ScorecardItemBackground.SCORE_BLACK;
        } else {
            return null;
        }
    }

    public void setInitStatusValue(int initStatusValue) {
        mInitStatusValue = initStatusValue;
    }

    @Override
    public int getItemCount() {
        // One column per item, title and sum columns included; the list must be non-null.
        return mScorecardTableItems.size();
    }

    public void setSelectedTab(Integer selectedTab) {

        this.selectedTab = selectedTab;
    }

    /**
     * Returns true only for a participant whose id equals its own owner id, where both also equal
     * remoteUserId, ignoring case. For example, remote "ab", id "AB" and owner "ab" match. A null
     * remoteUserId or activity gives false, and getAllPlayers must not return null.
     */
    private boolean getPickedstat(String remoteUserId) {
        boolean userleft = false;
        if (mScorecardActivity != null) {
            List<Participant> players = mScorecardActivity.getAllPlayers();
            for (Participant participant : players) {
                if (remoteUserId != null && remoteUserId.equalsIgnoreCase(participant.getOwnerId()) && (remoteUserId.equalsIgnoreCase(participant.getId()) && participant.getId().equalsIgnoreCase(participant.getOwnerId()))) {
                    userleft = true;
                    return userleft;
                }
            }
        }

        return userleft;
    }

}
