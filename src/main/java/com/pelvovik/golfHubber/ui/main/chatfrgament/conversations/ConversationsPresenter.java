/*
 * Connects the conversations screen with ConverstionInteracor. The constructor reads the user id
 * from shared preferences, registers itself with the view, then asks the interactor for the first
 * list and starts its change listener. Lists arriving in onConversationsUpdated are matched with
 * the other participants' profiles from ProfilesCache, grouped by conversation id, and pushed to
 * the view. Remove, mute and mark-checked actions first change the Conversation object and then
 * pass it to the interactor. The presenter is also the interactor's RemoveInterface, and
 * onRemoveConversation reloads the whole list.
 */
package com.pelvovik.golfHubber.ui.main.chatfrgament.conversations;

import android.content.Context;

import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.cache.chatfrgament.ChatCache;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class ConversationsPresenter implements ConversationsContract.Presenter,
        ConversationsContract.Callback,ConverstionInteracor.RemoveInterface {

    public static final String TAG = "ConversationsPresenter";

    private ConversationsContract.View mView;
    private ProfilesCache mProfilesCache;
    private String mUserId;
    /**
     * Counts conversations skipped in the current getConversationUsers pass, and is reset at the
     * start of each pass. The profile callbacks read its value at the time they run.
     */
    private int mEmptyConversationsCounter = 0;
    private ConverstionInteracor interacor;
    private Context mContext;
    private ChatCache mConversationsCache;
    /**
     * TreeSet without a comparator, so its elements use Conversation's natural ordering.
     * getCachedConversations returns this same set object.
     */
    private SortedSet<Conversation> mConversationsSet;

    public ConversationsPresenter(ConversationsContract.View view, Context context) {
        mView = view;
        mContext = context;
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        mConversationsSet = new TreeSet<>();
        // Registers with the view before the interactor starts, so the view has its presenter
        // before any results come in.
        mView.setPresenter(this);
        mProfilesCache = ProfilesCache.getInstance(mContext);
        interacor=new ConverstionInteracor(context,this,view);
        interacor.getInitConversationList();
        interacor.initConversationsListener();
    }

    @Override
    public SortedSet<Conversation> getCachedConversations() {
        return mConversationsSet;
    }

    @Override
    public void removeConversation(Conversation conversation) {

        interacor.removeConversation(conversation);
    }

    @Override
    public void updateConversationLastChecked(Conversation conversation) {
        // The lastChecked map is created if missing, stamped with the current time under this
        // user, and then written out.
        HashMap<String, Long> lastChecked = conversation.getLastChecked();
        if (lastChecked == null) {
            lastChecked = new HashMap<>();
        }
        lastChecked.put(mUserId, DateTimeUtils.getCurrentTimeFirebaseFormat());
        conversation.setLastChecked(lastChecked);
        interacor.updateLastChecked(conversation);


    }

    @Override
    public void setConversationMuted(Conversation conversation, boolean isMuted) {
        // Stores the negation of the given flag under this user, so passing true stores false. The
        // users map must not be null.
        conversation.getUsers().put(mUserId, !isMuted);
        interacor.updateConversationMute(conversation);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void onConversationsUpdated(List<Conversation> conversations) {

        getConversationUsers(conversations, usersMap -> {
            mView.updateConvesationsList(conversations, usersMap);
        });



    }


    //fetch the profiles of the other users of every conversation
    private void getConversationUsers(List<Conversation> conversationsRemaining, ConversationUsersCallback callback) {
        // An empty list is pushed to the view straight away with an empty map.
        HashMap<String, List<ProfileUser>> conversationUsers = new HashMap<>();
        if (conversationsRemaining.size() == 0 && conversationUsers.size() == 0) {
            mView.updateConvesationsList(conversationsRemaining, conversationUsers);
        }
        mEmptyConversationsCounter = 0;
        for (Conversation conversation : conversationsRemaining) {
            // Conversations that are null or have fewer than two users are skipped and counted.
            if (conversation != null && conversation.getUsers() != null && conversation.getUsers().size() >= 2) {
                List<ProfileUser> usersList = new ArrayList<>();
                SortedSet<String> users = new TreeSet<>();
                if (conversation.getUsers() != null) {
                    users.addAll(conversation.getUsers().keySet());
                }else{
                    mEmptyConversationsCounter++;
                }

                // Removing our own id leaves only the other participants.
                users.remove(mUserId);
                for (String userId : users) {
                    mProfilesCache.getProfile(userId, user -> {
                        if (user != null) {
                            usersList.add((ProfileUser) user);
                            // The same list object is put again on each arrival, so the map counts
                            // conversations with at least one profile. With 4 conversations and 1
                            // skipped, the callback fires once 3 conversations have an entry. In
                            // group chats it can fire again as more profiles arrive.
                            conversationUsers.put(conversation.getId(), usersList);
                            if (conversationUsers.size() == conversationsRemaining.size() - mEmptyConversationsCounter) {
                                callback.onConversationUsersGet(conversationUsers);
                            }
                        }
                    });
                }
            } else {
                mEmptyConversationsCounter++;
            }
        }

        if (conversationUsers.size() >= 0 ) {
            // Pushes the map as filled during the loop. The fragment applies it to the adapter
            // only if there is one entry per conversation.
            mView.updateConvesationsList(conversationsRemaining, conversationUsers);
        }
    }

    /**
     * The profile step of getConversationUsers, as ConversationUsersProfileCallback hands it on.
     */
    void addConversationUserProfile(List<ProfileUser> usersList,
            Map<String, List<ProfileUser>> conversationUsers, Conversation conversation,
            List<Conversation> conversationsRemaining, ConversationUsersCallback callback, Profile user) {
        // Follows the same counting rule as the lambda in getConversationUsers: null profiles are
        // dropped, and the callback fires once the map covers every conversation that was not
        // skipped.
        if (user != null) {
            usersList.add((ProfileUser) user);
            conversationUsers.put(conversation.getId(), usersList);
            if (conversationUsers.size() == conversationsRemaining.size() - mEmptyConversationsCounter) {
                callback.onConversationUsersGet(conversationUsers);
            }
        }
    }

    /**
     * Receives a map from conversation id to that conversation's other participants.
     */
    interface ConversationUsersCallback {
        void onConversationUsersGet(Map<String, List<ProfileUser>> conversationUsers);
    }


    @Override
    public void onRemoveConversation() {
        // Reloads the first list from the interactor instead of changing the cached set.
        interacor.getInitConversationList();
    }
}
