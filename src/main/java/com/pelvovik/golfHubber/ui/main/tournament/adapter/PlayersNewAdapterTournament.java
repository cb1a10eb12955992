/*
 * Backs a RecyclerView of up to four tournament player cards held in mPlayers, where a ProfileUser
 * with a null id stands for an empty "add player" slot. Callers fill the list through the add and
 * set methods. onBindViewHolder draws each row by profile type: the handicap, a start-with
 * handicap scaled by tournamentHandicapPercent, or a PRO style for pros with a zero original
 * handicap. Row actions go back through PlayerCallback: tapping an empty slot asks for a new
 * player, removing a player swaps in an empty slot, and picking a handicap rewrites the row and
 * records a snapshot in mPlayersChangeHandi. getPlayers replays those snapshots onto mPlayers
 * before returning it. setTournament must be called before any removal or slope-based handicap
 * pick, since both read the tournament.
 */
package com.pelvovik.golfHubber.ui.main.tournament.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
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

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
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
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.common.HandicapPickerDialog;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.DialogUtil;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.pelvovik.golfHubber.utils.interfaces.OnDialogClick;
import com.pelvovik.golfHubber.utils.interfaces.OnManualPlayerImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PlayersNewAdapterTournament extends RecyclerView.Adapter<PlayersNewAdapterTournament.PlayerViewHolder> {
    public static final String TAG = PlayersNewAdapterTournament.class.getSimpleName();
    /**
     * Ordered list the rows are drawn from; entries with a null id are empty slots, and only the
     * first four are shown.
     */
    private List<Profile> mPlayers;
    private PlayerCallback mCallback;
    /**
     * When true, removing a player asks for confirmation first; when false, the row is cleared at
     * once.
     */
    boolean isDeleteDialogM;
    private Context mContext;
    private boolean isPlayer3, isProTournament,isNotDeleteOtherUser;
    OnManualPlayerImage onManualImageCallback;
    boolean isFromEdit,isFromStartTournament;
    private Float slopRating;
    private Tournament tournament;
    /**
     * Percentage applied to the start-with handicap on the start-tournament screen; 100 leaves the
     * handicap unscaled.
     */
    private int tournamentHandicapPercent=100;
    /**
     * Holds one ProfileUser snapshot per player whose handicap was picked in this adapter, matched
     * by id. getPlayers replays it and changeHandicapUsers receives it.
     */
    private ArrayList<Profile> mPlayersChangeHandi;

    /**
     * Id of the signed-in user: addPlayer skips that player, setPlayers moves them first, and
     * their row never gets a remove icon.
     */
    protected String mUserId;

    /**
     * Clears the current list before adopting the given one, so any other holder of the old list
     * sees it emptied; no refresh is requested here.
     */
    public void setmPlayers(List<Profile> mPlayers) {
        this.mPlayers.clear();
        this.mPlayers = mPlayers;
    }

    public PlayersNewAdapterTournament(final Context mContext, PlayerCallback mCallback, boolean isDeleteDialogM,
                                       boolean isThreePlayer, OnManualPlayerImage onManualPlayerImage) {
        this.mContext = mContext;
        this.isFromEdit = false;
        this.isFromStartTournament = false;
        this.mPlayers = new ArrayList<>();
        this.mPlayersChangeHandi = new ArrayList<>();
        this.mCallback = mCallback;
        this.tournamentHandicapPercent =100;
        this.isDeleteDialogM = isDeleteDialogM;
        this.onManualImageCallback = onManualPlayerImage;
        // Read once at construction, so a later change of the signed-in user is not seen by this
        // adapter.
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
    }

    public void setFromEdit(boolean fromEdit) {
        this.isFromEdit = fromEdit;
    }

    public boolean isFromStartTournament() {
        return isFromStartTournament;
    }

    public void setFromStartTournament(boolean fromStartTournament) {
        this.isFromStartTournament = fromStartTournament;
    }

    public void setFromEdit() {
        this.isFromEdit = true;
    }

    public void setTournamentHandicapPercent(int tournamentHandicapPercent) {
        this.tournamentHandicapPercent = tournamentHandicapPercent;
    }
    /**
     * Turns on start-tournament mode and sets its percentage in one call; a null argument fails on
     * unboxing.
     */
    public void setFromStartTournament(Integer startWithHandicap) {
        this.isFromStartTournament = true;
        this.tournamentHandicapPercent = startWithHandicap;
    }

    /**
     * Before returning the live list, copies each recorded handicap pick onto the player with the
     * same id. Manual players get the value as both handicap and original; users get it as
     * handicap only. Players with a null id are skipped.
     */
    public List<Profile> getPlayers() {
        if(mPlayersChangeHandi!=null){
            for(int i=0;i<mPlayers.size();i++){
                for(Profile profile:mPlayersChangeHandi)
                {
                    if(mPlayers.get(i).getId()!= null && mPlayers.get(i).getId().equals(profile.getId()))
                    {
                        // Snapshots are built as ProfileUser in onHandicapChoose, which is why
                        // profile is cast that way; only the target player's class varies.
                        if(mPlayers.get(i) instanceof  ProfileManual)
                        {
                            ((ProfileManual) mPlayers.get(i)).setHandicap((float) ((ProfileUser) profile).getHandicap());
                            ((ProfileManual) mPlayers.get(i)).setHandicapOriginal((float) ((ProfileUser) profile).getHandicap());
                        }else {
                            ((ProfileUser) mPlayers.get(i)).setHandicap((((ProfileUser) profile).getHandicap()));
                        }
                        break;
                    }
                }
            }
        }
        return mPlayers;
    }

    /**
     * Ignores null players, players without an id, the signed-in user and players already in the
     * list per Profile.equals. Accepted players are also added to ProfilesCache.
     */
    public void addPlayer(Profile player) {
        if (player != null && player.getId() != null && !player.getId().equalsIgnoreCase(mUserId) && !mPlayers.contains(player)) {
            mPlayers.add(player);
            ProfilesCache.getInstance(mContext).addProfile(player);
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike addPlayer, this accepts duplicates and the signed-in user; only null players or null
     * ids are skipped.
     */
    public void addPlayerMatch(Profile player) {
        if (player != null && player.getId() != null) {
            mPlayers.add(player);
            ProfilesCache.getInstance(mContext).addProfile(player);
            notifyDataSetChanged();
        }
    }

    /**
     * Copies the set into a new list and moves the signed-in user to the front, so [A, me, B]
     * becomes [me, A, B]. A list that already starts with me is left as it is; the other entries
     * keep the set's iteration order.
     */
    public void setPlayers(Set<Profile> players) {
        mPlayers = new ArrayList<Profile>();
        mPlayers.addAll(players);
        for (int i = 0; i < mPlayers.size(); i++) {
            Profile player = mPlayers.get(i);
            if (player.getId() != null) {
                // Stops at the first match, so only one entry with the user's id is moved.
                if (player.getId().equals(mUserId) && i == 0) {
                    break;
                } else if (player.getId().equals(mUserId)) {
                    mPlayers.remove(i);
                    mPlayers.add(0, player);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends without any checks, so empty slots (null-id profiles) can be added this way.
     */
    public void addNewPlayer(Profile player) {
        mPlayers.add(player);
        notifyDataSetChanged();
    }

    public void addAllPlayerList(List<? extends Profile> list) {
        this.mPlayers = new ArrayList<>();
        this.mPlayers.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public void removeNewPlayer(int position) {
        mPlayers.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Replaces one row in place and refreshes only that row.
     */
    public void setPlayers(Profile player, int position) {
        mPlayers.set(position, player);
        notifyItemChanged(position);
    }

    /**
     * Three-player mode inflates a narrower card sized to the screen: a 1080 px wide display gives
     * 1080 / 2.2 = 490.9, cast down to 490 px.
     */
    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scorecard_new_player, parent, false);
        if (isPlayer3()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scorecard_new_player_three, parent, false);
            int width = mContext.getResources().getDisplayMetrics().widthPixels;
            ViewGroup.MarginLayoutParams vl = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            vl.width = (int) (width / 2.2);
            view.setLayoutParams(vl);
        }

        return new PlayerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PlayerViewHolder holder, int position) {
        Profile profile = mPlayers.get(position);

        // Stores the position as a tag so an empty slot's listener can report which slot was
        // tapped. The old listener is cleared first, because a recycled holder may still carry one
        // from an earlier empty slot.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(null);
        // Reset because holders are reused across rows; only the manual branch shows the camera
        // icon again.
        holder.manual_cam.setVisibility(View.GONE);

        if (profile.getType() == ProfileType.USER.getValue()) {
            ProfileUser profileUser = (ProfileUser) profile;
            holder.todaysHandicapLay.setVisibility(View.INVISIBLE);
            holder.handicapLay.setVisibility(View.INVISIBLE);
            // A user profile without an id is an empty slot. It shows the add-player text and
            // default avatar, hides the handicap areas and remove icon, and a tap calls
            // addNewPlayer.
            if (profileUser.getId() == null) {
                holder.mFullnameTV.setText(mContext.getText(R.string.sc_create_add_player));
                holder.mUsernameTV.setVisibility(View.GONE);
                holder.startWithHandicapTv.setVisibility(View.GONE);
                holder.mRemovePlayerIV.setVisibility(View.GONE);
                holder.mAvatarCIV.setImageResource(R.drawable.ic_default_player);
                ColorStateList colors = AppCompatResources.getColorStateList(mContext, R.color.green);
                ImageViewCompat.setImageTintList(holder.mRemovePlayerIV, colors);
                // In a pro tournament, an empty slot flagged pro (as onClickOk leaves it in a
                // pro-am) gets the pro text, gold tint and pro background.
                if (isProTournament() && profileUser.getIsPro()) {
                    holder.mFullnameTV.setText(mContext.getText(R.string.sc_create_add_player_pro));
                    holder.childLayout.setBackground(ContextCompat.getDrawable(mContext,  R.drawable.edit_score_item_bg_new_selected_pro));
                    colors = AppCompatResources.getColorStateList(mContext, R.color.gold);
                    ImageViewCompat.setImageTintList(holder.mRemovePlayerIV, colors);
                    ImageBindUtils.resourceImage(mContext, holder.mAvatarCIV, R.drawable.ic_default_player_pro);
                } else {
                    holder.childLayout.setBackground(ContextCompat.getDrawable(mContext,  R.drawable.edit_score_item_bg_new_unselected));
                    ImageBindUtils.resourceImage(mContext, holder.mAvatarCIV, R.drawable.ic_default_player);
                }
                holder.mAvatarCIV.setOnClickListener(null);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PlayersNewAdapterTournament.this.mCallback.addNewPlayer((Integer) v.getTag());
                    }
                });

            } else {
                ColorStateList colors = AppCompatResources.getColorStateList(mContext, R.color.green);
                ImageViewCompat.setImageTintList(holder.mRemovePlayerIV, colors);
                holder.childLayout.setBackground(ContextCompat.getDrawable(mContext,  R.drawable.edit_score_item_bg_new_selected));
                holder.todaysHandicapLay.setVisibility(View.VISIBLE);
                holder.handicapLay.setVisibility(View.VISIBLE);
                // The signed-in user's row never shows a remove icon; other rows show it unless
                // isNotDeleteOtherUser is set.
                if (profileUser.getId().equals(mUserId)) {
                    holder.mRemovePlayerIV.setVisibility(View.GONE);
                } else if (isNotDeleteOtherUser()) {
                    holder.mRemovePlayerIV.setVisibility(View.GONE);
                } else {
                    holder.mRemovePlayerIV.setVisibility(View.VISIBLE);
                }
                DataManager.getInstance().setUserName(profileUser.getUsername());
                ImageBindUtils.setUserProfileAvatar(mContext, holder.mAvatarCIV, profileUser.getAvatar(), profileUser.getFirstName(), profileUser.getLastName());
                holder.mFullnameTV.setText(profileUser.getFullName());
                // Off the start-tournament screen, the edit box shows the original handicap; on
                // that screen it shows the playing handicap instead.
                double orginalHandicap=profileUser.getHandicapOriginal();

                if(isFromStartTournament){
                    orginalHandicap=profileUser.getHandicap();
                    holder.startWithHandicapTv.setVisibility(View.VISIBLE);
                    // Example: handicap 18.4 at 75 percent gives 18.4 * 75 / 100 = 13.8 before
                    // rounding and display.
                    double withPercentAge=((orginalHandicap*tournamentHandicapPercent)/100);
                    holder.startWithHandicapTv.setText(mContext.getString(R.string.yourHandicapS,HandicapUtils.display(HandicapUtils.getRoundOfHandi(withPercentAge))));
                }else {
                    holder.startWithHandicapTv.setVisibility(View.GONE);
                }
                holder.mHandicapTV.setText(""+ HandicapUtils.displayDecimalHandi(orginalHandicap));
                holder.calculated_tv_handicap.setText(HandicapUtils.display(profileUser.getHandicap()));

                // Pro players whose original handicap is 0 show PRO in both boxes with orange and
                // gold styling instead of numbers; onHandicapClick reads that PRO text as 0.
                if (profileUser.getIsPro() && profileUser.getHandicapOriginal() == 0) {
                    holder.mHandicapTV.setText("PRO");
                    holder.calculated_tv_handicap.setText("PRO");
                    holder.startWithHandicapTv.setText(mContext.getString(R.string.youPlayAsPgaS));
                    holder.mHandicapTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange));
                    holder.calculated_tv_handicap.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange));
                    holder.childLayout.setBackground(ContextCompat.getDrawable(mContext,  R.drawable.edit_score_item_bg_new_selected_pro));
                    colors = AppCompatResources.getColorStateList(mContext, R.color.gold);
                    ImageViewCompat.setImageTintList(holder.mRemovePlayerIV, colors);
                } else {
                    holder.mHandicapTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green));
                    holder.calculated_tv_handicap.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green));
                }
                holder.mUsernameTV.setText(mContext.getString(R.string.common_username, profileUser.getUsername()));
                holder.mUsernameTV.setVisibility(View.VISIBLE);
            }
        } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {

            // The cast and the boxed handicap reads sit inside this try; an exception ends the
            // row's binding at that point without being reported.
            try {
                holder.childLayout.setBackground(ContextCompat.getDrawable(mContext,  R.drawable.edit_score_item_bg_new_selected));
                ColorStateList colors = AppCompatResources.getColorStateList(mContext, R.color.green);
                ImageViewCompat.setImageTintList(holder.mRemovePlayerIV, colors);
                holder.todaysHandicapLay.setVisibility(View.VISIBLE);
                holder.handicapLay.setVisibility(View.VISIBLE);
                holder.manual_cam.setVisibility(View.VISIBLE);

                // Manual players get the remove icon by the same rules as users.
                ProfileManual profileUser = (ProfileManual) profile;

                if (profileUser.getId().equals(mUserId)) {
                    holder.mRemovePlayerIV.setVisibility(View.GONE);
                } else if(isNotDeleteOtherUser()) {
                    holder.mRemovePlayerIV.setVisibility(View.GONE);
                }
                else {
                    holder.mRemovePlayerIV.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(profileUser.getName())) {
                    DataManager.getInstance().setUserName(profileUser.getName());
                }else {
                    DataManager.getInstance().setUserName(profileUser.getUsername());
                }

                ImageBindUtils.setUserProfileAvatar(mContext, holder.mAvatarCIV, profileUser.getAvatar(), profileUser.getName(), "");

                // Overrides the VISIBLE set above, so the camera icon shows only when other
                // players may be changed.
                if(isNotDeleteOtherUser()){
                    holder.manual_cam.setVisibility(View.GONE);
                }else {
                    holder.manual_cam.setVisibility(View.VISIBLE);
                }

                // The listener captures this profile's id, so the callback learns which manual
                // player's image to change.
                holder.manual_cam.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PlayersNewAdapterTournament.this.onManualImageCallback.onChangeManualPrfoileImage(false, profileUser.getId());
                    }
                });

                holder.mFullnameTV.setText(profileUser.getName());
                double originalHandicap=profileUser.getHandicapOriginal().floatValue();

                if(isFromStartTournament){
                    originalHandicap=profileUser.getHandicap().floatValue();
                    holder.startWithHandicapTv.setVisibility(View.VISIBLE);
                    double withPercentAge=((originalHandicap*tournamentHandicapPercent)/100);
                    holder.startWithHandicapTv.setText(mContext.getString(R.string.yourHandicapS,HandicapUtils.display(HandicapUtils.getRoundOfHandi(withPercentAge))));
                }else {
                    holder.startWithHandicapTv.setVisibility(View.GONE);
                }

                // Unlike the user branch, the handicap numbers are written only in the non-PRO
                // branch, so the PRO case never shows decimal values.
                if (profileUser.getIsPro() && profileUser.getHandicapOriginal().floatValue() == 0) {
                    holder.mHandicapTV.setText("PRO");
                    holder.calculated_tv_handicap.setText("PRO");
                    holder.startWithHandicapTv.setText(mContext.getString(R.string.youPlayAsPgaS));
                    holder.mHandicapTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange));
                    holder.calculated_tv_handicap.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange));
                    holder.childLayout.setBackground(ContextCompat.getDrawable(mContext,  R.drawable.edit_score_item_bg_new_selected_pro));
                    colors = AppCompatResources.getColorStateList(mContext, R.color.gold);
                    ImageViewCompat.setImageTintList(holder.mRemovePlayerIV, colors);

                } else {
                    holder.mHandicapTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green));
                    holder.calculated_tv_handicap.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green));
                    holder.mHandicapTV.setText(HandicapUtils.displayDecimalHandi(originalHandicap));
                    holder.calculated_tv_handicap.setText(HandicapUtils.display(profileUser.getHandicap().floatValue()));

                }
                holder.mUsernameTV.setText(mContext.getString(R.string.common_username, profileUser.getName()));
                holder.mUsernameTV.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public int getItemCount() {
        // Caps the visible rows at four; extra list entries are kept but never drawn.
        return Math.min(mPlayers.size(), 4);
    }

    /**
     * Skips the refresh when the list is already empty.
     */
    public void clear() {
        if (mPlayers.size() > 0) {
            mPlayers.clear();
            notifyDataSetChanged();
        }
    }

    public void setSlopRating(Float slopRating) {
        this.slopRating = slopRating;
    }

   /**
    * Only manual players whose id matches manualId get the new avatar, and manualId must not be
    * null. The whole list is then redrawn.
    */
   public void updateManulImage(String str, String manualId) {
        for(int i=0;i<mPlayers.size();i++)
        {
            Profile profile=mPlayers.get(i);
            if(profile instanceof ProfileManual)
            {
                if(manualId.equals(profile.getId()))
                {
                    mPlayers.get(i).setAvatar(str);
                }
            }
        }
       notifyDataSetChanged();
   }

    /**
     * Each holder is both the removal dialog's click handler and the handicap picker's callback,
     * and works on the adapter's shared list at its own position.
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
        @BindView(R.id.calculated_tv_handicap)
        TextView calculated_tv_handicap;
        @BindView(R.id.startWithTv)
        TextView startWithHandicapTv;
        @BindView(R.id.iv_remove)
        ImageView mRemovePlayerIV;
        @BindView(R.id.handicapLay)
        LinearLayout handicapLay;
        @BindView(R.id.todaysHandicapLay)
        LinearLayout todaysHandicapLay;
        @BindView(R.id.childLayout)
        RelativeLayout childLayout;
        @BindView(R.id.manual_cam)
        ImageView manual_cam;

        /**
         * With confirmation on, the holder is passed to the dialog as its handler; otherwise
         * onClickOk runs at once.
         */
        @OnClick(R.id.iv_remove)
        public void removePlayer() {
            if (isDeleteDialogM) {
                Spanned msg = Html.fromHtml(mContext.getString(R.string.removeUserMsgS));
                DialogUtil.showCustomDialog(mContext, this, String.valueOf(msg), true);
            } else {
                onClickOk();
            }
        }

        public PlayerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Turns the row back into an empty slot instead of shrinking the list, so the other
         * players keep their positions. The callback gets the removed profile before the swap. The
         * bounds check returns early for a holder no longer in the adapter or a position past the
         * list.
         */
        @Override
        public void onClickOk() {
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION || pos >= mPlayers.size()) {
                return;
            }
            Profile removedProfile = mPlayers.get(pos);
            mCallback.removePlayerPosition(removedProfile, pos);
            ProfileUser profile = new ProfileUser();

            // In a pro-am tournament, the empty slot keeps the removed player's pro flag, so a pro
            // tournament draws it as a pro slot again.
            if (tournament.getProAm() != null && tournament.getProAm()) {
                if (removedProfile instanceof ProfileManual) {
                    ProfileManual manual = (ProfileManual) removedProfile;
                    if (manual.getIsPro() && manual.getIsPro())
                        profile.setPro(true);
                }
                if (removedProfile instanceof ProfileUser) {
                    ProfileUser user = (ProfileUser) removedProfile;
                    if (user.getIsPro())
                        profile.setPro(true);
                }
            }
            profile.setType(ProfileType.USER.getValue());
            mPlayers.set(pos, profile);

            notifyItemChanged(pos);
        }

        @Override
        public void onClickCancel() {
        }

        /**
         * Works only in edit mode. The picker starts from the shown handicap text, using 0 when
         * the text reads PRO or is empty. The context must be a FragmentActivity, or the cast
         * fails.
         */
        @OnClick(R.id.tv_handicap)
        public void onHandicapClick() {
            if (isFromEdit) {
                HandicapPickerDialog dialog = new HandicapPickerDialog();
                dialog.setCallback(this);
                dialog.setPickerInitValue(HandicapUtils.valueOf(mHandicapTV.getText().toString().equals("PRO")
                        ||
                        mHandicapTV.getText().toString().isEmpty() ? "0" : mHandicapTV.getText().toString()));
                dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), HandicapPickerDialog.TAG);
            }
        }

        /**
         * With a slope rating, the picked handicap is converted to a course handicap, stored on
         * the row's player and recorded. Without one, the picked value is used as it is. Either
         * way, the whole change list is then sent to changeHandicapUsers.
         */
        @Override
        public void onHandicapChoose(double selectedHandicap) {
            if(slopRating!=null){
                // Course handicap from the slope rating, scaled by the tournament's handicap percentage
                double calculatedHandicap = Math.round(slopRating / Constants.SLOPE_DEFAULT_RATING * selectedHandicap);
                // Example: if slopRating equals the default rating and 10.4 is picked, the
                // rounding above gives 10, and a 90 percent tournament then gives 10 * 90 / 100 =
                // 9.0, shown as 9.
                calculatedHandicap = ((long) calculatedHandicap * tournament.getHandicap_percentage()) / 100.0F;
                mHandicapTV.setText(HandicapUtils.displayDecimalHandi(selectedHandicap));
                calculated_tv_handicap.setText("" + Math.round(calculatedHandicap));
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green);
                mHandicapTV.setBackground(drawable);
                calculated_tv_handicap.setBackground(drawable);

                // Uses the layout position, so the row must sit at its adapter position when the
                // picker returns.
                Profile profile=mPlayers.get(getLayoutPosition());
                // The snapshot stores the rounded course handicap, with the picked value as
                // original, keyed by the player's id.
                ProfileUser profileUser=new ProfileUser();
                profileUser.setHandicap(Math.round(calculatedHandicap));
                profileUser.setHandicapOriginal(selectedHandicap);
                profileUser.setId(profile.getId());
                if(profile instanceof ProfileUser)
                {
                    ((ProfileUser) mPlayers.get(getLayoutPosition())).setHandicap(calculatedHandicap);
                    ((ProfileUser) mPlayers.get(getLayoutPosition())).setHandicapOriginal(selectedHandicap);
                }else {
                    ((ProfileManual) mPlayers.get(getLayoutPosition())).setHandicap((float) calculatedHandicap);
                    ((ProfileManual) mPlayers.get(getLayoutPosition())).setHandicapOriginal((float) selectedHandicap);
                }

                // Drops an earlier snapshot for the same id so the list keeps one entry per
                // player; break ends the loop right after the removal, before the iterator
                // advances again.
                for(Profile chageHandiPlayer:mPlayersChangeHandi)
                {
                    if(chageHandiPlayer.getId().equals(profileUser.getId())) {
                        mPlayersChangeHandi.remove(chageHandiPlayer);
                        mPlayersChangeHandi.remove(profileUser);
                        break;
                    }
                }
                mPlayersChangeHandi.add(profileUser);
            }else {
                mHandicapTV.setText(HandicapUtils.displayDecimalHandi(selectedHandicap));
                calculated_tv_handicap.setText("" + Math.round(selectedHandicap));
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green);
                mHandicapTV.setBackground(drawable);

                Profile profile=mPlayers.get(getLayoutPosition());
                ProfileUser profileUser=new ProfileUser();
                // The snapshot's handicap is the picked value rounded; its original is copied only
                // for user profiles and is not set for manual ones.
                profileUser.setHandicap(Math.round(selectedHandicap));
                profileUser.setId(profile.getId());
                if(profile instanceof ProfileUser)
                {
                    ((ProfileUser) mPlayers.get(getLayoutPosition())).setHandicap(selectedHandicap);
                    profileUser.setHandicapOriginal(((ProfileUser) mPlayers.get(getLayoutPosition())).getHandicapOriginal());
                }else {
                    ((ProfileManual) mPlayers.get(getLayoutPosition())).setHandicap((float) selectedHandicap);
                }

                for(Profile chageHandiPlayer:mPlayersChangeHandi)
                {
                    if(chageHandiPlayer.getId().equals(profileUser.getId())) {
                        mPlayersChangeHandi.remove(chageHandiPlayer);
                        mPlayersChangeHandi.remove(profileUser);
                        break;
                    }
                }
                mPlayersChangeHandi.add(profileUser);
            }
            mCallback.changeHandicapUsers(mPlayersChangeHandi);
        }
        /**
         * Exposes the live change list, not a copy.
         */
        public ArrayList<Profile> getchangeHandiCapUsers() {
            return mPlayersChangeHandi;
        }
    }

    /**
     * Returns the signed-in user's original handicap, or 0 when that user is not in the list;
     * their entry must be a ProfileUser for the cast.
     */
    public float getOwnerHanicap() {
        for(Profile profile:mPlayers)
        {
            if(profile.getId() != null && profile.getId().equals(mUserId))
            {
                return (float) ((ProfileUser)profile).getHandicapOriginal();
            }
        }
        return 0;
    }

    public boolean isNotDeleteOtherUser(){
        return isNotDeleteOtherUser;
    }

    public void setNotDeleteOtherUser(boolean b){
        isNotDeleteOtherUser = b;
    }

    public boolean isProTournament() {
        return isProTournament;
    }

    public void setProTournament(boolean proTournament) {
        isProTournament = proTournament;
    }

    /**
     * addNewPlayer receives the tapped empty slot's position, removePlayerPosition is called
     * before a removed row is cleared, and changeHandicapUsers receives the full change list after
     * each pick; this adapter makes no removePlayer call.
     */
    public interface PlayerCallback {
        void removePlayer(Profile profile);
        void changeHandicapUsers(ArrayList<Profile> profiles);
        void addNewPlayer(int position);
        void removePlayerPosition(Profile profile, int position);
    }

    public Profile getItem(int index) {
        return mPlayers.get(index);
    }

    public boolean isPlayer3() {
        return isPlayer3;
    }

    /**
     * Must be set before rows are created, since onCreateViewHolder reads it to pick the layout.
     */
    public void setPlayer3(boolean player2) {
        isPlayer3 = player2;
    }

    public void setTournament(Tournament tournament) {
        this.tournament = tournament;
    }

    public List<Profile> getmPlayers() {
        return mPlayers;
    }

    /**
     * Returns a new list without the empty slots, that is, without players whose id is null.
     */
    public List<Profile> getmPlayersRemoveDummy() {
        List<Profile> players = new ArrayList<>();
        for (Profile profile : mPlayers) {
            if (profile.getId() != null)
                players.add(profile);
        }
        return players;
    }
}
