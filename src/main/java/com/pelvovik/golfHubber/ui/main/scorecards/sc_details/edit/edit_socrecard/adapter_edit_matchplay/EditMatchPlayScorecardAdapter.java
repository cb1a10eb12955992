/*
 * Adapter that lays out a match play lineup as rows, with the blue team's size setting the row
 * count and each row binding both team lists. The constructor copies the two sets into per-team
 * lists and into the static mPlayers, blue first then red, so each new adapter replaces what
 * static readers see. editHandicapMainPLayer swaps one player's profile in these lists. getPlayers
 * then writes handicaps taken from mPlayersChangeHandi onto the matching players.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.edit.edit_socrecard.adapter_edit_matchplay;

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
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.adapters.holder.CreateScorecardMatchplayHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class EditMatchPlayScorecardAdapter extends RecyclerView.Adapter<CreateScorecardMatchplayHolder> {

    public List<Profile> profilesBlue;
    public List<Profile> profilesRed;
    /**
     * Static, so getmPlayers returns the lists of whichever adapter was built last.
     */
    public static List<Profile> mPlayers;
    public static List<Profile> getmPlayers() {
        return mPlayers;
    }

    /**
     * Entries are matched to mPlayers by id in getPlayers and cast to ProfileUser there; the
     * constructor resets this list to empty.
     */
    public static ArrayList<Profile> mPlayersChangeHandi;

    Context mContext;
    private CreateScorecardMatchplayHolder.PlayerCallback mCallback;
    private boolean mIsFromEdit;

    public int handicapMainUser = 0;

    /**
     * Within each team, order follows the sets' iteration order.
     */
    public EditMatchPlayScorecardAdapter(Set<Profile> profiles, Set<Profile> profiles2,
                                         boolean isFromEdit, CreateScorecardMatchplayHolder.PlayerCallback callback) {
        mCallback = callback;
        profilesBlue = new ArrayList<>();
        profilesRed = new ArrayList<>();
        mPlayers = new ArrayList<>();
        mPlayersChangeHandi  = new ArrayList<>();
        mIsFromEdit = isFromEdit;
        profilesBlue.addAll(profiles);
        profilesRed.addAll(profiles2);
        mPlayers.addAll(profilesBlue);
        mPlayers.addAll(profilesRed);
    }

    @NonNull
    @Override
    public CreateScorecardMatchplayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept from the parent for the inflater; it is set when the first holder is created.
        mContext = parent.getContext();
        return new CreateScorecardMatchplayHolder(
                LayoutInflater.from(mContext).inflate(R.layout.scorecard_matchplay_players_new, parent, false), mCallback);
}

    @Override
    public void onBindViewHolder(@NonNull final CreateScorecardMatchplayHolder holder, final int position) {
        if (holder == null) {
            return;
        }
        // Reading profilesRed at a blue row's index requires the red list to be at least as long
        // as the blue list.
        if (profilesBlue.get(position) == null || profilesRed.get(position) == null) {
            return;
        }
        holder.itemView.setTag(position);
        holder.bindM(profilesRed, profilesBlue, mIsFromEdit);
        // Margins are reset to zero first because holders are recycled, so a row shifted by -10
        // would otherwise keep that offset.
        setLayoutMarginRelativeLayout(0, holder.redCard);
        setLayoutMarginRelativeLayout(0, holder.blueCard);
        setLayoutMargin(0, holder.parentLayout);

        if (position == 0) {
            if (profilesBlue.size() == 1) {
                holder.teamVsTag.setVisibility(View.INVISIBLE);
                holder.vsTag.setVisibility(View.VISIBLE);
            } else if (profilesBlue.size() == 2) {
                holder.teamVsTag.setVisibility(View.INVISIBLE);
                holder.vsTag.setVisibility(View.INVISIBLE);
            }
        } else if (profilesBlue.size() == 2 && position % 2 == 0){
            setLayoutMarginRelativeLayout(-10, holder.redCard);
            setLayoutMarginRelativeLayout(-10, holder.blueCard);
            setLayoutMargin(-10, holder.parentLayout);
            holder.teamVsTag.setVisibility(View.VISIBLE);
            setLayoutMarginRelativeLayout(-14, holder.teamVsTag);
        } else if (profilesBlue.size() == profilesRed.size()) {
            holder.teamVsTag.setVisibility(View.VISIBLE);
            holder.vsTag.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The cast needs the view to sit in a LinearLayout; only the top margin is set and the other
     * three become zero.
     */
    public void setLayoutMargin(int margin, View itemView) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
        layoutParams.setMargins(0, margin, 0, 0);
        itemView.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return profilesBlue.size();
    }

    /**
     * Only the blue list is emptied, so the row count drops to zero while the red list and
     * mPlayers keep their players; no refresh happens when it is already empty.
     */
    public void clear() {
        if (profilesBlue.size() > 0) {
            profilesBlue.clear();
            this.notifyDataSetChanged();
        }
    }

    /**
     * Looks up the stored profile by id, then at each index checks blue before red. The new
     * profile is appended to that team's end, so its row can move. It also replaces the entry in
     * mPlayers. When no id matches, nothing changes but the refresh still runs.
     */
    public void editHandicapMainPLayer(ProfileUser profileUser) {
        for (Profile oldProfile: mPlayers) {
            if (oldProfile.getId().equals(profileUser.getId())) {
                for (int i = 0; i < profilesBlue.size(); i++) {
                    if (profilesBlue.get(i).getId().equals(profileUser.getId())) {
                        profilesBlue.remove(oldProfile);
                        profilesBlue.add(profileUser);
                        break;
                    } else if (profilesRed.get(i).getId().equals(profileUser.getId())) {
                        profilesRed.remove(oldProfile);
                        profilesRed.add(profileUser);
                        break;
                    } else continue;
                }
                mPlayers.remove(oldProfile);
                mPlayers.add(profileUser);
                break;
            } else continue;
        }
        notifyDataSetChanged();
    }

    // Intentionally does nothing.
    public void setLayoutMarginRelativeLayout(int margin, View itemView) {
    }

    /**
     * Returns the same static list after changing its profile objects in place; the first id match
     * in mPlayersChangeHandi is used.
     */
    public List<Profile> getPlayers() {
        if (mPlayersChangeHandi == null) {
            return mPlayers;
        } else {
            for (int i = 0; i < mPlayers.size(); i++) {
                for (Profile profile: mPlayersChangeHandi) {
                    if (mPlayers.get(i).getId().equals(profile.getId())) {
                        if (mPlayers.get(i) instanceof ProfileManual) {
                            // When editing, a manual player takes the current handicap, otherwise
                            // the original. The original is copied in both cases, while a user
                            // profile's handicap is set to the original.
                            if (mIsFromEdit) {
                                ((ProfileManual) mPlayers.get(i)).setHandicap((float) ((ProfileUser) profile).getHandicap());
                            } else {
                                ((ProfileManual) mPlayers.get(i)).setHandicap((float) ((ProfileUser) profile).getHandicapOriginal());
                            }
                            ((ProfileManual) mPlayers.get(i)).setHandicapOriginal((float) ((ProfileUser) profile).getHandicapOriginal());
                        } else {
                            ((ProfileUser)mPlayers.get(i)).setHandicap(((ProfileUser) profile).getHandicapOriginal());
                        }
                        break;
                    }
                }
            }
            return mPlayers;
        }
    }

}
