/*
 * Lists matchplay teams as rows, each with the team name and a nested list that pairs that team's
 * left-side and right-side players. The constructor keeps references to the caller's team and
 * player lists and reorders them in place. Binding a row splits the stored players into the two
 * sides using that team's MatchPlayTeam entries. When the two sides are the same size, both go to
 * a CreateScorecardMatchplayAdapter.
 */
package com.pelvovik.golfHubber.ui.main.tournament.tournament_entries;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import java.util.Set;
import java.util.TreeSet;

public class MatchPlayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    boolean isTeam = false;
    private ArrayList<Profile> playerListM;
    private ArrayList<TournamentTeams> mTeamList;
    private String mUserId;
    private Tournament mTournament;

    public MatchPlayAdapter(Context mContext, ArrayList<Profile> playerList, ArrayList<TournamentTeams> teamList,
                            ExitTournament callBack, Tournament tournament) {
        // The list is kept by reference, so the reordering below also changes the caller's list.
        this.mTeamList = teamList;
        this.mContext = mContext;
        this.playerListM = playerList;
        isTeam = true;
        this.mTournament = tournament;
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        // Move the current user's team to the end of the list
        for (int j = 0; j < mTeamList.size(); j++) {
            // Removing and then appending keeps the other teams in order; teams [U, A, B] with
            // user U become [A, B, U]. The break stops at the first match, so the index shift
            // caused by the removal never affects the loop.
            if (mTeamList.get(j).getmTeamId().equals(mUserId)) {
                TournamentTeams teams = mTeamList.get(j);
                mTeamList.remove(j);
                mTeamList.add(mTeamList.size(), teams);
                break;
            }
        }
        // Move the current user's profile to the front of the list
        for (int i = 0; i < playerList.size(); i++) {
            // Players [A, U, B] with user U become [U, A, B].
            if (playerList.get(i).getId().equals(mUserId)) {
                Profile profile = playerList.get(i);
                playerList.remove(i);
                playerList.add(0, profile);
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Every row uses the same layout, so viewType is ignored.
        view = LayoutInflater.from(mContext).inflate(R.layout.matchplay_enter_team_item_entries_header, parent,
                false);
        return new ViewHolderResult(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder item, int position) {
        ViewHolderResult holder = (ViewHolderResult) item;
        TournamentTeams t = mTeamList.get(position);
        if (holder != null && t != null) {
            holder.matchTeamName.setText(t.getName());
            // TreeSet orders profiles by Profile's natural ordering and keeps only one of any
            // profiles that compare equal.
            Set<Profile> rightTeam = new TreeSet<>();
            Set<Profile> leftTeam = new TreeSet<>();
            for (Profile p : playerListM) {
                // A failure for one player is logged and the loop moves on to the next player, so
                // the rest of the row still binds.
                try {
                    for (MatchPlayTeam m : t.getMatchPlayTeam()) {
                        // A player belongs to a side when its id maps to a non-null value in that
                        // MatchPlayTeam's players map; a player found in several entries goes onto
                        // each matching side.
                        if(m.getPlayers().get(p.getId())!= null){
                        if (m.getLeftTeam()) {
                            leftTeam.add(p);
                        } else {
                                rightTeam.add(p);
                            }
                    }}
                } catch (Exception e) {
                    Log.e("MatchPlayAdapter", "Failed to bind matchplay players", e);
                }
            }
            // This check runs once after all players. The nested adapter shows the pairing when
            // the two sides have equal counts; otherwise the nested list is cleared.
            if (rightTeam.size() == leftTeam.size() ) {
                CreateScorecardMatchplayAdapter matchplayAdapter = new CreateScorecardMatchplayAdapter(mContext, rightTeam, leftTeam, false, null);
                holder.matchTeamRecycler.setAdapter(matchplayAdapter);
            } else {
                // Holders are recycled, so keeping the old adapter would show the pairing of a row
                // bound earlier.
                holder.matchTeamRecycler.setAdapter(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mTeamList.size();
    }

    class ViewHolderResult extends RecyclerView.ViewHolder {
        @BindView(R.id.matchTeamName)
        TextView matchTeamName;
        @BindView(R.id.matchTeamRecycler)
        RecyclerView matchTeamRecycler;

        public ViewHolderResult(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The layout manager and decoration are set once per holder, not on every bind, so
            // recycled rows do not collect extra decorations.
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            matchTeamRecycler.setLayoutManager(manager);
            matchTeamRecycler.addItemDecoration(new ItemDecorator(-45, true));

        }
    }
}
