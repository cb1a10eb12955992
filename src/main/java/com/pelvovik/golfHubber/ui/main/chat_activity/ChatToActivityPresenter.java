/*
 * Connects the chat activity view to ChatToActivityInteractor for the notification count and to
 * ChatCache for the unread-conversations badge, passing each callback straight to the view. The
 * constructor registers this presenter with the view and with ChatCache's badge listener;
 * subscribe starts the counter listener and unsubscribe removes the interactor listeners.
 */
package com.pelvovik.golfHubber.ui.main.chat_activity;

import android.content.Context;

import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.data.remote.Notification;
import com.pelvovik.golfHubber.ui.cache.chatfrgament.ChatCache;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class ChatToActivityPresenter implements ChatToActivityContract.Presenter,
        ChatToActivityContract.Interactor.Callbacks{

    private final ChatToActivityInteractor mInteractor;
    private final ChatToActivityContract.View mView;

    private ChatCache mConversationsCache;
    private SortedSet<Conversation> mConversationsSet;

    public ChatToActivityPresenter(ChatToActivityContract.View view, Context context) {
        this.mInteractor = new ChatToActivityInteractor(this, context);
        this.mView = view;
        this.mView.setPresenter(this);
        this.mConversationsSet = new TreeSet<>();
        this.mConversationsCache = ChatCache.getInstance(context);
        this.mConversationsCache.initBadgeListener(this);

    }

    @Override
    public void subscribe() {
        fetchNotificationsCount();
    }

    @Override
    public void unsubscribe() {
        mInteractor.removeListeners();
    }

    @Override
    public void fetchNotificationsCount() {
        mInteractor.getNotificationsCounter();
    }

    @Override
    public void clearNotificationCounter() {
        // Resets the remote counter to zero; the new value comes back through
        // onNotificationCounterChange.
        mInteractor.clearNotificationsCounter();
    }

    @Override
    public void onNotificationCounterChange(int count) {
        mView.showNotificationsCount(count);
    }

    @Override
    public void onNotificationMessageChange(Notification notification) {
        mView.showNotificationsMessage(notification);
    }

    @Override
    public void onUpdateConversationsStatus(HashMap<String, Boolean> conversationStatus) {
        // Counts conversations whose flag is true and skips false ones, e.g. {a=true, b=false,
        // c=true} gives a badge of 2.
        int counter = 0;
        for (Map.Entry<String, Boolean> pair : conversationStatus.entrySet()) {
            if (pair.getValue().equals(true)){
                counter++;
            }
        }


        mView.updateBadge(counter);
    }
}
