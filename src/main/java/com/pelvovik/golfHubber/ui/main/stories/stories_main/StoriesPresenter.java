/*
 * Connects the stories view to StoriesInteractor: view requests pass straight to the interactor,
 * and the interactor's results, received by this same object as its callback, are forwarded to the
 * view. The constructor creates the interactor and immediately registers this presenter with the
 * view. Tournament loading turns the view's progress indicator on before the request and off on
 * both success and error.
 */
package com.pelvovik.golfHubber.ui.main.stories.stories_main;

import android.content.Context;

import com.pelvovik.golfHubber.data.remote.StoryModel;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;

import java.util.ArrayList;

public class StoriesPresenter implements StoriesContract.Presenter,StoriesContract.Interactor.Callback {
    Context mContext;
    StoriesContract.View mView;
    StoriesContract.Interactor mInteractor;

    public StoriesPresenter(Context mContext, StoriesContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
        mInteractor=new StoriesInteractor(this);
        subscribe();
    }

    @Override
    public void getUserStories(String userId) {
        mInteractor.getUserStories(userId);
    }

    @Override
    public void getOffer(String club,String offerId) {
        mInteractor.getOffer(club,offerId);
    }

    @Override
    public void getTournament(String club,String tournamentKey) {
        // Progress is turned off again in onGetTournmanet or onGetTournamentError. The
        // interactor's tournament listener is persistent, so onGetTournmanet may arrive more than
        // once.
        mView.progressM(true);
        mInteractor.getTournament(club,tournamentKey);
    }

    @Override
    public void subscribe() {
        // Gives the view its presenter; because the constructor runs this, the view has the
        // presenter as soon as this object exists.
        mView.setPresenter(this);
    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void onGetStories(ArrayList<StoryModel> stories) {
        mView.onGetStories(stories);
    }

    @Override
    public void onGetStoriesError() {
        mView.onGetStoriesError();
    }

    @Override
    public void onGetOffer(Offer offer) {
        mView.onGetOffer(offer);
    }

    @Override
    public void onGetOfferError() {

    }

    @Override
    public void onGetTournmanet(Tournament tournament) {
        mView.progressM(false);
        mView.onGetTournmanet(tournament);
    }

    @Override
    public void onGetTournamentError() {
        mView.progressM(false);
    }
}
