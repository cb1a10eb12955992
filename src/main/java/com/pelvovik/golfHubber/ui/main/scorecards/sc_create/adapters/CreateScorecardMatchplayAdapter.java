/*
 * Backs a one-row list that shows the blue and red sides of a match-play scorecard. The
 * constructor copies both sets into lists. It fills the static mPlayers, profilesBlues and
 * profilesreds only when the id stored under user_id in shared preferences belongs to a player on
 * either side. The single row hands both full lists to the holder, and clear empties only the blue
 * list.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_create.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.adapters.holder.CreateScorecardMatchplayHolder;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * This class is the adapters class for Matchplay only, user only.
 */
public class CreateScorecardMatchplayAdapter extends RecyclerView.Adapter<CreateScorecardMatchplayHolder> {

    Context mContext;
    public List<Profile> profilesBlue;
    public List<Profile> profilesRed;
    /**
     * Static and shared across instances. The constructor resets it, and it stays empty when the
     * stored user is on neither team.
     */
    public static List<Profile> mPlayers;
    public int handicapMainUser = 0;
    private CreateScorecardMatchplayHolder.PlayerCallback mCallback;
    public static ArrayList<Profile> mPlayersChangeHandi;
    private boolean mIsFromEdit;
    private final String mUserId;

    public static List<Profile> getmPlayers() {
        return mPlayers;
    }

    /**
     * Assigned only in the constructor's matching branch, so when the user is on neither team this
     * constructor leaves them as they were.
     */
    public static List<Profile> profilesBlues;
    public static List<Profile> profilesreds;

    /**
     * @param context          context for the signed-in user's id
     * @param profilesBluePara blue team players
     * @param profilesRedPara  red team players
     * @param callback         player callback passed to the holders
     */
    public CreateScorecardMatchplayAdapter(Context context, Set<Profile> profilesBluePara, Set<Profile> profilesRedPara,
                                           boolean isFromEdit,
                                           CreateScorecardMatchplayHolder.PlayerCallback callback) {

        mContext = context;
        mCallback = callback;
        profilesBlue = new ArrayList<>();
        profilesRed = new ArrayList<>();
        mPlayers = new ArrayList<>();
        mPlayersChangeHandi = new ArrayList<>();
        mIsFromEdit = isFromEdit;

        profilesBlue.addAll(profilesBluePara);
        profilesRed.addAll(profilesRedPara);

        // The teams are copied before this check because checkUserExist scans the copied lists.
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        if (checkUserExist(mUserId)) {
            mPlayers.addAll(this.profilesBlue);
            mPlayers.addAll(this.profilesRed);

            // These are new lists, so a later clear of profilesBlue does not empty these copies.
            profilesBlues = new ArrayList<>(profilesBlue);
            profilesreds = new ArrayList<>(profilesRed);
        }
    }

    private boolean checkUserExist(String userId) {
        for (Profile p : profilesBlue) {
            // Each profile's id must be non-null, or equals throws. A null userId matches nobody,
            // so the method returns false.
            if (p.getId().equals(userId)) {
                return true;
            }
        }
        for (Profile p : profilesRed) {
            if (p.getId().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    @Override
    public CreateScorecardMatchplayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CreateScorecardMatchplayHolder holder;
        mContext = parent.getContext();
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.matchplay_enter_team_item_entries, parent, false);

        holder = new CreateScorecardMatchplayHolder(itemView, mCallback);

        return holder;
    }


    @Override
    public void onBindViewHolder(CreateScorecardMatchplayHolder holder, int position) {

        if (holder == null) {
            return;
        }

        // Needs an entry at this position in both teams. An empty team skips the bind.
        if (position >= profilesBlue.size() || profilesBlue.get(position) == null) {
            return;
        }
        if (position >= profilesRed.size() || profilesRed.get(position) == null) {
            return;
        }

        holder.itemView.setTag(position);
        holder.bindM(profilesRed, profilesBlue, mIsFromEdit);


    }

    /**
     * clear
     */
    public void clear() {
        // Only blue is emptied, so the single row stops binding while red and the static lists
        // keep their players.
        if (profilesBlue.size() > 0) {
            profilesBlue.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // One row, so only position 0 is ever bound.
        return 1;
    }
}
