/*
 * Connects the home view to its interactor and to the shared chat cache. The constructor creates
 * the interactor with this presenter as its callbacks, registers itself as the view's presenter,
 * and registers with ChatCache through initBadgeListener. subscribe starts the one-shot profile
 * read and the live notification counter, and unsubscribe passes listener removal to the
 * interactor. Successful results coming back from the interactor are forwarded straight to the
 * view.
 */
package com.pelvovik.golfHubber.ui.main;

import android.content.Context;

import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.data.remote.Notification;
import com.pelvovik.golfHubber.data.remote.PriorityViewModel;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;
import com.pelvovik.golfHubber.ui.cache.chatfrgament.ChatCache;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class HomeActivityPresenter implements HomeActivityContract.Presenter, HomeActivityContract.Interactor.Callbacks {

    private final HomeActivityIntercator mInteractor;
    private final HomeActivityContract.View mView;

    private SortedSet<Conversation> mConversationsSet;
    private ChatCache mConversationsCache;


    public HomeActivityPresenter(HomeActivityContract.View view, Context context) {
        mInteractor = new HomeActivityIntercator(this, context);
        mView = view;
        mView.setPresenter(this);
        mConversationsSet = new TreeSet<>();
        mConversationsCache = ChatCache.getInstance(context);
        mConversationsCache.initBadgeListener(this);
    }

    @Override
    public void subscribe() {
        // The profile read runs once, while the counter listener stays attached until
        // removeListeners is called.
        mInteractor.getUserProfile();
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
    public void onUpdateConversationsStatus(HashMap<String, Boolean> hashMap) {
        // The badge counts entries whose value is true; for example {a: true, b: false, c: true}
        // gives 2. A null value would throw when equals is called on it.
        int countBadge = 0;
        for (Map.Entry entry : hashMap.entrySet()) {
            if (entry.getValue().equals(true)) {
                countBadge++;
            }
        }
        mView.updateBadge(countBadge);
    }

    @Override
    public void rateToApp() {
        mInteractor.rateToApp();
    }

    @Override
    public void getOffer(String senderId, String receiverId) {
        mInteractor.getOffer(senderId, receiverId);
    }

    @Override
    public void onUserProfileReceived(ProfileUser user, PriorityViewModel model) {
        mView.setUserInsightProfile(user, model);
    }

    @Override
    public void onUserProfileError() {

    }

    @Override
    public void onGetOffer(Offer offer) {
        mView.onGetOffer(offer);
    }

    @Override
    public void onGetOfferError() {

    }
}
