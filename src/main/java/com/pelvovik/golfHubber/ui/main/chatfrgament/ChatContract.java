package com.pelvovik.golfHubber.ui.main.chatfrgament;

import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

/**
 * Ties the chat screen's view, presenter and interactor together. The presenter hands itself to
 * the view through setPresenter.
 */
public interface ChatContract {

        /*
         *
         * Define the chat view and its implementation methods
         *
         * */
        interface View extends BaseView<Presenter> {

            void goToConversation(Conversation conversation);
        }

        /*
        * Define the chat presenter and its implementation methods
        * */
        interface Presenter extends BasePresenter {

            /**
             * Creates a conversation between the two ids. The result comes back through
             * View.goToConversation.
             */
            void chatWithUser(String currentUserId, String userId);

            /**
             * Records the current time as currentUserId's last check of the conversation.
             */
            void updateConversationLastChecked(Conversation conversationAtPosition, String currentUserId);
        }

        /*
        * Define the chat interactor and methods to callback to a presenter
        * NOTE: The interactor handles the direct connection to the database so it will include any
        * functions that interact with firebase
        * */

        interface Interactor {

            interface Callbacks {

            }

        }
    }
