/*
 * Lists a post followed by its comments in a RecyclerView, with the post at row 0 and each new
 * comment inserted at row 1, just below it. Two parallel lists from the base adapter hold the
 * rows: the posts and a 0 or 1 edit flag per row, and every insert or replace keeps them the same
 * length and aligned. Binding reads the flag to show a row's edit box, editCommentAdapter sets it,
 * and updateComment clears it when the edited post comes back.
 */
package com.pelvovik.golfHubber.ui.main.comments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Post;
import com.pelvovik.golfHubber.ui.cache.posts.PostsCache;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.common.PostContentAdapter;
import com.pelvovik.golfHubber.ui.main.home.PostsAdapterInteractor;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;

public class CommentsAdapter extends PostContentAdapter {

    public static final String TAG = "CommentsAdapter";
    /**
     * The view-type constants double as list indices, so ORIGINAL_POST_VIEW also reads the post at
     * index 0.
     */
    private static final int ORIGINAL_POST_VIEW = 0;
    private static final int COMMENT_VIEW = 1;

    private PostsAdapterInteractor mInteractor;

    /**
     * Seeds both lists with the original post and a 0 flag, so row 0 holds the post from the
     * start; the fragment serves as both the general callback and the edit-comment callback.
     */
    public CommentsAdapter(Context context, Post originalPost, FragmentManager fragmentManager,
                           CommentsFragment callback) {

        mPostsContentList = new ArrayList<>();
        isEditComment = new ArrayList<>();
        mPostsContentList.add(originalPost);
        isEditComment.add(0);
        mContext = context;
        mCallback = callback;
        callbackEditComment = callback;
        mFragmentManager = fragmentManager;
        mProfilesCache = ProfilesCache.getInstance(mContext);
        mPostsCache = PostsCache.getInstance(mContext);
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        mInteractor = new PostsAdapterInteractor(mContext);
    }

    public void addNewCommentOnTop(Post newComment) {
        // The original post itself is never added as a comment.
        if (!mPostsContentList.get(ORIGINAL_POST_VIEW).getId().equals(newComment.getId())) {
            // Each comment whose id differs from the post raises the post's comment count by one,
            // e.g. 3 to 4, and writes the post back to PostsCache.
            Post originalPost = mPostsContentList.get(ORIGINAL_POST_VIEW);
            originalPost.setCommentsCount(originalPost.getCommentsCount() + 1);
            mPostsCache.updatePost(originalPost);
            // contains relies on Post equality; only a comment not yet listed is inserted, at 1 in
            // both lists so row and flag stay aligned.
            if (!mPostsContentList.contains(newComment)) {
                mPostsContentList.add(1, newComment);
                isEditComment.add(1,0);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ORIGINAL_POST_VIEW) {
            View originalPostView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_post, parent, false); // Create new view
            return new PostContentHolder(originalPostView);
        } else {
            View commentView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_post_comment_base, parent, false); // Create new comment view
            return new BasePostContentHolder(commentView);
        }
    }

    public void editCommentAdapter(Post postId){
        // Every row whose id matches is flagged, with no break, and flags on other rows are left
        // as they are, so several rows can be in edit mode at once.
        for (int i = 0; i < mPostsContentList.size(); i++) {
            if (postId.getId().equals(mPostsContentList.get(i).getId())) {
                isEditComment.remove(i);
                isEditComment.add(i,1);

            }
        }
        notifyDataSetChanged();
    }
    public void updateComment(Post newComment) {
        // Only the first row with a matching id is replaced, keeping its position.
        for (int i = 0; i < mPostsContentList.size(); i++) {
            if (newComment.getId().equals(mPostsContentList.get(i).getId())) {
                mPostsContentList.remove(i);
                mPostsContentList.add(i, newComment);
                // The saved row leaves edit mode.
                isEditComment.set(i, 0);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int index) {

        final Post postContent = mPostsContentList.get(index);

        // Every row gets the shared fields with its edit flag; row 0 then also gets the full-post
        // fields, since onCreateViewHolder made its holder a PostContentHolder.
        initBasePostContentFields((BasePostContentHolder) holder, postContent, false, true, isEditComment.get(index),
                false);
        // The row's edit box shows while its edit flag is 1.
        holder.itemView.findViewById(R.id.editCommentLl).setVisibility(isEditComment.get(index) == 1 ? View.VISIBLE : View.GONE);
        if (index == 0) {
            initPostContentFields((PostContentHolder) holder, postContent, false, true, index);
        }

        // The bound position is kept as the view's tag, and the click listener reads it back from
        // the clicked view.
        holder.itemView.setTag(index);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int clickedPosition = (int) view.getTag();
            }
        });
    }

    /**
     * No-ops here, so the base adapter's comments and likes actions do nothing in this list.
     */
    @Override
    protected void openCommentsFragment(Post postId) {
        //Nothing...
    }

    @Override
    protected void openLikeFragment(final Post postId) {
        //Nothing...
    }

    @Override
    protected void like(Post postId) {
        mInteractor.like(postId);
    }

    @Override
    protected void unlike(Post postId) {
        mInteractor.unlike(postId);
    }


    /**
     * Only position 0 gets the post layout; every later position is a comment.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? ORIGINAL_POST_VIEW : COMMENT_VIEW;
    }
}
