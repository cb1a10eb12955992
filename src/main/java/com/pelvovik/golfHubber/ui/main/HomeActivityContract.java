/*
 * Declares the view, presenter and interactor roles of the home screen's model-view-presenter
 * split. The presenter drives the interactor. The interactor's nested Callbacks report
 * notification counts and messages, the user profile with its priority model, conversation status
 * maps and offers. The presenter then passes those results on to the view. The profile and offer
 * lookups each have their own error callback.
 */
package com.pelvovik.golfHubber.ui.main;

import com.pelvovik.golfHubber.data.remote.Notification;
import com.pelvovik.golfHubber.data.remote.PriorityViewModel;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

import java.util.HashMap;

public interface HomeActivityContract {


    interface View extends BaseView<Presenter> {

        void showNotificationsCount(int count);

        void showNotificationsMessage(Notification notification);

        void setUserInsightProfile(ProfileUser user, PriorityViewModel model);

        void updateBadge(int count);

        void onGetOffer(Offer offer);
    }

    interface Presenter extends BasePresenter {

        void fetchNotificationsCount();

        void getOffer(String senderId, String receiverId);

        void clearNotificationCounter();

        /**
         * Takes a map of conversation keys to flags; the presenter turns it into a badge count of
         * the true entries.
         */
        void onUpdateConversationsStatus(HashMap<String, Boolean> hashMap);

        void rateToApp();
    }

    interface Interactor {

        void getNotificationsCounter();

        void clearNotificationsCounter();

        void getUserProfile();

        void rateToApp();

        void getOffer(String senderId, String receiverId);

        void removeListeners();

        interface Callbacks {

            void onNotificationCounterChange(int count);

            void onNotificationMessageChange(Notification notification);

            void onUserProfileError();

            void onUserProfileReceived(ProfileUser user, PriorityViewModel model);

            void onUpdateConversationsStatus(HashMap<String, Boolean> hashMap);

            void onGetOffer(Offer offer);

            void onGetOfferError();
        }
    }
}
