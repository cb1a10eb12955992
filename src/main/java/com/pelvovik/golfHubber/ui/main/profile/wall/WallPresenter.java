/*
 * Keeps a sorted cache of one profile's wall posts and pages through them for the view.
 * fetchUserPosts asks the interactor for the next page, using the id of the cache's last post as
 * the cursor (an empty string for the first page). onTimelineReceived keeps only the posts written
 * by the profile owner, adds them to the cache, and hands them to the view once their authors'
 * profiles are loaded. After the first page, a new-post listener feeds onNewPostReceived, which
 * merges each unseen post into the cache. Post reports go through a separate report interactor,
 * whose success callback reaches the view.
 */
package com.pelvovik.golfHubber.ui.main.profile.wall;

import android.content.Context;

import com.pelvovik.golfHubber.data.remote.Post;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.report_post.ReportOptionContract;
import com.pelvovik.golfHubber.ui.main.report_post.ReportOptionInteractor;

import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

public class WallPresenter implements
        WallContract.Presenter,
        WallContract.Interactor.Callbacks,
        ReportOptionContract.Interactor.Callback
{

    public static final String TAG = "WallPresenter";

    private WallContract.View mView;
    private Context mContext;
    private WallContract.Interactor mInteractor;
    private ReportOptionContract.Interactor mReportInteractor;
    private ProfilesCache mProfilesCache;

    /**
     * A TreeSet with no comparator orders by Post's natural ordering, so Post must be Comparable;
     * last() supplies the paging cursor, and posts that compare equal are stored once.
     */
    private SortedSet<Post> mPostsSetCache;
    /**
     * Only onNoMorePosts sets this, and nothing here clears it, so every later fetchUserPosts call
     * does nothing.
     */
    private boolean isPostsLimitReached=false;

    public WallPresenter(WallContract.View view, Context context) {
        mView=view;
        mContext=context;
        mPostsSetCache= new TreeSet<>();
        // setPresenter runs before mInteractor is assigned, so the view must not trigger a fetch
        // from inside setPresenter.
        mView.setPresenter(this);

        // The owner id is read once here, which binds the wall interactor to that profile for this
        // presenter's lifetime.
        mInteractor=new WallInteractor(mContext, this, mView.getProfileOwnerId());
        mReportInteractor=new ReportOptionInteractor(mContext, this);
        mProfilesCache=ProfilesCache.getInstance(mContext);
    }

    @Override
    public void subscribe() {
        mView.initPaginationListener();
        // unsubscribe detached the new-post listener: once posts are cached it starts again here
        if (!mPostsSetCache.isEmpty()) mInteractor.initNewPostListener();
        fetchUserPosts();
    }

    @Override
    public void unsubscribe() { mInteractor.removeListeners(); }

    @Override
    public void fetchUserPosts() {
        if (!isPostsLimitReached){
            mView.setProgressbarVisibility(true);
            // With an empty cache the first page is requested with an empty cursor; otherwise the
            // request continues after the last cached post.
            if (mPostsSetCache.isEmpty()){
                mInteractor.getPosts("");
            }
            else {
                mInteractor.getPosts(mPostsSetCache.last().getId());
            }
        }
    }

    @Override
    public SortedSet<Post> getCachedPosts() {
        return mPostsSetCache;
    }

    @Override
    public void deletePost(String postId) {
        mInteractor.deletePost(postId);
    }

    @Override
    public void onRequestReport(String postId, String authorId, String reportType) {
        mReportInteractor.getReportPost(postId, authorId, reportType, false);
    }

    @Override
    public void onSuccessReport() {
        mView.onReportSuccessView();
    }

    @Override
    public void onErrorReport() {
    }

    @Override
    public void onTimelineReceived(SortedSet<Post> userPosts) {
        if (mPostsSetCache.isEmpty()){
            //init only once to receive fresh posts
            mInteractor.initNewPostListener();
        }

        // The page is filtered in place, so the cache and the view both receive the same reduced
        // set. If an exception occurs, for example from a post with a null author, filtering stops
        // and the remaining posts are kept as they are.
        try {
            Iterator<Post> iterator = userPosts.iterator();
            while (iterator.hasNext()) {
                Post p = iterator.next();
                if (!p.getAuthor().equals(mView.getProfileOwnerId())) {
                    iterator.remove();
                }
            }
        }catch (Exception e){

        }

        mPostsSetCache.addAll(userPosts);


        // The view receives the page, and the progress bar is hidden, only inside the callback
        // that runs once the profiles cache has returned the authors.
        mProfilesCache.getProfiles(getUsersIds(userPosts), profiles -> {
            mView.appendUserPosts(userPosts);
            mView.setProgressbarVisibility(false);
        });

    }

    @Override
    public void onTimelineError() {
    }

    @Override
    public void onNoMorePosts() {
        isPostsLimitReached=true;
        mView.setProgressbarVisibility(false);

        // The empty view appears only when no page ever added a post.
        if (mPostsSetCache.isEmpty()) {
            mView.showEmptyView();
        }
    }

    @Override
    public void onSendingPostError() {

    }

    @Override
    public void onSendingPostSuccess() {

    }

    @Override
    public void onNewPostReceived(Post post) {
        // contains and insertion both use the TreeSet ordering, so adding the post first does not
        // change where it ends up. The field is replaced by a new set, so a set returned earlier
        // by getCachedPosts does not see this post.
        if (!mPostsSetCache.contains(post)) {
            SortedSet<Post> temp = new TreeSet<>();
            temp.add(post);
            temp.addAll(mPostsSetCache);
            mPostsSetCache = new TreeSet<>(temp);

            //request for profile to fill newly added post
            mProfilesCache.getProfile(post.getAuthor(), profile -> {
                mView.addNewPost(post);
            });
        }
    }

    @Override
    public void onPostRemoved() {
        mView.onPostRemoved();
    }

    /**
     * Returns the distinct author ids in sorted order, skipping null posts and posts with no
     * author; an empty input gives an empty set.
     */
    private SortedSet<String> getUsersIds(SortedSet<Post> posts){
        SortedSet<String> phpMapping = new TreeSet<>();
        for (Post p:posts) {
            if (p!=null && p.getAuthor()!=null){
                phpMapping.add(p.getAuthor());
            }
        }

        return phpMapping;
    }

}
