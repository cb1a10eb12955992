/*
 * Declares the three roles of the chat profile screen and how they talk to each other. The View
 * shows the profile, the follow counts and the conversation list. The Presenter takes the view's
 * requests and mostly hands them to the Interactor. The Interactor works against the remote
 * database and answers asynchronously through Callbacks, which the presenter implements and turns
 * back into View calls.
 */
package com.pelvovik.golfHubber.ui.main.profile.chat_single_user_profile;

import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

import java.util.List;
import java.util.Map;

public interface ChatSingleUserProfileContract {

    interface View extends BaseView<Presenter>{
        void setUserProfileView(ProfileUser user, boolean followed);
        void setProgressbarVisibility(boolean b);
        void setFollowingCount(int count);
        void setFollowersCount(int count);
        /**
         * usersMap is keyed by conversation id and holds the profiles of the other participants in
         * that conversation.
         */
        void updateConvesationsList(List<Conversation> conversationList, Map<String, List<ProfileUser>> usersMap);
    }

    interface Presenter extends BasePresenter{
        void getUserProfile(String userId);
        void followUser(String userId);
        void unfollowUser(String userId);
        void removePost(String postKey);
        void removeArchive(ScorecardBase scorecardBase);
        void blockUser(String userId);
        void setConversationMuted(Conversation conversation, boolean isMuted);
        void removeConversation(Conversation conversation);
    }

    interface Interactor{

        void getUserProfile(String userId);
        void followUser(String userId);
        void unfollowUser(String userId);
        void isFollowed(String userId);
        void removePost(String postKey);
        void removeArchive(ScorecardBase scorecard);
        void blockUser(String userId);
        void removeListeners();

        interface Callbacks{
            /**
             * isFollowing tells whether the signed-in user follows the profile being shown.
             */
            void onUserProfileReceived(ProfileUser userProfile, boolean isFollowing);
            void onUserProfileError();
            void onGetFollowingCount(int count);
            void onGetFollowersCount(int count);
            void onArchiveRemoved(String id);
        }
    }
}
