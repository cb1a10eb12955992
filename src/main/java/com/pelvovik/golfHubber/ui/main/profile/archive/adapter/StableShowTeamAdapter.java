/*
 * Shows two teams as rows, pairing blue player i with red player i on row i. The row count follows
 * the blue list. The constructor copies both sets into instance lists and into the static mPlayers
 * list. Because mPlayers and mPlayersChangeHandi are static, each new adapter resets them for all
 * code that reads them. getPlayers applies handicaps from mPlayersChangeHandi to mPlayers, and
 * editHandicapMainPLayer swaps one player's profile in the team lists and in mPlayers.
 */
package com.pelvovik.golfHubber.ui.main.profile.archive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class StableShowTeamAdapter extends RecyclerView.Adapter<StalbleTeamHolder> {


    /**
     * A static list shared by every instance. It holds blue players then red players, and each
     * constructor rebuilds it.
     */
    public static List<Profile> mPlayers;

    Context mContext;
    public ScorecardBase scorecardBase;
    public int handicapMainUser = 0;
    public List<Profile> profilesBlue = new ArrayList<>();
    public List<Profile> profilesRed = new ArrayList<>();

    public static List<Profile> getmPlayers() {
        return mPlayers;
    }

    /**
     * Handicap overrides read by getPlayers, matched to players by id. Each constructor resets it
     * to an empty list.
     */
    public static ArrayList<Profile> mPlayersChangeHandi;

    public StableShowTeamAdapter(Set<Profile> profilesBlue,Set<Profile> profilesRed, Scorecard scorecard) {
        mPlayers = new ArrayList<>();
        this.scorecardBase=scorecard;
        mPlayersChangeHandi = new ArrayList<>();
        // Row pairing follows the iteration order of the given sets.
        this.profilesBlue.addAll(profilesBlue);
        this.profilesRed.addAll(profilesRed);
        mPlayers.addAll(this.profilesBlue);
        mPlayers.addAll(this.profilesRed);
    }

    /**
     * Sets only the top margin and zeroes the other three. The cast requires v to sit inside a
     * LinearLayout.
     */
    public void setLayoutMargin(int top, View v){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
        layoutParams.setMargins(0, top, 0, 0);
        v.setLayoutParams(layoutParams);
    }

    public List<Profile> getPlayers() {

        if (mPlayersChangeHandi != null) {
            // For each player, only the first override with the same id is applied. A manual
            // profile gets both its handicap and its original handicap, cast to float. A user
            // profile gets only its handicap. Every override is cast to ProfileUser.
            for (int i = 0; i < mPlayers.size(); i++) {
                for (Profile mChange : mPlayersChangeHandi) {
                    if (mPlayers.get(i).getId().equals(mChange.getId())) {
                        if(mPlayers.get(i) instanceof ProfileManual){
                            ((ProfileManual) mPlayers.get(i)).setHandicap((float) ((ProfileUser) mChange).getHandicapOriginal());
                            ((ProfileManual) mPlayers.get(i)).setHandicapOriginal((float) ((ProfileUser) mChange).getHandicapOriginal());
                        }
                        else{
                            ((ProfileUser) mPlayers.get(i)).setHandicap(((ProfileUser) mChange).getHandicapOriginal());

                        }


                        break;
                    }
                }
            }
        }

        return mPlayers;
    }

    @Override
    public StalbleTeamHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        // The context is taken from the parent on each inflate.
        mContext = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View contactView = inflater.inflate(R.layout.scorecard_stable_team_players_show, parent, false);
        return new StalbleTeamHolder(contactView);
    }

    @Override
    public void onBindViewHolder(final StalbleTeamHolder holder,int position ) {
        // Reads red at the same index as blue, so the red list must be at least as long as the
        // blue list.
        if (holder != null &&  profilesBlue.get(position) != null &&  profilesRed.get(position) != null) {
            holder.itemView.setTag(position);
            holder.bindM(profilesRed,profilesBlue,  scorecardBase);

            // Margins are reset to 0 on every bind before any offset is applied, because rows are
            // recycled.
            setLayoutMarginRelativeLayout(0,holder.redCard);
            setLayoutMarginRelativeLayout(0,holder.blueCard);
            setLayoutMargin(0,holder.parentLayout);
            // On the first row, one-a-side teams show the single "vs" tag, and two-a-side teams
            // hide both tags.
            if(position==0) {
                if (profilesBlue.size() == 1) {
                    holder.teamVsTag.setVisibility(View.INVISIBLE);
                    holder.vsTag.setVisibility(View.VISIBLE);
                }else if(profilesBlue.size()==2) {
                    holder.teamVsTag.setVisibility(View.INVISIBLE);
                    holder.vsTag.setVisibility(View.INVISIBLE);
                }
            }
            else {
                if(profilesBlue.size()==2 && position % 2 == 0) {
                    setLayoutMarginRelativeLayout(-10,holder.redCard);
                    setLayoutMarginRelativeLayout(-10,holder.blueCard);
                    setLayoutMargin(-10,holder.parentLayout);
                    holder.teamVsTag.setVisibility(View.VISIBLE);
                    setLayoutMarginRelativeLayout(-14,holder.teamVsTag);

                } else if(profilesBlue.size()==profilesRed.size()){
                    holder.teamVsTag.setVisibility(View.VISIBLE);
                   holder.vsTag.setVisibility(View.INVISIBLE);

                }
            }
        }
    }

    public void setLayoutMarginRelativeLayout(int top, View v){
    }

    @Override
    public int getItemCount() {
        // One row per blue player.
        return profilesBlue.size();
    }

    /**
     * Empties only the blue list and refreshes only when something was removed. The red list and
     * mPlayers are left unchanged.
     */
    public void clear() {
        if (profilesBlue.size() > 0) {
            profilesBlue.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the profile whose id matches profileUser, both in mPlayers and in whichever team
     * holds it at the first matching index. It refreshes every row even when no id matches.
     */
    public void editHandicapMainPLayer(ProfileUser profileUser) {
        for (Profile profile : mPlayers) {
            if (profile.getId().equals(profileUser.getId())) {
                outerLoop:
                for (int i = 0; i < profilesBlue.size(); i++) {
                        if (profilesBlue.get(i).getId().equals(profileUser.getId())) {
                            // Removes the player by object and appends the new profile, so the
                            // player moves to the last row. Example: blue [A, B] becomes [B, A'].
                            profilesBlue.remove(profile);
                            profilesBlue.add(profileUser);
                            break outerLoop;
                        }
                        else if(profilesRed.get(i).getId().equals(profileUser.getId())){
                                 profilesRed.remove(profile);
                                 profilesRed.add(profileUser);
                             break outerLoop;

                        }
                     }
                mPlayers.remove(profile);
                mPlayers.add(profileUser);
                // Leaves the for-each over mPlayers right after changing it, so the iteration
                // never continues over the modified list.
                break;
            }
        }

        notifyDataSetChanged();
    }
}
