/*
 * Binds leaderboard rows for a scorecard. Each row is either a header with column labels or a
 * player line with position, holes played, score and, in stableford, a status arrow and projected
 * score. The constructor stores the host ScorecardActivity in the static
 * ScorecardTableGenerator.mScorecardActivityNew, and statusProjectedM, myPlayerNameCol and the
 * header branch of bind read that static instead of mContext. Profiles come from ProfilesCache
 * through loadProfile or from setProfileList. Both store them in profileList by participant id and
 * rebind the whole list, and bind only draws a name and avatar once that map holds the id. The
 * class is abstract: subclasses supply the item count and the per-position binding, and feed rows
 * into bind.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;
import com.google.common.base.Strings;
import com.google.firebase.auth.FirebaseAuth;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.LeaderboardFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.ScorecardTableGenerator;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.ScorecardUtil;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

public abstract class LeaderboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Listener supplied by the screen that hosts the leaderboard.
     */
    public interface Callback {
        /**
         * Called when a participant was selected
         * @param participant Selected participant
         */
        void onParticipantClick(Participant participant, String score, boolean isProPlayer, int colorFlag, String current_Round);

        /**
         * Read in bind separately from the scorecardType argument. When true, positive scores get
         * a "+" prefix or become "NR".
         */
        boolean isStrokeplayType();
    }

    protected final Context mContext;
    protected final Callback mCallback;
    /**
     * Compared with ScorecardType values; fixes the header labels chosen in the constructor.
     */
    protected int mScorecardType;
    /**
     * Identifies the signed-in user from shared preferences, so that their row can be drawn bold
     * and their name highlighted.
     */
    protected final String mUserId;
    /**
     * Adapter-wide flags written while a header row is bound, from letters in its pos string. The
     * last header bound decides their value.
     */
    boolean isTeamGame = false;
    boolean isProPlayer = false;
    /**
     * In stableford, true swaps the score column for the projected-score column in
     * statusProjectedM.
     */
    protected boolean isProjected = false;
    private boolean isRoundSummary = false;
    String mUid = "";
    protected final ProfilesCache mProfilesCache;
    /**
     * Column labels for the header row. Index 2 labels the thru column and index 3 the score
     * column. Only stableford and strokeplay assign it.
     */
    String[] mLeaderBoardsHeaders;
    HashMap<String, ProfileManual> mManualUsers;
    /**
     * Profiles keyed by participant id. bind skips the name and avatar for any row whose id is not
     * here yet.
     */
    HashMap<String, Profile> profileList;

    public LeaderboardAdapter(Context context, Callback callback, int scorecardType) {
        mContext = context;
        if (context instanceof ScorecardActivity) {
            // Static handoff that other methods here use to reach the activity, even where
            // mContext is not checked.
            ScorecardTableGenerator.mScorecardActivityNew = (ScorecardActivity) context;
        }
        mCallback = callback;
        mScorecardType = scorecardType;
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext,
                "user_id");
        // The cache is shared; loadProfile reads from it.
        mProfilesCache = ProfilesCache.getInstance(context);
        if (scorecardType == ScorecardType.STABLEFORD.getValue()) {
            mLeaderBoardsHeaders = context.getResources().getStringArray(R.array.leaderboard_headers_stableford);
        }else if (scorecardType == ScorecardType.STROKEPLAY.getValue()) {
            mLeaderBoardsHeaders = context.getResources().getStringArray(R.array.leaderboard_headers_strokeplay);
        }
        mManualUsers = new HashMap<>();
        profileList = new HashMap<>();
    }

    /**
     * Keeps the caller's map itself rather than a copy, so later puts from loadProfile and
     * setProfileM also land in it. Every row is then redrawn.
     */
    public void setProfileList(HashMap<String, Profile> list) {
        profileList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header and player rows use the same layout; viewType is ignored, and bind shows or hides
        // parts per row.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_leaderboard, parent, false);
        return new LeaderboardHolder(view);
    }



    @SuppressLint("SetTextI18n")
    void bind(LeaderboardHolder holder, Leaderboard leaderboardItem, String pos, Integer scorecardType) {
        ScorecardActivity activity = null;
        boolean isMyPlayerEvent = false;
        if(mContext instanceof ScorecardActivity) {
            activity = (ScorecardActivity) mContext;
        }
        if (!leaderboardItem.isHeader()) {
            holder.fl_handicap.setVisibility(View.VISIBLE);
            holder.mAvatarIV.setVisibility(View.VISIBLE);
            // The signed-in user's row is bold with a white position. All other rows are normal
            // weight.
            if (leaderboardItem.getParticipant().getId().equals(mUserId)) {
                holder.setTextTypeface(Typeface.BOLD);
                holder.mPosTV.setText(pos+"");
                holder.mPosTV.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                holder.setTextTypeface(Typeface.NORMAL);
                holder.mPosTV.setText(pos+"");
            }
            if (activity != null){
                // A row counts as "my player" when its participant id is in the activity's
                // my-players list. Only then are the true holes-played figures shown in
                // tournaments that hide the last scores.
                for(Participant participant: activity.getMyPlayers()){
                    if(participant.getId().equals(leaderboardItem.getParticipant().getId())){
                        isMyPlayerEvent = true;
                        break;
                    }
                }
            }
            if (activity != null && activity.isStoryView){
                // In story view this replaces the per-row match with one check of the Firebase
                // user id against the same list, so every row gets the same result.
                isMyPlayerEvent = AppUtils.checkIsMyPlayer(activity.getMyPlayers(), FirebaseAuth.getInstance().getUid());
            }
            // Holes played is kept as a number for the stableford status below. It stays 0 when no
            // hole number is known.
            int through = 0;
            if (leaderboardItem.getFinished() != null && leaderboardItem.getFinished()) {
                // Tournaments that hide the last three scores show a figure from
                // AppUtils.getLastThru instead of "F" to anyone who isn't one of the player's own.
                // The true flag marks a finished round.
                if (activity != null && activity.mTournament != null && !isMyPlayerEvent && activity.mTournament.getIsLast3ScoreHide()) {
                    through = AppUtils.getLastThru(leaderboardItem.getParticipant().getId(), leaderboardItem.getHoleNumber(), true, activity);
                    holder.mThruTV.setText(through + "");
                }else {
                    through = leaderboardItem.getHoleNumber();
                    holder.mThruTV.setText("F");
                }
            } else {
                if (leaderboardItem.getHoleNumber() != null) {
                    if (activity != null && activity.mTournament != null && !isMyPlayerEvent && activity.mTournament.getIsLast3ScoreHide()) {
                        through = AppUtils.getLastThru(leaderboardItem.getParticipant().getId(), leaderboardItem.getHoleNumber(), false, activity);
                        holder.mThruTV.setText(through + "");
                    } else {
                        through = leaderboardItem.getHoleNumber();
                        holder.mThruTV.setText(leaderboardItem.getHoleNumber() + "");
                    }
                } else {
                    // "-" marks no hole played. The stableford branch below tests for this exact
                    // text.
                    holder.mThruTV.setText("-");
                }
            }
            // Null shows as an empty score. Zero shows as "E" in strokeplay, and as "0"
            // otherwise. Any other value is shown as is, for example -2 as "-2".
            String strokesStr = leaderboardItem.getNettoSumHide() == null ? "" :
                    leaderboardItem.getNettoSumHide() == 0 ? scorecardType == ScorecardType.STROKEPLAY.getValue() ? "E" : "0" :
                            leaderboardItem.getNettoSumHide() + "";

            // Strokeplay shows scores over par with a sign, for example 3 as "+3". The pickup
            // constant is shown as "NR" instead.
            if (mCallback != null && mCallback.isStrokeplayType() && leaderboardItem.getNettoSumHide() != null && leaderboardItem.getNettoSumHide() > 0) {
                if (leaderboardItem.getNettoSumHide() == Constants.STROKEPLAY_PICKUP_VALUE.intValue()) {
                    strokesStr = "NR";
                } else {
                    strokesStr = "+" + strokesStr;
                }
            }
            holder.mScoreTV.setText(strokesStr + "");
            holder.mPosTV.setText(pos+"");

            if (profileList.get(leaderboardItem.getParticipant().getId()) != null){
                setProfileM(holder, profileList.get(leaderboardItem.getParticipant().getId()));
            }

            if (scorecardType == ScorecardType.STABLEFORD.getValue()){
                // Only a round played over all holes counts as complete
                boolean isPartial = activity == null || ScorecardTableGenerator.getHolesPart(activity) != HolesPartType.ALL.getValue();

                if (!holder.mThruTV.getText().equals("-")) {
                    String stableNothole = strokesStr;
                    // A missing score counts as 0, so parseInt gets a number.
                    if (TextUtils.isEmpty(strokesStr)){
                        stableNothole = "0";
                    }
                    // Status comes from holes played and points, and the projected score from that
                    // status. Both are passed on as text.
                    int statusV = ScorecardUtil.statusStableM(through, Integer.parseInt(stableNothole));
                    int projectedV = ScorecardUtil.projectedScoreM(statusV, isPartial);

                    statusProjectedM(scorecardType, holder, statusV+"", projectedV+"", false);
                }else {
                    // With no holes played, the status cell is left empty and the projected score
                    // is computed from a status of 0.
                    int projectedV = ScorecardUtil.projectedScoreM(0, isPartial);

                    statusProjectedM(scorecardType, holder, "", projectedV+"", false);
                }
            }
        }else {
            // The header row has no player, so the handicap badge and avatar are removed from the
            // layout.
            holder.fl_handicap.setVisibility(View.GONE);
            holder.mAvatarIV.setVisibility(View.GONE);
            if (activity.isMultiRound()){
                holder.mPosTV.setText(R.string.pos);
            }else {
                // A watcher of a multi-round event gets the multi-round labels even when the
                // activity itself doesn't report multi-round.
                if (LeaderboardFragment.getInstance().isWatchin && ScorecardTableGenerator.mScorecardActivityNew.multiRound != null) {
                    holder.mPosTV.setText(R.string.pos);
                }else {
                    holder.mPosTV.setText("");
                }
            }
            if (pos != null && pos.contains("P")) {
                isProPlayer = true;
            } else {
                isProPlayer = false;
            }
            if (activity.isMultiRound()) {
                holder.mPlayerNameTV.setText(R.string.players);
                // INVISIBLE here keeps the avatar's space, so the labels line up with the player
                // rows below.
                holder.mAvatarIV.setVisibility(View.INVISIBLE);
                holder.tv_2_status.setVisibility(View.GONE);
                holder.tv_projected.setVisibility(View.GONE);
                holder.tv_2_statusRl.setVisibility(View.GONE);
            }else {
                if (LeaderboardFragment.getInstance().isWatchin && ScorecardTableGenerator.mScorecardActivityNew.multiRound != null) {
                    holder.mPlayerNameTV.setText(R.string.players);
                    holder.mAvatarIV.setVisibility(View.INVISIBLE);
                    holder.tv_2_status.setVisibility(View.GONE);
                    holder.tv_projected.setVisibility(View.GONE);
                    holder.tv_2_statusRl.setVisibility(View.GONE);
                }else {
                    if (pos != null && pos.contains("T")) {
                        holder.mPlayerNameTV.setText(R.string.label_team);
                        isTeamGame = true;
                    } else {
                        holder.mPlayerNameTV.setText("");
                        isTeamGame = false;
                    }
                }
            }
            holder.mThruTV.setText(mLeaderBoardsHeaders[2]);
            holder.mScoreTV.setText(mLeaderBoardsHeaders[3]);
            if (isProjected) {
                // The header passes label strings and isHeader true, so statusProjectedM skips
                // number parsing and colouring.
                statusProjectedM(scorecardType, holder, mContext.getString(R.string.status_secondS), mContext.getString(R.string.projectedScoreS), true);
            } else {
                statusProjectedM(scorecardType, holder, mContext.getString(R.string.status_secondS), mContext.getString(R.string.projectedScoreS), true);
            }
        }
    }

    @SuppressLint("DefaultLocale")
    private void statusProjectedM(int scorecardType, LeaderboardHolder holder, String statusV, String projectedV, boolean isHeader) {
        if (scorecardType == ScorecardType.STABLEFORD.getValue()) {
            holder.tv_2_statusRl.setVisibility(View.VISIBLE);
            // Multi-round views, including watched multi-round events, hide status and projected
            // together.
            if (ScorecardTableGenerator.mScorecardActivityNew.isMultiRound()){
                holder.tv_projected.setVisibility(View.GONE);
                holder.tv_2_status.setVisibility(View.GONE);
                holder.tv_2_statusRl.setVisibility(View.GONE);
            }else {
                if (LeaderboardFragment.getInstance().isWatchin && ScorecardTableGenerator.mScorecardActivityNew.multiRound != null) {
                    holder.tv_projected.setVisibility(View.GONE);
                    holder.tv_2_status.setVisibility(View.GONE);
                    holder.tv_2_statusRl.setVisibility(View.GONE);
                }else {
                    // Score and projected score share one slot, and isProjected chooses which one
                    // is visible.
                    if (isProjected) {
                        holder.mScoreTV.setVisibility(View.GONE);
                        holder.tv_projected.setVisibility(View.VISIBLE);
                    } else {
                        holder.mScoreTV.setVisibility(View.VISIBLE);
                        holder.tv_projected.setVisibility(View.GONE);
                    }
                }
            }
            holder.tv_2_status.setText(statusV);
            holder.tv_projected.setText(projectedV);
            // The sign picks arrow and colour. -2 shows as "2" in green with an up arrow, 3 shows
            // as "3" in red with a down arrow, and 0 shows as "-" in white with no icon. Header
            // labels and empty status show in plain white.
            if(!isHeader && !TextUtils.isEmpty(statusV)){
                int status = Integer.parseInt(statusV);
                if (status < 0) {
                    holder.tv_2_status.setText((status * -1) + "");
                    holder.tv_2_status.setTextColor(ContextCompat.getColor(mContext, R.color.green));
                    holder.tv_2_status.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.mipmap.leader_up_arrow), null);
                }else if (status > 0) {
                    holder.tv_2_status.setTextColor(ContextCompat.getColor(mContext, R.color.red_leader_tv_col));
                    holder.tv_2_status.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.mipmap.leader_down_arrow), null);
                }else {
                    holder.tv_2_status.setText("-");
                    holder.tv_2_status.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    holder.tv_2_status.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }else {
                holder.tv_2_status.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.tv_2_status.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }else {
            holder.tv_2_statusRl.setVisibility(View.GONE);
            holder.tv_projected.setVisibility(View.GONE);
        }
    }

    /**
     * Fills name, handicap badge and avatar from a profile. Only USER and MANUAL_USER types are
     * handled; any other type leaves the row as it was.
     */
    private void setProfileM(LeaderboardHolder holder, Profile profile) {
        ScorecardActivity activity = null;
        if(mContext instanceof ScorecardActivity) {
            activity = (ScorecardActivity) mContext;
        }

        holder.mPlayerNameTV.setTextSize(10f);
        // Bold here replaces, for the name only, the typeface that bind set through
        // setTextTypeface.
        holder.mPlayerNameTV.setTypeface(null, Typeface.BOLD);
        if (profile.getType() == ProfileType.USER.getValue()) {
            ProfileUser user = (ProfileUser) profile;

            holder.mPlayerNameTV.setText(user.getFullName());
            if (activity != null){
                // Inside a scorecard, the badge shows the handicap the activity holds for this
                // participant. Its background compares the rounded playing handicap with the
                // rounded original one. Without an activity, both come from the profile.
                Double handicap = (double) activity.getParticipantHandicapIndi(profile.getId());
                holder.tv_profile_handicap.setText(HandicapUtils.display(handicap.doubleValue()) + "");
                AppUtils.setHandicapBg(mContext, profile, holder.tv_profile_handicap, HandicapUtils.getRoundOfHandi(activity.getParticipantHandicap(profile.getId()).floatValue()), HandicapUtils.getRoundOfHandi(activity.getParticipantHandicapOriginal(profile.getId()).floatValue()));
            }else {
                holder.tv_profile_handicap.setText(HandicapUtils.display(user.getHandicap()) + "");
                AppUtils.setHandicapBg(mContext, profile, holder.tv_profile_handicap, HandicapUtils.getRoundOfHandi(user.getHandicap()), HandicapUtils.getRoundOfHandi(user.getHandicap()));
            }
            holder.mPlayerNameTV.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            // The signed-in user's name is green in a tournament and one size larger.
            // myPlayerNameCol may then set the colour again.
            if (user.getId().equals(mUserId)) {
                holder.mPlayerNameTV.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                if (activity != null && activity.mTournament != null) {
                    holder.mPlayerNameTV.setTextColor(ContextCompat.getColor(mContext, R.color.green));
                }
                holder.mPlayerNameTV.setTextSize(11);

                if (activity != null) {
                    myPlayerNameCol(holder.mPlayerNameTV, user.getId(), activity.getMyPlayers(), holder, user);
                }
            }else {
                holder.mPlayerNameTV.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                if (activity != null) {
                    myPlayerNameCol(holder.mPlayerNameTV, user.getId(), activity.getMyPlayers(), holder, user);
                }
            }

            // Without an avatar image, a letter drawable built from the full and last names fills
            // the circle.
            if (!Strings.isNullOrEmpty(user.getAvatar())) {
                DataManager.getInstance().setUserName(user.getFullName());
                ImageBindUtils.setUserProfileAvatar(mContext, holder.mAvatarIV, user.getAvatar(), user.getFullName(), "");
            }else {
                DataManager.getInstance().setUserName(user.getFullName());
                TextDrawable drawable = DataManager.getInstance().getUserNameDrawable(mContext, user.getFullName(), user.getLastName());
                holder.mAvatarIV.setImageDrawable(drawable);
            }
        }else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
            // Manual users are stored back in profileList under their id on every bind.
            profileList.put(profile.getId(), profile);
            ProfileManual user = (ProfileManual) profile;
            holder.mPlayerNameTV.setText(user.getName());
            DataManager.getInstance().setUserName(user.getName());
            DataManager.getInstance().getUserNameDrawable(mContext, user.getName(), "");
            ImageBindUtils.setUserProfileAvatar(mContext, holder.mAvatarIV, user.getAvatar(), user.getName(), "");

            // The orange PRO badge replaces the number only when the pro flag is set and both
            // handicaps are zero. Everyone else gets a green badge with a handicap value.
            if (user.getIsPro() && user.getHandicap().floatValue() == 0 && user.getHandicapOriginal().floatValue() == 0) {
                holder.tv_profile_handicap.setText("PRO");
                holder.tv_profile_handicap.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange));
            }else {
                if (activity != null){
                    holder.tv_profile_handicap.setText(HandicapUtils.display(activity.getParticipantHandicap(profile.getId()).floatValue()) + "");
                    holder.tv_profile_handicap.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green));
                }else {
                    holder.tv_profile_handicap.setText(HandicapUtils.display(user.getHandicap().floatValue()) + "");
                    holder.tv_profile_handicap.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green));
                }
            }

            holder.mPlayerNameTV.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            if (activity != null) {
                myPlayerNameCol(holder.mPlayerNameTV, profile.getId(), activity.getMyPlayers(), holder, profile);
            }
        }
    }

    /**
     * Asks the cache for each row's profile. Each USER or MANUAL_USER profile the callback
     * receives goes into profileList and triggers a full redraw, so n rows can cause up to n
     * redraws. Profiles of other types are dropped.
     */
    protected void loadProfile(List<Leaderboard> leaderboardItems) {
        for (Leaderboard item : leaderboardItems) {
            mProfilesCache.getProfile(item.getParticipant().getId(), (profile) -> {
                if (profile.getType() == ProfileType.USER.getValue()) {
                    ProfileUser user = (ProfileUser) profile;
                    profileList.put(user.getId(), profile);
                    notifyDataSetChanged();
                }else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
                    profileList.put(profile.getId(), profile);
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Holds the views of one row_leaderboard row. Header and player rows share this holder.
     */
    static class LeaderboardHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cl_parent) ConstraintLayout mParentCL;
        @BindView(R.id.tv_position) TextView mPosTV;
        @BindView(R.id.tv_player) TextView mPlayerNameTV;
        @BindView(R.id.tv_thru) TextView mThruTV;
        @BindView(R.id.tv_net) TextView mScoreTV;
        @BindView(R.id.iv_user_avatar) CircleImageView mAvatarIV;
        @BindView(R.id.tv_profile_handicap) TextView tv_profile_handicap;
        @BindView(R.id.fl_handicap) FrameLayout fl_handicap;
        @BindView(R.id.tv_2_statusRl) RelativeLayout tv_2_statusRl;
        @BindView(R.id.tv_2_status) TextView tv_2_status;
        @BindView(R.id.tv_pos_divider) View mPostDivider;
        @BindView(R.id.item_divider) View mItemDivider;
        @BindView(R.id.tv_projected) TextView tv_projected;
        @BindView(R.id.rv_team) RecyclerView mTeamRecyclerview;

        public LeaderboardHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Applies to the four text columns only; the handicap and status cells keep their own
         * style.
         */
        void setTextTypeface(int typeface) {
            mPosTV.setTypeface(null, typeface);
            mPlayerNameTV.setTypeface(null, typeface);
            mThruTV.setTypeface(null, typeface);
            mScoreTV.setTypeface(null, typeface);
        }
    }

    /**
     * Makes the name bold when the id is among the viewer's players. The colour is green if the
     * shared activity has a tournament, otherwise white. Stops at the first match, and leaves
     * non-matching names unchanged.
     */
    private void myPlayerNameCol(TextView mPlayerNameTV, String id, List<Participant> getMyPlayers, LeaderboardHolder holder, Profile profile) {

        for (Participant participant: getMyPlayers){
            if (participant.getId().equals(id)){
                mPlayerNameTV.setTypeface(null, Typeface.BOLD);
                if (ScorecardTableGenerator.mScorecardActivityNew != null && ScorecardTableGenerator.mScorecardActivityNew.mTournament != null) {
                    mPlayerNameTV.setTextColor(ContextCompat.getColor(mContext, R.color.green));
                }else {
                    mPlayerNameTV.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                }
                break;
            }
        }
    }

    public boolean isRoundSummary() {
        return isRoundSummary;
    }

    public void setRoundSummary(boolean roundSummary) {
        this.isRoundSummary = roundSummary;
    }



}
