/*
 * Passes offer requests from a voucher view to StoryVoucherInteractor and, as the interactor's
 * callback, forwards the results back. The constructor creates the interactor and registers this
 * presenter with the view at once.
 */
package com.pelvovik.golfHubber.ui.main.stories.stories_voucher;

import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;

public class StoryVoucherPresenter implements StoryVoucherContract.Presenter,StoryVoucherContract.Interactor.Callback {
    private StoryVoucherContract.View mView;
    private StoryVoucherContract.Interactor mInteractor;

    public StoryVoucherPresenter(StoryVoucherContract.View view) {
        mView=view;
        mInteractor=new StoryVoucherInteractor(this);
        subscribe();
    }

    @Override
    public void getOffer(String club,String offerKey) {
        mInteractor.getOffer(club,offerKey);
    }

    @Override
    public void subscribe() {
        mView.setPresenter(this);
    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void onGetOffer(Offer offer) {
        // A missing offer is ignored here, so the view only ever receives a non-null offer.
        if (offer!=null)
            mView.onGetOffer(offer);
    }

    @Override
    public void onGetOfferError() {

    }
}
