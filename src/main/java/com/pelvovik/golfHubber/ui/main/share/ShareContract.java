/*
 * Declares the roles of the post-sharing screen. The Presenter loads a shared post by post and
 * creator id, reacts to text edits, and sends a text post. The Interactor fetches that data,
 * matches users to a query and writes the post, returning results through Callbacks. The View
 * shows the post, mention hints, progress and the send outcome.
 */
package com.pelvovik.golfHubber.ui.main.share;

import com.pelvovik.golfHubber.data.remote.Mentioned;
import com.pelvovik.golfHubber.data.remote.Post;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;

public interface ShareContract {

  interface Interactor {
    void getSharedPost(String postId, String creatorId);

    void matchUsersToQuery(String query);

    void removeListeners();

    /**
     * Mentions arrive here as a String-keyed map of Mentioned, while Presenter.sendPost takes a
     * Set of ProfileUser.
     */
    void writeTxtPost(String text, HashMap<String, Mentioned> mentions, String courseId, String courseName);

    interface Callbacks {
      void onSharedPostFetched(Post post, ProfileUser creator);

      /**
       * Matches come as a SortedSet, while View.updateHintsList takes a List.
       */
      void onUsersMatch(SortedSet<ProfileUser> users);

      void onSendingPostError();

      void onSendingPostSuccess();
    }
  }

  interface View extends BaseView<Presenter> {
    void initSharedPost(Post post, ProfileUser creator);

    void setHintsVisibility(boolean isVisible);

    void updateHintsList(List<ProfileUser> hints);

    void initHintsList();

    void onSendingPostSuccess();

    void onSendingPostError();

    void setProgressBarVisibility(boolean isVisible);

    void refreshPostTags();

    void initPostTextWatcher();

    void sendPost();

    void clearPost();
  }

  interface Presenter extends BasePresenter {
    void getSharedPost(String postId, String creatorId);

    void onPostTextChanged(String newText, int tagStartIndex, String tag);

    void sendPost(String text, Set<ProfileUser> mentions, String courseId, String courseName);
  }

}
