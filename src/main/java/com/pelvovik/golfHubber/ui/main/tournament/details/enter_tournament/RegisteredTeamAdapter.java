/*
 * Shows the teams registered for a tournament as rows, and the current user's own team can expand
 * into a nested EnterTournamentInfoAdapter that lists players. The constructor reorders the
 * caller's lists in place, using the user id from shared preferences. onBindViewHolder compares
 * each row's team id with that id to choose between the expandable own-team row and a plain row
 * that resets recycled views. Tapping the own team's row toggles its member panel, and the edit
 * icon reports the team and player list through OnItemClickCallback.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details.enter_tournament;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentTeams;
import com.pelvovik.golfHubber.ui.main.tournament.details.info.expand.ExitTournament;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;

public class RegisteredTeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = EnterTournamentInfoAdapter.class.getSimpleName();

    boolean isTeam = false;
    private OnItemClickCallback mCallback;
    EnterTournamentInfoContract.Interactor mInteractor;
    private Context mContext;
    private ArrayList<TournamentTeams> mTeamList;
    private ArrayList<Profile> playerListM;
    private String mUserId;
    private Tournament mTournament;

    public RegisteredTeamAdapter(Context context, ArrayList<Profile> playerList, ArrayList<TournamentTeams> teamList,
                                 EnterTournamentInfoContract.Interactor interactor,
                                 OnItemClickCallback onItemClickCallback,
                                 ExitTournament fragment,
                                 Tournament tournament) {
        mContext = context;
        mTeamList = teamList;
        mCallback = onItemClickCallback;
        playerListM = playerList;
        mInteractor = interactor;
        isTeam = true;
        mTournament = tournament;
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");

        // The first team whose id equals the user id goes to the end, e.g. [A, U, B] becomes [A,
        // B, U]. The break stops the scan because removal shifts the indexes.
        for (int i = 0; i < mTeamList.size(); i++) {

            if (mTeamList.get(i).getmTeamId().equals(mUserId)) {
                TournamentTeams team = mTeamList.get(i);
                mTeamList.remove(i);
                mTeamList.add(mTeamList.size(), team);
                break;
            }
        }

        // The user's own profile goes to the front, e.g. [P, Q, U] becomes [U, P, Q]. A missing
        // user id matches nothing.
        for (int i = 0; i < playerList.size(); i++) {

            if (playerList.get(i).getId().equals(mUserId)) {
                Profile team = playerList.get(i);
                playerList.remove(i);
                playerList.add(0, team);
                break;
            }
        }
    }

    public void removeMe(String mteamId) {
        // Rebinds every row from mTeamList as it stands; the list itself is not changed here.
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.entertournament_row_item_team, parent, false);
        return new ViewHolderResult(itemView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolderResult viewHolder = (ViewHolderResult) holder;

        final TournamentTeams tournamentTeams = mTeamList.get(position);

        viewHolder.mLine1TV.setText(tournamentTeams.getName());
        viewHolder.mLine1TV.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        ImageBindUtils.setUserProfileAvatar(mContext, viewHolder.mPhotoIV, tournamentTeams.getImage(), tournamentTeams.getName(), "");
        viewHolder.mLine2TV.setVisibility(View.GONE);

        // Rows alternate backgrounds by index: 0, 2 and 4 take leader_row_bg1, and 1, 3 and 5 take
        // leader_row_bg2.
        if (position % 2 == 0) {
            viewHolder.mRootCL.setBackgroundColor(ContextCompat.getColor(mContext, R.color.leader_row_bg1));
        } else {
            viewHolder.mRootCL.setBackgroundColor(ContextCompat.getColor(mContext, R.color.leader_row_bg2));
        }

        // The own-team branch runs only when there are players and this row's team id is the
        // user's id.
        if (playerListM.size() > 0 && mUserId.equals(tournamentTeams.getmTeamId())) {
            viewHolder.dropDownTeam.setVisibility(View.VISIBLE);

            // The edit icon is hidden only when the tournament has both an offer id and an offer
            // owner id. If either is null, it shows.
            if (mTournament.getOfferId() != null && mTournament.getOfferOwnerId() != null) {
                viewHolder.tv_edit_team.setVisibility(View.GONE);

            } else {
                viewHolder.tv_edit_team.setVisibility(View.VISIBLE);
            }


            // For a start hole of 1, this gives "Hole 1, " followed by the team date, cast to long
            // and formatted by DateTimeUtils.
            viewHolder.timeHole.setText("Hole " + tournamentTeams.getStartHole() + ", " + DateTimeUtils.getHhmmssAmPm((long) tournamentTeams.getDate()));

            // A fresh nested adapter is built on every bind from the full player and team lists,
            // and it replaces any earlier one.
            EnterTournamentInfoAdapter teamAdapter = new EnterTournamentInfoAdapter(mContext, playerListM, mTeamList, isTeam, null, mInteractor, null, mTournament);
            viewHolder.teamRecycler.setLayoutManager(new LinearLayoutManager(mContext));
            viewHolder.teamRecycler.setAdapter(teamAdapter);
            viewHolder.teamRecycler.setVisibility(View.VISIBLE);

            teamAdapter.notifyDataSetChanged();
        } else {
            // Holders are recycled, so every own-team view is reset here. Without this, a row
            // reused from the user's team would still show its arrow, edit icon, members and time.
            // Rotation goes back to 0 because the click handler rotates the arrow relatively.
            viewHolder.dropDownTeam.setVisibility(View.GONE);
            viewHolder.dropDownTeam.setRotation(0);
            viewHolder.tv_edit_team.setVisibility(View.GONE);
            viewHolder.teamMemberView.setVisibility(View.GONE);
            viewHolder.teamRecycler.setVisibility(View.GONE);
            viewHolder.teamRecycler.setAdapter(null);
            viewHolder.timeHole.setText("");
        }

        viewHolder.mRootCL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the own team's row reacts. Each tap flips teamMemberView's visibility and
                // turns the arrow a further 180 degrees over 500 ms, so rotation runs 0, 180, 360
                // across taps.
                if (mUserId.equals(tournamentTeams.getmTeamId())) {
                    if (viewHolder.teamMemberView.getVisibility() == View.VISIBLE) {
                        viewHolder.teamMemberView.setVisibility(View.GONE);
                        viewHolder.dropDownTeam.animate().rotationBy(180).setDuration(500).start();
                    } else {
                        viewHolder.teamMemberView.setVisibility(View.VISIBLE);
                        viewHolder.dropDownTeam.animate().rotationBy(180).setDuration(500).start();

                    }
                }
            }
        });

        // Setting a listener makes the panel clickable, so taps on it are consumed and do nothing.
        viewHolder.teamMemberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        viewHolder.tv_edit_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the index captured at bind time, and it is read from mTeamList when
                // the click happens.
                mCallback.onEditTeam(mTeamList.get(position), playerListM);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mTeamList.size();
    }

    public void followUnfollow(ProfileUser user, EnterTournamentInfoContract.Interactor interactor) {

        // Follows or unfollows depending on the user's current state. A user with a null id
        // triggers no interactor call.
        if (user.isFollowing()) {
            if (user.getId() != null) {
                interactor.unfollowUser(user.getId());
            }
        } else {
            if (user.getId() != null) {
                interactor.followUser(user.getId());
            }
        }
    }

    public void updateResultsList(ArrayList<ProfileUser> resultsList) {

    }

    /**
     * The host implements this to handle the edit icon; it receives the tapped team and the
     * adapter's full player list.
     */
    public interface OnItemClickCallback {
        void onEditTeam(TournamentTeams mTeam, ArrayList<Profile> profileArrayList);
    }

    class ViewHolderResult extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_photo)
        ImageView mPhotoIV;
        @BindView(R.id.tv_fullname)
        TextView mLine1TV;
        @BindView(R.id.tv_username)
        TextView mLine2TV;
        @BindView(R.id.teamMemberView)
        LinearLayout teamMemberView;
        @BindView(R.id.timeHole)
        TextView timeHole;
        @BindView(R.id.dropDownTeam)
        ImageView dropDownTeam;
        @BindView(R.id.tv_edit_team)
        ImageView tv_edit_team;
        @BindView(R.id.cl_root_view)
        ConstraintLayout mRootCL;
        @BindView(R.id.teamRecycler)
        RecyclerView teamRecycler;


        public ViewHolderResult(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView; they stay null until this call.
            ButterKnife.bind(this, itemView);


        }
    }

    class ViewHolderHeader extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_header_title)
        TextView mHeaderTV;

        public ViewHolderHeader(View headerView) {
            super(headerView);
            ButterKnife.bind(this, headerView);
        }
    }
}
