/*
 * Shows the players picked for a match-play scorecard in a RecyclerView, one row per Profile, and
 * lets the user remove players or, in edit mode, change a handicap. The list mPlayers is filled by
 * addPlayer, addPlayerMatch or setPlayers. onBindViewHolder draws each row from that list, and
 * what it shows depends on the edit, tournament and edit-player flags. A handicap picked in a row
 * updates that player in place and is also recorded in mPlayersChangeHandi, which getPlayers
 * applies again before returning the list. A removal reaches the PlayerCallback before the row
 * leaves the list.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_create;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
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
import butterknife.OnClick;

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

public class MatchplayPlayersAdapter extends RecyclerView.Adapter<MatchplayPlayersAdapter.PlayerViewHolder> {
  public static final String TAG = PlayersAdapter.class.getSimpleName();
  private Context mContext;
  private PlayerCallback mCallback;
  boolean isFromEdit;
  boolean isFromStartTournament;
  boolean isFlagEditPlayer;
  boolean isDeleteDialogM;
  private List<Profile> mPlayers;
  /**
   * Holds one ProfileUser per player whose handicap was picked here, carrying only the id and the
   * new handicap; onHandicapChoose keeps at most one entry per id.
   */
  private ArrayList<Profile> mPlayersChangeHandi;
  protected String mUserId;
  /**
   * The share of the handicap shown as the playing handicap in tournament mode; 100 leaves it
   * unchanged.
   */
  private int tournamentHandicapPercent = 100;
  private boolean isRed;

  public MatchplayPlayersAdapter(Context context, PlayerCallback callback, boolean isDeleteDialog, boolean isFlagEditPlayer) {
    this.mContext = context;
    isFromEdit = false;
    isFromStartTournament = false;
    this.mPlayers = new ArrayList<>();
    this.mPlayersChangeHandi = new ArrayList<>();
    this.mCallback = callback;
    this.isFlagEditPlayer = isFlagEditPlayer;
    tournamentHandicapPercent = 100;
    isDeleteDialogM = isDeleteDialog;
    // The signed-in user's id: addPlayer refuses it, and rows showing it hide the remove icon.
    mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
  }
  public void setFromEdit(){
    isFromEdit = true;
  }
  /**
   * This also turns on the starting-handicap line in each row, but nothing here redraws rows that
   * are already bound.
   */
  public void setFromStartTournament(Integer percent) {
    isFromStartTournament = true;
    tournamentHandicapPercent = percent;
  }

  // Applies the handicaps changed in the picker to the matching players before returning them.
  public List<Profile> getPlayers() {
    if (mPlayersChangeHandi != null)
      for (int i = 0; i < mPlayers.size(); i++) {
        for (Profile item : mPlayersChangeHandi) {
          if (mPlayers.get(i).getId().equals(item.getId())) {
            // Entries in mPlayersChangeHandi are always ProfileUser objects created by
            // onHandicapChoose, so the cast on item holds even when the player itself is manual; a
            // manual player gets both its handicap and its original handicap set to the picked
            // value.
            if (mPlayers.get(i) instanceof ProfileManual) {
              ((ProfileManual) mPlayers.get(i)).setHandicap((float) ((ProfileUser) item).getHandicap());
              ((ProfileManual) mPlayers.get(i)).setHandicapOriginal((float) ((ProfileUser) item).getHandicap());
            } else
              ((ProfileUser) mPlayers.get(i)).setHandicap(((ProfileUser) item).getHandicap());
            // Each id has at most one change entry, so the search stops at the first match.
            break;
          }
        }
      }
    return mPlayers;
  }

  public void addPlayer(Profile item) {
    // A null item or id is ignored, and so is the signed-in user, compared ignoring case;
    // addPlayerMatch keeps the null checks but admits the user.
    if (item != null && item.getId() != null && !item.getId().equalsIgnoreCase(mUserId)){
      mPlayers.add(item);
      ProfilesCache.getInstance(mContext).addProfile(item);
      notifyDataSetChanged();
    }
  }

  public void addPlayerMatch(Profile item) {
    if (item != null && item.getId() != null){
      mPlayers.add(item);
      ProfilesCache.getInstance(mContext).addProfile(item);
      notifyDataSetChanged();
    }
  }

  public void setPlayers(Set<Profile> items) {
    // Appends rather than replaces, in the set's iteration order, with no check for players
    // already in the list.
    mPlayers.addAll(items);
    notifyDataSetChanged();
  }

  @Override
  public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The row is inflated without attaching it, because the RecyclerView adds it itself.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scorecard_player, parent, false);
    return new PlayerViewHolder(view);
  }

  @Override
  public void onBindViewHolder(PlayerViewHolder holder, int position) {
    Profile profile = mPlayers.get(position);
    if (profile.getType() == ProfileType.USER.getValue()) {
      ProfileUser p = (ProfileUser) profile;

      if(p.getId().equals(mUserId)){
        holder.mRemovePlayerIV.setVisibility(View.GONE);
      }else{
        holder.mRemovePlayerIV.setVisibility(View.VISIBLE);
      }
      if (!TextUtils.isEmpty(p.getFullName())) {
        DataManager.getInstance().setUserName(p.getFullName());
      } else {
        DataManager.getInstance().setUserName(p.getUsername());
      }
      ImageBindUtils.setUserProfileAvatar(mContext, holder.mAvatarCIV, p.getAvatar_thumb(), p.getFirstName(), p.getLastName());
      holder.mFullnameTV.setText(p.getFullName());
      double handicap = p.getHandicap();
      if (isFromStartTournament) {
        holder.startWithHandicapTv.setVisibility(View.VISIBLE);
        // For example, a handicap of 18.0 at 80 percent gives 18.0 * 80 / 100 = 14.4 before
        // rounding; the double operand keeps the division from being integer division.
        double value = handicap * tournamentHandicapPercent/100;
        String handicapStr = HandicapUtils.display(HandicapUtils.getRoundOfHandi(value));
        String msg = mContext.getString(R.string.yourHandicapS, handicapStr);
        holder.startWithHandicapTv.setText(msg);
      } else {
        holder.startWithHandicapTv.setVisibility(View.GONE);
      }

      // In edit-player mode the row shows the stored original handicap instead of the current one.
      if (isFlagEditPlayer){
        holder.mHandicapTV.setText(HandicapUtils.display(p.getHandicapOriginal()));
      }else {
        holder.mHandicapTV.setText(HandicapUtils.display(handicap));
      }

      Drawable drawable = null;
      // A pro user shows PRO only when the handicap is exactly 0 and the player carries no pending
      // change outside edit-player mode; otherwise the blue badge marks a changed handicap, orange
      // marks PRO and green the plain case.
      if(p.getIsPro() && p.getHandicap() == 0) {
        if (profile.isChangeHandicap() && !isFlagEditPlayer) {
          drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_handi_edit_blue);
          holder.mHandicapTV.setBackground(drawable);
        } else {
          holder.mHandicapTV.setText("PRO");
          holder.startWithHandicapTv.setText(mContext.getString(R.string.youPlayAsPgaS));
          drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_handi_edit_orange);
          holder.mHandicapTV.setBackground(drawable);
        }
      }else {
        if (profile.isChangeHandicap() && !isFlagEditPlayer) {
          drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_handi_edit_blue);
          holder.mHandicapTV.setBackground(drawable);
        } else {
          drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_handi_edit_green);
          holder.mHandicapTV.setBackground(drawable);
        }
      }

      if (TextUtils.isEmpty(p.getUsername())) {
        holder.mUsernameTV.setVisibility(View.GONE);
      } else {
        holder.mUsernameTV.setVisibility(View.VISIBLE);
        holder.mUsernameTV.setText(mContext.getString(R.string.common_username, p.getUsername()));
      }
    } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
      try {
        ProfileManual p = (ProfileManual) profile;

        if(p.getId().equals(mUserId)){
          holder.mRemovePlayerIV.setVisibility(View.GONE);
        }else{
          holder.mRemovePlayerIV.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(p.getName())) {
          DataManager.getInstance().setUserName(p.getName());
        } else {
          DataManager.getInstance().setUserName(p.getUsername());
        }
        // A manual profile has a single name, passed as the first name with an empty last name.
        ImageBindUtils.setUserProfileAvatar(mContext, holder.mAvatarCIV, p.getAvatar_thumb(), p.getName(), "");
        holder.mFullnameTV.setText(p.getName());

        double handicap = p.getHandicap().floatValue();
        if (isFromStartTournament) {
          holder.startWithHandicapTv.setVisibility(View.VISIBLE);
          double value = handicap * tournamentHandicapPercent/100;
          String handicapStr = HandicapUtils.display(HandicapUtils.getRoundOfHandi(value));
          String msg = mContext.getString(R.string.yourHandicapS, handicapStr);
          holder.startWithHandicapTv.setText(msg);
        } else {
          holder.startWithHandicapTv.setVisibility(View.GONE);
        }

        if (isFlagEditPlayer){
          holder.mHandicapTV.setText(HandicapUtils.display(p.getHandicapOriginal().floatValue()));
        }else {
          holder.mHandicapTV.setText(HandicapUtils.display(handicap));
        }
        // For a manual player the PRO text and badge depend only on getIsPro, and the PRO branch
        // overwrites the handicap text chosen just above.
        if(p.getIsPro()){
          holder.mHandicapTV.setText("PRO");
          holder.startWithHandicapTv.setText(mContext.getString(R.string.youPlayAsPgaS));
          Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_handi_edit_orange);
          holder.mHandicapTV.setBackground(drawable);
        }else {
          if (!isFlagEditPlayer) {
            holder.mHandicapTV.setText(HandicapUtils.display(handicap));
          }
          Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_handi_edit_green);
          holder.mHandicapTV.setBackground(drawable);
        }
        if (TextUtils.isEmpty(p.getUsername())) {
          holder.mUsernameTV.setVisibility(View.GONE);
        } else {
          holder.mUsernameTV.setVisibility(View.VISIBLE);
          holder.mUsernameTV.setText(mContext.getString(R.string.common_username, p.getUsername()));
        }
      }catch (Exception e){

      }
    }
  }

  @Override
  public int getItemCount() {
    return mPlayers.size();
  }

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
      ButterKnife.bind(this, itemView);
    }

    @Override
    public void onClickOk() {
      // Runs directly or from the confirm dialog's OK; the position check drops a tap on a row
      // that is already gone or not yet laid out.
      int position = getAdapterPosition();
      if (position == RecyclerView.NO_POSITION || position >= mPlayers.size()) {
        return;
      }
      Profile p = mPlayers.get(position);
      // The callback receives the profile before it is taken out of the list.
      mCallback.removePlayer2(p);
      mPlayers.remove(position);
      notifyDataSetChanged();
    }

    @Override
    public void onClickCancel() {
    }

    @OnClick({R.id.iv_remove})
    public void removePlayer() {
      // With isDeleteDialogM set, the user is asked first; this holder is the dialog's
      // OnDialogClick, so confirming runs onClickOk.
      if (isDeleteDialogM) {
        Spanned spanned = Html.fromHtml(mContext.getString(R.string.removeUserMsgS));
        // String.valueOf keeps only the plain text of the HTML message and drops its styling.
        DialogUtil.showCustomDialog(mContext, this, String.valueOf(spanned), true);
      } else {
        onClickOk();
      }
    }

    @OnClick({R.id.tv_handicap})
    public void onHandicapClick() {
      // Outside edit mode a tap on the handicap does nothing.
      if(isFromEdit) {
        HandicapPickerDialog dialog = new HandicapPickerDialog();
        dialog.setCallback(this);
        String valueStr = "0";
        String textCheck = mHandicapTV.getText().toString();
        // The picker starts at the value shown in the row, or at 0 when the row shows PRO or is
        // empty.
        if (!textCheck.equals("PRO") && !textCheck.isEmpty()) {
          valueStr = mHandicapTV.getText().toString();
        }
        dialog.setPickerInitValue(HandicapUtils.valueOf(valueStr));
        // mContext must be a FragmentActivity here, or the cast throws.
        dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), HandicapPickerDialog.TAG);
      }
    }

    @Override
    public void onHandicapChoose(double handicap) {
      mHandicapTV.setText(HandicapUtils.display(handicap));
      Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_handi_edit_blue);
      mHandicapTV.setBackground(drawable);
      // The player is looked up by layout position, so that position must still match mPlayers
      // when the picker returns.
      Profile profile = mPlayers.get(getLayoutPosition());
      // The copy carries only the id and the new handicap; getPlayers later writes it back onto
      // the matching player.
      ProfileUser pf = new ProfileUser();
      pf.setHandicap(handicap);
      pf.setId(profile.getId());
      if (profile instanceof ProfileUser) {
        ((ProfileUser) mPlayers.get(getLayoutPosition())).setHandicap(handicap);
      } else {
        ((ProfileManual) mPlayers.get(getLayoutPosition())).setHandicap((float) handicap);      }
      // An earlier entry for the same player is dropped so the latest pick wins; the loop breaks
      // right after the removal so the for-each never steps on over the list it has just changed.
      for (Profile item : mPlayersChangeHandi) {
        if (item.getId().equals(pf.getId())) {
          mPlayersChangeHandi.remove(item);
          mPlayersChangeHandi.remove(pf);
          break;
        }
      }
      mPlayersChangeHandi.add(pf);
    }

    /**
     * Returns the adapter's own change list, not a copy, so edits made through it reach
     * getPlayers.
     */
    public ArrayList<Profile> getchangeHandiCapUsers() {
      return mPlayersChangeHandi;
    }
  }

  /**
   * The owner implements this to learn which player was removed.
   */
  public interface PlayerCallback {
    void removePlayer2(Profile player);
  }

  /**
   * isRed is only stored and returned here; nothing in this adapter reads it while drawing rows.
   */
  public boolean isRed() {
    return isRed;
  }

  public void setRed(boolean red) {
    isRed = red;
  }

}
