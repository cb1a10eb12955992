/*
 * ChatCacheInteractor reports conversation events through this interface: single additions,
 * removals and updates, and the first full list, which comes with the view callback it should be
 * passed on to.
 */
package com.pelvovik.golfHubber.ui.cache.chatfrgament;

import com.pelvovik.golfHubber.data.remote.Conversation;

import java.util.List;

public interface ChatCacheCallbacks {

    void onConversationAdded(Conversation conversation);
    void onConversationRemoved(Conversation conversation);
    void onConversationUpdated(Conversation conversation);
    void onConversationInitListReceived(List<Conversation> conversationList,
                                               ChatCache.ConversationInitCallback callbacks);
}
