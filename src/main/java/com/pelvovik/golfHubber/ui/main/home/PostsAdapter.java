/*
 * RecyclerView adapter for home timeline posts, built on PostContentAdapter, which provides the
 * shared fields and binding helpers. The constructor copies the sorted posts into a list and fills
 * isEditComment with one 0 per post. Each insert and removal changes both lists at the same index,
 * so position n in one matches position n in the other. Likes go to PostsAdapterInteractor, and
 * the comments and likes screens open as fragments in HomeActivity.
 */
package com.pelvovik.golfHubber.ui.main.home;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Post;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;
import com.pelvovik.golfHubber.ui.cache.posts.PostsCache;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.common.PostContentAdapter;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.comments.CommentsFragment;
import com.pelvovik.golfHubber.ui.main.likes.LikesFragment;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class PostsAdapter extends PostContentAdapter {
    public static final String TAG = "PostsAdapter";
    protected List<Post> mPostsContentList1 = new ArrayList<>();
    private PostsAdapterInteractor mInteractor;
    private boolean isUserProfile =false;
    private boolean isFromHome =false;
    public PostsAdapter(Context context, SortedSet<Post> posts, FragmentManager fm, Callback callback, boolean isUserProfiles, boolean isFromHomes) {
        super();
        mPostsContentList = new ArrayList<>(posts);
        isEditComment = new ArrayList<>();
        // isEditComment is indexed like mPostsContentList, so it starts with one 0 per post.
        for (Post post :
                mPostsContentList) {
            isEditComment.add(0);
        }
        mContext = context;
        mFragmentManager = fm;
        mProfilesCache = ProfilesCache.getInstance(mContext);
        mPostsCache = PostsCache.getInstance(mContext);
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        mInteractor = new PostsAdapterInteractor(mContext);
        mCallback = callback;
        isUserProfile = isUserProfiles;
        isFromHome = isFromHomes;
    }



    private static ArrayList<Post> removeDuplicates(ArrayList<Offer> list) {

        // Keep one entry per offer id
        Set<Offer> unique = new TreeSet<>(new Comparator<Offer>() {
            @Override
            public int compare(Offer o1, Offer o2) {

                if ((o1.getOfferId().equalsIgnoreCase(o2.getOfferId())))
                    return 0;
                else
                    return 1;
            }
        });
        unique.addAll(list);

        return new ArrayList(unique);
    }


    /**
     * A null post is ignored. A post already in the list, checked with equals, is not added again,
     * but the list is still redrawn.
     */
    public void addNewPostOnTop(Post post) {
        if (post != null) {
            if(!mPostsContentList.contains(post)){
                mPostsContentList.add(0, post);
                // Inserting at index 0 in both lists keeps each post's edit flag at the same
                // position.
                isEditComment.add(0, 0);
                mPostsContentList1.add(post);

            }
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_post, parent, false);
        return new PostContentHolder(itemView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        try {

            // The holder is stored as the item view's tag so that code holding only the view can
            // get the holder back.
            viewHolder.itemView.setTag(viewHolder);
            Post post = mPostsContentList.get(position);

            PostContentHolder holder = (PostContentHolder) viewHolder;
            initBasePostContentFields(holder, post, isUserProfile, false, isEditComment.get(position), isFromHome);
            initPostContentFields(holder, post, false, isUserProfile, position);
        } catch (Exception e) {
            // A failure is logged instead of thrown, so that row may stay partly bound while the
            // others bind normally.
            Log.e(TAG, "onBindViewHolder failed at position " + position, e);
        }
    }

    /* INTERACTOR CALLS */

    @Override
    protected void like(Post post) {
        mInteractor.like(post);
    }

    @Override
    protected void unlike(Post post) {
        mInteractor.unlike(post);
    }

    @Override
    protected void openCommentsFragment(Post post) {
        Fragment commentsFragment = new CommentsFragment();
        Bundle commentArgs = new Bundle();
        commentArgs.putString("bundlePostId", post.getId());
        commentArgs.putString("bundle_user_id", post.getAuthor());
        commentsFragment.setArguments(commentArgs);
        // mContext must be a HomeActivity, because the cast throws ClassCastException for any
        // other context.
        FragmentFlowUtils.addFragment(((HomeActivity) mContext).getSupportFragmentManager(),
                commentsFragment, CommentsFragment.TAG);
    }

    /**
     * Open fragment with list of users who liked this post
     *
     * @param post whose likes are shown
     */
    @Override
    protected void openLikeFragment(Post post) {


        Fragment likeList = new LikesFragment();
        Bundle likeArgs = new Bundle();
        likeArgs.putString("bundlePostId", post.getId());
        likeArgs.putString("bundle_user_id", post.getAuthor());
        likeList.setArguments(likeArgs);
        FragmentFlowUtils.addFragment(((HomeActivity) mContext).getSupportFragmentManager(),
                likeList, LikesFragment.TAG);


    }

    public void removeListItem(Post post) {
        // The last remaining post is never removed. The removed post's isEditComment entry is dropped
        // to keep the lengths equal.
        int index = mPostsContentList.indexOf(post);
        // indexOf returns -1 for a post not found by equals, and the index check then leaves both
        // lists unchanged.
        if (mPostsContentList.size() > 1 && index >= 0) {
            mPostsContentList.remove(index);
            isEditComment.remove(index);
        }
    }

    public int getListSize() {
        return mPostsContentList.size();
    }


}
