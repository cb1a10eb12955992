/*
 * Turns a list of ScorecardTableItem entries into one horizontal row of scorecard cells for a team
 * leaderboard, with each item becoming a fixed-width column that shows a hole label and a team
 * score. The constructor drops the caller's first item, records a hole number from the leaderboard
 * map and can force every item's entry status. onBindViewHolder sizes each cell from the display
 * width and then dispatches on item type. Value columns add up the best N player scores of a hole,
 * format the sum by scorecard type and tint a circle background by the result. Sum columns show
 * IN, OUT or TOTAL headers with a stored sum.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.adapters;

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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.BestOffPlayers;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.utils.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TeamLeaderboardExpandAdapter extends RecyclerView.Adapter<TeamLeaderboardExpandAdapter.TableColumnViewHolder> {

    public static final String TAG = TeamLeaderboardExpandAdapter.class.getSimpleName();
    /**
     * Set in the constructor from the leaderboard entries; whichever entry the map yields last
     * wins, and a missing entry or hole number leaves 0.
     */
    int currentHole;
    ArrayList<Participant> allPlayersM;
    /**
     * Count of best player scores added up per hole, also used to scale the colour thresholds of
     * team sums; it is unboxed when a value column binds, so it must not be null then.
     */
    Integer mBestScoreTeamPLayNo;
    boolean mIsStoryView;
    private List<ScorecardTableItem> mScorecardTableItems;
    private boolean forShare;
    private boolean shouldHideRows;
    protected Context mContext;
    /**
     * Compared with ScorecardType values to choose between stroke play and Stableford formatting.
     */
    private final Integer scorecardType;
    private int mInitStatusValue = 0;
    private boolean isProAm = false;
    private static String scorcardUserId;

    public TeamLeaderboardExpandAdapter(final List<ScorecardTableItem> items, final Context mContext,
                                        final boolean forShare, final Integer scorecardTypeID,
                                        final boolean isProAm, Boolean preview,
                                        Map<String, Map<String, Leaderboard>> leaderboardMap,
                                        ArrayList<Participant> myUiplayerList, Integer bestScoreTeamPLayNo, boolean isStoryView) {
        mIsStoryView = isStoryView;
        mBestScoreTeamPLayNo = bestScoreTeamPLayNo;
        allPlayersM = myUiplayerList;
        // Removes the first item from the caller's own list, so the list must hold at least one
        // item and the caller sees it shortened.
        items.remove(0);
        for (String key7 : leaderboardMap.keySet()) {
            for (String playerId : leaderboardMap.get(key7).keySet()) {
                try {
                    currentHole = leaderboardMap.get(key7).get(playerId).getHoleNumber();
                } catch (NullPointerException e) {
                    currentHole = 0;
                }
            }
        }
        mScorecardTableItems = items;
        // A non-null preview overrides each item's entry status; null leaves the items as they
        // came.
        if (preview != null) {
            for (int i = 0; i < mScorecardTableItems.size(); i++) {
                mScorecardTableItems.get(i).setmEnterStatus(preview);
            }
        }
        this.mContext = mContext;
        this.forShare = forShare;
        this.shouldHideRows = shouldHideRows;
        this.scorecardType = scorecardTypeID;
        this.isProAm = isProAm;

    }

    @NonNull
    @Override
    public TableColumnViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.item_summary_adapter_bg_color, parent, false);
        return new TableColumnViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull final TableColumnViewHolder holder, final int position) {

        // Visibility and background are reset first because holders are recycled: a title bind
        // hides the views, and an old score circle would otherwise stay on the reused view.
        final ScorecardTableItem currentItem = mScorecardTableItems.get(position);
        adjustItemWidthToMatchParent(
                currentItem.getItemType() == ScorecardTableItem.ScorecardItemType.TITLE,
                holder);
        holder.mRootLL.setVisibility(View.VISIBLE);
        holder.mHoleTV.setVisibility(View.VISIBLE);
        holder.mScoreTV.setBackground(null);

        // IN, OUT and TOTAL share the sum rendering; any other type gets only the reset above.
        switch (currentItem.getItemType()) {
            case VALUES:
                initValuesColumn(holder, currentItem, position);
                break;
            case TOTAL: {
                initSumColumn(holder, currentItem, position);
                break;
            }
            case IN: {
                initSumColumn(holder, currentItem, position);
                break;
            }
            case TITLE: {
                initTitleColumn(holder, currentItem);
                break;
            }
            case OUT: {
                initSumColumn(holder, currentItem, position);
                break;
            }
            default:
                break;
        }

    }

    /**
     * Splits the display width evenly across all columns, truncating by integer division. pixels
     * converts 0 dp, so nothing is subtracted. Example with width 1080 and 10 items: a normal
     * column gets 1080 / 10 = 108 px, a title column (1080 / 11) * 2 = 98 * 2 = 196 px. Story view
     * takes 12 px off the width first.
     */
    private void adjustItemWidthToMatchParent(final boolean isTitle, final TableColumnViewHolder holder) {
        // calc dp size to subtract
        int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                0, mContext.getResources().getDisplayMetrics());
        // get screen size
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        int screenWidth;
        if (mIsStoryView)
            screenWidth = (displayMetrics.widthPixels) - 12;
        else
            screenWidth = displayMetrics.widthPixels;
        // calc int cell size
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // The title width has no visible effect, because initTitleColumn then hides the whole
        // cell.
        if (isTitle) {
            lp.width = ((screenWidth - pixels) / (mScorecardTableItems.size() + 1)) * 2;
        } else
            lp.width = (screenWidth - pixels) / mScorecardTableItems.size();

        holder.mRootLL.setLayoutParams(lp);
    }

    /**
     * A title column is hidden entirely: the root layout, hole label and score all become GONE.
     */
    private void initTitleColumn(final TableColumnViewHolder holder,
                                 final ScorecardTableItem currentItem) {
        Typeface defaultFont = Typeface.defaultFromStyle(Typeface.BOLD);


        holder.mHoleTV.setVisibility(View.GONE);
        holder.mScoreTV.setVisibility(View.GONE);
        holder.mRootLL.setVisibility(View.GONE);
    }

    private void initValuesColumn(final TableColumnViewHolder holder, final ScorecardTableItem currentItem, int position) {

        if (currentItem.getHole() != null) {
            holder.mHoleTV.setText(currentItem.getHole().toString());
            holder.mHoleTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        // With no player entries the score text is cleared by the final else branch.
        if (currentItem.getmBestOffPlayersMap() != null && currentItem.getmBestOffPlayersMap().size() > 0) {
            boolean isNrItem = false;
            boolean time =false;

            if (currentItem.getPickUp() != null)
                time = currentItem.getPickUp();

            getPickedstat(currentItem.getScorcardUserId());

            ArrayList<Integer> arrayList = new ArrayList<>();
            ArrayList<BestOffPlayers> best = new ArrayList<>();
            // Collects one score per player: stroke-play score or Stableford points by scorecard
            // type; any other type adds nothing.
            Iterator it = currentItem.getmBestOffPlayersMap().values().iterator();

            while (it.hasNext()) {


                BestOffPlayers bestPlayerObj = (BestOffPlayers) it.next();

                if (scorecardType == ScorecardType.STROKEPLAY.getValue()) {
                    arrayList.add(bestPlayerObj.getStrokeplayScore());
                } else if (scorecardType == ScorecardType.STABLEFORD.getValue()) {
                    arrayList.add(bestPlayerObj.getStableScore());
                }
            }
            // Sorting puts the best scores first: lowest first for stroke play, highest first for
            // every other type.
            if (scorecardType == ScorecardType.STROKEPLAY.getValue()) {
                Collections.sort(arrayList);
            } else {
                Collections.sort(arrayList, Collections.reverseOrder());
            }
            int BestPlayStr = 0;


            int bestPlay = mBestScoreTeamPLayNo.intValue();

            // Adds up the first bestPlay entries, or fewer when fewer players scored. Example:
            // stroke-play scores [-1, 0, 2] with bestPlay 2 give -1 + 0 = -1.
            for (int i = 0; i < bestPlay; i++) {
                if (arrayList.size() > i) {

                    BestPlayStr = BestPlayStr + arrayList.get(i);

                }

            }
            // A pickup by any player flags the hole, which changes both the text and the
            // background rules below.
            for (BestOffPlayers bestitem : currentItem.getmBestOffPlayersMap().values()) {

                if (bestitem.isPickup()) {
                    isNrItem = true;
                }
            }


            // Stroke play: a sum of 0 without a pickup shows E, a pickup shows the nrS string, and
            // a positive sum gets a leading plus; other types show the plain sum.
            if (scorecardType == ScorecardType.STROKEPLAY.getValue() && BestPlayStr == 0 && !isNrItem) {
                holder.mScoreTV.setText("" + "E");
            } else {

                holder.mScoreTV.setText("" + BestPlayStr);
                if (scorecardType == ScorecardType.STROKEPLAY.getValue()) {
                    if (isNrItem) {
                        holder.mScoreTV.setText(mContext.getString(R.string.nrS));
                    } else if (BestPlayStr > 0) {
                        holder.mScoreTV.setText("+" + BestPlayStr);
                    }
                }
            }
                // mutate() gives this drawable its own state, so tinting it does not recolour
                // other uses of orange_circle.
                Drawable mDrawable = ContextCompat.getDrawable(mContext, R.drawable.orange_circle).mutate();


            // When only one score counts, the colour follows the best player's own score;
            // otherwise the team sum is measured against thresholds scaled by that count.
            if (mBestScoreTeamPLayNo.intValue() == 1) {
                if (scorecardType == ScorecardType.STABLEFORD.getValue()) {
                    String str_pickupVaue = String.valueOf(arrayList.get(0));
                    if (str_pickupVaue.equals("/")) {
                        Drawable mDrawable2 = ContextCompat.getDrawable(mContext, R.drawable.orange_circle).mutate();
                        mDrawable2.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.leader_row_bg1), PorterDuff.Mode.SRC_IN));
                        holder.mScoreTV.setBackground(mDrawable2);
                    } else {
                        // Stableford points: 4 is yellow, 5 or more orange, 3 red, 1 tinted with
                        // bogeyCol, 0 tinted black; 2 keeps no background.
                        int j = Integer.parseInt(str_pickupVaue);
                        if (j == 4) {
                            holder.mScoreTV.setBackground(mContext.getResources().getDrawable(R.drawable.yellow_circle));
                        } else if (j >= 5) {
                            holder.mScoreTV.setBackground(mContext.getResources().getDrawable(R.drawable.orange_circle));
                        } else if (j == 3) {

                            holder.mScoreTV.setBackground(mContext.getResources().getDrawable(R.drawable.red_circle));
                        } else if (j == 1) {
                            Drawable mDrawable3 = ContextCompat.getDrawable(mContext, R.drawable.orange_circle).mutate();
                            mDrawable3.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.bogeyCol), PorterDuff.Mode.SRC_IN));
                            holder.mScoreTV.setBackground(mDrawable3);
                        } else if (j == 0) {
                            Drawable mDrawable3 = ContextCompat.getDrawable(mContext, R.drawable.orange_circle).mutate();
                            mDrawable3.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.black), PorterDuff.Mode.SRC_IN));
                            holder.mScoreTV.setBackground(mDrawable3);
                        }
                    }
                }else{

                    // Skipped whenever a player picked up. Stroke score: -2 is yellow, -3 or below
                    // orange, -1 red, 1 tinted with bogeyCol, 2 or more tinted with
                    // leader_row_bg1, and 0 rewrites the text as E.
                    if (!isNrItem) {
                        int i = (int) arrayList.get(0);
                        Drawable mDrawable2 = ContextCompat.getDrawable(mContext, R.drawable.orange_circle).mutate();
                        if (i == -2) {
                            holder.mScoreTV.setBackground(mContext.getResources().getDrawable(R.drawable.yellow_circle));
                        } else if (i <= -3) {
                            holder.mScoreTV.setBackground(mContext.getResources().getDrawable(R.drawable.orange_circle));
                        } else if (i >= -3) {
                            if (i == -1) {
                                holder.mScoreTV.setBackground(mContext.getResources().getDrawable(R.drawable.red_circle));
                            } else if (i == 1 || i == 1) {
                                mDrawable2.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.bogeyCol), PorterDuff.Mode.SRC_IN));
                                holder.mScoreTV.setBackground(mDrawable2);
                            } else if (i >= 2) {

                                mDrawable2.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.leader_row_bg1), PorterDuff.Mode.SRC_IN));
                                holder.mScoreTV.setBackground(mDrawable2);
                            } else if (i == 0) {
                                holder.mScoreTV.setText("E");
                            } else {

                                mDrawable2.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.black_70alpha), PorterDuff.Mode.SRC_IN));
                                holder.mScoreTV.setBackground(mDrawable2);
                            }
                        }
                    }
                }



            } else {
            // k rises as the team does better: Stableford subtracts 2 points per counted player,
            // stroke play negates the sum. Example with 2 counted players: a Stableford sum of 7
            // gives k = 3, in (2, 4], so yellow; a stroke sum of -1 gives k = 1, in (0, 2], so
            // red; k of -1 or -2 gets the bogeyCol tint; k of -3 or less gets black_70alpha; k = 0
            // gets no background.
            int j = BestPlayStr;
            int k;
            // A stroke-play hole with a pickup gets no background.
            if (scorecardType == ScorecardType.STROKEPLAY.getValue() && isNrItem) {

            } else {
                if (scorecardType == ScorecardType.STABLEFORD.getValue()) {
                    k = j - (mBestScoreTeamPLayNo.intValue() * 2);
                } else {
                    k = j * (-1);
                }
                if (k > 0 && k <= mBestScoreTeamPLayNo.intValue()) {
                    holder.mScoreTV.setBackground(mContext.getResources().getDrawable(R.drawable.red_circle));

                } else if (k > mBestScoreTeamPLayNo.intValue() && k <= mBestScoreTeamPLayNo.intValue() * 2) {
                    holder.mScoreTV.setBackground(mContext.getResources().getDrawable(R.drawable.yellow_circle));
                } else if (k > mBestScoreTeamPLayNo.intValue() * 2) {
                    holder.mScoreTV.setBackground(mContext.getResources().getDrawable(R.drawable.orange_circle));
                }else if (k>-(mBestScoreTeamPLayNo.intValue()+1) && k<0) {
                    mDrawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.bogeyCol), PorterDuff.Mode.SRC_IN));
                    holder.mScoreTV.setBackground(mDrawable);
                }
                else if(k<0){
                    mDrawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.black_70alpha), PorterDuff.Mode.SRC_IN));
                    holder.mScoreTV.setBackground(mDrawable);
                }
            }
        }
        } else {
            holder.mScoreTV.setText("");
        }
        // Always shown again, undoing a hide left by an earlier title bind on this recycled
        // holder.
        holder.mScoreTV.setVisibility(View.VISIBLE);

    }

    private void setUnusedRowsGone(final TableColumnViewHolder holder) {

    }

    private void initSumColumn(final TableColumnViewHolder holder,
                               final ScorecardTableItem currentItem, int position) {
        switch (currentItem.getItemType()) {
            case IN: {
                // Header text comes from the item type; the score is formatted after the shared
                // bold typeface.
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
            default:
                break;
        }
        holder.mHoleTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Sum columns are filled only when a score exists and the team sum list is non-empty.
        // Otherwise the score text is cleared.
        if (currentItem.getScore() != null && currentItem.getmTeamScoreSumList().size() > 0) {
            if (scorecardType.equals(ScorecardType.STROKEPLAY.getValue())) {
                // Zero shows E. The pickup constant is checked before the sign test, so it always
                // shows nrS whatever its sign, and other positive sums get a plus; getSumStatusBof
                // must not be null in stroke play.
                if (currentItem.getSumStatusBof().toString().equals("0")) {
                    holder.mScoreTV.setText("E");
                } else if (currentItem.getSumStatusBof().equals(Constants.STROKEPLAY_PICKUP_VALUE)) {
                    holder.mScoreTV.setText(mContext.getString(R.string.nrS));
                } else if (currentItem.getSumStatusBof() > 0) {
                    holder.mScoreTV.setText("+" + currentItem.getSumStatusBof().toString());
                } else {
                    holder.mScoreTV.setText(currentItem.getSumStatusBof().toString());
                }
            } else
                holder.mScoreTV.setText(currentItem.getScore().toString());
        } else {
            holder.mScoreTV.setText("");
        }
        // Made visible for the same recycling reason as in initValuesColumn.
        holder.mScoreTV.setVisibility(View.VISIBLE);
    }

    /**
     * Shrinks the text to 8 sp when the score is 100. It hides the view when the item is not in
     * entry status but has team scores. An exception from these getters is swallowed, leaving the
     * view unchanged.
     */
    private void makeSmaller(Integer score, final TextView tv, ScorecardTableItem currentItem) {
        if (score == 100) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        }
        try {
            if (currentItem != null && !currentItem.getmEnterStatus())
                if (currentItem.getmTeamscore() != null
                        && currentItem.getmTeamscore().size() > 0)
                    tv.setVisibility(View.GONE);
        } catch (Exception r) {
        }
    }

    private void setDirectionItem(final int direction, final ImageView imageView, ScorecardTableItem currentItem) {

        // Codes 1 to 4 show red left, right, up and down arrows; 0 shows a green centre dot; any
        // other value keeps the current image.
        switch (direction) {
            case 1: {
                imageView.setImageResource(R.drawable.ic_arrow_left);
                imageView.setColorFilter(mContext.getResources().getColor(R.color.red),
                        PorterDuff.Mode.SRC_ATOP);

                break;
            }
            case 4: {
                imageView.setImageResource(R.drawable.ic_arrow_down);
                imageView.setColorFilter(mContext.getResources().getColor(R.color.red),
                        PorterDuff.Mode.SRC_ATOP);

                break;
            }
            case 2: {
                imageView.setImageResource(R.drawable.ic_arrow_right);
                imageView.setColorFilter(mContext.getResources().getColor(R.color.red),
                        PorterDuff.Mode.SRC_ATOP);

                break;
            }
            case 3: {
                imageView.setImageResource(R.drawable.ic_arrow_up);
                imageView.setColorFilter(mContext.getResources().getColor(R.color.red),
                        PorterDuff.Mode.SRC_ATOP);

                break;
            }
            case 0: {
                imageView.setImageResource(R.drawable.ic_dot_center);
                imageView.setColorFilter(mContext.getResources().getColor(R.color.green),
                        PorterDuff.Mode.SRC_ATOP);
                break;
            }
            default:
                break;
        }


        // Hidden under the same rule as in makeSmaller: no entry status but team scores present.
        try {
            if (currentItem != null && !currentItem.getmEnterStatus())
                if (currentItem.getmTeamscore() != null
                        && currentItem.getmTeamscore().size() > 0)
                    imageView.setVisibility(View.GONE);
        } catch (Exception r) {
        }
    }

    /**
     * true shows a green done icon and false a red cancel icon, then the same hide rule applies.
     */
    private void setBooleanItem(final boolean bool, final ImageView imageView, ScorecardTableItem currentItem) {
        if (bool) {
            imageView.setImageResource(R.drawable.ic_done_black);
            imageView.setColorFilter(mContext.getResources().getColor(R.color.green),
                    PorterDuff.Mode.SRC_ATOP);

        } else {
            imageView.setImageResource(R.drawable.ic_cancel_black);
            imageView.setColorFilter(mContext.getResources().getColor(R.color.red),
                    PorterDuff.Mode.SRC_ATOP);
        }
        try {
            if (currentItem != null && !currentItem.getmEnterStatus())
                if (currentItem.getmTeamscore() != null
                        && currentItem.getmTeamscore().size() > 0)
                    imageView.setVisibility(View.GONE);
        } catch (Exception r) {
        }
    }


    private ScorecardTableItem.ScorecardItemBackground getScoreBackground(ScorecardTableItem currentItem, int score) {
        // A missing par counts as 0, so difference becomes just minus the score.
        final int par = currentItem.getPar() == null ? 0 : currentItem.getPar();
        // difference is par minus score. Example: par 4 with score 2 gives 2, which is EAGLE. 3
        // gives ALBERT, 1 BIRDIE, -1 BOGEY, and -2 or worse SCORE_BLACK. A pickup always gives
        // SCORE_BLACK. 0, or 4 and more, gives null. getPickUp is unboxed in every test, so it
        // must not be null.
        int difference = par - score;
        ScorecardTableItem.ScorecardItemBackground background = null;
        if (difference == 2 && !(currentItem.getPickUp() == true))
            background = ScorecardTableItem.ScorecardItemBackground.EAGLE;
        else if (difference == 3 && !(currentItem.getPickUp() == true))
            background = ScorecardTableItem.ScorecardItemBackground.ALBERT;
        else if (difference == 1 && !(currentItem.getPickUp() == true))
            background = ScorecardTableItem.ScorecardItemBackground.BIRDIE;
        else if (difference == -1 && !(currentItem.getPickUp() == true))
            background = ScorecardTableItem.ScorecardItemBackground.BOGEY;
        else if (difference <= -1 && !(currentItem.getPickUp() == true))
            background = ScorecardTableItem.ScorecardItemBackground.SCORE_BLACK;
        else if (currentItem.getPickUp() == true) {
            background = ScorecardTableItem.ScorecardItemBackground.SCORE_BLACK;
        }

        return background;
    }

    public void setInitStatusValue(int mInitStatusValue) {
        this.mInitStatusValue = mInitStatusValue;
    }

    @Override
    public int getItemCount() {
        // Counts the items left after the constructor removed the first one.
        return mScorecardTableItems.size();
    }

    /**
     * Each field is filled by ButterKnife through the generated binding class when the holder is
     * built.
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



        public TableColumnViewHolder(@NonNull final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Returns true only when some participant's owner id and id both equal the given id, ignoring
     * case; a null id or an empty player list gives false.
     */
    private boolean getPickedstat(String _scorcardUserId) {
        boolean ispicked=false;
        for (Participant participant : allPlayersM) {
            if (_scorcardUserId != null && _scorcardUserId.equalsIgnoreCase(participant.getOwnerId()))
                if (_scorcardUserId.equalsIgnoreCase(participant.getId())) {
                    if (participant.getId().equalsIgnoreCase(participant.getOwnerId())) {
                        ispicked = true;
                        return ispicked;
                    }
                }
        }
        return ispicked;
    }
}
