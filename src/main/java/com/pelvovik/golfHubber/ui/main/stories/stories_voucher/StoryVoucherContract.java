/*
 * Declares the voucher story's roles: the view asks the presenter for an offer by club and key,
 * the presenter delegates to the interactor, and the interactor answers through its nested
 * Callback, which the presenter implements.
 */
package com.pelvovik.golfHubber.ui.main.stories.stories_voucher;

import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

public interface StoryVoucherContract {

    interface Interactor{
        void getOffer(String club,String offerKey);
        interface Callback {
            void onGetOffer(Offer offer);
            void onGetOfferError();
        }
    }
    interface Presenter extends BasePresenter {
        void getOffer(String club,String offerKey);
    }
    interface View extends BaseView<Presenter> {
        void onGetOffer(Offer offer);
    }
}
