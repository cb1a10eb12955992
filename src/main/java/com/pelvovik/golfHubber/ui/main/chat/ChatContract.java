/*
 * Declares the chat screen's view–presenter contract: the view opens a conversation, and the
 * presenter starts chats and records when a user last checked one. The interactor and its
 * callbacks declare no methods.
 */
package com.pelvovik.golfHubber.ui.main.chat;

import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

public interface ChatContract {

    interface View extends BaseView<Presenter> {
        void goToConversation(Conversation conversation);
    }

    interface Presenter extends BasePresenter {
        void chatWithUser(String userId, String otherUserId);
        void updateConversationLastChecked(Conversation conversation, String userId);
    }

    interface Interactor {
        interface Callbacks {}
    }
}
