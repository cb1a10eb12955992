package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.matchplay;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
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
import com.pelvovik.golfHubber.data.local.MatchPlayUpAsEnum;
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.BestOffPlayers;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.ScorecardTableFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.ScorecardTableGenerator;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.team_score_card.TeamScorecardTableAdapter;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ScorecardUtil;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView adapter whose item views are whole table columns, each sized by
 * adjustItemWidthToMatchParent so that the title column and all other columns together span the
 * available width.
 */
public class MatchplayScorecardTableAdapter extends RecyclerView.Adapter<MatchplayScorecardTableAdapter.TableColumnViewHolder> {
    /**
     * Log tag used by the Log.e calls in addStableTeamPlayer; it is taken from
     * TeamScorecardTableAdapter's class name, so those entries appear under that adapter's name in
     * the log.
     */
    public static final String TAG = TeamScorecardTableAdapter.class.getSimpleName();
    /**
     * Copy of the item list that setUserData (share mode or the top portrait table) or
     * setUserStableData (left side) generated last. The combined-stableford branches of
     * initValuesColumn and initSumColumn read it back at the current adapter position, so it must
     * hold at least that many items when they run.
     */
    List<ScorecardTableItem> scorecardTableItemListPartTop1 = new ArrayList<>();
    List<ScorecardTableItem> scorecardTableItemListPartBottom1 = new ArrayList<>();
    /**
     * Copy of the item list setUserStableData generated for the right side; read back by position
     * in the combined-stableford branches for the right cell, the same way as the left-side list
     * above.
     */
    List<ScorecardTableItem> scorecardTableItemListPartTop2 = new ArrayList<>();
    List<ScorecardTableItem> scorecardTableItemListPartBottom2 = new ArrayList<>();
    protected Context mContext;
    /**
     * Column items, one per adapter position; its size is both the item count and the divisor that
     * sets each column's width.
     */
    private List<ScorecardTableItem> mScorecardTableItems;
    private ScorecardTableItem.ScorecardItemBackground mTeeBackground;
    /**
     * Share rendering: fixes the layout width at 2200 px instead of the screen width and makes the
     * bind methods use the landscape generator instead of the portrait ones.
     */
    private boolean forShare;
    /**
     * When true, onBindViewHolder hides the putts, fairways, GIR, sand-save and up-down rows after
     * each column is filled.
     */
    private boolean shouldHideRows;
    private int mInitStatusValue = 0;
    private ScorecardActivity mScorecardActivity;
    /**
     * Current user's id from shared preferences; getOwnerId(ScorecardBase) looks for it among the
     * leaderboard's inner keys, and getUserProfile compares it case-insensitively when dropping a
     * duplicate.
     */
    private String mUserId;
    private ArrayList<Profile> allProfile = new ArrayList<>();
    /**
     * Leaderboard key whose entries drive the player lists and the status cell. Null until
     * setOwnerId is called or a bind method resolves it; setUserTotalData re-resolves it on every
     * call, replacing any value set from outside.
     */
    private String ownerId;
    /**
     * Scorecard type, first read from the activity's scorecard and replaceable through
     * setScoreType; setUserData and setUserStableData compare it with the stableford type when
     * formatting a player's cell.
     */
    private Integer scorecardType;
    /**
     * Left-side players. Within this class only the title column clears and refills it; value and
     * sum columns then pass it as the profile list when regenerating the left team's items.
     */
    private ArrayList<Profile> mProfile = new ArrayList<>();
    /**
     * Right-side players, kept the same way as mProfile.
     */
    private ArrayList<Profile> mBlueProfile = new ArrayList<>();
    private int noOfBest;
    /**
     * When true, value cells in initValuesColumn keep plain white text and skip the tinted circle
     * that marks the side that is up.
     */
    private boolean isStable = false;
    /**
     * Selects which portrait generator the bind methods call: the first-team variant when true,
     * the second-team variant when false. Ignored in share mode, which always uses the landscape
     * one.
     */
    private boolean isTopFlag;
    /**
     * Scorecard tab: 1 shows stableford values, 2 raw scores, 3 stroke-play values against zero.
     * Any other value makes the sum columns show 0 and the value cells show the raw score.
     */
    private Integer selectedTab;

    /**
     * Stores the configuration. It immediately reads the type of the activity's tournament
     * scorecard and the stored user id, so the activity must already hold its scorecard. ownerId
     * is left null here and is resolved on first use unless setOwnerId is called before binding.
     */
    public MatchplayScorecardTableAdapter(List<ScorecardTableItem> scorecardTableItems,
                                          Context context, ScorecardTableItem.ScorecardItemBackground teeBackground,
                                          boolean forShare,
                                          boolean shouldHideRows, ScorecardActivity scorecardActivity, Integer selectedTabValue,
                                          boolean isTopFlag,
                                          boolean isStable) {
        mScorecardTableItems = scorecardTableItems;
        mContext = context;
        mTeeBackground = teeBackground;
        this.forShare = forShare;
        this.shouldHideRows = shouldHideRows;
        mScorecardActivity = scorecardActivity;
        scorecardType = scorecardActivity.getTournamentScorecard().getType();
        this.isTopFlag = isTopFlag;
        this.isStable = isStable;
        this.selectedTab = selectedTabValue;
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
    }

    public String getOwnerId() {
        return ownerId;
    }

    /**
     * Setting the owner before the first bind makes the title column look up player lists under
     * that key; otherwise the owner is derived during binding, after the title column may already
     * have run with a null key.
     */
    public void setOwnerId(String ownerIdv) {
        ownerId = ownerIdv;
    }

    /**
     * Every column kind uses the same matchplay column layout; the view type argument is not
     * consulted, and rows a kind does not use are hidden or left blank during binding.
     */
    @NonNull
    @Override
    public TableColumnViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_table_team_scorecard_column_matchplay, viewGroup, false);
        return new TableColumnViewHolder(view);
    }

    /**
     * Binds one column: sets its width, empties the score container, lets the init method for the
     * item's type append fresh cells and set the rows, and finally hides unused rows when asked.
     */
    @Override
    public void onBindViewHolder(@NonNull TableColumnViewHolder tableColumnViewHolder, int i) {
        ScorecardTableItem item = mScorecardTableItems.get(i);
        // Width is set on every bind because a recycled holder may have been a title column, which
        // is twice as wide as a value column.
        adjustItemWidthToMatchParent(item.getItemType() == ScorecardTableItem.ScorecardItemType.TITLE,
                tableColumnViewHolder);

        // The init methods only ever call addView on this container, so without clearing it a
        // recycled column would keep the cells of the column it showed before and grow on each
        // rebind.
        tableColumnViewHolder.mScoreTV.removeAllViews();
        switch (item.getItemType()) {
            case TITLE:
                initTitleColumn(tableColumnViewHolder, item, i);
                break;

            case VALUES:
                initValuesColumn(tableColumnViewHolder, item, i);
                break;

            // IN, OUT and TOTAL share one method, which picks the header label from the item type
            // itself.
            case IN:
                initSumColumn(tableColumnViewHolder, item, i);
                break;

            case OUT:
                initSumColumn(tableColumnViewHolder, item, i);
                break;

            case TOTAL:
                initSumColumn(tableColumnViewHolder, item, i);
                break;
        }

        // Applied after the init method so that GONE overrides any visibility the init method set
        // on these rows.
        if (shouldHideRows) {
            // Hiding rows that aren't used.
            setUnusedRowsGone(tableColumnViewHolder);
        }
    }

    /**
     * Hides the statistics rows together with their underlines, so those lines collapse and leave
     * no gap in the column.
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
     * Sizes the column so that one double-width title column plus all other columns fill the
     * width. Example: a 1080 px screen and 10 items give 1080 / 11 = 98 px per value column and 98
     * × 2 = 196 px for the title, so 196 + 9 × 98 = 1078 px; the integer division truncates before
     * doubling, which can leave a few pixels unused.
     */
    private void adjustItemWidthToMatchParent(boolean forTitleItem, TableColumnViewHolder tableColumnViewHolder) {
        /*
         * Because width of table column for title is different from value table columns,
         * so we need to make table width consistent between those columns.
         */
        int widthColumn = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, mContext.getResources().getDisplayMetrics());

        // Reads the default display's full width in pixels from the window manager, not the width
        // of the parent view.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE));
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Share images use a fixed 2200 px width so the exported table has the same size on every
        // device.
        if (forShare)
            width = 2200;
        if (forTitleItem) {
            layoutParams.width =
                    (width - widthColumn) / (mScorecardTableItems.size() + 1) * 2;
        } else {
            layoutParams.width = (width - widthColumn) / (mScorecardTableItems.size() + 1);
        }
        // New LinearLayout params replace the root's params on each bind; height stays
        // WRAP_CONTENT so the column grows with its cells.
        tableColumnViewHolder.mRootLL.setLayoutParams(layoutParams);
    }

    /**
     * Fills the row-title column: header labels in bold, then for each side the team's player rows
     * followed by a cell with the team name. In doubles and in stableford betterball or combined
     * formats it first rebuilds mProfile or mBlueProfile, so binding this column is what refreshes
     * those lists. It also hides the standing label in the stableford team formats and hides the
     * statistics icons while keeping their text labels.
     */
    private void initTitleColumn(TableColumnViewHolder holder, ScorecardTableItem item, int i) {
        // defaultFromStyle(BOLD) returns the platform's bold default face; the same object is
        // applied to every header label and to the team cells.
        Typeface boldToBreeSerifTypeFace = Typeface.defaultFromStyle(Typeface.BOLD);
        holder.mHoleTV.setText(mContext.getString(R.string.scorecards_header_hole));
        holder.mHoleTV.setTypeface(boldToBreeSerifTypeFace);
        holder.mTeesTV.setText(mContext.getString(R.string.scorecards_header_tees));
        holder.mTeesTV.setTypeface(boldToBreeSerifTypeFace);
        holder.mParTV.setText(mContext.getString(R.string.scorecards_header_par));
        holder.mParTV.setTypeface(boldToBreeSerifTypeFace);
        holder.mStrokeIndexTV.setText(mContext.getString(R.string.scorecards_header_strokeindex));
        holder.mStrokeIndexTV.setTypeface(boldToBreeSerifTypeFace);
        if (holder.mScoreTV.getChildCount() > 0) {
            holder.mScoreTV.removeAllViews();
        }
        Map<String, BestOffPlayers> bestOffPlayersMap = item.getmBestOffPlayersMap();
        // Pass 0 builds the left side and pass 1 the right side; each side's player rows go into
        // the container before its team-name cell, so the final order is left players, left team,
        // right players, right team.
        for (int j = 0; j < 2; j++) {
            LayoutInflater inflater =
                    (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the cell takes its layout params from the score
            // container when it is added.
            View vi = inflater.inflate(R.layout.player_name, null, false);
            TextView txtViewPlayerName = vi.findViewById(R.id.tv_score);
            TextView tv_handicap = vi.findViewById(R.id.tv_handicap);
            RelativeLayout rlTeamItem = vi.findViewById(R.id.rlTeamItem);

            txtViewPlayerName.setTypeface(boldToBreeSerifTypeFace);
            tv_handicap.setTypeface(boldToBreeSerifTypeFace);

            String teamName = "";
            if (j == 0) {
                // Stableford scorecard in betterball or combined format; the null check on the
                // format type comes first so the comparisons never run against a missing format.
                if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue() &&
                        mScorecardActivity.getTournamentScorecard().getFormatType() != null &&
                        (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue() ||
                                mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue())) {
                    // The list must be rebuilt before addStableTeamPlayer reads it, because the
                    // player rows are drawn straight from mProfile.
                    getUserProfileStable(true);
                    addStableTeamPlayer(holder, item, mProfile);
                } else if (mScorecardActivity.getMatchPlayFormat() == MatchplayFormat.DOUBLES.getValue()) {
                    getUserProfile(true);
                    addDoublesPlayer(holder, item, mProfile);
                }
                // Team name source, in priority order: the tournament's left-team name, then
                // whichever of the two match-play teams carries the left flag, then whichever of
                // the two stableford teams does. If the first team is not flagged left the second
                // entry is used, so these lists need two entries.
                if (mScorecardActivity.isTournament()) {
                    teamName = mScorecardActivity.mTournament.getLeftTeamName();
                } else if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
                    if (mScorecardActivity.getMatchPlayTeams().get(0).getLeftTeam())
                        teamName = mScorecardActivity.getMatchPlayTeams().get(0).getName();
                    else
                        teamName = mScorecardActivity.getMatchPlayTeams().get(1).getName();
                } else if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue() &&
                        mScorecardActivity.getTournamentScorecard().getFormatType() != null &&
                        (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue() ||
                                mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue())) {
                    if (mScorecardActivity.getStableFordTeams().get(0).getLeftTeam())
                        teamName = mScorecardActivity.getStableFordTeams().get(0).getName();
                    else
                        teamName = mScorecardActivity.getStableFordTeams().get(1).getName();
                }

                // teamName stays empty when none of the three sources applies, giving a blank
                // header cell.
                txtViewPlayerName.setText(teamName);
                txtViewPlayerName.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                // Stableford team formats keep the layout's own header background; every other
                // format gets the red left-side colour.
                if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue() &&
                        mScorecardActivity.getTournamentScorecard().getFormatType() != null &&
                        (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue() ||
                                mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue())) {

                } else {
                    rlTeamItem.setBackgroundColor(ContextCompat.getColor(mContext, R.color.matchplay_red_col));
                }
            } else {
                // Mirror of the left side: refills mBlueProfile and draws its players.
                if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue() &&
                        mScorecardActivity.getTournamentScorecard().getFormatType() != null &&
                        (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue() ||
                                mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue())) {
                    getUserProfileStable(false);
                    addStableTeamPlayer(holder, item, mBlueProfile);
                } else if (mScorecardActivity.getMatchPlayFormat() == MatchplayFormat.DOUBLES.getValue()) {
                    getUserProfile(false);
                    addDoublesPlayer(holder, item, mBlueProfile);
                }
                // Right-team name: the tournament's right name, or the team whose left flag is
                // false.
                if (mScorecardActivity.isTournament()) {
                    teamName = mScorecardActivity.mTournament.getRightTeamName();
                } else if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
                    if (!mScorecardActivity.getMatchPlayTeams().get(0).getLeftTeam())
                        teamName = mScorecardActivity.getMatchPlayTeams().get(0).getName();
                    else
                        teamName = mScorecardActivity.getMatchPlayTeams().get(1).getName();
                } else if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue() &&
                        mScorecardActivity.getTournamentScorecard().getFormatType() != null &&
                        (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue() ||
                                mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue())) {
                    if (!mScorecardActivity.getStableFordTeams().get(0).getLeftTeam())
                        teamName = mScorecardActivity.getStableFordTeams().get(0).getName();
                    else
                        teamName = mScorecardActivity.getStableFordTeams().get(1).getName();
                }

                txtViewPlayerName.setText(teamName);
                txtViewPlayerName.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue() &&
                        mScorecardActivity.getTournamentScorecard().getFormatType() != null &&
                        (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue() ||
                                mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue())) {

                } else {
                    rlTeamItem.setBackgroundColor(ContextCompat.getColor(mContext, R.color.matchplay_blue_col));
                }
            }
            // Added after the side's player rows, so the team name sits below its players.
            holder.mScoreTV.addView(vi);
        }

        // Standing header text; its visibility is set explicitly below because a recycled title
        // holder may carry either state.
        holder.mStatusTV.setText(mContext.getString(R.string.standingS));
        holder.mStatusTV.setTypeface(boldToBreeSerifTypeFace);
        //Hide  standing for betterball and combined in stableford
        if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue() &&
                mScorecardActivity.getTournamentScorecard().getFormatType() != null &&
                (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue() ||
                        mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue())) {
            holder.mStatusTV.setVisibility(View.GONE);
        } else {
            holder.mStatusTV.setVisibility(View.VISIBLE);
        }

        holder.mPuttsTV.setVisibility(View.GONE);
        holder.mPuttsTV.setText(mContext.getString(R.string.scorecards_header_putts));
        holder.mPuttsTV.setTypeface(boldToBreeSerifTypeFace);

        // For the statistics rows only the icons are hidden here; their text labels keep the
        // visibility they had, unless shouldHideRows hides them afterwards.
        holder.mFairwaysIV.setVisibility(View.GONE);
        holder.mFairwaysTV.setText(mContext.getString(R.string.scorecards_header_fairways));
        holder.mFairwaysTV.setTypeface(boldToBreeSerifTypeFace);

        holder.mGirIV.setVisibility(View.GONE);
        holder.mGirTV.setText(mContext.getString(R.string.scorecards_header_gir));
        holder.mGirTV.setTypeface(boldToBreeSerifTypeFace);

        holder.mSandSaveIV.setVisibility(View.GONE);
        holder.mSandSaveTV.setText(mContext.getString(R.string.scorecards_header_sandsave));
        holder.mSandSaveTV.setTypeface(boldToBreeSerifTypeFace);

        holder.mUpDownIV.setVisibility(View.GONE);
        holder.mUpDownTV.setText(mContext.getString(R.string.scorecards_header_updown));
        holder.mUpDownTV.setTypeface(boldToBreeSerifTypeFace);
    }

    /**
     * Finds the owner whose leaderboard entry has the current user among its inner keys; the outer
     * key is what gets returned. Example: {A: {"u1": ...}, B: {"u3": ...}} with user u3 returns B.
     * The break leaves only the inner loop, so if several owners list the user the last one in
     * iteration order wins; null means none does. The leaderboard map itself must be non-null.
     */
    private String getOwnerId(ScorecardBase scorecard) {
        String uuidOwner = null;
        Map<String, Map<String, Leaderboard>> map = scorecard.getLeaderboard();
        for (Map.Entry<String, Map<String, Leaderboard>> entry : map.entrySet()) {
            Map<String, Leaderboard> leaderboardMap = entry.getValue();
            for (Map.Entry<String, Leaderboard> participant : leaderboardMap.entrySet()) {
                if (participant.getKey().equals(mUserId)) {
                    uuidOwner = entry.getKey();
                    break;
                }
            }
        }
        return uuidOwner;
    }


    /**
     * Refills one side's list for doubles: for every participant it asks ProfilesCache for the
     * profile, and the callback adds it to that side's list when a match-play team of the owner
     * contains the player and the team's left flag matches the side requested. A player is added
     * once per matching team of that side.
     */
    public void getUserProfile(boolean isLeftTeam) {
        // Only the requested side is cleared; the other list keeps its contents from the previous
        // title bind.
        if (isLeftTeam) {
            mProfile.clear();
        } else {
            mBlueProfile.clear();
        }
        final ProfilesCache profileCache = ProfilesCache.getInstance(mContext);

        // With ownerId unresolved or absent from the leaderboard, the cleared list stays empty and
        // this bind draws no doubles player rows for the side.
        if (mScorecardActivity.getTournamentScorecard().getLeaderboard().containsKey(ownerId)) {
            ArrayList<MatchPlayTeam> matchPlayTeams = (mScorecardActivity.getMatchPlayDoublesTeams(ownerId));

            for (int i = 0; i < mScorecardActivity.getOnlyParticipant().size(); i++) {
                final Participant participant = mScorecardActivity.getOnlyParticipant().get(i);
                // Each participant is tried on its own; an exception skips that participant and
                // the loop goes on.
                try {
                    if (isLeftTeam) {
                        for (MatchPlayTeam team : matchPlayTeams) {
                            // Inside the callback isLeftTeam is the method argument, so the inner
                            // check routes every match into the list being rebuilt.
                            profileCache.getProfile(participant.getId(), profile -> {
                                if (team.getPlayer(profile.getId())) {
                                    if (team.getLeftTeam()) {
                                        if (isLeftTeam) {
                                            mProfile.add(profile);
                                        } else {
                                            mBlueProfile.add(profile);
                                        }
                                    }
                                }
                            });
                        }
                    } else {
                        for (MatchPlayTeam team : matchPlayTeams) {
                            profileCache.getProfile(participant.getId(), profile -> {
                                if (team.getPlayer(profile.getId())) {
                                    if (!team.getLeftTeam()) {
                                        if (isLeftTeam) {
                                            mProfile.add(profile);
                                        } else {
                                            mBlueProfile.add(profile);
                                        }
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }

            // Drop the current user if listed twice
            if (mProfile != null && mProfile.size() > 0) {
                // position ends on the last matching index and removal happens only for exactly
                // two matches, so the later copy is removed; the id comparison ignores case, and
                // only the left list is checked.
                int position = 0;
                int size = 0;
                for (int i = 0; i < mProfile.size(); i++) {
                    try {
                        String indexId = mProfile.get(i).getId();
                        if (indexId != null && indexId.equalsIgnoreCase(mUserId)) {
                            size = size + 1;
                            position = i;
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
                if (size == 2) {
                    mProfile.remove(position);
                }
            }
        }
    }

    /**
     * Refills one side's list for stableford betterball or combined: it takes the owner's
     * match-play teams, keeps those whose left flag matches the side, and adds each profile from
     * the activity's full player list that such a team contains. The contains() check stops a
     * player from being added twice, using Profile's equality.
     */
    public void getUserProfileStable(boolean isLeftTeam) {
        Map<String, Map<String, Leaderboard>> leaderBoardMap = mScorecardActivity.getTournamentScorecard()
                .getLeaderboard();
        // Unlike getUserProfile, the clear happens inside this check, so when the owner has no
        // leaderboard entry the side keeps its previous players.
        if (leaderBoardMap.containsKey(ownerId)) {
            final ArrayList<MatchPlayTeam> matchPlayTeams = (mScorecardActivity.getMatchPlayTeamOfPlayer(ownerId));
            // Puts the left team first when the first team is not flagged left; the list must hold
            // at least one team. Each pass below filters by the flag anyway, so the order only
            // affects insertion order.
            if (!matchPlayTeams.get(0).getLeftTeam()) {
                Collections.reverse(matchPlayTeams);
            }
            if (isLeftTeam) {
                mProfile.clear();
                for (MatchPlayTeam team : matchPlayTeams) {
                    if (team.getLeftTeam()) {
                        for (Profile profile : mScorecardActivity.getAllPlayersProfile()) {
                            if (!mProfile.contains(profile)) {
                                if (team.getPlayer(profile.getId())) {
                                    mProfile.add(profile);
                                }
                            }
                        }
                    }
                }
            } else {
                mBlueProfile.clear();
                for (MatchPlayTeam team : matchPlayTeams) {
                    if (!team.getLeftTeam()) {
                        for (Profile profile : mScorecardActivity.getAllPlayersProfile()) {
                            if (!mBlueProfile.contains(profile)) {
                                if (team.getPlayer(profile.getId())) {
                                    mBlueProfile.add(profile);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills a hole column. With per-side scores present it adds, for each side, that team's player
     * rows (doubles and stableford team formats) and then the side's cell, formatted for the tab
     * and marked for pick-ups. Without scores, other formats get two blank cells, while doubles
     * and stableford team formats still get player rows plus an empty side cell. Afterwards it
     * resolves ownerId, writes the match status and hides the statistics rows.
     */
    private void initValuesColumn(TableColumnViewHolder holder,
                                  ScorecardTableItem item, int i) {
        // Header fields are written only when present; a null field leaves whatever text the
        // recycled holder showed before.
        if (item.getHole() != null) {
            holder.mHoleTV.setText(item.getHole().toString());
            Typeface boldToBreeSerifTypeFace = Typeface.defaultFromStyle(Typeface.BOLD);
            holder.mHoleTV.setTypeface(boldToBreeSerifTypeFace);
        }

        if (item.getTees() != null) {
            holder.mTeesTV.setText(item.getTees().toString());
        }

        if (item.getPar() != null) {
            holder.mParTV.setText(item.getPar().toString());
        }

        if (item.getStrokeIndex() != null) {
            holder.mStrokeIndexTV.setText(item.getStrokeIndex().toString());
        }

        ArrayList<Profile> mProfileList = item.getmProfileList();

        ArrayList<Integer> scoreTeam = item.getmTeamscore();

        // Per side, the profile whose handicap converts the side's score on tabs 1 and 3; index j
        // must exist whenever those tabs format a cell that is not a pick-up.
        ArrayList<Profile> profileBestPlayerTeam = item.getBestPlayerMatchPlay();
        ArrayList<Integer> scoreTeamPoints = item.getmTeamScoreSumListStroke();

        // Two per-side pick-up flag lists; the match-play list takes precedence when both are set
        // for a side.
        ArrayList<Boolean> pickUpTeam = item.getmTeamspickUp();
        ArrayList<Boolean> pickUpMatchplay = item.getmMatchPlayTeamsPickUp();
        // Three outcomes: per-side cells when the item has a score or a non-empty team score list;
        // two blank cells for formats other than doubles and stableford team play; otherwise
        // player rows plus an empty side cell per side.
        if (item.getScore() != null || (scoreTeam != null && scoreTeam.size() > 0)) {
            if (scoreTeam != null) {
                holder.mScoreTV.setVisibility(View.VISIBLE);
                holder.mHoleTV.setVisibility(View.VISIBLE);
                // Each side runs in its own try block with an empty catch, so a failure on one
                // side leaves that side's cell out and the loop continues.
                for (int j = 0; j < scoreTeam.size(); j++) {
                    String  score1 = "";
                    try {
                        boolean isPickUp = false;
                        boolean isPickUpM = false;
                        // An index past the end of the flag list is caught and leaves the flag
                        // false.
                        if (pickUpTeam != null && pickUpTeam.size() > 0) {
                            try {
                                isPickUp = pickUpTeam.get(j);
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        } else {
                            isPickUp = false;
                        }
                        if (item.getmMatchPlayTeamsPickUp() != null &&
                                item.getmMatchPlayTeamsPickUp().size() > 0) {
                            try {
                                isPickUpM = pickUpMatchplay.get(j);
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        } else {
                            isPickUpM = false;
                        }

                        // In doubles, setUserData adds the side's per-player rows before the
                        // side's own cell, so each side reads its players first, then its combined
                        // value.
                        if (mScorecardActivity.getMatchPlayFormat() == MatchplayFormat.DOUBLES.getValue()) {
                            if (j == 0) {
                                setUserData(holder, mProfile, i);
                            } else {
                                setUserData(holder, mBlueProfile, i);
                            }
                            // String.valueOf on a null Integer gives the text "null", which the
                            // check below turns into an empty cell.
                            score1 = String.valueOf(scoreTeam.get(j));
                            if (score1.equalsIgnoreCase(null) ||
                                    score1.equalsIgnoreCase("null")) {
                                score1 = "";
                            }
                            LayoutInflater inflater =
                                    (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View vi = inflater.inflate(R.layout.player_name, null, false);
                            final TextView txtViewPlayerName = vi.findViewById(R.id.tv_score);
                            LinearLayout ly_Score = vi.findViewById(R.id.ly_score);
                            RelativeLayout rlTeamItem = vi.findViewById(R.id.rlTeamItem);
                            txtViewPlayerName.setTextColor(ContextCompat
                                    .getColor(mContext, R.color.white));
                            txtViewPlayerName.setText(score1);

                            // A match-play pick-up blanks the cell on a black circle; otherwise a
                            // flagged side shows NR on a black circle on tab 3 and a slash on the
                            // other tabs.
                            if (isPickUpM) {
                                matchplayPickup(txtViewPlayerName, rlTeamItem);
                            } else if (isPickUp && !isPickUpM) {
                                if (selectedTab == 3) {
                                    txtViewPlayerName.setText(mContext.getString(R.string.nrS));
                                    txtViewPlayerName.setBackground(
                                            ContextCompat.getDrawable(mContext, R.drawable.black_circle).mutate());
                                } else {
                                    txtViewPlayerName.setText("/");
                                }
                            } else {
                                // User profiles give a float handicap and manual profiles a boxed
                                // number; both are rounded by HandicapUtils before getNetto uses
                                // them.
                                Profile profile = profileBestPlayerTeam.get(j);
                                float handicap = 0;
                                if (profile.getType() == ProfileType.USER.getValue()) {
                                    handicap = HandicapUtils.getRoundOfHandi(((ProfileUser) profileBestPlayerTeam.get(j)).getHandicap());
                                } else {
                                    handicap = HandicapUtils.getRoundOfHandi(((ProfileManual) profileBestPlayerTeam.get(j)).getHandicap().floatValue());
                                }
                                if (selectedTab == 1 && !score1.isEmpty()) {
                                    // A missing score (empty score1) is not parsed: it falls
                                    // through to the empty cell that the other tabs show, so each
                                    // side keeps its own slot.
                                    int netto = ScorecardUtil.getNetto(item.getStrokeIndex(), item.getPar(), Integer.parseInt(score1), handicap, ScorecardType.STABLEFORD.getValue());
                                    txtViewPlayerName.setText(netto + "");
                                } else if (selectedTab == 3 && !score1.isEmpty()) {
                                    // Tab 3 prints the stroke-play value with a sign: 2 becomes
                                    // "+2", 0 becomes "E" and -1 stays "-1".
                                    int netto = ScorecardUtil.getNetto(item.getStrokeIndex(), item.getPar(), Integer.parseInt(score1), handicap, ScorecardType.STROKEPLAY.getValue());
                                    if (netto > 0) {
                                        if (netto == 0) {
                                            txtViewPlayerName.setText("E");
                                        } else {
                                            txtViewPlayerName.setText("+" + netto);
                                        }
                                    } else {
                                        if (netto == 0) {
                                            txtViewPlayerName.setText("E");
                                        } else {
                                            txtViewPlayerName.setText(netto + "");
                                        }
                                    }
                                } else {
                                    txtViewPlayerName.setText(score1);
                                }
                            }
                            // Colouring runs on the final text: a slash or isStable keeps plain
                            // white text; otherwise the side that is up on this hole gets a circle
                            // tinted blue (right, pass 1) or red (left, pass 0), and the other
                            // side stays plain.
                            if (txtViewPlayerName.getText().toString().equals("/")) {
                                txtViewPlayerName.setTextColor(ContextCompat
                                        .getColor(mContext, R.color.white));
                            } else if (isStable) {
                                txtViewPlayerName.setTextColor(ContextCompat
                                        .getColor(mContext, R.color.white));
                            } else {
                                // mutate() gives this cell its own drawable state, so the tint
                                // does not spread to other views that load the same orange circle.
                                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.orange_circle).mutate();

                                if (item.getStatusUpOrAsPoint() == MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue() && j == 1) {
                                    drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat
                                            .getColor(mContext, R.color.matchplay_blue_col), PorterDuff.Mode.SRC_IN));
                                    txtViewPlayerName.setBackground(drawable);
                                    txtViewPlayerName.setTextColor(ContextCompat
                                            .getColor(mContext, R.color.white));
                                } else if (item.getStatusUpOrAsPoint() == MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue() && j == 0) {
                                    drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat
                                            .getColor(mContext, R.color.matchplay_red_col), PorterDuff.Mode.SRC_IN));
                                    txtViewPlayerName.setBackground(drawable);
                                    txtViewPlayerName.setTextColor(ContextCompat
                                            .getColor(mContext, R.color.white));
                                } else {
                                    if (j == 0) {
                                        txtViewPlayerName.setTextColor(ContextCompat
                                                .getColor(mContext, R.color.white));
                                    } else {
                                        txtViewPlayerName.setTextColor(ContextCompat
                                                .getColor(mContext, R.color.white));
                                    }
                                }
                            }
                            holder.mScoreTV.addView(vi);
                        } else if (mScorecardActivity.getTournamentScorecard().getType() ==
                                ScorecardType.STABLEFORD.getValue() &&
                                mScorecardActivity.getTournamentScorecard().getFormatType() != null &&
                                (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue())) {
                            // Combined stableford: setUserStableData first refreshes the side's
                            // stored list, then the side cell shows the sum of the two team
                            // entries at this position from that list. The call has to come first,
                            // since the sum is read from the list it just replaced.
                            if (j == 0) {
                                setUserStableData(holder, mProfile, i, true);
                                LayoutInflater inflater =
                                        (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View vi = inflater.inflate(R.layout.player_name, null, false);
                                final TextView txtViewPlayerName = vi.findViewById(R.id.tv_score);
                                txtViewPlayerName.setTextColor(ContextCompat
                                        .getColor(mContext, R.color.white));
                                if (selectedTab == 1) {
                                    // Integer addition runs before the string concatenation, so
                                    // entries 2 and 3 show "5", not "23".
                                    txtViewPlayerName.setText(scorecardTableItemListPartTop1.get(i).getmTeamSumPoints().get(0) +
                                            scorecardTableItemListPartTop1.get(i).getmTeamSumPoints().get(1) + "");
                                } else if (selectedTab == 3) {
                                    // On tab 3 a pick-up flag on either entry makes the cell NR
                                    // instead of a sum.
                                    if (scorecardTableItemListPartTop1.get(i).getmTeamspickUp().get(0) ||
                                            scorecardTableItemListPartTop1.get(i).getmTeamspickUp().get(1)) {
                                        txtViewPlayerName.setText("NR");
                                    } else {
                                        txtViewPlayerName.setText(scorecardTableItemListPartTop1.get(i).getmTeamSumStatus().get(0) +
                                                scorecardTableItemListPartTop1.get(i).getmTeamSumStatus().get(1) + "");
                                    }
                                } else {
                                    txtViewPlayerName.setText(scorecardTableItemListPartTop1.get(i).getmTeamscore().get(0) +
                                            scorecardTableItemListPartTop1.get(i).getmTeamscore().get(1) + "");
                                }
                                holder.mScoreTV.addView(vi);
                            } else {
                                setUserStableData(holder, mBlueProfile, i, false);
                                LayoutInflater inflater =
                                        (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View vi = inflater.inflate(R.layout.player_name, null, false);
                                final TextView txtViewPlayerName = vi.findViewById(R.id.tv_score);
                                txtViewPlayerName.setTextColor(ContextCompat
                                        .getColor(mContext, R.color.white));
                                if (selectedTab == 1) {
                                    txtViewPlayerName.setText(scorecardTableItemListPartTop2.get(i).getmTeamSumPoints().get(0) +
                                            scorecardTableItemListPartTop2.get(i).getmTeamSumPoints().get(1) + "");
                                } else if (selectedTab == 3) {
                                    if (scorecardTableItemListPartTop2.get(i).getmTeamspickUp().get(0) ||
                                            scorecardTableItemListPartTop2.get(i).getmTeamspickUp().get(1)) {
                                        txtViewPlayerName.setText("NR");
                                    } else {
                                        txtViewPlayerName.setText(scorecardTableItemListPartTop2.get(i).getmTeamSumStatus().get(0) +
                                                scorecardTableItemListPartTop2.get(i).getmTeamSumStatus().get(1) + "");
                                    }
                                } else {
                                    txtViewPlayerName.setText(scorecardTableItemListPartTop2.get(i).getmTeamscore().get(0) +
                                            scorecardTableItemListPartTop2.get(i).getmTeamscore().get(1) + "");
                                }
                                holder.mScoreTV.addView(vi);
                            }
                        } else {
                            if (mScorecardActivity.getMatchPlayFormat() == MatchplayFormat.DOUBLES.getValue()) {
                                if (j == 0) {
                                    setUserStableData(holder, mProfile, i, true);
                                } else {
                                    setUserStableData(holder, mBlueProfile, i, false);
                                }
                            } else if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue() &&
                                    mScorecardActivity.getTournamentScorecard().getFormatType() != null &&
                                    (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue() ||
                                            mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue())) {
                                // Stableford betterball reaches here, since combined was handled
                                // above, and gets its per-player rows from setUserStableData;
                                // plain match play gets no player rows and only the side cell
                                // below.
                                if (j == 0) {
                                    setUserStableData(holder, mProfile, i, true);
                                } else {
                                    setUserStableData(holder, mBlueProfile, i, false);
                                }
                            }

                            // From here the side cell is built and coloured exactly as in the
                            // doubles branch above.
                            score1 = String.valueOf(scoreTeam.get(j));
                            if (score1.equalsIgnoreCase(null) ||
                                    score1.equalsIgnoreCase("null")) {
                                score1 = "";
                            }
                            LayoutInflater inflater =
                                    (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View vi = inflater.inflate(R.layout.player_name, null, false);
                            final TextView txtViewPlayerName = vi.findViewById(R.id.tv_score);
                            LinearLayout ly_Score = vi.findViewById(R.id.ly_score);
                            RelativeLayout rlTeamItem = vi.findViewById(R.id.rlTeamItem);
                            txtViewPlayerName.setTextColor(ContextCompat
                                    .getColor(mContext, R.color.white));
                            txtViewPlayerName.setText(score1);

                            if (isPickUpM) {
                                matchplayPickup(txtViewPlayerName, rlTeamItem);

                            } else if (isPickUp && !isPickUpM) {
                                if (selectedTab == 3) {
                                    txtViewPlayerName.setText(mContext.getString(R.string.nrS));
                                    txtViewPlayerName.setBackground(
                                            ContextCompat.getDrawable(mContext, R.drawable.black_circle).mutate());
                                } else {
                                    txtViewPlayerName.setText("/");
                                }
                            } else {
                                Profile profile = profileBestPlayerTeam.get(j);
                                float handicap = 0;
                                if (profile.getType() == ProfileType.USER.getValue()) {
                                    handicap = HandicapUtils.getRoundOfHandi(((ProfileUser) profileBestPlayerTeam.get(j)).getHandicap());
                                } else {
                                    handicap = HandicapUtils.getRoundOfHandi(((ProfileManual) profileBestPlayerTeam.get(j)).getHandicap().floatValue());
                                }

                                if (selectedTab == 1 && !score1.isEmpty()) {
                                    int netto = ScorecardUtil.getNetto(item.getStrokeIndex(), item.getPar(), Integer.parseInt(score1), handicap, ScorecardType.STABLEFORD.getValue());
                                    txtViewPlayerName.setText(netto + "");
                                } else if (selectedTab == 3 && !score1.isEmpty()) {
                                    int netto = ScorecardUtil.getNetto(item.getStrokeIndex(), item.getPar(), Integer.parseInt(score1), handicap, ScorecardType.STROKEPLAY.getValue());
                                    if (netto > 0) {
                                        if (netto == 0) {
                                            txtViewPlayerName.setText("E");
                                        } else {
                                            txtViewPlayerName.setText("+" + netto);
                                        }
                                    } else {
                                        if (netto == 0) {
                                            txtViewPlayerName.setText("E");
                                        } else {
                                            txtViewPlayerName.setText(netto + "");
                                        }
                                    }
                                } else {
                                    txtViewPlayerName.setText(score1);
                                }
                            }
                            if (txtViewPlayerName.getText().toString().equals("/")) {
                                txtViewPlayerName.setTextColor(ContextCompat
                                        .getColor(mContext, R.color.white));
                            } else if (isStable) {
                                txtViewPlayerName.setTextColor(ContextCompat
                                        .getColor(mContext, R.color.white));
                            } else {
                                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.orange_circle).mutate();

                                if (item.getStatusUpOrAsPoint() == MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue() && j == 1) {
                                    drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat
                                            .getColor(mContext, R.color.matchplay_blue_col), PorterDuff.Mode.SRC_IN));
                                    txtViewPlayerName.setBackground(drawable);
                                    txtViewPlayerName.setTextColor(ContextCompat
                                            .getColor(mContext, R.color.white));
                                } else if (item.getStatusUpOrAsPoint() == MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue() && j == 0) {
                                    drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat
                                            .getColor(mContext, R.color.matchplay_red_col), PorterDuff.Mode.SRC_IN));
                                    txtViewPlayerName.setBackground(drawable);
                                    txtViewPlayerName.setTextColor(ContextCompat
                                            .getColor(mContext, R.color.white));
                                } else {
                                    if (j == 0) {
                                        txtViewPlayerName.setTextColor(ContextCompat
                                                .getColor(mContext, R.color.white));
                                    } else {
                                        txtViewPlayerName.setTextColor(ContextCompat
                                                .getColor(mContext, R.color.white));
                                    }
                                }
                            }
                            holder.mScoreTV.addView(vi);
                        }
                    } catch (Exception e) {

                    }
                }
            } else {
                // Reached only when the item has a score but no team score list: both the score
                // container and the hole label are hidden.
                holder.mScoreTV.setVisibility(View.GONE);
                holder.mHoleTV.setVisibility(View.GONE);
            }
        } else if (mScorecardActivity.getMatchPlayFormat() != MatchplayFormat.DOUBLES.getValue() &&
                !(mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue() &&
                        mScorecardActivity.getTournamentScorecard().getFormatType() != null &&
                        (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue() ||
                                mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue()))) {
            // Formats other than doubles and stableford team play, with no score at all, get two
            // empty cells so both sides keep their slot.
            setUserBlankData(holder);
        } else {
            // Doubles and stableford team formats without scores still draw each side's player
            // rows, followed by an empty side cell; an exception is printed and skips only that
            // side.
            for (int j = 0; j < 2; j++) {
                try {
                    if (mScorecardActivity.getMatchPlayFormat() == MatchplayFormat.DOUBLES.getValue()) {
                        if (j == 0) {
                            setUserData(holder, mProfile, i);
                        } else {
                            setUserData(holder, mBlueProfile, i);
                        }
                    } else if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue() &&
                            mScorecardActivity.getTournamentScorecard().getFormatType() != null &&
                            (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue() ||
                                    mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue())) {
                        if (j == 0) {
                            setUserStableData(holder, mProfile, i, true);
                        } else {
                            setUserStableData(holder, mBlueProfile, i, false);
                        }
                    }
                    LayoutInflater inflater =
                            (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View vi = inflater.inflate(R.layout.player_name, null, false);
                    TextView txtViewPlayerName = vi.findViewById(R.id.tv_score);
                    txtViewPlayerName.setText("");
                    // ownerId is resolved here if still null, so the finished check below has a
                    // key.
                    if (mScorecardActivity.isTournament() && ownerId == null) {
                        ownerId = getOwnerId(mScorecardActivity.getTournamentScorecard());
                    } else if (ownerId == null) {
                        ownerId = mScorecardActivity.getTournamentScorecard().getUid();
                    }
                    if (mScorecardActivity.getTournamentScorecard().getLeaderboard().containsKey(ownerId)) {
                        // Reads the owner's "matchPlayLeaderboard" entry; when it is missing the
                        // empty cell gets no background.
                        Leaderboard leaderboard = mScorecardActivity.getTournamentScorecard().getLeaderboard()
                                .get(ownerId).get("matchPlayLeaderboard");
                        // Finished match: unplayed holes get a dark circle
                        if (leaderboard != null && leaderboard.getFinished()) {
                            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.orange_circle).mutate();
                            drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat
                                    .getColor(mContext, R.color.leader_row_bg1), PorterDuff.Mode.SRC_IN));
                            txtViewPlayerName.setBackground(drawable);
                        }
                    }
                    holder.mScoreTV.addView(vi);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Final resolution of ownerId for the status lookup below; once set it is reused by later
        // binds, except that setUserTotalData resets it.
        if (mScorecardActivity.isTournament() && ownerId == null) {
            String uuidOwner = getOwnerId(mScorecardActivity.getTournamentScorecard());
            setOwnerId(uuidOwner);
            ownerId = uuidOwner;
        } else if (ownerId == null) {
            setOwnerId(mScorecardActivity.getTournamentScorecard().getUid());
            ownerId = mScorecardActivity.getTournamentScorecard().getUid();
        }
        // The status cell is written only when the item carries a status sum; otherwise it keeps
        // its previous text.
        if (item.getStatusSum() != null) {
            String statusSum = mContext.getString(R.string.asS);
            int lastHole = 0;
            // rowLeft is totalHole minus the number of result entries, e.g. 18 − 15 = 3; only the
            // second branch below uses it.
            int totalHole = mScorecardActivity.holePartTypeM();
            int finishRowCount = mScorecardActivity.getmScorecardResultsMap().size();
            int rowLeft = totalHole - finishRowCount;

            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.orange_circle).mutate();
            holder.mStatusTV.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            // First branch: the resolved owner has a match-play leaderboard, and its last played
            // hole is passed on as is.
            if (mScorecardActivity.getTournamentScorecard().getLeaderboard().containsKey(ownerId) &&
                    mScorecardActivity.getTournamentScorecard().getLeaderboard().get(getOwnerId()).containsKey("matchPlayLeaderboard")) {
                lastHole = mScorecardActivity.getTournamentScorecard().getLeaderboard().get(ownerId).get("matchPlayLeaderboard").lastPlayedHole();
                statusSum = getStatusData(getOwnerId(), holder, item, statusSum, lastHole, drawable);
            } else if (mScorecardActivity.getTournamentScorecard().getLeaderboard() != null &&
                    mScorecardActivity.getTournamentScorecard().getLeaderboard().containsKey(getOwnerId(mScorecardActivity.getTournamentScorecard())) &&
                    mScorecardActivity.getTournamentScorecard().getLeaderboard().get(getOwnerId(mScorecardActivity.getTournamentScorecard())).containsKey("matchPlayLeaderboard")) {
                // Second branch: the owner found from the current user's participation is used,
                // and lastHole is the larger of its last played hole and rowLeft; a last played
                // hole of 2 with rowLeft 3 gives 3.
                lastHole = mScorecardActivity.getTournamentScorecard().getLeaderboard().get(getOwnerId(mScorecardActivity.getTournamentScorecard())).get("matchPlayLeaderboard").lastPlayedHole() > rowLeft ?
                        mScorecardActivity.getTournamentScorecard().getLeaderboard().get(getOwnerId(mScorecardActivity.getTournamentScorecard())).get("matchPlayLeaderboard").lastPlayedHole() :
                        rowLeft;
                statusSum = getStatusData(getOwnerId(mScorecardActivity.getTournamentScorecard()), holder, item, statusSum, lastHole, drawable);

            }
            // When neither branch applies, the default AS text is shown and no new background is
            // set.
            holder.mStatusTV.setText(statusSum);
        }

        //Hide  standing for betterball and combined in stableford
        if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue() &&
                mScorecardActivity.getTournamentScorecard().getFormatType() != null &&
                (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue() ||
                        mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue())) {
            holder.mStatusTV.setVisibility(View.GONE);
        }
        holder.mPuttsTV.setVisibility(View.GONE);
        // Putts text is cleared for a picked-up hole, while the row itself stays hidden.
        if (item.getPutts() != null && !item.getPickUp()) {
            holder.mPuttsTV.setText(item.getPutts().toString());
        } else {
            holder.mPuttsTV.setText("");
        }

        holder.mFairwaysIV.setVisibility(View.GONE);
        holder.mFairwaysTV.setVisibility(View.GONE);
        // The direction icon is loaded into a view this method has just set to GONE.
        if (item.getFairways() != null) {
            setDirectionItem(item.getFairways(), holder.mFairwaysIV);

        }

        holder.mGirIV.setVisibility(View.GONE);
        holder.mGirTV.setVisibility(View.GONE);
        if (item.getGir() != null) {
            setDirectionItem(item.getGir(), holder.mGirIV);

        }

        holder.mSandSaveIV.setVisibility(View.GONE);
        holder.mSandSaveTV.setVisibility(View.GONE);
        if (item.isSandSave() != null) {
            setBooleanItem(item.isSandSave(), holder.mSandSaveIV);
        }

        holder.mUpDownIV.setVisibility(View.GONE);
        holder.mUpDownTV.setVisibility(View.GONE);
        if (item.isUpDown() != null) {
            setBooleanItem(item.isUpDown(), holder.mUpDownIV);
        }
    }

    private void setUserBlankData(ArrayList<Profile> profile, TableColumnViewHolder holder) {
        for (int j = 0; j < 2; j++) {
            try {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View vi = inflater.inflate(R.layout.player_name, null, false);
                TextView txtViewPlayerName = vi.findViewById(R.id.tv_score);
                txtViewPlayerName.setText("");
                holder.mScoreTV.addView(vi);
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Adds one row per player of a side to a hole column. It resolves ownerId, writes it into two
     * static fields, regenerates the team's full item list for the given profiles and takes the
     * item at this column's position, so the generated list must line up with the adapter's items.
     * Each row shows the player's score formatted for the tab, bold for a best player, on a
     * coloured circle for the result; a count mismatch between scores and profiles gives two empty
     * rows instead.
     */
    private void setUserData(TableColumnViewHolder holder, ArrayList<Profile> profile, int i) {

        List<ScorecardTableItem> scorecardTableItemList = new ArrayList<>();
        if (mScorecardActivity.isTournament() && ownerId == null) {
            String uuidOwner = getOwnerId(mScorecardActivity.getTournamentScorecard());
            ownerId = uuidOwner;
        } else if (ownerId == null) {
            ownerId = mScorecardActivity.getTournamentScorecard().getUid();
        }

        // Static fields shared by every instance; they are written before each generator call so
        // they hold the current owner when the generator runs.
        ScorecardTableGenerator.sManualUserId = ownerId;
        ScorecardTableFragment.mParticipantId = ownerId;
        // Share mode uses the landscape generator with the owner; otherwise isTopFlag picks the
        // portrait first- or second-team generator. The copy goes into the top list, or into the
        // bottom list for the second-team table.
        if (forShare) {
            scorecardTableItemList = ScorecardTableGenerator
                    .getLandscapeItemsMatchPlay(mScorecardActivity, ownerId, profile);
            scorecardTableItemListPartTop1 = new ArrayList<>(scorecardTableItemList);
        } else {
            if (isTopFlag) {
                scorecardTableItemList = ScorecardTableGenerator.getPortraitFirstTeamItems(mScorecardActivity, profile, mScorecardActivity);
                scorecardTableItemListPartTop1 = new ArrayList<>(scorecardTableItemList);
            } else {
                scorecardTableItemList = ScorecardTableGenerator.getPortraitSecondTeamItems(mScorecardActivity, profile, mScorecardActivity);
                scorecardTableItemListPartBottom1 = new ArrayList<>(scorecardTableItemList);
            }
        }
        // Indexed by the adapter position; a shorter generated list throws here, and the caller's
        // try block drops that side.
        ScorecardTableItem item = scorecardTableItemList.get(i);

        // Per-player rows are drawn only when the score count equals the profile count, since
        // score j is paired with profile j; otherwise two empty rows are added.
        if (item.getScore() != null || (item.getmTeamscore() != null && item.getmTeamscore().size() > 0 &&
                item.getmTeamscore().size() == profile.size())) {
            if (item.getmTeamscore() != null) {
                Map<String, BestOffPlayers> playerBestOfMap = item.getmBestOffPlayersMap();
                holder.mScoreTV.setVisibility(View.VISIBLE);
                holder.mHoleTV.setVisibility(View.VISIBLE);
                for (int j = 0; j < item.getmTeamscore().size(); j++) {
                    String  score1 = "";
                    try {
                        ScorecardTableItem.ScorecardItemBackground scoreBackground = null;
                        score1 = String.valueOf(item.getmTeamscore().get(j));
                        LayoutInflater inflater =
                                (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View vi = inflater.inflate(R.layout.player_name, null, false);
                        final TextView txtViewPlayerName = vi.findViewById(R.id.tv_score);
                        LinearLayout ly_Score = vi.findViewById(R.id.ly_score);
                        RelativeLayout rlTeamItem = vi.findViewById(R.id.rlTeamItem);
                        try {
                            // Bold marks a player that the best-of map flags for this hole; a
                            // missing entry or any lookup error leaves normal weight.
                            final String userId = profile.get(j).getId();
                            BestOffPlayers bestOffPlayers = new BestOffPlayers();
                            if (playerBestOfMap != null && playerBestOfMap.size() > 0) {
                                bestOffPlayers = playerBestOfMap.get(userId);
                            }
                            if (bestOffPlayers != null && bestOffPlayers.isBest()) {
                                txtViewPlayerName.setTypeface(txtViewPlayerName.getTypeface(), Typeface.BOLD);
                            }
                        } catch (Exception e) {
                        }
                        txtViewPlayerName.setTextColor(ContextCompat
                                .getColor(mContext, R.color.white));
                        txtViewPlayerName.setText(score1);
                        boolean isPickUp = false;
                        boolean isPickUpM = false;
                        if (item.getmTeamspickUp() != null &&
                                item.getmTeamspickUp().size() > 0) {
                            try {
                                isPickUp = item.getmTeamspickUp().get(j);
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        } else {
                            isPickUp = false;
                        }
                        if (item.getmMatchPlayTeamsPickUp() != null &&
                                item.getmMatchPlayTeamsPickUp().size() > 0) {
                            try {
                                isPickUpM = item.getmMatchPlayTeamsPickUp().get(j);
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        } else {
                            isPickUpM = false;
                        }

                        if (isPickUpM) {
                            matchplayPickup(txtViewPlayerName, rlTeamItem);
                        } else if (isPickUp && !isPickUpM) {
                            if (selectedTab == 3) {
                                txtViewPlayerName.setText(mContext.getString(R.string.nrS));
                                txtViewPlayerName.setBackground(
                                        ContextCompat.getDrawable(mContext, R.drawable.black_circle).mutate());
                            } else {
                                txtViewPlayerName.setText("/");
                            }
                        } else {
                            // Handicap as in initValuesColumn, taken from this player's own
                            // profile.
                            Profile profile1 = profile.get(j);
                            float handicap = 0;
                            if (profile1.getType() == ProfileType.USER.getValue()) {
                                handicap = HandicapUtils.getRoundOfHandi(((ProfileUser) profile1).getHandicap());
                            } else {
                                handicap = HandicapUtils.getRoundOfHandi(((ProfileManual) profile1).getHandicap().floatValue());
                            }
                            // Both arms format the same way: tab 1 the stableford value, tab 3 the
                            // signed stroke-play value, other tabs the raw score. A non-numeric
                            // score, including the text "null" from a null entry, makes parseInt
                            // throw, and the outer catch drops the row.
                            if (scorecardType != ScorecardType.STABLEFORD.getValue()) {
                                if (selectedTab == 1) {
                                    int netto = ScorecardUtil.getNetto(item.getStrokeIndex(), item.getPar(), Integer.parseInt(score1), handicap, ScorecardType.STABLEFORD.getValue());
                                    txtViewPlayerName.setText(netto + "");
                                } else if (selectedTab == 3) {
                                    int netto = ScorecardUtil.getNetto(item.getStrokeIndex(), item.getPar(), Integer.parseInt(score1), handicap, ScorecardType.STROKEPLAY.getValue());
                                    if (netto > 0) {
                                        if (netto == 0) {
                                            txtViewPlayerName.setText("E");
                                        } else {
                                            txtViewPlayerName.setText("+" + netto);
                                        }
                                    } else {
                                        if (netto == 0) {
                                            txtViewPlayerName.setText("E");
                                        } else {
                                            txtViewPlayerName.setText(netto + "");
                                        }
                                    }
                                } else {
                                    txtViewPlayerName.setText(score1);
                                }
                            } else {
                                if (selectedTab == 1) {
                                    int netto = ScorecardUtil.getNetto(item.getStrokeIndex(), item.getPar(), Integer.parseInt(score1), handicap, ScorecardType.STABLEFORD.getValue());
                                    txtViewPlayerName.setText(netto + "");
                                } else if (selectedTab == 3) {
                                    int netto = ScorecardUtil.getNetto(item.getStrokeIndex(), item.getPar(), Integer.parseInt(score1), handicap, ScorecardType.STROKEPLAY.getValue());
                                    if (netto > 0) {
                                        if (netto == 0) {
                                            txtViewPlayerName.setText("E");
                                        } else {
                                            txtViewPlayerName.setText("+" + netto);
                                        }
                                    } else {
                                        if (netto == 0) {
                                            txtViewPlayerName.setText("E");
                                        } else {
                                            txtViewPlayerName.setText(netto + "");
                                        }
                                    }
                                } else {
                                    txtViewPlayerName.setText(score1);
                                }
                            }
                        }
                        // Background by tab, chosen from the text just set: a slash gets a dark
                        // circle; tab 2 colours by score against par; tab 1 by stableford points;
                        // tab 3 by the signed value. Text that does not parse, such as "E" or NR,
                        // throws, and the empty catch leaves the cell without a circle while the
                        // row is still added.
                        try {
                            if (txtViewPlayerName.getText().toString().equals("/")) {
                                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.orange_circle).mutate();
                                drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat
                                        .getColor(mContext, R.color.leader_row_bg1), PorterDuff.Mode.SRC_IN));
                                txtViewPlayerName.setBackground(drawable);
                            } else if (selectedTab == 2) {
                                scoreBackground = getScoreBackground(item, item.getmTeamscore().get(j));
                                if (scoreBackground != null) {
                                    if (scoreBackground.equals(ScorecardTableItem.ScorecardItemBackground.EAGLE)) {
                                        txtViewPlayerName.setBackground(mContext.getResources().getDrawable(R.drawable.yellow_circle));
                                    } else if (scoreBackground.equals(ScorecardTableItem.ScorecardItemBackground.ALBERT)) {
                                        txtViewPlayerName.setBackground(mContext.getResources().getDrawable(R.drawable.orange_circle));
                                    } else if (scoreBackground.equals(ScorecardTableItem.ScorecardItemBackground.BIRDIE)) {
                                        txtViewPlayerName.setBackground(mContext.getResources().getDrawable(R.drawable.red_circle));
                                    } else if (scoreBackground.equals(ScorecardTableItem.ScorecardItemBackground.BOGEY)) {
                                        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.orange_circle).mutate();
                                        drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat
                                                .getColor(mContext, R.color.bogeyCol), PorterDuff.Mode.SRC_IN));
                                        txtViewPlayerName.setBackground(drawable);
                                    } else if (scoreBackground.equals(ScorecardTableItem.ScorecardItemBackground.SCORE_BLACK)) {
                                        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.orange_circle).mutate();
                                        drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat
                                                .getColor(mContext, R.color.leader_row_bg1), PorterDuff.Mode.SRC_IN));
                                        txtViewPlayerName.setBackground(drawable);
                                    }
                                }
                            } else if (selectedTab == 1) {
                                // Points map to circles: 4 yellow, 5 or more orange, 3 red, 1 the
                                // bogey tint, 0 dark; 2 gets none.
                                String points = txtViewPlayerName.getText().toString();
                                if (points.equals("/")) {
                                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.orange_circle).mutate();
                                    drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat
                                            .getColor(mContext, R.color.leader_row_bg1), PorterDuff.Mode.SRC_IN));
                                    txtViewPlayerName.setBackground(drawable);
                                } else {
                                    int stablePoints = Integer.parseInt(points);
                                    if (stablePoints == 4) {
                                        txtViewPlayerName.setBackground(mContext.getResources().getDrawable(R.drawable.yellow_circle));
                                    } else if (stablePoints >= 5) {
                                        txtViewPlayerName.setBackground(mContext.getResources().getDrawable(R.drawable.orange_circle));
                                    } else if (stablePoints == 3) {
                                        txtViewPlayerName.setBackground(mContext.getResources().getDrawable(R.drawable.red_circle));
                                    } else if (stablePoints == 1) {
                                        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.orange_circle).mutate();
                                        drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat
                                                .getColor(mContext, R.color.bogeyCol), PorterDuff.Mode.SRC_IN));
                                        txtViewPlayerName.setBackground(drawable);
                                    } else if (stablePoints == 0) {
                                        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.orange_circle).mutate();
                                        drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat
                                                .getColor(mContext, R.color.leader_row_bg1), PorterDuff.Mode.SRC_IN));
                                        txtViewPlayerName.setBackground(drawable);
                                    }
                                }
                            } else {
                                // parseInt accepts a leading plus sign, so "+2" reads as 2. Values
                                // map: -2 yellow, -3 or less orange, -1 red, 1 the bogey tint, 2
                                // or more dark, 0 none.
                                int netto = Integer.parseInt(txtViewPlayerName.getText().toString());
                                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.orange_circle).mutate();
                                if (netto == -2) {
                                    txtViewPlayerName.setBackground(mContext.getResources().getDrawable(R.drawable.yellow_circle));
                                } else if (netto <= -3) {
                                    txtViewPlayerName.setBackground(mContext.getResources().getDrawable(R.drawable.orange_circle));
                                } else if (netto == -1) {
                                    txtViewPlayerName.setBackground(mContext.getResources().getDrawable(R.drawable.red_circle));
                                } else if (netto == 1 || netto == 1) {
                                    drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat
                                            .getColor(mContext, R.color.bogeyCol), PorterDuff.Mode.SRC_IN));
                                    txtViewPlayerName.setBackground(drawable);
                                } else if (netto >= 2) {
                                    drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat
                                            .getColor(mContext, R.color.leader_row_bg1), PorterDuff.Mode.SRC_IN));
                                    txtViewPlayerName.setBackground(drawable);
                                } else if (netto == 0) {
                                } else {
                                    drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat
                                            .getColor(mContext, R.color.leader_row_bg1), PorterDuff.Mode.SRC_IN));
                                    txtViewPlayerName.setBackground(drawable);
                                    if (txtViewPlayerName.getText().toString().equals(mContext.getString(R.string.nrS))) {
                                        txtViewPlayerName.setBackground(ContextCompat.getDrawable(mContext, R.drawable.black_circle).mutate());
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                        holder.mScoreTV.addView(vi);
                    } catch (Exception e) {

                    }
                }
            } else {
                holder.mScoreTV.setVisibility(View.GONE);
                holder.mHoleTV.setVisibility(View.GONE);
            }
        } else {
            // Mismatched or missing scores still add two empty rows, so the side keeps placeholder
            // rows.
            for (int j = 0; j < 2; j++) {
                try {
                    LayoutInflater inflater =
                            (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View vi = inflater.inflate(R.layout.player_name, null, false);
                    holder.mScoreTV.addView(vi);
                } catch (Exception e) {
                }
            }
        }

    }

    /**
     * Same row building as setUserData, used for stableford team formats. The differences are
     * where the generated list is stored, in the left or right top list chosen by isTopTeam, which
     * the combined-format side cells then read, and that the bottom list is never written.
     */
    private void setUserStableData(TableColumnViewHolder holder, ArrayList<Profile> profile, int i, boolean isTopTeam) {

        List<ScorecardTableItem> scorecardTableItemList = new ArrayList<>();

        if (mScorecardActivity.isTournament() && ownerId == null) {
            String uuidOwner = getOwnerId(mScorecardActivity.getTournamentScorecard());
            ownerId = uuidOwner;
        } else if (ownerId == null) {
            ownerId = mScorecardActivity.getTournamentScorecard().getUid();
        }

        ScorecardTableGenerator.sManualUserId = ownerId;
        ScorecardTableFragment.mParticipantId = ownerId;
        if (forShare) {
            scorecardTableItemList = ScorecardTableGenerator
                    .getLandscapeItemsMatchPlay(mScorecardActivity, getOwnerId(), profile);
        } else {
            if (isTopFlag) {
                scorecardTableItemList = ScorecardTableGenerator.getPortraitFirstTeamItems(mScorecardActivity, profile, mScorecardActivity);
            } else {
                scorecardTableItemList = ScorecardTableGenerator.getPortraitSecondTeamItems(mScorecardActivity, profile, mScorecardActivity);
            }
        }
        // Storing by side rather than by table lets the combined branches read left and right sums
        // for the same position.
        if (isTopTeam) {
            scorecardTableItemListPartTop1 = new ArrayList<>(scorecardTableItemList);
        } else {
            scorecardTableItemListPartTop2 = new ArrayList<>(scorecardTableItemList);
        }

        ScorecardTableItem item = scorecardTableItemList.get(i);

        if (item.getScore() != null || (item.getmTeamscore() != null && item.getmTeamscore().size() > 0 &&
                item.getmTeamscore().size() == profile.size())) {
            if (item.getmTeamscore() != null) {
                Map<String, BestOffPlayers> playerBestOfMap = item.getmBestOffPlayersMap();
                holder.mScoreTV.setVisibility(View.VISIBLE);
                holder.mHoleTV.setVisibility(View.VISIBLE);
                for (int j = 0; j < item.getmTeamscore().size(); j++) {
                    String  score1 = "";
                    try {
                        ScorecardTableItem.ScorecardItemBackground scoreBackground = null;
                        score1 = String.valueOf(item.getmTeamscore().get(j));
                        LayoutInflater inflater =
                                (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View vi = inflater.inflate(R.layout.player_name, null, false);
                        final TextView txtViewPlayerName = vi.findViewById(R.id.tv_score);
                        LinearLayout ly_Score = vi.findViewById(R.id.ly_score);
                        RelativeLayout rlTeamItem = vi.findViewById(R.id.rlTeamItem);
                        try {
                            String userId = profile.get(j).getId();
                            BestOffPlayers bestOffPlayers = new BestOffPlayers();
                            if (playerBestOfMap != null && playerBestOfMap.size() > 0) {
                                bestOffPlayers = playerBestOfMap.get(userId);
                            }
                            if (bestOffPlayers != null && bestOffPlayers.isBest()) {
                                txtViewPlayerName.setTypeface(txtViewPlayerName.getTypeface(), Typeface.BOLD);
                            }
                        } catch (Exception e) {
                        }
                        txtViewPlayerName.setTextColor(ContextCompat
                                .getColor(mContext, R.color.white));
                        txtViewPlayerName.setText(score1);
                        boolean isPickUp = false;
                        boolean isPickUpM = false;
                        if (item.getmTeamspickUp() != null &&
                                item.getmTeamspickUp().size() > 0) {
                            try {
                                isPickUp = item.getmTeamspickUp().get(j);
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        } else {
                            isPickUp = false;
                        }
                        if (item.getmMatchPlayTeamsPickUp() != null &&
                                item.getmMatchPlayTeamsPickUp().size() > 0) {
                            try {
                                isPickUpM = item.getmMatchPlayTeamsPickUp().get(j);
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        } else {
                            isPickUpM = false;
                        }
                        if (isPickUpM) {
                            matchplayPickup(txtViewPlayerName, rlTeamItem);

                        } else if (isPickUp && !isPickUpM) {
                            if (selectedTab == 3) {
                                txtViewPlayerName.setText(mContext.getString(R.string.nrS));
                                txtViewPlayerName.setBackground(
                                        ContextCompat.getDrawable(mContext, R.drawable.black_circle).mutate());
                            } else {
                                txtViewPlayerName.setText("/");
                            }
                        } else {
                            Profile profile1 = profile.get(j);
                            float handicap = 0;
                            if (profile1.getType() == ProfileType.USER.getValue()) {
                                handicap = HandicapUtils.getRoundOfHandi(((ProfileUser) profile1).getHandicap());
                            } else {
                                handicap = HandicapUtils.getRoundOfHandi(((ProfileManual) profile1).getHandicap().floatValue());
                            }
                            if (scorecardType != ScorecardType.STABLEFORD.getValue()) {
                                if (selectedTab == 1) {
                                    int netto = ScorecardUtil.getNetto(item.getStrokeIndex(), item.getPar(), Integer.parseInt(score1), handicap, ScorecardType.STABLEFORD.getValue());
                                    txtViewPlayerName.setText(netto + "");
                                } else if (selectedTab == 3) {
                                    int netto = ScorecardUtil.getNetto(item.getStrokeIndex(), item.getPar(), Integer.parseInt(score1), handicap, ScorecardType.STROKEPLAY.getValue());
                                    if (netto > 0) {
                                        if (netto == 0) {
                                            txtViewPlayerName.setText("E");
                                        } else {
                                            txtViewPlayerName.setText("+" + netto);
                                        }
                                    } else {
                                        if (netto == 0) {
                                            txtViewPlayerName.setText("E");
                                        } else {
                                            txtViewPlayerName.setText(netto + "");
                                        }
                                    }
                                } else {
                                    txtViewPlayerName.setText(score1);
                                }
                            } else {
                                if (selectedTab == 1) {
                                    int netto = ScorecardUtil.getNetto(item.getStrokeIndex(), item.getPar(), Integer.parseInt(score1), handicap, ScorecardType.STABLEFORD.getValue());
                                    txtViewPlayerName.setText(netto + "");
                                } else if (selectedTab == 3) {
                                    int netto = ScorecardUtil.getNetto(item.getStrokeIndex(), item.getPar(), Integer.parseInt(score1), handicap, ScorecardType.STROKEPLAY.getValue());
                                    if (netto > 0) {
                                        if (netto == 0) {
                                            txtViewPlayerName.setText("E");
                                        } else {
                                            txtViewPlayerName.setText("+" + netto);
                                        }
                                    } else {
                                        if (netto == 0) {
                                            txtViewPlayerName.setText("E");
                                        } else {
                                            txtViewPlayerName.setText(netto + "");
                                        }
                                    }
                                } else {
                                    txtViewPlayerName.setText(score1);
                                }
                            }
                        }
                        try {
                            if (txtViewPlayerName.getText().toString().equals("/")) {
                                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.orange_circle).mutate();
                                drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat
                                        .getColor(mContext, R.color.leader_row_bg1), PorterDuff.Mode.SRC_IN));
                                txtViewPlayerName.setBackground(drawable);
                            } else if (selectedTab == 2) {
                                scoreBackground = getScoreBackground(item, item.getmTeamscore().get(j));
                                if (scoreBackground != null) {
                                    if (scoreBackground.equals(ScorecardTableItem.ScorecardItemBackground.EAGLE)) {
                                        txtViewPlayerName.setBackground(mContext.getResources().getDrawable(R.drawable.yellow_circle));
                                    } else if (scoreBackground.equals(ScorecardTableItem.ScorecardItemBackground.ALBERT)) {
                                        txtViewPlayerName.setBackground(mContext.getResources().getDrawable(R.drawable.orange_circle));
                                    } else if (scoreBackground.equals(ScorecardTableItem.ScorecardItemBackground.BIRDIE)) {
                                        txtViewPlayerName.setBackground(mContext.getResources().getDrawable(R.drawable.red_circle));
                                    } else if (scoreBackground.equals(ScorecardTableItem.ScorecardItemBackground.BOGEY)) {
                                        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.orange_circle).mutate();
                                        drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat
                                                .getColor(mContext, R.color.bogeyCol), PorterDuff.Mode.SRC_IN));
                                        txtViewPlayerName.setBackground(drawable);
                                    } else if (scoreBackground.equals(ScorecardTableItem.ScorecardItemBackground.SCORE_BLACK)) {
                                        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.orange_circle).mutate();
                                        drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat
                                                .getColor(mContext, R.color.leader_row_bg1), PorterDuff.Mode.SRC_IN));
                                        txtViewPlayerName.setBackground(drawable);
                                    }
                                }
                            } else if (selectedTab == 1) {
                                String points = txtViewPlayerName.getText().toString();
                                if (points.equals("/")) {
                                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.orange_circle).mutate();
                                    drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat
                                            .getColor(mContext, R.color.leader_row_bg1), PorterDuff.Mode.SRC_IN));
                                    txtViewPlayerName.setBackground(drawable);
                                } else {
                                    int stablePoints = Integer.parseInt(points);
                                    if (stablePoints == 4) {
                                        txtViewPlayerName.setBackground(mContext.getResources().getDrawable(R.drawable.yellow_circle));
                                    } else if (stablePoints >= 5) {
                                        txtViewPlayerName.setBackground(mContext.getResources().getDrawable(R.drawable.orange_circle));
                                    } else if (stablePoints == 3) {
                                        txtViewPlayerName.setBackground(mContext.getResources().getDrawable(R.drawable.red_circle));
                                    } else if (stablePoints == 1) {
                                        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.orange_circle).mutate();
                                        drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat
                                                .getColor(mContext, R.color.bogeyCol), PorterDuff.Mode.SRC_IN));
                                        txtViewPlayerName.setBackground(drawable);
                                    } else if (stablePoints == 0) {
                                        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.orange_circle).mutate();
                                        drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat
                                                .getColor(mContext, R.color.leader_row_bg1), PorterDuff.Mode.SRC_IN));
                                        txtViewPlayerName.setBackground(drawable);
                                    }
                                }
                            } else {
                                int netto = Integer.parseInt(txtViewPlayerName.getText().toString());
                                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.orange_circle).mutate();
                                if (netto == -2) {
                                    txtViewPlayerName.setBackground(mContext.getResources().getDrawable(R.drawable.yellow_circle));
                                } else if (netto <= -3) {
                                    txtViewPlayerName.setBackground(mContext.getResources().getDrawable(R.drawable.orange_circle));
                                } else if (netto == -1) {
                                    txtViewPlayerName.setBackground(mContext.getResources().getDrawable(R.drawable.red_circle));
                                } else if (netto == 1 || netto == 1) {
                                    drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat
                                            .getColor(mContext, R.color.bogeyCol), PorterDuff.Mode.SRC_IN));
                                    txtViewPlayerName.setBackground(drawable);
                                } else if (netto >= 2) {
                                    drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat
                                            .getColor(mContext, R.color.leader_row_bg1), PorterDuff.Mode.SRC_IN));
                                    txtViewPlayerName.setBackground(drawable);
                                } else if (netto == 0) {
                                } else {
                                    drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat
                                            .getColor(mContext, R.color.leader_row_bg1), PorterDuff.Mode.SRC_IN));
                                    txtViewPlayerName.setBackground(drawable);
                                }
                            }
                        } catch (Exception e) {
                        }
                        holder.mScoreTV.addView(vi);
                    } catch (Exception e) {

                    }
                }
            } else {
                holder.mScoreTV.setVisibility(View.GONE);
                holder.mHoleTV.setVisibility(View.GONE);
            }
        } else {
            for (int j = 0; j < 2; j++) {
                try {
                    LayoutInflater inflater =
                            (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View vi = inflater.inflate(R.layout.player_name, null, false);
                    holder.mScoreTV.addView(vi);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Adds one name row per player of a side to the title column, each with a handicap badge.
     * Names are trimmed and handicaps rounded before display. The orange badge with the PGA label
     * appears only for a pro whose rounded current and original handicaps are both zero; every
     * other path ends on the default team badge.
     */
    private void addStableTeamPlayer(TableColumnViewHolder holder, ScorecardTableItem item, final ArrayList<Profile> mProfile) {
        if (mProfile != null) {
            for (int j = 0; j < mProfile.size(); j++) {
                LayoutInflater inflater =
                        (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View vi = inflater.inflate(R.layout.player_name, null, false);
                final TextView txtViewPlayerName = vi.findViewById(R.id.tv_score);
                TextView tv_handicap = vi.findViewById(R.id.tv_handicap);
                final Profile profile = mProfile.get(j);

                String  userFullName = "";
                double userHandicap = 0;
                double userOriginalHandicap = 0;
                boolean user_is_pro = false;
                if (profile.getType() == ProfileType.USER.getValue()) {
                    ProfileUser profileUser = (ProfileUser) profile;
                    userFullName = profileUser.getFullName().trim();
                    user_is_pro = profileUser.isPro();
                    // A handicap that cannot be read is caught and stays 0, which then feeds the
                    // zero-handicap badge check.
                    try {
                        userHandicap = HandicapUtils.getRoundOfHandi(profileUser.getHandicap());
                        userOriginalHandicap = HandicapUtils.getRoundOfHandi(profileUser.getHandicapOriginal());
                    } catch (Exception e) {
                    }
                } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
                    ProfileManual manualProfile = (ProfileManual) profile;
                    user_is_pro = manualProfile.getIsPro();
                    userFullName = manualProfile.getName().trim();
                    try {
                        userHandicap = HandicapUtils.getRoundOfHandi(manualProfile.getHandicap().floatValue());
                        userOriginalHandicap = HandicapUtils.getRoundOfHandi(manualProfile.getHandicapOriginal().floatValue());
                    } catch (Exception e) {
                    }
                }

                txtViewPlayerName.setText(userFullName);
                Log.e(TAG, "addStableTeamPlayer:1 " + userFullName);
                Log.e(TAG, "addStableTeamPlayer:2 " + txtViewPlayerName.getText().toString());
                txtViewPlayerName.setTextColor(ContextCompat
                        .getColor(mContext, R.color.white));
                try {
                    tv_handicap.setText(HandicapUtils.display(userHandicap));
                    tv_handicap.setVisibility(View.VISIBLE);
                    Drawable unwrappedDrawable = ContextCompat.getDrawable(mContext, R.drawable.team_handi_bg);

                    if (HandicapUtils.getRoundOfHandi(userHandicap) == HandicapUtils.getRoundOfHandi(userOriginalHandicap)
                            && HandicapUtils.getRoundOfHandi(userHandicap) == 0) {
                        if (user_is_pro && userHandicap == 0) {
                            unwrappedDrawable = ContextCompat.getDrawable(mContext, R.drawable.team_handi_bg_orange);
                            tv_handicap.setText(mContext.getString(R.string.profile_header_pga_handicap));
                        } else {
                            unwrappedDrawable = ContextCompat.getDrawable(mContext, R.drawable.team_handi_bg);
                        }
                    } else {
                        if (profile instanceof ProfileManual) {
                        } else {
                            unwrappedDrawable = ContextCompat.getDrawable(mContext, R.drawable.team_handi_bg);
                        }
                    }

                    // Manual non-pro profiles get the default badge whatever the branch above
                    // chose.
                    if (profile instanceof ProfileManual && !user_is_pro) {
                        unwrappedDrawable = ContextCompat.getDrawable(mContext, R.drawable.team_handi_bg);
                    }

                    tv_handicap.setBackground(unwrappedDrawable);
                } catch (Exception e) {
                }
                holder.mScoreTV.addView(vi);
            }
        }
    }

    /**
     * Doubles counterpart of addStableTeamPlayer: one row per player with name and handicap badge.
     * Names are not trimmed and the badge shows the unrounded handicap; the pro check compares the
     * raw value with zero after the rounded values have matched.
     */
    private void addDoublesPlayer(TableColumnViewHolder holder, ScorecardTableItem item, ArrayList<Profile> mProfile) {
        if (mProfile != null) {
            for (int j = 0; j < mProfile.size(); j++) {
                final Profile profile = mProfile.get(j);
                String  userFullName = "";
                double userHandicap = 0;
                double userOriginalHandicap = 0;
                boolean user_is_pro = false;
                if (profile.getType() == ProfileType.USER.getValue()) {
                    ProfileUser profileUser = (ProfileUser) profile;
                    userFullName = profileUser.getFullName();
                    user_is_pro = profileUser.isPro();
                    try {
                        userHandicap = profileUser.getHandicap();
                        userOriginalHandicap = profileUser.getHandicapOriginal();
                    } catch (Exception e) {
                    }
                } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
                    ProfileManual manualProfile = (ProfileManual) profile;
                    user_is_pro = manualProfile.getIsPro();
                    userFullName = manualProfile.getName();
                    try {
                        userHandicap = manualProfile.getHandicap().floatValue();
                        userOriginalHandicap = manualProfile.getHandicapOriginal().floatValue();
                    } catch (Exception e) {
                    }
                }

                LayoutInflater inflater =
                        (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View vi = inflater.inflate(R.layout.player_name, null, false);
                final TextView txtViewPlayerName = vi.findViewById(R.id.tv_score);
                TextView tv_handicap = vi.findViewById(R.id.tv_handicap);
                txtViewPlayerName.setText(userFullName);
                txtViewPlayerName.setTextColor(ContextCompat
                        .getColor(mContext, R.color.white));

                try {
                    tv_handicap.setText(HandicapUtils.display(userHandicap));
                    tv_handicap.setVisibility(View.VISIBLE);
                    Drawable unwrappedDrawable;
                    if (HandicapUtils.getRoundOfHandi(userHandicap) == HandicapUtils.getRoundOfHandi(userOriginalHandicap)
                            && HandicapUtils.getRoundOfHandi(userHandicap) == 0) {
                        if (user_is_pro && userHandicap == 0) {
                            unwrappedDrawable = ContextCompat.getDrawable(mContext, R.drawable.team_handi_bg_orange);
                            tv_handicap.setText(mContext.getString(R.string.profile_header_pga_handicap));
                        } else {
                            unwrappedDrawable = ContextCompat.getDrawable(mContext, R.drawable.team_handi_bg);
                        }
                    } else {
                        unwrappedDrawable = ContextCompat.getDrawable(mContext, R.drawable.team_handi_bg);
                    }
                    tv_handicap.setBackground(unwrappedDrawable);
                } catch (Exception e) {
                }
                holder.mScoreTV.addView(vi);
            }
        }
    }

    /**
     * Builds the standing text and tints the circle passed in: a status sum of 0, or a side value
     * outside the four handled below, gives AS in the neutral colour; RIGHT_TEAM_UP or
     * TEAM_AS_BUT_RIGHT_UP gives blue, and the two LEFT counterparts red. The owner's match-play
     * leaderboard entry must exist, since it is read first.
     */
    private String getStatusData(String uidOwner, TableColumnViewHolder holder, ScorecardTableItem item,
                                 String statusSum, int lastHole, Drawable drawable) {
        Leaderboard leaderboard = mScorecardActivity.getTournamentScorecard().getLeaderboard().get(uidOwner).get("matchPlayLeaderboard");
        if (item.getStatusSum() == 0) {
            statusSum = mContext.getString(R.string.asS);
            drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat
                    .getColor(mContext, R.color.match_as_col), PorterDuff.Mode.SRC_IN));
            holder.mStatusTV.setBackground(drawable);
        } else {
            if (item.getStatusUpOrAs() == MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue() ||
                    item.getStatusUpOrAs() == MatchPlayUpAsEnum.TEAM_AS_BUT_RIGHT_UP.getValue()
            ) {
                // When the status equals Constants.MATCHPLAY_FOUR_AND_THREE the text is the score
                // difference joined to lastHole with an ampersand: rightTeamScore() 5,
                // leftTeamScoreM() 2 and lastHole 3 give "3&3". Otherwise it is the status number
                // followed by the up label.
                if (item.getStatusSum().equals(Constants.MATCHPLAY_FOUR_AND_THREE)) {
                    statusSum = (leaderboard.rightTeamScore() - leaderboard.leftTeamScoreM()) + "&" + lastHole;
                } else {
                    statusSum = item.getStatusSum() + mContext.getString(R.string.upS);
                }
                drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat
                        .getColor(mContext, R.color.matchplay_blue_col), PorterDuff.Mode.SRC_IN));
                holder.mStatusTV.setBackground(drawable);

            } else if (item.getStatusUpOrAs() == MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue() ||
                    item.getStatusUpOrAs() == MatchPlayUpAsEnum.TEAM_AS_BUT_LEFT_UP.getValue()
            ) {

                if (item.getStatusSum().equals(Constants.MATCHPLAY_FOUR_AND_THREE)) {
                    statusSum = (leaderboard.leftTeamScoreM() - leaderboard.rightTeamScore()) + "&" + lastHole;
                } else {
                    statusSum = item.getStatusSum() + mContext.getString(R.string.upS);
                }

                drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat
                        .getColor(mContext, R.color.matchplay_red_col), PorterDuff.Mode.SRC_IN));
                holder.mStatusTV.setBackground(drawable);
            } else {
                statusSum = mContext.getString(R.string.asS);
                drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat
                        .getColor(mContext, R.color.match_as_col), PorterDuff.Mode.SRC_IN));
                holder.mStatusTV.setBackground(drawable);
            }
        }
        return statusSum;
    }

    /**
     * Marks a match-play pick-up: empty text on a mutated black circle.
     */
    private void matchplayPickup(TextView txtViewPlayerName, RelativeLayout rlTeamItem) {
        txtViewPlayerName.setText("");
        txtViewPlayerName.setBackground(ContextCompat.getDrawable(mContext, R.drawable.black_circle).mutate());
    }

    private String findStrokeScoreM(Integer scoreTeam, int j, Integer holePart) {
        return String.valueOf((scoreTeam * 2) - j + ((holePart - 1) * 2));
    }

    private String findStableScoreM(Integer scoreTeamPoints, int j, Integer holePart) {
        return String.valueOf((scoreTeamPoints * 2 * holePart) - j);
    }

    /**
     * Fills an IN, OUT or TOTAL column: label, tees and par, then per side the team's player
     * totals (doubles and stableford team formats) and the side total for the tab. Tees and par
     * are unboxed for Integer.toString, so sum items must carry both. Percentage statistics appear
     * as text, shrunk at exactly 100.
     */
    private void initSumColumn(TableColumnViewHolder holder, ScorecardTableItem item, int i) {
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

        Typeface boldToBreeSerifTypeFace = Typeface.defaultFromStyle(Typeface.BOLD);
        holder.mHoleTV.setTypeface(boldToBreeSerifTypeFace);
        holder.mTeesTV.setText(Integer.toString(item.getTees()));
        holder.mParTV.setText(Integer.toString(item.getPar()));

        ArrayList<Profile> mProfileList = item.getmProfileList();
        // Three per-side total lists; the tab picks one: 2 the first, 1 the points list, 3 the
        // status list. Any other tab leaves the total at 0.
        ArrayList<Integer> scoreTeam = item.getmTeamScoreSumList();
        ArrayList<Integer> scoreTeamPoints = item.getmTeamScoreSumListPoints();
        ArrayList<Integer> scoreTeamStatus = item.getmTeamScoreSumListStatus();

        ArrayList<Boolean> pickUpTeam = item.getmTeamspickUp();

        // One try wraps the whole loop, so an error on the left side also skips the right side's
        // cells.
        if (scoreTeam != null && scoreTeam.size() > 0) {
            try {

                for (int j = 0; j < scoreTeam.size(); j++) {
                    boolean isPickUp = false;
                    boolean isPickUpM = false;
                    Integer score = 0;

                    if (selectedTab == 2) {
                        score = scoreTeam.get(j);
                    } else if (selectedTab == 1) {
                        score = scoreTeamPoints.get(j);
                    } else if (selectedTab == 3) {
                        score = scoreTeamStatus.get(j);
                    }
                    // In doubles setUserTotalData adds the side's per-player totals first, then
                    // the side total cell follows.
                    if (mScorecardActivity.getMatchPlayFormat() == MatchplayFormat.DOUBLES.getValue()) {
                        if (j == 0) {
                            setUserTotalData(holder, mProfile, i);
                        } else {
                            setUserTotalData(holder, mBlueProfile, i);
                        }
                        LayoutInflater inflater =
                                (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View vi = inflater.inflate(R.layout.player_name, null, false);
                        final TextView txtViewPlayerName = vi.findViewById(R.id.tv_score);
                        RelativeLayout rlTeamItem = vi.findViewById(R.id.rlTeamItem);
                        txtViewPlayerName.setTextColor(ContextCompat
                                .getColor(mContext, R.color.white));

                        if (pickUpTeam != null && pickUpTeam.size() > 0) {
                            try {
                                isPickUp = pickUpTeam.get(j);
                            } catch (Exception e) {
                                isPickUp = false;
                            }
                        } else {
                            isPickUp = false;
                        }
                        if (item.getmMatchPlayTeamsPickUp()
                                != null && item.getmMatchPlayTeamsPickUp().size() > 0) {
                            try {
                                isPickUpM = item.getmMatchPlayTeamsPickUp().get(j);
                            } catch (Exception e) {
                                isPickUpM = false;
                            }
                        } else {
                            isPickUpM = false;
                        }

                        if (isPickUpM) {
                            matchplayPickup(txtViewPlayerName, rlTeamItem);
                        } else {
                            if (isPickUp && !isPickUpM) {
                                txtViewPlayerName.setText("/");
                            } else {
                                // Tab 3 totals: 0 shows E, a positive value shows with a plus
                                // unless it equals Constants.STROKEPLAY_PICKUP_VALUE, which shows
                                // NR on a black circle; negatives print as they are, e.g. -3.
                                if (selectedTab == 3 && score == 0) {
                                    txtViewPlayerName.setText("E");
                                } else if (selectedTab == 3 && score > 0) {
                                    if (score == Constants.STROKEPLAY_PICKUP_VALUE) {
                                        txtViewPlayerName.setText(mContext.getString(R.string.nrS));
                                        txtViewPlayerName.setBackground(
                                                ContextCompat.getDrawable(mContext, R.drawable.black_circle).mutate());
                                    } else {
                                        txtViewPlayerName.setText("+" + score);
                                    }
                                } else {
                                    txtViewPlayerName.setText(score + "");
                                }

                            }
                        }
                        holder.mScoreTV.addView(vi);
                    } else if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue() &&
                            mScorecardActivity.getTournamentScorecard().getFormatType() != null &&
                            (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue())) {
                        // Combined stableford reads the side totals from the lists that the last
                        // value-column bind stored; setUserTotalData does not write them. They are
                        // indexed by this sum column's own position.
                        if (j == 0) {
                            setUserTotalData(holder, mProfile, i);
                            LayoutInflater inflater =
                                    (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View vi = inflater.inflate(R.layout.player_name, null, false);
                            final TextView txtViewPlayerName = vi.findViewById(R.id.tv_score);
                            txtViewPlayerName.setTextColor(ContextCompat
                                    .getColor(mContext, R.color.white));
                            if (selectedTab == 1) {
                                // Tab 1 shows the stored stableford best-of sum, tab 3 the status
                                // best-of sum, other tabs the stroke sum.
                                txtViewPlayerName.setText(scorecardTableItemListPartTop1.get(i).getSumStableBof() + "");
                            } else if (selectedTab == 3) {
                                if (scorecardTableItemListPartTop1.get(i).getSumStatusBof().equals(Constants.STROKEPLAY_PICKUP_VALUE)) {
                                    txtViewPlayerName.setText("NR");
                                } else {
                                    txtViewPlayerName.setText(scorecardTableItemListPartTop1.get(i).getSumStatusBof() + "");
                                }

                            } else {
                                txtViewPlayerName.setText(scorecardTableItemListPartTop1.get(i).getSumStroke() + "");
                            }
                            holder.mScoreTV.addView(vi);
                        } else {
                            setUserTotalData(holder, mBlueProfile, i);
                            LayoutInflater inflater =
                                    (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View vi = inflater.inflate(R.layout.player_name, null, false);
                            final TextView txtViewPlayerName = vi.findViewById(R.id.tv_score);
                            txtViewPlayerName.setTextColor(ContextCompat
                                    .getColor(mContext, R.color.white));
                            if (selectedTab == 1) {
                                txtViewPlayerName.setText(scorecardTableItemListPartTop2.get(i).getSumStableBof() + "");
                            } else if (selectedTab == 3) {
                                if (scorecardTableItemListPartTop2.get(i).getSumStatusBof().equals(Constants.STROKEPLAY_PICKUP_VALUE)) {
                                    txtViewPlayerName.setText("NR");
                                } else {
                                    txtViewPlayerName.setText(scorecardTableItemListPartTop2.get(i).getSumStatusBof() + "");
                                }
                            } else {
                                txtViewPlayerName.setText(scorecardTableItemListPartTop2.get(i).getSumStroke() + "");
                            }
                            holder.mScoreTV.addView(vi);
                        }
                    } else {
                        if (mScorecardActivity.getMatchPlayFormat() == MatchplayFormat.DOUBLES.getValue()) {
                            if (j == 0) {
                                setUserTotalData(holder, mProfile, i);
                            } else {
                                setUserTotalData(holder, mBlueProfile, i);
                            }
                        } else if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue() &&
                                mScorecardActivity.getTournamentScorecard().getFormatType() != null &&
                                (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue())) {
                            // Only betterball gets per-player totals here; plain match play shows
                            // just the side total.
                            if (j == 0) {
                                setUserTotalData(holder, mProfile, i);
                            } else {
                                setUserTotalData(holder, mBlueProfile, i);
                            }
                        }
                        LayoutInflater inflater =
                                (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View vi = inflater.inflate(R.layout.player_name, null, false);
                        final TextView txtViewPlayerName = vi.findViewById(R.id.tv_score);
                        RelativeLayout rlTeamItem = vi.findViewById(R.id.rlTeamItem);

                        txtViewPlayerName.setTextColor(ContextCompat
                                .getColor(mContext, R.color.white));

                        if (pickUpTeam != null &&
                                pickUpTeam.size() > 0) {
                            try {
                                isPickUp = pickUpTeam.get(j);
                            } catch (Exception e) {
                                isPickUp = false;
                            }
                        } else {
                            isPickUp = false;
                        }
                        if (item.getmMatchPlayTeamsPickUp()
                                != null && item.getmMatchPlayTeamsPickUp().size() > 0) {
                            try {
                                isPickUpM = item.getmMatchPlayTeamsPickUp().get(j);
                            } catch (Exception e) {
                                isPickUpM = false;
                            }
                        } else {
                            isPickUpM = false;
                        }

                        if (isPickUpM) {
                            matchplayPickup(txtViewPlayerName, rlTeamItem);
                        } else {
                            if (isPickUp && !isPickUpM) {
                                txtViewPlayerName.setText("/");
                            } else {
                                if (selectedTab == 3 && score == 0) {
                                    txtViewPlayerName.setText("E");
                                } else if (selectedTab == 3 && score > 0) {
                                    if (score == Constants.STROKEPLAY_PICKUP_VALUE) {
                                        txtViewPlayerName.setText(mContext.getString(R.string.nrS));
                                        txtViewPlayerName.setBackground(
                                                ContextCompat.getDrawable(mContext, R.drawable.black_circle).mutate());
                                    } else {
                                        txtViewPlayerName.setText("+" + score);
                                    }
                                } else {
                                    txtViewPlayerName.setText(score + "");
                                }
                            }
                        }

                        holder.mScoreTV.addView(vi);
                    }
                }
            } catch (Exception e) {

            }
        } else {
            // No totals: doubles and stableford team formats still get two blank cells, and plain
            // match play adds nothing to the container.
            if (mScorecardActivity.getMatchPlayFormat() == MatchplayFormat.DOUBLES.getValue()) {
                setUserBlankData(holder);
            } else if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue() &&
                    mScorecardActivity.getTournamentScorecard().getFormatType() != null &&
                    (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue() ||
                            mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue())) {
                setUserBlankData(holder);
            }
        }


        // A sum item with a score clears the standing text; one without hides the standing row.
        if (item.getScore() != null) {
            holder.mStatusTV.setText("");
        } else {
            holder.mStatusTV.setVisibility(View.GONE);
        }

        //Hide  standing for betterball and combined in stableford
        if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue() &&
                mScorecardActivity.getTournamentScorecard().getFormatType() != null &&
                (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue() ||
                        mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue())) {
            holder.mStatusTV.setVisibility(View.GONE);
        }


        holder.mPuttsTV.setVisibility(View.GONE);
        if (item.getPutts() != null) {
            holder.mPuttsTV.setText(item.getPutts().toString());
        }

        holder.mFairwaysIV.setVisibility(View.GONE);
        // Fairways, GIR, sand-save and up-down totals appear as percentages in the text rows
        // rather than as icons; makeSmaller shrinks the text at exactly 100.
        if (item.getFairways() != null) {
            makeSmaller(item.getFairways(), holder.mFairwaysTV);
            holder.mFairwaysTV.setText(item.getFairways() + "%");
        }

        holder.mGirIV.setVisibility(View.GONE);
        if (item.getGir() != null) {
            makeSmaller(item.getGir(), holder.mGirTV);
            holder.mGirTV.setText(item.getGir() + "%");
        }

        holder.mSandSaveIV.setVisibility(View.GONE);
        if (item.isSandSave() != null) {
            makeSmaller(item.getSandSave(), holder.mSandSaveTV);
            holder.mSandSaveTV.setText(item.getSandSave() + "%");
        }

        holder.mUpDownIV.setVisibility(View.GONE);
        if (item.isUpDown() != null) {
            makeSmaller(item.getUpDown(), holder.mUpDownTV);
            holder.mUpDownTV.setText(item.getUpDown() + "%");
        }
    }

    /**
     * Two empty cells, one per side, so a column with no data still keeps both side slots.
     */
    private void setUserBlankData(TableColumnViewHolder holder) {
        for (int j = 0; j < 2; j++) {
            LayoutInflater inflater =
                    (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi = inflater.inflate(R.layout.player_name, null, false);
            holder.mScoreTV.addView(vi);
        }
    }

    /**
     * Adds per-player totals for one side of a sum column. It always re-resolves ownerId,
     * overriding one set through setOwnerId, writes it into the static fields, regenerates the
     * team's items with the match-play generators and takes the item at this position. Each total
     * follows the tab, with a slash for a pick-up and NR for the pick-up value on tab 3; any error
     * ends the method without output.
     */
    private void setUserTotalData(TableColumnViewHolder holder, ArrayList<Profile> mProfileList, int i) {
        List<ScorecardTableItem> scorecardTableItemList = new ArrayList<>();
        if (mScorecardActivity.isTournament()) {
            String uuidOwner = getOwnerId(mScorecardActivity.getTournamentScorecard());
            ownerId = uuidOwner;
        } else {
            ownerId = mScorecardActivity.getTournamentScorecard().getUid();
        }
        ScorecardTableGenerator.sManualUserId = ownerId;
        ScorecardTableFragment.mParticipantId = ownerId;
        if (forShare) {
            if (isStable) {
                scorecardTableItemList = ScorecardTableGenerator
                        .getLandscapeItemsMatchPlay(mScorecardActivity, getOwnerId(),
                                mProfileList);
            } else {
                scorecardTableItemList = ScorecardTableGenerator
                        .getLandscapeItemsMatchPlay(mScorecardActivity, ownerId, mProfileList);
            }
        } else {
            if (isTopFlag) {
                scorecardTableItemList = ScorecardTableGenerator
                        .getPortraitFirstTeamItemsMatchPlay(mScorecardActivity, mProfileList, mScorecardActivity);
            } else {
                scorecardTableItemList = ScorecardTableGenerator.getPortraitSecondTeamItemsMatchPlay(mScorecardActivity, mProfileList, mScorecardActivity);
            }
        }
        ScorecardTableItem item = scorecardTableItemList.get(i);
        try {
            // One cell per entry in the sum list; without sums, doubles and stableford team
            // formats get two blank cells.
            if (item.getmTeamScoreSumList() != null && item.getmTeamScoreSumList().size() > 0) {
                for (int j = 0; j < item.getmTeamScoreSumList().size(); j++) {
                    Integer score = 0;
                    if (selectedTab == 2) {
                        score = item.getmTeamScoreSumList().get(j);
                    } else if (selectedTab == 1) {
                        score = item.getmTeamScoreSumListPoints().get(j);
                    } else if (selectedTab == 3) {
                        score = item.getmTeamScoreSumListStatus().get(j);
                    }
                    LayoutInflater inflater =
                            (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View vi = inflater.inflate(R.layout.player_name, null, false);
                    final TextView txtViewPlayerName = vi.findViewById(R.id.tv_score);
                    txtViewPlayerName.setTextColor(ContextCompat
                            .getColor(mContext, R.color.white));
                    boolean isPickUp = false;
                    if (item.getmTeamspickUp() != null &&
                            item.getmTeamspickUp().size() > 0) {
                        try {
                            isPickUp = item.getmTeamspickUp().get(j);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    } else {
                        isPickUp = false;
                    }
                    if (isPickUp) {
                        txtViewPlayerName.setText("/");
                    } else {
                        if (selectedTab == 3 && score == 0) {
                            txtViewPlayerName.setText("E");
                        } else if (selectedTab == 3 && score > 0) {
                            // Here NR is shown without the black circle that the side total cell
                            // in initSumColumn uses.
                            if (score == Constants.STROKEPLAY_PICKUP_VALUE) {
                                txtViewPlayerName.setText(mContext.getString(R.string.nrS));
                            } else {
                                txtViewPlayerName.setText("+" + score);
                            }
                        } else {
                            txtViewPlayerName.setText(score + "");
                        }
                    }
                    holder.mScoreTV.addView(vi);
                }
            } else {
                if (mScorecardActivity.getMatchPlayFormat() == MatchplayFormat.DOUBLES.getValue()) {
                    setUserBlankData(holder);
                } else if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue() &&
                        mScorecardActivity.getTournamentScorecard().getFormatType() != null &&
                        (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue() ||
                                mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue())) {
                    setUserBlankData(holder);
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Shrinks the text to 8 sp only at exactly 100; other values leave the size as it is,
     * including a smaller size set on an earlier bind.
     */
    private void makeSmaller(Integer integer, TextView textView) {
        if (integer == 100) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        }
    }

    /**
     * Maps a direction code to an icon: 0 a green centre dot, 1 to 4 red arrows left, right, up
     * and down; any other code leaves the image as it was.
     */
    private void setDirectionItem(int direction, ImageView imageView) {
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
    }

    /**
     * True shows a green tick and false a red cross, each tinted with SRC_ATOP.
     */
    private void setBooleanItem(boolean value, ImageView imageView) {
        if (value) {
            imageView.setImageResource(R.drawable.ic_done_black);
            imageView.setColorFilter(mContext.getResources().getColor(R.color.green), PorterDuff.Mode.SRC_ATOP);
        } else {
            imageView.setImageResource(R.drawable.ic_cancel_black);
            imageView.setColorFilter(mContext.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Classifies a score by par minus score: par 4 and score 2 give 2, EAGLE; 3 or more gives
     * ALBERT; 1 BIRDIE; -1 BOGEY; -2 or less SCORE_BLACK; level par gives null and no circle. A
     * missing par counts as 0, so a score of 1 is BOGEY and 2 or more SCORE_BLACK.
     */
    private ScorecardTableItem.ScorecardItemBackground getScoreBackground(ScorecardTableItem item, int score) {
        ScorecardTableItem.ScorecardItemBackground scorecardItemBackground = null;
        int par = item.getPar() != null
                ? item.getPar() : 0;
        int value = par - score;

        if (value == 2) {
            scorecardItemBackground = ScorecardTableItem.ScorecardItemBackground.EAGLE;
        } else if (value >= 3) {
            scorecardItemBackground = ScorecardTableItem.ScorecardItemBackground.ALBERT;
        } else if (value == 1) {
            scorecardItemBackground = ScorecardTableItem.ScorecardItemBackground.BIRDIE;
        } else if (value == -1) {
            scorecardItemBackground = ScorecardTableItem.ScorecardItemBackground.BOGEY;
        } else if (value <= -1) {
            scorecardItemBackground = ScorecardTableItem.ScorecardItemBackground.SCORE_BLACK;
        }
        return scorecardItemBackground;
    }

    public void setInitStatusValue(int value) {
        mInitStatusValue = value;
    }

    /**
     * One column per item in the list passed to the constructor.
     */
    @Override
    public int getItemCount() {
        return mScorecardTableItems.size();
    }

    /**
     * Replaces the type that setUserData and setUserStableData compare with stableford, and
     * rebinds every column.
     */
    public void setScoreType(Integer scoreTypeTmp) {
        scorecardType = scoreTypeTmp;
        notifyDataSetChanged();
    }

    // Holder that bind the UI of each cell with it's data
    class TableColumnViewHolder extends RecyclerView.ViewHolder {
        /**
         * Column root; adjustItemWidthToMatchParent replaces its layout params on each bind.
         */
        @BindView(R.id.ll_root)
        LinearLayout mRootLL;

        // Master title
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
        /**
         * A LinearLayout, not a text view: it holds the inflated side and player cells, and
         * onBindViewHolder empties it before each bind.
         */
        @BindView(R.id.ly_score)
        LinearLayout mScoreTV;
        @BindView(R.id.v_score_underline)
        View mScoreUnderlineV;
        /**
         * Standing cell; getStatusData sets its tinted background, and the bind methods set its
         * text and visibility.
         */
        @BindView(R.id.tv_status)
        TextView mStatusTV;
        @BindView(R.id.v_status_underline)
        View mStatusUnderlineV;

        // Subtitles
        @BindView(R.id.tv_strokeindex)
        TextView mStrokeIndexTV;
        @BindView(R.id.v_strokeindex_underline)
        View mStrokeIndexUnderlineV;
        @BindView(R.id.tv_putts)
        TextView mPuttsTV;
        @BindView(R.id.v_putts_underline)
        View mPuttsUnderlineV;
        @BindView(R.id.tv_fairways)
        TextView mFairwaysTV;
        @BindView(R.id.v_fairways_underline)
        View mFairwaysUnderlineV;
        @BindView(R.id.tv_gir)
        TextView mGirTV;
        @BindView(R.id.v_gir_underline)
        View mGirUnderlineV;
        @BindView(R.id.tv_sandsave)
        TextView mSandSaveTV;
        @BindView(R.id.v_sandsave_underline)
        View mSandSaveUnderlineV;
        @BindView(R.id.tv_updown)
        TextView mUpDownTV;

        // Icons
        @BindView(R.id.iv_fairways)
        ImageView mFairwaysIV;
        @BindView(R.id.iv_gir)
        ImageView mGirIV;
        @BindView(R.id.iv_sandsave)
        ImageView mSandSaveIV;
        @BindView(R.id.iv_updown)
        ImageView mUpDownIV;

        @BindView(R.id.statusFrame)
        FrameLayout statusFrame;

        /**
         * ButterKnife binds the annotated views once per holder, so the bind methods reuse these
         * references across recycles.
         */
        public TableColumnViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
