/*
 * Connects the dialog and the interactor. It registers itself with the view and installs the
 * watcher and hints list on subscribe. It turns "@" words into user lookups, passes matches back
 * as hints, and converts the dialog's mention set into the map saved with the comment.
 */
package com.pelvovik.golfHubber.utils.edit_comment_dialog;

import android.content.Context;

import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.Mentioned;
import com.pelvovik.golfHubber.data.remote.Post;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;

public class EditCommentPresenter implements EditCommentContract.Presenter, EditCommentContract.Interactor.Callbacks {
    public static final String TAG = "EditCommentPresenter";
    private Context mContext;
    private EditCommentContract.View mView;
    String postIdM;
    private EditCommentContract.Interactor mInteractor;
    private List<ProfileUser> mUsersHintsList;
    private ProfilesCache mProfilesCache;
    private boolean isCommentsLimitReached = false;
    private SortedSet<Post> mCommentsSetCache;
    private int mPostTextSize = 0;

    /**
     * Creating the presenter also creates its interactor, with this presenter as the callback, and
     * sets the presenter on the view.
     */
    public EditCommentPresenter(Context context, EditCommentContract.View view, String postId) {
        mContext = context;
        this.mView = view;
        this.postIdM = postId;
        mInteractor = new EditCommentInteractor(mContext, this, postIdM);
        mView.setPresenter(this);
        mUsersHintsList = new ArrayList<>();
        mProfilesCache = ProfilesCache.getInstance(mContext);
    }


    @Override
    public void subscribe() {

        mView.initPostTextWatcher();
        mView.initHintsList();

    }

    @Override
    public void unsubscribe() {

        mInteractor.removeListeners();

    }

    @Override
    public void updateComment(Post postComment, Set<ProfileUser> mentionedUsersSet) {
        // Mentions are keyed by profile id, so two profiles with the same id leave only the last
        // one.
        HashMap<String, Mentioned> tags = new HashMap<>();
        for (ProfileUser profile : mentionedUsersSet) {
            tags.put(profile.getId(), new Mentioned(profile.getUsername(), ProfileType.getType(profile.getType())));
        }
        mInteractor.updateComment(postComment, tags);
    }


    @Override
    public void onPostTextChanged(String text, int curserPosition, String s) {
        mPostTextSize = text.replace(" ", "").length();

        // Only a word like "@bo", longer than the "@" and with no space, starts a lookup, here for
        // "bo"; anything else hides the hints.
        if (s.startsWith("@") && s.length() > 1 && !s.contains(" ")) {
            mView.setHintsVisibility(true);
            mInteractor.matchUsersToQuery(s.replace("@", ""));
        } else {
            mView.updateHintsList(null);
        }
    }

    @Override
    public void onUsersMatch(SortedSet<ProfileUser> users) {

        // Results are copied into the reused list for display, and the list is cleared for the
        // next query.
        mUsersHintsList.addAll(users);
        mView.updateHintsList(mUsersHintsList);
        mUsersHintsList.clear();
    }


}
