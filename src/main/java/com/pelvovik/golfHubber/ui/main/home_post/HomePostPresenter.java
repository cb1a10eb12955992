/*
 * Drives a post composer. It tracks which photo, video or text is pending, enables the send button
 * from the text length and media state, and hands the content plus a map of tagged profiles to the
 * post interactor. Editing a post from the server first downloads its image or video thumbnail
 * through AsyncGettingBitmapFromUrl. Its imageDownloadComplete callback then writes the post using
 * the message and mentions stored earlier by updateImage or updateVideo. Tag hints come from the
 * interactor's username search into onUsersMatch, and from the followings interactor through
 * onFollowingsResults, which turns clubs into ProfileUser entries before the same merge.
 */
package com.pelvovik.golfHubber.ui.main.home_post;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.Mentioned;
import com.pelvovik.golfHubber.data.remote.Photo;
import com.pelvovik.golfHubber.data.remote.Post;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Video;
import com.pelvovik.golfHubber.ui.common.ShowVideoActivity;
import com.pelvovik.golfHubber.ui.main.follow.followings.FollowingsContract;
import com.pelvovik.golfHubber.ui.main.follow.followings.FollowingsInteractor;
import com.pelvovik.golfHubber.utils.AsyncGettingBitmapFromUrl;
import com.pelvovik.golfHubber.utils.ImageUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.pelvovik.golfHubber.utils.VideoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class HomePostPresenter
        implements HomePostContract.Presenter, HomePostContract.Interactor.Callbacks, FollowingsContract.Interactor.Callbacks {

    public static final String TAG = HomePostPresenter.class.getSimpleName();
    private Context mContext;
    private HomePostContract.View mView;
    private HomePostContract.Interactor mInteractor;
    private FollowingsContract.Interactor mFollowingInteractor;

    /**
     * Media flags decide which branch sendPost takes. Photo is checked before video, so a photo
     * wins if both are set.
     */
    private boolean isPhotoSelected = false;
    private boolean isVideoSelected = false;

    /**
     * Number of non-space characters in the post text, kept by onPostTextChanged. A value of 6 or
     * more lets a text-only post be sent.
     */
    private int mPostTextSize = 0;
    private Bitmap mBitmap = null;
    private Uri mVideoUri = null;
    private Bitmap mThumbnail = null;

    /**
     * Set through setPhotoFromServer or setVideoFromServer when editing an existing post.
     * imageDownloadComplete uses them to choose between rewriting the photo and rewriting only the
     * video thumbnail.
     */
    private boolean isPhotoFromServer = false;
    private boolean isVideoFromServer = false;

    private boolean isUpdateabaleMode = false;
    /**
     * Hints already collected for the current tag query. Its last entry's id is passed as the
     * starting point when matching continues, and onUsersMatch adds only ids not yet present.
     */
    private List<ProfileUser> mUsersHintsList;
    /**
     * post, mentionedMap and message are stored by the update methods so the asynchronous download
     * callback can finish the write with them.
     */
    Post post;
    HashMap<String, Mentioned> mentionedMap;
    String message;

    /**
     * Registers itself with the view before building the interactors. It reads the current user id
     * from shared preferences under "user_id" for the followings lookup.
     */
    public HomePostPresenter(Context context, HomePostContract.View view, String postId) {
        mContext = context;
        mView = view;
        mView.setPresenter(this);
        mInteractor = new HomePostInteractor(mContext, this, postId);
        String userId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        mFollowingInteractor = new FollowingsInteractor(mContext, this, userId);
        mUsersHintsList = new ArrayList<>();
    }

    @Override
    public void subscribe() {
        mView.initPostTextWatcher();
        mView.initHintsList();
    }

    @Override
    public void unsubscribe() {
        mView.clearPost();
        mInteractor.removeListeners();
    }

    @Override
    public void sendPost(String message, Set<ProfileUser> playerList, Post post) {
        this.post = post;
        boolean isSend = false;

        HashMap<String, Mentioned> mentionedMap = new HashMap<>();
        for (ProfileUser profileUser : playerList) {
            mentionedMap.put(profileUser.getId(),
                    new Mentioned(profileUser.getUsername(), ProfileType.getType(profileUser.getType())));
        }

        if (isPhotoSelected) {
            // The photo is sent with its full width and half its height as the size values.
            mInteractor.writePhotoPost(mBitmap, message, mBitmap.getWidth(), mBitmap.getHeight() / 2,
                    mentionedMap);
            isSend = true;
        } else if (isVideoSelected) {
            // A video is sent only if a stream could be opened from its URI and a thumbnail frame
            // exists. Otherwise nothing is sent and the progress stays hidden.
            InputStream videoIs = VideoUtils.getInputStreamFromUri(mContext, mVideoUri);
            if (videoIs != null && mThumbnail != null) {
                InputStream thumbIs = ImageUtils.bitmapToInputStream(mThumbnail);
                mInteractor.writeVideoPost(videoIs, thumbIs, message, mThumbnail.getWidth(),
                        mThumbnail.getHeight(), mentionedMap);
                isSend = true;
            }
        } else if (message != null && message.length() >= 6) {
            // Text-only posts need at least 6 characters
            mInteractor.writeTxtPost(message, mentionedMap);
            isSend = true;
        }
        if (isSend) {
            mView.setSendingProgressVisibility(true);
        }
    }

    @Override
    public void deletePost(String postId) {
        mInteractor.deletePost(postId);
    }

    @Override
    public void updateImage(String message, Post post, Set<ProfileUser> playerList) {
        this.post = post;
        Photo photo = post.getPhoto();
        this.mentionedMap = new HashMap<>();
        this.message = message;

        for (ProfileUser profileUser : playerList) {
            mentionedMap.put(profileUser.getId(),
                    new Mentioned(profileUser.getUsername(), ProfileType.getType(profileUser.getType())));
        }
        mView.setSendingProgressVisibility(true);

        new AsyncGettingBitmapFromUrl(this).execute(photo.getUrl());
    }

    @Override
    public void updateVideo(String message, Post post, Set<ProfileUser> playerList) throws IOException {
        this.post = post;
        Video video = post.getVideo();
        this.mentionedMap = new HashMap<>();
        this.message = message;

        for (ProfileUser profileUser : playerList) {
            mentionedMap.put(profileUser.getId(),
                    new Mentioned(profileUser.getUsername(), ProfileType.getType(profileUser.getType())));
        }
        mView.setSendingProgressVisibility(true);

        new AsyncGettingBitmapFromUrl(this).execute(video.getThumbnailUrl());

    }

    @Override
    public void setPhoto(Bitmap bitmap, boolean isVideo) {
        if (bitmap == null) {
            mBitmap = null;
            isPhotoSelected = false;
            if (mPostTextSize < 6) {
                mView.setSendButtonEnabled(false);
            }
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                this.mBitmap = ImageUtils.fixImageOrientation(mContext, bitmap);
            } else {
                this.mBitmap = bitmap;
            }
            isPhotoSelected = true;
            mView.showMediaPhoto(mBitmap, false);
            mView.setSendButtonEnabled(true);
        }
    }

    @Override
    public void setVideoUri(Uri uri) {
        if (uri == null) {
            this.isVideoSelected = false;
            this.mVideoUri = null;
            if (mPostTextSize < 6) {
                mView.setSendButtonEnabled(false);
            }
        } else {
            this.mVideoUri = uri;
            this.isVideoSelected = true;
            this.mThumbnail = VideoUtils.getVideoFrame(mContext, uri);
            mView.showMediaPhoto(mThumbnail, true);
            mView.setSendButtonEnabled(true);
        }
    }

    @Override
    public void playVideo(String url) {
        Intent intent = new Intent(mContext, ShowVideoActivity.class);
        if (url != null) {
            intent.putExtra("url", url);
        } else {
            intent.putExtra("uri", mVideoUri);
        }
        mContext.startActivity(intent);
    }

    @Override
    public void cancelVideoToSend() {
        this.mVideoUri = null;
        this.isVideoSelected = false;
    }

    @Override
    public void onPostTextChanged(String text, int position, String filterQuery, boolean clear) {

        if (clear) {
            mUsersHintsList.clear();
            mView.updateHintsList(null);
        }
        mPostTextSize = text.replace(" ", "").length();
        if (mPostTextSize < 6) {
            if (!isPhotoSelected && !isVideoSelected) {
                mView.setSendButtonEnabled(false);
            } else {
                mView.setSendButtonEnabled(true);
            }
        } else {
            mView.setSendButtonEnabled(true);
        }
        if (mView instanceof TagHintListFragment) {
            // A query such as "@jo" searches usernames for "jo". Any other query, such as the
            // empty one sent when the hint list is created, falls back to listing all followings.
            if (filterQuery.startsWith("@") && filterQuery.length() >= 1 && !filterQuery.contains(" ")) {
                ((TagHintListFragment) mView).setHintsVisibility(true);
                if (mUsersHintsList.isEmpty()) {
                    mInteractor.matchUsersToQuery(filterQuery.replace("@", ""), "");
                } else {
                    // Continue matching after the last hint already loaded
                    mInteractor.matchUsersToQuery(filterQuery.replace("@", ""),
                            mUsersHintsList.get(mUsersHintsList.size() - 1).getId());
                }
            } else {
                mView.updateHintsList(null);
                mFollowingInteractor.getAllFollowings();
            }
        }
    }

    @Override
    public boolean isMediaSelected() {
        return isPhotoSelected || isVideoSelected;
    }

    @Override
    public void onSendingPostSuccess() {
        if (isUpdateabaleMode && post != null) {
            mInteractor.updatePostFromCahe(post);
        }
        mView.setSendingProgressVisibility(false);
        mView.onSendingPostSuccess();
    }

    @Override
    public void onSendingPostError() {
        mView.onSendingPostError();
    }

    @Override
    public void onUsersMatch(SortedSet<ProfileUser> profileUsers) {
        if (profileUsers.size() > 0) {
            List<ProfileUser> result = new ArrayList<>();
            result.addAll(profileUsers);
            for (ProfileUser data : profileUsers) {
                boolean isUserExist = false;
                for (ProfileUser existingData : mUsersHintsList) {
                    if (data.getId().equals(existingData.getId())) {
                        isUserExist = true;
                        break;
                    }
                }
                if (!isUserExist) {
                    mUsersHintsList.add(data);
                }
            }

            if (mView instanceof TagHintListFragment) {
                mView.updateHintsList(result);
            }

        }
    }

    public boolean isPhotoFromServer() {
        return isPhotoFromServer;
    }

    /**
     * Also marks the photo as selected, so isMediaSelected reports true while editing.
     */
    public void setPhotoFromServer(boolean photoFromServer) {
        isPhotoSelected = photoFromServer;
        isPhotoFromServer = photoFromServer;
    }

    public boolean isVideoFromServer() {
        return isVideoFromServer;
    }

    /**
     * Same as setPhotoFromServer, applied to video.
     */
    public void setVideoFromServer(boolean videoFromServer) {
        isVideoSelected = videoFromServer;
        isVideoFromServer = videoFromServer;
    }

    public boolean isUpdateabaleMode() {
        return isUpdateabaleMode;
    }

    public void setUpdateabaleMode(boolean updateabaleMode) {
        isUpdateabaleMode = updateabaleMode;
    }

    @Override
    public void imageDownloadComplete(Bitmap bitmap) {
        if (isVideoFromServer && bitmap != null) {
            Video video = this.post.getVideo();
            mInteractor.writeThumbNail(video.getUrl(), ImageUtils.bitmapToInputStream(bitmap),
                    message, video.getWidth(), video.getHeight(), mentionedMap);
        } else if (isPhotoFromServer && bitmap != null) {
            mInteractor.writePhotoPost(bitmap, message, bitmap.getWidth(), bitmap.getHeight() / 2,
                    mentionedMap);

        } else {
            mView.setSendingProgressVisibility(false);
        }
    }

    @Override
    public void onFollowingsResults(SortedSet<Profile> followingsResults) {
        SortedSet<ProfileUser> results = new TreeSet<>();

        for (Profile profile : followingsResults) {

            if (!TextUtils.isEmpty(profile.getUsername())) {
                if (profile.getType() == ProfileType.CLUB.getValue()) {
                    ProfileClub club = (ProfileClub) profile;

                    // Clubs are shown as user hints
                    ProfileUser user = new ProfileUser();
                    user.setId(club.getId());
                    user.setUsername(club.getUsername());
                    user.setFullName(club.getName());
                    user.setType(club.getType());
                    user.setAvatar(club.getAvatar());

                    results.add(user);
                } else if (profile.getType() == ProfileType.USER.getValue()) {
                    ProfileUser user = (ProfileUser) profile;
                    user.setId(profile.getId());

                    results.add(user);
                }
            }
        }
        onUsersMatch(results);
    }

    /**
     * Nothing is done when no user matches, so the hint list keeps what it already has.
     */
    @Override
    public void noUsersMatch() {
    }

    @Override
    public void onNoMoreFollowings() {
    }
}
