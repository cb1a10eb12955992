package com.pelvovik.golfHubber.ui.main.home_post;

import android.graphics.Bitmap;
import android.net.Uri;

import com.pelvovik.golfHubber.data.remote.Mentioned;
import com.pelvovik.golfHubber.data.remote.Post;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;

/**
 * Ties together the view, presenter and interactor for writing, editing and tagging posts.
 * HomePostFragment and TagHintListFragment are both views of it.
 */
public interface HomePostContract {

    interface View extends BaseView<Presenter> {
        void initPostTextWatcher();

        void initHintsList();

        /**
         * null hides the hints; a list is appended to the hints already shown.
         */
        void updateHintsList(List<ProfileUser> hints);

        void setHintsVisibility(boolean isVisible);

        void setSendingProgressVisibility(boolean isVisible);

        void setSendButtonEnabled(boolean isEnabled);

        void handlePickCameraPhoto(Bitmap bitmap);

        void handlePickVideo(Uri uri);

        void sendPost();

        void showMediaPhoto(Bitmap bitmap, boolean isVideo);

        void onSendingPostSuccess();

        void onSendingPostError();

        void deletePost(String postId);

        void clearPost();

        void refreshPostTags();
    }

    interface Presenter extends BasePresenter {
        void sendPost(String message, Set<ProfileUser> mentioned, Post post);

        void deletePost(String postId);

        /**
         * Sends an edited post that keeps its photo from the server.
         */
        void updateImage(String message, Post post, Set<ProfileUser> mentioned);

        /**
         * Sends an edited post that keeps its video from the server.
         */
        void updateVideo(String message, Post post, Set<ProfileUser> mentioned) throws IOException;

        void setPhoto(Bitmap bitmap, boolean isVideo);

        void setVideoUri(Uri uri);

        /**
         * A null url plays the picked video instead.
         */
        void playVideo(String url);

        void cancelVideoToSend();

        void onPostTextChanged(String text, int position, String filterQuery, boolean clear);

        boolean isMediaSelected();
    }

    interface Interactor {
        void writeTxtPost(String msg, HashMap<String, Mentioned> mentioned);

        void writePhotoPost(Bitmap bitmap, String msg, int w, int h, HashMap<String, Mentioned> mentioned);

        void writeVideoPost(InputStream videoStream, InputStream screenShotStream, String msg, int w, int h,
                            HashMap<String, Mentioned> mentioned);

        void writeThumbNail(String url, InputStream screenShotStream, String msg, int w, int h,
                            HashMap<String, Mentioned> mentioned);

        void deletePost(String key);

        /**
         * An empty postOffsetKey starts a new search.
         */
        void matchUsersToQuery(String userName, String postOffsetKey);

        void updatePostFromCahe(Post post);

        void removeListeners();

        interface Callbacks {
            void onSendingPostSuccess();

            void onSendingPostError();

            void onUsersMatch(SortedSet<ProfileUser> profileUsers);

            void noUsersMatch();

            void imageDownloadComplete(Bitmap bitmap);
        }
    }
}
