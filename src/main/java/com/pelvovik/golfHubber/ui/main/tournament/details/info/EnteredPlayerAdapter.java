/*
 * Shows the players entered in a tournament as a RecyclerView list, one row per ProfileUser. Rows
 * whose type is USER or CLUB get the player layout, and every other type gets the header layout.
 * Only USER rows are filled in by onBindViewHolder. Each user row shows the avatar, a two-colour
 * name, and a handicap badge. It also has an action icon, which differs for other players and for
 * the signed-in user, whose id is read from preferences. For other players the row asks the
 * interactor whether they are followed and then toggles follow state on tap. For the user's own
 * row, a tap goes to ExitTournament.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details.info;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.main.tournament.details.TournamentDetailsContract;
import com.pelvovik.golfHubber.ui.main.tournament.details.info.expand.ExitTournament;
import com.pelvovik.golfHubber.ui.main.tournament.details.info.expand.IsfriendFollowing;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;

public class EnteredPlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


  public static final String TAG = EnteredPlayerAdapter.class.getSimpleName();


  /**
   * Replaced by the constructor argument and by updateResultsList; the adapter reads this list
   * directly and does not copy it.
   */
  private ArrayList<ProfileUser> mResultsList = new ArrayList<>();
  private Context mContext;
  private String mUserId;
  private OnItemClickCallback mCallback;
  TournamentDetailsContract.Interactor mInteractor;
  ExitTournament mExitTournament;



  public EnteredPlayerAdapter(Context context, ArrayList<ProfileUser> resultsList,
                              OnItemClickCallback callback,
                              TournamentDetailsContract.Interactor mInteractor,
                              ExitTournament exitTournament) {
    this.mContext = context;
    this.mResultsList = resultsList;
    this.mCallback = callback;
    this.mInteractor = mInteractor;
    // Read once here; rows compare player ids to it ignoring case to decide between the follow
    // icon and the leave icon.
    mUserId = SharedPreferencesUtils.getStringFromPreferences(context, "user_id");
    this.mExitTournament = exitTournament;
  }

  @Override
  public int getItemViewType(int position) {
    // The super result is discarded; any exception from the lookup or the cast, such as an
    // out-of-range position, yields type 2.
    try {
      super.getItemViewType(position);
      return (int) mResultsList.get(position).getType();
    } catch (Exception e) {
      return 2;
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder viewHolder;

    // USER and CLUB values share the player layout; anything else, including the fallback 2 from
    // getItemViewType unless it matches one of those values, becomes a header.
    if (viewType == ProfileType.CLUB.getValue() || viewType == ProfileType.USER.getValue()) {
      View v1 = LayoutInflater.from(parent.getContext())
              .inflate(R.layout.item_player_list, parent, false);
      viewHolder = new ViewHolderResult(v1);

    } else {
      View v1 = LayoutInflater.from(parent.getContext())
              .inflate(R.layout.item_search_header, parent, false);
      viewHolder = new ViewHolderHeader(v1);
    }

    return viewHolder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


    ProfileType profileType = ProfileType.getType(mResultsList.get(position).getType());
    Drawable handicapBackground;

    // Rows of any other type, including headers, get no data or listeners here.
    if (profileType == ProfileType.USER) {
      ProfileUser profileUser = mResultsList.get(position);
      ImageBindUtils.setUserProfileAvatar(mContext, ((ViewHolderResult) holder).mPhotoIV,
              profileUser.getAvatar(), profileUser.getFirstName(), profileUser.getLastName());

      // For full name "Ann Lee" (7 chars) and username "ann", the text is "Ann Lee@ann"; chars 0
      // to 7 are white and 7 to 11, the "@" and username, are gray.
      SpannableString spannableStringName = new SpannableString(profileUser.getFullName()
              + "@" + profileUser.getUsername());
      spannableStringName.setSpan(new ForegroundColorSpan(Color.WHITE), 0, profileUser.getFullName().length(),
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      spannableStringName.setSpan(new ForegroundColorSpan(ContextCompat
              .getColor(mContext, R.color.gray_item_list)), profileUser.getFullName().length(),
              spannableStringName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      ((ViewHolderResult) holder).mLine1TV.setText(spannableStringName);
      ((ViewHolderResult) holder).mLine2TV.setVisibility(View.GONE);
      ((ViewHolderResult) holder).mHandicapTV.setVisibility(View.VISIBLE);
      ((ViewHolderResult) holder).mHandicapFL.setVisibility(View.VISIBLE);

      if (profileUser.isPro()) {
        handicapBackground = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange);
        ((ViewHolderResult) holder).mHandicapTV.setText(mContext.getString(R.string.profile_header_pga_handicap));
      } else {
        handicapBackground = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green);
        ((ViewHolderResult) holder).mHandicapTV.setText(HandicapUtils.display(profileUser.getHandicap()));
      }

      ((ViewHolderResult) holder).mLine2TV.setVisibility(View.GONE);
      // Striping uses the adapter position, so header rows count: positions 0 and 2 get bg1, and 1
      // and 3 get bg2.
      if (position % 2 == 0) {
        ((ViewHolderResult) holder).mRootCL.setBackgroundColor(ContextCompat.getColor(mContext, R.color.leader_row_bg1));
      } else {
        ((ViewHolderResult) holder).mRootCL.setBackgroundColor(ContextCompat.getColor(mContext, R.color.leader_row_bg2));
      }

      ((ViewHolderResult) holder).mHandicapFL.setBackground(handicapBackground);

      ((ViewHolderResult) holder).mPhotoIV.setOnClickListener(view -> {
        mCallback.onUserClick(profileUser);
      });

      ((ViewHolderResult) holder).mLine1TV.setOnClickListener(view -> {
        mCallback.onUserClick(profileUser);
      });

      ((ViewHolderResult) holder).mLine2TV.setOnClickListener(view -> {
        mCallback.onUserClick(profileUser);
      });

      // Callback for the asynchronous follow lookup. The stored flag is set to the opposite of the
      // reported state, so later isFollowing() true means the follow icon is showing.
      com.pelvovik.golfHubber.ui.main.tournament.details.info.expand.IsfriendFollowing isfrndfollowin = new IsfriendFollowing() {
        @Override
        public void isfollowUser(boolean isfollowUser) {
          if(!isfollowUser){
            ((ViewHolderResult) holder).mFollowUnfollowTV.setImageResource(R.drawable.follow_new_icon);
            profileUser.isFollowing(true);

          }
          else{
            ((ViewHolderResult) holder).  mFollowUnfollowTV.setImageResource(R.drawable.unfollow_new_icon);
            profileUser.isFollowing(false);

          }

        }
      };

      // A null id takes the else branch and is treated like the user's own row.
      if (profileUser.getId()!=null && !profileUser.getId().equalsIgnoreCase(mUserId)){
        ((ViewHolderResult) holder).mFollowUnfollowTV.setImageDrawable(null);
        ((ViewHolderResult) holder).mReLyFollow.setLayoutParams(((ViewHolderResult) holder).mReLyFollowParams);
        // The result arrives through isfrndfollowin, which sets the icon and the flag; until then
        // the icon stays cleared.
        mInteractor.isfollowUser(profileUser.getId(),isfrndfollowin);

      }


      else {
        // The current user's own row gets a delete icon for leaving the tournament
        ((ViewHolderResult) holder).mFollowUnfollowTV.setImageResource(R.drawable.dustbin);
        ((ViewHolderResult) holder).mReLyFollow.setLayoutParams(new FrameLayout.LayoutParams(50,50));
      }
      ((ViewHolderResult) holder).mFollowUnfollowFL.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Same test as at bind time, so a tap does the same kind of action that chose the icon.
          if (profileUser.getId()!=null && !profileUser.getId().equalsIgnoreCase(mUserId)){
            // Flips the flag before the request; followUnfollow reads the new value, so a true
            // flag (follow icon shown) becomes false and leads to followUser.
            if (profileUser.isFollowing()){
              ((ViewHolderResult) holder).mFollowUnfollowTV.setImageResource(R.drawable.unfollow_new_icon);
              profileUser.isFollowing(false);
            }
            else{
              ((ViewHolderResult) holder).mFollowUnfollowTV.setImageResource(R.drawable.follow_new_icon);
              profileUser.isFollowing(true);
            }
            followUnfollow(profileUser,mInteractor);
          }
         else {
           // The user's own row, or one with a null id, hands the player to ExitTournament instead
           // of sending a follow request.
           mExitTournament.setExitTournament(profileUser);
        }
      }
      });



    }

  }

  /**
   * An empty list is ignored, so the old rows stay visible; otherwise the reference is stored and
   * the whole list is redrawn.
   */
  public void updateResultsList(ArrayList<ProfileUser> resultsList) {
    if (resultsList.size() > 0) {
      mResultsList = resultsList;
      notifyDataSetChanged();
    }
  }

  @Override
  public int getItemCount() {
    return mResultsList.size();
  }

  class ViewHolderResult extends RecyclerView.ViewHolder {

    @BindView(R.id.cl_root_view)
    ConstraintLayout mRootCL;

    @BindView(R.id.iv_photo)
    ImageView mPhotoIV;

    @BindView(R.id.tv_fullname)
    TextView mLine1TV;

    @BindView(R.id.tv_username)
    TextView mLine2TV;

    @BindView(R.id.tv_handicap)
    TextView mHandicapTV;

    @BindView(R.id.fl_handicap)
    FrameLayout mHandicapFL;

    @BindView(R.id.tv_follow_unfollow)
    ImageView  mFollowUnfollowTV;

    @BindView(R.id.fl_follow_unfollow)
    FrameLayout mFollowUnfollowFL;

    @BindView(R.id.re_ly_follow)
    RelativeLayout mReLyFollow;

    /**
     * Layout params of mReLyFollow as inflated, used to undo the fixed 50 by 50 size given to
     * own-user rows.
     */
    ViewGroup.LayoutParams mReLyFollowParams;

    public ViewHolderResult(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // Must follow ButterKnife.bind, which is what sets mReLyFollow.
      mReLyFollowParams = mReLyFollow.getLayoutParams();
    }
  }

  class ViewHolderHeader extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_header_title)
    TextView mHeaderTV;

    public ViewHolderHeader(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public interface OnItemClickCallback {
    void onUserClick(ProfileUser profileUser);
    void onUserFollowClick(ProfileUser profileUser);
  }

  /**
   * Called after the click has flipped the flag: true sends unfollowUser and false sends
   * followUser; a null id sends nothing.
   */
  public  void  followUnfollow(ProfileUser profileUser,TournamentDetailsContract.Interactor mInteractor){
    if (profileUser.isFollowing()){
      if (profileUser.getId() !=null){
        mInteractor.unfollowUser(profileUser.getId());
      }
    }
    else{
      if (profileUser.getId() !=null ){
        mInteractor.followUser(profileUser.getId());
      }
    }
  }
}
