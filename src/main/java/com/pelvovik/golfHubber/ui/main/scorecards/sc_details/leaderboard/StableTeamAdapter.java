/*
 * Shows team Stableford and match-play leaderboards in a RecyclerView, one row for each key of the
 * activity's leaderboards map. onBindViewHolder turns the row position into a key and passes it to
 * the holder's bind. When isStable is set, bind builds the left and right teams from the
 * activity's Stableford teams, fills names, avatars, handicaps and the hole badge, then calls
 * initPortraitDataTable. That method reads the scorecard results once from Firebase, builds four
 * score tables and works out the team point totals that decide how the two panels are weighted. In
 * round-summary mode bind instead fills a nested solo leaderboard, whose names arrive
 * asynchronously from ProfilesCache. Most state comes from ScorecardActivity, and the holder
 * methods share values through fields that bind sets.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Course;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.data.remote.StableFordTeam;
import com.pelvovik.golfHubber.data.remote.Tee;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.adapters.LeaderboardSoloAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.adapters.TeamLeaderboardExpandAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.ScorecardTableGenerator;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.netto_comparator.LeaderboardStableSortingComparatorTeam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

public class StableTeamAdapter extends RecyclerView.Adapter<StableTeamAdapter.StableTeamViewHolder> {
    /**
     * Source of the scorecard, leaderboards, teams, players and results map for every row. The
     * constructor and each holder dereference it straight away, so it must be non-null.
     */
    ScorecardActivity mScorecardActivity;
    /**
     * Receives the player id read from a clicked view's tag in onViewFullScore.
     */
    FullScore mCallback;
    /**
     * When true, bind fills the left and right team objects from getStableFordTeams and sets the
     * two team names.
     */
    boolean isStable;
    private ProfilesCache mProfileCache;
    private Float sUserHandicap;
    private Map<String, Boolean> mPlayers;
    /**
     * Replaced with the scorecard's manual players in getLeaderboardPlayerProfile, then handed to
     * the solo leaderboard adapter.
     */
    private Map<String, ProfileManual> mManualPlayers;
    /**
     * Every known profile. getLeftTeam and getRightTeam match team player ids against this list.
     * The constructor replaces the initial empty list with the one passed in.
     */
    private ArrayList<Profile> mProfileList = new ArrayList<>();
    /**
     * Filled by getLeftTeam and read by the table generator. Because it lives on the adapter, not
     * the holder, every row adds to the same list. The contains check only stops the same profile
     * from being added twice.
     */
    private ArrayList<Profile> mLeftProfileList = new ArrayList<>();
    /**
     * Right-team counterpart of mLeftProfileList, filled by getRightTeam and shared by all rows in
     * the same way.
     */
    private ArrayList<Profile> mRightProfileList = new ArrayList<>();
    /**
     * Created anew in onBindViewHolder for round-summary rows. bindSoloAdapter fills whichever
     * instance this field holds when the last profile callback arrives.
     */
    private LeaderboardSoloAdapter mLeaderboardSoloAdapter;
    Map<String, Profile> mProfileMap;
    /**
     * Read by onBindViewHolder, bind and setRecyclerViewVisibility, so it has to be set through
     * setRoundSummary before rows are bound.
     */
    private boolean isRoundSummary;
    /**
     * Reassigned from getAllParticipantLeaderboard on every bind, so it always holds the list read
     * for the most recently bound row.
     */
    private List<Leaderboard> leaderboardList;
    StableFormatLeaderboard playLeaderboard;
    int selectedPosition = -1;


    /**
     * Keeps the references it is given and gets the shared ProfilesCache. It starts both player
     * maps empty.
     */
    public StableTeamAdapter(ScorecardActivity scorecardActivity, Map<String, Profile> profileMap, FullScore callback, StableFormatLeaderboard playLeaderboard, boolean isStable, ArrayList<Profile> profileList) {
        this.mScorecardActivity = scorecardActivity;
        this.mProfileMap = profileMap;
        this.mCallback = callback;
        this.isStable = isStable;
        this.mProfileList = profileList;
        mProfileCache = ProfilesCache.getInstance(mScorecardActivity);
        mManualPlayers = new HashMap<>();
        mPlayers = new HashMap<>();
        this.playLeaderboard = playLeaderboard;
        // Creating an adapter sets both of the activity's team scores back to 0.
        mScorecardActivity.leftTeamScore = 0;
        mScorecardActivity.rightTeamScore = 0;

    }

    /**
     * Drops the synthetic entries whose participant id is "matchPlayLeaderboard" or
     * "teamLeaderboard", then asks ProfilesCache for each real participant. Each callback records
     * id to display name in a TreeMap. When the map's size reaches the number of participants,
     * bindSoloAdapter runs once with all the names. Example: three players, with callbacks
     * arriving in any order; the third one brings the size to 3 and triggers the bind.
     */
    private void getLeaderboardPlayerProfile(List<Leaderboard> leaderboardListTemp) {
        Map<String, String> leaderboardProfile = new TreeMap<>();
        if (mScorecardActivity != null) {
            mScorecardActivity.getTournamentScorecard();
            // Manual players are taken only from a Scorecard. For any other scorecard type,
            // mManualPlayers keeps its earlier value, which starts as an empty map.
            if (mScorecardActivity.getTournamentScorecard() instanceof Scorecard) {
                Scorecard scorecard = (Scorecard) mScorecardActivity.getTournamentScorecard();
                mManualPlayers = scorecard.getManual_players();
            }
        }
        List<Leaderboard> temp = new ArrayList<>();
        for (int i = 0; i < leaderboardListTemp.size(); i++) {
            if (!leaderboardListTemp.get(i).getParticipant().getId().equals("matchPlayLeaderboard") && !leaderboardListTemp.get(i).getParticipant().getId().equals("teamLeaderboard")) {
                temp.add(leaderboardListTemp.get(i));
            }
        }
        // The trigger count is fixed before any callback runs. A profile that is neither USER nor
        // MANUAL_USER adds no entry, and two entries with the same id share one key; in either
        // case the count is never reached and the solo list is never filled.
        int sizeOld = temp.size();
        for (Leaderboard leader : temp) {
            mProfileCache.getProfile(leader.getParticipant().getId(), new ProfilesCache.ProfileSingleCallback() {
                @Override
                public void onProfileCached(final Profile user) {
                    if (user.getType() == ProfileType.USER.getValue()) {
                        ProfileUser profileUser = (ProfileUser) user;
                        leaderboardProfile.put(profileUser.getId(), profileUser.getFullName());
                        if (leaderboardProfile.size() == sizeOld) {
                            bindSoloAdapter(leaderboardProfile, temp);
                        }
                    } else if (user.getType() == ProfileType.MANUAL_USER.getValue()) {
                        ProfileManual profileManual = (ProfileManual) user;
                        leaderboardProfile.put(profileManual.getId(), profileManual.getName());
                        if (leaderboardProfile.size() == sizeOld) {
                            bindSoloAdapter(leaderboardProfile, temp);
                        }
                    }
                }
            });
        }
    }

    /**
     * Writes each looked-up name onto its leaderboard entry, sorts the entries and pushes them
     * into the solo adapter. i moves in step with the for-each loop, so temp.get(i) is always the
     * current entry. Entries with no name in the map keep their earlier participant name.
     */
    private void bindSoloAdapter(Map<String, String> leaderboardProfile, List<Leaderboard> temp) {
        int i = 0;
        for (Leaderboard leaderboard : temp) {
            if (leaderboardProfile.get(leaderboard.getParticipant().getId()) != null)
                temp.get(i).setParticipantName(leaderboardProfile.get(leaderboard.getParticipant().getId()));
            i++;
        }

        List<Leaderboard> leaderboardSortedList = leaderboardListTemp(temp);

        // leaderboardListTemp always returns a list, so one of the two branches always runs, and
        // both make the same update call.
        if ((mManualPlayers != null && mManualPlayers.size() > 0) || (mPlayers != null && mPlayers.size() > 0))
            mLeaderboardSoloAdapter.updateLeaderboard(leaderboardSortedList, mManualPlayers, false);
        else if (leaderboardSortedList != null)
            mLeaderboardSoloAdapter.updateLeaderboard(leaderboardSortedList, mManualPlayers, false);
    }

    /**
     * Splits the entries into those with both a netto sum and a participant name, and the rest. It
     * copies the netto sum into nettoSumHide for the first group, sorts that group with the team
     * Stableford comparator, and appends the incomplete entries after it in their original order.
     * Example: A(30, named), B(no netto), C(34, named) gives A and C in the comparator's order,
     * followed by B.
     */
    private List<Leaderboard> leaderboardListTemp(List<Leaderboard> leaderboardList) {
        List<Leaderboard> leaderboardResult = new ArrayList<>();
        List<Leaderboard> leaderboardListNull = new ArrayList<>();
        for (Leaderboard leaderboard : leaderboardList) {
            if (leaderboard.getNettoSum() != null && leaderboard.getParticipantName() != null)
                leaderboardResult.add(leaderboard);
            else
                leaderboardListNull.add(leaderboard);
        }

        // Removing and then re-inserting at the same index leaves the order unchanged. The only
        // effect is that each complete entry gets nettoSumHide set.
        for (int i = 0; i < leaderboardResult.size(); i++) {
            Leaderboard item = leaderboardResult.get(i);
            item.setNettoSumHide(item.getNettoSum());
            leaderboardResult.remove(i);
            leaderboardResult.add(i, item);
        }

        // If the comparator throws, the exception is discarded and the complete entries stay in
        // their input order.
        try {
            Collections.sort(leaderboardResult, new LeaderboardStableSortingComparatorTeam());
        } catch (Exception ignored) {

        }
        if (leaderboardListNull.size() > 0) {
            leaderboardResult.addAll(leaderboardListNull);
        }

        return leaderboardResult;
    }

    /**
     * Inflates with attachToRoot false, because RecyclerView adds the row view to the parent
     * itself.
     */
    @Override
    public StableTeamViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        return new StableTeamViewHolder(inflater.inflate(R.layout.stable_leaderboard_item, viewGroup, false));

    }

    /**
     * Turns the position into a key by copying the leaderboards map's keys into a list each time.
     * The order therefore depends on the map's iteration order, which has to stay the same between
     * getItemCount and the binds. Example: keys u1 and u2 in that order; position 1 binds u2.
     */
    @Override
    public void onBindViewHolder(StableTeamViewHolder portraitStableTeamViewHolder, int position) {
        List<String> list = new ArrayList<String>(mScorecardActivity.getLeaderboards().keySet());
        String key = list.get(position);
        // Both team panels are made visible again because holders are reused and may have been
        // changed by an earlier bind.
        portraitStableTeamViewHolder.playersRedInfoLl.setVisibility(View.VISIBLE);
        portraitStableTeamViewHolder.playersBlueInfoLl.setVisibility(View.VISIBLE);

        leaderboardList = mScorecardActivity.getTournamentScorecard().getAllParticipantLeaderboard();
        if (isRoundSummary) {
            // The new solo adapter replaces the field, so the field points at the latest summary
            // row's list, and bindSoloAdapter updates that one.
            mLeaderboardSoloAdapter = new LeaderboardSoloAdapter(mScorecardActivity, mScorecardActivity.getSupportFragmentManager(), null, mScorecardActivity.getTournamentScorecard().getType());

            mLeaderboardSoloAdapter.setRoundSummary(isRoundSummary);
            portraitStableTeamViewHolder.mLeaderboardRV.setLayoutManager(new LinearLayoutManager(mScorecardActivity, RecyclerView.VERTICAL, false));
            portraitStableTeamViewHolder.mLeaderboardRV.setAdapter(mLeaderboardSoloAdapter);
        }
        // The leaderboard key is used as the row's user id for every lookup that follows.
        portraitStableTeamViewHolder.bind(key);

    }

    @Override
    public int getItemCount() {
        // One row for each key in the activity's leaderboards map.
        return mScorecardActivity.getLeaderboards().size();
    }

    public void setRoundSummary(boolean roundSummary) {
        isRoundSummary = roundSummary;
    }

    /**
     * Holds one team pairing's views. It also acts as the click listener for the two team-name
     * labels, which open or close that team's score tables.
     */
    public class StableTeamViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Compared with the scorecard's hole count to decide which tables are built and how they
         * toggle.
         */
        public static final int HOLES9 = 9;
        public static final int HOLES18 = 18;

        @BindView(R.id.playersBlueInfoLl)
        LinearLayout playersBlueInfoLl;
        @BindView(R.id.mLeaderboardRV)
        RecyclerView mLeaderboardRV;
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
        @BindView(R.id.holeLay2)
        LinearLayout holeLay2;
        @BindView(R.id.holeLay1)
        LinearLayout holeLay1;
        @BindView(R.id.rv_sc_table_top2)
        RecyclerView mTableTopRV2;
        @BindView(R.id.rv_sc_table_bottom2)
        RecyclerView mTableBottomRV2;
        @BindView(R.id.matchPlayViewItem)
        ConstraintLayout matchPlayViewItem;
        @BindView(R.id.topLay)
        LinearLayout topLay;
        @BindView(R.id.leaderScorecardTeam2)
        LinearLayout leaderScorecardTeam2;
        @BindView(R.id.leaderScorecardTeam1)
        LinearLayout leaderScorecardTeam1;

        @BindView(R.id.iv_leftplayer_handicap_1)
        TextView leftHandiCap1;
        @BindView(R.id.iv_leftplayer_handicap_2)
        TextView leftHandiCap2;
        @BindView(R.id.iv_rightplayer_handicap_1)
        TextView rightHandiCap1;
        @BindView(R.id.iv_rightplayer_handicap_2)
        TextView rightHandiCap2;
        @BindView(R.id.teamName2)
        TextView teamName2;
        @BindView(R.id.teamName1)
        TextView teamName1;
        @BindView(R.id.tvPoints1)
        TextView tvPoints1;
        @BindView(R.id.tvThru1)
        TextView tvThru1;
        @BindView(R.id.tvPoints2)
        TextView tvPoints2;
        @BindView(R.id.tvThru2)
        TextView tvThru2;
        @BindView(R.id.leftTeamImg)
        CircularImageView leftTeamImg;
        @BindView(R.id.rightTeamImg)
        CircularImageView rightTeamImg;

        ArrayList<StableFordTeam> stableFordTeams;
        /**
         * Built in bind from the Stableford teams. A team whose getLeftTeam is true fills the left
         * object, and any other team fills the right.
         */
        MatchPlayTeam matchPlayTeamLeft;
        MatchPlayTeam matchPlayTeamRight;
        private ScorecardTableItem.ScorecardItemBackground mTeeBackground;//tee color
        /**
         * Id of the first matched player of each side in sorted id order. setOwnerImage uses it
         * for the team image, and the table generator uses it for that side's tables.
         */
        private String leftTeamOwner, rightTeamOwner;
        /**
         * Key given to bind. It indexes the leaderboard map twice over and picks the handicap
         * passed to ScorecardTableGenerator.
         */
        String mUserId;
        ArrayList<MatchPlayTeam> matchPlayTeams;
        /**
         * Adapters for the left top and bottom tables and the right top and bottom tables,
         * replaced each time the results are reloaded.
         */
        private TeamLeaderboardExpandAdapter mTopAdapter, mBottomAdapter, mTopAdapter1, mInBottomAdapter;

        /**
         * Lists 1 and 2 hold the left team's first and second portrait tables, and lists 3 and 4
         * the right team's. initPortraitDataTable replaces them on each load.
         */
        List<ScorecardTableItem> scorecardTableItemListPart1 = new ArrayList<>();
        List<ScorecardTableItem> scorecardTableItemListPart2 = new ArrayList<>();
        List<ScorecardTableItem> scorecardTableItemListPart3 = new ArrayList<>();
        List<ScorecardTableItem> scorecardTableItemListPart4 = new ArrayList<>();

        private Context mContext;
        private ProfilesCache mProfileCache;
        private DatabaseReference mDatabaseRef;

        /**
         * Binds the views, resolves the tee background and shows all four handicap labels. It then
         * sets the layout for tournament or casual play. Because it reads the adapter's activity,
         * that activity must already be set.
         */
        public StableTeamViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = itemView.getContext();
            mProfileCache = ProfilesCache.getInstance(mContext);
            initTeeColor();
            rightHandiCap2.setVisibility(View.VISIBLE);
            rightHandiCap1.setVisibility(View.VISIBLE);
            leftHandiCap2.setVisibility(View.VISIBLE);
            leftHandiCap1.setVisibility(View.VISIBLE);
            // Tournaments show the team name rows and the hole badge and hide the top layout.
            // Otherwise it is the other way round. The two asTv labels are hidden in both cases.
            if (mScorecardActivity.isTournament()) {
                teamRedPlayerNameLL.setVisibility(View.VISIBLE);
                teamBluePlayerNameLL.setVisibility(View.VISIBLE);
                matchPlayHole.setVisibility(View.VISIBLE);
                asTvLeft.setVisibility(View.GONE);
                asTvRight.setVisibility(View.GONE);
                topLay.setVisibility(View.GONE);
            } else {
                topLay.setVisibility(View.VISIBLE);
                teamRedPlayerNameLL.setVisibility(View.GONE);
                teamBluePlayerNameLL.setVisibility(View.GONE);
                matchPlayHole.setVisibility(View.GONE);
                asTvLeft.setVisibility(View.GONE);
                asTvRight.setVisibility(View.GONE);
            }
        }

        /**
         * Starts from the tee key as the colour name. When the club has courses, it replaces that
         * with the tee's own colour, then maps the lower-cased name to a background enum. Any
         * exception, such as a missing course or tee, is discarded and mTeeBackground keeps its
         * earlier value.
         */
        private void initTeeColor() {
            try {
                String courseKey = mScorecardActivity.getTournamentScorecard().getCourse();
                String teeKey = mScorecardActivity.getTournamentScorecard().getTee();
                String teeColor = teeKey;
                if (mScorecardActivity.getClub() != null && mScorecardActivity.getClub().getCourses() != null) {
                    Course course = mScorecardActivity.getClub().getCourses().get(courseKey);
                    Tee tee = course.getTees().get(teeKey);
                    teeColor = tee.getColor();
                }
                mTeeBackground = ScorecardTableItem.ScorecardItemBackground.getEnum(teeColor.toLowerCase());
            } catch (Exception e) {
            }
        }

        /**
         * The clicked view's tag carries the player id. String.valueOf turns a missing tag into
         * the text "null", which is then passed to the callback.
         */
        public void onViewFullScore(View view) {
            String mUserId = String.valueOf(view.getTag());
            mCallback.onFullScorecardClick(mUserId);
        }

        /**
         * Gives each of the four tables its own horizontal LinearLayoutManager, because one
         * manager cannot be attached to two RecyclerViews. Horizontal scrolling is turned off, so
         * each table row stays fixed in width.
         */
        public void initViewRecycler() {
            RecyclerView.LayoutManager mLayoutManagerTopLeft = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            mTableTopRV.setLayoutManager(mLayoutManagerTopLeft);
            RecyclerView.LayoutManager mLayoutManagerBottomLeft = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            mTableBottomRV.setLayoutManager(mLayoutManagerBottomLeft);
            RecyclerView.LayoutManager mLayoutManagerTopLeft2 = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            mTableTopRV2.setLayoutManager(mLayoutManagerTopLeft2);
            RecyclerView.LayoutManager mLayoutManagerBottomLeft2 = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            mTableBottomRV2.setLayoutManager(mLayoutManagerBottomLeft2);
        }


        private void initSecondBottomAdapter(List<ScorecardTableItem> items) {
            // formatType sent to the table adapter: 0 for non-Stableford cards or when no format
            // is set, 1 for better-balls, and 2 for any other Stableford format. The other three
            // init methods repeat this mapping, so all four must change together.
            int formatType = 0;
            if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue()) {
                if (mScorecardActivity.getTournamentScorecard().getFormatType() != null) {
                    if (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue()) {
                        formatType = 1;
                    } else {
                        formatType = 2;
                    }
                }
            }
            // Each adapter gets its own new copy of the activity's player collection.
            mInBottomAdapter = new TeamLeaderboardExpandAdapter(items, mContext, false, mScorecardActivity.getTournamentScorecard().getType(), false, false, mScorecardActivity.getTournamentScorecard().getLeaderboard(), new ArrayList<>(mScorecardActivity.getAllPlayers()), formatType, false);
            mTableBottomRV2.setAdapter(mInBottomAdapter);
        }

        private void initSecondTopAdapter(List<ScorecardTableItem> items) {
            // Same format mapping as the other three table initialisers.
            int formatType = 0;
            if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue()) {
                if (mScorecardActivity.getTournamentScorecard().getFormatType() != null) {
                    if (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue()) {
                        formatType = 1;
                    } else {
                        formatType = 2;
                    }
                }
            }
            mTopAdapter1 = new TeamLeaderboardExpandAdapter(items, mContext, false, mScorecardActivity.getTournamentScorecard().getType(), false, false, mScorecardActivity.getTournamentScorecard().getLeaderboard(), new ArrayList<>(mScorecardActivity.getAllPlayers()), formatType, false);
            mTableTopRV2.setAdapter(mTopAdapter1);
        }

        private void initFirstBottomAdapter(List<ScorecardTableItem> items) {
            // Same format mapping as the other three table initialisers.
            int formatType = 0;
            if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue()) {
                if (mScorecardActivity.getTournamentScorecard().getFormatType() != null) {
                    if (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue()) {
                        formatType = 1;
                    } else {
                        formatType = 2;
                    }
                }
            }
            mBottomAdapter = new TeamLeaderboardExpandAdapter(items, mContext, false, mScorecardActivity.getTournamentScorecard().getType(), false, false, mScorecardActivity.getTournamentScorecard().getLeaderboard(), new ArrayList<>(mScorecardActivity.getAllPlayers()), formatType, false);
            mTableBottomRV.setAdapter(mBottomAdapter);
        }

        private void initFirstTopAdapter(List<ScorecardTableItem> items) {
            // Same format mapping as the other three table initialisers.
            int formatType = 0;
            if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue()) {
                if (mScorecardActivity.getTournamentScorecard().getFormatType() != null) {
                    if (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue()) {
                        formatType = 1;
                    } else {
                        formatType = 2;
                    }
                }
            }
            mTopAdapter = new TeamLeaderboardExpandAdapter(items, mContext, false, mScorecardActivity.getTournamentScorecard().getType(), false,
                    false, mScorecardActivity.getTournamentScorecard().getLeaderboard(), new ArrayList<>(mScorecardActivity.getAllPlayers()), formatType, false);
            mTableTopRV.setAdapter(mTopAdapter);
        }

        /**
         * Does nothing until the activity has a results map. Otherwise it reads
         * "scorecards-results/<scorecardId>" once, with no live updates, rebuilds the four tables,
         * and then sets the points and panels. It is called from bind and again on every team-name
         * tap, so each tap reads the results again.
         */
        private void initPortraitDataTable() {
            if (mScorecardActivity.getmScorecardResultsMap() == null)
                return;
            mDatabaseRef = FirebaseDatabase.getInstance().getReference();
            final NavigableMap<String, ScorecardResult> mScorecardResultsMap = new TreeMap<>();
            final NavigableMap<String, ScorecardResult> finalMScorecardResultsMap = mScorecardActivity.getmScorecardResultsMap();
            mDatabaseRef.child("scorecards-results").child(mScorecardActivity.scorecardId)
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            try {
                                // The activity's own map object is cleared and refilled in place,
                                // so every other holder of that map sees the fresh results. Each
                                // entry is keyed by its snapshot key and gets that key as its id.
                                finalMScorecardResultsMap.clear();
                                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                    ScorecardResult sc = snapshot.getValue(ScorecardResult.class);
                                    sc.setId(snapshot.getKey());
                                    finalMScorecardResultsMap.put(snapshot.getKey(), sc);
                                }

                                // The generator is set up with this row's user, the fresh results
                                // and that user's handicap before the four item builders below are
                                // called.
                                ScorecardTableGenerator.init(mUserId, finalMScorecardResultsMap, false,
                                        mScorecardActivity.getParticipantHandicap(mUserId), mContext);
                                // New lists are created instead of clearing the old ones, so
                                // adapters built earlier keep their old lists.
                                scorecardTableItemListPart1 = new ArrayList<>();
                                scorecardTableItemListPart2 = new ArrayList<>();
                                scorecardTableItemListPart3 = new ArrayList<>();
                                scorecardTableItemListPart4 = new ArrayList<>();
                                scorecardTableItemListPart1.addAll(ScorecardTableGenerator.getPortraitFirstStableTeamItems(mScorecardActivity, mLeftProfileList, leftTeamOwner));
                                scorecardTableItemListPart2.addAll(ScorecardTableGenerator.getPortraitSecondStableTeamItems(mScorecardActivity, mLeftProfileList, leftTeamOwner));
                                scorecardTableItemListPart3.addAll(ScorecardTableGenerator.getPortraitFirstStableTeamItems(mScorecardActivity, mRightProfileList, rightTeamOwner));
                                scorecardTableItemListPart4.addAll(ScorecardTableGenerator.getPortraitSecondStableTeamItems(mScorecardActivity, mRightProfileList, rightTeamOwner));


                                // An empty part leaves that table without a new adapter, so it
                                // keeps whatever adapter it had before.
                                if (scorecardTableItemListPart1 != null && scorecardTableItemListPart1.size() > 0) {
                                    initFirstTopAdapter(scorecardTableItemListPart1);
                                }
                                // The second, bottom table is attached for 18-hole rounds and for
                                // nine-hole rounds on the last nine, whose toggle shows it. With 9
                                // holes on the first nine the second list is built but never shown.
                                if (scorecardTableItemListPart2 != null && scorecardTableItemListPart2.size() > 0) {
                                    if (ScorecardTableGenerator.getHolesCount(mScorecardActivity) == HOLES18 || ScorecardTableGenerator.getHolesPart(mScorecardActivity) == HolesPartType.LAST9.getValue()) {
                                        initFirstBottomAdapter(scorecardTableItemListPart2);
                                    }
                                }
                                // The right team's tables are built the same way from lists 3 and
                                // 4.
                                if (scorecardTableItemListPart3 != null && scorecardTableItemListPart3.size() > 0) {
                                    initSecondTopAdapter(scorecardTableItemListPart3);

                                }
                                if (scorecardTableItemListPart4 != null && scorecardTableItemListPart4.size() > 0) {
                                    if (ScorecardTableGenerator.getHolesCount(mScorecardActivity) == HOLES18 || ScorecardTableGenerator.getHolesPart(mScorecardActivity) == HolesPartType.LAST9.getValue()) {
                                        initSecondBottomAdapter(scorecardTableItemListPart4);
                                    }
                                }

                                // Default totals come from the table rows: see getLeftTeamSum and
                                // getRightTeamSum.
                                double leftTeamSum = getLeftTeamSum(scorecardTableItemListPart1, scorecardTableItemListPart2);
                                double rightTeamSum = getRightTeamSum(scorecardTableItemListPart3, scorecardTableItemListPart4);
                                Leaderboard leaderboard = null;
                                // team formats take the sums from the team leaderboard
                                if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue()) {
                                    if (mScorecardActivity.getTournamentScorecard().getFormatType() != null) {
                                        if (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue() || mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue()) {
                                            // The user's own entry is found by looking up the user
                                            // id twice. The team totals are read from the
                                            // "teamLeaderboard" entry and truncated by intValue,
                                            // so 35.7 becomes 35.
                                            leaderboard = mScorecardActivity.getTournamentScorecard().getLeaderboard().get(mUserId).get(mUserId);
                                            leftTeamSum = mScorecardActivity.getTournamentScorecard().getLeaderboard().get(mUserId).get("teamLeaderboard").getLeftTeamScore().intValue();
                                            rightTeamSum = mScorecardActivity.getTournamentScorecard().getLeaderboard().get(mUserId).get("teamLeaderboard").getRightTeamScore().intValue();
                                        }
                                    }
                                }

                                // The points and panel weighting are drawn only when there is a
                                // leaderboard entry with a known hole number. Otherwise both sides
                                // show "-" with equal 0.5 weights and their plain backgrounds.
                                if (leaderboard != null && mScorecardActivity.getTournamentScorecard().getLeaderboard().get(mUserId).get(mUserId).getHoleNumber() != null) {
                                    setUpUPandAs(leaderboard, leftTeamSum, rightTeamSum);
                                } else {
                                    tvPoints2.setText("-");
                                    tvThru1.setText("-");
                                    tvThru2.setText("-");
                                    tvPoints1.setText("-");
                                    playerInfoRedAsTv.setText("");
                                    playerInfoBlueAsTv.setText("");

                                    setLayoutWeight(0.5f, playersRedInfoLl);
                                    setLayoutWeight(0.5f, playersBlueInfoLl);
                                    // mutate gives these drawables their own state, so a colour
                                    // filter set on one does not change other views that use the
                                    // same resource.
                                    Drawable mDrawable = ContextCompat.getDrawable(mContext, R.mipmap.stable_left).mutate();
                                    Drawable mDrawable2 = ContextCompat.getDrawable(mContext, R.mipmap.stable_right).mutate();

                                    playersBlueInfoLl.setBackground(mDrawable2);
                                    playersRedInfoLl.setBackground(mDrawable);
                                }

                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                        }
                    });


        }

        /**
         * The argument is not read. It shows the top layout and both panels and installs the table
         * layout managers; bind calls it only for non-tournament cards.
         */
        private void setViewVisibility(boolean isTournament) {
            topLay.setVisibility(View.VISIBLE);
            playersRedInfoLl.setVisibility(View.VISIBLE);
            playersBlueInfoLl.setVisibility(View.VISIBLE);
            initViewRecycler();
        }

        /**
         * Truncates both totals to int and shows them, with "F" for both sides when the round is
         * finished or else the current hole. It first resets fonts, texts and the 0.5/0.5 weights.
         * For non-matchplay better-ball or combined cards, it then favours the leading side.
         */
        private void setUpUPandAs(Leaderboard leaderboard, double leftTeamSum, double rightTeamSum) {
            int lSum = (int) leftTeamSum;
            int rSum = (int) rightTeamSum;

            tvPoints2.setText("" + rSum);
            tvPoints1.setText("" + lSum);
            if (leaderboard.getFinished()) {
                tvThru1.setText("F");
                tvThru2.setText("F");
            } else {
                tvThru1.setText("" + leaderboard.getHoleNumber());
                tvThru2.setText("" + leaderboard.getHoleNumber());
            }
            tv_leftplayer_name_1.setTypeface(Typeface.DEFAULT);
            tv_leftplayer_name_2.setTypeface(Typeface.DEFAULT);
            tv_rightplayer_name_1.setTypeface(Typeface.DEFAULT);
            tv_rightplayer_name_2.setTypeface(Typeface.DEFAULT);

            playerInfoBlueAsTv.setTypeface(Typeface.DEFAULT);
            playerInfoRedAsTv.setTypeface(Typeface.DEFAULT);
            setLayoutWeight(0.5f, playersRedInfoLl);
            setLayoutWeight(0.5f, playersBlueInfoLl);
            playerInfoRedAsTv.setText("");
            playerInfoBlueAsTv.setText("");
            if (mScorecardActivity.getTournamentScorecard().getType() != ScorecardType.MATCHPLAY.getValue()) {
                if (mScorecardActivity.getTournamentScorecard().getFormatType() != null) {
                    // Example: left 20 and right 17 gives the red panel weight 0.58 and the blue
                    // 0.42, clears the blue background image and bolds the left names and score. A
                    // tie keeps 0.5 each with both backgrounds plain.
                    if (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue() || mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue()) {
                        playerInfoRedAsTv.setText("" + lSum);
                        playerInfoBlueAsTv.setText("" + rSum);
                        Drawable mDrawable = ContextCompat.getDrawable(mContext, R.mipmap.stable_left).mutate();
                        Drawable mDrawable2 = ContextCompat.getDrawable(mContext, R.mipmap.stable_right).mutate();
                        playerInfoRedAsTv.setVisibility(View.VISIBLE);
                        playerInfoBlueAsTv.setVisibility(View.VISIBLE);
                        if (lSum > rSum) {
                            setLayoutWeight(0.58f, playersRedInfoLl);
                            setLayoutWeight(0.42f, playersBlueInfoLl);
                            // SRC_IN with a transparent colour makes every drawn pixel
                            // transparent, so the losing side's image disappears while the view
                            // keeps its size.
                            mDrawable2.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, android.R.color.transparent), PorterDuff.Mode.SRC_IN));
                            playersBlueInfoLl.setBackground(mDrawable2);
                            playersRedInfoLl.setBackground(mDrawable);
                            playerInfoRedAsTv.setTypeface(Typeface.DEFAULT_BOLD);
                            tv_leftplayer_name_1.setTypeface(Typeface.DEFAULT_BOLD);
                            tv_leftplayer_name_2.setTypeface(Typeface.DEFAULT_BOLD);
                        } else if (lSum < rSum) {
                            setLayoutWeight(0.42f, playersRedInfoLl);
                            setLayoutWeight(0.58f, playersBlueInfoLl);
                            mDrawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, android.R.color.transparent), PorterDuff.Mode.SRC_IN));
                            playersBlueInfoLl.setBackground(mDrawable2);
                            playersRedInfoLl.setBackground(mDrawable);
                            playerInfoBlueAsTv.setTypeface(Typeface.DEFAULT_BOLD);
                            tv_rightplayer_name_1.setTypeface(Typeface.DEFAULT_BOLD);
                            tv_rightplayer_name_2.setTypeface(Typeface.DEFAULT_BOLD);
                        } else {
                            playersBlueInfoLl.setBackground(mDrawable2);
                            playersRedInfoLl.setBackground(mDrawable);
                        }
                    }
                }

            }
            // Tournament rows show the hole badge and team name rows, and casual rows hide them.
            // This repeats the constructor's choice for the current card.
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
         * The view's parent must be a LinearLayout, or the cast throws ClassCastException. Only
         * the top and bottom margins are set, in pixels.
         */
        public void setLayoutMargin(int margin, View v) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
            params.setMargins(0, margin, 0, margin);
            v.setLayoutParams(params);
        }

        /**
         * Sets the left and right margins in pixels and sets top and bottom to zero. Like the
         * others, it needs LinearLayout parameters.
         */
        public void setLayoutMarginWinner(int leftMargin, int rightMargin, View v) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
            params.setMargins(leftMargin, 0, rightMargin, 0);
            v.setLayoutParams(params);
        }

        /**
         * Changes the view's share of free space in its LinearLayout parent. Setting the
         * parameters again makes the layout update.
         */
        public void setLayoutWeight(float number, View v) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
            params.weight = number;
            v.setLayoutParams(params);
        }

        /**
         * Hides the second team-name labels, fills the left team and then the right team, and only
         * then loads the owner images. setOwnerImage needs the two owner ids set by the calls
         * before it.
         */
        private void initTeamPlayerM() {

            teamRedNamePlayer2Tv.setVisibility(View.GONE);
            teamBlueNamePlayer2Tv.setVisibility(View.GONE);

            getLeftTeam(matchPlayTeamLeft.getPlayers());
            getRightTeam(matchPlayTeamRight.getPlayers());
            setOwnerImage();
        }

        /**
         * Sorts the team's player ids with a TreeSet, so the display order follows the id strings,
         * then finds each id in mProfileList. The first match becomes slot 1 and the team owner.
         * Every later match goes to slot 2, so with three players the last one overwrites slot 2.
         * Example: ids {"b","a"} puts "a" in slot 1 as owner and "b" in slot 2. An id with no
         * profile uses no slot.
         */
        private void getLeftTeam(Map<String, Boolean> players) {
            int i = 0;
            SortedSet<String> playersSorted = new TreeSet<>();
            for (String key : players.keySet()) {
                playersSorted.add(key);
            }
            for (String key : playersSorted) {
                for (Profile mProfile : mProfileList) {
                    if (key.equals(mProfile.getId())) {
                        if (!mLeftProfileList.contains(mProfile))
                            mLeftProfileList.add(mProfile);
                        if (i == 0) {
                            leftTeamOwner = mProfile.getId();
                            setPlayerViewM(teamRedNamePlayer1Tv, tv_leftplayer_name_1, iv_leftplayer_avatar_1, mProfile, leftHandiCap1);
                        } else {
                            setPlayerViewM(teamRedNamePlayer2Tv, tv_leftplayer_name_2, iv_leftplayer_avatar_2, mProfile, leftHandiCap2);

                        }
                        i++;
                    }
                }
            }
        }

        /**
         * Mirrors getLeftTeam for the right side, filling the blue name labels, the right slots,
         * rightTeamOwner and mRightProfileList.
         */
        private void getRightTeam(Map<String, Boolean> players) {
            int i = 0;
            SortedSet<String> playersSorted = new TreeSet<>();
            for (String key : players.keySet()) {
                playersSorted.add(key);
            }
            for (String key : playersSorted) {
                for (Profile mProfile : mProfileList) {
                    if (key.equals(mProfile.getId())) {
                        if (!mRightProfileList.contains(mProfile))
                            mRightProfileList.add(mProfile);
                        if (i == 0) {
                            rightTeamOwner = mProfile.getId();
                            setPlayerViewM(teamBlueNamePlayer1Tv, tv_rightplayer_name_1, iv_rightplayer_avatar_1, mProfile, rightHandiCap1);
                        } else {
                            setPlayerViewM(teamBlueNamePlayer2Tv, tv_rightplayer_name_2, iv_rightplay_avatar_2, mProfile, rightHandiCap2);

                        }
                        i++;
                    }
                }
            }
        }

        /**
         * Fills the team label, player label, avatar and handicap for one player. A pro with
         * handicap 0 shows "PRO" on orange. Every other USER or MANUAL_USER handicap shows the
         * formatted value on green, because both remaining USER branches pick green. A profile of
         * any other type leaves these views unchanged apart from making the handicap visible.
         */
        private void setPlayerViewM(TextView tvTeam, TextView tvPlayer, ImageView playerIv, Profile mProfile, TextView handicapTV) {
            handicapTV.setVisibility(View.VISIBLE);
            if (mProfile.getType() == ProfileType.USER.getValue()) {
                ProfileUser mUser = (ProfileUser) mProfile;
                DataManager.getInstance().setUserName(mUser.getFullName());
                ImageBindUtils.setUserProfileAvatar(mContext, playerIv, mUser.getAvatar(), mUser.getFullName(), mUser.getLastName());
                tvTeam.setText(DataManager.getInstance().nextLineText(mUser.getFullName()));
                tvPlayer.setText(DataManager.getInstance().nextLineText(mUser.getFullName()));
                handicapTV.setText(HandicapUtils.display(mUser.getHandicap()));
                if (mUser.getIsPro() && mUser.getHandicap() == 0.0) {
                    handicapTV.setText("PRO");
                    handicapTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange));
                } else if (HandicapUtils.getRoundOfHandi(mUser.getHandicap()) != HandicapUtils.getRoundOfHandi(mUser.getHandicapOriginal())) {
                    handicapTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green));
                } else
                    handicapTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green));

            } else if (mProfile.getType() == ProfileType.MANUAL_USER.getValue()) {
                ProfileManual mUser = (ProfileManual) mProfile;
                String playerName;
                // A manual player's display name falls back to the username when the name is
                // empty.
                if (!TextUtils.isEmpty(mUser.getName())) {
                    playerName = mUser.getName();
                } else {
                    playerName = mUser.getUsername();
                }
                DataManager.getInstance().setUserName(playerName);
                DataManager.getInstance().getUserNameDrawable(mContext, playerName, "");

                ImageBindUtils.setUserProfileAvatar(mContext, playerIv, mUser.getAvatar(), mUser.getName(), "");
                tvTeam.setText(DataManager.getInstance().nextLineText(playerName));
                tvPlayer.setText(DataManager.getInstance().nextLineText(playerName));
                handicapTV.setText(HandicapUtils.display(mUser.getHandicap().floatValue()));
                if (mUser.getIsPro() && mUser.getHandicap().floatValue() == 0.0f) {
                    handicapTV.setText("PRO");
                    handicapTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange));
                } else {
                    handicapTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green));
                }
            }
        }


        /**
         * Stores the key, then chooses summary or detail mode. For Stableford it builds the two
         * teams before initTeamPlayerM reads them. That call fills the profile lists and owners
         * that initPortraitDataTable needs, so the order of these steps matters.
         */
        public void bind(String mUserId) {
            this.mUserId = mUserId;

            // Summary mode shows the nested solo leaderboard, hides both team scorecards and
            // starts the asynchronous name lookup. Detail mode uses a black background and lets
            // the team names open their tables.
            if (isRoundSummary) {
                mLeaderboardRV.setVisibility(View.VISIBLE);
                leaderScorecardTeam1.setVisibility(View.GONE);
                leaderScorecardTeam2.setVisibility(View.GONE);
                matchPlayViewItem.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
                getLeaderboardPlayerProfile(leaderboardList);
            } else {
                mLeaderboardRV.setVisibility(View.GONE);
                matchPlayViewItem.setBackgroundColor(ContextCompat.getColor(mContext, R.color.black));
                teamName1.setOnClickListener(StableTeamViewHolder.this);
                teamName2.setOnClickListener(StableTeamViewHolder.this);
            }
            if (isStable) {
                stableFordTeams = mScorecardActivity.getStableFordTeams();
                matchPlayTeamLeft = new MatchPlayTeam();
                matchPlayTeamRight = new MatchPlayTeam();
                if (stableFordTeams != null) {
                    // If more than one team is on the same side, the last one in the list fills
                    // that side.
                    for (StableFordTeam stableFordTeam : stableFordTeams) {
                        if (stableFordTeam.getLeftTeam()) {
                            matchPlayTeamLeft.setLeftTeam(stableFordTeam.getLeftTeam());
                            matchPlayTeamLeft.setName(stableFordTeam.getName());
                            matchPlayTeamLeft.setOwner(stableFordTeam.getOwner());
                            matchPlayTeamLeft.setPlayers(stableFordTeam.getPlayers());

                        } else {
                            matchPlayTeamRight.setLeftTeam(stableFordTeam.getLeftTeam());
                            matchPlayTeamRight.setName(stableFordTeam.getName());
                            matchPlayTeamRight.setOwner(stableFordTeam.getOwner());
                            matchPlayTeamRight.setPlayers(stableFordTeam.getPlayers());
                        }
                    }
                }


                String teamBlue = null;
                String teamRed = null;
                // Index 0 decides which name is which, and index 1 supplies the other team, so the
                // list must hold at least two teams. Example: [Eagles(left), Hawks(right)] gives
                // red Eagles and blue Hawks.
                if (!mScorecardActivity.getStableFordTeams().get(0).getLeftTeam()) {
                    teamBlue = mScorecardActivity.getStableFordTeams().get(0).getName();
                } else {
                    teamBlue = mScorecardActivity.getStableFordTeams().get(1).getName();
                }
                if (mScorecardActivity.getStableFordTeams().get(0).getLeftTeam()) {
                    teamRed = mScorecardActivity.getStableFordTeams().get(0).getName();
                } else {
                    teamRed = mScorecardActivity.getStableFordTeams().get(1).getName();
                }
                // teamName1 shows the left team, and onClick maps it to the left tables.
                teamName1.setText(teamRed);
                teamName2.setText(teamBlue);

            }

            initTeamPlayerM();
            Integer holeNumber = 0;
            // The hole is read from this user's own entry, and a missing hole number shows 0.
            holeNumber = mScorecardActivity.getTournamentScorecard().getLeaderboard().get(mUserId).get(mUserId).getHoleNumber() == null ? 0 : mScorecardActivity.getTournamentScorecard().getLeaderboard().get(mUserId).get(mUserId).getHoleNumber();
            // Default badge: white text on a black circle. A finished round swaps it below.
            matchPlayHole.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_circle_black_white_stroke));
            matchPlayHole.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            // Match play reads the "matchPlayLeaderboard" entry and better-ball or combined
            // Stableford reads "teamLeaderboard". Any other card keeps null and shows the hole
            // number.
            Leaderboard leaderboard = null;
            if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue())
                leaderboard = mScorecardActivity.getTournamentScorecard().getLeaderboard().get(mUserId).get("matchPlayLeaderboard");
            else if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue()) {
                if (mScorecardActivity.getTournamentScorecard().getFormatType() != null) {
                    if (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue() || mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue()) {
                        leaderboard = mScorecardActivity.getTournamentScorecard().getLeaderboard().get(mUserId).get("teamLeaderboard");
                    }
                }
            }
            // A null finished flag counts as not finished.
            if (leaderboard != null && leaderboard.getFinished() != null && leaderboard.getFinished() == true) {
                matchPlayHole.setText("F");
                matchPlayHole.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                matchPlayHole.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_circle_white_black_stroke));
            } else {
                matchPlayHole.setText("" + holeNumber);
            }
            if (!mScorecardActivity.isTournament()) {
                setViewVisibility(false);
            }
            // Loading the tables comes last, after the owners and team profile lists have been
            // filled.
            initPortraitDataTable();

        }

        /**
         * Loads each owner's profile asynchronously and draws it into the team image. A
         * ProfileUser is drawn from its first and last name. Any other profile is cast to
         * ProfileManual and uses its username, falling back to its name when the username is
         * empty; this is the opposite order from setPlayerViewM.
         */
        private void setOwnerImage() {
            mProfileCache.getProfile(leftTeamOwner, new ProfilesCache.ProfileSingleCallback() {
                @Override
                public void onProfileCached(Profile profile) {
                    if (profile instanceof ProfileUser) {
                        ProfileUser user = (ProfileUser) profile;
                        DataManager.getInstance().setUserName(user.getFullName());
                        ImageBindUtils.setUserProfileAvatar(mContext, leftTeamImg, profile.getAvatar(), user.getFirstName(), user.getLastName());
                    } else {

                        ProfileManual mUser = (ProfileManual) profile;
                        String playerName;
                        if (TextUtils.isEmpty(mUser.getUsername())) {
                            playerName = mUser.getName();
                        } else {
                            playerName = mUser.getUsername();
                        }
                        DataManager.getInstance().setUserName(playerName);
                        ImageBindUtils.setUserProfileAvatar(mContext, leftTeamImg, profile.getAvatar(), playerName, "");
                    }
                }
            });
            mProfileCache.getProfile(rightTeamOwner, new ProfilesCache.ProfileSingleCallback() {
                @Override
                public void onProfileCached(Profile profile) {
                    if (profile instanceof ProfileUser) {
                        ProfileUser user = (ProfileUser) profile;
                        DataManager.getInstance().setUserName(user.getFullName());
                        ImageBindUtils.setUserProfileAvatar(mContext, rightTeamImg, profile.getAvatar(), user.getFirstName(), user.getLastName());
                    } else {

                        ProfileManual mUser = (ProfileManual) profile;
                        String playerName;
                        if (TextUtils.isEmpty(mUser.getUsername())) {
                            playerName = mUser.getName();
                        } else {
                            playerName = mUser.getUsername();
                        }
                        DataManager.getInstance().setUserName(playerName);
                        ImageBindUtils.setUserProfileAvatar(mContext, rightTeamImg, profile.getAvatar(), playerName, "");
                    }
                }
            });
        }

        /**
         * Starts a fresh results load and then opens or closes the tapped team's tables. The load
         * finishes later through its callback and replaces the table adapters then.
         */
        @Override
        public void onClick(View v) {
            initPortraitDataTable();

            switch (v.getId()) {

                case R.id.teamName1:
                    setRecyclerViewVisibility(true);

                    break;
                case R.id.teamName2:

                    setRecyclerViewVisibility(false);

                    break;
                default:
                    break;

            }
        }

        /**
         * Outside summary mode, shows only the tapped side's hole header. Then, by hole layout: on
         * nine holes not on the last nine, only the top table toggles and the bottom stays hidden.
         * On the last nine, the top is hidden and the bottom toggles. On an 18-hole first nine,
         * the top toggles and the bottom stays hidden. On a full 18, both toggle together,
         * following the top table's visibility. Example: full round, left tap with the top table
         * shown hides both left tables, and the next tap shows both. Other hole counts change
         * nothing.
         */
        void setRecyclerViewVisibility(boolean isLeft) {
            if (!isRoundSummary) {
                if (isLeft) {
                    holeLay1.setVisibility(View.VISIBLE);
                    holeLay2.setVisibility(View.GONE);
                } else {
                    holeLay2.setVisibility(View.VISIBLE);
                    holeLay1.setVisibility(View.GONE);
                }
            }
            if (mTableTopRV != null) {
                ScorecardBase tournamentScorecard = mScorecardActivity.getTournamentScorecard();
                if (tournamentScorecard.getHolesCount() == HOLES9) {
                    if (tournamentScorecard.getHolesPart() != HolesPartType.LAST9.getValue()) {
                        if (isLeft) {
                            if (mTableTopRV.getVisibility() == View.VISIBLE) {
                                mTableTopRV.setVisibility(View.GONE);
                                mTableBottomRV.setVisibility(View.GONE);
                            } else {
                                mTableTopRV.setVisibility(View.VISIBLE);
                                mTableBottomRV.setVisibility(View.GONE);
                            }
                        } else {
                            if (mTableTopRV2.getVisibility() == View.VISIBLE) {
                                mTableTopRV2.setVisibility(View.GONE);
                                mTableBottomRV2.setVisibility(View.GONE);
                            } else {
                                mTableTopRV2.setVisibility(View.VISIBLE);
                                mTableBottomRV2.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        if (isLeft) {
                            mTableTopRV.setVisibility(View.GONE);
                            if (mTableBottomRV.getVisibility() == View.VISIBLE) {
                                mTableBottomRV.setVisibility(View.GONE);
                            } else {
                                mTableBottomRV.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mTableTopRV2.setVisibility(View.GONE);
                            if (mTableBottomRV2.getVisibility() == View.VISIBLE) {
                                mTableBottomRV2.setVisibility(View.GONE);
                            } else {
                                mTableBottomRV2.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else if (tournamentScorecard.getHolesCount() == HOLES18) {
                    if (tournamentScorecard.getHolesPart() == HolesPartType.LAST9.getValue()) {
                        if (isLeft) {
                            mTableTopRV.setVisibility(View.GONE);
                            if (mTableBottomRV.getVisibility() == View.VISIBLE) {
                                mTableBottomRV.setVisibility(View.GONE);
                            } else {
                                mTableBottomRV.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mTableTopRV2.setVisibility(View.GONE);
                            if (mTableBottomRV2.getVisibility() == View.VISIBLE) {
                                mTableBottomRV2.setVisibility(View.GONE);
                            } else {
                                mTableBottomRV2.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (tournamentScorecard.getHolesPart() == HolesPartType.FIRST9.getValue()) {
                        if (isLeft) {
                            if (mTableTopRV.getVisibility() == View.VISIBLE) {
                                mTableTopRV.setVisibility(View.GONE);
                            } else {
                                mTableTopRV.setVisibility(View.VISIBLE);
                            }
                            mTableBottomRV.setVisibility(View.GONE);
                        } else {
                            if (mTableTopRV2.getVisibility() == View.VISIBLE) {
                                mTableTopRV2.setVisibility(View.GONE);
                            } else {
                                mTableTopRV2.setVisibility(View.VISIBLE);
                            }
                            mTableBottomRV2.setVisibility(View.GONE);
                        }
                    } else {
                        if (isLeft) {
                            if (mTableTopRV.getVisibility() == View.VISIBLE) {
                                mTableTopRV.setVisibility(View.GONE);
                                mTableBottomRV.setVisibility(View.GONE);
                            } else {
                                mTableTopRV.setVisibility(View.VISIBLE);
                                mTableBottomRV.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (mTableTopRV2.getVisibility() == View.VISIBLE) {
                                mTableTopRV2.setVisibility(View.GONE);
                                mTableBottomRV2.setVisibility(View.GONE);
                            } else {
                                mTableTopRV2.setVisibility(View.VISIBLE);
                                mTableBottomRV2.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

            }
        }


    }

    /**
     * An OUT row sets the total and IN rows are added to it, each truncated by intValue. Example:
     * OUT 18 and IN 16 give 34. If there are several OUT rows, the last one replaces the earlier
     * ones.
     */
    private double getLeftTeamSum(List<ScorecardTableItem> scorecardTableItemListPart1, List<ScorecardTableItem> scorecardTableItemListPart2) {
        double leftSum = 0;
        for (int i = 0; i < scorecardTableItemListPart1.size(); i++) {
            if (scorecardTableItemListPart1.get(i).getItemType() == ScorecardTableItem.ScorecardItemType.OUT)
                leftSum = scorecardTableItemListPart1.get(i).getSumStableBof().intValue();
        }
        for (int i = 0; i < scorecardTableItemListPart2.size(); i++) {
            if (scorecardTableItemListPart2.get(i).getItemType() == ScorecardTableItem.ScorecardItemType.IN)
                leftSum = leftSum + scorecardTableItemListPart2.get(i).getSumStableBof().intValue();
        }
        return leftSum;
    }

    /**
     * Computes the right side the same way from lists 3 and 4.
     */
    private double getRightTeamSum(List<ScorecardTableItem> scorecardTableItemListPart3, List<ScorecardTableItem> scorecardTableItemListPart4) {
        double rightSum = 0;
        for (int i = 0; i < scorecardTableItemListPart3.size(); i++) {
            if (scorecardTableItemListPart3.get(i).getItemType() == ScorecardTableItem.ScorecardItemType.OUT)
                rightSum = scorecardTableItemListPart3.get(i).getSumStableBof().intValue();
        }
        for (int i = 0; i < scorecardTableItemListPart4.size(); i++) {
            if (scorecardTableItemListPart4.get(i).getItemType() == ScorecardTableItem.ScorecardItemType.IN)
                rightSum = rightSum + scorecardTableItemListPart4.get(i).getSumStableBof().intValue();
        }
        return rightSum;
    }

    /**
     * Implemented by the host. It receives the player id that onViewFullScore reads from the
     * clicked view's tag.
     */
    public interface FullScore {
        void onFullScorecardClick(String playerId);
    }


}
