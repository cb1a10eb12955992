/*
 * Shows one row per matchplay team; each row is a nested CreateScorecardMatchplayTournamentAdapter
 * that pairs the team's left-side and right-side players. Teams come in through the constructor or
 * setmTeamList(list), and players later through setPlayerListM, which appends to the stored
 * players, moves the user's team to the front and redraws. Each nested adapter gets this adapter,
 * the tournament, the row position and the team. setmTeamList(int, team) replaces one team after
 * resetting every team's positions to -1.
 */
package com.pelvovik.golfHubber.ui.main.tournament.tournament_entries;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentTeams;
import com.pelvovik.golfHubber.ui.main.tournament.details.info.expand.ExitTournament;
import com.pelvovik.golfHubber.ui.main.tournament.details.enter_tournament.adapter.CreateScorecardMatchplayTournamentAdapter;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.ItemDecorator;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

public class MatchPlayTournamentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    boolean isTeam = false;
    /**
     * Starts empty, so rows bind with no players and no nested list until setPlayerListM is
     * called.
     */
    private ArrayList<Profile> playerListM = new ArrayList<>();
    private ArrayList<TournamentTeams> mTeamList;
    private String mUserId;
    private Tournament mTournament;

    public MatchPlayTournamentAdapter(Context mContext, ArrayList<TournamentTeams> teamList,
                                      ExitTournament callBack, Tournament tournament) {
        this.mTeamList = teamList;
        this.mContext = mContext;
        isTeam = true;
        this.mTournament = tournament;
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(mContext).inflate(R.layout.matchplay_enter_team_item, parent,
                false);
        return new ViewHolderResult(view);
    }

    /**
     * Holds only the nested adapter made by the latest bind; each row keeps its own adapter on its
     * RecyclerView.
     */
    private CreateScorecardMatchplayTournamentAdapter matchplayAdapter;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder item, int position) {
        ViewHolderResult holder = (ViewHolderResult) item;
        TournamentTeams t = mTeamList.get(position);
        if (holder != null && t != null) {
            Set<Profile> rightTeam = new TreeSet<>();
            Set<Profile> leftTeam = new TreeSet<>();
            // If a player's lookup throws, the exception is dropped and that player is skipped for
            // the team's remaining entries.
            for (Profile p : playerListM) {
                try {
                    for (MatchPlayTeam m : t.getMatchPlayTeam()) {
                        if(m.getPlayers().get(p.getId())!= null){
                            if (m.getLeftTeam()) {
                                leftTeam.add(p);
                            } else {
                                rightTeam.add(p);
                            }
                        }}
                } catch (Exception ignored) {}
            }
            // The old adapter is cleared first because holders are recycled. A row gets a new one
            // only when the right side is not empty and both sides are the same size: two against
            // two qualifies, but two against one and zero against zero do not.
            holder.matchTeamRecycler.setAdapter(null);
            if(rightTeam.size()>0){
            if (rightTeam.size() == leftTeam.size() ) {
                matchplayAdapter = new CreateScorecardMatchplayTournamentAdapter(mContext, rightTeam, leftTeam, false, null,t,this);
                matchplayAdapter.setTournament(mTournament);
                matchplayAdapter.setPosition(position);
                matchplayAdapter.setTeam(t);
                holder.matchTeamRecycler.setAdapter(matchplayAdapter);
            }}
        }
    }

    public void setmTeamList(int position, TournamentTeams team) {
        // Every team is reset to -1, then only the given team gets the row position; the whole
        // list is redrawn rather than one row, because every team may have changed.
        for (int i = 0; i < mTeamList.size(); i++) {
            mTeamList.get(i).setAllPositions(-1);
        }
        team.setAllPositions(position);
        // position must be a valid index in mTeamList, or set throws IndexOutOfBoundsException.
        mTeamList.set(position, team);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mTeamList.size();
    }


    class ViewHolderResult extends RecyclerView.ViewHolder {
        @BindView(R.id.matchTeamRecycler)
        RecyclerView matchTeamRecycler;

        public ViewHolderResult(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            matchTeamRecycler.setLayoutManager(manager);
            matchTeamRecycler.addItemDecoration(new ItemDecorator(-45, true));

        }
    }

    /**
     * The list is copied, so later changes to the caller's list do not reach the rows; this method
     * does not redraw, which happens in setPlayerListM.
     */
    public void setmTeamList(ArrayList<TournamentTeams> teamList) {
        mTeamList = new ArrayList<>(teamList);
    }

    public void setPlayerListM(ArrayList<Profile> picList) {
        // The first call copies picList and later calls append to it, so a profile sent twice
        // appears twice in playerListM; the TreeSets used in binding still keep one per side.
        if (playerListM.size() == 0) {
            playerListM = new ArrayList<>(picList);
        } else {
            playerListM.addAll(picList);
        }
        // Move the current user's team to the front of the list
        for (int j = 0; j < mTeamList.size(); j++) {
            // The user's team is taken out and put back at index 0, so teams [A, U, B] with user U
            // become [U, A, B].
            if (mTeamList.get(j).getmTeamId().equals(mUserId)) {
                TournamentTeams teams = mTeamList.get(j);
                mTeamList.remove(j);
                mTeamList.add(0, teams);
                break;
            }
        }
        // This reorders the caller's picList in place, after it has been copied or appended above.
        for (int i = 0; i < picList.size(); i++) {
            if (picList.get(i).getId().equals(mUserId)) {
                Profile profile = picList.get(i);
                picList.remove(i);
                picList.add(0, profile);
                // The matched profile is stored in DataManager; the cast throws ClassCastException
                // if the profile is not a ProfileUser.
                DataManager.getInstance().setProfileUser((ProfileUser) profile);
                break;
            }
        }

        notifyDataSetChanged();
    }
}
