/*
 * Lists tournament teams, one row per team, and each row holds a nested recycler that shows the
 * team's match-play pairing as left-side against right-side players. The constructor reorders the
 * caller's team and player lists in place, using the user id read from shared preferences, and
 * stores the user's profile in DataManager. On bind, each stored player is put into a left or
 * right set by looking up the player's id in each MatchPlayTeam's players map. Those sets feed a
 * CreateScorecardMatchplayTournamentAdapter. The row holder sets up its layout manager and
 * decoration once, so binding only swaps adapters.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details.enter_tournament;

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
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentTeams;
import com.pelvovik.golfHubber.ui.main.tournament.details.enter_tournament.adapter.CreateScorecardMatchplayTournamentAdapter;
import com.pelvovik.golfHubber.ui.main.tournament.details.info.expand.ExitTournament;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.ItemDecorator;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

public class MatchPlayTournamentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    boolean isTeam = false;
    private ArrayList<TournamentTeams> mTeamList;
    private ArrayList<Profile> playerListM;
    private String mUserId;
    private Tournament mTournament;

    public MatchPlayTournamentAdapter(Context context, ArrayList<Profile> playerList, ArrayList<TournamentTeams> teamList,
                                      ExitTournament fragment,
                                      Tournament tournament) {
        mTeamList = teamList;
        mContext = context;
        playerListM = playerList;
        isTeam = true;
        mTournament = tournament;
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");

        // Moves the first team whose id equals the user id to the end, e.g. [A, U, B] becomes [A,
        // B, U]. The break is needed because remove shifts later indexes. If the preference is
        // missing, equals(null) is false and nothing moves.
        for (int i = 0; i < mTeamList.size(); i++) {

            if (mTeamList.get(i).getmTeamId().equals(mUserId)) {
                TournamentTeams team = mTeamList.get(i);
                mTeamList.remove(i);
                mTeamList.add(mTeamList.size(), team);
                break;
            }
        }

        // Moves the user's own profile to the front, e.g. [P, Q, U] becomes [U, P, Q], and hands
        // it to DataManager cast as ProfileUser.
        for (int i = 0; i < playerList.size(); i++) {

            if (playerList.get(i).getId().equals(mUserId)) {
                Profile team = playerList.get(i);
                playerList.remove(i);
                playerList.add(0, team);
                DataManager.getInstance().setProfileUser((ProfileUser) team);
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MatchPlayTournamentAdapter.ViewHolderResult(LayoutInflater.from(mContext).inflate(R.layout.matchplay_enter_team_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MatchPlayTournamentAdapter.ViewHolderResult viewHolder = (MatchPlayTournamentAdapter.ViewHolderResult) holder;

        TournamentTeams tournamentTeams = mTeamList.get(position);
        if (viewHolder != null && tournamentTeams != null) {
            viewHolder.matchTeamName.setText(tournamentTeams.getName());
            // The team name is set, but the label is hidden, so only the nested scorecard shows.
            viewHolder.matchTeamName.setVisibility(View.GONE);
            // TreeSet keeps players in their natural order and keeps only one of any two that
            // compare as equal.
            Set<Profile> setOne = new TreeSet<>();
            Set<Profile> setTwo = new TreeSet<>();

            for (Profile profile : playerListM) {
                try {
                    for (MatchPlayTeam matchPlayTeam : tournamentTeams.getMatchPlayTeam()) {
                        // A player belongs to a side when its id maps to a non-null value in that
                        // side's players map.
                        if (matchPlayTeam.getPlayers().get(profile.getId()) != null) {
                            if (matchPlayTeam.getLeftTeam()) {
                                setOne.add(profile);
                            } else {
                                setTwo.add(profile);
                            }

                        }
                    }
                    // This check runs after each player, so the row keeps the adapter from the
                    // last player at which both sides had the same count. Both sets start empty,
                    // and 0 == 0 already builds one. The right set is passed first.
                    if (setTwo.size() == setOne.size()) {
                        CreateScorecardMatchplayTournamentAdapter teamAdapter = new CreateScorecardMatchplayTournamentAdapter(setTwo, setOne, false, null);
                        teamAdapter.setTournament(mTournament);
                        teamAdapter.setTeam(tournamentTeams);
                        viewHolder.matchTeamRecycler.setAdapter(teamAdapter);
                    }

                } catch (Exception e) {
                    // A failure for one player clears the row's adapter, but the loop goes on, so
                    // a later balanced check can set an adapter again.
                    Log.e("MatchPlayTournamentAdapter", "Could not build scorecard for team", e);
                    viewHolder.matchTeamRecycler.setAdapter(null);
                }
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

        public ViewHolderResult(View itemView) {
            super(itemView);
            // ButterKnife fills the fields here, so this must run before matchTeamRecycler is used
            // below. The layout manager and decoration are added once per holder, so re-binding a
            // recycled row does not stack decorations.
            ButterKnife.bind(this, itemView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            matchTeamRecycler.setLayoutManager(layoutManager);
            matchTeamRecycler.addItemDecoration(new ItemDecorator(-45, true));
        }
    }

}
