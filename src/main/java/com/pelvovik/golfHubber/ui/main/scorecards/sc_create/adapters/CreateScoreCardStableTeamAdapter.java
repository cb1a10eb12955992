/*
 * Shows the blue and red teams of a stable-team scorecard in a fixed two-row list, and keeps a
 * combined player list for the screen that builds the scorecard. The constructor copies both sets
 * into lists and rebuilds the static mPlayers and mPlayersChangeHandi, so each new adapter wipes
 * what an earlier one left there. getPlayers writes handicaps from the change list into the shared
 * Profile objects. editHandicapMainPLayer swaps one player's object in its team and in mPlayers.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_create.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.adapters.holder.CreateScorecardStalbleTeamHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * This class is the adapter class for Stable team scorecards
 */
public class CreateScoreCardStableTeamAdapter extends RecyclerView.Adapter<CreateScorecardStalbleTeamHolder> {

    Context mContext;
    public List<Profile> profilesBlue;
    public List<Profile> profilesRed;
    /**
     * Static, so every instance and caller sees one list. Each constructor replaces it with the
     * blue players, then the red ones.
     */
    public static List<Profile> mPlayers = new ArrayList<>();
    public int handicapMainUser = 0;
    private CreateScorecardStalbleTeamHolder.PlayerCallback mCallback;

    public static List<Profile> getmPlayers() {
        return mPlayers;
    }

    /**
     * Handicap changes matched to players by id. Each constructor empties it, and getPlayers casts
     * every entry to ProfileUser.
     */
    public static ArrayList<Profile> mPlayersChangeHandi = new ArrayList<>();
    private boolean mIsFromEdit;


    /**
     * @param profilesBlue blue team players
     * @param profilesRed  red team players
     * @param isFromEdit   check if from edit
     * @param callback     player callback passed to the holders
     */
    public CreateScoreCardStableTeamAdapter(Set<Profile> profilesBlue, Set<Profile> profilesRed,
                                            boolean isFromEdit,
                                            CreateScorecardStalbleTeamHolder.PlayerCallback callback) {

        mCallback = callback;
        this.profilesBlue = new ArrayList<>();
        this.profilesRed = new ArrayList<>();
        mPlayers = new ArrayList<>();
        mPlayersChangeHandi = new ArrayList<>();
        mIsFromEdit = isFromEdit;

        this.profilesBlue.addAll(profilesBlue);
        this.profilesRed.addAll(profilesRed);
        // addAll copies references, so mPlayers and the team lists hold the same Profile objects,
        // and handicaps set in getPlayers show in both. Order within a team follows the passed
        // set's iteration order.
        mPlayers.addAll(this.profilesBlue);
        mPlayers.addAll(this.profilesRed);
    }


    /**
     * get player info, with changed handicaps applied
     */
    public List<Profile> getPlayers() {

        // For each player, the first change entry with the same id is used. A manual profile takes
        // the change's handicap when editing, or its original otherwise, and always takes the
        // original as well. Any other player must be a ProfileUser and gets the original. Example:
        // when not editing, a change whose original is 12.4 sets both values of a manual player to
        // 12.4.
        if (mPlayersChangeHandi != null) {
            for (int i = 0; i < mPlayers.size(); i++) {
                for (Profile profileUser : mPlayersChangeHandi) {
                    if (mPlayers.get(i).getId().equals(profileUser.getId())) {
                        if (mPlayers.get(i) instanceof ProfileManual) {

                            //set handicap for adjustment
                            if (mIsFromEdit) {
                                ((ProfileManual) mPlayers.get(i)).setHandicap((float) ((ProfileUser) profileUser).getHandicap());

                            } else {
                                ((ProfileManual) mPlayers.get(i)).setHandicap((float) ((ProfileUser) profileUser).getHandicapOriginal());
                            }

                            ((ProfileManual) mPlayers.get(i)).setHandicapOriginal((float) ((ProfileUser) profileUser).getHandicapOriginal());


                        } else {
                            ((ProfileUser) mPlayers.get(i)).setHandicap(((ProfileUser) profileUser).getHandicapOriginal());
                        }

                        break;
                    }
                }
            }
        }
        return mPlayers;
    }

    @NonNull
    @Override
    public CreateScorecardStalbleTeamHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CreateScorecardStalbleTeamHolder holder;
        mContext = parent.getContext();
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.scorecard_stable_team_players, parent, false);


        holder = new CreateScorecardStalbleTeamHolder(itemView, mCallback);

        return holder;
    }


    @Override
    public void onBindViewHolder(CreateScorecardStalbleTeamHolder holder, int position) {

        if (holder == null) {
            return;
        }

        // Skips binding when a team has no entry or a null entry at this position.
        if (profilesBlue.size() <= position || profilesBlue.get(position) == null) {
            return;
        }
        if (profilesRed.size() <= position || profilesRed.get(position) == null) {
            return;
        }
        holder.itemView.setTag(position);
        // Each row receives both full team lists, not the player at this position. The position
        // only decides the tag and the layout below.
        holder.bindM(profilesRed, profilesBlue, mIsFromEdit);


        setLayoutMarginRelativeLayout(0, holder.redCard);
        setLayoutMarginRelativeLayout(0, holder.blueCard);
        // Margins are reset to zero first because a recycled holder may still carry the negative
        // margin set for another position.
        setLayoutMargin(0, holder.parentLayout);//decoration


        // First row: with one player a side, the vs tag is shown and the team tag hidden. With two
        // a side, both are hidden. Other sizes leave both as they were.
        if (position == 0) {
            if (profilesBlue.size() == 1) {
                holder.teamVsTag.setVisibility(View.INVISIBLE);
                holder.vsTag.setVisibility(View.VISIBLE);
            }else if (profilesBlue.size() == 2) {
                holder.teamVsTag.setVisibility(View.INVISIBLE);
                holder.vsTag.setVisibility(View.INVISIBLE);
            }

        } else {
            // Position 1 gives 1 % 2 = 1, so row 1 skips this branch. If the teams are equal in
            // size, it shows the team tag and hides the vs tag.
            if (profilesBlue.size() == 2 && position % 2 == 0) {
                setLayoutMarginRelativeLayout(-10, holder.redCard);
                setLayoutMarginRelativeLayout(-10, holder.blueCard);

                setLayoutMargin(-10, holder.parentLayout);//decoration

                holder.teamVsTag.setVisibility(View.VISIBLE);
                setLayoutMarginRelativeLayout(-14, holder.teamVsTag); //top margin
            } else if (profilesBlue.size() == profilesRed.size()) {
                holder.teamVsTag.setVisibility(View.VISIBLE);
                holder.vsTag.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Does nothing; the view keeps its current margins.
     */
    public void setLayoutMarginRelativeLayout(int topMargin, View view) {

    }

    /**
     * set top margin of a view inside a LinearLayout
     */
    public void setLayoutMargin(int topMargin, View view) {

        // The cast throws ClassCastException unless the view's parent is a LinearLayout. Left,
        // right and bottom margins are set to zero too.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(0, topMargin, 0, 0);
        view.setLayoutParams(layoutParams);

    }

    /**
     * clear
     */
    public void clear() {
        // Only blue is emptied. Red and mPlayers keep their players, and every later bind returns
        // early because blue has no entry at any position.
        if (profilesBlue.size() > 0) {
            profilesBlue.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * edit main player
     */
    public void editHandicapMainPLayer(ProfileUser profileUser) {
        // Matches by id. The old object is removed and profileUser appended, so that player moves
        // to the end of its team and of mPlayers.
        for (Profile profile : mPlayers) {
            if (profile.getId().equals(profileUser.getId())) {
                for (int i = 0; i < profilesBlue.size(); i++) {
                    if (profilesBlue.get(i).getId().equals(profileUser.getId())) {
                        profilesBlue.remove(profile);
                        profilesBlue.add(profileUser);
                        break;
                    } else if (i < profilesRed.size() && profilesRed.get(i).getId().equals(profileUser.getId())) {
                        profilesRed.remove(profile);
                        profilesRed.add(profileUser);
                        break;
                    }
                }

                mPlayers.remove(profile);
                mPlayers.add(profileUser);
                break;
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Always two rows, whatever the team sizes. A row whose position has no player in either
        // team binds nothing.
        return 2;
    }
}
