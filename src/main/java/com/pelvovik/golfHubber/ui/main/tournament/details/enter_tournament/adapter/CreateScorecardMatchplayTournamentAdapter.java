/*
 * Feeds a RecyclerView with one match-play row. The constructors copy the blue and red player sets
 * into index-paired lists and into mOwnPlayers, and onBindViewHolder hands both lists, the
 * tournament and the team to one holder, which draws the pairings. Handicap changes reach the
 * adapter in two ways: editHandicapMainPLayer swaps an edited profile into the lists by id, and
 * getPlayers copies handicaps from the static mPlayersChangeHandi entries onto mOwnPlayers before
 * returning it. setTournament and setTeam only take effect at the next bind, because the holder
 * reads both values while binding.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details.enter_tournament.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentTeams;
import com.pelvovik.golfHubber.ui.main.tournament.tournament_entries.MatchPlayTournamentAdapter;
import com.pelvovik.golfHubber.ui.main.tournament.tournament_entries.holder.CreateScorecardMatchplayTournamentHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * One row shows the whole match: the red and blue players are paired by index, so the red list
 * must be at least as long as the blue one. Used by both the info and the entries screens.
 */
public class CreateScorecardMatchplayTournamentAdapter extends RecyclerView.Adapter<CreateScorecardMatchplayTournamentHolder> {

    /**
     * Static, so all instances share it and each constructor call replaces it. It holds the blue
     * players first, then the red, of the adapter built last; each adapter keeps its own in
     * mOwnPlayers.
     */
    public  static List<Profile> mPlayers;
    /**
     * The constructor points the static mPlayers at this list; getPlayers and
     * editHandicapMainPLayer change it in place.
     */
    private final List<Profile> mOwnPlayers = new ArrayList<>();
    /**
     * Returns the list of whichever adapter was constructed last, which is not necessarily this
     * screen's adapter.
     */
    public static List<Profile> getmPlayers() {
        return mPlayers;
    }
    /**
     * Every construction replaces it with a fresh empty list, so entries left by an earlier
     * adapter are dropped; getPlayers casts each entry to ProfileUser.
     */
    public static ArrayList<Profile> mPlayersChangeHandi; // store players with editted handicap

    public int handicapMainUser = 0;

    public List<Profile> profilesBlue;
    public List<Profile> profilesRed;
    Context mContext;
    private CreateScorecardMatchplayTournamentHolder.PlayerCallback mCallback;
    private boolean mIsFromEdit;
    private Tournament mTournament;
    private TournamentTeams mTeam;
    private int mPosition;


    /**
     * A Set has no fixed index, so the blue/red pairing by index follows whatever order the sets
     * iterate in.
     */
    public CreateScorecardMatchplayTournamentAdapter(Set<Profile> profilesBlue, Set<Profile> profilesRed, boolean isFromEdit, CreateScorecardMatchplayTournamentHolder.PlayerCallback callback) {
        this.mCallback = callback;

        this.profilesBlue = new ArrayList<>();
        this.profilesRed = new ArrayList<>();


        // for keeping track of original handicap value
        //final location to store and load player's info from
        this.mPlayers = mOwnPlayers;
        this.mPlayersChangeHandi = new ArrayList<>();
        mIsFromEdit = isFromEdit;

        this.profilesBlue.addAll(profilesBlue);
        this.profilesRed.addAll(profilesRed);
        // Blue first, then red, which is also the order getPlayers returns the players in.
        mPlayers.addAll(this.profilesBlue);
        mPlayers.addAll(this.profilesRed);
    }

    public CreateScorecardMatchplayTournamentAdapter(Context context, Set<Profile> profilesBlue, Set<Profile> profilesRed, boolean isFromEdit,
                                                     CreateScorecardMatchplayTournamentHolder.PlayerCallback callback, TournamentTeams team,
                                                     MatchPlayTournamentAdapter matchPlayTournamentAdapter) {
        this(profilesBlue, profilesRed, isFromEdit, callback);
        mContext = context;
        mTeam = team;
    }

    /**
     * The holders read the organiser type, slope rating and format from it when binding.
     */
    public void setTournament(Tournament tournament) {
        mTournament = tournament;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    /**
     * The holders read the owner of the first match-play team from it on a handicap click.
     */
    public void setTeam(TournamentTeams team) {
        mTeam = team;
    }

    /**
     * For each own player, the first change entry with the same id is applied. A manual profile
     * takes the entry's edited handicap in edit mode and its original handicap otherwise, and
     * always takes the original as its own original. A user profile takes the entry's original
     * handicap. The same objects sit in profilesBlue and profilesRed, so those lists see the
     * changes too. With a null change list the players come back unchanged.
     */
    public List<Profile> getPlayers() {
        if(mPlayersChangeHandi != null){
            for(int j=0; j<mOwnPlayers.size();j++){
                for (Profile profile: mPlayersChangeHandi) {
                    if (mOwnPlayers.get(j).getId().equals(profile.getId())){
                        if(mOwnPlayers.get(j) instanceof ProfileManual){
                            if(mIsFromEdit) {
                                ((ProfileManual) mOwnPlayers.get(j)).setHandicap((float) ((ProfileUser) profile).getHandicap());
                            } else {
                                ((ProfileManual) mOwnPlayers.get(j)).setHandicap((float) ((ProfileUser) profile).getHandicapOriginal());
                            }
                            ((ProfileManual) mOwnPlayers.get(j)).setHandicapOriginal((float) ((ProfileUser) profile).getHandicapOriginal() );
                        } else {
                            ((ProfileUser) mOwnPlayers.get(j)).setHandicap(((ProfileUser) profile).getHandicapOriginal());
                        }
                        // Only the first matching entry is used for this player.
                        break;
                    }
                }
            }
        }

        return mOwnPlayers;
    }

    @Override
    public CreateScorecardMatchplayTournamentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context overwrites any context given to the constructor.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.scorecard_matchplay_players_new, parent, false);
        return new CreateScorecardMatchplayTournamentHolder(view,mCallback);
    }

    @Override
    public void onBindViewHolder(CreateScorecardMatchplayTournamentHolder holder, int position) {

        // Skips the row if either player at this index is null.
        if (holder == null || profilesBlue.get(position) == null || profilesRed.get(position) == null) {
            return;
        }
        holder.itemView.setTag(position);
        holder.setTournament(mTournament);
        holder.setTournamentTeam(mTeam);
        // bindM receives the whole lists and picks the pair at the holder's layout position
        // itself.
        holder.bindM(profilesRed,profilesBlue, mIsFromEdit);

        // The margins are reset first because holders are reused and may still carry margins from
        // an earlier bind.
        setLayoutMarginRelativeLayout(0,holder.redCard);
        setLayoutMarginRelativeLayout(0,holder.blueCard);
        setLayoutMargin(0,holder.parentLayout);

        // With one player per side the plain vs tag shows; with two, both tags are hidden; any
        // other size leaves the tags as the layout or an earlier bind set them.
        if (position == 0){
            if(profilesBlue.size() == 1){
                holder.teamVsTag.setVisibility(View.INVISIBLE);
                holder.vsTag.setVisibility(View.VISIBLE);
            } else if(profilesBlue.size() == 2){
                holder.teamVsTag.setVisibility(View.INVISIBLE);
                holder.vsTag.setVisibility(View.INVISIBLE);
            }
        } else {
            if(profilesBlue.size() == 2 && position%2 == 0) {
                setLayoutMarginRelativeLayout(-10,holder.redCard);
                setLayoutMarginRelativeLayout(-10,holder.blueCard);
                setLayoutMargin(-10,holder.parentLayout);
                holder.teamVsTag.setVisibility(View.VISIBLE);
                setLayoutMarginRelativeLayout(-14,holder.teamVsTag);
            } else if(profilesBlue.size() == profilesRed.size()){
                holder.teamVsTag.setVisibility(View.VISIBLE);
                holder.vsTag.setVisibility(View.INVISIBLE);
            }
        }

    }

    public void setLayoutMargin(int marginTop, View v){
        // The cast requires the view's parent to be a LinearLayout; any other parent makes it
        // throw ClassCastException.
        final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
        lp.setMargins(0, marginTop, 0, 0);
        v.setLayoutParams(lp);
    }

    public void setLayoutMarginRelativeLayout(int marginTop, View v){
    }

    @Override
    public int getItemCount() {
        // There is at most one row, since a single holder draws the whole match; an empty blue
        // list removes it.
        return profilesBlue.isEmpty() ? 0 : 1;
    }

    /**
     * Clears the list
     */
    public void clear() {
        // Only the blue list is cleared, which on its own makes getItemCount return 0. Nothing is
        // notified when the list is already empty.
        if (profilesBlue.size() > 0) {
            profilesBlue.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Finds the player in mOwnPlayers by id and puts the new profile at the same index in the blue
     * or red list. It then removes the old entry and appends the new one, so the edited player
     * ends up last in mOwnPlayers. The list is refreshed even when no id matches.
     */
    public void editHandicapMainPLayer(ProfileUser profileUser){
        for (Profile profile : mOwnPlayers) {
            if (profile.getId().equals(profileUser.getId())) {

                // Replacements keep the player's index, so the pairing stays the same. The red
                // check runs only when the blue entry at i does not match.
                for( int i=0; i<profilesBlue.size();i++){
                    if(profilesBlue.get(i).getId().equals(profileUser.getId())){
                        profilesBlue.set(i, profileUser);
                        break;
                    }
                    if(profilesRed.get(i).getId().equals(profileUser.getId())){
                        profilesRed.set(i, profileUser);
                        break;
                    }
                }
                mOwnPlayers.remove(profile);
                mOwnPlayers.add(profileUser);
                // Required: mOwnPlayers was just modified, so continuing the for-each would throw
                // ConcurrentModificationException.
                break;
            }
        }
        notifyDataSetChanged();
    }
}
