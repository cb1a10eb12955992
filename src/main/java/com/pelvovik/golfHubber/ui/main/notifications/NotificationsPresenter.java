/*
 * Connects the notifications view to the interactor. View requests start database work and show
 * progress; interactor callbacks hide progress and pass results or errors to the view. Creating it
 * registers it with the view and starts the first page load, so the view's progress bar must
 * already be bound.
 */
package com.pelvovik.golfHubber.ui.main.notifications;

import android.content.Context;

import com.pelvovik.golfHubber.data.remote.Notification;

import java.util.SortedSet;

public class NotificationsPresenter implements NotificationsContract.Presenter, NotificationsContract.Interactor.Callbacks {

    private final NotificationsIntercator mInteractor;
    private final NotificationsContract.View mView;


    public NotificationsPresenter(NotificationsContract.View view, Context context) {
        mInteractor = new NotificationsIntercator(this, context);
        mView = view;
        view.setPresenter(this);
        fetchNotifications();
    }


    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        mInteractor.removeListeners();
    }
    @Override
    public void fetchNotifications() {
        mInteractor.getNotifications();
        mView.showProgress();
    }

    @Override
    public void removeNotification(String notificationKey) {
        mView.showProgress();
        mInteractor.removeNotification(notificationKey);
    }

    @Override
    public void onNotificationsReceived(SortedSet<Notification> list) {
        mView.showResults(list);
        mView.hideProgress();
    }

    @Override
    public void onError(Throwable throwable) {
        mView.hideProgress();
        mView.showError(throwable);
    }

    @Override
    public void onNotificationRemoveSuccess() {
        mView.hideProgress();
        // The view drops the row it recorded when the delete was confirmed.
        mView.removeItem();
    }

    @Override
    public void onNotificationRemoveError() {
        // No message is shown and removeItem is not called.
        mView.hideProgress();
    }


}
