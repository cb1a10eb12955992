/*
 * Defines the View, Presenter and Interactor roles for creating a group conversation or adding
 * people to one. A search query goes from the Presenter to the Interactor, and results return
 * through Interactor.Callbacks before the View shows them with updateResultsList. Chosen
 * participants travel as a SortedSet, so equal users collapse into one entry under the set's
 * ordering.
 */
package com.pelvovik.golfHubber.ui.main.chatfrgament.create;

import android.graphics.Bitmap;

import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;
import com.pelvovik.golfHubber.ui.main.profile.chat_group_profile.UpdateDataSuccessListener;

import java.util.List;
import java.util.SortedSet;

public interface CreateChatContract {
    interface View extends BaseView<Presenter> {
        void initSearchView();

        void initSearchQueryListener();

        void clearSearchList();

        /**
         * Receives a List, whereas the Interactor callback reports a SortedSet.
         */
        void updateResultsList(List<ProfileUser> profileUsers);

        void goToConversation(Conversation conversation);

        void setProgressbarVisibility(boolean visible);

        void addedPeopleSucessfully(Conversation conversation);

    }

    interface Presenter extends BasePresenter {

        void search(String query);

        /**
         * The bitmap is the group photo chosen in the UI, and the set holds the participants
         * without duplicates.
         */
        void createConversation(SortedSet<ProfileUser> profileUsers, String conversationName, Bitmap bitmap);

        void addParticipants(SortedSet<ProfileUser> users, String conversationId);

        /**
         * Lets the View stop pending work, such as when it is being closed.
         */
        void cancelRequests();
        void changeChatGroupProfilePhoto(Bitmap bitmap, String select, UpdateDataSuccessListener updateDataSuccessListener);


    }

    interface Interactor {

        void search(String query);

        void addParticipants(SortedSet<ProfileUser> users, String conversationId);

        /**
         * Paired with the Presenter's cancelRequests to release remote listeners.
         */
        void removeValuesAndListeners();

        void changeChatGroupProfilePhoto(Bitmap bitmap, String s, UpdateDataSuccessListener updateDataSuccessListener);


        interface Callbacks {
            void onSearchUsersResults(SortedSet<ProfileUser> profileUsers);

            void onAddedSucessfully(Conversation conversation);

            /**
             * Separate from onAddedSucessfully, so callers can react differently to the two
             * outcomes.
             */
            void onAddedNewUserSuccessfully(Conversation conversation);
        }
    }
}
