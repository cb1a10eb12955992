/*
 * Declares the MVP contract for the conversations screen. The View takes full lists plus single
 * add, update and remove events, and the Presenter handles muting, removal, cached conversations
 * and marking conversations checked.
 */
package com.pelvovik.golfHubber.ui.main.chatfrgament.conversations;

import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

import java.util.List;
import java.util.Map;
import java.util.SortedSet;

public interface ConversationsContract {

    interface Interactor {

        void onGetConversation(List<Conversation> conversations);
    }

    interface Callback {

        void onConversationsUpdated(List<Conversation> conversations);
    }

    interface View extends BaseView<ConversationsContract.Presenter> {

        void updateConvesationsList(List<Conversation> mConversationList, Map<String, List<ProfileUser>> usersMap);

        void setProgressBarVisibility(boolean isVisible);

        void onConversationUpdated(Conversation conversation);

        void onConversationAdded(Conversation conversation);

        void onConversationRemoved(Conversation conversation);
    }

    interface Presenter extends BasePresenter {

        void setConversationMuted(Conversation conversation, boolean isMuted);

        void removeConversation(Conversation conversation);

        /**
         * Returns a SortedSet, so the order comes from Conversation's own ordering.
         */
        SortedSet<Conversation> getCachedConversations();

        /**
         * Called by the adapter when a row is tapped, before the messages screen opens.
         */
        void updateConversationLastChecked(Conversation conversation);
    }

}
