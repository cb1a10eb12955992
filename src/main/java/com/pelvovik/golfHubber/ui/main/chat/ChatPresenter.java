/*
 * Handles the chat screen's actions through the shared ChatCache. Starting a chat builds a new
 * conversation with two members and hands it to the cache, whose callback delivers the result to
 * the view's goToConversation. Opening a conversation writes the current user's last-checked time
 * back through the same cache. The constructor registers itself with the view, so creating it is
 * enough to wire the screen.
 */
package com.pelvovik.golfHubber.ui.main.chat;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.ui.cache.chatfrgament.ChatCache;
import com.pelvovik.golfHubber.utils.DateTimeUtils;

import java.util.HashMap;

public class ChatPresenter implements ChatContract.Presenter, ChatContract.Interactor.Callbacks {
    public static final String TAG = "ChatPresenter";

    private ChatCache mConversationsCache;
    private Context mContext;
    private ChatContract.View mView;
    private ChatContract.Interactor mInteractor;

    public ChatPresenter(Context context, ChatContract.View view) {
        this.mContext = context;
        this.mView = view;
        // The interactor receives this presenter as its callbacks object.
        mInteractor = new ChatInteractor(mContext, this);
        mConversationsCache = ChatCache.getInstance(context);

        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void chatWithUser(String currentUserId, String otherUserId) {
        try {
            Conversation conversation = new Conversation();
            conversation.setDate(DateTimeUtils.getCurrentTimeFirebaseFormat());

            // The member map is keyed by user id with true as the value; if both ids are equal,
            // the map ends up with a single entry.
            HashMap<String, Boolean> users = new HashMap<>();
            users.put(currentUserId, true);
            users.put(otherUserId, true);
            conversation.setUsers(users);

            mConversationsCache.createConversation(conversation, mView::goToConversation);
        } catch (Exception e) {
            Log.e(TAG, "Could not start conversation", e);
            Toast.makeText(mContext, "Could not start conversation", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void updateConversationLastChecked(Conversation conversation, String userId) {
        // Mutates the given conversation in place. A missing map is created, so the first check
        // works, and later checks by the same user overwrite that user's entry.
        HashMap<String, Long> lastCheckedStamps = conversation.getLastChecked();
        if (lastCheckedStamps == null)
            lastCheckedStamps = new HashMap<>();
        lastCheckedStamps.put(userId, DateTimeUtils.getCurrentTimeFirebaseFormat());
        conversation.setLastChecked(lastCheckedStamps);
        mConversationsCache.updateConversationLastChecked(conversation);
    }
}
