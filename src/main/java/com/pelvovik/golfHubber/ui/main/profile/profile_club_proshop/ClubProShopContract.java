/*
 * Declares the pro shop screen's three roles: the presenter asks for a club's offers, the
 * interactor loads them and answers through Callbacks with a list or an error, and the view
 * receives that outcome as onGetClubs or onGetError.
 */
package com.pelvovik.golfHubber.ui.main.profile.profile_club_proshop;

import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

import java.util.ArrayList;

public interface ClubProShopContract {

    interface Interactor {

        void getClubOffers(String clubId);

        void removeListeners();

        interface Callbacks {

            void getClubsSuccess(ArrayList<Offer> offers);

            void getClubsError();
        }
    }

    interface View extends BaseView<Presenter>{

        void onGetClubs(ArrayList<Offer> offers);

        void onGetError();
    }

    interface Presenter extends BasePresenter{

        void requestOffers(String clubId);
    }
}
