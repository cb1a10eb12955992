/*
 * Defines the contract between the conversation-list screen and its presenter. The Presenter mutes
 * and unmutes, removes, caches and marks conversations as checked. The View gets progress state
 * and a full replacement list, with user lists keyed by conversation id. Callback extends a
 * contract of the same name in another package and adds a notice carrying the updated
 * conversations.
 */
package com.pelvovik.golfHubber.ui.main.chat.conversations;

import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

import java.util.List;
import java.util.Map;
import java.util.SortedSet;

public interface ConversationsContract {
    interface Presenter extends BasePresenter {
        void setConversationMuted(Conversation conversation, boolean isMuted);

        void removeConversation(Conversation conversation);

        SortedSet<Conversation> getCachedConversations();

        void updateConversationLastChecked(Conversation conversation);

    }

    interface View extends BaseView<Presenter> {
        void setProgressBarVisibility(boolean visible);

        /**
         * Replaces the whole list each time; the map is read by conversation id.
         */
        void updateConvesationsList(List<Conversation> conversations, Map<String, List<ProfileUser>> map);
    }

    interface Callback extends com.pelvovik.golfHubber.ui.main.chatfrgament.conversations.ConversationsContract.Callback {

        void onConversationsUpdated(List<Conversation> conversations);

    }
}
