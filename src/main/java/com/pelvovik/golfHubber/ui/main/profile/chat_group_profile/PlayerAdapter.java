/*
 * Fills a RecyclerView with member rows and header rows from a list of ProfileUser items, choosing
 * the row kind from each item's type. User rows show an avatar, a two-colour name and username
 * line, a handicap badge and a follow toggle. The toggle is first drawn from the cached
 * isFollowing flag, then corrected when the interactor's isfollowUser answers through an
 * IsfriendFollowing callback; tapping it flips the flag locally and sends follow or unfollow
 * through the interactor. The row whose id matches the one stored under user_id in shared
 * preferences shows a dustbin icon instead. Photo and name taps go to OnItemClickCallback.
 */
package com.pelvovik.golfHubber.ui.main.profile.chat_group_profile;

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
import com.pelvovik.golfHubber.ui.main.tournament.details.info.expand.IsfriendFollowing;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class PlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = PlayerAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Compared case-insensitively with each row's id to tell the current user's own row from
     * others.
     */
    private String mUserId;
    /**
     * Replaced by reference in the constructor and in updateResultsList; the adapter reads
     * positions from whichever list it holds at the time.
     */
    private List<ProfileUser> mResultsList = new ArrayList<>();
    private OnItemClickCallback mCallback;
    ChatGroupProfileContract.Interactor mInteractor;

    public PlayerAdapter(Context context, List<ProfileUser> resultsList, final OnItemClickCallback callback, ChatGroupProfileContract.Interactor Interactor) {
        mContext = context;
        mResultsList = resultsList;
        mCallback = callback;
        mInteractor = Interactor;
        mUserId = SharedPreferencesUtils.getStringFromPreferences(context, "user_id");
    }

    @Override
    public int getItemViewType(int position) {
        try {
            super.getItemViewType(position);
            // The stored type is cast to int so it can be compared with ProfileType values in
            // onCreateViewHolder.
            return (int) (mResultsList.get(position)).getType();
        } catch (Exception e) {
            // Anything that fails to resolve is shown as a header
            return 2;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;

        // Only CLUB and USER types get the player row layout; every other view type, including the
        // fallback 2, gets the header layout.
        if (viewType == ProfileType.CLUB.getValue() || viewType == ProfileType.USER.getValue()) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player_list, parent, false);
            vh = new ViewHolderResult(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_header, parent, false);
            vh = new ViewHolderHeader(v);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Drawable drawable = null;

        // Only rows whose type maps to USER are filled in here; other rows are left as inflated or
        // recycled.
        if (ProfileType.getType(mResultsList.get(position).getType()) == ProfileType.USER) {
            ViewHolderResult viewHolder = (ViewHolderResult) holder;
            final ProfileUser user = mResultsList.get(position);

            ImageBindUtils.setUserProfileAvatar(
                    mContext,
                    viewHolder.mPhotoIV,
                    user.getAvatar(),
                    user.getFirstName(),
                    user.getLastName());

            // Example: full name "Ann Lee" and username "alee" give "Ann Lee@alee"; characters 0
            // to 7 are black and 7 to 12, the "@alee" part, are gray.
            String fullText = user.getFullName() + "@" + user.getUsername();
            SpannableString spannableString = new SpannableString(fullText);
            spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, user.getFullName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.gray_item_list)), user.getFullName().length(), fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            viewHolder.mLine1TV.setText(spannableString);
            // The username already appears in the first line, so the second line is hidden.
            viewHolder.mLine2TV.setVisibility(View.GONE);
            viewHolder.mHandicapTV.setVisibility(View.VISIBLE);
            viewHolder.mHandicapFL.setVisibility(View.VISIBLE);

            // Pro users get an orange badge with a fixed label instead of a number; everyone else
            // gets a green badge with the formatted handicap.
            if (user.isPro()) {
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange);
                viewHolder.mHandicapTV.setText(mContext.getString(R.string.profile_header_pga_handicap));
            } else {
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green);
                viewHolder.mHandicapTV.setText(HandicapUtils.display(user.getHandicap()));
            }

            viewHolder.mHandicapFL.setBackground(drawable);

            viewHolder.mPhotoIV.setOnClickListener(v -> mCallback.onUserClick(user));
            viewHolder.mLine1TV.setOnClickListener(v -> mCallback.onUserClick(user));
            viewHolder.mLine2TV.setOnClickListener(v -> mCallback.onUserClick(user));

            // The tag records which user this holder shows, so the asynchronous follow check below
            // can tell whether the holder has since been rebound to another user.
            viewHolder.mFollowUnfollowTV.setTag(user);
            IsfriendFollowing mFollowListener=new IsfriendFollowing() {
                @Override
                public void isfollowUser(boolean mBoolean) {
                    // The flag is stored inverted and updated even when the holder has moved on:
                    // true sets isFollowing false and shows unfollow_new_icon, false sets it true
                    // and shows follow_new_icon, the same flag-to-icon mapping as the initial draw
                    // below.
                    user.isFollowing(!mBoolean);
                    if (viewHolder.mFollowUnfollowTV.getTag() != user) {
                        return;
                    }
                    if (!mBoolean) {
                        viewHolder.mFollowUnfollowTV.setImageResource(R.drawable.follow_new_icon);
                    } else {
                        viewHolder.mFollowUnfollowTV.setImageResource(R.drawable.unfollow_new_icon);
                    }
                }
            };

            // A null id or the current user's id takes the dustbin branch; any other user gets the
            // follow toggle and a fresh follow-state query.
            if(user.getId() != null && !user.getId().equalsIgnoreCase(mUserId)){
                viewHolder.mFollowUnfollowTV.setImageResource(user.isFollowing() ? R.drawable.follow_new_icon : R.drawable.unfollow_new_icon);
                // Restores the layout params saved when the holder was created, since a recycled
                // holder may still carry the 50x50 params set for an own-user row.
                viewHolder.mReLyFollow.setLayoutParams(viewHolder.mReLyFollowParams);
                mInteractor.isfollowUser(user.getId(), mFollowListener);
            }else{
                viewHolder.mFollowUnfollowTV.setImageResource(R.drawable.dustbin);
                // FrameLayout.LayoutParams takes pixel sizes, so this is 50 by 50 pixels.
                viewHolder.mReLyFollow.setLayoutParams(new FrameLayout.LayoutParams(50,50));

            }

            viewHolder.mFollowUnfollowFL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Own or id-less rows ignore the tap. Trace for others: isFollowing true makes
                    // the icon unfollow_new_icon and the flag false, and followUnfollow then reads
                    // false and calls followUser.
                    if(user.getId() != null && !user.getId().equalsIgnoreCase(mUserId)){
                        if(user.isFollowing()){
                            viewHolder.mFollowUnfollowTV.setImageResource(R.drawable.unfollow_new_icon);
                            user.isFollowing(false);
                        }else{
                            viewHolder.mFollowUnfollowTV.setImageResource(R.drawable.follow_new_icon);
                            user.isFollowing(true);
                        }
                        followUnfollow(user,mInteractor);}
                }
            });
        }
    }

    /**
     * An empty list is ignored and the previous rows stay displayed; a non-empty one replaces the
     * whole list and redraws every row.
     */
    public void updateResultsList(ArrayList<ProfileUser> results) {
        if (results.size() > 0) {
            mResultsList = results;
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
        ImageView mFollowUnfollowTV;
        @BindView(R.id.fl_follow_unfollow)
        FrameLayout mFollowUnfollowFL;

        @BindView(R.id.re_ly_follow)
        RelativeLayout mReLyFollow;

        /**
         * Captured right after binding, before any override, so it holds the layout's own params
         * for later restoring.
         */
        ViewGroup.LayoutParams mReLyFollowParams;

        public ViewHolderResult(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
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

    /**
     * Receives taps on a row's photo, full name or username line with the user of that row.
     */
    public interface OnItemClickCallback {
        void onUserClick(ProfileUser user);

        void onUserFollowClick(ProfileUser user);
    }

    /**
     * Acts on the flag as it is at call time: true sends unfollowUser, false sends followUser, and
     * a null id sends nothing.
     */
    public void followUnfollow(ProfileUser mProfileUser, ChatGroupProfileContract.Interactor mInteractor) {
        if (mProfileUser.isFollowing()) {
            if (mProfileUser.getId() != null) {
                mInteractor.unfollowUser(mProfileUser.getId());
            }
        } else {
            if (mProfileUser.getId() != null) {
                mInteractor.followUser(mProfileUser.getId());
            }
        }
    }

}
