/*
 * Lists a group chat's members in a RecyclerView. Each USER row shows avatar, colored name with
 * username, a handicap or pro badge, an admin label for the admin, and a follow toggle for anyone
 * but the current user. Follow state is fetched per row through the interactor, and a tap flips it
 * locally before the interactor is asked to follow or unfollow. Taps on avatar or name and long
 * presses are reported through OnItemClickCallback; long presses find their item from the position
 * kept in each view's tag.
 */
package com.pelvovik.golfHubber.ui.main.profile.chat_group_profile;

import android.content.Context;
import android.content.res.ColorStateList;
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

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.main.tournament.details.info.expand.IsfriendFollowing;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupChatPlayerAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnLongClickListener {

    public static final String TAG = "GroupChatPlayerAdapter";
    private Context mContext;
    private OnItemClickCallback mCallback;
    /**
     * Used both to ask whether each user is followed and to send follow and unfollow requests.
     */
    ChatGroupProfileContract.Interactor mInteractor;
    private List<ProfileUser> mResultsList = new ArrayList<>();
    /**
     * Compared case-insensitively with each user's id to show the admin label; it must be non-null
     * when USER rows bind.
     */
    private String mAdminId;
    private String mUserId;

    /**
     * Removes by index from the held list, the same object passed in the constructor or to
     * updateResultsList, then redraws every row so stored position tags are refreshed.
     */
    public void removeAt(int position) {
        mResultsList.remove(position);
        notifyDataSetChanged();
    }

    public List<ProfileUser> getmResultsList() {
        return mResultsList;
    }

    @Override
    public boolean onLongClick(View v) {
        // The position comes from the tag set in onBindViewHolder; returning false leaves the long
        // press unconsumed.
        int position = (int) v.getTag();
        mCallback.onLongArchiveClick(mResultsList.get(position), position);
        return false;
    }

    public GroupChatPlayerAdapter(Context context, List<ProfileUser> list, OnItemClickCallback callback, ChatGroupProfileContract.Interactor interactor, String adminId) {
        mContext = context;
        mResultsList = list;
        mCallback = callback;
        mInteractor = interactor;
        mAdminId = adminId;
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
    }

    @Override
    public int getItemViewType(int position) {
        // The profile's type number is the view type; any exception while reading it falls back to
        // view type 2.
        try {
            super.getItemViewType(position);
            return (int) ((Profile) mResultsList.get(position)).getType();
        } catch (Exception e) {
            return 2;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // CLUB and USER types get the player row layout; every other type gets the header layout.
        if (viewType == ProfileType.CLUB.getValue() || viewType == ProfileType.USER.getValue()) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_chat_player_list, parent, false);
            return new ViewHolderResult(rootView);
        } else {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_header, parent, false);
            return new ViewHolderHeader(rootView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Only USER rows are filled in; no other type is bound here.
        ProfileType profileType = ProfileType.getType(mResultsList.get(position).getType());
        if (profileType == ProfileType.USER) {
            ViewHolderResult h = (ViewHolderResult) holder;
            ProfileUser u = mResultsList.get(position);
            DataManager.getInstance().setUserName(u.getFullName());
            ImageBindUtils.setUserProfileAvatar(mContext, h.mPhotoIV, u.getAvatar(), u.getFullName(), u.getLastName());
            // Name and username are joined with "@" and colored at the name's length: "Ann" and
            // "ann1" give "Ann@ann1", with characters 0 to 3 white and 3 to 8 gray.
            String nameWithUsername = u.getFullName() + "@" + u.getUsername();
            Spannable sb = new SpannableString(nameWithUsername);
            sb.setSpan(new ForegroundColorSpan(Color.WHITE),
                    0, u.getFullName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.gray_item_list)),
                    u.getFullName().length(), nameWithUsername.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            h.mLine1TV.setText(sb);
            h.mHandicapTV.setVisibility(View.VISIBLE);
            h.mHandicapFL.setVisibility(View.VISIBLE);
            Drawable backgroundDrawable;
            // Pros show a fixed label on orange; everyone else shows their formatted handicap on
            // green.
            if (u.isPro()) {
                backgroundDrawable = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange);
                h.mHandicapTV.setText(mContext.getString(R.string.profile_header_pga_handicap));
            } else {
                backgroundDrawable = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green);
                h.mHandicapTV.setText(HandicapUtils.display(u.getHandicap()));
            }
            h.mHandicapFL.setBackground(backgroundDrawable);
            h.mPhotoIV.setOnClickListener(v -> mCallback.onUserClick(u));
            h.mLine1TV.setOnClickListener(v -> mCallback.onUserClick(u));

            if (mAdminId.equalsIgnoreCase(u.getId())) {
                h.mLine2TV.setVisibility(View.VISIBLE);
                h.mLine2TV.setText(mContext.getString(R.string.adminS));
            } else {
                h.mLine2TV.setVisibility(View.GONE);
            }
            // The tag records which user this reused holder now shows; the follow reply below
            // compares against it.
            h.mFollowUnfollowTV.setTag(u);
            IsfriendFollowing callback = new IsfriendFollowing() {
                @Override
                public void isfollowUser(boolean isfollow) {
                    // The flag is stored as the inverse of the reply, and ic_follow_p is shown
                    // exactly when that stored flag is true, matching the tap handler below.
                    u.isFollowing(!isfollow);
                    // A reply for a row the holder no longer shows leaves its icon alone.
                    if (h.mFollowUnfollowTV.getTag() != u) {
                        return;
                    }
                    if (!isfollow) {
                        h.mFollowUnfollowTV.setImageResource(R.drawable.ic_follow_p);
                    } else {
                        h.mFollowUnfollowTV.setImageResource(R.drawable.ic_un_follow_p);
                    }
                }
            };
            // A row with no id, or the current user's own row, sends no follow query; its icon is
            // hidden and its container shrunk to 30 by 30 pixels. The saved params restore the
            // size when the holder is reused for another user.
            if (u.getId() != null && !u.getId().equalsIgnoreCase(mUserId)) {
                h.mFollowUnfollowTV.setVisibility(View.VISIBLE);
                h.mReLyFollow.setLayoutParams(h.mReLyFollowParams);
                mInteractor.isfollowUser(u.getId(), callback);
                h.mFollowUnfollowFL.setBackgroundResource(R.drawable.bck_green_with_stroke);
                h.mFollowUnfollowTV.setImageTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
            } else {
                h.mFollowUnfollowTV.setImageResource(R.drawable.dustbin);
                h.mFollowUnfollowTV.setVisibility(View.INVISIBLE);
                h.mReLyFollow.setLayoutParams(new FrameLayout.LayoutParams(30, 30));
            }

            // A tap flips the stored flag and icon first, then followUnfollow acts on the new
            // flag: a user just set to false goes to followUser, one set to true to unfollowUser.
            h.mFollowUnfollowFL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (u.getId() != null && !u.getId().equalsIgnoreCase(mUserId)) {
                        if (u.isFollowing()) {
                            h.mFollowUnfollowTV.setImageResource(R.drawable.ic_un_follow_p);
                            u.isFollowing(false);
                        } else {
                            h.mFollowUnfollowTV.setImageResource(R.drawable.ic_follow_p);
                            u.isFollowing(true);
                        }
                        followUnfollow(u, mInteractor);
                    }
                }
            });

            // Positions are kept as tags for onLongClick and change only when the row is bound
            // again.
            h.mRootCL.setTag(position);
            h.mHandicapTV.setTag(position);
            h.mLine1TV.setTag(position);
            h.mLine2TV.setTag(position);
            h.mRootCL.setOnLongClickListener(this);
            h.mHandicapTV.setOnLongClickListener(this);
            h.mLine1TV.setOnLongClickListener(this);
            h.mLine2TV.setOnLongClickListener(this);
        }
    }

    public void updateResultsList(ArrayList<ProfileUser> list) {
        // An empty list is ignored, so the adapter keeps showing the previous items.
        if (list.size() > 0) {
            mResultsList = list;
            GroupChatPlayerAdapter.this.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mResultsList.size();
    }


    class ViewHolderResult extends RecyclerView.ViewHolder {

        @BindView(R.id.re_ly_follow)
        RelativeLayout mReLyFollow;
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
        ImageView mFollowUnfollowTV;
        @BindView(R.id.fl_follow_unfollow)
        FrameLayout mFollowUnfollowFL;
        @BindView(R.id.cl_root_view)
        ConstraintLayout mRootCL;
        /**
         * Layout params of mReLyFollow as inflated, kept so a row shrunk for the current user can
         * be restored when the holder shows someone else.
         */
        ViewGroup.LayoutParams mReLyFollowParams;


        public ViewHolderResult(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mReLyFollowParams = mReLyFollow.getLayoutParams();
        }
    }

    class ViewHolderHeader extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_header_title)
        TextView mHeaderTV;

        public ViewHolderHeader(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickCallback {
        /**
         * On user click event.
         *
         * @param profileUser ProfileUser
         */
        void onUserClick(@NonNull ProfileUser profileUser);

        void onUserFollowClick(@NonNull ProfileUser profileUser);

        /**
         * Receives the long-pressed user and the adapter position taken from the view's tag.
         */
        void onLongArchiveClick(ProfileUser profileUser, int poition);
    }

    /**
     * Reads the flag the tap has already flipped; a user with a null id sends no request.
     */
    public void followUnfollow(ProfileUser u, ChatGroupProfileContract.Interactor mInteractor) {
        if (u.isFollowing()) {
            if (u.getId() != null) {
                mInteractor.unfollowUser(u.getId());
            }
        } else {
            if (u.getId() != null) {
                mInteractor.followUser(u.getId());
            }
        }

    }
}
