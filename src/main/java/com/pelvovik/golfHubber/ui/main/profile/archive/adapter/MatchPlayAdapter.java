/*
 * Lists match-play pairings, one row per blue-team profile, with each row pairing the red and blue
 * profiles at the same index through MatchplayHolder.bindM. The two-set constructor and
 * setMatchPlayData copy both teams into lists and rebuild the static mPlayers list. getmPlayers
 * exposes that list, and every instance shares it. The single-context constructor resets the
 * static mPlayersChangeHandi but leaves both teams empty until setMatchPlayData runs.
 */
package com.pelvovik.golfHubber.ui.main.profile.archive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.adapters.holder.CreateScorecardMatchplayHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MatchPlayAdapter extends RecyclerView.Adapter<MatchplayHolder> {

    private CreateScorecardMatchplayHolder.PlayerCallback mCallback;

    public List<Profile> profilesBlue = new ArrayList<>();
    public List<Profile> profilesRed = new ArrayList<>();
    /**
     * Static, so a new adapter or a setMatchPlayData call replaces this list for everyone reading
     * it. It holds all blue profiles first, then all red ones.
     */
    public static List<Profile> mPlayers;
    public static ArrayList<Profile> mPlayersChangeHandi;
    public int handicapMainUser = 0;

    Context mContext;

    public MatchPlayAdapter(Context context) {

        this.mContext = context;
        mPlayersChangeHandi = new ArrayList<>();
    }

    public MatchPlayAdapter(Context context, Set<Profile> profilesBlue, Set<Profile> profilesRed) {

        this.mContext = context;
        this.profilesBlue= new ArrayList<>();
        this.profilesRed = new ArrayList<>();
        mPlayers = new ArrayList<>();
        mPlayersChangeHandi = new ArrayList<>();
        this.profilesBlue.addAll(profilesBlue);
        this.profilesRed.addAll(profilesRed);
        mPlayers.addAll(this.profilesBlue);
        mPlayers.addAll(this.profilesRed);
    }

    public static List<Profile> getmPlayers(){
        return mPlayers ;
    }
    /**
     * Unlike the two-set constructor, this leaves mPlayersChangeHandi as it was.
     */
    public void setMatchPlayData(Set<Profile> profilesBlue, Set<Profile> profilesRed) {
        this.profilesBlue= new ArrayList<>();
        this.profilesRed = new ArrayList<>();
        mPlayers = new ArrayList<>();
        this.profilesBlue.addAll(profilesBlue);
        this.profilesRed.addAll(profilesRed);
        mPlayers.addAll(this.profilesBlue);
        mPlayers.addAll(this.profilesRed);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MatchplayHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent's context replaces the one given to the constructor.
        mContext = viewGroup.getContext();
        return new MatchplayHolder(
                LayoutInflater.from(mContext).inflate(R.layout.scorecard_matchplay_players_new_design, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MatchplayHolder matchplayHolder, int i) {



        matchplayHolder.itemView.setTag(i);
        // The holder indexes both lists by its position, so the red list needs at least as many
        // entries as the blue one.
        matchplayHolder.bindM(profilesRed, profilesBlue, false);

        setLayoutMarginRelativeLayout(0, matchplayHolder.redCard);
        setLayoutMarginRelativeLayout(0, matchplayHolder.blueCard);
        setLayoutMargin(0, matchplayHolder.parentLayout);


        // With two blue profiles, the team tag shows by default. Row 0 then hides both tags, and
        // even rows after it, such as row 2 of four, also get a top margin of -10 on the parent
        // layout. With one blue profile, row 0 shows only vsTag.
        if(profilesBlue.size() == 2){
            matchplayHolder.teamVsTag.setVisibility(View.VISIBLE);
            matchplayHolder.vsTag.setVisibility(View.INVISIBLE);
        }
        if (i == 0){
            if(profilesBlue.size() == 1){
                matchplayHolder.teamVsTag.setVisibility(View.INVISIBLE);
                matchplayHolder.vsTag.setVisibility(View.VISIBLE);
            }else if (profilesBlue.size() == 2){
                matchplayHolder.teamVsTag.setVisibility(View.INVISIBLE);
                matchplayHolder.vsTag.setVisibility(View.INVISIBLE);
            }
        }else{
            if(profilesBlue.size() == 2) {
                if (i % 2 == 0) {
                    setLayoutMarginRelativeLayout(-10, matchplayHolder.redCard);
                    setLayoutMarginRelativeLayout(-10, matchplayHolder.blueCard);
                    setLayoutMargin(-10, matchplayHolder.parentLayout);
                    matchplayHolder.teamVsTag.setVisibility(View.VISIBLE);
                    setLayoutMarginRelativeLayout(-14, matchplayHolder.teamVsTag);
                }
            }
        }
    }


    public void setLayoutMarginRelativeLayout(int margin, View container){
    }

    /**
     * Sets only the top margin and zeroes the other three. The cast needs the view's layout params
     * to be LinearLayout params.
     */
    public void setLayoutMargin(int margin, View container){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
        layoutParams.setMargins(0, margin, 0, 0);
        container.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        // The row count equals the number of blue profiles.
        return Math.max(profilesBlue.size(), 0);
    }

    /**
     * Empties only the blue list, which is enough to drop the row count to zero; the red profiles
     * and mPlayers stay.
     */
    public void clear() {
        if(profilesBlue.size()>0){
            profilesBlue.clear();
            notifyDataSetChanged();
        }
    }
}
