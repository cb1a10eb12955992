/*
 * Relays a club's offer list between a view and an interactor: requestOffers passes the club id to
 * the interactor built in the constructor, and the interactor's success or error callback is
 * forwarded straight to the view.
 */
package com.pelvovik.golfHubber.ui.main.profile.profile_club_proshop;

import android.content.Context;

import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;

import java.util.ArrayList;

public class ClubProShopPresenter implements ClubProShopContract.Presenter, ClubProShopContract.Interactor.Callbacks {
    private ClubProShopContract.View mView;
    private ClubProShopContract.Interactor mInteractor;

    public ClubProShopPresenter(Context context, ClubProShopContract.View view) {
        this.mView = view;
        this.mInteractor = new ClubProShopInteractor(context, this);
        // Registers with the view only after the interactor exists, so any request the view sends
        // through the presenter has an interactor to reach.
        mView.setPresenter(this);
    }


    @Override
    public void requestOffers(String clubId) {
        mInteractor.getClubOffers(clubId);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        mInteractor.removeListeners();
    }

    @Override
    public void getClubsSuccess(ArrayList<Offer> offers) {
        mView.onGetClubs(offers);
    }

    @Override
    public void getClubsError() {
        mView.onGetError();
    }
}
