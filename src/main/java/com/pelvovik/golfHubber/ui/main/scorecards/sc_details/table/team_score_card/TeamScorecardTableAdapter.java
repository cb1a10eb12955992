/*
 * Fills a horizontally laid out team scorecard, one RecyclerView column per ScorecardTableItem: a
 * title column listing the players, one column per hole, and IN, OUT and TOTAL sum columns.
 * onBindViewHolder sizes each column from the display or share width, clears the per-player cells
 * left from recycling, and dispatches by item type to initTitleColumn, initValuesColumn or
 * initSumColumn. Those methods inflate one player_name cell per player into the score container
 * and pick its text and coloured circle by selectedTab. Tab 2 shows raw strokes, tab 1 net values
 * computed with the stableford type, and tab 3 signed net values computed with the strokeplay
 * type. The status row adds up the best noOfBest player values, and tapping a player name in the
 * title column calls the view's onGotoProfile.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.team_score_card;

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
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.BestOffPlayers;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.ScorecardTableContract;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ScorecardUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Each adapter position is a whole column, so the item count equals the number of table items, and
 * column widths divide the available width by that count plus one.
 */
public class TeamScorecardTableAdapter extends RecyclerView.Adapter<TeamScorecardTableAdapter.TableColumnViewHolder> {

    public static final String TAG = "TeamScorecardTableAdapter";

    /**
     * Columns in display order, held as given and not copied; its size also sets every column's
     * width.
     */
    private List<ScorecardTableItem> mScorecardTableItems;
    protected Context mContext;
    private ScorecardTableItem.ScorecardItemBackground mTeeBackground;
    /**
     * When true, the putts, fairways, GIR, sand-save and up-down views are hidden after each bind.
     */
    private boolean shouldHideRows;
    /**
     * When true, column widths come from a fixed share width instead of the display width.
     */
    private boolean forShare;
    /**
     * Compared with ScorecardType values through equals and intValue, so it must be set before
     * title or sum columns bind.
     */
    private Integer scorecardType = null;
    /**
     * Receives onGotoProfile when a player name in the title column is tapped.
     */
    ScorecardTableContract.View mView;
    private int mInitStatusValue = 0;
    /**
     * How many of the best per-player values the status row adds up.
     */
    private int noOfBest;
    /**
     * Display mode, compared as 1, 2 or 3 throughout; comparisons unbox it, so it must not be
     * null.
     */
    private Integer selectedTab;

    /**
     * The first boolean sets forShare and the second shouldHideRows; the list and context are
     * stored as given.
     */
    public TeamScorecardTableAdapter(List<ScorecardTableItem> mTableItems, Context context, ScorecardTableItem.ScorecardItemBackground teBackground, boolean b, boolean b1, Integer scoreType, ScorecardTableContract.View view, int noOfBest, Integer selectedTab) {
        mScorecardTableItems = mTableItems;
        mContext = context;
        mTeeBackground = teBackground;
        forShare = b;
        shouldHideRows = b1;
        this.scorecardType = scoreType;
        mView = view;
        this.noOfBest = noOfBest;
        this.selectedTab = selectedTab;
    }

    @NonNull
    @Override
    public TableColumnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View rowView = inflater.inflate(R.layout.item_table_team_scorecard_column, parent, false);
        return new TableColumnViewHolder(rowView);
    }

    /**
     * Binding order matters: width first, then reset of the recycled state, then the type-specific
     * fill, then the optional hiding.
     */
    @Override
    public void onBindViewHolder(@NonNull TableColumnViewHolder holder, int position) {
        ScorecardTableItem mTableItem = mScorecardTableItems.get(position);
        // Width is set before anything else; a title column gets twice the width of the others.
        adjustItemWidthToMatchParent(mTableItem.getItemType() == ScorecardTableItem.ScorecardItemType.TITLE, holder);
        // Recycled holders still carry the player cells from their previous column, so these are
        // removed before the type handler adds new ones; without this step cells would pile up on
        // every reuse.
        holder.mScoreTV.removeAllViews();
        // initValuesColumn and initSumColumn can hide these views, so a reused holder must have
        // them shown again before it is filled.
        holder.mScoreTV.setVisibility(View.VISIBLE);
        holder.mHoleTV.setVisibility(View.VISIBLE);
        holder.mStatusTV.setVisibility(View.VISIBLE);
        // IN, OUT and TOTAL share initSumColumn, which picks the header label by type.
        switch (mTableItem.getItemType()) {
            case IN: // N.B. fall-through to OUT
            case OUT: // N.B. fall-through to TOTAL
            case TOTAL:
                initSumColumn(holder, mTableItem, position);
                break;
            case TITLE:
                // Title row
                initTitleColumn(holder, mTableItem, position);
                break;
            case VALUES:
                // Hole rows
                initValuesColumn(holder, mTableItem, position);

                break;
        }

        // Hiding runs after the type handler, so it wins over any visibility the handler set.
        if (shouldHideRows) {
            setUnusedRowsGone(holder);
        }
    }

    /**
     * No code in this adapter makes these views visible again, so once hidden on a holder they
     * stay hidden when it is reused.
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

    /**
     * Splits the width into size + 1 equal slots, giving ordinary columns one slot and a title
     * column two, so with one title among the items the columns fill the width. Example: a 1080 px
     * display and 10 items give 1080 / 11 = 98 px per column and 196 px for the title; with
     * forShare the base is 2200, giving 200 and 400.
     */
    private void adjustItemWidthToMatchParent(boolean isTitle, TeamScorecardTableAdapter.TableColumnViewHolder holder) {
        // Converting 0 dip gives 0 px, so the offset subtracts nothing.
        int offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, mContext.getResources().getDisplayMetrics());
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Metrics come from the default display, so the base is the full display width, not the
        // width of the RecyclerView.
        wm.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // New params are built on every bind and replace whatever params the reused holder had.
        LinearLayout.LayoutParams itemLL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (forShare) {
            //setting fixed width for Share Screen
            width = 2200;
        }
        if (isTitle) {
            // 2 columns wide for title
            itemLL.width = ((width - offset) / (mScorecardTableItems.size() + 1)) * 2;
        } else {
            itemLL.width = (width - offset) / (mScorecardTableItems.size() + 1);
        }
        holder.mRootLL.setLayoutParams(itemLL);
    }

    /**
     * Writes the bold header labels, then one name cell per player with a handicap badge and a
     * click handler that opens that player's profile.
     */
    private void initTitleColumn(TeamScorecardTableAdapter.TableColumnViewHolder holder, ScorecardTableItem mTableItem, int pos) {
        // One bold default typeface is shared by every header label and name cell in this column.
        Typeface myTypFace = Typeface.defaultFromStyle(Typeface.BOLD);
        holder.mHoleTV.setText(mContext.getString(R.string.scorecards_header_hole));
        holder.mHoleTV.setTypeface(myTypFace);

        holder.mTeesTV.setText(mContext.getString(R.string.scorecards_header_tees));
        holder.mTeesTV.setTypeface(myTypFace);

        holder.mParTV.setText(mContext.getString(R.string.scorecards_header_par));
        holder.mParTV.setTypeface(myTypFace);

        holder.mStrokeIndexTV.setText(mContext.getString(R.string.scorecards_header_strokeindex));
        holder.mStrokeIndexTV.setTypeface(myTypFace);

        if (holder.mScoreTV.getChildCount() > 0) {
            holder.mScoreTV.removeAllViews();
        }

        ArrayList<Profile> mProfilesList = mTableItem.getmProfileList();
        Map<String, BestOffPlayers> mBestOffPlayersMap = mTableItem.getmBestOffPlayersMap();

        // Without a profile list no name cells are added, but the header labels are still written.
        if (mProfilesList != null)
            for (int i = 0; i < mProfilesList.size(); i++) {
                final Profile mProfile = mProfilesList.get(i);
                try {
                    String id = mProfile.getId();
                    BestOffPlayers bestOffPlayers = new BestOffPlayers();
                    if (mBestOffPlayersMap != null && mBestOffPlayersMap.size() > 0)
                        bestOffPlayers = mBestOffPlayersMap.get(id);
                    if (bestOffPlayers != null) {
                        boolean isBest = bestOffPlayers.isBest();
                    }
                } catch (Exception ignored) {}

                // These defaults remain for a profile of neither user type: empty name, zero
                // handicaps, not pro.
                boolean isPro = false;
                String fullName = "";
                double hScore = 0, handycap = 0;
                // Registered users carry a current handicap and an original one; the badge below
                // compares their rounded values.
                if (mProfile.getType() == ProfileType.USER.getValue()) {
                    ProfileUser mUser = (ProfileUser) mProfile;
                    fullName = mUser.getFullName();
                    isPro = mUser.isPro();
                    try {
                        hScore = mUser.getHandicap();
                        handycap = mUser.getHandicapOriginal();
                    } catch (Exception ignored) {}
                } else if (mProfile.getType() == ProfileType.MANUAL_USER.getValue()) {
                    // Manual players have a single handicap used for both values, and a zero
                    // handicap marks them as pro so the badge shows the pro label. If getHandicap
                    // returns null, the exception is swallowed before that check and both values
                    // stay 0.
                    ProfileManual mUser = (ProfileManual) mProfile;
                    isPro = mUser.getIsPro();
                    fullName = mUser.getName();
                    try {
                        hScore = mUser.getHandicap().floatValue();
                        handycap = mUser.getHandicap().floatValue();
                        if ((hScore == 0) & (handycap == 0)) {
                            isPro = true;
                        }
                    } catch (Exception ignored) {}
                }

                LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
                // Each cell is inflated without a parent and added to the score container at the
                // end of the iteration.
                View view = layoutInflater.inflate(R.layout.player_name, null, false);

                TextView mPlayerName = view.findViewById(R.id.tv_score);
                TextView mPlayerHandicap = view.findViewById(R.id.tv_handicap);
                mPlayerName.setTypeface(myTypFace);
                mPlayerHandicap.setTypeface(myTypFace);
                mPlayerName.setText(fullName);

                mPlayerName.setTextColor(ContextCompat.getColor(mContext, R.color.white));

                // Copied into a final local so the click listener captures this iteration's index.
                final int playerIndex = i;

                try {
                    // The badge text is the current handicap as formatted by
                    // HandicapUtils.display, unless the pro case below replaces it.
                    String pScore = HandicapUtils.display(hScore);
                    mPlayerHandicap.setText(pScore);
                    mPlayerHandicap.setVisibility(View.VISIBLE);

                    Drawable d = ContextCompat.getDrawable(mContext, R.drawable.team_handi_bg);
                    float hs = HandicapUtils.getRoundOfHandi(hScore);
                    float hc = HandicapUtils.getRoundOfHandi(handycap);
                    // The orange background with the pro label appears only when the rounded
                    // current and original handicaps match, the player is pro and the current
                    // handicap is exactly 0; every other path ends with team_handi_bg. Example: a
                    // pro user with 0 and original 0 gets the orange badge, while one with 0 and
                    // original 2 gets the plain one.
                    if (hs == hc) {
                        if (isPro && hScore == 0) {
                            d = ContextCompat.getDrawable(mContext, R.drawable.team_handi_bg_orange);
                            mPlayerHandicap.setText(mContext.getString(R.string.profile_header_pga_handicap));
                        } else {
                            d = ContextCompat.getDrawable(mContext, R.drawable.team_handi_bg);
                        }
                    } else {
                        if (!(mProfile instanceof ProfileManual)) {
                            d = ContextCompat.getDrawable(mContext, R.drawable.team_handi_bg);
                        }
                    }
                    if (mProfile instanceof ProfileManual) {
                        if (!isPro) {
                            d = ContextCompat.getDrawable(mContext, R.drawable.team_handi_bg);
                        }
                    }

                    mPlayerHandicap.setBackground(d);

                } catch (Exception ignore) {
                }

                // Builds a Participant from the profile and passes it with the player's column
                // index. The int handicap is the user handicap truncated, so 12.7 becomes 12, and
                // it stays 0 for manual players.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Participant mParticipant = new Participant();
                        int handicap = 0;
                        if (mProfile.getType() == ProfileType.USER.getValue()) {
                            ProfileUser mUser = (ProfileUser) mProfile;
                            mParticipant.setId(mUser.getId());
                            mParticipant.setOwnerId(mUser.getId());
                            mParticipant.setHandicap((float) mUser.getHandicap());
                            handicap = (int) mUser.getHandicap();
                        } else if (mProfile.getType() == ProfileType.MANUAL_USER.getValue()) {
                            ProfileManual mUser = (ProfileManual) mProfile;
                            mParticipant.setId(mUser.getId());
                            mParticipant.setOwnerId(mUser.getId());
                            mParticipant.setHandicap(mUser.getHandicap());
                            mParticipant.setHandicap(mUser.getHandicap());
                        }
                        mView.onGotoProfile(mParticipant, playerIndex, mProfile, handicap);
                    }
                });

                holder.mScoreTV.addView(view);


            }

        if (scorecardType.equals(ScorecardType.STROKEPLAY.getValue())) {
            holder.mStatusTV.setText(mContext.getString(R.string.scorecards_header_team_totalS));
        } else {
            holder.mStatusTV.setText(mContext.getString(R.string.scorecards_header_team_totalS));
        }
        holder.mStatusTV.setTypeface(myTypFace);
        holder.mStatusTV.setVisibility(View.GONE);
        holder.mStatusTV.setVisibility(View.VISIBLE);

        // Putts gets its header text but stays hidden, and the four icon views are hidden so those
        // headers show text only.
        holder.mPuttsTV.setVisibility(View.GONE);
        holder.mPuttsTV.setText(mContext.getString(R.string.scorecards_header_putts));
        holder.mPuttsTV.setTypeface(myTypFace);

        holder.mFairwaysIV.setVisibility(View.GONE);
        holder.mFairwaysTV.setText(mContext.getString(R.string.scorecards_header_fairways));
        holder.mFairwaysTV.setTypeface(myTypFace);

        holder.mGirIV.setVisibility(View.GONE);
        holder.mGirTV.setText(mContext.getString(R.string.scorecards_header_gir));
        holder.mGirTV.setTypeface(myTypFace);

        holder.mSandSaveIV.setVisibility(View.GONE);
        holder.mSandSaveTV.setText(mContext.getString(R.string.scorecards_header_sandsave));
        holder.mSandSaveTV.setTypeface(myTypFace);

        holder.mUpDownIV.setVisibility(View.GONE);
        holder.mUpDownTV.setText(mContext.getString(R.string.scorecards_header_updown));
        holder.mUpDownTV.setTypeface(myTypFace);
    }

    /* Fill Hole Column Data */
    private void initValuesColumn(TeamScorecardTableAdapter.TableColumnViewHolder holder, ScorecardTableItem mTableItem, int pos) {

        // Hole header cells: the number in bold, then tees, par and stroke index, each written
        // only when present; a null value leaves the text from the holder's previous use.
        if (mTableItem.getHole() != null) {
            holder.mHoleTV.setText(mTableItem.getHole().toString());
            holder.mHoleTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        if (mTableItem.getTees() != null) {
            holder.mTeesTV.setText(mTableItem.getTees().toString());
        }
        if (mTableItem.getPar() != null)
            holder.mParTV.setText(mTableItem.getPar().toString());

        if (mTableItem.getStrokeIndex() != null) {
            holder.mStrokeIndexTV.setText(mTableItem.getStrokeIndex().toString());
        }


        // One score cell per player follows, in three cases. No score and no team score list gives
        // blank cells, a team score list gives filled cells, and a score without a list hides the
        // score and hole views.
        ArrayList<Profile> mProfileList = mTableItem.getmProfileList();
        ArrayList<Integer> mTeamscore = mTableItem.getmTeamscore();
        mTableItem.getmTeamScoreSumListStroke();
        ArrayList<Boolean> mTeampickUp = mTableItem.getmTeamspickUp();

        // Shown when the item has neither a score nor a non-empty team score list.
        if (mTableItem.getScore() == null && (mTeamscore == null || mTeamscore.size() <= 0)) {
            // No scores yet: one empty cell per player
            if (mProfileList != null && mProfileList.size() > 0) {
                for (int i = 0; i < mProfileList.size(); i++) {
                    try {
                        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
                        View view = layoutInflater.inflate(R.layout.player_name, null, false);
                        TextView mScore = view.findViewById(R.id.tv_score);
                        mScore.setText("");
                        holder.mScoreTV.addView(view);
                    } catch (Exception ignored) {
                    }
                }
            }
        } else if (mTeamscore != null) {
            Map<String, BestOffPlayers> mBestOffPlayersMap = mTableItem.getmBestOffPlayersMap();
            holder.mScoreTV.setVisibility(View.VISIBLE);
            holder.mHoleTV.setVisibility(View.VISIBLE);
            // Cells are built by list index, so mTeamscore, mProfileList and mTeampickUp must line
            // up player for player; the best-off map is looked up by profile id.
            for (int i = 0; i < mTeamscore.size(); i++) {
                String score = "";
                // Any failure outside the inner try blocks skips this player's cell
                try {
                    // String.valueOf on a null Integer entry gives the text "null", which this
                    // check turns into a blank cell.
                    score = String.valueOf(mTeamscore.get(i));
                    if (score.equalsIgnoreCase(null) || score.equalsIgnoreCase("null"))
                        score = "";

                    LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
                    View view = layoutInflater.inflate(R.layout.player_name, null, false);
                    TextView mScore = view.findViewById(R.id.tv_score);
                    LinearLayout mTeamSc = view.findViewById(R.id.ly_score);
                    RelativeLayout rv_ic_best = view.findViewById(R.id.rlTeamItem);

                    // highlight for the best-off players
                    try {
                        // A best-off player's score is drawn bold; any failure in this lookup only
                        // skips the bold.
                        String id = mProfileList.get(i).getId();
                        BestOffPlayers bestOffPlayers = new BestOffPlayers();
                        if (mBestOffPlayersMap != null && mBestOffPlayersMap.size() > 0)
                            bestOffPlayers = mBestOffPlayersMap.get(id);
                        if (bestOffPlayers != null) {
                            boolean isBest = bestOffPlayers.isBest();
                            if (isBest) {
                                mScore.setTypeface(mScore.getTypeface(), Typeface.BOLD);
                            }
                        }
                    } catch (Exception ex) {
                    }

                    mScore.setTextColor(ContextCompat.getColor(mContext, R.color.white));


                    // The raw score is written first; the pickup and net branches below may
                    // replace it.
                    mScore.setText(score);

                    boolean getPickUp = false;


                    // A missing pickup entry counts as no pickup.
                    if (mTeampickUp != null && mTeampickUp.size() > 0) {
                        try {
                            getPickUp = mTeampickUp.get(i);
                        } catch (Exception ignored) {
                        }
                    }

                    // A pickup shows the nrS string on tab 3 and "/" on other tabs, and skips the
                    // net calculation.
                    if (getPickUp) {
                        if (selectedTab == 3) {
                            mScore.setText(mContext.getString(R.string.nrS));
                        } else {
                            mScore.setText("/");
                        }

                    } else if (!score.isEmpty()) {
                        // The handicap is rounded by HandicapUtils before use. A profile that is
                        // not of the USER type is cast to ProfileManual, so any other type throws
                        // and the outer catch drops this cell.
                        int netto;
                        float handiCap = 0f;
                        if (mProfileList.get(i).getType() == ProfileType.USER.getValue()) // local user
                        {
                            handiCap = HandicapUtils.getRoundOfHandi(((ProfileUser) mProfileList.get(i)).getHandicap());
                        } else {
                            handiCap = HandicapUtils.getRoundOfHandi(((ProfileManual) mProfileList.get(i)).getHandicap().floatValue());

                        }


                        // Tabs 1 and 3 run Integer.parseInt on the score, so an empty score skips
                        // this branch and keeps a blank cell. Tab 2 shows the raw text.
                        if (scorecardType.intValue() == ScorecardType.STABLEFORD.getValue()) {
                            // Tab 1 computes the net value with the STABLEFORD type and shows it
                            // plain; tab 3 computes it with STROKEPLAY and prefixes positive
                            // values with "+". In a stableford card a net 0 prints as "0".
                            if (selectedTab == 1) {
                                netto = ScorecardUtil.getNetto(mTableItem.getStrokeIndex().intValue(),
                                        mTableItem.getPar().intValue(), Integer.parseInt(score), handiCap,
                                        ScorecardType.STABLEFORD.getValue());
                                mScore.setText("" + netto);
                            } else if (selectedTab == 3) {
                                netto = ScorecardUtil.getNetto(mTableItem.getStrokeIndex(),
                                        mTableItem.getPar(), Integer.parseInt(score), handiCap,
                                        ScorecardType.STROKEPLAY.getValue());
                                if (netto <= 0) {
                                    mScore.setText("" + netto);
                                } else {
                                    mScore.setText("+" + netto);
                                }
                            } else {
                                mScore.setText(score);
                            }
                        } else {
                            if (selectedTab == 1) {
                                netto = ScorecardUtil.getNetto(mTableItem.getStrokeIndex().intValue(),
                                        mTableItem.getPar().intValue(), Integer.parseInt(score), handiCap,
                                        ScorecardType.STABLEFORD.getValue());
                                mScore.setText("" + netto);
                            } else if (selectedTab == 3) {
                                netto = ScorecardUtil.getNetto(mTableItem.getStrokeIndex(),
                                        mTableItem.getPar(), Integer.parseInt(score), handiCap,
                                        ScorecardType.STROKEPLAY.getValue());
                                // Here a net 0 prints as "+0"; the strokeplay grading below parses
                                // it back to 0 and replaces it with "E", so both card types end up
                                // showing E.
                                if (netto < 0) {
                                    mScore.setText("" + netto);
                                } else {
                                    mScore.setText("+" + netto);
                                }
                            } else {
                                mScore.setText(score);
                            }
                        }


                    }


                    /* Background Color */

                    try {
                        // The circle is chosen from the text now in the cell, so this step must
                        // follow the text steps. The drawable is mutated before tinting so the
                        // tint stays on this copy and not on the shared drawable from the same
                        // resource.
                        if (mScore.getText().toString().equals("/")) {
                            Drawable dr = (ContextCompat.getDrawable(mContext, R.drawable.orange_circle)).mutate();
                            dr.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.leader_row_bg1), PorterDuff.Mode.SRC_IN));
                            mScore.setBackground(dr);
                        } else {
                            // Tab 2 grades the raw strokes against par through getScoreBackground;
                            // a par score gets no circle.
                            if (selectedTab == 2) {
                                ScorecardTableItem.ScorecardItemBackground mScoreBg = null;
                                mScoreBg = getScoreBackground(mTableItem, mTeamscore.get(i));
                                if (mScoreBg != null) {
                                    if (mScoreBg.equals(ScorecardTableItem.ScorecardItemBackground.EAGLE)) { // -2
                                        mScore.setBackground(mContext.getResources().getDrawable(R.drawable.yellow_circle));
                                    } else if (mScoreBg
                                            .equals(ScorecardTableItem.ScorecardItemBackground.ALBERT)) { // <=-3
                                        mScore.setBackground(mContext.getResources().getDrawable(R.drawable.orange_circle));
                                    } else if (mScoreBg
                                            .equals(ScorecardTableItem.ScorecardItemBackground.BIRDIE)) { // -1
                                        mScore.setBackground(mContext.getResources().getDrawable(R.drawable.red_circle));
                                    } else if (mScoreBg.equals(ScorecardTableItem.ScorecardItemBackground.BOGEY)) { // +1
                                        Drawable dr = (ContextCompat.getDrawable(mContext, R.drawable.orange_circle)).mutate();
                                        dr.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.bogeyCol), PorterDuff.Mode.SRC_IN));
                                        mScore.setBackground(dr);
                                    } else if (mScoreBg
                                            .equals(ScorecardTableItem.ScorecardItemBackground.SCORE_BLACK)) { // >=+2
                                        Drawable dr = (ContextCompat.getDrawable(mContext, R.drawable.orange_circle)).mutate();
                                        dr.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.leader_row_bg1), PorterDuff.Mode.SRC_IN));
                                        mScore.setBackground(dr);
                                    }
                                }

                            } else if (selectedTab == 1) {
                                // stableford
                                String stringScr = mScore.getText().toString();
                                if (stringScr.equals("/")) {
                                    Drawable dr = (ContextCompat.getDrawable(mContext, R.drawable.orange_circle)).mutate();
                                    dr.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.leader_row_bg1), PorterDuff.Mode.SRC_IN));
                                    mScore.setBackground(dr);
                                } else {
                                    // Tab 1 grades stableford points: 4 yellow, 5 or more orange,
                                    // 3 red, 1 bogey tint, 0 dark tint; 2 points and negative
                                    // values get no circle.
                                    int val1 = Integer.parseInt(stringScr);

                                    if (val1 == 4) {

                                        mScore.setBackground(mContext.getResources().getDrawable(R.drawable.yellow_circle)); // Eagle
                                    } else if (val1 >= 5) {
                                        mScore.setBackground(mContext.getResources().getDrawable(R.drawable.orange_circle)); // ALBERT
                                    } else if (val1 == 3) {
                                        mScore.setBackground(mContext.getResources().getDrawable(R.drawable.red_circle)); // Birdie
                                    } else if (val1 == 1) {
                                        Drawable dr = (ContextCompat.getDrawable(mContext, R.drawable.orange_circle)).mutate();
                                        dr.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.bogeyCol), PorterDuff.Mode.SRC_IN)); // Bogey
                                        mScore.setBackground(dr);
                                    } else if (val1 == 0) {
                                        Drawable dr = (ContextCompat.getDrawable(mContext, R.drawable.orange_circle)).mutate();
                                        dr.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.leader_row_bg1), PorterDuff.Mode.SRC_IN));// Double Bogey
                                        mScore.setBackground(dr);
                                    }
                                }
                            } else {
                                // strokeplay
                                String str = mScore.getText().toString();

                                // Other tabs parse the signed text. Integer.parseInt accepts a
                                // leading "+", so "+2" reads as 2, while the nrS label throws and
                                // the catch leaves that cell without a circle.
                                int strValue = Integer.parseInt(str);
                                Drawable dr = (ContextCompat.getDrawable(mContext, R.drawable.orange_circle)).mutate();

                                if (strValue == -2) { // Eagle
                                    mScore.setBackground(mContext.getResources().getDrawable(R.drawable.yellow_circle));
                                } else if (strValue <= -3) {
                                    mScore.setBackground(mContext.getResources().getDrawable(R.drawable.orange_circle)); // ALBERT
                                } else if (strValue == -1) {
                                    mScore.setBackground(mContext.getResources().getDrawable(R.drawable.red_circle)); // Birdie
                                } else if (strValue == 1 || strValue == 1) {
                                    dr.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.bogeyCol), PorterDuff.Mode.SRC_IN));
                                    mScore.setBackground(dr); // Bogey
                                } else if (strValue >= 2) {
                                    dr.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.leader_row_bg1), PorterDuff.Mode.SRC_IN));
                                    mScore.setBackground(dr); // Double Bogey
                                } else if (strValue == 0) {
                                    mScore.setText("E");
                                } else {
                                    dr.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.leader_row_bg1), PorterDuff.Mode.SRC_IN));
                                    mScore.setBackground(dr);
                                }
                            }

                        }
                    } catch (Exception ex) {

                    }
                    // The cell is added even when grading failed, because grading has its own
                    // catch.
                    try {
                        holder.mScoreTV.addView(view);
                    } catch (Exception ex) {
                    }

                } catch (Exception ignored) {
                }
            }

        } else {
            // Reached when the item has a score but no team score list; onBindViewHolder shows
            // these views again on the next bind.
            holder.mScoreTV.setVisibility(View.GONE);
            holder.mHoleTV.setVisibility(View.GONE);
        }

        // Status row: gathers one value per best-off player, sorts so the best come first, and
        // adds up the first noOfBest.
        if (mTableItem.getStatusSum() != null) {
            try {
                ArrayList<Integer> sumBestList = new ArrayList<>();
                ArrayList<Integer> sumPickUp = new ArrayList<>();
                ArrayList<Integer> sumBest = new ArrayList<>();
                BestOffPlayers bestOffPlayers;
                bestOffPlayers = null;
                // A null best-off map throws here and the catch swallows it, leaving the status
                // text from the holder's previous bind.
                Collection<BestOffPlayers> c = mTableItem.getmBestOffPlayersMap().values();
                for (BestOffPlayers obj1 : c) {
                    bestOffPlayers = obj1;
                    // Tab 3 takes strokeplay scores of players without a pickup, tab 1 stableford
                    // scores, and tab 2 raw strokes above 0, which leaves zero entries out.
                    if (selectedTab == 3 || selectedTab == 1) {
                        if (selectedTab == 3) {
                            if (!bestOffPlayers.isPickup()) {
                                sumBestList.add(bestOffPlayers.getStrokeplayScore());
                            }
                        } else if (selectedTab == 1) {
                            sumBestList.add(bestOffPlayers.getStableScore());
                        }
                    } else if (selectedTab == 2) {
                        if (bestOffPlayers.getStroke() > 0)
                            sumBestList.add(bestOffPlayers.getStroke());
                    }
                }


                // Fewer strokes and lower strokeplay scores rank first, so tabs 2 and 3 sort
                // ascending; tab 1 points sort descending.
                if (selectedTab == 2 || selectedTab == 3) {
                    Collections.sort(sumBestList);
                } else {
                    Collections.sort(sumBestList, Collections.reverseOrder());
                }


                // best-off calculation
                int bestCount = 0;
                // When fewer values exist than noOfBest, all of them are added. Example: tab 1
                // with points 2, 3, 1 and noOfBest 2 sorts to 3, 2, 1 and gives 5; tab 3 with 1,
                // -1, 0 sorts to -1, 0, 1 and gives -1.
                for (int i = 0; i < noOfBest; i++) {
                    if (sumBestList.size() > i)
                        bestCount += sumBestList.get(i);
                }

                // The total is shown only when the hole has team scores. Tab 3 shows 0 as "E" and
                // positives with "+", and tab 2 shows 0 as "0".
                if (mTeamscore != null && mTeamscore.size() > 0) {
                    if (selectedTab == 3 && bestCount == 0) {
                        holder.mStatusTV.setText("E");
                    } else if (selectedTab == 2 && bestCount == 0) {
                        holder.mStatusTV.setText("0");
                    } else if (selectedTab == 3 && bestCount > 0) {
                        holder.mStatusTV.setText("+" + bestCount);
                    } else {
                        holder.mStatusTV.setText("" + bestCount);
                    }

                }

                // On tab 3 any pickup among the best-off players replaces the total with the nrS
                // string.
                if (selectedTab == 3) {
                    Collection<BestOffPlayers> c1 = mTableItem.getmBestOffPlayersMap().values();
                    for (BestOffPlayers obj1 : c1) {
                        if (obj1.isPickup()) {
                            holder.mStatusTV.setText(mContext.getString(R.string.nrS));
                            break;
                        }
                    }
                }

            } catch (Exception ex) {
            }

        }

        //PUTTS
        holder.mPuttsTV.setVisibility(View.GONE);
        // The putts text is filled but the view stays hidden; a pickup blanks it.
        if (mTableItem.getPutts() != null && !mTableItem.getPickUp())
            holder.mPuttsTV.setText(mTableItem.getPutts().toString());
        else holder.mPuttsTV.setText("");

        //FAIRWAYS
        holder.mFairwaysIV.setVisibility(View.GONE);
        holder.mFairwaysTV.setVisibility(View.GONE);


        // setDirectionItem only sets the icon and its tint; it leaves the hidden state set just
        // above as it is.
        if (mTableItem.getFairways() != null)
            setDirectionItem(mTableItem.getFairways(), holder.mFairwaysIV);


        //GIR
        holder.mGirIV.setVisibility(View.GONE);
        holder.mGirTV.setVisibility(View.GONE);
        if (mTableItem.getGir() != null)
            setDirectionItem(mTableItem.getGir(), holder.mGirIV);


        //SandSave
        holder.mSandSaveIV.setVisibility(View.GONE);
        holder.mSandSaveTV.setVisibility(View.GONE);
        // Sand save and up-and-down are booleans that setBooleanItem draws as a check or a cross.
        if (mTableItem.isSandSave() != null)
            setBooleanItem(mTableItem.isSandSave(), holder.mSandSaveIV);


        //Up&Down
        holder.mUpDownIV.setVisibility(View.GONE);
        holder.mUpDownTV.setVisibility(View.GONE);
        if (mTableItem.isUpDown() != null)
            setBooleanItem(mTableItem.isUpDown(), holder.mUpDownIV);
    }

    /**
     * Returns (2 × par − score) + 2 × (handicap − 1) as text. Example: par 4, score 5 and handicap
     * 3 give (8 − 5) + 4 = 7. A null par or handicap throws on unboxing.
     */
    private String findStrokeScoreM(Integer par, int score, Integer handicap) {
        int netto;
        int st = par * 2;
        int sc = score;
        int a5 = (handicap - 1);
        int newPlayerHandicap = a5 * 2;

        netto = (st - sc) + newPlayerHandicap;
        return String.valueOf(netto);
    }

    /**
     * Returns 2 × par × handicap − score as text. Example: par 4, score 5 and handicap 2 give 16 −
     * 5 = 11.
     */
    private String findStableScoreM(Integer par, int score, Integer handicap) {
        int netto;
        int st = par * 2;
        int sc = score;
        int a6 = st * handicap;

        netto = a6 - sc;
        return String.valueOf(netto);
    }

    /* Fill Sum Column Data */
    private void initSumColumn(TeamScorecardTableAdapter.TableColumnViewHolder holder, ScorecardTableItem mTableItem, int pos) {
        // Labels the column IN, OUT or TOTAL; onBindViewHolder sends only those three types here.
        switch (mTableItem.getItemType()) {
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

        // Integer.toString unboxes tees and par, so sum items must carry both.
        holder.mTeesTV.setText(Integer.toString(mTableItem.getTees()));
        holder.mParTV.setText(Integer.toString(mTableItem.getPar()));

        ArrayList<Profile> mProfileList = mTableItem.getmProfileList();
        // Per-player sums come in three parallel lists, strokes for tab 2, points for tab 1 and
        // status for tab 3, all read by the same player index.
        ArrayList<Integer> mTeamscore = mTableItem.getmTeamScoreSumList();
        ArrayList<Integer> points = mTableItem.getmTeamScoreSumListPoints();
        ArrayList<Integer> status = mTableItem.getmTeamScoreSumListStatus();
        ArrayList<Boolean> mTeampickUp = mTableItem.getmTeamspickUp();


        try {
            if (mTeamscore != null && mTeamscore.size() > 0) {


                // The whole loop sits in one try, so an exception for one player, such as a
                // shorter points or status list, ends the loop and later players get no cell.
                for (int i = 0; i < mTeamscore.size(); i++) {
                    // A tab outside 1 to 3 leaves the score at 0.
                    Integer score = 0;
                    if (selectedTab == 2) {
                        score = mTeamscore.get(i);
                    } else if (selectedTab == 1) {
                        score = points.get(i);
                    } else if (selectedTab == 3) {
                        score = status.get(i);
                    }

                    LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
                    View view = layoutInflater.inflate(R.layout.player_name, null, false);
                    TextView mScore = view.findViewById(R.id.tv_score);
                    mScore.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    boolean getPickUp = false;
                    if (mTeampickUp != null && mTeampickUp.size() > 0) {
                        try {
                            getPickUp = mTeampickUp.get(i);
                        } catch (Exception ignored) {
                        }
                    }

                    // A pickup shows "/" on every tab here. On tab 3, 0 shows "E", the pickup
                    // constant shows the nrS string and other positives get "+", so status 3 shows
                    // "+3" and status -2 shows "-2".
                    if (getPickUp) {
                        mScore.setText("/");
                    } else {
                        if (selectedTab == 3 && score == 0) {
                            mScore.setText("E");
                        } else if (selectedTab == 3 && score > 0) {

                            if (score == Constants.STROKEPLAY_PICKUP_VALUE) {
                                mScore.setText(mContext.getString(R.string.nrS));
                            } else {
                                mScore.setText("+" + score);
                            }
                        } else {
                            mScore.setText("" + score);
                        }
                    }

                    holder.mScoreTV.addView(view);
                }

            } else {
                // With no sums yet, one blank cell is added per player.
                if (mProfileList != null)
                    for (int i = 0; i < mProfileList.size(); i++) {
                        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
                        View view = layoutInflater.inflate(R.layout.player_name, null, false);
                        TextView mScore = view.findViewById(R.id.tv_score);
                        mScore.setText("");
                        holder.mScoreTV.addView(view);
                    }
            }
        } catch (Exception ignored) {
        }

        // The status total is written only when the item has a score; otherwise the status view is
        // hidden until onBindViewHolder shows it again on the next bind.
        if (mTableItem.getScore() != null) {

            if (mTeamscore.size() > 0)
                if (selectedTab == 2) {
                    // Sorting a copy keeps the item's own list in player order, which every bind
                    // reads by index.
                    mTeamscore = new ArrayList<>(mTeamscore);
                    Collections.sort(mTeamscore);
                    for (int i = 0; i < noOfBest; i++) {
                        if (i < mTeamscore.size()) {
                            mTeamscore.get(i).intValue();
                        }
                    }
                    // Tab 2 shows the item's stored stroke sum.
                    holder.mStatusTV.setText("" + mTableItem.getSumStroke());
                } else {
                    // Strokeplay cards: tab 1 shows the stableford best-off sum. Other tabs show
                    // the status best-off sum, with "0" as "E" and, on tab 3, the pickup constant
                    // as the nrS string and positives with "+".
                    if (scorecardType.equals(ScorecardType.STROKEPLAY.getValue())) {
                        if (selectedTab == 1) {
                            holder.mStatusTV.setText(mTableItem.getSumStableBof() + "");
                        } else {
                            if (mTeamscore.size() > 0) {
                                if (mTableItem.getSumStatusBof().toString().equals("0")) {
                                    holder.mStatusTV.setText("E");
                                } else if (selectedTab == 3 && mTableItem.getSumStatusBof() > 0) {
                                    if (mTableItem.getSumStatusBof().equals(Constants.STROKEPLAY_PICKUP_VALUE)) {
                                        holder.mStatusTV.setText(mContext.getString(R.string.nrS));
                                    } else {
                                        holder.mStatusTV.setText("+" + mTableItem.getSumStatusBof().toString());
                                    }
                                } else
                                    holder.mStatusTV.setText(mTableItem.getSumStatusBof().toString());
                            }
                        }
                    } else {
                        // Other card types: tab 3 follows the same E, nrS and "+" rules, and any
                        // other tab shows the stableford best-off sum.
                        if (selectedTab == 3) {
                            if (mTableItem.getSumStatusBof() == 0) {
                                holder.mStatusTV.setText("E");
                            } else {
                                if (mTableItem.getSumStatusBof() > 0) {
                                    if (mTableItem.getSumStatusBof().equals(Constants.STROKEPLAY_PICKUP_VALUE)) {
                                        holder.mStatusTV.setText(mContext.getString(R.string.nrS));
                                    } else {
                                        holder.mStatusTV.setText("+" + "" + mTableItem.getSumStatusBof());
                                    }
                                } else
                                    holder.mStatusTV.setText("" + mTableItem.getSumStatusBof());
                            }
                        } else

                            holder.mStatusTV.setText(mTableItem.getSumStableBof() + "");
                    }
                }

        } else {
            holder.mStatusTV.setVisibility(View.GONE);
        }
        // Putts stays hidden. Percentage cells show the value followed by "%", and makeSmaller
        // gives 100 a smaller text size.
        holder.mPuttsTV.setVisibility(View.GONE);
        if (mTableItem.getPutts() != null)
            holder.mPuttsTV.setText(mTableItem.getPutts().toString());
        holder.mFairwaysIV.setVisibility(View.GONE);

        if (mTableItem.getFairways() != null) {
            makeSmaller(mTableItem.getFairways(), holder.mFairwaysTV);
            holder.mFairwaysTV.setText(mTableItem.getFairways() + "%");
        }
        holder.mGirIV.setVisibility(View.GONE);
        if (mTableItem.getGir() != null) {
            makeSmaller(mTableItem.getGir(), holder.mGirTV);
            holder.mGirTV.setText(mTableItem.getGir() + "%");
        }
        holder.mSandSaveIV.setVisibility(View.GONE);
        if (mTableItem.isSandSave() != null) {
            makeSmaller(mTableItem.getSandSave(), holder.mSandSaveTV);
            holder.mSandSaveTV.setText(mTableItem.getSandSave() + "%");
        }
        holder.mUpDownIV.setVisibility(View.GONE);
        if (mTableItem.isUpDown() != null) {
            makeSmaller(mTableItem.getUpDown(), holder.mUpDownTV);
            holder.mUpDownTV.setText(mTableItem.getUpDown() + "%");
        }
    }

    /**
     * Only the exact value 100 changes the size, to 8 sp. The parameter is unboxed for the
     * comparison, so a null throws.
     */
    private void makeSmaller(Integer fairways, TextView tvItem) {
        if (fairways == 100)
            tvItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f);
    }


    /**
     * Maps a direction code to an icon tinted with SRC_ATOP: 0 is a green centre dot and 1 to 4
     * are red left, right, up and down arrows. Any other code leaves the image unchanged.
     */
    private void setDirectionItem(int direction, ImageView mImageView) {
        switch (direction) {
            case 0:
                mImageView.setImageResource(R.drawable.ic_dot_center);
                mImageView.setColorFilter(mContext.getResources().getColor(R.color.green), android.graphics.PorterDuff.Mode.SRC_ATOP);
                break;
            case 1:
                mImageView.setImageResource(R.drawable.ic_arrow_left);
                mImageView.setColorFilter(mContext.getResources().getColor(R.color.red), android.graphics.PorterDuff.Mode.SRC_ATOP);
                break;
            case 2:
                mImageView.setImageResource(R.drawable.ic_arrow_right);
                mImageView.setColorFilter(mContext.getResources().getColor(R.color.red), android.graphics.PorterDuff.Mode.SRC_ATOP);
                break;
            case 3:
                mImageView.setImageResource(R.drawable.ic_arrow_up);
                mImageView.setColorFilter(mContext.getResources().getColor(R.color.red), android.graphics.PorterDuff.Mode.SRC_ATOP);
                break;
            case 4:
                mImageView.setImageResource(R.drawable.ic_arrow_down);
                mImageView.setColorFilter(mContext.getResources().getColor(R.color.red), android.graphics.PorterDuff.Mode.SRC_ATOP);
                break;
        }
    }

    /**
     * True shows a green check and false a red cross, both tinted with SRC_ATOP.
     */
    private void setBooleanItem(boolean item, ImageView mImageView) {
        if (item) {
            mImageView.setImageResource(R.drawable.ic_done_black);
            mImageView.setColorFilter(mContext.getResources().getColor(R.color.green), android.graphics.PorterDuff.Mode.SRC_ATOP);
        } else {
            mImageView.setImageResource(R.drawable.ic_cancel_black);
            mImageView.setColorFilter(mContext.getResources().getColor(R.color.red), android.graphics.PorterDuff.Mode.SRC_ATOP);
        }
    }


    // Background kind for a score relative to the hole's par
    private ScorecardTableItem.ScorecardItemBackground getScoreBackground(ScorecardTableItem mTableItem, int score) {
        // netto is par minus strokes, with par taken as 0 when missing. With par 4: 1 stroke gives
        // 3, ALBERT; 2 gives EAGLE; 3 gives BIRDIE; 5 gives -1, BOGEY; 6 or more gives
        // SCORE_BLACK; 4 gives 0 and returns null, so no circle is drawn.
        int netto, value = 0;
        ScorecardTableItem.ScorecardItemBackground result = null;
        if (mTableItem.getPar() != null)
            value = mTableItem.getPar();
        netto = value - score;

        if (netto == 2) { // Eagle
            result = ScorecardTableItem.ScorecardItemBackground.EAGLE;
        } else if (netto >= 3) {
            result = ScorecardTableItem.ScorecardItemBackground.ALBERT;
        } else if (netto == 1) {
            result = ScorecardTableItem.ScorecardItemBackground.BIRDIE;
        } else if (netto == -1) { // Bogey
            result = ScorecardTableItem.ScorecardItemBackground.BOGEY;
        } else if (netto <= -1) { // Double Bogey
            result = ScorecardTableItem.ScorecardItemBackground.SCORE_BLACK;
        }

        return result;
    }

    public void setInitStatusValue(int initStatusValue) {
        mInitStatusValue = initStatusValue;
    }

    @Override
    public int getItemCount() {
        return mScorecardTableItems.size();
    }

    /**
     * The fields are package-private because the generated binding class assigns them directly.
     */
    class TableColumnViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.v_hole_underline)
        View mHoleUnderlineV;
        @BindView(R.id.v_tees_underline)
        View mTeesUnderlineV;
        @BindView(R.id.v_par_underline)
        View mParUnderlineV;
        @BindView(R.id.v_strokeindex_underline)
        View mStrokeIndexUnderlineV;
        @BindView(R.id.v_score_underline)
        View mScoreUnderlineV;
        @BindView(R.id.v_status_underline)
        View mStatusUnderlineV;
        @BindView(R.id.ll_root)
        LinearLayout mRootLL;
        @BindView(R.id.tv_hole)
        TextView mHoleTV;

        @BindView(R.id.tv_tees)
        TextView mTeesTV;
        @BindView(R.id.tv_par)
        TextView mParTV;
        @BindView(R.id.tv_strokeindex)
        TextView mStrokeIndexTV;
        @BindView(R.id.ly_score)
        LinearLayout mScoreTV;
        @BindView(R.id.tv_status)
        TextView mStatusTV;
        @BindView(R.id.tv_putts)
        TextView mPuttsTV;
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
            // Binding happens once, when the holder is created; a recycled holder keeps the same
            // view references.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * notifyDataSetChanged rebinds every column, so titles, totals and net values follow the new
     * card type.
     */
    public void setScoreType(Integer scoreType) {
        this.scorecardType = scoreType;
        notifyDataSetChanged();
    }

}
