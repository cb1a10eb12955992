/*
 * Binds one player row of an expandable tournament list: the name, the handicap, a follow button
 * and, on the first row only, a header with the start hole and time. The constructor looks up the
 * row's views once. Each bind fills them and asks the interactor whether the player is followed,
 * then sets the icon and the ProfileUser's following flag from the callback's answer. That flag is
 * the state shared between the calls: the click listener flips it and the icon, then
 * followUnfollow reads it to choose between unfollowUser and followUser.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details.info.expand;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.main.tournament.details.TournamentDetailsContract;

public class ExpandChildViewHolder extends ChildViewHolder {
    private TextView mPlayersNameTextView;
    public RelativeLayout rlMovieView;
    private TextView mPlayerHiTextView;
    private TextView mGroupOneSubNameTextView;
    private TextView mHTimeTextView;
    private ImageView mFollowUnfollowTextView;
    private LinearLayout mChildListHeadLy;
    private FrameLayout mFollowUnfollowFL;

    private Context mContext;

    public ExpandChildViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mPlayersNameTextView = (TextView) itemView.findViewById(R.id.tv_player_name);
        mPlayerHiTextView = (TextView) itemView.findViewById(R.id.tv_player_hi);
        mGroupOneSubNameTextView = (TextView) itemView.findViewById(R.id.tv_group_one_sub_name);
        mHTimeTextView = (TextView) itemView.findViewById(R.id.tv_h_time);
        mFollowUnfollowTextView = (ImageView) itemView.findViewById(R.id.tv_follow_unfollow);
        mChildListHeadLy = (LinearLayout) itemView.findViewById(R.id.ly_child_list_head);
        mFollowUnfollowFL=(FrameLayout) itemView.findViewById(R.id.fl_follow_unfollow);
        rlMovieView = itemView.findViewById(R.id.rlMovieView);
    }

    /**
     * position is the row's index, and a value of 0 marks the first row. userId is the viewing
     * user, who gets no follow button on their own row.
     */
    public void bind(final ProfileUser mProfileUser, final MovieCategoryAdapter.OnItemClickCallback onItemClickCallback, int position, final TournamentDetailsContract.Interactor interactor, String userId) {
        mPlayersNameTextView.setText(mProfileUser.getFullName());
        try {
            // Concatenation turns the handicap into text, so setText receives a String.
            mPlayerHiTextView.setText(mProfileUser.getHandicap()+"");
            final String followId = mProfileUser.getId();
            // A null or blank id sends no query and leaves the follow frame's visibility as a
            // recycled holder last set it.
            if (followId != null && !followId.trim().equalsIgnoreCase("")) {

                if (!followId.equalsIgnoreCase(userId)) {
                    mFollowUnfollowFL.setVisibility(View.VISIBLE);
                    interactor.isfollowUser(followId, new IsfriendFollowing() {
                        @Override
                        public void isfollowUser(boolean value) {
                            // The flag is set to the opposite of the answer: false shows
                            // ic_follow_p and sets the flag true, and true shows ic_un_follow_p
                            // and sets it false.
                            if (!value) {
                                mFollowUnfollowTextView.setImageResource(R.drawable.ic_follow_p);
                                mProfileUser.isFollowing(true);
                            } else {
                                mFollowUnfollowTextView.setImageResource(R.drawable.ic_un_follow_p);
                                mProfileUser.isFollowing(false);
                            }
                        }
                    });
                } else {
                    // INVISIBLE hides the viewer's own follow button but still keeps its space in
                    // the layout.
                    mFollowUnfollowFL.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
        }
        // Any exception inside the try block is caught and ignored, so the header and the click
        // listener below are still set. For example, start hole 3 and start time 08:30 produce
        // "Hole 3, 08:30".
        if (position == 0) {
            mChildListHeadLy.setVisibility(View.VISIBLE);
            mHTimeTextView.setText("Hole " + mProfileUser.getStartHole() + ", " + mProfileUser.getStartTime());
        } else {
            mChildListHeadLy.setVisibility(View.GONE);
        }

        // Each bind sets a new listener, so a reused holder acts on the profile it was most
        // recently bound to.
        mFollowUnfollowFL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle icon and flag first; followUnfollow acts on the toggled flag.
                if (mProfileUser.isFollowing()) {

                    mFollowUnfollowTextView.setImageResource(R.drawable.ic_un_follow_p);
                    mProfileUser.isFollowing(false);
                } else {
                    mFollowUnfollowTextView.setImageResource(R.drawable.ic_follow_p);
                    mProfileUser.isFollowing(true);
                }
                // Example: a flag that was true becomes false, so followUser is called; a flag
                // that was false becomes true, so unfollowUser is called.
                followUnfollow(mProfileUser, interactor);
            }
        });
    }

    /**
     * Reads the flag as it stands after the toggle. A null id sends no request in either branch.
     */
    public void followUnfollow(ProfileUser mProfileUser, TournamentDetailsContract.Interactor interactor) {

        if (mProfileUser.isFollowing()) {
            if (mProfileUser.getId() != null) {
                interactor.unfollowUser(mProfileUser.getId());
            }
        } else {
            if (mProfileUser.getId() != null) {
                interactor.followUser(mProfileUser.getId());
            }
        }
    }


}
