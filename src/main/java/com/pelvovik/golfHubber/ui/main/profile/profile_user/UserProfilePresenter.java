/*
 * Connects the user profile screen to its interactor: view actions are passed to
 * UserProfileInteractor, and the interactor's callbacks are turned into view updates. The
 * constructor creates the interactor with this presenter as its callback target and registers
 * itself with the view. Receiving a profile starts the stories load, so the view gets the profile
 * first and then the stories. Archive removals go to the ArchiveFragment instance rather than to
 * this screen's view, while profile, report and photo errors have their own callbacks, some of
 * which do nothing.
 */
package com.pelvovik.golfHubber.ui.main.profile.profile_user;

import android.content.Context;
import android.graphics.Bitmap;

import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.StoryModel;
import com.pelvovik.golfHubber.ui.cache.chatfrgament.ChatCache;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.profile.archive.ArchiveFragment;
import com.pelvovik.golfHubber.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.SortedSet;

public class UserProfilePresenter implements UserProfileContract.Presenter, UserProfileContract.Interactor.Callbacks {

    public static final String TAG = "UserProfilePresenter";

    private UserProfileContract.View mView;
    private UserProfileContract.Interactor mInteractor;
    private Context mContext;
    private ChatCache mConversationsCache;
    private ProfilesCache mProfilesCache;

    public UserProfilePresenter(UserProfileContract.View view, Context context) {
        mView = view;
        mContext = context;
        // The interactor reads the signed-in user id here, so the presenter must be created after
        // "user_id" is stored in preferences.
        mInteractor = new UserProfileInteractor(mContext, this);
        mView.setPresenter(this);
        mConversationsCache = ChatCache.getInstance(mContext);
        mProfilesCache = ProfilesCache.getInstance(mContext);
    }

    @Override
    public void unsubscribe() {
        // Called when the screen goes away, so the interactor's live database listeners do not
        // keep pushing updates to a view that is gone.
        mInteractor.removeListeners();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void getUserProfile(String userId) {
        mInteractor.getUserProfile(userId);
    }

    @Override
    public void followUser(String userId) {
        mInteractor.followUser(userId);
    }

    @Override
    public void unfollowUser(String userId) {
        mInteractor.unfollowUser(userId);
    }

    @Override
    public void changeProfilePhoto(Bitmap profilePhoto) {
        mInteractor.changeProfilePhoto(profilePhoto);
        // The progress indicator is hidden in onError. On success the view is only told through
        // onUserProfileSuccess.
        mView.showProgress();
    }

    @Override
    public void createConversation(SortedSet<ProfileUser> pickedUsers) {
        try {
            Conversation newConversation = new Conversation();
            newConversation.setDate(DateTimeUtils.getCurrentTimeFirebaseFormat());
            HashMap<String, Boolean> users = new HashMap<>();
            for (ProfileUser user : pickedUsers) {
                users.put(user.getId(), true);
            }
            newConversation.setUsers(users);
            mConversationsCache.createConversation(newConversation,
                    conversation -> mView.goToConversation(conversation));
        } catch (Exception e) {
        }
    }


    @Override
    public void getSelectedArchiveStatistic(ScorecardBase scorecard) {
        // Despite its name, this path deletes the statistics that belong to the scorecard. It does
        // not fetch them.
        mInteractor.deleteSelectedArchiveStatistic(scorecard);
    }

    @Override
    public void getSelectedMultiRoundArchiveStatistic(String tournamentId) {
        mInteractor.deleteMultiRoundSelectedArchiveStatistic(tournamentId);
    }

    @Override
    public void removePost(String postId) {
        mInteractor.removePost(postId);
    }

    @Override
    public void blockUser(String userId) {
        mInteractor.blockUser(userId);
    }

    @Override
    public void onUserProfileReceived(ProfileUser profileUser, boolean isFollowed) {
        // Stories are requested only after the profile has arrived, using the id the interactor
        // set from the snapshot key.
        mView.setUserProfileView(profileUser, isFollowed);
        //get stories
        mInteractor.getUserStories(profileUser.getId());
    }

    @Override
    public void onUserProfileSuccess() {
        mView.onUserProfileSuccess();
    }

    @Override
    public void onGetFollowingCount(int followingCount) {
        mView.setFollowingCount(followingCount);
    }

    @Override
    public void onGetFollowersCount(int followersCount) {
        mView.setFollowersCount(followersCount);
    }

    @Override
    public void removeArchive(ScorecardBase scorecard) {
        mInteractor.removeArchive(scorecard);
    }

    @Override
    public void removeMultiRoundArchive(String tournamentId) {
        mInteractor.removeMultiRoundArchive(tournamentId);
    }

    @Override
    public void onRequestReport(String name, String reportedUserId, String type) {
        mInteractor.getReportUser(name,reportedUserId,type);
    }

    @Override
    public void onArchiveRemoved(String archiveId) {
        // Goes through the static ArchiveFragment instance, so the archive list updates even
        // though it is not this presenter's view.
        ArchiveFragment.getInstance().onArchiveRemoved(archiveId);
    }

    @Override
    public void onError(Exception e) {
        // Hides the progress shown by changeProfilePhoto, because every failure in the avatar
        // chain ends up here.
        mView.showError(e);
        mView.hideProgress();
    }

    @Override
    public void onUserProfileError() {

    }

    @Override
    public void onErrorReport() {

    }

    @Override
    public void onSuccessReport() {
        mView.onReportSuccessView();
    }

    @Override
    public void onGetStories(ArrayList<StoryModel> storyModelList) {
        mView.onGetStories(storyModelList);
    }

    @Override
    public void onGetStoriesError() {

    }
}
