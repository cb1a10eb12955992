/*
 * Keeps the screen's posts in a sorted set, asks the interactor for pages and turns the
 * interactor's callbacks into view updates. Creating it registers it with the view through
 * setPresenter and builds its own CategoryInteractor. Paging stops for good once onNoMorePosts
 * sets isPostsLimitReached. The new-post listener starts with the first received page, is detached
 * on unsubscribe and starts again on subscribe.
 */
package com.pelvovik.golfHubber.ui.main.category_fragment;

import android.content.Context;
import android.widget.Toast;

import com.pelvovik.golfHubber.data.remote.Post;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;

import java.util.SortedSet;
import java.util.TreeSet;

public class CategoryPresenter implements CategoryPostContract.Interactor.Callbacks, CategoryPostContract.Presenter {
    public static final String TAG = CategoryPresenter.class.getSimpleName();
    private CategoryPostContract.View mView;
    private CategoryPostContract.Interactor mInteractor;
    private SortedSet<Post> mPostsSetCache;
    private ProfilesCache mProfilesCache;
    private Context mContext;

    /**
     * Set by onNoMorePosts and never cleared, so from then on fetchUserPosts does nothing for this
     * presenter.
     */
    private boolean isPostsLimitReached = false;

    public CategoryPresenter(CategoryPostContract.View view, Context context) {
        mView = view;
        mContext = context;
        mPostsSetCache = new TreeSet<>();
        mView.setPresenter(this);
        // The view's profile owner id is read here, so the view must have it ready before it
        // builds the presenter.
        mInteractor = new CategoryInteractor(mContext, this, mView.getProfileOwnerId());
        mProfilesCache = ProfilesCache.getInstance(mContext);
    }

    @Override
    public void subscribe() {
        mView.initPaginationListener();
        // unsubscribe detached the new-post listener: once posts are cached it starts again here
        if (!mPostsSetCache.isEmpty()) mInteractor.initNewPostListener();
    }

    @Override
    public void unsubscribe() {
        mInteractor.removeListeners();
    }

    @Override
    public void fetchUserPosts(String categoryId) {
        if (isPostsLimitReached) {
            return;
        }
        mView.setProgressbarVisibility(true);
        if (mPostsSetCache.isEmpty()) {
            mInteractor.getPosts("",categoryId);
        } else {
            // Pages end at the last cached post's id: with k9 as the last id, the next call
            // queries keys up to k9, and a second call with k9 ends the paging.
            mInteractor.getPosts(mPostsSetCache.last().getId(),categoryId);
        }
    }

    @Override
    public SortedSet<Post> getCachedPosts() {
        return mPostsSetCache;
    }

    @Override
    public void deletePost(String postKey) {
        mInteractor.deletePost(postKey);
    }

    /* interactor callbacks */
    @Override
    public void onTimelineReceived(SortedSet<Post> posts) {

        // The live new-post listener starts with the first page received, and again in subscribe
        // after a pause.
        if (mPostsSetCache.isEmpty()) {
            mInteractor.initNewPostListener();
        }
        mPostsSetCache.addAll(posts);
        SortedSet<String> usersId = getUsersIds(posts);

        // The page reaches the view only after the profiles cache answers for its authors; the
        // profiles it returns aren't used here.
        mProfilesCache.getProfiles(usersId, profilesSet -> mView.appendUserPosts(posts));
    }

    @Override
    public void onNoMorePosts() {
        isPostsLimitReached = true;
        mView.setProgressbarVisibility(false);
        if (mPostsSetCache.isEmpty()) {
            mView.showEmptyView();
        }
    }

    @Override
    public void onNewPostReceived(Post newPost) {
        // As in any TreeSet, contains decides membership by Post's ordering.
        if (!mPostsSetCache.contains(newPost)) {
            SortedSet<Post> newPostSet = new TreeSet<>();
            newPostSet.add(newPost);
            newPostSet.addAll(mPostsSetCache);
            // The field gets a new set, so a set handed out earlier by getCachedPosts doesn't see
            // this post or any later additions.
            mPostsSetCache = new TreeSet<Post>(newPostSet);
            mProfilesCache.getProfile(newPost.getAuthor(), profile -> mView.addNewPost(newPost));
        }
    }

    @Override
    public void onPostRemoved() {
        mView.onPostRemoved();
    }

    @Override
    public void onSendingPostError() {

    }

    @Override
    public void onSendingPostSuccess() {

    }

    @Override
    public void onTimelineError() {
        mView.setProgressbarVisibility(false);
        Toast.makeText(mContext, "Could not load posts", Toast.LENGTH_SHORT).show();
    }



    /**
     * Collects the authors of the given posts, skipping null posts and null authors; authors a, b,
     * a give {a, b}.
     */
    private SortedSet<String> getUsersIds(SortedSet<Post> posts) {
        SortedSet<String> usersId = new TreeSet<>();
        for (Post post : posts) {
            if (post != null && post.getAuthor() != null) {
                usersId.add(post.getAuthor());
            }
        }
        return usersId;
    }
}
