/*
 * Draws a golf tournament leaderboard in a RecyclerView. Each row is inflated from
 * row_leaderboard, wrapped in LeaderboardHolder and filled by bind with position, holes played,
 * net score and the player's profile. Profiles come from the shared ProfilesCache: loadProfile
 * stores them in profileList and redraws the whole list, and bind reads that map on every pass,
 * leaving the name blank until a profile has arrived. loadProfileM instead writes a fetched
 * profile straight into one holder. Tournament settings, the viewer's own players and handicaps
 * are read from the hosting StoryLeaderboardFragment each time a row binds.
 */
package com.pelvovik.golfHubber.ui.main.stories.scorecard_stories;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;
import com.google.common.base.Strings;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Abstract because it implements neither getItemCount nor onBindViewHolder; a subclass must supply
 * both.
 */
public abstract class StoryLeaderboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context mContext;
    protected final String mUserId;
    protected final ProfilesCache mProfilesCache;
    protected int mScorecardType;
    protected final Callback mCallback;
    /**
     * Only indices 2 and 3 are read, for the holes and score columns, so each header array needs
     * at least four entries.
     */
    String[] mLeaderBoardsHeaders;
    StoryLeaderboardFragment mStoryScorecardFragment;
    HashMap<String, ProfileManual> mManualUsers;
    /**
     * Profiles loaded so far, keyed by participant id. loadProfile fills it, and bind reads it to
     * decide whether a row shows a name or stays blank.
     */
    HashMap<String, Profile> profileList;
    /**
     * Both flags are rewritten each time a header row binds, from the header's position string.
     * They therefore reflect the most recently bound header.
     */
    boolean isTeamGame=false;
    boolean isProPlayer=false;
    String  mUid="";


    /**
     * The fragment must already hold its tournament scorecard, because its type is read
     * immediately.
     */
    public StoryLeaderboardAdapter(Context context, Callback callback, StoryLeaderboardFragment


            scorecardFragment) {
        mContext = context;
        mCallback = callback;
        mStoryScorecardFragment=scorecardFragment;
        // The scorecard type is read once here. STABLEFORD gets its own header labels; every
        // other type uses the STROKEPLAY ones.
        mScorecardType= scorecardFragment.getTournamentScorecard().getType();
        // Compared with participant ids to highlight the logged-in player's row and name.
        mUserId = SharedPreferencesUtils.getStringFromPreferences(context,
                "user_id");
        mProfilesCache = ProfilesCache.getInstance(context);
        if (mScorecardType== ScorecardType.STABLEFORD.getValue()){
            mLeaderBoardsHeaders=context.getResources().getStringArray(R.array.leaderboard_headers_stableford);
        }else {
            mLeaderBoardsHeaders=context.getResources().getStringArray(R.array.leaderboard_headers_strokeplay);
        }
        mManualUsers = new HashMap<>();
        profileList=new HashMap<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_leaderboard,
                parent, false);

        return new LeaderboardHolder(view);
    }


    /**
     * pos is shown as given, so the caller formats ties or prefixes. For non-header rows the
     * leaderboard must carry a participant, because its id is dereferenced. Header rows get a
     * transparent background, no avatar or handicap and an empty position cell.
     */
    void bind(LeaderboardHolder holder, final Leaderboard leaderboard, final String pos, Integer tournamentPar) {
        if (leaderboard.isHeader()){
            holder.mParentCL.setBackgroundColor(ContextCompat.getColor(mContext,R.color.transparent));
            holder.fl_handicap.setVisibility(View.GONE);
            holder.mAvatarIV.setVisibility(View.GONE);
            holder.mPosTV.setText("");

            // The header's pos string acts as a marker: "P" sets the pro flag and "T" the team
            // flag. For example, "TP" sets both, and null clears both.
            if (pos!=null&&pos.contains("P"))
                isProPlayer=true;
            else
                isProPlayer=false;

            if (pos!=null&&pos.contains("T")) {
                holder.mPlayerNameTV.setText(R.string.label_team);
                isTeamGame=true;
            }else {
                holder.mPlayerNameTV.setText("");
                isTeamGame=false;
            }

            // The holes and score columns take their labels from the array chosen in the
            // constructor, so they follow the scorecard type.
            holder.mThruTV.setText(mLeaderBoardsHeaders[2]);
            holder.mScoreTV.setText(mLeaderBoardsHeaders[3]);

        }else {
            holder.fl_handicap.setVisibility(View.VISIBLE);
            holder.mAvatarIV.setVisibility(View.VISIBLE);

            if (leaderboard.getParticipant().getId().equals(mUserId)){
                //highlight leaderboard of logged in user
                holder.setTextTypeface(Typeface.BOLD);
                holder.mPosTV.setText(pos+"");
                holder.mPosTV.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            }else{
                // Recycled holders may last have shown the logged-in user, so the normal typeface
                // and the colours captured at inflation are restored explicitly.
                holder.setTextTypeface(Typeface.NORMAL);
                holder.mPosTV.setText(pos+"");
                holder.mPosTV.setTextColor(holder.mPosDefaultColors);
            }

            // Linear scan by id over the fragment's own players, stopping at the first match. The
            // result decides whether hidden last-three scores apply to this row.
            boolean isMyPlayer=false;
            Iterator<Participant> myPlayerIterator = mStoryScorecardFragment.getMyPlayers().iterator();
            while (myPlayerIterator.hasNext()) {
                Participant myPlayer = myPlayerIterator.next();
                if (myPlayer.getId().equals(leaderboard.getParticipant().getId())) {
                    isMyPlayer = true;
                    break;
                }
            }

            // A null finished flag counts as not finished. When the tournament hides the last
            // three scores and the row is not one of the viewer's players, the holes column shows
            // the value from AppUtils.getLastThruStories instead of "F". The same rule applies
            // below with false for unfinished rounds.
            if (leaderboard.getFinished() != null && leaderboard.getFinished()) {
                if(mStoryScorecardFragment.mTournament!=null && isMyPlayer==false
                        &&mStoryScorecardFragment.mTournament.getIsLast3ScoreHide()){
                    int thruScore= AppUtils.getLastThruStories(leaderboard.getParticipant().getId(),
                            leaderboard.getHoleNumber(),true,mStoryScorecardFragment);
                    holder.mThruTV.setText(thruScore+"");
                }else
                    holder.mThruTV.setText("F");
            }else {
                // Unfinished rows show the hole number as is, for example 7 gives "7". A null hole
                // number gives "-".
                Integer holeNumber = leaderboard.getHoleNumber();
                if (holeNumber != null) {
                    if(mStoryScorecardFragment.mTournament!=null && isMyPlayer==false
                            &&mStoryScorecardFragment.mTournament.getIsLast3ScoreHide()){
                        int thruScore= AppUtils.getLastThruStories(leaderboard.getParticipant().getId(),
                                leaderboard.getHoleNumber(),false,mStoryScorecardFragment);
                        holder.mThruTV.setText(thruScore+"");
                    }else
                    holder.mThruTV.setText(holeNumber + "");
                } else {
                    holder.mThruTV.setText("-");
                }
            }



            // The hidden net sum maps to text: null gives "", 0 gives "E" when the tournament par
            // is 0 and "0" otherwise, and any other value gives its digits, for example -2 gives
            // "-2".
            String netScore="";
            if (leaderboard.getNettoSumHide()==null)
                netScore="";
            else if (leaderboard.getNettoSumHide()==0) {
                // tournamentPar is unboxed in this comparison, so it must be non-null whenever the
                // net sum is 0.
                if(tournamentPar==0)
                    netScore="E";
                else
                    netScore="0";
            }
            else
                netScore=leaderboard.getNettoSumHide()+"";

            // Only in strokeplay, and only for positive sums: 3 becomes "+3", while a sum equal to
            // STROKEPLAY_PICKUP_VALUE becomes "NR". Zero and negative values keep the text chosen
            // above.
            if(mCallback.isStrokeplayType()&&leaderboard.getNettoSumHide()!=null&& leaderboard.getNettoSumHide()>0) {
                if (leaderboard.getNettoSumHide() == Constants.STROKEPLAY_PICKUP_VALUE.intValue())
                    netScore = "NR";
                else
                    netScore = "+"+netScore;
            }

            holder.mScoreTV.setText(netScore);

            holder.mPosTV.setText(pos+"");

            // A row whose profile has not loaded yet is blanked, so a recycled holder never shows
            // another player's name, avatar or handicap.
            if (profileList.get(leaderboard.getParticipant().getId())!=null){
                setProfileM(holder,profileList.get(leaderboard.getParticipant().getId()));
            }else{
                holder.mPlayerNameTV.setText("");
                holder.mAvatarIV.setImageDrawable(null);
                holder.tv_profile_handicap.setText("");
            }

            // Data rows alternate backgrounds by layout position: even positions use
            // leader_row_bg2 and odd ones leader_row_bg1.
            if(holder.getLayoutPosition() % 2 == 0){
                holder.mParentCL.setBackgroundColor(ContextCompat.getColor(mContext,R.color.leader_row_bg2));
            }else{
                holder.mParentCL.setBackgroundColor(ContextCompat.getColor(mContext,R.color.leader_row_bg1));
            }
        }
    }

    /**
     * Fills name, handicap and avatar from an already-loaded profile. Only USER and MANUAL_USER
     * types are handled; any other type leaves the row's views as bind left them.
     */
    private void setProfileM(LeaderboardHolder holder, Profile profile) {
         if (profile.getType() == ProfileType.USER.getValue()) {
            final ProfileUser user = (ProfileUser) profile;
            holder.mPlayerNameTV.setText(user.getFullName());
            // The handicap text shows the participant's current handicap. setHandicapBg gets both
            // the current and the original handicap, each rounded, to style the badge.
            holder.tv_profile_handicap.setText(HandicapUtils.display(mStoryScorecardFragment.getParticipantHandicap(profile.getId())) + "");
             AppUtils.setHandicapBg(mContext, profile, holder.tv_profile_handicap,
                     HandicapUtils.getRoundOfHandi(mStoryScorecardFragment.getParticipantHandicap(profile.getId())),
                     HandicapUtils.getRoundOfHandi(mStoryScorecardFragment.getParticipantHandicapOriginal(profile.getId())));
             // The logged-in user's name is bold and white. Other names first get the general
             // colour, which myPlayerNameCol then overrides to grey only on a match, so this order
             // matters. A non-bold typeface here relies on bind having already called
             // setTextTypeface.
             if (user.getId().equals(mUserId)) {
                 holder.mPlayerNameTV.setTypeface(null, Typeface.BOLD);
                 holder.mPlayerNameTV.setTextColor(ContextCompat.getColor(mContext,R.color.white));
             }else {

                 holder.mPlayerNameTV.setTextColor(ContextCompat.getColor(mContext,R.color.leaderOtherUserCol));

                 myPlayerNameCol(holder.mPlayerNameTV,user.getId(),mStoryScorecardFragment.getMyPlayers());
             }
            // A non-empty avatar URL is loaded as an image. Otherwise a drawable built from the
            // first and last name is shown.
            if (!Strings.isNullOrEmpty(user.getAvatar())) {
                ImageBindUtils.setUserProfileAvatar(mContext, holder.mAvatarIV,
                        user.getAvatar(), user.getFirstName(),user.getLastName());
            } else {
                TextDrawable userNameDrawable = DataManager.getInstance().getUserNameDrawable(
                        mContext, user.getFirstName(), user.getLastName());
                holder.mAvatarIV.setImageDrawable(userNameDrawable);
            }
        } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
             // Stores the manual profile in profileList again under its own id.
             profileList.put(profile.getId(),profile);
            final ProfileManual user = (ProfileManual) profile;
            holder.mPlayerNameTV.setText(user.getName());
            TextDrawable userNameDrawable = DataManager.getInstance().getUserNameDrawable
                    (mContext, user.getName(), "");
            holder.mAvatarIV.setImageDrawable(userNameDrawable);
            holder.tv_profile_handicap.setText(HandicapUtils.display(mStoryScorecardFragment.getParticipantHandicap
                    (profile.getId())) + "");
             AppUtils.setHandicapBg(mContext, profile, holder.tv_profile_handicap,
                     HandicapUtils.getRoundOfHandi(mStoryScorecardFragment.getParticipantHandicap(profile.getId())),
                     HandicapUtils.getRoundOfHandi(mStoryScorecardFragment.getParticipantHandicapOriginal(profile.getId())));
            holder.mPlayerNameTV.setTextColor(ContextCompat.getColor(mContext,R.color.leaderOtherUserCol));

            myPlayerNameCol(holder.mPlayerNameTV,profile.getId(),mStoryScorecardFragment.getMyPlayers());


        }
        }

    /**
     * Requests every listed participant's profile from the cache. Each USER or MANUAL_USER result
     * is stored in profileList and triggers notifyDataSetChanged, so the whole list redraws once
     * per arriving profile, and bind then shows it.
     */
    protected  void loadProfile(List<Leaderboard> leaderboardList) {
        int size = leaderboardList.size();
        Iterator<Leaderboard> iterator = leaderboardList.iterator();
        while (iterator.hasNext()) {
            Leaderboard participant = iterator.next();
            mProfilesCache.getProfile(participant.getParticipant().getId(), profile -> {
                if (profile.getType() == ProfileType.USER.getValue()) {
                    final ProfileUser user = (ProfileUser) profile;
                    profileList.put(user.getId(),profile);
                    notifyDataSetChanged();
                } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {

                    profileList.put(profile.getId(),profile);
                    notifyDataSetChanged();
                }


            });
        }
    }



   /**
    * Fills one holder directly when the cache returns the profile, instead of going through
    * profileList. An entry in mManualUsers for the participant overrides the name and avatar both
    * here, immediately, and again inside the callback after the profile branch.
    */
   protected void loadProfileM(LeaderboardHolder holder,Leaderboard leaderboard) {

       mProfilesCache.getProfile(leaderboard.getParticipant().getId(), profile -> {
            if (profile.getType() == ProfileType.USER.getValue()) {
                final ProfileUser user = (ProfileUser) profile;
                holder.mPlayerNameTV.setText(user.getFullName());
                holder.tv_profile_handicap.setText(HandicapUtils.display(mStoryScorecardFragment.getParticipantHandicap(profile.getId())) + "");
                AppUtils.setHandicapBg(mContext, profile, holder.tv_profile_handicap,
                        HandicapUtils.getRoundOfHandi(mStoryScorecardFragment.getParticipantHandicap(profile.getId())),
                        HandicapUtils.getRoundOfHandi(mStoryScorecardFragment.getParticipantHandicapOriginal(profile.getId())));
                if (user.getId().equals(mUserId)) {
                    holder.mPlayerNameTV.setTypeface(null, Typeface.BOLD);
                    holder.mPlayerNameTV.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                }else {

                    holder.mPlayerNameTV.setTextColor(ContextCompat.getColor(mContext,R.color.leaderOtherUserCol));

                    myPlayerNameCol(holder.mPlayerNameTV,user.getId(),mStoryScorecardFragment.getMyPlayers());
                }
                if (!Strings.isNullOrEmpty(user.getAvatar())) {
                    ImageBindUtils.setUserProfileAvatar(mContext, holder.mAvatarIV,
                            user.getAvatar(), user.getFirstName(),user.getLastName());
                } else {
                    // Before building the initials drawable, DataManager is given the full name,
                    // or the username when the full name is empty.
                    if (!TextUtils.isEmpty(user.getFullName()))
                        DataManager.getInstance().setUserName(user.getFullName());
                    else
                        DataManager.getInstance().setUserName(user.getUsername());
                    TextDrawable userNameDrawable = DataManager.getInstance().getUserNameDrawable(
                            mContext, user.getFirstName(), user.getLastName());
                    holder.mAvatarIV.setImageDrawable(userNameDrawable);
                }
           } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
                final ProfileManual user = (ProfileManual) profile;
                holder.mPlayerNameTV.setText(user.getName());
                DataManager.getInstance().setUserName(user.getUsername());
                TextDrawable userNameDrawable = DataManager.getInstance().getUserNameDrawable
                        (mContext, user.getName(), "");
                holder.mAvatarIV.setImageDrawable(userNameDrawable);
                holder.tv_profile_handicap.setText(HandicapUtils.display(mStoryScorecardFragment.getParticipantHandicap
                        (profile.getId())) + "");
                AppUtils.setHandicapBg(mContext, profile, holder.tv_profile_handicap,
                        HandicapUtils.getRoundOfHandi(mStoryScorecardFragment.getParticipantHandicap(profile.getId())),
                        HandicapUtils.getRoundOfHandi(mStoryScorecardFragment.getParticipantHandicapOriginal(profile.getId())));
                holder.mPlayerNameTV.setTextColor(ContextCompat.getColor(mContext,R.color.leaderOtherUserCol));

                myPlayerNameCol(holder.mPlayerNameTV,profile.getId(),mStoryScorecardFragment.getMyPlayers());

            }

            // Applied after the type branch, so a manual-user entry wins over whatever the profile
            // wrote to the name and avatar.
            final ProfileManual manualUser = mManualUsers.get(leaderboard.getParticipant().getId());
            if (manualUser != null) {
                    holder.mPlayerNameTV.setText(manualUser.getName());
                DataManager.getInstance().setUserName(manualUser.getUsername());
                TextDrawable userNameDrawable = DataManager.getInstance().getUserNameDrawable
                            (mContext, manualUser.getName(), "");
                holder.mAvatarIV.setImageDrawable(userNameDrawable);


                myPlayerNameCol(holder.mPlayerNameTV,profile.getId(),mStoryScorecardFragment.getMyPlayers());

            }
        });

        // Runs without waiting for the cache, so a known manual user's name and initials appear at
        // once.
        final ProfileManual manualUser = mManualUsers.get(leaderboard.getParticipant().getId());
        if (manualUser != null) {
            holder.mPlayerNameTV.setText(manualUser.getName());
            DataManager.getInstance().setUserName(manualUser.getUsername());
            TextDrawable userNameDrawable = DataManager.getInstance().getUserNameDrawable
                    (mContext, manualUser.getName(), "");
            holder.mAvatarIV.setImageDrawable(userNameDrawable);
        }
    }

    /**
     * Greys the name when the id belongs to one of the viewer's players. It leaves the colour
     * untouched otherwise, so callers must set the default colour first.
     */
    private void myPlayerNameCol(TextView playerNameTV, String id, List<Participant> myPlayers) {
        Iterator<Participant> myPlayerIterator1 = myPlayers.iterator();
        while (myPlayerIterator1.hasNext()) {
            Participant myPlayer = myPlayerIterator1.next();
            if (myPlayer.getId().equals(id)){
                playerNameTV.setTextColor(ContextCompat.getColor(mContext,R.color.greyText));
                break;
            }
        }
    }


    /**
     * Implemented by the host. bind asks it only for the strokeplay check.
     */
    public interface Callback {

        void onParticipantClick(Participant leaderboard, String position, boolean header, int tType, String myTId);

        /**
         * True selects strokeplay formatting of the score column: the "+" prefix and "NR" for the
         * pickup value.
         */
        boolean isStrokeplayType();
    }


    /**
     * Views of one leaderboard row, bound by ButterKnife through the generated binding.
     */
    static class LeaderboardHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_user_avatar)
        CircleImageView mAvatarIV;

        @BindView(R.id.tv_position)
        TextView mPosTV;

        @BindView(R.id.tv_pos_divider)
        View mPostDivider;

        @BindView(R.id.tv_player)
        TextView mPlayerNameTV;

        @BindView(R.id.tv_thru)
        TextView mThruTV;

        @BindView(R.id.tv_net)
        TextView mScoreTV;

        @BindView(R.id.fl_handicap)
        FrameLayout fl_handicap;

        @BindView(R.id.cl_parent)
        ConstraintLayout mParentCL;


        @BindView(R.id.tv_profile_handicap)
        TextView tv_profile_handicap;

        @BindView(R.id.rv_team)
        RecyclerView mTeamRecyclerview;

        @BindView(R.id.item_divider)
        View mItemDivider;

        /**
         * Captured right after binding, before any bind call recolours the position, so rows not
         * belonging to the logged-in user can restore the layout's own colours.
         */
        final ColorStateList mPosDefaultColors;



        public LeaderboardHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mPosDefaultColors = mPosTV.getTextColors();
        }

        /**
         * Applies the same style to the position, name, holes and score texts; the handicap text
         * is left as it is.
         */
        void setTextTypeface(int typeface) {
            mPosTV.setTypeface(null, typeface);
            mPlayerNameTV.setTypeface(null, typeface);
            mThruTV.setTypeface(null, typeface);
            mScoreTV.setTypeface(null, typeface);

        }

    }


}
