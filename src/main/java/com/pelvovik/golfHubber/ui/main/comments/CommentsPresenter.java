/*
 * Sits between the comments view and CommentsInteractor, turning view events into database
 * requests and interactor results into view updates. Loaded comments are kept in a sorted cache.
 * Its last element gives the paging offset, and its first element is the newest comment, which
 * filters live additions. Author profiles are loaded through ProfilesCache before comments reach
 * the view. The live comment listener starts once the first page arrives.
 */
package com.pelvovik.golfHubber.ui.main.comments;

import android.content.Context;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.Mentioned;
import com.pelvovik.golfHubber.data.remote.Post;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class CommentsPresenter implements CommentsContract.Presenter,
                                                     CommentsContract.Interactor.Callbacks{

    public static final String TAG = CommentsPresenter.class.getSimpleName();

    private Context mContext;
    private CommentsContract.View mView;
    private CommentsContract.Interactor mInteractor;
    private List<ProfileUser> mUsersHintsList;
    private SortedSet<Post> mCommentsSetCache;
    private int mPostTextSize = 0;
    /**
     * Once set by onNoMoreComments, this flag stops all further page requests for this presenter.
     */
    private boolean isCommentsLimitReached = false;
    private ProfilesCache mProfilesCache;
    private String mPostAuthorId;

    public CommentsPresenter(Context mContext, CommentsContract.View commentsView,
                             String postId, String postAuthorId) {
        this.mContext = mContext;
        this.mView = commentsView;
        this.mView.setPresenter(this);
        this.mInteractor = new CommentsInteractor(this.mContext, this, postId, postAuthorId);
        this.mPostAuthorId = postAuthorId;
        this.mUsersHintsList = new ArrayList<>();
        mCommentsSetCache = new TreeSet<>();
        mProfilesCache = ProfilesCache.getInstance(mContext);
    }

    @Override
    public void subscribe() {
        mView.initPaginationListener();
        mView.initPostTextWatcher();
        mView.initHintsList();
    }

    @Override
    public void unsubscribe() {
        mInteractor.removeListeners();
    }

    @Override
    public void fetchPostComments() {
        if (!isCommentsLimitReached){
            if (mCommentsSetCache.isEmpty()){
                mInteractor.getComments("");
            }else {
                String lastCommentId = mCommentsSetCache.last().getId();
                mInteractor.getComments(lastCommentId);
            }
        }
    }

    @Override
    public void postComment(String text, Set<ProfileUser> mentioned) {
        // The mention map is keyed by profile id, so two profiles with the same id keep only the
        // later entry.
        HashMap<String, Mentioned> mentionMap = new HashMap<>();
        for (ProfileUser profileUser:mentioned) {
            int type = (int) profileUser.getType();
            mentionMap.put(profileUser.getId(), new Mentioned(profileUser.getUsername(),
                    ProfileType.getType(type)));
        }
        mInteractor.postComment(text, mentionMap);
    }

    @Override
    public void deleteComment(Post post) {
        mView.setProgressbarVisibility(true);
        mInteractor.deleteComment(post);
    }

    @Override
    public void onPostTextChanged(String postText, int start, String lastWord) {
        // Counts characters with every space removed.
        mPostTextSize = postText.replace(" ", "").length();
        // The word must start with '@' and have at least one more character. For example, "@jo"
        // searches "jo", while "@" alone clears the hints. replace drops every '@', so "@a@b"
        // searches "ab".
        if (lastWord.startsWith("@") && lastWord.length()>1 && !lastWord.contains(" ")){
            mView.setHintsVisibility(true);
            mInteractor.matchUsersToQuery(lastWord.replace("@", ""));
        }else {
            mView.updateHintsList(null);
        }
    }

    @Override
    public void updateComment(Post post, HashMap<String, Mentioned> mentioned) {
        mInteractor.updateComment(post, mentioned);
    }

    @Override
    public void onCommentsReceived(SortedSet<Post> commentsSet) {
        // The check runs before addAll, so the live listener is started only while the cache is
        // still empty, when the first page arrives.
        if (mCommentsSetCache.isEmpty()) mInteractor.initNewCommentListener();
        mCommentsSetCache.addAll(commentsSet);
        // The view is updated only after the authors' profiles are cached, so rows can show author
        // data.
        mProfilesCache.getProfiles(getUsersIds(commentsSet), new ProfilesCache.ProfilesSetCallback() {
            @Override
            public void onProfilesCached(SortedSet<Profile> usersProfiles) {
                mView.appendComments(commentsSet);
                mView.setProgressbarVisibility(false);
            }
        });
    }

    private SortedSet<String> getUsersIds(SortedSet<Post> commentsSet) {
        SortedSet<String> authorsSortedSet = new TreeSet<>();
        for (Post post: commentsSet) {
            authorsSortedSet.add(post.getAuthor());
        }
        return authorsSortedSet;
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
    public void onNewCommentReceived(Post newComment) {
        // The child listener also replays every stored comment, loaded or not yet paged in. Only a
        // comment newer than the newest loaded one (first in Post's ordering) is new.
        if (mCommentsSetCache.isEmpty() || newComment.compareTo(mCommentsSetCache.first()) < 0){
            // A new TreeSet is built and then assigned, so the cache is replaced rather than
            // changed in place.
            SortedSet<Post> newCommentSet= new TreeSet<>();
            newCommentSet.add(newComment);
            newCommentSet.addAll(mCommentsSetCache);
            mCommentsSetCache = new TreeSet<>(newCommentSet);
            SortedSet<String> authorsSortedSet = new TreeSet<>();
            authorsSortedSet.add(newComment.getAuthor());
            // The single comment is shown only after its author's profile is in ProfilesCache.
            mProfilesCache.getProfiles(authorsSortedSet, new ProfilesCache.ProfilesSetCallback() {
                @Override
                public void onProfilesCached(SortedSet<Profile> usersProfiles) {
                    mView.addNewComment(newComment);
                }
            });
        }
    }

    @Override
    public void onCommentUpdate(Post updatedPost) {
        mView.onUpdateComment(updatedPost);
    }

    @Override
    public void onRemoveComment(Post comment) {
        // Removes the comment from the cache so it can no longer act as the paging offset.
        if (mCommentsSetCache.contains(comment)) mCommentsSetCache.remove(comment);
        mView.setProgressbarVisibility(false);
        mView.removeComment(comment);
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

    @Override
    public void onUsersMatch(SortedSet<ProfileUser> foundUsersSet) {
        // The list serves as a scratch buffer: it is filled, handed to the view and then cleared
        // right after.
        mUsersHintsList.addAll(foundUsersSet);
        mView.updateHintsList(mUsersHintsList);
        mUsersHintsList.clear();
    }
}
