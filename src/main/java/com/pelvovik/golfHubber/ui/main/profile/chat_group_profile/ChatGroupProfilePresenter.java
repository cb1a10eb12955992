/*
 * Runs a group chat's profile screen. Most requests pass straight to the interactor, and its
 * callbacks go back to the view. Conversation edits (mute, group name, removing a member, leaving)
 * go through the shared ChatCache. Member lists are built by asking ProfilesCache for each
 * member's profile and collecting the asynchronous replies into a map keyed by conversation id.
 * getConversationUsers tracks outstanding replies in the mPendingProfilesCounter field, so only
 * one such collection should be in flight at a time.
 */
package com.pelvovik.golfHubber.ui.main.profile.chat_group_profile;

import android.content.Context;
import android.graphics.Bitmap;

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

public class ChatGroupProfilePresenter implements ChatGroupProfileContract.Presenter,
        ChatGroupProfileContract.Interactor.Callbacks {

    public static final String TAG = "ChatGroupProfilePresenter";
    private ChatGroupProfileContract.View mView;
    public ChatGroupProfileContract.Interactor mInteractor;
    private Context mContext;
    /**
     * Current user's id, read from preferences under "user_id"; it is the key whose mute flag is
     * written, and it is dropped from the member lists built by getConversationUsers.
     */
    private String mUserId;
    private ProfilesCache mProfilesCache;
    private ChatCache mConversationsCache;
    /**
     * Counts conversations or profiles that yielded no member; reset at the start of each fetch,
     * and in getConversationUsersListDetail subtracted from the number of replies expected.
     */
    private int mEmptyConversationsCounter = 0;
    /**
     * Replies getConversationUsers still waits for, plus one held while requests are being sent;
     * the collected map is delivered when it reaches zero.
     */
    private int mPendingProfilesCounter = 0;

    /**
     * Registers itself with the view and builds the interactor with itself as callbacks, so
     * interactor replies arrive at the on... methods below.
     */
    public ChatGroupProfilePresenter(ChatGroupProfileContract.View view, Context context) {
        mView = view;
        mContext = context;
        mUserId = SharedPreferencesUtils.getStringFromPreferences(context, "user_id");
        mInteractor = new ChatGroupProfileInteractor(mContext, this);
        mView.setPresenter(this);
        mConversationsCache = ChatCache.getInstance(mContext);
        mProfilesCache = ProfilesCache.getInstance(mContext);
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
    public void removePost(String postId) {
        mInteractor.removePost(postId);
    }

    @Override
    public void blockUser(String userId) {
        mInteractor.blockUser(userId);
    }

    @Override
    public void subscribe() {
    }

    /**
     * Asks the interactor to drop its listeners; subscribe, its counterpart, does nothing.
     */
    @Override
    public void unsubscribe() {
        mInteractor.removeListeners();
    }

    @Override
    public void onUserProfileReceived(ProfileUser profile, boolean isFollow) {
        mView.setUserProfileView(profile, isFollow);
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
    public void removeArchive(ScorecardBase scorecard) {
        mInteractor.removeArchive(scorecard);
    }

    /**
     * Sends the removed id to the ArchiveFragment singleton rather than to this presenter's view.
     */
    @Override
    public void onArchiveRemoved(String scorecardId) {
        ArchiveFragment.getInstance().onArchiveRemoved(scorecardId);
    }


    /**
     * Call Update Conversation Mute Task.
     */
    @Override
    public void setConversationMuted(Conversation conversation, boolean isMuted) {
        // The users map holds each member id with a boolean flag; the current user's entry is
        // overwritten before the cache saves the conversation.
        conversation.getUsers().put(mUserId, isMuted);
        mConversationsCache.updateConversationMute(conversation);
    }


    /**
     * Call Update Conversation Name Task.
     */
    @Override
    public void setConversationGroupName(Conversation conversation, String groupName, UpdateDataSuccessListener listener) {
        // The name is set on the passed object first so the cache writes the new value; the
        // listener is handed on to report the outcome.
        conversation.setGroupName(groupName);
        mConversationsCache.updateConversationGroupName(conversation, listener);
    }

    /**
     * Call the method to get the users of the conversation.
     *
     * @param con Conversation
     */
    @Override
    public void getUserList(Conversation con) {
        // Builds the members of only this conversation, the current user included, then gives the
        // view all cached conversations together with that map.
        getConversationUsersListDetail(con, users -> {
            mView.updateUserDetailList(mConversationsCache.getConversations(), users);
        });

    }

    @Override
    public void changeChatGroupProfilePhoto(Bitmap bitmap, Conversation convarsation, UpdateDataSuccessListener listener) {
        mInteractor.changeChatGroupProfilePhoto(bitmap, convarsation, listener);
    }

    @Override
    public void removeUser(ProfileUser admin, Conversation selectedConversation, ProfileUser selectedUser) {
        // After the cache removes the member, member lists are rebuilt for every cached
        // conversation and the view gets the refreshed list.
        mConversationsCache.removeUser(admin, selectedUser, selectedConversation, () -> {
            getConversationUsers(mConversationsCache.getConversations(), users -> {
                mView.updateConvesationsList(mConversationsCache.getConversations(), users);
            });
        });

    }

    @Override
    public void removeConversation(Conversation selectedConversation) {
        // Members are refetched after leaving, but the result is not used; the view only learns
        // the group was left once that fetch finishes.
        mConversationsCache.exitConversation(selectedConversation, () -> {
            getConversationUsers(mConversationsCache.getConversations(), users -> {
                mView.onExitGroup();
            });
        });
    }

    /**
     * Receives the conversation-id-to-members map once every profile request from
     * getConversationUsers has answered.
     */
    interface ConversationUsersCallback {
        void onConversationUsersGet(Map<String, List<ProfileUser>> users);
    }

    interface ConversationUsersDetailListCallback {
        void onConversationUsersDetailListCallback(Map<String, List<ProfileUser>> users);
    }

    interface ConversationGroupNameCallback {
        void onConversationGroupNameCallback();
    }

    /**
     * Fetch Conversation Users.
     *
     * @param conversations Conversations
     * @param callback      Callback
     */
    private void getConversationUsers(List<Conversation> conversations, ChatGroupProfilePresenter.ConversationUsersCallback callback) {
        Map<String, List<ProfileUser>> conversationUsers = new HashMap<>();

        // With no conversations there is nothing to fetch, so the callback is given the empty
        // map here.
        if (conversations.size() == 0) {
            callback.onConversationUsersGet(conversationUsers);
            return;
        }
        mEmptyConversationsCounter = 0;
        // One extra pending count is held until every request below has been made.
        mPendingProfilesCounter = 1;
        for (Conversation conversation : conversations) {
            // Only conversations with at least two entries are fetched; since the current user is
            // removed from the ids, a two-person chat requests one profile.
            if (conversation != null && conversation.getUsers().size() >= 2) {
                List<ProfileUser> users = new ArrayList<>();
                // The TreeSet orders requests by id, but the list order follows the order replies
                // arrive in.
                SortedSet<String> sortedUserIds = new TreeSet<>();
                if (conversation.getUsers() != null) {
                    sortedUserIds.addAll(conversation.getUsers().keySet());
                } else {
                    mEmptyConversationsCounter += 1;
                }
                sortedUserIds.remove(mUserId);
                for (String sortedUserId : sortedUserIds) {
                    mPendingProfilesCounter += 1;
                    // All requests for one conversation share the same users list and result map,
                    // so each reply appends to that one list.
                    mProfilesCache.getProfile(sortedUserId, new GetConversationUsersCallback(this, users, conversationUsers, conversation, conversations, callback));
                }
            }
        }
        conversationUsers.size();
        conversations.size();
        // Releases the held count. If every reply already came back during the loop, the count
        // reaches zero here. Example: two profiles requested make 1+2=3, two replies bring it to
        // 1, and this line to 0.
        mPendingProfilesCounter -= 1;
        if (mPendingProfilesCounter == 0) {
            callback.onConversationUsersGet(conversationUsers);
        }
    }

    /**
     * Called once per profile reply with the state captured at request time. A conversation whose
     * replies were all null never gets a map entry, because only non-null profiles put the list.
     */
    void onConversationUserProfileCached(List users, Map conversationUsers, Conversation conversation, List conversations, ConversationUsersCallback callback, Profile profile) {
        if (profile != null) {
            users.add((ProfileUser) profile);
            conversationUsers.put(conversation.getId(), users);
        }
        // Every result, including a missing profile, lowers the pending count. The callback
        // fires once, when the last requested profile has arrived.
        mPendingProfilesCounter -= 1;
        if (mPendingProfilesCounter == 0) {
            callback.onConversationUsersGet(conversationUsers);
        }
    }

    /**
     * Fetch Conversation Users Detail List.
     *
     * @param selectedConversation Selected Conversation
     * @param callback             Callback
     */
    private void getConversationUsersListDetail(Conversation selectedConversation, ChatGroupProfilePresenter.ConversationUsersDetailListCallback callback) {
        Map<String, List<ProfileUser>> conversationUsers = new HashMap<>();

        mEmptyConversationsCounter = 0;
        // Unlike getConversationUsers, one member is enough and the current user stays in the
        // list.
        if (selectedConversation != null && selectedConversation.getUsers().size() >= 1) {
            List<ProfileUser> users = new ArrayList<>();
            SortedSet<String> sortedUserIds = new TreeSet<>();
            if (selectedConversation.getUsers() != null) {
                sortedUserIds.addAll(selectedConversation.getUsers().keySet());
            } else {
                mEmptyConversationsCounter += 1;
            }
            // Completion is checked on each reply: the callback fires when gathered profiles equal
            // the ids requested minus null replies. Example: three ids with one null reply set the
            // counter to 1, so it fires when users reaches 2.
            for (String sortedUserId : sortedUserIds) {
                mProfilesCache.getProfile(sortedUserId, profile -> {
                    if (profile != null) {
                        users.add((ProfileUser) profile);
                        conversationUsers.put(selectedConversation.getId(), users);
                        if (users.size() == (sortedUserIds.size() - mEmptyConversationsCounter)) {
                            callback.onConversationUsersDetailListCallback(conversationUsers);
                        }
                        users.size();
                        conversationUsers.size();

                    } else {
                        // A missing profile lowers the expected total, so it can complete the list
                        // when it is the last reply.
                        mEmptyConversationsCounter += 1;
                        if (users.size() == (sortedUserIds.size() - mEmptyConversationsCounter)) {
                            callback.onConversationUsersDetailListCallback(conversationUsers);
                        }
                        users.size();
                        conversationUsers.size();
                    }

                });
            }
        }
        conversationUsers.size();
    }
}
