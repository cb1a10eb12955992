/*
 * Renders team leaderboard rows and, for each team, an expandable scorecard table.
 * onCreateViewHolder inflates one team row layout for every position, and bind fills it either as
 * a header or as a team row from a Leaderboard entry. bind reads players, tournament settings and
 * the story-view flag from the hosting ScorecardActivity, so the adapter's context must be that
 * activity. initViewRecycler and initPortraitDataTable load a team's hole results once from
 * Firebase, then fetch each team member's profile and rebuild the front-nine and back-nine tables
 * as the profiles arrive. The scorecard type given to the constructor selects the header labels
 * and which score column stays visible.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.ScorecardTableGenerator;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public abstract class LeaderboardAdapterTeam extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    boolean isTeamGame = false;
    /**
     * Set each time a header row is bound: true when its place string contains "P", otherwise
     * false.
     */
    boolean isProPlayer = false;
    Integer mTeamPlay = 0;
    /**
     * Team multiplier used by the two derived-score helpers and handed to every table adapter; it
     * starts at 0 and is not changed anywhere in this class.
     */
    Integer mScoreTeamPLay = 0;
    protected final Context mContext;
    /**
     * Database root; initPortraitDataTable reads tournament results below it.
     */
    private DatabaseReference mDatabaseRef;
    protected final Callback mCallback;
    /**
     * Id stored under the "user_id" preference; bind compares it with row owners and with
     * participant ids to decide bolding and whether real sums are shown.
     */
    protected final String mUserId;

    protected final ProfilesCache mProfilesCache;
    HashMap<String, ProfileManual> mManualUsers;
    /**
     * Header labels; only stableford and strokeplay fill it, and bind reads entries 0 and 2 for
     * header rows, so header rows need one of those two types.
     */
    String[] mLeaderBoardsHeaders;
    String mUid = "";
    /**
     * Obtained from ProfilesCache.getInstance with the same context as mProfilesCache; this field
     * serves the avatar and team-member lookups below.
     */
    private ProfilesCache mProfileCache;
    protected int mScorecardType;
    public static final int HOLES9 = 9;
    public static final int HOLES18 = 18;
    /**
     * Shared by all rows: each profile callback in initPortraitDataTable replaces these two fields
     * with the newest table adapters.
     */
    TeamLeaderboardExpandAdapter mTableTopAdapter;
    TeamLeaderboardExpandAdapter mTableBottomAdapter;


    public LeaderboardAdapterTeam(Context context, Callback callback, int mScorecardType) {
        mContext = context;
        mCallback = callback;
        this.mScorecardType = mScorecardType;
        mDatabaseRef = FirebaseDatabase.getInstance().getReference();
        mProfileCache = ProfilesCache.getInstance(context);

        mUserId = SharedPreferencesUtils.getStringFromPreferences(context,
                "user_id");
        mProfilesCache = ProfilesCache.getInstance(context);

        // Any other scorecard type leaves the header labels null.
        if(mScorecardType == ScorecardType.STABLEFORD.getValue()){
            mLeaderBoardsHeaders = mContext.getResources().getStringArray(R.array.leaderboard_headers_stableford);
        }
        else if(mScorecardType == ScorecardType.STROKEPLAY.getValue()){
            mLeaderBoardsHeaders = mContext.getResources().getStringArray(R.array.leaderboard_headers_strokeplay);
        }
        mManualUsers = new HashMap<>();

    }


    /**
     * viewType is ignored, so header and team rows use the same layout and holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item_team_leaderboard, parent, false);
        return new LeaderboardHolder(view);
    }

    /**
     * Holds one row's views, filled by ButterKnife; the two table lists and the team list sit
     * inside the same row.
     */
    static class LeaderboardHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_position)
        TextView mPosTV;
        @BindView(R.id.tv_player)
        TextView mPlayerNameTV;
        @BindView(R.id.tv_thru)
        TextView mThruTV;
        @BindView(R.id.tv_net)
        TextView mScoreTV;
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.cl_parent)
        ConstraintLayout mParentCL;
        @BindView(R.id.fullScoreBtn)
        Button fullScoreBtn;
        @BindView(R.id.iv_team_avatar)
        ImageView iv_team_avatar;
        @BindView(R.id.leaderScorecard)
        LinearLayout leaderScorecard;
        @BindView(R.id.rv_team)
        RecyclerView mTeamRecyclerview;
        @BindView(R.id.rv_sc_table_top)
        RecyclerView mTableTopRV;
        @BindView(R.id.rv_sc_table_bottom)
        RecyclerView mTableBottomRV;
        /**
         * Captured in the constructor before any bind can turn the text white, so rows not owned
         * by the user can restore the layout's own colours on a recycled view.
         */
        ColorStateList mPosTextColors;

        public LeaderboardHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mPosTextColors = mPosTV.getTextColors();
        }

        /**
         * NORMAL gives 10sp text and any other style gives 12sp; the position view takes the style
         * but keeps its size.
         */
        void setTextTypeface(int typeFace) {
            mPosTV.setTypeface(null, typeFace);
            mPlayerNameTV.setTypeface(null, typeFace);
            mThruTV.setTypeface(null, typeFace);
            mScoreTV.setTypeface(null, typeFace);
            tv_status.setTypeface(null, typeFace);
            float textSize = typeFace == Typeface.NORMAL ? 10 : 12;
            mPlayerNameTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            mThruTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            mScoreTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tv_status.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
    }

    /**
     * Fills a row as a header when the entry says so, otherwise as a team row; placeStr is printed
     * as-is in the position column.
     */
    void bind(LeaderboardHolder holder, Leaderboard leaderboard, final String placeStr) {
        // This local shadows the field and needs the context to be a ScorecardActivity.
        ScorecardActivity mContext = (ScorecardActivity)this.mContext;

        if (leaderboard.isHeader() ) {
            holder.mParentCL.setBackgroundColor(ContextCompat.getColor(mContext, R.color.leader_row_bg1));

            holder.setTextTypeface(Typeface.NORMAL);
            holder.iv_team_avatar.setVisibility(View.INVISIBLE);
            holder.mPosTV.setText(mLeaderBoardsHeaders[0]);
            if(placeStr != null && placeStr.contains("P")) {
                isProPlayer = true;
            }
            else{
                isProPlayer = false;
            }
            holder.mPlayerNameTV.setText(R.string.label_team);
            holder.mThruTV.setText(mLeaderBoardsHeaders[2]);
            holder.tv_status.setText("Status");
            holder.mScoreTV.setText("Points");
            // Strokeplay headers hide the points column and show status; every other type hides
            // status instead.
            if(mScorecardType == ScorecardType.STROKEPLAY.getValue())
            {
                holder.mScoreTV.setVisibility(View.GONE);
            }
            else{
                holder.tv_status.setVisibility(View.GONE);
            }

        } else {
            boolean inMine = false;
            // Rows owned by the current user get bold text and a white position.
            boolean me = leaderboard.getParticipant().getOwnerId().equals(mUserId);
            holder.iv_team_avatar.setVisibility(View.VISIBLE);
            if (me) {
                holder.setTextTypeface(Typeface.BOLD);
                holder.mPosTV.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.mPosTV.setText("" + placeStr);
            } else {
                holder.setTextTypeface(Typeface.NORMAL);
                holder.mPosTV.setTextColor(holder.mPosTextColors);
                holder.mPosTV.setText("" + placeStr);
            }

            // inMine becomes true when the current user is one of the players owned by this row's
            // owner; it decides whether thru and real sums are revealed.
            for (Participant participant : mContext.getMyPlayersOwner(leaderboard.getParticipant().getOwnerId())) {
                if (participant.getId().equals(mUserId)) {
                    inMine = true;
                    break;
                }
            }
            // In story view the loop's result is replaced by whether the signed-in Firebase user
            // is among the activity's players.
            if(mContext.isStoryView){
                inMine = AppUtils.checkIsMyPlayer(mContext.getMyPlayers(), FirebaseAuth.getInstance().getUid());
            }


            // A finished team shows "F", and an unfinished one its hole number or "-" when there
            // is none. When the tournament hides the last three scores and the row is not the
            // user's, AppUtils.getLastThru supplies the number instead, with the finished flag
            // passed through.
            if (leaderboard.getFinished() != null && leaderboard.getFinished()) {
                if (mContext.mTournament != null && !inMine && mContext.mTournament.getIsLast3ScoreHide()) {
                    int thrupoint = AppUtils.getLastThru(leaderboard.getParticipant().getId(), leaderboard.getHoleNumber(),true, mContext);
                    holder.mThruTV.setText("" + thrupoint);
                }else {
                    holder.mThruTV.setText("F");

                }
            } else {
                Integer hole = leaderboard.getHoleNumber();
                if (hole != null) {
                    if (mContext.mTournament != null && !inMine && mContext.mTournament.getIsLast3ScoreHide()) {
                        int thrupoint = AppUtils.getLastThru(leaderboard.getParticipant().getId(), leaderboard.getHoleNumber(),false, mContext);
                        holder.mThruTV.setText("" + thrupoint);
                    }
                    else{
                        holder.mThruTV.setText(""+hole);
                    }
                } else {
                    holder.mThruTV.setText("-");
                }
            }

            String score = "";
            // A zero hidden sum prints "E" in strokeplay and "0" otherwise. Any other
            // value shows the real sum to the user's own rows and the hidden sum to everyone else.
            if(leaderboard.getNettoSumHide() == null) {
                score = "";
            }
            else {

                if (leaderboard.getNettoSumHide() == 0) {
                    if (mScorecardType == ScorecardType.STROKEPLAY.getValue()) {
                        score = "E";
                    } else {
                        score = "0";
                    }
                }
                else{
                    if (inMine)
                        score = leaderboard.getNettoSum() + "";
                    else
                        score = leaderboard.getNettoSumHide() + "";
                }
            }


            // The "+" prefix depends on the hidden sum being positive, and is skipped when the
            // displayed real sum is negative.
            if((mCallback.isStrokeplayType()) && leaderboard.getNettoSumHide() != null) {
                // For example, a hidden sum of 3 shown as "3" becomes "+3", while the user's own
                // row with a hidden 3 and a real sum of -1 keeps "-1". The check uses the
                // callback's type, not mScorecardType.
                if(leaderboard.getNettoSumHide() > 0 && !score.startsWith("-")) {
                    score = "+" + score;
                }
            }

            // Strokeplay shows the score in the status column, or the nrS string when the text
            // contains the pickup value. The points column is computed and then hidden.
            if(mScorecardType == ScorecardType.STROKEPLAY.getValue())
            {
                if(score.contains(Constants.STROKEPLAY_PICKUP_VALUE.toString()))
                {
                    holder.tv_status.setText(mContext.getString(R.string.nrS));
                }
                else {
                    holder.tv_status.setText(score);
                }
                // "E" and an empty score are the texts that would not parse as numbers, so they
                // get "-". Java's parseInt accepts the "+" prefix, so "+3" becomes 3, and with
                // hole 9 and a multiplier of 2 the result is 9*2*2-3 = 33.
                if(leaderboard.getHoleNumber() == null || score.equalsIgnoreCase("e") || TextUtils.isEmpty(score)){
                    holder.mScoreTV.setText("-");
                }
                else {
                    holder.mScoreTV.setText("" +findStableScoreM(leaderboard.getHoleNumber(), Integer.parseInt(score),mScoreTeamPLay ) );
                }
                holder.mScoreTV.setVisibility(View.GONE);
            }
            else
            {
                // Other types put the score in the points column and a derived value in the status
                // column, which is then hidden; "E" and an empty score again skip parsing.
                holder.mScoreTV.setText(score);
                if(leaderboard.getHoleNumber() != null && !TextUtils.isEmpty(score) && !score.equalsIgnoreCase("e"))
                {
                    holder.tv_status.setText("" + findStrokeScoreM(leaderboard.getHoleNumber(), Integer.parseInt(score),mScoreTeamPLay));
                }
                else {
                    holder.tv_status.setText("-");
                }
                holder.tv_status.setVisibility(View.GONE);
            }

            // Static field overwritten by every team row bound, so it holds the team of the most
            // recently bound row.
            ScorecardActivity.mTeamprofile = leaderboard.getProfileTeam();
            if(leaderboard.getProfileTeam() != null){
                holder.mPlayerNameTV.setText(leaderboard.getProfileTeam().getmTeamName().trim());
                // The tag remembers which image was last loaded into this view; when it matches,
                // the avatar is left as it is.
                if(holder.iv_team_avatar.getTag() != null && holder.iv_team_avatar.getTag().equals(leaderboard.getProfileTeam().getmTeamImage())) {

                }
                else{
                    // The tag is set before any load starts. With no team image, the profile with
                    // the team's id is fetched and its avatar is written back onto the team
                    // profile, so later binds find an image.
                    holder.iv_team_avatar.setTag(leaderboard.getProfileTeam().getmTeamImage());
                    if(TextUtils.isEmpty(leaderboard.getProfileTeam().getmTeamImage())){
                        mProfileCache.getProfile(leaderboard.getProfileTeam().getId(), new ProfilesCache.ProfileSingleCallback() {
                            @Override
                            public void onProfileCached(Profile profile) {
                                leaderboard.getProfileTeam().setmTeamImage(profile.getAvatar());
                                DataManager.getInstance().setUserName(leaderboard.getProfileTeam().getmTeamName());
                                ImageBindUtils.setTeamLeaderAvatarInitial(mContext, holder.iv_team_avatar, profile.getAvatar(),"","");

                            }
                        });
                    }
                    else{
                        DataManager.getInstance().setUserName(leaderboard.getProfileTeam().getmTeamName());
                        ImageBindUtils.setTeamLeaderAvatarInitial(mContext, holder.iv_team_avatar, leaderboard.getProfileTeam().getmTeamImage().trim(),leaderboard.getProfileTeam().getmTeamName(),"");
                    }

                }
            }

            // Rows alternate between two backgrounds by layout position: even positions use bg1
            // and odd ones bg2.
            if(holder.getLayoutPosition() % 2 == 0)
            {
                holder.mParentCL.setBackgroundColor(ContextCompat.getColor(mContext, R.color.leader_row_bg1));
            }
            else{
                holder.mParentCL.setBackgroundColor(ContextCompat.getColor(mContext, R.color.leader_row_bg2));
            }
        }

    }
    /**
     * Returns holeNumber*2 - score + (multiplier-1)*2. For example, hole 9, score 12 and a
     * multiplier of 2 give 18-12+2 = 8; with the default multiplier 0 the result is 18-12-2 = 4.
     */
    private String findStrokeScoreM(Integer holeNumber, int score, Integer mScoreTeamPLay) {
        int front = holeNumber * 2;
        int last = score;
        int sum = 0;
        sum = front-last;
        sum = sum + ((mScoreTeamPLay-1) * 2);
        return String.valueOf(sum);
    }

    /**
     * Returns holeNumber*2*multiplier - score. With the default multiplier 0 this is simply
     * -score.
     */
    private String findStableScoreM(Integer holeNumber, int score, Integer mScoreTeamPLay) {
        return String.valueOf(holeNumber*2*mScoreTeamPLay - score);
    }
    /**
     * Looks up the profile's entry in a nested map keyed by the profile id at both levels, then
     * builds its tables. A missing entry throws, the exception is caught, and no table is built.
     */
    public void loadScoreM(final ScorecardActivity context, Profile profile, final LeaderboardHolder holder){

        try {
            Map<String,Leaderboard> leaderboard = context.getTournamentScorecard().getLeaderboard().get(profile.getId());
            Leaderboard leaderboard1 = leaderboard.get(profile.getId());
            Integer score = 0;
            if (leaderboard1.getNettoSum() != null) {
                score = leaderboard1.getNettoSum();
            }
            initViewRecycler(holder, context, profile);

        }catch (Exception e){

        }
    }
    /**
     * Each list gets its own horizontal manager, because a LayoutManager can serve only one
     * RecyclerView. Nested scrolling is off so the outer leaderboard handles vertical scrolling.
     * Only the top list is null-checked.
     */
    public void initViewRecycler(final LeaderboardHolder holder, final ScorecardActivity context, final Profile profileUser) {
        // SET LAYOUT MANAGER FOR ADAPTERS
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        if (holder.mTableTopRV != null) {
            holder.mTableTopRV.setLayoutManager(linearLayoutManager);
            holder.mTableTopRV.setNestedScrollingEnabled(false);
            LinearLayoutManager linearLayoutManagerTable2 = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
            holder.mTableBottomRV.setLayoutManager(linearLayoutManagerTable2);
            holder.mTableBottomRV.setNestedScrollingEnabled(false);
            initPortraitDataTable(context, profileUser, holder);
        }
    }




    /**
     * Shows the table halves that match the round, reads this team's results once, initialises
     * ScorecardTableGenerator with them, and then builds the tables member by member inside the
     * profile callbacks.
     */
    private void initPortraitDataTable(final ScorecardActivity mScorecardActivity, final Profile profileUser1, LeaderboardHolder holder) {


        final ArrayList<Profile> mProfileList = new ArrayList<>();
        ScorecardBase scorecardBase = mScorecardActivity.getTournamentScorecard();
        // One-element arrays let the anonymous listener assign these values while the locals stay
        // final.
        final Boolean[] enterStats = {false};
        final Boolean[] isProAm = {false};
        final Boolean[] isStrokeplay = {false};
        final NavigableMap<String, ScorecardResult> mScorecardResultsMap = new TreeMap<>();
        // For nine holes, a LAST9 part shows only the bottom table and any other part only the
        // top. For eighteen holes, LAST9 shows bottom, FIRST9 shows top, and anything else shows
        // both. Other hole counts leave visibility as it was.
        if (scorecardBase.getHolesCount() == 9) {
            if (scorecardBase.getHolesPart() != HolesPartType.LAST9.getValue()) {

                    holder.mTableTopRV.setVisibility(View.VISIBLE);
                holder.mTableBottomRV.setVisibility(View.GONE);
            } else {

                    holder.mTableTopRV.setVisibility(View.GONE);
                holder.mTableBottomRV.setVisibility(View.VISIBLE);
            }
        } else if (scorecardBase.getHolesCount() == 18) {
            if (scorecardBase.getHolesPart() == HolesPartType.LAST9.getValue()) {
                holder.mTableTopRV.setVisibility(View.GONE);
                holder.mTableBottomRV.setVisibility(View.VISIBLE);
            } else if (scorecardBase.getHolesPart() == HolesPartType.FIRST9.getValue()) {
                holder.mTableTopRV.setVisibility(View.VISIBLE);
                holder.mTableBottomRV.setVisibility(View.GONE);
            } else {
                holder.mTableTopRV.setVisibility(View.VISIBLE);
                holder.mTableBottomRV.setVisibility(View.VISIBLE);
            }
        }

        // Tags the holder with this team's id so that late profile callbacks can tell when the row
        // has since been rebound to another team.
        holder.mTableTopRV.setTag(profileUser1.getId());
        // The results are read once from tournaments-results/<tournament id>/<team id>, with no
        // live updates afterwards.
        mDatabaseRef.child("tournaments-results").child(ScorecardActivity.mTournamentId).child(profileUser1.getId())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        try {
                            // Results are keyed and sorted by their child key in the TreeMap; each
                            // result also gets that key as its id.
                            mScorecardResultsMap.clear();
                            for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                ScorecardResult scorecardResult = snapshot.getValue(ScorecardResult.class);
                                scorecardResult.setId(snapshot.getKey());
                                mScorecardResultsMap.put(snapshot.getKey(), scorecardResult);
                            }

                            if (mScorecardType == ScorecardType.STROKEPLAY.getValue()) {
                                isStrokeplay[0] = true;
                            } else {
                                isStrokeplay[0] = false;
                            }
                            // The generator is initialised with this team's results and handicap
                            // before any table items are requested from it.
                            ScorecardTableGenerator.init(profileUser1.getId(), mScorecardResultsMap, isStrokeplay[0], mScorecardActivity.getParticipantHandicap(profileUser1.getId()), mContext);
                            try {

                                // Only a Scorecard carries these flags. If the cast fails, both
                                // enterStats and proAm stay false, because proAm is read after the
                                // cast.
                                Scorecard sc = (Scorecard) mScorecardActivity.getTournamentScorecard();
                                enterStats[0] = sc.getEnterStats();
                                isProAm[0] = scorecardBase.getProAm();

                            } catch (ClassCastException ex) {
                            }
                            Boolean isProAmAdp = isProAm[0];
                            Boolean enterStatsAdp = enterStats[0];

                            for (int i = 0; i < mScorecardActivity.mParticipantsLeaderboardList.size(); i++) {
                                Participant participant = mScorecardActivity.mParticipantsLeaderboardList.get(i);
                                profileUser1.getId().equalsIgnoreCase(participant.getOwnerId());
                            }

                            // Every participant whose owner is this team has its profile fetched;
                            // each answer adds one member to the table.
                            for (int i = 0; i < mScorecardActivity.mParticipantsLeaderboardList.size(); i++) {
                                Participant participant = mScorecardActivity.mParticipantsLeaderboardList.get(i);

                                try {

                                    if (profileUser1.getId().equalsIgnoreCase(participant.getOwnerId())) {
                                        mProfileCache.getProfile(participant.getId(), new ProfilesCache.ProfileSingleCallback() {
                                            @Override
                                            public void onProfileCached(Profile profile) {
                                                // Drop the answer if the holder now belongs to a
                                                // different team.
                                                if (!profileUser1.getId().equals(holder.mTableTopRV.getTag())) {
                                                    return;
                                                }
                                                // ProfileUser takes float handicaps, while every
                                                // other profile is cast to ProfileManual and takes
                                                // the activity's values directly.
                                                if (profile instanceof ProfileUser) {
                                                    ProfileUser item = (ProfileUser) profile;
                                                    item.setHandicap(mScorecardActivity.getParticipantHandicap(profile.getId()).floatValue());
                                                    item.setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(profile.getId()).floatValue());
                                                } else {
                                                    ProfileManual item = (ProfileManual) profile;
                                                    item.setHandicap(mScorecardActivity.getParticipantHandicap(profile.getId()));
                                                    item.setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(profile.getId()));
                                                }
                                                // mProfileList keeps growing across callbacks, so
                                                // each answer rebuilds both tables from all the
                                                // members gathered so far.
                                                mProfileList.add(profile);

                                                List<ScorecardTableItem> tableTopPortraitItems = ScorecardTableGenerator.getPortraitFirstTeamItems(mScorecardActivity, mProfileList, mScorecardActivity);
                                                mTableTopAdapter = new TeamLeaderboardExpandAdapter(tableTopPortraitItems, mContext, false, mScorecardType, isProAmAdp, enterStatsAdp,
                                                        scorecardBase.getLeaderboard(), new ArrayList<>(mScorecardActivity.getAllPlayers()),
                                                        mScoreTeamPLay, false);
                                                // An empty item list leaves the previous adapter in
                                                // place.
                                                if(tableTopPortraitItems.size() > 0) {
                                                    holder.mTableTopRV.setAdapter(mTableTopAdapter);
                                                }

                                                // The back-nine table is built for eighteen-hole
                                                // rounds and for nine-hole back-nine rounds.
                                                if(scorecardBase.getHolesCount() == 18 || (scorecardBase.getHolesCount() == 9 && scorecardBase.getHolesPart() == HolesPartType.LAST9.getValue())) {
                                                    List<ScorecardTableItem> tableBottomPortraitItems = ScorecardTableGenerator.getPortraitSecondTeamItems(mScorecardActivity, mProfileList, mScorecardActivity);
                                                    mTableBottomAdapter = new TeamLeaderboardExpandAdapter(tableBottomPortraitItems, mContext, false, mScorecardType, isProAmAdp, enterStatsAdp,
                                                            scorecardBase.getLeaderboard(), new ArrayList<>(mScorecardActivity.getAllPlayers()),
                                                            mScoreTeamPLay, false);
                                                    if(tableBottomPortraitItems.size() > 0) {
                                                        holder.mTableBottomRV.setAdapter(mTableBottomAdapter);
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }catch (Exception e){}
                            }


                        } catch (Exception e) {

                        }
                    }

                    // A cancelled read sets nothing, so both tables keep whatever adapters they
                    // had.
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
    }




    /**
     * Implemented by the host. This class calls only isStrokeplayType, which decides the plus
     * prefix on scores.
     */
    public interface Callback {
        void onParticipantClick(Participant participant, String participantId, boolean inMine, int position, String tag);
        boolean isStrokeplayType();
    }

}
