/*
 * Turns chat requests from the view into conversation records and hands them to ChatCache, which
 * stores them and reports back. Building the presenter also creates its interactor, fetches the
 * cache and registers itself with the view. Opening a chat builds a new conversation and calls the
 * view only when the cache's callback fires. Marking a conversation as checked stamps the current
 * time for one user.
 */
package com.pelvovik.golfHubber.ui.main.chatfrgament;

import android.content.Context;
import android.util.Log;

import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.ui.cache.chatfrgament.ChatCache;
import com.pelvovik.golfHubber.utils.DateTimeUtils;

import java.util.HashMap;

public class ChatPresenter implements ChatContract.Presenter, ChatContract.Interactor.Callbacks {

    public static final String TAG = ChatPresenter.class.getSimpleName();

    private ChatContract.View mView;
    private ChatContract.Interactor mInteractor;
    private Context mContext;
    private ChatCache mConversationsCache;

    public ChatPresenter(Context context, ChatContract.View view) {
        mContext = context;
        mView = view;
        mInteractor = new ChatInteractor(mContext, this);
        mConversationsCache = ChatCache.getInstance(mContext);
        // Registers with the view last, after the interactor and the cache have been set.
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void chatWithUser(String currentUserId, String userId) {
        try {
            Conversation conversation = new Conversation();
            conversation.setDate(DateTimeUtils.getCurrentTimeFirebaseFormat());

            // Ids "a" and "b" give {a=true, b=true}; two equal ids give a single entry.
            HashMap<String, Boolean> users = new HashMap<>();
            users.put(currentUserId, true);
            users.put(userId, true);
            conversation.setUsers(users);

            // The view is only called from the cache's callback. An exception while building the
            // conversation is logged and nothing opens.
            mConversationsCache.createConversation(conversation, conversation1 -> {
                mView.goToConversation(conversation1);
            });
        } catch (Exception e){
            Log.e(TAG, "Could not create conversation", e);
        }
    }

    @Override
    public void updateConversationLastChecked(Conversation conversation, String currentUserId) {
        // An existing map is changed in place: {a=5} with user "b" becomes {a=5, b=now}, while
        // with user "a" the old value is replaced by now.
        HashMap<String, Long> lastChecked = conversation.getLastChecked();
        if (lastChecked == null) {
            lastChecked = new HashMap<>();
        }
        lastChecked.put(currentUserId, DateTimeUtils.getCurrentTimeFirebaseFormat());
        conversation.setLastChecked(lastChecked);
        mConversationsCache.updateConversationLastChecked(conversation);
    }
}
