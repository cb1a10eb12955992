/*
 * Shows one row per match-play team, with the team's name and an inner list that pairs its
 * left-side players with its right-side players. The constructor reorders the lists it is given in
 * place. The current user's team moves to the end of the team list, and the current user's profile
 * moves to the front of the player list. Each bind sorts the players into left and right sets
 * using the team's MatchPlayTeam entries. An inner adapter is attached only when both sets are the
 * same size.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details.enter_tournament;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentTeams;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.adapters.CreateScorecardMatchplayAdapter;
import com.pelvovik.golfHubber.ui.main.tournament.details.info.expand.ExitTournament;
import com.pelvovik.golfHubber.utils.ItemDecorator;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.TreeSet;

public class MatchPlayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    private ArrayList<TournamentTeams> mTeamList;
    private ArrayList<Profile> playerListM;
    /**
     * Always set to true by the constructor.
     */
    boolean isTeam=false;
    private Tournament mTournament;
    private String mUserId;



    public MatchPlayAdapter(Context mContext, ArrayList<Profile> playerList, ArrayList<TournamentTeams> mTeamList,
                            ExitTournament cls,Tournament mTournament) {
        this.mTeamList=mTeamList;
        this.mContext=mContext;
        this.playerListM=playerList;
        this.isTeam=true;
        this.mTournament =mTournament;
        this.mUserId= SharedPreferencesUtils.getStringFromPreferences(mContext,"user_id");
        // Moves the first team whose id equals the user id to the end; add at index size is an
        // append. For example, [U, A, B] becomes [A, U... no: [U, A, B] becomes [A, B, U]. The
        // caller's list object is changed as well.
        for(int i=0;i<this.mTeamList.size();i++){
            if(this.mTeamList.get(i).getmTeamId().equals(mUserId)){
                TournamentTeams tournamentTeams = this.mTeamList.get(i);
                this.mTeamList.remove(i);
                this.mTeamList.add(this.mTeamList.size(),tournamentTeams);
                break;
            }
        }

        // Moves the user's profile to the front. For example, [P, Q, U] becomes [U, P, Q], and
        // this also changes the caller's list.
        for(int i=0;i<playerList.size();i++){
            if(playerList.get(i).getId().equals(mUserId)){
                Profile profile = playerList.get(i);
                playerList.remove(i);
                playerList.add(0,profile);
                break;
            }
        }



    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        return new MatchPlayAdapter.ViewHolderResult(LayoutInflater.from(mContext).inflate(R.layout.matchplay_enter_team_item, viewGroup, false));

    }

   @Override
   public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
           MatchPlayAdapter.ViewHolderResult result = (MatchPlayAdapter.ViewHolderResult) viewHolder;
           // This local shadows the mTeamList field and holds only the team for row i.
           TournamentTeams mTeamList = this.mTeamList.get(i);
           if (result != null && mTeamList != null) {

               result.matchTeamName.setText(mTeamList.getName());

               // TreeSet keeps each side sorted by Profile's ordering, and it keeps only one of
               // any profiles that compare as equal.
               TreeSet<Profile> rightTeamPlayer = new TreeSet<>();
               TreeSet<Profile> leftTeamPlayer = new TreeSet<>();

               for (Profile profile : playerListM) {
                    // The try wraps one profile at a time, so an exception while checking one
                    // profile skips only that profile.
                    try {
                        for (MatchPlayTeam teamPlayer : mTeamList.getMatchPlayTeam()) {

                            // A profile joins a side when its id maps to a non-null value in that
                            // entry's players map. A profile found in both a left and a right
                            // entry lands in both sets.
                            if (teamPlayer.getPlayers().get(profile.getId()) != null) {
                                if (teamPlayer.getLeftTeam()) {
                                    leftTeamPlayer.add(profile);
                                } else {
                                    rightTeamPlayer.add(profile);
                                }

                            }

                        }
                    } catch (Exception err) {

                    }

            }
            // The inner adapter is set only when both sides have the same number of players.
            // Otherwise this bind clears the row's inner adapter.
            if (rightTeamPlayer.size() == leftTeamPlayer.size()) {
                CreateScorecardMatchplayAdapter mMatchAdapter = new CreateScorecardMatchplayAdapter(mContext, rightTeamPlayer,
                        leftTeamPlayer, false, null);
                result.matchTeamRecycler.setAdapter(mMatchAdapter);
            } else {
                // Clearing the adapter keeps a recycled row from showing the pairs of the team it
                // displayed before.
                result.matchTeamRecycler.setAdapter(null);
            }



            }
   }

    @Override
    public int getItemCount() {
        // Counts teams, not players, so there is one row per team.
        return mTeamList.size();
    }


    class ViewHolderResult extends RecyclerView.ViewHolder {
        @BindView(R.id.matchTeamRecycler)
        RecyclerView matchTeamRecycler;
        @BindView(R.id.matchTeamName)
        TextView matchTeamName;

        public ViewHolderResult(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);


            // The layout manager and the decoration are set once, when the holder is created, so
            // rebinding a recycled row does not stack extra decorations.
            LinearLayoutManager llm = new LinearLayoutManager(MatchPlayAdapter.this.mContext);
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            matchTeamRecycler.setLayoutManager(llm);
            matchTeamRecycler.addItemDecoration(new ItemDecorator(-45, true));


        }
    }
}
