/*
 * Shows an overall multi-round leaderboard: a header row at adapter position 0, then one row per
 * entry with a rank label, multi-round total, current-round net, progress and the player's
 * profile. Rows and profiles are supplied through updateLeaderboard, which copies the entry list,
 * merges profiles into a map by id and refreshes the view. onBindViewHolder reads that list and
 * map, asks ScorecardUtil for the rank, checks the tournament held by ScorecardTableGenerator for
 * a round entry, and hands the profile to setProfileM. Taps send the displayed values to Callback.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.google.common.base.Strings;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.ScorecardTableGenerator;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.ScorecardUtil;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OverAllLeaderBoardAdapter extends RecyclerView.Adapter<OverAllLeaderBoardAdapter.ViewHolder> {

    private final ProfilesCache mProfilesCache;
    private List<Leaderboard> mLeaderboardList = new ArrayList<>();
    /**
     * Profiles keyed by id; updateLeaderboard adds or overwrites entries but never removes them,
     * so profiles from earlier updates stay available.
     */
    private HashMap<String, Profile> profileList = new HashMap<>();
    private Callback callback;
    /**
     * Id of the signed-in user, read once from preferences under "user_id" and compared with
     * profile ids in setProfileM.
     */
    private String mUserId;
    private Context mContext;
    private List<String> rankList = new ArrayList<>();

    /**
     * The context is used for inflating, colours, drawables and the profile cache, and setProfileM
     * checks whether it is a ScorecardActivity.
     */
    public OverAllLeaderBoardAdapter(Context mContext, Callback callback1) {
        this.mContext = mContext;
        mProfilesCache = ProfilesCache.getInstance(mContext);
        callback = callback1;
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout serves both the header and the player rows; onBindViewHolder toggles which
        // part is visible.
        View view = LayoutInflater.from(mContext).inflate(R.layout.overall_leaderboard_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Position 0 is always the header and the entry at index 0 is never read, so ranked
        // players start at index 1.
        if (position == 0) {
            holder.positionLayout.setVisibility(View.VISIBLE);
            holder.userScoreLay.setVisibility(View.GONE);

        } else {


               // Entries that are null or lack a participant id hide both parts, leaving an empty
               // row.
               if (mLeaderboardList.get(position)!=null&&mLeaderboardList.get(position).getParticipant()!=null
                       && mLeaderboardList.get(position).getParticipant().getId()!=null){
                   holder.positionLayout.setVisibility(View.GONE);
                   holder.userScoreLay.setVisibility(View.VISIBLE);



                   // Stripes by layout position: odd rows get bg1 and even rows get bg2, e.g. rows
                   // 1, 2, 3 give bg1, bg2, bg1.
                   if (holder.getLayoutPosition() % 2 == 0) {
                       holder.userScoreLay.setBackgroundColor(ContextCompat.getColor(mContext, R.color.leader_row_bg2));
                   } else {
                       holder.userScoreLay.setBackgroundColor(ContextCompat.getColor(mContext, R.color.leader_row_bg1));

                   }

                   // Any exception while building the label falls back to the raw adapter
                   // position.
                   try {

                       // The rank is computed by ScorecardUtil from the whole list and this index.
                       String playerPosition= String.valueOf(ScorecardUtil.getPlayerPositionMultiRound(mLeaderboardList,position,false,mContext));


                       String string_position;


                       // Tied with the previous or next row on the multi-round score: prefix with "T"
                       if (mLeaderboardList.get(position)!=null&&((position > 0 &&mLeaderboardList.get(position-1).getMultiRoundNettoSum()!=null
                               &&mLeaderboardList.get(position-1).getMultiRoundNettoSum()!=0
                               &&mLeaderboardList.get(position-1).getMultiRoundNettoSum().equals(mLeaderboardList.get(position).getMultiRoundNettoSum())) 
                               ||(position < mLeaderboardList.size()-1 &&mLeaderboardList.get(position+1).getMultiRoundNettoSum()!=null
                               &&mLeaderboardList.get(position+1).getMultiRoundNettoSum()!=0
                               &&mLeaderboardList.get(position+1).getMultiRoundNettoSum().equals(mLeaderboardList.get(position).getMultiRoundNettoSum())))){


                           // A neighbour only counts when its sum is non-null and non-zero; e.g.
                           // sums 70, 72, 72 at indexes 1 to 3 give indexes 2 and 3 a "T" before
                           // their computed rank.
                           string_position = "T" + playerPosition;

                       }else {
                           // Untied rows with a zero sum have no score yet and show their adapter
                           // position instead of a rank; a null sum fails to unbox here, and the
                           // catch below gives the same result.
                           if (mLeaderboardList.get(position).getMultiRoundNettoSum()!=0)
                               string_position = playerPosition;
                           else
                               string_position = position + "";
                       }

                      holder.tv_position.setText(string_position);
                   } catch (Exception e) {
                       holder.tv_position.setText(position + "");
                   }

                   // Both a null and a zero multi-round total show "-".
                   if (mLeaderboardList.get(position).getMultiRoundNettoSum()!=null&&mLeaderboardList.get(position).getMultiRoundNettoSum() != 0)
                       holder.totalScore.setText(String.valueOf(mLeaderboardList.get(position).getMultiRoundNettoSum()));
                   else
                       holder.totalScore.setText("-");





                   // Net and progress are shown only when the participant's id is found in the
                   // tournament's round leaderboards, read from the tournament that
                   // ScorecardTableGenerator holds statically, so it must be set before binding.
                   if (isUserFound(ScorecardTableGenerator.mScorecardActivityNew.mTournament, mLeaderboardList.get(position).getParticipant().getId())) {
                       // A null or zero net total shows "-".
                       if (mLeaderboardList.get(position).getNettoSum() == null)
                           holder.tv_net.setText("-");
                       else if (mLeaderboardList.get(position).getNettoSum() == 0)
                           holder.tv_net.setText("-");
                       else
                           holder.tv_net.setText(String.valueOf(mLeaderboardList.get(position).getNettoSum()));

                       // Progress shows "F" once finished, otherwise the hole number; a null or
                       // zero hole shows "-".
                       if (mLeaderboardList.get(position).getFinished()!=null&&mLeaderboardList.get(position).getFinished())
                           holder.mThruTV.setText("F");
                       else {
                           Integer holeNumber = mLeaderboardList.get(position).getHoleNumber();
                           if (holeNumber != null) {
                               if (holeNumber == 0)
                                   holder.mThruTV.setText("-");
                               else
                                   holder.mThruTV.setText(holeNumber + "");
                           } else
                               holder.mThruTV.setText("-");
                       }
                   } else {
                       holder.tv_net.setText("-");
                       holder.mThruTV.setText("-");
                   }

                   // Profiles come from the map filled by updateLeaderboard. With no entry, null
                   // is passed, and setProfileM then clears the name, avatar and handicap.
                   setProfileM(holder, profileList.get(mLeaderboardList.get(position).getParticipant().getId()), position);

                   // The listener captures this bind's position and holder, and reports what the
                   // row displays rather than recomputing it.
                   holder.userScoreLay.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View view) {

                           if (mLeaderboardList.get(position)!=null){
                               try {
                                   // The next line replaces this value with the displayed net
                                   // text, so "-" sends 0 and "68" sends 68.
                                   int netto = mLeaderboardList.get(position).getNettoSum() != null ? mLeaderboardList.get(position).getNettoSum() : 0;

                                   netto = holder.tv_net.getText().toString().equals("-") ? 0 : Integer.parseInt(holder.tv_net.getText().toString());
                                   // Progress is sent as displayed: "F", a hole number or "-".
                                   String thru = holder.mThruTV.getText().toString();


                                   // The usual path sends the label shown in tv_position,
                                   // including any "T" prefix, with the finished flag, net,
                                   // progress and multi-round total.
                                   if (callback != null && mLeaderboardList.get(position).getMultiRoundNettoSum()!=null)
                                   {
                                       callback.onParticipantClickOverAll(mLeaderboardList.get(position).getParticipant(), holder.tv_position.getText().toString(), mLeaderboardList.get(position).getFinished(), netto, thru,mLeaderboardList.get(position).getMultiRoundNettoSum());
                                   }
                                   else
                                   {
                                       // This branch runs when the callback or the multi-round sum
                                       // is null; the test repeats the outer one, so the last call
                                       // runs with false, 0 and 0, and any exception is logged
                                       // below.
                                       if (callback!=null && mLeaderboardList.get(position).getMultiRoundNettoSum()!=null)
                                           callback.onParticipantClickOverAll(mLeaderboardList.get(position).getParticipant(), holder.tv_position.getText().toString(), false, mLeaderboardList.get(position).getNettoSum(), thru,mLeaderboardList.get(position).getMultiRoundNettoSum());
                                       else
                                           callback.onParticipantClickOverAll(mLeaderboardList.get(position).getParticipant(), holder.tv_position.getText().toString(), false, 0, thru, 0);
                                   }
                               }
                               catch (Exception e)
                               {
                                   Log.e("TAG", "onClick: "+e.getMessage() );
                               }
                           }

                       }
                   });


               }
               else {
                   holder.positionLayout.setVisibility(View.GONE);
                   holder.userScoreLay.setVisibility(View.GONE);
               }



        }

    }


    /**
     * Scans each inner map of the tournament's leaderboard and stops at the first that holds a
     * non-null value for the id; an empty leaderboard gives false. Each value is cast to Map
     * without a check.
     */
    boolean isUserFound(Tournament tournament, final String id) {
        boolean userFound = false;
        Set<String> keys = tournament.getLeaderboard().keySet();
        for (String key : keys) {
            Map tempMap = (Map) tournament.getLeaderboard().get(key);
            if (tempMap.get(id) != null) {
                userFound = true;
                break;
            }
        }
        return userFound;
    }

    /**
     * The list is copied into a new ArrayList, so later changes to the caller's list do not reach
     * the adapter until the next call; entry 0 fills the header slot.
     */
    public void updateLeaderboard(List<Leaderboard> leaderboarddata, List<String> rankList, List<Profile> profilearr) {


        try {
            // The old list is cleared first; if copying then fails, e.g. on a null list, the
            // adapter keeps that emptied list and the silent catch skips the refresh.
            mLeaderboardList.clear();
            this.rankList = rankList;
            mLeaderboardList = new ArrayList<>(leaderboarddata);
            // Profiles are merged by id, so a later profile with the same id replaces the earlier
            // one.
            for (int a = 0; a < profilearr.size(); a++) {
                profileList.put(profilearr.get(a).getId(), profilearr.get(a));

            }
            // Reached only when both copying and merging succeed.
            notifyDataSetChanged();
        } catch (Exception e) {

        }

    }


    /**
     * This adapter calls only onParticipantClickOverAll, passing the displayed position label,
     * net, progress and multi-round total.
     */
    public interface Callback {
        boolean isStrokeplayType();

        void onParticipantClick(Participant participant, String position, boolean finished, int netto, String thru);
        void onParticipantClickOverAll(Participant participant, String position, Boolean finished, int netto, String thru,int netto_maltirounds);

    }

    /**
     * Fills the name, handicap badge and avatar for ProfileUser or ProfileManual. Any other type,
     * or null, clears those views.
     */
    private void setProfileM(ViewHolder h, Profile profile, int position) {


        Leaderboard leaderboard = mLeaderboardList.get(position);

        // Null unless the context is a ScorecardActivity; it is used to enlarge the signed-in
        // user's name when a tournament is loaded.
        ScorecardActivity scorecardActivity = null;
        if (mContext instanceof ScorecardActivity) {
            scorecardActivity = (ScorecardActivity) mContext;
        }

        // Size and style are reset on every bind because the holder may be reused for another
        // player.
        h.mPlayerNameTV.setTextSize(10);
        h.mPlayerNameTV.setTypeface(null, Typeface.BOLD);

        if (profile instanceof ProfileUser) {
            ProfileUser profileUser = (ProfileUser) profile;
            h.mPlayerNameTV.setText(profileUser.getFullName());
            // The PRO check below replaces this text with "PRO" for a professional whose handicap
            // is exactly 0.0.
            h.tv_profile_handicap.setText(HandicapUtils.display(profileUser.getHandicap()) + "");

            if (profileUser.getIsPro() && profileUser.getHandicap()==0.0) {
                h.tv_profile_handicap.setText("PRO");
                Drawable mDrawable = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange);
                h.tv_profile_handicap.setBackground(mDrawable);
            }else {
                Drawable mDrawable = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green);
                h.tv_profile_handicap.setBackground(mDrawable);
            }
            // The signed-in user's row gets 11 sp text when the activity has a tournament,
            // otherwise 10 sp like the other rows; the colour is white either way.
            if (profileUser.getId().equals(mUserId)) {
                h.mPlayerNameTV.setTextColor(ContextCompat.getColor(mContext, R.color.white));


                if(scorecardActivity!=null &&scorecardActivity.mTournament!=null)
                    h.mPlayerNameTV.setTextSize(11);


            } else {
                h.mPlayerNameTV.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            }

            // An avatar URL is loaded by ImageBindUtils; without one a TextDrawable built from the
            // full and last names is shown.
            if (!Strings.isNullOrEmpty(profileUser.getAvatar())) {
                DataManager.getInstance().setUserName(profileUser.getFullName());
                ImageBindUtils.setUserProfileAvatar(mContext, h.mAvatarIV, profileUser.getAvatar(), "", "");
            } else {

                DataManager.getInstance().setUserName(profileUser.getFullName());
                TextDrawable userNameDrawable = DataManager.getInstance().getUserNameDrawable(mContext, profileUser.getFullName(), profileUser.getLastName());
                h.mAvatarIV.setImageDrawable(userNameDrawable);
            }

        } else if (profile instanceof ProfileManual) {
            ProfileManual profileManual = (ProfileManual) profile;
            h.mPlayerNameTV.setText(profileManual.getName());


            // Manual profiles register their username with DataManager, while the row shows the
            // name field.
            DataManager.getInstance().setUserName(profileManual.getUsername());

            // TextUtils.isEmpty treats both null and "" as no avatar, so the name drawable is
            // used.
            if (TextUtils.isEmpty(profileManual.getAvatar())) {
                TextDrawable userNameDrawable = DataManager.getInstance().getUserNameDrawable(mContext, profileManual.getName(), "");
                h.mAvatarIV.setImageDrawable(userNameDrawable);
            } else {
                ImageBindUtils.setUserProfileAvatar(mContext, h.mAvatarIV, profileManual.getAvatar(), profileManual.getName(), "");
            }


            // The handicap is read as a float: a professional at 0.0 gets the orange "PRO" badge,
            // everyone else the formatted handicap on green.
            if (profileManual.getIsPro() && profileManual.getHandicap().floatValue() == 0.0F) {
                h.tv_profile_handicap.setText("PRO");
                h.tv_profile_handicap.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange));
            } else {
                h.tv_profile_handicap.setText(HandicapUtils.display(profileManual.getHandicap().floatValue()) + "");
                h.tv_profile_handicap.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green));
            }
            h.mPlayerNameTV.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            // Clearing matters for recycled holders: without it a row with no known profile would
            // keep the previous player's name, badge and avatar.
            h.mPlayerNameTV.setText("");
            h.tv_profile_handicap.setText("");
            h.tv_profile_handicap.setBackground(null);
            h.mAvatarIV.setImageDrawable(null);
        }

        if (scorecardActivity != null) {
            try {

                List<Participant> playerList = scorecardActivity.getMyPlayers();
                for (Participant participant : playerList) {
                    if (participant.getId().equals(leaderboard.getParticipant().getId())) {
                        break;
                    }
                }
            } catch (Exception e) {
            }
        }

    }



    @Override
    public int getItemCount() {
        // The count includes index 0, which is bound as the header row, and the size is logged on
        // every call.
        Log.e("TAG", "getItemCount: "+mLeaderboardList.size() );
        return mLeaderboardList.size();

    }

    /**
     * Holds both parts of the item layout: positionLayout for the header and userScoreLay for a
     * player's row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView mAvatarIV;
        TextView mPlayerNameTV;
        TextView mThruTV;
        TextView tv_net;
        TextView tv_position;
        TextView totalScore;
        TextView tv_profile_handicap;
        RelativeLayout userScoreLay, positionLayout;

        public ViewHolder(View view) {
            super(view);
            this.positionLayout = (RelativeLayout) view.findViewById(R.id.positionLayout);
            this.userScoreLay = (RelativeLayout) view.findViewById(R.id.userScoreLay);
            this.mAvatarIV = (CircleImageView) view.findViewById(R.id.iv_user_avatar);
            this.tv_position = (TextView) view.findViewById(R.id.tv_position);
            this.mPlayerNameTV = (TextView) view.findViewById(R.id.tv_player);
            this.mThruTV = (TextView) view.findViewById(R.id.tv_thru);
            this.totalScore = (TextView) view.findViewById(R.id.totalScore);
            this.tv_net = (TextView) view.findViewById(R.id.tv_net);
            this.tv_profile_handicap = (TextView) view.findViewById(R.id.tv_profile_handicap);

        }
    }

}
