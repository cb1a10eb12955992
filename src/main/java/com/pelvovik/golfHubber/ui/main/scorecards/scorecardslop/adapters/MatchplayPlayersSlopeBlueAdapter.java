/*
 * Backs a RecyclerView list of match-play players on the blue side. Each row is one of three
 * kinds: an empty USER placeholder that invites picking a player, a registered ProfileUser, or a
 * ProfileManual entry. A row shows the entered handicap, and a percentage-scaled starting handicap
 * after setFromStartTournament. It shows a course handicap once updateSlopeHandi has marked
 * handicaps as calculated. A tap on the handicap opens HandicapPickerDialog: the pick becomes the
 * original handicap and is converted with the slope rating through DataManager. It is also written
 * to two static maps and queued in mPlayersChangeHandi, which getPlayers applies to the list
 * later.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop.adapters;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.offerListModule.activity.TournamentReviewOrderActivity;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.common.HandicapPickerDialog;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.PlayersAdapter;
import com.pelvovik.golfHubber.ui.main.tournament.matchplay.MatchPlaySlopeTeamNameTournamentFragment;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.DialogUtil;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.pelvovik.golfHubber.utils.interfaces.OnChangeCourseHandi;
import com.pelvovik.golfHubber.utils.interfaces.OnDialogClick;
import com.pelvovik.golfHubber.utils.interfaces.OnManualPlayerImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class MatchplayPlayersSlopeBlueAdapter extends RecyclerView.Adapter<MatchplayPlayersSlopeBlueAdapter.PlayerViewHolder> {

    /**
     * The tag text is PlayersAdapter's simple name, not this class's.
     */
    public static final String TAG = PlayersAdapter.class.getSimpleName();
    /**
     * Signed-in user's id, read from preferences in the constructor; that user's row never shows a
     * remove icon, and addPlayer refuses that id.
     */
    protected String mUserId;
    private Context mContext;
    private List<Profile> mPlayers;
    /**
     * Pending handicap edits, one per player id; each entry is a bare ProfileUser holding only the
     * id and the raw picked handicap.
     */
    private ArrayList<Profile> mPlayersChangeHandi;
    private PlayerCallbackBlue mCallback;
    private OnChangeCourseHandi courseHandiCallback;
    private boolean isOwnerExist;
    private boolean isRed;
    private boolean isNotDeleteOtherUser;
    /**
     * Percent applied to the handicap for the starting-handicap line; 100 leaves it unchanged.
     */
    private int tournamentHandicapPercent = 100;
    private boolean isNotChangeHandi;
    OnManualPlayerImage onManualImageCallback;
    boolean isFromStartTournament;
    boolean isFromEdit;
    /**
     * Set by updateSlopeHandi; while false, rows show "-" instead of a course handicap.
     */
    boolean isCourseHandicapCalculated = false;
    boolean isFlagEditPlayer;
    /**
     * Slope rating handed to DataManager.calculateSlopRating whenever a handicap is converted.
     */
    private int slopRating;
    /**
     * When true, removing a player asks for confirmation in a dialog first.
     */
    boolean isDeleteDialogM;

    public MatchplayPlayersSlopeBlueAdapter(Context context, PlayerCallbackBlue callback, OnChangeCourseHandi courseHandiCallback, boolean isDeleteDialog, boolean isFlagEditPlayer, int slopRating, boolean isFromEdit, OnManualPlayerImage onManualImageCallback) {
        mContext = context;
        this.isFromEdit = isFromEdit;
        isFromStartTournament = false;
        mPlayers = new ArrayList<Profile>();
        mPlayersChangeHandi = new ArrayList<>();
        this.mCallback = callback;
        this.courseHandiCallback = courseHandiCallback;
        this.isFlagEditPlayer = isFlagEditPlayer;
        tournamentHandicapPercent = 100;
        this.isDeleteDialogM = isDeleteDialog;
        this.slopRating = slopRating;
        this.onManualImageCallback = onManualImageCallback;
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
    }

    public void setFromEdit() {
        isFromEdit = true;


    }

    /**
     * The Integer argument is unboxed into an int field, so passing null throws
     * NullPointerException.
     */
    public void setFromStartTournament(Integer handicapPercentPerRound) {
        this.isFromStartTournament = true;
        this.tournamentHandicapPercent = handicapPercentPerRound;


    }

    /**
     * Copies each pending picked handicap onto the player with the same id, then returns the live
     * list rather than a copy. A ProfileManual gets the value as both current and original
     * handicap, narrowed to float. A ProfileUser gets it only as its current handicap.
     */
    public List<Profile> getPlayers() {
        if (mPlayersChangeHandi != null) {
            for (int i = 0; i < mPlayers.size(); i++) {
                for (Profile profile : mPlayersChangeHandi) {
                    // Placeholder rows have a null id and are skipped; break stops at the first
                    // matching edit for this player.
                    if (mPlayers.get(i).getId() != null && mPlayers.get(i).getId().equals(profile.getId())) {
                        if (mPlayers.get(i) instanceof ProfileManual) {
                            ((ProfileManual) mPlayers.get(i)).setHandicap((float) ((ProfileUser) profile).getHandicap());
                            ((ProfileManual) mPlayers.get(i)).setHandicapOriginal((float) ((ProfileUser) profile).getHandicap());
                        } else {
                            ((ProfileUser) mPlayers.get(i)).setHandicap(((ProfileUser) profile).getHandicap());
                        }
                        break;
                    }
                }
            }
        }


        return mPlayers;
    }

    /**
     * Ignores null players, players without an id, and the signed-in user (compared ignoring
     * case); each accepted player is also added to ProfilesCache.
     */
    public void addPlayer(Profile player) {
        if (player != null && player.getId() != null) {
            if (!player.getId().equalsIgnoreCase(mUserId)) {
                mPlayers.add(player);
                ProfilesCache.getInstance(mContext).addProfile(player);
                notifyDataSetChanged();
            }
        }

    }

    /**
     * Same as addPlayer, except that the signed-in user is accepted too.
     */
    public void addPlayerMatch(Profile player) {
        if (player != null && player.getId() != null) {

            mPlayers.add(player);
            ProfilesCache.getInstance(mContext).addProfile(player);
            notifyDataSetChanged();

        }
    }

    /**
     * Appends to the current list rather than replacing it. If the signed-in user is present but
     * not first, the whole list is reversed; for example, [opponent, owner] becomes [owner,
     * opponent].
     */
    public void setPlayers(Set<Profile> players) {
        mPlayers.addAll(players);
        if (AppUtils.isTeamContainOwner(mPlayers, mUserId)) {
            if (mPlayers.get(0).getId() == null || !mPlayers.get(0).getId().equals(mUserId)) {
                Collections.reverse(mPlayers);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // There is a single view type, so every row uses the same blue match-play layout.
        View view = inflater.inflate(R.layout.item_scorecard_new_player_matchplay_blue, viewGroup, false);
        PlayerViewHolder viewHolder = new PlayerViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final PlayerViewHolder holder, int position) {
        // Rows are recycled, so the optional sections and the row click listener are reset here
        // and then re-enabled per profile type.
        final Profile player = mPlayers.get(position);
        holder.todaysHandicapLay.setVisibility(View.GONE);
        holder.handicapLay.setVisibility(View.GONE);
        holder.manual_cam.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(null);
        if (player.getType() == ProfileType.USER.getValue()) {
            final ProfileUser profileUser = (ProfileUser) player;
            // A USER profile with no id is the empty placeholder slot.
            if (profileUser.getId() == null) {

                // The prompt text depends on whether the signed-in user is already in this list.
                if (AppUtils.isTeamContainOwner(mPlayers, mUserId)) {

                    holder.mFullnameTV.setText(mContext.getText(R.string.selectPlayerSlopes));
                } else {

                    holder.mFullnameTV.setText(mContext.getText(R.string.selectOpponentSlopeS));
                }
                holder.mRemovePlayerIV.setVisibility(View.GONE);
                ImageBindUtils.resourceImage(mContext, holder.mAvatarCIV, R.drawable.ic_blue_default_match);
                holder.mAvatarCIV.setOnClickListener(null);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The id is checked again at click time, so a slot filled since binding
                        // does not ask for a player again.
                        if (mPlayers.get(position).getId() == null) {
                            mCallback.addPlayerBlue(position);
                        }
                    }
                });
            } else {
                holder.todaysHandicapLay.setVisibility(View.VISIBLE);
                holder.handicapLay.setVisibility(View.VISIBLE);

                if (profileUser.getId().equals(mUserId)) {
                    holder.mRemovePlayerIV.setVisibility(View.GONE);
                } else {
                    // The remove icon shows only when a callback exists and removing other users
                    // is allowed.
                    if (mCallback != null) {
                        if (!isNotDeleteOtherUser()) {
                            holder.mRemovePlayerIV.setVisibility(View.VISIBLE);
                        } else {
                            holder.mRemovePlayerIV.setVisibility(View.GONE);
                        }
                    } else {
                        holder.mRemovePlayerIV.setVisibility(View.GONE);
                    }
                }


                // The name is sent to DataManager as the full name, or as the username when the
                // full name is empty.
                if (!TextUtils.isEmpty(profileUser.getFullName())) {
                    DataManager.getInstance().setUserName(profileUser.getFullName());
                } else {
                    DataManager.getInstance().setUserName(profileUser.getUsername());
                }
                ImageBindUtils.setUserProfileAvatar(mContext, holder.mAvatarCIV, profileUser.getAvatar(), profileUser.getFirstName(), profileUser.getLastName());
                holder.mFullnameTV.setText(profileUser.getFullName());
                // The original entered handicap drives both the starting line and the handicap
                // chip.
                double userHandicap = profileUser.getHandicapOriginal();
                if (isFromStartTournament) {
                    holder.startWithHandicapTv.setVisibility(View.VISIBLE);
                    // Example: 80 percent with handicap 12.5 gives 1000, divided by 100 is 10.0,
                    // then rounded by getRoundOfHandi for display.
                    double val = tournamentHandicapPercent * userHandicap;
                    holder.startWithHandicapTv.setText(mContext.getString(R.string.yourHandicapS,
                            HandicapUtils.display(HandicapUtils.getRoundOfHandi(val / 100))));
                } else {
                    holder.startWithHandicapTv.setVisibility(View.GONE);
                }
                if (isFlagEditPlayer) {
                    holder.mHandicapTV.setText(HandicapUtils.displayDecimalHandi(profileUser.getHandicapOriginal()));
                } else {
                    holder.mHandicapTV.setText(HandicapUtils.displayDecimalHandi(userHandicap));
                }
                // The course handicap is the profile's current handicap field, which
                // updateSlopeHandi or the picker sets to a slope-converted value.
                if (isCourseHandicapCalculated) {
                    if (profileUser.getHandicap() != 0 && profileUser.getHandicap() != 0) {
                        holder.calculated_tv_handicap.setText("" + HandicapUtils.getRoundOfHandi(profileUser.getHandicap()));
                    } else {
                        holder.calculated_tv_handicap.setText(mContext.getString(R.string.scratchS));
                    }
                } else {

                    holder.calculated_tv_handicap.setText("-");
                }

                // A pro with original handicap 0 shows PRO and an orange chip, overriding the text
                // set above; onHandicapClick then opens the picker at 0.
                if (profileUser.getIsPro() && profileUser.getHandicapOriginal() == 0) {
                    holder.mHandicapTV.setText("PRO");
                    holder.startWithHandicapTv.setText(mContext.getString(R.string.youPlayAsPgaS));
                    holder.mHandicapTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange));
                } else {
                    if (player.isChangeHandicap() && !isFlagEditPlayer) {
                        holder.mHandicapTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green));
                    } else {
                        holder.mHandicapTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green));
                    }
                }
                holder.mUsernameTV.setText(mContext.getString(R.string.common_username, profileUser.getUsername()));
                holder.mUsernameTV.setVisibility(View.VISIBLE);
            }
        } else if (player.getType() == ProfileType.MANUAL_USER.getValue()) {
            try {
                // Manual rows show the camera and remove icons by default. Both are hidden again
                // below unless an image callback exists and removing others is allowed.
                holder.todaysHandicapLay.setVisibility(View.VISIBLE);
                holder.handicapLay.setVisibility(View.VISIBLE);
                holder.manual_cam.setVisibility(View.VISIBLE);
                holder.mRemovePlayerIV.setVisibility(View.VISIBLE);
                final ProfileManual playerManual = (ProfileManual) player;
                if (playerManual != null) {
                    ImageBindUtils.setUserProfileAvatar(mContext, holder.mAvatarCIV, playerManual.getAvatar(), playerManual.getName(), "");

                    if (onManualImageCallback != null) {
                        if (!isNotDeleteOtherUser()) {
                            holder.manual_cam.setVisibility(View.VISIBLE);
                            holder.mRemovePlayerIV.setVisibility(View.VISIBLE);
                        } else {
                            holder.manual_cam.setVisibility(View.GONE);
                            holder.mRemovePlayerIV.setVisibility(View.GONE);
                        }
                    } else {
                        holder.manual_cam.setVisibility(View.GONE);
                        holder.mRemovePlayerIV.setVisibility(View.GONE);
                    }
                    // The listener is attached even when the icon is hidden; it passes false and
                    // the manual player's id to the image callback.
                    holder.manual_cam.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onManualImageCallback.onChangeManualPrfoileImage(false, playerManual.getId());
                        }
                    });

                    if (isFromStartTournament) {
                        holder.startWithHandicapTv.setVisibility(View.VISIBLE);
                        // Unlike the user branch, this scales the current handicap rather than the
                        // original.
                        float val = playerManual.getHandicap() * tournamentHandicapPercent;
                        holder.startWithHandicapTv.setText(mContext.getString(R.string.yourHandicapS,
                                HandicapUtils.display(HandicapUtils.getRoundOfHandi(val / 100))));
                    } else {
                        holder.startWithHandicapTv.setVisibility(View.GONE);
                    }
                    DataManager.getInstance().setUserName(playerManual.getName());
                    DataManager.getInstance().getUserNameDrawable(mContext, playerManual.getName(), "");
                    if (isCourseHandicapCalculated) {
                        // A course handicap of 0 shows the scratch text instead of a number.
                        if (playerManual.getHandicap() == 0) {
                            holder.calculated_tv_handicap.setText(mContext.getString(R.string.scratchS));
                        } else {
                            holder.calculated_tv_handicap.setText("" + HandicapUtils.getRoundOfHandi(playerManual.getHandicap()));
                        }
                    } else {

                        holder.calculated_tv_handicap.setText("-");
                    }

                    if (isFlagEditPlayer) {
                        holder.mHandicapTV.setText(HandicapUtils.displayDecimalHandi(playerManual.getHandicapOriginal()));
                    } else {
                        holder.mHandicapTV.setText(HandicapUtils.displayDecimalHandi(playerManual.getHandicap()));
                    }

                    // Same PRO rule as for registered users: pro flag set and original handicap 0.
                    if (((ProfileManual) player).getIsPro() && playerManual.getHandicapOriginal() == 0) {
                        holder.mHandicapTV.setText("PRO");
                        holder.startWithHandicapTv.setText(mContext.getString(R.string.youPlayAsPgaS));
                        holder.mHandicapTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange));
                    } else {
                        holder.mHandicapTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green));
                    }

                    holder.mFullnameTV.setText(playerManual.getName());
                    holder.mUsernameTV.setText(mContext.getString(R.string.common_username, playerManual.getName()));
                    holder.mUsernameTV.setVisibility(View.VISIBLE);
                } else {
                    DataManager.getInstance().setUserName(playerManual.getUsername());
                    DataManager.getInstance().getUserNameDrawable(mContext, playerManual.getName(), "");
                    ImageBindUtils.setUserProfileAvatar(mContext, holder.mAvatarCIV, playerManual.getAvatar(), playerManual.getName(), "");
                    if (isFlagEditPlayer) {
                        holder.mHandicapTV.setText(HandicapUtils.displayDecimalHandi(playerManual.getHandicapOriginal()));
                    } else {
                        holder.mHandicapTV.setText(HandicapUtils.displayDecimalHandi(playerManual.getHandicap()));
                    }
                    holder.mFullnameTV.setText(playerManual.getName());
                    holder.mUsernameTV.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
        } else {
            // For any other profile type, only the default blue avatar is set.
            ImageBindUtils.resourceImage(mContext, holder.mAvatarCIV, R.drawable.ic_blue_default_match);
        }
    }

    @Override
    public int getItemCount() {
        return mPlayers.size();
    }

    public boolean isRed() {
        return isRed;
    }

    public void setRed(boolean red) {
        isRed = red;
    }

    public boolean isOwnerExist() {
        return isOwnerExist;
    }

    public void setOwnerExist(boolean ownerExist) {
        isOwnerExist = ownerExist;
    }

    /**
     * Owner hooks. addPlayerBlue receives the index of a tapped placeholder. removePlayerBlue
     * receives the removed profile and its index before the slot is cleared.
     */
    public interface PlayerCallbackBlue {
        void addPlayerBlue(int position);

        void removePlayerBlue(Profile profile, int position);
    }

    /**
     * Replaces one slot and rebinds only that row; position must be inside the list, since
     * List.set throws otherwise.
     */
    public void setPlayersPosition(Profile profile, int position) {
        mPlayers.set(position, profile);
        notifyItemChanged(position);
    }

    /**
     * Row holder. It is its own callback for both the remove confirmation dialog and the handicap
     * picker, and it reads and writes the adapter's list and flags directly.
     */
    @SuppressWarnings("ConstantConditions")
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
        @BindView(R.id.calculated_tv_handicap)
        TextView calculated_tv_handicap;
        @BindView(R.id.iv_remove)
        ImageView mRemovePlayerIV;
        @BindView(R.id.childLayout)
        RelativeLayout childLayout;
        @BindView(R.id.handicapLay)
        LinearLayout handicapLay;
        @BindView(R.id.todaysHandicapLay)
        LinearLayout todaysHandicapLay;
        @BindView(R.id.manual_cam)
        ImageView manual_cam;

        public PlayerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.iv_remove)
        public void removePlayer() {
            // With confirmation on, onClickOk runs only if the user confirms in the dialog;
            // otherwise removal is immediate.
            if (isDeleteDialogM) {
                String message = mContext.getString(R.string.editMatchPlayerMsgS);
                // The message resource is parsed as HTML, and String.valueOf then turns the result
                // into plain text for the dialog.
                Spanned spanned = Html.fromHtml(message);


                DialogUtil.showCustomDialog(mContext, this, String.valueOf(spanned), true);
            } else {
                onClickOk();
            }


        }

        /**
         * A detached row (position -1) is ignored, since getAdapterPosition is a list index. The
         * callback sees the profile first, then the slot becomes an empty USER placeholder that
         * rebinds as "select". The course handicap flag is cleared, but only this row is rebound
         * now; other rows show "-" once next bound.
         */
        @Override
        public void onClickOk() {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION || position >= mPlayers.size()) {
                return;
            }
            Profile profile = mPlayers.get(position);
            mCallback.removePlayerBlue(profile, position);
            ProfileUser user = new ProfileUser();
            user.setType(ProfileType.USER.getValue());
            mPlayers.set(position, user);
            isCourseHandicapCalculated = false;
            notifyItemChanged(position);
        }

        @Override
        public void onClickCancel() {

        }

        @OnClick(R.id.tv_handicap)
        public void onHandicapClick() {
            // Taps are ignored while handicap changes are disabled through setNotChangeHandi.
            if (!isNotChangeHandi()) {
                HandicapPickerDialog dialog = new HandicapPickerDialog();
                dialog.setCallback(this);
                // The picker starts at the chip's current text; PRO or empty text starts it at 0.
                dialog.setPickerInitValue(HandicapUtils.valueOf(mHandicapTV.getText().toString().equals("PRO") || mHandicapTV.getText().toString().isEmpty() ? "0" : mHandicapTV.getText().toString()));
                // mContext must be a FragmentActivity to show the dialog, since the cast fails
                // otherwise.
                dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), HandicapPickerDialog.TAG);
            }
        }

        @Override
        public void onHandicapChoose(double handicap) {

            mHandicapTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green));
            // getLayoutPosition gives the row's position as currently laid out, and that index is
            // read from mPlayers.
            Profile profile = mPlayers.get(getLayoutPosition());
            // The raw picked value is also stored by player id in static maps on two other
            // classes, so it outlives this adapter.
            TournamentReviewOrderActivity.tournamentHandicaps.put(profile.getId(), handicap);
            MatchPlaySlopeTeamNameTournamentFragment.tournamentHandicaps.put(profile.getId(), handicap);
            // Bare record of the edit, holding only the id and the raw handicap, queued for
            // getPlayers.
            ProfileUser profileUser = new ProfileUser();
            profileUser.setHandicap(handicap);
            profileUser.setId(profile.getId());

            // The current handicap becomes the slope-converted value, the original keeps the raw
            // pick, and the change flag is set; any profile that is not a ProfileUser is treated
            // as ProfileManual.
            if (profile instanceof ProfileUser) {
                ((ProfileUser) mPlayers.get(getLayoutPosition())).setHandicap(DataManager.getInstance().calculateSlopRating(slopRating, handicap));
                ((ProfileUser) mPlayers.get(getLayoutPosition())).setHandicapOriginal(handicap);
                ((ProfileUser) mPlayers.get(getLayoutPosition())).setChangeHandicap(true);
            } else {
                ((ProfileManual) mPlayers.get(getLayoutPosition())).setHandicap(DataManager.getInstance().calculateSlopRating(slopRating, handicap));
                ((ProfileManual) mPlayers.get(getLayoutPosition())).setHandicapOriginal((float) handicap);
                ((ProfileManual) mPlayers.get(getLayoutPosition())).setChangeHandicap(true);

            }
            // Drops an earlier pending edit for the same id so the queue holds one entry per
            // player. break ends the loop right after the removal, before the changed list is
            // iterated further.
            for (Profile profile1 : mPlayersChangeHandi) {
                if (profile1.getId().equals(profileUser.getId())) {
                    mPlayersChangeHandi.remove(profile1);
                    mPlayersChangeHandi.remove(profileUser);
                    break;
                }
            }
            mPlayersChangeHandi.add(profileUser);
            // Every row is rebound. If course handicaps are already shown, the owner is also told
            // through onChangeHandi.
            notifyDataSetChanged();
            if (isCourseHandicapCalculated) {
                courseHandiCallback.onChangeHandi();
            }


        }

        /**
         * Returns the adapter's live pending-edit list, not a copy.
         */
        public ArrayList<Profile> getchangeHandiCapUsers() {
            return mPlayersChangeHandi;
        }
    }

    /**
     * Sets the course handicap of the USER or MANUAL_USER player with this id, leaving the
     * original untouched. It then marks course handicaps as calculated and rebinds every row.
     */
    public void updateSlopeHandi(String id, int value) {
        for (int i = 0; i < mPlayers.size(); i++) {
            Profile profile = mPlayers.get(i);
            if (profile.getId() != null) {
                if (profile.getId().equals(id)) {
                    if (profile.getType() == ProfileType.USER.getValue()) {
                        ((ProfileUser) mPlayers.get(i)).setHandicap(value);
                    } else {
                        if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
                            ((ProfileManual) mPlayers.get(i)).setHandicap((float) value);
                        }

                    }
                }
            }

        }
        isCourseHandicapCalculated = true;
        notifyDataSetChanged();
    }

    /**
     * Only sets the flag; rows show the change on the next rebind.
     */
    public void setIsCourseHandicapCalculated(boolean isCourseHandicapCalculated) {
        this.isCourseHandicapCalculated = isCourseHandicapCalculated;
    }

    /**
     * Clears the flag and rebinds every row, so each identified player shows "-" as its course
     * handicap.
     */
    public void onDeletePlayerResetCourseHandi() {
        isCourseHandicapCalculated = false;
        notifyDataSetChanged();
    }

    /**
     * Sets the avatar URL on the ProfileManual with this id; playerId must not be null, as equals
     * is called on it.
     */
    public void updateManulImage(String url, String playerId) {
        for (int i = 0; i < mPlayers.size(); i++) {
            Profile profile = mPlayers.get(i);
            if (profile instanceof ProfileManual) {
                if (playerId.equals(profile.getId())) {
                    mPlayers.get(i).setAvatar(url);
                }
            }

        }
        notifyDataSetChanged();
    }

    /**
     * Returns the signed-in user's profile cast to ProfileUser, or null when that user is not in
     * the list.
     */
    public ProfileUser getPlayerHandicap() {
        for (Profile profile : mPlayers) {
            if (profile.getId() != null && profile.getId().equals(mUserId)) {
                return (ProfileUser) profile;
            }
        }

        return null;
    }

    /**
     * @return the isNotDeleteOtherUser
     */
    public boolean isNotDeleteOtherUser() {
        return isNotDeleteOtherUser;
    }

    /**
     * @param isNotDeleteOtherUser the isNotDeleteOtherUser to set
     */
    public void setNotDeleteOtherUser(boolean isNotDeleteOtherUser) {
        this.isNotDeleteOtherUser = isNotDeleteOtherUser;
    }

    /**
     * @return the isNotChangeHandi
     */
    public boolean isNotChangeHandi() {
        return isNotChangeHandi;
    }

    /**
     * @param isNotChangeHandi the isNotChangeHandi to set
     */
    public void setNotChangeHandi(boolean isNotChangeHandi) {
        this.isNotChangeHandi = isNotChangeHandi;
    }

    /**
     * Live list without the pending picker edits, unlike getPlayers.
     */
    public List<Profile> getmPlayers() {
        return mPlayers;
    }

    /**
     * Recomputes the current handicap of each USER and MANUAL_USER entry from its original
     * handicap and the slope rating. This overwrites values set by updateSlopeHandi. It then
     * rebinds all rows and returns the live list.
     */
    public List<Profile> getmPlayersCourseHandi() {
        for (int i = 0; i < mPlayers.size(); i++) {
            Profile profile = mPlayers.get(i);
            if (profile.getType() == ProfileType.USER.getValue()) {
                ProfileUser profileUser = (ProfileUser) mPlayers.get(i);
                ((ProfileUser) mPlayers.get(i)).setHandicap(DataManager.getInstance().calculateSlopRating(slopRating, profileUser.getHandicapOriginal()));
            } else {
                if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
                    ProfileManual profileUser = (ProfileManual) mPlayers.get(i);
                    ((ProfileManual) mPlayers.get(i)).setHandicap(DataManager.getInstance().calculateSlopRating(slopRating, profileUser.getHandicapOriginal()));
                }

            }
        }
        notifyDataSetChanged();

        return mPlayers;
    }
}
