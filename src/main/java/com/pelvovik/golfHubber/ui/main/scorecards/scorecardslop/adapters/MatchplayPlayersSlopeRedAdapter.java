/*
 * Feeds a RecyclerView with one side's match-play players, mixing registered users, manual players
 * and empty placeholder slots. A placeholder is a USER-type profile with a null id, and tapping it
 * asks the callback to fill that position. mPlayers is the single row list that every method reads
 * and mutates in place. Picking a handicap in a row updates that player and records the pick in
 * mPlayersChangeHandi, which getPlayers later merges back. Course handicaps come from each
 * original handicap and slopRating, either for all rows at once or pushed per player.
 * isCourseHandicapCalculated decides whether rows show the course value or "-".
 */
package com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop.adapters;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class MatchplayPlayersSlopeRedAdapter extends RecyclerView.Adapter<MatchplayPlayersSlopeRedAdapter.PlayerViewHolder> {

    public static final String TAG = PlayersAdapter.class.getSimpleName();
    /**
     * Read from shared preferences in the constructor; used to reject, place first and locate the
     * owner's own profile.
     */
    protected String mUserId;
    boolean isFlagEditPlayer;
    boolean isDeleteDialogM;
    boolean isFromEdit;
    /**
     * False until updateSlopeHandi or setIsCourseHandicapCalculated sets it; while false every
     * row's calculated handicap shows "-".
     */
    boolean isCourseHandicapCalculated = false;
    boolean isFromStartTournament;
    OnManualPlayerImage onManualImageCallback;

    @Nullable
    private PlayerCallbackBlue mCallback;
    private OnChangeCourseHandi courseHandiCallback;
    private Context mContext;
    private boolean isRed;
    private List<Profile> mPlayers;
    private boolean isOwnerExist;
    private boolean isNotDeleteOtherUser;
    private int slopRating;
    /**
     * Percentage applied to the starting handicap when isFromStartTournament is set; 100 leaves it
     * unchanged.
     */
    private Integer tournamentHandicapPercent = 100;
    /**
     * Holds one ProfileUser per edited player id, carrying the handicap picked in the dialog;
     * getPlayers copies these back into mPlayers.
     */
    private ArrayList<Profile> mPlayersChangeHandi;
    /**
     * When true, tapping the handicap opens no picker.
     */
    private boolean isNotChangeHandi;

    /**
     * The context must be a FragmentActivity, because onHandicapClick casts it to show the picker
     * dialog.
     */
    public MatchplayPlayersSlopeRedAdapter(Context context, @Nullable PlayerCallbackBlue callback, OnChangeCourseHandi onChangeCourseHandi, boolean isDeleteDialogM,
                                           boolean isFlagEditPlayer, int slopRating, boolean isEdit, OnManualPlayerImage onManualImageCallback) {
        this.mContext = context;
        this.isFromEdit = isEdit;
        isFromStartTournament = false;
        mPlayers = new ArrayList<>();
        mPlayersChangeHandi = new ArrayList<>();
        this.mCallback = callback;
        this.courseHandiCallback = onChangeCourseHandi;
        this.isFlagEditPlayer = isFlagEditPlayer;
        this.tournamentHandicapPercent = 100;
        this.isDeleteDialogM = isDeleteDialogM;
        this.slopRating = slopRating;
        this.onManualImageCallback = onManualImageCallback;
        this.mUserId = SharedPreferencesUtils.getStringFromPreferences(context, "user_id");
    }

    public void setFromEdit() {
        this.isFromEdit = true;
    }

    /**
     * The percent is unboxed in arithmetic during binding, so it must not be null.
     */
    public void setFromStartTournament(Integer tournamentHandicapPercent) {
        this.isFromStartTournament = true;
        this.tournamentHandicapPercent = tournamentHandicapPercent;
    }

    /**
     * Applies recorded handicap picks before returning the live list. For each player it takes the
     * first change entry with the same id and copies its handicap in. Manual players get both
     * handicap and original; users get only handicap. Example: a user with id "a" and a picked
     * 10.0 entry ends with handicap 10.0. The cast of n to ProfileUser holds because
     * onHandicapChoose adds only ProfileUser entries.
     */
    public List<Profile> getPlayers() {

        if (mPlayersChangeHandi != null) {
            for (int i = 0; i < mPlayers.size(); i++) {
                for (Profile n : mPlayersChangeHandi) {
                    if (mPlayers.get(i).getId() != null && mPlayers.get(i).getId().equals(n.getId())) {
                        if (mPlayers.get(i) instanceof ProfileManual) {
                            ProfileManual profileManual = (ProfileManual) mPlayers.get(i);
                            profileManual.setHandicap((float) ((ProfileUser) n).getHandicap());
                            ((ProfileManual) mPlayers.get(i)).setHandicapOriginal((float) ((ProfileUser) n).getHandicap());
                        } else {
                            ((ProfileUser) mPlayers.get(i)).setHandicap(((ProfileUser) n).getHandicap());
                        }
                        break;
                    }
                }
            }
        }
        return mPlayers;
    }

    /**
     * Silently ignores null, id-less or owner profiles (id compared ignoring case). It does not
     * check for duplicates, and each accepted profile is also cached in ProfilesCache.
     */
    public void addPlayer(Profile profile) {
        if (profile != null && profile.getId() != null && !profile.getId().equalsIgnoreCase(mUserId)) {
            mPlayers.add(profile);
        } else {
            return;
        }
        ProfilesCache.getInstance(mContext).addProfile(profile);
        notifyDataSetChanged();
    }

    /**
     * Same as addPlayer but also accepts the owner.
     */
    public void addPlayerMatch(Profile profile) {
        if (profile != null && profile.getId() != null) {
            mPlayers.add(profile);
        } else {
            return;
        }
        ProfilesCache.getInstance(mContext).addProfile(profile);
        notifyDataSetChanged();
    }

    /**
     * Row order starts as the set's iteration order. If the owner is on this team but not first,
     * the list is reversed; with two entries, [opponent, owner] becomes [owner, opponent].
     */
    public void setPlayers(Set<Profile> players) {
        mPlayers = new ArrayList<>(players);
        if (AppUtils.isTeamContainOwner(mPlayers, mUserId)) {

            if (mPlayers.get(0).getId() == null || !mPlayers.get(0).getId().equals(mUserId)) {
                Collections.reverse(mPlayers);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces an existing row, so positionToAdd must be below getItemCount() or set throws
     * IndexOutOfBoundsException.
     */
    public void setPlayersPosition(Profile profile, int positionToAdd) {
        mPlayers.set(positionToAdd, profile);
        notifyItemChanged(positionToAdd);
    }


    @NonNull
    @Override
    public PlayerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_scorecard_new_player_matchplay_red, parent, false);

        return new PlayerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PlayerViewHolder holder, int position) {
        Profile profile = mPlayers.get(position);

        // Holders are recycled, so visibility and the row click are reset first; otherwise a
        // placeholder could keep another player's layouts or tap handler.
        holder.todaysHandicapLay.setVisibility(View.GONE);
        holder.handicapLay.setVisibility(View.GONE);
        holder.manual_cam.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(null);

        if (profile.getType() == ProfileType.USER.getValue()) {
            ProfileUser player = (ProfileUser) profile;
            // A null id marks an empty slot waiting for a player.
            if (player.getId() == null) {
                // The prompt depends on whether the owner is in this list: choose a teammate
                // versus choose an opponent.
                if (AppUtils.isTeamContainOwner(mPlayers, mUserId)) {
                    holder.mFullnameTV.setText(mContext.getText(R.string.selectPlayerSlopes));
                } else {
                    holder.mFullnameTV.setText(mContext.getText(R.string.selectOpponentSlopeS));
                }
                holder.mRemovePlayerIV.setVisibility(View.GONE);

                ImageBindUtils.resourceImage(mContext, holder.mAvatarCIV, R.drawable.ic_red_default_match);

                holder.mAvatarCIV.setOnClickListener(null);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Rechecks at tap time that the slot is still empty and a callback exists
                        // before asking for a player.
                        if (mPlayers.get(position).getId() == null && mCallback != null) {
                            mCallback.addPlayerRed(position);
                        }
                    }
                });

            } else {
                holder.todaysHandicapLay.setVisibility(View.VISIBLE);
                holder.handicapLay.setVisibility(View.VISIBLE);
                // Another user's remove icon appears only with a callback and when deleting others
                // is allowed; the owner's row never shows it.
                if (!(player.getId().equals(mUserId)))
                    if (mCallback != null && !isNotDeleteOtherUser) {
                        holder.mRemovePlayerIV.setVisibility(View.VISIBLE);
                    } else {
                        holder.mRemovePlayerIV.setVisibility(View.GONE);
                    }
                else {
                    holder.mRemovePlayerIV.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(player.getFullName())) {
                    DataManager.getInstance().setUserName(player.getFullName());
                } else {
                    DataManager.getInstance().setUserName(player.getUsername());
                }

                ImageBindUtils.setUserProfileAvatar(mContext, holder.mAvatarCIV, player.getAvatar(), player.getFirstName(), player.getLastName());
                holder.mFullnameTV.setText(player.getFullName());
                // Uses the original handicap, because getHandicap may already hold the
                // slope-adjusted course value.
                double startHandicap = player.getHandicapOriginal();
                if (isFromStartTournament) {
                    holder.startWithHandicapTv.setVisibility(View.VISIBLE);
                    // Example: percent 85 and start 20.0 give 17.0, which is then rounded by
                    // getRoundOfHandi and formatted.
                    double tournamentHandicap = tournamentHandicapPercent * startHandicap / 100.0;
                    holder.startWithHandicapTv.setText(mContext.getString(R.string.yourHandicapS, HandicapUtils.display(HandicapUtils.getRoundOfHandi(tournamentHandicap))));
                } else {
                    holder.startWithHandicapTv.setVisibility(View.GONE);
                }

                // The text set here is read back by onHandicapClick as the picker's initial value.
                if (isFlagEditPlayer) {
                    holder.mHandicapTV.setText(HandicapUtils.displayDecimalHandi(player.getHandicapOriginal()));
                } else {
                    holder.mHandicapTV.setText(HandicapUtils.displayDecimalHandi(startHandicap));
                }

                // A course handicap of exactly 0.0 shows the scratch label instead of a number.
                if (isCourseHandicapCalculated) {
                    if (player.getHandicap() == 0.0) {
                        holder.calculated_tv_handicap.setText(mContext.getString(R.string.scratchS));
                    } else {
                        holder.calculated_tv_handicap.setText("" + HandicapUtils.display(player.getHandicap()));
                    }
                } else {
                    holder.calculated_tv_handicap.setText("-");
                }

                // A pro with an original handicap of 0 shows "PRO" on an orange background instead
                // of a number; the picker then starts from 0.
                if (player.getIsPro() && player.getHandicapOriginal() == 0.0) {
                    holder.mHandicapTV.setText("PRO");
                    holder.startWithHandicapTv.setText(mContext.getString(R.string.youPlayAsPgaS));

                    holder.mHandicapTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange));
                } else if (profile.isChangeHandicap() && !isFlagEditPlayer) {
                    holder.mHandicapTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green));
                } else {
                    holder.mHandicapTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green));
                }

            }
        } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
            // Manual handicaps are boxed and unboxed with floatValue(), so a missing value throws;
            // the catch below falls back to name, blank handicap and default avatar.
            try {
                holder.todaysHandicapLay.setVisibility(View.VISIBLE);
                holder.handicapLay.setVisibility(View.VISIBLE);
                holder.manual_cam.setVisibility(View.VISIBLE);
                holder.mRemovePlayerIV.setVisibility(View.VISIBLE);

                ProfileManual playerManual = (ProfileManual) profile;
                if (playerManual != null) {
                    ImageBindUtils.setUserProfileAvatar(mContext, holder.mAvatarCIV, playerManual.getAvatar(), playerManual.getName(), "");

                    // Overrides the visibility set above: the camera and remove icons stay only
                    // when an image callback exists and deleting others is allowed.
                    if (onManualImageCallback != null && !isNotDeleteOtherUser) {
                        holder.manual_cam.setVisibility(View.VISIBLE);
                        holder.mRemovePlayerIV.setVisibility(View.VISIBLE);
                    } else {
                        holder.manual_cam.setVisibility(View.GONE);
                        holder.mRemovePlayerIV.setVisibility(View.GONE);
                    }
                    // Only reachable while the camera view is visible, which requires
                    // onManualImageCallback to be non-null.
                    holder.manual_cam.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onManualImageCallback.onChangeManualPrfoileImage(true, playerManual.getId());
                        }
                    });

                    if (isFromStartTournament) {
                        holder.startWithHandicapTv.setVisibility(View.VISIBLE);

                        // Starts from getHandicap rather than the original, so once course
                        // handicaps are computed the percentage applies to the slope-adjusted
                        // value; e.g. 18 at 90 percent gives 16.2 before rounding.
                        double startHandicapMF = playerManual.getHandicap() * tournamentHandicapPercent / 100.0F;
                        holder.startWithHandicapTv.setText(mContext.getString(R.string.yourHandicapS, HandicapUtils.display(HandicapUtils.getRoundOfHandi(startHandicapMF))));
                    } else {
                        holder.startWithHandicapTv.setVisibility(View.GONE);
                    }
                    DataManager.getInstance().setUserName(playerManual.getName());
                    DataManager.getInstance().getUserNameDrawable(mContext, playerManual.getName(), "");

                    if (isFlagEditPlayer) {
                        holder.mHandicapTV.setText(HandicapUtils.displayDecimalHandi(playerManual.getHandicapOriginal().floatValue()));
                    } else {
                        holder.mHandicapTV.setText(HandicapUtils.displayDecimalHandi(playerManual.getHandicap().floatValue()));
                    }
                    // Same pro rule as for users, checked against the manual player's original
                    // handicap.
                    if (((ProfileManual) profile).getIsPro() && playerManual.getHandicapOriginal() == 0) {
                        holder.mHandicapTV.setText("PRO");
                        holder.startWithHandicapTv.setText(mContext.getString(R.string.youPlayAsPgaS));

                        holder.mHandicapTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange));
                    } else {
                        holder.mHandicapTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green));
                    }
                    holder.mFullnameTV.setText(playerManual.getName());

                    if (isCourseHandicapCalculated) {
                        // A value of exactly 0 shows the scratch label.
                        if (playerManual.getHandicap() == 0.0) {
                            holder.calculated_tv_handicap.setText(mContext.getString(R.string.scratchS));
                        } else {
                            holder.calculated_tv_handicap.setText("" + HandicapUtils.display(playerManual.getHandicap().floatValue()));
                        }
                    } else {
                        holder.calculated_tv_handicap.setText("-");
                    }

                } else {

                    DataManager.getInstance().setUserName(playerManual.getUsername());
                    DataManager.getInstance().getUserNameDrawable(mContext, playerManual.getName(), "");
                    ImageBindUtils.setUserProfileAvatar(mContext, holder.mAvatarCIV, playerManual.getAvatar(), playerManual.getName(), "");
                    if (isFlagEditPlayer) {
                        holder.mHandicapTV.setText(HandicapUtils.displayDecimalHandi(playerManual.getHandicapOriginal().floatValue()));
                    } else {
                        holder.mHandicapTV.setText(HandicapUtils.displayDecimalHandi(playerManual.getHandicap().floatValue()));
                    }
                    holder.mFullnameTV.setText(playerManual.getName());
                }
            } catch (Exception ex) {
                // Any failure while binding the manual row leaves a minimal row instead of
                // crashing the list.
                Log.e(TAG, "Could not bind manual player", ex);
                holder.mFullnameTV.setText(((ProfileManual) profile).getName());
                holder.mHandicapTV.setText("");
                holder.calculated_tv_handicap.setText("-");
                holder.startWithHandicapTv.setVisibility(View.GONE);
                ImageBindUtils.resourceImage(mContext, holder.mAvatarCIV, R.drawable.ic_red_default_match);
            }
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

    public List<Profile> getmPlayers() {
        return mPlayers;
    }

    /**
     * Recomputes every user and manual player's course handicap from their original handicap and
     * slopRating, overwriting handicap. It does not set isCourseHandicapCalculated, so rows keep
     * showing "-" until the caller sets it.
     */
    public List<Profile> getmPlayersCourseHandi() {

        for (int i = 0; i < mPlayers.size(); i++) {
            Profile profile = mPlayers.get(i);

            if (profile.getType() == ProfileType.USER.getValue()) {
                ProfileUser profileUser = (ProfileUser) mPlayers.get(i);

                ((ProfileUser) mPlayers.get(i)).setHandicap(DataManager.getInstance().calculateSlopRating(slopRating, profileUser.getHandicapOriginal()));
            } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
                ProfileManual profileManual = (ProfileManual) mPlayers.get(i);

                ((ProfileManual) mPlayers.get(i)).setHandicap(DataManager.getInstance().calculateSlopRating(slopRating, profileManual.getHandicapOriginal().floatValue()));
            }
        }
        notifyDataSetChanged();
        return mPlayers;
    }

    /**
     * Writes the given course handicap into every row with this id, with no early exit. The flag
     * is set and all rows refreshed even when no id matches.
     */
    public void updateSlopeHandi(String handicapPlayerID, int handicap) {
        for (int i = 0; i < mPlayers.size(); i++) {

            Profile profile = mPlayers.get(i);

            if (profile.getId() != null && profile.getId().equals(handicapPlayerID)) {

                if (profile.getType() == ProfileType.USER.getValue()) {
                    ((ProfileUser) mPlayers.get(i)).setHandicap(handicap);
                } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
                    ((ProfileManual) mPlayers.get(i)).setHandicap((float) (handicap));
                }
            }
        }

        isCourseHandicapCalculated = true;
        notifyDataSetChanged();
    }

    /**
     * Rows show "-" again for the calculated handicap after the refresh.
     */
    public void onDeletePlayerResetCourseHandi() {
        isCourseHandicapCalculated = false;
        notifyDataSetChanged();
    }

    /**
     * Does not refresh rows; the caller must notify for the change to show.
     */
    public void setIsCourseHandicapCalculated(boolean isCalculated) {
        isCourseHandicapCalculated = isCalculated;
    }

    /**
     * Changes only manual players; id must be non-null because it is the receiver of equals.
     */
    public void updateManulImage(String path, String id) {
        for (int i = 0; i < mPlayers.size(); i++) {
            Profile profile = mPlayers.get(i);
            if (profile instanceof ProfileManual) {
                if (id.equals(profile.getId())) {
                    mPlayers.get(i).setAvatar(path);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the owner's row or null when absent; the cast assumes the owner's entry is a
     * registered user.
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
     * removePlayerRed receives the player and position before the slot is reset; addPlayerRed
     * receives an empty slot's position.
     */
    public interface PlayerCallbackBlue {

        void removePlayerRed(Profile profile, int position);

        void addPlayerRed(int position);
    }

    public boolean isNotDeleteOtherUser() {
        return isNotDeleteOtherUser;
    }

    public void setNotDeleteOtherUser(boolean notDeleteOtherUser) {
        isNotDeleteOtherUser = notDeleteOtherUser;
    }

    public void setNotChangeHandi(boolean b) {
        this.isNotChangeHandi = b;
    }

    public void setTournamentHandicapPercent(int percent) {
        this.tournamentHandicapPercent = percent;
    }

    /**
     * Non-static so it can read and update the adapter's list, flags and callbacks.
     */
    class PlayerViewHolder extends RecyclerView.ViewHolder implements OnDialogClick, HandicapPickerDialog.Callback {
        @BindView(R.id.childLayout)
        RelativeLayout childLayout;
        @BindView(R.id.iv_avatar)
        ImageView mAvatarCIV;
        @BindView(R.id.tv_fullname)
        TextView mFullnameTV;
        @BindView(R.id.tv_handicap)
        TextView mHandicapTV;
        @BindView(R.id.iv_remove)
        ImageView mRemovePlayerIV;
        @BindView(R.id.calculated_tv_handicap)
        TextView calculated_tv_handicap;
        @BindView(R.id.handicapLay)
        LinearLayout handicapLay;
        @BindView(R.id.startWithTv)
        TextView startWithHandicapTv;
        @BindView(R.id.todaysHandicapLay)
        LinearLayout todaysHandicapLay;
        @BindView(R.id.manual_cam)
        ImageView manual_cam;

        public PlayerViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        @OnClick(R.id.tv_handicap)
        public void onHandicapClick() {
            if (!isNotChangeHandi) {
                HandicapPickerDialog dialog = new HandicapPickerDialog();
                dialog.setCallback(this);
                // "PRO" or empty text would not parse as a number, so the picker starts at "0" in
                // those cases.
                dialog.setPickerInitValue(HandicapUtils.valueOf(!mHandicapTV.getText().toString().equals("PRO") && !mHandicapTV.getText().toString().isEmpty() ? mHandicapTV.getText().toString() : "0"));
                dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), HandicapPickerDialog.TAG);
            }
        }

        /**
         * Stores the picked value as the new original handicap and its slope-adjusted result as
         * the handicap. It also writes the pick into two static maps keyed by player id and
         * records it in the change list. getLayoutPosition must still point at this row's player.
         */
        @Override
        public void onHandicapChoose(double handicap) {
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green);
            mHandicapTV.setBackground(drawable);
            Profile profile = mPlayers.get(getLayoutPosition());

            TournamentReviewOrderActivity.tournamentHandicaps.put(profile.getId(), handicap);

            MatchPlaySlopeTeamNameTournamentFragment.tournamentHandicaps.put(profile.getId(), handicap);


            ProfileUser profileUser = new ProfileUser();
            profileUser.setHandicap(handicap);
            profileUser.setId(profile.getId());

            if (profile instanceof ProfileUser) {
                ((ProfileUser) mPlayers.get(getLayoutPosition())).setHandicap(DataManager.getInstance().calculateSlopRating(slopRating, handicap));
                ((ProfileUser) mPlayers.get(getLayoutPosition())).setHandicapOriginal(handicap);
            } else {
                ((ProfileManual) mPlayers.get(getLayoutPosition())).setHandicap(DataManager.getInstance().calculateSlopRating(slopRating, handicap));
                ((ProfileManual) mPlayers.get(getLayoutPosition())).setHandicapOriginal((float) handicap);
            }

            // The break is needed because removing from the list during a for-each would throw
            // ConcurrentModificationException on the next step.
            for (Profile chandiP : mPlayersChangeHandi) {
                if (chandiP.getId().equals(profileUser.getId())) {
                    mPlayersChangeHandi.remove(chandiP);
                    mPlayersChangeHandi.remove(profileUser);
                    break;
                }
            }

            mPlayersChangeHandi.add(profileUser);

            notifyDataSetChanged();

            // Asks for a recompute only when course values are already on screen;
            // courseHandiCallback must then be non-null.
            if (isCourseHandicapCalculated) {
                courseHandiCallback.onChangeHandi();
            }
        }

        /**
         * Returns the live change list, not a copy.
         */
        public ArrayList<Profile> getchangeHandiCapUsers() {
            return mPlayersChangeHandi;
        }

        @Override
        public void onClickCancel() {

        }

        /**
         * Runs on dialog confirmation or directly from removePlayer. A stale or out-of-range
         * position is ignored. The callback sees the real player first, then the slot becomes an
         * empty placeholder that renders as a "select" row.
         */
        @Override
        public void onClickOk() {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION || position >= mPlayers.size()) {
                return;
            }
            Profile player = mPlayers.get(position);

            if (mCallback != null) {
                mCallback.removePlayerRed(player, position);
            }

            ProfileUser profile = new ProfileUser();
            profile.setType(ProfileType.USER.getValue());
            mPlayers.set(position, profile);
            // Clears the course-handicap flag so calculated values show "-" when rows next bind.
            isCourseHandicapCalculated = false;

            notifyItemChanged(position);
        }

        @OnClick(R.id.iv_remove)
        public void removePlayer() {
            // With isDeleteDialogM the holder is passed as the dialog's listener, so removal
            // happens only through onClickOk on confirmation.
            if (isDeleteDialogM) {
                Spanned spaned = Html.fromHtml(mContext.getString(R.string.editMatchPlayerMsgS));
                DialogUtil.showCustomDialog(mContext, this, String.valueOf(spaned), true);
            } else {
                onClickOk();
            }
        }
    }

}
