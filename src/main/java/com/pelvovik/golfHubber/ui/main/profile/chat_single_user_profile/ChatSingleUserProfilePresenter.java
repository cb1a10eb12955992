/*
 * Sits between the profile screen's view and its interactor: view requests are forwarded to the
 * interactor, and the interactor's callbacks become view updates. Muting and removing a
 * conversation go through the shared chat cache instead. After a removal, the remaining
 * conversations are paired with their participants' profiles from the profiles cache before the
 * view's list is refreshed. The signed-in user's id, read from preferences, is left out of each
 * participant list.
 */
package com.pelvovik.golfHubber.ui.main.profile.chat_single_user_profile;

import android.content.Context;

import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.ui.cache.chatfrgament.ChatCache;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.profile.archive.ArchiveFragment;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class ChatSingleUserProfilePresenter implements ChatSingleUserProfileContract.Presenter,
        ChatSingleUserProfileContract.Interactor.Callbacks{

    public static final String TAG = "ChatSingleUserProfilePresenter";

    private Context mContext;
    private ChatSingleUserProfileContract.View mView;
    private ChatSingleUserProfileContract.Interactor mInteractor;
    private String mUserId;
    private ChatCache mConversationsCache;
    private ProfilesCache mProfilesCache;
    /**
     * Counts the conversations with fewer than two users. getConversationUsers resets and fills
     * it, then compares the map's size against the conversations that remain.
     */
    private int mEmptyConversationsCounter = 0;

    public ChatSingleUserProfilePresenter(ChatSingleUserProfileContract.View view, Context context) {
        this.mView = view;
        this.mContext = context;
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        // The interactor gets this presenter as its Callbacks, so its results come back through
        // the on… methods below.
        mInteractor = new ChatSingleUserProfileInteractor(mContext, this);
        mView.setPresenter(this);
        mConversationsCache = ChatCache.getInstance(mContext);
        mProfilesCache = ProfilesCache.getInstance(mContext);
    }

    @Override
    public void unsubscribe() {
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
    public void removePost(String postKey) {
        mInteractor.removePost(postKey);
    }

    @Override
    public void blockUser(String userId) {
        mInteractor.blockUser(userId);
    }

    @Override
    public void onUserProfileReceived(ProfileUser userProfile, boolean isFollowing) {
        mView.setUserProfileView(userProfile, isFollowing);
    }

    @Override
    public void onUserProfileError() {

    }

    @Override
    public void onGetFollowingCount(int count) {
        mView.setFollowingCount(count);
    }

    @Override
    public void onGetFollowersCount(int count) {
        mView.setFollowersCount(count);
    }

    @Override
    public void removeArchive(ScorecardBase scorecardBase) {
        mInteractor.removeArchive(scorecardBase);
    }

    @Override
    public void onArchiveRemoved(String id) {
        ArchiveFragment.getInstance().onArchiveRemoved(id);
    }

    @Override
    public void setConversationMuted(Conversation conversation, boolean isChecked) {
        Map<String, Boolean> users = conversation.getUsers();
        // Stores the mute flag under the current user's id in the conversation's own users map
        // before the conversation is handed to the cache.
        users.put(mUserId, isChecked);
        mConversationsCache.updateConversationMute(conversation);
    }

    @Override
    public void removeConversation(Conversation conversation) {
        // Once the cache invokes the completion callback, the list is read back from the cache and
        // paired with user profiles before the view is updated.
        mConversationsCache.removeConversation(conversation, () -> {
            List<Conversation> conversations = mConversationsCache.getConversations();
            getConversationUsers(conversations,
                    usersMap -> mView.updateConvesationsList(mConversationsCache.getConversations(), usersMap));
        });
    }

    /**
     * Builds a map from conversation id to the profiles of the other users, and passes it to
     * callback once every conversation with two or more users has all its profile lookups
     * answered. Example: take three conversations, one with a single user and two with users {me,
     * A} and {me, A, B}. The counter becomes 1, the two others expect 1 and 2 answers, and
     * callback fires when the map reaches 3 - 1 = 2 entries.
     */
    private void getConversationUsers(List<Conversation> conversations, ConversationUsersCallback callback) {
        final Map<String, List<ProfileUser>> usersMap = new HashMap<String, List<ProfileUser>>();
        // An empty list updates the view directly with an empty map; callback is not called in
        // this case.
        if(conversations.size() == 0) {
            mView.updateConvesationsList(conversations, usersMap);
        }
        mEmptyConversationsCounter = 0;
        for (Conversation c : conversations) {
            if (c == null || c.getUsers() == null || c.getUsers().size() < 2) {
                mEmptyConversationsCounter++;
            }
        }
        // When no conversation has two users there are no lookups to wait for, so callback is
        // called here with the empty map.
        if (conversations.size() > 0 && mEmptyConversationsCounter == conversations.size()) {
            callback.onConversationUsersGet(usersMap);
        }
        for(final Conversation conversation : conversations){
            if(conversation != null && conversation.getUsers() != null && conversation.getUsers().size() >= 2) {
                final List<ProfileUser> userProfiles = new ArrayList<>();
                SortedSet<String> sortedSet = new TreeSet<>();
                if (conversation.getUsers() != null) {
                    sortedSet.addAll(conversation.getUsers().keySet());
                } else {
                    mEmptyConversationsCounter++;
                }
                // Removing the current user still leaves at least one id, since the set held two
                // or more distinct keys.
                sortedSet.remove(mUserId);
                final int expected = sortedSet.size();
                final int[] received = {0};
                for (String userId : sortedSet) {
                    mProfilesCache.getProfile(userId, new ProfilesCache.ProfileSingleCallback() {
                        @Override
                        public void onProfileCached(Profile profile) {
                            // A lookup that returns null still counts as answered, so a missing
                            // profile does not stall its conversation; it is simply absent from
                            // the list.
                            received[0]++;
                            if (profile != null) {
                                userProfiles.add((ProfileUser) profile);
                            }
                            if (received[0] == expected) {
                                // The list is stored once all its profiles have arrived, so the
                                // map's size counts completed conversations, not profiles.
                                usersMap.put(conversation.getId(), userProfiles);
                                // Report once every counted conversation has its users loaded
                                if (usersMap.size() == conversations.size() - mEmptyConversationsCounter) {
                                    callback.onConversationUsersGet(usersMap);
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    interface ConversationUsersCallback{
        void onConversationUsersGet(Map<String, List<ProfileUser>> usersMap);
    }
}
