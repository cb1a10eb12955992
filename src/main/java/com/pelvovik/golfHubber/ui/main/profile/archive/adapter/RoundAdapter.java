/*
 * Shows the rounds of one multi-round as small cards, each with the round name, the user's net
 * score for that round, and a club or admin logo. Scores are found by looking in the tournament
 * leaderboard first under the owner id that DataManager returns, then under the current user's id.
 * Club logos load asynchronously through ProfilesCache. A view tag makes sure a recycled card
 * never receives a logo requested for another round. Tapping a card opens ScorecardActivity for
 * that round.
 */
package com.pelvovik.golfHubber.ui.main.profile.archive.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.MultiRound;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Objects;

public class RoundAdapter extends RecyclerView.Adapter<RoundAdapter.ViewHolder> {

    private ArrayList<Tournament> tournamentArrayList = new ArrayList<>();
    private Context context;
    private MultiRound multiRound;
    private String mUserId;
    /**
     * Uses the shared instance from ProfilesCache.getInstance, so profiles already cached are
     * reused across cards.
     */
    private final ProfilesCache mProfilesCache;


    public RoundAdapter(Context context, ArrayList<Tournament> tournamentArrayList, MultiRound multiRound) {
        this.context = context;
        this.multiRound = multiRound;
        this.tournamentArrayList = tournamentArrayList;
        mUserId = SharedPreferencesUtils.getStringFromPreferences(context, "user_id");
        mProfilesCache = ProfilesCache.getInstance(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.round_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.roundName.setText(tournamentArrayList.get(position).getRoundName());
        String ownerId = DataManager.getInstance().getOwnerId(tournamentArrayList.get(position), mUserId);
        // Stableford rounds are labelled "Points"; every other format is labelled "Status".
        String scoringFormatString =
            (multiRound.getScoringFormat() == ScorecardType.STABLEFORD.getValue()
                ? "Points"
                : "Status");

        // The label and value are joined with no separator, e.g. "Points36". The value falls back
        // to "0" when the leaderboard, the owner's map, the user's entry or its net sum is
        // missing.
        String roundScoreText = scoringFormatString +
            (tournamentArrayList != null
                && tournamentArrayList.get(position).getLeaderboard() != null
                && tournamentArrayList.get(position).getLeaderboard().get(ownerId) != null
                && tournamentArrayList.get(position).getLeaderboard().get(ownerId).get(mUserId) != null
                && tournamentArrayList.get(position).getLeaderboard().get(ownerId).get(mUserId).getNettoSum() != null ?
                "" + tournamentArrayList.get(position).getLeaderboard().get(ownerId).get(mUserId).getNettoSum() : "0");
        holder.roundScore.setText(roundScoreText);

        // Rounds created by an admin clear the tag, so a pending club-logo callback for this
        // recycled view fails its tag check and cannot replace the admin logo.
        if(tournamentArrayList.get(position).getIsCreatedFromAdmin()){
            holder.iv_club_avatar.setTag(R.id.iv_club_avatar, null);
            holder.iv_club_avatar.setImageResource(R.mipmap.admin_logo);
        }else {
            getTourSocietyImage(tournamentArrayList.get(position).getUid(), holder.iv_club_avatar);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time, so it opens the round this card was
                // last bound to.
                ScorecardBase scorecardBase = tournamentArrayList.get(position);

                Intent intent = new Intent(context, ScorecardActivity.class);
                intent.putExtra("is from my archive", true);
                String scorecardOwnerId = DataManager.getInstance().getOwnerId(scorecardBase, mUserId);
                intent.putExtra("bundle_tournament_id", scorecardBase.getId());
                intent.putExtra("Owner id", scorecardOwnerId);
                intent.putExtra("bundle_multiround_tournament", true);
                intent.putExtra("bundle_tournament_participation_status", Tournament.ParticipationStatus.GOING.getValue());
                context.startActivity(intent);
            }
        });
    }
    /**
     * The image is set only when the cached profile is a ProfileClub. Any other profile type
     * leaves the view empty.
     */
    public void getTourSocietyImage(String putTournamentSocietyId, ImageView iv_club_avatar){
        // Clearing the image first stops a recycled card from showing another club's logo while
        // this one loads.
        iv_club_avatar.setImageDrawable(null);
        // The tag records which society id this view is waiting for. Any later bind overwrites it.
        iv_club_avatar.setTag(R.id.iv_club_avatar, putTournamentSocietyId);
        mProfilesCache.getProfile(putTournamentSocietyId, new ProfilesCache.ProfileSingleCallback() {
            @Override
            public void onProfileCached(Profile object) {
                // The callback may arrive after the view has been rebound. The logo is applied
                // only while the tag still holds this id, and Objects.equals accepts a null tag.
                if (object instanceof ProfileClub
                    && Objects.equals(putTournamentSocietyId, iv_club_avatar.getTag(R.id.iv_club_avatar))) {
                    ProfileClub profileClub = (ProfileClub) object;
                    Log.e("TAG", "onProfileCached: " + profileClub.getAvatar());
                    ImageBindUtils.setTournamentMiniLogo(context, iv_club_avatar, profileClub.getAvatar());
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return tournamentArrayList.size();
    }

    public ArrayList<Tournament> getTournamentArrayList() {
        return tournamentArrayList;
    }

    public void setTournamentArrayList(ArrayList<Tournament> tournamentArrayList) {
        // Stores a copy of the given list and rebinds every card.
        this.tournamentArrayList = new ArrayList<>(tournamentArrayList);
        this.notifyDataSetChanged();
    }

    /**
     * Holds the round name, score text and circular club logo of one card.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView roundName, roundScore;
        CircleImageView iv_club_avatar;

        public ViewHolder(View itemView) {
            super(itemView);

            this.roundName = itemView.findViewById(R.id.roundName);
            this.roundScore = itemView.findViewById(R.id.roundScore);
            this.iv_club_avatar = itemView.findViewById(R.id.iv_club_avatar);
        }
    }
}
