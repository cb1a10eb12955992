/*
 * Presenter that connects the likes screen view to LikesInteractor and keeps every loaded entry in
 * a sorted cache. fetchPostComments asks for the first page with an empty offset, and for later
 * pages passes the id of the cache's last element. Received pages are merged into the cache, and
 * they are shown only after ProfilesCache has loaded the matching profiles. onNoMoreComments sets
 * a flag that stops all further fetches for the life of this presenter.
 */
package com.pelvovik.golfHubber.ui.main.likes;

import android.content.Context;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Post;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;

import java.util.SortedSet;
import java.util.TreeSet;

public class LikesPresenter implements LikesContract.Presenter, LikesContract.Interactor.Callbacks {
    public static final String TAG = "LikesPresenter";
    private String mPostAuthorId;
    private Context mContext;
    private LikesContract.View mView;
    private LikesContract.Interactor mInteractor;
    /**
     * Once true it is never reset here, so pagination stays stopped until a new presenter is
     * created.
     */
    private boolean isCommentsLimitReached = false;
    // using TreeSet because elements to be maintained in sorted order
    private SortedSet<Post> mCommentsSetCache;
    private ProfilesCache mProfilesCache;

    public LikesPresenter(Context context, LikesContract.View view, String postId, String postAuthorId) {
        mContext = context;
        mView = view;
        mInteractor = new LikesInteractor(mContext, this, postId, postAuthorId);
        mPostAuthorId = postAuthorId;
        mView.setPresenter(this);
        mCommentsSetCache = new TreeSet<>();
        mProfilesCache = ProfilesCache.getInstance(mContext);
    }

    @Override
    public void subscribe() {
        mView.initPaginationListener();
    }

    @Override
    public void unsubscribe() {
        mInteractor.removeListeners();
    }

    @Override
    public void fetchPostComments() {
        if (!isCommentsLimitReached) {
            if (mCommentsSetCache.isEmpty()) {
                mInteractor.getComments("");
            } else {
                // The last element of the sorted cache becomes the endAt key of the next page. For
                // example, if the cache's last id is "k8", the next query ends at "k8", and the
                // interactor drops the entry it returns twice.
                mInteractor.getComments(mCommentsSetCache.last().getId());
            }
        }
    }

    @Override
    public void postComment(String text) {
        mInteractor.postComment(text);
    }

    @Override
    public void onCommentsReceived(SortedSet<Post> postSet) {
        // Checked before addAll so the live listener is started when the first page arrives, while
        // the cache is still empty.
        if (mCommentsSetCache.isEmpty()) {
            mInteractor.initNewCommentListener();
        }
        mCommentsSetCache.addAll(postSet);
        // get the more up to date user attributes
        mProfilesCache.getProfiles(getUsersIds(postSet), profiles -> {
            mView.appendComments(postSet);
            mView.setProgressbarVisibility(false);
        });
    }

    /**
     * Each entry's id is used as a user id for the profile lookup. The TreeSet also drops
     * duplicates.
     */
    private SortedSet<String> getUsersIds(SortedSet<Post> postsSet) {
        SortedSet<String> usersIds = new TreeSet<>();
        for (Post post : postsSet) {
            usersIds.add(post.getId());
        }
        return usersIds;
    }

    @Override
    public void onGetCommentsError() {
        mView.setProgressbarVisibility(false);
    }

    @Override
    public void onNoMoreComments() {
        isCommentsLimitReached = true;
        mView.setProgressbarVisibility(false);
    }

    @Override
    public void onNewCommentReceived(Post post) {
        // TreeSet.contains compares with Post's compareTo rather than equals. This skips the entry
        // the live listener reports on attach when it is already in the cache.
        if (!mCommentsSetCache.contains(post)) {
            SortedSet<Post> tempSortedSet = new TreeSet<>();
            tempSortedSet.add(post);
            tempSortedSet.addAll(mCommentsSetCache);
            // The cache is replaced with a fresh TreeSet holding the new post plus all previous
            // entries, so the view's append path and this path share one ordering.
            mCommentsSetCache = new TreeSet<>(tempSortedSet);
            // need to update the user's avatars
            SortedSet<String> newCommentUserSet = new TreeSet<>();
            newCommentUserSet.add(post.getId());
            mProfilesCache.getProfiles(newCommentUserSet, profiles -> mView.addNewComment(post));
        }
    }

    @Override
    public void onPostCommentSuccess() {
        mView.setProgressbarVisibility(false);
        mView.clearText();
    }

    @Override
    public void onPostCommentError() {
        mView.setProgressbarVisibility(false);
        mView.showMessage(mContext.getString(R.string.posting_comment_failed));
    }
}
