/*
 * Shows a horizontal strip with one avatar and username per profile. addStories replaces the list
 * with a copy of the given set and clearStories empties it; both redraw the whole strip. Each tap
 * passes the holder's adapter position to the click listener, and the caller maps that position
 * back to its own set.
 */
package com.pelvovik.golfHubber.ui.main.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.ui.listener.OnListitemClick;
import com.pelvovik.golfHubber.utils.ImageBindUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;

/**
 * Horizontal row of the profiles that have live stories. A tap reports the row position, which
 * matches the order of the set last passed to addStories.
 */
public class StoriesAdapter extends RecyclerView.Adapter<StoriesAdapter.StoryHolder> {

    /**
     * Holds the set's iteration order, that is, the order of its comparator. This is why a
     * position matches the caller's set.
     */
    private List<Profile> mStories = new ArrayList<>();
    private OnListitemClick mClickListener;
    private Context mContext;

    public StoriesAdapter(OnListitemClick clickListener) {
        mClickListener = clickListener;
    }

    /**
     * The set replaces the profiles shown, so positions stay those of the caller's list.
     */
    public void addStories(SortedSet<Profile> profiles) {
        mStories.clear();
        // addAll copies the profiles in the set's sorted order, so later changes to the set are
        // not shown until addStories is called again. An empty set empties the strip.
        mStories.addAll(profiles);
        notifyDataSetChanged();
    }

    public void clearStories() {
        mStories.clear();
        notifyDataSetChanged();
    }

    @Override
    public StoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent when a holder is created. It is set before any
        // bind, because a holder is always created before it is bound.
        mContext = parent.getContext();
        return new StoryHolder(LayoutInflater.from(mContext).inflate(R.layout.item_story, parent, false));
    }

    @Override
    public void onBindViewHolder(StoryHolder holder, int position) {
        Profile profile = mStories.get(position);
        holder.mNameTV.setText(profile.getUsername());
        ImageBindUtils.setUserProfileAvatar(mContext, holder.mAvatarIV, profile.getAvatar(),
                profile.getUsername(), "");
    }

    @Override
    public int getItemCount() {
        return mStories.size();
    }

    class StoryHolder extends RecyclerView.ViewHolder {
        ImageView mAvatarIV;
        TextView mNameTV;

        StoryHolder(View itemView) {
            super(itemView);
            mAvatarIV = itemView.findViewById(R.id.iv_story_avatar);
            mNameTV = itemView.findViewById(R.id.tv_story_name);
            // getAdapterPosition is read at tap time, so it follows inserts and removes. It can be
            // RecyclerView.NO_POSITION (-1) during a data change, and that value reaches the
            // listener unfiltered.
            itemView.setOnClickListener(v -> mClickListener.onItemClick(getAdapterPosition()));
        }
    }
}
