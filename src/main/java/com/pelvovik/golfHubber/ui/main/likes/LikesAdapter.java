/*
 * Lists the users who liked a post, reusing the row handling of PostLikeAdapter. The constructor
 * fills the inherited fields: content list, caches, current user id and callback. onBindViewHolder
 * passes each row to the base class's initBasePostContentFields. Like and unlike are forwarded to
 * a PostsAdapterInteractor, while the comment-list, like-list and add-on-top hooks have empty
 * bodies here.
 */
package com.pelvovik.golfHubber.ui.main.likes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Post;
import com.pelvovik.golfHubber.ui.cache.posts.PostsCache;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.common.PostLikeAdapter;
import com.pelvovik.golfHubber.ui.main.home.PostsAdapterInteractor;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;

public class LikesAdapter extends PostLikeAdapter {

    public static final String TAG = LikesAdapter.class.getSimpleName();

    private PostsAdapterInteractor mInteractor;

    /**
     * View-type codes for onCreateViewHolder. getItemViewType returns only COMMENT_VIEW, so every
     * row uses the compact base layout.
     */
    private static final int ORIGINAL_POST_VIEW = 0;
    private static final int COMMENT_VIEW = 1;

    public LikesAdapter(Context context, Post post, FragmentManager fragmentManager, Callback fragmentCallback) {
        // Rows come from this list, which starts empty and grows through appendPostsContentList
        // calls made by the fragment.
        mPostsContentList = new ArrayList<>();
        mContext = context;
        mFragmentManager = fragmentManager;
        mProfilesCache = ProfilesCache.getInstance(mContext);
        mPostsCache = PostsCache.getInstance(mContext);

        // The signed-in user's id is read once here, so a later change to the stored value is not
        // seen by this adapter.
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");

        mInteractor = new PostsAdapterInteractor(mContext);

        mCallback = fragmentCallback;
    }

    /***********************************************************************************************
     * GENERATE VIEW HOLDERS
     **********************************************************************************************/
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if(viewType == ORIGINAL_POST_VIEW) {
            View layoutView = LayoutInflater.
                    from(parent.getContext()).
                    inflate(R.layout.item_post_new, parent, false);
            return new PostContentHolder(layoutView);
        } else {
            View layoutView = LayoutInflater.
                    from(parent.getContext()).
                    inflate(R.layout.item_post_comment_base_new, parent, false);
            return new BasePostContentHolder(layoutView);
        }

    }

    /***********************************************************************************************
     * BIND VIEWS
     **********************************************************************************************/
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Post post = mPostsContentList.get(position);
        // The cast holds because every row is created by the BasePostContentHolder branch. Any
        // other view type would need a holder of that type for this line to succeed.
        initBasePostContentFields((BasePostContentHolder) holder, post);
    }

    /***********************************************************************************************
     * LIKES
     **********************************************************************************************/
    @Override
    protected void like(Post post) {
        // The like goes through this adapter's own interactor instance rather than through the
        // base class.
        mInteractor.like(post);
    }

    @Override
    protected void openLikeFragment(Post post) {

    }


    /***********************************************************************************************
     * UNLIKES
     **********************************************************************************************/
    @Override
    protected void unlike(Post post) {
        mInteractor.unlike(post);
    }

    @Override
    protected void openCommentsFragment(Post post) {

    }

    public void addNewCommentOnTop(Post post) {

    }

    @Override
    public int getItemViewType(int position) {
        // Constant for every position, so RecyclerView keeps a single pool of holders and all of
        // them can be reused for any row.
        return COMMENT_VIEW;
    }
}
