/*
 * Fills a RecyclerView with one row per match-play pairing of a scorecard, reading its data from
 * the hosting ScorecardActivity. In a tournament, rows follow a list of each player's own
 * leaderboard entry sorted by LeaderboardMatchPlayHoleComparator. In other scorecards, rows follow
 * the key order of the activity's leaderboard map. For a user id, MatchPlayTeamViewHolder.bind
 * finds the left and right MatchPlayTeam and loads player profiles through ProfilesCache. It then
 * shows the hole badge, the all-square or up margin, names, avatars and handicaps. Tapping a
 * tournament row expands it and fills two hole tables from a single Firebase read. The shared
 * selectedPosition field decides which row stays expanded when rows rebind.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.scorecards.match_play.MatchplayLeaderAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.MatchPlayLeaderboard;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.ScorecardTableGenerator;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.ScorecardUtil;
import com.pelvovik.golfHubber.utils.netto_comparator.LeaderboardMatchPlayHoleComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

public class MatchPlayTeamAdapter extends RecyclerView.Adapter<MatchPlayTeamAdapter.MatchPlayTeamViewHolder> {

    /**
     * Host activity. It supplies the leaderboards, teams, results map and tournament flag. The
     * constructor resets its leftTeamScore and rightTeamScore to 0.
     */
    ScorecardActivity mScorecardActivity;
    Map<String, Profile> mProfileMap;
    MatchPlayLeaderboard playLeaderboard;
    FullScore mCallback;
    List<Leaderboard> leaderboards;
    /**
     * Leaderboards keyed first by user id, then by entry key. In a tournament the constructor
     * replaces this map with the activity's map and reads each user's entry under the user's own
     * id.
     */
    Map<String, Map<String, Leaderboard>> map = new HashMap<>();
    /**
     * Adapter position of the expanded row, or -1 for none. The holder's click handler writes it,
     * and onBindViewHolder reads it to decide which row is shown expanded.
     */
    int selectedPosition = -1;
    boolean isStable;

    public MatchPlayTeamAdapter(ScorecardActivity mScorecardActivity, Map<String, Profile> mProfileMap, FullScore callback, MatchPlayLeaderboard playLeaderboard, boolean isStable) {
        this.mScorecardActivity = mScorecardActivity;
        this.mProfileMap = mProfileMap;
        this.mCallback = callback;
        this.isStable = isStable;
        this.playLeaderboard = playLeaderboard;
        mScorecardActivity.leftTeamScore = 0;
        mScorecardActivity.rightTeamScore = 0;

        // Only tournaments build the ordered list. In other scorecards leaderboards stays null,
        // and onBindViewHolder takes ids straight from the map's keys instead.
        if (mScorecardActivity.isTournament()) {
            map = mScorecardActivity.getLeaderboards();
            leaderboards = new ArrayList<>();
            for (String key : map.keySet()) {
                // Takes the entry stored under the same key as its user, giving one list entry per
                // user. For example, a map {u1:{u1:A}, u2:{u2:B}} yields [A, B] before sorting.
                leaderboards.add(map.get(key).get(key));
            }

            // Sorting fixes the row order once, at construction. Tournament rows keep this order
            // until a new adapter is built.
            Collections.sort(leaderboards, new LeaderboardMatchPlayHoleComparator());
        }
    }

    @Override
    public MatchPlayTeamViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates without attaching to the parent, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.matchplay_leaderboard_item, parent, false);
        return new MatchPlayTeamViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MatchPlayTeamViewHolder holder, int position) {
        String uid;
        // Outside tournaments, the row's user id is the key at this position in the leaderboard
        // map's current iteration order.
        if (!mScorecardActivity.isTournament()) {
            ArrayList<String> userIdList = new ArrayList<>();
            userIdList.addAll(mScorecardActivity.getLeaderboards().keySet());
            uid = userIdList.get(position);
        } else {
            // In a tournament, the id comes from the sorted list, so row order follows the
            // comparator.
            uid = leaderboards.get(position).getParticipant().getOwnerId();
        }

        // Only the row whose position equals selectedPosition is shown expanded. Every other row
        // collapses in the else branch, which is how expanding one row closes the previously
        // expanded row once notifyDataSetChanged rebinds everything.
        if ((selectedPosition == position) && (selectedPosition != -1)) {
            if (!mScorecardActivity.isTournament()) {
                holder.playersRedInfoLl.setVisibility(View.VISIBLE);
                holder.playersBlueInfoLl.setVisibility(View.VISIBLE);
                holder.leaderScorecard.setVisibility(View.VISIBLE);
            } else {
                // In a tournament, the panels are re-shown only while leaderScorecard is hidden. A
                // holder that is already showing its scorecard keeps its current state.
                if (holder.leaderScorecard.getVisibility() == View.GONE) {
                    holder.playersRedInfoLl.setVisibility(View.VISIBLE);
                    holder.playersBlueInfoLl.setVisibility(View.VISIBLE);
                    holder.leaderScorecard.setVisibility(View.VISIBLE);
                    holder.topLay.setVisibility(View.VISIBLE);
                    holder.playersRedInfoLl.setVisibility(View.VISIBLE);
                    holder.playersBlueInfoLl.setVisibility(View.VISIBLE);
                    holder.leaderScorecard.setVisibility(View.VISIBLE);
                    holder.fullScoreMatchplayBtn.setVisibility(View.VISIBLE);
                }
            }
        } else {
            holder.playersRedInfoLl.setVisibility(View.GONE);
            holder.playersBlueInfoLl.setVisibility(View.GONE);
            holder.leaderScorecard.setVisibility(View.GONE);
            holder.topLay.setVisibility(View.GONE);
            holder.fullScoreMatchplayBtn.setVisibility(View.GONE);

        }
        // bind runs after visibility is decided because it reads leaderScorecard's visibility to
        // choose whether to rebuild the tables.
        holder.bind(uid);
    }

    @Override
    public int getItemCount() {
        // The row count comes from the activity's current leaderboard map, not from the list built
        // in the constructor.
        return mScorecardActivity.getLeaderboards().size();
    }

    /**
     * One pairing row. ButterKnife injects the views in the constructor, and bind(uid) sets
     * mUserId and the teams. Collapsing a row calls clearAdapter on the table adapters, which
     * exist only after an earlier expansion ran initViewRecycler.
     */
    public class MatchPlayTeamViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.playersBlueInfoLl)
        LinearLayout playersBlueInfoLl;
        @BindView(R.id.playersRedInfoLl)
        LinearLayout playersRedInfoLl;

        @BindView(R.id.teamBluePlayerNameLL)
        LinearLayout teamBluePlayerNameLL;
        @BindView(R.id.teamRedPlayerNameLL)
        LinearLayout teamRedPlayerNameLL;

        @BindView(R.id.teamRedNamePlayer1Tv)
        TextView teamRedNamePlayer1Tv;
        @BindView(R.id.teamRedNamePlayer2Tv)
        TextView teamRedNamePlayer2Tv;
        @BindView(R.id.teamBlueNamePlayer1Tv)
        TextView teamBlueNamePlayer1Tv;
        @BindView(R.id.teamBlueNamePlayer2Tv)
        TextView teamBlueNamePlayer2Tv;
        @BindView(R.id.matchPlayHole)
        TextView matchPlayHole;
        @BindView(R.id.asTvLeft)
        TextView asTvLeft;
        @BindView(R.id.asTvRight)
        TextView asTvRight;

        @BindView(R.id.leftPlayerInfo1Ll)
        RelativeLayout leftPlayerInfo1Ll;
        @BindView(R.id.leftPlayerInfo2Ll)
        RelativeLayout leftPlayerInfo2Ll;

        @BindView(R.id.iv_leftplayer_avatar_1)
        ImageView iv_leftplayer_avatar_1;
        @BindView(R.id.tv_leftplayer_name_1)
        TextView tv_leftplayer_name_1;

        @BindView(R.id.iv_leftplayer_avatar_2)
        ImageView iv_leftplayer_avatar_2;
        @BindView(R.id.tv_leftplayer_name_2)
        TextView tv_leftplayer_name_2;

        @BindView(R.id.playerInfoRedAsTv)
        TextView playerInfoRedAsTv;
        @BindView(R.id.playerInfoBlueAsTv)
        TextView playerInfoBlueAsTv;

        @BindView(R.id.iv_rightplay_avatar_1)
        ImageView iv_rightplayer_avatar_1;
        @BindView(R.id.tv_rightplayer_name_1)
        TextView tv_rightplayer_name_1;

        @BindView(R.id.iv_rightplay_avatar_2)
        ImageView iv_rightplay_avatar_2;
        @BindView(R.id.tv_rightplayer_name_2)
        TextView tv_rightplayer_name_2;

        @BindView(R.id.rightPlayerInfo2Ll)
        RelativeLayout rightPlayerInfo2Ll;
        @BindView(R.id.rightPlayerInfo1Ll)
        RelativeLayout rightPlayerInfo1Ll;

        @BindView(R.id.rv_sc_table_top)
        RecyclerView mTableTopRV;
        @BindView(R.id.rv_sc_table_bottom)
        RecyclerView mTableBottomRV;

        @BindView(R.id.mTableBottomRVLayout)
        LinearLayout mTableBottomRVLayout;
        @BindView(R.id.fullScoreMatchplayBtn)
        Button fullScoreMatchplayBtn;
        @BindView(R.id.matchPlayViewItem)
        ConstraintLayout matchPlayViewItem;
        @BindView(R.id.leaderScorecard)
        LinearLayout leaderScorecard;
        @BindView(R.id.topLay)
        LinearLayout topLay;
        @BindView(R.id.iv_leftplayer_handicap_1)
        TextView leftHandiCap1;
        @BindView(R.id.iv_leftplayer_handicap_2)
        TextView leftHandiCap2;
        @BindView(R.id.iv_rightplayer_handicap_1)
        TextView rightHandiCap1;
        @BindView(R.id.iv_rightplayer_handicap_2)
        TextView rightHandiCap2;
        @BindView(R.id.teamHandicapRight)
        TextView teamHandicapRight;
        @BindView(R.id.teamHandicapLeft)
        TextView teamHandicapLeft;

        private Context mContext;
        private DatabaseReference mDatabaseRef;
        private ProfilesCache mProfileCache;
        private ArrayList<Profile> mProfileList;

        private MatchplayLeaderAdapter mTableTopAdapter;
        private MatchplayLeaderAdapter mTableBottomAdapter;

        private ScorecardTableItem.ScorecardItemBackground mTeeBackground;
        /**
         * Hole counts compared with the scorecard's getHolesCount in initViewRecycler to choose
         * which table halves to show.
         */
        public static final int HOLES18 = 18;
        public static final int HOLES9 = 9;
        String mUserId;
        ArrayList<MatchPlayTeam> matchPlayTeams;
        MatchPlayTeam matchPlayTeamLeft;
        MatchPlayTeam matchPlayTeamRight;

        /**
         * Item lists for the first and second table halves. initViewRecycler gives the current
         * lists to new adapters. The Firebase callback later replaces both fields and pushes the
         * new lists into those same adapters.
         */
        List<ScorecardTableItem> scorecardTableItemListPart1 = new ArrayList<ScorecardTableItem>();
        List<ScorecardTableItem> scorecardTableItemListPart2 = new ArrayList<ScorecardTableItem>();

        public MatchPlayTeamViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views must be bound before anything else runs, because the visibility setup below
            // reads the injected fields.
            ButterKnife.bind(this, itemView);

            mContext = itemView.getContext();
            mProfileCache = ProfilesCache.getInstance(mContext);
            // The tee background is resolved once per holder, before any table adapter is built
            // with it.
            initTeeColor();

            rightHandiCap2.setVisibility(View.VISIBLE);
            rightHandiCap1.setVisibility(View.VISIBLE);
            leftHandiCap2.setVisibility(View.VISIBLE);
            leftHandiCap1.setVisibility(View.VISIBLE);

            // Tournament rows start collapsed, showing the hole badge and the team name strips.
            // Other scorecards show the scorecard panel and button at once and hide the strips and
            // badge.
            if (mScorecardActivity.isTournament()) {
                teamRedPlayerNameLL.setVisibility(View.VISIBLE);
                teamBluePlayerNameLL.setVisibility(View.VISIBLE);
                matchPlayHole.setVisibility(View.VISIBLE);
                asTvLeft.setVisibility(View.GONE);
                asTvRight.setVisibility(View.GONE);
                topLay.setVisibility(View.GONE);
                leaderScorecard.setVisibility(View.GONE);
                fullScoreMatchplayBtn.setVisibility(View.GONE);
            } else {
                topLay.setVisibility(View.VISIBLE);
                leaderScorecard.setVisibility(View.VISIBLE);
                fullScoreMatchplayBtn.setVisibility(View.VISIBLE);
                teamRedPlayerNameLL.setVisibility(View.GONE);
                teamBluePlayerNameLL.setVisibility(View.GONE);
                matchPlayHole.setVisibility(View.GONE);
                asTvLeft.setVisibility(View.GONE);
                asTvRight.setVisibility(View.GONE);

            }
        }

        /**
         * Takes the tee's colour from the club's course data when the club and its courses are
         * present; otherwise the tee id itself is used as the colour name. The lower-cased name is
         * then mapped to a table background. Any exception, such as a missing course or tee,
         * leaves mTeeBackground unchanged.
         */
        private void initTeeColor() {
            try {
                String courseId = mScorecardActivity.getTournamentScorecard().getCourse();
                String teeId = mScorecardActivity.getTournamentScorecard().getTee();

                String color = (mScorecardActivity.getClub() != null) ? (mScorecardActivity.getClub().getCourses() != null) ?
                        mScorecardActivity.getClub().getCourses().get(courseId).getTees().get(teeId).getColor() : teeId : teeId;
                mTeeBackground = ScorecardTableItem.ScorecardItemBackground.getEnum(color.toLowerCase());
            } catch (Exception ex) {
            }
        }

        @OnClick(R.id.fullScoreMatchplayBtn)
        public void onViewFullScore(View view) {
            // bind stores the row's user id as this button's tag, so the callback receives that
            // id. If no tag is set, String.valueOf turns the null into the text "null".
            String uid = String.valueOf(view.getTag());
            mCallback.onFullScorecardClick(uid);
        }

        @OnClick(R.id.matchPlayViewItem)
        public void onMatchPLayViewClick(View view) {
            // Only tournament rows toggle. In other scorecards, bind has already expanded the row,
            // and a tap changes nothing.
            if (mScorecardActivity.isTournament()) {
                if (leaderScorecard.getVisibility() == View.VISIBLE) {
                    topLay.setVisibility(View.GONE);
                    leaderScorecard.setVisibility(View.GONE);
                    fullScoreMatchplayBtn.setVisibility(View.GONE);
                    // Clearing the table adapters empties the tables before they are hidden. This
                    // path is reached only when leaderScorecard is visible, which follows an
                    // expansion that created the adapters.
                    mTableTopAdapter.clearAdapter();
                    mTableBottomAdapter.clearAdapter();
                    selectedPosition = -1;
                } else {
                    topLay.setVisibility(View.VISIBLE);
                    leaderScorecard.setVisibility(View.VISIBLE);
                    fullScoreMatchplayBtn.setVisibility(View.VISIBLE);

                    // Records this row as the expanded one, so onBindViewHolder keeps it open and
                    // collapses the rest.
                    if (selectedPosition != getAdapterPosition()) {
                        selectedPosition = getAdapterPosition();
                    }
                    // Creates the table adapters and starts the Firebase read for this row's
                    // results.
                    setViewVisibility(true);
                }
                // Rebinding every row applies the new selectedPosition: each other row collapses
                // in onBindViewHolder.
                notifyDataSetChanged();
            }
        }

        public void initViewRecycler() {
            // Horizontal layout managers with scrolling turned off, so the table rows cannot be
            // swiped sideways.
            LinearLayoutManager linearLayoutManagerPart1 = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };

            mTableTopRV.setLayoutManager(linearLayoutManagerPart1);

            LinearLayoutManager linearLayoutManagerPart2 = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };

            mTableBottomRV.setLayoutManager(linearLayoutManagerPart2);

            // With 9 holes, any part other than LAST9 shows only the top table. With 18 holes,
            // LAST9 shows only the bottom table, FIRST9 only the top, and any other part shows
            // both. Other hole counts leave visibility as it was.
            if (mTableTopRV != null) {

                ScorecardBase scorecardBase = mScorecardActivity.getTournamentScorecard();

                if (scorecardBase.getHolesCount() == HOLES9) {
                    if (scorecardBase.getHolesPart() != HolesPartType.LAST9.getValue()) {
                        mTableTopRV.setVisibility(View.VISIBLE);
                        mTableBottomRV.setVisibility(View.GONE);
                        mTableBottomRVLayout.setVisibility(View.GONE);
                    } else {
                        mTableTopRV.setVisibility(View.GONE);
                        mTableBottomRV.setVisibility(View.VISIBLE);
                        mTableBottomRVLayout.setVisibility(View.VISIBLE);
                    }
                } else if (scorecardBase.getHolesCount() == HOLES18) {
                    if (scorecardBase.getHolesPart() == HolesPartType.LAST9.getValue()) {
                        mTableTopRV.setVisibility(View.GONE);
                        mTableBottomRV.setVisibility(View.VISIBLE);
                        mTableBottomRVLayout.setVisibility(View.VISIBLE);
                    } else if (scorecardBase.getHolesPart() == HolesPartType.FIRST9.getValue()) {
                        mTableTopRV.setVisibility(View.VISIBLE);
                        mTableBottomRV.setVisibility(View.GONE);
                        mTableBottomRVLayout.setVisibility(View.GONE);
                    } else {
                        mTableTopRV.setVisibility(View.VISIBLE);
                        mTableBottomRV.setVisibility(View.VISIBLE);
                        mTableBottomRVLayout.setVisibility(View.VISIBLE);
                    }
                }

                // Each expansion creates new adapters over the current item lists. The lists are
                // swapped later, when the Firebase data arrives.
                mTableTopAdapter = new MatchplayLeaderAdapter(scorecardTableItemListPart1, mContext, mTeeBackground, false, mScorecardActivity);

                mTableTopRV.setAdapter(mTableTopAdapter);

                mTableBottomAdapter = new MatchplayLeaderAdapter(scorecardTableItemListPart2, mContext, mTeeBackground, false, mScorecardActivity);
                mTableBottomRV.setAdapter(mTableBottomAdapter);
            }
        }

        /**
         * Returns at once while the activity has no results map. Otherwise it makes one
         * single-value read, and the tables stay empty until the callback fills them.
         */
        private void initPortraitDataTable() {

            if (mScorecardActivity.getmScorecardResultsMap() == null)
                return;

            mDatabaseRef = FirebaseDatabase.getInstance().getReference();

            final ArrayList<Profile> mProfileList = new ArrayList<Profile>();
            final NavigableMap<String, ScorecardResult> mScorecardResultsMapPortrait = new TreeMap<>();
            final NavigableMap<String, ScorecardResult> finalMScorecardResultsMap = mScorecardActivity.getmScorecardResultsMap();

            DatabaseReference databaseReference;
            if (mScorecardActivity.isTournament()) {
                // Tournament results are read from tournaments-results/<tournament id>/<row user
                // id>. Other scorecards read scorecards-results/<scorecard id>, so every row of
                // the same scorecard reads the same node.
                databaseReference = mDatabaseRef.child("tournaments-results").child(ScorecardActivity.mTournamentId).child(mUserId);
            } else {
                databaseReference = mDatabaseRef.child("scorecards-results").child(mScorecardActivity.scorecardId);
            }

            databaseReference.addListenerForSingleValueEvent(
                    new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            try {
                                // The activity's shared results map is cleared and refilled in
                                // place. Other code reading getmScorecardResultsMap therefore sees
                                // this row's results afterwards. Each child's key also becomes its
                                // result id.
                                finalMScorecardResultsMap.clear();

                                for (DataSnapshot childDataSnapshot : dataSnapshot.getChildren()) {
                                    ScorecardResult result = childDataSnapshot.getValue(ScorecardResult.class);
                                    result.setId(childDataSnapshot.getKey());
                                    finalMScorecardResultsMap.put(childDataSnapshot.getKey(), result);
                                }

                                // Collects the profiles of participants whose owner is the row's
                                // user, skipping the participant whose id is matchPlayLeaderboard.
                                // An exception for one participant skips only that participant.
                                for (int i = 0; i < mScorecardActivity.mParticipantsLeaderboardList.size(); i++) {
                                    Participant participant = mScorecardActivity.mParticipantsLeaderboardList.get(i);
                                    try {
                                        if (mUserId.equalsIgnoreCase(participant.getOwnerId())) {
                                            if (!participant.getId().equals("matchPlayLeaderboard")) {
                                                mProfileList.add(mProfileMap.get(participant.getId()));
                                            }
                                        }
                                    } catch (Exception ex) {
                                    }
                                }

                                //load data items for scorecard table (from generator)
                                ScorecardTableGenerator.init(mUserId, finalMScorecardResultsMap, false, mScorecardActivity.getParticipantHandicap(mUserId), mContext);

                                // After init is called with this user's results and handicap, both
                                // item lists are rebuilt as new lists from the generator, using
                                // the collected profiles.
                                scorecardTableItemListPart1 = new ArrayList<ScorecardTableItem>();
                                scorecardTableItemListPart2 = new ArrayList<ScorecardTableItem>();
                                scorecardTableItemListPart1.addAll(ScorecardTableGenerator.getPortraitFirstMatchplayItems(mScorecardActivity, mProfileList));
                                scorecardTableItemListPart2.addAll(ScorecardTableGenerator.getPortraitSecondMatchItems(mScorecardActivity, mProfileList));

                                // The top table is updated whenever it has items. The bottom table
                                // is updated only when it has items and the generator reports 18
                                // holes.
                                if ((scorecardTableItemListPart1 != null) && (scorecardTableItemListPart1.size() > 0)) {
                                    mTableTopAdapter.setmScorecardTableItems(scorecardTableItemListPart1);
                                }

                                if ((scorecardTableItemListPart2 != null) && (scorecardTableItemListPart2.size() > 0) &&
                                        (ScorecardTableGenerator.getHolesCount(mScorecardActivity) == 18)) {
                                    mTableBottomAdapter.setmScorecardTableItems(scorecardTableItemListPart2);
                                }
                            } catch (Exception ex) {
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {
                        }
                    });
        }

        /**
         * Shows the panels of the expanded row, then creates the table adapters before starting
         * the read, because the read's callback writes into those adapters.
         */
        private void setViewVisibility(boolean isScorecard) {

            topLay.setVisibility(View.VISIBLE);

            playersRedInfoLl.setVisibility(View.VISIBLE);
            playersBlueInfoLl.setVisibility(View.VISIBLE);
            leaderScorecard.setVisibility(View.VISIBLE);
            fullScoreMatchplayBtn.setVisibility(View.VISIBLE);
            initViewRecycler();
            initPortraitDataTable();
        }

        /**
         * Shows the margin between the teams. Equal scores show the all-square string on every
         * label. Otherwise the leading side shows the difference, either as "N&M" or as N plus the
         * up string. "N&M" is used when the match is finished, playedHoles is not 0, and the
         * difference differs from playedHoles. For example, left 3 and right 1, finished with
         * lastPlayedHole 4, gives "2&4". With lastPlayedHole 2, it gives 2 plus the up string.
         */
        private void setUpUPandAs(Leaderboard leaderboard) {

            // Every player box gets 10 px top and bottom margins on each bind, so a recycled
            // holder never keeps older margins.
            setLayoutMargin(10, leftPlayerInfo1Ll);
            setLayoutMargin(10, leftPlayerInfo2Ll);
            setLayoutMargin(10, rightPlayerInfo1Ll);
            setLayoutMargin(10, rightPlayerInfo2Ll);

            int leftScore = leaderboard.leftTeamScoreM();
            int rightScore = leaderboard.rightTeamScore();

            // Unfinished: holePartTypeM() minus the number of stored results, once they are
            // loaded. Finished: lastPlayedHole().
            int playedHoles = 0;
            if (leaderboard.getFinished() == false) {
                if (mScorecardActivity.getmScorecardResultsMap() != null)
                    playedHoles = mScorecardActivity.holePartTypeM() - mScorecardActivity.getmScorecardResultsMap().size();
            } else
                playedHoles = leaderboard.lastPlayedHole();

            // Typefaces and strip weights are reset first because a recycled holder may still
            // carry the previous row's styling.
            tv_leftplayer_name_1.setTypeface(Typeface.DEFAULT);
            tv_leftplayer_name_2.setTypeface(Typeface.DEFAULT);
            tv_rightplayer_name_1.setTypeface(Typeface.DEFAULT);
            tv_rightplayer_name_2.setTypeface(Typeface.DEFAULT);

            setLayoutWeight(0.5f, playersRedInfoLl);
            setLayoutWeight(0.5f, playersBlueInfoLl);

            // Tie: both strips keep their normal arrow backgrounds and equal 0.5 weights.
            if (leftScore == rightScore) {
                asTvLeft.setText(mContext.getString(R.string.asS));
                asTvRight.setText(mContext.getString(R.string.asS));
                playerInfoRedAsTv.setText(mContext.getString(R.string.asS));
                playerInfoBlueAsTv.setText(mContext.getString(R.string.asS));
                playerInfoBlueAsTv.setVisibility(View.VISIBLE);
                playerInfoRedAsTv.setVisibility(View.VISIBLE);
                teamRedPlayerNameLL.setBackgroundResource(R.drawable.red_team_player_name_bg);
                teamBluePlayerNameLL.setBackgroundResource(R.drawable.blue_team_player_name_bg);
                playersBlueInfoLl.setBackgroundResource(R.mipmap.arrow_bg_right);
                playersRedInfoLl.setBackgroundResource(R.mipmap.arrow_bg_left);
                if (mScorecardActivity.isTournament()) {
                    asTvRight.setVisibility(View.VISIBLE);
                    asTvLeft.setVisibility(View.VISIBLE);
                }

            } else if (leftScore > rightScore) {
                int aS = rightScore;
                if ((leaderboard.getFinished() == true) && (playedHoles != 0) && ((leftScore - rightScore) != (playedHoles)))
                {
                    playerInfoRedAsTv.setText((leftScore - aS) + "&" + playedHoles);
                    asTvLeft.setText((leftScore - aS) + "&" + playedHoles);
                } else {
                    playerInfoRedAsTv.setText((leftScore - aS) + mContext.getString(R.string.upS));
                    asTvLeft.setText((leftScore - aS) + mContext.getString(R.string.upS));
                }

                playerInfoBlueAsTv.setVisibility(View.GONE);
                playerInfoRedAsTv.setVisibility(View.VISIBLE);
                teamBluePlayerNameLL.setBackgroundResource(R.drawable.blue_team_name_bg_boreder);

                teamRedPlayerNameLL.setBackgroundResource(R.drawable.red_team_player_name_bg);
                // mutate gives this row its own copy of the drawable, so tinting it transparent
                // with SRC_IN hides only this strip's arrow and leaves the shared resource
                // untouched for other rows.
                Drawable lostPlayerSideBg = ContextCompat.getDrawable(mContext, R.mipmap.arrow_bg_right).mutate();
                final PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(ContextCompat.getColor(mContext, android.R.color.transparent), PorterDuff.Mode.SRC_IN);
                lostPlayerSideBg.setColorFilter(porterDuffColorFilter);
                playersBlueInfoLl.setBackground(lostPlayerSideBg);
                // When the left score is higher, the red strip takes 0.6 of the width and the blue
                // strip 0.4.
                setLayoutWeight(0.6f, playersRedInfoLl);
                setLayoutWeight(0.4f, playersBlueInfoLl);
                tv_rightplayer_name_1.setTypeface(Typeface.DEFAULT_BOLD);
                tv_rightplayer_name_2.setTypeface(Typeface.DEFAULT_BOLD);

                playersRedInfoLl.setBackgroundResource(R.mipmap.arrow_bg_left);

                if (mScorecardActivity.isTournament()) {
                    asTvLeft.setVisibility(View.VISIBLE);
                    asTvRight.setVisibility(View.GONE);
                }
            } else {
                // Right score higher: this mirrors the branch above. The red label is cleared and
                // hidden, and the blue label carries the margin.
                playerInfoRedAsTv.setText("");
                playerInfoBlueAsTv.setVisibility(View.VISIBLE);
                playerInfoRedAsTv.setVisibility(View.GONE);
                int aS = leftScore;
                if ((leaderboard.getFinished() == true) && (playedHoles != 0) && ((rightScore - leftScore) != (playedHoles))) {
                    playerInfoBlueAsTv.setText((rightScore - aS) + "&" + playedHoles);
                    asTvRight.setText((rightScore - aS) + "&" + playedHoles);
                } else {
                    playerInfoBlueAsTv.setText((rightScore - aS) + mContext.getString(R.string.upS));
                    asTvRight.setText((rightScore - aS) + mContext.getString(R.string.upS));
                }

                teamBluePlayerNameLL.setBackgroundResource(R.drawable.blue_team_player_name_bg);
                teamRedPlayerNameLL.setBackgroundResource(R.drawable.red_team_name_bg_transparent);
                Drawable lostPlayerSideBg = ContextCompat.getDrawable(mContext, R.mipmap.arrow_bg_left).mutate();
                final PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(ContextCompat.getColor(mContext, android.R.color.transparent), PorterDuff.Mode.SRC_IN);
                lostPlayerSideBg.setColorFilter(porterDuffColorFilter);
                playersRedInfoLl.setBackground(lostPlayerSideBg);

                playersBlueInfoLl.setBackgroundResource(R.mipmap.arrow_bg_right);
                tv_leftplayer_name_1.setTypeface(Typeface.DEFAULT_BOLD);
                tv_leftplayer_name_2.setTypeface(Typeface.DEFAULT_BOLD);
                // When the right score is higher, the blue strip takes 0.6 of the width and the
                // red strip 0.4.
                setLayoutWeight(0.4f, playersRedInfoLl);
                setLayoutWeight(0.6f, playersBlueInfoLl);
                if (mScorecardActivity.isTournament()) {
                    asTvRight.setVisibility(View.VISIBLE);
                    asTvLeft.setVisibility(View.GONE);
                }
            }
            // The hole badge and the team name strips appear only in tournaments.
            if (mScorecardActivity.isTournament()) {
                matchPlayHole.setVisibility(View.VISIBLE);
                teamBluePlayerNameLL.setVisibility(View.VISIBLE);
                teamRedPlayerNameLL.setVisibility(View.VISIBLE);
            } else {
                matchPlayHole.setVisibility(View.GONE);
                teamBluePlayerNameLL.setVisibility(View.GONE);
                teamRedPlayerNameLL.setVisibility(View.GONE);
            }
        }

        /**
         * Sets equal top and bottom margins and zero side margins. The cast needs the view's
         * parent to be a LinearLayout; any other parent throws ClassCastException.
         */
        public void setLayoutMargin(int margin, View layout) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
            params.setMargins(0, margin, 0, margin);
            layout.setLayoutParams(params);
        }

        /**
         * Sets only the left and right margins and zeroes the top and bottom ones. It needs the
         * same LinearLayout parent as setLayoutMargin.
         */
        public void setLayoutMarginWinner(int marginLeft, int MarginRight, View layout) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
            params.setMargins(marginLeft, 0, MarginRight, 0);
            layout.setLayoutParams(params);
        }

        /**
         * Weights only change the width split if the parent LinearLayout uses weights, so callers
         * pass complementary pairs such as 0.6 and 0.4.
         */
        public void setLayoutWeight(float weight, View layout) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
            params.weight = weight;
            layout.setLayoutParams(params);
        }

        private void initTeamPlayerM() {
            // The single format hides every second-player view, so each side shows one player.
            if (mScorecardActivity.getMatchPlayFormat() == MatchplayFormat.SINGLE.getValue()) {
                leftPlayerInfo2Ll.setVisibility(View.GONE);
                rightPlayerInfo2Ll.setVisibility(View.GONE);
                teamRedNamePlayer2Tv.setVisibility(View.GONE);
                teamBlueNamePlayer2Tv.setVisibility(View.GONE);
            }

            // Draws the players of the two teams that bind has just stored for this row.
            getLeftTeam(matchPlayTeamLeft.getPlayers());
            getRightTeam(matchPlayTeamRight.getPlayers());
        }

        /**
         * Remaining holes are the absolute gap between the tournament's total holes and the
         * current hole number. For example, a total of 18 at hole 11 gives 7. abs keeps the result
         * non-negative if the current number is higher than the total.
         */
        public int getRemainingHolesCountForScore(Leaderboard leaderboard) {
            int answer;

            int playedHoles = ScorecardUtil.getmCurrentHoleNumber(mScorecardActivity);
            int holes = mScorecardActivity.getTotalHolesForTournament();
            answer = Math.abs(holes - playedHoles);
            return answer;
        }

        /**
         * Player ids go into a TreeSet, so the request lists them in sorted order. In the
         * callback, the first returned profile fills slot 1, and each later profile writes to slot
         * 2, so with three players the third one ends up in slot 2.
         */
        private void getLeftTeam(@NonNull Map<String, Boolean> playersMap) {
            SortedSet<String> idSet = new TreeSet<>();
            for (String id : playersMap.keySet()) {
                idSet.add(id);
            }
            mProfileCache.getProfiles(idSet, profiles -> {
                int item = 0;
                for (Profile profile : profiles) {
                    if (item == 0) {
                        setPlayerViewM(teamRedNamePlayer1Tv, tv_leftplayer_name_1, iv_leftplayer_avatar_1, profile, leftHandiCap1, teamHandicapLeft);
                    } else {
                        setPlayerViewM(teamRedNamePlayer2Tv, tv_leftplayer_name_2, iv_leftplayer_avatar_2, profile, leftHandiCap2, teamHandicapLeft);
                    }
                    item++;
                }
            });
        }

        /**
         * Mirror of getLeftTeam for the right, blue side, using the right-hand views and the right
         * team handicap label.
         */
        private void getRightTeam(@NonNull Map<String, Boolean> playersMap) {
            SortedSet<String> idSet = new TreeSet<>();
            for (String id : playersMap.keySet()) {
                idSet.add(id);
            }
            mProfileCache.getProfiles(idSet, profiles -> {
                int item = 0;
                for (Profile profile : profiles) {
                    if (item == 0) {
                        setPlayerViewM(teamBlueNamePlayer1Tv, tv_rightplayer_name_1, iv_rightplayer_avatar_1, profile, rightHandiCap1, teamHandicapRight);
                    } else {
                        setPlayerViewM(teamBlueNamePlayer2Tv, tv_rightplayer_name_2, iv_rightplay_avatar_2, profile, rightHandiCap2, teamHandicapRight);
                    }
                    item++;
                }
            });
        }

        /**
         * Greensome and foursomes show one team handicap per side instead of a handicap per
         * player; both labels get the same text either way. Both players of a side write the same
         * team label, so the player drawn later decides what it shows. Handicaps below 0.5 show
         * the scratch string, above 1.0 the value with the plural shots string, and from 0.5 to
         * 1.0 the singular.
         */
        private void setPlayerViewM(@NonNull TextView teamName, @NonNull TextView asPlayerName, @NonNull ImageView playerAvatar,
                                    @NonNull Profile profile, @NonNull TextView handicap, @NonNull TextView teamHandicap) {

            if ((mScorecardActivity.getMatchPlayFormat() != MatchplayFormat.GREENSOME.getValue()) && (mScorecardActivity.getMatchPlayFormat() != MatchplayFormat.FOURSOMES.getValue())) {
                handicap.setVisibility(View.VISIBLE);
                teamHandicap.setVisibility(View.GONE);
            } else {
                handicap.setVisibility(View.GONE);
                teamHandicap.setVisibility(View.VISIBLE);
            }

            // Only user and manual-user profiles are drawn. A profile of any other type leaves
            // this slot's views as they were.
            if (profile.getType() == ProfileType.USER.getValue()) {

                ProfileUser profileUser = (ProfileUser) profile;
                DataManager.getInstance().setUserName(profileUser.getFullName());

                // A user avatar is loaded from the profile's avatar, and the names are passed as
                // well. The team strip gets the full name, and the player box gets the name as
                // reformatted by nextLineText.
                ImageBindUtils.setUserProfileAvatar(mContext, playerAvatar, profileUser.getAvatar(), profileUser.getFullName(), profileUser.getLastName());
                teamName.setText(profileUser.getFullName());
                asPlayerName.setText(DataManager.getInstance().nextLineText(profileUser.getFullName()));

                if ((profileUser.getHandicap() == 0.0) && (profileUser.isPro())) {
                    handicap.setText(mContext.getString(R.string.scratchS));
                    teamHandicap.setText(mContext.getString(R.string.scratchS));
                } else if ((profileUser.getHandicap() == 0.0) || (profileUser.getHandicap() < 0.5)) {
                    handicap.setText(mContext.getString(R.string.scratchS));
                    teamHandicap.setText(mContext.getString(R.string.scratchS));
                } else if (profileUser.getHandicap() > 1.0) {
                    handicap.setText(HandicapUtils.display(profileUser.getHandicap()) + " " + mContext.getString(R.string.shotsS));
                    teamHandicap.setText(HandicapUtils.display(profileUser.getHandicap()) + " " + mContext.getString(R.string.shotsS));
                } else {
                    handicap.setText(HandicapUtils.display(profileUser.getHandicap()) + " " + mContext.getString(R.string.shotS));
                    teamHandicap.setText(HandicapUtils.display(profileUser.getHandicap()) + " " + mContext.getString(R.string.shotS));
                }

            } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {

                ProfileManual profileManual = (ProfileManual) profile;
                DataManager.getInstance().setUserName(profileManual.getName());
                // Manual players have no stored avatar, so their image is a drawable built from
                // their name.
                playerAvatar.setImageDrawable(DataManager.getInstance().getUserNameDrawable(mContext, profileManual.getName(), ""));
                teamName.setText(profileManual.getName());
                asPlayerName.setText(DataManager.getInstance().nextLineText(profileManual.getName()));
                // The same thresholds as for users, using float comparisons. For example, 0.8
                // shows the formatted value with the singular shot string.
                if ((profileManual.getHandicap() == 0.0f) || (profileManual.getHandicap() < 0.5f)) {
                    handicap.setText(mContext.getString(R.string.scratchS));
                    teamHandicap.setText(mContext.getString(R.string.scratchS));
                } else if (profileManual.getHandicap() > 1.0f) {
                    handicap.setText(HandicapUtils.display(profileManual.getHandicap().floatValue()) + " " + mContext.getString(R.string.shotsS));
                    teamHandicap.setText(HandicapUtils.display(profileManual.getHandicap().floatValue()) + " " + mContext.getString(R.string.shotsS));
                } else {
                    handicap.setText(HandicapUtils.display(profileManual.getHandicap().floatValue()) + " " + mContext.getString(R.string.shotS));
                    teamHandicap.setText(HandicapUtils.display(profileManual.getHandicap().floatValue()) + " " + mContext.getString(R.string.shotS));
                }
            }
        }

        /**
         * mUserId and the button tag are set first, because the full-score click and the Firebase
         * read use them. The teams are chosen next, then the players are drawn. The hole badge
         * shows "F" when the match-play entry is finished, and otherwise the user's hole number,
         * or 0 when that number is unset.
         */
        public void bind(String uid) {
            mUserId = uid;
            fullScoreMatchplayBtn.setTag(uid);

            matchPlayTeams = mScorecardActivity.getMatchPlayTeamOfPlayer(mUserId);

            // If several teams share a side, the last one seen for that side wins.
            for (MatchPlayTeam matchPlayTeam : matchPlayTeams) {
                if (matchPlayTeam.getLeftTeam()) {
                    matchPlayTeamLeft = matchPlayTeam;
                } else {
                    matchPlayTeamRight = matchPlayTeam;
                }
            }
            initTeamPlayerM();
            Integer num = 0;

            // Reads the user's own entry, stored under the user id at both levels. If the user has
            // no entry, the outer get returns null and this line throws NullPointerException.
            Leaderboard leaderboard1 = mScorecardActivity.getTournamentScorecard().getLeaderboard().get(mUserId).get(mUserId);
            num = (leaderboard1.getHoleNumber() == null) ? 0 : leaderboard1.getHoleNumber();

            matchPlayHole.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_circle_black_white_stroke));
            matchPlayHole.setTextColor(ContextCompat.getColor(mContext, R.color.white));

            // Match-play state for the pairing is kept in the user's map under the key
            // matchPlayLeaderboard. It may be absent, which is why it is checked for null below.
            Leaderboard leaderboard = mScorecardActivity.getTournamentScorecard().getLeaderboard().get(mUserId).get("matchPlayLeaderboard");
            if (leaderboard != null && leaderboard.getFinished()) {
                matchPlayHole.setText("F");
            } else {
                if (num != null) {
                    matchPlayHole.setText("" + num);
                } else
                    matchPlayHole.setText("");
            }

            // The margin is shown only when the match-play entry and the user's own entry both
            // have hole numbers. Otherwise the labels keep whatever they showed before.
            if ((leaderboard != null) && (leaderboard.getHoleNumber() != null) && (leaderboard1.getHoleNumber() != null)) {
                setUpUPandAs(leaderboard);
            }

            // Rows outside a tournament always build their tables on bind. Tournament rows build
            // them only while expanded, which onBindViewHolder has just decided.
            if (!mScorecardActivity.isTournament())
                setViewVisibility(false);

            if (leaderScorecard.getVisibility() == View.VISIBLE)
                setViewVisibility(false);
        }
    }

    /**
     * Callback that receives the user id stored in the full-score button's tag when the button is
     * tapped.
     */
    public interface FullScore {
        void onFullScorecardClick(String uid);
    }
}
