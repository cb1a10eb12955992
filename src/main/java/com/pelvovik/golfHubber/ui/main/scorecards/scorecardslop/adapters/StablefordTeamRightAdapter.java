/*
 * Backs a RecyclerView of player slots for one side of a Stableford team scorecard. Each row is
 * either a filled player (a regular ProfileUser or a ProfileManual) or an empty ProfileUser with
 * no id that serves as an add slot. Callers fill the list through setPlayers, addPlayer,
 * addPlayerMatch or setPlayersPosition, and the host hears through PlayerCallbackBlue when an
 * empty slot is tapped or a player is removed. Removing a player turns the row back into an empty
 * slot. Handicaps picked in a row update that entry in place and are also logged in a side list by
 * id, which getPlayers replays onto the entries before returning them.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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

public class StablefordTeamRightAdapter extends RecyclerView.Adapter<StablefordTeamRightAdapter.PlayerViewHolder> {
    public static final String TAG = PlayersAdapter.class.getSimpleName();
    private boolean isRed;
    private boolean isOwnerExist;
    /**
     * Row order is this list's order, and empty slots are entries whose id is null, so its size
     * counts slots rather than players.
     */
    private List<Profile> mPlayers;
    /**
     * Holds at most one small ProfileUser per player whose handicap was picked here, carrying only
     * the id and the raw picked value; onHandicapChoose drops an older record for the same id
     * before adding the new one.
     */
    private ArrayList<Profile> mPlayersChangeHandi;
    private PlayerCallbackBlue mCallback;
    private Context mContext;
    /**
     * Id of the signed-in user, read once in the constructor. It decides the owner's special
     * treatment: the owner can't be added by addPlayer, never gets a remove icon, and is moved to
     * the front by setPlayers.
     */
    protected String mUserId;
    boolean isFromEdit, isFromStartTournament;
    boolean isFlagEditPlayer;
    /**
     * Percentage of the original handicap shown on the "start with" line; the default 100 leaves
     * the value unchanged.
     */
    private int tournamentHandicapPercent = 100;
    boolean isDeleteDialogM;
    /**
     * Passed to DataManager.calculateSlopRating each time a picked handicap becomes a row's
     * playing handicap.
     */
    int slopeRating;
    OnManualPlayerImage onManualImageCallback;


    public void setFromEdit() {
        isFromEdit = true;
    }
    /**
     * Turns on the "start with" line for every row bound from now on. The Integer is unboxed into
     * an int, so it must not be null. With 75, each row shows 75% of its original handicap.
     */
    public void setFromStartTournament(Integer handicapPercantage) {
        isFromStartTournament = true;
        this.tournamentHandicapPercent = handicapPercantage;
    }

    /**
     * addPlayerBlue fires when an empty slot is tapped. removePlayerBlue fires with the profile
     * still intact, just before its slot is replaced by an empty one.
     */
    public interface PlayerCallbackBlue {
        void addPlayerBlue(int position);

        void removePlayerBlue(Profile player, int position);
    }


    public StablefordTeamRightAdapter(final Context context, PlayerCallbackBlue callback, boolean isDeleteDialog,
                                 boolean isFlagEdit, int slope, OnManualPlayerImage onManualPlayerImage) {
        mContext = context;
        isFromEdit = false;
        isFromStartTournament = false;
        mPlayers = new ArrayList<>();
        mPlayersChangeHandi = new ArrayList<>();
        mCallback = callback;
        isFlagEditPlayer = isFlagEdit;
        tournamentHandicapPercent = 100;
        isDeleteDialogM = isDeleteDialog;
        this.slopeRating = slope;
        onManualImageCallback = onManualPlayerImage;
        // Read from shared preferences under "user_id", so changing that value later does not
        // affect an adapter that already exists.
        mUserId = SharedPreferencesUtils.
                getStringFromPreferences(context, "user_id");

    }


    /**
     * Copies handicaps picked in this screen back onto the matching entries by id, then returns
     * the live list itself rather than a copy. The handicap is set to the slope-adjusted value of
     * the picked handicap, matching what onHandicapChoose stored.
     */
    public List<Profile> getPlayers() {
        if (mPlayersChangeHandi != null) {

            // For each row, the first change record with a matching id is applied, and the break
            // then moves on to the next row.
            for (int i = 0; i < mPlayers.size(); i++) {
                for (Profile profile : mPlayersChangeHandi) {
                    // empty slots have no id
                    if (mPlayers.get(i).getId() != null && mPlayers.get(i).getId().equals(profile.getId())) {
                        if (mPlayers.get(i) instanceof ProfileManual) {
                            // Change records are always ProfileUser objects built in
                            // onHandicapChoose, so this cast holds even when the row itself is a
                            // ProfileManual. Manual rows take the values as floats: a pick of 12.4
                            // stores 12.4 as the original and calculateSlopRating(slopeRating,
                            // 12.4f) as the handicap.
                            ProfileUser user = (ProfileUser) profile;
                            ((ProfileManual) mPlayers.get(i)).setHandicap(DataManager.getInstance().calculateSlopRating(slopeRating, (float) user.getHandicap()));
                            ((ProfileManual) mPlayers.get(i)).setHandicapOriginal((float) user.getHandicap());

                        } else {
                            ((ProfileUser) mPlayers.get(i)).setHandicap(DataManager.getInstance().calculateSlopRating(slopeRating, ((ProfileUser) profile).getHandicap()));
                        }

                        break;
                    }
                }
            }

        }

        return mPlayers;
    }


    /**
     * Returns the owner's row, or null when the owner is not on this side. The cast assumes the
     * owner's entry is a ProfileUser.
     */
    public ProfileUser getPlayerHandicap() {
        for (Profile user : mPlayers) {
            if (user.getId() != null && user.getId().equals(mUserId)) {
                return (ProfileUser) user;
            }
        }

        return null;
    }

    public void addPlayer(Profile player) {
        // Rejects null players, profiles without an id and the owner, comparing ids without regard
        // to case, so the owner never joins this side through this path.
        if (player == null || player.getId() == null || player.getId().equalsIgnoreCase(mUserId)) {
            return;
        }

        // Appends after any existing rows rather than filling an empty slot, and also registers
        // the profile in ProfilesCache.
        mPlayers.add(player);
        ProfilesCache.getInstance(mContext).addProfile(player);
        notifyDataSetChanged();
    }


    /**
     * Same as addPlayer except that the owner is accepted.
     */
    public void addPlayerMatch(Profile player) {
        if (player == null || player.getId() == null ) {
            return;
        }
        mPlayers.add(player);
        ProfilesCache.getInstance(mContext).addProfile(player);
        notifyDataSetChanged();
    }

    public void setPlayers(Set<Profile> players) {
        // Adds to whatever the list already holds, without clearing it first.
        mPlayers.addAll(players);
        if (AppUtils.isTeamContainOwner(mPlayers, mUserId)) {
            // When the owner is present but not first, the whole list is reversed. [A, owner]
            // becomes [owner, A]; with three or more entries the owner only ends up first if it
            // was last.
            if (mPlayers.get(0).getId() == null || !mPlayers.get(0).getId().equals(mUserId)) {
                Collections.reverse(mPlayers);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scorecard_new_player_better, parent, false);
        return new PlayerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PlayerViewHolder holder, final int position) {
        final Profile profile = mPlayers.get(position);
        // Holders are recycled, so every view state that a branch below may change is reset here.
        // Rows of any type other than USER or MANUAL_USER keep this reset look.
        holder.todaysHandicapLay.setVisibility(View.GONE);
        holder.handicapLay.setVisibility(View.GONE);
        holder.manual_cam.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(null);
        holder.childLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.edit_score_item_bg_new_unselected));
        if (profile.getType() == ProfileType.USER.getValue()) {
            final ProfileUser player = (ProfileUser) profile;

            // A ProfileUser without an id is an empty slot that invites the user to add someone.
            if (player.getId() == null) {
                // The prompt depends on whether the owner is on this side: the add-player text if
                // so, otherwise the select-opponent text.
                if(AppUtils.isTeamContainOwner(mPlayers,mUserId)) {
                    holder.mFullnameTV.setText(mContext.getText(R.string.sc_create_add_player));
                }else{
                    holder.mFullnameTV.setText(mContext.getText(R.string.selectOpponentSlopeS));
                }
                holder.mRemovePlayerIV.setVisibility(View.GONE);
                ImageBindUtils.resourceImage(mContext,holder.mAvatarCIV,R.drawable.ic_better_player_thumb);
                holder.mAvatarCIV.setOnClickListener(null);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This uses the position from binding time and rechecks the slot on tap,
                        // so a slot filled since then does not fire addPlayerBlue.
                        if (mPlayers.get(position).getId() == null) {
                            mCallback.addPlayerBlue(position);
                        }
                    }
                });


            } else {
                holder.todaysHandicapLay.setVisibility(View.VISIBLE);
                holder.handicapLay.setVisibility(View.VISIBLE);

                holder.childLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.edit_score_item_bg_new_selected));


                // The owner's own row never shows the remove icon; every other filled user row
                // does.
                if (player.getId().equals(mUserId)) {
                    holder.mRemovePlayerIV.setVisibility(View.GONE);
                } else if (isFlagEditPlayer) {
                    holder.mRemovePlayerIV.setVisibility(View.VISIBLE);
                } else {
                    holder.mRemovePlayerIV.setVisibility(View.VISIBLE);
                }
                // Falls back to the username when the full name is empty before passing the name
                // to DataManager.
                if (!TextUtils.isEmpty(player.getFullName())) {
                    DataManager.getInstance().setUserName(player.getFullName());
                } else {
                    DataManager.getInstance().setUserName(player.getUsername());
                }
                ImageBindUtils.setUserProfileAvatar(mContext,holder.mAvatarCIV,
                        player.getAvatar(),player.getFirstName(),player.getLastName());
                holder.mFullnameTV.setText(player.getFullName());
                double handicapDO = player.getHandicapOriginal();
                if (isFromStartTournament) {
                    holder.startWithHandicapTv.setVisibility(View.VISIBLE);
                    // Example: an original handicap of 20.0 at 90% gives 18.0, which is passed to
                    // getRoundOfHandi and then formatted.
                    holder.startWithHandicapTv.setText(mContext.getString(R.string.yourHandicapS, HandicapUtils.display(HandicapUtils.getRoundOfHandi((handicapDO * (double) tournamentHandicapPercent) / 100.0))));
                } else {
                    holder.startWithHandicapTv.setVisibility(View.GONE);
                }

                // The main handicap view shows the original value, and the calculated view shows
                // the slope-adjusted handicap.
                holder.mHandicapTV.setText(HandicapUtils.displayDecimalHandi(player.getHandicapOriginal()));
                holder.calculated_tv_handicap.setText("" + HandicapUtils.display(player.getHandicap()));
                // A pro whose original handicap is exactly 0 shows "PRO" on an orange background.
                // Once a handicap has been picked here, the number stays on a green background
                // instead.
                if (player.getIsPro() && player.getHandicapOriginal() == 0) {
                    if (profile.isChangeHandicap()) {
                        holder.mHandicapTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green));
                    } else {
                        holder.mHandicapTV.setText("PRO");

                        holder.startWithHandicapTv.setText(mContext.getString(R.string.youPlayAsPgaS));

                        holder.mHandicapTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange));
                    }
                } else {

                    if (profile.isChangeHandicap()) {
                        holder.mHandicapTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green));
                    } else {
                        holder.mHandicapTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green));
                    }
                }

            }
        } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
            // Any exception thrown while binding a manual player is caught and ignored, so the row
            // keeps whatever was set before it.
            try {
                holder.todaysHandicapLay.setVisibility(View.VISIBLE);
                holder.manual_cam.setVisibility(View.VISIBLE);
                holder.handicapLay.setVisibility(View.VISIBLE);
                holder.mRemovePlayerIV.setVisibility(View.VISIBLE);
                holder.childLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.edit_score_item_bg_new_selected));

                final ProfileManual playerManual = (ProfileManual) profile;

                if (playerManual != null) {
                    ImageBindUtils.setUserProfileAvatar(mContext,holder.mAvatarCIV,
                            playerManual.getAvatar(),playerManual.getName(), "");
                    // The camera icon appears only on manual rows; tapping it passes false and the
                    // manual player's id to onManualImageCallback.
                    holder.manual_cam.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onManualImageCallback.onChangeManualPrfoileImage(false, playerManual.getId());
                        }
                    });

                    if (isFromStartTournament) {
                        holder.startWithHandicapTv.setVisibility(View.VISIBLE);
                        // Same percentage rule as for users, but computed in float because the
                        // manual original handicap is read as a float here.
                        holder.startWithHandicapTv.setText(mContext.getString(R.string.yourHandicapS, HandicapUtils.display(HandicapUtils.getRoundOfHandi((playerManual.getHandicapOriginal() * tournamentHandicapPercent) / 100.0f))));

                    } else {
                        holder.startWithHandicapTv.setVisibility(View.GONE);
                    }
                    DataManager.getInstance().setUserName(playerManual.getName());
                    DataManager.getInstance().getUserNameDrawable(mContext, playerManual.getName(), "");
                    holder.calculated_tv_handicap.setText("" + HandicapUtils.display(playerManual.getHandicap()));
                    holder.mHandicapTV.setText(HandicapUtils.displayDecimalHandi(playerManual.getHandicapOriginal()));

                    // Unlike user rows, a manual pro at 0 shows "PRO" even after a handicap has
                    // been picked here.
                    if (((ProfileManual) profile).getIsPro() && playerManual.getHandicapOriginal() == 0) {


                        holder.mHandicapTV.setText("PRO");

                        holder.startWithHandicapTv.setText(mContext.getString(R.string.youPlayAsPgaS));

                        holder.mHandicapTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange));
                    } else {
                        holder.mHandicapTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green));
                    }
                    holder.mFullnameTV.setText(playerManual.getName());
                } else {
                    DataManager.getInstance().setUserName(playerManual.getUsername());
                    TextDrawable drawable = DataManager.getInstance().getUserNameDrawable(mContext, playerManual.getName(), "");
                    Glide.with(mContext).load(drawable).into(holder.mAvatarCIV);
                    holder.mHandicapTV.setText(HandicapUtils.displayDecimalHandi(playerManual.getHandicapOriginal()));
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
     * The holder is both the confirm target for removal (OnDialogClick) and the receiver of the
     * picked value (HandicapPickerDialog.Callback).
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


        /**
         * Returns the adapter's shared change list itself, so changes through it affect what
         * getPlayers applies.
         */
        public ArrayList<Profile> getchangeHandiCapUsers() {
            return mPlayersChangeHandi;
        }

        public PlayerViewHolder(View itemView) {
            super(itemView);
            // Binding fills the annotated fields and wires the remove and handicap taps through
            // the binding class.
            ButterKnife.bind(this, itemView);


        }

        @OnClick(R.id.iv_remove)
        public void removePlayer() {
            // When isDeleteDialogM is set, a confirmation dialog is shown and its OK button does
            // the removal. Otherwise the removal runs at once through onClickOk.
            if (isDeleteDialogM) {
                Spanned msg = Html.fromHtml(mContext.getString(R.string.editMatchPlayerMsgS));
                showCustomDialog(mContext, getAdapterPosition(), String.valueOf(msg), true);
            } else {
                onClickOk();

            }
        }

        @Override
        public void onClickOk() {

            int position = getAdapterPosition();
            // Guards against a holder that is detached or points past the list, for example after
            // a data change that has not been laid out yet.
            if (position == RecyclerView.NO_POSITION || position >= mPlayers.size()) {
                return;
            }

            Profile playerDeleted = StablefordTeamRightAdapter.this.mPlayers.get(position);
            // The host is told first so it receives the removed profile before its slot is
            // overwritten.
            mCallback.removePlayerBlue(playerDeleted, position);

            // The slot is kept, not removed: an id-less USER entry takes its place, so the item
            // count is unchanged and the row binds as an empty slot.
            ProfileUser emptyPlayer = new ProfileUser();
            emptyPlayer.setType(ProfileType.USER.getValue());
            mPlayers.set(position, emptyPlayer);
            notifyItemChanged(position);

        }

        @Override
        public void onClickCancel() {

        }


        @OnClick(R.id.tv_handicap)
        public void onHandicapClick() {
            HandicapPickerDialog handicapPicker = new HandicapPickerDialog();
            handicapPicker.setCallback(this);
            // Seeds the picker from the shown text, using "0" when the text is "PRO" or empty.
            handicapPicker.setPickerInitValue(HandicapUtils.valueOf(!mHandicapTV.getText().toString().equals("PRO") && !mHandicapTV.getText().toString().isEmpty() ? mHandicapTV.getText().toString() : "0"));
            handicapPicker.show(((FragmentActivity) mContext).getSupportFragmentManager(), HandicapPickerDialog.TAG);
        }

        @Override
        public void onHandicapChoose(double handicap) {

            Drawable customDrawable = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green);
            mHandicapTV.setBackground(customDrawable);

            // The layout position picks the row whose handicap view was tapped.
            Profile profile = mPlayers.get(getLayoutPosition());
            // The change record carries only the id and the raw picked value; getPlayers later
            // recomputes the playing handicap from it.
            final ProfileUser user = new ProfileUser();
            user.setHandicap(handicap);
            user.setId(profile.getId());


            // Stores both the slope-adjusted and the original handicap on the row and marks it
            // changed. The mark keeps the number and the green background for a pro at 0 in
            // onBindViewHolder.
            if (profile instanceof ProfileUser) {
                ((ProfileUser) mPlayers.get(getLayoutPosition())).setHandicap(DataManager.getInstance().calculateSlopRating(slopeRating, handicap));
                ((ProfileUser) mPlayers.get(getLayoutPosition())).setHandicapOriginal(handicap);
                ((ProfileUser) mPlayers.get(getLayoutPosition())).setChangeHandicap(true);
            } else {
                ((ProfileManual) mPlayers.get(getLayoutPosition())).setHandicap(DataManager.getInstance().calculateSlopRating(slopeRating, (float) handicap));
                ((ProfileManual) mPlayers.get(getLayoutPosition())).setHandicapOriginal((float) handicap);
                ((ProfileManual) mPlayers.get(getLayoutPosition())).setChangeHandicap(true);
            }

            // Replaces any earlier record for this player. The break stops the loop right after
            // removing from the list it is iterating.
            for (Profile user1 : mPlayersChangeHandi) {
                if (user1.getId().equals(user.getId())) {
                    mPlayersChangeHandi.remove(user1);
                    mPlayersChangeHandi.remove(user);
                    break;
                }
            }
            mPlayersChangeHandi.add(user);
            // A full refresh redraws every row, including the calculated handicap of the row just
            // edited.
            notifyDataSetChanged();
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

    public void setPlayersPosition(Profile player, int position) {
        // The position must already exist; this overwrites a slot and does not insert one.
        mPlayers.set(position, player);
        notifyItemChanged(position);
    }

    /**
     * Changes only ProfileManual rows whose id matches. playerId must not be null because equals
     * is called on it.
     */
    public void updateManulImage(String newString, String playerId) {
        for (int i = 0; i < mPlayers.size(); i++) {
            Profile profile = mPlayers.get(i);
            if (profile instanceof ProfileManual) {
                if (playerId.equals(profile.getId())) {
                    mPlayers.get(i).setAvatar(newString);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list without applying the change records, unlike getPlayers.
     */
    public List<Profile> getmPlayers() {
        return mPlayers;
    }

    /**
     * Shows a confirmation dialog for removing the player at the given position.
     */
    public void showCustomDialog(final Context context, final int position, String message, boolean isBoldDialog) {
        final Dialog dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog can't be closed by the back key or an outside tap, so only its two buttons
        // close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // A transparent window background lets the layout's own shape show. The width matches the
        // screen and the dialog sits centered.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.custome_dialog);
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = width;
        lp.height = height;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        String isCance = "1";
        LinearLayout editLl = dialog.findViewById(R.id.editLl);
        TextView teeBoxSubmitTv = dialog.findViewById(R.id.tv_submit);
        TextView teeBoxCancelTv = dialog.findViewById(R.id.tv_cancel);
        TextView boldMessageTv = dialog.findViewById(R.id.boldMSgTv);
        TextView dialogMessageTv = dialog.findViewById(R.id.dialogMSgTv);
        LinearLayout otherLayout = dialog.findViewById(R.id.other_layout);
        editLl.setVisibility(View.GONE);
        teeBoxSubmitTv.setText("ok");
        // The bold message view is only made visible here; the message text itself goes to
        // dialogMessageTv.
        if (isBoldDialog) {
            boldMessageTv.setVisibility(View.VISIBLE);

        }
        LinearLayout.LayoutParams boldParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are in raw pixels, so they look different on screens of different density.
        boldParams.setMargins(10, 20, 10, 20);
        boldParams.gravity = Gravity.CENTER;
        dialogMessageTv.setLayoutParams(boldParams);
        dialogMessageTv.setText(message);


        teeBoxCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        teeBoxSubmitTv.setTag(dialog);
        teeBoxSubmitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int position1 = position;
                // Uses the position captured when the dialog opened and, unlike onClickOk, does
                // not recheck it against the list before reading it.
                final Profile playerDeleted = mPlayers.get(position1);
                mCallback.removePlayerBlue(playerDeleted, position1);
                ProfileUser emptyPlayer = new ProfileUser();
                emptyPlayer.setType(ProfileType.USER.getValue());
                // Leaves an empty USER slot in place, the same as onClickOk, so the row binds
                // again as an add slot.
                mPlayers.set(position, emptyPlayer);
                notifyItemChanged(position);
                dialog.dismiss();

            }
        });
        dialog.show();
    }

}
