/*
 * Shows a profile wall's posts through PostsAdapter and lets the user pick one post by long press,
 * for removal. A long press records the post in mSelectedPost, highlights its row, and hands the
 * post with a PostCallback to the PostLongClicked listener. onBindViewHolder repaints every row
 * from mSelectedPost, so at most one row is highlighted. The selection is cleared by the
 * callback's onPostRemoveClick() or by unSelectPost(), and each clear is followed by a full
 * refresh.
 */
package com.pelvovik.golfHubber.ui.main.profile.wall;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnLongClick;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Post;
import com.pelvovik.golfHubber.ui.common.PostContentAdapter;
import com.pelvovik.golfHubber.ui.main.home.PostsAdapter;

import java.util.SortedSet;

public class RemovablePostAdapter extends PostsAdapter {

    private Drawable mDefaultBckg;
    private Drawable mSelectedPostBckg;
    private PostLongClicked mCallback;
    private Post mSelectedPost = null;
    private boolean isUserProfile = false;

    public RemovablePostAdapter (Context context, SortedSet<Post> posts, FragmentManager fm, PostLongClicked mCallback,
                                 PostContentAdapter.Callback callback, boolean isUserProfile) {
        super(context, posts, fm, callback, isUserProfile, false);

        this.mCallback = mCallback;
        // Both backgrounds come from color resources. They are created once here and reused in
        // onBindViewHolder.
        mDefaultBckg = ContextCompat.getDrawable(mContext, R.color.post_grey_bckg);
        mSelectedPostBckg = ContextCompat.getDrawable(mContext, R.color.black_70alpha);

        this.isUserProfile = isUserProfile;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_post, parent, false);

        return new RemovablePostHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The cast holds because onCreateViewHolder creates only RemovablePostHolder, whatever the
        // viewType.
        RemovablePostHolder myHolder = (RemovablePostHolder) holder;

        // The post at this position is compared with equals, so the highlight follows the post
        // rather than a fixed row index.
        if (null != mSelectedPost && mPostsContentList.get(position).equals(mSelectedPost)) {
            myHolder.mPostItemLL.setBackground(mSelectedPostBckg);
        } else
            myHolder.mPostItemLL.setBackground(mDefaultBckg);
    }

    public interface PostLongClicked {
        void onLongPostClick(Post post, PostCallback callback);

        interface PostCallback{
            void onPostRemoveClick();
        }
    }

    public void unSelectPost() {
        mSelectedPost = null;
        notifyDataSetChanged();
    }

    protected class RemovablePostHolder extends PostContentAdapter.PostContentHolder {

        @BindView(R.id.ll_post_item)
        LinearLayout mPostItemLL;

        public RemovablePostHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnLongClick({R.id.ll_post_item, R.id.item_post_base})
        public boolean onLongClicked() {
            // Paints the pressed row at once, before the refresh. getLayoutPosition picks the post
            // as it is currently laid out. mCallback must be non-null, or the next call throws.
            Drawable newDrawable = ContextCompat.getDrawable(mContext, R.color.black_70alpha);
            mPostItemLL.setBackground(newDrawable);

            mSelectedPost = mPostsContentList.get(getLayoutPosition());
            mCallback.onLongPostClick(mSelectedPost, () -> {
                mSelectedPost = null;
                notifyDataSetChanged();
            });
            // Redraws every row, so a previously selected post loses its highlight. Returning true
            // consumes the long press.
            notifyDataSetChanged();
            return true;
        }
    }
}
