/*
 * Turns a list of parent items into an expandable recycler list in which each parent row is a
 * category and each child row is a ProfileUser. Parent rows and child rows inflate separate
 * layouts, and binding casts each item to MovieCategory or ProfileUser. Each child holder gets the
 * click callback, the interactor and the user id read at construction, so it can act on that user.
 * Two public counters grow with every parent bind and every child bind.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details.info.expand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.main.tournament.details.TournamentDetailsContract;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.List;

public class MovieCategoryAdapter extends ExpandableRecyclerAdapter<MovieCategoryViewHolder, ExpandChildViewHolder> {
    private LayoutInflater mInflator;
    private Context mContext;
    private OnItemClickCallback mCallback;
    private TournamentDetailsContract.Interactor mInteractor;
    TournamentDetailsContract.Interactor.Callbacks mCallbacks1;
    private String mUserId;

    public int childStartPos = 0;


    public MovieCategoryAdapter(Context context, List<? extends ParentListItem> parentItemList
            , OnItemClickCallback callback, TournamentDetailsContract.Interactor interactor, TournamentDetailsContract.Interactor.Callbacks callbacks) {
        super(parentItemList);
        mInflator = LayoutInflater.from(context);
        mContext = context;
        mCallback = callback;
        mInteractor = interactor;
        mCallbacks1 = callbacks;
        // The id is read once, under the key "user_id", so this adapter does not see later changes
        // to that preference.
        mUserId = SharedPreferencesUtils.getStringFromPreferences(context, "user_id");
    }

    @Override
    public MovieCategoryViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        View movieCategoryView =
                mInflator.inflate(R.layout.movie_category_view, parentViewGroup, false);

        return new MovieCategoryViewHolder(movieCategoryView);
    }

    @Override
    public ExpandChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
        View moviesView = mInflator.inflate(R.layout.movies_view, childViewGroup, false);

        return new ExpandChildViewHolder(moviesView);
    }

    /**
     * Grows on every parent bind, including rebinds of the same row on scroll, so the value passed
     * to bind() is a running count, not the parent's position.
     */
    public int pCount = 0;

    @Override
    public void onBindParentViewHolder(MovieCategoryViewHolder holder, int position, ParentListItem parentListItem) {
        pCount++;
        MovieCategory movieCategory = (MovieCategory) parentListItem;
        holder.bind(movieCategory, pCount);
    }

    @Override
    public void onBindChildViewHolder(ExpandChildViewHolder holder, int position, Object childListItem) {
        // A group's first child is the row right after its parent row, and only it passes 0.
        int pos = getItemViewType(position - 1) == getItemViewType(position) ? 1 : 0;
        ProfileUser user = (ProfileUser) childListItem;
        holder.bind(user, mCallback, pos, mInteractor, mUserId);
        // Grows after every child bind, rebinds included.
        childStartPos++;
    }

    /**
     * Hands taps on a user row, and on its follow control, back to the screen that owns the list.
     */
    public interface OnItemClickCallback {
        void onUserClick(ProfileUser profileUser);

        void onUserFollowUserClick(ProfileUser profileUser);
    }
}
