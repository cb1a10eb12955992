/*
 * Connects the home view to HomeInteractor. subscribe starts the profile listener and timeline
 * paging and loads the first page, and the interactor's callbacks push data back into the view.
 * Loaded posts are kept in a sorted set, and the last element's id is the offset for the next
 * page. A flag stops paging once the interactor reports no more posts. Author profiles are
 * requested from ProfilesCache before posts go to the view.
 */
package com.pelvovik.golfHubber.ui.main.home;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.common.base.Strings;
import com.pelvovik.golfHubber.data.remote.Post;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;

import java.util.SortedSet;
import java.util.TreeSet;

public class HomePresenter implements HomeContract.Presenter, HomeContract.Interactor.Callbacks {
    public static final String TAG = "HomePresenter";
    public HomeContract.Interactor
            mInteractor;
    /**
     * Set by onNoMorePosts. While it is true, fetchTimelinePosts does nothing, including on
     * refresh.
     */
    public boolean isPostsLimitReached = false;
    private Context mContext;
    private HomeContract.View mView;
    /**
     * Gates profile updates, because the interactor's profile listener keeps firing after the
     * screen unsubscribes.
     */
    private boolean mIsSubscribed = true;
    /**
     * Sorted by Post's natural order. Its last element's id is the end offset of the next timeline
     * page.
     */
    private SortedSet<Post> mPostsSetCache;
    private ProfilesCache mProfilesCache;

    public HomePresenter(HomeContract.View view, Context context) {
        mView = view;
        mContext = context;

        mPostsSetCache = new TreeSet<>();
        mView.setPresenter(this);
        // The presenter is its own interactor callback, and setPresenter has already run, so
        // callbacks can reach a view that knows this presenter.
        mInteractor = new HomeInteractor(mContext, this);
        mProfilesCache = ProfilesCache.getInstance(mContext);
    }


    @Override
    public void fetchPostComments() {
    }

    @Override
    public void subscribe() {
        // get user profile
        mInteractor.getUserProfile();

        // init pagination listener for timeline
        mView.initPaginationListener();

        // get user timeline
        fetchTimelinePosts(false);

        mIsSubscribed = true;
    }

    @Override
    public void unsubscribe() {
        // Also clears mIsSubscribed, so later profile callbacks are not applied to the view.
        mInteractor.removeListeners();
        mIsSubscribed = false;
    }

    /**
     * Method to get unique set of users ids
     *
     * @param posts to extract users ids from
     * @return set of users ids
     */
    private SortedSet<String> getUsersIds(SortedSet<Post> posts) {
        // Authors that are null or empty are skipped, and the TreeSet collapses repeated authors,
        // so posts by "a", "a" and "b" yield {"a","b"}.
        SortedSet<String> usersIds = new TreeSet<>();

        for (Post post : posts) {
            if (!Strings.isNullOrEmpty(post.getAuthor())) {
                usersIds.add(post.getAuthor());
            }
        }

        return usersIds;
    }


    @Override
    public void onTimelineReceived(SortedSet<Post> posts) {
        mView.setProgressbarVisibility(false);

        // The cache is empty only before the first page or after a refresh, which is when the
        // new-post listener is started.
        if (mPostsSetCache.isEmpty()) {
            /**
             * If posts were not cached, initialize new posts listener to
             * listen on any new posts.
             */
            mInteractor.initNewPostListener();
        }

        if (!posts.isEmpty()) {
            /**
             * Put the received posts into the cached set.
             */
            mPostsSetCache.addAll(posts);

            // The view gets the page only after ProfilesCache has answered for its authors. The
            // profiles passed back are not used here.
            mProfilesCache.getProfiles(getUsersIds(posts), sortedUserSet -> {

                mView.appendUserTimelinePosts(posts);
                mView.setProgressbarVisibility(false);
            });
        } else mView.setProgressbarVisibility(false);
    }

    @Override
    public void onTimelineError() {
        mView.setProgressbarVisibility(false);
    }

    @Override
    public void onUserProfileReceived(ProfileUser user) {

        if (mIsSubscribed) {
            mView.setUserProfile(user);
            mView.setUserName(user.getFullName(), "@" + user.getUsername());
            mView.setUserPhoto(user.getAvatar() + "");
            mView.setUserBackground(user.getBackground() + "");
            mView.setUserClub(user);
            mView.setUserHandicap(user.getHandicap(), user.isPro());
        }
    }

    @Override
    public void onUserProfileError() {
        mView.setProgressbarVisibility(false);
    }

    @Override
    public void onNoMorePosts() {
        isPostsLimitReached = true;
        mView.setProgressbarVisibility(false);

        // The empty view appears only when no post was ever loaded. On a later page, reaching the
        // end just hides the progress bar.
        if (mPostsSetCache.isEmpty()) {
            mView.showEmptyView();
        }
    }

    @Override
    public void onNewPostReceived(Post post) {
        // TreeSet.contains compares with Post's compareTo, which filters the newest post that the
        // interactor's limitToLast(1) listener delivers on attach.
        if (!mPostsSetCache.contains(post)){
            SortedSet<Post> posts = new TreeSet<>();
            posts.add(post);
            posts.addAll(mPostsSetCache);
            mPostsSetCache = new TreeSet<>(posts);

            SortedSet<String> usersSet = new TreeSet<>();
            if (!Strings.isNullOrEmpty(post.getAuthor())){
                usersSet.add(post.getAuthor());
            }

            mProfilesCache.getProfiles(usersSet, sortedUserSet -> {

                mView.addNewPost(post);
            });
        }
    }

    @Override
    public void onGetFollowingCount(int count) {

        mView.setFollowingCount(count);
    }

    @Override
    public void onGetFollowersCount(int count) {
        mView.setFollowersCount(count);
    }

    @Override
    public void onStoriesReceived(SortedSet<Profile> profileSet) {
        mView.onStoriesReceived(profileSet);
    }

    @Override
    public void onError(Exception e) {
        mView.showError(e);
        mView.hideProgress();
    }

    @Override
    public void onPostRemoved() {
        mView.onPostRemoved();
    }

    @Override
    public void fetchTimelinePosts(boolean refresh) {
        /**
         * Load next timeline posts only while the
         * end of the timeline has not been reached.
         */
        if (!isPostsLimitReached) {
            /**
             * If refresh is call, we must drop any previous posts.
             */
            if (refresh) {
                mPostsSetCache.clear();
            } else {
                mView.setProgressbarVisibility(true);
            }

            mInteractor.getStoriesTimeline();


            if (mPostsSetCache.isEmpty()) {
                // get first page of posts
                mInteractor.getTimeline("");
            } else {
                mInteractor.getTimeline(mPostsSetCache.last().getId());
            }
        }
    }

    @Override
    public void changeProfilePhoto(Bitmap bitmap) {
        mInteractor.changeProfilePhoto(bitmap);
        mView.showProgress();
    }

    @Override
    public SortedSet<Post> getCachedPosts() {
        return mPostsSetCache;
    }

    @Override
    public void deletePost(String post_id) {
        mInteractor.deletePost(post_id);
    }

    @Override
    public void onRequestReport(String post_id, String authorID,String reportType) {
        mInteractor.getReportPost(post_id, authorID,reportType);
    }

    @Override
    public void onSuccessReport() {

        mView.hideProgress();
        mView.onReportSuccessView();
    }

    @Override
    public void onErrorReport() {

        mView.hideProgress();
    }
}
