/*
 * Shows the profiles entered in a tournament in a RecyclerView, with one result row per club, user
 * or manual-user profile and a header row for any other view type. All rows come from
 * mResultsList: the constructor adopts the caller's list, and removeMe, setmResultsList and
 * updateResultsList change or replace it and then redraw. Binding fills a row from a ProfileUser
 * or ProfileManual and wires follow and unfollow through the interactor, which first reports each
 * user's status to a per-row IsfriendFollowing callback. A tap on the follow frame of a row whose
 * id is null or equals the stored user_id goes to ExitTournament instead.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details.enter_tournament;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentTeams;
import com.pelvovik.golfHubber.ui.main.tournament.details.info.expand.ExitTournament;
import com.pelvovik.golfHubber.ui.main.tournament.details.info.expand.IsfriendFollowing;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;

public class EnterTournamentInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "EnterTournamentInfoAdapter";
    private Context mContext;
    EnterTournamentInfoContract.Interactor mInteractor;
    Tournament mTournament;
    boolean isTeam = false;
    private ArrayList<Profile> mResultsList = new ArrayList<>();
    private OnItemClickCallback mCallback;
    /**
     * Read from preferences under user_id. In team mode the matching row gets a green name, and a
     * tap on that row's follow frame goes to the exit action instead of following.
     */
    private String mUserId;
    private ArrayList<TournamentTeams> mTeamList;
    /**
     * Gets the row's user when the follow frame is tapped on a row with a null id or the stored
     * user id. It may be null, and then that tap does nothing.
     */
    ExitTournament mExitTournament;
    public EnterTournamentInfoAdapter(Context context, ArrayList<Profile> resultsList,
                                      ArrayList<TournamentTeams> teamList, boolean isTeam, OnItemClickCallback callback, EnterTournamentInfoContract.Interactor interactor, ExitTournament exitTournament, Tournament tournament) {
        mContext = context;
        // The adapter keeps the caller's list object itself, so removals and additions here also
        // change that list until setmResultsList swaps in a copy. resultsList must be non-null
        // because its size is read below.
        mResultsList = resultsList;

        if (resultsList.size() > 0) {
            for (int i = 0; i < resultsList.size(); i++) {
                if (!mResultsList.contains(resultsList.get(i)))
                    mResultsList.add(resultsList.get(i));
            }
        }
        mTeamList = teamList;
        mCallback = callback;
        this.isTeam = isTeam;
        this.mInteractor = interactor;
        mTournament = tournament;
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        mExitTournament = exitTournament;
    }

    /**
     * Removes the first profile whose id equals id, then redraws even when nothing matched.
     */
    public void removeMe(String id) {

        for (Profile pr: mResultsList) {
            // Each profile checked before the match must have a non-null id, because equals is
            // called on it.
            if (pr.getId().equals(id)) {
                // The break right after the removal is required, because continuing the for-each
                // over the changed list can throw ConcurrentModificationException.
                mResultsList.remove(pr);
                break;
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        // The view type is the profile's own type value cast to int. Any exception while reading
        // it, such as a position past the end, yields 2, which onCreateViewHolder turns into a
        // header unless 2 equals a CLUB, USER or MANUAL_USER value.
        try {
            super.getItemViewType(position);
            return (int) mResultsList.get(position).getType();
        } catch (Exception e) {
            // falls through to the header view type
        }
        return 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Club, user and manual-user types get a result row, from the team or the individual
        // layout depending on isTeam. Every other type gets the search header layout.
        if (ProfileType.CLUB.getValue() == viewType ||
                ProfileType.USER.getValue() == viewType ||
                ProfileType.MANUAL_USER.getValue() == viewType) {

            View view;

            if (isTeam) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.entertournament_row_item, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.entertournament_individual_row_item, parent, false);
            }

            return new ViewHolderResult(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_header, parent, false);
        return new ViewHolderHeader(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast assumes the row at this position was created as a ViewHolderResult, which
        // onCreateViewHolder does only for the three profile types.
        ViewHolderResult viewHolderResult = (ViewHolderResult) holder;

        // registered user
        if (ProfileType.getType(mResultsList.get(position).getType()) == ProfileType.USER) {

            ProfileUser user = ((ProfileUser) mResultsList.get(position));

            // Each bind overwrites the shared DataManager user name, so it ends up holding the
            // name of whichever row was bound last.
            DataManager.getInstance().setUserName(user.getFullName());

            ImageBindUtils.setUserProfileAvatar(mContext, viewHolderResult.mPhotoIV, user.getAvatar(),
                    user.getFirstName(), user.getLastName());

            viewHolderResult.mLine1TV.setText(user.getFullName());

                // The white branch is needed because rows are recycled. Without it, a green name
                // from the stored user's row could stay on a row reused for someone else.
                if (isTeam && user.getId() != null && user.getId().equals(mUserId)) {
                    viewHolderResult.mLine1TV.setTextColor(ContextCompat.getColor(mContext, R.color.green));
                } else {
                    viewHolderResult.mLine1TV.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                }



            viewHolderResult.mLine2TV.setVisibility(View.GONE);

            viewHolderResult.mHandicapTV.setVisibility(View.VISIBLE);
            viewHolderResult.mHandicapFL.setVisibility(View.VISIBLE);
            double rundValueHandi = user.getHandicap();
            viewHolderResult.startWithHandicapTv.setText(mContext.getString(R.string.yourHandicapS, HandicapUtils.display(HandicapUtils.getRoundOfHandi(rundValueHandi))));

            Drawable drawable;

            // Pro users with a handicap of exactly 0 get the orange badge and the PGA texts,
            // replacing the text set just above. Everyone else gets the green badge, which shows
            // the original handicap with decimals in team mode and the current handicap otherwise.
            if (user.isPro() && user.getHandicap() == 0) {

                drawable = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange);
                viewHolderResult.startWithHandicapTv.setText(mContext.getString(R.string.youPlayAsPgaS));
                viewHolderResult.mHandicapTV.setText(mContext.getString(R.string.profile_header_pga_handicap));
            } else {

                drawable = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green);
                if (isTeam) {
                    viewHolderResult.mHandicapTV.setText(HandicapUtils.displayDecimalHandi(user.getHandicapOriginal()));
                } else {
                    viewHolderResult.mHandicapTV.setText(HandicapUtils.display(user.getHandicap()));
                }
            }

            viewHolderResult.mHandicapFL.setBackground(drawable);

            // All three views report the same user through onUserClick. With no callback, this
            // bind adds no click listeners to them.
            if (mCallback != null) {

                viewHolderResult.mPhotoIV.setOnClickListener(view -> {
                    mCallback.onUserClick(user);
                });

                viewHolderResult.mLine1TV.setOnClickListener(view -> {
                    mCallback.onUserClick(user);
                });

                viewHolderResult.mLine2TV.setOnClickListener(view -> {
                    mCallback.onUserClick(user);
                });
            }



            // The status report picks the icon and also sets the user's following flag, which the
            // click handler reads. For example, a report of false shows follow_new_icon and sets
            // the flag true; a later tap sets the flag false, shows unfollow_new_icon and, through
            // followUnfollow, calls followUser.
            IsfriendFollowing isfriendFollowing = new IsfriendFollowing() {
                @Override
                public void isfollowUser(boolean isfriend) {

                    if (!isfriend) {
                        viewHolderResult.mFollowUnfollowTV.setImageResource(R.drawable.follow_new_icon);
                        user.isFollowing(true);
                    } else {
                        viewHolderResult.mFollowUnfollowTV.setImageResource(R.drawable.unfollow_new_icon);
                        user.isFollowing(false);
                    }

                }
            };

            // Only other users with an id get a visible follow control and a status query. The
            // stored user's row and rows without an id keep the control hidden.
            if ( user.getId() != null && !user.getId().equalsIgnoreCase(mUserId) ) {
                viewHolderResult.mFollowUnfollowTV.setVisibility(View.VISIBLE);
                mInteractor.isfollowUser(user.getId(), isfriendFollowing);
            } else {

                viewHolderResult.mFollowUnfollowTV.setImageResource(R.drawable.dustbin);
                viewHolderResult.mFollowUnfollowTV.setVisibility(View.GONE);
            }

            viewHolderResult.mFollowUnfollowFL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // This is the same test as above. The tap flips the flag and the icon before
                    // followUnfollow reads the new flag.
                    if ( user.getId() != null && (!user.getId().equalsIgnoreCase(mUserId))) {

                        if (user.isFollowing()) {
                            viewHolderResult.mFollowUnfollowTV.setImageResource(R.drawable.unfollow_new_icon);
                            user.isFollowing(false);
                        } else {
                            viewHolderResult.mFollowUnfollowTV.setImageResource(R.drawable.follow_new_icon);
                            user.isFollowing(true);
                        }
                        followUnfollow(user, mInteractor);
                    } else {
                        if (mExitTournament != null) mExitTournament.setExitTournament(user);
                    }
                }
            });

        } else {

            // Every non-USER profile is read as a ProfileManual. Its boxed handicap must be
            // non-null because floatValue is called on it.
            ProfileManual user = (ProfileManual) mResultsList.get(position);

            DataManager.getInstance().setUserName(user.getName());

            ImageBindUtils.setUserProfileAvatar(mContext, viewHolderResult.mPhotoIV, user.getAvatar(),
                    user.getName(), "");

            viewHolderResult.mLine1TV.setText(user.getName());
            viewHolderResult.mLine1TV.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            Drawable drawable;
            double roundVal = user.getHandicap().floatValue();
            // The handicap is compared as a float with 0.0F, so only an exact zero takes the
            // orange PGA branch.
            if (user.getIsPro() && user.getHandicap().floatValue() == 0.0F) {

                drawable = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange);
                viewHolderResult.startWithHandicapTv.setText(mContext.getString(R.string.youPlayAsPgaS));
                viewHolderResult.mHandicapTV.setText(mContext.getString(R.string.profile_header_pga_handicap));
            } else {

                drawable = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green);
                viewHolderResult.startWithHandicapTv.setText(mContext.getString(R.string.yourHandicapS, HandicapUtils.display(HandicapUtils.getRoundOfHandi(roundVal))));
                viewHolderResult.mHandicapTV.setText(HandicapUtils.displayDecimalHandi(user.getHandicapOriginal().floatValue()));
            }

            viewHolderResult.mLine2TV.setVisibility(View.GONE);

            viewHolderResult.mHandicapTV.setVisibility(View.VISIBLE);
            viewHolderResult.mHandicapFL.setVisibility(View.VISIBLE);

            viewHolderResult.mHandicapFL.setBackground(drawable);
            viewHolderResult.mFollowUnfollowTV.setVisibility(View.INVISIBLE);
        }

        // Individual rows alternate backgrounds by position: position 0 gets leader_row_bg1,
        // position 1 gets leader_row_bg2, and position 2 gets bg1 again. Team rows keep their
        // layout background.
        if (!isTeam) {
            if (position % 2 == 0) {
                viewHolderResult.mRootCL.setBackgroundColor(ContextCompat.getColor(mContext, R.color.leader_row_bg1));
            } else {
                viewHolderResult.mRootCL.setBackgroundColor(ContextCompat.getColor(mContext, R.color.leader_row_bg2));
            }
        }
    }

    public ArrayList<Profile> getmResultsList() {
        return mResultsList;
    }
    public void setmResultsList(ArrayList<Profile> list) {
        // Copies into a fresh list, which also ends any sharing with the list passed to the
        // constructor. list must be non-null.
        mResultsList = new ArrayList<>();
        mResultsList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends, in order, each incoming profile that is not already present by equals. Duplicates
     * within one batch are added once, because the growing list is checked each time: with [A]
     * held and [A, B, B] passed in, the list becomes [A, B]. An empty batch triggers no redraw.
     */
    public void updateResultsList(ArrayList<Profile> resultsList) {

        if (resultsList.size() > 0) {
            for (int i = 0; i < resultsList.size(); i++) {
                // add profiles not yet in the result list
                if (!mResultsList.contains(resultsList.get(i)))
                    mResultsList.add(resultsList.get(i));
            }

            notifyDataSetChanged();
        }
    }
    @Override
    public int getItemCount() {

        // The adapter adds no rows of its own, so a header appears only for a profile whose type
        // falls outside the three profile types.
        return mResultsList.size();
    }

    /**
     * Sends the request that matches the user's following flag as it stands after the tap handler
     * flipped it: true calls unfollowUser and false calls followUser. A null id sends nothing.
     */
    public void followUnfollow(ProfileUser user, EnterTournamentInfoContract.Interactor mInteractor) {

        if (user.isFollowing()) {
            if (user.getId() != null) {
                mInteractor.unfollowUser(user.getId());
            }
        } else {
            if (user.getId() != null) {
                mInteractor.followUser(user.getId());
            }

        }
    }

    /**
     * Taps on a row's photo, name or second line reach onUserClick with that row's ProfileUser.
     */
    public interface OnItemClickCallback {
        void onUserClick(ProfileUser user);

        void onUserFollowClick(ProfileUser user);

    }

    /**
     * ButterKnife.bind in the constructor fills these fields. Each bound id must exist in
     * whichever row layout onCreateViewHolder inflated, or binding fails.
     */
    class ViewHolderResult extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_photo)
        ImageView mPhotoIV;
        @BindView(R.id.tv_fullname)
        TextView mLine1TV;
        @BindView(R.id.tv_username)
        TextView mLine2TV;
        @BindView(R.id.tv_handicap)
        TextView mHandicapTV;
        @BindView(R.id.startWithTv)
        TextView startWithHandicapTv;
        @BindView(R.id.fl_handicap)
        FrameLayout mHandicapFL;
        @BindView(R.id.tv_follow_unfollow)
        ImageView mFollowUnfollowTV;
        @BindView(R.id.fl_follow_unfollow)
        FrameLayout mFollowUnfollowFL;
        @BindView(R.id.re_ly_follow)
        RelativeLayout mReLyFollow;
        @BindView(R.id.cl_root_view)
        ConstraintLayout mRootCL;

        public ViewHolderResult(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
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
}
