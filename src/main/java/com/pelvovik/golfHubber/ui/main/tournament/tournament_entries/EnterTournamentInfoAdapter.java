/*
 * Shows a tournament's entrants in a RecyclerView, one row per Profile in mResultsList.
 * getItemViewType reads each profile's type, and onCreateViewHolder turns that type into a result
 * or header holder. onBindViewHolder fills user rows with a name, a handicap badge and a follow
 * button whose state is fetched through the Interactor, and other rows with a simpler manual-entry
 * layout. Taps go to OnItemClickCallback, follow toggles go to the Interactor, and the own-row
 * action goes to ExitTournament. removeMe and setmResultsList always redraw; updateResultsList
 * redraws only when it received items.
 */
package com.pelvovik.golfHubber.ui.main.tournament.tournament_entries;

import android.content.Context;
import android.graphics.Typeface;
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
    /**
     * Backing list for every position; duplicates are detected with contains, so what counts as a
     * duplicate depends on Profile.equals.
     */
    private ArrayList<Profile> mResultsList = new ArrayList<>();
    private Context mContext;
    private OnItemClickCallback mCallback;
    private ArrayList<TournamentTeams> mTeamList;
    /**
     * Id of the signed-in user, read once at construction; rows whose profile id matches it are
     * treated as the user's own row.
     */
    private String mUserId;
    boolean isTeam = false;
    /**
     * Set after construction through setMatchPlayTeam; when true, badges show the slope-adjusted
     * handicap and taps on the photo or name are dropped.
     */
    private boolean isMatchPlayTeam = false;
    Tournament mTournament;
    EnterTournamentInfoContract.Interactor mInteractor;
    ExitTournament mExitTournament;

    /**
     * The passed list is kept itself, not copied, so the caller and the adapter share it until
     * setmResultsList replaces it. The user id comes from preferences under the key user_id.
     */
    public EnterTournamentInfoAdapter(Context context, ArrayList<Profile> resultsList, ArrayList<TournamentTeams> mTeamList, boolean isTeam, OnItemClickCallback callback, EnterTournamentInfoContract.Interactor interactor, ExitTournament mExitTournament, Tournament tournament) {
        this.mContext = context;
        this.mResultsList = resultsList;
        if (resultsList.size() > 0) {
            for (int i = 0; i < resultsList.size(); i++) {
                if (!this.mResultsList.contains(resultsList.get(i))) {
                    this.mResultsList.add(resultsList.get(i));
                }
            }
        }
        this.mTeamList = mTeamList;
        this.mCallback = callback;
        this.isTeam = isTeam;
        this.mInteractor = interactor;
        this.mTournament = tournament;
        this.mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        this.mExitTournament = mExitTournament;
    }

    /**
     * Removes only the first profile with the given id. The break is needed because removing
     * inside a for-each over an ArrayList would make the next iteration throw
     * ConcurrentModificationException. Every profile id must be non-null, since equals is called
     * on it. The list is redrawn even when nothing matched.
     */
    public void removeMe(String id) {
        for (Profile profile : mResultsList) {
            if (profile.getId().equals(id)) {
                mResultsList.remove(profile);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The profile's own type number becomes the view type; any exception while reading it,
        // such as an out-of-range position, falls back to view type 2.
        try {
            super.getItemViewType(position);
            return (int) getmResultsList().get(position).getType();
        } catch (Exception e) {
            return 2;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Club, user and manual-user types get a result row whose layout depends on isTeam; every
        // other type gets the search header layout.
        if (viewType == ProfileType.CLUB.getValue() || viewType == ProfileType.USER.getValue() || viewType == ProfileType.MANUAL_USER.getValue()) {
            View view = null;
            if (isTeam) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.entertournament_row_item_entries, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.entertournament_individual_row_item_entries, parent, false);
            }
            return new ViewHolderResult(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_header, parent, false);
            return new ViewHolderHeader(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolderResult viewHolder = (ViewHolderResult) holder;

        // User profiles get the full row with follow controls; any other type is cast to
        // ProfileManual, so a non-user profile bound here must be one.
        if (ProfileType.getType(getmResultsList().get(position).getType()) == ProfileType.USER) {
            // profile object casted to profileUser
            ProfileUser profileUser = (ProfileUser) getmResultsList().get(position);
            // Each bind overwrites the name stored in the DataManager singleton, so afterwards it
            // holds the name from the most recently bound row.
            DataManager.getInstance().setUserName(profileUser.getFullName());
            ImageBindUtils.setUserProfileAvatar(mContext, viewHolder.mPhotoIV, profileUser.getAvatar(), profileUser.getFullName(), "");

            viewHolder.mLine1TV.setText(profileUser.getFullName());

            // The signed-in user's name is green and everyone else's white; setting both cases
            // resets colours left over on a recycled holder.
            if (profileUser.getId() != null && profileUser.getId().equals(mUserId)) {
                viewHolder.mLine1TV.setTextColor(ContextCompat.getColor(mContext, R.color.green));
            } else {
                viewHolder.mLine1TV.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            }

            viewHolder.mLine2TV.setVisibility(View.GONE);
            viewHolder.mHandicapTV.setVisibility(View.VISIBLE);
            viewHolder.mHandicapFL.setVisibility(View.VISIBLE);
            // The starting handicap scales the player's handicap by the tournament percentage.
            // Handicap 18 at 75 percent gives 18 * 75 / 100.0 = 13.5, which getRoundOfHandi then
            // rounds for display. The percentage passes through intValue first, and dividing by
            // 100.0 keeps the fraction.
            double percProHandi = profileUser.getHandicap() * mTournament.getHandicap_percentage().intValue() / 100.0;
            viewHolder.startWithHandicapTv.setText(mContext.getString(R.string.yourHandicapS, HandicapUtils.display(HandicapUtils.getRoundOfHandi(percProHandi))));
            // The plain typeface is restored before the branches, because only the match-play
            // non-pro case switches to bold and holders are reused.
            viewHolder.mHandicapTV.setTypeface(Typeface.DEFAULT);


            Drawable layoutDrawable = null;
            // In both modes a pro with handicap 0 gets an orange PGA badge and replaces the
            // starting-handicap text set above. Otherwise a green badge shows the slope-adjusted
            // handicap in match play or the raw handicap elsewhere.
            if (isMatchPlayTeam()) {
                if (profileUser.isPro() && profileUser.getHandicap() == 0) {
                    layoutDrawable = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange);
                    viewHolder.startWithHandicapTv.setText(mContext.getString(R.string.youPlayAsPgaS));
                    viewHolder.mHandicapTV.setText(mContext.getString(R.string.profile_header_pga_handicap));
                } else {
                    layoutDrawable = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green);
                    viewHolder.mHandicapTV.setText("" + HandicapUtils.valueOf(HandicapUtils.display((DataManager.getInstance().calculateSlopRating(mTournament.getSlopeRating(), profileUser.getHandicap()))))
                    );
                    viewHolder.mHandicapTV.setTypeface(Typeface.DEFAULT_BOLD);
                }
            } else {
                if (profileUser.isPro() && profileUser.getHandicap() == 0) {
                    layoutDrawable = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange);
                    viewHolder.startWithHandicapTv.setText(mContext.getString(R.string.youPlayAsPgaS));
                    viewHolder.mHandicapTV.setText(mContext.getString(R.string.profile_header_pga_handicap));
                } else {
                    layoutDrawable = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green);
                    viewHolder.mHandicapTV.setText(HandicapUtils.display(profileUser.getHandicap()));
                }
            }
            viewHolder.mHandicapFL.setBackground(layoutDrawable);
            // Tap listeners are attached only when a callback exists, and userClick then drops
            // taps in match-play team mode.
            if (mCallback != null) {
                viewHolder.mPhotoIV.setOnClickListener(view -> {
                    userClick(profileUser);
                });

                viewHolder.mLine1TV.setOnClickListener(view -> {
                    userClick(profileUser);
                });

                viewHolder.mLine2TV.setOnClickListener(view -> {
                    userClick(profileUser);
                });
            }

            // Receives the follow lookup and stores the opposite of the reported state in the
            // profile: not followed gives the follow icon and a true flag. The click handler below
            // flips that flag before followUnfollow reads it. So a first tap on a not-followed
            // user sends followUser, and a first tap on a followed user sends unfollowUser.
            IsfriendFollowing isfriendFollowing = new IsfriendFollowing() {
                @Override
                public void isfollowUser(boolean isFollow) {
                    if (!isFollow) {
                        viewHolder.mFollowUnfollowTV.setImageResource(R.drawable.follow_new_icon);
                        profileUser.isFollowing(true);
                    } else {
                        viewHolder.mFollowUnfollowTV.setImageResource(R.drawable.unfollow_new_icon);
                        profileUser.isFollowing(false);
                    }
                }

            };

            // A row with no id or with the signed-in user's id (compared ignoring case) hides the
            // follow control and skips the lookup; every other row shows the control and asks the
            // Interactor.
            if (profileUser.getId() == null || profileUser.getId().equalsIgnoreCase(mUserId)) {
                viewHolder.mFollowUnfollowTV.setImageResource(R.drawable.dustbin);
                viewHolder.mFollowUnfollowTV.setVisibility(View.GONE);
                viewHolder.mFollowUnfollowFL.setVisibility(View.GONE);
            } else {
                viewHolder.mFollowUnfollowTV.setVisibility(View.VISIBLE);
                viewHolder.mFollowUnfollowFL.setVisibility(View.VISIBLE);
                mInteractor.isfollowUser(profileUser.getId(), isfriendFollowing);
            }
            // The own-row test is repeated on click: for that row the profile goes to
            // mExitTournament when one was supplied. For other rows the icon and flag are toggled,
            // and the new flag decides between follow and unfollow.
            viewHolder.mFollowUnfollowFL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (profileUser.getId() == null || profileUser.getId().equalsIgnoreCase(mUserId)) {
                        if (mExitTournament != null) {
                            mExitTournament.setExitTournament(profileUser);
                        }
                    } else {
                        if (profileUser.isFollowing()) {
                            viewHolder.mFollowUnfollowTV.setImageResource(R.drawable.unfollow_new_icon);
                            profileUser.isFollowing(false);
                        } else {
                            viewHolder.mFollowUnfollowTV.setImageResource(R.drawable.follow_new_icon);
                            profileUser.isFollowing(true);
                        }
                        followUnfollow(profileUser, mInteractor);
                    }
                }
            });

        } else {
            // Manual entries get no follow control and no green highlight; the starting-handicap
            // line is hidden, though its text is still filled in below.
            ProfileManual profileUser = (ProfileManual) getmResultsList().get(position);
            DataManager.getInstance().setUserName(profileUser.getName());
            ImageBindUtils.setUserProfileAvatar(mContext, viewHolder.mPhotoIV, profileUser.getAvatar(), profileUser.getName(), "");

            viewHolder.mLine1TV.setText(profileUser.getName());

            viewHolder.mLine1TV.setTextColor(ContextCompat.getColor(mContext, R.color.white));


            // Same scaling as for users but divided by 100f: a manual handicap of 10 at 80 percent
            // gives 10 * 80 / 100f = 8.0.
            double percProHandi = profileUser.getHandicap() * mTournament.getHandicap_percentage().intValue() / 100f;

            viewHolder.startWithHandicapTv.setVisibility(View.GONE);

            Drawable layoutDrawable = null;
            // Manual pros get the orange PGA badge whatever their handicap, whereas user pros also
            // need a handicap of 0.
            if (profileUser.getIsPro()) {
                layoutDrawable = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange);
                viewHolder.startWithHandicapTv.setText(mContext.getString(R.string.youPlayAsPgaS));
                viewHolder.mHandicapTV.setText(mContext.getString(R.string.profile_header_pga_handicap));

            } else {
                layoutDrawable = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green);
                viewHolder.startWithHandicapTv.setText(mContext.getString(R.string.yourHandicapS, HandicapUtils.display(HandicapUtils.getRoundOfHandi(percProHandi))));
                viewHolder.mHandicapTV.setText(HandicapUtils.display(profileUser.getHandicap().floatValue()));

            }

            viewHolder.mLine2TV.setVisibility(View.GONE);
            viewHolder.mHandicapTV.setVisibility(View.VISIBLE);
            viewHolder.mHandicapFL.setVisibility(View.VISIBLE);
            viewHolder.mHandicapFL.setBackground(layoutDrawable);

            // INVISIBLE, unlike GONE, keeps the icon's space in the layout.
            viewHolder.mFollowUnfollowTV.setVisibility(View.INVISIBLE);
        }
        if (!isTeam) {
            viewHolder.mRootCL.setBackgroundColor(ContextCompat.getColor(mContext, R.color.leader_row_bg1_dark));
        }
    }

    /**
     * Uses mCallback without a null check, so it is reached only from listeners that are attached
     * when a callback exists.
     */
    private void userClick(ProfileUser profileUser) {
        if (!isMatchPlayTeam) {
            mCallback.onUserClick(profileUser);
        }
    }

    /**
     * Appends only profiles not already present, in their given order. It redraws only when the
     * new list was non-empty, so an empty list leaves the adapter untouched.
     */
    public void updateResultsList(ArrayList<Profile> newList) {
        if (newList.size() > 0) {
            for (int i = 0; i < newList.size(); i++) {
                if (!mResultsList.contains(newList.get(i))) {
                    mResultsList.add(newList.get(i));
                }
            }
            notifyDataSetChanged();
        }

    }

    @Override
    public int getItemCount() {
        return mResultsList.size();
    }

    /**
     * Returns the live backing list; changes made through it are not announced to the
     * RecyclerView.
     */
    public ArrayList<Profile> getmResultsList() {
        return mResultsList;
    }

    /**
     * Copies the items into a fresh list, so later changes to the caller's list no longer reach
     * the adapter, then redraws every row.
     */
    public void setmResultsList(ArrayList<Profile> mResultsList) {
        this.mResultsList = new ArrayList<>();
        this.mResultsList.addAll(mResultsList);
        notifyDataSetChanged();
    }

    /**
     * Reads the flag after the click has toggled it: true sends unfollowUser and false sends
     * followUser. A null id sends nothing.
     */
    public void followUnfollow(ProfileUser user, EnterTournamentInfoContract.Interactor interactor) {
        if (user.isFollowing()) {
            if (user.getId() != null) {
                interactor.unfollowUser(user.getId());
            }
        } else {
            if (user.getId() != null) {
                interactor.followUser(user.getId());
            }
        }
    }

    public boolean isMatchPlayTeam() {
        return isMatchPlayTeam;
    }

    public void setMatchPlayTeam(boolean matchPlayTeam) {
        isMatchPlayTeam = matchPlayTeam;
    }

    class ViewHolderHeader extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_header_title)
        TextView mHeaderTV;

        public ViewHolderHeader(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for entrant rows from either the team or the individual layout; all ten views are
     * bound on construction.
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


        public ViewHolderResult(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * onUserClick is called with the tapped user from photo and name taps, and only outside
     * match-play team mode.
     */
    public interface OnItemClickCallback {
        void onUserClick(ProfileUser user);

        void onUserFollowClick(ProfileUser user);
    }

}
