/*
 * Declares the three roles of the tee-time bookings screen. A View shows progress, errors, an
 * empty state and a sorted set of bookings. A Presenter fetches the bookings and asks for a status
 * change. An Interactor loads the data and reports results back through its nested Callbacks.
 */
package com.pelvovik.golfHubber.offerListModule.fragment.Tee.MyBooking;

import com.pelvovik.golfHubber.data.remote.MyTeeTimeModel;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

import java.util.SortedSet;

public class MyBookingContract {
    //MVP - view interface
    interface View extends BaseView<Presenter> {
        void showProgress();

        void hideProgress();

        void showError(Exception ex);

        void showEmptyView();

        void appendTeeTime(SortedSet<MyTeeTimeModel> teeTime);

    }

    //MVP - presenter interface
    interface Presenter extends BasePresenter {
        void fetchTeeTimes();
        /**
         * Takes the booking's record key and its booking id. The interactor's matching call puts
         * the id into the request path and uses the key to find the stored record.
         */
        void changeTeeTimeStatus(String teeKey,String booingId);

    }

    //MVP - interactor interface
    interface Interactor{
        interface Callbacks {

            //Timeline callbacks

            void onTeeTimeReceived(SortedSet<MyTeeTimeModel> MyBookingModels);

            void onChangeStatusTeeTime(SortedSet<MyTeeTimeModel> MyBookingModels);

            void onTimelineError();

            void onError(Exception ex);

        }

        void getTeeTimes();

        void getChangeTeeTimesStatus(String teeKey,String booingId);

        void initNewPostListener();

        void removeListeners();

    }
}
