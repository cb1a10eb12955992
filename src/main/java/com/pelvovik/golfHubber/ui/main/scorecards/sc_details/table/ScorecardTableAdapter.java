/*
 * Renders a golf scorecard as a horizontal list of columns, one per ScorecardTableItem: a title
 * column of row headers, one column per hole, and IN, OUT and TOTAL sum columns. onBindViewHolder
 * first sizes the column from the display width and the item count. It then dispatches on the item
 * type to initTitleColumn, initValuesColumn or initSumColumn, which fill the rows for hole, tees,
 * par, stroke index, score, status or points, putts, fairways, greens in regulation, sand saves
 * and up-and-downs. The constructor reads state from the owning ScorecardActivity and, when given,
 * copies the enterStatus flag onto every item; at the end of each init method that flag decides
 * whether the statistics rows show. Views come from TableColumnViewHolder, which the ButterKnife
 * binding fills.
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
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class ScorecardTableAdapter extends RecyclerView.Adapter<ScorecardTableAdapter.TableColumnViewHolder> {
    public static final String TAG = "ScorecardTableAdapter";

    protected Context mContext;
    private List<ScorecardTableItem> mScorecardTableItems;
    private ScorecardTableItem.ScorecardItemBackground mTeeBackground;
    private boolean forShare;
    private boolean shouldHideRows;
    /**
     * Compared with ScorecardType values to pick the status header and how status is written. It
     * must be non-null, since equals is called on it.
     */
    private final Integer scorecardType;
    private Integer selectedTab;
    private int mInitStatusValue = 0;
    private boolean isProAm = false;
    private ScorecardActivity mScorecardActivity;
    /**
     * Static, so all adapter instances share it. A construction with a context overwrites it from
     * the user_id preference, and a failed read keeps the earlier value.
     */
    private static String mUserId = "";
    /**
     * Also static. It is set from the second item only when the list has more than two items, so a
     * shorter list keeps whatever an earlier adapter stored.
     */
    private static String scorcardUserId;
    /**
     * Hole number taken from the leaderboard in the constructor, or 0 when a leader entry is
     * missing.
     */
    int currentHole;

    /**
     * The item list is kept by reference, so setting the enter status below changes the caller's
     * item objects too. mScorecardActivity must be non-null because it is called directly.
     */
    public ScorecardTableAdapter(List<ScorecardTableItem> scorecardTableItems, Context context,
                                 ScorecardTableItem.ScorecardItemBackground teeBackground, boolean forShare,
                                 boolean shouldHideRows, Integer scorecardType, boolean isProAm, ScorecardActivity mScorecardActivity, Boolean enterStatus) {
        if (scorecardTableItems != null) {
            try {
                // The size check keeps get(1) in range. An exception from the lookup is swallowed
                // and leaves the static id unchanged.
                if (scorecardTableItems.size() > 2)
                    scorcardUserId = scorecardTableItems.get(1).getScorcardUserId();
            } catch (Exception e) {

            }
        }
        try {
            this.mScorecardActivity = mScorecardActivity;
        } catch (Exception e) {
        }
        mScorecardActivity.getStartHole();
        Map<String, Map<String, Leaderboard>> leaders = mScorecardActivity.getTournamentScorecard().getLeaderboard();
        if (leaders != null) {
            Set<String> keys = leaders.keySet();
            // Every tournament and every user is visited, and each one overwrites currentHole. The
            // value left is the hole of the last entry the map iteration reaches. A missing entry
            // for a user throws inside the try and sets 0, which a later entry can still replace.
            for (String tournamentId : keys) {
                Set<String> leadersKeys = leaders.get(tournamentId).keySet();
                for (String uid : leadersKeys) {
                    try {
                        currentHole = leaders.get(tournamentId).get(uid).getHoleNumber();
                    } catch (NullPointerException n) {
                        currentHole = 0;
                    }
                }
            }
        }

        this.mScorecardTableItems = scorecardTableItems;

        // A null enterStatus keeps each item's own flag. Otherwise every item gets the same value,
        // which later decides whether the statistics rows are shown.
        if (enterStatus != null) {
            for (int i = 0; i < this.mScorecardTableItems.size(); i++) {
                this.mScorecardTableItems.get(i).setmEnterStatus(enterStatus);
            }
        }

        this.mContext = context;
        this.mTeeBackground = teeBackground;
        this.forShare = forShare;
        this.shouldHideRows = shouldHideRows;
        this.scorecardType = scorecardType;
        this.isProAm = isProAm;

        if (mContext != null) {
            try {
                mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
            } catch (Exception e) {

            }
        }
    }

    @NonNull
    @Override
    public TableColumnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself; the parent is
        // passed so the layout params from the XML are applied.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_table_scorecard_column, parent,
                false);
        return new TableColumnViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull TableColumnViewHolder viewHolder, int index) {
        // The index picks the item and also drives the alternate row colour in initValuesColumn.
        ScorecardTableItem item = mScorecardTableItems.get(index);
        boolean isTitle = item.getItemType() == ScorecardTableItem.ScorecardItemType.TITLE;
        // The width is set on every bind, because a recycled holder may last have been a title
        // column with double width.
        adjustItemWidthToMatchParent(isTitle, viewHolder);
        switch (item.getItemType()) {
            case TITLE:
                initTitleColumn(viewHolder, item);
                break;
            case VALUES:
                initValuesColumn(viewHolder, item, index);
                break;
            // IN, OUT and TOTAL share one method, which picks the label from the type.
            case IN:
                initSumColumn(viewHolder, item, index);
                break;
            case OUT:
                initSumColumn(viewHolder, item, index);
                break;
            case TOTAL:
                initSumColumn(viewHolder, item, index);
                break;
        }

    }

    private void setUnusedRowsGone(TableColumnViewHolder viewHolder) {
        viewHolder.mPuttsTV.setVisibility(View.GONE);
        viewHolder.mPuttsUnderlineV.setVisibility(View.GONE);
        viewHolder.mFairwaysUnderlineV.setVisibility(View.GONE);
        viewHolder.mFairwaysIV.setVisibility(View.GONE);
        viewHolder.mFairwaysTV.setVisibility(View.GONE);
        viewHolder.mGirIV.setVisibility(View.GONE);
        viewHolder.mGirUnderlineV.setVisibility(View.GONE);
        viewHolder.mGirTV.setVisibility(View.GONE);
        viewHolder.mSandSaveIV.setVisibility(View.GONE);
        viewHolder.mSandSaveUnderlineV.setVisibility(View.GONE);
        viewHolder.mSandSaveTV.setVisibility(View.GONE);
        viewHolder.mUpDownIV.setVisibility(View.GONE);
        viewHolder.mUpDownTV.setVisibility(View.GONE);
    }

    /**
     * Splits the width into (item count + 1) equal shares and gives the title column two of them,
     * so all columns together fill the width. For example, a 1080 px display and 21 items (one
     * title, 20 others) give 1080 / 22 = 49 px per column and 98 px for the title, 1078 px in all.
     * Integer division drops the remainder.
     */
    private void adjustItemWidthToMatchParent(boolean isTitle, TableColumnViewHolder viewHolder) {
        // Zero dp converts to 0 px, so the subtraction below leaves the width unchanged.
        final int strokePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0,
                mContext.getResources().getDisplayMetrics());

        // Uses the whole default display width, not the measured width of the RecyclerView.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;

        // adjusting cells to full width
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A shared image uses a fixed 2200 px width, so the exported column widths do not depend
        // on the device.
        if (forShare) {
            width = 2200;
        }
        if (isTitle) {
            params.width = (width - strokePx) / (mScorecardTableItems.size() + 1) * 2;
        } else {
            params.width = (width - strokePx) / (mScorecardTableItems.size() + 1);
        }

        viewHolder.mRootLL.setLayoutParams(params);
    }

    /**
     * Fills the header column with bold row labels. The statistics header rows are made visible
     * first, then decided again by the blocks at the end.
     */
    private void initTitleColumn(TableColumnViewHolder viewHolder, ScorecardTableItem item) {
        Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);
        viewHolder.mHoleTV.setText(mContext.getString(R.string.scorecards_header_hole));
        viewHolder.mHoleTV.setTypeface(typeface);
        viewHolder.mHoleTV.setBackgroundColor(ContextCompat.getColor(mContext, R.color.scorecardHoleBg));
        viewHolder.mTeesTV.setText(mContext.getString(R.string.scorecards_header_tees));
        viewHolder.mTeesTV.setTypeface(typeface);
        viewHolder.mParTV.setText(mContext.getString(R.string.scorecards_header_par));
        viewHolder.mParTV.setTypeface(typeface);
        viewHolder.mStrokeIndexTV.setText(mContext.getString(R.string.scorecards_header_strokeindex));
        viewHolder.mStrokeIndexTV.setTypeface(typeface);

        viewHolder.mScoreTV.setText(mContext.getString(R.string.scorecards_header_score));
        viewHolder.mScoreTV.setTypeface(typeface);
        // Strokeplay gets the status header whether or not isProAm is set. Any other scorecard
        // type labels the row as points.
        if (scorecardType.equals(ScorecardType.STROKEPLAY.getValue()) && !isProAm) {
            viewHolder.mStatusTV.setText(mContext.getString(R.string.scorecards_header_status));
        } else if (scorecardType.equals(ScorecardType.STROKEPLAY.getValue()) && isProAm) {
            viewHolder.mStatusTV.setText(mContext.getString(R.string.scorecards_header_status));
        } else {
            viewHolder.mStatusTV.setText(mContext.getString(R.string.scorecards_header_points));
        }

        viewHolder.mStatusTV.setTypeface(typeface);
        viewHolder.mPuttsTV.setText(mContext.getString(R.string.scorecards_header_putts));
        viewHolder.mPuttsTV.setTypeface(typeface);
        viewHolder.mFairwaysTV.setVisibility(View.VISIBLE);
        viewHolder.mFairwaysTV.setText(mContext.getString(R.string.scorecards_header_fairways));
        viewHolder.mFairwaysTV.setTypeface(typeface);
        viewHolder.mGirTV.setVisibility(View.VISIBLE);
        viewHolder.mGirTV.setText(mContext.getString(R.string.scorecards_header_gir));
        viewHolder.mGirTV.setTypeface(typeface);
        viewHolder.mSandSaveTV.setVisibility(View.VISIBLE);
        viewHolder.mSandSaveTV.setText(mContext.getString(R.string.scorecards_header_sandsave));
        viewHolder.mSandSaveTV.setTypeface(typeface);
        viewHolder.mUpDownTV.setVisibility(View.VISIBLE);
        viewHolder.mUpDownTV.setText(mContext.getString(R.string.scorecards_header_updown));
        viewHolder.mUpDownTV.setTypeface(typeface);

        // Hides the statistics rows when entering is off and the item has team scores. The next
        // block sets the same nine views again.
        if (item != null && !item.getmEnterStatus() && item.getmTeamscore() != null && item.getmTeamscore().size() > 0) {
            viewHolder.mUpDownTV.setVisibility(View.GONE);
            viewHolder.mSandSaveTV.setVisibility(View.GONE);
            viewHolder.mGirTV.setVisibility(View.GONE);
            viewHolder.mFairwaysTV.setVisibility(View.GONE);
            viewHolder.mPuttsTV.setVisibility(View.GONE);
            viewHolder.mUpDownIV.setVisibility(View.GONE);
            viewHolder.mSandSaveIV.setVisibility(View.GONE);
            viewHolder.mGirIV.setVisibility(View.GONE);
            viewHolder.mFairwaysIV.setVisibility(View.GONE);

        } else {
            viewHolder.mUpDownTV.setVisibility(View.VISIBLE);
            viewHolder.mSandSaveTV.setVisibility(View.VISIBLE);
            viewHolder.mGirTV.setVisibility(View.VISIBLE);
            viewHolder.mFairwaysTV.setVisibility(View.VISIBLE);
            viewHolder.mPuttsTV.setVisibility(View.VISIBLE);
            viewHolder.mUpDownIV.setVisibility(View.GONE);
            viewHolder.mSandSaveIV.setVisibility(View.GONE);
            viewHolder.mGirIV.setVisibility(View.GONE);
            viewHolder.mFairwaysIV.setVisibility(View.GONE);
        }

        // The condition reduces to !getmEnterStatus(), whatever issIsStrokeplay returns. Because
        // it sets the same nine views as the block above, this block decides their final state:
        // all hidden when entering is off, otherwise text labels shown and icons hidden.
        if (item != null && (!item.issIsStrokeplay() && !item.getmEnterStatus() || item.issIsStrokeplay() && !item.getmEnterStatus())) {
            viewHolder.mUpDownTV.setVisibility(View.GONE);
            viewHolder.mSandSaveTV.setVisibility(View.GONE);
            viewHolder.mGirTV.setVisibility(View.GONE);
            viewHolder.mFairwaysTV.setVisibility(View.GONE);
            viewHolder.mPuttsTV.setVisibility(View.GONE);
            viewHolder.mUpDownIV.setVisibility(View.GONE);
            viewHolder.mSandSaveIV.setVisibility(View.GONE);
            viewHolder.mGirIV.setVisibility(View.GONE);
            viewHolder.mFairwaysIV.setVisibility(View.GONE);
        } else {
            viewHolder.mUpDownTV.setVisibility(View.VISIBLE);
            viewHolder.mSandSaveTV.setVisibility(View.VISIBLE);
            viewHolder.mGirTV.setVisibility(View.VISIBLE);
            viewHolder.mFairwaysTV.setVisibility(View.VISIBLE);
            viewHolder.mPuttsTV.setVisibility(View.VISIBLE);
            viewHolder.mUpDownIV.setVisibility(View.GONE);
            viewHolder.mSandSaveIV.setVisibility(View.GONE);
            viewHolder.mGirIV.setVisibility(View.GONE);
            viewHolder.mFairwaysIV.setVisibility(View.GONE);
        }
    }


    /**
     * Fills one hole's column. Nullable fields are checked one by one, and a null value leaves
     * that view's text as the previous bind left it; score, putts and the score background are
     * reset here instead.
     */
    private void initValuesColumn(TableColumnViewHolder viewHolder, ScorecardTableItem item, int index) {

        if (item.getHole() != null) {
            viewHolder.mHoleTV.setText(item.getHole().toString());
            viewHolder.mHoleTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        int indexForBackground = index;
        if (indexForBackground % 2 != 0)// Items with odd indexes have background colour
        {
            // The score and statistics cells are coloured through their containers,
            // relativeTvScore and the FrameLayouts, so a circle set as the score text's own
            // background still shows on top.
            viewHolder.mHoleTV.setBackgroundColor(ContextCompat.getColor(mContext, R.color.scorecardAlterHorizontalBg));
            viewHolder.mStrokeIndexTV.setBackgroundColor(ContextCompat.getColor(mContext, R.color.scorecardAlterHorizontalBg));
            viewHolder.mTeesTV.setBackgroundColor(ContextCompat.getColor(mContext, R.color.scorecardAlterHorizontalBg));
            viewHolder.mParTV.setBackgroundColor(ContextCompat.getColor(mContext, R.color.scorecardAlterHorizontalBg));
            viewHolder.relativeTvScore.setBackgroundColor(ContextCompat.getColor(mContext, R.color.scorecardAlterHorizontalBg));
            viewHolder.mPuttsTV.setBackgroundColor(ContextCompat.getColor(mContext, R.color.scorecardAlterHorizontalBg));
            viewHolder.fairwayFl.setBackgroundColor(ContextCompat.getColor(mContext, R.color.scorecardAlterHorizontalBg));
            viewHolder.girFl.setBackgroundColor(ContextCompat.getColor(mContext, R.color.scorecardAlterHorizontalBg));
            viewHolder.upDownFl.setBackgroundColor(ContextCompat.getColor(mContext, R.color.scorecardAlterHorizontalBg));
            viewHolder.sandSaveFl.setBackgroundColor(ContextCompat.getColor(mContext, R.color.scorecardAlterHorizontalBg));
            viewHolder.mStatusTV.setBackgroundColor(ContextCompat.getColor(mContext, R.color.scorecardAlterHorizontalBg));
        }

        if (item.getTees() != null) {
            viewHolder.mTeesTV.setText(item.getTees().toString());
        }
        if (item.getPar() != null) {
            viewHolder.mParTV.setText(item.getPar().toString());
        }
        if (item.getStrokeIndex() != null) {
            viewHolder.mStrokeIndexTV.setText(item.getStrokeIndex().toString());
        }

        // Clears any circle left by an earlier bind of this recycled holder before the new one is
        // chosen.
        viewHolder.mScoreTV.setBackground(null);
        if (item.getScore() != null) {
            boolean isPickup = false;
            if (item.getPickUp() != null) {
                isPickup = item.getPickUp();
            }

            boolean pickedStatus = getPickedstat(item.getScorcardUserId());
            // A pickup shows a slash on a black circle in place of the number.
            if (item.getPickUp() != null && item.getPickUp()) {
                viewHolder.mScoreTV.setText("/");
                viewHolder.mScoreTV.setBackground(mContext.getResources().getDrawable(R.drawable.black_circle));
            } else {
                viewHolder.mScoreTV.setText(item.getScore().toString());
            }
            // Computed for every score but used only when the hole is not a pickup;
            // getScoreBackground returns null for pickups anyway.
            final ScorecardTableItem.ScorecardItemBackground background = getScoreBackground(item);

            // A null pickup flag counts as no pickup, as in the checks above.
            if (isPickup) {
                // For Stableford a pickup replaces the black circle set above with the orange
                // circle tinted black. mutate gives this drawable its own state, so the tint does
                // not spread to other uses of the same resource.
                if (scorecardType.equals(ScorecardType.STABLEFORD.getValue())) {
                    Drawable circle = ContextCompat.getDrawable(mContext, R.drawable.orange_circle);
                    circle = circle.mutate();
                    circle.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.black), PorterDuff.Mode.SRC_IN));
                    viewHolder.mScoreTV.setBackground(circle);
                }
            } else {
                // No circle is drawn when the background is null, that is at par or four or more
                // under par. For example, par 4 and score 3 give BIRDIE and a red circle. Par 4
                // and score 7 give SCORE_BLACK, which reaches the last branch and tints the circle
                // with that value's own colour components.
                if (background != null) {
                    if (background.equals(ScorecardTableItem.ScorecardItemBackground.EAGLE)) {
                        viewHolder.mScoreTV.setBackground(mContext.getResources().getDrawable(R.drawable.yellow_circle));
                    } else if (background.equals(ScorecardTableItem.ScorecardItemBackground.ALBERT)) {
                        viewHolder.mScoreTV.setBackground(mContext.getResources().getDrawable(R.drawable.orange_circle));
                    } else if (background.equals(ScorecardTableItem.ScorecardItemBackground.BIRDIE)) {
                        viewHolder.mScoreTV.setBackground(mContext.getResources().getDrawable(R.drawable.red_circle));
                    } else if (background.equals(ScorecardTableItem.ScorecardItemBackground.BOGEY)) {
                        Drawable circle = ContextCompat.getDrawable(mContext, R.drawable.orange_circle);
                        circle = circle.mutate();
                        circle.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.bogeyCol), PorterDuff.Mode.SRC_IN));
                        viewHolder.mScoreTV.setBackground(circle);
                    } else {
                        Drawable circle = ContextCompat.getDrawable(mContext, R.drawable.orange_circle);
                        circle = circle.mutate();
                        circle.setColorFilter(new PorterDuffColorFilter(Color.rgb(background.r(), background.g(), background.b()), PorterDuff.Mode.SRC_IN));
                        viewHolder.mScoreTV.setBackground(circle);
                    }
                    // Small horizontal padding, in px, on the score container whenever a circle is
                    // drawn.
                    viewHolder.scoreFl.setPadding(3, 0, 3, 0);
                }
            }

        } else {
            // A missing score clears the text. The circle background was cleared above.
            viewHolder.mScoreTV.setText("");
        }

        //Status
        if (item.getStatus() != null) {
            // Strokeplay shows the running total from getStatusSum with a sign: 2 shows +2, 0
            // shows E, -1 shows -1. A pickup shows the nrS string instead. getStatus only decides
            // whether this row is filled; its own value is not shown.
            if (scorecardType.equals(ScorecardType.STROKEPLAY.getValue())) {
                if (item.getPickUp() != null && item.getPickUp()) {
                    viewHolder.mStatusTV.setText(mContext.getString(R.string.nrS));
                } else {
                    if (item.getStatusSum() != null) {
                        int status = item.getStatusSum().intValue();
                        if (status > 0) {
                            viewHolder.mStatusTV.setText("+" + Integer.toString(status));
                        } else if (status == 0) {
                            viewHolder.mStatusTV.setText("E");
                        } else {
                            viewHolder.mStatusTV.setText(Integer.toString(status));
                        }
                    }
                }
            } else {
                boolean pickedStatus = getPickedstat(item.getScorcardUserId());
                // Other scorecard types show the hole's own status value, and 0 for a pickup.
                if (item.getPickUp() != null && item.getPickUp()) {
                    viewHolder.mStatusTV.setText("0");
                } else {
                    viewHolder.mStatusTV.setText(String.valueOf(item.getStatus()));
                }
            }
        }
        //Putts
        if (item.getPutts() != null && !Boolean.TRUE.equals(item.getPickUp())) {
            viewHolder.mPuttsTV.setText(item.getPutts().toString());
        } else {
            viewHolder.mPuttsTV.setText("");
        }

        //Fairways

        viewHolder.mFairwaysIV.setVisibility(View.VISIBLE);
        if (item.getFairways() != null) {
            // setDirectionItem maps codes 0 to 4 to a circle or one of four arrows; other codes
            // keep the previous image.
            setDirectionItem(item.getFairways(), viewHolder.mFairwaysIV, item);
        }
        viewHolder.mGirIV.setVisibility(View.VISIBLE);
        if (item.getGir() != null) {
            setDirectionItem(item.getGir(), viewHolder.mGirIV, item);
        }
        viewHolder.mSandSaveIV.setVisibility(View.VISIBLE);
        if (item.isSandSave() != null) {
            setBooleanItem(item.isSandSave(), viewHolder.mSandSaveIV, item);
        }
        viewHolder.mUpDownIV.setVisibility(View.VISIBLE);
        if (item.isUpDown() != null) {
            setBooleanItem(item.isUpDown(), viewHolder.mUpDownIV, item);
        }

        // Both branches hide the four statistics text views, since hole columns show icons for
        // these rows. Only the icons and putts differ between the branches.
        if (item != null && !item.getmEnterStatus() && item.getmTeamscore() != null && item.getmTeamscore().size() > 0) {
            viewHolder.mUpDownTV.setVisibility(View.GONE);
            viewHolder.mSandSaveTV.setVisibility(View.GONE);
            viewHolder.mGirTV.setVisibility(View.GONE);
            viewHolder.mFairwaysTV.setVisibility(View.GONE);
            viewHolder.mPuttsTV.setVisibility(View.GONE);
            viewHolder.mUpDownIV.setVisibility(View.GONE);
            viewHolder.mSandSaveIV.setVisibility(View.GONE);
            viewHolder.mGirIV.setVisibility(View.GONE);
            viewHolder.mFairwaysIV.setVisibility(View.GONE);
        } else {
            viewHolder.mUpDownTV.setVisibility(View.GONE);
            viewHolder.mSandSaveTV.setVisibility(View.GONE);
            viewHolder.mGirTV.setVisibility(View.GONE);
            viewHolder.mFairwaysTV.setVisibility(View.GONE);
            viewHolder.mPuttsTV.setVisibility(View.VISIBLE);
            viewHolder.mUpDownIV.setVisibility(View.VISIBLE);
            viewHolder.mSandSaveIV.setVisibility(View.VISIBLE);
            viewHolder.mGirIV.setVisibility(View.VISIBLE);
            viewHolder.mFairwaysIV.setVisibility(View.VISIBLE);
        }

        // As in the title column, this reduces to !getmEnterStatus() and decides the final state.
        // All statistics rows are hidden when entering is off; otherwise the putts text and the
        // four icons are shown.
        if (item != null && (!item.issIsStrokeplay() && !item.getmEnterStatus() || item.issIsStrokeplay() && !item.getmEnterStatus())) {
            viewHolder.mUpDownTV.setVisibility(View.GONE);
            viewHolder.mSandSaveTV.setVisibility(View.GONE);
            viewHolder.mGirTV.setVisibility(View.GONE);
            viewHolder.mFairwaysTV.setVisibility(View.GONE);
            viewHolder.mPuttsTV.setVisibility(View.GONE);
            viewHolder.mUpDownIV.setVisibility(View.GONE);
            viewHolder.mSandSaveIV.setVisibility(View.GONE);
            viewHolder.mGirIV.setVisibility(View.GONE);
            viewHolder.mFairwaysIV.setVisibility(View.GONE);
        } else {
            viewHolder.mUpDownTV.setVisibility(View.GONE);
            viewHolder.mSandSaveTV.setVisibility(View.GONE);
            viewHolder.mGirTV.setVisibility(View.GONE);
            viewHolder.mFairwaysTV.setVisibility(View.GONE);
            viewHolder.mPuttsTV.setVisibility(View.VISIBLE);
            viewHolder.mUpDownIV.setVisibility(View.VISIBLE);
            viewHolder.mSandSaveIV.setVisibility(View.VISIBLE);
            viewHolder.mGirIV.setVisibility(View.VISIBLE);
            viewHolder.mFairwaysIV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills an IN, OUT or TOTAL column. A non-zero score shows score, status, putts and the four
     * statistics as percentages; a null or zero score blanks them. getTees and getPar are unboxed
     * for Integer.toString, so both must be non-null here.
     */
    private void initSumColumn(TableColumnViewHolder viewHolder, ScorecardTableItem item, int index) {
        switch (item.getItemType()) {
            case IN:
                viewHolder.mHoleTV.setText(mContext.getString(R.string.sc_cell_header_in));
                break;
            case OUT:
                viewHolder.mHoleTV.setText(mContext.getString(R.string.sc_cell_header_out));
                break;
            case TOTAL:
                viewHolder.mHoleTV.setText(mContext.getString(R.string.sc_cell_header_total));
                break;
        }
        viewHolder.mHoleTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        viewHolder.mTeesTV.setText(Integer.toString(item.getTees()));
        viewHolder.mParTV.setText(Integer.toString(item.getPar()));

        //SUMs values

        if (item.getScore() != null && item.getScore() != 0) {
            viewHolder.mScoreTV.setText(item.getScore().toString());
            if (item.getStatus() != null) {
                // Strokeplay status: 0 shows E, 3 shows +3 and -2 shows -2. A positive status
                // equal to STROKEPLAY_PICKUP_VALUE shows the nrS string instead of a number. Other
                // types show the number as it is.
                if (scorecardType.equals(ScorecardType.STROKEPLAY.getValue())) {
                    if (item.getStatus() == null) {
                        viewHolder.mStatusTV.setText("E");
                    } else if (item.getStatus() == 0) {
                        viewHolder.mStatusTV.setText("E");
                    } else if (item.getStatus() > 0) {
                        if (item.getStatus() == Constants.STROKEPLAY_PICKUP_VALUE) {
                            viewHolder.mStatusTV.setText(mContext.getString(R.string.nrS));
                        } else {
                            viewHolder.mStatusTV.setText("+" + item.getStatus());
                        }
                    } else {
                        viewHolder.mStatusTV.setText("" + item.getStatus());
                    }
                } else {
                    if (item.getStatus() == null) {
                        viewHolder.mStatusTV.setText("0");
                    } else if (item.getStatus() >= 0) {
                        viewHolder.mStatusTV.setText("" + item.getStatus());
                    } else {
                        viewHolder.mStatusTV.setText("" + item.getStatus());
                    }
                }
            }

            if (item.getPutts() != null) {
                if (item.getScore() != 0) {
                    viewHolder.mPuttsTV.setText(item.getPutts().toString());
                }
            }

            // Sum columns show percentages as text, so each icon is hidden and its text view
            // shown.
            viewHolder.mFairwaysIV.setVisibility(View.GONE);
            viewHolder.mFairwaysTV.setVisibility(View.VISIBLE);
            if (item.getFairways() != null) {
                if (item.getScore() != 0) {
                    // makeSmaller runs before setText, so the size fits the value. For example,
                    // 100 shows 100% at 8 sp, while 57 shows 57% at the size the view had before.
                    makeSmaller(item.getFairways(), viewHolder.mFairwaysTV, item);
                    viewHolder.mFairwaysTV.setText(item.getFairways() + "%");
                }
            }
            viewHolder.mGirIV.setVisibility(View.GONE);
            viewHolder.mGirTV.setVisibility(View.VISIBLE);
            if (item.getGir() != null) {
                if (item.getScore() != 0) {
                    makeSmaller(item.getGir(), viewHolder.mGirTV, item);
                    viewHolder.mGirTV.setText(item.getGir() + "%");
                }
            }
            viewHolder.mSandSaveIV.setVisibility(View.GONE);
            viewHolder.mSandSaveTV.setVisibility(View.VISIBLE);
            if (item.isSandSave() != null) {
                if (item.getScore() != 0) {
                    makeSmaller(item.getSandSave(), viewHolder.mSandSaveTV, item);
                    viewHolder.mSandSaveTV.setText(item.getSandSave() + "%");
                }
            }
            viewHolder.mUpDownIV.setVisibility(View.GONE);
            viewHolder.mUpDownTV.setVisibility(View.VISIBLE);
            if (item.isUpDown() != null) {
                if (item.getScore() != 0) {
                    makeSmaller(item.getUpDown(), viewHolder.mUpDownTV, item);
                    viewHolder.mUpDownTV.setText(item.getUpDown() + "%");
                }
            }
        } else {
            // Without a score the status text is blanked, except that the strokeplay pickup value
            // still shows nrS.
            if (item.getStatus() != null) {
                if (scorecardType.equals(ScorecardType.STROKEPLAY.getValue())) {
                    if (item.getStatus() == 0) {
                        viewHolder.mStatusTV.setText("");
                    } else if (item.getStatus() > 0) {
                        if (item.getStatus() == Constants.STROKEPLAY_PICKUP_VALUE) {
                            viewHolder.mStatusTV.setText(mContext.getString(R.string.nrS));
                        } else {
                            viewHolder.mStatusTV.setText("");
                        }
                    } else {
                        viewHolder.mStatusTV.setText("");
                    }
                } else {
                    viewHolder.mStatusTV.setText("");
                }
            }

            if (item.getPutts() != null) {
                viewHolder.mPuttsTV.setText("");
            }

            viewHolder.mFairwaysIV.setVisibility(View.GONE);
            viewHolder.mFairwaysTV.setVisibility(View.VISIBLE);
            if (item.getFairways() != null) {
                // makeSmaller still runs on the empty cell: it restores or shrinks the text size
                // and may hide the view, and the text is then blanked.
                makeSmaller(item.getFairways(), viewHolder.mFairwaysTV, item);
                viewHolder.mFairwaysTV.setText("");
            }
            viewHolder.mGirIV.setVisibility(View.GONE);
            viewHolder.mGirTV.setVisibility(View.VISIBLE);
            if (item.getGir() != null) {
                makeSmaller(item.getGir(), viewHolder.mGirTV, item);
                viewHolder.mGirTV.setText("");
            }
            viewHolder.mSandSaveIV.setVisibility(View.GONE);
            viewHolder.mSandSaveTV.setVisibility(View.VISIBLE);
            if (item.isSandSave() != null) {
                makeSmaller(item.getSandSave(), viewHolder.mSandSaveTV, item);
                viewHolder.mSandSaveTV.setText("");
            }
            viewHolder.mUpDownIV.setVisibility(View.GONE);
            viewHolder.mUpDownTV.setVisibility(View.VISIBLE);
            if (item.isUpDown() != null) {
                makeSmaller(item.getUpDown(), viewHolder.mUpDownTV, item);
                viewHolder.mUpDownTV.setText("");
            }
        }

        if (item != null && !item.getmEnterStatus() && item.getmTeamscore() != null && item.getmTeamscore().size() > 0) {
            viewHolder.mUpDownTV.setVisibility(View.GONE);
            viewHolder.mSandSaveTV.setVisibility(View.GONE);
            viewHolder.mGirTV.setVisibility(View.GONE);
            viewHolder.mFairwaysTV.setVisibility(View.GONE);
            viewHolder.mPuttsTV.setVisibility(View.GONE);
            viewHolder.mUpDownIV.setVisibility(View.GONE);
            viewHolder.mSandSaveIV.setVisibility(View.GONE);
            viewHolder.mGirIV.setVisibility(View.GONE);
            viewHolder.mFairwaysIV.setVisibility(View.GONE);
        } else {
            viewHolder.mUpDownTV.setVisibility(View.VISIBLE);
            viewHolder.mSandSaveTV.setVisibility(View.VISIBLE);
            viewHolder.mGirTV.setVisibility(View.VISIBLE);
            viewHolder.mFairwaysTV.setVisibility(View.VISIBLE);
            viewHolder.mPuttsTV.setVisibility(View.VISIBLE);
            viewHolder.mUpDownIV.setVisibility(View.GONE);
            viewHolder.mSandSaveIV.setVisibility(View.GONE);
            viewHolder.mGirIV.setVisibility(View.GONE);
            viewHolder.mFairwaysIV.setVisibility(View.GONE);
        }


        // As in the other columns, this condition reduces to !getmEnterStatus() and sets the same
        // nine views as the block above, so it decides their final state. Every statistics row is
        // hidden when entering is off; otherwise the text rows are shown and the icons hidden.
        if (item != null && (!item.issIsStrokeplay() && !item.getmEnterStatus() || item.issIsStrokeplay() && !item.getmEnterStatus())) {
            viewHolder.mUpDownTV.setVisibility(View.GONE);
            viewHolder.mSandSaveTV.setVisibility(View.GONE);
            viewHolder.mGirTV.setVisibility(View.GONE);
            viewHolder.mFairwaysTV.setVisibility(View.GONE);
            viewHolder.mPuttsTV.setVisibility(View.GONE);
            viewHolder.mUpDownIV.setVisibility(View.GONE);
            viewHolder.mSandSaveIV.setVisibility(View.GONE);
            viewHolder.mGirIV.setVisibility(View.GONE);
            viewHolder.mFairwaysIV.setVisibility(View.GONE);
        } else {
            viewHolder.mUpDownTV.setVisibility(View.VISIBLE);
            viewHolder.mSandSaveTV.setVisibility(View.VISIBLE);
            viewHolder.mGirTV.setVisibility(View.VISIBLE);
            viewHolder.mFairwaysTV.setVisibility(View.VISIBLE);
            viewHolder.mPuttsTV.setVisibility(View.VISIBLE);
            viewHolder.mUpDownIV.setVisibility(View.GONE);
            viewHolder.mSandSaveIV.setVisibility(View.GONE);
            viewHolder.mGirIV.setVisibility(View.GONE);
            viewHolder.mFairwaysIV.setVisibility(View.GONE);
        }
    }

    /**
     * item is unboxed outside the try, so null throws. Exactly 100 switches the text to 8 sp, and
     * other values restore the size the view had before. The view is hidden when entering is off
     * and a team score list is non-empty.
     */
    private void makeSmaller(Integer item, TextView view, ScorecardTableItem thisItem) {
        if (item == 100) {
            if (view.getTag() == null) {
                // The original size in px is stored in the tag only once, so shrinking twice does
                // not lose it. The else branch reads it back in COMPLEX_UNIT_PX because
                // getTextSize returns pixels.
                view.setTag(view.getTextSize());
            }
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        } else if (view.getTag() instanceof Float) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) view.getTag());
        }
        try {
            if (thisItem != null && !thisItem.getmEnterStatus() && thisItem.getmTeamscore() != null) {
                if (thisItem.getmTeamscore().size() > 0) {
                    view.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows a direction code as an icon: 0 is a plain untinted circle, and 1 to 4 are left, right,
     * up and down arrows tinted red with SRC_ATOP. Other codes change nothing. The view is then
     * hidden when entering is off and team scores exist, as in makeSmaller.
     */
    private void setDirectionItem(int item, ImageView view, ScorecardTableItem thisItem) {
        switch (item) {
            case 0:
                view.setImageResource(R.mipmap.scorecard_circle);
                // Removes a red tint that a recycled view may still carry from an arrow.
                view.clearColorFilter();
                break;
            case 1:
                view.setImageResource(R.drawable.ic_arrow_left);
                view.setColorFilter(mContext.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                break;
            case 2:
                view.setImageResource(R.drawable.ic_arrow_right);
                view.setColorFilter(mContext.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                break;
            case 3:
                view.setImageResource(R.drawable.ic_arrow_up);
                view.setColorFilter(mContext.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                break;
            case 4:
                view.setImageResource(R.drawable.ic_arrow_down);
                view.setColorFilter(mContext.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                break;
            default:
        }
        try {
            if (thisItem != null && !thisItem.getmEnterStatus() && thisItem.getmTeamscore() != null) {
                if (thisItem.getmTeamscore().size() > 0) {
                    view.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * true shows ic_done_black tinted green and false shows ic_cancel_black tinted red. The hiding
     * rule for team scores is the same as in setDirectionItem.
     */
    private void setBooleanItem(boolean item, ImageView view, ScorecardTableItem thisItem) {
        if (item == true) {
            view.setImageResource(R.drawable.ic_done_black);
            view.setColorFilter(mContext.getResources().getColor(R.color.green), PorterDuff.Mode.SRC_ATOP);
        } else {
            view.setImageResource(R.drawable.ic_cancel_black);
            view.setColorFilter(mContext.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
        }
        try {
            if (thisItem != null && !thisItem.getmEnterStatus() && thisItem.getmTeamscore() != null) {
                if (thisItem.getmTeamscore().size() > 0) {
                    view.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {

        }
    }

    private ScorecardTableItem.ScorecardItemBackground getScoreBackground(ScorecardTableItem item) {
        // A null par or score counts as 0. For example, a missing par with score 4 gives -4 and so
        // SCORE_BLACK. A null getPickUp() counts as no pickup.
        final int par = item.getPar() != null ? item.getPar() : 0;
        final int score = item.getScore() != null ? item.getScore() : 0;
ScorecardTableItem.ScorecardItemBackground toRet ;
        // Branches go by par minus score: 2 gives EAGLE, 3 ALBERT, 1 BIRDIE, -1 BOGEY, and
        // anything lower gives SCORE_BLACK because -1 is taken first. For example, par 5 and score
        // 2 give 3 and ALBERT. A difference of 0, or of 4 and more, gives null, as does any
        // pickup.
        if ((par - score) == 2 && !Boolean.TRUE.equals(item.getPickUp())) {
           toRet = ScorecardTableItem.ScorecardItemBackground.EAGLE;
        } else if ((par - score) == 3 && !Boolean.TRUE.equals(item.getPickUp())) {
            toRet = ScorecardTableItem.ScorecardItemBackground.ALBERT;
        } else if ((par - score) == 1 && !Boolean.TRUE.equals(item.getPickUp())) {
            toRet = ScorecardTableItem.ScorecardItemBackground.BIRDIE;
        } else if ((par - score) == -1 && !Boolean.TRUE.equals(item.getPickUp())) {
            toRet = ScorecardTableItem.ScorecardItemBackground.BOGEY;
        } else if ((par - score) <= -1 && !Boolean.TRUE.equals(item.getPickUp())) {
            toRet = ScorecardTableItem.ScorecardItemBackground.SCORE_BLACK;
        }else {
            toRet = null;
        }

        return toRet;
    }

    @Override
    public int getItemCount() {
        // One column per item, title and sum columns included.
        return mScorecardTableItems.size();
    }


    /**
     * Holds the views of one column. ButterKnife.bind fills the annotated fields by id through the
     * generated binding, and a missing id throws when the holder is created.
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
        @BindView(R.id.relativeTvScore)
        RelativeLayout relativeTvScore;
        @BindView(R.id.scoreFl)
        FrameLayout scoreFl;
        @BindView(R.id.v_strokeindex_underline)
        View mStrokeIndexUnderlineV;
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

        public TableColumnViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setInitStatusValue(int value) {
        mInitStatusValue = value;
    }

    public void setSelectedTab(Integer selectedTab) {
        this.selectedTab = selectedTab;
    }

    // True when the user id matches a participant whose id equals its owner id
    private boolean getPickedstat(String userid) {
        if (mScorecardActivity != null) {
            List<Participant> participants = mScorecardActivity.getAllPlayers();
            for (Participant p : participants) {
                // A null id returns false at the first participant. With no participants, or no
                // activity, the result is also false.
                if (userid == null)
                    return false;
                // All three ids are compared ignoring case, so the participant must both have the
                // given id and be its own owner.
                if ((userid.equalsIgnoreCase(p.getOwnerId())) && (userid.equalsIgnoreCase(p.getId())) && p.getId().equalsIgnoreCase(p.getOwnerId()))
                    return true;
            }
        }
        return false;
    }
}
