/*
 * Defines the contract between the chat group profile screen, its presenter and its
 * Firebase-backed data layer. The view exposes setters that the presenter drives, the presenter
 * exposes the user and group actions that the view triggers, and the interactor exposes the data
 * operations. Every method returns void, so results come back asynchronously, either through
 * Interactor.Callbacks or through an UpdateDataSuccessListener passed with a single call.
 */
package com.pelvovik.golfHubber.ui.main.profile.chat_group_profile;

import android.graphics.Bitmap;

import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;
import com.pelvovik.golfHubber.ui.main.tournament.details.info.expand.IsfriendFollowing;

import java.util.List;
import java.util.Map;

public interface ChatGroupProfileContract {

    /**
     * The profile and its follow state arrive together in setUserProfileView, while follower and
     * following counts arrive through their own setters and can come separately.
     */
    interface View extends BaseView<Presenter> {

        void setUserProfileView(ProfileUser user, boolean isFollowed);

        void setFollowingCount(int count);

        void setFollowersCount(int count);
        void onExitGroup();


        /**
         * Both list updates take the conversations plus a map from a string key to that key's
         * participant list.
         */
        void updateConvesationsList(List<Conversation> mConversationList,Map<String, List<ProfileUser>> mParticepentsMap);

        void updateUserDetailList(List<Conversation> mConversationList, Map<String, List<ProfileUser>> mParticepentsMap);

        void setProgressbarVisibility(boolean isShowPB);
    }

    interface Presenter extends BasePresenter {

        void getUserProfile(String userId);
        void blockUser(String userId);
        void followUser(String userId);
        void unfollowUser(String userId);
        void removePost(String postId);
        void removeArchive(ScorecardBase scorecard);

        /**
         * These take a listener because their outcome is reported per call rather than through the
         * interactor's Callbacks.
         */
        void changeChatGroupProfilePhoto(Bitmap bitmap, Conversation conversationValue, UpdateDataSuccessListener callBack);
        void setConversationGroupName(Conversation mConversation, String mConversationGroupName, UpdateDataSuccessListener callBack);
        void setConversationMuted(Conversation mConversation, boolean isNotificationMuted);
        void getUserList(Conversation test);
        void removeUser(ProfileUser mUser, Conversation mConversation, ProfileUser loggedUser);
        void removeConversation(Conversation mConversation);
    }

    interface Interactor {

        void getUserProfile(String userId);
        /**
         * The implementation treats the first argument as the id of the profile being checked and
         * answers through the given IsfriendFollowing.
         */
        void isfollowUser(String tournamentId, IsfriendFollowing callbacks);
        void followUser(String userId);
        void unfollowUser(String userId);
        void removePost(String postId);
        void blockUser(String userId);
        void removeListeners();
        void isFollowed(String id);
        void removeArchive(ScorecardBase scorecard);

        void changeChatGroupProfilePhoto(Bitmap bitmap, Conversation mConversation, UpdateDataSuccessListener callBack);

        void updateConversationGroupImage(Conversation conversationValue, String groupImage, UpdateDataSuccessListener callBack);

        /**
         * The implementation sends counts from live listeners, so onGetFollowingCount and
         * onGetFollowersCount can fire many times after one profile load.
         */
        interface Callbacks {

            void onUserProfileReceived(ProfileUser user, boolean isFollowed);

            void onGetFollowingCount(int count);

            void onGetFollowersCount(int count);

            void onUserProfileError();

            void onArchiveRemoved(String archiveId);
        }
    }
}
