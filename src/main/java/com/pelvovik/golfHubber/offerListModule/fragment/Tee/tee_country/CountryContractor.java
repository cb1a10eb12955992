/*
 * Interfaces for the country screen's view, presenter and interactor. The presenter asks the
 * interactor for the course mapping. The interactor answers through Callback with either a map or
 * a failure, and the view gets the map, a failure signal and progress-bar changes.
 */
package com.pelvovik.golfHubber.offerListModule.fragment.Tee.tee_country;

import com.pelvovik.golfHubber.data.remote.ZestMappedCourse;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

import java.util.Map;

public class CountryContractor {
    interface View extends BaseView<Presenter> {
        /**
         * Keys are the mapping's child keys, which the interactor also parses into each course's
         * numeric id.
         */
        void checkMappedCourse(Map<String, ZestMappedCourse> courseListM);
        void onFailure();

        void setProgressbarVisibility(boolean isShow);
    }

    interface Presenter extends BasePresenter {
        void fetchMappedCourse();

    }

    interface Interactor {
        void fetchMappedCourse();

        interface Callback {
            void onFetchMapped(Map<String, ZestMappedCourse> mapList);
            void onFailFetchMapped();

        }
    }
}
