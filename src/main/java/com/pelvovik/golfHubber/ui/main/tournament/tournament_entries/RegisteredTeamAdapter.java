/*
 * Lists a tournament's teams as expandable rows, one per TournamentTeams entry, for the signed-in
 * user whose id is read from shared preferences. The constructor reorders the team and player
 * lists in place. onCreateViewHolder inflates a single row layout, and onBindViewHolder fills it
 * with the team name and avatar. Rows for a team whose id equals the user's id, or a team whose
 * players include the user, also get a start hole and time line and a nested
 * EnterTournamentInfoAdapter; tapping such a row toggles its member panel. Taps on the edit icon
 * are forwarded to the OnItemClickCallback.
 */
package com.pelvovik.golfHubber.ui.main.tournament.tournament_entries;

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
    /**
     * Starts false, but the constructor sets it to true, and that value is handed to each nested
     * EnterTournamentInfoAdapter.
     */
    boolean isTeam = false;
    EnterTournamentInfoContract.Interactor mInteractor;
    private Context mContext;
    private ArrayList<Profile> playerListM;
    private ArrayList<TournamentTeams> mTeamList;
    private OnItemClickCallback mCallback;
    /**
     * Read once in the constructor, then compared against team ids and player keys on every bind
     * and every click.
     */
    private String mUserId;
    private Tournament mTournament;
    /**
     * Both lists are kept by reference and reordered in place below, so the caller's lists change
     * as well.
     */
    public RegisteredTeamAdapter(Context context, ArrayList<Profile> playerlist, ArrayList<TournamentTeams> teamlist, EnterTournamentInfoContract.Interactor mInteractor, OnItemClickCallback mCallback, ExitTournament exitTournament, Tournament mTournament) {
        mContext = context;
        this.mTeamList = teamlist;
        this.mCallback = mCallback;
        this.playerListM = playerlist;
        this.mInteractor = mInteractor;
        this.isTeam = true;
        this.mTournament = mTournament;

        mUserId = SharedPreferencesUtils.getStringFromPreferences(context, "user_id");

        // Move the current user's own team to the end of the list
        for (int i = 0; i < mTeamList.size(); i++) {
            // Team rows are matched on a team id equal to the user id. Example: teams [A, U, B],
            // where U's id equals mUserId, become [A, B, U]. The break stops after the first
            // match, and with no match the order is unchanged.
            if (mTeamList.get(i).getmTeamId().equals(mUserId)) {
                TournamentTeams temp = mTeamList.get(i);
                mTeamList.remove(i);
                mTeamList.add(mTeamList.size(), temp);
                break;
            }
        }

        // Move the current user to the top of the player list
        for (int i = 0; i < playerlist.size(); i++) {
            // Example: [P1, P2, Me] becomes [Me, P1, P2]. Only the first profile carrying the
            // user's id is moved.
            if (playerlist.get(i).getId().equals(mUserId)) {
                Profile temp = playerlist.get(i);
                playerlist.remove(i);
                playerlist.add(0, temp);
                break;
            }
        }

    }

    public void removeMe(String userId) {

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHolderResult viewHolder;
        View view;

        // viewType is not read, so every row inflates the team entry layout as a ViewHolderResult,
        // which is why the cast in onBindViewHolder holds. Inflating with attachToRoot set to
        // false lets RecyclerView attach the row itself.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.entertournament_row_item_team_entries,
                parent, false);
        viewHolder = new ViewHolderResult(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        ViewHolderResult h;

        h = (ViewHolderResult) holder;

        TournamentTeams team = mTeamList.get(position);

        h.mLine1TV.setText(team.getName());
        h.mLine1TV.setTextColor(ContextCompat.getColor(mContext, R.color.white));

        ImageBindUtils.setUserProfileAvatar(mContext, h.mPhotoIV, team.getImage(), team.getName(), "");

        // The second line and the background are reset on every bind, because holders are reused
        // across different teams.
        h.mLine2TV.setVisibility(View.GONE);
        h.mRootCL.setBackgroundColor(ContextCompat.getColor(mContext, R.color.leader_row_bg1_dark_team));

        // First case: the row is the user's own team (its team id equals the user id), and only
        // when the player list is non-empty. Second case: the team's players have an entry keyed
        // by the user id. Both cases build the same expanded content.
        if (playerListM.size() > 0 && mUserId.equals(team.getmTeamId())) {
            h.dropDownTeam.setVisibility(View.VISIBLE);
            // The edit icon is hidden when the tournament has both an offer id and an offer owner
            // id; the unconditional hide after these branches decides its final state.
            if(mTournament.getOfferId()!=null && mTournament.getOfferOwnerId()!=null){
                h.tv_edit_team.setVisibility(View.GONE);
            } else {
                h.tv_edit_team.setVisibility(View.VISIBLE);
            }
            // Example: start hole 10 gives "Hole 10, " followed by the team's date, cast to long
            // and formatted by DateTimeUtils.getHhmmssAmPm.
            h.timeHole.setText("Hole " + team.getStartHole() + ", " + DateTimeUtils.getHhmmssAmPm((long) team.getDate()));
            // A new nested adapter and layout manager are created on each bind of this row. The
            // adapter receives the whole player and team lists and isTeam, with null for two of
            // its arguments.
            EnterTournamentInfoAdapter mAdapter = new EnterTournamentInfoAdapter(mContext,
                    playerListM, mTeamList, isTeam, null, mInteractor, null, mTournament);
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
            h.teamRecycler.setLayoutManager(mLinearLayoutManager);
            h.teamRecycler.setAdapter(mAdapter);
            h.teamRecycler.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
        } else if(team.getPlayers()!=null&&team.getPlayers().get(mUserId)!=null){
            h.dropDownTeam.setVisibility(View.VISIBLE);
            if(mTournament.getOfferId()!=null && mTournament.getOfferOwnerId()!=null){
                h.tv_edit_team.setVisibility(View.GONE);
            } else {
                h.tv_edit_team.setVisibility(View.VISIBLE);
            }
            h.timeHole.setText("Hole " + team.getStartHole() + ", " + DateTimeUtils.getHhmmssAmPm((long) team.getDate()));
            EnterTournamentInfoAdapter mAdapter = new EnterTournamentInfoAdapter(mContext,
                    playerListM, mTeamList, isTeam, null, mInteractor, null, mTournament);
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
            h.teamRecycler.setLayoutManager(mLinearLayoutManager);
            h.teamRecycler.setAdapter(mAdapter);
            h.teamRecycler.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
        } else {
            h.dropDownTeam.setVisibility(View.GONE);
            h.tv_edit_team.setVisibility(View.GONE);
            h.teamMemberView.setVisibility(View.GONE);
            h.teamRecycler.setVisibility(View.GONE);
        }
        // Runs after all three cases, so the edit icon ends up hidden on every bound row whatever
        // was chosen above.
        h.tv_edit_team.setVisibility(View.GONE);
        // The listener captures this bind's team and holder. It repeats the bind-time membership
        // checks except the non-empty player list test, so the user's own team still toggles when
        // that list is empty.
        h.mRootCL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUserId.equals(team.getmTeamId())) {
                    if(h.teamMemberView.getVisibility()==View.VISIBLE){
                        h.teamMemberView.setVisibility(View.GONE);
                    } else {
                        h.teamMemberView.setVisibility(View.VISIBLE);
                    }
                    // rotationBy adds to the current angle, so each completed tap turns the arrow
                    // a further 180 degrees over 500 ms, and two taps return it to its starting
                    // angle.
                    h.dropDownTeam.animate().rotationBy(180f).setDuration(500L).start();
                } else if(team.getPlayers()!=null&&team.getPlayers().get(mUserId)!=null) {
                    if(h.teamMemberView.getVisibility()==View.VISIBLE){
                        h.teamMemberView.setVisibility(View.GONE);
                    } else {
                        h.teamMemberView.setVisibility(View.VISIBLE);
                    }
                    h.dropDownTeam.animate().rotationBy(180f).setDuration(500L).start();
                }
            }
        });

        h.teamMemberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        h.tv_edit_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires the constructor to have been given a non-null callback.
                mCallback.onEditTeam();
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per team. The count includes no header rows.
        return mTeamList.size();
    }

    public interface OnItemClickCallback {

        void onEditTeam();
    }

    /**
     * Chooses by the user's current follow flag: a followed user gets unfollowUser, any other gets
     * followUser. A null id skips the call, and the interactor passed in is used rather than the
     * adapter's field.
     */
    public void followUnfollow(ProfileUser user, EnterTournamentInfoContract.Interactor mInteractor) {
        if (user.isFollowing()) {
            if (user.getId() != null) mInteractor.unfollowUser(user.getId());
        } else {
            if (user.getId() != null) mInteractor.followUser(user.getId());
        }
    }

    public void updateResultsList(ArrayList<ProfileUser> resultsList) {

    }

    class ViewHolderHeader extends RecyclerView.ViewHolder {

        @BindView (R.id.tv_header_title)
        TextView mHeaderTV;


        public ViewHolderHeader(View itemView) {

            super(itemView);
            // Fills the @BindView fields through the matching _ViewBinding class, and the field
            // stays null until this call returns.
            ButterKnife.bind(this, itemView);
        }
    }

    class ViewHolderResult extends RecyclerView.ViewHolder {

        /**
         * Fields are package-private because the binding class assigns them directly. Each must
         * match a view id present in the entertournament_row_item_team_entries layout, or binding
         * throws.
         */
        @BindView (R.id.iv_photo)
        ImageView mPhotoIV;

        @BindView(R.id.tv_fullname)
        TextView mLine1TV;

        @BindView (R.id.tv_username)
        TextView mLine2TV;

        @BindView (R.id.cl_root_view)
        ConstraintLayout mRootCL;

        @BindView (R.id.teamMemberView)
        LinearLayout teamMemberView;

        @BindView (R.id.teamRecycler)
        RecyclerView teamRecycler;

        @BindView (R.id.timeHole)
        TextView timeHole;

        @BindView (R.id.dropDownTeam)
        ImageView dropDownTeam;

        @BindView (R.id.tv_edit_team)
        ImageView tv_edit_team;


        public ViewHolderResult(View itemView) {

            super(itemView);
            // Must run in the constructor so that every field is set before onBindViewHolder reads
            // it.
            ButterKnife.bind(this, itemView);
        }
    }



}
