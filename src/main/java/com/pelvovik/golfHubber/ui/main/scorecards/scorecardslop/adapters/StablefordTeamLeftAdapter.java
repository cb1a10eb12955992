/*
 * Backs a RecyclerView list of the players on one side of a Stableford team scorecard. Each row is
 * a registered user, a manual player, or an empty slot, which is a ProfileUser with a null id that
 * invites adding a player. A row lets the user pick a handicap: it is slope-adjusted through
 * DataManager, stored on the profile and also recorded in a side list of changes. A row can also
 * be removed, optionally after a confirmation dialog. Slot taps and removals go out through
 * PlayerCallbackBlue, and getPlayers merges the recorded handicap changes back before returning
 * the list.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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

import com.amulyakhare.textdrawable.TextDrawable;
import com.bumptech.glide.Glide;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.common.HandicapPickerDialog;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.PlayersAdapter;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.pelvovik.golfHubber.utils.interfaces.OnDialogClick;
import com.pelvovik.golfHubber.utils.interfaces.OnManualPlayerImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class StablefordTeamLeftAdapter extends RecyclerView.Adapter<StablefordTeamLeftAdapter.PlayerViewHolder> {

    public static final String TAG = PlayersAdapter.class.getSimpleName();
    private Context mContext;
    private List<Profile> mPlayers;
    private PlayerCallbackBlue mCallback;
    private boolean isRed;
    private boolean isOwnerExist;
    protected String mUserId;
    /**
     * ProfileUser records built in onHandicapChoose, holding an id, the picked handicap and its
     * slope-adjusted value; getPlayers copies them back onto matching players.
     */
    private ArrayList<Profile> mPlayersChangeHandi;
    boolean isFromStartTournament, isFromEdit;
    /**
     * At 100 the "start with" handicap equals the full handicap until setFromStartTournament
     * supplies another percentage.
     */
    private int tournamentHandicapPercent = 100;
    private int slopeRating = 113;
    boolean isFlagEditPlayer, isDeleteDialogM;
    OnManualPlayerImage onManualImageCallback;

    /**
     * isDeleteDialog decides whether removal asks for confirmation first, and slop is the slope
     * rating used for every handicap picked in this list. The owner's id is read from the
     * "user_id" preference and marks the row that cannot be removed.
     */
    public StablefordTeamLeftAdapter(Context context, PlayerCallbackBlue callback, boolean isDeleteDialog, boolean isLayoutColour, int slop, OnManualPlayerImage onManualImage) {
        mContext = context;
        isFromEdit = false;
        isFromStartTournament = false;
        mPlayers = new ArrayList<>();
        mPlayersChangeHandi = new ArrayList<>();
        mCallback = callback;
        isFlagEditPlayer = isLayoutColour;
        tournamentHandicapPercent = 100;
        isDeleteDialogM = isDeleteDialog;
        slopeRating = slop;
        onManualImageCallback = onManualImage;

        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
    }

    /**
     * Receives the position of an empty slot the user tapped, and the profile and position of a
     * player being removed, before its slot is reset.
     */
    public interface PlayerCallbackBlue {
        void addPlayerRed(int position);

        void removePlayerRed(Profile player, int position);
    }

    public void setFromEdit() {
        isFromEdit = true;
    }

    /**
     * Turns on the "start with" handicap line in every bound row; the argument is unboxed into an
     * int, so it must not be null.
     */
    public void setFromStartTournament(Integer tournamentHandicapPrcntFromSettings) {
        isFromStartTournament = true;
        tournamentHandicapPercent = tournamentHandicapPrcntFromSettings;
    }


    /**
     * For each player, finds the first change record with the same id and copies its adjusted
     * handicap onto the player. A manual player gets both its handicap and its original set to
     * that adjusted value, while a user only gets the handicap. The live list is returned, not a
     * copy.
     */
    public List<Profile> getPlayers() {
        if (mPlayersChangeHandi != null) {
            for (int i = 0; i < mPlayers.size(); i++) {
                for (Profile profile : mPlayersChangeHandi) {
                    // Empty slots have a null id and never match a change record.
                    if (mPlayers.get(i).getId() != null && mPlayers.get(i).getId().equals(profile.getId())) {
                        if (mPlayers.get(i) instanceof ProfileManual) {
                            ((ProfileManual) mPlayers.get(i)).setHandicap((float) ((ProfileUser) profile).getHandicap());
                            ((ProfileManual) mPlayers.get(i)).setHandicapOriginal((float) ((ProfileUser) profile).getHandicap());
                        } else {
                            ((ProfileUser) mPlayers.get(i)).setHandicap(((ProfileUser) profile).getHandicap());
                        }
                        // Stops at the first match, so each player takes at most one record.
                        break;
                    }
                }
            }
        }
        return mPlayers;
    }

    /**
     * Skips null players, players without an id, and the owner (compared ignoring case);
     * addPlayerMatch below accepts the owner too. Both also register the profile in ProfilesCache.
     */
    public void addPlayer(Profile player) {
        if (player != null && player.getId() != null && !player.getId().equalsIgnoreCase(mUserId)) {
            mPlayers.add(player);
            ProfilesCache.getInstance(mContext).addProfile(player);
            notifyDataSetChanged();
        }
    }

    public void addPlayerMatch(Profile player) {
        if (player != null && player.getId() != null) {
            mPlayers.add(player);
            ProfilesCache.getInstance(mContext).addProfile(player);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to the existing players rather than replacing them.
     */
    public void setPlayers(Set<Profile> players) {
        mPlayers.addAll(players);
        if (AppUtils.isTeamContainOwner(mPlayers, mUserId)) {
            // If the owner is in the team but not first, the list is reversed; a team [slot,
            // owner] becomes [owner, slot].
            if (mPlayers.get(0).getId() == null || !mPlayers.get(0).getId().equals(mUserId)) {
                Collections.reverse(mPlayers);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * position must lie within the current list, or List.set throws IndexOutOfBoundsException.
     */
    public void setPlayersPosition(Profile player, int position) {
        mPlayers.set(position, player);
        notifyItemChanged(position);
    }

    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_scorecard_new_player_better, parent, false);
        return new PlayerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PlayerViewHolder holder, int position) {
        final Profile player = mPlayers.get(position);
        // Holders are recycled, so every optional view, listener and background is reset before
        // this row's data is applied.
        holder.todaysHandicapLay.setVisibility(View.GONE);
        holder.handicapLay.setVisibility(View.GONE);
        holder.manual_cam.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(null);
        holder.childLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.edit_score_item_bg_new_unselected));

        if (player.getType() == ProfileType.USER.getValue()) {
            ProfileUser user = (ProfileUser) player;
            // A null id marks an empty slot, not a real player.
            if (user.getId() == null) {
                // The prompt depends on whether the owner is in this team: add a player, or select
                // an opponent.
                if (AppUtils.isTeamContainOwner(mPlayers, mUserId)) {
                    holder.mFullnameTV.setText(mContext.getText(R.string.sc_create_add_player));
                } else {
                    holder.mFullnameTV.setText(mContext.getText(R.string.selectOpponentSlopeS));
                }
                holder.mRemovePlayerIV.setVisibility(View.GONE);
                ImageBindUtils.resourceImage(mContext, holder.mAvatarCIV, R.drawable.ic_better_player_thumb);
                holder.mAvatarCIV.setOnClickListener(null);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Re-checks at tap time that the slot is still empty before asking the
                        // callback to fill it.
                        if (mPlayers.get(position).getId() == null) {
                            mCallback.addPlayerRed(position);
                        }
                    }
                });
            } else {
                holder.todaysHandicapLay.setVisibility(View.VISIBLE);
                holder.handicapLay.setVisibility(View.VISIBLE);
                holder.childLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.edit_score_item_bg_new_selected));
                // The owner's own row never shows the remove icon.
                if (user.getId().equals(mUserId)) {
                    holder.mRemovePlayerIV.setVisibility(View.GONE);
                } else {
                    holder.mRemovePlayerIV.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(user.getFullName())) {
                    DataManager.getInstance().setUserName(user.getFullName());
                } else {
                    DataManager.getInstance().setUserName(user.getUsername());
                }

                ImageBindUtils.setUserProfileAvatar(mContext, holder.mAvatarCIV, user.getAvatar(), user.getFirstName(), user.getLastName());
                holder.mFullnameTV.setText(user.getFullName());

                double playerHandicap = user.getHandicap();
                if (isFromStartTournament) {
                    holder.startWithHandicapTv.setVisibility(View.VISIBLE);
                    // Scales by the tournament percentage before rounding, e.g. 18.0 at 90 percent
                    // gives 16.2, which HandicapUtils.getRoundOfHandi then rounds for display.
                    double playerHadicapTimes = playerHandicap * tournamentHandicapPercent / 100;
                    double handicapRound = HandicapUtils.getRoundOfHandi(playerHadicapTimes);
                    holder.startWithHandicapTv.setText(mContext.getString(R.string.yourHandicapS, HandicapUtils.display(handicapRound)));
                } else {
                    holder.startWithHandicapTv.setVisibility(View.GONE);
                }

                // The tappable text shows the original handicap, and the second text shows the
                // slope-adjusted one.
                holder.mHandicapTV.setText(HandicapUtils.displayDecimalHandi(user.getHandicapOriginal()));
                holder.calculated_tv_handicap.setText(HandicapUtils.display(user.getHandicap()) + "");
                // A pro whose original handicap is 0 shows "PRO" in orange, unless a handicap has
                // been picked for this row.
                if (user.getIsPro() && user.getHandicapOriginal() == 0.0) {
                    if (player.isChangeHandicap()) {
                        holder.mHandicapTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green));
                    } else {
                        holder.mHandicapTV.setText("PRO");
                        holder.startWithHandicapTv.setText(mContext.getString(R.string.youPlayAsPgaS));
                        holder.mHandicapTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange));
                    }
                } else {
                    if (player.isChangeHandicap()) {
                        holder.mHandicapTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green));
                    } else {
                        holder.mHandicapTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green));
                    }
                }
            }

        } else if (player.getType() == ProfileType.MANUAL_USER.getValue()) {
            // Manual players get the same layout as users, plus the camera icon, and can always be
            // removed.
            try {
                holder.todaysHandicapLay.setVisibility(View.VISIBLE);
                holder.handicapLay.setVisibility(View.VISIBLE);
                holder.manual_cam.setVisibility(View.VISIBLE);
                holder.mRemovePlayerIV.setVisibility(View.VISIBLE);
                holder.childLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.edit_score_item_bg_new_selected));
                final ProfileManual playerManual = (ProfileManual) player;
                if (playerManual != null) {
                    ImageBindUtils.setUserProfileAvatar(mContext, holder.mAvatarCIV, playerManual.getAvatar(), playerManual.getName(), "");

                    // Asks onManualImageCallback for a new picture for this manual player's id;
                    // the result is applied later through updateManulImage.
                    holder.manual_cam.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onManualImageCallback.onChangeManualPrfoileImage(true, playerManual.getId());
                        }
                    });

                    if (isFromStartTournament) {
                        holder.startWithHandicapTv.setVisibility(View.VISIBLE);
                        // Float arithmetic, e.g. 20.0 at 80 percent gives 16.0 before rounding.
                        float playerHadicapTimes = playerManual.getHandicap() * tournamentHandicapPercent / 100;
                        double handicapRound = HandicapUtils.getRoundOfHandi(playerHadicapTimes);
                        holder.startWithHandicapTv.setText(mContext.getString(R.string.yourHandicapS, HandicapUtils.display(handicapRound)));
                    } else {
                        holder.startWithHandicapTv.setVisibility(View.GONE);
                    }

                    DataManager.getInstance().setUserName(playerManual.getName());
                    DataManager.getInstance().getUserNameDrawable(mContext, playerManual.getName(), "");
                    holder.mHandicapTV.setText(HandicapUtils.displayDecimalHandi((float) playerManual.getHandicapOriginal()));
                    // Same rule as for users: a pro with an original handicap of 0 is shown as
                    // "PRO" in orange.
                    if (((ProfileManual) player).getIsPro() && playerManual.getHandicapOriginal() == 0) {
                        holder.mHandicapTV.setText("PRO");
                        holder.startWithHandicapTv.setText(mContext.getString(R.string.youPlayAsPgaS));
                        holder.mHandicapTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange));
                    } else {
                        holder.mHandicapTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green));
                    }
                    holder.mFullnameTV.setText(playerManual.getName());
                    holder.calculated_tv_handicap.setText(HandicapUtils.display((float) playerManual.getHandicap()) + "");


                } else {
                    DataManager.getInstance().setUserName(playerManual.getUsername());
                    TextDrawable drawable = DataManager.getInstance().getUserNameDrawable(mContext, playerManual.getName(), "");
                    Glide.with(mContext).load(drawable).into(holder.mAvatarCIV);
                    holder.mHandicapTV.setText(HandicapUtils.displayDecimalHandi(playerManual.getHandicapOriginal().floatValue()));
                    holder.mFullnameTV.setText(playerManual.getName());
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public int getItemCount() {
        return mPlayers.size();
    }

    /**
     * One row. It shows the handicap picker and the remove confirmation, and receives their
     * results through the HandicapPickerDialog and OnDialogClick callbacks.
     */
    class PlayerViewHolder extends RecyclerView.ViewHolder implements OnDialogClick, HandicapPickerDialog.Callback {

        @BindView(R.id.iv_avatar)
        ImageView mAvatarCIV;
        @BindView(R.id.tv_fullname)
        TextView mFullnameTV;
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

        public PlayerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * With isDeleteDialogM set, the user must confirm in a dialog whose OK button resets the
         * slot. Otherwise the slot is reset at once through onClickOk.
         */
        @OnClick(R.id.iv_remove)
        public void removePlayer() {
            if (isDeleteDialogM) {
                String message = mContext.getString(R.string.editMatchPlayerMsgS);
                Spanned spanned = Html.fromHtml(message);
                showCustomDialog(mContext, getAdapterPosition(), String.valueOf(spanned), true);
            } else {
                onClickOk();
            }
        }

        @OnClick(R.id.tv_handicap)
        public void onHandicapClick() {
            HandicapPickerDialog dialog = new HandicapPickerDialog();
            dialog.setCallback(this);
            // The picker starts at the displayed handicap; "PRO" or an empty text falls back to
            // "0".
            dialog.setPickerInitValue(HandicapUtils.valueOf(!mHandicapTV.getText().toString().equals("PRO") && !mHandicapTV.getText().toString().isEmpty() ? mHandicapTV.getText().toString() : "0"));
            dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), HandicapPickerDialog.TAG);
        }

        /**
         * Writes the picked value as the original handicap and its slope-adjusted value as the
         * handicap on the row's profile, and flags it as changed. A matching record goes into the
         * change list, then the whole list redraws.
         */
        @Override
        public void onHandicapChoose(double handicap) {
            ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green);
            // The row's layout position selects the profile being edited.
            Profile previousProfile = mPlayers.get(getLayoutPosition());
            ProfileUser other = new ProfileUser();
            other.setHandicapOriginal(handicap);
            other.setHandicap(DataManager.getInstance().calculateSlopRating(slopeRating, handicap));
            other.setId(previousProfile.getId());
            if (previousProfile instanceof ProfileUser) {
                ((ProfileUser) mPlayers.get(getLayoutPosition())).setHandicap(DataManager.getInstance().calculateSlopRating(slopeRating, handicap));
                ((ProfileUser) mPlayers.get(getLayoutPosition())).setHandicapOriginal(handicap);
                ((ProfileUser) mPlayers.get(getLayoutPosition())).setChangeHandicap(true);
            } else {
                ((ProfileManual) mPlayers.get(getLayoutPosition())).setHandicap(DataManager.getInstance().calculateSlopRating(slopeRating, (float) handicap));
                ((ProfileManual) mPlayers.get(getLayoutPosition())).setHandicapOriginal((float) handicap);
                ((ProfileManual) mPlayers.get(getLayoutPosition())).setChangeHandicap(true);
            }
            // Drops any earlier record for the same id, so the change list keeps only the latest
            // pick per player.
            for (Profile previousManual : mPlayersChangeHandi) {
                if (previousManual.getId().equals(other.getId())) {
                    mPlayersChangeHandi.remove(previousManual);
                    mPlayersChangeHandi.remove(other);
                    break;
                }
            }

            mPlayersChangeHandi.add(other);
            notifyDataSetChanged();
        }

        @Override
        public void onClickOk() {

            // An unbound holder yields -1: the tap is then ignored.
            int position = getAdapterPosition();
            // A position past the end of the list is ignored as well.
            if (position == RecyclerView.NO_POSITION || position >= mPlayers.size()) {
                return;
            }
            Profile profile = mPlayers.get(position);
            // The callback sees the removed profile before its slot is overwritten.
            mCallback.removePlayerRed(profile, position);
            ProfileUser user = new ProfileUser();
            user.setType(ProfileType.USER.getValue());
            // The player is replaced by an empty slot instead of being removed, so the list size
            // and the other rows' positions stay the same.
            mPlayers.set(position, user);
            notifyItemChanged(position);
        }

        @Override
        public void onClickCancel() {

        }

        /**
         * Returns the live change list shared by every holder of this adapter.
         */
        public ArrayList<Profile> getchangeHandiCapUsers() {
            return mPlayersChangeHandi;
        }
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

    public List<Profile> getmPlayers() {
        return mPlayers;
    }

    /**
     * Returns the owner's row cast to ProfileUser, or null when the owner is not in this list.
     */
    public ProfileUser getPlayerHandicap() {
        for (Profile p : mPlayers) {
            if (p.getId() != null && p.getId().equals(mUserId)) {
                return (ProfileUser) p;
            }
        }
        return null;
    }

    /**
     * Sets the avatar path on the manual player whose id matches and redraws the list; id must not
     * be null.
     */
    public void updateManulImage(String loadImagePath, String id) {
        for (int i = 0; i < mPlayers.size(); i++) {
            Profile player = mPlayers.get(i);
            if (player instanceof ProfileManual) {
                if (id.equals(player.getId())) {
                    mPlayers.get(i).setAvatar(loadImagePath);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Shows a centred confirmation dialog that cannot be dismissed by a tap outside it. Its OK
     * button resets the slot at the given position in the same way as onClickOk; cancel just
     * closes the dialog and changes nothing.
     */
    public void showCustomDialog(Context context, int position, String dialogMSgTv, boolean isCallingItshowProgress) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.custome_dialog);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);
        String[] input = new String[1];
        input[0] = "1";

        LinearLayout editLl = (LinearLayout) dialog.findViewById(R.id.editLl);
        TextView submitTv = (TextView) dialog.findViewById(R.id.tv_submit);
        TextView cancelTv = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView boldMSgTv = (TextView) dialog.findViewById(R.id.boldMSgTv);
        TextView dialogMSgTextview = (TextView) dialog.findViewById(R.id.dialogMSgTv);
        LinearLayout otherLayout = (LinearLayout) dialog.findViewById(R.id.other_layout);

        // The edit area of the shared dialog layout is hidden because only a message is needed
        // here.
        editLl.setVisibility(View.GONE);
        submitTv.setText("ok");
        // The bold message line is shown only on request; otherwise its layout default applies.
        if (isCallingItshowProgress) {
            boldMSgTv.setVisibility(View.VISIBLE);
        }

        LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,

                LinearLayout.LayoutParams.WRAP_CONTENT);
        textParam.setMargins(10, 20, 10, 20);
        textParam.gravity = Gravity.CENTER;
        dialogMSgTextview.setLayoutParams(textParam);
        dialogMSgTextview.setText(dialogMSgTv);


        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submitTv.setTag(dialog);
        // Uses the position captured when the dialog was opened, notifies the callback, puts an
        // empty slot in its place and closes the dialog.
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = position;
                Profile profile = mPlayers.get(pos);
                mCallback.removePlayerRed(profile, pos);
                ProfileUser user = new ProfileUser();
                user.setType(ProfileType.USER.getValue());
                mPlayers.set(pos, user);
                notifyItemChanged(pos);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
