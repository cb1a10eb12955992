/*
 * Defines the roles of the create-chat screen. The presenter runs user searches through the
 * interactor, whose Callbacks return the matching users. It also creates a conversation from the
 * selected users and a first message, and the view then opens that conversation.
 */
package com.pelvovik.golfHubber.ui.main.chat.create;

import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

import java.util.List;
import java.util.SortedSet;

public interface CreateChatContract {
    interface View extends BaseView<Presenter> {

        void clearSearchList();

        void initSearchQueryListener();

        void updateResultsList(List<ProfileUser> users);

        void goToConversation(Conversation conversation);

        void setProgressbarVisibility(boolean visibility);

        void initSearchView();
    }

    interface Presenter extends BasePresenter {
        void search(String name);

        /**
         * Receives the chosen users as a sorted set, so each user appears once, together with the
         * message text.
         */
        void createConversation(SortedSet<ProfileUser> mSelectedItems, String messageString);

        void cancelRequests();
    }

    interface Interactor {

        void search(String name);

        void removeValuesAndListeners();

        interface Callbacks {

            void onSearchUsersResults(SortedSet<ProfileUser> mBaseSearchList);
        }
    }

}
