/*
 * Backs a RecyclerView list of scorecard players, each either a registered user or a manually
 * entered player, and draws each row with avatar, names, handicap and an optional tournament
 * starting handicap. Players enter through addPlayer, addPlayerMatch or setPlayers. Removals and
 * handicap edits start from a row's holder, which changes the shared player list and reports to
 * the PlayerCallback. Picked handicaps are also kept as small id-and-handicap records in a
 * separate list, which getPlayers copies back onto the matching players before returning them. The
 * current user id, read from preferences once, hides that user's remove icon and keeps addPlayer
 * from adding them.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_create;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.common.HandicapPickerDialog;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.DialogUtil;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.pelvovik.golfHubber.utils.interfaces.OnDialogClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PlayersAdapter extends RecyclerView.Adapter<PlayersAdapter.PlayerViewHolder> {
    public static final String TAG = "PlayersAdapter";

    private Context mContext;
    private List<Profile> mPlayers;
    // Players whose handicap was changed in the picker
    private ArrayList<Profile> mPlayersChangeHandi;
    private PlayerCallback mCallback;
    /**
     * isFromEdit lets a tap on the handicap open the picker; isDeleteDialogM makes the remove icon
     * ask for confirmation instead of removing at once.
     */
    boolean isFromEdit, isDeleteDialogM;
    //when match start
    boolean isFromStartTournament;
    /**
     * Percentage of each handicap shown as the starting handicap while isFromStartTournament is
     * set; 100 means the full handicap.
     */
    private int tournamentHandicapPercent = 100;
    /**
     * Compared with player ids to hide the remove icon on the current user's row and, in
     * addPlayer, to refuse that user.
     */
    protected String mUserId;
    /**
     * When true, remove icons stay hidden on every row, not only on the current user's row.
     */
    private boolean isNotDeleteOtherUser;

    /**
     * removePlayer runs before the row leaves the list; changeHandicapUsers receives the whole
     * change list after every handicap pick.
     */
    public interface PlayerCallback {
        void removePlayer(Profile profile);

        void changeHandicapUsers(ArrayList<Profile> players);
    }

    /**
     * Starts with empty lists, edit and tournament modes off and a 100 percent handicap. The
     * context must be a FragmentActivity for the handicap picker to open.
     */
    public PlayersAdapter(Context context, PlayerCallback callback, boolean isDeleteDialogM, boolean isCanCelPlayer) {
        this.mContext = context;
        isFromEdit = false;
        isFromStartTournament = false;
        mPlayers = new ArrayList<>();
        mPlayersChangeHandi = new ArrayList<>();
        mCallback = callback;
        tournamentHandicapPercent = 100;
        this.isDeleteDialogM = isDeleteDialogM;
        mUserId = SharedPreferencesUtils.getStringFromPreferences(context, "user_id");
    }

    public boolean isFromStartTournament() {
        return isFromStartTournament;
    }

    public void setFromStartTournament(boolean fromStartTournament) {
        isFromStartTournament = fromStartTournament;
    }

    public void setFromEdit() {
        isFromEdit = true;
    }

    /**
     * Turns tournament mode on and sets the percent; the Integer is unboxed, so passing null
     * throws NullPointerException.
     */
    public void setFromStartTournament(Integer tournamentHandicapPercent) {
        this.isFromStartTournament = true;
        this.tournamentHandicapPercent = tournamentHandicapPercent;
    }

    /**
     * Writes every picked handicap onto the player with the same id before returning the live
     * list. A manual player gets the value as a float in both its handicap and its original
     * handicap. A user gets only the handicap, so the original stays for comparison.
     * onHandicapChoose adds only ProfileUser records, which these casts rely on.
     */
    public List<Profile> getPlayers() {
        // apply changed handicaps to the players
        if (null != mPlayersChangeHandi) {
            for (int i = 0; i < mPlayers.size(); i++) {
                for (Profile profile : mPlayersChangeHandi) {
                    if (mPlayers.get(i).getId().equals(profile.getId())) {
                        if (mPlayers.get(i) instanceof ProfileManual) {
                            ((ProfileManual) mPlayers.get(i)).setHandicap((float) ((ProfileUser) profile).getHandicap());
                            ((ProfileManual) mPlayers.get(i)).setHandicapOriginal((float) ((ProfileUser) profile).getHandicap());
                        } else {
                            ((ProfileUser) mPlayers.get(i)).setHandicap(((ProfileUser) profile).getHandicap());
                        }
                        // The change list holds one record per id, so the first match ends the
                        // search.
                        break;
                    }
                }
            }
        }

        return mPlayers;
    }


    /**
     * Ignores null profiles, profiles without an id, the current user (id compared ignoring case)
     * and any profile already present by List.contains, which depends on Profile.equals. An added
     * player is also stored in ProfilesCache.
     */
    public void addPlayer(Profile playerToBeAdded) {
        if (null != playerToBeAdded && null != playerToBeAdded.getId() && !playerToBeAdded.getId().equalsIgnoreCase(mUserId))//skip the current user
            if (!mPlayers.contains(playerToBeAdded)) {
                mPlayers.add(playerToBeAdded);
                ProfilesCache.getInstance(mContext).addProfile(playerToBeAdded);
                notifyDataSetChanged();
            }
    }

    /**
     * Unlike addPlayer, this accepts duplicates and the current user.
     */
    public void addPlayerMatch(Profile playerToBeAdded) {
        if (null != playerToBeAdded && null != playerToBeAdded.getId()) {
            mPlayers.add(playerToBeAdded);
            ProfilesCache.getInstance(mContext).addProfile(playerToBeAdded);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to the current players rather than replacing them; the set's iteration order decides
     * the row order.
     */
    public void setPlayers(Set<Profile> players) {
        mPlayers.addAll(players);
        notifyDataSetChanged();
    }

    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View playerView = inflater.inflate(R.layout.item_scorecard_player, parent, false);
        return new PlayerViewHolder(playerView);
    }

    /**
     * Branches on profile type; a profile of neither type leaves the recycled row showing what it
     * last held.
     */
    @Override
    public void onBindViewHolder(PlayerViewHolder holder, int position) {
        Profile player = mPlayers.get(position);
        // Is user
        if (player.getType() == ProfileType.USER.getValue()) {
            ProfileUser profileUser = (ProfileUser) player;
            if (profileUser.getId().equals(mUserId)) {
                holder.mRemovePlayerIV.setVisibility(View.GONE);
            } else {
                if (isNotDeleteOtherUser()) {
                    holder.mRemovePlayerIV.setVisibility(View.GONE);
                } else {
                    holder.mRemovePlayerIV.setVisibility(View.VISIBLE);
                }
            }
            // Each bind overwrites the name in DataManager with this row's full name, or with the
            // username when the full name is empty.
            if (!TextUtils.isEmpty(profileUser.getFullName())) DataManager.getInstance().setUserName(profileUser.getFullName());
            else DataManager.getInstance() .setUserName(profileUser.getUsername());
            ImageBindUtils.setUserProfileAvatar(mContext, holder.mAvatarCIV,
                    profileUser.getAvatar_thumb(),
                    profileUser.getFirstName(),
                    profileUser.getLastName());
            holder.mFullnameTV.setText(profileUser.getFullName());
            double handicap = profileUser.getHandicap();
            if (isFromStartTournament) {
                handicap = profileUser.getHandicap();
                holder.startWithHandicapTv.setVisibility(View.VISIBLE);
                // An int times a double gives a double, so nothing is truncated: 80 percent of
                // 18.0 is 14.4, which then goes through getRoundOfHandi before display.
                double startWithHandicap = (tournamentHandicapPercent * handicap) / 100;
                holder.startWithHandicapTv.setText(mContext.getString(R.string.yourHandicapS, HandicapUtils.display(HandicapUtils.getRoundOfHandi(startWithHandicap))));
            } else {
                holder.startWithHandicapTv.setVisibility(View.GONE);
            }
            holder.mHandicapTV.setText(HandicapUtils.display(handicap));
            // A pro whose handicap was not changed shows "PRO" on orange, and the play-as-pro text
            // replaces the starting handicap. After a change, the number stays on a blue
            // background.
            if (profileUser.getIsPro()) {
                if (player.isChangeHandicap()) {
                    holder.mHandicapTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_handi_edit_blue));
                } else {
                    holder.mHandicapTV.setText("PRO");
                    holder.startWithHandicapTv.setText(mContext.getString(R.string.youPlayAsPgaS));
                    holder.mHandicapTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_handi_edit_orange));
                }
            } else {
                // Blue marks a handicap that differs from the original and green one that matches;
                // the two doubles are compared exactly.
                if (profileUser.getHandicap() != profileUser.getHandicapOriginal()) {
                    holder.mHandicapTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_handi_edit_blue));
                } else {
                    holder.mHandicapTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_handi_edit_green));

                }
            }
            holder.mUsernameTV.setVisibility(View.VISIBLE);
            holder.mUsernameTV.setText(mContext.getString(R.string.common_username, profileUser.getUsername()));
            // Is manual user
        } else if (player.getType() == ProfileType.MANUAL_USER.getValue()) {
            // Any exception while binding a manual player is logged, and the row is left blank
            // with its remove icon hidden instead of failing the bind.
            try {
                ProfileManual profileManual = (ProfileManual) player;
                if (profileManual.getId().equals(mUserId)) {
                    holder.mRemovePlayerIV.setVisibility(View.GONE);
                } else {
                    if (isNotDeleteOtherUser()) {
                        holder.mRemovePlayerIV.setVisibility(View.GONE);
                    } else {
                        holder.mRemovePlayerIV.setVisibility(View.VISIBLE);
                    }
                }
                if (!TextUtils.isEmpty(profileManual.getName())) DataManager.getInstance().setUserName(profileManual.getName());
                else DataManager.getInstance().setUserName(profileManual.getUsername());
                ImageBindUtils.setUserProfileAvatar(mContext, holder.mAvatarCIV,
                        profileManual.getAvatar_thumb(),
                        profileManual.getName(),
                        "");
                holder.mFullnameTV.setText(profileManual.getName());
                double handicap = profileManual.getHandicap();
                if (isFromStartTournament) {
                    handicap = profileManual.getHandicap();
                    holder.startWithHandicapTv.setVisibility(View.VISIBLE);
                    double startWithHandicap = (tournamentHandicapPercent * handicap) / 100;
                    holder.startWithHandicapTv.setText(mContext.getString(R.string.yourHandicapS, HandicapUtils.display(HandicapUtils.getRoundOfHandi(startWithHandicap))));
                } else {
                    holder.startWithHandicapTv.setVisibility(View.GONE);
                }
                // Follows the same pro rule as users, except that a changed pro handicap is drawn
                // green. Non-pro manual players are always green because no original value is
                // compared.
                if (profileManual.getIsPro()) {
                    if (player.isChangeHandicap()) {
                        holder.mHandicapTV.setText(HandicapUtils.display(handicap));
                        holder.mHandicapTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_handi_edit_green));
                    } else {
                        holder.mHandicapTV.setText("PRO");
                        holder.startWithHandicapTv.setText(mContext.getString(R.string.youPlayAsPgaS));
                        holder.mHandicapTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_handi_edit_orange));
                    }
                } else {
                    holder.mHandicapTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_handi_edit_green));
                    holder.mHandicapTV.setText(HandicapUtils.display(handicap));
                }
                holder.mUsernameTV.setVisibility(View.VISIBLE);
                // The username line shows the manual player's name.
                holder.mUsernameTV.setText(mContext.getString(R.string.common_username, profileManual.getName()));
            } catch (Exception e) {
                Log.e(TAG, "Failed to bind manual player", e);
                holder.mFullnameTV.setText("");
                holder.mUsernameTV.setText("");
                holder.mHandicapTV.setText("");
                holder.startWithHandicapTv.setVisibility(View.GONE);
                holder.mRemovePlayerIV.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mPlayers.size();
    }

    /**
     * Notifies only when something was removed; the handicap change list is left as it is.
     */
    public void clear() {
        if (mPlayers.size() > 0) {
            mPlayers.clear();
            notifyDataSetChanged();
        }
    }


    /**
     * Holds one row's views; as a dialog listener it receives the remove confirmation in onClickOk
     * and the chosen value in onHandicapChoose.
     */
    class PlayerViewHolder extends RecyclerView.ViewHolder implements OnDialogClick, HandicapPickerDialog.Callback {

        @BindView(R.id.iv_avatar)
        ImageView mAvatarCIV;
        @BindView(R.id.tv_fullname)
        TextView mFullnameTV;
        @BindView(R.id.tv_username)
        TextView mUsernameTV;
        @BindView(R.id.tv_handicap)
        TextView mHandicapTV;

        @BindView(R.id.startWithTv)
        TextView startWithHandicapTv;

        @BindView(R.id.iv_remove)
        ImageView mRemovePlayerIV;

        public PlayerViewHolder(View itemView) {
            super(itemView);
            // Binding must come first, because the listeners below use the bound views.
            ButterKnife.bind(this, itemView);
            mHandicapTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onHandicapClick();
                }
            });
            mRemovePlayerIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without the confirmation flag, the row is removed immediately through
                    // onClickOk.
                    if (isDeleteDialogM) {
                        deleteDialog();
                    } else {
                        onClickOk();
                    }
                }
            });
        }

        private void deleteDialog() {
            Spanned title = Html.fromHtml(mContext.getString(R.string.removeUserMsgS));
            // The dialog calls back onClickOk or onClickCancel on this holder.
            DialogUtil.showCustomDialog(mContext, this, String.valueOf(title), true);
        }

        @Override
        public void onClickOk() {
            // The position can be NO_POSITION, or past the end if the list shrank while the dialog
            // was open; such clicks do nothing.
            int adapterPosition = getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION || adapterPosition >= mPlayers.size()) {
                return;
            }
            Profile profileToBeRemoved = mPlayers.get(adapterPosition);
            // The callback receives the profile before it leaves the list.
            mCallback.removePlayer(profileToBeRemoved);
            mPlayers.remove(adapterPosition);
            notifyDataSetChanged();
        }

        @Override
        public void onClickCancel() {
        }

        /**
         * Works only in edit mode. The picker starts at the displayed number, or at 0 when the row
         * shows "PRO" or nothing. The context cast throws ClassCastException if it is not a
         * FragmentActivity.
         */
        public void onHandicapClick() {
            if (isFromEdit) {
                HandicapPickerDialog handicapPickerDialog = new HandicapPickerDialog();
                handicapPickerDialog.setCallback(this);
                String handicapCurrent = mHandicapTV.getText().toString().equals("PRO") || mHandicapTV.getText().toString().isEmpty() ? String.valueOf(0) : mHandicapTV.getText().toString();
                handicapPickerDialog.setPickerInitValue(HandicapUtils.valueOf(handicapCurrent));
                handicapPickerDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), HandicapPickerDialog.TAG);
            }
        }

        @Override
        public void onHandicapChoose(double value) {
            mHandicapTV.setText(HandicapUtils.display(value));
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_handi_edit_blue);
            mHandicapTV.setBackground(drawable);
            Profile player = mPlayers.get(getLayoutPosition());
            ProfileUser profileUser = new ProfileUser();
            profileUser.setHandicap(value);
            profileUser.setId(player.getId());
            if (player instanceof ProfileUser) {
                ((ProfileUser) mPlayers.get(getLayoutPosition())).setHandicap(value);
                profileUser.setHandicapOriginal(((ProfileUser) mPlayers.get(getLayoutPosition())).getHandicapOriginal());
            } else {
                ((ProfileManual) mPlayers.get(getLayoutPosition())).setHandicap((float) value);
            }
            // Breaking right after the removal stops the for-each before it steps over the
            // modified list, which would throw ConcurrentModificationException.
            for (Profile profile : mPlayersChangeHandi) {
                if (profile.getId().equals(profileUser.getId())) {
                    mPlayersChangeHandi.remove(profile);
                    mPlayersChangeHandi.remove(profileUser);
                    break;
                }
            }
            mPlayersChangeHandi.add(profileUser);
            mCallback.changeHandicapUsers(mPlayersChangeHandi);
        }

        /**
         * Returns the live shared change list, not a copy.
         */
        public ArrayList<Profile> getchangeHandiCapUsers() {
            return mPlayersChangeHandi;
        }
    }

    public boolean isNotDeleteOtherUser() {
        return isNotDeleteOtherUser;
    }

    public void setNotDeleteOtherUser(boolean notDeleteOtherUser) {
        isNotDeleteOtherUser = notDeleteOtherUser;
    }

    /**
     * Returns the live list without applying the picked handicaps, unlike getPlayers.
     */
    public List<Profile> getmPlayers() {
        return mPlayers;
    }
}
