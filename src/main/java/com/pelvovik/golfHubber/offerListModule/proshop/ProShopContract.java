package com.pelvovik.golfHubber.offerListModule.proshop;

import com.pelvovik.golfHubber.data.remote.AdvertisementModel;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

import java.util.ArrayList;
import java.util.Set;

/**
 * Contract for the pro shop hub: the view asks the presenter for companies and advertisements, the
 * presenter drives the interactor, and the interactor reports back through its Callback.
 */
public interface ProShopContract {

    interface Presenter extends BasePresenter {

        void getAllCompany();

        void getAllAdvertisement();
    }

    interface View extends BaseView<Presenter> {

        void allCompnay(Set<ProfileClub> compnayList);

        void advertisement(ArrayList<AdvertisementModel> listPost);

        void onAdvError();

        void onGetError();
    }

    interface Interactor {

        void getAllCompnay();

        void getAllAdvertisement();

        interface Callback {

            void onGetAllCompany(Set<ProfileClub> data);

            void onGetError();

            void onGetAllAdvertisement(ArrayList<AdvertisementModel> data);

            void onAdvError();
        }
    }
}
