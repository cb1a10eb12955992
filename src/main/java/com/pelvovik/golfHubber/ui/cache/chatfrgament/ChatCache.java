package com.pelvovik.golfHubber.ui.cache.chatfrgament;

import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.util.LruCache;

import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.main.HomeActivityContract;
import com.pelvovik.golfHubber.ui.main.chat_activity.ChatToActivityContract;
import com.pelvovik.golfHubber.ui.main.chatfrgament.conversations.ConversationsContract;
import com.pelvovik.golfHubber.ui.main.profile.chat_group_profile.UpdateDataSuccessListener;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Process-wide cache of the user's conversations keyed by conversation id, filled by
 * ChatCacheInteractor through ChatCacheCallbacks. It pushes a sorted list to the conversations
 * screen and per-conversation unread flags to the badge listener.
 */
public class ChatCache implements ComponentCallbacks2, ChatCacheCallbacks {

    public static final String TAG = "ChatCache";
    private ConversationLRUCache mCache;
    private ChatCacheInteractor mInteractor;
    private Context mContext;
    private static ChatCache sInstance;
    private HashMap<String, Boolean> mConversationsStatus;
    private String mUserId;
    private List<Conversation> mConversationsSet = new ArrayList<>();
    private ConversationsContract.Callback mCallback;
    private ConversationsStatusCallback mConvStatusCallback;

    /**
     * Only the context from the first call is kept. Later arguments are ignored.
     */
    public static ChatCache getInstance(Context context) {
        if (sInstance == null)
            sInstance = new ChatCache(context);
        return sInstance;
    }

    public ChatCache(Context c) {
        this.mContext = c;
        mInteractor = new ChatCacheInteractor(mContext, this);

        ActivityManager amgr = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // memoryClass is in megabytes, so this is a quarter of it in kilobytes.
        // ConversationLRUCache keeps the default sizeOf of 1, so this caps the entry count: a 64
        // MB class allows 16384 conversations.
        int mLruSize = ((amgr.getMemoryClass() * 1024) / 4);
        mCache = new ConversationLRUCache(mLruSize);
        // Read once, at construction. This is the key looked up in each conversation's lastChecked
        // map.
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        mConversationsStatus = new HashMap<>();
    }

    /**
     * Each call attaches another child listener on the user's groups node.
     */
    public void initConversationsListener(ConversationsContract.Callback callback) {
        this.mCallback = callback;
        mInteractor.initGroupsListener();
    }

    public void initBadgeListener(HomeActivityContract.Interactor.Callbacks callback) {
        this.mConvStatusCallback = callback::onUpdateConversationsStatus;
        mInteractor.initGroupsListener();
    }

    public void initBadgeListener(ChatToActivityContract.Interactor.Callbacks callback) {
        this.mConvStatusCallback = callback::onUpdateConversationsStatus;
        mInteractor.initGroupsListener();
    }

    @Override
    public void onTrimMemory(int level) {
        // Drop everything under heavy pressure, otherwise halve the cache
        if (level >= TRIM_MEMORY_MODERATE) {
            mCache.evictAll();
        } else if (level >= TRIM_MEMORY_BACKGROUND) {
            // Keeps the most recently used half by count, so 10 entries become 5.
            mCache.trimToSize(mCache.size() / 2);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }

    /**
     * Rebuilds the shared list from the cache, newest last message first. The same list instance
     * is reused, so every callback receives the object that the next change clears and refills.
     */
    private void notifyDataChange() {
        mConversationsSet.clear();
        for (String key : mCache.snapshot().keySet()) {
            mConversationsSet.add(mCache.snapshot().get(key));
        }
        // Sorts descending by date, so dates 200 and 100 come out as 200 then 100. A conversation
        // without a last message counts as date 0 and sorts last.
        Collections.sort(mConversationsSet, (o1, o2) -> {
            Long date1 = 0L;
            Long date2 = 0L;
            if (o1.getLastMessage() != null) {
                date1 = o1.getLastMessage().getDate();

            }
            if (o2.getLastMessage() != null) {
                date2 = o2.getLastMessage().getDate();
            }
            if (date1 > date2) return -1;
            else if (date1.equals(date2)) {
                return 0;
            }
            return 1;
        });
        if (mCallback != null)
            mCallback.onConversationsUpdated(mConversationsSet);
    }

    @Override
    public void onConversationAdded(Conversation conversation) {
        mCache.put(conversation.getId(), conversation);
        this.notifyDataChange();
    }

    @Override
    public void onConversationRemoved(Conversation conversation) {
        mCache.remove(conversation.getId());
        this.notifyDataChange();
    }

    /**
     * Unread rule: the flag is true when the user has no lastChecked entry, or when the last
     * message is newer than it. For example, last message 1500 and lastChecked 1200 gives true.
     * With no last message the flag is false.
     */
    @Override
    public void onConversationUpdated(Conversation conversation) {
        if (conversation.getLastChecked() != null && conversation.getLastChecked().containsKey(mUserId)) {
            if (conversation.getLastMessage() == null && conversation.getLastChecked() != null) {
                mConversationsStatus.put(conversation.getId(), false);
            } else if (conversation.getLastMessage().getDate() > conversation.getLastChecked().get(mUserId)) {
                mConversationsStatus.put(conversation.getId(), true);
            } else {
                mConversationsStatus.put(conversation.getId(), false);
            }
        } else {
            mConversationsStatus.put(conversation.getId(), true);
        }
        if (mConvStatusCallback != null)
            mConvStatusCallback.onUpdateConversationsStatus(mConversationsStatus);
        mCache.remove(conversation.getId());
        mCache.put(conversation.getId(), conversation);

        this.notifyDataChange();
    }

    /**
     * Replaces the whole cache with the fetched list but does not rebuild mConversationsSet. The
     * callback gets the list in arrival order, unsorted.
     */
    @Override
    public void onConversationInitListReceived(List<Conversation> conversationList,
                                               ConversationInitCallback callbacks) {
        mCache.evictAll();
        for (Conversation c : conversationList) {
            mCache.put(c.getId(), c);
        }
        callbacks.onConversationInitReceived(conversationList);
    }

    public void createConversation(Conversation conversation, ConversationCreateCallback callback) {
        mInteractor.createNewConversation(conversation, callback);
    }

    public void updateConversationGroupName(Conversation conversation, UpdateDataSuccessListener callBack) {
        mInteractor.updateConversationGroupName(conversation, callBack);
    }

    /**
     * The conversation leaves the local list and the caller is told before the remote removal has
     * finished.
     */
    public void removeUser(ProfileUser profileUser, ProfileUser admin, Conversation conversation,
                           ConversationRemoveCallback callbacks) {
        mCache.remove(conversation.getId());
        this.notifyDataChange();

        mInteractor.removeUserFromConversationGroup(profileUser, admin, conversation);
        mInteractor.removeListeners();

        callbacks.onConversationRemoved();
    }

    public void exitConversation(Conversation conversation, ConversationRemoveCallback callback) {
        mCache.remove(conversation.getId());
        this.notifyDataChange();

        mInteractor.exitConversationGroup(conversation, callback);
        mInteractor.removeListeners();
    }

    public void removeConversation(Conversation conversation, ConversationRemoveCallback callback) {
        mCache.remove(conversation.getId());
        this.notifyDataChange();

        mInteractor.removeConversation(conversation);
        mInteractor.removeListeners();

        callback.onConversationRemoved();
    }

    public void updateConversationLastChecked(Conversation conversation) {
        mInteractor.updateLastChecked(conversation);
    }

    public void updateConversationMute(Conversation conversation) {
        mInteractor.updateConversationMute(conversation);
    }

    public void getInitialConversations(ConversationInitCallback callback) {
        mInteractor.getInitConversationList(callback);
    }

    /**
     * Returns the live list, not a copy. It changes on every add, remove or update event.
     */
    public List<Conversation> getConversations() {
        return mConversationsSet;
    }

    /**
     * Serves from the cache when present, otherwise fetches. Nothing is called back for a null id.
     */
    public void getConversation(String conversationId, ConversationReceivedCallback callback) {
        if (mCache != null && conversationId != null) {
            if (mCache != null && mCache.get(conversationId) == null) {
                mInteractor.getConversation(conversationId, callback::onConversationReceived);
            } else {
                callback.onConversationReceived(mCache.get(conversationId));
            }
        }
    }

    /**
     * Empties local state only. Listeners stay attached.
     */
    public void clearCache() {
        mConversationsSet.clear();
        mConversationsStatus.clear();
        mCache.evictAll();
    }

    /**
     * sizeOf is not overridden, so every entry weighs 1 and maxSize counts conversations.
     */
    private class ConversationLRUCache extends LruCache<String, Conversation> {
        ConversationLRUCache(int maxSize) {
            super(maxSize);
        }
    }

    public interface ConversationsStatusCallback {
        void onUpdateConversationsStatus(HashMap<String, Boolean> conversationStatus);
    }

    public interface ConversationInitCallback {
        void onConversationInitReceived(List<Conversation> conversation);
    }

    public interface ConversationReceivedCallback {
        void onConversationReceived(Conversation conversation);
    }

    public interface ConversationRemoveCallback {
        void onConversationRemoved();
    }

    public interface ConversationCreateCallback {

        void onConversationCreated(Conversation conversation);
    }
}
